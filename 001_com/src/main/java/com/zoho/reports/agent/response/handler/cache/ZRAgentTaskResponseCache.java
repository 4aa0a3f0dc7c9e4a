/*
 * Stores agent task responses in the general Redis store and reads them back by a unique task id.
 * put writes the response's string form under a key built from the agent id and task id, with an
 * expiry taken from a global setting. getAgentTaskResponse reads, deserializes and then deletes
 * the entry, so each stored response is handed out once. checkAgentTaskResponse reads the entry
 * without deleting it. Both readers rebuild the key from the unique id, taking the agent id as the
 * text before its first underscore.
 */
package com.zoho.reports.agent.response.handler.cache;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.redis.RedisConstants;
import com.zoho.agent.task.AbstractAgentTaskResponse;
import com.zoho.agent.task.intrface.AgentTaskResponse;
import com.zoho.bi.serverframework.redis.command.RedisAPI;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRAgentTaskResponseCache implements AgentTaskResponseCache, RedisConstants{
	private static Logger logger = Logger.getLogger(ZRAgentTaskResponseCache.class.getName());
	@Override
	public void put(AgentTaskResponse agenttaskResponse) {
		// The key has the form AGENTID_<agentId>_<taskId>, and the readers rebuild it as
		// AGENTID_<first part>_<uniqueId>. Lookups therefore match only when the task id begins
		// with the agent id and an underscore: agent 42 with task "42_9" is stored as
		// AGENTID_42_42_9.
		String key = "AGENTID_" + agenttaskResponse.getAgentId() + "_" + agenttaskResponse.getTaskId();
		// When the setting is absent the expiry is 7200; a non-numeric setting makes parseInt
		// throw NumberFormatException before anything is stored.
		int expireTime = Integer.parseInt(ZDBGlobalSettings.get("zr.databridge.wait.time.all", "7200"));
		RedisAPI.setExpire(RedisConstants.GENERAL, key, agenttaskResponse.toString(), expireTime);
		logger.log(Level.INFO, "Received the response from the agent for the taskId: {0}", agenttaskResponse.getTaskId());
	}

	@Override
	public AgentTaskResponse getAgentTaskResponse(String uniqueId) {
		AgentTaskResponse agenttaskResponse = null;
		String[] ids = uniqueId.split("_");
		String key = "AGENTID_" + ids[0] + "_" + uniqueId;
		String jsonString = RedisAPI.get(RedisConstants.GENERAL, key);
		if (jsonString != null) {
			agenttaskResponse = AbstractAgentTaskResponse.deserializeTaskResponse(jsonString);
			// Because the entry is deleted after a hit, a second call for the same id returns
			// null, exactly as if no response had arrived.
			RedisAPI.del(RedisConstants.GENERAL, key);
			logger.log(Level.INFO, "Response sent for the taskId: {0} ", uniqueId);
		}
		else {
			logger.log(Level.INFO, "Still not received the response from the agent for the taskId: {0}", uniqueId);
		}
		return agenttaskResponse;
	}
	
	@Override
	public AgentTaskResponse checkAgentTaskResponse(String uniqueId) {
		AgentTaskResponse agenttaskResponse = null;
		String[] ids = uniqueId.split("_");
		String key = "AGENTID_" + ids[0] + "_" + uniqueId;
		String jsonString = RedisAPI.get(RedisConstants.GENERAL, key);
		if (jsonString != null) {
			agenttaskResponse = AbstractAgentTaskResponse.deserializeTaskResponse(jsonString);
			logger.log(Level.INFO, "Response checked for the taskId: {0}", uniqueId);
		}
		else {
			logger.log(Level.INFO, "Still not received the response from the agent for the taskId: {0}", uniqueId);
		}
		return agenttaskResponse;
	}
}
