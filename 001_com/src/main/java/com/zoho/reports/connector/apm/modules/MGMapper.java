/*
 * Writes parent-to-child id pairs for monitor group mappings, and the same class serves two
 * modules. The module string picks the APM query, and each result row becomes one CSV row of
 * PARENTID followed by CHILDID. An empty result is logged and leaves the file without a header.
 * The method returns 0.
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
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.json.simple.JSONObject;

public class MGMapper extends APMModuleInfo {
	
	private static final Logger LOGGER = Logger.getLogger(MGMapper.class.getName());
	public MGMapper(APMConnector conn, Object[] connModInfoDet, ZDBRequest req, String moduleIdentifier) throws Exception {
		super(conn, connModInfoDet, req,moduleIdentifier);
	}

	@Override
	public int writeDataToCSV(String modDir, int mode, long lastFetchTime, APMDataFactory apmDataFactory) throws Exception {
		File file = ZDBFileUtil.createNewFile(modDir, getModuleString() + System.currentTimeMillis() + ".csv");
		try (BufferedWriter fw = new BufferedWriter(new FileWriter(file))) {
			// Only an exact match on "APM Monitor Group to Monitor Mapping" selects the monitor
			// mapping query. Any other module string selects the subgroup mapping query.
			String queryName = getModuleString().equals("APM Monitor Group to Monitor Mapping") ? "GetMGToMonitorMappingFromAPM" : "GetMGToSGMappingFromAPM";
			List<JSONObject> result = getAPMQueryOutput(queryName);
			LOGGER.info("Monitors group mapping Count : " + result.size());
			// The header is written only when rows exist, so an empty result yields a zero-length
			// file.
			if (result.size() > 0) {
				CSVPrinter csvOut = new CSVPrinter(fw);
				csvOut.println(getCSVHeaders());
				for (JSONObject row : result) {
					csvOut.print(String.valueOf(row.get("PARENTID")));
					csvOut.print(String.valueOf(row.get("CHILDID")));
					csvOut.println();
				}
			} else {
				LOGGER.info("There are no monitors groups for connector : " + getConnDBInfo().getConnectorDBInfoId());
			}
		} catch (IOException e) {
			// An IOException is replaced by a plain Exception that carries only this fixed
			// message.
			throw new Exception("Error in getting mapping b/w MGs and Monitors/Subgroups");
		}
		return 0;
	}
}
