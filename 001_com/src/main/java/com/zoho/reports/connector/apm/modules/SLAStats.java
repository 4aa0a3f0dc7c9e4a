/*
 * Writes SLA statistics for servers or monitor groups to CSV, choosing the API, its filter
 * parameter and the time handling from the module string. The two "Today's" modules skip the
 * daily-sync check and make one request with period "0", stamped with the current time. The other
 * modules request one calendar day at a time, from the midnight of the last fetch day, and stamp
 * each row with that day's start. parseResponse turns report entries into rows and converts
 * duration texts to milliseconds through getMilliseconds.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;

import org.apache.commons.csv.CSVPrinter;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Fields: Resource ID, SLA ID, Meets SLA (Yes - No), Total Downtime (in milli seconds), Availability, Mean Time to Repair, Mean Time Between Failures, Events, Time Period
 */

public class SLAStats extends APMModuleInfo {
    private static final Logger LOGGER = Logger.getLogger(SLAStats.class.getName());

    public SLAStats(APMConnector connector, Object[] connModInfoDet, ZDBRequest req, String moduleIdentifier) throws Exception {
        super(connector, connModInfoDet, req, moduleIdentifier);
    }

    /**
     * Returns 2 when a non-today module's day is already synced, and 0 after writing. Failures are
     * logged and rethrown.
     */
    @Override
    public int writeDataToCSV(String modDir, int mode, long lastFetchTime, APMDataFactory apmDataFactory) throws Exception {
        if(!getModuleString().equals("Today's SLA Statistics of Servers") && !getModuleString().equals("Today's SLA Statistics of Monitor Groups") && isDailySyncCompleted(lastFetchTime)) {
            LOGGER.info("Daily sync completed for " + getModuleString());
            return 2;
        }

        File file = ZDBFileUtil.createNewFile(modDir, getModuleString() + System.currentTimeMillis() + ".csv");
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(file))) {
            CSVPrinter csvOut = new CSVPrinter(bw);
            csvOut.println(getCSVHeaders());
            // Both server modules use the server report with its showOnlySlaAppliedServers flag.
            // Every other module string falls to the general report with showOnlySlaAppliedBAs.
            String api = (getModuleString().equals("Server SLA Statistics") || getModuleString().equals("Today's SLA Statistics of Servers")) ? "/AppManager/json/serverSlaReport" : "/AppManager/json/slaReport";
            Map<String, String> params = new HashMap<>();
            params.put(api.equals("/AppManager/json/serverSlaReport") ? "showOnlySlaAppliedServers" : "showOnlySlaAppliedBAs", "true");
            Object timePeriodParams = getTimePeriodParams(lastFetchTime);
            String dateFormat = getCSVDateFormat("Time Period");
            if (timePeriodParams instanceof List) {
                List<Long> daysList = (List<Long>)timePeriodParams;
                // The same params map is reused, with startTime and endTime overwritten for each
                // day. With n midnights this makes n-1 requests, so the last midnight only closes
                // the day before it and the current day is never requested. A single midnight
                // makes no request and leaves a header-only file.
                for (int i = 0; i < daysList.size() - 1; i++) {
                    params.put("startTime", Long.toString(daysList.get(i)));
                    params.put("endTime", Long.toString(daysList.get(i + 1)));
                    JSONArray result = (JSONArray) getAPIResponse(api, params, true, true);
                    parseResponse(csvOut, result, getDateString(Long.toString(daysList.get(i)), null, dateFormat));
                }
            } else {
                params.put("period", timePeriodParams.toString());
                JSONArray result = (JSONArray) getAPIResponse(api, params, true, true);
                parseResponse(csvOut, result, getDateString(Long.toString(System.currentTimeMillis()), null, dateFormat));
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Exception while fetching SLA Stats. Exception: ", e);
            throw e;
        }
        return 0;
    }

    /**
     * Entries whose Availability is "NA" are skipped. An entry meets the SLA only when both the
     * availability status and the event status are "PASS".
     */
    private void parseResponse(CSVPrinter csvOut, JSONArray result, String timePeriod) {
        if(result != null && !result.isEmpty()) {
            for(Object obj : result) {
                JSONObject jsonObject = (JSONObject) obj;
                String resId = jsonObject.get("ResourceId").toString();
    
                String slaId = jsonObject.get("SlaId").toString();
                String availability = jsonObject.get("Availability").toString();
                if(!availability.equals("NA")) {
                    String availSLAStatus = jsonObject.get("AvailabilitySlaStatus").toString();
                    String eventSLAStatus = jsonObject.get("EventSlaStatus").toString();
    
                    String meetsSLA = (availSLAStatus.equals("PASS") && eventSLAStatus.equals("PASS")) ? "Yes" : "No";
                    String totalDowntime = getMilliseconds(jsonObject.get("TotalDowntime"));
                    String mttr = getMilliseconds(jsonObject.get("MeanTimeToRepair"));
                    String mtbf = getMilliseconds(jsonObject.get("MeanTimeBetweenFailures"));
                    String events = jsonObject.get("CriticalEventCount").toString();
                    csvOut.println(new String[] { resId, slaId, meetsSLA, totalDowntime, availability, mttr, mtbf, events, timePeriod });
                }
            }
        }
    }

    /**
     * Requires the whole duration text to match APM_DURATION_PATTERN, then sums its three groups
     * as hours, minutes and seconds. Groups 2, 30 and 15 give 7200000 + 1800000 + 15000 = 9015000.
     * A text that does not match throws IllegalStateException, which aborts the file write.
     */
    private String getMilliseconds(Object duration) {
        Matcher m = APM_DURATION_PATTERN.matcher(duration.toString());
        if (!m.matches()) {
            LOGGER.log(Level.SEVERE, "Exception while parsing the duration string: {0}", new Object[]{duration});
            throw new IllegalStateException();
        }
        long milliseconds = 0;
        milliseconds += getObjAsInt(m.group(1)) * ONE_HOUR_IN_MILLIS;
        milliseconds += getObjAsInt(m.group(2)) * ONE_MINUTE_IN_MILLIS;
        milliseconds += getObjAsInt(m.group(3)) * ONE_SECOND_IN_MILLIS;
        return Long.toString(milliseconds);
    }

    /**
     * For non-today modules, returns the local midnight of the last fetch day and each later
     * midnight before now. A last fetch at 15:00 two days ago gives the midnights of two days ago,
     * yesterday and today, which writeDataToCSV turns into two daily requests.
     */
    private Object getTimePeriodParams(long lastFetchTime) {
        if(getModuleString().equals("Today's SLA Statistics of Servers") || getModuleString().equals("Today's SLA Statistics of Monitor Groups")) {
            return "0";
        }

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(lastFetchTime);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        List<Long> daysAsDate = new ArrayList<Long>();
        while(cal.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
            daysAsDate.add(cal.getTimeInMillis());
            cal.add(Calendar.DATE, 1);
        }
        return daysAsDate;
    }
}
