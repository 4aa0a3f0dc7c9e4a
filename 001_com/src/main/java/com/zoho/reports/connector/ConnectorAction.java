/*
 * Handles connector maintenance requests inside the transaction that TxnAction provides, choosing
 * one branch by the ZDBACTION request parameter. Most connector branches follow the same order:
 * read CONNDBINFOID, GROUP and DBID, confirm with ConnectorUtil.throwIfConnNotAssoToDB that the
 * connector belongs to that database, build a Connector through ZRConnectorFactory, then call one
 * operation on it. Several write actions first call ConnectorUtil.checkNThrowIfROModeEnabled, and
 * admin branches first check the caller with throwIfNotZDBAdminUser or
 * checkAndThrowIfNotSuperAdmin. Replies are written straight to the response as plain text or
 * JSON, so the method mostly returns null.
 */
package com.zoho.reports.connector;

import com.adventnet.client.view.web.WebViewAPI;
import com.adventnet.iam.security.UploadedFileItem;
import com.adventnet.zoho.db.api.ZDBReportClientAPIUtil;
import com.adventnet.zoho.db.common.TxnAction;
import com.adventnet.zoho.db.common.ZDBCommonExceptionAPI;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.metadata.MetaDataAction;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.adventnet.zoho.db.zserviceinteg.ZServiceIntegUtil;
import com.zoho.reports.connector.gad.ZRGADUtil;
import com.zoho.reports.connector.googleanalytics.GoogleAnalyticsCommonInfo;
import com.zoho.reports.connector.googleanalytics.GoogleAnalyticsUtil;
import com.zoho.reports.connector.mscrm.ZRMSCRMCommonInfo;
import com.zoho.reports.connector.mscrm.ZRMSCRMUtil;
import com.zoho.reports.connector.quickbooks.ZRQBooksCommonInfo;
import com.zoho.reports.connector.quickbooks.ZRQBooksUtil;
import com.zoho.reports.connector.salesforce.SFCommonInfo;
import com.zoho.reports.connector.salesforce.SFUtil;
import com.zoho.reports.connector.teamwork.TWUtil;
import com.zoho.reports.connector.zohobooks.ZRZBooksConnector;
import com.zoho.reports.connector.zohobooks.ZRZBooksUtil;
import com.zoho.reports.connector.zohocrm.ZRZohoCRMUtil;
import com.zoho.reports.connector.zprojects.ZRZProjectsConnector;
import com.zoho.reports.connector.zprojects.ZRZProjectsUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.File;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Struts action with no fields of its own, so everything a request needs lives in local variables
 * of executeInTxn and nothing is shared between requests here.
 */
public class ConnectorAction extends TxnAction implements ConnectorConstants {
	
