package com.zoho.reports.agent.listener;

/** Told by ZRAgentAPI when an agent is added or changes state. */
public interface ZRAgentEventListener
{
	void agentAdded(long agentID);

	void agentEnabled(long agentID);

	void agentDisabled(long agentID);

	void agentSuspended(long agentID);

	void agentDeleted(long agentID);
}
