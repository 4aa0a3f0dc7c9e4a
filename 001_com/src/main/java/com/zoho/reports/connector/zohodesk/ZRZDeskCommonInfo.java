/*
 * Supplies the Zoho Desk connector's fixed settings to the shared connector framework through one
 * eagerly built instance. These settings are its key, its display strings, the scheduler task
 * descriptors and a DB-info object for a stored connector. At setup time it also lists the user's
 * portals, and for a chosen or already configured portal it fetches module and field details
 * through ZRZDeskUtil.
 */
package com.zoho.reports.connector.zohodesk;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRZDeskCommonInfo extends ConnectorCommonInfo implements ZRZDeskConstants
{
	/**
	 * Created when the class loads, so getInstance never returns null and every caller shares this
	 * one object.
	 */
	private static ZRZDeskCommonInfo zDeskCommonInfo = new ZRZDeskCommonInfo();
	
	private ZRZDeskCommonInfo()
	{
		super(ConnectorService.ZOHODESK.getGroup());
	}

	public static ZRZDeskCommonInfo getInstance()
	{
		return zDeskCommonInfo;
	}
	
	public String getConnectorKey()
	{
		return "zohodesk";
	}

	@Override
	public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception
	{
		// A new ZRZDeskDBInfo is built on every call; nothing is cached per id.
		return new ZRZDeskDBInfo(connectorDBInfoId, req);	
	}

	/**
	 * Each descriptor holds a task name, the task class the scheduler runs, and the variable key
	 * that class reads to find the connector DB info id. ZRZDeskSyncSchTask reads either
	 * ZDESKSYNCCONNDBID or ZDESKSYNCNOWCONNDBID, which is why the sync and sync-now descriptors
	 * share that class.
	 */
	public static final String[] ZDESK_INITIAL_SCH_DETAILS = {"ZDeskInitialSchTask", "com.zoho.reports.connector.zohodesk.ZRZDeskInitialSchTask", "ZDESKINITIALCONNDBID"};
	public static final String[] ZDESK_SYNC_SCH_DETAILS = {"ZDeskSyncSchTask", "com.zoho.reports.connector.zohodesk.ZRZDeskSyncSchTask", "ZDESKSYNCCONNDBID"};
	public static final String[] ZDESK_SYNC_SCHNOW_DETAILS = {"ZDeskSyncNowSchTask", "com.zoho.reports.connector.zohodesk.ZRZDeskSyncSchTask", "ZDESKSYNCNOWCONNDBID"};
	public static final String[] ZDESK_NEW_COL_SCH_DETAILS = {"ZDeskNewColMonitorTask", "com.zoho.reports.connector.zohodesk.ZRZDeskNewColMonitorTask", "ZDESKNEWCOLCONNDBID"};
	/**
	 * New-module monitoring reuses the initial task and its ZDESKINITIALCONNDBID key;
	 * ZRZDeskInitialSchTask tells the two apart only by the ISNEWMODSCH schedule variable.
	 */
	public static final String[] ZDESK_NEW_MOD_SCH_DETAILS = {"ZDeskNewModMonitorTask", "com.zoho.reports.connector.zohodesk.ZRZDeskInitialSchTask", "ZDESKINITIALCONNDBID"};
	public static final String[] ZDESK_UPDATE_DATA_SCH_DETAILS = {"ZDeskUpdateDataSchTask", "com.zoho.reports.connector.zohodesk.ZRZDeskUpdateDataSchTask", "ZDESKSYNCUPDATECONNDBID"};
	
	@Override
	public String[] getInitialFetchSchDetails()
	{
		return ZDESK_INITIAL_SCH_DETAILS;
	}

	@Override
	public String[] getSyncFetchSchDetails()
	{
		return ZDESK_SYNC_SCH_DETAILS;
	}
	
	@Override
	public String[] getSyncNowSchDetails()
	{
		return ZDESK_SYNC_SCHNOW_DETAILS;
	}
	
	public String[] getNewColMonitorDetails()
	{
		return ZDESK_NEW_COL_SCH_DETAILS;
	}
	
	public String[] getNewModMonitorDetails()
	{
		return ZDESK_NEW_MOD_SCH_DETAILS;
	}
	
	public String[] getSyncUpdateMonitorDetails()
	{
		return ZDESK_UPDATE_DATA_SCH_DETAILS;
	}

	@Override
	public String getDisplayName(ZDBRequest req, String service)
	{
		return I18NAPI.getValForRequest(req, "zrpt.connector.js.zohodesk");
	}
	
	@Override
	public String getClientNameMsg(ZDBRequest req)
	{
		return I18NAPI.g(req, "zrpt.conn.js.portalName");
	}

	@Override
	public void checkIfUserCanSetup(ZDBRequest req, String service, Long dbId, String portalName, String portalId) throws Exception
	{
		// The check is scoped to the portal, by portal name and id; dbId is not passed on.
		ConnectorUtil.checkIfUserCanSetup(req, service, "portal", portalName, portalId+"");
	}

	@Override
	public JSONObject getOrgList(ZDBRequest req, String service) throws Exception
	{
		JSONArray portals = ZRZDeskUtil.getAllPortals(req, false);
		JSONObject portalsObj = new JSONObject();
		portalsObj.put("portals", portals);
		return portalsObj;
	}

	@Override
	public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBInfoId, String portalId) throws Exception
	{
		// an existing connector supplies its own portal id
		if(connDBInfoId != null)
		{
			ZRZDeskConnector zc = new ZRZDeskConnector(connDBInfoId, req);
			portalId = zc.getPortalId();
		}
		// When no connector exists yet, portalId must be numeric text, or Long.parseLong throws
		// NumberFormatException before any fetch.
		JSONObject orgDetsResp = ZRZDeskUtil.getModFieldsInfoForPortal(req, Long.parseLong(portalId), dbId);
		return orgDetsResp;
	}
}
