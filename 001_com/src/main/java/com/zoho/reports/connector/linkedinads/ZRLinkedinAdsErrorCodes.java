/*
 * Error codes raised by the LinkedIn Ads connector.
 */
package com.zoho.reports.connector.linkedinads;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Each code combines a number from the 48001–48011 block, a name matching the constant, a message
 * key and a status of 400, 404, 408 or 500.
 */
public interface ZRLinkedinAdsErrorCodes {

    public static final ZDBErrorCode LINKEDINADS_SOCKET_EXCEPTION         = new ZDBErrorCode(48001, "LINKEDINADS_SOCKET_EXCEPTION", "zrpt.javaerr.linkedinads_socket_exception", 500);

    /**
     * Raised by checkIfUserCanSetup; the account name is passed as the message argument.
     */
    public static final ZDBErrorCode LINKEDINADS_ALREADY_IMPORTED       = new ZDBErrorCode(48002, "LINKEDINADS_ALREADY_IMPORTED", "zrpt.javaerr.bingads.already_imp", 400);

    public static final ZDBErrorCode LINKEDINADS_BAD_REQUEST      = new ZDBErrorCode(48003, "LINKEDINADS_BAD_REQUEST", "zrpt.javaerr.twitter_bad_request", 500);

    public static final ZDBErrorCode LINKEDINADS_INTERNAL_SERVER_ERROR      = new ZDBErrorCode(48004, "LINKEDINADS_INTERNAL_SERVER_ERROR", "zrpt.javaerr.linkedinads_internal_server", 500);

    public static final ZDBErrorCode LINKEDINADS_TOKEN_EXPIRY      = new ZDBErrorCode(48005, "LINKEDINADS_TOKEN_EXPIRY", "zrpt.javaerr.linkedinads.reauthenticate", 400);

    /**
     * Raised by getOrgList when the token has no ad accounts.
     */
    public static final ZDBErrorCode LINKEDINADS_NO_ADACCOUNT      = new ZDBErrorCode(48006, "LINKEDINADS_NO_ADACCOUNT","zrpt.fbads.noaccounts", 400);

    /**
     * Uses status 408, unlike the 400/500 codes around it.
     */
    public static final ZDBErrorCode LINKEDINADS_TIMEOUT_EXCEPTION      = new ZDBErrorCode(48007, "LINKEDINADS_TIMEOUT_EXCEPTION", "zrpt.conn.javaerr.fbads_timeout", 408);

    public static final ZDBErrorCode LINKEDINADS_INVALID_USER = new ZDBErrorCode(48008, "LINKEDINADS_INVALID_USER", "zrpt.javaerr.bingads.access_denied", 500);

    /**
     * The removed-user and canceled-account codes use status 404.
     */
    public static final ZDBErrorCode LINKEDINADS_USER_REMOVED_FROM_ACCOUNT = new ZDBErrorCode(48009, "LINKEDINADS_USER_REMOVED_FROM_ACCOUNT", "zrpt.linkedinads.account_changed", 404);

    public static final ZDBErrorCode LINKEDINADS_CANCELED_ACCOUNT = new ZDBErrorCode(48010, "LINKEDINADS_CANCELED_ACCOUNT", "zrpt.linkedinads.account_canceled", 404);

    public static final ZDBErrorCode LINKEDINADS_UNHANDLED_ERROR = new ZDBErrorCode(48011, "LINKEDINADS_UNHANDLED_ERROR", "zrpt.javaerr.bingads.common_error", 500);
}
