package com.adventnet.zoho.db.clouddb;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

import com.adventnet.iam.IAMUtil;
import com.adventnet.iam.User;
import com.adventnet.zoho.db.common.TxnTask;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.importutil.ZDBImportUtil;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.agent.datasource.sql.DBModule;
import com.zoho.reports.agent.ZRAgentAPI;
import com.zoho.reports.agent.ZRAgentDBTaskAPI;
import com.zoho.reports.agent.util.ZRAgentUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.sql.constants.ZDBGETIMPORTPROPS;

/**
 * The scheduled sync of a database data source read through the agent (CLOUDDB_IMP_SCHEDULE_DETAILS
 * holds the connection id): each table of the source is marked as syncing (status 0) and, once the
 * owner may still use the agent, the agent is sent one data-collection task for them all, as
 * ZRLocalFileImportScheduleTask does for local files.
 * The agent's reply goes to ConnectorTaskResponseHandler. A source without tables, or of a closed
 * user, loses its schedule.
 */
public class ZRCloudDBImportScheduleTask extends TxnTask
{
	private static final Logger LOGGER = Logger.getLogger(ZRCloudDBImportScheduleTask.class.getName());
	private static final String CLOUDDB_IMP_SCHEDULE_NAME = "CLOUDDB_IMP_SCHEDULE_DETAILS";

	public static final String[] CLOUDDB_IMP_SCHEDULE_DETAILS = {"ZRCloudDBImportScheduleTask", ZRCloudDBImportScheduleTask.class.getName(), CLOUDDB_IMP_SCHEDULE_NAME};

	@Override
	public void executeTaskInTxn(TaskContext taskContext) throws Exception
	{
		User user = IAMUtil.getCurrentUser();
		Long zuId = user.getZUID();
		ZDBRequest req = new ZDBRequestInternalThreadImpl(user.getFullName(), user.getPrimaryEmail(), CLOUDDB_IMP_SCHEDULE_NAME, zuId);
		Long connId = Long.valueOf(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, CLOUDDB_IMP_SCHEDULE_NAME));
		List<Long> objIds = ZRCloudDBAPI.getZRTableList(connId);
		if(objIds == null || ZDBZIDUtil.isClosedUser(zuId))
		{
			ZDBSchedulerUtil.updateSchedule(connId.toString(), "none", CLOUDDB_IMP_SCHEDULE_DETAILS, true, zuId);
			LOGGER.log(Level.INFO, "Sync schedule of data source {0} removed", connId);
			return;
		}
		Object[] source = ZRCloudDBAPI.getCloudDBDataSourceDetails(connId);
		List<DBModule> modules = new ArrayList<DBModule>();
		for(Long objId : objIds)
		{
			SQLQueryAPI.executeUpdate("ZRUpdateCloudDBSTableSyncStatus", new Object[][]{{"SYNCSTATUS", "0"}, {"OBJID", objId}}, new RptSQLAdapter(objId));
			modules.add(createDBModule(objId, (Integer) source[3], (String) source[10], req));
		}
		ZRAgentAPI.validateOrgUserToSendAgentTask((Long) source[20], ZRCloudDBAPI.getDbIdFromConnId(connId), req);
		ZRAgentDBTaskAPI.sendDBDataCollectionTaskToAgent(modules, connId, req);
		LOGGER.log(Level.INFO, "Sync of data source {0} sent to the agent for {1} tables", new Object[]{connId, objIds.size()});
	}

	/**
	 * The module that reads the whole source table (or runs the custom query) of the table objId,
	 * from its import properties (ZRCloudDBAPI.setImportPropsForCloudDBTbl; fetch types 1 and 3 read a
	 * table, the others a query); its OBJID and
	 * IMPORTTYPE name the table and the import in the agent's reply.
	 */
	private static DBModule createDBModule(Long objId, int dbType, String dbName, ZDBRequest req) throws Exception
	{
		Object[] props = ZDBImportUtil.getImportProps(objId);
		String fetchType = String.valueOf(props[ZDBGETIMPORTPROPS.ONPREMISEQUERYTYPE]);
		boolean isQuery = !"1".equals(fetchType) && !"3".equals(fetchType);
		String sourceTable = EARUtil.decrypt(props[isQuery ? ZDBGETIMPORTPROPS.ENCRYPTED_ONPREMISECUSTOMQUERY : ZDBGETIMPORTPROPS.ENCRYPTED_ONPREMISETBNAME]);
		String schema = props[ZDBGETIMPORTPROPS.ENCRYPTED_ONPREMISESCHEMA] == null ? null : EARUtil.decrypt(props[ZDBGETIMPORTPROPS.ENCRYPTED_ONPREMISESCHEMA]);
		JSONObject details = new JSONObject();
		details.put("OBJID", objId);
		details.put("IMPORTTYPE", props[ZDBGETIMPORTPROPS.IMPORTTYPE]);
		details.put("REPORTSTABLENAME", ZRAgentUtil.getTableNameFromObjId(objId));
		details.put("CLOUDSOURCETABLENAME", sourceTable);
		if(schema != null)
		{
			details.put("CLOUDSOURCESCHEMANAME", schema);
		}
		details.put("CLOUDDATABASENAME", dbName);
		details.put("DATABASETYPE", dbType);
		details.put("ZOHO_MATCHING_COLUMNS", props[ZDBGETIMPORTPROPS.MATCHCOLS]);
		details.put("ZOHO_DATE_FORMAT", props[ZDBGETIMPORTPROPS.DATEFORMAT]);
		details.put("ZOHO_ON_IMPORT_ERROR", props[ZDBGETIMPORTPROPS.ONIMPERROR]);
		if(isQuery)
		{
			details.put("QUERYTOEXECUTE", sourceTable);
		}
		return new DBModule(isQuery ? DBModule.ModuleType.QUERY : DBModule.ModuleType.TABLE, details);
	}
}
