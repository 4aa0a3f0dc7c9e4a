/*
 * Report API error codes 6001 to 6006, each built from a number, a name equal to the constant's, a
 * zrpt.api.err key and HTTP 400. ClientAPITxnServlet sends that status for a ZDBException carrying
 * one of them, and a class implementing this interface, as ZDBReportAPIServlet does, names them
 * without qualification.
 */
package com.adventnet.zoho.db.api;

import java.net.HttpURLConnection;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors of the report API requests.
 */
public interface ZDBReportAPIErrorCodes
{
	ZDBErrorCode ADMIN_TAKEOVER_NOT_ALLOWED_INITIALFETCH_INPROGRESS = new ZDBErrorCode(6001, "ADMIN_TAKEOVER_NOT_ALLOWED_INITIALFETCH_INPROGRESS", "zrpt.api.err.takeover.initialfetch_inprogress", HttpURLConnection.HTTP_BAD_REQUEST);
	ZDBErrorCode ADMIN_TAKEOVER_NOT_ALLOWED_SYNC_INPROGRESS = new ZDBErrorCode(6002, "ADMIN_TAKEOVER_NOT_ALLOWED_SYNC_INPROGRESS", "zrpt.api.err.takeover.sync_inprogress", HttpURLConnection.HTTP_BAD_REQUEST);
	ZDBErrorCode ADMIN_TAKEOVER_NOT_ALLOWED_INITIALFETCH_FAILED = new ZDBErrorCode(6003, "ADMIN_TAKEOVER_NOT_ALLOWED_INITIALFETCH_FAILED", "zrpt.api.err.takeover.initialfetch_failed", HttpURLConnection.HTTP_BAD_REQUEST);
	ZDBErrorCode ADMIN_TAKEOVER_NOT_ALLOWED_ANOTHERTAKEOVER_INPROGRESS = new ZDBErrorCode(6004, "ADMIN_TAKEOVER_NOT_ALLOWED_ANOTHERTAKEOVER_INPROGRESS", "zrpt.api.err.takeover.another_inprogress", HttpURLConnection.HTTP_BAD_REQUEST);
	ZDBErrorCode INVALID_VIEW_TYPE_IN_REQUEST = new ZDBErrorCode(6005, "INVALID_VIEW_TYPE_IN_REQUEST", "zrpt.api.err.invalid_view_type", HttpURLConnection.HTTP_BAD_REQUEST);
	ZDBErrorCode INVALID_PARAMETER_VALUE = new ZDBErrorCode(6006, "INVALID_PARAMETER_VALUE", "zrpt.api.err.invalid_parameter_value", HttpURLConnection.HTTP_BAD_REQUEST);
}
