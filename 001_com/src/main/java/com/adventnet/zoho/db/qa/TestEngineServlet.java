package com.adventnet.zoho.db.qa;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;

/**
 * The switches of the automated tests that run against the server.
 */
public class TestEngineServlet
{
	/**
	 * Whether the request comes from a test client: tests are allowed (setting zdb.qa.enabled) and
	 * the request names its reference folder (parameter ZDBQAREFSUBDIR).
	 */
	public static boolean isQAEnabledForClient(ZDBRequest req)
	{
		return req != null && Boolean.parseBoolean(ZDBGlobalSettings.get("zdb.qa.enabled", "false")) && req.getParameter("ZDBQAREFSUBDIR") != null;
	}
}
