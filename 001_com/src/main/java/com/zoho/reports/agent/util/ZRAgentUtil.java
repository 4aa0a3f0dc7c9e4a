/*
 * Static helpers that the server side of the data agent uses to check whether a user may use
 * agents, to build the credential objects that go into agent tasks, and to turn agent replies into
 * JSON or sample CSV files. Credentials are built from request data or connection rows:
 * formSQLCredObjFromReq fills driver, URL and queries from a data-source JSON that
 * constructDataSourceJson can build from a connection row, and formZRCredObjFromReq sets the
 * target database and import parameters. Replies are read from a task-response cache keyed by task
 * id, either by polling with a deadline or by turning preview payloads into temporary CSV files.
 * Connection-to-agent mappings and database names come from named SQL queries through SQLQueryAPI.
 * The only shared state is the agent info properties, loaded once when the class is initialised.
 */
package com.zoho.reports.agent.util;

import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.IAMUtil;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.api.ZDBReportAPIUtil;
import com.adventnet.zoho.db.clouddb.CloudDBConstants;
import com.adventnet.zoho.db.clouddb.DbTypeUtil;
import com.adventnet.zoho.db.clouddb.ZRCloudDBAPI;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.i18n.I18NMap;
import com.adventnet.zoho.db.importutil.ZDBImportUtil;
import com.adventnet.zoho.db.importutil.json.JSONUtil;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.adventnet.zoho.db.sas.ZDBSecurityProvider;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBUserProps;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.security.ZRDefaultUserHandler;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.agent.credential.ZRCredential;
import com.zoho.agent.datasource.constants.ZROPDSConstants;
import com.zoho.agent.datasource.file.credential.FileCredential;
import com.zoho.agent.datasource.sql.credential.SQLCredential;
import com.zoho.agent.datasource.sql.task.AbstractSQLTask;
import com.zoho.agent.intrface.AbstractAgentTask;
import com.zoho.agent.task.AgentTaskMessage;
import com.zoho.agent.task.FailureTaskResponse;
import com.zoho.agent.task.intrface.AgentTask;
import com.zoho.agent.task.intrface.AgentTaskResponse;
import com.zoho.reports.agent.ZRAgent;
import com.zoho.reports.agent.ZRAgentAPI;
import com.zoho.reports.agent.ZRAgentAPIErrorCodes;
import com.zoho.reports.agent.ZRAgentConstants;
import com.zoho.reports.agent.importutil.ZROnPremiseImportAPI;
import com.zoho.reports.agent.response.handler.csv.SampleCSVTaskResponseHandler;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.sas.container.AppResources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZRAgentUtil {
	static Logger LOGGER = Logger.getLogger(ZRAgentUtil.class.getSimpleName());
	
	public static int count = 0;
	/**
	 * Loaded once during class initialisation; it is null when the properties file cannot be read,
	 * which getAgentLatestVersion handles with a default.
	 */
	public static Properties agentInfo = loadAgentInfo();
	
	/**
	 * Wraps each task's message table as {"mtype": 350, "msg": {"data": table}}, keeping the order
	 * of the input list; an empty list gives an empty result.
	 */
	public static List<Hashtable> getAgentTaskAsHashtable(List<AgentTask> tasks){
		List<Hashtable> toReturn = new ArrayList<Hashtable>();
		for (AgentTask task : tasks){
			Hashtable dataTable = AgentTaskMessage.getAsDMSMessage(task);
			Hashtable msgTable = new Hashtable();
			msgTable.put("data", dataTable);;
			Hashtable toSend = new Hashtable();
			toSend.put("mtype", 350);
			toSend.put("msg", msgTable);
			toReturn.add(toSend);
		}
		return toReturn;
	}
	
	/**
	 * Compares dot-separated numeric segments left to right and stops at the first difference, so
	 * "1.2.10" against "1.2.9" returns true because 10 > 9. Only as many segments as the shorter
	 * string has are compared, so "1.2.1" against "1.2" returns false. An empty segment in current
	 * counts as 0. A null or non-numeric input is logged and gives false, because the flag is only
	 * set to true right before the loop breaks.
	 */
	public static boolean compareVersions(String latest, String current) {
		boolean upgradeAvailable = false;
		try {
			final String delimiter = "\\.";
			String[] latestArray = latest.split(delimiter);
			String[] currentArray = current.split(delimiter);
			
			for (int i = 0, j = 0; i < currentArray.length && j < latestArray.length; i++, j++) {
				int curr = 0;
				if (currentArray[i].length() > 0) {
						curr = Integer.parseInt(currentArray[i]);
				}
				Integer late = Integer.parseInt(latestArray[i]);
	
				if (late > curr) {
					upgradeAvailable = true;
					break;
				} else if (late < curr) {
					upgradeAvailable = false;
					break;
				}
			}
		} catch (Exception e) {
			LOGGER.log(Level.WARNING, "Exception while comparing agent version for autoupgrade");
		}
		return upgradeAvailable;
	}
	
	public static Properties getAgentURLs(){
		Properties props = new Properties();
		try{
			// Reads server.home/conf/ZRAgent/staticurls.properties; if the file is missing or
			// unreadable, the error is logged and an empty Properties is returned, never null.
			props.load(new FileInputStream(AppResources.getProperty("server.home") + File.separator + "conf"+File.separator+"ZRAgent"+File.separator+"staticurls.properties"));
		} catch(FileNotFoundException e){
			LOGGER.log(Level.SEVERE,"Stack Trace :: ",e);
		} catch (IOException e) {
			LOGGER.log(Level.SEVERE,"Stack Trace :: ",e);
		}
		return props;
	}
	
	public static String getZRAgentIAMClientID() {
		return ZDBGlobalSettings.get("zragent.client.id");
	}
	
	/**
	 * Prefixes every configured agent scope with the service name and a dot, so a scope "x" under
	 * service "svc" becomes "svc.x"; the result has the same length and order as
	 * ZRAGENT_API_SCOPES.
	 */
	public static String[] getAgentFullOAuthAPIScopes() throws Exception {
		String[] fullAPIScopes = new String[ZRAgentConstants.ZRAGENT_API_SCOPES.length];
		String serviceName = AppResources.getProperty("service.name");
		for (int i=0; i < ZRAgentConstants.ZRAGENT_API_SCOPES.length ; i++) {
			String scope = ZRAgentConstants.ZRAGENT_API_SCOPES[i];
			String fullScope = serviceName + "." + scope;
			fullAPIScopes[i] = fullScope;
		}
		return fullAPIScopes;
	}

	/**
	 * Resolves the caller's user id from the servlet request and gets a refresh token for the
	 * agent client id with the full scope list.
	 */
	public static String getOAuthToken(HttpServletRequest req) throws Exception {
		String serviceName = AppResources.getProperty("service.name");
		ZDBRequest request = new ZDBRequestHttpImpl(req);
		Long zuId = request.getZUID();
		Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
		// When the service-org lookup returns the sentinel -9753, a schema is allocated for the
		// user before the token is requested.
		if (zsoId == -9753) {
			ZRDefaultUserHandler.allocateSchema(zuId, req, true);
		}
		return ConnectorUtil.getOAuthRefreshTokenForUser(request, getZRAgentIAMClientID(), serviceName, getAgentFullOAuthAPIScopes() , zuId);
	}

	/**
	 * The application check is a constant true, so the result equals the per-user flag, and any
	 * failure in that lookup gives false.
	 */
	public static boolean isAgentFeatureEnabled() {
		return isAgentFeatureEnabledForApplication() && isAgentFeatureEnabledForUser();
	}

	private static boolean isAgentFeatureEnabledForApplication() {
		return true;
	}

	private static boolean isAgentFeatureEnabledForUser() {
		try{
			return ZDBGlobalSettings.isNewImplmn(IAMUtil.getCurrentUser().getZUID(), "zdb.agent.enable.user");
		}
		catch(Exception e){
			LOGGER.log(Level.SEVERE,"Stack Trace :: ",e);
			return false;
		}
	}
	
	/**
	 * Single-task form of the list version below; any exception is logged and not thrown, so
	 * callers cannot tell whether it failed.
	 */
	public static void createEmptyDB(AgentTask agentTask, final String agentName, final ZDBRequest zdbRequest) {
		ArrayList<AgentTask> agentTasks = new ArrayList<AgentTask>();
		agentTasks.add(agentTask);
		try {
			createEmptyDB(agentTasks, agentName, zdbRequest);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE,"Stack Trace :: ",e);
		}
	}

	/**
	 * The global "agent.adminconsole.allowedForAll" setting, when exactly "true", grants access
	 * without the feature check. Otherwise the current user's email must be in the admin console
	 * list and the agent feature must be enabled for that user.
	 */
	public static boolean isAgentSupportAdmin() {
		boolean isAllowedForAll = ZDBGlobalSettings.get("agent.adminconsole.allowedForAll","false").equals("true");
		if(isAllowedForAll){
			return true;
		}
		List agentAdminList = ZDBSecurityProvider
				.getAgentAdminConsoleUserList();
		String emailId = ZDBSecurityAPI.getEmailId();
		return (agentAdminList.contains(emailId) || isAllowedForAll) && isAgentFeatureEnabled();
	}
	
	/**
	 * Runs the creation in a new transaction. The callback array order (task list, agent name,
	 * request) must match the indexes that executeCode reads.
	 */
	public static void createEmptyDB(final List<AgentTask> agentTaskList, final String agentName, final ZDBRequest zdbreq) throws Exception{
		final Object[] callBackData = new Object[] { agentTaskList, agentName, zdbreq };
		ZDBPackageAccessUtil.InvokeInsideTransaction iit = new ZDBPackageAccessUtil.InvokeInsideTransaction() {

			// For SQL tasks whose credential type is SQLCredential, the current user's primary
			// email becomes the database owner email on the task's credential; other tasks are
			// left unchanged.
			private void updateAgentTask(AgentTask agentTask, String agentName) throws Exception {
				if(agentTask instanceof AbstractSQLTask){
					AbstractSQLTask sqlTask = (AbstractSQLTask)agentTask;
					SQLCredential sqlCred = sqlTask.getDBDataSource().getSQLCredential();
					if(sqlCred.getCredType() == ZROPDSConstants.CredType.SQLCredential){
						ZRCredential zrCred = sqlTask.getZRCredential();
						zrCred.setDbOwnerEmailId(IAMUtil.getCurrentUser().getPrimaryEmail());
						((AbstractAgentTask)agentTask).setZRCredential(zrCred);
					}
				}
			}
			@Override
			public boolean executeCode(Object callBackData) throws Exception {
				Object[] args = (Object[]) callBackData;
				String agentName =  (String)args[1];
				List<AgentTask> agentTaskList = (List<AgentTask>)args[0];
				if(agentTaskList != null && agentTaskList.size() > 0){
					for(AgentTask agentTask : agentTaskList){
						// The name is read here so that the error logs below can still name the
						// database if updateAgentTask throws; it is read again after the update.
						String dbname = ((AbstractAgentTask) agentTask).getZRCredential().getDataBaseName();
						try {

							updateAgentTask(agentTask, agentName);

							dbname = ((AbstractAgentTask) agentTask).getZRCredential().getDataBaseName();
							// Creates one empty database per task, described with the agent name.
							Long dbId = ZDBMetaDataAPI.createEmptyDB(dbname, "DB For Agent "+agentName, false, "zdbintegreports", (ZDBRequest)args[2]);

							if (dbId != null) {
								LOGGER.log(Level.INFO, "Successfully Created a blank db:" +dbname);
							}
						} catch (ZDBException ex) {
							// Error code 7101 is logged as an existing database and skipped. Every
							// failure is caught per task, so one bad task does not stop the loop
							// and the transaction callback still returns true.
							if (ex.errorNumCode == 7101) {
								LOGGER.log(Level.INFO, "DB Already Exists hence skipping creating the db:" +dbname);
							}
							else{
								LOGGER.log(Level.INFO, "Error in creating Empty db for" + dbname);
								LOGGER.log(Level.SEVERE,"Stack Trace :: ",ex);
							}
						} catch(Exception e){
							LOGGER.log(Level.SEVERE,"Stack Trace :: ",e);
						}
					}
				}
				return true;
			}
		};
		ZDBPackageAccessUtil.invokeInNewTransaction(iit, callBackData);
	}

	/**
	 * Replaces both placeholders with the literals mapped to the integer in prop. An empty prop
	 * removes the placeholders, and a non-numeric prop throws NumberFormatException. The mapped
	 * values are passed to replaceAll as replacement strings.
	 */
	public static String replaceLiterals(String query, String prop) {
		query = query.replaceAll("<LEFTLITERAL>", prop.isEmpty() ? prop : CloudDBConstants.QUERY_LEFT_LITERALS_MAPPING.get(Integer.parseInt(prop)));
		query = query.replaceAll("<RIGHTLITERAL>", prop.isEmpty() ? prop : CloudDBConstants.QUERY_RIGHT_LITERALS_MAPPING.get(Integer.parseInt(prop)));
		return query;
	}

	/**
	 * Builds a JDBC credential from a data-source JSON keyed by CLOUDDBDATASOURCE_LABEL entries.
	 * Any exception is logged and the credential is returned with only the fields that were set
	 * before the failure.
	 */
	public static SQLCredential formSQLCredObjFromReq(JSONObject dataSource, ZDBRequest req) {
		SQLCredential sqlCredential = new SQLCredential();
		try {
			int dbTypeId = (Integer)dataSource.get(CloudDBConstants.CLOUDDBDATASOURCE_LABEL.get(3));
			JSONObject dbTypeObj = DbTypeUtil.getDBTypeObjForDatabridge(dbTypeId);
			sqlCredential.setDbtype(dbTypeObj.getString("NAME"));
			sqlCredential.setDbtypeJson(dbTypeObj);
			// For db type id 28, the driver class, database name and JDBC URL are taken as given
			// from labels 25, 10 and 26, and an empty database name is stored as "-".
			if(dbTypeId == 28){
				sqlCredential.setDriverClassName((String) dataSource.get(CloudDBConstants.CLOUDDBDATASOURCE_LABEL.get(25)));
				String temp = (String)dataSource.get(CloudDBConstants.CLOUDDBDATASOURCE_LABEL.get(10));
				if(temp.isEmpty()){
					sqlCredential.setDbName("-");
				}
				else{
					sqlCredential.setDbName(temp);
				}
				sqlCredential.setJDBCUrl((String)dataSource.get(CloudDBConstants.CLOUDDBDATASOURCE_LABEL.get(26)));
			}
			else{
				sqlCredential.setDriverClassName(ZRCloudDBAPI.getClassName(6, dbTypeId));
				// Other types get their driver and URL from ZRCloudDBAPI. The database name comes
				// from label 9 when the type's SID REQUIREMENT is "TRUE", otherwise from label 10.
				sqlCredential.setDbName(String.valueOf(DbTypeUtil.getDBTypeObj(dbTypeId).getJSONObject("SID").getString("REQUIREMENT").equals("TRUE") ? dataSource.get(CloudDBConstants.CLOUDDBDATASOURCE_LABEL.get(9)) : dataSource.get(CloudDBConstants.CLOUDDBDATASOURCE_LABEL.get(10))));
				sqlCredential.setJDBCUrl(ZRCloudDBAPI.getConnectionURL(6, dbTypeId, dataSource.getString(CloudDBConstants.CLOUDDBDATASOURCE_LABEL.get(4)), dataSource.getString(CloudDBConstants.CLOUDDBDATASOURCE_LABEL.get(9)), dataSource.getString(CloudDBConstants.CLOUDDBDATASOURCE_LABEL.get(8)), ((Integer)dataSource.get(CloudDBConstants.CLOUDDBDATASOURCE_LABEL.get(5))).intValue(), dataSource.getString(CloudDBConstants.CLOUDDBDATASOURCE_LABEL.get(10)), (Boolean)dataSource.get(CloudDBConstants.CLOUDDBDATASOURCE_LABEL.get(11))));
			}
			// The minimum fetch size is Integer.MIN_VALUE when the type flag is "TRUE", otherwise
			// 1000.
			sqlCredential.setMinFetchSize(dbTypeObj.getString("SET_FETCHSIZE_AS_INTEGER_MIN_VALUE").equals("TRUE") ? Integer.MIN_VALUE : 1000);
			sqlCredential.setUserNameRequiredToGetTables(dbTypeObj.getString("SEND_USER_NAME_FOR_TABLES_LIST").equals("TRUE") ? true : false);
			// The user's literal preference defaults to "", which makes replaceLiterals strip the
			// placeholders; it is only applied to queries for type 28.
			String prop = ZDBUserProps.getUserProp("databridge.query.literal", req, "");
			// Schema-qualified queries are set only for types that support schemas; otherwise
			// those fields keep their defaults.
			if(ZRCloudDBAPI.isSchemaSupported(dbTypeId)){
				String selectQuerywithSchema = dbTypeObj.getString("SELECT_TABLE_QUERY_WITH_SCHEMA");
				String sampleQuerywithSchema = dbTypeObj.getString("SAMPLE_QUERY_WITH_SCHEMA");
				if(dbTypeId == 28){
					selectQuerywithSchema = replaceLiterals(selectQuerywithSchema, prop);
					sampleQuerywithSchema = replaceLiterals(sampleQuerywithSchema, prop);
				}
				sqlCredential.setSelectQueryWithSchema(selectQuerywithSchema);
				sqlCredential.setSampleQueryWithSchema(sampleQuerywithSchema);
			}
			String selectQuery = dbTypeObj.getString("SELECT_TABLE_QUERY");
			String sampleQuery = dbTypeObj.getString("SAMPLE_QUERY");
			if(dbTypeId == 28){
				selectQuery = replaceLiterals(selectQuery, prop);
				sampleQuery = replaceLiterals(sampleQuery, prop);
			}
			sqlCredential.setSelectQuery(selectQuery);
			sqlCredential.setSampleQuery(sampleQuery);
			sqlCredential.setUserName((String)dataSource.get(CloudDBConstants.CLOUDDBDATASOURCE_LABEL.get(6)));
			// The password is set only when the label-7 value is non-empty; both checks test the
			// same condition.
			if(!dataSource.getString(CloudDBConstants.CLOUDDBDATASOURCE_LABEL.get(7)).equals("") && !dataSource.getString(CloudDBConstants.CLOUDDBDATASOURCE_LABEL.get(7)).isEmpty()){
				sqlCredential.setPassword(dataSource.getString(CloudDBConstants.CLOUDDBDATASOURCE_LABEL.get(7)));
			}
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE,"Stack Trace :: ",e);
		}
		return sqlCredential;
	}

	/**
	 * Ignores the request entirely and returns a CSV file credential with a sample fetch size of
	 * 150.
	 */
	public static FileCredential formFileCredObjFromReq() {
		FileCredential fileCredential = new FileCredential();
		try {
			fileCredential.setFileType("CSVFILE");
			fileCredential.setMaxSampleFetchSize(150);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE,"Stack Trace :: ",e);
		}
		return fileCredential;
	}

	/**
	 * connId must not be null, since it is unboxed. A value of -1 means there is no existing
	 * connection, and the current user becomes the owner. Any other value looks up the database
	 * behind the connection, through the cloud DB API for import type LOCALDB and through the
	 * on-premise import API otherwise, and uses the email of that database's admin.
	 */
	public static ZRCredential formZRCredObjFromReq(String reportsDbName, String importType, Long connId) throws Exception {
		ZRCredential zrCredential = new ZRCredential();
		String emailId ;
		if(connId.longValue() != -1){
			Long dbId;
			if(importType.equalsIgnoreCase("LOCALDB")){
				dbId = ZRCloudDBAPI.getDbIdFromConnId(connId);
			} else {
				dbId = ZROnPremiseImportAPI.getDbIdFromConnId(connId);
			}
			Long dbAdminZuId =  ZDBZIDUtil.getZUIDFromDBId(dbId, null);
			emailId = ZDBZIDUtil.getEmailIdFromZUID(dbAdminZuId.longValue());
		}
		else{
			emailId = IAMUtil.getCurrentUser().getPrimaryEmail();
		}
		zrCredential.setDbOwnerEmailId(emailId);
		zrCredential.setDataBaseName(reportsDbName);
		// The import type and connection id are also passed on as import parameters, with enhanced
		// upload always set to TRUE.
		zrCredential.setImportParam("ZOHO_LOCAL_IMPORT_TYPE", importType);
		zrCredential.setImportParam("ZOHO_LOCAL_CONNECTIONID", connId.toString());
		zrCredential.setImportParam("ZOHO_ENHANCED_UPLOAD", "TRUE");
		return zrCredential;
	}

	/**
	 * connDets must have at least 27 entries. Positions 2 to 11, 25 and 26 are copied under the
	 * label of the same index, and position 20 becomes AGENTID, giving the shape that
	 * formSQLCredObjFromReq reads.
	 */
	public static JSONObject constructDataSourceJson(Object[] connDets) throws Exception{
		JSONObject dataSource = new JSONObject();
		dataSource.put(CloudDBConstants.CLOUDDBDATASOURCE_LABEL.get(2), connDets[2]);
		dataSource.put(CloudDBConstants.CLOUDDBDATASOURCE_LABEL.get(3), connDets[3]);
		dataSource.put(CloudDBConstants.CLOUDDBDATASOURCE_LABEL.get(4), connDets[4]);
		dataSource.put(CloudDBConstants.CLOUDDBDATASOURCE_LABEL.get(5), connDets[5]);
		dataSource.put(CloudDBConstants.CLOUDDBDATASOURCE_LABEL.get(6), connDets[6]);
		// The label-7 value, which formSQLCredObjFromReq stores as the password, is URL-encoded
		// here; connDets[7] must be a String.
		dataSource.put(CloudDBConstants.CLOUDDBDATASOURCE_LABEL.get(7), ZDBReportAPIUtil.urlEncode((String)connDets[7]));
		dataSource.put(CloudDBConstants.CLOUDDBDATASOURCE_LABEL.get(9), connDets[9]);
		dataSource.put(CloudDBConstants.CLOUDDBDATASOURCE_LABEL.get(8), connDets[8]);
		dataSource.put(CloudDBConstants.CLOUDDBDATASOURCE_LABEL.get(10), connDets[10]);
		dataSource.put(CloudDBConstants.CLOUDDBDATASOURCE_LABEL.get(11), connDets[11]);
		dataSource.put(CloudDBConstants.CLOUDDBDATASOURCE_LABEL.get(25), connDets[25]);
		dataSource.put(CloudDBConstants.CLOUDDBDATASOURCE_LABEL.get(26), connDets[26]);
		dataSource.put("AGENTID", connDets[20]);
		return dataSource;
	}

	/**
	 * Only the agent id at position 10 is copied for file connections.
	 */
	public static JSONObject constructDataSourceJsonForFile(Object[] connDets) throws Exception{
		JSONObject dataSource = new JSONObject();
		dataSource.put("AGENTID", connDets[10]);
		return dataSource;
	}

	/**
	 * The database and table names are set only when their AGENTTASK parameters are present, but
	 * the import type is set even when its parameter is null.
	 */
	public static ZRCredential formZRCredObjFromReq(ZDBRequest zdbRequest) {
		ZRCredential zrCredential = new ZRCredential();
		if(!(zdbRequest.getParameter("AGENTTASK[repdbname]") == null)){
			zrCredential.setDataBaseName(zdbRequest.getParameter("AGENTTASK[repdbname]"));
		}
		if(!(zdbRequest.getParameter("AGENTTASK[tableName]") == null)){
			zrCredential.setTableName(zdbRequest.getParameter("AGENTTASK[tableName]"));
		}
		zrCredential.setImportParam("ZOHO_IMPORT_TYPE", zdbRequest.getParameter("AGENTTASK[importType]"));
		return zrCredential;
	}

	public static String getAgentLogsAsMap(long agentID) throws Exception {
		return APIFactoryProvider.getZRGeneralUtil().getAgentLogsHandler().fetchFileDetails(agentID);
	}
	
	/**
	 * The path is server path / compressedLogs / owner email / agent id and host name joined with
	 * no separator / file name. The file name is empty, so agent 42 on host "h" gives a path
	 * ending in "42h" followed by a separator. Any failure, including a null agent, is logged and
	 * gives null.
	 */
	public static String getLogsDownloadLink(long agentID) {
		ZRAgent agent = ZRAgentAPI.getAgentObj(agentID);
		String fileName = "";
		String emailID = null;
		try {
			emailID = IAMProxy.getInstance().getUserAPI().getUser(agent.getOwnerZUID()).getPrimaryEmail();
			return ZDBUtil.getServerPath(true) + File.separator + "compressedLogs" + File.separator + emailID + File.separator + agentID + agent.getHostName() + File.separator + fileName; 
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE,"Stack Trace :: ",e);
		}
		return null;
	}
	
	public static void notifyAgentsOnAuthtokenChange(long zuid, String authToken){
		Map<String, String> param = new HashMap<String, String>(1);
		param.put("APIKEY", authToken);
		List<ZRAgent> agents = ZRAgentAPI.getInstalledAgent(zuid);
		for (ZRAgent agent : agents) {
			// TO DO: To be implemented
		}
	}

	/**
	 * With null vals the plain message is returned; otherwise the message is formatted with vals
	 * substituted.
	 */
	public static String getI18nValueReplacedString(ZDBRequest req, String i18nKey, String[] vals) {
		I18NMap i18n = I18NAPI.get(req);
		if(vals==null){
			return i18n.g(i18nKey);
		}
		return i18n.f(i18nKey, vals);
	}
	
	/**
	 * Either returns true or throws ZDBException, never false. A remote agent that is not ENABLED
	 * still accepts SYSTEM_TASK and CONFIG_TASK tasks. A local agent must not be disabled, and the
	 * user must have the local-agent flag.
	 */
	public static boolean checkTaskCanbeSentAndThrowException(ZRAgent agent, AgentTask agentTask){
		if(!isAgentFeatureEnabled()) {
			throw new ZDBException(ZRAgentAPIErrorCodes.USER_NOT_ALLOWED_TO_USE_AGENT_FEATURE);
		}
		if(!agent.isLocalAgent()){
			if(agent.getStatus() != ZRAgentConstants.AgentStatus.ENABLED && !AgentTask.TaskCategory.SYSTEM_TASK.equals(agentTask.getTaskCategory()) && !AgentTask.TaskCategory.CONFIG_TASK.equals(agentTask.getTaskCategory())){
				throw new ZDBException(ZRAgentAPIErrorCodes.CANNOT_SEND_TASK_TO_A_DISABLED_AGENT);
			}
		} 
		else {
			if(agent.isDisabledAgent()) {
				throw new ZDBException(ZRAgentAPIErrorCodes.CANNOT_SEND_TASK_TO_A_DISABLED_AGENT);
			}
			if(!isLocalAgentAllowedForUser()) {
				throw new ZDBException(ZRAgentAPIErrorCodes.LOCAL_AGENT_DISABLED);
			}
		}
		return true;
	}
	
	public static String getTableNameFromObjId(Long objId) throws Exception {
		String sql = SQLQueryAPI.getSQLString("GetTableNameFromObjId", new Object[][]{{"ID", objId}});
		return (String) SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(objId));
	}
	
	public static String getDataBaseName(Long connId)throws Exception{
		String sql = SQLQueryAPI.getSQLString("GetDatabaseName",new Object[][]{{"CONNECTIONID",connId}});
        // Unlike the neighbouring lookups, this one takes its adapter from
        // ZRAgentAPI.getRptSQLAdapter.
        String dbName = (String) SQLQueryAPI.getFirstValue(sql, ZRAgentAPI.getRptSQLAdapter(connId));
		return dbName;
	}
	
	public static String getDataBaseNameForLocalFile(Long connId)throws Exception{
		String sql = SQLQueryAPI.getSQLString("GetDatabaseNameForLocalFileImport", new Object[][]{{"CONNECTIONID", connId}});
		String dbName = (String) SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(connId));
		return dbName;
	}
	
	/**
	 * Updates the agent stored for an existing connection mapping. Together with
	 * setAgentIdAndConnectionId below, this forms an insert-or-update in which only the branch
	 * matching the current existence check runs, and the local agent id is never stored.
	 */
	public static void updateAgentIdAndConnectionId(Long connId, Long agentId)throws Exception{
		if(isConnectionIdExists(connId) && !(agentId == ZRAgentAPI.LOCAL_AGENT_OBJ.getId())){
			String sql = SQLQueryAPI.getSQLString("UpdateConnectionIdVsAgentId", new Object[][]{{"CONNECTIONID", connId}, {"AGENTID", agentId}});
			SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connId));
		}
	}
	
	public static void setAgentIdAndConnectionId(Long connId, Long agentId) throws Exception{
		if(!isConnectionIdExists(connId) && !(agentId == ZRAgentAPI.LOCAL_AGENT_OBJ.getId())){
			String sql = SQLQueryAPI.getSQLString("SetConnectionIdVsAgentId", new Object[][]{{"CONNECTIONID", connId}, {"AGENTID", agentId}});
			SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connId));
		}
	}
	
	/**
	 * The existence query returns the mapped agent id, so a null first value means the connection
	 * has no mapping.
	 */
	public static boolean isConnectionIdExists(Long connId) throws Exception{
		String sql = SQLQueryAPI.getSQLString("checkIfConnectionIdExists", new Object[][]{{"CONNECTIONID", connId}});
		Long agentId = (Long)SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(connId));
		return ((agentId)  != null);
	}
	/**
	 * Uses the same query as isConnectionIdExists; when there is no row the null is unboxed and
	 * throws NullPointerException, so callers should check existence first.
	 */
	public static long getAgentIdFromConnId(Long connId) throws Exception{
		String sql = SQLQueryAPI.getSQLString("checkIfConnectionIdExists", new Object[][]{{"CONNECTIONID", connId}});
		Long agentId = (Long)SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(connId));
		return (long)(agentId);
	}
	
	/**
	 * Polls the response cache every 100 ms until a reply arrives or the user-configurable wait,
	 * 30000 ms by default, runs out. That is about 300 polls, and null is returned on timeout. The
	 * sleep comes before the first check, so even a ready reply takes at least 100 ms.
	 */
	public static JSONObject waitForResponseFromAgent(String taskId, ZDBRequest req) throws Exception {
		long t = System.currentTimeMillis();
		long waittime = Long.valueOf(ZDBUserProps.getUserProp("zr.databridge.wait.time", req , "30000"));
		long end = t + waittime;

		JSONObject toReturn = null;

		while (System.currentTimeMillis() < end) {
			Thread.sleep(100);
			toReturn = getResultJsonObject(taskId, req);
			if (toReturn != null) {
				break;
			}
		}
		return toReturn;
	}
	
	/**
	 * A non-failure reply has "status":"success" written into the response object returned by the
	 * cache, and that object itself is returned. A failure must be a FailureTaskResponse and is
	 * turned into a new object with "status":"error" and a localized reason. Null means no reply
	 * yet.
	 */
	private static JSONObject getResultJsonObject(String taskId, ZDBRequest req) throws Exception {
		AgentTaskResponse agentTaskResponse = APIFactoryProvider.getZRGeneralUtil().getAgentTaskResponseCache().getAgentTaskResponse(taskId);
		if (null != agentTaskResponse) {
			if(agentTaskResponse.getStatus() != AgentTaskResponse.Status.FAILURE){
				agentTaskResponse.getResponse().put("status","success");
				return agentTaskResponse.getResponse();
			} else {
				FailureTaskResponse failureTaskResponse = (FailureTaskResponse)agentTaskResponse;
				JSONObject resJsonObject = new JSONObject();
				resJsonObject.put("status","error");
				resJsonObject.put("reason",getI18nValueReplacedString(req, failureTaskResponse.getI18nKey(), failureTaskResponse.getValsToReplace()));
				return resJsonObject;
			}
		}
		return null;
	}
	
	/**
	 * RESPONSEJSON must be a JSON object whose values are read as strings, mapping report table
	 * names to CSV names.
	 */
	public static Map getMapOfReportsTblAndCSV(ZDBRequest req) throws Exception{
		String json = req.getRequiredParam("RESPONSEJSON");
		Map<String, String> reportsAndCsv = ZRAgentUtil.getMapFromJson(new JSONObject(json));
		return reportsAndCsv;
	}
	
	/**
	 * On a JSONException the loop stops and the entries read so far are returned.
	 */
	private final static Map<String,String> getMapFromJson(JSONObject mapObject) {
		Map<String, String> toReturn = new HashMap<String, String>();
		try {
			Iterator<String> mapIterator = mapObject.keys();
			while (mapIterator.hasNext()) {
				String mapKey = mapIterator.next();
				String mapValue = mapObject.getString(mapKey);
				toReturn.put(mapKey, mapValue);
			}
		} catch (JSONException e) {
			LOGGER.log(Level.SEVERE,"Stack Trace :: ",e);
		}
		return toReturn;
	}

	
	/**
	 * Packs the exception's code, message, i18n key, name and substitution values, shown as a
	 * printed array, with "S":"FAILURE" and the task's agent and task ids.
	 */
	public static JSONObject getFailureJsonObject(AgentTaskResponse agentTaskResponse, ZDBException zdbex) throws Exception {
		JSONObject failureJsonObject = new JSONObject();
		failureJsonObject.put("errCode",zdbex.errorNumCode);
		failureJsonObject.put("exceptionMessage",zdbex.getMessage());
		failureJsonObject.put("i18nKey",zdbex.errCode.errorMsgKey);
		failureJsonObject.put("error",zdbex.errorName);
		failureJsonObject.put("values", Arrays.toString(zdbex.valsToReplace));
		failureJsonObject.put("S", "FAILURE");
		failureJsonObject.put("AGENT_ID", agentTaskResponse.getAgentId());
		failureJsonObject.put("TASK_ID", agentTaskResponse.getTaskId());
		return failureJsonObject;
	}
	
	public static boolean isLocalAgentAllowedForUser() {
		try{
			// Same per-user flag check as isAgentFeatureEnabledForUser but with the local-agent
			// key; any lookup failure gives false.
			return ZDBGlobalSettings.isNewImplmn(IAMUtil.getCurrentUser().getZUID(), "zdb.local.agent.enable.user");
		}
		catch(Exception e){
			LOGGER.log(Level.SEVERE,"Stack Trace :: ",e);
			return false;
		}
	}
	
	public static long getLocalAgentId() {
		return 1L; // The local agent always has id 1
	}

	/**
	 * Reads agentinfo.properties from the agent module location and returns null on any error.
	 * Stack traces go to standard error, because this runs during static initialisation.
	 */
	private static Properties loadAgentInfo() {
		FileInputStream confis = null;
		try{
			confis = new FileInputStream(ZRAgentConstants.AGENT_MODULE_LOCATION + File.separator + "agentinfo.properties");
			Properties agentInfo = new Properties();
			agentInfo.load(confis);
			return agentInfo;
		} catch(Exception exc){
			exc.printStackTrace();
		} finally {
			try{
				confis.close();
			}
			catch(Exception exc){
				exc.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Falls back to "1.0.0" when the properties or the agent.version key are missing.
	 */
	public static String getAgentLatestVersion() {
		return agentInfo != null && agentInfo.getProperty("agent.version") != null ? agentInfo.getProperty("agent.version") : "1.0.0";
	}

	public static ArrayList<Long> getConnectionIdForAgentId(Long agentId) throws Exception {
		String sql = SQLQueryAPI.getSQLString("getConnectionIdsForAgentId", new Object[][]{{"AGENTID", agentId}});
		return SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(agentId));
	}

	/**
	 * Each agent's JSON is added as a string, so the array holds serialized text rather than
	 * nested objects; a null or empty list gives an empty array.
	 */
	public static JSONArray getJSONArray(List<ZRAgent> zragents) throws Exception {
		JSONArray jsonArray = new JSONArray();
		if(zragents != null && !zragents.isEmpty()) {
			for (ZRAgent zrAgent : zragents) {
				jsonArray.put(zrAgent.getJSONObject().toString());
			}
		}
		return jsonArray;
	}

	/**
	 * Cloud DB connections come first, then local file connections, and each is tagged with the
	 * schedule table name it belongs to.
	 */
	public static JSONArray getConnectionIdAndSchNameForAgentId(Long agentId) throws Exception {
		JSONArray jsonArray = new JSONArray();
		String sql = SQLQueryAPI.getSQLString("GetCloudDBConnectionIdsForAgentId", new Object[][]{{"AGENTID", agentId}});
		ArrayList<Long> cloudDBConnectionID = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(agentId));
		String sql2 = SQLQueryAPI.getSQLString("GetLocalFileConnectionIdsForAgentId", new Object[][]{{"AGENTID", agentId}});
		ArrayList<Long> localDBConnectionID = SQLQueryAPI.getAsList(sql2, 1, new RptSQLAdapter(agentId));
		if(!cloudDBConnectionID.isEmpty()){
			for(Long connID : cloudDBConnectionID){
				JSONObject connIDWithSchName = new JSONObject();
				connIDWithSchName.put("CONNECTIONID", connID);
				connIDWithSchName.put("SCHNAME", "CLOUDDB_IMP_SCHEDULE_DETAILS");
				jsonArray.put(connIDWithSchName);
			}
		}
		if(!localDBConnectionID.isEmpty()){
			for(Long connID : localDBConnectionID){
				JSONObject connIDWithSchName = new JSONObject();
				connIDWithSchName.put("CONNECTIONID", connID);
				connIDWithSchName.put("SCHNAME", "LOCALFILE_IMP_SCHEDULE_DETAILS");
				jsonArray.put(connIDWithSchName);
			}
		}
		return jsonArray;
	}

	/**
	 * Here RESPONSEJSON carries the task id, not a JSON map.
	 */
	public static Map<String,String> generateSampleCSVFromRedis(ZDBRequest req) {
		String taskId = req.getRequiredParam("RESPONSEJSON");
		return generateSampleCSVFromRedis(taskId, req);
	}
	
	/**
	 * Returns null when the reply is missing or failed and on any error; otherwise it maps each
	 * preview's report table name to the name, without directory, of a temporary CSV file in
	 * IMPORTED_FILE_DIR.
	 */
	public static Map<String, String> generateSampleCSVFromRedis(String taskId,ZDBRequest req) {
		AgentTaskResponse taskResponse = null;
		try {
			taskResponse = APIFactoryProvider.getZRGeneralUtil().getAgentTaskResponseCache().getAgentTaskResponse(taskId);
			Map<String, String> csvAndReports = new HashMap<>();
			if(taskResponse == null || taskResponse.getStatus() == AgentTaskResponse.Status.FAILURE){
				return null;
			}
			JSONObject csvJSONObject = taskResponse.getResponse();
			JSONArray sampleJsonArray = csvJSONObject.getJSONArray("PREVIEW");
			try {
				for (int i = 0; i < sampleJsonArray.length(); i++) {
					JSONObject sampleTblObject = sampleJsonArray.getJSONObject(i);
					String reportsTblName = "";
					if (sampleTblObject.has("REPORTSTABLENAME") && sampleTblObject.get("REPORTSTABLENAME") != null) {
						reportsTblName = sampleTblObject.getString("REPORTSTABLENAME");
					} else {
						// Entries without REPORTSTABLENAME are named QUERY_ plus the task id, so
						// several such entries share one key and only the last file is kept in the
						// map.
						reportsTblName = "QUERY"+"_"+taskResponse.getTaskId();
					}
					// The temp file prefix is the task id followed by the current time in
					// milliseconds.
					File csvFile = ZDBFileUtil.createTempFile(taskResponse.getTaskId() + System.currentTimeMillis(), ".csv", ZDBImportUtil.IMPORTED_FILE_DIR);
					if (sampleTblObject.has("FILESTRING") && sampleTblObject.get("FILESTRING") != null) {
						String fileString = sampleTblObject.getString("FILESTRING");
						ZDBFileUtil.writeStringToTempFile(csvFile,fileString);
					} else {
						// Without FILESTRING, the CSVJSON rows are first written to a JSON file
						// and then converted to CSV.
						JSONArray csvJson = sampleTblObject.getJSONArray("CSVJSON");
						File jsonFile = SampleCSVTaskResponseHandler.writeAsJson(reportsTblName, csvJson);
						JSONUtil.generateCSV(jsonFile, csvFile, false, null, req, null, null, null);
					}
					csvAndReports.put(reportsTblName, csvFile.getName());
				}
			} catch (ZDBException zdbex) {
				// A ZDBException while building any file makes the whole result null, even if
				// earlier files were already written.
				zdbex.printStackTrace();
				return null;
			}
			return csvAndReports;
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE,"Stack Trace :: ",e);
		}
		return null;
	}
}
