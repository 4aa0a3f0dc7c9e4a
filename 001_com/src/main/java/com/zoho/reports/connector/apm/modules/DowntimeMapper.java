/*
 * Writes a CSV mapping downtime schedule task ids to resource ids fetched from APM. The module
 * string decides which mapping is produced. The "Downtime Schedule to Monitor Group Mapping"
 * module keeps rows of TYPE 'HAI', and every other module excludes them. A single named query
 * supplies the rows, and each result becomes one two-column line under the header.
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
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.json.simple.JSONObject;

public class DowntimeMapper extends APMModuleInfo {
    private static final Logger LOGGER = Logger.getLogger(DowntimeMapper.class.getName());

    public DowntimeMapper(APMConnector conn, Object[] connModInfoDet, ZDBRequest req, String moduleIdentifier) throws Exception {
        super(conn, connModInfoDet, req, moduleIdentifier);
    }

    @Override
    public int writeDataToCSV(String modDir, int mode, long lastFetchTime, APMDataFactory apmDataFactory) throws Exception {
        File file = ZDBFileUtil.createNewFile(modDir, getModuleString() + System.currentTimeMillis() + ".csv");
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(file))) {
            final CSVPrinter csvOut = new CSVPrinter(bw);
            csvOut.println(getCSVHeaders());
            // The default criterion excludes HAI rows. Only the group-mapping module switches to
            // selecting them.
            String criteria = "TYPE!='HAI'";

            if (getModuleString().equals("Downtime Schedule to Monitor Group Mapping")) {
                criteria = "TYPE='HAI'";
            }

            // The criterion is passed as literal query text under the CRITERIA key.
            List<JSONObject> result = getAPMQueryOutput("GetDowntimeToMonitorMapInfoFromAPM",new Object[][]{{"CRITERIA", criteria}});
            for(JSONObject eachObj : result) {
                // Writes the task id, then the resource id; a missing value is written as the text
                // "null".
                csvOut.println(new String[]{String.valueOf(eachObj.get("TASKID")), String.valueOf(eachObj.get("RESOURCEID"))});
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Exception while fetching downtime mapping info. ErrorTrace: ", e);
            // Logged with the stack trace and rethrown after the writer is closed.
            throw e;
        }
        // Returns 0 regardless of how many mapping rows were written.
        return 0;
    }
}
