/*
 * Exports APM performance readings to one CSV file per run, with rows from three sources: archived
 * performance tables, disk monitors and database monitors. writeDataToCSV first builds an
 * ascending list of time bounds from the mode and the last fetch time. It passes that same list to
 * each source writer, which runs one query per adjacent pair of bounds. All three writers turn
 * query rows into the same six columns through writeCSVRow, and differ only in how they build the
 * attribute name.
 */
package com.zoho.reports.connector.apm.modules;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.zoho.reports.connector.apm.APMConnector;
import com.zoho.reports.connector.apm.APMDataFactory;
import com.zoho.reports.connector.apm.APMModuleInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.json.simple.JSONObject;

/**
 * Fields: Resource ID, Attribute Name, Average Value, Minimum Value, Maximum Value, Polled Time
 */

public class PerformanceMetrics extends APMModuleInfo {
    private static final Logger LOGGER = Logger.getLogger(PerformanceMetrics.class.getName());

    public PerformanceMetrics(APMConnector conn, Object[] connModInfoDet, ZDBRequest req, String moduleIdentifier) throws Exception {
        super(conn, connModInfoDet, req, moduleIdentifier);
    }

    /**
     * Returns 2 without creating a file when the day is already synced, and 0 after a full write.
     * A failure in any writer is logged with the connector id and rethrown. The try block still
     * closes the writer, but this method does not remove the partly written file.
     */
    @Override
    public int writeDataToCSV(String modDir, int mode, long lastFetchTime, APMDataFactory apmDataFactory) throws Exception {
        if(isDailySyncCompleted(lastFetchTime)) {
            LOGGER.log(Level.INFO, "Daily sync completed for {0}", getModuleString());
            return 2;
        }

        // The file name joins the module string and the current epoch millis, so repeated runs in
        // one directory get separate files.
        File file = ZDBFileUtil.createNewFile(modDir, getModuleString() + System.currentTimeMillis() + ".csv");
        try (BufferedWriter fw = new BufferedWriter(new FileWriter(file))) {
            List<Long> archivedTimeValues = getPerfDataArchivePeriod(mode, lastFetchTime);
            CSVPrinter csvOut = new CSVPrinter(fw);
            // The header goes first, so a run that matches no rows still leaves a file that holds
            // only headers.
            csvOut.println(getCSVHeaders());
            // The call order fixes the row order in the file: performance rows, then disk rows,
            // then database rows.
            writePerfMetricsToCSV(csvOut, archivedTimeValues, apmDataFactory);
            writeDiskMetricsToCSV(csvOut, archivedTimeValues);
            writeDtbsMetricsToCSV(csvOut, archivedTimeValues, apmDataFactory);
        } catch (Exception e) {
            LOGGER.severe("Error in getting performance monitors for apm : " + getConnDBInfo().getConnectorDBInfoId());
            throw e;
        }
        return 0;
    }

    /**
     * Only tables whose ISARCHIVED value is "1" are queried, with one query per window per table.
     * Bounds [a, b, c] give two queries for each archived table. An empty table list writes
     * nothing and only logs.
     */
    private void writePerfMetricsToCSV(CSVPrinter csvOut, List<Long> archivedTimeValues, APMDataFactory apmDataFactory) throws Exception {
        List<JSONObject> result = (List<JSONObject>) apmDataFactory.getObjFromFactory("PERFMETRICS_TABLELIST");
        if (result.size() > 0) {
            Properties enProps = (Properties) apmDataFactory.getObjFromFactory("EN_PROPS");
            LOGGER.log(Level.INFO, "APM_PERFORMANCE_METRICS_FETCH_START_TIME: {0}", new Date(System.currentTimeMillis()));
            for (JSONObject row : result) {
                if (String.valueOf(row.get("ISARCHIVED")).equals("1")) {
                    String tableName = String.valueOf(row.get("ARCHIVEDTABLENAME"));
                    for (int i = 0; i < archivedTimeValues.size() - 1; i++) {
                        long startTime = archivedTimeValues.get(i + 1);
                        long endTime = archivedTimeValues.get(i);
                        LOGGER.log(Level.INFO, "Going to fetch APM PerformanceMetrics from {0} to {1} of {2}", new Object[] { new Date(startTime), new Date(endTime), tableName });
                        List<JSONObject> resultObj = getAPMQueryOutput("GetPerfMetricsFromAPM", new Object[][] { { "TABLENAME", tableName }, { "STARTTIME", startTime }, { "ENDTIME", endTime } });
                        for (JSONObject eachObj : resultObj) {
                            String resId = String.valueOf(eachObj.get("RESOURCEID"));
                            // String.valueOf turns a missing RESOURCEID into the text "null", so
                            // the text check is what drops rows that have no resource.
                            if (resId != null && !resId.isEmpty() && !resId.equals("null")) {
                                String attributeName = String.valueOf(eachObj.get("ATTRIBUTENAME"));
                                // Uses the English property text for the attribute name when one
                                // exists, and keeps the raw name otherwise.
                                eachObj.put("ATTRIBUTENAME", enProps.getProperty(attributeName, attributeName));
                                writeCSVRow(csvOut, eachObj);
                            }
                        }
                    }
                }
            }
            LOGGER.log(Level.INFO, "APM_PERFORMANCE_METRICS_FETCH_END_TIME: {0}", new Date(System.currentTimeMillis()));
        } else {
            LOGGER.info("There is no performance metrics to fetch.");
        }
    }

