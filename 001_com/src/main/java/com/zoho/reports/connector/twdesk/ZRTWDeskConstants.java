/*
 * Shared constants for the twdesk connector. They cover the scheduler variable names that carry
 * the connection id into the tasks, the indexes into the stored connection details, and the date
 * formats. They also cover module status codes, module XML keys, API field and module names, and
 * bad-request failure counting. Classes implement this interface to use the names unqualified.
 */
package com.zoho.reports.connector.twdesk;

public interface ZRTWDeskConstants {

	//SchVariableNames
	String INITIAL_SCH_VAR_NAME = "TWDESKINITIALCONNDBID";
	String INCFETCH_SCH_VAR_NAME = "TWDESKINCFETCHCONNDBID";
	String SYNCFETCH_SCH_VAR_NAME = "TWDESKSYNCFETCHCONNDBID";
	String SYNCNOW_SCH_VAR_NAME = "TWDESKSYNCNOWCONNDBID";
	String TWDESK_DBNAME = "TWDesk";
	/**
	 * Positions in connDBInfoDetails: ZRTWDeskDBInfo shows indexes 0, 2 and 3 in its config table,
	 * and ZRTWDeskCommonInfo reads 2 as the account name.
	 */
	int TWDESK_DB_SUBDOMAIN = 0;
	int TWDESK_DB_APIKEY = 1;
	int TWDESK_DB_EMAILID = 2;
	int TWDESK_DB_WEBHOOKID = 3;
	
	//twdesk date format
	String TWDESK_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
	/**
	 * ZRTWDeskFieldInfo uses the custom-field pair for custom fields, which parse with
	 * milliseconds and display date only; standard fields parse to seconds and display date and
	 * time.
	 */
	String TWDESK_CUSTOMFIELD_DATEFORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
	String TWDESK_DIDPLAY_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	String TWDESK_CUSTOMFIELD_DIDPLAY_DATE_FORMAT = "yyyy-MM-dd";

	//status constants
	int MOD_NOT_INITIATE_STATUS = 0;
	/**
	 * Module status codes step by 100 from 0, so each value is distinct and new states can fit
	 * between them.
	 */
	int MOD_INC_FETCH_INPROGRESS_STATUS = 100;
	int MOD_IMPORTED_STATUS = 200;
	int MOD_INITIAL_FAILURE = 300;
	int MOD_INITPARTIAL_FAILURE = 400;
	int MOD_SYNC_INPROGRESS = 500;
	int MOD_SYNC_STATUS = 600;
	int MOD_SYNC_FAILURE = 700;
	int MOD_SYNCPARTIAL_FAILURE = 800;

	
	// module xml
	String MOD_XML_URL_KEY = "url";
	String MOD_XML_INCMOD_KEY = "incModule";// No  i18n
	String MOD_XML_PAGMOD_KEY = "isPaginated";// No i18n
	String MOD_XML_DELMOD_KEY = "isToDelMod";// No i18n
	
	
	//url constants
	String CREATED_AT = "createdAt";// No i18n
	String UPDATED_AT = "updatedAt";// No i18n
	String UPDATED_AT_TICKETS_URL_PARAM = "UpdatedAt";// No i18n
	int MAX_PER_PAGE = 100;
	String UPDATED_AT_TICKETS = "updatedAt";// No i18n
	String UPDATED_AT_CUSTOMERS = "updatedAfter";// No i18n
	String TICKETS = "Tickets";// No i18n
	String CUSTOMERS = "Customers";// No i18n
	String USERS = "Users";//No i18n
	String INBOXES = "Inboxes";//No i18n
	String PROJECTS_USERS = "Projects Users";// No i18n
	String PROJECTS_COMPANIES = "Projects Companies";// No i18n
	
	//property key
	String TWDESK_WEBHOOK_KEY = "twdesk.webhook.enable";
	
	//download constants
	int MOD_DOWNLOAD_STATUS_IDX = 0;
	int MOD_LASTFETCH_TIME_IDX = 1;
	String WEBHOOK_BASE_URL = "twdesk.webhook.url";
	String CUSTOMFIELDS_URL = "/desk/v1/customfields/all.json";// No i18n
	
	String TWDESK_BAD_REQ = "IsBadReqSch";//No i18n
	/**
	 * FailureCount is also the schedule variable that ZRTWDeskIncFetchSchTask reads and passes to
	 * the connector.
	 */
	String TWDESK_BADREQ_FAILURE_COUNT = "FailureCount";//No i18n
	int TWDESK_BADREQ_MAX_FAILURE_COUNT = 5;
	String TWDESK_BADREQ_MAX_KEY = "twdesk.max.failures";
	
	Long TWDESK_FETCH_FULLDATA = 0L;
	/**
	 * Matches a four-digit year, two-digit month, day, hour, minute and second with a literal T,
	 * and no zone suffix or milliseconds.
	 */
	String TWDESK_DATE_PATTERN = "[0-9]{4}-[0-9]{2}-[0-9]{2}T[0-9]{2}:[0-9]{2}:[0-9]{2}";
	String TWDESK_CUSTOMERS_FULL_FETCH_URL = "/desk/v1/customers.json";// No i18n
}
