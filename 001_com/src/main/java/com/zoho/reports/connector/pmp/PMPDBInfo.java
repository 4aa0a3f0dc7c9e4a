/*
 * Password Manager Pro's (and PAM360's) stored setup: the PMPDBInfo row of GetPMPConnDetails, read
 * by the CONN_DB_INFO_PMP_* positions of PMPConstants.
 */
package com.zoho.reports.connector.pmp;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorDBInfo;

public class PMPDBInfo extends ConnectorDBInfo implements PMPConstants
{
	public PMPDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception
	{
		super(connectorDBInfoId, req);
	}

	@Override
	public String getDBInfoQuery() throws Exception
	{
		return "GetPMPConnDetails";
	}

	/**
	 * protocol://host:port of the instance, the form PMPCommonInfo.checkConnectivity returns.
	 */
	public String getBaseURL()
	{
		return connDBInfoDetails[CONN_DB_INFO_PMP_PROTOCOL] + "://" + connDBInfoDetails[CONN_DB_INFO_PMP_HOST] + ":" + connDBInfoDetails[CONN_DB_INFO_PMP_PORT];
	}

	/**
	 * The app token is stored encrypted and handed out plain for the API calls.
	 */
	public String getAppToken() throws Exception
	{
		return EARUtil.decrypt(connDBInfoDetails[CONN_DB_INFO_PMP_APP_TOKEN]);
	}

	public void setAppToken(long connDBInfoId, String appToken) throws Exception
	{
		PMPUtil.updateAppToken(connDBInfoId, appToken);
		connDBInfoDetails[CONN_DB_INFO_PMP_APP_TOKEN] = appToken;
	}

	public long getLastResourceAuditId()
	{
		return ((Number) connDBInfoDetails[CONN_DB_INFO_PMP_LAST_RESOURCE_AUDIT_ID]).longValue();
	}

	public void setLastResourceAuditId(long connDBInfoId, long resourceAuditId) throws Exception
	{
		PMPUtil.updateLastResourceAuditId(connDBInfoId, resourceAuditId);
		connDBInfoDetails[CONN_DB_INFO_PMP_LAST_RESOURCE_AUDIT_ID] = resourceAuditId;
	}

	public long getLastUserAuditId()
	{
		return ((Number) connDBInfoDetails[CONN_DB_INFO_PMP_LAST_USER_AUDIT_ID]).longValue();
	}

	public void setLastUserAuditId(long connDBInfoId, long userAuditId) throws Exception
	{
		PMPUtil.updateLastUserAuditId(connDBInfoId, userAuditId);
		connDBInfoDetails[CONN_DB_INFO_PMP_LAST_USER_AUDIT_ID] = userAuditId;
	}
}
