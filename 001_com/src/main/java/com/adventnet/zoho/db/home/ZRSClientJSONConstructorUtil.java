package com.adventnet.zoho.db.home;

import org.json.JSONObject;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainMap;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBUtil;

/**
 * The common information the client pages start with: who the user is, the domain's branding and
 * the build.
 */
public class ZRSClientJSONConstructorUtil
{
	/**
	 * Puts the domain map of the request and whether the page runs on its own into the request.
	 */
	public static void initalizeCommonInfoToRequest(ZDBRequest req, Boolean isStandalone)
	{
		req.setAttribute("ZDB_DOMAIN_MAP", req.getDomainMap());
		req.setAttribute("IS_STANDALONE", isStandalone);
	}

	public static void addCommonUserRelatedInfoToJSON(JSONObject json, ZDBRequest req, boolean userDoesNotHaveSchema)
	{
		ZDBDomainMap dm = req.getDomainMap();
		json.put("EMAILID", req.getEmailId());
		json.put("FULLNAME", req.getFullName());
		json.put("USER_HAS_NO_SCHEMA", userDoesNotHaveSchema);
		json.put("PRODUCTNAME", dm.getProductName(req));
		json.put("SUPPORTMAILID", dm.getSupportMailId(req));
		json.put("ISCUSTOMDOMAIN", dm.isCustomDomain());
	}

	public static void addCommonBuildRelatedInfoToJSON(JSONObject json, ZDBRequest req)
	{
		json.put("SERVERURL", req.getServerURL());
		json.put("CONTEXTNAME", req.getReportsContextName());
		json.put("STATIC_VERSION", ZDBGlobalSettings.get("zdb.static.version", "1"));
		json.put("IS_ONPREMISE", ZDBUtil.IS_ONPREMISE_BUILD);
		json.put("IS_DEVELOPMENT_MODE", ZDBGeneralUtil.isDevelopmentMode());
	}
}
