package com.adventnet.zoho.db.redis;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.zoho.bi.serverframework.redis.command.RedisAPI;

/**
 * What the moving of users between column store controllers needs: the controllers of an engine,
 * their memory use and the users of the own organisation.
 */
public class UserMovementTask implements RedisConstants
{
	/**
	 * The controller ids configured for an engine (setting coldb.controllers.&lt;engine&gt;, comma
	 * separated), else null.
	 */
	public static int[] getControllerIds(int engine)
	{
		String ids = ZDBGlobalSettings.get("coldb.controllers." + engine, null);
		if(ids == null || ids.trim().isEmpty())
		{
			return null;
		}
		String[] parts = ids.split(",");
		int[] res = new int[parts.length];
		for(int i = 0; i < parts.length; i++)
		{
			res[i] = Integer.parseInt(parts[i].trim());
		}
		return res;
	}

	public static boolean isZohoCorpUser(Long zuid)
	{
		return zuid != null && ZDBGlobalSettings.isNewImplmn(zuid, "zohocorp.users");
	}

	/**
	 * The memory use (percent) a controller last reported (hash CONTROLLER_MEMORY of the column
	 * store name space), -1 when it has reported none; the reading is noted in sb.
	 */
	public static int getActualMemory(StringBuilder sb, int controllerId)
	{
		String val = RedisAPI.hget(COLUMNARDB, "CONTROLLER_MEMORY", String.valueOf(controllerId));
		int mem = val == null ? -1 : (int) Double.parseDouble(val);
		sb.append(controllerId).append(':').append(mem).append(' ');
		return mem;
	}
}
