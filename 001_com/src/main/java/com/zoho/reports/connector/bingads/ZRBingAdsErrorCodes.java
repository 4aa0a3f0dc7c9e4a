/*
 * Error codes of the Microsoft Advertising connector, numbered 54001 to 54008, each with a message
 * key and an HTTP status: 401 for an unauthorised token, 403 for denied access, 400 for a bad
 * request or an account imported already, and 500 with an extra true flag for call limits,
 * time-outs, job monitoring and failed jobs.
 */
package com.zoho.reports.connector.bingads;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors of the Microsoft Advertising connector.
 */
public interface ZRBingAdsErrorCodes
{
	ZDBErrorCode BINGADS_UNAUTHORISED_ACCESS = new ZDBErrorCode(54001, "BINGADS_UNAUTHORISED_ACCESS", "zrpt.connector.bingads.err.bingads_unauthorised_access", 401);
	ZDBErrorCode BINGADS_ACCESS_DENIED = new ZDBErrorCode(54002, "BINGADS_ACCESS_DENIED", "zrpt.connector.bingads.err.bingads_access_denied", 403);
	ZDBErrorCode BINGADS_BAD_REQUEST = new ZDBErrorCode(54003, "BINGADS_BAD_REQUEST", "zrpt.connector.bingads.err.bingads_bad_request", 400);
	ZDBErrorCode BINGADS_ALREADY_IMPORTED = new ZDBErrorCode(54004, "BINGADS_ALREADY_IMPORTED", "zrpt.connector.bingads.err.bingads_already_imported", 400);
	/**
	 * ZRBingAdsUtil.getPostResponse raises this one when the failed answer names CallRateExceeded
	 * or carries code 117.
	 */
	ZDBErrorCode BINGADS_INC_APILIMIT_EXCEEDED = new ZDBErrorCode(54005, "BINGADS_INC_APILIMIT_EXCEEDED", "zrpt.connector.bingads.err.bingads_inc_apilimit_exceeded", 500, true);
	ZDBErrorCode BINGADS_TIMEOUT_EXCEPTION = new ZDBErrorCode(54006, "BINGADS_TIMEOUT_EXCEPTION", "zrpt.connector.bingads.err.bingads_timeout_exception", 500, true);
	ZDBErrorCode BINGADS_ERROR_WHILE_JONMONITORING = new ZDBErrorCode(54007, "BINGADS_ERROR_WHILE_JONMONITORING", "zrpt.connector.bingads.err.bingads_error_while_jonmonitoring", 500, true);
	ZDBErrorCode BINGADS_JOBFAILED_FOR_1DAY = new ZDBErrorCode(54008, "BINGADS_JOBFAILED_FOR_1DAY", "zrpt.connector.bingads.err.bingads_jobfailed_for_1day", 500, true);
}
