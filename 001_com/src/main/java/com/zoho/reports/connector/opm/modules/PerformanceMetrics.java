/*
 * Builds a CSV of device performance metrics for an OPM connector module, with one row per data
 * point in the columns device, monitor, value and polled time. writeDataToCSV takes the device
 * list from the shared data factory, writes the headers, and then fetches metrics through the v1
 * getReportData API when the build number is below 12000, or through the v2 API otherwise. For
 * each device, both paths first look up its monitor policy names, then make one report call per
 * date range and turn the returned points into rows. The v2 path throttles its calls through the
 * apiCallStartTime field, which it shares with checkAPILimitNPause. Device availability rows are
 * added last, in the same file and column layout.
 */
package com.zoho.reports.connector.opm.modules;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.zoho.reports.connector.opm.OPMConnector;
import com.zoho.reports.connector.opm.OPMDataFactory;
import com.zoho.reports.connector.opm.OPMModuleInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.lang3.StringUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Metrics module whose CSV rows come from several OPM endpoints and are merged into one file per
 * run.
 */
public class PerformanceMetrics extends OPMModuleInfo {

    private static final Logger LOGGER = Logger.getLogger(PerformanceMetrics.class.getName());
    /**
     * Start in milliseconds of the current rate-limit window; set when a v2 fetch begins, reset
     * after each pause, and compared with the clock in checkAPILimitNPause.
     */
    private long apiCallStartTime;

    public PerformanceMetrics(OPMConnector conn, Object[] connModInfoDet, ZDBRequest req, String moduleIdentifier) throws Exception {
        super(conn, connModInfoDet, req, moduleIdentifier);
    }

    @Override
    public int writeDataToCSV(String modDir, int mode, long fromTime, OPMDataFactory opmDataFactory) throws Exception {
        // Appending the current millisecond time gives each run its own file name in the module
        // directory.
        File file = ZDBFileUtil.createNewFile(modDir, getModuleString() + System.currentTimeMillis() + ".csv");
        List<JSONObject> deviceList = (List<JSONObject>) opmDataFactory.getObjFromFactory("DEVICES_LIST");
        int buildNumber = getConnDbInfo().getBuildNumber();
        try(BufferedWriter fw = new BufferedWriter(new FileWriter(file))) {
            // Only the first device is checked for a deviceName; if the list is empty or that
            // entry lacks one, the file is left empty, without headers or availability rows.
            if(deviceList.size() > 0 && (deviceList.get(0) != null && deviceList.get(0).get("deviceName") != null)) {
                CSVPrinter csvOut = new CSVPrinter(fw);
                csvOut.println(getCSVHeaders());
                // A build of 11500, for example, uses the v1 endpoint, while 12000 and above use
                // v2, whose response has a different shape.
                if(buildNumber < 12000) {
                    writeV1PerfMonitorDataToCSV(csvOut, deviceList, mode, fromTime, opmDataFactory, buildNumber);
                }
                else {
                    writeV2PerfMonitorDataToCSV(csvOut, deviceList, mode, fromTime, opmDataFactory, buildNumber);
                }
                // Availability rows are written after all per-device rows and reuse the same four
                // columns, with the report name standing in as the monitor.
                writeDeviceAvailabilityToCSV(csvOut, opmDataFactory);
            }
            else {
                LOGGER.info("There are no devices for connector : "+getConnDBInfoId()+". Hence cannot get performace metrics");
            }
        }
        catch(IOException e) {
            LOGGER.severe("Error in getting performance monitors for opm : "+getConnDBInfoId());
            throw e;
        }
        // Returns 0 whatever number of rows was written.
        return 0;
    }

