/*
 * Declares the JIRA connector's error codes as shared ZDBErrorCode constants, each pairing a
 * numeric code, the constant's name repeated as a string, and a message key under zrop.conn.jira.
 * The numeric codes all fall in 31000001–31000016 with no repeats, so a new code needs a number
 * not already taken here.
 */
package com.zoho.reports.connector.jira;

import com.adventnet.zoho.db.common.ZDBErrorCode;

public interface JIRAConnErrorCodes {

    /**
     * The three host and URL codes pass 400 as the last argument, and every other constant passes
     * 500.
     */
    ZDBErrorCode JIRA_HOST_UNREACHABLE = new ZDBErrorCode(31000001, "JIRA_HOST_UNREACHABLE", "zrop.conn.jira.host.unreachable", 400);
    ZDBErrorCode JIRA_HOST_UNREACHABLE_REAUTH = new ZDBErrorCode(31000002, "JIRA_HOST_UNREACHABLE_REAUTH", "zrop.conn.jira.host.unreachable.reauth", 400);
    ZDBErrorCode JIRA_URL_INVALID = new ZDBErrorCode(31000003, "JIRA_URL_INVALID", "zrop.conn.jira.url.invalid", 400);
    
    ZDBErrorCode JIRA_RT_ERR = new ZDBErrorCode(31000004, "JIRA_RT_ERR", "zrop.conn.jira.rt.err", 500);
    /**
     * Numbered 31000015 though declared here, so declaration order does not follow numeric order;
     * JIRA_PORTAL_MISMATCH takes 31000016.
     */
    ZDBErrorCode JIRA_TIME_ERR = new ZDBErrorCode(31000015, "JIRA_TIME_ERR", "zrop.conn.jira.time.err", 500);
    ZDBErrorCode JIRA_SWAP_RT_AT_ERR = new ZDBErrorCode(31000005, "JIRA_SWAP_RT_AT_ERR", "zrop.conn.jira.swap.rt.at.err", 500);
    ZDBErrorCode JIRA_CANT_GET_AT = new ZDBErrorCode(31000006, "JIRA_CANT_GET_AT", "zrop.conn.jira.cant.get.at",500);
    ZDBErrorCode JIRA_CANT_GET_USERID = new ZDBErrorCode(31000007, "JIRA_CANT_GET_USERID", "zrop.conn.jira.cant.get.userid", 500);
    ZDBErrorCode JIRA_ACCESS_DENIED = new ZDBErrorCode(31000008, "JIRA_ACCESS_DENIED", "zrop.conn.jira.access_denied",500);
    ZDBErrorCode JIRA_BAD_REQUEST = new ZDBErrorCode(31000009, "JIRA_BAD_REQUEST", "zrop.conn.jira.bad.request",500);
    /**
     * The message key wording differs from the constant name here, so keys cannot be derived from
     * names.
     */
    ZDBErrorCode JIRA_FORBIDDEN = new ZDBErrorCode(31000010, "JIRA_FORBIDDEN", "zrop.conn.jira.user.forbidden.todo.operation", 500);
    ZDBErrorCode JIRA_METHOD_NOT_ALLOWED = new ZDBErrorCode(31000011, "JIRA_METHOD_NOT_ALLOWED", "zrop.conn.jira.method.notallowed", 500);
    ZDBErrorCode JIRA_UNKNOWN_ERROR = new ZDBErrorCode(31000012, "JIRA_UNKNOWN_ERROR", "zrop.conn.jira.unknown.error", 500);
    ZDBErrorCode JIRA_TOO_MANY_REQUESTS = new ZDBErrorCode(31000013, "JIRA_TOO_MANY_REQUESTS","zrop.conn.jira.toomany.requests.error",500);
    ZDBErrorCode JIRA_NOT_LOGGEDIN = new ZDBErrorCode(31000014, "JIRA_NOT_LOGGEDIN", "zrop.conn.jira.basicauth.need.login", 500);
    ZDBErrorCode JIRA_PORTAL_MISMATCH = new ZDBErrorCode(31000016, "JIRA_PORTAL_MISMATCH", "zrop.conn.jira.portal.mismatch", 500);
}
