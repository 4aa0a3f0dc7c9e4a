package com.zoho.reports.connector.zendesk;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors the Zendesk connector raises: user errors answer 400, refused authorisation 401 and
 * service side failures 500.
 */
public interface ZRZendeskErrorCodes
{
	ZDBErrorCode ZENDESK_ACCESS_DENIED = new ZDBErrorCode(66501, "ZENDESK_ACCESS_DENIED", "zrpt.zendesk.err.zendesk_access_denied", 401);
	ZDBErrorCode ZENDESK_ADDITIONAL_INFO = new ZDBErrorCode(66502, "ZENDESK_ADDITIONAL_INFO", "zrpt.zendesk.err.zendesk_additional_info", 400);
	ZDBErrorCode ZENDESK_ADMIN_ONLY_ALLOWED = new ZDBErrorCode(66503, "ZENDESK_ADMIN_ONLY_ALLOWED", "zrpt.zendesk.err.zendesk_admin_only_allowed", 400);
	ZDBErrorCode ZENDESK_ALREADY_IMPORTED_SUBDOMAIN = new ZDBErrorCode(66504, "ZENDESK_ALREADY_IMPORTED_SUBDOMAIN", "zrpt.zendesk.err.zendesk_already_imported_subdomain", 400);
	ZDBErrorCode ZENDESK_CONNECTION_EXCPTN = new ZDBErrorCode(66505, "ZENDESK_CONNECTION_EXCPTN", "zrpt.zendesk.err.zendesk_connection_excptn", 500, true);
	ZDBErrorCode ZENDESK_INC_APILIMIT_EXCEEDED = new ZDBErrorCode(66506, "ZENDESK_INC_APILIMIT_EXCEEDED", "zrpt.zendesk.err.zendesk_inc_apilimit_exceeded", 400);
	ZDBErrorCode ZENDESK_INVALID_ENDPOINT = new ZDBErrorCode(66507, "ZENDESK_INVALID_ENDPOINT", "zrpt.zendesk.err.zendesk_invalid_endpoint", 400);
	ZDBErrorCode ZENDESK_INVALID_GRAND = new ZDBErrorCode(66508, "ZENDESK_INVALID_GRAND", "zrpt.zendesk.err.zendesk_invalid_grand", 401);
	ZDBErrorCode ZENDESK_SERVICE_UNAVAILABLE = new ZDBErrorCode(66509, "ZENDESK_SERVICE_UNAVAILABLE", "zrpt.zendesk.err.zendesk_service_unavailable", 500, true);
	ZDBErrorCode ZENDESK_TOO_RECENT_START_TIME = new ZDBErrorCode(66510, "ZENDESK_TOO_RECENT_START_TIME", "zrpt.zendesk.err.zendesk_too_recent_start_time", 400);
	ZDBErrorCode ZENDESK_UNAUTHORISED_ACCESS = new ZDBErrorCode(66511, "ZENDESK_UNAUTHORISED_ACCESS", "zrpt.zendesk.err.zendesk_unauthorised_access", 401);
}
