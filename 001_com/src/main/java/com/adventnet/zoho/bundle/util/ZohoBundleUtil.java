/* Stand-in for the bundle (suite) platform library, which is not part of this program. */
package com.adventnet.zoho.bundle.util;

import com.adventnet.iam.IAMUtil;
import com.adventnet.iam.User;
import com.adventnet.zoho.bundle.action.ZohoBundleUser;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;

public class ZohoBundleUtil
{
	public enum Action
	{
		ACCOUNT, MEMBER, INVITATION
	}

	public enum Operation
	{
		CREATE, UPDATE, DELETE
	}

	/**
	 * The signed-in user; no bundle roles are known here, so the user is never taken as a bundle
	 * super admin or admin.
	 */
	public static ZohoBundleUser getCurrentZohoBundleUser()
	{
		User user = IAMUtil.getCurrentUser();
		if(user == null)
		{
			throw new IllegalStateException("No signed-in user");
		}
		return new ZohoBundleUser(user.getZUID(), false);
	}

	/** Page of the bundle console for the org ("subscription", "newuser", "product"). */
	public static String getRedirectURL(long orgId, String page, String serviceName, String params)
	{
		String url = ZDBGlobalSettings.get("zohobundle.console.url", "") + "/org/" + orgId + "/" + page + "?service=" + serviceName;
		return params == null ? url : url + "&" + params;
	}
}
