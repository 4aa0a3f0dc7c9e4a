/*
 * Declares the Teamwork Projects connector's error codes, each a ZDBErrorCode pairing a number
 * from 66001 to 66006 with its name, a message key under zrpt.teamwork.err and an HTTP status.
 */
package com.zoho.reports.connector.teamwork;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors the Teamwork connector raises: user errors answer 400, refused authorisation 401 and
 * service side failures 500.
 */
public interface TWErrorCodes
{
	/**
	 * Only the three 500 codes, connection, momentary and unknown module, pass the trailing true.
	 */
	ZDBErrorCode TW_CONNECTION_EXCPTN = new ZDBErrorCode(66001, "TW_CONNECTION_EXCPTN", "zrpt.teamwork.err.tw_connection_excptn", 500, true);
	ZDBErrorCode TW_MOMENTARY_EXCPTN = new ZDBErrorCode(66002, "TW_MOMENTARY_EXCPTN", "zrpt.teamwork.err.tw_momentary_excptn", 500, true);
	ZDBErrorCode TW_NO_ACTIVE_PROJS = new ZDBErrorCode(66003, "TW_NO_ACTIVE_PROJS", "zrpt.teamwork.err.tw_no_active_projs", 400);
	ZDBErrorCode TW_NO_PROJS = new ZDBErrorCode(66004, "TW_NO_PROJS", "zrpt.teamwork.err.tw_no_projs", 400);
	ZDBErrorCode TW_UNKNOWN_MODULE = new ZDBErrorCode(66005, "TW_UNKNOWN_MODULE", "zrpt.teamwork.err.tw_unknown_module", 500, true);
	ZDBErrorCode TW_WRONG_APIKEY = new ZDBErrorCode(66006, "TW_WRONG_APIKEY", "zrpt.teamwork.err.tw_wrong_apikey", 401);
}
