/*
 * Manages agent-fed local-file data sources. It creates, moves and deletes them, checks that a
 * connection id belongs to a database, its owner or one of its tables, tracks sync state per table
 * and per source, stores CSV import properties, and builds the JSON sent to agents and clients.
 * Each database access goes through SQLQueryAPI with a named query and an RptSQLAdapter built from
 * the id in hand. Several lookups read positions of the getLocalFileDataSourceDetails row.
 * Sync-now requests raise a stored counter before queueing a one-time schedule, and failed syncs
 * raise a failure counter that can trigger a warning mail.
 */
package com.zoho.reports.agent.importutil;

import com.adventnet.zoho.db.clouddb.CloudDBConstants;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.importutil.ZDBImportUtil;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.security.ZDBSecurityErrorCodes;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.agent.ZRAgent;
import com.zoho.reports.agent.ZRAgentAPI;
import com.zoho.reports.agent.ZRAgentAPIErrorCodes;
import com.zoho.reports.agent.ZRAgentDBTaskAPI;
import com.zoho.reports.agent.response.handler.FileImportAgentTaskResponceHandler;
import com.zoho.reports.connector.ConnectorErrorCodes;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Local files that an agent uploads into tables: the data sources (ZRLocalFileDataSource, one per
 * agent and database), the sync state of each table (ZRLocalFileSyncDetails) and the import
 * properties of the tables (ZDBImportProps).
 */
public class ZROnPremiseImportAPI implements ZROnPremiseImportConstants
{
	private static final Logger LOGGER = Logger.getLogger(ZROnPremiseImportAPI.class.getName());

	/** Message keys of the agent display statuses. */
	private static final Map<String, String> AGENT_STATUS_MAP = new HashMap<String, String>();

	static
	{
		// Keys are the names of the AgentDisplayStatus constants, so a status's toString can look
		// up its message key; all five constants have an entry.
		AGENT_STATUS_MAP.put("UP", "zrpt.agent.status.up");
		AGENT_STATUS_MAP.put("DOWN", "zrpt.agent.status.down");
		AGENT_STATUS_MAP.put("DISABLED", "zrpt.agent.status.disabled");
		AGENT_STATUS_MAP.put("SUSPENDED", "zrpt.agent.status.suspended");
		AGENT_STATUS_MAP.put("DELETED", "zrpt.agent.status.deleted");
	}

	public static Map<String, String> getAgentStatusMap()
	{
		// The shared mutable map itself is returned, so a caller's change is seen by every later
		// lookup.
		return AGENT_STATUS_MAP;
	}

	private static RptSQLAdapter adapter(Long connId)
	{
		// Builds a new adapter for each query, keyed by the connection id; queries by database or
		// table id build their adapter from that id instead.
		return new RptSQLAdapter(connId);
	}

	// ---- data sources ----

	public static Long createLocalFileDataSource(Long dbId, long createdTime, Long zuId, Long agentId, String filePath) throws Exception
	{
		// The id is drawn from the sequence before the insert, so it is known both for the row and
		// for routing the adapter.
		Long connId = ZDBMetaDataUtil.getNextSeqGenValue("ZRLocalFileDataSource.CONNECTIONID");
		// VARINFO takes a list of value rows, here one row: connection id, database id, creator,
		// created time, agent id and LOCALFILE_TYPE (1).
		SQLQueryAPI.executeUpdate("ZRCreateLocalFileDataSource", new Object[][]{{"VARINFO", new Object[][]{{connId, dbId, zuId, createdTime, agentId, LOCALFILE_TYPE}}}}, adapter(connId));
		LOGGER.log(Level.INFO, "Local file data source {0} created for agent {1} in database {2}", new Object[]{connId, agentId, dbId});
		return connId;
	}

	/** Moves the data source to another agent; false when it already uses that agent. */
	public static Boolean editLocalFileDataSource(Long connId, Long dbId, Long agentId, Long zuId) throws Exception
	{
		// getAgentIdFromConnId throws LOCALFILE_CONNECTION_INVALID for an unknown connection, so
		// an unknown id never reaches the update; a null agentId throws NullPointerException here.
		if(agentId.equals(getAgentIdFromConnId(connId)))
		{
			return false;
		}
		SQLQueryAPI.executeUpdate("ZRUpdateLocalFileDataSource", new Object[][]{{"CONNECTIONID", connId}, {"DBID", dbId}, {"AGENTID", agentId}, {"MODIFIEDBY", zuId}, {"MODIFIEDTIME", System.currentTimeMillis()}}, adapter(connId));
		return true;
	}

