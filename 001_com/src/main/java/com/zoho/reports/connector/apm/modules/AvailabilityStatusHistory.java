/*
 * Turns the daily downtime summaries from the GetDowntimeDetails API into a CSV timeline of
 * intervals per resource, for monitors or for monitor groups. writeDataToCSV writes the header and
 * builds the request, and parseResponse walks each resource's day entries. calculateDownTimes
 * fills each day with intervals, so the gaps between outages come out as Up rows. Each row holds
 * the resource id, start, end and status, with times rewritten to the CSV formats set for the From
 * and To columns.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Support class for the availability status history modules of Applications Manager.
 */
public class AvailabilityStatusHistory extends APMModuleInfo {
	private static final Logger LOGGER = Logger.getLogger(AvailabilityStatusHistory.class.getName());

	public AvailabilityStatusHistory(APMConnector connector, Object[] connModInfoDet, ZDBRequest req, String moduleIdentifier) throws Exception {
		super(connector, connModInfoDet, req, moduleIdentifier);
	}

    @Override
	public int writeDataToCSV(String modDir, int mode, long lastFetchTime, APMDataFactory apmDataFactory) throws Exception {
		File file = ZDBFileUtil.createNewFile(modDir, getModuleString() + System.currentTimeMillis() + ".csv");
		try (BufferedWriter bw = new BufferedWriter(new FileWriter(file))) {
            CSVPrinter csvOut = new CSVPrinter(bw);
            csvOut.println(getCSVHeaders());
            Map<String, String> params = new HashMap<>();
            // No daily-sync check runs here, and the period is computed with 0 and an empty module
            // string.
            params.put("period", APMUtil.getTimePeriod(mode, lastFetchTime, 0, ""));
            params.put("showFullDetails", "true");
			if (getModuleString().equals("Availability Status History of Monitors")) {
                params.put("type", "all");
            }
            else{
				StringBuilder mgResIdsStr = new StringBuilder();
				List<JSONObject> mgResIds = getAPMQueryOutput("GetAPMMGResourceIDsFromAPM");
				// Group ids are joined with a trailing comma, and an empty query result sends an
				// empty resourceid.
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
		JSONArray jsonResponse = (JSONArray) getAPIResponse("/AppManager/json/GetDowntimeDetails", params, true, true);
		if (jsonResponse != null && !jsonResponse.isEmpty()) {
			for (Object obj : jsonResponse) {
				JSONArray downTimes = (JSONArray) ((JSONObject) obj).get("Downtimes");
				String resourceId = String.valueOf(((JSONObject) obj).get("ResourceId"));
	
				for (Object downTimeObj : downTimes) {
	
					JSONObject dtObj = ((JSONObject) downTimeObj);
					JSONArray dtSummaryInfo = (JSONArray)((JSONObject) downTimeObj).get("DowntimeSummary");
					String date = String.valueOf(dtObj.get("Date"));
	
					List<JSONObject> parsedDownTimes = calculateDownTimes(dtSummaryInfo, date);
					
					for(JSONObject parsedDT : parsedDownTimes) {
						csvOut.println(new String[] { resourceId, parsedDT.get("FromTime").toString(), parsedDT.get("ToTime").toString(), parsedDT.get("Status").toString() });
					}
				}
			}
		}
	}

	private List<JSONObject> calculateDownTimes(JSONArray downtimeSummary, String date) throws Exception {
		List<JSONObject> downtimeSummaries =  new ArrayList<JSONObject>();
		// The gap logic below expects each summary to follow the previous one in time, so this
		// sort by DownTimeMillis has to run before the loop.
		APMUtil.sortJSONArray("DownTimeMillis", downtimeSummary);
		Calendar cal = Calendar.getInstance();
		// The date is read as midnight in the JVM default time zone and locale. dayEndTime is
		// 86,399,940 ms later, which is 60 ms short of the next midnight.
		cal.setTime(new SimpleDateFormat("MMMM d, yyyy").parse(date));
		long dayStartTime = cal.getTimeInMillis();
		long dayEndTime = cal.getTimeInMillis()+ (24 * 60 * 60 * 1000) - 60L;
		JSONObject respObject = new JSONObject();
		if(!downtimeSummary.isEmpty()){
			for(int i=0;i<downtimeSummary.size(); i++){
				JSONObject dtSummaryObj = (JSONObject) downtimeSummary.get(i);
				// DownTime and UpTime hold only a clock time, so each is appended to the date text
				// (for example the date followed by 02:15:30 PM) and the two are parsed together.
				long fromTime = new SimpleDateFormat("MMMM d, yyyyhh:mm:ss a").parse(date + dtSummaryObj.get("DownTime")).getTime(); // No I18N
				long toTime = new SimpleDateFormat("MMMM d, yyyyhh:mm:ss a").parse(date + dtSummaryObj.get("UpTime")).getTime(); // No I18N
				// An UpTime of 12:00:00 AM parses to this day's own midnight, which means the
				// outage ran to the end of the day, so it is moved to dayEndTime.
				if(toTime == dayStartTime){
					toTime = dayEndTime;
				}
				// A first outage that starts after midnight gets a leading Up row from
				// dayStartTime to its start.
				if(i==0 && fromTime != dayStartTime){
					respObject = new JSONObject();
					respObject.put("FromTime", getDateString(Long.toString(dayStartTime), null, getCSVDateFormat("From")));
					respObject.put("ToTime", getDateString(Long.toString(fromTime), null, getCSVDateFormat("To")));
					respObject.put("Status", "Up");
					downtimeSummaries.add(respObject);
				}
				// After the last outage, an Up row runs to the earlier of dayEndTime and now. It
				// is added only when that end falls in a later second than toTime, so no future
				// time is reported for the current day.
				if(i == downtimeSummary.size()-1 && toTime != dayEndTime){
					if(Math.min(dayEndTime, System.currentTimeMillis())/1000 > toTime/1000){
						respObject = new JSONObject();
						respObject.put("FromTime", getDateString(Long.toString(toTime), null, getCSVDateFormat("From")));
						respObject.put("ToTime", getDateString(Long.toString(Math.min(dayEndTime, System.currentTimeMillis())), null, getCSVDateFormat("To")));
						respObject.put("Status", "Up");
						downtimeSummaries.add(respObject);
					}
				}
                // Worked case on a past day with No Information Available. outages at 01:00-02:00
                // and 05:00-06:00. The rows come out as Up 00:00-01:00, Down 01:00-02:00 and Up
                // 02:00-05:00. For the last outage, the trailing Up 06:00 to dayEnd row is added
                // before Down 05:00-06:00.
                respObject = new JSONObject();
                respObject.put("FromTime", getDateString(Long.toString(fromTime), null, getCSVDateFormat("From")));
                respObject.put("ToTime", getDateString(Long.toString(toTime), null, getCSVDateFormat("To")));
                // The downtime reason becomes the status, with No Information Available. shown as
                // Down.
                respObject.put("Status", dtSummaryObj.get("Downtime_Reason").toString().replaceAll("No Information Available.", "Down"));
                downtimeSummaries.add(respObject);
				if(i < downtimeSummary.size()-1){
					respObject = new JSONObject();
					JSONObject nextDtSummaryObj = (JSONObject) downtimeSummary.get(i+1);
					fromTime = toTime;
					toTime = new SimpleDateFormat("MMMM d, yyyyhh:mm:ss a").parse(date + nextDtSummaryObj.get("DownTime")).getTime(); // No I18N
					// Back-to-back outages, where the next DownTime equals this toTime, get no
					// zero-length Up row between them.
					if(fromTime != toTime){
						respObject.put("FromTime", getDateString(Long.toString(fromTime), null, getCSVDateFormat("From")));
                        respObject.put("ToTime", getDateString(Long.toString(toTime), null, getCSVDateFormat("To")));
                        respObject.put("Status", "Up");
                        downtimeSummaries.add(respObject);
					}
				}
			}
		}
		else {
            // A day with no summaries becomes one Up row from midnight to the earlier of
            // dayEndTime and now.
            respObject.put("FromTime", getDateString(Long.toString(dayStartTime), null, getCSVDateFormat("From")));
            respObject.put("ToTime", getDateString(Long.toString(Math.min(dayEndTime, System.currentTimeMillis())), null, getCSVDateFormat("To")));
            respObject.put("Status", "Up");
            downtimeSummaries.add(respObject);
		}
		return downtimeSummaries;
	}
}
