package com.zoho.reports.connector.salesforce;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;

/**
 * Constants of the Salesforce connector.
 */
public interface SFConstants
{
	/**
	 * OAuth token endpoint; SFUtil swaps "login" for "test" to reach a sandbox.
	 */
	String SF_ENVIRONMENT = ZDBGlobalSettings.get("conn.sf.token.url", "https://login.salesforce.com/services/oauth2/token");
}
