/*
 * Declares the Twitter Ads connector's error codes as interface constants, which are implicitly
 * public, static and final, so any class implementing the interface can use them by their simple
 * names.
 */
package com.zoho.reports.connector.twitterads;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors the Twitter Ads connector raises: user errors answer 400, refused authorisation 401 and
 * service side failures 500.
 */
public interface ZRTwitterAdsErrorCodes
{
	/**
	 * Each code takes a number in the block 66201 to 66209, the constant's own name, and a message
	 * key made from the lowercased name under zrpt.twitterads.err, followed by the HTTP status it
	 * answers with.
	 */
	ZDBErrorCode TWITTERADS_ACCESS_DENIED = new ZDBErrorCode(66201, "TWITTERADS_ACCESS_DENIED", "zrpt.twitterads.err.twitterads_access_denied", 401);
	ZDBErrorCode TWITTERADS_ALREADY_IMPORTED = new ZDBErrorCode(66202, "TWITTERADS_ALREADY_IMPORTED", "zrpt.twitterads.err.twitterads_already_imported", 400);
	/**
	 * The three 500 codes here are also the only ones given the trailing true argument.
	 */
	ZDBErrorCode TWITTERADS_ASYNC_DOWNLOADURL_NOTFOUND = new ZDBErrorCode(66203, "TWITTERADS_ASYNC_DOWNLOADURL_NOTFOUND", "zrpt.twitterads.err.twitterads_async_downloadurl_notfound", 500, true);
	ZDBErrorCode TWITTERADS_NO_ADACCOUNT = new ZDBErrorCode(66204, "TWITTERADS_NO_ADACCOUNT", "zrpt.twitterads.err.twitterads_no_adaccount", 400);
	ZDBErrorCode TWITTERADS_NO_CAMPAIGNS_INACCOUNT = new ZDBErrorCode(66205, "TWITTERADS_NO_CAMPAIGNS_INACCOUNT", "zrpt.twitterads.err.twitterads_no_campaigns_inaccount", 400);
	/**
	 * A hit rate limit answers 400 here, grouped with the user errors rather than with the 500
	 * failures.
	 */
	ZDBErrorCode TWITTERADS_RATE_LIMIT_EXCEEDED = new ZDBErrorCode(66206, "TWITTERADS_RATE_LIMIT_EXCEEDED", "zrpt.twitterads.err.twitterads_rate_limit_exceeded", 400);
	ZDBErrorCode TWITTERADS_UNAUTHORISED_ACCESS = new ZDBErrorCode(66207, "TWITTERADS_UNAUTHORISED_ACCESS", "zrpt.twitterads.err.twitterads_unauthorised_access", 401);
	ZDBErrorCode TWITTERADS_UNHANDLED_EXCEPTION = new ZDBErrorCode(66208, "TWITTERADS_UNHANDLED_EXCEPTION", "zrpt.twitterads.err.twitterads_unhandled_exception", 500, true);
	ZDBErrorCode TWITTERAD_ERROR_WHILE_JONMONITORING = new ZDBErrorCode(66209, "TWITTERAD_ERROR_WHILE_JONMONITORING", "zrpt.twitterads.err.twitterad_error_while_jonmonitoring", 500, true);
}
