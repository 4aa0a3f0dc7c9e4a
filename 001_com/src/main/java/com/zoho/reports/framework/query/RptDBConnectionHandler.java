/*
 * Hooks that the database layer calls around connections, statements and query reporting. A
 * statement for streamed results is opened forward-only and read-only. For a CStoreAdapter with
 * streaming enabled, or otherwise on a PG build, the connection's auto-commit is turned off there,
 * and beforeStreamedStatementClose turns it back on for the statement's connection. Global
 * settings decide whether cstore_fdw codegen is switched off per statement or per streaming
 * connection. Slow and killed query lists are passed on for indexing and stats.
 */
package com.zoho.reports.framework.query;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.redis.RedisStats;
import com.adventnet.zoho.db.sqltable.ZRAutomatedSQLIndexCreation;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.framework.query.Adapter;
import com.zoho.bi.serverframework.db.DBConnectionHandler;
import com.zoho.bi.serverframework.db.query.QueryType;
import com.zoho.reports.columnardb.CStoreAdapter;
import com.zoho.reports.integ.RptSQLAdapter;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RptDBConnectionHandler implements DBConnectionHandler
{
	private static final Logger LOGGER = Logger.getLogger(RptDBConnectionHandler.class.getName());
	
	@Override
	public void afterConnectionCreation(Connection conn, String hostname, Adapter adapter)
	{
		
	}
	
	@Override
	public void beforeConnectionClose(Connection conn, String hostName, Adapter adapter)
	{
		
	}
	@Override
	public void afterStatementCreation(Statement stmt, Adapter adapter)
	{
		try
		{
			// Applies only to CStoreAdapter statements, and only when the setting reads "true" in
			// any case; a missing setting defaults to "false".
			if( (adapter instanceof CStoreAdapter) && ( ZDBGlobalSettings.get("coldb.cstore.codegen.disabled","false").equalsIgnoreCase("true") ) )
			{		
	 				stmt.execute("set cstore_fdw.enable_codegen=0");
	 		}
		}
		catch(Exception e)
		{
			// The failure is logged and swallowed, so the statement is still used, with codegen
			// left as it was.
			LOGGER.log(Level.SEVERE,"Failed to disable the codegen",e);
		}
	}
	
	@Override
	public void beforeStatementClose(Statement stmt, Adapter adapter)
	{
		
	}
	
	@Override
	public Statement getStatementToStreamResult(Connection conn, Adapter adapter)
	{
		try
		{
			Statement stmt=(Statement)conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			if( (adapter instanceof CStoreAdapter) && Boolean.parseBoolean(ZDBGlobalSettings.get("cstore.use.streaming.resultsets", "true"))){
		 		// Auto-commit stays off on this connection until beforeStreamedStatementClose sets
		 		// it back to true.
		 		conn.setAutoCommit(false);
		 		if (ZDBGlobalSettings.get("coldb.cstore.codegen.disabled.streaming.connection", "true").equalsIgnoreCase("true")){
		 			// A separate statement sets the session variable, so it also holds for stmt,
		 			// which runs on the same connection.
		 			Statement stmtTemp = conn.createStatement();
		 			stmtTemp.execute("set cstore_fdw.enable_codegen=0");
		 		}
			}
			else if (ZDBGeneralUtil.isPGBuild()) {
				conn.setAutoCommit(false);
			}
			return stmt;
		}
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE,"Failed to create a statement to stream result",e);
			// Any failure, including from setAutoCommit, becomes an unchecked exception, and the
			// caller gets no statement.
			throw new RuntimeException("Unable to create a connection", e);
		}
	}
	
	@Override
	public void beforeStreamedStatementClose(Statement stmt, Adapter adapter)
	{
		try
		{
			if( (adapter instanceof CStoreAdapter) && Boolean.parseBoolean(ZDBGlobalSettings.get("cstore.use.streaming.resultsets", "true")) )
			{
				// Reads the same settings as getStatementToStreamResult, so what is undone follows
				// their values at close time.
				if (ZDBGlobalSettings.get("coldb.cstore.codegen.disabled.streaming.connection", "true").equalsIgnoreCase("true"))
	 			{
	 				stmt.execute("set cstore_fdw.enable_codegen=1");
	 			}
				stmt.getConnection().setAutoCommit(true);
	 		} else if(ZDBGeneralUtil.isPGBuild()) {
				stmt.getConnection().setAutoCommit(true);
			}
		}
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE,"Error before closing the statement ( used for streaming )",e);
		}
	}
	
	@Override
	public void handleQueries(String hostName, QueryType queryType, List<String> queries)
	{
		try
			{
			String dbMasterID = APIFactoryProvider.getThreadLocalAPI().getDBMasterId().toString();
			String ownerZuid = ZDBGeneralUtil.getZuidFromSASUserId().toString();
			
			// Numeric code passed to both stores: KILLABLE 1, SLOW 2, KILLED 3, any other type 0.
			int type = 0;
			switch(queryType)
			{
			case KILLABLE:
				type=1;
				break;
			case SLOW:
				type=2;
				break;
			case KILLED:
				type=3;
				break;
				default:
					break;
			}
			
			String queryStr = (queries != null) ? queries.toString() : null;
			// Only SLOW and KILLED lists are stored, never KILLABLE. queryStr is the list's
			// toString, e.g. "[q1, q2]".
			if( (queries!=null) && (queryType==QueryType.SLOW || queryType == QueryType.KILLED))
			{
				ZRAutomatedSQLIndexCreation.storeSlowQueriesForIndexing(type, queryStr, ownerZuid);
				RedisStats.storeSlowQueryStats(type, dbMasterID, ownerZuid, queryStr);
			}
		}
		catch(Exception e)
		{
			// Failures here, such as from the thread-local API lookup, are only logged.
			LOGGER.log(Level.SEVERE, "Exception while handling the queries [SLOW, KILLABLE, KILLED]", e);
		}
	}
	
	@Override
	public int getTransactionTime()
	{
		return ZDBPackageAccessUtil.getTransactionTime();
	}
	
	@Override
	public Adapter getDefaultAdapter()
	{
		return new RptSQLAdapter();
	}
}