    private void writeDiskMetricsToCSV(CSVPrinter csvOut, List<Long> archivedTimeValues) throws Exception {
        LOGGER.log(Level.INFO, "APM_DISK_METRICS_FETCH_START_TIME: {0}", new Date(System.currentTimeMillis()));
        for (int i = 0; i < archivedTimeValues.size() - 1; i++) {
            List<JSONObject> response = getAPMQueryOutput("GetDiskMonitorMetricsFromAPM", new Object[][] { { "STARTTIME", archivedTimeValues.get(i + 1) }, { "ENDTIME", archivedTimeValues.get(i) } });
            for (JSONObject eachObj : response) {
                String resId = String.valueOf(eachObj.get("RESOURCEID"));
                if (resId != null && !resId.isEmpty() && !resId.equals("null")) {
                    String attributeName = String.valueOf(eachObj.get("ATTRIBUTENAME"));
                    String diskName = String.valueOf(eachObj.get("DISKNAME"));
                    // Keeps only the part after the last hyphen, so "x-y-sda1" becomes "sda1". A
                    // name with no hyphen, including a missing one printed as "null", is used
                    // whole.
                    if (diskName.lastIndexOf("-") != -1) {
                        diskName = diskName.substring(diskName.lastIndexOf("-") + 1);
                    }
                    eachObj.put("ATTRIBUTENAME", attributeName + " - " + diskName);
                    writeCSVRow(csvOut, eachObj);
                }
            }
        }
        LOGGER.log(Level.INFO, "APM_DISK_METRICS_FETCH_END_TIME: {0}", new Date(System.currentTimeMillis()));
    }

    /**
     * Runs one query per archive table and window, passing that table's attribute ids so only
     * those attributes come back. The label is the parent attribute name, a space, and the
     * translated display name found by the row's ATTRIBUTEID. A failure on one table is rethrown,
     * so later tables are skipped and the whole write fails.
     */
    private void writeDtbsMetricsToCSV(CSVPrinter csvOut, List<Long> archivedTimeValues, APMDataFactory apmDataFactory) throws Exception {
        LOGGER.log(Level.INFO, "APM_DATABASE_METRICS_FETCH_START_TIME: {0}", new Date(System.currentTimeMillis()));
        // getDBMonitorTableInfo swallows its errors. A failed lookup therefore leaves this loop
        // fewer tables or none, and the run writes fewer database rows instead of failing.
        Map<String, Map<Long, String>> dbMonitorTableInfo = getDBMonitorTableInfo();
        Properties enProps = (Properties) apmDataFactory.getObjFromFactory("EN_PROPS");
        for (Map.Entry<String, Map<Long, String>> entry : dbMonitorTableInfo.entrySet()) {
            String archTable = entry.getKey();
            Map<Long, String> attrInfo = entry.getValue();
            try {
                for (int i = 0; i < archivedTimeValues.size() - 1; i++) {
                    List<JSONObject> response = getAPMQueryOutput("GetDBMonitorMetricsFromAPM", new Object[][] { { "TABLENAME", archTable }, { "STARTTIME", archivedTimeValues.get(i + 1) },
                            { "ENDTIME", archivedTimeValues.get(i) }, { "ATTRIBUTEID", attrInfo.keySet().toArray() } });
                    for (JSONObject eachObj : response) {
                        String resId = String.valueOf(eachObj.get("RESOURCEID"));
                        if (resId != null && !resId.isEmpty() && !resId.equals("null")) {
                            String parentAttrName = String.valueOf(eachObj.get("ATTRIBUTENAME"));
                            long attrId = Long.parseLong(eachObj.get("ATTRIBUTEID").toString());
                            String attrDispName = attrInfo.get(attrId);
                            eachObj.put("ATTRIBUTENAME", parentAttrName + " " + enProps.getProperty(attrDispName, attrDispName));
                            writeCSVRow(csvOut, eachObj);
                        }
                    }
                }
            } catch (Exception e) {
                LOGGER.log(Level.SEVERE, "Exception while fetching DB Metrics. ErrorTrace: ", e);
                throw e;
            }
        }
        LOGGER.log(Level.INFO, "APM_DATABASE_METRICS_FETCH_END_TIME: {0}", new Date(System.currentTimeMillis()));
    }