	/** Removes the data source and its schedule; the owner of the database only. */
	public static void deleteLocalFileDatasource(Long connId, Long dbId, ZDBRequest req) throws Exception
	{
		// Ownership is checked before anything is removed, so a failed check leaves both the
		// schedule and the row in place.
		checkAndThrowValidConnIdWithDBIDAndDBOwnerForLocalFile(connId, dbId, req);
		// The schedule is looked up with the connection id as its string key under
		// LOCALFILE_IMP_SCHEDULE_DETAILS; a data source with no schedule goes straight to the row
		// delete.
		Long instanceId = ZDBSchedulerUtil.getInstanceId(connId, String.valueOf(connId), LOCALFILE_IMP_SCHEDULE_NAME);
		if(instanceId != null)
		{
			ZDBSchedulerUtil.deleteSchedule(instanceId);
		}
		SQLQueryAPI.executeUpdate("ZRDeleteLocalFileDatasource", new Object[][]{{"CONNECTIONID", connId}}, adapter(connId));
	}

	/** ZRGetLocalFileDataSourceDetails row: 0 CONNECTIONID, 1 DBID, 2 CREATEDBY, 3 CREATEDTIME, ..., 6 FAILURECOUNT, 7 SCHEDULEFAILUREWARNMAILCOUNT, 8 SYNCNOWCOUNT, 9 LASTSYNCTIME, 10 AGENTID, 11 TYPE, 12 ENCRYPTED_URL, 13 BATCHSIZE. */
	public static Object[] getLocalFileDataSourceDetails(Long connId) throws Exception
	{
		Object[] details = SQLQueryAPI.getFirstResultAsArray(SQLQueryAPI.getSQLString("ZRGetLocalFileDataSourceDetails", new Object[][]{{"CONNECTIONID", connId}}), adapter(connId));
		// No row means the connection id is unknown; the error carries the id as its only message
		// argument.
		if(details == null)
		{
			throw new ZDBException(ZRAgentAPIErrorCodes.LOCALFILE_CONNECTION_INVALID, new Object[]{connId}, null);
		}
		return details;
	}

	public static Long getAgentIdFromConnId(Long connId) throws Exception
	{
		// Index 10 is AGENTID in the row layout above; an unknown connection throws here instead
		// of returning null.
		return toLong(getLocalFileDataSourceDetails(connId)[10]);
	}

	public static Long getDbIdFromConnId(Long connId) throws Exception
	{
		// Reads a single value instead of the full detail row; a null value stays null through
		// toLong.
		return toLong(SQLQueryAPI.getFirstValue("ZRGetDBIDFromConnIdForLocalFile", new Object[][]{{"CONNECTIONID", connId}}, adapter(connId)));
	}

	/** The data source of the agent in the database, or null. */
	public static Long getConnIDFromAgentIdAndDbId(Long agentId, Long dbId) throws Exception
	{
		// The adapter is built from the database id here, because no connection id is at hand.
		return toLong(SQLQueryAPI.getFirstValue("ZRGetConnIdFromAgentIdAndDbId", new Object[][]{{"AGENTID", agentId}, {"DBID", dbId}}, new RptSQLAdapter(dbId)));
	}

	public static boolean isOnPremiseFileDB(long dbId) throws Exception
	{
		// Column 1 of each listed row is read, but only emptiness matters: a database with at
		// least one local-file data source counts as on-premise.
		return !SQLQueryAPI.getAsList(SQLQueryAPI.getSQLString("ZRGetLocalFileDataSourceList", new Object[][]{{"DBID", dbId}}), 1, new RptSQLAdapter(dbId)).isEmpty();
	}

	// ---- checks ----

	public static void checkAndThrowValidConnIdWithDBID(Long connId, Long dbId) throws Exception
	{
		// A null from getDbIdFromConnId fails the equals and throws LOCALFILE_CONNECTION_INVALID;
		// a null dbId throws NullPointerException instead.
		if(!dbId.equals(getDbIdFromConnId(connId)))
		{
			throw new ZDBException(ZRAgentAPIErrorCodes.LOCALFILE_CONNECTION_INVALID, new Object[]{connId}, null);
		}
	}

