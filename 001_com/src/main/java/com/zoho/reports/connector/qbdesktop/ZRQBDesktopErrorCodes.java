/*
 * Fixed error codes for this connector, numbered 65201 to 65208 in the alphabetical order of their
 * names. Each message key is zrpt.qbdesktop.err followed by the name in lower case.
 */
package com.zoho.reports.connector.qbdesktop;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors the QuickBooks Desktop connector raises: user errors answer 400, refused authorisation 401 and
 * service side failures 500.
 */
public interface ZRQBDesktopErrorCodes
{
	ZDBErrorCode ZR_QBD_AUTHENTICATION_FAILURE = new ZDBErrorCode(65201, "ZR_QBD_AUTHENTICATION_FAILURE", "zrpt.qbdesktop.err.zr_qbd_authentication_failure", 401);
	ZDBErrorCode ZR_QBD_CONNECTION_COMPANY_INUSE_IN_DB = new ZDBErrorCode(65202, "ZR_QBD_CONNECTION_COMPANY_INUSE_IN_DB", "zrpt.qbdesktop.err.zr_qbd_connection_company_inuse_in_db", 400);
	ZDBErrorCode ZR_QBD_DATA_FETCH_INPROGRESS = new ZDBErrorCode(65203, "ZR_QBD_DATA_FETCH_INPROGRESS", "zrpt.qbdesktop.err.zr_qbd_data_fetch_inprogress", 400);
	/**
	 * This code, the next and the QWC file creation failure are the three status 500 codes here,
	 * and they are the only ones that pass true as a fifth argument.
	 */
	ZDBErrorCode ZR_QBD_INCOMPLETE_DATA_FETCH = new ZDBErrorCode(65204, "ZR_QBD_INCOMPLETE_DATA_FETCH", "zrpt.qbdesktop.err.zr_qbd_incomplete_data_fetch", 500, true);
	ZDBErrorCode ZR_QBD_INVALID_MODULE_STATUS = new ZDBErrorCode(65205, "ZR_QBD_INVALID_MODULE_STATUS", "zrpt.qbdesktop.err.zr_qbd_invalid_module_status", 500, true);
	ZDBErrorCode ZR_QBD_INVALID_USERNAME = new ZDBErrorCode(65206, "ZR_QBD_INVALID_USERNAME", "zrpt.qbdesktop.err.zr_qbd_invalid_username", 400);
	ZDBErrorCode ZR_QBD_QWC_FILECREATION_FAILURE = new ZDBErrorCode(65207, "ZR_QBD_QWC_FILECREATION_FAILURE", "zrpt.qbdesktop.err.zr_qbd_qwc_filecreation_failure", 500, true);
	/**
	 * A new code takes the next free number, 65209, and follows the same name, message key and
	 * status pattern as the codes above.
	 */
	ZDBErrorCode ZR_QBD_SYNC_LESSTHAN_MINIMAL_INTERVAL = new ZDBErrorCode(65208, "ZR_QBD_SYNC_LESSTHAN_MINIMAL_INTERVAL", "zrpt.qbdesktop.err.zr_qbd_sync_lessthan_minimal_interval", 400);
}
