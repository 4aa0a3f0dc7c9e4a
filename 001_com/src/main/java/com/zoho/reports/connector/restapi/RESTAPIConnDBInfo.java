package com.zoho.reports.connector.restapi;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorDBInfo;

/**
 * The stored server of a REST API connector (RestConnDBInfo: HOST, PORT, PROTOCOL), read through
 * the GetRESTAPIConnDBInfo query.
 */
public class RESTAPIConnDBInfo extends ConnectorDBInfo
{
	public RESTAPIConnDBInfo(long connDBInfoId, ZDBRequest req) throws Exception
	{
		super(connDBInfoId, req);
	}

	@Override
	public String getDBInfoQuery() throws Exception
	{
		return "GetRESTAPIConnDBInfo";
	}

	/**
	 * protocol://host[:port]; an empty port is left out.
	 */
	public String getBaseURL()
	{
		String port = connDBInfoDetails[1] == null ? "" : String.valueOf(connDBInfoDetails[1]);
		return connDBInfoDetails[2] + "://" + connDBInfoDetails[0] + (port.isEmpty() ? "" : ":" + port);
	}
}
