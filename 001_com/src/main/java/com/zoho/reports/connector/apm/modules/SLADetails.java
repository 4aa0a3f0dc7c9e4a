/*
 * Writes one CSV row per SLA definition returned by the "/AppManager/json/slaDetails" API. It
 * makes no daily-sync check and ignores the mode and the last fetch time, so every call exports
 * the full list.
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
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.lang3.StringUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Fields: SLA ID, SLA Name, SLA Type, Availability Criteria, Event Criteria
 */

public class SLADetails extends APMModuleInfo {
    public static final Logger LOGGER = Logger.getLogger(SLADetails.class.getName());

    public SLADetails(APMConnector connector, Object[] connModInfoDet, ZDBRequest req, String moduleIdentifier) throws Exception {
        super(connector, connModInfoDet, req, moduleIdentifier);
    }

    /**
     * Errors are logged and swallowed, and 0 is returned in every case. A failed request therefore
     * leaves a file with only the header, or with just the rows written before the failure.
     */
    @Override
    public int writeDataToCSV(String modDir, int mode, long lastFetchTime, APMDataFactory apmDataFactory) throws Exception {
        File file = ZDBFileUtil.createNewFile(modDir, getModuleString() + System.currentTimeMillis() + ".csv");
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(file))) {
            CSVPrinter csvOut = new CSVPrinter(bw);
            csvOut.println(getCSVHeaders());
            JSONArray response = (JSONArray) getAPIResponse("/AppManager/json/slaDetails", new HashMap<>(), true, true);
            for (Object respObject : response) {
                JSONObject slaObj = (JSONObject)respObject;
                String slaId = String.valueOf(slaObj.get("Id"));
                String slaName = String.valueOf(slaObj.get("Name"));
                String type = String.valueOf(slaObj.get("Type"));
                // Each criterion joins a condition and its threshold with a space, and a missing
                // field prints as "null". StringUtils.capitalize uppercases only the first
                // character, so "above 99" becomes "Above 99".
                String availCriteria = slaObj.get("AvailabilityCondition") + " " + slaObj.get("AvailabilityThreshold");
                String eventCriteria = slaObj.get("EventCondition") + " " + slaObj.get("EventThreshold");
                csvOut.println(new String[] {slaId, slaName, type, StringUtils.capitalize(availCriteria), StringUtils.capitalize(eventCriteria)});
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Exception while fetching the SLA Details. Error Trace: ", e);
        }
        return 0;
    }
}
