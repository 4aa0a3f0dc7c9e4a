/*
 * Error codes of the Facebook Ads connector, held as ZDBErrorCode constants numbered 56001 to
 * 56013 without gaps. Each constant passes its own name again as a string, and a message key that
 * is that name in lower case after the prefix zrpt.connector.fbads.err, so renaming a constant
 * means changing all three together.
 */
package com.zoho.reports.connector.fbads;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors of the Facebook Ads connector.
 */
public interface ZRFBAdsErrorCodes
{
	/**
	 * Codes 56001 and 56002 use statuses 401 and 403, and codes 56003 to 56007 use 400.
	 */
	ZDBErrorCode FBADS_UNAUTHORISED_ACCESS = new ZDBErrorCode(56001, "FBADS_UNAUTHORISED_ACCESS", "zrpt.connector.fbads.err.fbads_unauthorised_access", 401);
	ZDBErrorCode FBADS_ACCESS_DENIED = new ZDBErrorCode(56002, "FBADS_ACCESS_DENIED", "zrpt.connector.fbads.err.fbads_access_denied", 403);
	ZDBErrorCode FBADS_ALREADY_IMPORTED = new ZDBErrorCode(56003, "FBADS_ALREADY_IMPORTED", "zrpt.connector.fbads.err.fbads_already_imported", 400);
	ZDBErrorCode FBADS_NO_ADACCOUNT = new ZDBErrorCode(56004, "FBADS_NO_ADACCOUNT", "zrpt.connector.fbads.err.fbads_no_adaccount", 400);
	ZDBErrorCode FBADS_INVALID_ENDPOINT = new ZDBErrorCode(56005, "FBADS_INVALID_ENDPOINT", "zrpt.connector.fbads.err.fbads_invalid_endpoint", 400);
	ZDBErrorCode FBADS_INVALID_OBJECT = new ZDBErrorCode(56006, "FBADS_INVALID_OBJECT", "zrpt.connector.fbads.err.fbads_invalid_object", 400);
	ZDBErrorCode FBADS_REQLOWER_DATA = new ZDBErrorCode(56007, "FBADS_REQLOWER_DATA", "zrpt.connector.fbads.err.fbads_reqlower_data", 400);
	/**
	 * From here to the end, every code uses status 500 and passes true as a fifth argument. The
	 * codes above leave that argument out.
	 */
	ZDBErrorCode FBADS_INC_APILIMIT_EXCEEDED = new ZDBErrorCode(56008, "FBADS_INC_APILIMIT_EXCEEDED", "zrpt.connector.fbads.err.fbads_inc_apilimit_exceeded", 500, true);
	ZDBErrorCode FBADS_TIMEOUT_EXCEPTION = new ZDBErrorCode(56009, "FBADS_TIMEOUT_EXCEPTION", "zrpt.connector.fbads.err.fbads_timeout_exception", 500, true);
	ZDBErrorCode FBADS_CONNECTION_EXCPTN = new ZDBErrorCode(56010, "FBADS_CONNECTION_EXCPTN", "zrpt.connector.fbads.err.fbads_connection_excptn", 500, true);
	ZDBErrorCode FBADS_ERROR_WHILE_JONMONITORING = new ZDBErrorCode(56011, "FBADS_ERROR_WHILE_JONMONITORING", "zrpt.connector.fbads.err.fbads_error_while_jonmonitoring", 500, true);
	ZDBErrorCode FBADS_JOBFAILED_FOR_1DAY = new ZDBErrorCode(56012, "FBADS_JOBFAILED_FOR_1DAY", "zrpt.connector.fbads.err.fbads_jobfailed_for_1day", 500, true);
	ZDBErrorCode FBADS_RECPER_CALL_ERROR = new ZDBErrorCode(56013, "FBADS_RECPER_CALL_ERROR", "zrpt.connector.fbads.err.fbads_recper_call_error", 500, true);
}
