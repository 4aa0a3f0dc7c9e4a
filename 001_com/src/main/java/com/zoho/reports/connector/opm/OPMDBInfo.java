/*
 * OpManager's stored setup: the OPMDBInfo row of GetOPMConnectionDetails, read by the CONN_DB_*
 * positions of OPMConstants; the primary server URL is the connector's client name.
 */
package com.zoho.reports.connector.opm;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorDBInfo;

public class OPMDBInfo extends ConnectorDBInfo implements OPMConstants
{
	public OPMDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception
	{
		super(connectorDBInfoId, req);
	}

	@Override
	public String getDBInfoQuery() throws Exception
	{
		return "GetOPMConnectionDetails";
	}

	public String getPrimaryServerURL()
	{
		return (String) connDBInfoDetails[CONN_DB_PRIMARY_URL];
	}

	public String getSecondaryServerURL()
	{
		return (String) connDBInfoDetails[CONN_DB_SECONDARY_URL];
	}

	/**
	 * The API key is stored encrypted and handed out plain for the API calls.
	 */
	public String getAccessToken() throws Exception
	{
		return EARUtil.decrypt(connDBInfoDetails[CONN_DB_OPM_APIKEY]);
	}

	public Integer getBuildNumber()
	{
		Object buildNo = connDBInfoDetails[CONN_DB_OPM_BUILDNUMBER];
		return buildNo == null ? 0 : ((Number) buildNo).intValue();
	}

	/**
	 * Changes the loaded row only; OPMUtil.updateOPMBuildNo stores it.
	 */
	public void setBuildNumber(Integer buildNumber)
	{
		connDBInfoDetails[CONN_DB_OPM_BUILDNUMBER] = buildNumber;
	}
}
