/*
 * Stand-in for the bundle (suite) platform library, which is not part of this program:
 * no service org of this server belongs to a bundle.
 */
package com.adventnet.zoho.bundle.util;

import com.adventnet.zoho.bundle.action.ZohoBundleException;
import com.adventnet.zoho.bundle.action.ZohoBundleOrg;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZohoBundleAPIUtil
{
	/** The bundle org of the service org, or null when it belongs to none. */
	public static ZohoBundleOrg getZohoBundleOrg(int serviceOrgType, long soid)
	{
		return null;
	}

	public static JSONArray importUsers(long orgId, String serviceName, boolean sendInvite, long soid, JSONObject data) throws ZohoBundleException
	{
		throw new ZohoBundleException(ZohoBundleException.ErrorCode.UNSUPPORTED_OPERATION, "No bundle org " + orgId);
	}
}
