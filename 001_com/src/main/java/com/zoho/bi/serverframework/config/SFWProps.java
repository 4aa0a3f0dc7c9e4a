/*
 * Framework properties. A value from the application's initializer takes precedence, and the
 * loaded properties file is the fallback.
 */
package com.zoho.bi.serverframework.config;

import com.zoho.bi.serverframework.ServerFramework;
import com.zoho.bi.serverframework.common.CommonUtil;

import java.util.concurrent.ConcurrentHashMap;

public class SFWProps
{
	private static ConcurrentHashMap<String,String> props = new ConcurrentHashMap<String,String>();
	
	public static String get(String key)
	{
		return ServerFramework.getProperty(key) != null ? ServerFramework.getProperty(key) : props.get(key);
	}
	
	/**
	 * Falls back to the text of defVal, so the typed getters parse either the stored string or
	 * their default. A stored value that does not parse throws, for example "abc" passed to getInt
	 * raises NumberFormatException.
	 */
	private static String get(String key,Object defVal)
	{
		return get(key)==null?defVal.toString():get(key);
	}
	
	public static int getInt(String key,int defVal)
	{
		return Integer.parseInt(get(key,defVal));
	}
	
	public static long getLong(String key,long defVal)
	{
		return Long.parseLong(get(key,defVal));
	}
	
	public static boolean getBoolean(String key,boolean defVal)
	{
		// Any value other than "true", in any letter case, gives false; for example "yes" gives
		// false.
		return Boolean.parseBoolean(get(key,defVal));
	}
	
	public static double getDouble(String key,double defVal)
	{
		return Double.parseDouble(get(key,defVal));
	}
	
	public static void loadProps(String fileNameWithDir)
	{
		CommonUtil.loadPropsMapFromFile(fileNameWithDir, props);
	}
}
