package com.zoho.reports.connector.zohopeople;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors the Zoho People connector raises: user errors answer 400, refused authorisation 401 and
 * service side failures 500.
 */
public interface ZRZPeopleErrorCodes
{
	ZDBErrorCode EMPTY_CSV_FILE = new ZDBErrorCode(66701, "EMPTY_CSV_FILE", "zrpt.zpeople.err.empty_csv_file", 500, true);
	ZDBErrorCode EMPTY_CSV_ZIP = new ZDBErrorCode(66702, "EMPTY_CSV_ZIP", "zrpt.zpeople.err.empty_csv_zip", 500, true);
	ZDBErrorCode PEOPLE_CSV_EMPTY_RECORDS = new ZDBErrorCode(66703, "PEOPLE_CSV_EMPTY_RECORDS", "zrpt.zpeople.err.people_csv_empty_records", 500, true);
	ZDBErrorCode ZOHO_PEOPLE_CONNECTION_ERROR = new ZDBErrorCode(66704, "ZOHO_PEOPLE_CONNECTION_ERROR", "zrpt.zpeople.err.zoho_people_connection_error", 500, true);
	ZDBErrorCode ZOHO_PEOPLE_DELAY_IN_NOTIFY = new ZDBErrorCode(66705, "ZOHO_PEOPLE_DELAY_IN_NOTIFY", "zrpt.zpeople.err.zoho_people_delay_in_notify", 500, true);
	ZDBErrorCode ZOHO_PEOPLE_EMPTY_API_RESPONSE = new ZDBErrorCode(66706, "ZOHO_PEOPLE_EMPTY_API_RESPONSE", "zrpt.zpeople.err.zoho_people_empty_api_response", 500, true);
	ZDBErrorCode ZOHO_PEOPLE_ERROR_REPSONSE = new ZDBErrorCode(66707, "ZOHO_PEOPLE_ERROR_REPSONSE", "zrpt.zpeople.err.zoho_people_error_repsonse", 500, true);
	ZDBErrorCode ZOHO_PEOPLE_LICENSE_NOT_ALLOWED = new ZDBErrorCode(66708, "ZOHO_PEOPLE_LICENSE_NOT_ALLOWED", "zrpt.zpeople.err.zoho_people_license_not_allowed", 400);
	ZDBErrorCode ZOHO_PEOPLE_NOTIFICATION_FAILURE = new ZDBErrorCode(66709, "ZOHO_PEOPLE_NOTIFICATION_FAILURE", "zrpt.zpeople.err.zoho_people_notification_failure", 500, true);
	ZDBErrorCode ZOHO_PEOPLE_NOT_ADMIN = new ZDBErrorCode(66710, "ZOHO_PEOPLE_NOT_ADMIN", "zrpt.zpeople.err.zoho_people_not_admin", 400);
	ZDBErrorCode ZOHO_PEOPLE_NO_ORG_FOUND = new ZDBErrorCode(66711, "ZOHO_PEOPLE_NO_ORG_FOUND", "zrpt.zpeople.err.zoho_people_no_org_found", 400);
	ZDBErrorCode ZOHO_PEOPLE_UNKNOWN_DATATYPE = new ZDBErrorCode(66712, "ZOHO_PEOPLE_UNKNOWN_DATATYPE", "zrpt.zpeople.err.zoho_people_unknown_datatype", 500, true);
}
