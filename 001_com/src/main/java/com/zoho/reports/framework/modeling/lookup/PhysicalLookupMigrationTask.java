/*
 * Runs a scheduled migration for one cluster. It reads pending ids for that cluster from a
 * configurable data table, hands each id to ZRLookupAPI, and deletes the table row once that call
 * returns. executeTask reads the cluster id from the schedule variable CLUSTERID_PHY, which
 * addPhyLookupMigSchedulerForCluster sets for each cluster, and then calls process if the global
 * run flag allows it. process runs at most one mode per run (per-zuid, per-dbid or per-relid) and
 * caps how many entries it handles. Per-zuid mode first adds each zuid to two '#'-delimited
 * property lists; removeZUIDInColDBPropForAdvanceEngineUsers takes a zuid out of those lists
 * again.
 */
package com.zoho.reports.framework.modeling.lookup;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.redis.RedisUtil;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PhysicalLookupMigrationTask  extends ZRTask {
	
	public static final Logger LOGGER = Logger.getLogger(PhysicalLookupMigrationTask.class.getName());
	/**
	 * Set at the start of each run and used here only to log the elapsed time.
	 */
	public long startTime;
	@Override
	public void executeTask(TaskContext taskContext) throws Exception
	{
		// The outer catch covers reading the schedule variable and the inner one covers process,
		// so no exception leaves the task. The time-taken line is logged only when process returns
		// normally or is skipped.
		try
		{
			startTime = System.currentTimeMillis();
			String clusterId = ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "CLUSTERID_PHY");
			LOGGER.log(Level.INFO, "PhysicalLookupMigration for cluster Id : {0} Started.",clusterId);
			try
			{
				
				// Defaults to true. Boolean.parseBoolean treats any text other than a
				// case-insensitive "true" as false, which disables the run.
				if(Boolean.parseBoolean(ZDBGlobalSettings.get("zdb.phy.lookup.mig.run", "true"))){
					process(clusterId);
				}
				LOGGER.log(Level.INFO, "PhysicalLookupMigration Time taken : {0}", System.currentTimeMillis()-startTime);
		
			}
			catch(Exception e)
			{
				LOGGER.log(Level.SEVERE, "PhysicalLookupMigration task exception : ", e );
			}
		}
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE, "Error in PhysicalLookupMigration Task", e );
		}
	}
	

	/**
	 * Records a user in two '#'-delimited id lists: the column-DB admin property on node 0 and the
	 * system property in the share-info namespace. A list that already has content gets 'id#'
	 * appended, and a missing or empty list starts as '#id#'. For example, null becomes '#42#',
	 * and adding 43 then gives '#42#43#'.
	 */
	public static void updateZUIDInColDBPropForAdvanceEngineUsers(Long zuId) throws Exception
	{
		String key = "physical.lookup.mig.running.users";
		String nodeId = "0";
		String sql = SQLQueryAPI.getSQLString("ColDBAdminPropSelectQuery", new String[][]{{"PROPKEY",key},{"NODEID",nodeId}});
		String keyValue = (String)SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
		
		// A match in the first list returns before anything is read or written for the second
		// list.
		if(keyValue != null && keyValue.contains(zuId+ "")) {
			return;
		}
		
		if(keyValue != null && !keyValue.equals(""))
		{
			keyValue = keyValue+zuId+"#";
		}
		else
		{
			keyValue = "#"+zuId+"#";
		}
		
		String keySysProp = "vw.qt.sync.fail.error.users";
		sql = SQLQueryAPI.getSQLString("ZDBAdminPropSelectQuery", new String[][]{{"PROPKEY",keySysProp}});
		String value = (String)SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
		
		// A match in the second list returns before either write is made.
		if(value != null && value.contains(zuId+ "")) {
			return;
		}
		
		if(value != null && !value.equals(""))
		{
			
			value = value+zuId+"#";
		}
		else
		{
			value = "#"+zuId+"#";
		}
		
		
		// Both new values are computed before any write, and then the two properties are written
		// one after the other, column-DB first. Each write is set to NEW_TXN_SUSPEND_IFEXISTING.
		sql = SQLQueryAPI.getSQLString("ColDBAdminPropAddQuery", new String[][]{{"PROPKEY",key},{"PROPVALUE",keyValue},{"NODEID",nodeId}},true);
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
		
		sql = SQLQueryAPI.getSQLString("ZDBAdminPropAddQuery", new String[][]{{"PROPKEY",keySysProp},{"TABLE", "ZDBSysProp"},{"PROPVALUE",value},{"KEY", "PROPKEY"}, {"VALUE" , "PROPVALUE"}},true);
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
		
	}
	
	/**
	 * Reverses the update by removing 'id#' from both lists, so '#42#43#' minus 43 gives '#42#'.
	 * It returns without writing when the id is absent from a non-null list. A null list skips
	 * that check and is written back as an empty string.
	 */
	public static void removeZUIDInColDBPropForAdvanceEngineUsers(Long zuId) throws Exception
	{
		String key = "physical.lookup.mig.running.users";
		String nodeId = "0";
		String sql = SQLQueryAPI.getSQLString("ColDBAdminPropSelectQuery", new String[][]{{"PROPKEY",key},{"NODEID",nodeId}});
		String keyValue = (String)SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
		
		if(keyValue != null && !keyValue.contains(zuId + "")) {
			return;
		}
		
		if(keyValue != null && !keyValue.equals(""))
		{
			keyValue = keyValue.replace(zuId+"#","");
		}
		else
		{
			keyValue = "";
		}
		
		String keySysProp = "vw.qt.sync.fail.error.users";
		sql = SQLQueryAPI.getSQLString("ZDBAdminPropSelectQuery", new String[][]{{"PROPKEY",keySysProp}});
		String value = (String)SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
		
		if(value != null && !value.contains(zuId+ "")) {
			return;
		}
		
		if(value != null && !value.equals(""))
		{
			value = value.replace(zuId+"#", "");
		}
		else
		{
			value = "";
		}
		
		
		sql = SQLQueryAPI.getSQLString("ColDBAdminPropAddQuery", new String[][]{{"PROPKEY",key},{"PROPVALUE",keyValue},{"NODEID",nodeId}},true);
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
		
		sql = SQLQueryAPI.getSQLString("ZDBAdminPropAddQuery", new String[][]{{"PROPKEY",keySysProp},{"TABLE", "ZDBSysProp"},{"PROPVALUE",value},{"KEY", "PROPKEY"}, {"VALUE", "PROPVALUE"}},true);
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
		
	}


	/**
	 * Takes the cluster IP from RedisUtil.getClusterIp and selects the matching ids from a table
	 * whose name and column names come from global settings. Those settings default to empty
	 * strings.
	 */
	private void process(String clusterID) throws Exception
	{
		// One internal request is built per run and shared by every ZRLookupAPI call below.
		ZDBRequest request = new ZDBRequestInternalThreadImpl("PhysicalLookupMigScheduler", "scheduler@mail.example", null, -7L);
		String zuidColName = ZDBGlobalSettings.get("zdb.phy.lookup.mig.zuidColName","");
		String dbidColName = ZDBGlobalSettings.get("zdb.phy.lookup.mig.dbidColName","");
		String clusterIpColName = ZDBGlobalSettings.get("zdb.phy.lookup.mig.clusterIpColName","");
		String dataTableName = ZDBGlobalSettings.get("zdb.phy.lookup.mig.dataTableName","");
		Long dataFetchDbId = Long.parseLong(ZDBGlobalSettings.get("zdb.phy.lookup.mig.data.dbid", "123"));
		String clusterIp = RedisUtil.getClusterIp(clusterID);
		int zuidCounter = 0;
		String sql = "select " + zuidColName + " from " + dataTableName + " where " + clusterIpColName + " = '" + clusterIp + "'";
		// Only the first selected column is read. This list feeds both the zuid and dbid modes,
		// while relid mode runs its own two-column query.
		ArrayList<Long> ids = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(dataFetchDbId));
		// Modes are tried in order. Zuids is on by default; dbids and relids are off by default
		// and run only when every earlier mode is off.
		if(Boolean.parseBoolean(ZDBGlobalSettings.get("zdb.phy.lookup.mig.run.for.zuids", "true")))
		{
			if(ids != null && !ids.isEmpty())
			{
				for(Long zuid : ids)
				{
					// The per-user flag is re-read on every iteration, so it can stop processing
					// mid-run. Entries it skips do not add to the counter.
					if(Boolean.parseBoolean(ZDBGlobalSettings.get("zdb.phy.lookup.mig.run.for.user", "true")))
					{
						try
						{
							updateZUIDInColDBPropForAdvanceEngineUsers(zuid);
							LOGGER.log(Level.INFO,"PhyMigTask started for zuid : {0}",zuid);
							// The row is deleted only if processing throws nothing, so a zuid that
							// fails stays in the table for a later run.
							ZRLookupAPI.processPhyLookupMigForZUID(zuid, request);
							SQLQueryAPI.executeUpdate("delete from " + dataTableName+" where "+zuidColName + " = "+zuid, new RptSQLAdapter(dataFetchDbId).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
							LOGGER.log(Level.INFO,"PhyMigTask completed for zuid : {0}",zuid);
						}
						catch(Exception e)
						{
							LOGGER.log(Level.SEVERE, "PhyMigTask Error while processing the Edit lookup for the zuid : " + zuid, e);
						}
						// Failed entries are counted too. With the default limit of 5, the loop
						// breaks when the counter reaches 6, so one run handles at most six
						// entries.
						zuidCounter++;
						if(zuidCounter > Integer.parseInt(ZDBGlobalSettings.get("zdb.physical.lookup.mig.daily.user.count", "5")))
						{
							break;
						}
					}
					
				}
			}
		}
		else if(Boolean.parseBoolean(ZDBGlobalSettings.get("zdb.phy.lookup.mig.run.for.dbids", "false")))
		{
			if(ids != null && !ids.isEmpty())
			{
				// In this mode the same first-column values are used as database ids, and the
				// delete still matches them against the zuid column setting.
				for(Long dbid : ids)
				{
					if(Boolean.parseBoolean(ZDBGlobalSettings.get("zdb.phy.lookup.mig.run.for.dbid", "true")))
					{
						try
						{
							LOGGER.log(Level.INFO,"PhyMigTask started for dbid : {0}",dbid);
							ZRLookupAPI.processPhyLookupMigForDbId(dbid, request);
							SQLQueryAPI.executeUpdate("delete from " + dataTableName+" where "+zuidColName + " = "+dbid, new RptSQLAdapter(dataFetchDbId).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
							LOGGER.log(Level.INFO,"PhyMigTask completed for dbid : {0}",dbid);
						}
						catch(Exception e)
						{
							LOGGER.log(Level.SEVERE, "PhyMigTask Error while processing the Edit lookup for the dbid : " + dbid, e);
						}
						zuidCounter++;
						if(zuidCounter > Integer.parseInt(ZDBGlobalSettings.get("zdb.physical.lookup.mig.daily.user.count", "5")))
						{
							break;
						}
					}
					
				}
			}
		}
		else if(Boolean.parseBoolean(ZDBGlobalSettings.get("zdb.phy.lookup.mig.run.for.relids", "false")))
		{
			// Relid mode reads pairs: the first column gives the relation id and the dbid column
			// gives its database. Both values are cast directly to Long.
			sql = "select " + zuidColName + "," + dbidColName + " from " + dataTableName + " where " + clusterIpColName + " = '" + clusterIp + "'";
			ArrayList<Object[]> objArr = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dataFetchDbId));
			if(objArr != null && !objArr.isEmpty())
			{
				for(Object[] obj : objArr)
				{
					Long relId = (Long)obj[0];
					Long dbId = (Long)obj[1];
					if(Boolean.parseBoolean(ZDBGlobalSettings.get("zdb.phy.lookup.mig.run.for.relid", "true")))
					{
						try
						{
							LOGGER.log(Level.INFO,"PhyMigTask started for relid : {0}",relId);
							ZRLookupAPI.changePhysicalLookupToLogicalLookup(dbId, relId, request, true);
							// As in the other modes, the row is removed only after a successful
							// conversion, matched on the zuid column.
							SQLQueryAPI.executeUpdate("delete from " + dataTableName+" where "+zuidColName + " = "+relId, new RptSQLAdapter(dataFetchDbId).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
							LOGGER.log(Level.INFO,"PhyMigTask completed for relId : {0}",relId);
						}
						catch(Exception e)
						{
							LOGGER.log(Level.SEVERE, "PhyMigTask Error while processing the Edit lookup for the relId : " + relId, e);
						}
						// This mode shares the same counter and re-read limit as the other two
						// modes.
						zuidCounter++;
						if(zuidCounter > Integer.parseInt(ZDBGlobalSettings.get("zdb.physical.lookup.mig.daily.user.count", "5")))
						{
							break;
						}
					}
					
				}
			}
		}
	}
	
	
	/**
	 * Creates or updates this task's schedule for each row returned by the master-id and
	 * cluster-ip query.
	 */
	public static void addPhyLookupMigSchedulerForCluster() throws Exception 
	{
		
		// Holds the task name, the class the scheduler loads, and the variable name that
		// executeTask later reads the cluster id from.
		String[] PHYLOOKUP_MIG_PROCESSING_SCHEDULER = new String[] { "PhysicalLookupMigrationTask", "com.zoho.reports.framework.modeling.lookup.PhysicalLookupMigrationTask", "CLUSTERID_PHY"};
        String qryToReqDetToConctMastOrSlave = SQLQueryAPI.getSQLString("ZDBQryToGetMasterIdAndClusterIp", new Object[][] { new Object[0] }, true);
        ArrayList<Object[]> clusterIdAndDBMaterId = SQLQueryAPI.getAsListOfArray(qryToReqDetToConctMastOrSlave, SQLQueryAPI.getJbossDBAdapter());
        for (Object[] masterIdAndclusterDet : clusterIdAndDBMaterId) 
        {
        	// Column 1 of each row is taken as the cluster id; column 0 is not used here.
        	String clusterId = String.valueOf(masterIdAndclusterDet[1]);
        	// Passes the cluster id as the variable's String value with the '3,30_daily' schedule,
        	// under the share-info namespace id.
        	ZDBSchedulerUtil.updateSchedule(clusterId, "java.lang.String", "3,30_daily", PHYLOOKUP_MIG_PROCESSING_SCHEDULER, true, Long.parseLong(ZDBSecurityConstants.SHAREINFONAMESPACE), null);
        }
		
	}
	
	
}
