/*
 * Builds and refreshes query tables from a converted select query. The usual path has four steps:
 * export the query's rows to a tab-separated file, run the create-table statement, load the file
 * back into the new table, then delete the file. Other paths hand the work to the optimized model,
 * build a materialized view, or run a direct INSERT ... SELECT. Every create-and-load method that
 * creates a table takes an array holding the converted select at index 0 and the create-table
 * statement at index 1. Most of them drop the table and rethrow when a step after table creation
 * fails. Smaller helpers supply column lists, swap a temp table into place, build SET clauses for
 * formula columns and create indices.
 */
package com.adventnet.zoho.db.sqltable;

import com.adventnet.persistence.DataObject;
import com.adventnet.swissqlapi.sql.statement.select.SelectQueryStatement;
import com.adventnet.zoho.db.common.ZDBCommonExceptionAPI;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.data.SlowQueryConstants;
import com.adventnet.zoho.db.data.ZDBDataAPI;
import com.adventnet.zoho.db.importutil.ZDBImportUtil;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataFetchUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.sas.ZDBSQLSlaveQueryAPI;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.framework.query.Adapter;
import com.adventnet.zoho.db.sas.DBServerIpCred;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.bi.serverframework.db.query.txn.TransactionUtil;
import com.zoho.reports.framework.query.DDLApi;
import com.zoho.reports.framework.query.NewTxnAndSqlLogBinDets;
import com.zoho.reports.integ.LoadBalancedMySQLAdapter;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.integ.RptSlaveAdapter;
import com.zoho.sas.container.AppResources;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.postgresql.core.BaseConnection;

public class QueryUpdaterUtil implements SQLQueryColConstants,ZDBQueryTableErrorCodes
{
	private static final Logger LOGGER = Logger.getLogger(QueryUpdaterUtil.class.getName());
	/**
	 * This is property for where we will store all the queries table data files 
	 */
	public static final String QT_OUTFILE_DIR = AppResources.getProperty("zdb.appserver.dir.querytable", AppResources.getProperty("service.startPath")) + "/querytable/" ;
	/**
	 * Settings key passed with an owner id to ZDBGlobalSettings.isNewImplmn; a true result sends
	 * each createTableAndLoadData variant to createTableAndLoadData_OptimizedModel instead of the
	 * file path.
	 */
	public static final String OPT_MODEL_ENABLED_USERS_KEY = "zdb.optimized.model.enabled.users";

	
	/**
	 * getLoadDataQuery will used to get an load data query for the given filename and tablename
	 * @param fileName
	 * @param tableName
	 * @return
	 * @throws Exception
	 */
	public static String getLoadDataQuery(final String fileName,final String tableName) throws Exception
	{
		// The SQL text comes from the "ZDBGetLoadDataQuery" template with FILENAME and TABLENAME
		// substituted; no column list is added, unlike the _Old variant.
		return SQLQueryAPI.getSQLString("ZDBGetLoadDataQuery", new Object[][] {{"FILENAME",fileName},{"TABLENAME",tableName}});
	}
	
	/**
	 * getSelectIntoAndLoadDataQueriesForGivenSelQuery_Old will return the Select Into Out File Query and Load Data Query for the given the select query
	 * @param convSelQuery
	 * @param fileName
	 * @param tableName
	 * @return
	 * @throws Exception
	 */
	public static String[] getSelectIntoAndLoadDataQueriesForGivenSelQuery_Old(final String convSelQuery,final String fileName,final String tableName) throws Exception
	{
		// Delegates with an empty column list, so the COLLIST placeholder of the load template is
		// filled with "".
		return getSelectIntoAndLoadDataQueriesForGivenSelQuery_Old(convSelQuery, fileName, tableName, "");
	}
	
	/**
	 * getSelectIntoAndLoadDataQueriesForGivenSelQuery_Old will return the Select Into Out File Query and Load Data Query for the given the select query
	 * @param convSelQuery
	 * @param fileName
	 * @param tableName
	 * @param columnListAsString
	 * @return
	 * @throws Exception
	 */
	public static String[] getSelectIntoAndLoadDataQueriesForGivenSelQuery_Old(final String convSelQuery,final String fileName,final String tableName,final String columnListAsString) throws Exception
	{
		// Index 0 holds the select-into-outfile query and index 1 the load-data query; callers
		// read them by this order and some append "(cols)" to index 1 themselves.
		String[] selectIntoAndLoadDataQueries = new String[2] ;
		selectIntoAndLoadDataQueries[0] = SQLQueryAPI.getSQLString("ZDBGetAppendedIntoOutFileForSelectQuery", new Object[][]{{"CONVSELQUERY",convSelQuery},{"FILENAME",fileName}},true);
		selectIntoAndLoadDataQueries[1] = SQLQueryAPI.getSQLString("ZDBGetLoadDataQuery_Old", new Object[][] {{"FILENAME",fileName},{"TABLENAME",tableName},{"COLLIST",columnListAsString}},true);
		return selectIntoAndLoadDataQueries;	
	}
	/**
		 * getColumnNamesAsStringWithCommaSeparator_Old will give the Column names for the given select query, with comma separated values
		 * @param convSelQuery
		 * @param selectQueryStatementConvQuery
		 * @return
		 * @throws Exception
		 */
		public static Object[] getColumnNamesAsStringWithCommaSeparator_Old(final String convSelQuery,final SelectQueryStatement selectQueryStatementConvQuery) throws Exception 
		{
			// Passes a null id, which reaches the RptSQLAdapter used to run the metadata query.
			return getColumnNamesAsStringWithCommaSeparator_Old(convSelQuery, null, selectQueryStatementConvQuery); 
		}
		
		/**
		 * getColumnNamesAsStringWithCommaSeparator_Old returns the comma separated column names and the total length of the table names for the given select query
		 * @param convSelQuery
		 * @param dbIdOrObjId
		 * @param selectQueryStatementConvQuery
		 * @return
		 * @throws Exception
		 */
	public static Object[] getColumnNamesAsStringWithCommaSeparator_Old(final String convSelQuery, Long dbIdOrObjId,final SelectQueryStatement selectQueryStatementConvQuery) throws Exception 
		{
			// The query is rewritten so that only its result metadata is read. A parsed statement
			// goes through constructMetadataSelectQry; otherwise the text query gets a limit of 0
			// through getLimitAppendedSqlQry.
			String convQueryWithLimitZero = null;
			if(selectQueryStatementConvQuery != null){ 
				convQueryWithLimitZero = ZDBGeneralUtil.constructMetadataSelectQry(selectQueryStatementConvQuery);	
			}else
			{ 
				convQueryWithLimitZero =  ZDBGeneralUtil.getLimitAppendedSqlQry(convSelQuery, 0);
			}
			
			Object[] colListStringAndLengthOfTableName = (Object[])SQLQueryAPI.executeQuery(convQueryWithLimitZero ,new SQLQueryAPI.ResultSetHandler() {
					@Override
					public Object handleResult(ResultSet rs, Object context) throws Exception {
						ResultSetMetaData rsmd = rs.getMetaData();
						StringBuilder columnListString = new StringBuilder();
						int lengthOfTableName = 0;
						// Builds "a,b," and adds up the lengths of each column's source table
						// name; e.g. columns a and b from table "t1" give "a,b" and 2+2=4. A total
						// of 0 means no column came from a table, which the select-into methods
						// use to decide on the "From Dual" retry.
						for(int i =1; i <= rsmd.getColumnCount();i++)
						{
							columnListString.append(rsmd.getColumnName(i));
							columnListString.append(",");
							lengthOfTableName = lengthOfTableName+rsmd.getTableName(i).length();
						}
						// Removes the trailing comma; a result with no columns would make
						// lastIndexOf return -1 and deleteCharAt throw
						// StringIndexOutOfBoundsException.
						columnListString.deleteCharAt(columnListString.lastIndexOf(","));
						// Returned as {String, Integer}; callers read [0] as the column list and
						// cast [1] to Integer.
						return new Object[]{columnListString.toString(),lengthOfTableName};
					}
				}, null,new RptSQLAdapter(dbIdOrObjId,true,"Sorry, refresh operation of the underlying query table was aborted, as processing time exceeded the allowed time limit. Please try after some time. Contact support, if the issue persists",SlowQueryConstants.SQLTABLESAVE_MAXTIME,"QUERYTABLE"));
			
			return colListStringAndLengthOfTableName;
		}
		
