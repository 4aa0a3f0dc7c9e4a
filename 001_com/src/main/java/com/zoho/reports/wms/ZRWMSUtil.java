/*
 * Stand-in for the push channel to the browser (the web messaging service), which is not part of
 * this program. The events are only logged here; what they carry is also stored by the callers
 * (notification tables, lazy-load data in Redis), where the client reads it.
 */
package com.zoho.reports.wms;

import java.util.Collections;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class ZRWMSUtil
{
	private static final Logger LOGGER = Logger.getLogger(ZRWMSUtil.class.getName());

	public static void notifyWebClients(String zuId, String eventName, JSONObject message)
	{
		notifyWebClients(Collections.singleton(Long.valueOf(zuId)), eventName, message, null);
	}

	public static void notifyWebClients(Set<Long> zuIds, String eventName, JSONObject message, String domainName)
	{
		LOGGER.log(Level.INFO, "WMS event {0} for users {1} in domain {2} : {3}", new Object[] {eventName, zuIds, domainName, message});
	}
}