    // Fetches the performance data of each device through the v1 getReportData API, one call per date range
    private void writeV1PerfMonitorDataToCSV(CSVPrinter csvOut, List<JSONObject> deviceList, int mode, long fromTime, OPMDataFactory opmDataFactory, int buildNumber) throws Exception {
        // One map is reused for every device and date range, so each call overwrites the keys set
        // by the previous one.
        Map<String, String> params = new HashMap<>();
        String apiName = "/api/json/device/getReportData";
        List<HashMap<String, String>> startEndDatesforPerf = getStartEndDateParamsforAPIs(mode,fromTime, opmDataFactory, apiName);
        LOGGER.log(Level.INFO, "OPM_V1_PERFORMANCE_METRICS_FETCH_START_TIME: {0}. Connector: {1}", new Object[]{new Date(System.currentTimeMillis()), getConnDBInfoId()});
        for(JSONObject deviceObj : deviceList) {
            String deviceName = String.valueOf(deviceObj.get("deviceName"));
            String displayName = String.valueOf(deviceObj.get("displayName"));
            params.put("deviceList", deviceName);
            // The monitor list is the comma-joined policy names from fetchMonitorsList; in v1 an
            // empty map still gives an empty list, and the report calls are still made.
            params.put("monitorList", StringUtils.join(getPerfMonitorListAsMap(deviceName).keySet(), ","));
            params.put("timePeriod", "custom");
            params.put("timeWindow", "0-24");
            params.put("view", "graph");
            for(HashMap<String, String> map : startEndDatesforPerf) {
                params.putAll(map);
                // One call per device per date range, with no throttling on this path.
                Object obj = getAPIResponse(apiName, params, false);
                JSONObject monitorsList = (JSONObject) obj;
                // An error for one range is logged and the loop moves on to the next range, so the
                // other ranges still produce rows.
                if(monitorsList.get("error") != null) {
                    LOGGER.info("Could not get performance monitors for "+deviceName+". Error Message :"+((JSONObject) monitorsList.get("error")).get("message"));
                }
                else {
                    String dateFormat = getCSVDateFormat("Device Polled Time");
                    for (String key : (java.util.Set<String>) monitorsList.keySet()) {
                        // The v1 response is keyed by monitor, and each value is an object that
                        // maps the device's display name to its array of points.
                        JSONArray array = (JSONArray) ((JSONObject) monitorsList.get(key)).get(displayName);
                        if(array != null && array.size() > 0){
                            for (Object value : array) {
                                JSONObject attrVal = (JSONObject) value;
                                csvOut.print(deviceName);
                                csvOut.print(key);
                                csvOut.print(String.valueOf(attrVal.get("y")));
                                String time = String.valueOf(attrVal.get("x"));
                                // The v1 x value is in seconds, so it is scaled to milliseconds;
                                // for example, "1700000000" becomes 1700000000000.
                                Date d = new Date(Long.parseLong(time)*1000);
                                String timeStamp = new SimpleDateFormat(dateFormat).format(d);
                                csvOut.print(timeStamp);
                                csvOut.println();
                            }
                        }
                        else {
                            LOGGER.info("The device "+displayName+" has no performance monitors. Connector : "+getConnDBInfoId());
                        }
                    }
                }
            }
        }
        LOGGER.log(Level.INFO, "OPM_V1_PERFORMANCE_METRICS_FETCH_END_TIME: {0}. Connector: {1}", new Object[]{new Date(System.currentTimeMillis()), getConnDBInfoId()});
    }

