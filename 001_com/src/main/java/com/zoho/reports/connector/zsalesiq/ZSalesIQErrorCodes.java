package com.zoho.reports.connector.zsalesiq;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors the Zoho SalesIQ connector raises: user errors answer 400, refused authorisation 401 and
 * service side failures 500.
 */
public interface ZSalesIQErrorCodes
{
	ZDBErrorCode ZSALESIQ_DATA_FETCH_FAILED = new ZDBErrorCode(66801, "ZSALESIQ_DATA_FETCH_FAILED", "zrpt.zsalesiq.err.zsalesiq_data_fetch_failed", 500, true);
	ZDBErrorCode ZSALESIQ_DOWNLOAD_FAILED = new ZDBErrorCode(66802, "ZSALESIQ_DOWNLOAD_FAILED", "zrpt.zsalesiq.err.zsalesiq_download_failed", 500, true);
	ZDBErrorCode ZSALESIQ_EXPORT_INIT_FAILED = new ZDBErrorCode(66803, "ZSALESIQ_EXPORT_INIT_FAILED", "zrpt.zsalesiq.err.zsalesiq_export_init_failed", 500, true);
	ZDBErrorCode ZSALESIQ_PORTALS_FETCH_FAILED = new ZDBErrorCode(66804, "ZSALESIQ_PORTALS_FETCH_FAILED", "zrpt.zsalesiq.err.zsalesiq_portals_fetch_failed", 500, true);
}
