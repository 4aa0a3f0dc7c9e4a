/*
 * Shared constants for the connector: schedule variable names, mail keys, HTTP header names and
 * values, status strings, product and service codes, table-name lists and REST endpoint paths.
 * Classes implement the interface, as ZRDCDBInfo does, to use these names unqualified alongside
 * those inherited from ConnectorConstants. Most values are compile-time constants. The endpoint
 * paths that embed a version read ZDBUtil.IS_ONPREMISE_BUILD instead, and are fixed once when the
 * interface is initialized.
 */
package com.zoho.reports.connector.desktopcentral;

import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.ConnectorConstants;

public interface ZRDCConstants extends ConnectorConstants
{

	public static final String DESKTOPCENTRAL_DBNAME = "Desktop_Central";
	
	public static final int ZRDC_CREATED = 0; //NO I18N

	public static final String DC_SUPPORTED_FROM_BUILD = "100361"; //No I18N

	public static final String PMP_OP_SUPPORTED_FROM_BUILD = "100545"; //No I18N

	public static final String MDM_SUPPORTED_FROM_BUILD = "92850"; //NO I18N
	
	/**
	 * ZRDCInitialSchTask reads the connector DB info id from this schedule variable.
	 * ZRDCSyncSchTask passes both sync names below together when it reads its id.
	 */
	public static final String INITIAL_SCH_VAR_NAME = "DESKTOPCENTRALINITIALCONNDBID";

	public static final String SYNC_SCH_VAR_NAME = "DESKTOPCENTRALSYNCCONNDBID";
	
	public static final String SYNC_SCHNOW_VAR_NAME = "DESKTOPCENTRALSYNCNOWCONNDBID";

	public static final String INITIAL_SYNC_PROCESS =  "ZRDESKTOPCENTRAL NOTIFICATION: DESKTOP CENTRAL INITIAL SYNC PROCESS" ; //NO I18N

	public static final String DC_SYNC_FAILURE_MAIL = "DC_SYNC_FAILURE_MAIL";
	
	public static final String DC_ROWCOUNT_EXCEEDED_MAIL = "DC_ROWCOUNT_EXCEEDED_MAIL";
	
	/**
	 * ZRDCSyncSchTask passes this to ConnectorUtil.updateSyncNowCount after a regular scheduled
	 * sync.
	 */
	public static final int INITIAL_COUNT = 0; //NO I18N
	
	public static final int STATUS_OK = 200;

	/**
	 * This is the same query name that ZRDCDBInfo.getDBInfoQuery returns as a literal, so changing
	 * this constant does not change that method.
	 */
	public static final String DB_INFO_QUERY = "ZDBDCConnDetails"; //NO I18N
	
	/**
	 * Indexes 0 to 4 into the connDBInfoDetails array that ZRDCDBInfo reads and writes. Each index
	 * picks one slot of that array, so the numbers here fix which value each getter returns.
	 */
	public static final int INSTANCEURL = 0;
	
	public static final int USERNAME = 1;
	
	public static final int AUTH_TOKEN = 2;
	
	public static final int AUTH_TYPE  = 3;
	
	public static final int SUB_SERVICE = 4;
	
	public static final String MODNAME = "modName"; //No I18N
	
	public static final String PATCH_SCAN_SUMMARY = "Patch scan summary"; //No I18N
	
	public static final String CONSENT_NOT_GIVEN = "Consent not given in Desktop Central"; //No I18N

	public static final String CONSENT = "Consent"; //No I18N
	
	public static final String VERSION_UNSUPPORTED = "Unsupported version"; //No I18N
	
	public static final String USER_UNAUTHORISED = "Unable to perform integration, please make sure that you have administrator privilege in Desktop Central."; //No I18N
	
	public static final String API_AUTH_RESPONSE_NULL = "No Authtoken received"; //No I18N
	
	/**
	 * DC_AUTH_KEY and DC_TFA_KEY are standard HTTP header names, and DC_TFA_VALUE pairs with the
	 * User-Agent header.
	 */
	public static final String DC_AUTH_KEY = "Authorization"; //No I18N
	
	public static final String DC_TFA_KEY  = "User-Agent";  //No I18N
	
	public static final String DC_TFA_VALUE  = "AnalyticsPlus";  //No I18N
	
	public static final String DC_APP_PROP_NAME="dc.integ.rowCount"; //No I18N
	
	/**
	 * This is the default for the dc.integ.rowCount property. It is held as a String, so a caller
	 * that needs the count 500 has to parse it.
	 */
	public static final String DC_DEFAULT_ROW_FETCH_COUNT="500"; //No I18N
	
	public static final String DC_ERROR_RESPONSE = "error"; //No I18N
	
	public static final String DC_ERROR_NO_API_RESPONSE = "No API response"; //No I18N
	
	/**
	 * Holds the same text as VERSION_UNSUPPORTED, so an equals check against either constant gives
	 * the same result.
	 */
	public static final String UNSUPPORTED_VERSION = "Unsupported version";
	
	public static final String DC_SUCCESS_RESPONSE = "success";
	