	public static void checkAndThrowValidConnIdWithDBIDAndDBOwnerForLocalFile(Long connId, Long dbId, ZDBRequest req) throws Exception
	{
		checkAndThrowValidConnIdWithDBID(connId, dbId);
		// The requester's ZUID must equal the ZUID returned for the database; a mismatch throws
		// NOT_PERMITTED_OPERATION with no arguments.
		if(!Long.valueOf(req.getZUID()).equals(ZDBZIDUtil.getZUIDFromDBId(dbId, req)))
		{
			throw new ZDBException(ZDBSecurityErrorCodes.NOT_PERMITTED_OPERATION, null, null);
		}
	}

	/** The table must be one of the data source's tables. */
	public static void checkAndThrowValidConnIdWithOBJID(Long connId, Long objId, ZDBRequest req) throws Exception
	{
		// Scans every table row of the data source and compares column 0, the object id, so a data
		// source without tables always fails.
		for(Object[] table : getTables(connId))
		{
			if(objId.equals(toLong(table[0])))
			{
				return;
			}
		}
		throw new ZDBException(ZRAgentAPIErrorCodes.LOCALFILE_CONNECTION_INVALID, new Object[]{connId}, null);
	}

	/** ZRGetTableDetForConnectorForLocalFile rows: object id, name, encrypted file path, last fetch time, sync status. */
	private static List<Object[]> getTables(Long connId) throws Exception
	{
		return SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZRGetTableDetForConnectorForLocalFile", new Object[][]{{"CONNECTIONID", connId}}), adapter(connId));
	}

	// ---- sync state ----

	public static void updateLocalFileSyncDetailsTable(Long connId, Long objId, int status, long fetchTime) throws Exception
	{
		// Plain delegate to the InTxn variant, with fetchTime boxed to Long.
		updateLocalFileSyncDetailsTableInTxn(connId, objId, status, fetchTime);
	}

	/** Records the sync status and fetch time of the table, and the data source's last sync time. */
	public static void updateLocalFileSyncDetailsTableInTxn(Long connId, Long objId, int status, Long fetchTime) throws Exception
	{
		// STATUS is passed as a string, together with the table's fetch time.
		SQLQueryAPI.executeUpdate("ZRInsertLocalFileSyncDetailsTable", new Object[][]{{"CONNECTIONID", connId}, {"OBJID", objId}, {"STATUS", String.valueOf(status)}, {"LASTFETCHTIME", fetchTime}}, adapter(connId));
		// Runs after the table row on every call, whatever the status, so the data source's last
		// sync time moves with each table update.
		SQLQueryAPI.executeUpdate("ZRUpdateLastSyncTimeForLocalFile", new Object[][]{{"CONNECTIONID", connId}}, adapter(connId));
	}

	public static void updateZRLocalFileSyncDetailsTable(Long objId, int status) throws Exception
	{
		updateZRLocalFileSyncDetailsTableInTxn(objId, status);
	}

	public static void updateZRLocalFileSyncDetailsTableInTxn(Long objId, int status) throws Exception
	{
		// Sets only the table's sync status, leaving its fetch time and the data source's last
		// sync time untouched; the adapter is keyed by the table id.
		SQLQueryAPI.executeUpdate("ZRUpdateLocalFileTableSyncStatus", new Object[][]{{"OBJID", objId}, {"SYNCSTATUS", String.valueOf(status)}}, new RptSQLAdapter(objId));
	}

	public static int getTableStatusWithObjid(Long objId) throws Exception
	{
		Object status = SQLQueryAPI.getFirstValue("ZRGetTableDetForLocalFileWithObjId", new Object[][]{{"OBJID", objId}}, new RptSQLAdapter(objId));
		// -1 marks a table with no sync value; otherwise the stored text is parsed, so "2" gives
		// 2.
		return status == null ? -1 : Integer.parseInt(status.toString());
	}

	/** Last sync time of the data source in the time zone, or "-" before the first sync. */
	public static String getLastSyncTime(Long connId, String timeZone) throws Exception
	{
		Object lastSync = SQLQueryAPI.getFirstValue("ZRGetLastSyncTimeForLocalFile", new Object[][]{{"CONNECTIONID", connId}}, adapter(connId));
		if(lastSync == null)
		{
			return "-";
		}
		// Uses the date-time style of the JVM's default locale, so the text differs by server
		// locale; only the time zone comes from the caller, and an unrecognised zone id falls back
		// to GMT.
		DateFormat df = DateFormat.getDateTimeInstance();
		df.setTimeZone(TimeZone.getTimeZone(timeZone));
		// The stored value is taken as epoch milliseconds.
		return df.format(new Date(toLong(lastSync)));
	}

