/*
 * Builds a group notification (type 2) telling users about a group in a database, then saves and
 * pushes it. The constructor fills metaData with sender, group and database details inside a try
 * block. It falls back to an empty dbName if a lookup fails, and always adds isRead, type and
 * time. push narrows the recipients with ZRNotificationUtil.filterRecipients using this
 * notification's type. save leaves out the sender before writing rows.
 */
package com.zoho.reports.global_notification;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.security.ZDBGroupAPI;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.wms.ZRWMSUtil;

import java.util.Set;

public class ZRGroupNotification extends ZRAbstractNotification
{
	public ZRGroupNotification(long time,long groupId,long fromZuId,long dbId,boolean isRead,ZDBRequest request)throws Exception
	{
		super(time,isRead,2);
		try
		{
			// The database is fetched first, so a missing one throws before any sender or group
			// keys are set.
			DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId,request);
			metaData.put("fromZuId", fromZuId);
			metaData.put("fromDisplayName", ZDBZIDUtil.getIamUser(fromZuId).getDisplayName());
			metaData.put("fromEmail", ZDBZIDUtil.getEmailIdFromZUID(fromZuId));
			metaData.put("groupId", groupId + "");
			String groupName = ZDBGroupAPI.getGroupNameByGroupId(dbId,groupId,request);
			// A null group name is stored as an empty string, so clients always get a string.
			metaData.put("groupName", groupName != null ? groupName : "");
			metaData.put("dbId", dbId + "");
			metaData.put("dbName", dbConfig.getDBName());
			metaData.put("orgName", ZDBServiceOrgAPI.getServiceOrgName(dbConfig.getZsoId()));
		}
		catch(Exception e)
		{
			metaData.put("dbName", "");
		}
		
		metaData.put("isRead", isRead);
		metaData.put("type", 2);
		metaData.put("time",time);
		
	}

	@Override
	public void push(Set<Long> recipients,String domainName) throws Exception
	{
		// notificationType is 2 here, as set by the super call.
		Set<Long> filteredRecipients = ZRNotificationUtil.filterRecipients(recipients,notificationType);
		if(!filteredRecipients.isEmpty())
		{
			save(filteredRecipients);
			ZRWMSUtil.notifyWebClients(filteredRecipients, "newGlobalNotification", metaData,domainName);
		}
	}
	
	private void save(Set<Long> recipients)throws Exception
	{
		Object[][] rows = new Object[recipients.size()][6];
		int itr=0;
		for(long toZuId : recipients)
		{
			// fromZuId is compared through its text form, so recipient 7 is skipped when the
			// sender is 7.
			if(toZuId != Long.parseLong(metaData.get("fromZuId").toString()))
			{
				rows[itr][0] = time;
				rows[itr][1] = toZuId;
				rows[itr][2] = metaData.get("fromZuId");
				rows[itr][3] = metaData.get("groupId");
				rows[itr][4] = metaData.get("dbId");
				rows[itr][5] = metaData.get("isRead");	
				// itr counts only written rows; recipients {5, 7} with sender 7 give itr 1.
				itr++;
			}
			
		}
		//Skip the insert when the sender was the only recipient
		if(itr > 0)
		{
			// The insert runs in a new transaction, separate from the caller's.
			ZDBPackageAccessUtil.invokeInNewTransaction(callBackData -> {
				SQLQueryAPI.executeUpdate("ZRSaveGroupNotification", new Object[][]{{"ROWS",rows}},new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID),true);
				return true;
			}, null);
		}
	}
}
