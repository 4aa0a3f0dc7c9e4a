/*
 * Defines the Site24x7 connector's error codes as shared constants. Any class implementing the
 * interface, such as the field info class here, can use them without qualification. Each
 * ZDBErrorCode pairs a numeric code in the 50001 to 50021 range with a name string, a message key
 * and a final number that is 500, 400 or 404.
 */
package com.zoho.reports.connector.site24x7;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Fields in an interface are implicitly public static final, so each ZDBErrorCode below is created
 * once, when the interface is initialized, and is shared by every user.
 */
public interface ZASite24x7ErrorCodes {

	ZDBErrorCode EMPTY_CSV_ZIP = new ZDBErrorCode(50001, "EMPTY_CSV_ZIP", "zrpt.javaerr.site24x7_zip_file_empty",500);
	ZDBErrorCode EMPTY_CSV_FILE = new ZDBErrorCode(50002, "EMPTY_CSV_FILE", "zrpt.javaerr.site24x7_csv_file_empty",500);
	ZDBErrorCode SITE24X7_NOT_ADMIN = new ZDBErrorCode(50003, "SITE24X7_NOT_ADMIN","zrpt.site24x7.not_admin",400);
	ZDBErrorCode SITE24X7_NOT_PAID_PLAN = new ZDBErrorCode(50004, "SITE24X7_NOT_PAID_PLAN","zrpt.site24x7.not_paid_plan",400);
	ZDBErrorCode SITE24X7_ORG_CHANGED = new ZDBErrorCode(50005, "SITE24X7_ORG_CHANGED","zrpt.site24x7.org_changed",400);
	ZDBErrorCode SITE24X7_BAD_REQUEST = new ZDBErrorCode(50007, "SITE24X7_BAD_REQUEST","zrpt.javaerr.twitter_bad_request",400);
	ZDBErrorCode SITE24X7_UNAUTHORISED_ACCESS = new ZDBErrorCode(50008, "SITE24X7_UNAUTHORISED_ACCESS","zrpt.javaerr.twitter_unauthorised_access",400);
	ZDBErrorCode SITE24X7_NOTIFICATION_FAILED = new ZDBErrorCode(50009, "SITE24X7_NOTIFICATION_FAILED","zrpt.site24x7.err.notfcn_failed",500);
	/**
	 * The numeric codes here are distinct, but the message keys are not. The three timeout entries
	 * all reuse zrpt.connector.err.timeout, so a user sees the same text for them, and only the
	 * code or the name tells them apart.
	 */
	ZDBErrorCode SITE24X7_INITIAL_TIMEOUT = new ZDBErrorCode(50010, "SITE24X7_INITIAL_TIMEOUT","zrpt.connector.err.timeout",500);
	ZDBErrorCode SITE24X7_SYNC_TIMEOUT = new ZDBErrorCode(50011, "SITE24X7_SYNC_TIMEOUT", "zrpt.connector.err.timeout", 500);
	ZDBErrorCode SITE24X7_FIELDINFO_NOT_PRESENT = new ZDBErrorCode(50012, "SITE24X7_FIELDINFO_NOT_PRESENT", "zrpt.zdesk.err.fieldinfo_not_present", 500);
	ZDBErrorCode SITE24X7_ORG_DETAIL_EMPTYRESPONSE = new ZDBErrorCode(50013, "SITE24X7_ORG_DETAIl_EMPTYRESPONSE", "zrpt.javaerr.site24x7.empty_forms_resp", 500);
	ZDBErrorCode SITE24X7_UNHANDLED_ERROR = new ZDBErrorCode(50014, "SITE24X7_UNHANDLED_ERROR","zrpt.javaerr.bingads.common_error",500);
	/**
	 * This is the only entry whose final number is 404; every other entry uses 400 or 500.
	 */
	ZDBErrorCode SITE24X7_EMPTY_VALUE_REQUEST_PARAM = new ZDBErrorCode(50015, "SITE24X7_EMPTY_VALUE_REQUEST_PARAM","zrpt.site24x7.err.empty_monitor_attr_response",404);
	ZDBErrorCode SITE24X7_NEW_ATTRIBUTE_TIMEOUT = new ZDBErrorCode(50016, "SITE24X7_NEW_ATTRIBUTE_TIMEOUT","zrpt.connector.err.timeout",500);
	ZDBErrorCode SITE24X7_EMPTY_MONITOR_ATTRIBUTE = new ZDBErrorCode(50017, "SITE24X7_EMPTY_MONITOR_ATTRIBUTE","zrpt.site24x7.err.empty_attribute_attr_response",400);
	ZDBErrorCode SITE24X7_CONNECTION_FAILED = new ZDBErrorCode(50018, "SITE24X7_CONNECTION_FAILED","zrpt.javaerr.connector.connection_err",500);
	ZDBErrorCode SITE24X7_ORG_NOT_CREATED = new ZDBErrorCode(50019, "SITE24X7_ORG_NOT_CREATED","zrpt.site24x7.err.org_not_created",400);
	ZDBErrorCode SITE24X7_EMPTY_MONITOR_ORG = new ZDBErrorCode(50020, "SITE24X7_EMPTY_MONITOR_ORG","zrpt.site24x7.err.empty_monitor",400);
	ZDBErrorCode SITE24X7_PERMISSION_DENIED = new ZDBErrorCode(50021, "SITE24X7_PERMISSION_DENIED","zrpt.site24x7.js.permission_denied",400);
}
