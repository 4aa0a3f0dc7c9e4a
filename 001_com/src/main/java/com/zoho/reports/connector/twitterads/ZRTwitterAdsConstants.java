/*
 * Shared constants for the connector: scheduler variable names, property keys, API paths, module
 * names, status codes and index positions into the arrays passed between the connector's classes.
 * Classes implement this interface so that they can use these names unqualified.
 */
package com.zoho.reports.connector.twitterads;

import java.util.ArrayList;

public interface ZRTwitterAdsConstants
{
	/**
	 * These match the third entry of the scheduler detail arrays in the common-info class.
	 */
	String INITIAL_SCH_VAR_NAME = "TWITTERADSINITIALCONNDBID";
	String INITIAL_MONITOR_SCH_VAR_NAME = "TWITTERADSINITIALMONITORCONNDBID";
	String ASYNCMONITOR_SCH_VAR_NAME = "TWITTERADSASYNCMONITORCONNDBID";
	String SYNCFETCH_SCH_VAR_NAME = "TWITTERADSSYNCFETCHCONNDBID";
	String SYNC_SCHNOW_VAR_NAME = "TWITTERADSSYNCNOWCONNDBID";

	String TWITTER_QA_TESTING_ENABLED = "conn.twitterads.qa.testing.enable";
	String TWITTER_QA_TESTING_USERS = "conn.twitterads.qa.testing.users";
	String TWITTERADS_FETCH_PERIOD = "conn.twitterads.daysperjob";
	
	//OAuth redirect URL
	String REDIRECT_TOKEN_URL = "/connector/twitterads/ZRTwitterAdsRedirect.jsp";
	String TWITTER_BASE_URL = "https://api.twitter.com";
	String TWITTERADS_BASE_URL = "https://ads-api.twitter.com/";
	/**
	 * Relative API paths carry the literal #accountId# token where the account id belongs.
	 */
	String TWITTERADS_ACTIVE_ENTITIES_URL = "/stats/accounts/#accountId#/active_entities";
	String TWITTER_ADS_POLLURL= "/stats/jobs/accounts/#accountId#";
	String TWITTER_ADS_AVBLAUDINCES = "/insights/accounts/#accountId#/available_audiences";
	String TWITTERADS_REQTOKEN_URL = "/oauth/request_token";
	String TWITTERADS_USERAUTH_URL = "/oauth/authenticate";
	String TWITTERADS_ACCESS_TOKEN_URL = "/oauth/access_token";
	String TWITTERADS_ACCOUNTS_URL = "/accounts";
	String TWITTERADS_VERSION ="6";
	String TWITTERADS_VERSION_CONSTANT ="conn.twitterads.version";
	
    /**
     * Role names held in an anonymous ArrayList subclass that an instance initializer fills.
     */
    public static final ArrayList<String> TWITTERADS_ALLOWED_ACCESS = new ArrayList<String>()
    {
	    {
	        add("ACCOUNT_ADMIN");
	        add("AD_MANAGER");
	        add("CAMPAIGN_ANALYST");
	    }
    };	
	
    // Config DB
	int TWITTERADS_USERNAME = 0;
	/**
	 * Consecutive indexes 0 to 4, so the stored config values have five slots in this order.
	 */
	int TWITTERADS_USERID = 1;
	int TWITTERADS_ACCESSTOKEN = 2;
	int TWITTERADS_ACCESSTOKEN_SECRET = 3;
	int TWITTERADS_ACCOUNTID = 4;
	
	String ISINITIALMODE = "isInitialMode";
	String ISMONITORSCH = "isMonitorSch";
    
	String TWITTERADS_CAMPAIGNS = "Campaigns";
	String TWITTERADS_CAMPAIGNS_AUD_INSIGHTS ="Audience Insights (Campaign)";
	String TWITTERADS_AUD_INSIGHTS ="Audience Insights (All On Twitter)";
	String TWITTERADS_ACCOUNTS = "Accounts";
	String TWITTERADS_CUSTOMMODULE_TEMPLATENAME = "$$Custom Insights$$";
	String TWITTERADS_TWEETS_MODULE = "Tweets";
	String TWITTERADS_PROMOTED_ACCOUNT = "Promoted Accounts";
	
	String TWITTERADS_PROMOTED_TWEETS= "Promoted Tweets";

	/**
	 * Module statuses go up in steps of 100. Their numeric order does not follow the lifecycle:
	 * 100 and 800 are both incremental-fetch states.
	 */
	int MOD_NOT_INITIATE_STATUS = 0;
	
	int MOD_INC_FETCH_INPROGRESS_WITHOUT_FULLFETCH = 100;
	
	int MOD_IMPORTED_STATUS = 200;
	int MOD_INITIAL_FAILURE = 300;
	int MOD_SYNC_INPROGRESS = 400;
	int MOD_SYNC_STATUS = 500;
	int MOD_SYNC_FAILURE = 600;
	int MOD_JOB_MONITOR_FAILURE = 700;
	int MOD_INC_FETCH_INPROGRESS_WITH_FULLFETCH = 800;
	int MOD_ASYNC_JOBS_INITIATED_STATUS = 900;
	
	/**
	 * The T and Z are quoted literals, so the pattern parses the text but does not apply a time
	 * zone.
	 */
	String TWITTERADS_CSV_DATE_FORMAT_PARENT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
	String TWITTERADS_DISPLAY_DATE_FORMAT_PARENT = "yyyy-MM-dd HH:mm:ss";

	String TWITTERADS_DATE_FORMAT_INSIGHTS = "yyyy-MM-dd";

	String FKCOL_ID = "id";

	// campaign status
	int CAMPAIGN_TO_BE_DOWNLOADED = 0;
	int CAMPAIGN_IMPORTED = 1;
	int CAMPAIGN_IMPORTED_TO_BE_DELETED = 2;
	int NEW_CAMPIGN_TO_BE_DELETED = 3;

	//campaignstatus and releventcamapignstatus
	int CAMPAIGN_ID_IDX = 0;
	int CAMPAIGN_STATUS_IDX = 1;
	
	/**
	 * The date indexes and the module and job indexes reuse 0 and 1 because they point into
	 * different arrays.
	 */
	int TWITTERADS_FROMDATE_INDX=0;
	int TWITTERADS_TODATE_INDX=1;
	int TWITTERADS_CONNMOD_INDX=0;
	int TWITTERADS_JOBID_INDX = 1;
	/**
	 * Async run states by value: 0 not completed, 1 download completed, 2 poll succeeded, 3 import
	 * completed. They are declared out of numeric order.
	 */
	int ASYC_MOD_RUNPOLL_SUCCESS = 2;
	int ASYC_ACT_MOD_RUNIMPORT_COMPLETED = 3;
	int ASYC_ACT_MOD_RUNDOWNLOAD_COMPLETED = 1;
	int ASYC_ACT_MOD_RUNNOTCOMPLETED = 0;
	
	String DELRECORDS_FILE_HEADER = "DELETEDIDS";
	
	String TWITTERADS_JOB_SUCCESS = "SUCCESS";
	
	/**
	 * The same string is the default canSelectDimension value in the common-info class.
	 */
	String TWITTERADS_ALL_DIMENSIONS = "AGE,GENDER,INTERESTS,KEYWORDS,LANGUAGES,LOCATIONS,PLATFORMS,APP_STORE_CATEGORY,NONSEGMENTED";
	
	String TWITTERADS_ALL_ON_TWITTER_PLACEMENT = "ALL_ON_TWITTER";
	
	String TWITTERADS_PUBLISHER_NETWORK_PLACEMENT = "PUBLISHER_NETWORK";
}
