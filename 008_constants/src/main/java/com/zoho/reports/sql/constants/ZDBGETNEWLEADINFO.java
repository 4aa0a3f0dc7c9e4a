/*
 * Holds one fixed SQL query that reads fourteen columns from ZDBFreshUserInfo, with no WHERE
 * clause and no parameters. For each selected column it keeps an int position and a _KEY name. The
 * template and dummy text are identical because there is nothing to substitute. A caller runs the
 * query by its QUERY_NAME and then reads each column of a result row either by its index or by its
 * key.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETNEWLEADINFO {

    /**
     * Left empty because the template has no ${...} placeholders, so the query takes no arguments.
     */
    public static class ARGS {

    }

    public static final String QUERY_NAME = "ZDBGetNewLeadInfo" ;
    public static final String TEMPLATE_QUERY = "SELECT EMAILID, LEAD_STATUS, DESCRIPTION, USER_ZUID, COUNTRY, DOMAINNAME, MARKETING_SOURCE, MARKETING_REFERRAL_URL, COOKIE_UID, TRIAL_START_DATE, EDITION_EVALUATED, USER_STATUS, SIGNUP_URL ,PHONE FROM ZDBFreshUserInfo" ;
    public static final String DUMMY_QUERY = "SELECT EMAILID, LEAD_STATUS, DESCRIPTION, USER_ZUID, COUNTRY, DOMAINNAME, MARKETING_SOURCE, MARKETING_REFERRAL_URL, COOKIE_UID, TRIAL_START_DATE, EDITION_EVALUATED, USER_STATUS, SIGNUP_URL ,PHONE FROM ZDBFreshUserInfo" ;
    
    /**
     * Positions are zero-based and follow the select-list order, from EMAILID at 0 to PHONE at 13.
     * If a column is added to or moved in the query, these numbers have to be renumbered to match,
     * or reads will return the wrong column.
     */
    public static final int EMAILID = 0;
    public static final String EMAILID_KEY = "EMAILID";
    public static final int LEAD_STATUS = 1;
    public static final String LEAD_STATUS_KEY = "LEAD_STATUS";
    public static final int DESCRIPTION = 2;
    public static final String DESCRIPTION_KEY = "DESCRIPTION";
    public static final int USER_ZUID = 3;
    public static final String USER_ZUID_KEY = "USER_ZUID";
    public static final int COUNTRY = 4;
    public static final String COUNTRY_KEY = "COUNTRY";
    public static final int DOMAINNAME = 5;
    public static final String DOMAINNAME_KEY = "DOMAINNAME";
    public static final int MARKETING_SOURCE = 6;
    public static final String MARKETING_SOURCE_KEY = "MARKETING_SOURCE";
    public static final int MARKETING_REFERRAL_URL = 7;
    public static final String MARKETING_REFERRAL_URL_KEY = "MARKETING_REFERRAL_URL";
    public static final int COOKIE_UID = 8;
    public static final String COOKIE_UID_KEY = "COOKIE_UID";
    public static final int TRIAL_START_DATE = 9;
    public static final String TRIAL_START_DATE_KEY = "TRIAL_START_DATE";
    public static final int EDITION_EVALUATED = 10;
    public static final String EDITION_EVALUATED_KEY = "EDITION_EVALUATED";
    public static final int USER_STATUS = 11;
    public static final String USER_STATUS_KEY = "USER_STATUS";
    public static final int SIGNUP_URL = 12;
    public static final String SIGNUP_URL_KEY = "SIGNUP_URL";
    public static final int PHONE = 13;
    public static final String PHONE_KEY = "PHONE";
   
}
