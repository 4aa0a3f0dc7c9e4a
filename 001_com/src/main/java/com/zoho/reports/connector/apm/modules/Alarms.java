/*
 * Fetches the alarm list from the Applications Manager ListAlarms JSON API and writes it to a new
 * CSV file in the module directory, one six-column row per alarm. writeDataToCSV builds the
 * request, checks the response code, then feeds each result entry through CSVPrinter. resetModule
 * clears the stored last fetch time. A return of 2 marks a skipped fetch and 0 a completed one,
 * while failures are logged and rethrown.
 */
package com.zoho.reports.connector.apm.modules;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.apm.APMConnector;
import com.zoho.reports.connector.apm.APMDataFactory;
import com.zoho.reports.connector.apm.APMModuleInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.lang3.StringUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Support class for the Alarms module, backed by the ListAlarms API.
 */
public class Alarms extends APMModuleInfo {
	private static final Logger LOGGER = Logger.getLogger(Alarms.class.getName());

	public Alarms(APMConnector connector, Object[] connModInfoDet, ZDBRequest req, String moduleIdentifier) throws Exception {
		super(connector, connModInfoDet, req, moduleIdentifier);
	}

    @Override
    public int writeDataToCSV(String modDir, int mode, long lastFetchTime, APMDataFactory apmDataFactory) throws Exception {
        String urlPath = "/AppManager/json/ListAlarms";
		Map<String, String> params = new HashMap<>();
		// A last fetch time of 0 sends no time parameter, so the request has no time bound; any
		// other value is passed as the time parameter.
		if (lastFetchTime != 0) {
			params.put("time", String.valueOf(lastFetchTime));
		}
		// The file is created before the API call, so a skipped or failed fetch still leaves it in
		// the directory with no header.
		File file = ZDBFileUtil.createNewFile(modDir, getModuleString() + System.currentTimeMillis() + ".csv");
		try (BufferedWriter fw = new BufferedWriter(new FileWriter(file))) {
			params.put("type", "all");
			Object obj = getAPIResponse(urlPath, params, true, false);
			
			//Checking error response-code
			String responseCode = String.valueOf(((JSONObject)obj).get("response-code"));
			
			//Skipping Alarms module if response-code is 4512
			if(responseCode.equals("4512")){
				LOGGER.info("Data fetching for Alarms module skipped for connector : " + getConnDBInfo().getConnectorDBInfoId());
				return 2;
			}
			
			JSONArray array = (JSONArray) ((JSONObject) ((JSONObject) obj).get("response")).get("result");

			// The header is written only when the first entry carries a RESOURCEID. An empty
			// result, or one without that key, leaves the file empty and still returns 0.
			if (array.size() > 0 && array.get(0) != null && ((JSONObject) array.get(0)).get("RESOURCEID") != null) {
				CSVPrinter csvOut = new CSVPrinter(fw);
				String[] headers = getCSVHeaders();
				csvOut.println(headers);
	
				// Each entry gets six print calls and then println. CSVPrinter places values by
				// position, so this order has to stay in step with getCSVHeaders. Missing keys
				// come out as the text null through String.valueOf.
				for (Object anArray : array) {
					JSONObject data = (JSONObject) anArray;
	
					// ResourceId - First column
					csvOut.print(String.valueOf(data.get("RESOURCEID")));
	
					// Status - Second column
					String alarmStatus = StringUtils.capitalize(String.valueOf(data.get("STATUS")));
					// capitalize only upper-cases the first letter, so down becomes Down.
					csvOut.print(alarmStatus);
	
					// Message - Third Column
					String message = String.valueOf(data.get("MESSAGE"));
					message = convertHtmlToText(message);
					csvOut.print(message);
	
					// Technician - Fourth Column
					csvOut.print(String.valueOf(data.get("TECHNICIAN")));
	
					// AlarmGenerationTime - Fifth Column
					String alarmGenTime = String.valueOf(data.get("MODTIME"));
					// MODTIME is passed with a null source pattern and rewritten to the format
					// configured for the Alarm Generation Time column.
					alarmGenTime = getDateString(alarmGenTime, null, getCSVDateFormat("Alarm Generation Time"));
					csvOut.print(alarmGenTime);
	
					// AttributeId - Sixth Column
					csvOut.print(String.valueOf(data.get("ATTRIBUTEID")));
	
					csvOut.println();
				}
			}else{
				LOGGER.info("No alarms to fetch in this sync period for connector : " + getConnDBInfo().getConnectorDBInfoId());
			}
		}catch(Exception e){
			LOGGER.severe("Error in parsing alarms for APM :" + getConnDBInfo().getConnectorDBInfoId());
			throw e;
		}
		return 0;
	}
	
	//Resets the last fetch time of this module to 0.
	public void resetModule() throws Exception {
		// Writing 0 means that a later call which receives this stored value sends no time filter.
		ConnectorUtil.updConnModLastFetchTimeInNewTxn(getModuleInfoId(), 0);
	}
}