	/**
	 * Ends in a space because ZRDCController prepends it directly to the fetched OAuth token; the
	 * stored value is this prefix, one space, then the token.
	 */
	public static final String DC_CLOUD_AUTH_PREFIX = "Zoho-oauthtoken ";
	
	public static final String DC_LOCAL_AUTHENTICATION = "local_authentication"; //No I18N
	
	public static final String DC_DOMAIN_AUTHENTICATION = "ad_authentication"; //No I18N

	/**
	 * Uses the usual Java date letters: two-digit day, abbreviated month name, four-digit year,
	 * then 12-hour time with seconds and an AM/PM marker. ZRDCFieldInfo uses it both as the CSV
	 * date format and as the display format.
	 */
	public static final String DC_DISPLAY_DATE_FORMAT = "dd MMM yyyy, hh:mm:ss a";  // No I18N
	
	public static final String DESKTOPCENTRAL_ONPREMISE = "desktopcentralop" ;
	
	public static final String PATCHMANAGER_CLOUD = "patchmanagerpluscloud";
	
	public static final String PATCHMANAGER_OP = "patchmanagerplusop";
	
	public static final String MOBILE_DEVICE_MANAGER_OP = "mobiledevicemanagerop";

	public static final String MDM_API_KEY_INVALID = "Invalid API Key"; //No i18N
	
	public static final String AUTH_ERROR = "Authorization error"; //No i18N
	
	public static final String MDM_RESTRICTION_TABLE = "Restrictions"; //No i18N

	public static final String PRODUCTCODE_DCOP = "DCEE"; //No i18N
	
	public static final String PRODUCTCODE_PMPOP = "PMP"; //No i18N
	

	public static final String BASIC="Basic";
	
	public static final String DOMAIN="Domain";
	


	/**
	 * Each of these three names also appears in MDM_TABLES.
	 */
	public static final String[] MDM_TRANSPOSE_TABLES={"Android Restriction","iOS Restriction","Windows Restriction"}; //No i18N

	/**
	 * Holds 21 table names, including Restrictions and the three platform restriction tables
	 * listed in MDM_TRANSPOSE_TABLES.
	 */
	public static final String[] MDM_TABLES={"Managed Devices","Device Location","Apps","Scanned App and Device Relation","Repository Apps","Repository App and Device Relation","App and Group Relation","Group","Group and Member Relation","Profiles","Profile and Device Relation","Profile and Group Relation","Document","Document and Device Relation","Document and Group Relation","Restrictions","Android Restriction","iOS Restriction","Windows Restriction","Repository App and Group Relation","Group and Device Relation"}; //No i18N

	public static final String ISC_SIGNATURE = "iscsignature";
	
	public static final int USER_INPUT = 1;
	
	public static final int INTERNAL = 2;
	
	public static final int API_KEY = 3;
	
	//API Endpoints
	
	public static final String MODULES_API = "/api/"+(ZDBUtil.IS_ONPREMISE_BUILD ? "1.2" : "1.1")+"/reports/modules";
		
	/**
	 * The version segment is 1.2 on an on-premise build and 1.1 otherwise. For example, on-premise
	 * TABLE_API is /api/1.2/reports/sync?tableid= and a caller appends the table id.
	 */
	public static final String TABLE_API = "/api/"+(ZDBUtil.IS_ONPREMISE_BUILD ? "1.2" : "1.1")+"/reports/sync?tableid="; 
		
	public static final String AUTHENTICATION_API = "/api/"+(ZDBUtil.IS_ONPREMISE_BUILD ? "1.2" : "1.1")+"/desktop/authentication";

	public static final String CONSENT_API = "/api/"+(ZDBUtil.IS_ONPREMISE_BUILD ? "1.2" : "1.1")+"/reports/consent";

	public static final String PRODUCT_VERSION = "/api/"+(ZDBUtil.IS_ONPREMISE_BUILD ? "1.2" : "1.1")+"/desktop/discover";

	public static final String ENABLE_CONSENT = "/api/"+(ZDBUtil.IS_ONPREMISE_BUILD ? "1.2" : "1.1")+"/reports/consent?status=true";

	/**
	 * Pinned to version 1.3 on every build, unlike the paths above.
	 */
	public static final String PRODUCT_VERSION_SERVERINFO = "/api/1.3/desktop/serverinfo";
	
	public static final String GET_PRODUCT_CODE = "/dcapi/productMeta";

	public static final String MDM_PRODUCT_VERSION = "/api/v1/mdm/server_details";

	public static final String MDM_MODULES_API = "/api/v1/mdm/reports/modules"; 

	/**
	 * Like TABLE_API, this ends in tableid= and expects the table id appended.
	 */
	public static final String MDM_TABLE_API = "/api/v1/mdm/reports/sync?tableid=";

	public static final String MDM_SEND_APLUS_DETAILS  = "/api/v1/mdm/integrations/analytics";
	
	public static final String SERVICE_NAME = "PatchManagerPlusCloud";
	
	/**
	 * ZRDCController passes both scopes together to ConnectorUtil.getOneHourValidOAuthToken when
	 * it refreshes the token.
	 */
	public static final String[] SCOPE = {"restapi.READ","restapi.UPDATE"};


}
