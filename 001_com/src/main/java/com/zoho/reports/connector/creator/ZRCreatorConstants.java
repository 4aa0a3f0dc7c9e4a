/*
 * Constants shared by the classes in this package: field subtype codes, service and scope names,
 * module statuses, schedule variable names, date patterns, a timeout and key column names. The
 * subtype codes are compared with the "type" value of a field's JSON in ZRCreatorFieldInfo. The
 * codes are not contiguous: 25 and 28 are absent, and the last two are 137 and 138.
 */
package com.zoho.reports.connector.creator;

public interface ZRCreatorConstants {
    
	/**
	 * In ZRCreatorFieldInfo, DATE picks the date-only pattern, DATETIME turns on time zone change,
	 * NUMBER gives 0 decimal places, and only DROPDOWN or RADIO can be lookup columns.
	 */
	public static final int CREATOR_SUBTYPE_SIGNATURE=0;
	public static final int CREATOR_SUBTYPE_SINGLELINE=1;
	public static final int CREATOR_SUBTYPE_MULTILINE=2;
	public static final int CREATOR_SUBTYPE_EMAIL=3;
	public static final int CREATOR_SUBTYPE_RICHTEXT=4;
	public static final int CREATOR_SUBTYPE_NUMBER=5;
	public static final int CREATOR_SUBTYPE_DECIMAL=6;
	public static final int CREATOR_SUBTYPE_PERCENT=7;
	public static final int CREATOR_SUBTYPE_CURRENCY=8;
	public static final int CREATOR_SUBTYPE_AUTONUMBER=9;
	public static final int CREATOR_SUBTYPE_DATE=10;
	public static final int CREATOR_SUBTYPE_DATETIME=11;
	public static final int CREATOR_SUBTYPE_DROPDOWN=12;
	public static final int CREATOR_SUBTYPE_RADIO=13;
	public static final int CREATOR_SUBTYPE_MULTISELECT=14;
	public static final int CREATOR_SUBTYPE_CHECKBOX=15;
	public static final int CREATOR_SUBTYPE_DECISION=16;
	public static final int CREATOR_SUBTYPE_URL=17;
	public static final int CREATOR_SUBTYPE_IMAGE=18;
	public static final int CREATOR_SUBTYPE_FILEUPLOAD=19;
	public static final int CREATOR_SUBTYPE_FORMULA=20;
	public static final int CREATOR_SUBTYPE_SUBFORM=21;
	public static final int CREATOR_SUBTYPE_ZOHOCRM=22;
	public static final int CREATOR_SUBTYPE_ZOHOCRMLINK=23;
	public static final int CREATOR_SUBTYPE_PLAINTEXT=24;
	public static final int CREATOR_SUBTYPE_USERS=26;
	public static final int CREATOR_SUBTYPE_PHONENUMBER=27;
	public static final int CREATOR_SUBTYPE_NAME=29;
	public static final int CREATOR_SUBTYPE_ADDRESS=30;
	public static final int CREATOR_SUBTYPE_INTEGRATIONFIELD=31;
	public static final int CREATOR_SUBTYPE_AUDIO=137;
	public static final int CREATOR_SUBTYPE_VIDEO=138;
    
    public static final String CREATOR_SERVICE_NAME = "ZohoCreator";
    /**
     * The scope is the same string as the service name.
     */
    public static final String CREATOR_INTEG_SCOPE = CREATOR_SERVICE_NAME;
    public static final String CREATOR_SAMPLE_TABLE_OBJID_KEY = "zr.creator.sample.objid";

	public static final int INITIAL_COUNT = 0;
	public static final int CREATOR_DB_APPID= 0;
	public static final String CREATOR_TEMPLATE_FOLDER = "$$Creator_Template_Folder$$";

	/**
	 * Module status values are 0, 100, 200 and 300.
	 */
	public static final int MOD_NOT_INITIATE_STATUS = 0;
	public static final int MOD_IMPORTED_STATUS = 100;
	public static final int MOD_SYNC_STATUS = 200;
	public static final int MOD_NEW_COL_SUCCESS = 300;

	/**
	 * The same strings appear as the third element of the schedule arrays in ZRCreatorCommonInfo.
	 */
	public static final String INITIAL_SCH_VAR_NAME = "ZCINITIALCONNDBID";
	public static final String SYNC_SCH_VAR_NAME = "ZCSYNCCONNDBID";
	public static final String SYNC_SCHNOW_VAR_NAME = "ZCSYNCNOWCONNDBID";

	/**
	 * Date patterns use a two-digit day, abbreviated month name and four-digit year; the time
	 * pattern uses 24-hour hours, minutes and seconds.
	 */
	public static final String CREATOR_DATETIME_FORMAT = "dd-MMM-yyyy HH:mm:ss";
	public static final String CREATOR_DATEONLY_FORMAT = "dd-MMM-yyyy";
	public static final String CREATOR_TIME_FORMAT = "HH:mm:ss";
	public static final int CREATOR_CONN_TIMEOUT = 30000;
	/**
	 * "ID" is the unique name that keeps its own display name, and it is the parent column set for
	 * every referenced field.
	 */
	public static final String CREATOR_MODULE_PK = "ID";
	public static final String CREATOR_SUBFORM_PARENT_ID = "PARENT_ID";
	
	public static final String CREATOR_EMPTY_RESP_ERROR_SKIP_KEY = "creator.emptyforms.error.skip";
}
