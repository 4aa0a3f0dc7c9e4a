/*
 * Shared constants for the desktop-management connector: build-number thresholds, scheduler
 * variable names, mail keys, HTTP header names and values, sub-service identifiers, MDM table
 * names and REST paths. ZRDCUtil implements this interface, so it uses these names unqualified.
 * The sub-service strings and build thresholds drive its choice of authentication, request path,
 * version check and module filtering. The REST paths are appended to an instance address, and the
 * version of some of them depends on the build type.
 */
package com.zoho.reports.connector.desktopcentral;

import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.ConnectorConstants;

public interface ZRDCConstants extends ConnectorConstants{
	
	//Constants
	public static final String DESKTOPCENTRAL_DBNAME="Desktop_Central";
	public static final int ZRDC_CREATED = 0;
	/**
	 * Build thresholds are kept as decimal strings. getAccessToken converts them with Long.valueOf
	 * and compares numbers, so a Desktop Central server at build 100360 is rejected and one at
	 * 100361 is accepted. Patch Manager Plus on-premise needs 100545 instead.
	 */
	public static final String DC_SUPPORTED_FROM_BUILD="100361";
	public static final String PMP_OP_SUPPORTED_FROM_BUILD="100545";
	/**
	 * checkBuildVersionAndValidity parses this with Long.parseLong and compares it against the
	 * server's "build_number".
	 */
	public static final String MDM_SUPPORTED_FROM_BUILD="92850";
	public static final String INITIAL_SCH_VAR_NAME = "DESKTOPCENTRALINITIALCONNDBID";
	public static final String SYNC_SCH_VAR_NAME= "DESKTOPCENTRALSYNCCONNDBID";
	public static final String SYNC_SCHNOW_VAR_NAME = "DESKTOPCENTRALSYNCNOWCONNDBID";
	public static final String INITIAL_SYNC_PROCESS = "ZRDESKTOPCENTRAL NOTIFICATION: DESKTOP CENTRAL INITIAL SYNC PROCESS";
	public static final String DC_SYNC_FAILURE_MAIL = "DC_SYNC_FAILURE_MAIL";
	public static final String DC_ROWCOUNT_EXCEEDED_MAIL = "DC_ROWCOUNT_EXCEEDED_MAIL";
	public static final int INITIAL_COUNT = 0;
	public static final int STATUS_OK = 200;
	public static final String DB_INFO_QUERY = "ZDBDCConnDetails";
	
	/**
	 * Consecutive positions 0 to 4, one per connection attribute, in the order instance URL, user
	 * name, token, auth type, sub-service.
	 */
	public static final int INSTANCEURL = 0;
	public static final int USERNAME = 1;
	public static final int AUTH_TOKEN = 2;
	public static final int AUTH_TYPE = 3;
	public static final int SUB_SERVICE = 4;
	public static final String MODNAME = "modName";
	
	//Messages
	public static final String PATCH_SCAN_SUMMARY = "Patch scan summary";
	public static final String CONSENT_NOT_GIVEN = "Consent not given in Desktop Central";
	public static final String CONSENT = "Consent";
	public static final String VERSION_UNSUPPORTED = "Unsupported version";
	public static final String USER_UNAUTHORISED = "Unable to perform integration, please make sure that you have administrator privilege in Desktop Central.";
	public static final String API_AUTH_RESPONSE_NULL = "No Authtoken received";
		
	/**
	 * getResponseFromURL sends a non-empty token under this header. With an empty token it sends
	 * the User-Agent header with DC_TFA_VALUE instead.
	 */
	public static final String DC_AUTH_KEY = "Authorization";
	public static final String DC_TFA_KEY = "User-Agent";
	public static final String DC_TFA_VALUE = "AnalyticsPlus"; 
	public static final String DC_APP_PROP_NAME = "dc.integ.rowCount";
	/**
	 * Kept as a string, like the property name it pairs with, rather than as an int.
	 */
	public static final String DC_DEFAULT_ROW_FETCH_COUNT = "500";
	
	public static final String DC_ERROR_RESPONSE = "error";
	public static final String DC_ERROR_NO_API_RESPONSE = "No API response";
	public static final String UNSUPPORTED_VERSION = "Unsupported version";
	
