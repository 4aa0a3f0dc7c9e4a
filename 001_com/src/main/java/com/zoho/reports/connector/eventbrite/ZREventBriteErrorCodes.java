/*
 * These are the error constants the Eventbrite connector raises, shared as interface fields that
 * are implicitly public, static and final. Any class that implements the interface can use them
 * without a prefix. Each one is built from a number, its own name, a message key and a status
 * value.
 */
package com.zoho.reports.connector.eventbrite;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors of the Eventbrite connector.
 */
public interface ZREventBriteErrorCodes
{
	/**
	 * The numbers run one after another from 55001 to 55011. Each message key is the constant's
	 * name in lowercase under zrpt.connector.eventbrite.err.
	 */
	ZDBErrorCode EVENTBRITE_INVALID_AUTH_EXCEPTION = new ZDBErrorCode(55001, "EVENTBRITE_INVALID_AUTH_EXCEPTION", "zrpt.connector.eventbrite.err.eventbrite_invalid_auth_exception", 401);
	ZDBErrorCode EVENTBRITE_INVALID_AUTH_HEADER = new ZDBErrorCode(55002, "EVENTBRITE_INVALID_AUTH_HEADER", "zrpt.connector.eventbrite.err.eventbrite_invalid_auth_header", 401);
	ZDBErrorCode EVENTBRITE_NO_AUTH_EXCEPTION = new ZDBErrorCode(55003, "EVENTBRITE_NO_AUTH_EXCEPTION", "zrpt.connector.eventbrite.err.eventbrite_no_auth_exception", 401);
	ZDBErrorCode EVENTBRITE_NOT_AUTHORIZED_EXCEPTION = new ZDBErrorCode(55004, "EVENTBRITE_NOT_AUTHORIZED_EXCEPTION", "zrpt.connector.eventbrite.err.eventbrite_not_authorized_exception", 403);
	ZDBErrorCode EVENTBRITE_ACCESS_DENIED_EXCEPTION = new ZDBErrorCode(55005, "EVENTBRITE_ACCESS_DENIED_EXCEPTION", "zrpt.connector.eventbrite.err.eventbrite_access_denied_exception", 403);
	ZDBErrorCode EVENTBRITE_NOT_AN_ADMIN_EXCEPTION = new ZDBErrorCode(55006, "EVENTBRITE_NOT_AN_ADMIN_EXCEPTION", "zrpt.connector.eventbrite.err.eventbrite_not_an_admin_exception", 403);
	/**
	 * Unlike the auth errors, this one and the no-events error carry 400 rather than 401 or 403.
	 */
	ZDBErrorCode EVENTBRITE_DIFFERENT_USER = new ZDBErrorCode(55007, "EVENTBRITE_DIFFERENT_USER", "zrpt.connector.eventbrite.err.eventbrite_different_user", 400);
	ZDBErrorCode EVENTBRITE_NO_EVENTS_PRESENT_EXCEPTION = new ZDBErrorCode(55008, "EVENTBRITE_NO_EVENTS_PRESENT_EXCEPTION", "zrpt.connector.eventbrite.err.eventbrite_no_events_present_exception", 400);
	/**
	 * The last three constants all carry 500 and also pass an extra true argument, which the other
	 * constants leave out.
	 */
	ZDBErrorCode EVENTBRITE_HIT_RATE_LIMIT = new ZDBErrorCode(55009, "EVENTBRITE_HIT_RATE_LIMIT", "zrpt.connector.eventbrite.err.eventbrite_hit_rate_limit", 500, true);
	ZDBErrorCode EVENTBRITE_INTERNAL_ERROR = new ZDBErrorCode(55010, "EVENTBRITE_INTERNAL_ERROR", "zrpt.connector.eventbrite.err.eventbrite_internal_error", 500, true);
	ZDBErrorCode EVENTBRITE_UNHANDLED_EXCEPTION = new ZDBErrorCode(55011, "EVENTBRITE_UNHANDLED_EXCEPTION", "zrpt.connector.eventbrite.err.eventbrite_unhandled_exception", 500, true);
}
