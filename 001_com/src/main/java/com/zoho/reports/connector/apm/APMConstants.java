/*
 * Shared constants for the APM connector, taken in by classes that implement this interface, such
 * as APMCommonInfo. They group scheduler variable names, positional slots for stored connection
 * and module values, fetch status codes, module and column display names, setting keys, REST
 * endpoint paths, named query identifiers, lookup maps and regular expressions for schedule and
 * duration text. As interface fields, all are implicitly public, static and final. APM_TXN_TIMEOUT
 * is read from global settings once, when the interface is initialized, so later changes to that
 * setting are not seen.
 */
package com.zoho.reports.connector.apm;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public interface APMConstants {
	
	public static final String PRODNAME= "Applications Manager";
	public static final String CONNKEY= "apm";
	
	/**
	 * Names of the scheduler variables that carry a connection id; APMCommonInfo places them as
	 * the third element of its task descriptors.
	 */
	public static final String INITIAL_SCH_VAR_NAME = "APMINITIALCONNDBID";
	public static final String SYNC_SCH_VAR_NAME = "APMSYNCCONNDBID";
	public static final String SYNC_SCHNOW_VAR_NAME = "APMSYNCNOWCONNDBID";
	
	/**
	 * Positional slots 0 to 6 for per-connection values such as the server URLs, API key, last
	 * successful time and build numbers; each index must stay unique so values do not overwrite
	 * one another.
	 */
	public static final int    CONN_DB_PRIMARY_URL = 0;
	public static final int    CONN_DB_SECONDARY_URL = 1;
	public static final int    CONN_DB_APM_APIKEY = 2;
	public static final int    CONN_DB_APM_LAST_SUCCESSFUL_TIME = 3;
	public static final int    CONN_DB_APM_BUILDNUMBER = 4;
	public static final int    CONN_DB_PREVIOUS_APM_BUILDNUMBER = 5;
	public static final int    CONN_DB_PREVIOUS_APLUS_BUILDNUMBER = 6;
	
	public static final String INITIAL_SYNC_PROCESS = "ZROP-APM NOTIFICATION:  APM INITIAL SYNC PROCESS";
	public static final String SYNC_PROCESS = "ZROP-APM NOTIFICATION: APM SYNC PROCESS";
	/**
	 * Defaults to 1800 when the setting is absent; a non-numeric setting makes Integer.parseInt
	 * throw during interface initialization, so no constant here can be used.
	 */
	public static final int APM_TXN_TIMEOUT = Integer.parseInt(ZDBGlobalSettings.get("conn.apm.txn.timeout", "1800"));
	
	/**
	 * Outcome codes 0 to 3 for a fetch run; partial completion is separate from both success and
	 * failure.
	 */
	public static final int FETCH_STATUS_SUCCESS = 0;
	public static final int FETCH_STATUS_FAILURE = 1;
	public static final int FETCH_STATUS_SKIPPED = 2;
	public static final int FETCH_STATUS_PARTIAL_COMPLETE = 3;
	public static final String CSV_FILE_EXTN = ".csv";
	
	public static final int DATA_FETCH_HOURLY = 1;
	public static final int DATA_FETCH_DAILY = 2;
	
	public static final String APM_AVAILSTATUS_UP = "Up";
	public static final String APM_AVAILSTATUS_DOWN = "Down";
	public static final String DATA_UNKNOWN = "Unknown";
	
	/**
	 * Display names of the data modules the connector can create.
	 */
	public static final String APMINVENTORY = "APM Inventory";
	public static final String APMALARMS = "APM Alarms";
	public static final String APMEVENTS = "APM Alarm History";
	public static final String APMMGHISTORY = "APM Monitor Group History";
	public static final String APMMGROUP = "APM Monitor Groups";
	public static final String APMMGMAP = "APM Monitor Group to Monitor Mapping";
	public static final String APMPERFDATA = "APM Performance Metrics";
	public static final String APMTODAYPERFDATA = "APM Today's Performance Metrics";
	public static final String APMSCRIPTMONITORDATA = "APM Script Monitor Metrics";
	public static final String APMDOWNTIMESCHEDULER = "APM Downtime Schedules";
	public static final String APMDOWNTIMETOMONITORMAPPING ="Downtime Schedule to Monitor Mapping";
	public static final String APMDOWNTIMETOMGMAPPING ="Downtime Schedule to Monitor Group Mapping";
	public static final String AVAIL_HISTORY ="Availability History of Monitors";
	public static final String TODAY_AVAILABILITY = "Today's Availability of Monitors";
	public static final String AVAIL_STATUS_HISTORY = "Availability Status History of Monitors";
	public static final String MG_AVAIL_HISTORY = "Availability History of Monitor Groups";
	public static final String MG_TODAY_AVAILABILITY = "Today's Availability of Monitor Groups";
	public static final String MG_AVAIL_STATUS_HISTORY = "Availability Status History of Monitor Groups";
	public static final String MG_TO_SG_MAPPING = "Monitor Group to Sub Group Mapping";
	public static final String SLA_DETAILS = "SLA Details";
	public static final String MG_SLA_STATS = "Monitor Group SLA Statistics";
	public static final String SERVER_SLA_STATS = "Server SLA Statistics";
	public static final String TODAY_MG_SLA_STATS = "Today's SLA Statistics of Monitor Groups";
	public static final String TODAY_SERVER_SLA_STATS = "Today's SLA Statistics of Servers";
	
	/**
	 * Column names used for time and identifier fields in the module data.
	 */
	public static final String APM_EVENT_GENERATION_TIME = "Event Generation Time";
	public static final String APM_ALARM_GENERATION_TIME = "Alarm Generation Time";
	public static final String APM_POLLED_TIME = "Polled Time";
	public static final String APM_TIME_PERIOD = "Time Period";
	public static final String APM_SYNC_TIME = "Sync Time";
	public static final String APM_FROM_TIME = "From";
	public static final String APM_TO_TIME = "To";
	public static final String APM_SCHEDULE_START_TIME = "Schedule Start Time";
	public static final String APM_SCHEDULE_END_TIME = "Schedule End Time";
	public static final String APM_SLA_ID = "SLA ID";
	
	/**
	 * Positional slots 0 to 2 for per-module performance fetch state: cycle start time, starting
	 * resource id and cycle completion status.
	 */
	public static final int    APM_MOD_DB_PERF_CYCLE_START_TIME = 0;
	public static final int    APM_MOD_DB_PERF_STARTING_RES_ID = 1;
	public static final int    APM_MOD_DB_PERF_CYCLE_COMP_STATUS = 2;
	
	/**
	 * Setting keys, not values; callers look these up to get batch sizes, history window and fetch
	 * timing.
	 */
	public static final String APM_EVENTS_BATCH_SIZE = "apm.event.batch.size";
	public static final String APM_MONITORS_BATCH_SIZE = "apm.monitor.batch.size";  //NO I18N
	public static final String APM_PERF_DATA_INITIAL_FETCH_BATCH_SIZE = "apm.perf.initial.batch.size"; //NO I18N
	public static final String APM_EVENTS_HISTORY_TIME = "apm.event.history.time"; //NO I18N
	public static final String APM_PERF_DATA_FETCH_FREQUENCY = "apm.perf.data.fetch.frequency";//NO I18N
	public static final String APM_PERF_DATA_FETCH_BATCH_SIZE = "apm.perf.batch.size";
	public static final String APM_PERF_DATA_FETCH_START_TIME = "apm.perf.data.fetch.start.time";//NO I18N
	public static final String APM_PERF_DATA_FETCH_END_TIME = "apm.perf.data.fetch.end.time";//NO I18N
	
	/**
	 * Keys for intermediate lists and server properties gathered during a fetch; the values are
	 * literal key strings and must match wherever they are read.
	 */
	public static final String APM_MGLIST  = "MGLIST";
	public static final String APM_MONITORS_LIST = "MONITORSLIST";
	public static final String APM_PROBE_RANGE = "PROBERENGE";
	public static final String APM_PERFMETRICS_TABLELIST = "PERFMETRICS_TABLELIST";
	public static final String APM_EN_PROPS = "EN_PROPS";
	public static final String APM_SERVER_TIMEZONE = "APM_SERVER_TIMEZONE";
	
	/**
	 * Date format pattern with an abbreviated month name, a 12-hour clock and an AM/PM marker;
	 * parsing text in this form depends on the locale the formatter uses for MMM and a.
	 */
	public static final String APM_APIDATEFORMAT_PERF = "MMM dd, yyyy hh:mm a";
	
	/**
	 * Alarm status codes: 1 is critical, 4 is warning and 5 is clear; the values are not
	 * contiguous.
	 */
	public static final int STATUS_CODE_CRITICAL = 1;
	public static final int STATUS_CODE_CLEAR = 5;
	public static final int STATUS_CODE_WARNING = 4;
	
	/**
	 * Kept as a string, so it is compared with response text rather than with a numeric code.
	 */
	public static final String HTTPCODE_APIKEY_WRONG = "4004";
	
	/**
	 * A build number threshold that callers compare with the connected APM build.
	 */
	public static final int APM_API_CHANGES_MILESTONE_ONE = 13000;
	/**
	 * Durations in milliseconds held as Long. For example, 31 days is 31 × 86,400,000 =
	 * 2,678,400,000, which is above Integer.MAX_VALUE (2,147,483,647), so these need long
	 * literals.
	 */
	public static final Long SIX_DAY_IN_MILLIS = 518400000l;
	public static final Long THIRTY_ONE_DAY_IN_MILLIS = 2678400000l;
	public static final Long THIRTY_MINS_IN_MILLIS = 1800000l;
	public static final Long ONE_HOUR_IN_MILLIS = 3600000l;
	public static final Long ONE_MINUTE_IN_MILLIS = 60000l;
	public static final Long ONE_SECOND_IN_MILLIS = 1000l;
	public static final Long ONE_DAY_IN_MILLIS = 86400000l;
	public static final Long ONE_WEEK_IN_MILLIS = 604800000l; 
	
	/**
	 * Maps monitor group type codes, keyed as strings such as "1001", to display names; lookups
	 * must use the string form, not an int. The map is read-only, so put calls throw
	 * UnsupportedOperationException.
	 */
	public static final Map<String,String> APM_MONITOR_GROUP_TYPES = Collections.unmodifiableMap(new HashMap<String,String>() {
		{
			put("1","Monitor Group");
			put("2","Web Application Group");
			put("3","VMware Virtual Infrastructure");
			put("4","VMware Horizon View");
			put("1001","End User Transaction (URL) Group");
			put("1002","Web Server Group");
			put("1003","Application Server Group");
			put("1004","Database Group");
			put("1005","Database Cluster");
			put("1006","Servers Group");
			put("1007","Network Devices Group");
			put("1008","Edge Devices Group");
			put("1009","Data Center");
			put("1010","Cluster");
			put("1011","Site24x7");
			put("1012","Resource Pool");
			put("1013","Xen Resource Pool");
		}
	});
	
	/**
	 * Query names for scalar and tabular attributes of script and custom monitors; each has a
	 * numeric id below.
	 */
	public static final String APM_SCRIPTMONITOR_SCALARATTR_QUERY = "APMScriptMonitorScalarAttrQuery";
	public static final String APM_SCRIPTMONITOR_TABULARATTR_QUERY = "APMScriptMonitorTabularAttrQuery";
	public static final String APM_CUSTOMMONITOR_SCALARATTR_QUERY = "APMCustomMonitorScalarAttrQuery";
	public static final String APM_CUSTOMMONITOR_TABULARATTR_QUERY = "APMCustomMonitorTabularAttrQuery";
	
	/**
	 * Ids 1 to 4 key APM_SCRIPTMONITOR_QUERIES_MAP; a new query needs both an id and a map entry.
	 */
	public static final int APM_SCRIPTMONITOR_SCALARATTR_QRYID = 1;
	public static final int APM_SCRIPTMONITOR_TABULARATTR_QRYID = 2;
	public static final int APM_CUSTOMMONITOR_SCALARATTR_QRYID = 3;
	public static final int APM_CUSTOMMONITOR_TABULARATTR_QRYID = 4;
	
	public static final Map<Integer, String> APM_SCRIPTMONITOR_QUERIES_MAP = Collections.unmodifiableMap(new HashMap<Integer, String>() {
		{
			put(APM_SCRIPTMONITOR_SCALARATTR_QRYID, APM_SCRIPTMONITOR_SCALARATTR_QUERY);
			put(APM_SCRIPTMONITOR_TABULARATTR_QRYID, APM_SCRIPTMONITOR_TABULARATTR_QUERY);
			put(APM_CUSTOMMONITOR_SCALARATTR_QRYID, APM_CUSTOMMONITOR_SCALARATTR_QUERY);
			put(APM_CUSTOMMONITOR_TABULARATTR_QRYID, APM_CUSTOMMONITOR_TABULARATTR_QUERY);
		}
	});
	
	/**
	 * Paths relative to the server domain; APMCommonInfo probes the resolved domain with
	 * APM_GETQUERYOUTPUT_API while validating the API key.
	 */
	public static final String APM_LISTALARMS_API = "/AppManager/json/ListAlarms";
	public static final String APM_SHOWPOLLEDDATA_API = "/AppManager/json/ShowPolledData";
	public static final String APM_GETQUERYOUTPUT_API = "/AppManager/json/GetQueryOutput";
	public static final String APM_LISTMONITORGROUPS_API = "/AppManager/json/ListMonitorGroups";
	public static final String APM_LISTMONITOR_API = "/AppManager/json/ListMonitor";
	public static final String APM_LISTMAINTAINANCETASKDETAILS_API = "/AppManager/json/ListMaintenanceTaskDetails";
	public static final String APM_GETDOWNTIMEDETAILS_API = "/AppManager/json/GetDowntimeDetails";
	public static final String APM_SLAREPORT_API = "/AppManager/json/slaReport";
	public static final String APM_SERVERSLAREPORT_API = "/AppManager/json/serverSlaReport";
	public static final String APM_SLADETAILS_API = "/AppManager/json/slaDetails";
	
	/**
	 * Identifiers of named queries the connector runs against APM; the same strings must exist
	 * wherever the queries are defined.
	 */
	public static final String RES_IDS_QRY = "GetResourceIDsFromAPM";
	public static final String PROBE_RANGE_QRY = "GetProbeRangeFromAPM";
	public static final String APM_SERVER_TIMEZONE_QRY = "GetServerTimeZoneFromAPM";
	public static final String EVENTS_QRY = "GetEventsFromAPM";
	public static final String EVENT_RANGE_QRY = "GetEventRangeFromAPM";
	public static final String MG_QRY = "GetMonitorGroupsFromAPM";
	public static final String MG_RESIDS_QRY = "GetAPMMGResourceIDsFromAPM";
	public static final String PERF_TABLELIST_QRY = "GetTableListFromAPM";
	public static final String PERF_METRICS_QRY = "GetPerfMetricsFromAPM";
	public static final String DISK_METRICS_QRY = "GetDiskMonitorMetricsFromAPM";
	public static final String DTBS_METRICS_QRY = "GetDBMonitorMetricsFromAPM";
	public static final String DB_MON_TABLES_QRY = "GetDBMonitorTableInfoFromAPM";
	public static final String DAILY_PERF_METRICS_QRY = "GetDailyPerfMetricsFromAPM";
	public static final String DAILY_PERF_METRICS_WITH_ATTRID_QRY = "GetDailyPerfMetricsWithAttrIDFromAPM";
	public static final String RESIDS_FOR_METRICS_QRY = "GetResourceIDsForMetricsFromAPM";
	public static final String DOWNTIME_MAPPER_QRY = "GetDowntimeToMonitorMapInfoFromAPM";
	public static final String SCHEDULEID_TO_TIMEZONE_MAPPER_QRY = "GetScheduleIDtoTimezoneMapFromAPM";
	public static final String MONITOR_SUBGROUP_INFO_QRY = "GetMonitorSubGroupInfoFromAPM";
	public static final String MG_TO_MONITOR_MAPPER_QRY = "GetMGToMonitorMappingFromAPM";
	public static final String MG_TO_SUBGROUP_MAPPER_QRY = "GetMGToSGMappingFromAPM";
	public static final String SCRIPT_MONITOR_SCALARATTR_QRY = "GetScriptMonitorScalarAttrInfoFromAPM";
	public static final String SCRIPT_MONITOR_CHILDINFO_QRY = "GetScriptMonitorChildInfoFromAPM";
	public static final String SCRIPT_MONITOR_PCMAPPER_QRY = "GetScriptMonitorPCMapperFromAPM";
	public static final String SCRIPT_MONITOR_TABULARATTR_QRY = "GetScriptMonitorTabularAttrInfoFromAPM";
	public static final String CUSTOM_MONITOR_SCALARATTR_QRY = "GetCustomMonitorScalarAttrInfoFromAPM";
	public static final String CUSTOM_MONITOR_CHILDINFO_QRY = "GetCustomMonitorChildInfoFromAPM";
	public static final String CUSTOM_MONITOR_PCMAPPER_QRY = "GetCustomMonitorPCMapperFromAPM";
	public static final String CUSTOM_MONITOR_TABULARATTR_QRY = "GetCustomMonitorTabularAttrInfoFromAPM";
	public static final String CUSTOM_MONITOR_TEMPLATEINFO_QRY = "GetCustomMonitorTemplateInfoFromAPM";
	public static final String APIKEY_PARAM = "apikey";
	/**
	 * Request parameter names grouped as secured: the API key parameter and the query text
	 * parameter.
	 */
	public static final List<String> SECURED_API_PARAMS = new ArrayList<String>() {
		{
			add(APIKEY_PARAM);
			add("query");
		}
	};
	
	/**
	 * Greedy groups take the last two space-separated tokens before " at "; for "Every first
	 * Monday at 10:00", group 1 is "Every first" and group 2 is "Monday".
	 */
	public static final Pattern APM_DT_PATTERN = Pattern.compile("(.*) (.*) at .*");
    /**
     * Captures leading digits; "15th" gives "15", and text without leading digits still matches
     * with an empty group.
     */
    public static final Pattern APM_DT_PATTERN1 = Pattern.compile("^([0-9]*).*");
    /**
     * Takes the two characters on each side of the last colon; "at 10:45" gives "10" and "45",
     * while "9:30" does not match, because only one character comes before the colon.
     */
    public static final Pattern APM_DT_TIME_PATTERN = Pattern.compile(".*(..):(..)");
	/**
	 * Captures just one character after "After ", so "After 2 days" gives "2", but a two-digit
	 * count keeps only its first digit.
	 */
	public  static final Pattern APM_DT_AFTER_PATTERN = Pattern.compile("After (.).*");
    /**
     * Captures the text between "On " and " day at"; "On 15 day at 10:00" gives "15".
     */
    public  static final Pattern APM_DT_ON_PATTERN = Pattern.compile("On (.*) day at .*");
    public  static final Pattern APM_DT_LAST_PATTERN = Pattern.compile("Last (.).*");
    /**
     * Every part is optional, so an empty string also matches; in a whole-text match, "2 Hrs 5
     * Mins" gives groups "2", "5" and null, and any missing part's group is null.
     */
    public  static final Pattern APM_DURATION_PATTERN = Pattern.compile("(?:(\\d+) Hrs)?(?: )?(?:(\\d+) Mins)?(?: )?(?:(\\d+) Secs)?");
}
