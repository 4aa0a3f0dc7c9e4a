/*
 * Singleton that gives the connector framework the settings for this service: scheduler task
 * details, display names, DB info objects, the template workspace id, setup checks and app lists.
 * Each schedule array holds a task name, the task's class name and the schedule variable that
 * carries the connector id. Sync and sync-now share the same task and class and differ only in the
 * variable. getOrgDetails either takes the app id it is given or reads the app id stored on an
 * existing connector.
 */
package com.zoho.reports.connector.creator;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ZRCreatorCommonInfo extends ConnectorCommonInfo implements ConnectorConstants,ZRCreatorConstants,ZRCreatorErrorCodes {

	/**
	 * Created eagerly; the private constructor makes getInstance return this one object.
	 */
	private static ZRCreatorCommonInfo zcCommonInfo = new ZRCreatorCommonInfo();
	
	/**
	 * The getters return these same array objects, not copies.
	 */
	public static final String[] CREATOR_INITIAL_SCH_DETAILS = new String[]{"ZCInitialSchTask", "com.zoho.reports.connector.creator.ZRCreatorInitialSchTask", "ZCINITIALCONNDBID"};
	public static final String[] CREATOR_SYNC_SCH_DETAILS = new String[]{"ZCSyncSchTask", "com.zoho.reports.connector.creator.ZRCreatorSyncSchTask", "ZCSYNCCONNDBID"};
	public static final String[] CREATOR_SYNC_SCHNOW_DETAILS = new String[]{"ZCSyncSchTask", "com.zoho.reports.connector.creator.ZRCreatorSyncSchTask", "ZCSYNCNOWCONNDBID"};

	private ZRCreatorCommonInfo() {
		super(ConnectorService.CREATOR.getGroup());
	}

	public static ZRCreatorCommonInfo getInstance() {
		return zcCommonInfo;
	}

	@Override
	public String[] getInitialFetchSchDetails() {
		return CREATOR_INITIAL_SCH_DETAILS;
	}

	@Override
	public String[] getSyncFetchSchDetails() {
		return CREATOR_SYNC_SCH_DETAILS;
	}

	@Override
	public String[] getSyncNowSchDetails() {
		return CREATOR_SYNC_SCHNOW_DETAILS;
	}

	@Override
	public String getDisplayName(ZDBRequest req, String service) {
		return I18NAPI.getValForRequest(req,"zrpt.connector.js.creator");
	}

	@Override
	public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId,ZDBRequest req) throws  Exception {
		return new ZRCreatorDBInfo(connectorDBInfoId,req);
	}

	@Override
	public String getClientNameMsg(ZDBRequest req) {
		return I18NAPI.g(req, "zrpt.creator.appname");
	}

	/**
	 * Always an empty list, so a plan downgrade marks no connectors of this service for deletion.
	 */
	public List<Long> getDowngradeDeleteList(ZDBRequest req, long zuId,String toPlan) throws Exception {
		return new ArrayList<Long>();
	}

	public List<Long> getUpgradeListForAPlan(ZDBRequest req, long zuId,String toPlan) throws Exception {
		return ConnectorUtil.getConnectorsForUser(zuId, ConnectorService.CREATOR.getService(), 2);
	}

	@Override
	public long getTemplateId(String service) {
		// Returns -1 when the workspace lookup throws; the exception is only printed.
		Long objId = ZRCreatorUtil.getSampleTblObjId();
		long dbId = -1;
		try {
			dbId = ZDBMetaDataAPI.getDBIdForViewFromDB(objId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dbId;
	}

	@Override
	public void checkIfUserCanSetup(ZDBRequest req, String service, Long dbId, String app, String accId)throws Exception {
		
		// The inherited per-user check runs first and can throw before the app check.
		checkAndThorwIfUserCanSetup(req.getZUID(), req, service);
		
		if(dbId != null){
			List<Long> importedApps = ZRCreatorUtil.getCreatorAppsForDB(dbId);
			// accId must parse as a long. If the app is already imported into dbId, this throws
			// CREATOR_ALREADY_IMPORTED with the app name; with a null dbId only the check above
			// runs.
			if(importedApps.contains(Long.parseLong(accId))){
				throw new ZDBException(CREATOR_ALREADY_IMPORTED,new Object[]{app},null);
			}
		}
	}

	@Override
	public JSONObject getOrgList(ZDBRequest req, String service) throws Exception {
		JSONObject apps = new JSONObject();
		apps.put("applications", ZRCreatorUtil.getAllApps(req,false));
		return apps;
	}

	@Override
	public org.json.JSONObject getOrgDetails(ZDBRequest req, String service,Long dbId,Long connDBInfoId,String appId ) throws Exception {
		// With a connector id, the appId argument is replaced by the app id stored on that
		// connector.
		if(connDBInfoId != null){
			ZRCreatorConnector zc = new ZRCreatorConnector(connDBInfoId,req);
			appId = zc.appId.toString();
		}
		// Reads space_name from the current app's details; getString throws JSONException if the
		// key is absent.
		JSONObject curApp = ZRCreatorUtil.getCurAppDets(appId.toString(),req,false);
		return ZRCreatorUtil.getFormNFieldDetsForClientAPI(appId,req,curApp.getString(
				"space_name"),false);
	}
}
