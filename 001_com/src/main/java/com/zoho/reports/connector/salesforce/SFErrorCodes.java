/*
 * Constants only, built like the Sage codes: number, name, a message key of "zrpt.salesforce.err."
 * plus the lower-cased name, and HTTP status. Numbers run 65501 to 65510 in the sorted order of
 * the names.
 */
package com.zoho.reports.connector.salesforce;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors the Salesforce connector raises: user errors answer 400, refused authorisation 401 and
 * service side failures 500.
 */
public interface SFErrorCodes
{
	ZDBErrorCode SF_ADDITIONAL_INFO = new ZDBErrorCode(65501, "SF_ADDITIONAL_INFO", "zrpt.salesforce.err.sf_additional_info", 400);
	ZDBErrorCode SF_ASYNC_API_NOT_ENABLED = new ZDBErrorCode(65502, "SF_ASYNC_API_NOT_ENABLED", "zrpt.salesforce.err.sf_async_api_not_enabled", 400);
	/**
	 * The four 500 codes, this, SF_CONNECTION_EXCPTN, SF_UNABLE_TO_CONNECT and
	 * SF_UNABLE_TO_FETCH_DATA, are the only ones given the fifth argument true.
	 */
	ZDBErrorCode SF_BULK_API_NOT_WORKING = new ZDBErrorCode(65503, "SF_BULK_API_NOT_WORKING", "zrpt.salesforce.err.sf_bulk_api_not_working", 500, true);
	ZDBErrorCode SF_CONNECTION_EXCPTN = new ZDBErrorCode(65504, "SF_CONNECTION_EXCPTN", "zrpt.salesforce.err.sf_connection_excptn", 500, true);
	/**
	 * The two 401 codes are this one and SF_LOGIN_INVALID; the rest not listed as 500 answer 400.
	 */
	ZDBErrorCode SF_INVALID_CLIENT_DETAILS = new ZDBErrorCode(65505, "SF_INVALID_CLIENT_DETAILS", "zrpt.salesforce.err.sf_invalid_client_details", 401);
	ZDBErrorCode SF_LOGIN_INVALID = new ZDBErrorCode(65506, "SF_LOGIN_INVALID", "zrpt.salesforce.err.sf_login_invalid", 401);
	ZDBErrorCode SF_MODULE_NOT_SUPPORTED = new ZDBErrorCode(65507, "SF_MODULE_NOT_SUPPORTED", "zrpt.salesforce.err.sf_module_not_supported", 400);
	/**
	 * By the key rule, SF_ORG_MISMATCH maps to zrpt.salesforce.err.sf_org_mismatch.
	 */
	ZDBErrorCode SF_ORG_MISMATCH = new ZDBErrorCode(65508, "SF_ORG_MISMATCH", "zrpt.salesforce.err.sf_org_mismatch", 400);
	ZDBErrorCode SF_UNABLE_TO_CONNECT = new ZDBErrorCode(65509, "SF_UNABLE_TO_CONNECT", "zrpt.salesforce.err.sf_unable_to_connect", 500, true);
	ZDBErrorCode SF_UNABLE_TO_FETCH_DATA = new ZDBErrorCode(65510, "SF_UNABLE_TO_FETCH_DATA", "zrpt.salesforce.err.sf_unable_to_fetch_data", 500, true);
}
