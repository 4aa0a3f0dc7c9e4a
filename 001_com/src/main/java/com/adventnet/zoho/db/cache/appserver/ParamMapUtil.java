package com.adventnet.zoho.db.cache.appserver;

import org.json.JSONObject;

import com.adventnet.zoho.db.redis.RedisCacheAPI;

/**
 * The parameter maps of the pregeneration jobs, kept per owner in Redis.
 */
public class ParamMapUtil
{
	/**
	 * Removes a failed job (a JSON object with OWNER_ZUID) from its owner's param map.
	 */
	public static void deleteFailedJobs(String job) throws Exception
	{
		JSONObject json = new JSONObject(job);
		json.remove("PREGEN_PRIORITY");
		long owner = json.getLong("OWNER_ZUID");
		RedisCacheAPI.hdel(owner, "PREGENERATION_PARAMMAP_" + owner, json.toString());
	}
}
