/*
 * Reads the stored settings of one ZRSurveyGizmoConnInfo row by CONNDBINFOID. These are the
 * encrypted API key and secret, the add-new-surveys default, the e-mail id, the test-response
 * flag, GRID and PAGECOUNT. The columns are selected without a table alias, so each _KEY string
 * equals the bare column name.
 */
package com.zoho.reports.sql.constants;

public class ZRSURVEYGIZMODBINFO {

    public static final String QUERY_NAME = "ZRSurveyGizmoDBInfo";

    public static class ARGS {
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
    }

    public static final String TEMPLATE_QUERY = "select ENCRYPTED_APIKEY,ENCRYPTED_APIKEYSECRET,ADDNEWSURVEYSBYDEFAULT,EMAILID,ISTESTRESPREQ,GRID,PAGECOUNT from  ZRSurveyGizmoConnInfo where CONNDBINFOID = ${CONNDBINFOID:LONG}";

    public static final String DUMMY_QUERY = "select ENCRYPTED_APIKEY,ENCRYPTED_APIKEYSECRET,ADDNEWSURVEYSBYDEFAULT,EMAILID,ISTESTRESPREQ,GRID,PAGECOUNT from  ZRSurveyGizmoConnInfo where CONNDBINFOID = 1";

    /**
     * Positions 0 to 6 mirror the select list order. A CONNDBINFOID that matches no row yields an
     * empty result, not a row of nulls.
     */
    public static final int ENCRYPTED_APIKEY = 0;
    public static final String ENCRYPTED_APIKEY_KEY = "ENCRYPTED_APIKEY";
    public static final int ENCRYPTED_APIKEYSECRET = 1;
    public static final String ENCRYPTED_APIKEYSECRET_KEY = "ENCRYPTED_APIKEYSECRET";
    public static final int ADDNEWSURVEYSBYDEFAULT = 2;
    public static final String ADDNEWSURVEYSBYDEFAULT_KEY = "ADDNEWSURVEYSBYDEFAULT";
    public static final int EMAILID = 3;
    public static final String EMAILID_KEY = "EMAILID";
    public static final int ISTESTRESPREQ = 4;
    public static final String ISTESTRESPREQ_KEY = "ISTESTRESPREQ";
    public static final int GRID = 5;
    public static final String GRID_KEY = "GRID";
    public static final int PAGECOUNT = 6;
    public static final String PAGECOUNT_KEY = "PAGECOUNT";
}