    // Fetches the performance data of each device through the v2 getReportData API, pausing when the API call limit is reached
    private void writeV2PerfMonitorDataToCSV(CSVPrinter csvOut, List<JSONObject> deviceList, int mode, long fromTime, OPMDataFactory opmDataFactory, int buildNumber) throws Exception {
        Map<String, String> params = new HashMap<>();
        String apiName = "/api/json/v2/device/getReportData";
        List<HashMap<String, String>> startEndDatesforPerf = getStartEndDateParamsforAPIs(mode,fromTime, opmDataFactory, apiName);
        LOGGER.log(Level.INFO, "OPM_V2_PERFORMANCE_METRICS_FETCH_START_TIME: {0}. Connector: {1}", new Object[]{new Date(System.currentTimeMillis()), getConnDBInfoId()});
        // The counter starts at 1 because it counts the call about to be made.
        int apiCount = 1;
        apiCallStartTime = System.currentTimeMillis();//start of the current API rate limit window
        for(JSONObject deviceObj : deviceList) {
            String deviceName = String.valueOf(deviceObj.get("deviceName"));
            String displayName = String.valueOf(deviceObj.get("displayName"));
            Map<String, String> perfMonitorListMap= getPerfMonitorListAsMap(deviceName);
            if(!perfMonitorListMap.isEmpty()) {
                String perfMonitorList = StringUtils.join(perfMonitorListMap.keySet(),",");
                params.put("deviceList", deviceName);
                params.put("monitorList", perfMonitorList);
                params.put("timePeriod", "custom");
                params.put("timeWindow", "0-24");
                params.put("view", "graph");
                for (HashMap<String, String> map : startEndDatesforPerf) {
                    params.putAll(map);
                    // The limit is checked before each call; after a pause the counter restarts at
                    // 1.
                    apiCount = checkAPILimitNPause(apiCount);
                    Object obj = getAPIResponse(apiName, params, false);
                    JSONObject monitorsList = (JSONObject) obj;

                    if (monitorsList.get("error") != null) {
                        LOGGER.info("Could not get performance monitors for " + deviceName + ". Error Message :" + ((JSONObject) monitorsList.get("error")).get("message"));
                    } else {
                        String dateFormat = getCSVDateFormat("Device Polled Time");
                        for (String monitor : (java.util.Set<String>) monitorsList.keySet()) {
                            JSONArray monitorArray = (JSONArray) monitorsList.get(monitor);
                            // Monitor names containing "%" lose the " - Percentage" suffix; for
                            // example, "Memory % - Percentage" becomes "Memory %".
                            String monitorVal = monitor.contains("%") ? monitor.replace(" - Percentage", "") : monitor;
                            if(monitorArray != null && !monitorArray.isEmpty()) {
                                for(Object object : monitorArray) {
                                    JSONArray monitorDataArray = (JSONArray) ((JSONObject) object).get("data");
                                    if(monitorDataArray != null && !monitorDataArray.isEmpty()) {
                                        // Points are keyed by their timestamp string, so of two
                                        // points with the same time only the later one is kept,
                                        // and rows come out in HashMap order rather than in time
                                        // order.
                                        HashMap<String, JSONObject> monitorDataMap = new HashMap<>();
                                        monitorDataArray.forEach(eachObj -> {
                                            JSONArray eachObjArr = (JSONArray) eachObj;
                                            // Each v2 point is an array of time, value and monitor
                                            // name, in that order.
                                            monitorDataMap.put(eachObjArr.get(0).toString(), new JSONObject() {{ put("value", eachObjArr.get(1)); put("monitorName", eachObjArr.get(2)); }});
                                        });
                                        monitorDataMap.forEach((time, valMonitorObj) -> {
                                            csvOut.print(deviceName);
                                            String monitorName = valMonitorObj.get("monitorName").toString();
                                            // This is a substring test against the comma-joined
                                            // policy list: if the point's name appears in it, the
                                            // monitor label is used alone; otherwise the name is
                                            // appended, so "Disk Utilization" with "C:" becomes
                                            // "Disk Utilization - C:".
                                            monitorName = perfMonitorList.contains(monitorName) ? monitorVal : (monitorVal+" - "+monitorName);
                                            csvOut.print(monitorName);
                                            csvOut.print(valMonitorObj.get("value").toString());
                                            // Unlike v1, v2 timestamps are already in milliseconds
                                            // and are not scaled.
                                            Date date = new Date(Long.parseLong(time));
                                            csvOut.print(new SimpleDateFormat(dateFormat).format(date));
                                            csvOut.println();
                                        });
                                    }
                                    else {
                                        LOGGER.info("The device " + displayName + " has no performance monitors. Connector : " + getConnDBInfoId());
                                    }
                                }
                            }
                        }
                    }
                    // The count rises after every call, including calls that returned an error.
                    apiCount++;
                }
            }
            else {
                // Unlike v1, the v2 path makes no report call for a device without monitors.
                LOGGER.log(Level.INFO, "The device {0} has no monitors to fetch the data. Connector: {1}", new Object[]{deviceName, getConnDBInfoId()});
            }
        }
        LOGGER.log(Level.INFO, "OPM_V2_PERFORMANCE_METRICS_FETCH_END_TIME: {0}. Connector: {1}", new Object[]{new Date(System.currentTimeMillis()), getConnDBInfoId()});
    }

    /**
     * Reads the limit, window and sleep settings on every call, with defaults of 500 calls, 60
     * seconds and 60 seconds. It pauses only when the count has reached the limit and the window
     * has not yet ended; for example, with a count of 500 after 40 seconds it sleeps 60 seconds,
     * opens a new window and returns 1, while with a count of 500 after 70 seconds it returns 500
     * unchanged.
     */
    private int checkAPILimitNPause(int apiCount) throws Exception {
        int apiLimit = Integer.parseInt(ZDBGlobalSettings.get("conn.opm.api.limit", "500"));
        int apiCallsTimeLimit = Integer.parseInt(ZDBGlobalSettings.get("conn.opm.apicalls.time.limit", "60"));
        int sleepTime = Integer.parseInt(ZDBGlobalSettings.get("conn.opm.api.sleep.time", "60"));
        LOGGER.log(Level.FINE, "###DEBUG###API Count: {0}, API Calls Time Limit: {1}, API Calls sleep time: {2}, API Limit: {3}", new Object[]{apiCount, apiCallsTimeLimit, sleepTime, apiLimit});
        if(apiCount >= apiLimit && (System.currentTimeMillis() - apiCallStartTime) < (apiCallsTimeLimit * 1000L)) {
            LOGGER.log(Level.INFO, "OPM API Calls exceeds {0} per minute. Data Fetch Process will start after {1} seconds.", new Object[]{apiLimit, sleepTime});
            // The sleep time is in seconds and is multiplied by a long, so the product cannot
            // overflow int.
            Thread.sleep((sleepTime * 1000L));
            apiCallStartTime = System.currentTimeMillis();
            return 1;
        }
        else {
            return apiCount;
        }
    }

