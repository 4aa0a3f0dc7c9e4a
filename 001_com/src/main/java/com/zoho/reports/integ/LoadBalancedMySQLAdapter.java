/*
 * Chooses a connection for a user's query between a read-only replica and the master database. It
 * takes a read-only persistence connection and looks at the host it reached. It keeps that
 * connection if the host is the master IP, or if canHitOnSlave approves reading the dependent
 * tables there. Otherwise it closes that connection and either opens a master connection through
 * RptSQLAdapter, or returns null when useSlaveOnly is set. Kill requests are sent through a slave
 * adapter built from credentials looked up for the target host.
 */
package com.zoho.reports.integ;

import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.sas.DBServerIpCred;
import com.adventnet.zoho.db.sas.ZDBSQLSlaveQueryAPI;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.framework.query.QueryEnvironment;
import com.zoho.reports.framework.query.SQLQueryAPI;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LoadBalancedMySQLAdapter extends RptSQLAdapter{
    
  public static final String CAN_USE_LOAD_BALANCED_ADAPTER = "use.load.balanced.adapter";
  public static final String CAN_USE_LOAD_BALANCED_ADAPTER_FOR_DATASHEETVIEW = "use.load.balanced.adapter.for.datasheetview";
  public static final String CAN_USE_LOAD_BALANCED_ADAPTER_FOR_QUERYPATH = "use.load.balanced.adapter.for.analytics";
  public static final String CAN_USE_LOAD_BALANCED_ADAPTER_FOR_PRELOAD_VMFILTER = "use.load.balanced.adapter.for.preload.vmfilter";
  public static Logger logger = Logger.getLogger(LoadBalancedMySQLAdapter.class.getName());
  /**
   * These are read by getLoadBalancedMySQLConnection. ownerZUID selects the IP details,
   * dependantTableObjIds drives the slave check, dbId opens the master fallback, and useSlaveOnly
   * chooses null over the master.
   */
  public Long dbId = null;
  public Long ownerZUID = null;
  public ArrayList<Long> dependantTableObjIds = null;
  public boolean useSlaveOnly = false;
    
  /**
   * Stays on the default useSlaveOnly of false, so a refused slave check falls back to a master
   * connection.
   */
  public LoadBalancedMySQLAdapter(Long dbId , Long zuid, ArrayList<Long> dependantTableIds, boolean killableQuery, String killMessage, long maxTime, String moduleName)
  {
    super(null, killableQuery, killMessage, maxTime, moduleName);
    this.dbId = dbId;
    this.dependantTableObjIds = dependantTableIds;
    this.ownerZUID = zuid; 
  }
    
  public LoadBalancedMySQLAdapter(Long dbId , Long zuid, ArrayList<Long> dependantTableIds, boolean killableQuery, String killMessage, long maxTime, String moduleName, boolean useSlaveOnly)
  {
    super(null, killableQuery, killMessage, maxTime, moduleName);
    this.dbId = dbId;
    this.dependantTableObjIds = dependantTableIds;
    this.ownerZUID = zuid; 
    this.useSlaveOnly = useSlaveOnly;
  }

  /**
   * Uses the one-argument superclass constructor, so no kill settings or module name are passed.
   */
  public LoadBalancedMySQLAdapter(Long dbId , Long zuid, ArrayList<Long> dependantTableIds)
  {
    super(null);
    this.dbId = dbId;
    this.dependantTableObjIds = dependantTableIds;
    this.ownerZUID = zuid; 
  }
    

  public boolean isKillViaMonitor() {
        return true;
  }
  @Override
  public QueryEnvironment getQueryEnvironment()
  {
    return RptSlaveQueryEnv.getSlaveQueryEnvInst();
  }
    
  @Override
  public Connection getConnection() throws Exception {
    // Delegates to the static method with this adapter, so the same choice can be made for any
    // instance.
    return getLoadBalancedMySQLConnection(this);
  }
    
  public static Connection getLoadBalancedMySQLConnection(LoadBalancedMySQLAdapter lbma) throws Exception
  {
    // Elements 2 to 5 of the returned array are read as the cluster, master, slave and secondary
    // slave addresses.
    Object[] ob=ZDBSQLSlaveQueryAPI.getUserSchemaAndIpDetails(lbma.ownerZUID);
    String clusterIp=(String)ob[2];
    String masterIp=(String)ob[3];
    String slaveIp=(String)ob[4];
    String secSlaveIp=(String)ob[5];
    Connection con = ZDBSQLSlaveQueryAPI.getROPersistenceConnection();
    try 
    {
      String conHostName = ZDBSQLSlaveQueryAPI.getConnectionHostName(con,lbma);
      // A master host is returned without the ClientHostname tag that a slave connection gets. If
      // conHostName is null, equals throws here and the catch below closes the connection.
      if(conHostName.equals(masterIp))
      {
        logger.log(Level.INFO, "Load Balanced Adapter master Used - IP : {0}", masterIp);
        return con; // return con            
      }
      // nodeRole stays null when the host matches neither slave IP, and it is still passed to
      // canHitOnSlave and the log.
      String nodeRole = null; 
      if(conHostName.equals(slaveIp))
      {
        nodeRole = " slave ";
      }
      if(conHostName.equals(secSlaveIp))
      {
        nodeRole = " sec slave ";
      }
      // The replica connection is kept only when this check approves the listed tables for this
      // owner.
      if(ZDBSQLSlaveQueryAPI.canHitOnSlave(con,conHostName,lbma.dependantTableObjIds, lbma.ownerZUID, nodeRole))
      {
        logger.log(Level.INFO, "Load Balanced Adapter " + nodeRole + " Used - IP : {0}", conHostName);
        con.setClientInfo("ClientHostname",conHostName);
        return con; // return con
      }
    } 
    catch(Exception exce)
    {
      logger.log(Level.SEVERE,"exception in getting LoadBalancedMysqlAdapter connection : ",exce);
      // The connection is closed before the exception is rethrown, so a failed lookup does not
      // leave it open.
      if (con != null)
      {
        try 
        {
          con.close(); 
        }
        catch (Exception ex) 
        {
          logger.log(Level.SEVERE,"exception while closing connection1 : ",ex);
        }
      }
      throw exce;
    }
    // This is reached only when the slave check refused. The finally block closes the read-only
    // connection on both branches, because it is never returned from here.
    try 
    {
      if(lbma.useSlaveOnly == false)
      {
        logger.log(Level.INFO, "Load Balanced Adapter Returned To Master due to async.Slave:- clusterIp:{0}, masterIp:{1}",new String[]{clusterIp,masterIp});
        // This opens a fresh connection through RptSQLAdapter for the same dbId.
        return (new RptSQLAdapter(lbma.dbId)).getConnection();//return masterConn
      }
      else
      {
        logger.log(Level.INFO, "Load Balanced Adapter Returned NULL due to Slave Lag/Failure:- clusterIp:{0}, masterIp:{1}",new String[]{clusterIp,masterIp});
        // Callers must handle a null connection when useSlaveOnly is true.
        return null;
      }
    }
    finally 
    {
      if(con != null)
      {
        try 
        {
          con.close();
        }
        catch(Exception e) 
        {
          logger.log(Level.SEVERE,"exception while closing connection : ",e);
        }
      }
    }
  }
  @Override
  public void killConnection(String connId,String hostName) throws Exception
  {
    // Elements 0 to 2 are passed as host, user and password, with "mysql" as the schema. A null
    // result means no credentials for that host, and this raises a RuntimeException.
    Object[] ipCredArray= RptSQLAdapter.getCredForIP(hostName);
    logger.log(Level.INFO,"kill Connection in LoadBalancedMySQLAdapter");
    if(ipCredArray!=null)
    {
      DBServerIpCred ipCred = new DBServerIpCred((String)ipCredArray[0],(String)ipCredArray[1],(String)ipCredArray[2],"mysql");
      // The kill is issued through a slave adapter on that host, using the master id and zuid
      // taken from the current thread's context.
      SQLQueryAPI.killConn(connId,hostName,new RptSlaveAdapter(ipCred),true,APIFactoryProvider.getThreadLocalAPI().getDBMasterId().toString(),ZDBGeneralUtil.getZuidFromSASUserId().toString());
    }
    else
    {
      throw new RuntimeException("Query not killed for Connection ID "+connId+" in the host  "+hostName);
    }
  }
}
