/*
 * Shared constants for the finance connectors: service names and ISC scopes read from application
 * properties with defaults, module status codes, array index positions, schedule variable names,
 * date patterns and mode names. The property-backed values are fixed once, when the interface is
 * initialised; changing a property later has no effect until restart. ZRZBooksConnectionUtil
 * compares incoming service names against these values with equals to choose host, scope and auth.
 */
package com.zoho.reports.connector.zohobooks;

import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.sas.container.AppResources;

import java.util.regex.Pattern;

public abstract interface ZRZBooksConstants extends ConnectorConstants
{
	/**
	 * Each service name can be overridden by its property; callers compare with equals against
	 * these values, so a changed property changes which names they accept.
	 */
	public static final String ZBOOKS_SERVICE_NAME = AppResources.getProperty("zr.zbooks.servicename", "ZohoBooks");
    public static final String ZBOOKS_INTEG_SCOPE = AppResources.getProperty("zr.zbooks.iscscope", "ibooksapi");
    public static final String ZSUBSCRIPTIONS_INTEG_SCOPE = AppResources.getProperty("zr.zsubscriptions.iscscope", "subscriptionsapi");
    public static final String ZINVENTORY_INTEG_SCOPE = AppResources.getProperty("zr.zinventory.iscscope", "inventoryapi");
	public static final String ZSUBSCRIPTIONS_SERVICE_NAME = AppResources.getProperty("zr.zsubscriptions.servicename", "ZohoSubscriptions");
	public static final String ZSTORE_SERVICE_NAME = AppResources.getProperty("zr.zstore.servicename", "ZohoStore");
	public static final String ZCOMMERCE_SERVICE_NAME = AppResources.getProperty("zr.zcommerce.servicename", "ZohoCommerce");
	public static final String ZINVENTORY_SERVICE_NAME = AppResources.getProperty("zr.zinventory.servicename", "ZohoInventory");
	/**
	 * Status values rise in stages with gaps: 0, then 50 and 100, then 110 to 200, then 210 to
	 * 300, then 310 to 400; each later stage starts just above the previous stage's last value.
	 */
	public static final int MOD_NOT_INITIATE_STATUS = 0;
	public static final int MOD_INITIAL_NOTIFY = 50;
	public static final int MOD_IMPORTED_STATUS = 100;
	public static final int MOD_SYNC_INITIATED_STATUS = 110;
	public static final int MOD_SYNC_NORECORDS_STATUS = 120;
	public static final int MOD_SYNC_NOTIFY_STATUS = 150;
	public static final int MOD_SYNC_STATUS = 200;
	public static final int MOD_NEW_COL_INITIATE = 210;
	public static final int MOD_NEW_COL_NOTIFY = 250;
	public static final int MOD_NEW_COL_SUCCESS = 300;
	public static final int MOD_NEW_ORG_INITIATE = 310;
	public static final int MOD_NEW_ORG_NOTIFY = 350;
	public static final int MOD_NEW_ORG_SUCCESS = 400;
	public static final int INITIAL_COUNT = 0;
	/**
	 * Index positions within a per-connection value array; CONN_DB_REFRESHTOKEN and
	 * CONN_MOD_ZBOOKS_DFSID both equal 5.
	 */
	public static final int CONN_DB_ZBOOKS_ORGID = 0;
	public static final int CONN_DB_ZBOOKS_CONNSERVICE = 1;
	public static final int CONN_DB_ZBOOKS_ISMULORG = 2;
	public static final int CONN_DB_ZBOOKS_DELFILE_ID = 3;
	public static final int CONN_DB_FINANCE_CONNSERVICE = 4;
	public static final int CONN_DB_REFRESHTOKEN = 5;
	public static final int CONN_MOD_ZBOOKS_DFSID = 5;
	/**
	 * Names under which connection database ids are stored for scheduled jobs.
	 */
	public static final String INITIAL_SCH_VAR_NAME = "ZBOOKSINITIALCONNDBID";
	public static final String SYNC_SCH_VAR_NAME = "ZBOOKSSYNCCONNDBID";
	public static final String SYNC_SCHNOW_VAR_NAME = "ZBOOKSSYNCNOWCONNDBID";
	public static final String NEW_COL_VAR_NAME = "ZBOOKSNEWCOLCONNDBID";
	public static final String NEW_MOD_VAR_NAME = "ZBOOKSNEWMODCONNDBID";
	public static final String UPDATE_SYNC_SCH_VAR_NAME = "ZBOOKSSYNCUPDATECONNDBID";
	public static final String NEW_ORG_SYNC_SCH_VAR_NAME = "ZBOOKSNEWORGSYNCONNDBID";
	public static final String DATAFETCH_SCH_VAR_NAME = "ZBOOKSDATAFETCHCONNDBID";
	public static final String INITIAL_SYNC_PROCESS = "ZRZBOOKS NOTIFICATION: ZOHO BOOKS INITIAL SYNC PROCESS";
	public static final String SYNC_PROCESS = "ZRZBOOKS NOTIFICATION: ZOHO BOOKS SYNC PROCESS";
	public static final Pattern ZDBOOKS_SPLIT_PATTERN = Pattern.compile("|");
	/**
	 * Uses a 24-hour clock; ZBOOKS_DATEONLY_FORMAT puts the day first.
	 */
	public static final String ZBOOKS_DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final String ZBOOKS_DATEONLY_FORMAT = "dd-MM-yyyy";
	/**
	 * Quoted T is literal and Z prints a numeric offset, so GMT times end in +0000;
	 * initiateFetchForDelRecs uses this pattern for deleted_time_start.
	 */
	public static final String ZBOOKS_SYNC_DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
	/**
	 * Mode names as strings; the int constants further down, NEW_MOD_MODE 4 and NEW_ORGS_MODE 5,
	 * are separate numeric codes.
	 */
	public static final String ZBOOKS_BULKFETCH_MODE = "BULKFETCH";
	public static final String ZBOOKS_SYNC_MODE = "SYNC";
	public static final String ZBOOKS_NEWCOL_MODE = "NEWCOL";
	public static final String ZBOOKS_NEWORGS_MODE = "NEWORGS";
	public static final int ZOHO_BOOKS = 0;
	public static final int ZOHO_INVOICE = 1;
	/**
	 * Deleted is -1 so it sorts below the not-yet-initialised 0 and success 1.
	 */
	public static final int ORG_DELETED = -1;
	public static final int ORG_YET_INIT = 0;
	public static final int ORG_SUCCESS = 1;
	public static final int NEW_MOD_MODE = 4;
	public static final int NEW_ORGS_MODE = 5;
}
