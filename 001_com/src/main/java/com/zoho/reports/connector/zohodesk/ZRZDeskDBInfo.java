/*
 * Zoho Desk's stored setup: the ZRZDeskConnInfo row of ZDBGetZDeskConnDetails (PORTALID 0), and
 * its module rows from ZDBGetZDeskConnModDets.
 */
package com.zoho.reports.connector.zohodesk;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorDBInfo;

public class ZRZDeskDBInfo extends ConnectorDBInfo implements ZRZDeskConstants
{
	public ZRZDeskDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception
	{
		super(connectorDBInfoId, req);
	}

	@Override
	public String getDBInfoQuery() throws Exception
	{
		return "ZDBGetZDeskConnDetails";
	}

	/**
	 * The module rows carry the module's DFSID at [5], which the data fetch reads.
	 */
	@Override
	public String getModInfoQuery() throws Exception
	{
		return "ZDBGetZDeskConnModDets";
	}

	public Long getPortalId()
	{
		return connDBInfoDetails[0] == null ? null : ((Number) connDBInfoDetails[0]).longValue();
	}
}