	public static void updateSchFailWarnMailCntForFile(Long connId, int schFailWarnMailCnt) throws Exception
	{
		// Stores the count as a string under SCHEDULEFAILUREWARNMAILCOUNT, index 7 of the detail
		// row.
		SQLQueryAPI.executeUpdate("ZDBUpdateSchFailWarnMailCntForFile", new Object[][]{{"CONNECTIONID", connId}, {"SCHEDULEFAILUREWARNMAILCOUNT", String.valueOf(schFailWarnMailCnt)}}, adapter(connId));
	}

	/**
	 * Counts one more failed sync; when the count reaches the data source's warning count, the
	 * owner gets the warning mail with the tables that failed.
	 */
	public static void updateFailureCountAndSendWarningmail(Long connId, Long zuId, ZDBRequest req) throws Exception
	{
		Object[] counts = SQLQueryAPI.getFirstResultAsArray(SQLQueryAPI.getSQLString("ZRGetFailureCountFailWarnMailCntForLocalFile", new Object[][]{{"CONNECTIONID", connId}}), adapter(connId));
		// A missing row or a null count counts as 0 before the increment, so the first failure
		// stores 1.
		int failureCount = (counts == null || counts[0] == null ? 0 : Integer.parseInt(counts[0].toString())) + 1;
		// A missing threshold defaults to 1, so the first failure sends the mail. With a threshold
		// of 3 the mail goes out on the third failure only, because the check below is equality
		// and the fourth and later failures do not match it.
		int warnMailCnt = counts == null || counts[1] == null ? 1 : Integer.parseInt(counts[1].toString());
		// The new count is written before the comparison, so it is kept even if sending the mail
		// below throws.
		SQLQueryAPI.executeUpdate("ZRUpdateLastSyncTimeAndFailureCountForLocalFile", new Object[][]{{"CONNECTIONID", connId}, {"FAILURECOUNT", String.valueOf(failureCount)}}, adapter(connId));
		if(failureCount == warnMailCnt)
		{
			List<String> failedTables = new ArrayList<String>();
			for(Object[] table : getTables(connId))
			{
				// The status is compared as text, so a numeric 2 and the string "2" both match;
				// column 1 is the table name.
				if("2".equals(String.valueOf(table[4])))
				{
					failedTables.add((String) table[1]);
				}
			}
			FileImportAgentTaskResponceHandler.sendWarningEmail(connId, warnMailCnt, zuId, req, failedTables);
		}
	}

	/** Records a failed import of the table in its import audit. */
	public static void updateImportAudit(Long objId, String errorMessage, String importStr, int status, String importType, ZDBRequest req) throws Exception
	{
		// One timestamp serves as both start and end time, and every row and column count is zero.
		long now = System.currentTimeMillis();
		SQLQueryAPI.executeUpdate("ZDBSetImportAudit", new Object[][]{{"OBJID", objId}, {"IMPORTEDTIME", now}, {"TOTCOLS", 0}, {"SUCCESSCOLS", 0}, {"TOTROWS", 0}, {"SUCCESSROWS", 0}, {"WARNROWS", 0}, {"FAILROWS", 0}, {"ERRORREPORT", errorMessage}, {"IMPORTTIMEEND", now}, {"IMPORT_STR", importStr}, {"IMPORTTYPE", importType}, {"ZUID", req.getZUID()}}, new RptSQLAdapter(objId));
		// status is only logged; it is not written to the audit row.
		LOGGER.log(Level.INFO, "Import of table {0} ended with status {1}: {2}", new Object[]{objId, status, errorMessage});
	}

	// ---- sync ----

