// Stand-in for the container's application settings (not served by any registry): System properties first, then the app's properties file (system property "app.properties", else conf/app.properties under server.home).
package com.zoho.sas.container;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AppResources
{
	private static final Logger LOGGER = Logger.getLogger(AppResources.class.getName());
	private static final Map<String, String> SET = new ConcurrentHashMap<String, String>();
	private static volatile Properties file;

	public static String getProperty(String key)
	{
		String value = SET.get(key);
		if (value == null) {
			value = System.getProperty(key);
		}
		if (value == null) {
			value = fileProperties().getProperty(key);
		}
		return value;
	}

	public static String getProperty(String key, String defaultValue)
	{
		String value = getProperty(key);
		return value == null ? defaultValue : value;
	}

	/** True when the setting is "true" in any letter case. */
	public static boolean getBoolean(String key)
	{
		return Boolean.parseBoolean(getProperty(key));
	}

	/** Sets the value for this run of the program; it wins over System properties and the file. */
	public static void setProperty(String key, String value)
	{
		if (value == null) {
			SET.remove(key);
		} else {
			SET.put(key, value);
		}
	}

	private static Properties fileProperties()
	{
		Properties props = file;
		if (props == null) {
			props = new Properties();
			String path = System.getProperty("app.properties");
			if (path == null && System.getProperty("server.home") != null) {
				path = System.getProperty("server.home") + File.separator + "conf" + File.separator + "app.properties";
			}
			if (path != null && new File(path).isFile()) {
				try (InputStream in = new FileInputStream(path)) {
					props.load(in);
				} catch (Exception e) {
					LOGGER.log(Level.WARNING, "Cannot read settings from " + path, e);
				}
			}
			file = props;
		}
		return props;
	}
}
