package com.adventnet.zoho.db.clouddb;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * The database types a cloud or local database import supports, from clouddb/dbtypes.json that
 * ships with the server: per type its name, JDBC driver and URL, whether it needs a SID, and the
 * queries that list its tables and sample a table.
 */
public class DbTypeUtil
{
	private static volatile JSONObject types;

	private static JSONObject getTypes() throws Exception
	{
		if(types == null)
		{
			try(InputStream in = DbTypeUtil.class.getClassLoader().getResourceAsStream("clouddb/dbtypes.json"))
			{
				types = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		}
		return types;
	}

	public static JSONObject getDBTypeObj(Integer dbType)
	{
		try
		{
			JSONObject obj = getTypes().optJSONObject(String.valueOf(dbType));
			if(obj == null)
			{
				throw new IllegalArgumentException("Unknown database type " + dbType);
			}
			return obj;
		}
		catch(RuntimeException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The type as the agent (Databridge) uses it: the same description, which the agent's JDBC
	 * drivers read.
	 */
	public static JSONObject getDBTypeObjForDatabridge(int dbType) throws Exception
	{
		return getDBTypeObj(dbType);
	}
}
