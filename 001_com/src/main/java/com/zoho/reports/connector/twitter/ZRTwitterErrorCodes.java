/*
 * Declares the Twitter connector's error codes as ZDBErrorCode constants, each pairing a number
 * from 66101 to 66115 with its name, a message key under zrpt.twitter.err and an HTTP status.
 */
package com.zoho.reports.connector.twitter;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors the Twitter and Twitter insights connector raises: user errors answer 400, refused authorisation 401 and
 * service side failures 500.
 */
public interface ZRTwitterErrorCodes
{
	/**
	 * Expired tokens and unauthorised access are the only 401 codes here, so both are reported as
	 * refused authorisation rather than bad input.
	 */
	ZDBErrorCode TWITTER_ACCESS_TOKEN_EXPIRED = new ZDBErrorCode(66101, "TWITTER_ACCESS_TOKEN_EXPIRED", "zrpt.twitter.err.twitter_access_token_expired", 401);
	ZDBErrorCode TWITTER_APIRESOURCE_TURNEDOFF = new ZDBErrorCode(66102, "TWITTER_APIRESOURCE_TURNEDOFF", "zrpt.twitter.err.twitter_apiresource_turnedoff", 400);
	ZDBErrorCode TWITTER_APPLICATION_EXHAUSTED = new ZDBErrorCode(66103, "TWITTER_APPLICATION_EXHAUSTED", "zrpt.twitter.err.twitter_application_exhausted", 400);
	/**
	 * Bad gateway, internal server error, service unavailable and socket failures answer 500 and
	 * are the only constants here given the trailing true argument.
	 */
	ZDBErrorCode TWITTER_BAD_GATEWAY = new ZDBErrorCode(66104, "TWITTER_BAD_GATEWAY", "zrpt.twitter.err.twitter_bad_gateway", 500, true);
	ZDBErrorCode TWITTER_BAD_REQUEST = new ZDBErrorCode(66105, "TWITTER_BAD_REQUEST", "zrpt.twitter.err.twitter_bad_request", 400);
	ZDBErrorCode TWITTER_INTERNAL_SERVER_ERROR = new ZDBErrorCode(66106, "TWITTER_INTERNAL_SERVER_ERROR", "zrpt.twitter.err.twitter_internal_server_error", 500, true);
	/**
	 * Numbered 66115, the highest code, though declared between 66106 and 66107; each number in
	 * the range is used once, so the next free number is 66116.
	 */
	ZDBErrorCode TWITTER_INVALID_USERNAME = new ZDBErrorCode(66115, "TWITTER_INVALID_USERNAME", "zrpt.twitter.err.twitter_invalid_username", 400);
	ZDBErrorCode TWITTER_INVALID_ENDPOINT = new ZDBErrorCode(66107, "TWITTER_INVALID_ENDPOINT", "zrpt.twitter.err.twitter_invalid_endpoint", 400);
	ZDBErrorCode TWITTER_PROTECTED_HANDLES_EXCEPTION = new ZDBErrorCode(66108, "TWITTER_PROTECTED_HANDLES_EXCEPTION", "zrpt.twitter.err.twitter_protected_handles_exception", 400);
	/**
	 * Exceeded rate limits answer 400 here, not a 500 service failure, and carry no trailing true
	 * flag.
	 */
	ZDBErrorCode TWITTER_RATELIMIT_EXCEEDED = new ZDBErrorCode(66109, "TWITTER_RATELIMIT_EXCEEDED", "zrpt.twitter.err.twitter_ratelimit_exceeded", 400);
	ZDBErrorCode TWITTER_SELECTEDUSERS_NOTALLOWED = new ZDBErrorCode(66110, "TWITTER_SELECTEDUSERS_NOTALLOWED", "zrpt.twitter.err.twitter_selectedusers_notallowed", 400);
	ZDBErrorCode TWITTER_SERVICE_UNAVAILABLE = new ZDBErrorCode(66111, "TWITTER_SERVICE_UNAVAILABLE", "zrpt.twitter.err.twitter_service_unavailable", 500, true);
	ZDBErrorCode TWITTER_SOCKET_EXCEPTION = new ZDBErrorCode(66112, "TWITTER_SOCKET_EXCEPTION", "zrpt.twitter.err.twitter_socket_exception", 500, true);
	ZDBErrorCode TWITTER_UNAUTHORISED_ACCESS = new ZDBErrorCode(66113, "TWITTER_UNAUTHORISED_ACCESS", "zrpt.twitter.err.twitter_unauthorised_access", 401);
	ZDBErrorCode TWITTER_USER_ALREADY_IMPORTED = new ZDBErrorCode(66114, "TWITTER_USER_ALREADY_IMPORTED", "zrpt.twitter.err.twitter_user_already_imported", 400);
}
