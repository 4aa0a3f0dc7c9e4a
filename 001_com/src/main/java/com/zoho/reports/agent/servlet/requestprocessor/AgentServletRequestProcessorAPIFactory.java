/*
 * Maps a request type name to a new handler instance by an exact, case-sensitive match against
 * seven names. Any other name returns null, and a null name throws NullPointerException from
 * equals.
 */
package com.zoho.reports.agent.servlet.requestprocessor;

/**
 * 
 * This class loads the respective handlers for the particular requests.
 *
 */

public class AgentServletRequestProcessorAPIFactory 
{
	public static AgentServletRequestProcessor getAgentServletProcessor(String requestType)
	{
		if(requestType.equals("RegisterZRAgent"))
		{
			return new RegisterZRAgentHandler();
		}
		else if(requestType.equals("TaskDataReceiver"))
		{
			return new TaskDataReceiverHandler();
		}
		else if(requestType.equals("UpdateAgent"))
		{
			return new AgentAutoUpdateHandler();
		}
		else if(requestType.equals("ZRAgentStatusCheck"))
		{
			return new StatusCheckHandler();
		}
		else if(requestType.equals("DataAgentHandler"))
		{
			return new DataAgentServletHandler();
		}
		else if(requestType.equals("TaskResponseHandler"))
		{
			return new TaskResponseHandler();
		}
		else if(requestType.equals("TaskResponseNotifier"))
		{
			return new TaskResponseNotifier();
		}
		// Callers must check for null before calling processRequest on the result.
		return null;
	}
}
