/*
 * Writes one CSV row per monitor group or subgroup returned by the "GetMonitorGroupsFromAPM"
 * query. The probe map "PROBERENGE" is fetched from the factory first and used to resolve each
 * group's probe name from its GROUPID. Each row also carries a type label decided by TYPE and a
 * group type label looked up in APM_MONITOR_GROUP_TYPES. The columns are printed as name, id,
 * description, probe, type and group type, which must match the header order. An empty result is
 * logged, and the method always returns 0.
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
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.json.simple.JSONObject;

public class MonitorGroups extends APMModuleInfo {
	
	private static final Logger LOGGER = Logger.getLogger(MonitorGroups.class.getName());
	public MonitorGroups(APMConnector conn, Object[] connModInfoDet, ZDBRequest req, String moduleIdentifier) throws Exception {
		super(conn, connModInfoDet, req,moduleIdentifier);
	}

	@Override
	public int writeDataToCSV(String modDir, int mode, long lastFetchTime, APMDataFactory apmDataFactory) throws Exception {
		File file = ZDBFileUtil.createNewFile(modDir, getModuleString() + System.currentTimeMillis() + ".csv");
		Map<Long,String> probeRange = (Map<Long,String>) apmDataFactory.getObjFromFactory("PROBERENGE");
		try(BufferedWriter fw = new BufferedWriter(new FileWriter(file))){
			 List<JSONObject> result = getAPMQueryOutput("GetMonitorGroupsFromAPM");
			 LOGGER.info("Monitors group Count : "+result.size());
			 if(result.size()>0){
				 CSVPrinter csvOut = new CSVPrinter(fw);
				 csvOut.println(getCSVHeaders());
				 for (JSONObject row : result) {
					// The group name is printed before the id here, so the header order must list
					// the name first.
					csvOut.print(String.valueOf(row.get("GROUPNAME")));
					String resourceid = String.valueOf(row.get("GROUPID"));
					// A TYPE of "0" means "Monitor Group". Any other value, including a missing
					// one printed as "null", is labelled "Sub Group".
					String type = String.valueOf(row.get("TYPE")).equals("0") ? "Monitor Group" : "Sub Group";
					String groupType = String.valueOf(row.get("GROUPTYPE"));
					// A GROUPTYPE with no entry in the map yields an empty cell rather than a
					// null.
					String groupTypeVal = APM_MONITOR_GROUP_TYPES.get(groupType)!=null ? APM_MONITOR_GROUP_TYPES.get(groupType) : "";
					csvOut.print(resourceid);
					csvOut.print(String.valueOf(row.get("DESCRIPTION")));
					// GROUPID must be numeric text, or parseLong throws and aborts the whole file.
					csvOut.print(getProbeName(Long.valueOf(Long.parseLong(resourceid)), probeRange));
					csvOut.print(type);
					csvOut.print(groupTypeVal);
					csvOut.println();
				}
			 }else{
				 LOGGER.info("There are no monitor groups for connector : " + getConnDBInfo().getConnectorDBInfoId());
			 }
		} catch (IOException e) {
			// The trace is logged at SEVERE, and then a generic Exception with a fixed message is
			// thrown to the caller.
			LOGGER.log(Level.SEVERE, "Error while getting monitor group details. Error trace: " , e);
			throw  new Exception("Error in getting monitor group details");
		}
		return 0;
	}
}
