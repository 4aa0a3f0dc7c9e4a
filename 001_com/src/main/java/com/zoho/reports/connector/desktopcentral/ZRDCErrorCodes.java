/*
 * Declares the error codes that the connector code raises through ZDBException, each pairing a
 * number from 41001 to 41012 with a symbolic name, an i18n message key and the HTTP status 401.
 */
package com.zoho.reports.connector.desktopcentral;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Interface fields are implicitly public, static and final, so implementers such as ZRDCUtil use
 * these names unqualified.
 */
public interface ZRDCErrorCodes {

    static ZDBErrorCode PMP_ORG_NOT_FOUND = new ZDBErrorCode(41001, "PMP_ORG_NOT_FOUND", "zrpt.connector.zrdc.js.orgnotpresent", 401);

    /**
     * Reuses the same message key as PMP_ORG_NOT_FOUND, so both codes show the same text to the
     * user.
     */
    static ZDBErrorCode PMP_ACC_NOT_CREATED = new ZDBErrorCode(41002, "PMP_ACC_NOT_CREATED", "zrpt.connector.zrdc.js.orgnotpresent", 401);

    static ZDBErrorCode PMP_NO_ADMIN_ROLE = new ZDBErrorCode(41003, "PMP_NO_ADMIN_ROLE", "zrpt.connector.zrdc.js.noadminperm", 401);

    static ZDBErrorCode PMP_INVALID_INPUT = new ZDBErrorCode(41004, "PMP_INVALID_INPUT", "zrpt.connector.zrdc.js.invalidinput", 401);

    static ZDBErrorCode PMP_URL_PROVIDED = new ZDBErrorCode(41005, "PMP_URL_PROVIDED", "zrpt.connector.zrdc.js.pmpurlprovided", 401);

    static ZDBErrorCode DC_URL_PROVIDED = new ZDBErrorCode(41006, "DC_URL_PROVIDED", "zrpt.connector.zrdc.js.dcurlprovided", 401);

    static ZDBErrorCode DC_AUTH_FAIL = new ZDBErrorCode(41007, "DC_AUTH_FAIL", "zrpt.zrdc.dc.noapiresponse", 401);

    static ZDBErrorCode PMP_AUTH_FAIL = new ZDBErrorCode(41008, "PMP_AUTH_FAIL", "zrpt.zrdc.pmp.noapiresponse", 401);

    static ZDBErrorCode USERNAME_PASS_MISMATCH = new ZDBErrorCode(41009, "USERNAME_PASS_MISMATCH", "zrpt.connector.zrdc.js.auth.failure", 401);

    static ZDBErrorCode EMS_UNABLE_TO_FETCH_MODULES = new ZDBErrorCode(41010, "EMS_UNABLE_TO_FETCH_MODULES", "zrpt.connector.ems.nomodules", 401);

    static ZDBErrorCode MDM_AUTH_FAIL = new ZDBErrorCode(41011, "MDM_AUTH_FAIL", "zrpt.connector.mdm.noresponsefromserver", 401);
    
    /**
     * ZRDCUtil raises this when a MalformedURLException occurs while checking a server address.
     */
    static ZDBErrorCode INVALID_URL = new ZDBErrorCode(41012, "INVALID_URL", "zrpt.wl.new.js.err.msg6", 401);
    
}
