/*
 * Shared constants for the survey connector: OAuth and config keys, page size, date format,
 * scheduler variable names, sync status codes, module names and the slots of the stored connection
 * details.
 */
package com.zoho.reports.connector.surveymonkey;

public interface ZRSMConstants {

	public static final String GRAND_TYPE_AUTH = "authorization_code";
	public static final String API_KEY = "surveymonkey.api.key";
	public static final String SM_SERVER_URL = "surveymonkey.server.url";
	public static final int MAX_COUNT_PER_PAGE = 100;
	public static final String SM_DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	
	/**
	 * These names must match what ZRSMCommonInfo registers and what the scheduled tasks read back.
	 */
	String INITIAL_SCH_VAR_NAME = "SMINITIALCONNDBID";
    String SYNC_SCH_VAR_NAME = "SMSYNCCONNDBID";
    String SYNC_SCHNOW_VAR_NAME = "SMSYNCNOWCONNDBID";
    
    public static final String INITIAL_SYNC_PROCESS = "ZRSM NOTIFICATION: SURVEYMONKEY INITIAL SYNC PROCESS";
	public static final String SYNC_PROCESS = "ZRSM NOTIFICATION: SURVEYMONKEY SYNC PROCESS";


	// Survey Sync Status
	public static final int IMPORTED_SURVEY = 0;
	/**
	 * Status codes that mark where a survey stands in a sync: imported, to delete or to add.
	 */
	public static final int TODEL_SURVEY = 1;
	public static final int TOADD_SURVEY = 2;

	// Modules
	public static final String SURVEYS = "Surveys";
	public static final String COLLECTORS = "Collectors";
	public static final String PAGES = "Pages";
	public static final String QUESTIONS = "Questions";
	public static final String RESPONDENTS = "Respondents";
	public static final String RESPONSES = "Responses";
	public static final String ROWS = "Rows";
	public static final String CHOICES = "Choices";
	public static final String COLUMNS = "Columns";
	public static final String OTHERS = "Others";
	
	// Indexes into the connector DB info details
	public static final int SM_DB_ACCESSTOKEN = 0;
	/**
	 * Positions in the connection details array; ZRSMCommonInfo reads the account email from slot
	 * 1.
	 */
	public static final int SM_DB_EMAILID = 1;
	public static final int SM_DB_ADDNEWSURVEYSBYDEFAULT = 2;

}
