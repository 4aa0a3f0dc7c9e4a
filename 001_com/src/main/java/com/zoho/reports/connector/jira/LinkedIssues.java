/*
 * Builds a CSV of issue links from the JSON files in the IssuesData directory for this connector
 * DB, rather than from a remote call. Each link in an issue's fields.issuelinks can add up to two
 * rows, one for its inward side and one for its outward side. Each row holds the issue id, the
 * link type's label for that side, the linked issue id and the issue's project id. The header
 * comes from getFieldInfoList(0), so its column order must match these four printed values. Read
 * and parse errors are logged, then rethrown.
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

class LinkedIssues extends JiraModule {
    /**
     * Log entries use the JiraModule class name, so they share a logger with the parent class.
     */
    private static final Logger LOGGER = Logger.getLogger(JiraModule.class.getName());
    public LinkedIssues(JIRAConnector conn, Object[] connModInfoDet, ZDBRequest req) throws Exception {
        super(conn, connModInfoDet, req);
    }

    @Override
    public int writeDataToCSV(String modDir, JIRADataFactory dataFactory, String accessToken, String service) throws Exception {
        // The millisecond timestamp in the name keeps output from separate calls in one directory
        // apart.
        File file = ZDBFileUtil.createNewFile(modDir, getModuleString() + System.currentTimeMillis() + ".csv");
        BufferedWriter bw = new BufferedWriter(new FileWriter(file));
        CSVPrinter csvOut = new CSVPrinter(bw);
        csvOut.println((String[]) this.getFieldInfoList(0).toArray(new String[0]));

        File issuesDataFolder = new File(ConnectorConstants.CONNECTOR_FILE_DIR+"/"+conn.getDBInfo().connectorDBInfoId+"/IssuesData");
        // listFiles gives null when the folder is missing or is not a directory; then the CSV
        // holds only the header and 0 is still returned.
        File[] fileList = issuesDataFolder.listFiles();
        if(fileList!=null)
        {
            LOGGER.log(Level.INFO, "#{0}# Total no.of Issues data files are: {1}", new Object[]{service, fileList.length});
            for (File file2 : fileList){
                try {
                    FileReader reader = new FileReader(file2.getAbsoluteFile());
                    Object issues = new JSONParser().parse(reader);
                    // Each file must hold a top-level JSON array of issues, or this cast fails.
                    JSONArray modData = (JSONArray) issues;
                        for (Object issue : modData){
                            JSONArray issueLinks = (JSONArray) JIRAConnUtil.getFieldFromJO(JIRAConnUtil.getFieldFromJO(issue, "fields"), "issuelinks");
                            for(int i=0;i<issueLinks.size();i++){
                            JSONObject inwardIssue = (JSONObject) JIRAConnUtil.getFieldFromJO(issueLinks.get(i), "inwardIssue");
                            // A link that lacks an inwardIssue, or has an empty one, adds no row
                            // here; a link with only an outwardIssue gives exactly one row, from
                            // the branch below.
                            if(inwardIssue!=null && !inwardIssue.isEmpty()){
                                csvOut.print(((JSONObject)issue).get("id").toString());
                                // The inward label of the link type describes the relation as seen
                                // from this issue toward the inward issue.
                                csvOut.print(((JSONObject)JIRAConnUtil.getFieldFromJO(issueLinks.get(i), "type")).get("inward").toString());
                                csvOut.print(inwardIssue.get("id").toString());
                                csvOut.print(((JSONObject)JIRAConnUtil.getFieldFromJO(JIRAConnUtil.getFieldFromJO(issue, "fields"), "project")).get("id").toString());
                                // This ends the row begun by the four print calls.
                                csvOut.println("");
                            }
                            JSONObject outwardIssue = (JSONObject) JIRAConnUtil.getFieldFromJO(issueLinks.get(i), "outwardIssue");
                            if(outwardIssue!=null && !outwardIssue.isEmpty()){
                                csvOut.print(((JSONObject)issue).get("id").toString());
                                // The outward label is used here, so the two branches give
                                // differently worded rows for the same link type.
                                csvOut.print(((JSONObject)JIRAConnUtil.getFieldFromJO(issueLinks.get(i), "type")).get("outward").toString());
                                csvOut.print(outwardIssue.get("id").toString());
                                csvOut.print(((JSONObject)JIRAConnUtil.getFieldFromJO(JIRAConnUtil.getFieldFromJO(issue, "fields"), "project")).get("id").toString());
                                csvOut.println("");
                            }
                            }
                    }
                }catch (FileNotFoundException e) {
                        LOGGER.log(Level.SEVERE, "Error in LinkedIssues module - FileNotFoundException: ", e);
                        // Rethrowing stops the whole export at the first file that fails, and no
                        // later files are read.
                        throw e;
                    } catch (IOException e) {
                        LOGGER.log(Level.SEVERE, "Error in LinkedIssues module - IOException: ", e);
                        throw e;
                    } catch (ParseException e) {
                        LOGGER.log(Level.SEVERE, "Error in LinkedIssues module - ParseException: ", e);
                        throw e;
                    }
                }
            }
        // Closing the buffered writer flushes the rows to the file; rows still in the buffer would
        // not reach the file without this.
        bw.close();
        // Returns 0 whatever the number of rows written.
        return 0;
    }
}
