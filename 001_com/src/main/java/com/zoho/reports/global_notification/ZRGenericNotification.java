/*
 * Builds a generic notification (type 10) whose content is a caller-supplied JSON object plus a
 * generic sub-type. It saves one row per recipient and pushes the notification to their web
 * clients. Unlike the group and discussion types, push neither filters recipients nor checks for
 * an empty set. Every recipient given is stored and notified.
 */
package com.zoho.reports.global_notification;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.wms.ZRWMSUtil;

import java.util.Set;

import org.json.JSONObject;

public class ZRGenericNotification extends ZRAbstractNotification
{
	public ZRGenericNotification(Long fromZuId, long time,int genType, JSONObject metadata, boolean isRead,ZDBRequest request)throws Exception
	{
		super(time,isRead,10);
		metaData.put("genericNotificationType", genType);
		metaData.put("notificationMetadata", metadata);
		metaData.put("isRead", isRead);
		metaData.put("type", 10);
		metaData.put("time",time);
		metaData.put("fromZuId",fromZuId);
		// A sender id of -1 marks a notification sent by the product itself
		if(fromZuId.longValue() == -1L) {
			// The product name for the request's domain is shown as the sender.
			metaData.put("fromDisplayName", ZDBDomainAPI.getProductName(request));
		}
		else {
			metaData.put("fromDisplayName", ZDBZIDUtil.getIamUser(fromZuId).getDisplayName());
		}
		// request must be non-null here, because getZSOID is called on it whoever the sender is.
		metaData.put("orgName", ZDBServiceOrgAPI.getServiceOrgName(request.getZSOID()));
		
	}

	@Override
	public void push(Set<Long> recipients,String domainName) throws Exception
	{
		// save runs first, in its own transaction, so a failed save throws before any client is
		// notified.
		save(recipients);
		ZRWMSUtil.notifyWebClients(recipients, "newGlobalNotification", metaData,domainName);
	}


	private void save(Set<Long> recipients)throws Exception
	{
		Object[][] rows = new Object[recipients.size()][6];
		int itr=0;
		for(long toZuId : recipients)
		{
			// Uses the time field from the base class; metaData holds the same value under "time".
			rows[itr][0] = time;
			rows[itr][1] = toZuId;
			rows[itr][2] = metaData.get("fromZuId");
			rows[itr][3] = metaData.get("genericNotificationType");
			rows[itr][4] = metaData.get("notificationMetadata").toString();
			rows[itr][5] = metaData.get("isRead");	
			itr++;
		}
		
		ZDBPackageAccessUtil.invokeInNewTransaction(callBackData -> {
			SQLQueryAPI.executeUpdate("ZRSaveGenericNotification", new Object[][]{{"ROWS",rows}},new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
			return true;
		},null);
	}
}
