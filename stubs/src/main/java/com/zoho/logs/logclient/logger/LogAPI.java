// Stand-in for the log service client (not served by any registry): writes each record to this server's log instead of a log service.
package com.zoho.logs.logclient.logger;

import java.util.Map;
import java.util.logging.Logger;

public class LogAPI
{
	private static final Logger LOGGER = Logger.getLogger(LogAPI.class.getName());
	private static final LogAPI INSTANCE = new LogAPI();

	public static LogAPI getLogApiObj()
	{
		return INSTANCE;
	}

	public void log(String type, Map<String, Object> record)
	{
		LOGGER.info(type + " " + record);
	}
}