	/**
	 * Adds nothing to the superclass behaviour; all request handling for this action is in
	 * executeInTxn.
	 */
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		return super.execute(mapping, form, request, response);
	}

	/**
	 * Returns null in nearly every branch after writing to the response; only SAVEEDITSETTINGS
	 * with a non-empty result map returns the forward built by WebViewAPI.sendResponse. An action
	 * name that matches no branch only sets the content type.
	 */
	@Override
	public ActionForward executeInTxn(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		ZDBRequestHttpImpl req = new ZDBRequestHttpImpl(request);
		String action = req.getParam("ZDBACTION");
		// Sets the JSON content type before any branch writes output, passing the action name with
		// a .txt suffix, e.g. SYNCNOW gives SYNCNOW.txt.
		ZDBReportClientAPIUtil.setJSONContentType(response, action+".txt");
		// GROUP is required in this branch, whereas most branches below read it with getParam and
		// pass whatever they get to the factory.
		if("DBREINIT".equals(action)) {
			long connDBInfoId = req.getRequiredLongParam("CONNDBINFOID");
			String group = req.getRequiredParam("GROUP");
			long dbId = req.getRequiredLongParam("DBID");
			// Stops the request before any connector is built when the connector id is not
			// associated with the given database id; the same guard comes before each connector
			// branch that takes both CONNDBINFOID and DBID.
			ConnectorUtil.throwIfConnNotAssoToDB(connDBInfoId, dbId);
			Connector connector = ZRConnectorFactory.getConnector(group, connDBInfoId, req);
			connector.reInitialSetup(req);
		} else if ("REINITFROMADMIN".equals(action)) {
			long connDBInfoId = req.getRequiredLongParam("CONNDBINFOID");
			String group = req.getParam("GROUP");
			long dbId = req.getRequiredLongParam("DBID");
			ConnectorUtil.throwIfConnNotAssoToDB(connDBInfoId, dbId);
			Connector connector = ZRConnectorFactory.getConnector(group, connDBInfoId, req);
			// The second argument is false here and true in CLEANUPFROMUSER, the only two calls of
			// reInitialSetupFromAdmin in this method.
			connector.reInitialSetupFromAdmin(req, false);
		} else if(action.equals("RESETROWINZDBISCTICKET")) {
			long iscZUID = req.getRequiredLongParam("ISCZUID");
			String iscScope = req.getRequiredParam("ISCSCOPE");
			ConnectorUtil.updateZDBISCTicket(iscZUID, iscScope);
			response.getWriter().print("Successfully Updated..");
		} else if(action.equals("DELETEZDBISCTICKET")) {
			long iscZUID = req.getRequiredLongParam("ISCZUID");
			String iscScope = req.getRequiredParam("ISCSCOPE");
			ConnectorUtil.deleteZDBISCTicket(iscZUID, iscScope);
			response.getWriter().print("Successfully Deleted..");
		} else if(action.equals("SYNCNOW") || "SYNCNOWFROMADMIN".equals(action)) {//No I18N
			// Refuses the sync in read-only mode before any parameter is read.
			ConnectorUtil.checkNThrowIfROModeEnabled();
			long connDBInfoId = req.getRequiredLongParam("CONNDBINFOID");
			String group = req.getParam("GROUP");
			long dbId = req.getRequiredLongParam("DBID");
			ConnectorUtil.throwIfConnNotAssoToDB(connDBInfoId, dbId);
			Connector conn = ZRConnectorFactory.getConnector(group, connDBInfoId, req);
			conn.syncNow(req);
		} else if("CLEANUPFROMUSER".equals(action)) {
			ConnectorUtil.checkNThrowIfROModeEnabled();
			long connDBInfoId = req.getRequiredLongParam("CONNDBINFOID");
			String group = req.getParam("GROUP");
			long dbId = req.getRequiredLongParam("DBID");
			ConnectorUtil.throwIfConnNotAssoToDB(connDBInfoId, dbId);
			Connector connector = ZRConnectorFactory.getConnector(group, connDBInfoId, req);
			// A user-triggered cleanup is refused with REINIT_CNT_EXCEEDED when the connector
			// reports cleanup as unavailable for this connector id, so the reinitialisation below
			// runs only when it is allowed.
			if(! connector.isCleanupAvbl(connDBInfoId, req)){
				throw new ZDBException(ConnectorErrorCodes.REINIT_CNT_EXCEEDED, null, null);
			}
			connector.reInitialSetupFromAdmin(req,true);
			// The message uses the display name of the first entry in the service list, so that
			// list must hold at least one service or get(0) throws.
			response.getWriter().write(connector.info.getDisplayName(req, connector.info.getServiceList().get(0)) + " Data is getting refreshed");
		} else if(action.equals("SAVEEDITSETTINGS")) { //No I18N
			ConnectorUtil.checkNThrowIfROModeEnabled();
			long connDBInfoId = req.getRequiredLongParam("CONNDBINFOID");
			String group = req.getParam("GROUP");
			long dbId = req.getRequiredLongParam("DBID");
			ConnectorUtil.throwIfConnNotAssoToDB(connDBInfoId, dbId);
			Connector conn = ZRConnectorFactory.getConnector(group, connDBInfoId, req);
			// Nothing is changed until checkEditSettings and preCheckFieldsCount, run against the
			// connector's service name, have both passed.
			conn.checkEditSettings();
			conn.preCheckFieldsCount(req, conn.dbInfo.getConnServiceName());
			// CONFIRMED defaults to true, so a caller that omits it skips the preview and saves at
			// once.
			boolean confirmed = req.getBooleanParam("CONFIRMED", true);
			HashMap<String, Object> hm = new HashMap<String, Object>();
			ArrayList<ConnectorUtil.DeleteInfo> delInfo = new ArrayList<ConnectorUtil.DeleteInfo>();
			// An unconfirmed save first asks preAlertEditSetup which views the edit would delete,
			// without saving anything.
			if(! confirmed){
				delInfo = conn.preAlertEditSetup(req);
			}
			// When that list is non-empty it is sent back as TO_DELETE_VIEWS and nothing is saved,
			// so the client can resend with CONFIRMED=true. Example: CONFIRMED=false with two
			// affected views returns those two; CONFIRMED=false with none falls through to the
			// else and saves.
			if(!confirmed && ! delInfo.isEmpty()){
				JSONArray jsonData = ConnectorUtil.processDelInfo(delInfo);
				hm.put("TO_DELETE_VIEWS", jsonData.toString()); //No I18N
			}
			else{
				conn.updateEditSettings(req);
				// Whatever setSchTimeAndTypeInRespOnEdit puts into hm decides the return below,
				// since hm is only sent when it is non-empty.
				conn.setSchTimeAndTypeInRespOnEdit(hm, req);
				response.getWriter().write(conn.info.getDisplayName(req, conn.info.getServiceList().get(0)) + " Integration settings saved successfully");
			}
			// A non-empty map goes out through WebViewAPI.sendResponse; an empty one returns null,
			// leaving only the plain-text message written above.
			return !hm.isEmpty() ? WebViewAPI.sendResponse(request, response, true, null, hm) : null;
		} else if(action.equals("DELETECONNECTOR") || action.equals("DELETECONNECTORFROMADMIN")) { //NO I18N
			ConnectorUtil.checkNThrowIfROModeEnabled();
			long connDBInfoId = req.getRequiredLongParam("CONNDBINFOID");
			String group = req.getParam("GROUP");
			long dbId = req.getRequiredLongParam("DBID");
			ConnectorUtil.throwIfConnNotAssoToDB(connDBInfoId, dbId);
			Connector conn = ZRConnectorFactory.getConnector(group, connDBInfoId, req);			
			conn.deleteConnector(1, req);
			response.getWriter().write("Data Source removed successfully"); //No I18N
		} else if("DONTSHOWDEMODLG".equals(action)){
			String group = req.getParam("GROUP");
			ConnectorCommonInfo ci = ZRConnectorFactory.getConnectorCommonInfo(group);
			// Only the first service in the group's service list has its demo dialog setting
			// updated.
			ci.updateShowDemoDlg(req, ci.getServiceList().get(0));
		} else if("GETCONNUSERINFO".equals(action)){
			String service = req.getParam("SERVICE");
			String connUniqueId = req.getRequiredParam("CONNECTOR_UNIQUEID");
			
			//value is array of connUniqueId, zuid, dbId, connDBInfoId, service
			Object[] connOrgInfo = ConnectorUtil.getConnUserInfo(connUniqueId, service);
			
			// The ids stay null when no mapping row is found and are then reported as empty
			// strings.
			Long connDBInfoId = null;
			Long zuId = null;
			Long dbId = null;
			HashMap<String, Object> hm = new HashMap<String, Object>();
			
			// When a row exists, its stored service replaces the SERVICE parameter, which may have
			// been absent from the request.
			if(connOrgInfo != null && connOrgInfo.length > 0){
				connDBInfoId = (Long) connOrgInfo[3];
				zuId = (Long) connOrgInfo[1];
				dbId = (Long) connOrgInfo[2];
				service = ((String) connOrgInfo[4]);
			}
			
			// Each Long is turned into a string and a missing one into an empty string, e.g. a
			// connector id of 42 becomes "42".
			hm.put("CONNECTOR_UNIQUEID", connUniqueId+"");
			hm.put("CONNECTORDBINFOID", connDBInfoId != null ? connDBInfoId + "" : ""); //No I18N
			hm.put("ZUID", zuId != null ? zuId+"" : "");
			hm.put("DBID", dbId != null ? dbId+"" : "");
			hm.put("SERVICE", service);
		} else if("UPDATECONNUSERINFO".equals(action)){
			String connUniqueId = req.getRequiredParam("CONNECTOR_UNIQUEID");
			long connDBInfoId = req.getRequiredLongParam("CONNDBINFOID");
			long zuId = req.getRequiredLongParam("ZUID");
			// Every value is required here, and the database id is read from CONNDBID rather than
			// DBID.
			long dbId = req.getRequiredLongParam("CONNDBID");
			String service = req.getRequiredParam("SERVICE");
			
			ConnectorUtil.insConnectorUserInfo(connUniqueId, zuId, dbId, connDBInfoId, service);
		} else if("DELETECONNUSERINFO".equals(action)){
			String service = req.getParam("SERVICE");
			String connUniqueId = req.getRequiredParam("CONNECTOR_UNIQUEID");
			ConnectorUtil.deleteUserInfo(service,connUniqueId);
		} else if("RESTORECONNECTOR".equals(action)) {
			
			long connDBInfoId = req.getRequiredLongParam("CONNDBINFOID");
			String group = req.getParam("GROUP");
			long dbId = req.getRequiredLongParam("DBID");
			ConnectorUtil.throwIfConnNotAssoToDB(connDBInfoId, dbId);
			Connector conn = ZRConnectorFactory.getConnector(group, connDBInfoId, req);	
			ConnectorUtil.ConnDetsHolder res = conn.enableTablesAlone(req);		
			// A null result from enableTablesAlone means the view entries are no longer in
			// metadata, so the branch writes that message and returns before any restore.
			if(res == null) {
				response.getWriter().print("Connector views entry completely removed from our metadata. Hence, cannot be restored..");
				return null;
			}
			// restoreAllConnectors takes a list, so the single holder is wrapped in one.
			ArrayList<ConnectorUtil.ConnDetsHolder> arr = new ArrayList<ConnectorUtil.ConnDetsHolder>();
			arr.add(res);
			ConnectorUtil.restoreAllConnectors(req,arr);
			response.getWriter().print("Connector successfully restored..");			
		} else if("REMZSERVICEENTRY".equals(action)) {
			Long zuId = req.getRequiredLongParam("ZUID");
			String zServiceName = req.getRequiredParam("SERVICE"); 
			ZServiceIntegUtil.removeZServiceEntry(zServiceName, zuId);			
			response.getWriter().print("Service entry successfully removed..");			
		} else if("INTERNALREAUTHENTICATE".equals(action)) { //No I18N
			// This branch reads no DBID, so the factory gets only the connector id and the
			// optional group.
			long connDBInfoId = req.getRequiredLongParam("CONNDBINFOID");
			String group = req.getParam("GROUP");
			Connector conn = ZRConnectorFactory.getConnector(group, connDBInfoId, req);
			conn.internalReauthenticate(req);
		} else if("UPDATEKEYSINDB".equals(action)) {
			long connDBInfoId = req.getRequiredLongParam("CONNDBINFOID");			
			String clientIdKey = req.getParam("CLIENTIDKEY");
			String clientIdVal = req.getParam("CLIENTIDVAL");
			String clientSecretKey = req.getParam("CLIENTSECRETKEY");
			String clientSecretVal = req.getParam("CLIENTSECRETVAL");		
			// A CONNDBINFOID of -1 takes the per-user path: both values are stored encrypted for
			// the calling user, and the plain values are also assigned to the static op_CLIENTID
			// and op_CLIENTSECRET fields of the matching util class.
			if(connDBInfoId == -1) {
				ConnectorUtil.updSingleAppConnOAuthInfo(req.getZUID(),clientIdKey,EARUtil.encrypt(clientIdVal));
				ConnectorUtil.updSingleAppConnOAuthInfo(req.getZUID(),clientSecretKey,EARUtil.encrypt(clientSecretVal));
				// Each service's consumer-key property name is looked up so CLIENTIDKEY can be
				// matched to one service; a key that matches none only updates the stored values.
				String qbClientProp = ZRQBooksCommonInfo.getInstance().getConsumerKeyPropName(ConnectorService.QUICKBOOKS.getService());
				String mscrmCliProp = ZRMSCRMCommonInfo.getInstance().getConsumerKeyPropName(ConnectorService.MSCRM.getService());
				String sfCliProp = SFCommonInfo.getInstance().getConsumerKeyPropName(ConnectorService.SF.getService());
				String gaCliProp = GoogleAnalyticsCommonInfo.getInstance().getConsumerKeyPropName(ConnectorService.GOOGLE_ANALYTICS.getService());
				String gadwordsCliProp = GoogleAnalyticsCommonInfo.getInstance().getConsumerKeyPropName(ConnectorService.GAD.getService());
				// The checks run in this fixed order and the first match wins; clientIdKey must be
				// non-null because equals is called on it.
				if(clientIdKey.equals(qbClientProp)) {
					ZRQBooksUtil.op_CLIENTID = clientIdVal;
					ZRQBooksUtil.op_CLIENTSECRET = clientSecretVal;
				} else if(clientIdKey.equals(gaCliProp)) {
					GoogleAnalyticsUtil.op_CLIENTID = clientIdVal;
					GoogleAnalyticsUtil.op_CLIENTSECRET = clientSecretVal;
				} else if(clientIdKey.equals(mscrmCliProp)) {
					ZRMSCRMUtil.op_CLIENTID = clientIdVal;
					ZRMSCRMUtil.op_CLIENTSECRET = clientSecretVal;
				} else if(clientIdKey.equals(sfCliProp)) {
					SFUtil.op_CLIENTID = clientIdVal;
					SFUtil.op_CLIENTSECRET = clientSecretVal;
				} else if(clientIdKey.equals(gadwordsCliProp)) {
					ZRGADUtil.op_CLIENTID = clientIdVal;
					ZRGADUtil.op_CLIENTSECRET = clientSecretVal;
				}
			} else {
				// Any other connector id stores both encrypted values against that connector for
				// the calling user.
				ConnectorUtil.addConnOAuthInfo(req.getZUID(), connDBInfoId, clientIdKey, EARUtil.encrypt(clientIdVal));
				ConnectorUtil.addConnOAuthInfo(req.getZUID(), connDBInfoId, clientSecretKey, EARUtil.encrypt(clientSecretVal));
			}			
		} else if("MANAGEINTEGRATIONS".equals(action)) {
			// The SERVICE parameter is mapped through ConnectorService.getByService, and its
			// service name is what the query and checks below use.
			String service = ConnectorService.getByService(req.getParam("SERVICE")).getService();
			String onClause = "";
			// For multi-app integrations an owner filter on the caller's zuid is appended to the
			// ON clause, narrowing the list to databases the caller owns.
			if(ConnectorUtil.isMultiAppIntegration(service)){
				onClause = " and zdb.owner_zuid="+req.getZUID();
			}
			// Result columns as used below: 0 service, 1 connector id, 2 a key compared between
			// rows, 3 created time, 4 last-used time, 5 database name, 7 email; the single-app
			// path also checks column 8 for null and compares column 9 with the caller's zuid.
			String  sql = SQLQueryAPI.getSQLString("ZDBGetManageIntegList",new Object[][] {{"SERVICE",service},{"ONCLAUSE",onClause}});		
			ArrayList<Object[]> result = SQLQueryAPI.getAsListOfArray(sql,new RptSQLAdapter());
			JSONArray output = new JSONArray();
			// Multi-app rows are walked as runs of adjacent rows with equal column 2, each run
			// becoming one entry titled Key 1, Key 2 and so on, with one email per row. Example:
			// column 2 values 5, 5, 8 give Key 1 with two emails and Key 2 with one; equal values
			// are merged only when they sit next to each other.
			if(ConnectorUtil.isMultiAppIntegration(service)){
				int i = 0;
				int j = 1;
				while(i < result.size()) {
					Object[] res = result.get(i);
					// Columns 3 and 4 are epoch milliseconds, shown through this formatter as day,
					// short month name and four-digit year.
					DateFormat formatter = new SimpleDateFormat ("dd MMM yyyy"); //No I18N
		            Calendar calendar = Calendar.getInstance();
		            JSONObject json = new JSONObject();
		            calendar.setTimeInMillis((Long)res[3]);
		            json.put("createdTime",formatter.format(calendar.getTime()));
		            json.put("service",(String)res[0]);
		            json.put("connDbInfoID",(Long) res[1]);
		            JSONArray emails = new JSONArray();
		            JSONArray dbNames = new JSONArray();
		            emails.put(((String) res[7]));
		            // Only the first row's database name is kept for each run, while every row in
		            // the run adds its email.
		            dbNames.put(((String) res[5]));
		            // This inner loop moves i to the last row of the run; the i++ after it then
		            // lands on the first row of the next run.
		            while(i+1 < result.size() && ((Long) res[2]).compareTo((Long)result.get(i+1)[2]) == 0){
		            	emails.put((String) result.get(i+1)[7]);
		            	i++;
		            }
		            json.put("emails",emails);
		            json.put("dbName",dbNames);
		            json.put("title","Key "+j);
		            calendar.setTimeInMillis((Long)res[4]);
		            json.put("lastUsed",formatter.format(calendar.getTime()));
		            output.put(json);
		            i++;
		            j++;
				}
			}					
			else {
				// Single-app results give at most one entry, and only when the first row has
				// column 8 set and the caller is either the zuid in column 9 or the org admin
				// user; otherwise the output stays an empty array.
				if(result.size() != 0 && result.get(0)[8] != null && (req.getZUID() == ((Long) result.get(0)[9]).longValue() || req.getZUID() == ZDBUtil.getOrgAdminUserId())) { //No I18N
					Object[] res = result.get(0);
					DateFormat formatter = new SimpleDateFormat ("dd MMM yyyy"); //NO I18N
		            Calendar calendar = Calendar.getInstance();
		            JSONObject json = new JSONObject();
		            calendar.setTimeInMillis((Long)res[3]);
		            json.put("createdTime",formatter.format(calendar.getTime())); //No I18N
		            json.put("service",(String)res[0]); //No I18N
		            json.put("connDbInfoID",(Long) res[1]); //No I18N
		            Set<String> emailsTemp = new HashSet<String>();
		            JSONArray emails = new JSONArray();
		            Set<String> dbNamesTemp = new HashSet<String>();
		            JSONArray dbNames = new JSONArray();
		            // Emails and database names from all rows are gathered, with the HashSets
		            // dropping repeats while the JSONArrays keep first-seen order.
		            for(int i = 0;i < result.size(); i++) {
		            	res = result.get(i);
		            	if(! emailsTemp.contains((String)res[7])) { //No I18N
		            		emailsTemp.add((String)res[7]); //No I18N
		            		emails.put((String)res[7]); //No I18N
		            	}
		            	if(! dbNamesTemp.contains((String)res[5])) { //No I18N
		            		dbNamesTemp.add((String)res[5]); //No I18N
		            		dbNames.put((String)res[5]); //No I18N
		            	}
		            }
		            json.put("emails",emails); //No I18N
		            json.put("dbName",dbNames); //No I18N
		            json.put("title","Key 1"); //No I18N
		            // After the loop res holds the last row, so lastUsed comes from the last row
		            // while createdTime came from the first.
		            calendar.setTimeInMillis((Long)res[4]);
		            json.put("lastUsed",formatter.format(calendar.getTime())); //No I18N
		            output.put(json);
				}
			}
			PrintWriter out= response.getWriter();		
			out.write(output.toString());			
		} else if("SETREMOVESYSTABLEPROP".equals(action)){
			// Only ZDB admin users may set or clear the system-table property.
			ZDBCommonExceptionAPI.throwIfNotZDBAdminUser(req.getZUID());
			String modList = req.getParam("SELMODLIST");
			Boolean setSysTableProp = req.getRequiredBooleanParam("SETSYSTABLEPROP");
			// SELMODLIST is parsed as a JSON array of objects, each carrying an objid string.
			JSONArray modArr = new JSONArray(modList);
			for(int i=0; i < modArr.length(); i++){
				JSONObject m = modArr.getJSONObject(i);
				String objId = m.getString("objid");//No I18N
				// true runs ZDBOBJPropsAdd and false runs ZDBOBJPropsDel, both for the key
				// zdb.system.table on that object.
				String sqlName = setSysTableProp ? "ZDBOBJPropsAdd" : "ZDBOBJPropsDel"; //No I18N
				String sql = SQLQueryAPI.getSQLString(sqlName,new String[][]  {{"KEY","zdb.system.table"},  //No I18N
					{"VALUE",setSysTableProp.toString()},{"OBJID",objId.toString()}},true); //No I18N
				SQLQueryAPI.executeUpdate(sql,new RptSQLAdapter(Long.parseLong(objId+"")));
				// Each object's cached configuration is flagged modified right after its row
				// changes.
				ZDBCacheAPI.setConfigModified(Long.parseLong(objId+""), req);
		    }
			response.getWriter().print("Success! System table property is set to " + setSysTableProp+" for "+modArr.length()+" module(s)");
		} else if("ENABLEMODCLEANUPANDRESETSTATUS".equals(action)){
			ZDBCommonExceptionAPI.throwIfNotZDBAdminUser(req.getZUID());
			String modList = req.getParam("SELMODLIST");
			// Each entry must carry objid, connmodid and group, since getString throws for a
			// missing key.
			JSONArray modArr = new JSONArray(modList);
			for(int i=0; i < modArr.length(); i++){
				JSONObject m = modArr.getJSONObject(i);
				String objId = m.getString("objid");//No I18N
				String connModId = m.getString("connmodid");//No I18N
				String group = m.getString("group");//No I18N
				String sql = SQLQueryAPI.getSQLString("ZDBOBJPropsAdd",new String[][]  {{"KEY","is.cleanup.enabled"},  //No I18N
					{"VALUE","true"},{"OBJID",objId}},true); //No I18N
				SQLQueryAPI.executeUpdate(sql,new RptSQLAdapter(Long.parseLong(objId+"")));
				ZDBCacheAPI.setConfigModified(Long.parseLong(objId+""), req);
				// Module status is reset to 0 for every entry, and for the QBDESKTOP group the
				// last fetch time is also reset to 0.
				ConnectorUtil.updConnModStatus(Long.parseLong(connModId+""), 0L);
				if(group.equals(ConnectorService.QBDESKTOP.getGroup())){
					ConnectorUtil.updConnModLastFetchTime(Long.parseLong(connModId+""),0L);
				}
		    }
			response.getWriter().print("Success! Cleanup enabled and Mod status set to 0 for "+modArr.length()+" module(s)");
		} else if("DELETECONNMODULEENTRIES".equals(action)){
			ZDBCommonExceptionAPI.throwIfNotZDBAdminUser(req.getZUID());
			long connDBInfoId = req.getRequiredLongParam("CONNDBINFOID");
			String modList = req.getParam("SELMODLIST");
			JSONArray modArr = new JSONArray(modList);
			ArrayList<String> delModList = new ArrayList<String>();
			// Only each entry's modIdentifier is collected, and all are removed for the connector
			// in one call.
			for(int i=0; i < modArr.length(); i++){
				JSONObject m = modArr.getJSONObject(i);
				delModList.add(m.getString("modIdentifier"));//No I18N
		    }
			ConnectorUtil.deleteConnModDetails(connDBInfoId,delModList);
			response.getWriter().print("Success! ConnModule Entries removed for following modules : "+delModList);
		} else if("DELETECONNFAILURES".equals(action)) {
			String service = req.getRequiredParam("SERVICE");
			// Failures are flushed before the display name is looked up; the name only feeds the
			// message and falls back to NA when the group has no common info.
			ConnectorUtil.flushFailuresForConnector(service);
			ConnectorCommonInfo connCommInfo = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.getByService(service).getGroup());
			String connectorName = connCommInfo != null ? connCommInfo.getDisplayName(req, service) : "NA";
			response.getWriter().print("Success! \""+connectorName+"\" connector failures are flushed!!!"); //No I18N
		} else if("FLUSHALLCONNECTORFAILURES".equals(action)) {
			ConnectorUtil.flushConnFailures();
			response.getWriter().print("Success! All Connector failures are flushed off!!!"); //No I18N
		} else if(action.equals("ZBOOKSUPDMULORGSTATUS")) {
			ZDBCommonExceptionAPI.throwIfNotZDBAdminUser(req.getZUID());
			long connDBInfoId = req.getRequiredLongParam("CONNDBINFOID");
			// ISMULTIORG defaults to false; turning it off first passes the org list from
			// getOrgListByStatus(0, 1) to insUpdOrgStatus with -1, and then the flag itself is
			// stored.
			boolean status = req.getBooleanParam("ISMULTIORG", false);
			ZRZBooksConnector conn = new ZRZBooksConnector(connDBInfoId, req);
			if(!status) {
				ArrayList<Long> orgList = conn.getOrgListByStatus(0, 1);
				ZRZBooksUtil.insUpdOrgStatus(connDBInfoId, orgList, -1);
			}
			ZRZBooksUtil.updZBooksConnIsMultiOrgStatus(connDBInfoId, status);
			response.getWriter().print("Zoho Finance : Multi Org Status set to status  " + status);
			
		} else if(action.equals("GETCRMMODULEINFO")) {
			ConnectorUtil.checkNThrowIfROModeEnabled();
			long connDBInfoId = req.getRequiredLongParam("CONNDBINFOID");
			// The ZOHOCRM group is fixed instead of read from GROUP, and checkEditSettings must
			// pass before module and field details are fetched.
			Connector conn = ZRConnectorFactory.getConnector(ConnectorService.ZOHOCRM.getGroup(), connDBInfoId, req);
			conn.checkEditSettings();
			JSONObject json = ZRZohoCRMUtil.getModuleAndFieldsDets(req);
			response.getWriter().print(json.toString());
		} else if(action.equals("REMOVEDOLLORFORCONNTEMPLATEVIEWS")) {
			long dbId = req.getRequiredLongParam("DBID");
			ZDBCacheAPI.getDBConfig(dbId, req);
			String sql = SQLQueryAPI.getSQLString("ZDBFetchZDBObjects",new Object[][] {{"DBID",dbId}}); //No I18N
			ArrayList<Object[]> viewDet = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId));
			int counter = 0;
			for(int i = 0; i < viewDet.size(); i++){
				Object[] obj = viewDet.get(i);
				Long objId = (Long)obj[0];
				String displayName = (String)obj[1];
				// names too short to carry both "$$" markers are left untouched
				if(displayName.length() < 4){
					continue;
				}
				// A name is changed only when it both starts and ends with $$, and the two markers
				// are cut off, e.g. $$Sales$$ becomes Sales.
				String prefix = displayName.substring(0,2);
				String suffix = displayName.substring(displayName.length()-2,displayName.length());
				if(prefix.equals("$$") && suffix.equals("$$")){ //No I18N
					ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
					String newDisplayName = displayName.substring(2,displayName.length()-2);
					// The view's current description is kept and the current time is passed with
					// the rename.
					MetaDataAction.renameObject(objId, newDisplayName, vc.getDesc(), System.currentTimeMillis(), req, false);
					counter++;
				}
			}
			response.getWriter().print("Dollor Symbol removed in view names. Total Count: "+counter);
		} else if(action.equals("RENAMETEMPLATETOSAMPLEDB")) {
			long dbId = req.getRequiredLongParam("DBID");
			// Super-admin rights on the database are checked before any renaming starts.
			ConnectorUtil.checkAndThrowIfNotSuperAdmin(req, dbId);
			String service = req.getRequiredParam("SERVICE");
			// Mode 1 with no file is passed here; RENAMEUSINGFILE instead passes the caller's
			// MODE, the service name temp and an uploaded file.
			ConnectorUtil.renameDBBasedOnMode(dbId, req, service, 1, null); 
			response.getWriter().print("Template DB View names changed to Sample DB View Names");
		} else if(action.equals("RENAMESAMPLEDBTOTEMPLATE")) {
			long dbId = req.getRequiredLongParam("DBID");
			ConnectorUtil.checkAndThrowIfNotSuperAdmin(req, dbId);
			ConnectorUtil.renameSampleDBToTemplate(dbId, req); 
			response.getWriter().print("Sample DB View names changed to Template DB View Names");
		} else if(action.equals("RENAMEUSINGFILE")) {
			long dbId = req.getRequiredLongParam("DBID");
			int mode = req.getRequiredIntParam("MODE");
			ConnectorUtil.checkAndThrowIfNotSuperAdmin(req, dbId);
			@SuppressWarnings("unchecked")
			ArrayList<UploadedFileItem> filesList = (ArrayList<UploadedFileItem>) request.getAttribute("MULTIPART_FORM_REQUEST");
			File uploadFile = filesList.get(0).getUploadedFile();
			ConnectorUtil.renameDBBasedOnMode(dbId, req, "temp", mode, uploadFile);
		} else if("UPDATEDBPROP".equalsIgnoreCase(action)) {
			// Matched ignoring case, unlike most action names here.
			TWUtil.updAutoSync(req, req.getRequiredLongParam("CONNDBINFOID"));
		}
		else if(action.equals("UPDATEZPDBPROP")){
			// These project branches read the connector id from CONNECTORDBID rather than
			// CONNDBINFOID.
			Long connDBInfoId = req.getRequiredLongParam("CONNECTORDBID");
			String property = req.getRequiredParam("PROPERTY");
			Boolean value = req.getRequiredBooleanParam("PROPVALUE");
			ZRZProjectsUtil.updateProjectsDBProperty(connDBInfoId, property, value);
		} else if(action.equals("UPDATEZPROJUSERNAME")){
			Long connDBInfoId = req.getRequiredLongParam("CONNECTORDBID");
			ZRZProjectsConnector conn = new ZRZProjectsConnector(connDBInfoId, req);
			ZRZProjectsUtil.updateProjectsUserName(req, conn);
		}
		else if(action.equalsIgnoreCase("IMPORTARCIVEADMIN")){
			Long connDBInfoId = req.getRequiredLongParam("CONNECTORDBID");
			ZRZProjectsConnector conn = new ZRZProjectsConnector(connDBInfoId, req);
			ZRZProjectsUtil.importArchiveProjects(conn, req);
			return null;
		}
		else if(action.equals("CONVERTARCHIVEADMIN")){
			Long connDBInfoId = req.getRequiredLongParam("CONNECTORDBID");
			ZRZProjectsUtil.updateArchivedToActiveProjStatus(connDBInfoId);
		}
		else if(action.equals("UPDATECOLUMNADMINPAGE")) {
			String tableName  = req.getRequiredParam("TABLENAME");
			long id  = req.getRequiredLongParam("ID");
			String columnName  = req.getRequiredParam("COLUMNNAME");
			String columnvalue  = req.getRequiredParam("COLUMNVALUE");
			// The table, column and value are validated before the switch picks the table; only
			// ConnectorDBInfo and ConnectorModuleInfo are accepted, and any other name fails with
			// INVALID_CONNECTOR_TABLENMAE.
			ConnectorUtil.validateUpdateColumnValue(tableName,columnName,columnvalue);
			switch (tableName) {
			case "ConnectorDBInfo":
				ConnectorUtil.updateConnectorDBInfoTable(columnName,columnvalue,id);
				break;
			case "ConnectorModuleInfo":
				ConnectorUtil.updateConnectorModuleInfoTable(columnName,columnvalue,id);
				break;
			default:
				throw new ZDBException(ConnectorErrorCodes.INVALID_CONNECTOR_TABLENMAE,new Object[]{tableName},null);
			}
			response.getWriter().print("Successfully Updated..");
		}
		// Every branch that did not return earlier ends here, with any reply already written to
		// the response.
		return null;
	}

}
