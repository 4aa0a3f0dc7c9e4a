/*
 * Wraps the stored details of a Twitter connector. They are read by position from the inherited
 * connDBInfoDetails array: 0 is the screen name, 1 is the user id and 2 is a JSON text of user
 * ids. The class hands them to the base connector class, and addOtherConnDBConfigTbls packs them
 * into one table-shaped JSON entry.
 */
package com.zoho.reports.connector.twitter;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRTwitterDBInfo extends ConnectorDBInfo implements ZRTwitterConstants
{
	public ZRTwitterDBInfo(long connectorDBInfoId,ZDBRequest req) throws Exception
	{
		super(connectorDBInfoId,req);
	}
	@Override
	public String getDBInfoQuery() 
	{
		return "ZDBGetTwitterDBDetails";
	}
	public String getAuthScreenName()
	{
		return (String) connDBInfoDetails[0];
	}
	public void setAuthScreenName(String screenName)
	{
		connDBInfoDetails[0] = screenName;
	}
	public Long getAuthUserId()
	{
		return (Long)connDBInfoDetails[1];
	}
	@Override
	public String getClientName()
	{
		return getAuthScreenName();
	}
	public JSONArray getUsersIds() throws Exception
	{
		// Parses the stored text afresh on each call, so changes to a returned array are not kept,
		// and malformed JSON raises an exception.
		return new JSONArray((String)connDBInfoDetails[2]);
	}
	@Override
	public void addOtherConnDBConfigTbls(JSONArray dbConfigArr) throws Exception
	{
		List<Object[]> twitterDetList = new ArrayList<Object[]>();
		// One row whose four values line up, in order, with the four column names passed below.
		twitterDetList.add(new Object[] { getConnectorDBInfoId(),getAuthScreenName(),getAuthUserId(),getUsersIds()});
		JSONObject twitterDetsJson = ConnectorUtil.constructJSONForTableStruct(new Object[] {"CONNDBINFOID","AUTHENTICATEDUSERNAME","AUTHENTICATEDUSERID","USERSIDS"}, twitterDetList, "Twitter Competitive Setup Details", new Integer[]{-1});
		dbConfigArr.put(twitterDetsJson);
	}
}
