/*
 * The stored Applications Manager connection (GetAPMConnectionDetails): server URLs, the
 * encrypted API key and the server's build number, read by the CONN_DB_* positions.
 */
package com.zoho.reports.connector.apm;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorDBInfo;

public class APMDBInfo extends ConnectorDBInfo implements APMConstants
{
	public APMDBInfo(long connDBInfoId, ZDBRequest req) throws Exception
	{
		super(connDBInfoId, req);
	}

	@Override
	public String getDBInfoQuery() throws Exception
	{
		return "GetAPMConnectionDetails";
	}

	public String getPrimaryServerURL()
	{
		return (String) connDBInfoDetails[CONN_DB_PRIMARY_URL];
	}

	public String getSecondaryServerURL()
	{
		return (String) connDBInfoDetails[CONN_DB_SECONDARY_URL];
	}

	public String getAccessToken() throws Exception
	{
		return EARUtil.decrypt((String) connDBInfoDetails[CONN_DB_APM_APIKEY]);
	}

	public Integer getBuildNumber()
	{
		Object buildNumber = connDBInfoDetails[CONN_DB_APM_BUILDNUMBER];
		return buildNumber == null ? null : ((Number) buildNumber).intValue();
	}

	/**
	 * Keeps the loaded row in step after APMUtil.updateAPMBuildNo has stored the number.
	 */
	public void setBuildNumber(Integer buildNumber)
	{
		connDBInfoDetails[CONN_DB_APM_BUILDNUMBER] = buildNumber;
	}
}
