/*
 * Constants only: each ZDBErrorCode takes a number, its name, a message key and an HTTP status,
 * and the two 500 codes add a fifth argument, true. Numbers run 65401 to 65412 in the sorted order
 * of the names.
 */
package com.zoho.reports.connector.sage;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors the Sage connector raises: user errors answer 400, refused authorisation 401 and
 * service side failures 500.
 */
public interface SageErrorCodes
{
	/**
	 * The message key is "zrpt.sage.err." plus the lower-cased name: ZR_SAGE_ACCESSTOKENEXPIRED
	 * gives zrpt.sage.err.zr_sage_accesstokenexpired.
	 */
	ZDBErrorCode ZR_SAGE_ACCESSTOKENEXPIRED = new ZDBErrorCode(65401, "ZR_SAGE_ACCESSTOKENEXPIRED", "zrpt.sage.err.zr_sage_accesstokenexpired", 401);
	ZDBErrorCode ZR_SAGE_ADDITIONAL_INFO = new ZDBErrorCode(65402, "ZR_SAGE_ADDITIONAL_INFO", "zrpt.sage.err.zr_sage_additional_info", 400);
	ZDBErrorCode ZR_SAGE_CALL_LIMIT_REACHED = new ZDBErrorCode(65403, "ZR_SAGE_CALL_LIMIT_REACHED", "zrpt.sage.err.zr_sage_call_limit_reached", 400);
	ZDBErrorCode ZR_SAGE_INTERNAL_SERVER_ERROR = new ZDBErrorCode(65404, "ZR_SAGE_INTERNAL_SERVER_ERROR", "zrpt.sage.err.zr_sage_internal_server_error", 500, true);
	ZDBErrorCode ZR_SAGE_METHOD_NOT_ALLOWED = new ZDBErrorCode(65405, "ZR_SAGE_METHOD_NOT_ALLOWED", "zrpt.sage.err.zr_sage_method_not_allowed", 400);
	/**
	 * One of three 401 codes, with ZR_SAGE_ACCESSTOKENEXPIRED and ZR_SAGE_UNAUTHORISED; every
	 * other code without the extra true answers 400.
	 */
	ZDBErrorCode ZR_SAGE_REAUTHENTICATE_ERROR = new ZDBErrorCode(65406, "ZR_SAGE_REAUTHENTICATE_ERROR", "zrpt.sage.err.zr_sage_reauthenticate_error", 401);
	ZDBErrorCode ZR_SAGE_REQUEST_LIMIT_REACHED = new ZDBErrorCode(65407, "ZR_SAGE_REQUEST_LIMIT_REACHED", "zrpt.sage.err.zr_sage_request_limit_reached", 400);
	ZDBErrorCode ZR_SAGE_REQ_CONFLICT = new ZDBErrorCode(65408, "ZR_SAGE_REQ_CONFLICT", "zrpt.sage.err.zr_sage_req_conflict", 400);
	ZDBErrorCode ZR_SAGE_RESOURCE_NOTFOUND = new ZDBErrorCode(65409, "ZR_SAGE_RESOURCE_NOTFOUND", "zrpt.sage.err.zr_sage_resource_notfound", 400);
	ZDBErrorCode ZR_SAGE_SERVICE_UNAVAILABLE = new ZDBErrorCode(65410, "ZR_SAGE_SERVICE_UNAVAILABLE", "zrpt.sage.err.zr_sage_service_unavailable", 500, true);
	ZDBErrorCode ZR_SAGE_UNAUTHORISED = new ZDBErrorCode(65411, "ZR_SAGE_UNAUTHORISED", "zrpt.sage.err.zr_sage_unauthorised", 401);
	/**
	 * Highest number here, 65412; the Salesforce codes start at 65501.
	 */
	ZDBErrorCode ZR_SAGE_USER_DOES_NOT_HAVE_FULLACCESS = new ZDBErrorCode(65412, "ZR_SAGE_USER_DOES_NOT_HAVE_FULLACCESS", "zrpt.sage.err.zr_sage_user_does_not_have_fullaccess", 400);
}
