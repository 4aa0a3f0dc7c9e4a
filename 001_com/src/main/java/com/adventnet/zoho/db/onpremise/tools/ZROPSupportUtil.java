/*
 * Logs the server's conf/build_info.properties at INFO level, so the build can be read from the
 * logs.
 */
package com.adventnet.zoho.db.onpremise.tools;

import java.io.File;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.adventnet.zoho.db.domain.DomainUtils;
import com.zoho.sas.container.AppResources;

/**
 * Support helpers of an on-premise server.
 */
public class ZROPSupportUtil
{
	private static final Logger LOGGER = Logger.getLogger(ZROPSupportUtil.class.getName());

	/**
	 * Writes the build information (conf/build_info.properties) to the log.
	 */
	public static void insertBuildInfoToLogs()
	{
		String file = AppResources.getProperty("server.dir") + File.separator + "conf" + File.separator + "build_info.properties";
		try
		{
			Map<String, Object> info = DomainUtils.loadProperty(file);
			LOGGER.log(Level.INFO, "Build info: {0}", info);
		}
		catch(Exception e)
		{
			// Any failure to load the file only logs this note, without the exception, and the
			// method returns normally instead of throwing.
			LOGGER.log(Level.INFO, "No build info in {0}", file);
		}
	}
}