	/** Queues a sync of all the data source's tables now, within the sync-now allowance (zr.localfile.syncnow.limit, default 5). */
	public static void connectorSyncNow(Long connId, Long dbId, Long zuId, ZDBRequest req) throws Exception
	{
		// Ownership by the database is checked before counting, so another database's connection
		// id neither uses up nor reaches its limit.
		checkAndThrowValidConnIdWithDBID(connId, dbId);
		Object[] details = getLocalFileDataSourceDetails(connId);
		// Index 8 is SYNCNOWCOUNT; null counts as 0.
		int syncNowCount = details[8] == null ? 0 : Integer.parseInt(details[8].toString());
		// With the default limit of 5, stored counts 0 to 4 pass and a stored 5 throws
		// CONN_SYNCNOW_CNT_EXCEEDED; a non-numeric setting throws NumberFormatException.
		if(syncNowCount >= Integer.parseInt(ZDBGlobalSettings.get("zr.localfile.syncnow.limit", "5")))
		{
			throw new ZDBException(ConnectorErrorCodes.CONN_SYNCNOW_CNT_EXCEEDED, null, null);
		}
		// The count is raised before the schedule is queued, so a failing schedule update still
		// uses up one sync-now.
		SQLQueryAPI.executeUpdate("ZRUpdateSyncNowCountForLocalFile", new Object[][]{{"CONNECTIONID", connId}, {"SYNCNOWCOUNT", String.valueOf(syncNowCount + 1)}}, adapter(connId));
		// The schedule runs in the time zone of the user whose email id is looked up from zuId.
		String timeZone = ZDBZIDUtil.getUserTimeZone(ZDBZIDUtil.getEmailIdFromZUID(zuId, req, true));
		// Queues a one-time schedule keyed by the connection id, run with
		// LOCALFILE_SYNC_NOW_DETAILS on the connector thread pool.
		ZDBSchedulerUtil.updateSchedule(Long.toString(connId), "java.lang.String", ZDBSchedulerUtil.getOneTimeSchedulerName(0L), ZRLocalFileImportScheduleTask.LOCALFILE_SYNC_NOW_DETAILS, true, null, zuId, timeZone, true, CloudDBConstants.ZR_DB_CONNECTOR_THREADPOOL_NAME);
	}

	/** Fetches one table of the data source again now. */
	public static void syncLocalFileTable(Long connId, Long objId, ZDBRequest req) throws Exception
	{
		checkAndThrowValidConnIdWithOBJID(connId, objId, req);
		// Status 0 is stored before validation and sending, so the table shows it even if either
		// step below throws.
		updateZRLocalFileSyncDetailsTable(objId, 0);
		JSONArray objIdArr = new JSONArray().put(objId);
		// Validation gets a one-element JSON array of the table id and runs before the file module
		// is built and sent for this connection.
		ZRLocalFileImportScheduleTask.validateOrgUserToSendAgentTask(connId, objIdArr, req);
		ZRAgentDBTaskAPI.sendFileDataCollectionTaskToAgentFromFileTask(ZRLocalFileImportScheduleTask.createFileModuleForSingleTable(connId, objId, req), connId);
	}

	// ---- import properties ----

	/** Import properties of a new table, from the import options of the request. */
	public static void updateLocalFileTblImpProps(Long connId, Long objId, String filePath, ZDBRequest req, int maxFetchLimit) throws Exception
	{
		// Request defaults are import type TRUNCATEADD, a header row, no new columns and 0 for
		// every numeric option; a new table stores no matching columns (null).
		ZDBImportUtil.setImportProps(setImportPropsForLocalFileTbl(objId, req.getParam("SCHEDULEIMPORTTYPE", "TRUNCATEADD"), null, req.getParam("ZOHO_DATE_FORMAT"), req.getIntParam("ZOHO_ON_FORMAT_ERROR", 0),
				req.getBooleanParam("CANADDNEWCOLUMN", false), connId, filePath, req.getBooleanParam("FIRSTROWISFIELDS", true), req.getIntParam("ZOHO_DELIMITER", 0), req.getParameter("ZOHO_COMMENTCHAR"),
				req.getIntParam("ZOHO_THOUSAND_SEP", 0), req.getIntParam("ZOHO_DECIMAL_SEP", 0), req.getIntParam("ZOHO_SKIPTOP", 0), req.getIntParam("ZOHO_QUOTED", 0), maxFetchLimit));
	}

