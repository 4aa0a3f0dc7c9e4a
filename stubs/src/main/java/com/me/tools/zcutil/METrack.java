// Stand-in for the usage-tracking client (not served by any registry): records nothing outside this server, it only logs that tracking was started.
package com.me.tools.zcutil;

import java.util.logging.Logger;

public class METrack
{
	private static final Logger LOGGER = Logger.getLogger(METrack.class.getName());
	private final String trackPath;

	public METrack(String trackPath, String homePath, Object a, Object b, Object c, boolean enabled, Object proxyProps)
	{
		this.trackPath = trackPath;
	}

	public void start()
	{
		LOGGER.info("Usage tracking is not sent anywhere; tracking folder " + trackPath);
	}
}
