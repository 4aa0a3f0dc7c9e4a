/*
 * Shared names and numbers for the HubSpot connector; classes implement the interface to use them
 * unqualified. The HUBSPOT_USERINFO_* values are positions in the user-info array from
 * HSUtil.getUserInfo, as read in HSCommonInfo, and the HUBSPOT_DB_* values are positions in a
 * stored-connection array. The scheduler variable names match the third entry of the descriptors
 * in HSCommonInfo.
 */
package com.zoho.reports.connector.hspot;

public interface HSConstants {
	String CLIENT_ID = "hubspot.consumer.key";
	String CLIENT_SECRET = "hubspot.consumer.secret";;
	String AUTH_URL = "zr.hubspot.login.auth";
	String SLOW_REQUEST_KEY = "hubspot.slow.request";
	String HSPOT_DBNAME = "Hubspot";
	
	/**
	 * Positions in the user-info array: user id at 0, hub id at 1, hub domain at 2.
	 */
	int HUBSPOT_USERINFO_USERID = 0 ;
	int HUBSPOT_USERINFO_HUBID = 1 ;
	int HUBSPOT_USERINFO_HUBDOMAIN = 2;

	int INITIAL_COUNT = 0;

	int HUBSPOT_DB_USERNAME = 0;
	int HUBSPOT_DB_REFRESHTOKEN = 1;
	int HUBSPOT_DB_HUBID = 2;

	String INITIAL_SCH_VAR_NAME = "HUBSPOTCONNINITIALDBID";
	String INITIAL_SYNC_PROCESS = "ZRHUBSPOT NOTIFICATION: HUBSPOT CRM INITIAL SYNC PROCESS";
	String SYNC_SCH_VAR_NAME = "HUBSPOTCONNSYNCDBID";
	String SYNC_PROCESS = "ZRHUBSPOT NOTIFICATION: HUBSPOT CRM SYNC PROCESS";
	String SYNC_SCHNOW_VAR_NAME = "HUBSPOTCONNSYNCNOWDBID";

	String MODULE_CONTACT = "contacts";
	String MODULE_COMPANY = "companies";
	String MODULE_DEAL = "deals";
	String MODULE_OWNER = "owners";
	String MODULE_PIPELINE = "deals_pipeline";
	String MODULE_ASSOCIATIONS = "deals_associations";

	String API_URL = "https://api.hubspot.com";
	String OAUTH_URL = "https://api.hubspot.com/oauth/v1/token";
	int HUBSPOT_RETRY_LIMIT=5;

	/**
	 * Module status codes, spaced 100 apart.
	 */
	int MOD_NOT_INITIATE_STATUS = 0;
	int MOD_IMPORTED_STATUS = 100;
	int MOD_SYNC_STATUS = 200;
	int MOD_NEW_COL_SUCESS = 300;
	String MAXIMUM_LIMIT__RESPONSE_KEY = "conn.hubspot.max.limit.response";
	/**
	 * Message texts of the service's result-limit errors.
	 */
	String[] MAXIMUM_LIMIT_ERROR_RESPONSES = new String[]{"Cannot fetch more than 10000 total records for this endpoint","Result window is too large, count + offset must be less than or equal to"};
}
