/*
 * The campaigns selected for a Mailchimp connector (ZDBGetSelCampaignsDets: CAMPAIGNID, LISTID),
 * with the lists they send to. A list used by more than one selected campaign is a duplicate list
 * and is kept while any of its campaigns remains.
 */
package com.zoho.reports.connector.mailchimp;

import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class MChimpCampaignInfo
{
	private ArrayList<String> selCampaigns = new ArrayList<String>();
	private ArrayList<String> selLists = new ArrayList<String>();
	private ArrayList<String> duplicateListIds = new ArrayList<String>();
	private HashMap<String, String> selCampaignsVsListMap = new HashMap<String, String>();

	public MChimpCampaignInfo(long connDBInfoId) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBGetSelCampaignsDets", new Object[][]{{"CONNDBINFOID", connDBInfoId}});
		for(Object[] row : SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(connDBInfoId)))
		{
			String campaignId = String.valueOf(row[0]);
			String listId = String.valueOf(row[1]);
			selCampaigns.add(campaignId);
			selCampaignsVsListMap.put(campaignId, listId);
			if(!selLists.contains(listId))
			{
				selLists.add(listId);
			}
			else if(!duplicateListIds.contains(listId))
			{
				duplicateListIds.add(listId);
			}
		}
	}

	public ArrayList<String> getSelCampaigns()
	{
		return selCampaigns;
	}

	public ArrayList<String> getSelLists()
	{
		return selLists;
	}

	public HashMap<String, String> getSelCampaignsVsListMap()
	{
		return selCampaignsVsListMap;
	}

	public ArrayList<String> getDuplicateListIds()
	{
		return duplicateListIds;
	}
}
