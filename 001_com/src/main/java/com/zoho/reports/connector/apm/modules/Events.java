/*
 * Exports event records from the monitoring server to a CSV file in batches of event ids.
 * getEventRange runs GetEventRangeFromAPM for events since the last fetch time and returns a
 * count, a minimum id and a maximum id per result row, or an empty array when a value is missing.
 * writeDataToCSV walks each range in steps of apm.event.batch.size ids, queries GetEventsFromAPM
 * for each window and writes one seven-column row per kept event.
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
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.json.simple.JSONObject;

public class Events extends APMModuleInfo
{
    private static final Logger LOGGER =  Logger.getLogger(Events.class.getName());

    public Events(APMConnector conn, Object[] connModInfoDet, ZDBRequest req, String moduleIdentifier) throws Exception
    {
        super(conn, connModInfoDet, req, moduleIdentifier);
    }

    @Override
    public int writeDataToCSV(String modDir, int mode, long lastFetchTime, APMDataFactory apmDataFactory) throws Exception
    {
        // Batch width in ids, default 10000, read once per run.
        long step = Long.parseLong(ZDBGlobalSettings.get("apm.event.batch.size", "10000"));
        List<Long[]> eventProps = getEventRange(lastFetchTime);
        File file = ZDBFileUtil.createNewFile(modDir, getModuleString() + System.currentTimeMillis() + ".csv");
        try (BufferedWriter fw = new BufferedWriter(new FileWriter(file))) {
            CSVPrinter csvOut = new CSVPrinter(fw);
            csvOut.println(getCSVHeaders());
            for(Long[] probe:eventProps) {
                if(probe.length == 3) {
                    // With min 1, max 25000 and step 10000, the windows start at 1, 10001 and
                    // 20001, each with toId one step higher, so the last window reaches past the
                    // maximum id.
                    for(long fromId = probe[1];fromId <= probe[2];fromId = fromId + step) {
                        long toId = fromId + step;
                        // The text length limit, default 300, is read again and passed to the
                        // query for every batch.
                        String msgLimit = ZDBGlobalSettings.get("apm.events.text.length.limit", "300");
                        List<JSONObject> array = getAPMQueryOutput("GetEventsFromAPM", new Object[][]{{"MSGLIMIT", msgLimit}, {"FROMID", fromId}, {"TOID", toId}});
                        // An empty batch, or one whose first row has no ID, only logs a message,
                        // and the loop moves on to the next window.
                        if((array.size() > 0) && (array.get(0) !=null) && array.get(0).get("ID") != null) {
                            for(Object anArray : array) {
                                JSONObject data = (JSONObject) anArray;
                                // Rows with no ID, or whose TEXT is DISTR_DUMMY, are left out of
                                // the file.
                                if(data.get("ID") != null && !String.valueOf(data.get("TEXT")).equals("DISTR_DUMMY")) {
                                    String eventID = String.valueOf(data.get("ID"));
                                    csvOut.print(eventID);
                                    csvOut.print(String.valueOf(data.get("SOURCE")));
                                    csvOut.print(String.valueOf(data.get("ATTRIBUTE")));
                                    // Severity is mapped by getStatus, the time is formatted by
                                    // getDateString with the Event Generation Time CSV format, and
                                    // the text goes through convertHtmlToText.
                                    csvOut.print(getStatus(data.get("SEVERITY"), eventID));
                                    csvOut.print(getDateString(String.valueOf(data.get("TTIME")), null, getCSVDateFormat("Event Generation Time")));
                                    csvOut.print(convertHtmlToText(String.valueOf(data.get("TEXT"))));
                                    csvOut.print(String.valueOf(data.get("GROUPNAME")));
                                    csvOut.println();
                                }
                            }
                        } else {
                            LOGGER.info("No events to fetch in this sync period for connector : "+getConnDBInfo().getConnectorDBInfoId());
                        }
                    }
                } else {
                    // Ranges that getEventRange emptied because of missing values end up here.
                    LOGGER.info("No events to fetch in this sync period for connector : "+getConnDBInfo().getConnectorDBInfoId());
                }
            }
        } catch(Exception e) {
            // The exception is logged and rethrown; try-with-resources closes the writer, and any
            // rows already written stay in the file.
            LOGGER.log(Level.SEVERE,"Exception while writing APM Events Data. Error Trace: " , e);
            throw e;
        }
        return 0;
    }
    
    /**
     * A row missing COUNT, MINID or MAXID makes toString throw NullPointerException, which is
     * caught to store an empty array so that writeDataToCSV skips the range. Non-numeric values
     * throw NumberFormatException, which is not caught here.
     */
    private List<Long[]> getEventRange(long fromTime) throws Exception {
        List<JSONObject> result = getAPMQueryOutput("GetEventRangeFromAPM", new Object[][]{{"FROMTIME", fromTime}});
        List<Long[]> eventRanges = new ArrayList<>();
        for(JSONObject row : result) {
            Long[] rowValues;
            try {
                String count = row.get("COUNT").toString();
                String minId = row.get("MINID").toString();
                String maxId = row.get("MAXID").toString();
                rowValues = new Long[]{Long.parseLong(count), Long.parseLong(minId), Long.parseLong(maxId)};
            } catch (NullPointerException e) {
                rowValues = new Long[]{};
            }
            eventRanges.add(rowValues); 
        }
        return eventRanges;
    }
}
