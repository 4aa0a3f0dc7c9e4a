/*
 * Vectorwise form of ColDBAdapter: connections come from a non-transactional pool keyed by host IP
 * and database name, and metadata work uses an adapter on the "imadb" database of the same host.
 * Killing a session and listing processes go to ColDBAdminUtil, and the dialect code is fixed at
 * 13.
 */
package com.zoho.reports.columnardb;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.zoho.reports.columnardb.connectionpool.VectorwiseNonTxDSConnectionPool;
import com.zoho.reports.framework.query.Adapter;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class VWAdapter extends ColDBAdapter
{
	/**
	 * Named after ColDBAdapter, so this class logs through the parent's logger.
	 */
	static final Logger LOGGER = Logger.getLogger(ColDBAdapter.class.getName());
	static final Logger SLOWQUERYLOGGER = Logger.getLogger("SLOWQUERY");

	public VWAdapter(String vwIP, Object nameSpace, boolean killableQuery, String killMessage, long maxTime, boolean isOldData)
	{
		super(vwIP, nameSpace, killableQuery,killMessage,maxTime);
	}

	public VWAdapter(String vwIP, Object nameSpace, boolean killableQuery,String killMessage, long maxTime)
	{
		super(vwIP, nameSpace, killableQuery,killMessage,maxTime);
	}

	public VWAdapter(String vwIP,String dbName,Object nameSpace) 
	{
		super(vwIP, dbName, nameSpace);
	}

	@Override
	public Connection createConnection() throws Exception
	{
	    return createConnection(vwIP, dbName);
	}

	/**
	 * Reads COLDB.QUERY.KILL.TIME with 300 as default; a non-numeric setting makes parseLong throw
	 * NumberFormatException.
	 */
	public static long getVWQueryKillTime(){
		return Long.parseLong(ZDBGlobalSettings.get("COLDB.QUERY.KILL.TIME", "300"));
	}

        
       public static Connection createConnection(String vwIP, String dbName) throws Exception {
           
           return VectorwiseNonTxDSConnectionPool.getNonTxDSConnection(vwIP, dbName);
       }

	@Override
	public String getConnIdQry() throws Exception {
		// Returns the session id together with the IP and database name as literal columns, so the
		// result names both the session and where it runs.
		return  "select dbmsinfo('ima_session'),'" + this.vwIP +"','"+ this.dbName + "'";
	}

       /**
        * Gets the adapter to be used for fetching meta data
        */
       @Override
       public Adapter getMetaActionsAdapter() throws Exception {
          // Null namespace, on the same host as this adapter.
          return new VWAdapter(this.vwIP,"imadb",null);
       }

	@Override
	public void killConnection(String connId, String hostName) throws Exception
	{
            LOGGER.log(Level.INFO, "Killing Query in VECTORWISE {0}", connId);
            // The second message is logged only if KillSession returns without throwing.
            ColDBAdminUtil.KillSession(connId,hostName);
            LOGGER.log(Level.INFO, "Query Killed in VECTORWISE {0}", connId);
        }

    @Override
    public int getDialect() {
        return 13;
    }

        @Override
        public ArrayList<Object[]> getFullProcesslist() throws Exception {
            return ColDBAdminUtil.getProcessList(vwIP);
        }
}