    /**
     * Writes the columns in header order. The average is TOTAL divided by TOTALCOUNT as floats,
     * printed with two decimals: TOTAL 10 and TOTALCOUNT 4 give "2.50". A missing total or count
     * leaves the average at 0.00. Minimum and maximum are copied as text, so missing values print
     * as "null".
     */
    private void writeCSVRow(CSVPrinter csvOut, JSONObject jsonObject) throws Exception {
        csvOut.print(String.valueOf(jsonObject.get("RESOURCEID")));
        csvOut.print(String.valueOf(jsonObject.get("ATTRIBUTENAME")));
        String total = String.valueOf(jsonObject.get("TOTAL"));
        String totalCount = String.valueOf(jsonObject.get("TOTALCOUNT"));
        float averageValue = 0f;
        if (total != null && !total.isEmpty() && !total.equals("null") && totalCount != null && !totalCount.isEmpty() && !totalCount.equals("null")) {
            averageValue = Float.parseFloat(total) / Float.parseFloat(totalCount);
            // 0 divided by 0 gives NaN, which is logged and written as 0.00.
            if (Float.isNaN(averageValue)) {
                LOGGER.log(Level.INFO, "Invalid values to calculate average value. total: {0}, totalCount {1}, connector: {2}", new Object[] { total, totalCount, getConnDBInfo().getConnectorDBInfoId() });
                averageValue = 0f;
            }
        }
        csvOut.print(String.format("%.2f", averageValue));
        csvOut.print(String.valueOf(jsonObject.get("MINVALUE")));
        csvOut.print(String.valueOf(jsonObject.get("MAXVALUE")));
        String polledTime = String.valueOf(jsonObject.get("POLLEDTIME"));
        csvOut.print(getDateString(polledTime, null, getCSVDateFormat("Polled Time")));
        csvOut.println();
    }

    /**
     * Builds the ascending bounds that callers split into windows, and always ends with the
     * current time. In mode 1 the span since the last fetch is counted in whole days. When that
     * span is longer than the configured interval (90 by default), it is stepped down in
     * interval-sized pieces. For example, 200 days with interval 90 gives now-200d, now-110d,
     * now-20d and now, which makes three windows. Any other mode gives just the last fetch time
     * and now.
     */
    private List<Long> getPerfDataArchivePeriod(int mode, Long perfDataLastFetchTime) {
        List<Long> archivedTimeValues = new ArrayList<>();
        Long currentTime = System.currentTimeMillis();
        if (mode == 1) {
            Long currentDateInLong = System.currentTimeMillis();
            // Integer division drops the partial day, so in mode 1 the first bound can fall up to
            // a day after the last fetch time.
            Long days = (currentDateInLong - perfDataLastFetchTime) / (ONE_DAY_IN_MILLIS);
            long interval = Long.parseLong(ZDBGlobalSettings.get("connector.apm.performance.metrics.fetch.interval", "90")); // No I18N
            if (days > interval) {
                for (long val = days; val > 0 && (val / interval) >= 0; val -= interval) {
                    archivedTimeValues.add(currentTime - val * 24 * 60 * 60 * 1000);
                }
            } else {
                archivedTimeValues.add(currentTime - days * 24 * 60 * 60 * 1000);
            }
        } else {
            archivedTimeValues.add(perfDataLastFetchTime);
        }
        archivedTimeValues.add(currentTime);
        return archivedTimeValues;
    }

    /**
     * Groups rows by archive table name into maps from attribute id to display name. If an
     * attribute id repeats within one table, the last display name wins. Exceptions are logged and
     * not rethrown, so the map built so far is returned, possibly empty.
     */
    private Map<String, Map<Long, String>> getDBMonitorTableInfo() {
        Map<String, Map<Long, String>> dbMonitorInfo = new HashMap<>();
        try {
            List<JSONObject> result = getAPMQueryOutput("GetDBMonitorTableInfoFromAPM");
            for (JSONObject eachObj : result) {
                dbMonitorInfo.computeIfAbsent(eachObj.get("ARCHIVEDDATA_TABLENAME").toString(), value -> new HashMap<>())
                .put(Long.parseLong(eachObj.get("ATTRIBUTEID").toString()), eachObj.get("DISPLAYNAME").toString());
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Exception while getting the DB Monitors table info. ErrorTrace: ", e);
        }
        return dbMonitorInfo;
    }
}
