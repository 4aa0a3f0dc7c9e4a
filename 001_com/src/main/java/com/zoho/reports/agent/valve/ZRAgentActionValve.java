package com.zoho.reports.agent.valve;

import com.zoho.reports.agent.ZRAgent;

/** A gate that ZRAgentAPI asks before an agent is added or enabled. */
public interface ZRAgentActionValve
{
	boolean isAgentAdditionAllowed(ZRAgent agent);

	boolean isAgentEnableAllowed(ZRAgent agent);
}
