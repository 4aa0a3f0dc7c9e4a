/*
 * Serves HTTP requests that move existing upload-tool database imports onto an on-premise agent.
 * doGet reads the path segment after migratedatabridge/ and hands off to one of two handlers. The
 * precheck lists the user's installed and shared agents and an org id as JSON. The migration reads
 * a DETAILS JSON of connection, table and schedule settings. For each table entry it validates the
 * workspace, table and matching columns, then in a transaction creates or reuses a cloud data
 * source for the agent, saves import settings and, if asked, a sync schedule; outcomes and errors
 * are written to the response.
 */
package com.zoho.reports.agent.migrate;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.api.ZDBReportAPIServlet;
import com.adventnet.zoho.db.api.ZDBReportAPIUtil;
import com.adventnet.zoho.db.clouddb.ZRCloudDBAPI;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.importutil.ZDBImportErrorCodes;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.zoho.reports.agent.ZRAgent;
import com.zoho.reports.agent.ZRAgentAPI;
import com.zoho.reports.agent.util.ZRAgentUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZAMigrateDatabridge extends HttpServlet {
	public static final Logger LOGGER = Logger.getLogger(ZAMigrateDatabridge.class.getName());

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doGet(request, response);
	}
	
	/**
	 * Both GET and POST land here. The operation comes from the URL, not from a parameter; an
	 * unknown segment is only logged and the response is left empty.
	 */
	@Override
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		try {
			Pattern pattern = Pattern.compile("migratedatabridge\\/.*");
			String requestType = null;
			Matcher matcher = pattern.matcher(request.getRequestURL());
			if (matcher.find()) 
			{
				// For a URL ending in migratedatabridge/migrateprecheck, the matched text splits
				// into ["migratedatabridge", "migrateprecheck"], so index 1 is the operation name.
				String[] servletPath = matcher.group(0).split("/");
				requestType=servletPath[1];
			}
			
			if(requestType != null && requestType.equals("migratedb")) {
				migrateUploadToolToDatabridge(request, response);
			}
			else if(requestType != null && requestType.equals("migrateprecheck")) {
				migratePreCheck(request, response);
			}
			else {
				LOGGER.log(Level.SEVERE,"Specified Operation could not be performed");
			}
		}
		catch(Exception e) {
			// Failures in the dispatch itself are logged, and their message is printed as the
			// response body.
			LOGGER.log(Level.SEVERE, "Stack Trace :: ",e);  
			response.getWriter().print(e.getLocalizedMessage());
		}
	}
	
	/**
	 * Resolves the workspace id for the owner; the caller treats null as workspace not found.
	 */
	private Long getDBIDFromDBName(String dbName, Long zuId) throws Exception {
		Long dbId = ZDBMetaDataUtil.getDBIDFromZuId(dbName, zuId, false);
		return dbId;
	}

	/**
	 * Returns the first element of the table details as the table id, or null after logging if the
	 * lookup throws, so the caller can report a missing table.
	 */
	private Long getOBJIDFromTableName(String tableName, ZDBRequest req, Long zuId, String dbName) {
		try {
			Object[] td = ZDBReportAPIServlet.getTableDetails(req, true, false, zuId, dbName, tableName);
			return (Long) td[0];
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Stack Trace :: ", e);
			return null;
		}
	}
	
	/**
	 * Writes a plain-text success message only after every SQLDETAILS entry has been handled. The
	 * first failing entry ends the loop and its message is printed instead, with the entries
	 * before it already processed.
	 */
	private void migrateUploadToolToDatabridge(HttpServletRequest request, HttpServletResponse response) {
		try {
			ZDBRequest req = new ZDBRequestHttpImpl(request);
			Long zuId = (Long) req.getAttribute("ZDB_OWNER_ZU_ID");
			String details = req.getParam("DETAILS");
			JSONObject dbDetails = new JSONObject(details);
			JSONObject connectionDetails = dbDetails.getJSONObject("CONNECTIONDETAILS");
			JSONArray sqlDetails = dbDetails.getJSONArray("SQLDETAILS");
			JSONObject schDetails = dbDetails.getJSONObject("SCHDETAILS");
			
			Long agentId = connectionDetails.getLong("AGENTID");
			if(agentId == null) {
				throw new Exception("Databridge not installed, Kindly Install the databridge and try again!!");
			}
			// getDbType maps the name to a numeric type; -1 means unsupported and aborts before
			// any table is touched.
			String dbTypeStr = (String) connectionDetails.get("DBTYPE");
			int dbtype = getDbType(dbTypeStr);
			if(dbtype == -1) {
				throw new Exception(dbTypeStr+" not Supported in databridge");
			}
			String hostName = (String) connectionDetails.get("HOSTNAME");
			int port = (Integer)connectionDetails.get("PORT");
			String userName = (String) connectionDetails.get("USERNAME");
			// The password arrives URL-encoded and is decoded before it is passed to the data
			// source.
			String password = ZDBReportAPIUtil.urlDecode((String) connectionDetails.get("PASSWORD"));
			String sid = (String) connectionDetails.get("SID");
			String instanceName = (String) connectionDetails.get("INSTANCENAME");
			String cloudDBName = (String) connectionDetails.get("DBNAME");
			
			for( int j=0; j<sqlDetails.length(); j++) {
				JSONObject sqlDetail = sqlDetails.getJSONObject(j);
				String workSpaceName = (String) sqlDetail.get("WORKSPACENAME");
				String tablename = sqlDetail.getString("TABLENAME");
				// The table id is fetched before the workspace check, but when both are missing
				// the workspace error is raised first.
				Long objid = getOBJIDFromTableName(tablename, req, zuId, workSpaceName);
				Long dbId = getDBIDFromDBName(workSpaceName, zuId);
				if(dbId == null) {
					throw new Exception("Workspace \""+workSpaceName+"\" is not found in the given account, Please check given credentials and try again");
				}
				else if(objid == null) {
					throw new Exception("Table \""+tablename+"\" is not present in workspace "+workSpaceName+", Please check given credentials and try again");
				}
				String schImpType = (String) sqlDetail.get("SCHEDULEIMPORTTYPE");
				String matchingColStr = (String) sqlDetail.get("MATCHINGCOLS");
				ViewConfig vc = ZDBCacheAPI.getConfig(objid,req);
				String matchingColsId="";
				// MATCHINGCOLS holds display names separated by commas. Each is looked up
				// lower-cased and replaced by its column id, e.g. "Id,Region" becomes "101,102" if
				// those are the ids stored first in the map entries. An unknown name throws the
				// matching-column-not-present import error.
				if(matchingColStr != null && !matchingColStr.equals("")) {
					String[] matchColsArr = matchingColStr.split(",");
					HashMap<String,Object[]> dispNameMap=vc.allViewColLCaseDispNameMap;
					for(int i=0;i<matchColsArr.length;i++)
					{
						if(i > 0)
						matchingColsId=matchingColsId+",";
						Object[] col =dispNameMap.get(matchColsArr[i].toLowerCase());
						if(col == null){
							throw new ZDBException(ZDBImportErrorCodes.IMPORT_MATCHING_COLUMN_NOT_PRESENT, new Object[]{ matchColsArr[i] },null);
						}
						matchingColsId=matchingColsId+col[0];
					}
				}
				int onFormatError = sqlDetail.getInt("ON_FORMAT_ERROR");
				String tableName = null;
				String schema = null;
				String customquery = null;
				int datafetchtype = sqlDetail.getInt("DATAFETCHTYPE");
				// Fetch types 1 and 3 read a source table named by ONPREMISETBNAME; any other type
				// uses ONPREMISECUSTOMQUERY, so only one of the two stays non-null.
				if(datafetchtype == 1 || datafetchtype == 3) {
					tableName = (String) sqlDetail.get("ONPREMISETBNAME");
				}
				else {
					customquery = (String) sqlDetail.get("ONPREMISECUSTOMQUERY");
				}
				// The schema key is optional: when it is absent, the JSONException is ignored and
				// schema stays null.
				try {
					schema = (String) sqlDetail.get("ONPREMISESCHEMA");
				} catch(JSONException err) {}
				
				// The lambda below may only capture effectively final locals, and several of these
				// values are assigned more than once above, hence the final copies.
				final String matchingColsIdfinal = matchingColsId;
				final String tableNameFinal = tableName;
				final String schemaFinal = schema;
				final String customqueryFinal = customquery;
				final Long agentFinal = agentId;
				ZDBPackageAccessUtil.invokeInTransaction((callBackData) ->
				{
					Long connId;
					try {
						// Creating the data source may fail with ZDBException. The connection
						// already registered for this agent and workspace is then reused, and if
						// none exists the entry fails with a message pointing to the data source
						// page.
						connId = ZRCloudDBAPI.createCloudDBDataSource(dbId, 6, dbtype, hostName, sid, instanceName, port, userName, password, cloudDBName, false, System.currentTimeMillis(), zuId);
						ZRAgentUtil.setAgentIdAndConnectionId(connId, agentFinal);
					} catch (ZDBException e) {
						connId =  ZRCloudDBAPI.getConnIDFromAgentIdAndDbId(agentFinal, dbId);
						if(connId == null) {
							throw new Exception("Connection already exists with another Databridge, Please check workspace->Data Source page");
						}
					}
					// The fixed pattern "dd/MM/yyyy HH:mm:ss" is passed as the date format for the
					// imported table.
					Object[] impProps = ZRCloudDBAPI.setImportPropsForCloudDBTbl(objid, schImpType, matchingColsIdfinal, "dd/MM/yyyy HH:mm:ss", onFormatError, false, connId, datafetchtype, tableNameFinal, schemaFinal, customqueryFinal); 
					ZRCloudDBAPI.saveCloudDBTblImpProps(impProps);
					ZRCloudDBAPI.updateSyncDetailsTable(connId, objid, 5, null);
					// A schedule is set only when SCHDETAILS has ISSCHNEEDED true. It uses the
					// requesting user's time zone, looked up through their email, and a failure
					// warning mail count of 5.
					if(schDetails != null && schDetails.has("ISSCHNEEDED") && schDetails.getBoolean("ISSCHNEEDED")) {
					String schedulerName = schDetails.getString("SCHNAME");
					String usertimeZone = ZDBZIDUtil.getUserTimeZone(ZDBZIDUtil.getEmailIdFromZUID(Long.valueOf(req.getZUID()).longValue(),req,true));
					ZRCloudDBAPI.updateCloudDBSyncSchedule(connId, schedulerName, usertimeZone, Long.valueOf(req.getZUID())); 
					int schFailWarnMailCnt = 5;
					ZRCloudDBAPI.updateSchFailWarnMailCnt(connId, schFailWarnMailCnt);
					}
					// Both the table config and the workspace config are flagged as modified,
					// after the import settings are saved.
					ZDBCacheAPI.setConfigModified(objid, req);
					ZDBCacheAPI.setDBConfigModified(dbId);
					return true;
				}, null);
			}
			response.getWriter().print("Migration to Zoho Databridge is successfully completed. You can view / edit this data source settings from Data Sources tab in your Zoho Analytics workspace.");
		}
		catch(Exception e) {
			LOGGER.log(Level.SEVERE, "Migrate Upload Tool Error : ",e);  
			try {
				response.getWriter().print("Some error in migrating Upload Tool to Databridge, \n\nError : "+e.getMessage()+" . If the issue persists, contact 'support@reports-service.example' for further assistance.");
			} catch (Exception e1) {
				LOGGER.log(Level.SEVERE, "Migrate Upload Tool Error : ",e1);
			}
		}
	}
	
	/**
	 * Answers with JSON. On success it sends {STATUS: OK, RESPONSE: {ZSOID, DATABRIDGELIST}},
	 * where each list element holds an agent's host name as NAME and its id as ID; on an error it
	 * sends {STATUS: NOTOK, REASON}.
	 */
	private void migratePreCheck(HttpServletRequest request, HttpServletResponse response) {
		JSONObject resp = new JSONObject();
		try {
			ZDBRequest req = new ZDBRequestHttpImpl(request);
			String preCheckDetails = req.getParam("PRECHECKDETAILS");
			JSONObject preCheckDetailJSON = new JSONObject(preCheckDetails);
			String emailId = preCheckDetailJSON.getString("USEREMAILID");
			// DBOWNEREMAILID is optional; when it is present, the reported ZSOID is that owner's
			// rather than the requesting user's.
			String dbOwnerEmailId = preCheckDetailJSON.has("DBOWNEREMAILID")?preCheckDetailJSON.getString("DBOWNEREMAILID"):null;
			String dbTypeStr = preCheckDetailJSON.getString("DBTYPE");
			long zuId = ZDBZIDUtil.getZUIDFromEmailId(emailId);
			Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
			int dbtype = getDbType(dbTypeStr);
			if(dbtype == -1) {
				throw new Exception(dbTypeStr+" not Supported in databridge");
			}
			List<ZRAgent> agentList = new ArrayList<>();
			// This particular value returned by the org lookup ends the check with the
			// not-installed message and install steps.
			if(zsoId == -9753L) {
				throw new Exception("Zoho Databridge not installed. Install the Databridge by following the below steps.\n\n1. Go to Zoho Analytics\n2. Click Setting icon and navigate to \"Manage Databridge\"\n3. Click \"Download Databridge\"\n4. Install Databridge\n5. Execute this script again");
			}
			// Installed and shared agents are merged; an empty result gives the same install
			// message as above.
			agentList.addAll(ZRAgentAPI.getInstalledAgent(zuId));
			agentList.addAll(ZRAgentAPI.getSharedAgent(zuId));
			if(agentList.size() == 0) {
				throw new Exception("Zoho Databridge not installed. Install the Databridge by following the below steps.\n\n1. Go to Zoho Analytics\n2. Click Setting icon and navigate to \"Manage Databridge\"\n3. Click \"Download Databridge\"\n4. Install Databridge\n5. Execute this script again");
			}
			JSONArray agentDetailList = new JSONArray();
			for (int i = 0; i < agentList.size(); i++) {
				ZRAgent agent = agentList.get(i);
				JSONObject agentDetails = new JSONObject();
				agentDetails.put("NAME", agent.getHostName());
				agentDetails.put("ID", agent.getId());
				agentDetailList.put(agentDetails);
			}
			JSONObject preCheckResponse = new JSONObject();
			if(dbOwnerEmailId != null) {
				long dbOwnerZuId = ZDBZIDUtil.getZUIDFromEmailId(dbOwnerEmailId);
                long dbOwnerZsoId = ZDBServiceOrgAPI.getIfZsoIdExist(dbOwnerZuId);
                preCheckResponse.put("ZSOID", dbOwnerZsoId);
			}
			else {
				preCheckResponse.put("ZSOID", zsoId);
			}
			preCheckResponse.put("DATABRIDGELIST", agentDetailList);
			resp.put("STATUS", "OK");
			resp.put("RESPONSE", preCheckResponse);
			response.getWriter().print(resp);
		}
		catch(Exception e) {
			LOGGER.log(Level.SEVERE, "Migrate Upload Tool Error : ",e);  
			try {
				resp.put("STATUS", "NOTOK");
				resp.put("REASON", "Some error in migrating Upload Tool to Databridge, \n\nError : "+e.getMessage()+" . If the issue persists, contact 'support@reports-service.example' for further assistance.");
				response.getWriter().print(resp.toString());
			} catch (Exception e1) {
				LOGGER.log(Level.SEVERE, "Migrate Upload Tool Error : ",e1);
			}
		}
	}
	
	/**
	 * Matches case-insensitively, so "MySQL" and "mysql" both give 0. SQL Server accepts three
	 * spellings and maps to 1, and any other name yields -1. The argument must not be null.
	 */
	public int getDbType(String dbType) {
		if (dbType.equalsIgnoreCase("mysql")) {
			return 0;
	    } else if(dbType.equalsIgnoreCase("sqlserver")  || dbType.equalsIgnoreCase("sql server") || dbType.equalsIgnoreCase("mssql")) {
	    	return 1;
	    } else if (dbType.equalsIgnoreCase("oracle")) {
	    	return 2;
	    } else if(dbType.equalsIgnoreCase("postgresql")) {
	    	return 3;
	    } else if(dbType.equalsIgnoreCase("sybase")) {
	    	return 8;
	    }
		return -1;
	}
	
}
