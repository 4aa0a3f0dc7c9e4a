/*
 * Reads Zoho Campaigns connector settings from the row loaded by ZDBGetZCampaignsDBDetails: index
 * 0 is the org id, index 1 the auto-sync flag and index 2 the encrypted refresh token. It also
 * adds an org details table to the connector's config output.
 */
package com.zoho.reports.connector.zcampaigns;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZCampaignsDBInfo extends ConnectorDBInfo
{
	  
    public ZCampaignsDBInfo(long connectorDBInfoId, ZDBRequest req)throws Exception 
	{
		super(connectorDBInfoId, req);
	}

	@Override
	public String getDBInfoQuery() 
	{
		return "ZDBGetZCampaignsDBDetails";//No I18N
	}
	
	public Long getOrgId()
	{
		return (Long) connDBInfoDetails[0];
	}

    public boolean isAutoSyncEnabled() 
	{
        return (Boolean) connDBInfoDetails[1];
    }
    
    /**
     * Decrypts on each call and returns null when no token is stored.
     */
    public String getRefreshToken() throws Exception
	{
		return connDBInfoDetails[2] != null ? EARUtil.decrypt(connDBInfoDetails[2]) : null; 
	}
    
    /**
     * Adds a one-row table holding only the org id and the auto-sync flag; the refresh token is
     * left out.
     */
    @Override
	public void addOtherConnDBConfigTbls(JSONArray dbConfigArr) throws Exception
	{
		List <Object []> list = new ArrayList<Object[]>();
		list.add(new Object[]{getOrgId(),isAutoSyncEnabled()});
		JSONObject modDets = ConnectorUtil.constructJSONForTableStruct(new Object[]
				{
						"Org Id","Auto Sync Enabled"//NO I18N
				}, list,"Zoho Campaigns Org Details Table", new Integer[0]);//No I18N
		dbConfigArr.put(modDets);
	}
}
