/*
 * Shared constants for the LinkedIn Ads connector: API and site base URLs, slot positions in the
 * stored connection details, schedule variable names, QA setting keys, module names and date
 * formats.
 */
package com.zoho.reports.connector.linkedinads;

public interface ZRLinkedinAdsConstants {

    public static final String LINKEDINADS_BASE_URL     = "https://www.linkedin.com";

    public static final String LINKEDINADS_BASE_URL_KEY = "linkedinads.baseurl.key";

    public static final String LINKEDINADS_URL = "https://api.linkedin.com";

    /**
     * The LINKEDINADS_DB_* values are index positions in the connection-details array;
     * getAuthDetails reads slot 0 as the account name.
     */
    public static final int LINKEDINADS_DB_USERNAME = 0;

    public static final int LINKEDINADS_DB_USERID = 1;

    public static final int LINKEDINADS_DB_REFRESHTOKEN = 2;

    public static final int LINKEDINADS_DB_IMPACCOUNT = 3;

    public static final int LINKEDINADS_DB_ACCESSTIOKEN = 4;

    /**
     * The schedule tasks read their connDBInfoId from these variable names;
     * ZRLinkedinAdsInitialSchTask reads INITIAL_SCH_VAR_NAME.
     */
    public static final String INITIAL_SCH_VAR_NAME = "LINKEDINADSINITIALCONNDBID";

    public static final String SYNCFETCH_SCH_VAR_NAME = "LINKEDINADSSYNCFETCHCONNDBID";

    public static final String SYNC_SCHNOW_VAR_NAME = "LINKEDINADSSYNCNOWCONNDBID";

    public static final String LINKEDINADS_QA_TESTING_ENABLED   = "conn.linkedinads.qa.testing.enable";
    public static final String LINKEDINADS_QA_TESTING_USERS     = "conn.linkedinads.qa.testing.users";
    public static final String LINKEDINADS_QA_TESTING_ACCOUNT   = "conn.linkedinads.qa.testing.accountid";

    /**
     * Module names; getOrgDetails matches "Campaign Groups" by substring, so renaming these
     * changes which modules it filters.
     */
    public static final String LINKEDINADS_ACCOUNTS = "Accounts";

    public static final String LINKEDINADS_CAMPAIGN_GROUPS = "Campaign Groups";

    public static final String LINKEDINADS_CAMPAIGN = "Campaigns";

    public static final String LINKEDINADS_CREATIVES = "Creatives";

    public static final String LINKEDINADS_ACCOUNTS_PERFORMANCE = "Account Performance";

    public static final String LINKEDINADS_CAMPAIGN_GROUPS_PERFORMANCE = "Campaign Groups Performance";

    public static final String LINKEDINADS_CAMPAIGN_PERFORMANCE = "Campaigns Performance";

    public static final String LINKEDINADS_CREATIVES_PERFORMANCE = "Creatives Performance";

    public static final String LINKEDINADS_COMPANY_PERFORMANCE = "Company Performance";

    public static final int LINKEDINADS_RECORD_COUNT = 1000;

    /**
     * ZRLinkedinAdsFieldInfo uses the date-only format by default and the millisecond format when
     * a field's csvDateFormat is MILLI.
     */
    public static final String LINKEDINADS_DATE_FORMAT  = "yyyy-MM-dd";
    public static final String LINKEDINADS_COMPLETEDATE_FORMAT  = "dd/MM/yyyy HH:mm:ss.SSS";

}
