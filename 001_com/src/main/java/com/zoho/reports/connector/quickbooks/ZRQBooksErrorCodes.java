/*
 * Error codes the QuickBooks connector raises. Each is a ZDBErrorCode built from a numeric code, a
 * name, a message key and a final number, which is 400 for every code except ZR_QB_INVALID_KEYS,
 * which uses 500.
 */
package com.zoho.reports.connector.quickbooks;

import com.adventnet.zoho.db.common.ZDBErrorCode;

public interface ZRQBooksErrorCodes {
    /**
     * The numbers run from 11001 to 11016 with 11004, 11006 and 11009 absent; a new code needs a
     * number not already listed here.
     */
    ZDBErrorCode ZR_QB_COMPANY_MISMATCH = new ZDBErrorCode(11001, "ZR_QB_COMPANY_MISMATCH", "zrpt.qbooks.reauth_company_mismatch", 400);
    ZDBErrorCode ZR_QB_AUTH_EXCEPTION = new ZDBErrorCode(11002, "ZR_QB_AUTH_EXCEPTION", "zrpt.qbooks.auth_exception", 400);
    ZDBErrorCode ZR_QB_VALIDATION_EXCEPTION = new ZDBErrorCode(11003, "ZR_QB_VALIDATION_EXCEPTION", "zrpt.qbooks.validation_exception", 400);
    ZDBErrorCode ZR_QB_CONNECTION_PROBLEM = new ZDBErrorCode(11005, "ZR_QB_CONNECTION_PROBLEM", "zrpt.qbooks.connection_problem", 400);
    ZDBErrorCode ZR_QB_DISCONNECT_ERROR = new ZDBErrorCode(11007 ,"ZR_QB_DISCONNECT_ERROR ", "zrpt.qbooks.disconnect_err", 400);
    ZDBErrorCode ZR_QB_RECONNECT_ERROR = new ZDBErrorCode(11008 ,"ZR_QB_RECONNECT_ERROR ", "zrpt.qbooks.reconnect_err", 400);
    ZDBErrorCode ZR_QB_DISCONNECTED = new ZDBErrorCode(11010 ,"ZR_QB_DISCONNECTED ", "zrpt.qbooks.disconnected", 400);
    /**
     * The only code here with 500 as its last argument, which sets it apart from the other errors.
     */
    ZDBErrorCode ZR_QB_INVALID_KEYS = new ZDBErrorCode(11011 ,"ZR_QB_INVALID_KEYS ", "zrpt.qbooks.invalidkeys", 500);
    ZDBErrorCode ZR_QB_JSON_RESPONSE_PARSER_ERR = new ZDBErrorCode(11012 ,"ZR_QB_JSON_RESPONSE_PARSER_ERR ", "zrpt.qbooks.json_response_parser_error", 400);
    ZDBErrorCode ZR_QB_THROTTLE_EXCEEDED = new ZDBErrorCode(11013 ,"ZR_QB_THROTTLE_EXCEEDED ", "zrpt.qbooks.api_throttle_exceeded", 400);
    ZDBErrorCode ZR_QB_API_ERROR_RESPONSE = new ZDBErrorCode(11014 ,"ZR_QB_API_ERROR_RESPONSE ", "zrpt.qbooks.api_error_response", 400);
    ZDBErrorCode ZR_QB_INVALID_JSON_RESPONSE = new ZDBErrorCode(11015 ,"ZR_QB_INVALID_JSON_RESPONSE ", "zrpt.qbooks.invalid_api_json_response", 400);
    ZDBErrorCode ZR_QB_TOKEN_RENEWAL_ERROR = new ZDBErrorCode(11016, "ZR_QB_TOKEN_RENEWAL_ERROR ", "zrpt.qbooks.toke_renewal_failure_response", 400);
}
