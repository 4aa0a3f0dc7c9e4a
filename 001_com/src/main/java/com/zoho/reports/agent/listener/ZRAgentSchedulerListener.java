/*
 * Keeps the scheduled syncs of an agent's connections in step with the agent's lifecycle events.
 * Each handler that acts loads the agent's pairs of connection id and schedule name, and
 * getInstanceId turns each pair into a scheduler instance id. That schedule is then deleted,
 * enabled or disabled. Any exception is logged and stops handling of the remaining pairs.
 */
package com.zoho.reports.agent.listener;

import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.zoho.reports.agent.util.ZRAgentUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRAgentSchedulerListener implements ZRAgentEventListener {
	private static final Logger LOGGER = Logger.getLogger(ZRAgentSchedulerListener.class.getName());

	/**
	 * Adding an agent needs no schedule change, so this handler does nothing.
	 */
	public void agentAdded(long agentID) {
		
	}

	public void agentDeleted(long agentID) {
		try {
			JSONArray connectionIdsWithSchName = ZRAgentUtil.getConnectionIdAndSchNameForAgentId(agentID);
			if( connectionIdsWithSchName != null && connectionIdsWithSchName.length() > 0) {
				for(int i=0; i<connectionIdsWithSchName.length(); i++) {
					JSONObject connectionIdsWithSchNameObj = (JSONObject) connectionIdsWithSchName.get(i);
					// Each array entry must carry CONNECTIONID and SCHNAME; a missing key throws,
					// which the catch below logs.
					ZDBSchedulerUtil.deleteSchedule(getInstanceId(connectionIdsWithSchNameObj.getLong("CONNECTIONID"), connectionIdsWithSchNameObj.getString("SCHNAME")));
				}
			}
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Exception : ", e);
		} 
	}

	public void agentEnabled(long agentID) {
		enableOrDisableScheduleForAgent(true, agentID);
	}

	public void agentDisabled(long agentID) {
		enableOrDisableScheduleForAgent(false, agentID);
	}

	/**
	 * Suspension is handled like disabling: the schedules are turned off, not removed.
	 */
	public void agentSuspended(long agentID) {
		enableOrDisableScheduleForAgent(false, agentID);
	}
	
	/**
	 * The connection id is passed both as a number and as its decimal string, e.g. 42 and "42",
	 * together with the schedule name.
	 */
	public Long getInstanceId(Long connId, String schedulerName) throws Exception {
		return ZDBSchedulerUtil.getInstanceId(connId, String.valueOf(connId), schedulerName);
	}
	
	public void enableOrDisableScheduleForAgent(boolean status, Long agentID) {
		try {
			JSONArray connectionIdsWithSchName = ZRAgentUtil.getConnectionIdAndSchNameForAgentId(agentID);
			if( connectionIdsWithSchName != null && connectionIdsWithSchName.length() > 0) {
				for(int i=0; i<connectionIdsWithSchName.length(); i++) {
					JSONObject connectionIdsWithSchNameObj = (JSONObject) connectionIdsWithSchName.get(i);
					ZDBSchedulerUtil.enableOrDisableSchedule(
							getInstanceId(connectionIdsWithSchNameObj.getLong("CONNECTIONID"), connectionIdsWithSchNameObj.getString("SCHNAME")),
							status);
				}
			}
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Exception : ", e);
		} 
	}
}
