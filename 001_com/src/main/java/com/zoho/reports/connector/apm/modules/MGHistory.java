/*
 * Writes a point-in-time CSV of monitor group health and availability counts from the factory's
 * "MGLIST" objects. Each row copies the group's critical, warning, clear, up, down and unknown
 * counts. It also adds a health status resolved through getStatus and a capitalised availability
 * value. One sync timestamp is computed before the loop and stamped on every row, so all rows in a
 * file share the same time. The method returns 0 whether or not any rows were written.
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
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.json.simple.JSONObject;

public class MGHistory extends APMModuleInfo {
	
	private static final Logger LOGGER = Logger.getLogger(MGHistory.class.getName());
	public MGHistory(APMConnector conn, Object[] connModInfoDet, ZDBRequest req, String moduleIdentifier) throws Exception {
		super(conn, connModInfoDet, req,moduleIdentifier);
	}

	@Override
	public int writeDataToCSV(String modDir, int mode, long lastFetchTime, APMDataFactory apmDataFactory) throws Exception {
		List<JSONObject> mgList = (List<JSONObject>) apmDataFactory.getObjFromFactory("MGLIST");
		// The format comes from the "Sync Time" column setting and is applied once, so every row
		// in one file gets the same value.
		String timeStamp =  new SimpleDateFormat(getCSVDateFormat("Sync Time")).format(Calendar.getInstance().getTime());
		File file = ZDBFileUtil.createNewFile(modDir, getModuleString() + System.currentTimeMillis() + ".csv");
		try (BufferedWriter fw = new BufferedWriter(new FileWriter(file))) {
			// As with the other lists, only the first element is checked. An empty list produces
			// an empty file and, unlike the other modules, writes no log line.
			if(mgList.size()>0 && mgList.get(0)!=null && mgList.get(0).get("RESOURCEID")!=null){
				CSVPrinter csvOut = new CSVPrinter(fw);
				csvOut.println(getCSVHeaders());
				csvOut.println(new String[0]);
				for (Object mg : mgList) {
					JSONObject data = (JSONObject) mg;
					String resId = String.valueOf(data.get("RESOURCEID"));
					csvOut.print(resId);
					csvOut.print(String.valueOf(data.get("DISPLAYNAME")));
					// The counts are copied as they arrive. A missing count prints as the text
					// "null".
					csvOut.print(String.valueOf(data.get("CRITICALCOUNT")));
					csvOut.print(String.valueOf(data.get("WARNINGCOUNT")));
					csvOut.print(String.valueOf(data.get("CLEARCOUNT")));
					csvOut.print(String.valueOf(data.get("UPCOUNT")));
					csvOut.print(String.valueOf(data.get("DOWNCOUNT")));
					csvOut.print(String.valueOf(data.get("AvailabilityUnknownCount")));
					csvOut.print(String.valueOf(data.get("HealthUnknownCount")));
					csvOut.print(getStatus(data.get("HEALTHSEVERITY"), resId));
					// Only lowercase "up" and "down" are rewritten, to "Up" and "Down". Any other
					// value passes through as it is.
					csvOut.print(String.valueOf(data.get("AVAILABILITYSTATUS")).replace("up", "Up").replace("down", "Down"));
					csvOut.print(timeStamp);
					csvOut.println();
				}
			}
		} catch (IOException e) {
			// The failure is logged at SEVERE with the full trace before the original exception is
			// rethrown.
			LOGGER.severe("Error in getting business views of apm : "+getConnDBInfo().getConnectorDBInfoId());
			LOGGER.log(Level.SEVERE, "Error trace: ", e);
			throw e;
		}
		return 0;
	}
}
