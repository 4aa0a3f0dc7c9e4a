package com.adventnet.zoho.db.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The server's global settings. They are read from conf/app.properties under the server home
 * (system property server.home, else the environment SERVER_HOME) on first use; the rows of the
 * table ZDBSysProp and later changes are added through addSettings.
 */
public class ZDBGlobalSettings
{
	private static final Logger LOGGER = Logger.getLogger(ZDBGlobalSettings.class.getName());
	private static final ConcurrentHashMap<String, String> SETTINGS = new ConcurrentHashMap<String, String>();
	private static volatile boolean loaded = false;

	private static void load()
	{
		if(loaded)
		{
			return;
		}
		synchronized(SETTINGS)
		{
			if(loaded)
			{
				return;
			}
			String home = System.getProperty("server.home", System.getenv("SERVER_HOME"));
			File file = new File(home != null ? home : ".", "conf" + File.separator + "app.properties");
			if(file.isFile())
			{
				Properties props = new Properties();
				try(InputStream in = new FileInputStream(file))
				{
					props.load(in);
					for(String key : props.stringPropertyNames())
					{
						SETTINGS.putIfAbsent(key, props.getProperty(key).trim());
					}
				}
				catch(Exception e)
				{
					LOGGER.log(Level.SEVERE, "Could not read " + file, e);
				}
			}
			else
			{
				LOGGER.log(Level.WARNING, "No settings file " + file);
			}
			loaded = true;
		}
	}

	public static String get(String key)
	{
		return get(key, null);
	}

	public static String get(String key, String defaultValue)
	{
		load();
		String value = SETTINGS.get(key);
		return value != null ? value : defaultValue;
	}

	public static void addSettings(String key, String value)
	{
		load();
		if(value == null)
		{
			SETTINGS.remove(key);
		}
		else
		{
			SETTINGS.put(key, value);
		}
	}

	/**
	 * True when the setting lists the id (comma separated) or is "all": the new implementation is
	 * then enabled for that user or account.
	 */
	public static boolean isNewImplmn(Long id, String key)
	{
		String value = get(key, null);
		if(value == null || id == null)
		{
			return false;
		}
		for(String entry : value.split(","))
		{
			entry = entry.trim();
			if(entry.equalsIgnoreCase("all") || entry.equals(id.toString()))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * The value for the id in a setting of the form id1:value1,id2:value2 (with the given
	 * separator between id and value), else the default.
	 */
	public static String getValueInKeyValuePair(Long id, String key, String separator, String defaultValue)
	{
		String value = get(key, null);
		if(value == null || id == null)
		{
			return defaultValue;
		}
		for(String entry : value.split(","))
		{
			int idx = entry.indexOf(separator);
			if(idx > 0 && entry.substring(0, idx).trim().equals(id.toString()))
			{
				return entry.substring(idx + separator.length()).trim();
			}
		}
		return defaultValue;
	}
}
