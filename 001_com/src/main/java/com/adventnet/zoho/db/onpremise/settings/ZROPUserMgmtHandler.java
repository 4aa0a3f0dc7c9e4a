package com.adventnet.zoho.db.onpremise.settings;

import com.adventnet.zoho.db.util.ZDBUtil;

/**
 * The user management of an on-premise server.
 */
public class ZROPUserMgmtHandler
{
	/**
	 * On a cloud-hosted (AWS) server the admin's first password is the machine's instance id: the
	 * login page is told so (system property zrop.aws.default.password), without the value itself.
	 */
	public static void handleDefPasswordInLoginPageForAWS(String instanceId) throws Exception
	{
		ZDBUtil.updateOrInsertSysPropValue("zrop.aws.default.password", instanceId == null || instanceId.isEmpty() ? "false" : "true");
	}
}
