/*
 * Holds the constants shared by the Facebook Pages connector: Graph API endpoints, OAuth scopes,
 * schedule variable names, setting keys with their default values, date patterns, insight module
 * names, request parameter names, page status codes and the Facebook error codes the connector
 * compares against.
 */
package com.zoho.reports.connector.fbpages;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;

public interface FBPagesConstants {

	/**
	 * Read once from global settings when the interface is initialized, and every URL below is
	 * built from it, so a changed setting does not reach them until the class is loaded again.
	 */
	public static final String FB_API_VERSION = ZDBGlobalSettings.get("fbpages.graph.api.version");

	public static final String FB_AUTH_URL = "https://www.facebook.com/"+FB_API_VERSION+"/dialog/oauth";
	public static final String FB_GRAPH_API_URL = "https://graph.facebook.com/"+FB_API_VERSION;
	public static final String FB_GEN_ACCESS_TOKEN_URL = FB_GRAPH_API_URL + "/oauth/access_token";
	public static final String FB_DEBUG_TOKEN = FB_GRAPH_API_URL + "/debug_token";
	public static final String FB_USER_INFO_URL = FB_GRAPH_API_URL + "/me";
	public static final String FB_PAGES_LIST_URL = FB_USER_INFO_URL + "/accounts";
	/**
	 * Permissions requested by both the first-time and the re-auth URLs built in
	 * FBPagesCommonInfo.getAuthDetails.
	 */
	public static final String[] FB_SCOPES = { "email", "pages_show_list", "read_insights"};

	/**
	 * These must equal the third entry of the matching scheduler detail arrays in
	 * FBPagesCommonInfo, since the tasks read the connector id back under these names.
	 */
	public static final String INITIAL_SCH_VAR_NAME = "FBPAGESINITIALCONNDBID";
	public static final String SYNC_SCH_VAR_NAME = "FBPAGESSYNCCONNDBID";
	public static final String SYNCNOW_SCH_VAR_NAME = "FBPAGESSYNCNOWCONNDBID";

	// key constants
	public static final String FB_POST_LIMIT_KEY = "fbpages.posts.limit";
	/**
	 * These are setting keys, while the defaults below are kept as strings; the default of 24
	 * cleanup months matches the largest option that FBPagesCommonInfo.getCleanupOpts offers.
	 */
	public static final String FB_CLEANUP_KEY = "fbpages.cleanup.months";
	public static final String FB_PAGES_LIMIT_KEY = "fbpages.pages.limit";
	public static final String FB_POST_BATCH_SIZE_KEY = "fbpages.posts.batchsize";
	public static final String FB_QA_MODE_KEY = "fbpages.qa.mode";
	public static final String FB_FORCE_FULLFETCH = "fbpages.force.fullfetch";
	
	// default constants
	public static final String FB_POST_LIMIT = "1000";
	public static final String FB_CLEANUP_MONTHS = "24";
	public static final String FB_PAGES_LIMIT = "5";
	public static final String FB_POSTS_BATCH = "50";

	public static final int INITIAL_FAILURE_COUNT = 0;

	public static final int FBP_CONN_USERID =0;
	public static final int FBP_CONN_AUTHTOKEN =1;
	public static final int FBP_CONN_STARTDATE =2;

	public static final String FBP_PAGEID = "page id";
	public static final String FBP_UNIQUEID = "unique id";
	public static final String FBP_DATE = "date";

	public static final String FBP_OPER_EQ = "=";
	public static final String FBP_OPER_GEQ = ">=";
	public static final String FBP_OPER_LEQ = "<=";
	public static final String FBP_OPER_IN = "in";

	public static final String FBP_GENERAL = "general";
	public static final String FBP_BREAKDOWN = "breakdown";

	public static final String FBP_FIELD_COLNAME = "COLNAME";
	public static final String FBP_FIELD_DISPNAME = "DISPNAME";
	public static final String FBP_FIELD_COLTYPE = "COLTYPE";

