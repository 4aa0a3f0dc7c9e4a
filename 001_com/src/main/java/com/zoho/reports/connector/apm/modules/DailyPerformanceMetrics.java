/*
 * Exports daily performance metric values from APM into a new CSV file. writeDataToCSV creates a
 * timestamped file, writes the header row, picks the query end time through getLastFetchTime, and
 * hands the printer to writeDailyPerformanceMetricsToCsv. That method reads table descriptors from
 * the shared data factory and runs one of two named queries per table. It translates each
 * attribute name through the factory's EN_PROPS properties and writes one row for every result
 * that carries a resource id. The resource id list is queried once per call, and only when the
 * descriptor list is non-empty.
 */
package com.zoho.reports.connector.apm.modules;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.zoho.reports.connector.apm.APMConnector;
import com.zoho.reports.connector.apm.APMDataFactory;
import com.zoho.reports.connector.apm.APMModuleInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.json.simple.JSONObject;

public class DailyPerformanceMetrics extends APMModuleInfo {
    private static final Logger LOGGER = Logger.getLogger(DailyPerformanceMetrics.class.getName());

    public DailyPerformanceMetrics(APMConnector conn, Object[] connModInfoDet, ZDBRequest req, String moduleIdentifier) throws Exception {
        super(conn, connModInfoDet, req, moduleIdentifier);
    }

    @Override
    public int writeDataToCSV(String modDir, int mode, long lastFetchTime, APMDataFactory apmDataFactory) throws Exception {
        // The file name is the module string followed by the current epoch millis, so repeated
        // runs in one directory normally produce separate files.
        File file = ZDBFileUtil.createNewFile(modDir, getModuleString() + System.currentTimeMillis() + ".csv");

        try (BufferedWriter fw = new BufferedWriter(new FileWriter(file))){
            final CSVPrinter csvOut = new CSVPrinter(fw);
            csvOut.println(getCSVHeaders());

            // In mode 1 the cutoff is the start of today; otherwise it is the supplied last fetch
            // time. It becomes the ENDTIME query value.
            writeDailyPerformanceMetricsToCsv(csvOut, getLastFetchTime(mode, lastFetchTime), apmDataFactory);
        } catch (Exception e) {
            LOGGER.severe("Error in getting performance monitors for apm : "+getConnDBInfo().getConnectorDBInfoId());
            // The writer is closed by try-with-resources before the exception propagates, so the
            // caller sees the failure with a partially written file left in place.
            throw e;
        }

        // Returns 0 whether or not any rows were written.
        return 0;
    }

    private void writeDailyPerformanceMetricsToCsv(CSVPrinter csvOut, long lastFetchTime, APMDataFactory apmDataFactory) throws Exception {
        // The factory must already hold a list under this key; a missing entry would fail on the
        // size check below.
        List<JSONObject> result = (List<JSONObject>) apmDataFactory.getObjFromFactory("PERFMETRICS_TABLELIST");
        if(result.size() > 0) {
            // Fetched once, before the loop, and reused by every table whose attribute column is
            // "-1".
            List<Long> resIds = getResIdList();
            Properties enProps = (Properties) apmDataFactory.getObjFromFactory("EN_PROPS");
            LOGGER.log(Level.INFO, "APM_DAILY_PERFORMANCE_METRICS_FETCH_START_TIME: {0}", new Date(System.currentTimeMillis()));
            for(JSONObject row : result) {
                final String tableName = String.valueOf(row.get("RAWTABLENAME"));
                // Not final because it is reassigned per result row. A row without ATTRIBUTENAME
                // keeps the previous row's translated name rather than the descriptor's.
                String attrName = String.valueOf(row.get("ATTRIBUTENAME"));
                final String attrColumn = String.valueOf(row.get("ATTIDCOL"));
                final String resIDColumn = String.valueOf(row.get("RESIDCOL"));
                final String valueColumn = String.valueOf(row.get("VALUECOL"));
                final String colTimeColumn = String.valueOf(row.get("COLTIMECOL"));
                // Anonymous map subclass with an instance initializer. That is why the captured
                // column names are declared final.
                Map<String, Object> qryValsMap = new HashMap<String, Object>() {
                    {
                        put("TABLENAME", tableName);
                        put("RESIDCOL", resIDColumn);
                        put("VALUECOL", valueColumn);
                        put("COLTIMEVAL", colTimeColumn);
                        put("ENDTIME", lastFetchTime);
                    }
                };
                LOGGER.log(Level.INFO, "Fetching APM Daily PerformanceMetrics from {0} of {1}", new Object[]{new Date(lastFetchTime), tableName});
                String queryName = "GetDailyPerfMetricsFromAPM";
                // "-1" marks a table with no attribute-id column. Such tables are filtered by the
                // resource id array, and the others pass their attribute column instead.
                if (!attrColumn.equals("-1")) {
                    queryName = "GetDailyPerfMetricsWithAttrIDFromAPM";
                    qryValsMap.put("ATTIDCOL", attrColumn);
                } else {
                    qryValsMap.put("RESIDS", resIds.toArray());
                }
                List<JSONObject> resultObj = getAPMQueryOutput(queryName, qryValsMap);
                for (JSONObject eachObj : resultObj) {
                    String resId = String.valueOf(eachObj.get("RESOURCEID"));
                    // String.valueOf turns a missing id into the text "null", so that string is
                    // rejected along with empty ids.
                    if(resId != null && !resId.isEmpty() && !resId.equals("null")) {
                        attrName = String.valueOf(eachObj.getOrDefault("ATTRIBUTENAME", attrName));
                        // Falls back to the untranslated name when EN_PROPS has no entry for it.
                        attrName = enProps.getProperty(attrName, attrName);

                        csvOut.print(String.valueOf(eachObj.get("RESOURCEID")));
                        csvOut.print(attrName);
                        csvOut.print(String.valueOf(eachObj.get("VALUE")));
                        String polledTime = String.valueOf(eachObj.get("POLLEDTIME"));
                        // The date format is the one configured for the "Polled Time" CSV column.
                        csvOut.print(getDateString(polledTime, null, getCSVDateFormat("Polled Time")));
                        csvOut.println();
                    }
                }
            }
            LOGGER.log(Level.INFO, "APM_DAILY_PERFORMANCE_METRICS_FETCH_END_TIME: {0}", new Date(System.currentTimeMillis()));
        } else{
            LOGGER.info("There is no performance metrics (raw) to fetch.");
        }
    }

    /**
     * For mode 1, it truncates the current local time to midnight; a call at 14:35 returns today
     * 00:00:00.000. Any other mode returns lastFetchTime unchanged.
     */
    private long getLastFetchTime(int mode, long lastFetchTime) {
        if (mode == 1) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0 );
            return cal.getTimeInMillis();
        }
        return lastFetchTime;
    }

    private List<Long> getResIdList() throws Exception {
        List<JSONObject> result = getAPMQueryOutput("GetResourceIDsForMetricsFromAPM");
        LOGGER.info("ResIDs Count : " +result.size());
        List<Long> resIdList = new ArrayList<>();
        for(JSONObject row : result){
            // A RESOURCEID that is missing or non-numeric ("null" included) makes Long.valueOf
            // throw NumberFormatException, which aborts the whole export.
            Long resId = Long.valueOf( String.valueOf(row.get("RESOURCEID")));
            resIdList.add( resId);
        }
        return resIdList;
    }

    @Override
    public long getMillisToCleanUp(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0 );
        return cal.getTimeInMillis();
    }
}
