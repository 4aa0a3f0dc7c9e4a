package com.adventnet.zoho.db.sqltable;

import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBContentCacheAPI;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Query tables (tables filled by a SQL query over other tables).
 */
public class SQLTableController
{
	private static final Logger LOGGER = Logger.getLogger(SQLTableController.class.getName());

	/** Tables swapped out by a refresh that still back a materialized view; they are dropped later. */
	public static final Queue<String> toBeDeletedTempTables = new ConcurrentLinkedQueue<String>();

	/**
	 * Refreshes the query table when its data is out of date (ZDBQueryTable.NEEDS_REFRESH), the query
	 * tables it reads (ZDBQueryTblRefInfo) first: its converted query fills a copy of the table, which then takes the
	 * table's place; the formula columns are filled again. Nothing runs while the workspace is being
	 * copied, nor for a view that is no query table.
	 */
	public static void checkParentAndRefreshQT(ViewConfig vc, ZDBRequest req) throws Exception
	{
		if(vc.getViewType() != 6 || LazyRefreshQueryTable.dbIdInCopyingState.contains(vc.getDBID()))
		{
			return;
		}
		RptSQLAdapter adapter = new RptSQLAdapter(vc.getDBID());
		if(SQLQueryAPI.getAsList(SQLQueryAPI.getSQLString("CheckQTRefresh", new Object[][]{{"OBJIDSLIST", new Long[]{vc.viewId}}}), 1, adapter).isEmpty())
		{
			return;
		}
		for(Object parentId : SQLQueryAPI.getAsList(SQLQueryAPI.getSQLString("ZDBGetDependantObjTblIdsForQueryTblId", new Object[][]{{"OBJIDS", new Long[]{vc.viewId}}}), 1, adapter))
		{
			if(parentId != null && !parentId.equals(vc.viewId))
			{
				checkParentAndRefreshQT(ZDBCacheAPI.getConfig((Long) parentId, req), req);
			}
		}
		String convQuery = (String) SQLQueryAPI.getFirstValue(SQLQueryAPI.getSQLString("ZDBGetConvQueryFromQueryTableAfterChecking", new Object[][]{{"ID", vc.getTableId()}}), adapter);
		if(convQuery == null)
		{
			return;
		}
		String tableName = vc.getTableName();
		String tempTable = "QTTEMP_" + vc.viewId + "_" + System.currentTimeMillis();
		SQLQueryAPI.executeUpdate(ZDBGeneralUtil.isPGBuild() ? "create table " + tempTable + " (like " + tableName + " including all)" : "create table " + tempTable + " like " + tableName, adapter);
		String colList = QueryUpdaterUtil.getColumnNamesAsStringWithCommaSeparator_Old(convQuery, null)[0].toString();
		try
		{
			SQLQueryAPI.executeUpdate("insert into " + tempTable + " (" + colList + ") " + convQuery, adapter);
		}
		catch(Exception e)
		{
			QueryUpdaterUtil.dropTableOnException(tempTable, e);
		}
		QueryUpdaterUtil.renameTableAndDropTable(tempTable, tableName, adapter);
		QueryUpdaterUtil.handleCustomFormulaColsInTransaction(vc.viewId, tableName, req);
		SQLQueryAPI.executeUpdate("ZDBQueryTableUnSetRefresh", new Object[][]{{"QRYTBLID", vc.viewId}}, adapter);
		ZDBContentCacheAPI.parentIdModified(vc.viewId, System.currentTimeMillis());
		LOGGER.log(Level.INFO, "Refreshed query table {0}", vc.viewId);
	}

	/**
	 * The columns (modifiedCols) of the table tableObjId changed: each live query table that reads
	 * the table has its query converted again from the one the user wrote, and is marked to be
	 * refreshed; refreshNow refreshes it at once.
	 */
	public static void updateQueryTableConvQuery(ZDBRequest req, Long dbId, ArrayList<Long> modifiedCols, Long tableObjId, boolean refreshNow) throws Exception
	{
		RptSQLAdapter adapter = new RptSQLAdapter(dbId);
		ArrayList<Object[]> qts = SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZDBGetUserQueriesByTabId", new Object[][]{{"TBLOBJID", tableObjId}}), adapter);
		ArrayList<Long> qtIds = new ArrayList<Long>();
		ZohoDBConversion conversion = new ZohoDBConversion(req, dbId);
		for(Object[] qt : qts)
		{
			String convQuery = conversion.getConvertedSelectQuery(dbId, (String) qt[1], -1L).toString();
			SQLQueryAPI.executeUpdate("ZDBUpdateConvQuerys", new Object[][]{{"CONVQUERY", convQuery}, {"CONVQUERY_MYSQL", convQuery}, {"ID", qt[0]}}, adapter);
			qtIds.add((Long) qt[0]);
		}
		if(qtIds.isEmpty())
		{
			return;
		}
		LOGGER.log(Level.INFO, "Query tables {0} converted again after the change of columns {1}", new Object[]{qtIds, modifiedCols});
		SQLQueryAPI.executeUpdate(ZDBGeneralUtil.isPGBuild() ? "ZDBQueryTableSetRefresh_pgsql" : "ZDBQueryTableSetRefreshVW", new Object[][]{{"QRYTBLIDS", qtIds.toArray()}}, adapter);
		for(Long qtId : qtIds)
		{
			ZDBCacheAPI.setDesignModified(qtId, req);
			if(refreshNow)
			{
				checkParentAndRefreshQT(ZDBCacheAPI.getConfig(qtId, req), req);
			}
		}
	}
}
