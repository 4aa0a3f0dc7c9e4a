package com.adventnet.zoho.db.clouddb;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.persistence.internal.UniqueValueHolder;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.importutil.ZDBImportErrorCodes;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.importutil.ZDBImportUtil;
import com.adventnet.zoho.db.metadata.DDLSQLGenarator;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;
import com.zoho.reports.framework.modeling.lookup.ZRLookupAPI;
import com.zoho.reports.framework.template.ZDBCopyReportUtil;
import com.zoho.reports.agent.importutil.ZRLocalFileUpdateSyncNowCountTask;
import com.zoho.reports.agent.importutil.ZROnPremiseImportAPI;
import com.zoho.reports.agent.response.handler.FileImportAgentTaskResponceHandler;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TemplateAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * The data sources of cloud and local database imports (ZRCloudDBDataSource, with the agent of a
 * local database in ZRCloudDBDataSource_ext) and the sync state of their tables
 * (ZRCloudDBSyncDetails). Secrets are kept EAR-encrypted. The database types come from DbTypeUtil.
 */
public class ZRCloudDBAPI implements CloudDBConstants
{
	private static final Logger LOGGER = Logger.getLogger(ZRCloudDBAPI.class.getName());
	private static final int[] ENCRYPTED_COLUMNS = {4, 5, 6, 7, 8, 9, 10, 21, 22, 23, 24, 25, 26};

	private static RptSQLAdapter adapter(Long connId)
	{
		return new RptSQLAdapter(connId);
	}

	private static Long toLong(Object o)
	{
		return o == null ? null : o instanceof Number ? ((Number) o).longValue() : Long.valueOf(o.toString());
	}

	private static String enc(Object o) throws Exception
	{
		return o == null ? null : EARUtil.encrypt(o.toString());
	}

	// ---- database types ----

	public static String getClassName(int serviceName, int dbType) throws Exception
	{
		return DbTypeUtil.getDBTypeObj(dbType).getString("DRIVERCLASS");
	}

	public static boolean isSchemaSupported(int dbType) throws Exception
	{
		return "TRUE".equals(DbTypeUtil.getDBTypeObj(dbType).optString("SCHEMA_SUPPORTED"));
	}

	/**
	 * The JDBC URL of a source of the type: the type's URL with the host, port, database, SID and
	 * instance filled in, and its SSL part when SSL is on.
	 */
	public static String getConnectionURL(int serviceName, int dbType, String host, String sid, String instanceName, int port, String dbName, Boolean useSSL) throws Exception
	{
		String url = DbTypeUtil.getDBTypeObj(dbType).getString("URL");
		url = url.replace("{HOST}", host == null ? "" : host).replace("{PORT}", String.valueOf(port)).replace("{DATABASE}", dbName == null ? "" : dbName).replace("{SID}", sid == null ? "" : sid).replace("{INSTANCE}", instanceName == null ? "" : instanceName);
		return url.replaceAll("\\{SSL:([^}]*)\\}", Boolean.TRUE.equals(useSSL) ? "$1" : "");
	}

	/**
	 * The query that samples a table of the source (its schema's when given).
	 */
	public static String getSampleQuery(int dbType, String tableName, String schemaName, String dbName) throws Exception
	{
		JSONObject type = DbTypeUtil.getDBTypeObj(dbType);
		String query = schemaName != null && !schemaName.isEmpty() ? type.getString("SAMPLE_QUERY_WITH_SCHEMA").replace("{SCHEMA}", schemaName) : type.getString("SAMPLE_QUERY");
		return query.replace("{TABLE}", tableName).replace("{DATABASE}", dbName == null ? "" : dbName);
	}

	/**
	 * Accepts only one statement that reads: a SELECT (or WITH ... SELECT).
	 */
	public static void validateSelectQuery(ZDBRequest req, String query) throws ZDBException
	{
		String q = query == null ? "" : query.trim();
		while(q.endsWith(";"))
		{
			q = q.substring(0, q.length() - 1).trim();
		}
		String lower = q.toLowerCase();
		if(!(lower.startsWith("select") || lower.startsWith("with")) || q.contains(";"))
		{
			throw new ZDBException(ZDBCommonErrorCodes.QUERY_PARSE_ERROR, new Object[]{query}, null);
		}
	}

