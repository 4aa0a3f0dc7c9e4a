/*
 * The stored Zoho CRM connection: the CRM organisation, the instant sync state and the CRM
 * instance URL, read from CRMConnDBInfo the same way as for the newer CRM connector.
 */
package com.zoho.reports.connector.crm;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.zohocrm.ZRZohoCRMDBInfo;

public class CRMDBInfo extends ZRZohoCRMDBInfo
{
	public CRMDBInfo(long connDBInfoId, ZDBRequest req) throws Exception
	{
		super(connDBInfoId, req);
	}

	public String getCRMInstanceURL()
	{
		return getInstanceURL();
	}
}
