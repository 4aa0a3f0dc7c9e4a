/*
 * Ten Google Analytics connector errors numbered 59001 to 59010; each pairs a name with a message
 * resource key and an HTTP status of 401, 403, 400 or 500.
 */
package com.zoho.reports.connector.googleanalytics;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors of the Google Analytics connector.
 */
public interface GoogleAnalyticsErrorCodes
{
	/**
	 * Only the first two carry auth statuses: 401 for the token error and 403 for the permissions
	 * error.
	 */
	ZDBErrorCode GANAL_TOKEN_EXPIRED_ERROR = new ZDBErrorCode(59001, "GANAL_TOKEN_EXPIRED_ERROR", "zrpt.connector.ganalytics.err.ganal_token_expired_error", 401);
	ZDBErrorCode GANAL_NO_PERMISSIONS_ERROR = new ZDBErrorCode(59002, "GANAL_NO_PERMISSIONS_ERROR", "zrpt.connector.ganalytics.err.ganal_no_permissions_error", 403);
	/**
	 * 59003 to 59006 answer with status 400 and no extra flag.
	 */
	ZDBErrorCode GANAL_NOPROFILES_ERROR = new ZDBErrorCode(59003, "GANAL_NOPROFILES_ERROR", "zrpt.connector.ganalytics.err.ganal_noprofiles_error", 400);
	ZDBErrorCode GANAL_PROFILE_EXIST_ERROR = new ZDBErrorCode(59004, "GANAL_PROFILE_EXIST_ERROR", "zrpt.connector.ganalytics.err.ganal_profile_exist_error", 400);
	ZDBErrorCode GANAL_INVALID_COMBINATION_ERROR = new ZDBErrorCode(59005, "GANAL_INVALID_COMBINATION_ERROR", "zrpt.connector.ganalytics.err.ganal_invalid_combination_error", 400);
	ZDBErrorCode GANAL_CUSTMOD_LIMIT_EXCEED = new ZDBErrorCode(59006, "GANAL_CUSTMOD_LIMIT_EXCEED", "zrpt.connector.ganalytics.err.ganal_custmod_limit_exceed", 400);
	/**
	 * The last four share status 500 and add a trailing true argument, which no 400, 401 or 403
	 * code here passes.
	 */
	ZDBErrorCode GANAL_RATE_LIMIT_EXCEED = new ZDBErrorCode(59007, "GANAL_RATE_LIMIT_EXCEED", "zrpt.connector.ganalytics.err.ganal_rate_limit_exceed", 500, true);
	ZDBErrorCode GANAL_CONNECTION_TIMEOUT_ERROR = new ZDBErrorCode(59008, "GANAL_CONNECTION_TIMEOUT_ERROR", "zrpt.connector.ganalytics.err.ganal_connection_timeout_error", 500, true);
	ZDBErrorCode GANAL_LOOPING_ERROR = new ZDBErrorCode(59009, "GANAL_LOOPING_ERROR", "zrpt.connector.ganalytics.err.ganal_looping_error", 500, true);
	ZDBErrorCode GANAL_UNKNOWN_ERROR_RESP = new ZDBErrorCode(59010, "GANAL_UNKNOWN_ERROR_RESP", "zrpt.connector.ganalytics.err.ganal_unknown_error_resp", 500, true);
}
