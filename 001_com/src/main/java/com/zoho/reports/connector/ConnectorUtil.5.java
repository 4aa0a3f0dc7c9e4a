package com.zoho.reports.connector;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ZDBImportSchedule;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.util.ZDBTimeZoneUtil;
import com.zoho.reports.connector.apm.APMUtil;
import com.zoho.reports.connector.creator.ZRCreatorUtil;
import com.zoho.reports.connector.crm.CRMUtil;
import com.zoho.reports.connector.hspot.HSUtil;
import com.zoho.reports.connector.jira.JIRAConnUtil;
import com.zoho.reports.connector.mscrm.ZRMSCRMUtil;
import com.zoho.reports.connector.opm.OPMUtil;
import com.zoho.reports.connector.salesforce.SFUtil;
import com.zoho.reports.connector.xero.ZRXeroUtil;
import com.zoho.reports.connector.zendesk.ZRZendeskUtil;
import com.zoho.reports.connector.zohobooks.ZRZBooksConnector;
import com.zoho.reports.connector.zohobooks.ZRZBooksUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.template.ZDBCopyReportUtil;
import com.zoho.reports.integ.RptSQLAdapter;
import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class ConnectorUtil implements ConnectorConstants,ZDBIntegConstants,SQLQueryColConstants,ConnectorAddOnNames,IntegDefaultsConstants
{
	
	private static final Logger LOGGER = Logger.getLogger(ConnectorUtil.class.getName());
	
	/**
	 * To delete connector modules
	 * @param connDBInfoId ConnectorModulesDBInfo Id
	 * @param toDelObjIds Selected object ids and dependent object ids
	 * @param dbId DB Id
	 * @throws Exception
	 */
	public static void delConnMods(ZDBRequest req,ArrayList<Long> toDelObjIds, long connDBInfoId, List<String> toDelModNames, Long dbId) throws Exception{
		
		// An empty id list returns at once, so module details are left untouched even when
		// toDelModNames is non-empty.
		if(toDelObjIds.isEmpty())
		{
			return;
		}
		
		// Dependent views are removed before the module details they derive from.
		deleteDependViews(toDelObjIds,dbId,req);
		// Deleting details of the deleted modules
		deleteConnModDetails(connDBInfoId, toDelModNames);
		RequestLogUtil.addToAddtnlLogParams(req,":: Modules Deleted :: "+toDelModNames+" for DBID :: "+dbId);
	}
	
	/**
	 * To update connector modules
	 * @param connDBInfoId ConnectorModulesDBInfo Id
	 * @param toDelObjIds Selected object ids and dependent object ids
	 * @param dbId DB Id
	 * @throws Exception
	 */
	public static void updConnMods(ZDBRequest req,ArrayList<Long> toDelObjIds, long connDBInfoId, List<String> toDelModNames, Long dbId) throws Exception{
		
		// Same early return as delConnMods: nothing is audited or updated for an empty list.
		if(toDelObjIds.isEmpty())
		{
			return;
		}
		
		ArrayList<Long> dependentViews = ZDBCopyReportUtil.getAllDependentViews(toDelObjIds, dbId, req);
		List<Long> delViews = deleteDependViews(toDelObjIds,dbId,req,dependentViews); // list of deleted views
		// Audits the full dependent-view list when one was found, else only the views that
		// deleteDependViews reports as deleted.
		insUnselViewsAudit(connDBInfoId, (dependentViews != null ? dependentViews : delViews));
		updConnModDetails(connDBInfoId, toDelModNames, 0);
		RequestLogUtil.addToAddtnlLogParams(req,":: Modules Deleted :: "+toDelModNames+" for DBID :: "+dbId);
	}
	
	
	public static Object[] getDBDetails(String queryName, Long connDBInfoId) throws Exception{
		
		String sql = SQLQueryAPI.getSQLString(queryName,new Object[][]{{"CONNDBINFOID",connDBInfoId}});
		return SQLQueryAPI.getFirstResultAsArray(sql, new RptSQLAdapter(connDBInfoId));
	}
	
	public static Object[] getCommonConnDBInfo(Long connDBInfoId) throws Exception{
		
		String sql = SQLQueryAPI.getSQLString("ZRGetCommonConnDBInfo",new Object[][]{{"CONNDBINFOID",connDBInfoId}});
		return SQLQueryAPI.getFirstResultAsArray(sql, new RptSQLAdapter(connDBInfoId));
	}
	
	public static File getConnectorDBDir(String fileDir, long connectorDBID)throws Exception{
		// Plain concatenation with no separator added, so fileDir must already end with one, e.g.
		// "base/" and 12 give "base/12".
		File connectorDBDir = new File(fileDir+connectorDBID);
		return connectorDBDir;
	}
	
	
	public static ArrayList<Long> getConnDBInfoIdsForEmailId(String email, long zuId, int status, String service)throws Exception
	{
		// The query is routed by the service org of zuId rather than by a DB id.
		Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
		String getFreeWorkFlowsSQL = SQLQueryAPI.getSQLString("GetConnectorDBOfEmail",new Object[][]{
			{"EMAIL", email},
			{"STATUS", status},
			{"SERVICE", service}
		});

		ArrayList<Long> list = SQLQueryAPI.getAsList(getFreeWorkFlowsSQL, 1, new RptSQLAdapter("" + zsoId));
		return list;
	}
	
	public static String getRemoveLookupXML(ArrayList<Long> list)
	{
		StringBuilder str = new StringBuilder();
		str.append("<data>");
		for(Long colId : list)
		{
			// One element per column id with an empty REFERREDCOLUMN and ___oper 2. For [5, 7] the
			// result is two T elements inside <data>; an empty list gives "<data></data>".
			str.append("<T FIELDID=\"").append(colId).append("\" REFERREDCOLUMN=\"\" ").append("___oper=\"").append(2).append("\"></T>");
		}
		str.append("</data>");
		return str.toString();
	}
	
		
	public static JSONObject getConnectorDetsForDB(long dbId, ZDBRequest req) throws Exception
	{
		ArrayList<Object[]> connectorsList = getConnectorDetsForDB(dbId, new Integer[]{0});
		JSONObject connectors = new JSONObject();
		for(Object[] connArr : connectorsList)
		{
			// Row layout used here: 0 connector DB id, 1 DB status, 2 schedule time, 3 timezone
			// key, 4 sync-now count, 5 failure count, 6 last fetch time, 11 service. Numbers go
			// through a string so any numeric column type parses.
			String service = (String)connArr[11];
			String group = ConnectorService.getByService(service).getGroup();
			JSONObject conn = new JSONObject();
			conn.put("conndbid", Long.parseLong(connArr[0]+""));
			conn.put("dbid", dbId);
			ConnectorCommonInfo ci = ZRConnectorFactory.getConnectorCommonInfo(group);
			String connName = ci.getDisplayName(req, service);
			String helpLink = ci.getHelpLink(req, service);
			conn.put("connname", connName);
			conn.put("service", service);
			conn.put("schtime", (String)connArr[2]);
			conn.put("timezone", ZDBTimeZoneUtil.TIMEZONE_MAP.get(((String)connArr[3])));
			conn.put("syncnowcount", Integer.parseInt(connArr[4]+""));
			conn.put("failurecount", Integer.parseInt(connArr[5]+""));
			conn.put("helplink", helpLink);
			conn.put("isModSyncNeeded", false);
			conn.put("isModSummaryNeeded", false);
			conn.put("modEditNeeded", false);
			setConnSpecificInfo(conn,service,Long.parseLong(connArr[0]+""), req, dbId, Integer.parseInt(connArr[1]+""), Long.parseLong(connArr[6]+""));
			// Keys are the group and connector DB id joined by an underscore, e.g. group "G" and
			// id 42 give "G_42". Two connectors of one group stay distinct.
			connectors.put(group + "_" + Long.parseLong(connArr[0]+""), conn);
		}
		return connectors;
	}
	
	public static String getSchTimeForConnector(long dbId, String service) throws Exception
	{
		try
		{
			ArrayList<Object[]> connectorsList = getConnectorDetsForDB(dbId, new Integer[]{0});
			for(Object[] connArr : connectorsList)
			{
				if(service.equals((String)connArr[11]))
				{
					// A null schedule time becomes "". A lookup failure is logged and also yields
					// "", so callers cannot tell "no such connector" from an error.
					return connArr[2] == null ? "" : String.valueOf(connArr[2]);
				}
			}
		}
		catch(Exception e)
		{
			LOGGER.severe("Unable to get schedule time for service:"+service+" - DBID: "+dbId+" --> "+e.toString());
		}
		return "";
	}
	
	public static boolean isConnectorAdmin(Long reqZuid, Connector conn)
	{
		return (conn.dbInfo.getAdminZUID() == reqZuid);
	}
	
	private static void setConnSpecificInfo(JSONObject obj,String service,long connDBId, ZDBRequest req,long dbId, int dbStatus, Long dbLastFetchTime) throws Exception
	{
		boolean isAuthReq = false,isDisconnected=false,canShowDisconnected=false,isModStatusReq = false,hasExtraInfo=false;
		String nextSchTime= null;
		Object[] scheduleType = null;
		ArrayList<Object[]> modDetsToDisp = null;
		boolean isSyncNowAvbl = true,isCleanupAvbl = false,isConnCleanupAllowed = false,delConn = false;
		int maxSyncNowCount = 5;
		int tempStatus = dbStatus;
		boolean isRetryInitAvbl = true;
		boolean isDailySch=false;
		boolean isTimeZoneReq=false;
		String schTimeZone = null;
		String storedConnName = null;
		boolean isSubNameAvbl = false;
		String connNameMsg = null;
		String modDetsTableHeader = null;
		String tableNameString = null;
		String lastFetchTimeString = null;
		DateFormat df=DateFormat.getDateTimeInstance();
		boolean showQWCDownload = false;
		String group=ConnectorService.getByService(service).getGroup();
		Connector connector = ZRConnectorFactory.getConnector(group, connDBId, req);
		// For the Books group the stored name is the client name combined with the service, not
		// the plain client name.
		storedConnName = !group.equals(ConnectorService.ZBOOKS.getGroup()) ? connector.getClientName() : ((ZRZBooksConnector)connector).getClientNamePlusService();
		// The QuickBooks desktop group never shows scheduler details. Other groups show them when
		// dbStatus is 0 or the connector's sync schedule is enabled; otherwise the next schedule
		// time shows as "not applicable".
		boolean showSchedulerDets = group.equals(ConnectorService.QBDESKTOP.getGroup()) ? Boolean.FALSE : ((dbStatus == 0 ) || connector.isSyncScheduleEnabled());
		nextSchTime = showSchedulerDets ? connector.getNextSchTime(req) : I18NAPI.getValForRequest(req,"zrpt.importutil.js.sch.notapplicable");
		scheduleType = connector.getConnSchDetails();
		schTimeZone = connector.getSchTimeZone(req);
		isAuthReq = connector.info.isAuthReq(service);
		boolean isConnHistoryReq = connector.info.isConnectorHistoryReq(service);
		// The sync-now limit comes from the stored connector service name, not the service
		// argument. The default of 5 is always overwritten.
		maxSyncNowCount = connector.info.getSyncNowCnt(connector.dbInfo.getConnServiceName());
		isModStatusReq = connector.info.isModStatusReq(service);
		delConn = connector.info.delConnOpt(service);
		isSyncNowAvbl = connector.info.isSyncNowAvbl(service);
		isCleanupAvbl = connector.isCleanupAvbl(connDBId, req);
		isConnCleanupAllowed = connector.info.isConnCleanupAllowed(service);
		// Sub-name availability is asked of the connector info only when the stored client name is
		// non-empty. Otherwise it stays false.
		isSubNameAvbl = ((!group.equals(ConnectorService.ZP.getGroup()) && !group.equals(ConnectorService.QBDESKTOP.getGroup())) || (storedConnName != null)) && (storedConnName.length() > 0) ? connector.info.isSubNameAvbl(service) : false;
		isTimeZoneReq = connector.info.isTimeZoneReq(service);
		// Replaces the default formatter created above with the connector's own date format.
		df=connector.info.getDateFormat();
		hasExtraInfo = connector.info.hasExtraInfo(service);
		ConnectorCommonInfo cci = ZRConnectorFactory.getConnectorCommonInfo(group);
		connNameMsg = cci.getClientNameMsg(req);
		modDetsTableHeader = cci.getModDetsTableHeader(req);
		tableNameString = cci.getTableNameString(req);
		lastFetchTimeString = cci.getLastFetchTimeString(req);
		isDisconnected = connector.dbInfo.isConnectorDisconnected();
		showQWCDownload = cci.showQWCDownload(service);
		// A missing schedule zone falls back to GMT. TimeZone.getTimeZone also returns GMT for an
		// unrecognised id, so the formatter always gets a zone.
		schTimeZone = schTimeZone != null ? schTimeZone : "GMT";
		// This must follow the assignment of the connector's own format, or the zone would be set
		// on the discarded default instance. Module fetch times below are then shown in the
		// schedule's zone.
		df.setTimeZone(TimeZone.getTimeZone(schTimeZone));
		String schType = (scheduleType!=null && showSchedulerDets) ? ZDBImportSchedule.getSchedulerName(scheduleType,req,getDisplayTimeZone(schTimeZone)): I18NAPI.getValForRequest(req,"zrpt.common.pricing.backup.js.not_sch");
		String dbStatusStr = connector.info.getDBStatus(req, tempStatus);
		isRetryInitAvbl = cci.isRetryNowAvailable(service);
		// A disconnected connector overrides the status text only; the numeric "status" field
		// still carries the DB status.
		if(isDisconnected==true){
			dbStatusStr=I18NAPI.getValForRequest(req,"zrpt.conn.js.disconnected");
		}
		canShowDisconnected = connector.info.canShowDisconnected(service);
		obj.put("status", tempStatus);
		obj.put("iseditsyncavailable", isConnectorAdmin(req.getZUID(),connector));
		obj.put("statusstr", dbStatusStr);
		obj.put("isauthreq", isAuthReq);
		obj.put("isconnhistoryreq", isConnHistoryReq);
		obj.put("isDisconnected", isDisconnected);
		obj.put("canShowDisconnected", canShowDisconnected);
		obj.put("ismodstatusreq", isModStatusReq);
		obj.put("hasextrainfo", hasExtraInfo);
		obj.put("nextschtime", nextSchTime);
		obj.put("schtype", schType);
		obj.put("issyncnowavbl", isSyncNowAvbl);
		obj.put("iscleanupavbl", isCleanupAvbl);
		obj.put("isconncleanupallowed", isConnCleanupAllowed);
		obj.put("delconn", delConn);
		obj.put("maxsyncnowcount", maxSyncNowCount);
		obj.put("isretryinitavbl", isRetryInitAvbl);
		obj.put("isdailysch", isDailySch);
		obj.put("issuperadmin", ZDBSecurityAPI.isDBOwnerAndNotDBAdmin(dbId, req));
		obj.put("istimezonereq", isTimeZoneReq);
		obj.put("isSchTypeReq", connector.info.isSchTypeReq(service));
		obj.put("isNextSchTimeReq", connector.info.isNextSchTimeReq(service));
		obj.put("lastfetchtime", dbLastFetchTime != null? getDateTimeStrWithTimeZone(new Date(dbLastFetchTime),schTimeZone) : "-NA-");
		obj.put("issubnameavbl", isSubNameAvbl);
		obj.put("storedconnname", storedConnName != null ? storedConnName : "-");
		obj.put("connnamemsg", connNameMsg);
		// When the connector's common info gives no label, generic i18n labels are used for these
		// three headings.
		obj.put("moddetstableheader", modDetsTableHeader == null ? I18NAPI.g(req, "zrpt.conn.tablessummary") : modDetsTableHeader);
		obj.put("tablenamestring", tableNameString == null ? I18NAPI.g(req, "zrpt.conn.js.tablename") : tableNameString);
		obj.put("lastfetchtimestring", lastFetchTimeString == null ? I18NAPI.g(req, "zrpt.conn.js.lastfetchedtime") : lastFetchTimeString);
		obj.put("showQWCDownload", showQWCDownload);
		if(isModStatusReq){
			modDetsToDisp = getModDetsToDisp(connDBId, dbId, req);
			JSONArray arr = new JSONArray();
			for(Object[] mod : modDetsToDisp){
				JSONObject modObj = new JSONObject();
				modObj.put("modname", mod[0]);
				// Column 1 holds the module's last fetch time in epoch millis; column 2 holds its
				// status code.
				modObj.put("modlftime", mod[1] == null ? "-NA-" :df.format((Long)mod[1]));
				String modStatus = getModStatusForConn(group, (Integer)mod[2], tempStatus, req);
				modObj.put("modstatus", modStatus);
				arr.put(modObj);
			}
			obj.put("modarr", arr);
		}
	}
	
	public static String getModStatusForConn(String group,int status,int dbStatus,ZDBRequest req)
	{
		if(group.equals(ConnectorService.CREATOR.getGroup())){
			return ZRCreatorUtil.getModuleStatus(req,status);
		}
		else if(group.equals(ConnectorService.ZENDESK.getGroup())){
			return ZRZendeskUtil.getModuleStatus(req,status);
		}
		else if(group.equals(ConnectorService.GA.getGroup()) ||
				group.equals(ConnectorService.GAD.getGroup()) || 
				group.equals(ConnectorService.SURVEYMONKEY.getGroup()) || 
				group.equals(ConnectorService.SURVEY.getGroup()) || 
				group.equals(ConnectorService.STRIPE.getGroup())){
			return getModuleStatus( req, status);
		}
		else if(group.equals(ConnectorService.HUBSPOT.getGroup())){
			return HSUtil.getModuleStatus(req,status);
		}
		else if(group.equals(ConnectorService.ZBOOKS.getGroup()) || group.equals(ConnectorService.ZOHODESK.getGroup())){
			return ZRZBooksUtil.getModuleStatus(req,status);
		}
		else if(group.equals(ConnectorService.MSCRM.getGroup())){
			return ZRMSCRMUtil.getModuleStatus(req, status);
		}
		else if(group.equals(ConnectorService.OPM.getGroup())){
			return OPMUtil.getModuleStatus(req,status);
		}
		else if(group.equals(ConnectorService.APM.getGroup())){
			return APMUtil.getModuleStatus(req,status);
		}
		else if(group.equals(ConnectorService.CRM.getGroup())){
			return CRMUtil.getModuleStatus(req, status);
		}
		else if(group.equals(ConnectorService.XERO.getGroup())){
			return ZRXeroUtil.getModuleStatus(req, status);
		}
		else if(group.equals(ConnectorService.SF.getGroup())){
			return SFUtil.getModuleStatus(req, status);
		}
		else if(group.equals(ConnectorService.JIRASOFT_OP.getGroup())){
			return JIRAConnUtil.getModuleStatus(req, status);
		}
		// Groups without a module-status helper get an empty status string.
		return "";
	}
	public static ArrayList<Object[]> getModDetsToDisp(long connDBInfoId,long dbId, ZDBRequest req) throws Exception
	{
		String qry = SQLQueryAPI.getSQLString("ZDBGetConnModDetsToDisplay", new Object[][]{{"CONNDBINFOID", connDBInfoId}});
		return SQLQueryAPI.getAsListOfArray(qry, new RptSQLAdapter(Long.valueOf(dbId)));
	}
	
	public static void deleteConnectorDBProcess(long dbId, ZDBRequest req,int connDelStatus) throws Exception
	{
		ArrayList<Object[]> result = getConnectorDetsForDB(dbId, new Integer[]{0});
		for(int i = 0; i < result.size(); i++)
		{
			Object[] objArr = result.get(i);
			String service = (String)objArr[11];
			// Services that are not connectors are skipped, as are connectors the factory cannot
			// build.
			if(isConnector(service))
			{
				Connector connector = ZRConnectorFactory.getConnector(
						ConnectorService.getByService(service).getGroup(), ((Long)objArr[0]), req);
				if(connector != null)
				{
					connector.deleteDBProcess(connDelStatus,req);
				}
			}
		}
	}	
	
	public static void enableConnectorDBProcess(long dbId, ZDBRequest req) throws Exception
	{
		// Same walk as deleteConnectorDBProcess but over rows with status 2 or 3.
		ArrayList<Object[]> result = getConnectorDetsForDB(dbId, new Integer[]{2,3});
		for(int i = 0; i < result.size(); i++)
		{
			Object[] objArr = result.get(i);
			String service = (String)objArr[11];
			if(isConnector(service))
			{
				Connector connector = ZRConnectorFactory.getConnector(
						ConnectorService.getByService(service).getGroup(), ((Long)objArr[0]), req);
				if(connector != null)
				{
					connector.enableDBConnector();
				}
			}
		}
	}
	
	public static void insDeletedViewsAudit(Long connDBInfoId, List<Long> objIds) throws Exception{
		// An empty list returns before any SQL is built.
		if(objIds.isEmpty())	return;
		ArrayList<Object[]> list = new ArrayList<Object[]>();
		for(int i=0;i<objIds.size();i++){
			list.add(new Long[]{connDBInfoId, objIds.get(i)});
		}
		String sql = SQLQueryAPI.getSQLString("ZDBInsConnDeletedViewsAudit",new Object[][]{{"VIEWSINFO",list}},true);
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId));
	}
	
	public static void insUnselViewsAudit(Long connDBInfoId, List<Long> objIds) throws Exception{
		if(objIds.isEmpty())	return;
		ArrayList<Object[]> list = new ArrayList<Object[]>();
		for(int i=0;i<objIds.size();i++){
			// Each row reads the clock separately, so timestamps within one batch may differ by a
			// few milliseconds.
			list.add(new Long[]{connDBInfoId, objIds.get(i), System.currentTimeMillis()});
		}
		String sql = SQLQueryAPI.getSQLString("ZDBInsConnDelModDepViewsAudit",new Object[][]{{"VIEWSINFO",list}},true);
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId));
	}
	
	public static List<Long> getConnDelViewsFromAudit(Long connDBInfoId) throws Exception{
		String sql = SQLQueryAPI.getSQLString("ZDBGetConnDelViews",new Object[][]{{"CONNDBINFOID",connDBInfoId}});
		return SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(connDBInfoId));
	}
	
	public static List<Long> getConnDelViewsByTypeFromAudit(Long connDBInfoId, int type) throws Exception{
		String sql = SQLQueryAPI.getSQLString("ZDBGetConnDelViewsByType",new Object[][]{{"CONNDBINFOID",connDBInfoId},{"TYPE",type}});
		return SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(connDBInfoId));
	}	
	
	/**
	 * type is passed whole as one query parameter; the rows returned are those whose type is not
	 * among these values.
	 */
	public static List<Long> getConnUnselViewsByNotOfTypeFromAudit(Long connDBInfoId, Object[] type) throws Exception{
		String sql = SQLQueryAPI.getSQLString("ZDBGetConnDelModDepViewsAuditByType",new Object[][]{{"CONNDBINFOID",connDBInfoId},{"TYPE", type}});
		return SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(connDBInfoId));
	}
}
