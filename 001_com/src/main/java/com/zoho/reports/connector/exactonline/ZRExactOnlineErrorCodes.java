/*
 * Error codes for the Exact Online connector. Each one pairs a numeric code in the 51001–51009
 * range and a name with a message key and an HTTP status.
 */
package com.zoho.reports.connector.exactonline;

import com.adventnet.zoho.db.common.ZDBErrorCode;

public interface ZRExactOnlineErrorCodes {

    /**
     * Only this code maps to 401 and only the unhandled error maps to 500; several entries reuse
     * message keys that carry other connectors' names.
     */
    ZDBErrorCode EXACT_ONLINE_RENEW_ACCESS_TOKEN = new ZDBErrorCode(51001, "EXACT_ONLINE_RENEW_ACCESS_TOKEN", "zrpt.javaerr.youtube.invalid.access", 401);
    ZDBErrorCode EXACT_ONLINE_UNHANDLED_ERROR = new ZDBErrorCode(51002, "EXACT_ONLINE_UNHANDLED_ERROR", "zrpt.javaerr.bingads.common_error", 500);
    ZDBErrorCode EXACT_ONLINE_DIFFERENT_DIVISION = new ZDBErrorCode(51003, "EXACT_ONLINE_DIFFERENT_DIVISION", "zrpt.javaerr.exactonline.different_user", 400);
    ZDBErrorCode EXACT_ONLINE_API_LIMIT = new ZDBErrorCode(51004, "EXACT_ONLINE_API_LIMIT", "zrpt.javaerr.youtube.rate_limit", 400);
    ZDBErrorCode EXACT_ONLINE_DAILY_LIMIT = new ZDBErrorCode(51005, "EXACT_ONLINE_DAILY_LIMIT", "zrpt.javaerr.youtube.daily_limit", 400);
    ZDBErrorCode EXACT_ONLINE_WRONG_CLIENT_SECRET = new ZDBErrorCode(51006, "EXACT_ONLINE_WRONG_CLIENT_SECRET", "zrpt.weboautherr.client.invalid", 400);
    ZDBErrorCode EXACT_ONLINE_CONN_DB_ALREADY_EXISTS_IN_DIFF_ORG = new ZDBErrorCode(51007, "EXACT_ONLINE_CONN_DB_ALREADY_EXISTS_IN_DIFF_ORG", "zrpt.javaerr.exactonline.already_db_setup", 400);
    ZDBErrorCode EXACT_ONLINE_NO_PERMISSION = new ZDBErrorCode(51008, "EXACT_ONLINE_NO_PERMISSION", "zrpt.javaerr.exactonline.no_permission", 400);
    ZDBErrorCode EXACT_ONLINE_ALREADY_IMPORTED = new ZDBErrorCode(51009, "EXACT_ONLINE_ALREADY_IMPORTED", "zrpt.javaerr.exactonline.already_imp", 400);

}
