package com.zoho.reports.connector.zcampaigns;

public interface ZCampaignsConstants 
{
	/**
	 * API scopes requested for the connector's token.
	 */
	public static final String[] ZCAMPAIGNS_API_SCOPES = {"report.UPDATE", "report.READ","contact.UPDATE","contact.READ","campaign.READ","userinfo.READ"};
	public static final String USERS_MODULE = "Users";//No I18N
	public static final String CAMPAIGNS_MODULE = "Campaigns";//No I18N
	public static final String CAMPAIGNS_VS_CONTACTS_MODULE = "Campaigns Vs Contacts";//No I18N
	public static final String UNSUBSCRIBES_MODULE = "Unsubscribes";//No I18N
	public static final String CLICKS_MODULE = "Clicks";//No I18N
	public static final String LOCATIONS_MODULE = "Open Locations";//No I18N
	public static final String LISTS_MODULE = "Lists";//No I18N
	public static final String CONTACTS_MODULE = "Contacts";//No I18N
	public static final String LISTS_CONTACTS_MODULE = "Lists Vs Contacts";//No I18N
	public static final String CAMPAIGNS_VS_CONTACTS_VS_URL_MODULE = "Campaigns Vs Contacts Vs URL";//No I18N
	public static final String NOTIF_SUCCESS = "Request_Processed_Successfully";//No I18N
	public static final String NOTIF_FAILED = "Request_Processing_failed";//No I18N
	public static final String NOTIF_NORECORDS = "No_Records_Found";//No I18N
	/**
	 * Campaign states.
	 */
	public static final int CAMPAIGN_ADDED = 0;
	public static final int CAMPAIGN_RUNNING = 1;
	public static final int CAMPAIGN_DELETED = 2;
	public static final int DETS_CAMPAIGN = 0;
	public static final int DETS_STATUS = 1;
	/**
	 * Positions in the connection details array, matching the indexes ZCampaignsDBInfo reads: 0
	 * org id, 1 auto-sync flag, 2 refresh token.
	 */
	public static final int ORGID = 0;
	public static final int AUTO_SYNC = 1;
	public static final int REFRESH_TOKEN = 2;
	/**
	 * Module status codes. Failure (150) and no-records (175) fall between bulk fetch initiated
	 * (100) and notification received (200).
	 */
	public static final int ZCAMPAIGNS_MODULE_CREATED = 0;
	public static final int ZCAMPAIGNS_BULK_FETCH_INITIATED = 100;
	public static final int ZCAMPAIGNS_BULK_FETCH_FAILURE = 150;
	public static final int ZCAMPAIGNS_BULK_FETCH_NORECORDS = 175;
	public static final int ZCAMPAIGNS_BULK_NOTIF_RECIEVED = 200;
	public static final int ZCAMPAIGNS_INITIAL_SUCCESS = 300;
	public static final int ZCAMPAIGNS_SYNC_SUCCESS = 500;
	/**
	 * Scheduler variable names. Each must equal the third entry of the matching task details array
	 * in ZCampaignsCommonInfo.
	 */
	public static final String INITIAL_SCH_VAR_NAME = "ZCAMPAIGNSINITIALCONNDBID";//No I18N
	public static final String SYNC_SCH_VAR_NAME = "ZCAMPAIGNSSYNCCONNDBID";//No I18N
	public static final String SYNCNOW_SCH_VAR_NAME = "ZCAMPAIGNSSYNCNOWCONNDBID";//No I18N
	public static final String DATA_SYNC_SCH_VAR_NAME = "ZCAMPAIGNSDATASYNCCONNDBID";//No I18N
	public static final String SYNC_INITIATED_TIME = "ZCAMPAIGNSINITIATEDTIME";
	public static final String SYNC_NEW_CAMPAIGN_SCH_VAR_NAME = "ZCAMPAIGNSNEWDATACONNDBID";
	/**
	 * Day first, then month and year. HH is a 24-hour clock.
	 */
	public static final String ZCAMPAIGNS_DATETIME_FORMAT = "dd-MM-yyyy HH:mm:ss"; //No I18N
	public static final String ZCAMPAIGNS_DATE_FORMAT = "dd-MM-yyyy"; //No I18N
	
	/**
	 * Field data type names. Some constants differ from their values: MULTI_PICKLIST is
	 * "multiselect", DISABLED_CHECKBOX is plain "checkbox".
	 */
	public static final String TEXT = "text";        //No I18N
	public static final String DATE = "date";        //No I18N
	public static final String DATETIME = "datetime";     //No I18N
	public static final String INTEGER = "integer";    //No I18N
	public static final String EMAIL = "email";      //No I18N
	public static final String PHONE = "phone";	     //No I18N
	public static final String PICKLIST = "picklist";   //No I18N
	public static final String MULTI_PICKLIST = "multiselect";  //No I18N
	public static final String MULTI_CHECKBOX = "multiSelectCheckBox";  //No I18N    
	public static final String PERCENT = "percent"; //No I18N        
	public static final String DECIMAL = "decimal"; //No I18N
	public static final String RADIO = "radiobutton"; //No I18N
	public static final String ENABLED_CHECKBOX = "enablecheckbox"; //No I18N
	public static final String DISABLED_CHECKBOX = "checkbox"; //No I18N
	public static final String LONG_INTEGER = "longinteger"; //No I18N
	public static final String URL = "url";   //No I18N
	public static final String TEXTAREA = "textarea"; //No I18N
	public static final String RICHTEXT = "richtext"; //No I18N	
	
	public static final String CRM_LOOKUP_COL_NAME = "IS_CONTACT_ID"; //No I18N
}
