/*
 * Supplies connections and backend-management queries for a column store reached over
 * PostgreSQL-compatible connections. createConnection picks a connection source from the build
 * mode. getConnIdQry returns the backend pid together with vwIP and dbName, so a running query can
 * later be ended through killConnection. killConnection and getFullProcesslist both run through a
 * fresh adapter from getMetaActionsAdapter, which keeps vwIP and dbName but passes a null
 * namespace. Fetch size and kill time are read from global settings on each call.
 */
package com.zoho.reports.columnardb;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.staticcontent.ZDBContentCacheServlet;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.columnardb.connectionpool.CStoreNonTxDSConnectionPool;
import com.zoho.reports.framework.query.Adapter;
import com.zoho.reports.framework.query.SQLQueryAPI;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CStoreAdapter extends ColDBAdapter{
	static final Logger LOGGER = Logger.getLogger(CStoreAdapter.class.getName());
	static final Logger SLOWQUERYLOGGER = Logger.getLogger("SLOWQUERY");

	public CStoreAdapter(String vwIP,Object nameSpace,boolean killableQuery,String killMessage,long maxTime, boolean isOldData) {
		super(vwIP,nameSpace,killableQuery,killMessage,maxTime);
	}
	
	public CStoreAdapter(String vwIP,Object nameSpace,boolean killableQuery,String killMessage,long maxTime) {
		super(vwIP,nameSpace,killableQuery,killMessage,maxTime);
	}
	public CStoreAdapter(String vwIP,String dbName,Object nameSpace) {
		super(vwIP,dbName,nameSpace);
	}

	@Override
	public Connection createConnection() throws Exception{
		Connection con = null;
		if(ZDBUtil.IS_ONPREMISE_BUILD) {
			con = APIFactoryProvider.getZRCStoreConnectionAPI().getConnection(dbName);
		} else if(ZDBGeneralUtil.isPGBuild() && ZDBContentCacheServlet.ISDEVELOPMENTMODE && ZDBGlobalSettings.get("coldb.cstore.onpremise.connection","false").equalsIgnoreCase("true")) { // Requried connection based on dbid in on-prem build
			String pgDBName = ZDBGlobalSettings.get("coldb.onpremise.dbname","sasdb");
			con = createConnection(vwIP, pgDBName);
			con.setSchema(dbName);
		} else {
			con = createConnection(vwIP, dbName);
		}
		return con;
	}
	
	public static long getVWQueryKillTime(){
		// Re-read on every call; a non-numeric setting makes Long.parseLong throw
		// NumberFormatException.
		return Long.parseLong(ZDBGlobalSettings.get("COLDB.QUERY.KILL.TIME","300"));
	}

	public static Connection createConnection(String vwIP, String dbName) throws Exception{		
		return CStoreNonTxDSConnectionPool.getNonTxDSConnection(vwIP, dbName);
	}

	@Override
	public String getConnIdQry() throws Exception {
		return "select pg_backend_pid(),'"+vwIP+"','"+dbName+"'";
	}

	@Override
	public Adapter getMetaActionsAdapter() throws Exception {
		return new CStoreAdapter(vwIP, dbName, null);
	}

	@Override
	public void killConnection(String connId, String hostName) throws Exception{		
		String sql = null;
		// Only SQLException is caught and logged, so a failed kill does not reach the caller;
		// other exceptions from the call still propagate.
		try{
			LOGGER.log(Level.INFO, "Killing Query in CSTORE {0}", connId);
			sql = "select pg_terminate_backend("+connId+")";
			SQLQueryAPI.execute(sql, getMetaActionsAdapter(), false);
			LOGGER.log(Level.INFO, "Query Killed in CSTORE {0}", connId);
		}catch(SQLException se){			
			LOGGER.log(Level.SEVERE, "Exception while killing query in CSTORE",se);
			if(se.getErrorCode()!=1094){
				LOGGER.log(Level.SEVERE, "Stack Trace : ",se);
			}
		}
	}

	@Override
	public ArrayList<Object[]> getFullProcesslist() throws Exception {
		String sql = "select * from pg_stat_activity";
		return SQLQueryAPI.getAsListOfArray(sql, getMetaActionsAdapter());
	}

	@Override
	public int getDialect() {
		return 4;
	}
	
	@Override
	public boolean isPreviewQuery() {
		return this.isPreviewQuery;
	}
	
	@Override
	public Integer getFetchSize() {
		// Defaults to 5000 rows per fetch and is parsed on each call, so a non-integer setting
		// throws NumberFormatException.
		return Integer.parseInt(ZDBGlobalSettings.get("coldb.cstore.streaming.fetch.size","5000"));
	}
}