		/**
		 * Same column-name scan without the table-name lengths, always run on the limit-0 text
		 * query with a null id in the adapter.
		 */
		public static String getColNamesAsStrWithCommaSeparator(final String convSelQuery) throws Exception 
		{
			String convQueryWithLimitZero = null;
			convQueryWithLimitZero =  ZDBGeneralUtil.getLimitAppendedSqlQry(convSelQuery, 0);
			
			String colListStr = (String)SQLQueryAPI.executeQuery(convQueryWithLimitZero ,new SQLQueryAPI.ResultSetHandler() {
					@Override
					public Object handleResult(ResultSet rs, Object context) throws Exception {
						ResultSetMetaData rsmd = rs.getMetaData();
						StringBuilder columnListString = new StringBuilder();
						for(int i =1; i <= rsmd.getColumnCount();i++)
						{
							columnListString.append(rsmd.getColumnName(i));
							columnListString.append(",");
						}
						columnListString.deleteCharAt(columnListString.lastIndexOf(","));
						return columnListString.toString();
					}
				},
				null, new RptSQLAdapter(null,true,"Sorry, refresh operation of the underlying query table was aborted, as processing time exceeded the allowed time limit. Please try after some time. Contact support, if the issue persists",SlowQueryConstants.SQLTABLESAVE_MAXTIME,"QUERYTABLE"));
			
			return colListStr;
		}

		
		/**
		 * createTableAndLoadData will used to create the SQLTable and Load the Data based on File Movement Technique  
		 * @param convSelectAndCreateQueries
		 * @param selectQueryStatementConvQuery
		 * @param objId
		 * @param dbId 
		 * @param tableName
		 * @param killableMessage
		 * @param request 
		 * @param dbOwnerId 
		 * @param isCreateOnly 
		 * @return
		 * @throws Exception
		 */
		public static Object[] createTableAndLoadData(final String[] convSelectAndCreateQueries,final SelectQueryStatement selectQueryStatementConvQuery,final Long objId,Long dbId,final String tableName,String killableMessage, ZDBRequest request, Long dbOwnerId, boolean isCreateOnly, Long killTime) throws Exception {
			// Passes null for dependantTableIds, so server selection does not consider dependent
			// tables.
			return createTableAndLoadData(convSelectAndCreateQueries, selectQueryStatementConvQuery, objId, dbId, tableName, killableMessage, request, null, dbOwnerId, isCreateOnly, killTime);
		}
		/**
		 * Returns {rowCount, isSlaveIp, usedOptimizedModel}; rowCount is 0 for create-only calls.
		 */
		public static Object[] createTableAndLoadData(final String[] convSelectAndCreateQueries, final SelectQueryStatement selectQueryStatementConvQuery, final Long objId, Long dbId, final String tableName, String killableMessage, ZDBRequest request, ArrayList dependantTableIds, Long dbOwnerId, boolean isCreateOnly, Long killTime) throws Exception {
			DBServerIpCred ipCred = null;
			String clusterIp = null;
			boolean isSlaveIp = false;
			long startTime = 0l;
			int rowCount = 0;
			startTime = System.currentTimeMillis();
	
			// getIpAndDbDetails yields {credentials of the server to query, whether it is a slave,
			// cluster ip}.
			Object[] ipAndDbDetails = ZDBSQLSlaveQueryAPI.getIpAndDbDetails(objId, dbOwnerId, dependantTableIds);
			ipCred = (DBServerIpCred) ipAndDbDetails[0];
			isSlaveIp = (Boolean) ipAndDbDetails[1];
			clusterIp = (String) ipAndDbDetails[2];
			// For the optimized model the master credentials reuse the slave login but point at
			// clusterIp; when the chosen server is not a slave both slots hold the same object.
			// The array order is {master, slave}.
			if(ZDBGlobalSettings.isNewImplmn(dbOwnerId, OPT_MODEL_ENABLED_USERS_KEY))
			{
				DBServerIpCred masterIpCred = null;
				if(isSlaveIp)
				{
					masterIpCred = new DBServerIpCred(clusterIp, ipCred.userName,ipCred.passWd, ipCred.dbName);
				}
				else
				{
					masterIpCred = ipCred;
				}
				DBServerIpCred[] masterSlaveIpCred = {masterIpCred, ipCred};
				RequestLogUtil.addToAddtnlLogParams(request, "isSlave :"+isSlaveIp);
				rowCount = createTableAndLoadData_OptimizedModel(convSelectAndCreateQueries, objId, tableName, killableMessage, request, isCreateOnly, killTime, dbOwnerId, masterSlaveIpCred);
				return new Object[]{rowCount, isSlaveIp, true};
			}
			// Objects without an id are named "NEW_QT_<dbId>"; the millisecond suffix keeps files
			// of repeated refreshes apart, e.g. objId 42 gives "<dir>/42_<millis>.tsv".
			String tabStr = objId == null ? "NEW_QT_"+dbId : objId.toString();
			String fileName = ZohoDBConversion.FILE_DIR_FOR_QRYTABLE+File.separator+tabStr+"_"+System.currentTimeMillis()+".tsv";
	
			Object[] colStringAndLengthOfTable = null;
			String schemaName = null;
			float timeTaken = 0f;
			String[] selectIntoAndLoadDataQueriesForGivenSelQuery = new String[2];
	
			boolean isFileCreated = false;
	
			try {
				// Create-only calls skip the export and fall through to returning {0, isSlaveIp,
				// false} after the DDL.
				if(!isCreateOnly)
				{
					schemaName = ipCred.dbName;
					// The converted text is written back into the caller's array, so index 0 stays
					// converted after this method returns.
					convSelectAndCreateQueries[0] = ZDBGeneralUtil.getConvertedPostgreSql(convSelectAndCreateQueries[0], true);
	
					//Generating Select Into and Load Data Queries for the given Select Query
					selectIntoAndLoadDataQueriesForGivenSelQuery = QueryUpdaterUtil.getSelectIntoAndLoadDataQueriesForGivenSelQuery_Old(convSelectAndCreateQueries[0], fileName, tableName);
					// Column names come from the parsed statement when one is given, otherwise
					// from the converted text.
					colStringAndLengthOfTable = getColumnNamesAsStringWithCommaSeparator_Old(convSelectAndCreateQueries[0],selectQueryStatementConvQuery);
					timeTaken = (System.currentTimeMillis()-startTime)/1000f;
					LOGGER.log(Level.INFO, "Time taken to get the required ip details :: {0}secs",timeTaken);
					LOGGER.log(Level.INFO, "Ip Address,which is going to be used by the select query:{0} :: isSlaveIp :{1}",new Object[]{ipCred.ipAddr,isSlaveIp});
					RequestLogUtil.addToAddtnlLogParams(request, "isSlave :"+isSlaveIp);
					startTime = System.currentTimeMillis();
	
					// Set before the export starts so the finally block also deletes a partly
					// written file when the export throws.
					isFileCreated = true;
					if(isSlaveIp)
					{
						rowCount = executeSelectIntoQueryUsingSlave(ipCred,selectIntoAndLoadDataQueriesForGivenSelQuery[0],objId,killableMessage,colStringAndLengthOfTable,killTime,dbOwnerId,dbId,dependantTableIds);
					}
					else
					{
						rowCount = QueryUpdaterUtil.executeSelectIntoQuery_Old(selectIntoAndLoadDataQueriesForGivenSelQuery[0],objId,killableMessage,colStringAndLengthOfTable,killTime);
					}
					timeTaken = (System.currentTimeMillis()-startTime)/1000f;
					LOGGER.log(Level.INFO, "Time taken by the select into outfile query :: {0}secs",timeTaken);
				}
	
				// The table is created only after the export succeeds, so a failed export leaves
				// no table behind; from here on a failure drops the table.
				DDLApi.executDDLUpdateWithChangeSQLMode(convSelectAndCreateQueries[1],new RptSQLAdapter(objId, true,killableMessage,SlowQueryConstants.SQLTABLESAVE_MAXTIME,"QUERYTABLE").txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
				LOGGER.log(Level.INFO, "create table query :: {0}",convSelectAndCreateQueries[1]);
	
				try
				{
					// Tables created without a DB id are switched to the MyISAM engine
					if(dbId == null){
						String type = "MyIsam";
						QueryUpdaterUtil.changeTheEngineType(tableName, type,objId);
					}
					if(!isCreateOnly){
						startTime = System.currentTimeMillis();
						// Load the data to the newly created table
						if(isSlaveIp)
						{
							// The file and column list go to the upload script; the flag is then
							// cleared, so the finally block no longer deletes the file itself.
							fillTheTableUsingSlave(ipCred,clusterIp, fileName, objId, tableName, request, killableMessage, schemaName,colStringAndLengthOfTable[0].toString(), killTime);
							isFileCreated = false;
						}
						else
						{
							// The load query gets the explicit column list appended, e.g. the
							// template text followed by " (a,b)", so file fields map to columns by
							// name order.
							String loadDataQueryStr = selectIntoAndLoadDataQueriesForGivenSelQuery[1]+" ("+colStringAndLengthOfTable[0].toString()+")";
							fillTheTable_old(loadDataQueryStr,objId,tableName,request,killableMessage,killTime);
						}
	
						timeTaken = (System.currentTimeMillis()-startTime)/1000f;
						LOGGER.log(Level.INFO, "Time taken by the load data query :: {0}secs",timeTaken);
						// Only a full load returns here; create-only calls leave the inner try
						// without returning.
						return new Object[]{rowCount, isSlaveIp, false};
					}
				}
				catch (Exception e) {
					try
					{
						// The drop runs in a new transaction; its own failure is only logged, and
						// the original exception is rethrown.
						DDLApi.dropTable(tableName, new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
					}catch (Exception ex) {
						LOGGER.log(Level.INFO, "Stack Trace : ", ex);
					}
					throw e;
				}
			}
			finally
			{
				// The file lives on the server that ran the export, so deletion goes through
				// AppSerToDBSerSsh using that server's ip, and its result is logged.
				if(isFileCreated)
				{
					LOGGER.log(Level.INFO, AppSerToDBSerSsh.deleteFile(fileName, ipCred.ipAddr, killTime));
				}
			}
			// Reached only for create-only calls.
			return new Object[]{0, isSlaveIp, false};
		}

	/**
	 * Unlike createTableAndLoadData, the server is picked by the load-balanced adapter while the
	 * export runs, and the ip it reports decides whether loading uses the slave upload or a local
	 * load-data query.
	 */
	public static Object[] createTableAndLoadData_LoadBalanceAdapter(final String[] convSelectAndCreateQueries, final SelectQueryStatement selectQueryStatementConvQuery, final Long objId, Long dbId, final String tableName, String killableMessage, ZDBRequest request, ArrayList dependantTableIds, Long dbOwnerId, boolean isCreateOnly, Long killTime) throws Exception {
		long startTime = 0l;
		int rowCount = 0;
		startTime = System.currentTimeMillis();
		if(ZDBGlobalSettings.isNewImplmn(dbOwnerId, OPT_MODEL_ENABLED_USERS_KEY))
		{
			boolean isSlaveIp = false;
			DBServerIpCred ipCred = null;
			String clusterIp = null;
			
			Object[] ipAndDbDetails = ZDBSQLSlaveQueryAPI.getIpAndDbDetails(objId, dbOwnerId, dependantTableIds);
			ipCred = (DBServerIpCred) ipAndDbDetails[0];
			isSlaveIp = (Boolean) ipAndDbDetails[1];
			clusterIp = (String) ipAndDbDetails[2];
			
			DBServerIpCred masterIpCred = null;
			if(isSlaveIp)
			{
				masterIpCred = new DBServerIpCred(clusterIp, ipCred.userName,ipCred.passWd, ipCred.dbName);
			}
			else
			{
				masterIpCred = ipCred;
			}
			DBServerIpCred[] masterSlaveIpCred = {masterIpCred, ipCred};
			RequestLogUtil.addToAddtnlLogParams(request, "isSlave :"+isSlaveIp);
			rowCount = createTableAndLoadData_OptimizedModel(convSelectAndCreateQueries, objId, tableName, killableMessage, request, isCreateOnly, killTime, dbOwnerId, masterSlaveIpCred);
			return new Object[]{rowCount, isSlaveIp, true};
		}
		// getUserSchemaAndIpDetails returns an array read by position: schema [1], cluster ip [2],
		// master ip [3], slave ips [4] and [5], user [6], password [7].
		Object[] ob = ZDBSQLSlaveQueryAPI.getUserSchemaAndIpDetails(dbOwnerId);
		String masterIp = (String) ob[3];
		String slaveIp = (String) ob[4];
		String secSlaveIp = (String) ob[5];
		String schemaName = ob[1].toString();
		String userName = ob[6].toString();
		String passWord = ob[7].toString();
		String clusterIp = ob[2].toString();
		DBServerIpCred ipCred = null;
		String ipAddr = null;
		Object[] rowCountIpAddrExp = null;

		String tabStr = objId == null ? "NEW_QT_" + dbId : objId.toString();
		String fileName = ZohoDBConversion.FILE_DIR_FOR_QRYTABLE + File.separator + tabStr + "_" + System.currentTimeMillis() + ".tsv";

		Object[] colStringAndLengthOfTable = null;
		float timeTaken = 0f;
		String[] selectIntoAndLoadDataQueriesForGivenSelQuery = new String[2];

		boolean isFileCreated = false;
		boolean isMaster = false;

		try {
			if(!isCreateOnly) {
				selectIntoAndLoadDataQueriesForGivenSelQuery = QueryUpdaterUtil.getSelectIntoAndLoadDataQueriesForGivenSelQuery_Old(convSelectAndCreateQueries[0], fileName, tableName);
				colStringAndLengthOfTable = getColumnNamesAsStringWithCommaSeparator_Old(convSelectAndCreateQueries[0], selectQueryStatementConvQuery);
				timeTaken = (System.currentTimeMillis() - startTime) / 1000f;
				LOGGER.log(Level.INFO, "Time taken to get the required ip details :: {0}secs", timeTaken);
				startTime = System.currentTimeMillis();
				isFileCreated = true;
				// The callee returns {rowCount, ip that ran the export, exception or null} instead
				// of throwing, so the credentials are built first and the finally block can delete
				// the file on that ip before the stored exception is thrown.
				rowCountIpAddrExp = executeSelectIntoQueryUsingLoadBalanceAdapter(selectIntoAndLoadDataQueriesForGivenSelQuery[0], objId, killableMessage, colStringAndLengthOfTable, killTime, dbOwnerId, dbId, dependantTableIds);
				rowCount = (int) rowCountIpAddrExp[0];
				ipAddr = rowCountIpAddrExp[1].toString();
				ipCred = new DBServerIpCred(ipAddr, userName, passWord, schemaName);
				if(rowCountIpAddrExp[2] != null)
				{
					throw (Exception) rowCountIpAddrExp[2];
				}
				// The comparison ignores case; only an export that ran on the master is loaded
				// with the local load-data query.
				if(ipAddr.equalsIgnoreCase(masterIp))
				{
					isMaster = true;
				}
				timeTaken = (System.currentTimeMillis() - startTime) / 1000f;
				LOGGER.log(Level.INFO, "Time taken by the select into outfile query :: {0}secs", timeTaken);
			}

			DDLApi.executDDLUpdateWithChangeSQLMode(convSelectAndCreateQueries[1], new RptSQLAdapter(objId, true, killableMessage, SlowQueryConstants.SQLTABLESAVE_MAXTIME, "QUERYTABLE").txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
			LOGGER.log(Level.INFO, "create table query :: {0}", convSelectAndCreateQueries[1]);

			try {
				// Tables created without a DB id are switched to the MyISAM engine
				if(dbId == null) {
					String type = "MyIsam";
					changeTheEngineType(tableName, type, objId);
				}
				if(!isCreateOnly) {
					startTime = System.currentTimeMillis();
					// Load the data to the newly created table
					if(!isMaster) {
						fillTheTableUsingSlave(ipCred, clusterIp, fileName, objId, tableName, request, killableMessage, schemaName, colStringAndLengthOfTable[0].toString(), killTime);
						isFileCreated = false;
					} else {
						String loadDataQueryStr = selectIntoAndLoadDataQueriesForGivenSelQuery[1] + " (" + colStringAndLengthOfTable[0].toString() + ")";
						fillTheTable_old(loadDataQueryStr, objId, tableName, request, killableMessage, killTime);
					}
					timeTaken = (System.currentTimeMillis() - startTime) / 1000f;
					LOGGER.log(Level.INFO, "Time taken by the load data query :: {0}secs", timeTaken);
					// The second element is true when a non-master server served the export.
					return new Object[]{rowCount, !isMaster, false};
				}
			} catch (Exception e) {
				try {
					DDLApi.dropTable(tableName, new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
				} catch (Exception ex) {
					LOGGER.log(Level.INFO, "Stack Trace : ", ex);
				}
				throw e;
			}
		} finally {
			// ipCred stays null for create-only calls and when the export call itself threw, so no
			// remote delete is tried then.
			if (isFileCreated && ipCred != null) {
				LOGGER.log(Level.INFO, AppSerToDBSerSsh.deleteFile(fileName, ipCred.ipAddr, killTime));
			}
		}
		// Reached only for create-only calls.
		return new Object[]{0, !isMaster, false};
	}

	/**
	 * A refresh only reruns the existing view; otherwise any old view is dropped and recreated
	 * from the select at index 0. On failure dropTableOnException tries DDLApi.dropTable on the
	 * name and rethrows. Always returns {0, false}.
	 */
	public static Object[] createMaterializedView(final String[] convSelectAndCreateQueries,final SelectQueryStatement selectQueryStatementConvQuery,final Long objId,Long dbId,final String tableName,String killableMessage, ZDBRequest request, boolean isCreateOnly, Long killTime, Long zuId, boolean isRefresh) throws Exception {
		try{
			String query = "";
			if(isRefresh) {
				query = "REFRESH MATERIALIZED VIEW " + tableName;
			}
			else {
				// Both statements are sent as one string separated by a semicolon in a single
				// executeUpdate call.
				query = "DROP MATERIALIZED VIEW IF EXISTS " + tableName + "; CREATE MATERIALIZED VIEW  " + tableName + " AS " + convSelectAndCreateQueries[0];
			}
			SQLQueryAPI.executeUpdate(query, new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
		}catch (Exception e) {
			dropTableOnException(tableName, e);
		}
		return new Object[]{0, false};
	}

	/**
	 * Skips the file: the create-table statement at index 1 runs first, then, unless create-only,
	 * rows are copied with one INSERT INTO ... SELECT. Always returns {0, false} on success.
	 */
	public static Object[] skipFileWriteAndDirectInsert(final String[] convSelectAndCreateQueries,final SelectQueryStatement selectQueryStatementConvQuery,final Long objId,Long dbId,final String tableName,String killableMessage, ZDBRequest request, boolean isCreateOnly, Long killTime, Long zuId, boolean isRefresh) throws Exception {
		try{
			if(isCreateOnly) {
				LOGGER.log(Level.INFO, convSelectAndCreateQueries[1]);
				SQLQueryAPI.executeUpdate(convSelectAndCreateQueries[1], new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
				LOGGER.log(Level.INFO, tableName+" created successfully");
			}
			else{
				//Move this to seperate method if needed
				LOGGER.log(Level.INFO, "[skipfilewrite] Executing query:  {0}", new Object[] {convSelectAndCreateQueries[1]});
				SQLQueryAPI.executeUpdate(convSelectAndCreateQueries[1], new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
				// The column list maps select columns to table columns in order, e.g. "INSERT INTO
				// t ( a,b )  ( select ... ) ".
				String columnListAsString = getColumnNamesAsStringWithCommaSeparator_Old(convSelectAndCreateQueries[0],null)[0].toString();
				String insertQuery = "INSERT INTO "+tableName+" ( "+columnListAsString+" )  ( "+convSelectAndCreateQueries[0]+") ";
				LOGGER.log(Level.INFO, "[skipfilewrite] Executing query: {0}", new Object[] {insertQuery});
				SQLQueryAPI.executeUpdate(insertQuery, new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
				LOGGER.log(Level.INFO, "Direct insert performed successfully for {0}", new Object[] {tableName});
			}
		}
		catch (Exception e) {
			LOGGER.log(Level.INFO, "Failed in direct insert");
			// dropTableOnException always rethrows e, so the catch below receives it and logs its
			// message before e is rethrown.
			try {
				dropTableOnException(tableName, e);
			} catch(Exception ex) {
				LOGGER.log(Level.INFO, "Failed to drop table in skip file write because "+ex.getMessage());
			}
			throw e;
		}
		return new Object[]{0, false};
	}

	public static Object[] createTableAndLoadData_Old(final String[] convSelectAndCreateQueries,final SelectQueryStatement selectQueryStatementConvQuery,final Long objId,Long dbId,final String tableName,String killableMessage, ZDBRequest request, boolean isCreateOnly, Long killTime, Long zuId) throws Exception {
		// Delegates with isRefresh false.
		return createTableAndLoadData_Old(convSelectAndCreateQueries,selectQueryStatementConvQuery,objId,dbId,tableName,killableMessage,request,isCreateOnly,killTime,zuId,false);
	}

/**
 * Returns two elements {rowCount, usedOptimizedModel}, unlike the three of createTableAndLoadData.
 */
public static Object[] createTableAndLoadData_Old(final String[] convSelectAndCreateQueries,final SelectQueryStatement selectQueryStatementConvQuery,final Long objId,Long dbId,final String tableName,String killableMessage, ZDBRequest request, boolean isCreateOnly, Long killTime, Long zuId, boolean isRefresh) throws Exception {
	// In the optimized model both master and slave slots share the credentials looked up for zuId.
	if(ZDBGlobalSettings.isNewImplmn(zuId, OPT_MODEL_ENABLED_USERS_KEY))
	{
		DBServerIpCred dbSerIpCred = ZDBSQLSlaveQueryAPI.getDBSerIpCredToConnect(zuId);
		DBServerIpCred[] masterSlaveIpCred = {dbSerIpCred, dbSerIpCred};
		return new Object[]{createTableAndLoadData_OptimizedModel(convSelectAndCreateQueries, objId, tableName, killableMessage, request, isCreateOnly, killTime, zuId, masterSlaveIpCred), true};
	}
	Object[] colStringAndLengthOfTable = new Object[0];
	String columnListAsString = "", loadDataQueryStr = "",fileName = null;
	int rowCount = 0;
	boolean isFileCreated = false;
	try
	{
		// On a PostgreSQL build the parsed statement is ignored and metadata comes from the
		// limit-0 text query.
		if(ZDBGeneralUtil.isPGBuild()) //No i18n
		{
			colStringAndLengthOfTable = QueryUpdaterUtil.getColumnNamesAsStringWithCommaSeparator_Old(convSelectAndCreateQueries[0],null);
		}
		else
		{
			colStringAndLengthOfTable = QueryUpdaterUtil.getColumnNamesAsStringWithCommaSeparator_Old(convSelectAndCreateQueries[0],selectQueryStatementConvQuery);
		}
		// The column list is computed even for create-only calls, though only the load uses it.
		columnListAsString = colStringAndLengthOfTable[0].toString();
		if(!isCreateOnly)
		{
			String tabStr = objId == null ? "NEW_QT_"+dbId : objId.toString();
			fileName = ZohoDBConversion.FILE_DIR_FOR_QRYTABLE+File.separator+tabStr+"_"+System.currentTimeMillis()+".tsv";
			// The column list fills COLLIST in the template; a PostgreSQL build uses the load
			// query as it comes back, while other builds also append "(cols)".
			String[] selectIntoAndLoadDataQueriesForGivenSelQuery = QueryUpdaterUtil.getSelectIntoAndLoadDataQueriesForGivenSelQuery_Old(convSelectAndCreateQueries[0], fileName, tableName, columnListAsString);
			if(ZDBGeneralUtil.isPGBuild()) //No i18n
			{
				loadDataQueryStr = selectIntoAndLoadDataQueriesForGivenSelQuery[1];
			}
			else
			{
				loadDataQueryStr = selectIntoAndLoadDataQueriesForGivenSelQuery[1]+" ("+columnListAsString+")";
			}
			isFileCreated = true;
			// On-premise builds with "zdb.qt.copymanager.enabled" set to "true" (the default)
			// export through PostgreSQL COPY to a local file; others use select-into-outfile.
			if(ZDBUtil.IS_ONPREMISE_BUILD && "true".equals(ZDBGlobalSettings.get("zdb.qt.copymanager.enabled", "true"))) 
			{
				// This adapter takes killTime in the position where other calls pass
				// SQLTABLESAVE_MAXTIME.
				rowCount = fileCopyFromTableWithCopyManager(fileName, convSelectAndCreateQueries[0], new RptSQLAdapter(objId, true, killableMessage, killTime, "QUERYTABLE"));
			} 
			else 
			{
				rowCount = QueryUpdaterUtil.executeSelectIntoQuery_Old(selectIntoAndLoadDataQueriesForGivenSelQuery[0],objId,killableMessage,colStringAndLengthOfTable, killTime);
			}
		}
		DDLApi.executDDLUpdateWithChangeSQLMode(convSelectAndCreateQueries[1],new RptSQLAdapter(objId, true,killableMessage,SlowQueryConstants.SQLTABLESAVE_MAXTIME,"QUERYTABLE").txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
		LOGGER.log(Level.INFO, "create table query :: {0}",convSelectAndCreateQueries[1]);
		
		try
		{
			// Tables created without a DB id are switched to the MyISAM engine on non PostgreSQL builds
			if(dbId == null && !ZDBGeneralUtil.isPGBuild()) //No i18n
			{
				String type = "MyIsam";
				QueryUpdaterUtil.changeTheEngineType(tableName, type,objId);
			}
			if(!isCreateOnly){
				int loadedRows;
				if(ZDBUtil.IS_ONPREMISE_BUILD && "true".equals(ZDBGlobalSettings.get("zdb.qt.copymanager.enabled", "true"))) {
					// The load query is cut at its first case-sensitive "FROM" and the prefix
					// handed on, which appends " FROM STDIN"; e.g. a query of the form "X FROM Y"
					// becomes "X FROM STDIN".
					loadedRows = fileCopyToTableWithCopyManager(fileName, loadDataQueryStr.split("FROM")[0], new RptSQLAdapter(objId, true, killableMessage, killTime, "QUERYTABLE"));
				} else {
					loadedRows = QueryUpdaterUtil.fillTheTable_old(loadDataQueryStr,objId,tableName,request,killableMessage,killTime);
				}
	
				// Only a load count equal to the export count returns it; a mismatch is logged and
				// falls through to {0, false} without dropping the table.
				if(loadedRows == rowCount){
					return new Object[]{rowCount, false};
				}else{
					LOGGER.log(Level.INFO, "Problem in loading all the rows --- loaded rows count : {0} and Selected rows count : {1}", new Object[]{loadedRows,rowCount});
				}
			}
		}
		catch (Exception e) {
			// Drops the table and rethrows, so the finally block still deletes the file.
			dropTableOnException(tableName, e);
		}
	}
	finally
	{
		if(isFileCreated)
		{
			// Deletes the file remotely or locally depending on the build, as
			// delTempFileForQtOLDImpl decides.
			QueryUpdaterUtil.delTempFileForQtOLDImpl(zuId, fileName, killTime);
		}
	}
	return new Object[]{0, false};
}

	/**
	 * Streams the file into the table through the PostgreSQL CopyManager of the unwrapped
	 * connection and returns the copied row count. Any failure, such as a missing file or a
	 * connection that is not a PostgreSQL connection, is logged and 0 is returned; nothing is
	 * thrown. The reader and the connection are closed by try-with-resources.
	 */
	public static int fileCopyToTableWithCopyManager(String fileName, String query, RptSQLAdapter rptSQLAdapter) {
		try(FileReader fileReader = new FileReader(new File(fileName))) {
			try(Connection connection = rptSQLAdapter.getConnection()) {
				query += " FROM STDIN";
				LOGGER.log(Level.INFO, "Executing query to copy data from file to table. Query ::{0} \nFile name :: {1}", new Object[]{query, fileName});
				// The long count is cast to int, so counts above Integer.MAX_VALUE wrap.
				long total = connection.unwrap(BaseConnection.class).getCopyAPI().copyIn(query, fileReader);				
				return (int) total;
			}
		} catch(Exception exception) {
			LOGGER.log(Level.SEVERE, "Failed to load data from tsv {0} to table.\nException message :: {1}", new Object[]{fileName, exception.getMessage()});
		}
		return 0;
	}

	/**
	 * Wraps the select as "COPY ( select ) TO STDOUT" and writes its rows to the file. Because the
	 * writer opens first, the file exists, possibly empty, even when connecting fails. Errors are
	 * logged and 0 is returned.
	 */
	public static int fileCopyFromTableWithCopyManager(String fileName, String query, RptSQLAdapter rptSQLAdapter) {
		try(FileWriter fileWriter = new FileWriter(new File(fileName))) {
			try(Connection connection = rptSQLAdapter.getConnection()) {
				query = "COPY ( "+query+" ) TO STDOUT";
				LOGGER.log(Level.INFO, "Executing query to copy data from table to file. Query ::\n{0} \nFile name :: {1}", new Object[]{query, fileName});
				long total = connection.unwrap(BaseConnection.class).getCopyAPI().copyOut(query, fileWriter);				
				return (int)total;
			}
		} catch(Exception exception) {
			LOGGER.log(Level.SEVERE, "Failed copying of query table data to tsv file {0}\nException :: {1}", new Object[]{fileName, exception.getMessage()});
		}
		return 0;
	}

	/**
	 * Hands create and fill to SQLQueryAPI.createOptimizedTableForGivenSelQry, which returns
	 * {rowCount, enum column list, additional info}, and logs the last two to the request.
	 * Create-only calls run just the DDL at index 1. Any failure drops the table and rethrows, so
	 * the row count is returned only on success.
	 */
	public static int createTableAndLoadData_OptimizedModel(String[] convSelectAndCreateQueries, Long objId, String tableName, String killableMessage, ZDBRequest request,
															boolean isCreateOnly, Long killTime, Long zuId, DBServerIpCred[] dbSerIpCred) throws Exception
	{
		RequestLogUtil.addToAddtnlLogParams(request, "QT Optimized Model");
		int noOfRows = 0;
		boolean hasFormulaCols = false;
		try
		{
			if(!isCreateOnly)
			{
				String suffixCreateQryStr = null;
				if(objId != null)
				{
					// A non-empty suffix means the object has formula columns. For a null objId
					// the suffix stays null and hasFormulaCols stays false.
					suffixCreateQryStr = ZDBMetaDataFetchUtil.getCreateQryStrForFormulaCols(objId, request);
					if(!suffixCreateQryStr.equals("")){
						hasFormulaCols = true;
					}
				}
				Object[] noOfRowsAndEnumColList_AddInfo = SQLQueryAPI.createOptimizedTableForGivenSelQry(convSelectAndCreateQueries[0], tableName, suffixCreateQryStr, true, killTime, killableMessage, "Query Table", QT_OUTFILE_DIR, dbSerIpCred);
				noOfRows = (int) noOfRowsAndEnumColList_AddInfo[0];
				ArrayList<String> enumColList = (ArrayList) noOfRowsAndEnumColList_AddInfo[1];
				if(!enumColList.isEmpty())
				{
					RequestLogUtil.addToAddtnlLogParams(request, "Enum Column List :: "+enumColList);
				}
				// Additional info is logged only when its text is non-empty.
				if(noOfRowsAndEnumColList_AddInfo[2].toString().length() > 0)
				{
					RequestLogUtil.addToAddtnlLogParams(request, " :: Other Additional Info :: "+noOfRowsAndEnumColList_AddInfo[2]);
				}
				if(hasFormulaCols)
				{
					// Formula columns are recomputed after the load in a separate transaction.
					handleCustomFormulaColsInTransaction(objId, tableName, request);
				}
			}
			else
			{
				DDLApi.executeDDLUpdate(convSelectAndCreateQueries[1], new RptSQLAdapter(objId, true,killableMessage,SlowQueryConstants.SQLTABLESAVE_MAXTIME,"QUERYTABLE").txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
				LOGGER.log(Level.INFO, "create table query :: {0}",convSelectAndCreateQueries[1]);
			}
		}
		catch (Exception e) {
			dropTableOnException(tableName, e);
		}
		return noOfRows;
	}



		/**
		 * executeSelectIntoQuery_Old will execute the select into query , since we are directly storing in the outfile this query  will return the number of rows 
		 * @param query
		 * @param objId
		 * @param killableMessage
		 * @param colStringAndLengthOfTable
		 * @return
		 * @throws Exception
		 */
		public static int executeSelectIntoQuery_Old(String query,final Long objId, final String killableMessage,final Object[] colStringAndLengthOfTable, Long killTime) throws Exception
		{
			// Returns the count of rows written to the outfile, as reported by
			// executeSelectIntoOutQuery.
			long st = System.currentTimeMillis();
			try {
				int rowCount = SQLQueryAPI.executeSelectIntoOutQuery(query,new RptSQLAdapter(objId,true,killableMessage,killTime,"QUERYTABLE"));
				return rowCount;
			}
			// On a syntax error (1064) for a query whose columns have no table names, retry with the dummy table "From Dual"
			catch (SQLException se) {
				// The retry happens only for error code 1064, which MySQL uses for syntax errors,
				// and only when no column came from a table (name-length total 0); every other
				// error is rethrown.
				if(se.getErrorCode() != 1064 ) throw se;
				if(((Integer)colStringAndLengthOfTable[1]) != 0) throw se;
				StringBuffer sbConvQuery = new StringBuffer(query);
				// " From Dual " goes before the last "limit", found case-insensitively; e.g.
				// "select 1 limit 0" becomes "select 1  From Dual limit 0". A query without
				// "limit" makes the index -1 and insert throws.
				sbConvQuery.insert(query.toLowerCase().lastIndexOf("limit"), " From Dual ") ;
				int rowCount = SQLQueryAPI.executeSelectIntoOutQuery(sbConvQuery.toString(),new RptSQLAdapter(objId,true,killableMessage,killTime,"QUERYTABLE"));
				return rowCount;
			}finally
			{
				LOGGER.log(Level.INFO, "Time Spent in method executeSelectIntoQuery_Old() :: {0} For the Object Id :: {1}",new Object[]{System.currentTimeMillis() - st, objId});
			}
		}

	    /**
	     * Errors come back in slot 2 of the result instead of being thrown. A non-SQL error is
	     * returned as it is; a SQLException follows the same 1064 and name-length rule as the
	     * other select-into methods. The retry passes null dependantTableIds.
	     */
	    public static Object[] executeSelectIntoQueryUsingLoadBalanceAdapter(String query,final Long objId, final String killableMessage,final Object[] colStringAndLengthOfTable, Long killTime, Long ownerZUID, Long dbId,ArrayList dependantTableIds){
		long st = System.currentTimeMillis();
		try {
			Object[] rowCountIpAddrExp = SQLQueryAPI.executeSelectIntoOutFile(query,new LoadBalancedMySQLAdapter(dbId, ownerZUID,dependantTableIds,true,killableMessage,killTime,"QUERYTABLE"));
			if(rowCountIpAddrExp[2] != null && rowCountIpAddrExp[2] instanceof SQLException)
			{
				SQLException se = (SQLException)rowCountIpAddrExp[2];
				// On a syntax error (1064) for a query whose columns have no table names, retry with the dummy table "From Dual"
				if(se.getErrorCode() != 1064 ){rowCountIpAddrExp[2]=se; return rowCountIpAddrExp;}
				if(((Integer)colStringAndLengthOfTable[1]) != 0){rowCountIpAddrExp[2]=se; return rowCountIpAddrExp;}
				StringBuffer sbConvQuery = new StringBuffer(query);
				sbConvQuery.insert(query.toLowerCase().lastIndexOf("limit"), " From Dual ") ;
				rowCountIpAddrExp = SQLQueryAPI.executeSelectIntoOutFile(sbConvQuery.toString(),new LoadBalancedMySQLAdapter(dbId, ownerZUID,null,true,killableMessage,killTime,"QUERYTABLE"));
			}
			return rowCountIpAddrExp;
		}finally
		{
			LOGGER.log(Level.INFO, "Time Spent in method executeSelectIntoQueryUsingSlave() :: {0} For the Object Id :: {1}",new Object[]{System.currentTimeMillis() - st, objId});
		}
	}

	/**
	 * Same flow as executeSelectIntoQuery_Old, but runs on the given server through an
	 * RptSlaveAdapter.
	 */
	public static int executeSelectIntoQueryUsingSlave(DBServerIpCred ipCred,String query,final Long objId, final String killableMessage,final Object[] colStringAndLengthOfTable, Long killTime, Long ownerZUID, Long dbId,ArrayList dependantTableIds) throws Exception
	{
		long st = System.currentTimeMillis();
		try {
			int rowCount = SQLQueryAPI.executeSelectIntoOutQuery(query,new RptSlaveAdapter(ipCred,true,killableMessage,killTime,"QUERYTABLE"));
			return rowCount;
		}
		// On a syntax error (1064) for a query whose columns have no table names, retry with the dummy table "From Dual"
		catch (SQLException se) {
			if(se.getErrorCode() != 1064 ) throw se;
			if(((Integer)colStringAndLengthOfTable[1]) != 0) throw se;
			StringBuffer sbConvQuery = new StringBuffer(query);
			sbConvQuery.insert(query.toLowerCase().lastIndexOf("limit"), " From Dual ") ;
			int rowCount = SQLQueryAPI.executeSelectIntoOutQuery(sbConvQuery.toString(),new RptSlaveAdapter(ipCred,true,killableMessage,killTime,"QUERYTABLE"));
			return rowCount;
		}finally
		{
			LOGGER.log(Level.INFO, "Time Spent in method executeSelectIntoQueryUsingSlave() :: {0} For the Object Id :: {1}",new Object[]{System.currentTimeMillis() - st, objId});
		}
	}

	
	/**
	 * renameTableAndDropTable will used to rename the temp table to Original table and drop the swapped out table
	 * @param tempTableName
	 * @param tableName
	 * @param adapter 
	 * @throws Exception
	 */
	public static void renameTableAndDropTable(String tempTableName, String tableName,Adapter adapter) throws Exception
	{
		// Delegates with no transaction details.
		renameTableAndDropTable(tempTableName, tableName, adapter, null);
	}

	public static void renameTableAndDropTable(String tempTableName, String tableName, Adapter adapter, NewTxnAndSqlLogBinDets ttTxnSqlLogBin) throws Exception
	{
		// Takes the text from the first "_" (inclusive) to the last "_" (exclusive); e.g.
		// "TMP_QT_123_456" gives "_QT_123" and a swap name of "SWAP__QT_123_<millis>". A name
		// without "_" makes both indexes -1 and substring throw.
		String temp = tempTableName.substring(tempTableName.indexOf("_"), tempTableName.lastIndexOf("_"));
		String swapTable = "SWAP_"+temp+"_"+System.currentTimeMillis();
		// PostgreSQL renames in two steps, live table to swap and then temp to live, and ends with
		// an explicit commit.
		if(ZDBGeneralUtil.isPGBuild())
		{
			String renameSql1 = SQLQueryAPI.getSQLString("ZDBRenameQry", new Object[][]{{"FROMTABLENAME",tableName},{"TOTABLENAME",swapTable}});
			String renameSql2 = SQLQueryAPI.getSQLString("ZDBRenameQry", new Object[][]{{"FROMTABLENAME",tempTableName},{"TOTABLENAME",tableName}});
			SQLQueryAPI.executeUpdate(renameSql1, null);
			SQLQueryAPI.executeUpdate(renameSql2, null);
			SQLQueryAPI.executeUpdate("commit", null);
		}
		else
		{
			// Other builds use one template naming all three tables; it runs in a new transaction
			// when an adapter is given.
			String renameSQL = SQLQueryAPI.getSQLString("ZDBRenameQryTbl", new Object[][]{{"FROMTABLENAME",tempTableName},{"SWAPTABLENAME",swapTable},{"TOTABLENAME",tableName}});
			if(adapter != null) {
				SQLQueryAPI.executeUpdateInNewTxn(renameSQL, adapter, ttTxnSqlLogBin);
			}else{
				SQLQueryAPI.executeUpdate(renameSQL, adapter);
			}
		}
		// When materialized views are usable, the swap table is queued in
		// SQLTableController.toBeDeletedTempTables instead of being dropped now.
		if(ZDBGeneralUtil.canUseMaterializedView()) {
			SQLTableController.toBeDeletedTempTables.add(swapTable);
		}else {
			if(adapter!=null) {
				DDLApi.dropTableInNewTxn(swapTable, false, adapter, ttTxnSqlLogBin);
			}else {
				DDLApi.dropTable(swapTable,new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
			}
		}
	}
	
	/**
	 * This will used to get the set query part for the formula columns
	 * @param objId
	 * @param tableName
	 * @param request
	 * @return
	 * @throws Exception 
	 */
	public static String getFormulaColSetQryPart(Long objId, String tableName, ZDBRequest request) throws Exception
	{
		return getFormulaColSetQryPart(objId, tableName, request, false);
	}
	
	/**
	 * Builds "col = expr" pairs from the derived columns of the view's table and skips columns
	 * whose view has a custom formula config for them. Returns "" when none remain; with the flag
	 * set the result starts with " SET ".
	 */
	public static String getFormulaColSetQryPart(Long objId, String tableName, ZDBRequest request, boolean needToAppendSetString) throws Exception
	{
		LinkedHashMap<String, String> formulaMap = new LinkedHashMap<String, String>();
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, request);
		Object[] viewDet = vc.viewDet;
		// viewDet[4] holds the id of the table behind the view.
		Long tableId = (Long) viewDet[4];
		ArrayList<Object[]> dervColsList = ZDBDataAPI.getDervColsForTable(tableId);
		HashSet<String> dynamicFormulaSet = new HashSet<String>();
		if(!dervColsList.isEmpty())
		{
			ViewConfig tvc ;
			for(int i=0;i<dervColsList.size();i++)
			{
				tvc = vc;
				// Each row is read as [0] column name, [1] expression, [2] id for the custom
				// formula lookup and [4] owning view id. The owning view's config is loaded unless
				// it is objId; the two are compared numerically after unboxing.
				long derv_view_id = (Long)dervColsList.get(i)[4];
				if(derv_view_id != objId)
				{
					tvc = ZDBCacheAPI.getConfig(derv_view_id, request);
				}
				if(tvc.getCustomFormulaConfig((Long)dervColsList.get(i)[2]) != null)
				{
					dynamicFormulaSet.add((String) dervColsList.get(i)[0]);
				}
			}
			for (int i = 0; i < dervColsList.size(); i++) {
				// The LinkedHashMap keeps list order; a repeated name keeps its first position and
				// takes the later expression.
				if(!dynamicFormulaSet.contains((String)dervColsList.get(i)[0]))
				{
					formulaMap.put((String) dervColsList.get(i)[0], (String) dervColsList.get(i)[1]);
				}
			}
			if(formulaMap.isEmpty())
			{
				return "";
			}
			Set set = formulaMap.keySet();
			String setStr = null;
			Iterator it = set.iterator();
			while (it.hasNext()) {
				String colName = (String) it.next();
				String value = formulaMap.get(colName);
				// E.g. {a -> x+1, b -> y*2} gives "a = x+1,b = y*2", or " SET a = x+1,b = y*2"
				// with the flag.
				setStr = (setStr == null)?(colName+" = "+value):(setStr+","+colName+" = "+value);
			}
			return needToAppendSetString?" SET "+setStr:setStr;
		}
		else
		{
			return "";
		}
	}
	
	/**
	 * This will used to handle the custom formula columns to update the formula after loading the data to the table
	 * @param objId
	 * @param tableName
	 * @param request
	 * @throws Exception
	 */
	public static boolean handleCustomFormulaCols(final Long objId, final String tableName,final ZDBRequest request) throws Exception 
	{
		// No " SET " prefix is asked for here; the ZDBUpdateDerivedColumn template receives the
		// bare pairs. Returns true only when an update ran.
		String formulaColSetQryPart = getFormulaColSetQryPart(objId,tableName,request);
		if(!formulaColSetQryPart.isEmpty())
		{
			String updateForulaColQuery = SQLQueryAPI.getSQLString("ZDBUpdateDerivedColumn", new Object[][]{{"TABLE_NAME",tableName},{"SETSTR",formulaColSetQryPart}});
			// EXISTING_OR_CREATE_TXN joins the caller's transaction when there is one, such as the
			// one handleCustomFormulaColsInTransaction opens.
			SQLQueryAPI.executeUpdate(updateForulaColQuery, new RptSQLAdapter(objId).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
			return true;
		}
		return false;
	}
	
	/**
	 * This will used to set the MyISAM engine for the given table
	 * @param tableName
	 * @throws Exception
	 */
	public static void changeTheEngineType(String tableName,String engineType,Long objId)throws Exception
	{
		String alterQry = null;
		alterQry = SQLQueryAPI.getSQLString("ZDBGetAlterEngineQry", new Object[][]{{"TABLENAME",tableName},{"ENGINE","MyIsam"}});
		// The ALTER runs in a new transaction with the dte flag set on the adapter.
		DDLApi.executDDLUpdateWithChangeSQLMode(alterQry, new RptSQLAdapter(objId).dteFlag(true).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
	}
	
	/**
	 * This will used to execute the upload script to upload the tsv in local/secondary server to master server
	 * @param ipCred 
	 * @param clusterIp
	 * @param fileName
	 * @param tableName
	 * @param request
	 * @param killableMessage
	 * @param schemaName 
	 * @param colListStr 
	 * @throws Exception
	 */
	public static void fillTheTableUsingSlave(final DBServerIpCred ipCred,final String clusterIp,final String fileName,final Long objId,final String tableName,ZDBRequest request,final String killableMessage,String schemaName,final String colListStr,Long killTime) throws Exception {
		// Runs the upload script with the server credentials, cluster ip, file, table and column
		// list, then updates formula columns in their own transaction; the time spent is logged
		// even when either step throws.
		long st = System.currentTimeMillis();
		try
		{
	    AppSerToDBSerSsh.executeUploadScript(ipCred, clusterIp, fileName, tableName, colListStr, "QUERYTABLE", "QueryTable", true, killTime, killableMessage);
			handleCustomFormulaColsInTransaction(objId, tableName, request);
		}finally
		{
			LOGGER.log(Level.INFO, "Time Spent in method fillTheTableUsingSlave() :: {0} For the Object Id :: {1}",new Object[]{System.currentTimeMillis() - st, objId});
		}
	}
	
	/**
	 * fillTheTable_old will execute the load data query along with the formula column set part inside a transaction
	 * @param loadDataQueryStr
	 * @param objId
	 * @param tableName
	 * @param request
	 * @param killableMessage
	 * @param killTime 
	 * @return Row Count
	 * @throws Exception
	 */
	public static int fillTheTable_old(final String loadDataQueryStr,final Long objId,final String tableName,ZDBRequest request,final String killableMessage, final Long killTime) throws Exception
	{
		long st = System.currentTimeMillis();
		try
		{
			String formulaColQryPart = "";
			// New objects get no formula clause; existing ones get " SET ..." appended to the load
			// query, so formula columns are filled during the load, e.g. the load text followed by
			// " SET c = a+b".
			if(!ViewConfig.isNew(objId))
			{
				formulaColQryPart = QueryUpdaterUtil.getFormulaColSetQryPart(objId, tableName, request, true);
			}
			final String loadDataQuery = loadDataQueryStr+formulaColQryPart;
			TransactionUtil.InvokeInsideTransaction iit = new TransactionUtil.InvokeInsideTransaction() {
				public boolean executeCode(Object callBackData) throws Exception {
					// callBackData is the one-element array created below, which carries the count
					// out of the callback.
					int loadCount[] = (int[])callBackData;
						try {
							loadCount[0] = SQLQueryAPI.executeUpdate(loadDataQuery, new RptSQLAdapter(objId, true,killableMessage, killTime, "QUERYTABLE"));
						}catch (Exception e) {
							// Data truncation errors are swallowed, leaving the count at its
							// initial -1, so the method returns -1; other errors are rethrown.
							ZDBCommonExceptionAPI.throwIfNotDataTruncation(e, "QueryUpdaterUtil");
						}
					return true;
				}
			};
			int loadCount[] = new int[]{ -1 };
			TransactionUtil.invokeInTransaction(iit, loadCount);
			return loadCount[0];
		}finally
		{
			LOGGER.log(Level.INFO, "Time Spent in method fillTheTable_Old() :: {0} For the Object Id :: {1}",new Object[]{System.currentTimeMillis() - st, objId});
		}
	}

	public static void delTempFileForQtOLDImpl(Long zuId, String fileName, Long killTime) {
		// On SAS builds outside development mode the file is on the DB server, so it is deleted
		// remotely using the ip looked up for zuId; a failed lookup is logged and deleteFile still
		// gets a null ip. Other builds delete the local file and ignore the result.
		if(ZDBUtil.IS_SAS_BUILD && !ZDBGeneralUtil.isDevelopmentMode()){
			String dbSeripAddr = null;
			try{dbSeripAddr = ZDBSQLSlaveQueryAPI.getDBSerIpAddr(zuId);}catch (Exception ex){LOGGER.log(Level.SEVERE, "Stack Trace : ", ex);}
			AppSerToDBSerSsh.deleteFile(fileName,dbSeripAddr,killTime);
		}else {
			new File(fileName).delete();
		}
	}

	/**
	 * Runs handleCustomFormulaCols in a transaction opened here; new objects are skipped and data
	 * truncation errors are ignored.
	 */
	public static void handleCustomFormulaColsInTransaction(Long objId, String tableName,ZDBRequest request) throws Exception
	{
		TransactionUtil.InvokeInsideTransaction iit = new TransactionUtil.InvokeInsideTransaction() {
			@Override
			public boolean executeCode(Object callBackData) throws Exception {
				try {
					if(!ViewConfig.isNew(objId))
					{
						QueryUpdaterUtil.handleCustomFormulaCols(objId, tableName, request);
					}
				}catch (Exception e) {
					ZDBCommonExceptionAPI.throwIfNotDataTruncation(e,"QueryUpdaterUtil");
				}
				return true;
			}
		};
		TransactionUtil.invokeInTransaction(iit, null);
	}
	/**
	 * Tries to drop the table in a new transaction, logs any drop failure, and always throws e, so
	 * callers use it as a rethrow.
	 */
	public static void dropTableOnException(String tableName, Exception e) throws Exception
	{
		try
		{
			DDLApi.dropTable(tableName, new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
		}catch (Exception ex) {
			LOGGER.log(Level.SEVERE, "Stack Trace : ", ex);
		}
		throw e;
	}

	/**
	 * Creates indices only when IDX_CREATION_ENABLED_FOR_QT is set, in a new transaction. Failures
	 * are logged and added to the request log, never thrown, so the caller carries on without
	 * indices.
	 */
	public static void createIndicesIfAny(final ZDBRequest request, final DataObject indexDao, final String tableName, final boolean needToAppendTimeToIndexKey) {
		try
		{
			if(ZohoDBConversion.IDX_CREATION_ENABLED_FOR_QT)
			{
				TransactionUtil.InvokeInsideTransaction iit = new TransactionUtil.InvokeInsideTransaction() {
					@Override
					public boolean executeCode(Object callBackData) throws Exception {
						ZDBImportUtil.createAndUpdateIndices(indexDao, tableName, needToAppendTimeToIndexKey);
						return true;
					}
				};
				TransactionUtil.invokeInNewTransaction(iit, null);
			}
		}catch (Exception ex)
		{
			LOGGER.log(Level.SEVERE, "Stack Trace : ", ex);
			try {RequestLogUtil.addToAddtnlLogParams(request, "Exception occured during indexCreation :;" + ex.getMessage());} catch (Exception ex1) {LOGGER.log(Level.SEVERE, "Stack Trace : ", ex1);}
		}
	}
}
