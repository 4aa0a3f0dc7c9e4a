/*
 * Builds a CSV of per-resource availability percentages from the GetDowntimeDetails API for four
 * modules, which getModuleString tells apart: history and today's figures, each for monitors or
 * for monitor groups. writeDataToCSV decides whether to run, writes the header and builds the
 * request parameters. parseResponse then fetches the response and adds one row per daily entry.
 * Monitor modules ask for all types, while group modules first collect group ids through
 * getAPMQueryOutput. History rows carry the entry's own date, and today's rows are stamped with
 * the current time.
 */
package com.zoho.reports.connector.apm.modules;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.zoho.reports.connector.apm.APMConnector;
import com.zoho.reports.connector.apm.APMDataFactory;
import com.zoho.reports.connector.apm.APMModuleInfo;
import com.zoho.reports.connector.apm.APMUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Support class for the availability history and today's availability modules of Applications Manager.
 */
public class AvailabilityHistory extends APMModuleInfo {
	private static final Logger LOGGER = Logger.getLogger(AvailabilityHistory.class.getName());
	
	public AvailabilityHistory(APMConnector connector, Object[] connModInfoDet, ZDBRequest req, String moduleIdentifier) throws Exception {
		super(connector, connModInfoDet, req, moduleIdentifier);
	}

    @Override
    public int writeDataToCSV(String modDir, int mode, long lastFetchTime, APMDataFactory apmDataFactory) throws Exception {
		// The two history modules stop with 2 once isDailySyncCompleted reports the day done,
		// before any file is created. Today's modules skip this check and run on every call.
		if (!getModuleString().equals("Today's Availability of Monitors") && !getModuleString().equals("Today's Availability of Monitor Groups") && isDailySyncCompleted(lastFetchTime)){
            LOGGER.info("Daily sync completed for " + getModuleString());
            return 2;
        }

        File file = ZDBFileUtil.createNewFile(modDir, getModuleString() + System.currentTimeMillis() + ".csv");
        try(BufferedWriter bw = new BufferedWriter(new FileWriter(file))){
            CSVPrinter csvOut = new CSVPrinter(bw);
            csvOut.println(getCSVHeaders());
            
            Map<String, String> params = new HashMap<>();
            
            params.put("period", APMUtil.getTimePeriod(mode, lastFetchTime, 3, getModuleString()));
            params.put("showFullDetails", "true");
            if(getModuleString().equals("Availability History of Monitors") || getModuleString().equals("Today's Availability of Monitors")){
                params.put("type", "all");
            }
            else{
				StringBuilder mgResIdsStr = new StringBuilder();
				List<JSONObject> mgResIds = getAPMQueryOutput("GetAPMMGResourceIDsFromAPM");
            	// Ids are joined with a trailing comma, so ids 11 and 12 give 11,12, and an empty
            	// query result sends an empty resourceid.
            	mgResIds.forEach(resId -> mgResIdsStr.append(resId.get("HAID")).append(","));
                params.put("resourceid", mgResIdsStr.toString());
            }
            parseResponse(csvOut, params);
        }catch(Exception e){
        	LOGGER.log(Level.SEVERE, "Exception while fetching today's availability data. ErrorTrace: ", e);
        	throw e;
        }
        return 0;
	}
	
	private void parseResponse(CSVPrinter csvOut, Map<String, String> params) throws Exception {
		// Reading the clock once keeps the current-day test and the row timestamp on the same
		// instant.
		long currTime = System.currentTimeMillis();
        boolean isTodayModules= getModuleString().equals("Today's Availability of Monitors") || getModuleString().equals("Today's Availability of Monitor Groups");
        // Today's modules pass a millisecond value with no source pattern. History modules pass
        // the API's Date text, which is read with this pattern in the JVM default locale.
        String dateFormat = isTodayModules ? null : "MMMM d, yyyy";
        JSONArray jsonResponse = (JSONArray) getAPIResponse("/AppManager/json/GetDowntimeDetails", params, true, true);
        
        //Only the header is written when the response has no entries
        if (jsonResponse != null && !jsonResponse.isEmpty()) {
			for (Object obj : jsonResponse) {
				JSONArray downTimes = (JSONArray) ((JSONObject) obj).get("Downtimes");
				String resourceId = String.valueOf(((JSONObject) obj).get("ResourceId"));
				for (Object downTimeObj : downTimes) {
					JSONObject jsonObj = (JSONObject) downTimeObj;
					String up = String.valueOf(jsonObj.get("UpPercent"));
					// Entries whose UpPercent is NA produce no row.
					if (!up.equals("NA")) {
						String maintainance = String.valueOf(jsonObj.get("SchedulePercent"));
						String unManaged = String.valueOf(jsonObj.get("UnmanagePercent"));
						String down = String.valueOf(jsonObj.get("DownPercent"));
						if (!isTodayModules) {
							DateFormat df = new SimpleDateFormat(dateFormat);
							// Formatting and reparsing the current time cuts it to midnight, so
							// equals compares calendar days only. History modules therefore skip
							// the entry for the current day.
							Date currDate = df.parse(df.format(currTime));
							Date respDate = df.parse(String.valueOf(jsonObj.get("Date")));
							if (currDate.equals(respDate)) {
								continue;
							}
						}
						String syncTimeVal = isTodayModules ? Long.toString(currTime).toString() : String.valueOf(jsonObj.get("Date"));
						String syncTime = getDateString(syncTimeVal, dateFormat, getCSVDateFormat("Time Period"));
						// The columns run resource id, up, down, unmanaged, scheduled maintenance,
						// then the date, and this order has to line up with getCSVHeaders.
						csvOut.println(new String[] { resourceId, up, down, unManaged, maintainance, syncTime });
					}
				}
			}
        }
	}
}
