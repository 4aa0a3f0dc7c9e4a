/*
 * Holds the Xero connector's error codes as interface constants. They are numbered 66301 to 66311,
 * and each has a message key under zrpt.xero.err built from its lowercased name, followed by the
 * HTTP status it answers with.
 */
package com.zoho.reports.connector.xero;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors the Xero connector raises: user errors answer 400, refused authorisation 401 and
 * service side failures 500.
 */
public interface ZRXeroErrorCodes
{
	ZDBErrorCode ZR_XERO_COMPANY_MISMATCH = new ZDBErrorCode(66301, "ZR_XERO_COMPANY_MISMATCH", "zrpt.xero.err.zr_xero_company_mismatch", 400);
	/**
	 * The connection failure and the temporary outage are the only 500 codes here, and the only
	 * ones with the trailing true argument.
	 */
	ZDBErrorCode ZR_XERO_CONNECTION_EXCPTN = new ZDBErrorCode(66302, "ZR_XERO_CONNECTION_EXCPTN", "zrpt.xero.err.zr_xero_connection_excptn", 500, true);
	ZDBErrorCode ZR_XERO_CONSUMERKEY_UNKNOWN = new ZDBErrorCode(66303, "ZR_XERO_CONSUMERKEY_UNKNOWN", "zrpt.xero.err.zr_xero_consumerkey_unknown", 401);
	ZDBErrorCode ZR_XERO_INVALID_FROMDATE = new ZDBErrorCode(66304, "ZR_XERO_INVALID_FROMDATE", "zrpt.xero.err.zr_xero_invalid_fromdate", 400);
	/**
	 * There are two limit codes, this per-minute API limit and the general rate limit below, and
	 * both answer 400 like the other user errors.
	 */
	ZDBErrorCode ZR_XERO_PER_MIN_API_LMT_EXP = new ZDBErrorCode(66305, "ZR_XERO_PER_MIN_API_LMT_EXP", "zrpt.xero.err.zr_xero_per_min_api_lmt_exp", 400);
	ZDBErrorCode ZR_XERO_RATE_LIMIT_EXCEEDED = new ZDBErrorCode(66306, "ZR_XERO_RATE_LIMIT_EXCEEDED", "zrpt.xero.err.zr_xero_rate_limit_exceeded", 400);
	/**
	 * The signature, timestamp, consumer key, token expiry and token rejection codes all answer
	 * 401, which groups them as refused authorisation.
	 */
	ZDBErrorCode ZR_XERO_SIGNATURE_INVALID = new ZDBErrorCode(66307, "ZR_XERO_SIGNATURE_INVALID", "zrpt.xero.err.zr_xero_signature_invalid", 401);
	ZDBErrorCode ZR_XERO_TEMP_API_OUTAGE = new ZDBErrorCode(66308, "ZR_XERO_TEMP_API_OUTAGE", "zrpt.xero.err.zr_xero_temp_api_outage", 500, true);
	ZDBErrorCode ZR_XERO_TIMESTAMP_REFUSED = new ZDBErrorCode(66309, "ZR_XERO_TIMESTAMP_REFUSED", "zrpt.xero.err.zr_xero_timestamp_refused", 401);
	ZDBErrorCode ZR_XERO_TOKEN_EXPIRY = new ZDBErrorCode(66310, "ZR_XERO_TOKEN_EXPIRY", "zrpt.xero.err.zr_xero_token_expiry", 401);
	ZDBErrorCode ZR_XERO_TOKEN_REJECTED = new ZDBErrorCode(66311, "ZR_XERO_TOKEN_REJECTED", "zrpt.xero.err.zr_xero_token_rejected", 401);
}
