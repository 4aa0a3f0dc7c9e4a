package com.adventnet.zoho.db.domain;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.zoho.sas.container.AppResources;

/**
 * Helpers for domain settings: the service name (setting zdb.service.name, else the configured
 * service.name) and the reading of a properties file.
 */
public class DomainUtils
{
	public static final String SERVICENAME = ZDBGlobalSettings.get("zdb.service.name", AppResources.getProperty("service.name"));

	public static Map<String, Object> loadProperty(String filePath) throws Exception
	{
		Properties props = new Properties();
		try(InputStream in = new FileInputStream(filePath))
		{
			props.load(in);
		}
		Map<String, Object> map = new HashMap<String, Object>();
		for(String name : props.stringPropertyNames())
		{
			map.put(name, props.getProperty(name));
		}
		return map;
	}
}
