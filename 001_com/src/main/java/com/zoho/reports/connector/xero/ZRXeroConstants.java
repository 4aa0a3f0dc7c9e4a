/*
 * Holds the constants shared by the Xero connector classes. They cover module import status codes,
 * import result codes, scheduler variable names, configuration keys, positions in the stored
 * connection row, report element names and date formats. Classes use them by implementing the
 * interface or by qualifying the names.
 */
package com.zoho.reports.connector.xero;

import java.util.regex.Pattern;

public interface ZRXeroConstants {

    /**
     * Initial-import states run from 50 to 100 and sync states from 110 to 200; 400 and 500 mark
     * failed initial and sync imports.
     */
    public static final int MOD_PARTIAL_INIT_IMPORT = 50;
    public static final int MOD_INIT_IMPORTED = 100;
    public static final int MOD_SYNC_INITIATED = 110;
    public static final int MOD_PARTIAL_SYNC_IMPORT = 150;
    public static final int MOD_SYNC_IMPORTED = 200;
    public static final int MOD_INIT_FAILED = 400;
    public static final int MOD_SYNC_FAILED = 500;
    /**
     * These are overall import outcomes: 1 for success, 0 for partial and -1 for failure.
     */
    public static final int IMPORT_SUCCESS = 1;
    public static final int IMPORT_FAILED = -1;
    public static final int IMPORT_PARTIAL = 0;
    public static final int DB_THROTTLE_MODE = 7;
    public static final int THROTTLE_MODE = 4;
    int MAX_REC_PER_PAGE = 100;
    /**
     * These name scheduler variables that hold a connection id. ZRXeroCommonInfo pairs the first
     * four with task classes.
     */
    String INITIAL_SCH_VAR_NAME = "XEROINITIALCONNDBID";
    String SYNC_SCH_VAR_NAME = "XEROSYNCCONNDBID";
    String SYNC_SCHNOW_VAR_NAME = "XEROSYNCNOWCONNDBID";
    String INIT_API_THROTTLE_VAR_NAME = "XEROTHROTTLECONNDBID";
    String SYNC_API_THROTTLE_VAR_NAME = "XEROTHROTSYNCCONNDBID";
    String ZOHO_XERO_REDIRECT_URL = "zr.xero.redirect.url";
    String REQUEST_URL_KEY = "zr.xero.partnerapp.requesturl";
    String AUTHORIZE_URL_KEY = "zr.xero.partnerapp.authorizeurl";
    String ACCESS_URL_KEY = "zr.xero.partnerapp.accesstokenurl";
    String API_ENDPOINT_KEY = "zr.xero.partnerapp.apiendpoint";
    /**
     * ZRXeroDBInfo indexes connDBInfoDetails with these positions.
     */
    public static final int CONN_DB_XERO_ACCESSTOKEN = 0;
    public static final int CONN_DB_XERO_ACCESSTOKENSECRET = 1;
    public static final int CONN_DB_XERO_ORGSHORTCODE = 2;
    public static final int CONN_DB_XERO_SESSIONHANDLE = 3;
    public static final int CONN_DB_XERO_IMPORTSTARTDATE = 4;
    String XERO_JOURNALS = "Journals";
    String XERO_TRACKINGCATEG = "TrackingCategories";
    String XERO_ORG = "Organisations";
    String XERO_TRACKING_CATEG = "Tracking Categories";
    String XERO_CONTACTS = "Contacts";
    String XERO_UNDERSCORE_SALES = "_Sales";
    String XERO_UNDERSCORE_PURCHASES = "_Purchases";
    String XERO_SALES = "Sales";
    String XERO_PURCHASES = "Purchases";
    String XERO_UCF_TAG = "_UCF_TAG";
    String ORDER = "order";
    String INCLUDEARCHVD = "includeArchived";
    String DAT_E = "date";
    String CASHBASIS = "paymentsOnly";
    String ROW_TYPE = "RowType";
    String VALUE = "Value";
    String REPORTS = "Reports";
    String CELLS = "Cells";
    String HEADER = "Header";
    String ATTRIBUTES = "Attributes";
    String ROW = "Row";
    String ROWS = "Rows";
    /**
     * XERODATEREG and DATEPATTERN are the same expression. Group 1 holds the digits after "Date(",
     * group 2 an optional sign and group 3 an optional four digits. For example,
     * "/Date(1500000000000+0000)/" yields 1500000000000, "+" and "0000", and at least one
     * character must appear before "Date(" and after the match.
     */
    String XERODATEREG = "(?:.+Date\\()(\\d+)([\\+\\-])?(\\d{4})?(?:.+)";
    Pattern DATEPATTERN = Pattern.compile("(?:.+Date\\()(\\d+)([\\+\\-])?(\\d{4})?(?:.+)");
    /**
     * ZRXeroFieldInfo uses the date-time pattern as the CSV format of date columns and the
     * date-only pattern for their display.
     */
    String XERO_DATETIME_FORMAT = "dd-MMM-yyyy HH:mm:ss";
    String XERO_DATEONLY_FORMAT = "dd-MMM-yyyy";
    String XERO_BUDGET_DATEFORMAT = "dd-MMM-yy";
    String XERO_QUERY_DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    String XR_DBNAME = "Xero";
}
