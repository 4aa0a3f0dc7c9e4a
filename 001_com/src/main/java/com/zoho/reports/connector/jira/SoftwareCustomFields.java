/*
 * Writes a CSV of custom field values taken from issue JSON files already saved on disk. It first
 * loads the custom field definitions, then scans every file under the connector's IssuesData
 * folder. For each issue and each custom field that has a non-empty value, it writes one row:
 * field id, display name, value, project id and issue id.
 */
package com.zoho.reports.connector.jira;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.zoho.reports.connector.ConnectorConstants;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

class SoftwareCustomFields extends JiraModule {
	private static final Logger LOGGER = Logger.getLogger(JiraModule.class.getName());
	public SoftwareCustomFields(JIRAConnector conn, Object[] connModInfoDet, ZDBRequest req) throws Exception {
		super(conn, connModInfoDet, req);

	}

	@Override
	public int writeDataToCSV(String modDir, JIRADataFactory dataFactory, String accessToken, String service) throws Exception {
		// This fills customFields, which the loop below reads, so it must run before the scan.
		insCustomFields(accessToken);
		// The timestamp in the file name keeps each run's file distinct.
		File file = ZDBFileUtil.createNewFile(modDir, this.getModuleString() + System.currentTimeMillis() + ".csv");
		BufferedWriter bw = new BufferedWriter(new FileWriter(file));
		CSVPrinter csvOut = new CSVPrinter(bw);
		csvOut.println((String[]) getFieldInfoList(0).toArray(new String[0]));
		// With no custom fields, or when listFiles returns null because the folder does not exist,
		// the file holds only the header row.
		if (!customFields.isEmpty()) {
			File IssuesDataFolder = new File(ConnectorConstants.CONNECTOR_FILE_DIR + "/" + conn.getDBInfo().connectorDBInfoId + "/" + "IssuesData");
			FileReader reader = null;
			File[] fileList = IssuesDataFolder.listFiles();
			if (fileList != null) {
				LOGGER.log(Level.INFO, "#{0}# Total no.of Issues data files are: {1}", new Object[] { service, fileList.length });
				for (File issuesFile : fileList) {
					try {
						reader = new FileReader(issuesFile.getAbsoluteFile());
						final Object issues = new JSONParser().parse(reader);
						JSONArray modData = (JSONArray) issues;
						for (Object issue : modData) {
							for (CustomField cf : customFields.values()) {
								String value = JIRAConnUtil
										.parseCustomFieldValue(JIRAConnUtil.getFieldFromJO((JSONObject) JIRAConnUtil.getFieldFromJO(issue, "fields"), cf.fieldId), cf, service);
								// Fields that are not set on an issue are skipped, so an issue
								// with no custom values adds no rows.
								if (value == null || value.isEmpty()) {
									continue;
								}
								csvOut.print(cf.fieldId);
								csvOut.print(cf.displayName);
								csvOut.print(value);
								csvOut.print(((JSONObject) JIRAConnUtil.getFieldFromJO(JIRAConnUtil.getFieldFromJO(issue, "fields"), "project")).get((Object) "id").toString());
								csvOut.print(((JSONObject) issue).get((Object) "id").toString());
								csvOut.println("");

							}
						}
					} catch (FileNotFoundException e) {
						LOGGER.log(Level.SEVERE, "Error in SoftwareCustomFields module - FileNotFoundException: ", e);
						// Each error is logged and rethrown, so one unreadable file stops the
						// whole module.
						throw e;
					} catch (IOException e) {
						LOGGER.log(Level.SEVERE, "Error in SoftwareCustomFields module - IOException: ", e);
						throw e;
					} catch (ParseException e) {
						LOGGER.log(Level.SEVERE, "Error in SoftwareCustomFields module - ParseException: ", e);
						throw e;
					}
				}
			}
		}
		bw.close();
		// Returns 0 whatever the number of rows written.
		return 0;
	}

}
