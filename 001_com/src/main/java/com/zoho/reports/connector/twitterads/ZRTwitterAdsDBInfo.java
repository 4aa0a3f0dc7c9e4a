/*
 * Twitter Ads' stored setup: the ZRTwitterAdsConnInfo row of ZRTwitterAdsDBInfo (USERNAME 0,
 * USERID 1, ACCESSTOKEN 2, ACCESSTOKENSECRET 3, ACCOUNTID 4), and the campaign selection of
 * ZRTwitterAdsCampaignsInfo, whose STATUS is 0 for a new campaign, 1 for an imported one, 2 for
 * an imported one deselected and 3 for a new one deselected (see updateSubEntities).
 */
package com.zoho.reports.connector.twitterads;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorDBInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class ZRTwitterAdsDBInfo extends ConnectorDBInfo implements ZRTwitterAdsConstants
{
	public ArrayList<String> allCampaigns;
	public ArrayList<String> newCampaigns;
	public ArrayList<String> campaignsImported;
	public ArrayList<String> campaignsImportedToDelete;
	public ArrayList<String> newCampaignsToBeDeleted;
	private String accessToken;
	private String accessTokenSecret;

	public ZRTwitterAdsDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception
	{
		super(connectorDBInfoId, req);
	}

	@Override
	public String getDBInfoQuery() throws Exception
	{
		return "ZRTwitterAdsDBInfo";
	}

	public String getUserName()
	{
		return (String) connDBInfoDetails[0];
	}

	public String getUserId()
	{
		return (String) connDBInfoDetails[1];
	}

	public String getAccountId()
	{
		return (String) connDBInfoDetails[4];
	}

	/**
	 * Decrypts the stored token pair once, before any API call.
	 */
	public void setAccessTokens() throws Exception
	{
		accessToken = EARUtil.decrypt(connDBInfoDetails[2]);
		accessTokenSecret = EARUtil.decrypt(connDBInfoDetails[3]);
	}

	public String getAccessToken()
	{
		return accessToken;
	}

	public String getAccessTokenSecret()
	{
		return accessTokenSecret;
	}

	/**
	 * Start of the data to fetch: the connector's fetch-from time, or its creation time when none
	 * was chosen.
	 */
	public long getFetchPeriod()
	{
		Long fetchFrom = getDataFetchFromTime();
		return fetchFrom != null ? fetchFrom : getCreatedTime();
	}

	public void setAllCampaigns() throws Exception
	{
		allCampaigns = new ArrayList<String>();
		newCampaigns = new ArrayList<String>();
		campaignsImported = new ArrayList<String>();
		campaignsImportedToDelete = new ArrayList<String>();
		newCampaignsToBeDeleted = new ArrayList<String>();
		for(Object[] campaign : ZRTwitterAdsUtil.getAllCampaigns(connectorDBInfoId))
		{
			String campaignId = String.valueOf(campaign[0]);
			allCampaigns.add(campaignId);
			switch(((Number) campaign[1]).intValue())
			{
				case 0:
					newCampaigns.add(campaignId);
					break;
				case 1:
					campaignsImported.add(campaignId);
					break;
				case 2:
					campaignsImportedToDelete.add(campaignId);
					break;
				case 3:
					newCampaignsToBeDeleted.add(campaignId);
					break;
			}
		}
	}

	/**
	 * The new campaigns, which take a full fetch, or the imported ones, which take an incremental
	 * one; reload reads the selection from the database again first.
	 */
	public ArrayList<String> getCampaignsToBeDownloaded(boolean reload, boolean isFullFetch) throws Exception
	{
		if(reload || allCampaigns == null)
		{
			setAllCampaigns();
		}
		return new ArrayList<String>(isFullFetch ? newCampaigns : campaignsImported);
	}
	/**
	 * The selected modules, each after the parent modules it takes its entity ids from.
	 */
	public ArrayList<String> getOrderOfModulesToDownload(HashMap<String, ArrayList<String>> modVsParentMods)
	{
		ArrayList<String> order = new ArrayList<String>();
		for(String module : modVsParentMods.keySet())
		{
			addAfterParents(module, modVsParentMods, order);
		}
		return order;
	}

	private void addAfterParents(String module, HashMap<String, ArrayList<String>> modVsParentMods, ArrayList<String> order)
	{
		if(order.contains(module) || !modVsParentMods.containsKey(module))
		{
			return;
		}
		ArrayList<String> parents = modVsParentMods.get(module);
		for(int i = 0; parents != null && i < parents.size(); i++)
		{
			if(!parents.get(i).equals(module))
			{
				addAfterParents(parents.get(i), modVsParentMods, order);
			}
		}
		if(!order.contains(module))
		{
			order.add(module);
		}
	}
}