	/**
	 * Date patterns in the usual letter style. The first gives the day, the abbreviated month name
	 * and a four-digit year. The second adds a 12-hour time with an AM/PM marker. The Facebook one
	 * quotes T as a literal and ends with a numeric zone offset.
	 */
	public static final  String FBP_ZRDATE_FORMAT = "dd-MMM-yyyy";
	public static final String FBP_ZRDATETIME_FORMAT = "dd MMM yyyy hh:mm:ss a";
	public static final String FBP_FBDATE_FORMAT = "yyyy-MM-dd'T'hh:mm:ssZ";
	public static final int FBP_FETCH_INTERVAL = 90;

	//	Modules
	public static final String FB_MODULE_PAGEINFO = "Page Information";

	/**
	 * Ends with a slash so that an object id can be appended directly.
	 */
	public static final String FB_PAGE_INSIGHTS_URL = FB_GRAPH_API_URL + "/";
	/**
	 * Holds the same text as FB_MODULE_PAGEINFO, so either constant matches that module name.
	 */
	public static final String PAGE_INFO = "Page Information";
	public static final String GENERAL_INSIGHTS = "General Insights";
	public static final String POST_INSIGHTS = "Post Insights";
	public static final String GENDERAGE_INSIGHTS = "Insights by Age and Gender";
	public static final String COUNTRY_INSIGHTS = "Insights by Country";
	public static final String LANGUAGE_INSIGHTS = "Insights by Language";
	public static final String SOURCE_INSIGHTS = "Insights by Source";
	public static final String PAIDUNPAID_INSIGHTS = "Insights by Paid/Unpaid";
	public static final String TIME_INSIGHTS = "Insights by Time";
	public static final String CITY_INSIGHTS = "Insights by City";

	/**
	 * Query parameter names and period values sent to the Graph API.
	 */
	public static final String FB_PARAM_SINCE = "since";
	public static final String FB_PARAM_UNTIL = "until";
	public static final String FB_PARAM_METRIC = "metric";
	public static final String FB_PARAM_PERIOD = "period";
	public static final String FB_PERIOD_LIFETIME = "lifetime";
	public static final String FB_PERIOD_DAILY = "day";

	public static final int FB_FILE_SIZE = 100000;

	//	Page status codes
	public static final int FB_PAGE_STATUS_INIT = 0;
	/**
	 * Distinct page status values that follow FB_PAGE_STATUS_INIT.
	 */
	public static final int FB_PAGE_STATUS_SYNC_SUCCESS = 100;
	public static final int FB_PAGE_STATUS_REVOKED = 200;
	public static final int FB_PAGE_STATUS_DELETED = 300;

	//	Facebook error codes
	public static final int FBP_INVALID_FIELD_CODE = 100;

	/**
	 * Facebook API error codes the connector compares against; going by their names, the MIN and
	 * MAX pair bounds a range of permission codes rather than naming a single code.
	 */
	public static final int FBP_API_UNKNOWN_CODE = 1;
	public static final int FBP_API_SERVICE_CODE = 2;
	public static final int FBP_API_TOO_MANY_CALLS_CODE = 17;
	public static final int FBP_API_PERMISSION_DENY_CODE = 10;
	public static final int FBP_API_SESSION_CODE = 102;
	public static final int FBP_API_TOKEN_EXPIRED_CODE = 190;
	public static final int FBP_API_PERMISSION_MIN_CODE = 200;
	public static final int FBP_API_PERMISSION_MAX_CODE = 299;
	public static final int FBP_APP_LIMIT_CODE = 341;
	public static final int FBP_POLICY_VIOLATE_CODE = 368;
	public static final int FBP_APP_NOT_INSTALLED_CODE = 458;
	public static final int FBP_USER_CHECKPOINTED_CODE = 459;
	public static final int FBP_PASS_CHANGED_CODE = 460;
	public static final int FBP_EXPIRED_CODE = 463;
	public static final int FBP_UNCONFIRMED_USER_CODE = 464;
	public static final int FBP_INVALID_TOKEN_CODE = 467;
}
