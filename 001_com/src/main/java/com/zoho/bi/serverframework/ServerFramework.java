/*
 * Runs the framework's one-time startup and keeps the application's initializer, which answers
 * property and build-kind lookups. initialize loads the properties file first and the JSON
 * configuration second. Only after both are loaded does it start Redis, because whether Redis is
 * used is read from the loaded properties.
 */
package com.zoho.bi.serverframework;

import com.zoho.bi.serverframework.config.SFWConfiguration;
import com.zoho.bi.serverframework.config.SFWProps;
import com.zoho.bi.serverframework.redis.RedisUtil;
import com.zoho.bi.serverframework.redis.pipeline.RedisPipeCommandScheduler;

public class ServerFramework
{

	private static boolean isInitialized = false;
	private static SFWInitializer sfwInitializer = null;
	
	public synchronized static void initialize(String propertyFileNameWithDir, String configFileNameWithDir, SFWInitializer sfwInit)
	{
		if (isInitialized) {
			throw new RuntimeException("ServerFramework was already initialized.Avoid calling this method twice");
		}
		// Set before any file is loaded, so SFWProps.get already prefers the initializer's values
		// while the files are read.
		sfwInitializer = sfwInit;
		if (propertyFileNameWithDir != null && configFileNameWithDir != null) {
			SFWProps.loadProps(propertyFileNameWithDir);
			SFWConfiguration.loadConfig(configFileNameWithDir);
			if(sfwInitializer!=null)
			{
				if(RedisUtil.canUseRedis())
				{
					sfwInitializer.initRedis();
					RedisPipeCommandScheduler.startScheduler();
				}
			}
			// Load failures inside loadProps and loadConfig are only logged, so the flag is still
			// set. A null file name throws before this line, which leaves the flag false.
			isInitialized = true;
		} else {
			throw new RuntimeException("File name cannot be null");
		}

	}
	
	/**
	 * Returns the value corresponding to the unique key
	 * @param key Property key
	 * @return Returns the value corresponding to the key 
	 */
	public static String getProperty(String key){
		return sfwInitializer==null?null:sfwInitializer.getProperty(key);
	}
	
	public static boolean isOnpremiseBuild(){
		return sfwInitializer != null && sfwInitializer.isOnpremiseBuild();
	}
}
