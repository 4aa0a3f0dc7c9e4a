package com.adventnet.zoho.db.util;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;

/**
 * Fetches the product event notifications (news of releases and events) that an on-premise server
 * shows, from the feed the setting zrop.events.notification.url names, and keeps the last answer in
 * the setting zrop.events.notification.data. With no feed set it fetches nothing.
 */
public class ZDBEventNotificationUtil
{
	private static final Logger LOGGER = Logger.getLogger(ZDBEventNotificationUtil.class.getName());
	private static final ZDBEventNotificationUtil INSTANCE = new ZDBEventNotificationUtil();

	public static ZDBEventNotificationUtil getInstance()
	{
		return INSTANCE;
	}

	public void eventSchedule() throws Exception
	{
		String feed = ZDBGlobalSettings.get("zrop.events.notification.url", null);
		if(feed == null || feed.isEmpty())
		{
			LOGGER.log(Level.INFO, "No event notification feed set");
			return;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(feed).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		try(InputStream in = conn.getInputStream())
		{
			String data = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			ZDBGlobalSettings.addSettings("zrop.events.notification.data", data);
		}
		finally
		{
			conn.disconnect();
		}
	}
}