	/** The import properties in the column order of ZDBSetImportProps; the file path is kept encrypted. */
	public static Object[] setImportPropsForLocalFileTbl(Long objId, String importType, String matchingColsId, String dateFormat, int onImpErr, Boolean canAddNewColumn, Long connId, String filePath, Boolean headerPresent,
			int delimChar, String commentStr, int thousandSep, int decimalSep, int skipTop, int quoted, int maxFetchLimit) throws Exception
	{
		// Slots not set here stay null. The layout read back by getImportProps differs: the
		// encrypted path set at 31 is read at 3, and the import type set at 3 is read at 4.
		Object[] props = new Object[40];
		props[0] = objId;
		props[1] = "CSV";
		props[2] = LOCALFILE_LOCATION;
		props[3] = importType;
		props[4] = matchingColsId;
		// Stored as the text "true" or "false"; a null Boolean becomes "null".
		props[5] = String.valueOf(headerPresent);
		props[6] = dateFormat;
		props[7] = delimChar;
		props[8] = quoted;
		props[9] = skipTop;
		props[10] = commentStr;
		props[11] = onImpErr;
		props[13] = 0;
		props[16] = canAddNewColumn;
		props[17] = false;
		props[18] = false;
		props[19] = thousandSep;
		props[20] = decimalSep;
		props[26] = String.valueOf(connId);
		// setFileBatchImpParams decrypts this value when it rebuilds the agent parameters.
		props[31] = EARUtil.encrypt(filePath);
		props[38] = maxFetchLimit;
		return props;
	}

	/** Ids of the columns named in MATCHINGCOLS (display names, comma separated), comma separated; null without any. */
	public static String getMatchingColsId(Long objId, ZDBRequest req) throws Exception
	{
		String matchingCols = req.getParameter("MATCHINGCOLS");
		// A null, empty or blank MATCHINGCOLS gives null.
		if(matchingCols == null || matchingCols.trim().isEmpty())
		{
			return null;
		}
		StringBuilder colIds = new StringBuilder();
		for(String colName : matchingCols.split(","))
		{
			// Each name is trimmed before lookup, so "Id, Name" resolves "Id" and "Name". Element
			// 0 of each column meta is appended with commas only between entries, for example
			// "12,15".
			Object[] colMeta = ZDBCacheAPI.getConfig(objId, req).getColMetaModelByDisplayColName(colName.trim());
			colIds.append(colIds.length() > 0 ? "," : "").append(colMeta[0]);
		}
		return colIds.toString();
	}

	/** The import parameters the agent uploads the tables' files with. */
	public static JSONObject setFileBatchImpParams(Long dbId, Long connId, ArrayList<Long> objIdList, String filePath, String viewName, int onImpErr, String importType, Boolean canAddNewColumn, String matchingCols,
			String tableConfig, String dateFormat, Boolean headerPresent, int delimChar, String commentStr, int thousandSep, int decimalSep, int skipTop, int quoted, int maxFetchLimit, JSONObject params, ZDBRequest req) throws Exception
	{
		// Fills and returns the caller's params object, so existing keys are overwritten and all
		// other keys are kept.
		params.put("DBID", dbId);
		params.put("CONNECTIONID", connId);
		params.put("OBJIDS", new JSONArray(objIdList));
		params.put("FILEPATH", filePath);
		params.put("TABLENAME", viewName);
		params.put("ZOHO_IMPORT_TYPE", importType);
		params.put("ZOHO_ON_IMPORT_ERROR", onImpErr);
		params.put("ZOHO_CANADDNEWCOLUMN", canAddNewColumn);
		params.put("ZOHO_MATCHING_COLUMNS", matchingCols);
		params.put("ZOHO_LOCAL_TABLE_CONFIG", tableConfig);
		params.put("ZOHO_DATE_FORMAT", dateFormat);
		params.put("ZOHO_FIRSTROWISFIELDS", headerPresent);
		params.put("ZOHO_DELIMITER", delimChar);
		params.put("ZOHO_COMMENTCHAR", commentStr);
		params.put("ZOHO_THOUSAND_SEP", thousandSep);
		params.put("ZOHO_DECIMAL_SEP", decimalSep);
		params.put("ZOHO_SKIPTOP", skipTop);
		params.put("ZOHO_QUOTED", quoted);
		params.put("MAXFETCHLIMIT", maxFetchLimit);
		return params;
	}

