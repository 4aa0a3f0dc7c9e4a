package com.adventnet.zoho.db.onpremise.server.util;

import com.adventnet.zoho.db.util.ZDBUtil;

/**
 * The proxy an on-premise server reaches the internet through (system properties zrop.proxy.host,
 * zrop.proxy.port): initProxy makes it the JVM's proxy.
 */
public class ProxyUtil
{
	public static void initProxy()
	{
		String host = ZDBUtil.getZdbSysProbValue("zrop.proxy.host", "");
		if(host.isEmpty())
		{
			return;
		}
		String port = ZDBUtil.getZdbSysProbValue("zrop.proxy.port", "80");
		System.setProperty("http.proxyHost", host);
		System.setProperty("http.proxyPort", port);
		System.setProperty("https.proxyHost", host);
		System.setProperty("https.proxyPort", port);
	}
}
