/*
 * Constants shared by the Sage connector classes, which implement this interface. They cover index
 * positions, OAuth and API endpoints, scheduler variable names read by the schedule tasks, date
 * patterns used by SageFieldInfo, and numeric status codes.
 */
package com.zoho.reports.connector.sage;

public interface SageConstants {

	public static final int SAGE_BUSINESSID_IDX = 0;
	
	public static final int SAGE_REFRESHTOKEN_IDX = 1;
	
	public static final int SAGE_USERID_IDX = 2;

	public static final String SAGE_AUTH_URL = "https://www.sageone.com/oauth2/auth/central?filter=apiv3.1";
	public static final String SAGE_ACCESSTOKEN_URL = "https://oauth.accounting.sage.com/token";
	public static final String SAGE_BASE_URL = "https://api.accounting.sage.com/v3.1/";
	
	/**
	 * Each of these names a scheduler variable that holds the connector DB info id.
	 * SageInitialSchTask repeats the INITIAL value as a literal, so renaming it here needs a
	 * matching change there.
	 */
	public static final String INITIAL_SCH_VAR_NAME = "SAGEINITIALCONNDBID" ;
	public static final String SYNC_SCH_VAR_NAME = "SAGESYNCCONNDBID" ;
	public static final String SYNCNOW_SCH_VAR_NAME = "SAGESYNCNOWCONNDBID" ;
	public static final String INC_SCH_VAR_NAME = "SAGEINCCONNDBID" ;
	
	/**
	 * SageFieldInfo uses FORMAT for plain dates. For the "Last Paid" column it uses FORMAT1 for
	 * German accounts and FORMAT2 for all others. DISPFORMAT is the display pattern for columns
	 * that have their own dateFormat.
	 */
	public static final String SAGE_DATE_FORMAT = "yyyy-MM-dd";
	public static final String SAGE_DATE_FORMAT1 = "dd.MM.yyyy";
	public static final String SAGE_DATE_FORMAT2 = "dd/MM/yyyy";
	/**
	 * The Z is quoted as a literal, so it is matched as text, not read as a zone offset.
	 */
	public static final String SAGE_DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
	public static final String SAGE_DATETIME_DISPFORMAT = "yyyy-MM-dd HH:mm:ss";
	
	public static final int SAGE_MOD_FULLFETCH_SUCCESS = 1;
	public static final int SAGE_MOD_SYNCINITIATED = 4;
	public static final int SAGE_MOD_SYNCSUCCESS = 5;	
	/**
	 * SAGE_MOD_NEWCOL_SUCCESS and SAGE_DB_NEWCOL_COMPLETED both equal 10.
	 */
	public static final int SAGE_MOD_NEWCOL_SUCCESS = 10;
	public static final int SAGE_MOD_DFS_WRITE_COMPLETED = 11;
	public static final int SAGE_MOD_PARTIALLY_FETCHED = 15;
	public static final int SAGE_DB_NEWCOL = 9;
	public static final int SAGE_DB_NEWCOL_COMPLETED = 10;
	
	//Auth data
	public static final String REFRESHTOKEN = "REFRESHTOKEN";
	public static final String ACCESSTOKEN = "ACCESSTOKEN";
	public static final String USERID = "USERID";
	
	//Roles
	public static final String BUSINESS_OWNER = "business_owner"; 
	public static final String SYSTEM_MANAGER = "system_manager"; 
	
	public static final String START = "START";
}
