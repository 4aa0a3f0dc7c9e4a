/*
 * Error codes 7601 and 7602 of lazy-load tasks, named for WMS notification and the threshold
 * failsafe.
 */
package com.zoho.reports.analytics.lazyload;

import com.adventnet.zoho.db.common.ZDBErrorCode;

public interface ZATaskErrorCodes
{
	ZDBErrorCode WMS_NOTIFY_EX = new ZDBErrorCode(7601, "WMS_NOTIFY_EX", "zrpt.javaerr.wms_notify_ex", 400);
	ZDBErrorCode THRESHOLD_FAILSAFE_EX = new ZDBErrorCode(7602, "THRESHOLD_FAILSAFE_EX", "zrpt.javaerr.threshold_failsafe_ex", 400);
}
