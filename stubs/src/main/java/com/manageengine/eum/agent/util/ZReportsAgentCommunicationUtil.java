// Stand-in for the data agent's shared utilities (not served by any registry): the operating system this process runs on.
package com.manageengine.eum.agent.util;

public class ZReportsAgentCommunicationUtil
{
	public enum AgentOS
	{
		WINDOWS, LINUX, MAC;

		public static AgentOS getOS()
		{
			String os = System.getProperty("os.name", "").toLowerCase();
			return os.startsWith("win") ? WINDOWS : os.startsWith("mac") ? MAC : LINUX;
		}
	}
}