	// ---- data sources ----

	/**
	 * The data source's details (ZRGetCloudDBDataSourceDetails, named by CLOUDDBDATASOURCE_LABEL),
	 * secrets decrypted.
	 */
	public static Object[] getCloudDBDataSourceDetails(Long connId) throws Exception
	{
		Object[] row = SQLQueryAPI.getFirstResultAsArray(SQLQueryAPI.getSQLString("ZRGetCloudDBDataSourceDetails", new Object[][]{{"CONNECTIONID", connId}}), adapter(connId));
		if(row == null)
		{
			throw new ZDBException(ZDBCommonErrorCodes.COMMON_SC_FORBIDDEN);
		}
		for(int i : ENCRYPTED_COLUMNS)
		{
			if(row[i] != null)
			{
				row[i] = EARUtil.decrypt(row[i]);
			}
		}
		row[3] = row[3] == null ? null : Integer.valueOf(row[3].toString());
		row[5] = row[5] == null ? null : Integer.valueOf(row[5].toString());
		row[20] = toLong(row[20]);
		return row;
	}

	/**
	 * Adds a data source to the workspace; a source with the same type, host, port, user and
	 * database there already is refused.
	 */
	public static Long createCloudDBDataSource(Long dbId, int serviceName, int dbType, String host, String sid, String instanceName, int port, String userName, String password, String dbName, boolean useSSL, long createdTime, Long zuid) throws Exception
	{
		if(existsSameSource(dbId, dbType, host, port, userName, dbName))
		{
			throw new ZDBException(ZDBCommonErrorCodes.COMMON_SC_FORBIDDEN, new Object[]{host}, null);
		}
		UniqueValueHolder uvh = new UniqueValueHolder("ZRCloudDBDataSource", "CONNECTIONID");
		ZDBPackageAccessUtil.generateValue("ZRCloudDBDataSource", uvh);
		Long connId = toLong(uvh.getValue());
		List<Object[]> values = new ArrayList<Object[]>();
		values.add(new Object[]{connId, dbId, serviceName, dbType, useSSL, zuid, createdTime, enc(host), enc(port), enc(userName), enc(password), enc(instanceName), null, null, null, null, enc(sid), enc(dbName), null, null});
		SQLQueryAPI.executeUpdate("ZRCreateCloudDataSource", new Object[][]{{"VARINFO", values}}, adapter(connId));
		return connId;
	}

	/**
	 * The secrets are encrypted with a fresh IV each time, so an existing source is found by
	 * comparing the decrypted details of the workspace's sources.
	 */
	private static boolean existsSameSource(Long dbId, int dbType, String host, int port, String userName, String dbName) throws Exception
	{
		for(Object id : SQLQueryAPI.getAsList(SQLQueryAPI.getSQLString("ZRGetCloudAndLocalDBDataSourceList", new Object[][]{{"DBID", dbId}}), 1, new RptSQLAdapter(dbId)))
		{
			Object[] d = getCloudDBDataSourceDetails(toLong(id));
			if(Integer.valueOf(dbType).equals(d[3]) && String.valueOf(host).equals(String.valueOf(d[4])) && Integer.valueOf(port).equals(d[5]) && String.valueOf(userName).equals(String.valueOf(d[6])) && String.valueOf(dbName).equals(String.valueOf(d[10])))
			{
				return true;
			}
		}
		return false;
	}

	public static Long getDbIdFromConnId(Long connId) throws Exception
	{
		return toLong(SQLQueryAPI.getFirstValue("ZRGetDBIDFromConnId", new Object[][]{{"CONNECTIONID", connId}}, adapter(connId)));
	}

	/**
	 * The data source of the agent in the workspace, or null.
	 */
	public static Long getConnIDFromAgentIdAndDbId(Long agentId, Long dbId) throws Exception
	{
		return toLong(SQLQueryAPI.getFirstValue("ZRGetConnIdFromAgentIdAndDbIdForDB", new Object[][]{{"AGENTID", agentId}, {"DBID", dbId}}, new RptSQLAdapter(dbId)));
	}

