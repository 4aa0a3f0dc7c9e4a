/*
 * Runs queries and updates through SQLQueryAPI using an adapter chosen on each call. Outside a
 * batch, every call gets a fresh RptSlaveAdapter. Inside a batch, every call builds a new
 * ReUseRptSlaveAdapter that is given the previous adapter's connection, so all statements in the
 * batch share one connection. That connection is released through close(). When logsNeeded is set,
 * the adapter and SQL of each call are logged.
 */
package com.zoho.reports.framework.query;

import com.adventnet.zoho.db.sas.DBServerIpCred;
import com.zoho.reports.integ.ReUseRptSlaveAdapter;
import com.zoho.reports.integ.RptSlaveAdapter;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ConnectionHandler{
	public static final Logger LOGGER = Logger.getLogger(ConnectionHandler.class.getName());
	DBServerIpCred dbSerIpCred;
	final boolean isPartOfBatchQry;
	boolean logsNeeded =false;
	/**
	 * Holds the most recent adapter in batch mode; it is null until the first query and is the
	 * source of the shared connection.
	 */
	public ReUseRptSlaveAdapter adapter;
	public ConnectionHandler(DBServerIpCred dbSerIpCred, boolean isPartOfBatchQry, boolean logsNeeded) {
		this.dbSerIpCred = dbSerIpCred;
		this.isPartOfBatchQry = isPartOfBatchQry;
		this.logsNeeded = logsNeeded;
	}
	
	/**
	 * This variant passes the kill settings and this class's name to the adapter, while the
	 * overload below uses the adapter's default constructor.
	 */
	public Adapter getAdapter(boolean killableQry, long killTime, String killMsg) throws Exception {
		if (!isPartOfBatchQry) {
			return new RptSlaveAdapter(dbSerIpCred,killableQry,killMsg,killTime,ConnectionHandler.class.getName());
		}
		// The right-hand side is evaluated before the field is replaced, so the new adapter
		// receives the old adapter's connection. On the first call the field is null and null is
		// passed instead.
		adapter = new ReUseRptSlaveAdapter(dbSerIpCred,killableQry,killMsg,killTime,adapter == null ? null: adapter.getConnection(),ConnectionHandler.class.getName());
		return adapter;
	}
	public Adapter getAdapter() throws Exception {
		if (!isPartOfBatchQry) {
			return new RptSlaveAdapter(dbSerIpCred);
		}
		adapter = new ReUseRptSlaveAdapter(dbSerIpCred,adapter == null ? null: adapter.getConnection());
		return adapter;
	}
	
	public Object executeQueryAndStreamResult(String query, SQLQueryAPI.ResultSetHandler rsHandler, Object callBackData,boolean killableQry, long killTime, String killMsg) throws Exception {
		Adapter queryAdapter = getAdapter(killableQry,killTime,killMsg);
		printLogInfo(queryAdapter,query);
		return SQLQueryAPI.executeQueryAndStreamResult(query, rsHandler, callBackData, queryAdapter);
	}
	
	public Object executeQuery(String query,SQLQueryAPI.ResultSetHandler rsHandler, Object callBackData) throws Exception {
		Adapter queryAdapter = getAdapter();
		printLogInfo(queryAdapter,query);
		return SQLQueryAPI.executeQuery(query, rsHandler, callBackData, queryAdapter);
	}
	public Object executeQuery(String query,SQLQueryAPI.ResultSetHandler rsHandler, Object callBackData,boolean killableQry, long killTime, String killMsg) throws Exception {
		Adapter queryAdapter = getAdapter(killableQry,killTime,killMsg);
		printLogInfo(queryAdapter,query);
		return SQLQueryAPI.executeQuery(query, rsHandler, callBackData, queryAdapter);
	}
	
	/**
	 * Despite the name, a connection is reused only when isPartOfBatchQry is true; otherwise each
	 * call opens a fresh adapter.
	 */
	public int executeUpdateReUse(String query) throws Exception {
		Adapter queryAdapter = getAdapter();
		printLogInfo(queryAdapter,query);
		return SQLQueryAPI.executeUpdate(query, queryAdapter);
	}
	
	public int executeUpdateReUse(String query,boolean killableQry, long killTime, String killMsg) throws Exception {
		Adapter queryAdapter = getAdapter(killableQry,killTime,killMsg);
		printLogInfo(queryAdapter,query);
		return SQLQueryAPI.executeUpdate(query, queryAdapter);
	}

	/*
	 * Called when the instance is garbage collected; releases any resources still held via close().
	 */
	@Override
	protected void finalize() throws Throwable {
		close();
		super.finalize();
	}
	
	/*
	 * If the user has not helped in closing the resources obtained. This method will try to close it.
	 */
	public void close() {
		// Only batch mode keeps a shared connection, so close does nothing for non-batch handlers
		// or before the first query has run.
		if (isPartOfBatchQry && adapter != null) {
			adapter.closeReUsedCon();
		}
	}
	
	public void printLogInfo(Adapter a,String query) throws Exception{
		if(logsNeeded){
			LOGGER.log(Level.INFO,"adapter {0}",a);
			LOGGER.log(Level.INFO,"sql query -- {0}",query);
		}
	}
}