	/** The same parameters, from the stored import properties of the table (ZDBGetImportProps order). */
	public static JSONObject setFileBatchImpParams(Long connId, Long objId, ZDBRequest req) throws Exception
	{
		// Positions in getImportProps order: 3 path, 4 import type, 5 matching columns, 6 header,
		// 7 date format, 8 delimiter, 9 quoted, 10 skip top, 11 comment, 12 on error, 17 add new
		// column, 20 and 21 separators, 38 fetch limit.
		Object[] props = ZDBImportUtil.getImportProps(objId);
		ArrayList<Long> objIdList = new ArrayList<Long>();
		objIdList.add(objId);
		// Missing numeric slots become 0 through toInt. Boolean.valueOf reads any text other than
		// "true", including "null", as false, and the table config is always sent as null.
		return setFileBatchImpParams(getDbIdFromConnId(connId), connId, objIdList, EARUtil.decrypt(props[3]), ZDBCacheAPI.getConfig(objId, req).getTableName(), toInt(props[12]), (String) props[4],
				Boolean.valueOf(String.valueOf(props[17])), (String) props[5], null, (String) props[7], Boolean.valueOf(String.valueOf(props[6])), toInt(props[8]), (String) props[11], toInt(props[20]),
				toInt(props[21]), toInt(props[10]), toInt(props[9]), toInt(props[38]), new JSONObject(), req);
	}

	// ---- details for the client ----

	public static JSONObject getConnDetAsJson(Object[] connection, ZDBRequest req) throws Exception
	{
		Long connId = toLong(connection[0]);
		JSONObject conn = new JSONObject();
		// Ids go out as strings, while the counts and times keep the row's own types.
		conn.put("CONNECTIONID", String.valueOf(connId));
		conn.put("DBID", String.valueOf(connection[1]));
		conn.put("FAILURECOUNT", connection[6]);
		conn.put("SYNCNOWCOUNT", connection[8]);
		conn.put("LASTSYNCTIME", connection[9]);
		ZRAgent agent = ZRAgentAPI.getAgentObj(toLong(connection[10]));
		conn.put("AGENTID", String.valueOf(connection[10]));
		conn.put("AGENTNAME", agent.getDisplayName());
		conn.put("AGENTSTATUS", agent.getDisplayStatus().toString());
		JSONArray tables = new JSONArray();
		for(Object[] table : getTables(connId))
		{
			// Each table entry reads columns 0, 1, 3 and 4 of the table row; column 2, the
			// encrypted file path, is not sent.
			tables.put(new JSONObject().put("OBJID", String.valueOf(table[0])).put("NAME", table[1]).put("LASTFETCHTIME", table[3]).put("SYNCSTATUS", table[4]));
		}
		conn.put("TABLES", tables);
		return conn;
	}

	/** Adds the database's local-file data sources under LOCALFILE. */
	public static void getConnectorDetsforDB(long dbId, JSONObject connectors, ZDBRequest req) throws Exception
	{
		JSONArray localFiles = new JSONArray();
		// Each id from column 1 of the list becomes a full detail row and then the JSON of
		// getConnDetAsJson; with no data sources, LOCALFILE is still set, to an empty array.
		for(Object connId : SQLQueryAPI.getAsList(SQLQueryAPI.getSQLString("ZRGetLocalFileDataSourceList", new Object[][]{{"DBID", dbId}}), 1, new RptSQLAdapter(dbId)))
		{
			localFiles.put(getConnDetAsJson(getLocalFileDataSourceDetails(toLong(connId)), req));
		}
		connectors.put("LOCALFILE", localFiles);
	}

	/** Schedule details of the data source: next run, failure warning count and last sync. */
	public static void fetchSyncDet(Long connId, JSONObject syncDet, ZDBRequest req) throws Exception
	{
		Object[] details = getLocalFileDataSourceDetails(connId);
		// Uses the same schedule name and connection-id key that deleteLocalFileDatasource looks
		// up.
		syncDet.put("nextschtime", ZDBSchedulerUtil.getNextScheduleTime(LOCALFILE_IMP_SCHEDULE_NAME, connId.toString(), req));
		// From the detail row: index 7 is the warning mail count, 9 the last sync time and 8 the
		// sync-now count.
		syncDet.put("ZDBSCHFAILWARNCOUNT", details[7]);
		syncDet.put("LASTSYNCTIME", details[9]);
		syncDet.put("SYNCNOWCOUNT", details[8]);
	}

	private static Long toLong(Object value)
	{
		// Long values pass through and anything else is parsed from its text, so Integer 7 and "7"
		// both give 7L; text that is not a whole number throws NumberFormatException.
		return value == null ? null : value instanceof Long ? (Long) value : Long.valueOf(value.toString());
	}

	private static int toInt(Object value)
	{
		// Null gives 0 and any other value is parsed from its text, so "3" gives 3 while "3.0"
		// throws NumberFormatException.
		return value == null ? 0 : Integer.parseInt(value.toString());
	}
}
