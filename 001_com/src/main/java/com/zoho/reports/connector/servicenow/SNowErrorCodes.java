/*
 * Defines the ServiceNow connector's error codes as constants. Each is built from a number, its
 * own name, a message key and an HTTP status. Numbers run from 65601 to 65612 in alphabetical
 * order of the names. Each message key is zrpt.servicenow.err followed by the name in lower case.
 */
package com.zoho.reports.connector.servicenow;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors the ServiceNow connector raises: user errors answer 400, refused authorisation 401 and
 * service side failures 500.
 */
public interface SNowErrorCodes
{
	ZDBErrorCode SNOW_ACCESS_DENIED = new ZDBErrorCode(65601, "SNOW_ACCESS_DENIED", "zrpt.servicenow.err.snow_access_denied", 401);
	ZDBErrorCode SNOW_ALREADY_IMPORTED_INSTANCE = new ZDBErrorCode(65602, "SNOW_ALREADY_IMPORTED_INSTANCE", "zrpt.servicenow.err.snow_already_imported_instance", 400);
	ZDBErrorCode SNOW_BAD_REQUEST = new ZDBErrorCode(65603, "SNOW_BAD_REQUEST", "zrpt.servicenow.err.snow_bad_request", 400);
	/**
	 * SNOW_FORBIDDEN answers 400, not 401, so it falls in the user error group even though its
	 * name speaks of permission.
	 */
	ZDBErrorCode SNOW_FORBIDDEN = new ZDBErrorCode(65604, "SNOW_FORBIDDEN", "zrpt.servicenow.err.snow_forbidden", 400);
	ZDBErrorCode SNOW_INSTANCE_IN_HIBERNATE_MODE = new ZDBErrorCode(65605, "SNOW_INSTANCE_IN_HIBERNATE_MODE", "zrpt.servicenow.err.snow_instance_in_hibernate_mode", 400);
	/**
	 * SNOW_INSTANCE_NOT_REACHABLE and SNOW_UNKNOWN_ERROR are the only two codes built with a fifth
	 * true argument, and they are also the only two that answer 500.
	 */
	ZDBErrorCode SNOW_INSTANCE_NOT_REACHABLE = new ZDBErrorCode(65606, "SNOW_INSTANCE_NOT_REACHABLE", "zrpt.servicenow.err.snow_instance_not_reachable", 500, true);
	ZDBErrorCode SNOW_INVALID_ENDPOINT = new ZDBErrorCode(65607, "SNOW_INVALID_ENDPOINT", "zrpt.servicenow.err.snow_invalid_endpoint", 400);
	ZDBErrorCode SNOW_INVALID_INSTANCE = new ZDBErrorCode(65608, "SNOW_INVALID_INSTANCE", "zrpt.servicenow.err.snow_invalid_instance", 400);
	ZDBErrorCode SNOW_METHOD_NOT_ALLOWED = new ZDBErrorCode(65609, "SNOW_METHOD_NOT_ALLOWED", "zrpt.servicenow.err.snow_method_not_allowed", 400);
	ZDBErrorCode SNOW_NOT_ACCEPTABLE = new ZDBErrorCode(65610, "SNOW_NOT_ACCEPTABLE", "zrpt.servicenow.err.snow_not_acceptable", 400);
	ZDBErrorCode SNOW_UNKNOWN_ERROR = new ZDBErrorCode(65611, "SNOW_UNKNOWN_ERROR", "zrpt.servicenow.err.snow_unknown_error", 500, true);
	/**
	 * A code added after this one would take the number 65613 and a message key in the same
	 * pattern, keeping the alphabetical order of the list.
	 */
	ZDBErrorCode SNOW_UNSUPPORTED_MEDIA_TYPE = new ZDBErrorCode(65612, "SNOW_UNSUPPORTED_MEDIA_TYPE", "zrpt.servicenow.err.snow_unsupported_media_type", 400);
}
