/*
 * Stripe's stored setup: the ZRStripeConnDBInfo row of ZDBGetStripeConnDetails, read by the
 * CONN_DB_STRIPE_* positions of ZRStripeConstants.
 */
package com.zoho.reports.connector.stripe;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorDBInfo;

public class ZRStripeDBInfo extends ConnectorDBInfo implements ZRStripeConstants
{
	public ZRStripeDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception
	{
		super(connectorDBInfoId, req);
	}

	@Override
	public String getDBInfoQuery() throws Exception
	{
		return "ZDBGetStripeConnDetails";
	}

	/**
	 * The key is stored encrypted (ZRStripeUtil.insertStripeDBInfo) and handed out plain.
	 */
	public String getAPIKey() throws Exception
	{
		return EARUtil.decrypt(connDBInfoDetails[CONN_DB_STRIPE_APIKEY]);
	}

	public String getAccountID()
	{
		return (String) connDBInfoDetails[CONN_DB_STRIPE_ACCID];
	}

	public Long getImportFromDate()
	{
		Object impFrom = connDBInfoDetails[CONN_DB_STRIPE_IMPORTSTARTDATE];
		return impFrom == null ? null : ((Number) impFrom).longValue();
	}
}
