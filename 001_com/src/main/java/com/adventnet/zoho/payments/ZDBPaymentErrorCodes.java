/*
 * Error codes raised when a user's plan limit is passed or the store refuses a request, each
 * pairing a number and name with a message key and HTTP status.
 */
package com.adventnet.zoho.payments;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Refusals of the plan's limits and of the store. Codes run from 9001 upwards; all answer 400.
 */
public interface ZDBPaymentErrorCodes
{
    ZDBErrorCode EXCEEDING_USR_PLN_ROWCOUNT = new ZDBErrorCode(9001, "EXCEEDING_USR_PLN_ROWCOUNT", "zrpt.javaerr.payments.exceeding_usr_pln_rowcount", 400);
    ZDBErrorCode EXCEEDING_USR_PLN_REPORTSCOUNT = new ZDBErrorCode(9002, "EXCEEDING_USR_PLN_REPORTSCOUNT", "zrpt.javaerr.payments.exceeding_usr_pln_reportscount", 400);
    ZDBErrorCode EXCEEDING_USR_PLN_ALERTSCOUNT = new ZDBErrorCode(9003, "EXCEEDING_USR_PLN_ALERTSCOUNT", "zrpt.javaerr.payments.exceeding_usr_pln_alertscount", 400);
    /**
     * ZDBPaymentUtil.throwIfRefused raises this, passing the refused item and the store's reason.
     */
    ZDBErrorCode STORE_REQUEST_REFUSED = new ZDBErrorCode(9004, "STORE_REQUEST_REFUSED", "zrpt.javaerr.payments.store_request_refused", 400);
}
