/*
 * The stored Dynamics CRM connection (ZDBGetMSCRMConnDetails): organization id, encrypted refresh
 * token, instance URL and user name, by the CONN_DB_MSCRM_* positions. The refresh token is given
 * decrypted.
 */
package com.zoho.reports.connector.mscrm;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorDBInfo;

public class ZRMSCRMDBInfo extends ConnectorDBInfo implements ZRMSCRMConstants
{
	public ZRMSCRMDBInfo(long connDBInfoId, ZDBRequest req) throws Exception
	{
		super(connDBInfoId, req);
	}

	@Override
	public String getDBInfoQuery() throws Exception
	{
		return "ZDBGetMSCRMConnDetails";
	}

	public String getOrgId()
	{
		return (String) connDBInfoDetails[CONN_DB_MSCRM_ORGID];
	}

	public String getRefreshToken() throws Exception
	{
		return EARUtil.decrypt((String) connDBInfoDetails[CONN_DB_MSCRM_REFRESH_TOKEN]);
	}

	public String getInstanceURL()
	{
		return (String) connDBInfoDetails[CONN_DB_MSCRM_INSTANCEURL];
	}

	public String getUserName()
	{
		return (String) connDBInfoDetails[CONN_DB_MSCRM_USERNAME];
	}
}
