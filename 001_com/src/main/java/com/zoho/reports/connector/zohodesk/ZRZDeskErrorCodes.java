package com.zoho.reports.connector.zohodesk;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors the Zoho Desk connector raises: user errors answer 400, refused authorisation 401 and
 * service side failures 500.
 */
public interface ZRZDeskErrorCodes
{
	ZDBErrorCode DATA_TYPE_NOT_SUPPORTED = new ZDBErrorCode(66601, "DATA_TYPE_NOT_SUPPORTED", "zrpt.zdesk.err.data_type_not_supported", 500, true);
	ZDBErrorCode EMPTY_CSV_FILE = new ZDBErrorCode(66602, "EMPTY_CSV_FILE", "zrpt.zdesk.err.empty_csv_file", 500, true);
	ZDBErrorCode EMPTY_CSV_ZIP = new ZDBErrorCode(66603, "EMPTY_CSV_ZIP", "zrpt.zdesk.err.empty_csv_zip", 500, true);
	ZDBErrorCode ZDESK_CONNECTION_FAILED = new ZDBErrorCode(66604, "ZDESK_CONNECTION_FAILED", "zrpt.zdesk.err.zdesk_connection_failed", 500, true);
	ZDBErrorCode ZDESK_CONNECTION_TIMEOUT_ERR = new ZDBErrorCode(66605, "ZDESK_CONNECTION_TIMEOUT_ERR", "zrpt.zdesk.err.zdesk_connection_timeout_err", 500, true);
	ZDBErrorCode ZDESK_DOWNLOAD_ERROR = new ZDBErrorCode(66606, "ZDESK_DOWNLOAD_ERROR", "zrpt.zdesk.err.zdesk_download_error", 500, true);
	ZDBErrorCode ZDESK_FIELDINFO_NOT_PRESENT = new ZDBErrorCode(66607, "ZDESK_FIELDINFO_NOT_PRESENT", "zrpt.zdesk.err.zdesk_fieldinfo_not_present", 500, true);
	ZDBErrorCode ZDESK_INACTIVE_PORTALTRIAL_EXPIRED_FAILED = new ZDBErrorCode(66608, "ZDESK_INACTIVE_PORTALTRIAL_EXPIRED_FAILED", "zrpt.zdesk.err.zdesk_inactive_portaltrial_expired_failed", 400);
	ZDBErrorCode ZDESK_INACTIVE_PORTALUSER_FAILED = new ZDBErrorCode(66609, "ZDESK_INACTIVE_PORTALUSER_FAILED", "zrpt.zdesk.err.zdesk_inactive_portaluser_failed", 400);
	ZDBErrorCode ZDESK_INITIAL_TIMEOUT = new ZDBErrorCode(66610, "ZDESK_INITIAL_TIMEOUT", "zrpt.zdesk.err.zdesk_initial_timeout", 500, true);
	ZDBErrorCode ZDESK_INITIATION_FAILED = new ZDBErrorCode(66611, "ZDESK_INITIATION_FAILED", "zrpt.zdesk.err.zdesk_initiation_failed", 500, true);
	ZDBErrorCode ZDESK_INTERNAL_SERVER_ERROR = new ZDBErrorCode(66612, "ZDESK_INTERNAL_SERVER_ERROR", "zrpt.zdesk.err.zdesk_internal_server_error", 500, true);
	ZDBErrorCode ZDESK_NEWCOL_TIMEOUT = new ZDBErrorCode(66613, "ZDESK_NEWCOL_TIMEOUT", "zrpt.zdesk.err.zdesk_newcol_timeout", 500, true);
	ZDBErrorCode ZDESK_NEWMOD_TIMEOUT = new ZDBErrorCode(66614, "ZDESK_NEWMOD_TIMEOUT", "zrpt.zdesk.err.zdesk_newmod_timeout", 500, true);
	ZDBErrorCode ZDESK_NOTIFICATION_FAILED = new ZDBErrorCode(66615, "ZDESK_NOTIFICATION_FAILED", "zrpt.zdesk.err.zdesk_notification_failed", 500, true);
	ZDBErrorCode ZDESK_SYNC_TIMEOUT = new ZDBErrorCode(66616, "ZDESK_SYNC_TIMEOUT", "zrpt.zdesk.err.zdesk_sync_timeout", 500, true);
	ZDBErrorCode ZDESK_UNHANDLED_ERROR = new ZDBErrorCode(66617, "ZDESK_UNHANDLED_ERROR", "zrpt.zdesk.err.zdesk_unhandled_error", 500, true);
	ZDBErrorCode ZRZDESK_INITIAL_ADDITIONAL_INFO = new ZDBErrorCode(66618, "ZRZDESK_INITIAL_ADDITIONAL_INFO", "zrpt.zdesk.err.zrzdesk_initial_additional_info", 400);
	ZDBErrorCode ZRZDESK_NEWCOL_ADDITIONAL_INFO = new ZDBErrorCode(66619, "ZRZDESK_NEWCOL_ADDITIONAL_INFO", "zrpt.zdesk.err.zrzdesk_newcol_additional_info", 400);
	ZDBErrorCode ZRZDESK_NEWMOD_ADDITIONAL_INFO = new ZDBErrorCode(66620, "ZRZDESK_NEWMOD_ADDITIONAL_INFO", "zrpt.zdesk.err.zrzdesk_newmod_additional_info", 400);
	ZDBErrorCode ZRZDESK_SYNC_ADDITIONAL_INFO = new ZDBErrorCode(66621, "ZRZDESK_SYNC_ADDITIONAL_INFO", "zrpt.zdesk.err.zrzdesk_sync_additional_info", 400);
}
