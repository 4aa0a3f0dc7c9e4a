/*
 * Five connector errors numbered 63001 to 63005, each with a name, a message resource key and an
 * HTTP status; the last two add a true flag.
 */
package com.zoho.reports.connector.gad;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors of the Google AdWords connector.
 */
public interface ZRGADErrorCodes
{
	/**
	 * ZRGADUtil.execute throws the 401 and 403 codes for those statuses and GAD_DOWNLOAD_FAILURE
	 * for any other non-200 one.
	 */
	ZDBErrorCode GAD_INVALID_CREDENTIALS = new ZDBErrorCode(63001, "GAD_INVALID_CREDENTIALS", "zrpt.connector.gad.err.gad_invalid_credentials", 401);
	ZDBErrorCode GAD_USER_PERM_DENIED = new ZDBErrorCode(63002, "GAD_USER_PERM_DENIED", "zrpt.connector.gad.err.gad_user_perm_denied", 403);
	ZDBErrorCode GAD_ALREADY_IMPORTED = new ZDBErrorCode(63003, "GAD_ALREADY_IMPORTED", "zrpt.connector.gad.err.gad_already_imported", 400);
	ZDBErrorCode GAD_DATA_DOWNLOAD_ERROR = new ZDBErrorCode(63004, "GAD_DATA_DOWNLOAD_ERROR", "zrpt.connector.gad.err.gad_data_download_error", 500, true);
	ZDBErrorCode GAD_DOWNLOAD_FAILURE = new ZDBErrorCode(63005, "GAD_DOWNLOAD_FAILURE", "zrpt.connector.gad.err.gad_download_failure", 500, true);
}
