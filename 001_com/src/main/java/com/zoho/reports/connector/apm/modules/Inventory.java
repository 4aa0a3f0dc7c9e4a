/*
 * Builds a CSV inventory of APM monitors from the factory's "MONITORSLIST" objects. Each monitor
 * row is combined with subgroup details from a separate APM query and a probe name looked up in
 * the "PROBERENGE" map. writeDataToCSV creates a timestamped file in modDir and writes the header
 * from getCSVHeaders. It builds the subgroup map once, then prints one row per monitor, with the
 * columns in the same order as that header. The method always returns 0.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.lang3.StringUtils;
import org.json.simple.JSONObject;

public class Inventory extends APMModuleInfo {
	
	private static final Logger LOGGER = Logger.getLogger(Inventory.class.getName());
	public Inventory(APMConnector connector, Object[] connModInfoDet, ZDBRequest req, String moduleIdentifier) throws Exception {
		super(connector, connModInfoDet, req,moduleIdentifier);
	}

	@Override
	public int writeDataToCSV(String modDir, int mode, long lastFetchTime, APMDataFactory apmDataFactory) throws Exception {
		List<JSONObject> monitorList = (List<JSONObject>) apmDataFactory.getObjFromFactory("MONITORSLIST");
		Map<Long,String> probeRange = (Map<Long,String>) apmDataFactory.getObjFromFactory("PROBERENGE");
		File file = ZDBFileUtil.createNewFile(modDir, getModuleString() + System.currentTimeMillis() + ".csv");
		try (BufferedWriter fw = new BufferedWriter(new FileWriter(file))) {
			// Only the first element is checked for a RESOURCEID. An empty list leaves the newly
			// created file with no header at all.
			if(monitorList.size()>0 && monitorList.get(0)!=null && monitorList.get(0).get("RESOURCEID")!=null){
				CSVPrinter csvOut = new CSVPrinter(fw);
				csvOut.println(getCSVHeaders());
				Map<String,List<String>> subGroupMap = getApmMonitorSubGroup();
				for (JSONObject data : monitorList) {
					// String.valueOf turns a missing id into the text "null". This string form is
					// also the key used for the subgroup lookup.
					String resourceid = String.valueOf(data.get("RESOURCEID"));
					csvOut.print(resourceid);
					csvOut.print(String.valueOf(data.get("RESOURCENAME")));
					csvOut.print(String.valueOf(data.get("DESCRIPTION")));
					csvOut.print(String.valueOf(data.get("TYPE")));
					csvOut.print(String.valueOf(data.get("HOSTIP")));
					csvOut.print(String.valueOf(data.get("DISPLAYNAME")));
					// A missing Port prints as "null", which this replace empties, so the column
					// stays present but blank.
					csvOut.print(String.valueOf(data.get("Port")).replace("null",""));
					// Monitors with no subgroup row still get two "Unknown" cells, so every row
					// keeps the header's column count.
					if(subGroupMap.get(resourceid) !=null){
						csvOut.print(subGroupMap.get(resourceid).get(0));
						csvOut.print(subGroupMap.get(resourceid).get(1));
					}else{
						csvOut.print("Unknown");
						csvOut.print("Unknown");
					}
					// Maps the flag to a label: true becomes "Managed", false becomes "UnManaged",
					// and a missing value becomes "Unknown".
					csvOut.print(String.valueOf(data.get("Managed")).replace("true", "Managed").replace("false", "UnManaged").replace("null", "Unknown"));
					// For example, "up" becomes "Up" and a missing status becomes "Unknown".
					csvOut.print(StringUtils.capitalize(String.valueOf(data.get("AVAILABILITYSTATUS")).replace("null","Unknown")));
					csvOut.print(getStatus(data.get("HEALTHSEVERITY"), resourceid));
					// The resource id must be numeric text here, or parseLong throws and the whole
					// write fails.
					csvOut.print(getProbeName(Long.valueOf(Long.parseLong(resourceid)), probeRange));
					csvOut.println();
				}
			}else{
				LOGGER.log(Level.INFO, "There are no monitors for connector : {0}", getConnDBInfo().getConnectorDBInfoId());
			}
		} catch (IOException e) {
			LOGGER.log(Level.INFO, "Error in getting devices for apm : {0}", getConnDBInfo().getConnectorDBInfoId());
			throw e;
		}
		return 0;
	}
	/**
	 * Runs the subgroup query and maps each RESOURCEID string to a two-item list of subgroup name
	 * and description. Callers read index 0 and index 1 in that order.
	 */
	private Map<String,List<String>> getApmMonitorSubGroup() throws Exception{
		List<JSONObject> result = getAPMQueryOutput("GetMonitorSubGroupInfoFromAPM");
		List<String> columnsList ;
		Map<String,List<String>> subGroupMap = new HashMap<>();
		for (JSONObject row : result) {
			columnsList = new ArrayList<>();
			columnsList.add(String.valueOf(row.get("SUBGROUP")));
			columnsList.add(String.valueOf(row.get("DESCRIPTION")));
			// If a RESOURCEID appears twice, the later row replaces the earlier one.
			subGroupMap.put(String.valueOf(row.get("RESOURCEID")), columnsList);
		}
		return subGroupMap;
	}
}
