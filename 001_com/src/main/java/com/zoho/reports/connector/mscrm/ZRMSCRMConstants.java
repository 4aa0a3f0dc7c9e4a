/*
 * Holds the constants shared by the MSCRM connector classes, which implement this interface to use
 * them unqualified. MS_ENVIRONMENT is read from application properties once, when the interface is
 * initialized.
 */
package com.zoho.reports.connector.mscrm;

import com.zoho.sas.container.AppResources;

public interface ZRMSCRMConstants {
    public static final String MS_ENVIRONMENT = AppResources.getProperty("conn.mscrm.authurl.environment");
    /**
     * Holds the standard OAuth 2.0 grant type value for exchanging an authorization code.
     */
    public static final String GRAND_TYPE_AUTH = "authorization_code";
    public static final String MSCRM_WEBAPI_PATH = "/api/data/v9.1/";
    public static final String AUTHURL = "conn.mscrm.authurl";
    /**
     * These three names must match the third entry of the matching descriptor arrays in
     * ZRMSCRMCommonInfo. The scheduler stores the connector DB info id under them.
     */
    public static final String INITIAL_SCH_VAR_NAME = "MSCRMINITIALCONNDBID";
    public static final String SYNC_SCH_VAR_NAME = "MSCRMSYNCCONNDBID";
    public static final String SYNC_SCHNOW_VAR_NAME = "MSCRMSYNCNOWCONNDBID";
    /**
     * These are positions 0 to 3 of the org id, refresh token, instance URL and user name fields
     * in the stored connection data.
     */
    public static final int CONN_DB_MSCRM_ORGID = 0;
    public static final int CONN_DB_MSCRM_REFRESH_TOKEN = 1;
    public static final int CONN_DB_MSCRM_INSTANCEURL = 2;
    public static final int CONN_DB_MSCRM_USERNAME = 3;
    public static final String MSCRM_BULKFETCH_MODE = "BULKFETCH";
    public static final String MSCRM_SYNC_MODE = "SYNC";
    public static final String MSCRM_NEWCOL_MODE = "NEWCOL";
    public static final int MOD_IMPORT_FAILURE = 101;
    public static final int INITIAL_COUNT = 0;
    /**
     * The quoted 'T' and 'Z' are matched as literal characters, so a value such as
     * 2020-01-02T03:04:05Z is parsed with no zone conversion.
     */
    public static final String MSCRM_DATEFORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    public static final String MSCRM_DATEONLY_FORMAT = "yyyy-MM-dd";
    /**
     * Serves as the CSV and display date format for every attribute whose type is not "DateTime".
     */
    public static final String MSCRM_DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Module status codes: 0 means not started, 110 sync initiated, 100 imported, 200 synced, 300
     * new column added. Import failure is 101.
     */
    public static final int MOD_NOT_INITIATE_STATUS = 0;
    public static final int MOD_IMPORTED_STATUS = 100;
    public static final int MOD_SYNC_STATUS = 200;
    public static final int MOD_SYNC_INITIATED_STATUS = 110;
    public static final int MOD_NEW_COL_SUCCESS = 300;
    public static final String LOGICALNAME = "LogicalName";
    public static final String DISPLAYNAME = "DisplayName";
    public static final String ATTRIBUTETYPE = "AttributeType";
    public static final String METADATAID = "MetadataId";
    public static final String USERLOCALIZEDLABEL = "UserLocalizedLabel";
    /**
     * These are the standard OData query option names used to build Web API queries.
     */
    public static final String SELECT = "$select";
    public static final String FILTER = "$filter";
    public static final String EXPAND = "$expand";
    public static final String MSCRM_DBNAME = "Microsoft_Dynamics_CRM";
}
