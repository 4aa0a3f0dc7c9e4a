/*
 * Holds process-wide, thread-safe lists of agent event listeners and action valves. Listeners are
 * added through subscribeZRAgentEventListener, which skips any listener already present.
 */
package com.zoho.reports.agent;

import com.zoho.reports.agent.listener.ZRAgentEventListener;
import com.zoho.reports.agent.valve.ZRAgentActionValve;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the agent event listeners and action valves that ZRAgentAPI goes through. */
public class ZRAgentContext
{
	private static final List<ZRAgentEventListener> AGENT_EVENT_LISTENERS = new CopyOnWriteArrayList<ZRAgentEventListener>();
	private static final List<ZRAgentActionValve> AGENT_ACTION_VALVES = new CopyOnWriteArrayList<ZRAgentActionValve>();

	public static void subscribeZRAgentEventListener(ZRAgentEventListener listener)
	{
		if (!AGENT_EVENT_LISTENERS.contains(listener))
		{
			AGENT_EVENT_LISTENERS.add(listener);
		}
	}

	public static List<ZRAgentEventListener> getAgentEventListeners()
	{
		// The live copy-on-write list is returned, so callers can iterate it while others
		// subscribe, and any change a caller makes is seen by all.
		return AGENT_EVENT_LISTENERS;
	}

	public static List<ZRAgentActionValve> getAgentActionValves()
	{
		return AGENT_ACTION_VALVES;
	}
}
