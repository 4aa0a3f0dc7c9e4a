// Stand-in for the data agent's shared utilities (not served by any registry): the operating system this process runs on.
package com.manageengine.eum.agent.util;

public class ZReportsAgentCommunicationUtil
{
	public enum AgentOS
	{
		WINDOWS, LINUX, MAC;

		/** The code of this machine's system: 0 Windows, 1 Linux (and other systems), 2 Mac. */
		public static int getOS()
		{
			String os = System.getProperty("os.name", "").toLowerCase();
			return (os.startsWith("win") ? WINDOWS : os.startsWith("mac") ? MAC : LINUX).ordinal();
		}
	}
}
