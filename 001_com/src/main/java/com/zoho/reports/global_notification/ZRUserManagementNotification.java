/*
 * Builds a global notification about user management. The constructor adds type 6, a domain id and
 * a resolved product name to the inherited metaData. push narrows the recipients for type 6, saves
 * the notification for them and sends metaData to their web clients as a newGlobalNotification
 * event. constructMetaData builds the input JSON: a users array plus a domain.
 */
package com.zoho.reports.global_notification;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domainmap.ZADomainAPI;
import com.adventnet.zoho.db.domainmap.ZADomainMap;
import com.zoho.reports.wms.ZRWMSUtil;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRUserManagementNotification extends ZRGeneralNotification implements ZRNotificationConstants
{

	public ZRUserManagementNotification(Long fromZuId, Long ZSOID, int notification_subtype, JSONObject metadata, long time, boolean isRead, int notificationType, ZDBRequest request, boolean filterRecipients) throws Exception
	{
		super(fromZuId, ZSOID, metadata, time, isRead, notificationType, notification_subtype, request,filterRecipients);
		this.metaData.put("type", 6);
		// A null domain is stored as "-1", the same marker constructMetaData writes.
		this.metaData.put("domain", (metadata.get("domain") == null) ? "-1" : metadata.get("domain") );
		this.metaData.put("domainName", getdomainName(metadata,request));

	}


	public void push(ZDBRequest req, Set<Long> recipients ,String domainName) throws Exception
	{
		// The filtered recList, not the raw recipients, is what gets saved and notified.
		Set<Long> recList = ZRNotificationUtil.filterRecipients(recipients,6);
		if(recipients.size() > 0)
		{
			save(recList);
			ZRWMSUtil.notifyWebClients(recList, "newGlobalNotification", metaData, domainName);
		}

	}

	public static JSONObject constructMetaData(Set<String> users, String zaId) throws Exception
	{
		// A null zaId is replaced with "-1" so the domain key always holds a string.
		if(zaId == "-1" || zaId ==null ){
			zaId = "-1";
		}
		JSONObject usersData =  new JSONObject();
		JSONArray usersArr = new JSONArray(users);
		usersData.put("users", usersArr);
		usersData.put("domain", zaId);
		return usersData;
	}

	private String getdomainName(JSONObject data,ZDBRequest request) throws Exception
	{
		String domain = (String) data.get("domain");

		// A lookup failure inside this block yields an empty name rather than failing the
		// constructor; the cast above sits outside it.
		try
		{
			String domainName = ZADomainAPI.getDomainNameFromZAID(domain);
			ZADomainMap dm = ZADomainAPI.getDomainMapFromZAID(domain);

			// The ZAID's own product name is used only when both lookups return non-null;
			// otherwise the default instance's product name is used.
			if(domainName != null && dm != null)
			{
				return dm.getProductName(request);
			}

			ZADomainMap defInst = ZADomainAPI.getDefaultInst(request);

			return defInst.getProductName(request);

		}
		catch(Exception e)
		{
			/* converting it to a blank entry */
			return "";
		}
	}

}
