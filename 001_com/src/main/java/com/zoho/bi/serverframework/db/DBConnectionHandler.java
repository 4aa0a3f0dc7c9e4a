package com.zoho.bi.serverframework.db;

import com.zoho.bi.serverframework.db.query.QueryType;
import com.zoho.reports.framework.query.Adapter;

import java.sql.Connection;
import java.sql.Statement;
import java.util.List;

/**
 * Hooks the application gives the server framework around connections, statements and monitored
 * queries.
 */
public interface DBConnectionHandler
{
	public void afterConnectionCreation(Connection conn, String hostname, Adapter adapter);

	public void beforeConnectionClose(Connection conn, String hostName, Adapter adapter);

	public void afterStatementCreation(Statement stmt, Adapter adapter);

	public void beforeStatementClose(Statement stmt, Adapter adapter);

	public Statement getStatementToStreamResult(Connection conn, Adapter adapter);

	public void beforeStreamedStatementClose(Statement stmt, Adapter adapter);

	public void handleQueries(String hostName, QueryType queryType, List<String> queries);

	public int getTransactionTime();

	public Adapter getDefaultAdapter();
}
