/*
 * Builds a per-connection view of campaign sync stages. The constructor loads the stored campaign
 * rows and sorts their ids into new, running and deleted lists by status code. It also records
 * each id with its status in a map. When a last fetch time is given, it fetches the campaigns sent
 * since then and appends any id not already in the three lists to both the new list and a separate
 * auto-sync list.
 */
package com.zoho.reports.connector.zcampaigns;

import com.adventnet.zoho.db.common.ZDBRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class ZCampaignsInfo implements ZCampaignsConstants {
    long connDBInfoId;
    private ArrayList<Object[]> campaignDets;
    /**
     * Holds every stored id with its raw status, including codes outside 0 to 2 that go into no
     * list.
     */
    private HashMap<String, Integer> campaignStatusMap = new HashMap<>();
    private ArrayList<String> runningCampaigns;
    private ArrayList<String> deletedCampaigns;
    private ArrayList<String> newCampaigns;
    private ArrayList<String> newAutoSynCampaigns;
    private Long lastFetchTime;
    private ZDBRequest req;

    /**
     * Leaves every list null; only the status map is created.
     */
    public ZCampaignsInfo() {
    }

    public ZCampaignsInfo(long connDBInfoId, Long lastFetchTime, ZDBRequest req, String refreshToken, String orgId) throws Exception {
        this.connDBInfoId = connDBInfoId;
        this.campaignDets = new ArrayList<>();
        this.deletedCampaigns = new ArrayList<>();
        this.runningCampaigns = new ArrayList<>();
        this.newCampaigns = new ArrayList<>();
        this.newAutoSynCampaigns = new ArrayList<>();
        this.lastFetchTime = lastFetchTime;
        this.req = req;
        // All loading, including the remote fetch for auto-sync, happens during construction, so
        // the getters only read results.
        processDetails(refreshToken, orgId);
    }

    private void processDetails(String refreshToken, String orgId) throws Exception {

        this.campaignDets = ZCampaignsUtil.getCampaignDets(this.connDBInfoId);
        // Initially retrieve the stored campaign details and form the campaign stage lists and map
        for (int i = 0; i < this.campaignDets.size(); i++) {
            Object[] objArr = this.campaignDets.get(i);
            String campaignId = objArr[0].toString();
            // Each stored row must hold the campaign id at index 0 and an Integer status at index
            // 1; the cast fails for any other type.
            int status = (int) objArr[1];
            switch (status) {
                case 0:
                    this.newCampaigns.add(campaignId);
                    break;
                case 1:
                    this.runningCampaigns.add(campaignId);
                    break;
                case 2:
                    this.deletedCampaigns.add(campaignId);
                    break;
                default:
                    break;
            }
            this.campaignStatusMap.put(campaignId, status);
        }

        if (this.lastFetchTime != null) {
            // AutoSync -> fetch the campaigns sent since lastFetchTime and add the ones not yet tracked as new campaigns.
            String userOAuthToken = ZCampaignsUtil.getAccessTokenFromStoredRefToken(req, refreshToken);
            ArrayList<ZCampaignsUtil.Campaign> newlySentCampaigns = ZCampaignsUtil.getSentCampaigns(req, userOAuthToken, this.lastFetchTime, orgId);
            for (ZCampaignsUtil.Campaign campaign : newlySentCampaigns) {
                String campaignId = campaign.getCampaignId();
                // An id stored with a status other than 0, 1 or 2 is in none of these lists, so it
                // counts as untracked here. Adding it to newCampaigns in the same step keeps an id
                // repeated in the fetched list from being added twice.
                if (!this.newCampaigns.contains(campaignId) && !this.runningCampaigns.contains(campaignId) && !this.deletedCampaigns.contains(campaignId))   {
                    this.newAutoSynCampaigns.add(campaignId);
                    this.newCampaigns.add(campaignId);
                }
            }
        }
    }

    /**
     * Returns the live map and lists, not copies, so changes made by callers show up in later
     * getter calls.
     */
    public HashMap<String, Integer> getCampaignStatusMap() throws Exception {
        return this.campaignStatusMap;
    }

    public ArrayList<String> getDeletedCampaigns() throws Exception {
        return this.deletedCampaigns;
    }

    public ArrayList<String> getRunningCampaigns() throws Exception {
        return this.runningCampaigns;
    }

    public ArrayList<String> getNewCampaigns() throws Exception {
        return this.newCampaigns;
    }

    public ArrayList<String> getNewAutoCampaigns() throws Exception {
        return this.newAutoSynCampaigns;
    }

}
