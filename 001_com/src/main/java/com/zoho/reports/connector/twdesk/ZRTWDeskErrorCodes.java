/*
 * Error codes raised by the twdesk connector. Each has a numeric id, a name, a message key and an
 * HTTP status. Status 400 covers user-side problems such as non-admin users or a subdomain already
 * imported. Statuses 500 and 502 cover service and connection failures.
 */
package com.zoho.reports.connector.twdesk;

import com.adventnet.zoho.db.common.ZDBErrorCode;

public interface ZRTWDeskErrorCodes {
	/**
	 * Ids run from 32001 to 32014, with 32014 listed out of order; a new code needs an id not
	 * already in this range.
	 */
	ZDBErrorCode TWDESK_ADMIN_ONLY_ALLOWED = new ZDBErrorCode(32001, "TWDESK_ADMIN_ONLY_ALLOWED", "zrpt.javaerr.twdesk.admin_only_allowed", 400);
	ZDBErrorCode TWDESK_UNAUTHORISED_ACCESS = new ZDBErrorCode(32002, "TWDESK_UNAUTHORISED_ACCESS", "zrpt.javaerr.twdesk.unauthorised_access", 400);
	ZDBErrorCode TWDESK_ALREADY_IMPORTED_SUBDOMAIN = new ZDBErrorCode(32003, "TWDESK_ALREADY_IMPORTED_SUBDOMAIN", "zrpt.javaerr.twdesk.already_imp_subdomain", 400);
	/**
	 * ZRTWDeskCommonInfo.getTokenFromCode turns this code into TWDESK_INVALID_SITE before it
	 * reaches the user.
	 */
	ZDBErrorCode TWDESK_INVALID_ENDPOINT = new ZDBErrorCode(32004, "TWDESK_INVALID_ENDPOINT", "zrpt.conn.javaerr.invalid_endpoint", 500);
	ZDBErrorCode TWDESK_CONNECTION_EXCPTN = new ZDBErrorCode(32005, "TWDESK_CONNECTION_EXCPTN", "zrpt.javaerr.twdesk.connection_excptn", 500);
	/**
	 * Shares the connection_excptn message key with TWDESK_CONNECTION_EXCPTN, so users see the
	 * same text for both.
	 */
	ZDBErrorCode TWDESK_HIGH_LOAD_EXCEPTION = new ZDBErrorCode(32014, "TWDESK_HIGH_LOAD_EXCEPTION", "zrpt.javaerr.twdesk.connection_excptn", 500);
	ZDBErrorCode TWDESK_INC_APILIMIT_EXCEEDED = new ZDBErrorCode(32006, "TWDESK_INC_APILIMIT_EXCEEDED", "zrpt.conn.javaerr.incapilimit_exceeded", 400);
	ZDBErrorCode TWDESK_SERVICE_UNAVAILABLE = new ZDBErrorCode(32007, "TWDESK_SERVICE_UNAVAILABLE", "zrpt.javaerr.twdesk.service_unavailable", 500);
	ZDBErrorCode TWDESK_TOO_RECENT_START_TIME = new ZDBErrorCode(32008, "TWDESK_TOO_RECENT_START_TIME", "zrpt.javaerr.twdesk.too_recent_starttime", 500);
	ZDBErrorCode TWDESK_ACCESS_DENIED = new ZDBErrorCode(32009, "TWDESK_ACCESS_DENIED", "zrpt.javaerr.twdesk.access_denied", 400);
	/**
	 * TWDESK_UNKNOWN_DATATYPE and TWDESK_BAD_GATEWAY reuse this common_error message key and
	 * differ only in id and status.
	 */
	ZDBErrorCode TWDESK_COMMON_ERROR = new ZDBErrorCode(32010, "TWDESK_COMMON_ERROR", "zrpt.javaerr.twdesk.common_error", 500);
	ZDBErrorCode TWDESK_UNKNOWN_DATATYPE = new ZDBErrorCode(32011, "TWDESK_UNKNOWN_DATATYPE", "zrpt.javaerr.twdesk.common_error", 500);
	ZDBErrorCode TWDESK_INVALID_SITE = new ZDBErrorCode(32012, "TWDESK_INVALID_SITE", "zrpt.javaerr.twdesk.js.invalidsite", 400);
	ZDBErrorCode TWDESK_BAD_GATEWAY = new ZDBErrorCode(32013, "TWDESK_BAD_GATEWAY", "zrpt.javaerr.twdesk.common_error", 502);
}
