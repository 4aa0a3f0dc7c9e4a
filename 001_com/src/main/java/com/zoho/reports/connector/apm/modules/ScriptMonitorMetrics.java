/*
 * Exports polled performance data for script monitors and custom monitors from an APM server into
 * a CSV file, one batch of monitors per run. `writeDataToCSV` runs four passes (scalar and tabular
 * attributes, for script and for custom monitors), each under its own query id. Each pass builds a
 * monitor list, sorts it by resource id and cuts out a batch starting at a stored resource id. It
 * then calls the ShowPolledData API per attribute and date window and appends rows. After each
 * pass the batch's end id and a cycle-complete flag are saved per query id, so later runs resume
 * where this one stopped.
 */
package com.zoho.reports.connector.apm.modules;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.zoho.reports.connector.apm.APMConnector;
import com.zoho.reports.connector.apm.APMConstants;
import com.zoho.reports.connector.apm.APMDataFactory;
import com.zoho.reports.connector.apm.APMModuleInfo;
import com.zoho.reports.connector.apm.APMUtil;
import com.zoho.reports.framework.query.TransactionOption;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class ScriptMonitorMetrics extends APMModuleInfo implements APMConstants {

    private static final Logger LOGGER = Logger.getLogger(ScriptMonitorMetrics.class.getName());
    /**
     * Template id to the custom-monitor resource ids built from it; it must be loaded before the
     * custom-monitor passes, which read it.
     */
    private HashMap<Long, List<Long>> templateIdVsResIds;

    /**
     * Number of monitors past the start index to include in one batch; set in `writeDataToCSV`
     * before any pass runs.
     */
    private int batchSize = 0;

    public ScriptMonitorMetrics(APMConnector conn, Object[] connModInfoDet, ZDBRequest req, String moduleIdentifier) throws Exception {
        super(conn, connModInfoDet, req, moduleIdentifier);
    }

    /**
     * Per-query state row loaded by `loadInfoFromDb`: index 1 holds the resource id to resume from
     * and index 2 the cycle-complete flag. It always belongs to the query id most recently loaded.
     */
    private Object[] apmModInfo;

    /**
     * Reads the state row for this module and query id; if none exists, a default row is inserted
     * from `APM_SCRIPTMONITOR_QUERIES_MAP` and the row is read again so `apmModInfo` is not left
     * null.
     */
    private void loadInfoFromDb(Integer queryId) throws Exception {
        this.apmModInfo = APMUtil.getAPMScriptModDetails(super.getModuleInfoId(), queryId);
        if (this.apmModInfo == null) {
            APMUtil.insDefScriptModDetails(super.getModuleInfoId(), queryId, APM_SCRIPTMONITOR_QUERIES_MAP.get(queryId), TransactionOption.NEW_TXN_SUSPEND_IFEXISTING);
        }
        this.apmModInfo = APMUtil.getAPMScriptModDetails(super.getModuleInfoId(), queryId);
    }

    @Override
    public int writeDataToCSV(String modDir, int mode, long lastFetchTime, APMDataFactory apmDataFactory) throws Exception {
        long dataFetchTimeGap = System.currentTimeMillis() - lastFetchTime; // time difference between current time and last fetch time

        // With the defaults, hourly sync is off and the interval is 2 hours; if hourly sync were
        // on and the last fetch was 90 minutes ago, the gap is below 2 hours and the run is
        // skipped.
        long syncInterval = Long.parseLong(ZDBGlobalSettings.get("apm.scriptmonitordata.sync.interval.hours", "2"));
        boolean isHourlySync = Boolean.parseBoolean(ZDBGlobalSettings.get("apm.scriptmonitors.hourly.sync.enabled", "false"));

        long connDBInfoId = this.getConnDBInfo().getConnectorDBInfoId();


        // Return code 2 tells the caller nothing was fetched in this run.
        if ((isHourlySync && dataFetchTimeGap < syncInterval * ONE_HOUR_IN_MILLIS) || isDailySyncCompleted(lastFetchTime)) {
            LOGGER.log(Level.INFO, "Daily sync completed for: {0}",new Object[]{super.getModuleString()});
            return 2;
        }

        int apmBuildNumber = this.getConnDBInfo().getBuildNumber();
        File file=ZDBFileUtil.createNewFile(modDir,super.getModuleString()+System.currentTimeMillis()+".csv");
        try (BufferedWriter fw=new BufferedWriter(new FileWriter(file))){
            CSVPrinter csvOut = new CSVPrinter(fw);
            csvOut.println(getCSVHeaders());

            LOGGER.log(Level.INFO,"APM_CUSTOM_MONITOR_METRICS_FETCH_START_TIME: {0}, connector: {1}",
                new Object[]{new Date(System.currentTimeMillis()),connDBInfoId});

            // Must run before the custom-monitor passes (query ids 3 and 4), because
            // `getScalarAttrInfo(false)` and `getTabularAttrInfo(false)` expand templates through
            // this map.
            this.templateIdVsResIds = this.getCustomMonitorTemplateIdVsResId(); // for custom monitors

            this.batchSize = this.getBatchSize(mode, apmBuildNumber);

            // The passes share one CSV printer, so all four write into the same file, in the order
            // of query ids 1, 3, 2, 4.
            writeScriptMonitorMetricsToCsv(csvOut, getScalarAttrInfo(true), mode, lastFetchTime, apmBuildNumber, true, 1);
            writeScriptMonitorMetricsToCsv(csvOut, getScalarAttrInfo(false), mode, lastFetchTime, apmBuildNumber, true, 3);
            writeScriptMonitorMetricsToCsv(csvOut, getTabularAttrInfo(true), mode, lastFetchTime, apmBuildNumber, false, 2);
            writeScriptMonitorMetricsToCsv(csvOut, getTabularAttrInfo(false), mode, lastFetchTime, apmBuildNumber, false, 4);

            LOGGER.log(Level.INFO,"APM_CUSTOM_MONITOR_METRICS_FETCH_END_TIME: {0}, connector: {1}",
                new Object[]{new Date(System.currentTimeMillis()),connDBInfoId});
        }
        catch (Exception ex){
            LOGGER.log(Level.SEVERE, "Error while fetching APM Script Monitor Metrics: {0}", new Object[]{connDBInfoId});
            throw ex;
        }
        // Returns 0 only when every query id has finished a full cycle over its monitors,
        // otherwise 3, meaning more batches remain.
        return this.getAllQryCycleCompStatus() ? 0 : 3;
    }

    /**
     * For each monitor in the batch, each of its attributes and each date window, this method
     * fetches archived data and prints one CSV row per data point. On any exception it marks this
     * query's cycle as incomplete and rethrows.
     */
    private void writeScriptMonitorMetricsToCsv(CSVPrinter csvOut, JSONArray attrInfo, int mode, long lastFetchTime, int apmBuildNumber,boolean isScalarAttr, int queryId) throws Exception {
        try {
            JSONArray attrInfoBatch = processAndGetMonitorsBatch(attrInfo, queryId);

            List<String> startEndDatesToFetch = this.getStartEndDatesToFetchByBatch(mode, lastFetchTime);

            for (Object object : attrInfoBatch) {
                JSONObject jsonObject = (JSONObject) object;
                String resourceId = String.valueOf(jsonObject.get("RESOURCEID"));
                List<Long> attributesArray = (List<Long>) jsonObject.get("ATTRIBUTEIDS");
                // Tabular entries carry parent and child details; scalar entries have none, so
                // those columns are written empty.
                String parentResId = !isScalarAttr ? String.valueOf(jsonObject.get("PARENTRESID")) : "";
                String childMonitorName = !isScalarAttr ? String.valueOf(jsonObject.get("CHILDMONITORNAME")) : "";
                String childTableName = !isScalarAttr ? String.valueOf(jsonObject.get("CHILDTABLENAME")) : "";

                for (Long attributeID : attributesArray) {
                    Map<String, String> params = new HashMap<>();
                    params.put("resourceid", resourceId);
                    params.put("type", "all");
                    params.put("attributeID", String.valueOf(attributeID));
                    params.put("period", "4"); // period parameter for the ShowPolledData API

                    // Builds from 13000 up receive an extra datafrequency parameter taken from the
                    // module's sync frequency.
                    if (apmBuildNumber >= 13000) {
                        params.put("datafrequency", this.getSyncFrequency("scriptmonitormetrics"));
                    }

                    // n boundary strings give n-1 consecutive windows; for example, {A, B, C}
                    // fetches A to B, then B to C.
                    for (int i = 0; i < startEndDatesToFetch.size() - 1; i++) { // start and end date iteration over the fetch ranges
                        params.put("startDate", startEndDatesToFetch.get(i));
                        params.put("endDate", startEndDatesToFetch.get(i + 1));
                        Object jsonObj = this.getAPIResponse("/AppManager/json/ShowPolledData",params,true, false);

                        // Only the first element of response.result is read; a response of another
                        // shape fails the cast and aborts the pass through the catch below.
                        JSONObject resJson = (JSONObject) ((JSONArray) ((JSONObject) ((JSONObject) jsonObj)
                            .get("response")).get("result")).get(0);
                        JSONArray attributeDetailsArray = (JSONArray) resJson.get("ArchiveData");
                        String attName = String.valueOf(resJson.get("AttributeName"));
                        if (attributeDetailsArray != null && attributeDetailsArray.size() > 0) {
                            for (Object anAttributeDetailsArray : attributeDetailsArray) {
                                JSONObject data = (JSONObject) anAttributeDetailsArray;
                                Object avgValue = data.get("AvgValue");
                                Object time = data.get("DateTime");
                                // Points missing the average or the timestamp are logged and
                                // skipped; missing min or max values are written as empty cells
                                // instead.
                                if (avgValue != null && time != null) {
                                    // Tabular data is filed under the parent monitor's id, with
                                    // the child table and child monitor names in the last two
                                    // columns.
                                    csvOut.print(isScalarAttr ? resourceId : parentResId);
                                    csvOut.print(attName);
                                    csvOut.print(String.valueOf(avgValue));

                                    Object minValue = data.get("MinValue");
                                    minValue = minValue == null ? "" : minValue; // empty string if null
                                    Object maxValue = data.get("MaxValue");
                                    maxValue = maxValue == null ? "" : maxValue;
                                    csvOut.print(String.valueOf(minValue));
                                    csvOut.print(String.valueOf(maxValue));
                                    // The API timestamp is parsed with the "MMM dd, yyyy hh:mm a"
                                    // pattern and rewritten in the CSV format configured for
                                    // "Polled Time".
                                    csvOut.print(this.getDateString(
                                        String.valueOf(time),
                                        "MMM dd, yyyy hh:mm a",
                                        this.getCSVDateFormat("Polled Time"))
                                    );
                                    csvOut.print(childTableName);
                                    csvOut.print(childMonitorName);
                                    csvOut.println();
                                } else {
                                    LOGGER.log(Level.INFO, "Unable to add this data: Attribute value {0} for Connector : {1}. Resource ID : {2}. AttributeID {3}",new Object[]{avgValue,this.getConnDBInfo().getConnectorDBInfoId(),resourceId,attributeID});
                                }
                            }
                        }
                    }
                }
            }
            // The resume point is stored only when a batch was cut, which is also the only case
            // where `loadInfoFromDb` has loaded this query's state.
            if (!attrInfoBatch.isEmpty()) {
                updateBatchEndingResID(this.getObjAsLong(((JSONObject) attrInfoBatch.get(attrInfoBatch.size() - 1)).get("RESOURCEID")), queryId);
            }
        }
        catch (Exception ex) {
            LOGGER.log(Level.SEVERE, "Exception while writing the script monitor data. Exception: {0}", new Object[]{ex});
            // The false flag is saved to the database as well, so `getAllQryCycleCompStatus`
            // reports incomplete until this query finishes a full cycle.
            this.setCycleCompStatus(queryId, false);
            throw ex;
        }
    }

    /**
     * Returns ordered boundary timestamps at minute resolution, ending with the current time. The
     * chosen branch depends on the polled-data frequency setting, the mode and how many whole days
     * have passed since the last fetch.
     */
    private List<String> getStartEndDatesToFetchByBatch(int mode, long perfDataLastFetchTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        List<String> splittedDateValues = new ArrayList<>(); // includes start and end date values. Example: {2022-02-01, 2022-02-15, 2022-02-23}

        long currentTime = System.currentTimeMillis();
        // Integer division drops partial days, so a last fetch 3.5 days ago gives days = 3.
        long days = (currentTime - perfDataLastFetchTime) / ONE_DAY_IN_MILLIS;

        long daysInterval = Long.parseLong(ZDBGlobalSettings.get("conn.apm.scriptmonitors.fetch.interval", "90"));

        // Frequency "1" (the default is "2") splits each past day into hour slices of the
        // configured size, 4 hours by default.
        if(String.valueOf(1).equals(ZDBGlobalSettings.get("conn.apm.polleddata.frequency."+super.getModuleString(),String.valueOf(2)))){
            int hoursInterval = this.getObjAsInt(ZDBGlobalSettings.get("conn.apm.scriptmonitors.fetch.interval.hours", "4"));
            for(long val=days; val>0;val--){
                int hoursValTemp=0;
                for(int hoursVal=0; hoursVal<24; hoursVal+=hoursInterval){
                    // With days = 2 and 4-hour slices, the boundaries are 48, 44, 40, 36, 32, 28,
                    // 24, 20, 16, 12, 8 and 4 hours ago. If days = 0, no boundary is added here
                    // and the list holds only the current time, so no window is fetched.
                    splittedDateValues.add(sdf.format(currentTime-((val*24)-hoursValTemp)*ONE_HOUR_IN_MILLIS));
                    hoursValTemp+=hoursInterval;
                }
            }
        }
        else if(mode != 1 && days <= daysInterval) {
            // Outside mode 1 and within the day limit, fetching resumes exactly at the last fetch
            // time.
            splittedDateValues.add(sdf.format(perfDataLastFetchTime));
        }
        else if(days > daysInterval){
            // Steps forward in chunks of the day limit; with days = 200 and the default 90, the
            // boundaries are 200, 110 and 20 days ago, followed by now.
            for (long val = days; val>0 && val/daysInterval>=0; val -= daysInterval) {
                splittedDateValues.add(sdf.format(currentTime - (val * ONE_DAY_IN_MILLIS)));
            }
        }
        else {
            // Reached only in mode 1 within the limit: the start is the last fetch time rounded
            // back to a whole number of days before now.
            splittedDateValues.add(sdf.format(currentTime - (days * ONE_DAY_IN_MILLIS)));
        }

        splittedDateValues.add(sdf.format(currentTime));
        return splittedDateValues;
    }

    /**
     * Builds one entry per monitor, each holding RESOURCEID and the list of its scalar attribute
     * ids. For custom monitors, attributes come from the template and are given to every monitor
     * in `templateIdVsResIds`. Query failures are logged, and whatever was collected so far is
     * returned.
     */
    private JSONArray getScalarAttrInfo(boolean isScriptMonitor) {
        JSONArray scalarAttrInfo = new JSONArray();
        HashMap<Long, List<Long>> resIdVsAttrIds = new HashMap<>();
        HashMap<Long, List<Long>> templateResIdVsAttrIds = new HashMap<>();
        try{
            String queryString = isScriptMonitor ? "GetScriptMonitorScalarAttrInfoFromAPM" : "GetCustomMonitorScalarAttrInfoFromAPM";
            List<JSONObject> resIdVsAttrIdQryResult = getAPMQueryOutput(queryString);
            for(JSONObject jsonObject : resIdVsAttrIdQryResult) {
                if(isScriptMonitor) {
                    resIdVsAttrIds.computeIfAbsent(getObjAsLong(jsonObject.get("RESOURCEID")), value -> new ArrayList<>()).add(getObjAsLong(jsonObject.get("ATTRIBUTEID")));
                }
                else{
                    // for custom monitor, attributes are created in template and added to different custom monitors directly. So, have to process it differently
                    templateResIdVsAttrIds.computeIfAbsent(getObjAsLong(jsonObject.get("RESOURCEID")), value -> new ArrayList<>()).add(getObjAsLong(jsonObject.get("ATTRIBUTEID")));
                }
            }

            if(!isScriptMonitor) {
                this.templateIdVsResIds.forEach((templateId, resIdList) -> {
                    List<Long> scalarAttrs = templateResIdVsAttrIds.getOrDefault(templateId, new ArrayList<>());
                    for (Long monitorResId : resIdList) {
                        // Every monitor of a template receives the same list instance; a template
                        // with no scalar attributes gives its monitors an empty list, so they
                        // produce no API calls.
                        resIdVsAttrIds.put(monitorResId, scalarAttrs);
                    }
                });
            }
        }
        catch (Exception ex){
            LOGGER.log(Level.SEVERE, "Exception while fetching Scalar Attribute info. Excpetion: {0}", new Object[]{ex});
        }
        // Each entry is an anonymous `JSONObject` subclass filled by an instance initializer.
        resIdVsAttrIds.forEach((resId, attrIdList) -> scalarAttrInfo.add(new JSONObject() {{
            put("RESOURCEID",resId);
            put("ATTRIBUTEIDS",attrIdList);
        }}));
        return scalarAttrInfo;
    }

    /**
     * Builds one entry per child monitor and child table name, holding the parent id, the child id
     * as RESOURCEID, the child display name, the table name and that table's attribute ids. It
     * combines three query results: child names, parent-to-child links and attribute-to-table
     * rows. For custom monitors, an extra level runs through templates to their monitors.
     */
    private JSONArray getTabularAttrInfo(boolean isScriptMonitor) {
        JSONArray tabularAttrInfo = new JSONArray();
        HashMap<Long, List<Long>> parentChildResIdsMapper =  new HashMap<>();
        HashMap<Long, String> childMonitorResIdVsNames =  new HashMap<>();
        HashMap<Long, List<JSONObject>> resIdVsChildTblNameVsTabularAttrIds = new HashMap<>();
        HashMap<Long, List<JSONObject>> templateIdVsChildTblNameVsTabularAttrIds = new HashMap<>();
        try{
            String resIdVsNameQuery = isScriptMonitor ? "GetScriptMonitorChildInfoFromAPM" : "GetCustomMonitorChildInfoFromAPM";
            List<JSONObject> childMonitorResIdVsNamesQryResult = getAPMQueryOutput(resIdVsNameQuery);
            for (JSONObject jsonObject : childMonitorResIdVsNamesQryResult) {
                childMonitorResIdVsNames.put(getObjAsLong(jsonObject.get("RESOURCEID")), String.valueOf(jsonObject.get("DISPLAYNAME")));
            }

            String pcMapperQuery = isScriptMonitor ? "GetScriptMonitorPCMapperFromAPM" : "GetCustomMonitorPCMapperFromAPM";
            List<JSONObject> scriptMonitorParentChildMapperQryResult = getAPMQueryOutput(pcMapperQuery);
            for (JSONObject jsonObject : scriptMonitorParentChildMapperQryResult) {
                parentChildResIdsMapper.computeIfAbsent(getObjAsLong(jsonObject.get("PARENTID")), value -> new ArrayList<>()).add(getObjAsLong(jsonObject.get("CHILDID")));
            }

            String resIdVsChildTblVsTabularAttrInfoQuery = isScriptMonitor ? "GetScriptMonitorTabularAttrInfoFromAPM" : "GetCustomMonitorTabularAttrInfoFromAPM";
            List<JSONObject> resIdVsChildTblNameVsTabularAttrIdsQryResult = getAPMQueryOutput(resIdVsChildTblVsTabularAttrInfoQuery);
            for (JSONObject jsonObject : resIdVsChildTblNameVsTabularAttrIdsQryResult) {
                if(isScriptMonitor) {
                    resIdVsChildTblNameVsTabularAttrIds.computeIfAbsent(getObjAsLong(jsonObject.get("RESOURCEID")), value -> new ArrayList<>()).add(
                        new JSONObject() {{
                            put("ATTRIBUTEID", getObjAsLong(jsonObject.get("ATTRIBUTEID")));
                            // The TABLENAME value is stored under the CHILDMONITORNAME key here;
                            // below it is read back as the table name and written out as
                            // CHILDTABLENAME.
                            put("CHILDMONITORNAME", String.valueOf(jsonObject.get("TABLENAME")));
                        }}
                    );
                }
                else{
                    // for custom monitor, attributes are created in template and added to different custom monitors directly. So, have to process it differently
                    templateIdVsChildTblNameVsTabularAttrIds.computeIfAbsent(getObjAsLong(jsonObject.get("RESOURCEID")), value -> new ArrayList<>()).add(
                        new JSONObject() {{
                            put("ATTRIBUTEID", getObjAsLong(jsonObject.get("ATTRIBUTEID")));
                            put("CHILDMONITORNAME", String.valueOf(jsonObject.get("TABLENAME")));
                        }}
                    );
                }
            }

            if(isScriptMonitor) {
                // Example: parent 10 with children 11 and 12, and attributes a1 and a2 in table T1
                // and a3 in table T2, yields four entries: (11, T1, [a1, a2]), (11, T2, [a3]),
                // (12, T1, [a1, a2]) and (12, T2, [a3]).
                resIdVsChildTblNameVsTabularAttrIds.forEach((resId, attrIdVsChildNameList) -> {
                    List<Long> childResIds = parentChildResIdsMapper.getOrDefault(resId, new ArrayList<>());
                    HashMap<String, List<Long>> childTableNameVsAttrIds = new HashMap<>();
                    for (JSONObject attrIdVsChildName : attrIdVsChildNameList) {
                        childTableNameVsAttrIds.computeIfAbsent(String.valueOf(attrIdVsChildName.get("CHILDMONITORNAME")), attrIds -> new ArrayList<>())
                            .add(getObjAsLong(attrIdVsChildName.get("ATTRIBUTEID")));
                    }
                    for (Long childResId : childResIds) {
                        childTableNameVsAttrIds.forEach((childName, attrIdList) -> tabularAttrInfo.add(
                            new JSONObject() {{
                                put("PARENTRESID", resId);
                                put("RESOURCEID", childResId);
                                // Null when the child is absent from the names query; the CSV then
                                // shows the text "null" through `String.valueOf`.
                                put("CHILDMONITORNAME", childMonitorResIdVsNames.get(childResId));
                                put("CHILDTABLENAME", childName);
                                put("ATTRIBUTEIDS", attrIdList);
                            }}
                        ));
                    }
                });
            }
            else {
                templateIdVsChildTblNameVsTabularAttrIds.forEach((templateResId, attrIdVsChildNameList) -> {
                    List<Long> customResIds = this.templateIdVsResIds.getOrDefault(templateResId, new ArrayList<>());
                    HashMap<String, List<Long>> childTableNameVsAttrIds = new HashMap<>();
                    for (JSONObject attrIdVsChildName : attrIdVsChildNameList) {
                        childTableNameVsAttrIds.computeIfAbsent(String.valueOf(attrIdVsChildName.get("CHILDMONITORNAME")), attrIds -> new ArrayList<>())
                            .add(getObjAsLong(attrIdVsChildName.get("ATTRIBUTEID")));
                    }
                    for (Long resId : customResIds) {
                        List<Long> childResIds = parentChildResIdsMapper.getOrDefault(resId, new ArrayList<>());
                        for (Long childResId : childResIds) {
                            childTableNameVsAttrIds.forEach((childName, attrIdList) -> tabularAttrInfo.add(
                                new JSONObject() {{
                                    put("PARENTRESID", resId);
                                    put("RESOURCEID", childResId);
                                    put("CHILDMONITORNAME", childMonitorResIdVsNames.get(childResId));
                                    put("CHILDTABLENAME", childName);
                                    put("ATTRIBUTEIDS", attrIdList);
                                }}
                            ));
                        }
                    }
                });
            }
        }
        catch (Exception ex){
            LOGGER.log(Level.SEVERE, "Exception while fetching Tabular Attribute info. Excpetion: {0}", new Object[]{ex});
        }
        return tabularAttrInfo;
    }

    /**
     * Groups the custom-monitor template query by TEMPLATEID. On failure it returns whatever was
     * mapped so far, possibly an empty map, which makes the custom-monitor passes produce no
     * monitors.
     */
    private HashMap<Long, List<Long>> getCustomMonitorTemplateIdVsResId() {
        HashMap<Long, List<Long>> templateIdVsResIds =  new HashMap<>();
        try{
            List<JSONObject> templateIdVsResIdQryResult = getAPMQueryOutput("GetCustomMonitorTemplateInfoFromAPM");
            for(JSONObject jsonObject : templateIdVsResIdQryResult){
                templateIdVsResIds.computeIfAbsent(getObjAsLong(jsonObject.get("TEMPLATEID")),value -> new ArrayList<>()).add(getObjAsLong(jsonObject.get("RESOURCEID")));
            }
        }
        catch (Exception ex){
            LOGGER.log(Level.SEVERE,"Excpeption while mapping template id with resource id of apm custom monitors. Exception: {0}",new Object[]{ex});
        }
        return templateIdVsResIds;
    }

    /**
     * Returns the slice of monitors to process in this run and records whether that slice reaches
     * the last monitor. An empty input or any exception yields an empty batch, and the exception
     * is logged rather than rethrown.
     */
    private JSONArray processAndGetMonitorsBatch(JSONArray monitors, int queryId) {
        JSONArray monitorsBatch = new JSONArray();
        try {
            if(!monitors.isEmpty()) {

                // Loads this query's resume id and flag into `apmModInfo`, which the following
                // steps and `updateBatchEndingResID` depend on.
                this.loadInfoFromDb(queryId);

                // The index search below looks for the first id not lower than the stored start,
                // so the list must be ordered by RESOURCEID first.
                APMUtil.sortJSONArray("RESOURCEID",monitors);
                Long startingResId = this.getStartingResId();
                int[] fromNToIndices = getFromNToIndices(startingResId, monitors);
                int fromIndex = startingResId.equals(0L) ? 0 : fromNToIndices[0];
                int toIndex = fromNToIndices[1];
                // `toIndex` is inclusive, hence the +1 on the exclusive end of `subList`.
                List<JSONObject> subList = monitors.subList(fromIndex, toIndex+1);
                monitorsBatch.addAll(subList);

                // The cycle counts as complete when the batch's last id equals the last id of the
                // whole sorted list.
                updateDailySyncCycleCompletionStatus(
                    queryId,
                    getObjAsLong(((JSONObject) monitors.get(monitors.size() - 1)).get("RESOURCEID")),
                    getObjAsLong(((JSONObject) monitorsBatch.get(monitorsBatch.size() - 1)).get("RESOURCEID"))
                );
            }
            else{
                LOGGER.log(Level.INFO,"There are no monitors to fetch for the query id: {0}",queryId);
            }
        }
        catch (Exception e) {
            LOGGER.log(Level.INFO,"Exception while fetching script monitors batch. Trace: {0}",e);
        }
        return monitorsBatch;
    }

    //start processing batch with the next record of the resource id
    private Long getStartingResId() {
        return (Long) apmModInfo[1];
    }

    /**
     * From is the first index whose id is at least `resId`, or 0 if none is. To is from plus
     * `batchSize`, plus one for each entry equal to `resId`, capped at the last index. Example:
     * ids [5, 7, 7, 9, 12, 15], `resId` 7 and `batchSize` 2 give from = 1 and to = 3 + 2 = 5.
     */
    private int[] getFromNToIndices(Long resId, JSONArray monitors) {
        int[] fromNToIndices = new int[2];

        for(int i=0; i<monitors.size(); i++) {
            Long resourceId = this.getObjAsLong(((JSONObject) monitors.get(i)).get("RESOURCEID"));

            if(resourceId.equals(resId) || resourceId > resId) {
                fromNToIndices[0] = i;
                break;
            }
        }

        // Since both ends are inclusive, a batch normally spans `batchSize` + 1 entries; the entry
        // equal to the stored start is included again.
        fromNToIndices[1] = fromNToIndices[0] + this.batchSize;

        for(int i=fromNToIndices[0];i<monitors.size();i++) {
            Long resourceId = this.getObjAsLong(((JSONObject) monitors.get(i)).get("RESOURCEID"));

            if(resourceId.equals(resId)) {
                fromNToIndices[1] += 1; // to avoid looping issue. Starting RESID is compared with equal resource ID, and same batch is fetched with no end. need toIndex+=1 to increment batch
            }
        }

        int maxPossibleIndex = (monitors.size() - 1);
        // Keeps `toIndex` a valid inclusive index for `subList` when the batch would run past the
        // end.
        fromNToIndices[1] = Math.min(fromNToIndices[1], maxPossibleIndex);
        return fromNToIndices;
    }

    /**
     * Reads the stored flags for every query id in `APM_SCRIPTMONITOR_QUERIES_MAP`; column 2 is
     * the completion flag. An empty result counts as complete.
     */
    private Boolean getAllQryCycleCompStatus() throws Exception {
        ArrayList<Object[]> resultSet = APMUtil.getScriptMntrAllQryCycleCompStatus(
            super.getModuleInfoId(),
            new ArrayList<Integer>(){{
                addAll(APM_SCRIPTMONITOR_QUERIES_MAP.keySet());
            }}
        );

        boolean result = true;
        for (Object[] row : resultSet){
            if (!(Boolean) row[2]){
                result = false;
                break;
            }
        }
        return result;
    }

    private Boolean getCycleCompStatus() {
        return (Boolean) apmModInfo[2];
    }

    /**
     * Keeps the in-memory copy and the database row in step, so later reads in this run match the
     * stored state.
     */
    private void setCycleCompStatus(long queryId, boolean status) throws Exception {
        this.apmModInfo[2] = status;
        APMUtil.updateScriptMntrCycleCompStatus(super.getModuleInfoId(), queryId, status);
    }

    private void updateDailySyncCycleCompletionStatus(int queryId, long totalMonitorsEndingResID, long batchEndingResID) throws Exception {
        if (totalMonitorsEndingResID == batchEndingResID) {
            this.setCycleCompStatus(queryId, true);
        }
        else {
            this.setCycleCompStatus(queryId, false);
        }
    }

    /**
     * After a complete cycle the resume id goes back to 0, so the next run starts from the first
     * monitor; otherwise the next run resumes at this batch's last id.
     */
    private void updateBatchEndingResID(Long batchEndingResID, int queryId) throws Exception {
        if(this.getCycleCompStatus()) {
            this.setStartingResID(0L, queryId);
        }
        else {
            this.setStartingResID(batchEndingResID, queryId);
        }
    }

    /**
     * Writes the resume id into the in-memory state at index 1 and into the database row for this
     * query.
     */
    private void setStartingResID(long startingResID, int queryId) throws Exception {
        this.apmModInfo[1] = startingResID;
        APMUtil.updateScriptMntrStartingResID(super.getModuleInfoId(), startingResID,queryId);
    }
}
