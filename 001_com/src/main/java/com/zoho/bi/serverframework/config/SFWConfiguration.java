/*
 * Reads the framework's JSON configuration file into one static object, then runs the setup of
 * each top-level component. The Redis component builds its pools and name spaces; the DB component
 * needs nothing at load time. The nested classes answer lookups on that object, so loadConfig must
 * run first. Except for getDefaultNameSpace, they assume the configuration and the sections they
 * read exist.
 */
package com.zoho.bi.serverframework.config;

import com.zoho.bi.serverframework.SFWConstants;
import com.zoho.bi.serverframework.redis.RedisUtil;

import java.io.FileInputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.json.JSONTokener;

public class SFWConfiguration implements SFWConstants
{
	private static final Logger LOGGER = Logger.getLogger(SFWConfiguration.class.getName());
	private static JSONObject config = null;
	
	public static void loadConfig(String fileNameWithDir)
	{
		try
		{
			config =new JSONObject(new JSONTokener(new FileInputStream(fileNameWithDir)));
			// Runs only when parsing succeeds. A missing or malformed file is logged, and the
			// earlier configuration stays in place; before the first load that configuration is
			// null.
			onConfigLoad();
		}
		catch (Exception e)
		{
			LOGGER.log(Level.SEVERE,"Error while reading the configuration file",e);
		}
	}
	
	private static void onConfigLoad()
	{
		// Each top-level key is handled on its own, in no guaranteed order.
		for(String componentName:config.keySet())
		{
			switch (componentName) 
			{
				case REDIS:
					RedisUtil.onConfigLoad();
					break;

				case DB:
					break;
				
				default:
					LOGGER.log(Level.WARNING,"Unknown component identified ");
					break;
			}
		}
	
	}

	public static class RedisConfig
	{
		public static JSONObject getNameSpaces()
		{
			// Throws JSONException when the Redis section or its NameSpaces entry is absent.
			return config.getJSONObject(REDIS).getJSONObject(NAMESPACES);
		}

		public static JSONObject getPools()
		{
			return config.getJSONObject(REDIS).getJSONObject(POOLS);
		}
		
		public static String getConnectionHandlerClass()
		{
			return config.getJSONObject(REDIS).getString(REDIS_CONNECTION_HANDLER);
		}

		/** The name space of the framework's own keys; null when the configuration names none. */
		public static String getDefaultNameSpace()
		{
			return config == null || !config.has(REDIS) ? null : config.getJSONObject(REDIS).optString(DEFAULT_NAMESPACE, null);
		}
	}

	/**
	 * The database part of the configuration ("DB": {"DBConnectionHandler": class name,
	 * "MonitoringSlowQueries": {"SlowQueriesKey": the Redis key of the running queries}}).
	 */
	public static class DBConfig
	{
		public static JSONObject getMonitoringSlowQueries()
		{
			return config.getJSONObject(DB).getJSONObject(MONITORING_SLOW_QUERIES);
		}

		public static String getConnectionHandlerClass()
		{
			return config.getJSONObject(DB).getString(DB_CONNECTION_HANDLER);
		}
	}
}
