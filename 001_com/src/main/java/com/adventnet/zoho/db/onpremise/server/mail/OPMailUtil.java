package com.adventnet.zoho.db.onpremise.server.mail;

import com.adventnet.zoho.db.util.ZDBUtil;

/**
 * Mail addresses of an on-premise server.
 */
public class OPMailUtil
{
	public static String getAdminEmailId() throws Exception
	{
		return ZDBUtil.getOrgAdminEmailId();
	}
}
