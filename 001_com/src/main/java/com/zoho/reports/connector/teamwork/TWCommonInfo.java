/*
 * Connector-wide settings of Teamwork Projects: the initial, sync, sync-now and two-minute
 * incremental task descriptors, and the stored setup of a connection.
 */
package com.zoho.reports.connector.teamwork;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;

import org.json.JSONObject;

public class TWCommonInfo extends ConnectorCommonInfo implements TWConstants
{
	private static TWCommonInfo twCommonInfo = new TWCommonInfo();

	public static TWCommonInfo getInstance()
	{
		return twCommonInfo;
	}

	/**
	 * Public because TWUtil builds its own instance to load the module definitions.
	 */
	public TWCommonInfo()
	{
		super(ConnectorService.TW.getGroup());
	}

	@Override
	public String[] getInitialFetchSchDetails()
	{
		return TW_INITIAL_SCH_DETAILS;
	}

	@Override
	public String[] getSyncFetchSchDetails()
	{
		return TW_SYNC_SCH_DETAILS;
	}

	@Override
	public String[] getSyncNowSchDetails()
	{
		return TW_SYNCNOW_SCH_DETAILS;
	}

	public String[] getIncFetchSchDetails()
	{
		return TW_INCFETCH_SCH_DETAILS;
	}

	@Override
	public ConnectorDBInfo getConnectorDBInfo(long connDbInfoId, ZDBRequest req) throws Exception
	{
		return new TWDBInfo(connDbInfoId, req);
	}

	/**
	 * The modules with their fields, and the account's projects (by company) to pick from; the
	 * picked ones come back as SUBENTITIES.
	 */
	@Override
	public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBInfoId, String portalId) throws Exception
	{
		JSONObject orgDets = ConnectorUtil.getModVsFieldsFromJSON(req, service, getModVsFldDet(service), this, connDBInfoId, null, getModuleDetails(service));
		orgDets.put("Projects", TWUtil.getProjectsDetailsByCompany(req, connDBInfoId).getJSONArray("Projects"));
		return orgDets;
	}
}
