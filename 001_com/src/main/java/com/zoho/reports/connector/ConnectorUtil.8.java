package com.zoho.reports.connector;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.adventnet.zoho.db.api.ZDBReportAPIServlet;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.importutil.ZDBImportUtil;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.DDLSQLGenarator;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.resource.ZRResource;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.crm.CRMUtil;
import com.zoho.reports.framework.query.DDLApi;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVStrategy;

public class ConnectorUtil implements ConnectorConstants,ZDBIntegConstants,SQLQueryColConstants,ConnectorAddOnNames,IntegDefaultsConstants{

	private static final Logger LOGGER = Logger.getLogger(ConnectorUtil.class.getName());
	
	
	/**
	 * Deletes rows of the view's table matched against the temp table under the given criteria. It
	 * returns how many were removed.
	 */
	public static int delRecWithCriteria(String tempTableName, File csvFile, long dbId, long objId, Collection<Object[]> colDets, ZDBRequest req, ArrayList<String> colNames, int linesToIgnore, String criteria, Boolean createAndLoadTempTbl) throws Exception {
		if(createAndLoadTempTbl){
			ConnectorUtil.createAndLoadToTempTable(tempTableName, csvFile, colDets, req, colNames, linesToIgnore, objId);
		}
		int updatedRowCount;
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		String delQry = SQLQueryAPI.getSQLString("ZDBDelRecQryForCriteria",new Object[][]{{"TABLENAME",(String)vc.viewDet[0]},{"TEMPTABLENAME",tempTableName},{"CRITERIA",criteria}}, true);
		LOGGER.log(Level.INFO,"Constructed Delete Query{0}",new Object[]{delQry});
		
		// On on-premise builds the whole statement, criteria included, is lowercased before it
		// runs.
		if(ZDBUtil.IS_ONPREMISE_BUILD) {
			delQry = delQry.toLowerCase();
			LOGGER.log(Level.INFO,"delRecWithCriteria - Constructed ZAOP Delete Query{0}",new Object[]{delQry});
		}
		updatedRowCount = SQLQueryAPI.executeUpdate(delQry, null);
		
		Long tableId = ZDBCacheAPI.getConfig( objId, req ).getTableId();
		// The deleted count is passed as a negative delta so the stored row count drops by that
		// much.
		ZRResource.updateTableRowCount(updatedRowCount * -1L, dbId, tableId, req, true);
		LOGGER.log(Level.INFO, "Deleted Rows ::: DBID="+dbId+" OBJID="+objId+" RowCount="+updatedRowCount+"delQry :"+delQry);
		return updatedRowCount;
	}

	/**
	 * Builds table metadata for the temp table with ids derived from objId. For objId=5 the table
	 * gets 1005, columns get 105, 106, … in colDets order, and the single index constraint gets
	 * 3005, named "IDX_3005". Each colDets entry is {column name, subtype id as Long}.
	 */
	public static WritableDataObject createDataObject(String tempTableName, Collection<Object[]> colDets, long objId) throws Exception {
		WritableDataObject dao = new WritableDataObject();
		Row row = new Row("TableDetails");
		row.set(3, tempTableName);
		long table_id = objId+1000;
		row.set(1, table_id);
		dao.addRow(row);
		Iterator<Object[]> cols = colDets.iterator();
		ArrayList<Long> colIds = new ArrayList<Long>();
		ArrayList<String> indexColNames = new ArrayList<String>();
		for(int j=0; cols.hasNext(); j++) {
			long columnId = objId+100+j; 
			Object[] dets = cols.next();
			indexColNames.add((String) dets[0]);
			String dataType = ZDBUserDefinedTypeAPI.getDataTypeForSubType((Long)dets[1]);
			Row colRow = ZDBMetaDataUtil.createColumnDetails(table_id, (String) dets[0], dataType, ZDBUserDefinedTypeAPI.getMaxSize((Long)dets[1]), (Long)dets[1]);
			colRow.set(3, (String)dets[0]);
			colRow.set(1, columnId);
			colIds.add(columnId);
			dao.addRow(colRow);
		}
		long constId = objId+3000;
		Row idxRow = new Row("ConstraintDefinition");
		idxRow.set(2, "IDX_"+constId);
		idxRow.set(1, constId);
		idxRow.set(3, table_id);
		dao.addRow(idxRow);
		// The index covers every column in colDets order.
		for(int i=0; i<colIds.size();i++) {
			Row idxDef = new Row("IndexDefinition");
			idxDef.set("INDEX_CONS_ID", constId);
			idxDef.set("COLUMN_ID", Long.parseLong(colIds.get(i).toString()));
			// POSITION is zero-based and is set only on on-premise builds.
			if(ZDBUtil.IS_ONPREMISE_BUILD) {
				idxDef.set("POSITION",i);
			}
			dao.addRow(idxDef);
		}
		return dao;
	}

