// Stand-in for the store's API (the store platform is not served by any registry). It is not a store: it buys,
// changes and grants nothing, and answers every request as refused for an unpaid account.
package com.zoho.store.util;

import org.json.JSONObject;

public class StoreAPI
{
	/** Moving an organisation's subscription to a new owner: refused, the account holds no subscription. */
	public static JSONObject updateOrgDetails(String zsoId, String serviceId, String newOwnerZuid, String profileId, String[] adminZuids) throws Exception
	{
		return refused("no subscription for organisation " + zsoId + " in service " + serviceId);
	}

	/** Starting a trial of a plan: refused, the stand-in grants no trial. */
	public static JSONObject startTrial(String zsoId, String serviceId, String zuid, String planId, int days) throws Exception
	{
		return refused("no trial of plan " + planId + " for " + zuid);
	}

	/** Extending a trial to a new end date: refused, the stand-in grants no trial. */
	public static JSONObject extendTrial(String zsoId, String serviceId, String zuid, String endDate) throws Exception
	{
		return refused("no trial extension to " + endDate + " for " + zuid);
	}

	private static JSONObject refused(String reason) throws Exception
	{
		JSONObject resp = new JSONObject();
		resp.put("result", "failure");
		resp.put("reason", reason);
		return resp;
	}
}
