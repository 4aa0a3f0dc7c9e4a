package com.adventnet.zoho.db.onpremise.metrack.util;

import java.util.Properties;

import com.adventnet.zoho.db.util.ZDBUtil;

/**
 * Settings of the usage tracking of an on-premise server.
 */
public class METrackUtil
{
	/**
	 * The proxy to send through: host and port (system properties zrop.proxy.*), empty without one.
	 */
	public static Properties getProxyProps()
	{
		Properties props = new Properties();
		String host = ZDBUtil.getZdbSysProbValue("zrop.proxy.host", "");
		if(!host.isEmpty())
		{
			props.setProperty("host", host);
			props.setProperty("port", ZDBUtil.getZdbSysProbValue("zrop.proxy.port", "80"));
		}
		return props;
	}
}
