/*
 * Constants shared by the OPM connector classes through implementing this interface: schedule
 * variable names, indexes of stored connection values, fetch status codes, module table names,
 * OpManager status codes, build thresholds and REST API paths. Most are compile-time literals.
 * OPM_TXN_TIMEOUT is instead read from global settings once, when the interface is initialized, so
 * later setting changes do not reach it.
 */
package com.zoho.reports.connector.opm;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface OPMConstants {
	String PRODNAME = "OpManager";
	String CONNKEY = "opm";
	String INITIAL_SCH_VAR_NAME = "OPMINITIALCONNDBID";
	String SYNC_SCH_VAR_NAME = "OPMSYNCCONNDBID";
	String SYNC_SCHNOW_VAR_NAME = "OPMSYNCNOWCONNDBID";
	int CONN_DB_PRIMARY_URL = 0;
	int CONN_DB_SECONDARY_URL = 1;
	int CONN_DB_OPM_APIKEY = 2;
	int CONN_DB_OPM_LAST_SUCCESSFUL_TIME = 3;
	int CONN_DB_OPM_BUILDNUMBER = 4;
	String INITIAL_SYNC_PROCESS = "ZROP-OPM NOTIFICATION:  OPM INITIAL SYNC PROCESS";
	String SYNC_PROCESS = "ZROP-OPM NOTIFICATION: OPM SYNC PROCESS";

	/**
	 * Defaults to 1800 when the setting is absent. A non-numeric value makes Integer.parseInt
	 * throw during interface initialization.
	 */
	int OPM_TXN_TIMEOUT = Integer.parseInt(ZDBGlobalSettings.get("conn.opm.txn.timeout", "1800"));
	String DATA_UNKNOWN = "Unknown";

	int FETCH_STATUS_SUCCESS = 0;
	int FETCH_STATUS_FAILURE = 1;
	int FETCH_STATUS_SKIPPED = 2;
	int FETCH_STATUS_PARTIAL_COMPLETE = 3;
	String CSV_FILE_EXTN = ".csv";

	String OPMINVENTORY = "OPM Inventory";
	String OPMALARMS = "OPM Alarms";
	String OPMEVENTS = "OPM Alarm History";
	String OPMBVHISTORY = "OPM Business View History";
	String OPMBIZVIEW = "OPM Business Views";
	String OPMBVMAP = "OPM Business View to Device Mapping";
	String OPMPERFDATA = "OPM Performance Details";

	int STATUS_CODE_CRITICAL = 1;
	int STATUS_CODE_CLEAR = 5;
	int STATUS_CODE_TROUBLE = 2;
	int STATUS_CODE_UNKNOWN = 7;
	int STATUS_CODE_ATTENTION = 3;
	int STATUS_CODE_SERVICE_DOWN = 4;

	String OPM_LAST_SYNC_APLUS_BUILD = "previous.aplus.build";
	/**
	 * This build threshold is a String, while the v2 threshold below is an int, so the two cannot
	 * be compared the same way.
	 */
	String OPM_API_SUPPORTED_BUILD = "11600";
	int OPM_V2_API_SUPPORTED_BUILD = 12000; 
	String OPM_V2_API_MODIFIED_BUILD_PROP = "conn.opm.api.modified.build";
	String OPM_EVENT_GENERATION_TIME = "Event Generation Time";
	String OPM_ALARM_GENERATION_TIME = "Alarm Generation Time";
	String OPM_DEVICE_POLLED_TIME = "Device Polled Time";
	String OPM_SYNC_TIME = "Sync Time";

	String OPM_DEVICES_LIST = "DEVICES_LIST";
	String OPM_REPORTVSID_MAP = "REPORTS_LIST";
	String OPM_BV_LIST = "BV_LIST";
	/**
	 * 31 × 24 × 60 × 60 × 1000 = 2,678,400,000 ms, which is above Integer.MAX_VALUE. The L
	 * suffixes keep the multiplication in long so it does not overflow.
	 */
	Long THIRTY_ONE_DAY_IN_MILLIS = 31L * 24L * 60L * 60L * 1000L;
	
	String OPM_DEVICES_AVAILABILITY = "Devices Availability";
	String OPM_NEED_DEVICES_AVAILABILITY = "opm.need.device.availability";
	
    String OPM_LISTALARMS_API = "/api/json/alarm/listAlarms";
	String OPM_GETBUSINESSDETAILSVIEW_API = "/api/json/businessview/getBusinessDetailsView";
	String OPM_GETDEVICESUMMARY_API = "/api/json/device/getDeviceSummary";
	String OPM_GETDOWNDEVICES_API = "/api/json/discovery/getDownDevices";
	String OPM_LISTEVENTS_API = "/api/json/events/listEvents";
	String OPM_GETREPORTDATA_API = "/api/json/device/getReportData";
	String OPM_GETREPORTSDATA_API = "/api/json/reports/getReportsData";
	String OPM_FETCHMONITORSLIST_API = "/api/json/device/fetchMonitorsList";
	String OPM_GETBUSINESSVIEW_API = "/api/json/businessview/getBusinessView";
	String OPM_LISTDEVICES_API = "/api/json/device/listDevices";
	String OPM_GETREPORTSLIST_API = "/api/json/reports/getReportsList";
	String OPM_LICENSEDETAILS_API = "/api/json/admin/licenseDetails";
	String OPM_GETSYSTEMSETTINGSDETAILS_API = "/api/json/admin/getSystemSettingsDetails";
    String OPM_LISTDEVICES_V2_API = "/api/json/v2/device/listDevices";
    String OPM_GETREPORTDATA_V2_API = "/api/json/v2/device/getReportData";
	
	/**
	 * Date patterns are keyed by full API path. A path not listed here, such as
	 * OPM_LISTEVENTS_API, has no entry, so a lookup returns null. The map is wrapped as
	 * unmodifiable.
	 */
	Map<String, String> OPM_API_DATEFORMATS = Collections.unmodifiableMap(new HashMap<String, String>() {{
		put(OPM_LISTALARMS_API, "yyyy-MM-dd HH:mm:ss"); 
		put(OPM_GETREPORTDATA_API, "yyyy-MM-dd");
		put(OPM_GETREPORTDATA_V2_API, "yyyy-MM-dd");
	}});
		
	String APIKEY_PARAM = "apiKey";
	/**
	 * Holds "apikey", the lower-cased APIKEY_PARAM, so a parameter name must be lower-cased before
	 * it is matched against this list.
	 */
	List<String> SECURED_API_PARAMS = new ArrayList<String>(){{
		add(APIKEY_PARAM.toLowerCase());
	}};
}