    private void writeDeviceAvailabilityToCSV(CSVPrinter csvOut, OPMDataFactory opmDataFactory) throws Exception {
        // Maps report names to report ids; the map is read from the data factory under
        // REPORTS_LIST.
        Map<String, String> reportVsIdMap = (Map<String, String>) opmDataFactory.getObjFromFactory("REPORTS_LIST");
        // If no "Devices Availability" entry exists, the literal string "null" is sent as the
        // report id.
        String devAvailReportId = reportVsIdMap.getOrDefault("Devices Availability", "null");
        Map<String, String> params = new HashMap<>();
        params.put("reportID", devAvailReportId);
        params.put("viewAs", "json");
        Object apiResponse = getAPIResponse("/api/json/reports/getReportsData", params, true);
        // A JSONObject response is treated as a failure; its message is taken from "result" when
        // that is present, and from "error" otherwise.
        if(apiResponse instanceof JSONObject) {
            String errorMsg = (((JSONObject) apiResponse).get("result") != null)
                    ? String.valueOf(((JSONObject) ((JSONObject) apiResponse).get("result")).get("message"))
                    : String.valueOf(((JSONObject) ((JSONObject) apiResponse).get("error")).get("message"));
            LOGGER.log(Level.INFO, "Could not get device availability data for connector: {0}, Error message: {1}", new Object[]{getConnDBInfoId(), errorMsg});
        }
        else {
            // A successful response is an array; only its first element is read, and an empty or
            // null response leads to the no-data log below.
            JSONObject devAvailData = (apiResponse != null && !((JSONArray) apiResponse).isEmpty()) ? (JSONObject) ((JSONArray) apiResponse).get(0) : null;
            String dateFormat = getOPMCommonTimeFormat();
            // getOPMCommonTimeFormat can give the string "null", and in that case no rows are
            // written.
            if(devAvailData != null && !dateFormat.equals("null")) {
                // The report's generation time genAt is converted from the OPM format to the CSV
                // polled-time format, and every availability row shares that one timestamp.
                String timeStamp = getDateString(String.valueOf(((JSONObject)devAvailData.get("clientParams")).get("genAt")), dateFormat, getCSVDateFormat("Device Polled Time"));
                JSONArray devAvailDataArr = (JSONArray) devAvailData.get("graphDetails");
                // Each graphDetails entry becomes one row holding the device name and its
                // availability value.
                for(Object object : devAvailDataArr) {
                    JSONObject jsonObject = (JSONObject) object;
                    csvOut.print(jsonObject.get("deviceName").toString());
                    csvOut.print("Devices Availability");
                    csvOut.print(jsonObject.get("availability").toString());
                    csvOut.print(timeStamp);
                    csvOut.println();
                }
            }
            else {
                LOGGER.info("There is no Device Availability data for the connector: " + getConnDBInfoId());
            }
        }
    }

    /**
     * Calls fetchMonitorsList for one device and maps each policy name to its monitor name; the
     * callers use the keys as the monitorList parameter.
     */
    private Map<String,String> getPerfMonitorListAsMap(String deviceName) throws Exception {
        Map<String,String> monitorsListMap = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("deviceList", deviceName);

        Object object = getAPIResponse("/api/json/device/fetchMonitorsList", params, false);
        // An object response is logged and an empty map is returned, which makes the v2 path skip
        // the device.
        if(object instanceof JSONObject) {
            LOGGER.info(((JSONObject) object).toJSONString());
        }
        else {
            JSONArray array = (JSONArray) object;
            if(array != null) {
                for(Object obj : array) {
                    JSONObject jsonObject = (JSONObject) obj;
                    String perfMon = (String) jsonObject.get("policyName");
                    String monitorName = (String) jsonObject.get("monitorName");
                    // If a policy name appears twice, the later monitor name replaces the earlier
                    // one.
                    monitorsListMap.put(perfMon, monitorName);
                }
            }
        }
        return monitorsListMap;
    }

}