	public static final String DC_SUCCESS_RESPONSE = "success";
	/**
	 * The trailing space separates the prefix from the token. insDCConnDetails builds the same
	 * prefix from its own literal.
	 */
	public static final String DC_CLOUD_AUTH_PREFIX = "Zoho-oauthtoken ";
	public static final String DC_LOCAL_AUTHENTICATION = "local_authentication";
	public static final String DC_DOMAIN_AUTHENTICATION = "ad_authentication";
	public static final String DC_DISPLAY_DATE_FORMAT = "dd MMM yyyy, hh:mm:ss a";	
  /**
   * Sub-service identifiers are compared with equals in ZRDCUtil to pick credentials, API paths
   * and module filtering.
   */
  public static final String DESKTOPCENTRAL_ONPREMISE = "desktopcentralop";
	
  public static final String PATCHMANAGER_CLOUD = "patchmanagerpluscloud";
  public static final String PATCHMANAGER_OP = "patchmanagerplusop";
	public static final String MOBILE_DEVICE_MANAGER_OP = "mobiledevicemanagerop";
	/**
	 * getResponseFromURL returns this text in place of a body when an MDM server answers 403.
	 * checkBuildVersionAndValidity matches on it to report an auth error.
	 */
	public static final String MDM_API_KEY_INVALID = "Invalid API Key";
	public static final String AUTH_ERROR = "Authorization error";
	public static final String MDM_RESTRICTION_TABLE = "Restrictions";
	public static final String PRODUCTCODE_DCOP = "DCEE";
  public static final String PRODUCTCODE_PMPOP = "PMP";
  public static final String BASIC = "Basic";
  public static final String DOMAIN = "Domain";
  
  
  
	/**
	 * fetchModulesList drops these three tables from every module list it filters. It drops all of
	 * MDM_TABLES only for the Desktop Central on-premise sub-service.
	 */
	public static final String[] MDM_TRANSPOSE_TABLES = {"Android Restriction", "iOS Restriction","Windows Restriction"};
	public static final String[] MDM_TABLES = {"Managed Devices", "Device Location", "Apps", "Scanned App and Device Relation", "Repository Apps", "Repository App and Device Relation", "App and Group Relation", "Group", "Group and Member Relation", "Profiles", "Profile and Device Relation", "Profile and Group Relation", "Document", "Document and Device Relation", "Document and Group Relation", "Restrictions", "Android Restriction", "iOS Restriction","Windows Restriction"};
  public static final String ISC_SIGNATURE = "iscsignature";
  
  /**
   * Codes returned by getAuthTypeBasedOnSubService, which returns 0 when no sub-service matches.
   */
  public static final int USER_INPUT = 1;
  public static final int INTERNAL = 2;
	public static final int API_KEY = 3;
	
	//APIs
	
	public static final String MODULES_API = ZDBUtil.IS_ONPREMISE_BUILD ? "/api/1.2/reports/modules" : "/api/1.1/reports/modules";
	public static final String TABLE_API = ZDBUtil.IS_ONPREMISE_BUILD ? "/api/1.2/reports/sync?tableid=":"/api/1.1/reports/sync?tableid=";
	public static final String AUTHENTICATION_API = ZDBUtil.IS_ONPREMISE_BUILD ? "/api/1.2/desktop/authentication":"/api/1.1/desktop/authentication";
	public static final String CONSENT_API = ZDBUtil.IS_ONPREMISE_BUILD ? "/api/1.2/reports/consent":"/api/1.1/reports/consent";
	public static final String PRODUCT_VERSION = ZDBUtil.IS_ONPREMISE_BUILD ? "/api/1.2/desktop/discover":"/api/1.1/desktop/discover";
	/**
	 * getResponseFromURL looks for this path in an address to add a signature parameter for Patch
	 * Manager Plus cloud.
	 */
	public static final String ENABLE_CONSENT = ZDBUtil.IS_ONPREMISE_BUILD ? "/api/1.2/reports/consent?status=true":"/api/1.1/reports/consent?status=true";
	/**
	 * Used as the fallback build lookup when the discover call reports an error status.
	 */
	public static final String PRODUCT_VERSION_SERVERINFO = "/api/1.3/desktop/serverinfo";
	public static final String GET_PRODUCT_CODE = "/dcapi/productMeta";
	public static final String MDM_PRODUCT_VERSION = "/api/v1/mdm/server_details";
	public static final String MDM_MODULES_API = "/api/v1/mdm/reports/modules";
	public static final String MDM_TABLE_API = "/api/v1/mdm/reports/sync?tableid=";
  public static final String MDM_SEND_APLUS_DETAILS = "/api/v1/mdm/integrations/analytics";
  
	public static final String SERVICE_NAME = "PatchManagerPlusCloud";
	/**
	 * Passed with SERVICE_NAME when insDCConnDetails requests a cloud OAuth token.
	 */
	public static final String[] SCOPE = {"restapi.READ", "restapi.UPDATE"};

}
