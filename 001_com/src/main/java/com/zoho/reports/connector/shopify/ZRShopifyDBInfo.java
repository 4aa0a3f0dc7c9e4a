/*
 * Shopify's view of a stored connector DB info record. It names the queries and admin page headers
 * the base class uses and reads domain, email and token by fixed index from the inherited
 * connDBInfoDetails array.
 */
package com.zoho.reports.connector.shopify;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.ear.common.util.EARException;
import com.zoho.reports.connector.ConnectorDBInfo;

public class ZRShopifyDBInfo extends ConnectorDBInfo implements ZRShopifyConstants
{
	public ZRShopifyDBInfo(long connectorDBInfoId , ZDBRequest req) throws Exception
	{
		super(connectorDBInfoId,req);
	}
	
	
	public String getDBInfoQuery() throws Exception
	{
		return "ZRShopifyDBInfo";
	}
	
	public String getModInfoQuery()
	{
		return "ZDBGetShopifyConnModuleDetails";
	}
	
	public Object[] getModuleHeadersForAdminPage()
	{
		return new Object[]{"ConnectorModId", "Status", "OBJID", "Last Data Fetched Time", "Module Name", "Webhook ID"};
	}

	public String getDomainName()
	{
		return (String) connDBInfoDetails[SHOPIFY_DB_DOMAINNAME];
	}
	
	public String getEmailId()
	{
		return (String) connDBInfoDetails[SHOPIFY_DB_EMAILID];
	}
	
	public String getAccessToken() throws EARException
	{
		// The token is stored encrypted (getTokenFromCode encrypts it) and is decrypted on every
		// call; a decrypt failure surfaces as EARException.
		return EARUtil.decrypt(connDBInfoDetails[SHOPIFY_DB_ACCESSTOKEN]);
	}
	
}