	public static void updateSchFailWarnMailCnt(Long connId, int count) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBUpdateSchFailWarnMailCnt", new Object[][]{{"SCHEDULEFAILUREWARNMAILCOUNT", String.valueOf(count)}, {"CONNECTIONID", connId}}, adapter(connId));
	}

	// ---- tables and their sync ----

	/**
	 * The tables of the data source, or null when it has none.
	 */
	public static List<Long> getZRTableList(Long connId) throws Exception
	{
		List<Long> ids = new ArrayList<Long>();
		for(Object[] row : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZDBGetConnTables", new Object[][]{{"CONNECTIONID", connId}}), adapter(connId)))
		{
			ids.add(toLong(row[0]));
		}
		return ids.isEmpty() ? null : ids;
	}

	/**
	 * The sync status of the table, -1 when it is no table of a data source.
	 */
	public static int getTableStatusWithObjid(Long objId) throws Exception
	{
		Object status = SQLQueryAPI.getFirstValue("ZRGetTableDetWithObjId", new Object[][]{{"OBJID", objId}}, new RptSQLAdapter(objId));
		return status == null ? -1 : Integer.parseInt(status.toString());
	}

	public static void updateZRCloudDBSyncDetailsTable(Long connId, Long objId, int status, long fetchTime) throws Exception
	{
		updateSyncDetailsTable(connId, objId, status, fetchTime);
	}

	/**
	 * Records the table's sync status and fetch time (none yet when null).
	 */
	public static void updateSyncDetailsTable(Long connId, Long objId, int status, Long fetchTime) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZRUpdateCloudDBSyncDetailsTable", new Object[][]{{"CONNECTIONID", connId}, {"OBJID", objId}, {"STATUS", String.valueOf(status)}, {"LASTFETCHTIME", fetchTime == null ? TemplateAPI.NULL_OBJECT : fetchTime}}, adapter(connId));
	}

	/**
	 * Counts one more failed sync; when the count reaches the source's warning count, the owner gets
	 * the warning mail with the tables that failed.
	 */
	public static void updateFailureCountAndSendWarningmail(Long connId, Long zuid, ZDBRequest req) throws Exception
	{
		Object[] counts = SQLQueryAPI.getFirstResultAsArray(SQLQueryAPI.getSQLString("ZRGetFailureCountFailWarnMailCnt", new Object[][]{{"CONNECTIONID", connId}}), adapter(connId));
		int failureCount = (counts == null || counts[0] == null ? 0 : Integer.parseInt(counts[0].toString())) + 1;
		int warnMailCnt = counts == null || counts[1] == null ? 1 : Integer.parseInt(counts[1].toString());
		SQLQueryAPI.executeUpdate("ZRUpdateLastSyncTimeAndFailureCount", new Object[][]{{"CONNECTIONID", connId}, {"FAILURECOUNT", String.valueOf(failureCount)}}, adapter(connId));
		if(failureCount == warnMailCnt)
		{
			List<String> failed = new ArrayList<String>();
			for(Object[] row : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZDBGetConnTables", new Object[][]{{"CONNECTIONID", connId}}), adapter(connId)))
			{
				if("2".equals(String.valueOf(row[2])))
				{
					failed.add(String.valueOf(row[1]));
				}
			}
			FileImportAgentTaskResponceHandler.sendWarningEmail(connId, warnMailCnt, zuid, req, failed);
		}
		LOGGER.log(Level.INFO, "Sync of data source {0} failed {1} times", new Object[]{connId, failureCount});
	}

	/**
	 * The import properties of a table of the source, in the column order of ZDBSetImportProps:
	 * the source table, schema or query kept encrypted.
	 */
	public static Object[] setImportPropsForCloudDBTbl(Long objId, String importType, String matchingColsId, String dateFormat, int onImpErr, boolean canAddNewColumn, Long connId, int queryType, String tableName, String schemaName, String customQuery) throws Exception
	{
		Object[] props = new Object[40];
		props[0] = objId;
		props[1] = "CLOUDDB";
		props[2] = "CLOUDDB";
		props[3] = importType;
		props[4] = matchingColsId;
		props[5] = "true";
		props[6] = dateFormat;
		props[11] = onImpErr;
		props[13] = 0;
		props[16] = canAddNewColumn;
		props[17] = false;
		props[18] = false;
		props[26] = String.valueOf(connId);
		props[28] = queryType;
		props[32] = enc(tableName);
		props[33] = enc(schemaName);
		props[34] = enc(customQuery);
		return props;
	}

	public static void saveCloudDBTblImpProps(Object[] props) throws Exception
	{
		ZDBImportUtil.setImportProps(props);
	}

	/**
	 * Registers the daily reset (at midnight of the user's time zone) of a new data source's sync-now
	 * count. Local file sources ("FILE") have that task.
	 */
	public static Long createSyncNowUpdateSchedule(Long connId, ZDBRequest req, String type) throws Exception
	{
		if(!"FILE".equals(type))
		{
			throw new IllegalArgumentException("No sync-now reset task for " + type);
		}
		String timeZone = ZDBZIDUtil.getUserTimeZone(req.getEmailId());
		return ZDBSchedulerUtil.updateSchedule(connId.toString(), "java.lang.String", "00,00_daily", ZRLocalFileUpdateSyncNowCountTask.LOCALFILE_SYNCNOWUPDATE_DETAILS, true, null, req.getZUID(), timeZone == null ? "GMT" : timeZone, true, ZR_DB_CONNECTOR_THREADPOOL_NAME);
	}

	/**
	 * Creates in the workspace an empty table named tableName with the columns of the sample file
	 * fileName (in the import folder, its first line naming the columns): typed from the file's
	 * values when autoIdentify, else all plain text. Returns the table's object id.
	 */
	public static Long createEmptyTableWithCSV(Long dbId, String tableName, String fileName, String dateFormat, int onFormatError, boolean autoIdentify, ZDBRequest req) throws Exception
	{
		ImportConfig ic = new ImportConfig();
		ic.impFileDir = ZDBImportUtil.IMPORTED_FILE_DIR + File.separator;
		ic.dateFormat = dateFormat;
		ic.onImError = onFormatError;
		req.setAttribute("FILENAME", fileName);
		ic.identifyTableSchema(false, null, req);

		Long zuId = Long.valueOf(req.getZUID());
		long now = System.currentTimeMillis();
		Long objId = ZDBMetaDataUtil.getNextSeqGenValue("ZDBDBObject.ID");
		Long tableId = ZDBMetaDataUtil.getNextSeqGenValue("ZDBTable.ID");
		DataObject dobj = DataAccess.constructDataObject();
		Row obj = new Row("ZDBDBObject");
		obj.set("ID", objId);
		obj.set("DISPLAYNAME", tableName);
		obj.set("TYPE", 0);
		obj.set("STATUS", 1);
		obj.set("DBID", dbId);
		for(String time : new String[]{"CREATEDTIME", "LASTMODIFIEDTIME", "LASTDESIGNMODTIME", "LASTDATAMODTIME"})
		{
			obj.set(time, now);
		}
		for(String user : new String[]{"OWNER_ZUID", "MODIFIEDBY_ZUID", "DESIGNMODBY_ZUID"})
		{
			obj.set(user, zuId);
		}
		dobj.addRow(obj);
		Row zdbTable = new Row("ZDBTable");
		zdbTable.set("ID", tableId);
		zdbTable.set("OBJID", objId);
		dobj.addRow(zdbTable);
		Row view = new Row("ZDBView");
		view.set("ID", objId);
		view.set("TABLEID", tableId);
		dobj.addRow(view);
		Row details = new Row("TableDetails");
		details.set("TABLE_ID", tableId);
		details.set("TABLE_NAME", tableName);
		dobj.addRow(details);
		for(int i = 0; i < ic.fieldNames.size(); i++)
		{
			Long subType = autoIdentify ? Long.valueOf(ic.dataTypes.get(i).toString()) : ZDBMetaDataConstants.PLAIN;
			Row colRow = ZDBMetaDataUtil.createColumnDetails(tableId, ic.fieldNames.get(i).toString().trim(), ZDBUserDefinedTypeAPI.getDataTypeForSubType(subType), ZDBUserDefinedTypeAPI.getMaxSize(subType), subType);
			dobj.addRow(colRow);
			Row zdbCol = new Row("ZDBColumn");
			zdbCol.set("ID", colRow.get("COLUMN_ID"));
			zdbCol.set("PARENTVIEWID", objId);
			zdbCol.set("SUBTYPE", subType);
			zdbCol.set("STATUS", 1);
			dobj.addRow(zdbCol);
			Row viewCol = new Row("ZDBViewColumn");
			viewCol.set("VIEWID", objId);
			viewCol.set("COLUMNID", colRow.get("COLUMN_ID"));
			viewCol.set("VIEWINDEX", i);
			viewCol.set("VISIBLE", true);
			dobj.addRow(viewCol);
		}
		SQLQueryAPI.executeUpdate(DDLSQLGenarator.getCreateStatement(dobj, tableName, null), new RptSQLAdapter(dbId));
		DataAccess.add(dobj);
		ZDBCacheAPI.setDBConfigModified(dbId, req);
		LOGGER.log(Level.INFO, "Table {0} ({1} columns) created in workspace {2} from {3}", new Object[]{tableName, ic.fieldNames.size(), dbId, fileName});
		return objId;
	}

	/**
	 * Records an import of the table in its import audit, as for the other agent imports.
	 */
	public static void updateImportAudit(Long objId, String message, String importStr, int status, String importType, ZDBRequest req) throws Exception
	{
		ZROnPremiseImportAPI.updateImportAudit(objId, message, importStr, status, importType, req);
	}

	/**
	 * Registers the scheduled sync of the data source (ZRCloudDBImportScheduleTask, keyed by the
	 * connection id): "none" removes it.
	 */
	public static Long updateCloudDBSyncSchedule(Long connId, String schedulerName, String timeZone, Long zuId) throws Exception
	{
		return ZDBSchedulerUtil.updateSchedule(connId.toString(), "java.lang.String", schedulerName, ZRCloudDBImportScheduleTask.CLOUDDB_IMP_SCHEDULE_DETAILS, true, null, zuId, timeZone, true, ZR_DB_CONNECTOR_THREADPOOL_NAME);
	}

	/**
	 * Adds the lookups the request's JOINSLIST asks for from the new table objId to the tables of
	 * the workspace. JOINSLIST is XML, one JOIN element a lookup:
	 * {@code <JOINS><JOIN COLUMNNAME="column of the new table" LOOKUPTABLE="table of the workspace"
	 * LOOKUPCOLUMN="its column"/></JOINS>}; the new table's column looks up the other's. The caller
	 * writes the reply, so nothing is written to response here.
	 */
	public static void addLookup(Long objId, Long dbId, ZDBRequest req, HttpServletResponse response) throws Exception
	{
		NodeList joins = ZDBGeneralUtil.parseXMLFromRequest(new InputSource(new StringReader(req.getParam("JOINSLIST"))), "JOINSLIST", req).getElementsByTagName("JOIN");
		ViewConfig childVC = ZDBCacheAPI.getConfig(objId, req);
		Long childTableId = ZRGraphUtil.getTableIdByTableObjId(dbId, objId, req);
		for(int i = 0; i < joins.getLength(); i++)
		{
			Element join = (Element) joins.item(i);
			String parentTable = join.getAttribute("LOOKUPTABLE");
			Long parentObjId = toLong(ZDBCopyReportUtil.getViewId(parentTable, dbId, req));
			if(parentObjId == null)
			{
				throw new ZDBException(ZDBCommonErrorCodes.TABLE_NOT_FOUND, new Object[]{parentTable}, null);
			}
			Long childColId = lookupColumnId(childVC, join.getAttribute("COLUMNNAME"));
			Long parentColId = lookupColumnId(ZDBCacheAPI.getConfig(parentObjId, req), join.getAttribute("LOOKUPCOLUMN"));
			ZRLookupAPI.addNewLookup(dbId, childColId, parentColId, childTableId, ZRGraphUtil.getTableIdByTableObjId(dbId, parentObjId, req), false, false, req);
		}
		LOGGER.log(Level.INFO, "{0} lookups added to table {1}", new Object[]{joins.getLength(), objId});
	}

	private static Long lookupColumnId(ViewConfig vc, String colName) throws Exception
	{
		Object[] col = vc.getColMetaModelByDisplayColName(colName);
		if(col == null)
		{
			throw new ZDBException(ZDBImportErrorCodes.IMPORT_MATCHING_COLUMN_NOT_PRESENT, new Object[]{colName}, null);
		}
		return toLong(col[0]);
	}
}
