/*
 * Shared constants for the Google Analytics connector: API error codes and error reason strings,
 * column kinds and data types, module JSON keys, scheduler variable names, limits, and the API
 * path. The classes implement the interface to use the names without a prefix.
 */
package com.zoho.reports.connector.googleanalytics;

import com.adventnet.zoho.db.util.ZDBUtil;

public interface GoogleAnalyticsConstants
{

    /**
     * These four values are HTTP status codes, each tied to the API error it is named after.
     */
    int GANAL_ERROR_NO_ANALYTICS_PROFILES = 403;
    int GANAL_ERROR_TOKEN_EXPIRED = 401;
    int GANAL_INVALID_COMBINATION = 400;
    int GANAL_RESOURCE_EXHAUSTED = 429;
    /**
     * Evaluates to 5400.
     */
    int GANAL_CONNECTION_TIMEOUT = 90*60;

    /**
     * Kinds and data types are the String.hashCode of their names, so they compare as plain ints
     * with ==; String.hashCode is fixed by the language, so the values stay the same across runs.
     */
    int GANAL_METRIC = "METRIC".hashCode();
    int GANAL_DIMENSION = "DIMENSION".hashCode();

    int GANAL_STRING = "STRING".hashCode();
    int GANAL_INTEGER = "INTEGER".hashCode();
    int GANAL_PERCENT = "PERCENT".hashCode();
    int GANAL_TIME = "TIME".hashCode();
    int GANAL_CURRENCY = "CURRENCY".hashCode();
    int GANAL_FLOAT = "FLOAT".hashCode();
    String GANAL_UNAUTHORIZED_ERROR_MESSAGE = "Unauthorized";

    String GANAL_USER_RATE_LIMIT = "userRateLimitExceeded";
    String GANAL_RATE_LIMIT = "rateLimitExceeded";
    String GANAL_QUOTA_LIMIT = "quotaExceeded";

    int GANAL_MOD_CREATED = 0;
    int GANAL_INTIAL_SUCCESS = 100;
    int GANAL_SYNC_SUCCESS = 200;

    int PROFILEID = 0;
    int EMAIL = 1;
    int STARTDATE = 2;

    /**
     * These must match the third entry of the scheduler arrays in GoogleAnalyticsCommonInfo and
     * the names the task classes read.
     */
    String INITIAL_SCH_VAR_NAME = "GANALINITIALCONNDBID";
    String SYNC_SCH_VAR_NAME = "GANALSYNCCONNDBID";
    String SYNCNOW_SCH_VAR_NAME = "GANALSSYNCNOWCONNDBID";

    String JSON_MODULE_ID = "moduleId";
    String JSON_MODULE_UI_NAME = "moduleUiName";
    String JSON_IS_CUSTOM_MODULE = "isCustomModule";
    String JSON_METRICS = "metrics";
    String JSON_DIMENSIONS = "dimensions";
    String JSON_MODULE_SELECTED = "selected";
    String JSON_CHECKED = "checked";
    String JSON_COLUMN_ID = "columnId";
    String JSON_COLUMN_UI_NAME = "columnUiName";
    String CUSTOM_MODULE_TEMP_NAME = "$$CustomModule$$";

    int GANAL_LOOPING_ERROR_COUNT = 10000;
    int GANAL_RETRY_COUNT = 5;

    /**
     * Kept as strings, unlike the int metric and dimension limits below.
     */
    String GANAL_FETCH_INTERVAL = "30";
    String CUSTOM_MODULE_LIMIT = "10";
    int GANAL_METRIC_LIMIT = 10;
    int GANAL_DIMENSION_LIMIT = 6;
    String GANAL_DATE_FORMAT = "yyyy-MM-dd";
    int FILE_RECORD_LIMIT = 100000;
    String GA_DBNAME = "Google_Analytics_Analysis";
    /**
     * The path is chosen once, when the interface is initialised, from the build type.
     */
    String GA_API_URL = ZDBUtil.IS_ONPREMISE_BUILD ? "/zropgadgetsapi/analytics/ganal" : "/api/google/v1/analytics";

}
