package com.adventnet.zoho.db.onpremise.server.util;

import com.adventnet.zoho.db.util.ZDBUtil;

/**
 * Facts of an on-premise server: its organisation and admin, and its flags (system properties).
 */
public class ZROPUtil
{
	public static long getAdminUserId()
	{
		return ZDBUtil.getOrgAdminUserId();
	}

	public static long getPartnerOrgId()
	{
		return ZDBUtil.getOrgId();
	}

	public static void setProdStructFlag(String value) throws Exception
	{
		ZDBUtil.updateOrInsertSysPropValue("zrop.prod.struct.flag", value);
	}

	/**
	 * Marks that the user is to be asked for feedback.
	 */
	public static void addFeedBackFlag(long zuid) throws Exception
	{
		ZDBUtil.updateOrInsertSysPropValue("zrop.feedback.pending." + zuid, "true");
	}
}