	public static void createAndLoadToTempTable(String tempTableName, File csvFile, Collection<Object[]> colDets, ZDBRequest req, ArrayList<String> colNames, int linesToIgnore, long objId) throws Exception{
		WritableDataObject dao = createDataObject(tempTableName, colDets, objId);
		String createTempQry = DDLSQLGenarator.getCreateStatement(dao, null, "InnoDB");
		LOGGER.log(Level.INFO,"Constructed Delete Query{0}",new Object[]{createTempQry});
		// The temp table is created in a new transaction, suspending any current one.
		DDLApi.createTempTransactionTable(tempTableName, createTempQry, true,new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
		// An empty file still leaves the temp table created, just with no rows.
		if(csvFile.length()>0){
			CSVParser csvParser = new CSVParser(new BufferedReader(new FileReader(csvFile)));
			List<String> headers = Arrays.asList(csvParser.getLine());
			// With no lines to skip, the first line is used only to check the column count, and
			// the original file is loaded unchanged.
			if(linesToIgnore==0){
				if(headers.size()!=colDets.size()) {
					throw new ZDBException(ConnectorErrorCodes.NOT_ENOUGHT_COLUMNS_TO_IMPORT,new Object[]{headers,colNames}, null);
				}
				ZDBImportUtil.loadDataToDB(csvFile.getAbsolutePath(), tempTableName, linesToIgnore, null, false, false);
				ZDBImportUtil.createAndUpdateIndices(dao, tempTableName, false, false);
				return;
			}
			// When lines are to be skipped, the CSV is rewritten with only the requested columns,
			// in colNames order, under a fresh header line. The file name includes the current
			// millis to keep it apart from other runs in the same folder.
			File tempFile = new File(csvFile.getParent() + "/tempfile_" + System.currentTimeMillis() + ".csv");
			FileWriter writer = new FileWriter(tempFile);
			CSVPrinter csvPrinter = new CSVPrinter(writer);
			csvPrinter.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
			try {
				// With at most one requested column that does not appear in the first line, that
				// line is treated as data and dropped. A new header is written, and the first
				// field of each later row is taken as that column's value.
				if(colNames.size()<=1 && !headers.contains(colNames.get(0))){
					csvPrinter.println(colNames.get(0));
					String[] line;
					while((line = csvParser.getLine())!=null){
						csvPrinter.print(line[0]);
						csvPrinter.println();
					}
				}
				else{
					ArrayList<Integer> indexArr = new ArrayList<Integer>();
					for(String header: colNames){
						csvPrinter.print(header);
						if(headers.indexOf(header)==-1){
							throw new ZDBException(ConnectorErrorCodes.COLUMN_NOT_FOUND_IN_CSV_FOR_DELETE_RECORDS,new Object[]{headers,colNames}, null);
						}
						indexArr.add(headers.indexOf(header));
					}
					csvPrinter.println();
					String[] line;
					while((line = csvParser.getLine())!=null){
						for(int index : indexArr){
							csvPrinter.print(line[index]);
						}
						csvPrinter.println();
					}
				}
				// The writer is closed before loading so that everything printed is on disk when
				// the loader reads the file.
				writer.close();
				ZDBImportUtil.loadDataToDB(tempFile.getAbsolutePath(), tempTableName, linesToIgnore, null, false, false);
				ZDBImportUtil.createAndUpdateIndices(dao, tempTableName, false, false);
			} catch (Exception e) {
				if(writer!=null){
					writer.close();
				}
			} finally {
				// The rewritten file is deleted however the load ends.
				if(tempFile!=null){
					tempFile.delete();
				}
			}
		}
		else{
			LOGGER.log(Level.INFO,"No delete Records in File{0}",new Object[]{csvFile});
		}
	}

	/**
	 * Each entry is {column name, SQL type}. For table t with {a,INT},{b,TEXT} this gives "CREATE
	 * TABLE t(a INT,b TEXT , KEY `t_index` (`a`,`b`))", or "CREATE TABLE t(a INT,b TEXT)" on PG
	 * builds.
	 */
	public static String getTempTableCreateQry(String tempTableName, Collection<String[]> colDets){
		StringBuilder sqlSB = new StringBuilder();
		sqlSB.append("CREATE TABLE ").append(tempTableName).append("(");
		Iterator<String[]> csvColItr = colDets.iterator();
		ArrayList<String> colList = new ArrayList<String>();
		while(csvColItr.hasNext()){
			String[] csvColDet = (String[])csvColItr.next();
			sqlSB.append(csvColDet[0]).append(" ").append(csvColDet[1]);
			colList.add(csvColDet[0]);
			if(csvColItr.hasNext()){
				sqlSB.append(",");
			}
		}
		// The backtick-quoted index over all columns is added only on non-PG builds.
		if(!ZDBGeneralUtil.isPGBuild()) {
			sqlSB.append(" , KEY `"+tempTableName+"_index` (");
			Iterator<String> iter = colList.iterator();
			while (iter.hasNext()) {
				sqlSB.append("`"+iter.next()+"`");
				if (iter.hasNext()) {
					sqlSB.append(",");
				}
			}
		    sqlSB.append(")");
		}
		sqlSB.append(")");
		return sqlSB.toString();
	}
	
	public static void updateAuthTokenStatus(long dbId, int status, String email) throws Exception {
		// Runs in a new transaction, suspending the caller's, so this status write is not part of
		// the caller's transaction.
		String sql = SQLQueryAPI.getSQLString("UpdAuthTknStatus", new Object[][]{{"DBID",dbId},{"STATUS",status},{"EMAIL",email}}, true);
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));		
	}
	
	public static void updateGoogleAuthTokenStatus(long connDBId, int status, String email) throws Exception {
		String sql = SQLQueryAPI.getSQLString("GADUpdAuthTknStatus", new Object[][]{{"CONNDBINFOID",connDBId},{"STATUS",status},{"EMAIL",email}}, true);
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));		
	}	
	
	public static String getConnectorName(ZDBRequest req, String service) throws Exception {
		return ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.getByService(service).getGroup()).getDisplayName(req, service);
	}

	/**
	 * The fetch interval is subtracted as milliseconds. The result is formatted in the JVM default
	 * time zone.
	 */
	public static String getGMTTimeString(String dateFormat, long lastFetchTime) {
		lastFetchTime = lastFetchTime - (CRMUtil.getFetchInterval());
		return new SimpleDateFormat(dateFormat).format(new Date(lastFetchTime));
	}
	
	public static String getGMTTimeStringForConn(String dateFormat, long lastFetchTime, String service) throws Exception {
		lastFetchTime = lastFetchTime - (ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.getByService(service).getGroup()).getFetchInterval(service));
		return new SimpleDateFormat(dateFormat).format(new Date(lastFetchTime));
	}
	
	public static void deleteFolderIfPresent(ZDBRequest req, Long dbId, String folderName) throws Exception{
		// An unknown folder name is a no-op. A found folder is not removed; its status is set to 0
		// with the modifier and time.
		Long folderId = ZDBReportAPIServlet.getFolderIdFromFolderName(dbId, folderName);
		if(folderId == null) {
			return;
		}
		Long zuId = req.getZUID();
		Long curTime = System.currentTimeMillis();
		SQLQueryAPI.executeUpdate("ChangeFolderStatus", new Object[][]{ {"FOLDERSTATUS",0},{"MODIFIEDBY",zuId},{"FOLDERID",folderId},{"LASTMODIFIEDTIME",curTime}}, null);
	}

	/**
	 * A cleanup period of 0 months turns cleanup off and reports 0 rows. This overload always
	 * deletes in a single statement.
	 */
	public static int doModuleCleanup(ViewConfig vc, String columnName, ConnectorDBInfo dbInfo, ZDBRequest req, boolean updChildTbls) throws Exception {
		int months = dbInfo.getCleanupMonths();
		if(months == 0) {
			return 0;
		}
		TimeZone tz = TimeZone.getTimeZone(dbInfo.getTimeZone());
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(tz);
		// The cutoff is now minus the configured months, computed in the connector's zone. Three
		// months back from 15 May is 15 Feb. From 31 May it lands on the last day of February.
		cal.add(Calendar.MONTH, months * -1);
		long time = cal.getTimeInMillis();
		return delRecordsUpdRowCount(dbInfo, vc, req, updChildTbls, columnName, time, false);
	}

	public static int doCleanUpFromTime(ViewConfig vc, long columnId, boolean updChildTbls, long fromTime, ConnectorDBInfo dbInfo, ZDBRequest req, boolean applyTimeZone, boolean performBatchDelete) throws Exception {
		String columnName = "C_"+columnId;
		// Element 17 of the column details holds the subtype id. DATE_AS_DATE columns are compared
		// against a formatted string, all others against epoch millis.
		if(((Long)vc.viewColsMap.get(columnId)[17]).equals(ZDBUserDefinedTypeAPI.DATE_AS_DATE)) {
			Date date = new Date(fromTime);
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The connector's time zone is used only when applyTimeZone is set and a zone is
			// present, otherwise GMT. For fromTime 0 in GMT this gives "1970-01-01 00:00:00".
			String timeZone = dbInfo.getTimeZone()!=null && applyTimeZone ? dbInfo.getTimeZone() : "GMT";
			df.setTimeZone(TimeZone.getTimeZone(timeZone));
			String fromTimeStr = df.format(date);
			return delPastNDaysRecordsDateAsDate(dbInfo, vc, req, updChildTbls, columnName, fromTimeStr, performBatchDelete);
		}
		return delPastNDaysRecordsDate(dbInfo, vc, req, updChildTbls, columnName, fromTime, performBatchDelete);
	}

	public static int doModuleCleanup(ViewConfig vc, long columnId, ConnectorDBInfo dbInfo, ZDBRequest req, boolean updChildTbls, boolean performBatchDelete) throws Exception {
		int months = dbInfo.getCleanupMonths();
		if(months == 0) {
			return 0;
		}
		TimeZone tz = TimeZone.getTimeZone(dbInfo.getTimeZone());
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(tz);
		cal.add(Calendar.MONTH, months * -1);
		long time = cal.getTimeInMillis();
		// DATE_AS_DATE columns are compared against a date-only string, so the cutoff is a whole
		// day.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String timeStr = df.format(cal.getTime());
		String columnName = "C_"+columnId;
		if(((Long)vc.viewColsMap.get(columnId)[17]).equals(ZDBUserDefinedTypeAPI.DATE_AS_DATE)) {
			return delRecordsUpdRowCount(dbInfo, vc, req, updChildTbls, columnName, timeStr, performBatchDelete);
		}
		return delRecordsUpdRowCount(dbInfo, vc, req, updChildTbls, columnName, time, performBatchDelete);
	}

	// Runs the limited delete query repeatedly until nothing is left or the iteration count runs out
	public static int performBatchDelete(String queryWithLimit, ConnectorDBInfo dbInfo, ViewConfig vc, ZDBRequest req, boolean updChildTbls) throws Exception {
		int updatedRowCount = 0;
		int rowsDeleted = 0;
		// The iteration cap comes from conn.batch.delete.iterations and defaults to "100". A
		// non-numeric value makes parseInt throw before anything is deleted.
		int limit = Integer.parseInt(getUserPropValueIfNotPresentSysProp(req, "conn.batch.delete.iterations", "100"));
		do {
			// Each batch runs in its own new transaction. The row count is reduced right after it,
			// so batches already committed stay counted if a later one fails.
			updatedRowCount = SQLQueryAPI.executeUpdate(queryWithLimit, new RptSQLAdapter(dbInfo.getDBID()).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
			ZRResource.updateTableRowCount(updatedRowCount * -1L, dbInfo.getDBID(), (Long)vc.viewDet[4], req, updChildTbls);
			rowsDeleted += updatedRowCount;
			limit--;
			LOGGER.log(Level.INFO, "Deleting rows ::: Iterations left={3} ::: DBID={0} TABLEID={1} RowsDeleted={2}", new Object[]{dbInfo.getDBID(), vc.viewDet[4], updatedRowCount, limit});
		} while(updatedRowCount != 0 && limit > 0);
		LOGGER.log(Level.INFO, "Batch Delete completed ::: Deleted Rows ::: DBID={0} TABLEID={1} RowCount={2}", new Object[]{dbInfo.getDBID(), vc.viewDet[4], rowsDeleted});
		return rowsDeleted;
	}

	public static int delRecordsUpdRowCount(ConnectorDBInfo dbInfo, ViewConfig vc, ZDBRequest req, boolean updChildTbls, String columnName, long time, boolean performBatchDelete) throws Exception {
		if(performBatchDelete) {
			// LIMIT bounds the rows removed by each statement in the batch loop.
			String sql = SQLQueryAPI.getSQLString("ZDBConnModuleCleanupWithLimit", new Object[][]{{"TABLENAME",(String)vc.viewDet[0]},{"COLUMNNAME",columnName},{"TIME",time},{"LIMIT",100000}});
			return performBatchDelete(sql, dbInfo, vc, req, updChildTbls);
		}
		int updatedRowCount = SQLQueryAPI.executeUpdate("ZDBConnModuleCleanup", new Object[][]{{"TABLENAME",(String)vc.viewDet[0]},{"COLUMNNAME",columnName},{"TIME",time}}, null);
		ZRResource.updateTableRowCount(updatedRowCount * -1L, dbInfo.getDBID(), (Long)vc.viewDet[4], req, updChildTbls);
		LOGGER.log(Level.INFO, "Cleanup process done ::: Deleted Rows ::: DBID="+dbInfo.getDBID()+" TABLEID="+(Long)vc.viewDet[4]+" RowCount="+updatedRowCount);
		return updatedRowCount;
	}

	public static int delRecordsUpdRowCount(ConnectorDBInfo dbInfo, ViewConfig vc, ZDBRequest req, boolean updChildTbls, String columnName, String time, boolean performBatchDelete) throws Exception {
		if(performBatchDelete) {
			String sql = SQLQueryAPI.getSQLString("ZDBConnModuleCleanupDateAsDateWithLimit", new Object[][]{{"TABLENAME",(String)vc.viewDet[0]},{"COLUMNNAME",columnName},{"TIME",time},{"LIMIT",100000}});
			return performBatchDelete(sql, dbInfo, vc, req, updChildTbls);
		}
		int updatedRowCount = SQLQueryAPI.executeUpdate("ZDBConnModuleCleanupDateAsDate", new Object[][]{{"TABLENAME",(String)vc.viewDet[0]},{"COLUMNNAME",columnName},{"TIME",time}}, null);
		ZRResource.updateTableRowCount(updatedRowCount * -1L, dbInfo.getDBID(), (Long)vc.viewDet[4], req, updChildTbls);
		LOGGER.log(Level.INFO, "Cleanup process done ::: Deleted Rows ::: DBID="+dbInfo.getDBID()+" TABLEID="+(Long)vc.viewDet[4]+" RowCount="+updatedRowCount);
		return updatedRowCount;
	}

	public static int delPastNDaysRecordsDate(ConnectorDBInfo dbInfo, ViewConfig vc, ZDBRequest req, boolean updChildTbls, String columnName, long time, boolean performBatchDelete) throws Exception {
		if(performBatchDelete) {
			// This query takes TABLE and COLUMN keys, unlike the cleanup queries, which use
			// TABLENAME and COLUMNNAME.
			String sql = SQLQueryAPI.getSQLString("ZDBDelRecordsFromDateWithLimit", new Object[][]{{"TABLE",(String)vc.viewDet[0]},{"COLUMN",columnName},{"TIME",time},{"LIMIT",100000}});
			return performBatchDelete(sql, dbInfo, vc, req, updChildTbls);
		}
		int updatedRowCount = SQLQueryAPI.executeUpdate("ZDBDelRecordsFromDate", new Object[][]{{"TABLE",(String)vc.viewDet[0]},{"COLUMN",columnName},{"TIME",time}}, null);
		ZRResource.updateTableRowCount(updatedRowCount * -1L, dbInfo.getDBID(), (Long)vc.viewDet[4], req, updChildTbls);
		LOGGER.log(Level.INFO, "Cleanup process done ::: Deleted Rows ::: DBID="+dbInfo.getDBID()+" TABLEID="+(Long)vc.viewDet[4]+" RowCount="+updatedRowCount);
		return updatedRowCount;
	}
}
