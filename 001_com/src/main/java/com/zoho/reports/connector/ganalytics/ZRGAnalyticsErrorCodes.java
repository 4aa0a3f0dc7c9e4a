package com.zoho.reports.connector.ganalytics;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors of the older Google Analytics connector; ConnectorUtil lists them among the failures that send no mail.
 */
public interface ZRGAnalyticsErrorCodes
{
	ZDBErrorCode GANALYTICS_INVALID_CREDENTIALS = new ZDBErrorCode(58001, "GANALYTICS_INVALID_CREDENTIALS", "zrpt.connector.ga.err.ganalytics_invalid_credentials", 401);
	ZDBErrorCode GANALYTICS_USER_PERM_DENIED = new ZDBErrorCode(58002, "GANALYTICS_USER_PERM_DENIED", "zrpt.connector.ga.err.ganalytics_user_perm_denied", 403);
}
