/*
 * Builds a discussion notification (type 5) about a comment on a view. It filters the recipients,
 * stores one row per remaining recipient and pushes the notification to their web clients. The
 * constructor gathers sender, view, comment ids and org details into metaData. push hands the
 * recipient set and type to ZRNotificationUtil.filterRecipients, and only the returned set is
 * saved and then notified. The caller's metadata object is kept as a nested value and stored as
 * its JSON text.
 */
package com.zoho.reports.global_notification;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.wms.ZRWMSUtil;

import java.util.Set;

import org.json.JSONObject;

public class ZRDiscussionNotification extends ZRAbstractNotification
{
	public ZRDiscussionNotification(long fromZuId,int notificationSubType, JSONObject metadata, long time, boolean isRead,long dbId,long objId,long discussionId,long commentId,long parentCommentId,ZDBRequest rqst)throws Exception
	{
		super(time,isRead,5);
		// All lookups share one try block. If the view or database is gone, the exception marks
		// the notification as deleted, and keys after the failing call stay unset.
		try
		{
			// The view is fetched before any put, so a missing view leaves metaData holding only
			// isDeleted.
			ViewConfig vc = ZDBCacheAPI.getConfig(objId,rqst);
			metaData.put("fromZuId", fromZuId);
			metaData.put("fromEmail", ZDBZIDUtil.getEmailIdFromZUID(fromZuId));
			metaData.put("fromDisplayName", ZDBZIDUtil.getIamUser(fromZuId).getDisplayName());
			metaData.put("hasContactImage", ZDBSecurityAPI.hasContactImage(fromZuId));
			// Ids are kept as strings, so dbId 42 is stored as "42".
			metaData.put("dbId", dbId + "");
			metaData.put("objId", objId + "");
			metaData.put("discussionId", discussionId + "");
			metaData.put("commentId", commentId + "");
			metaData.put("parentCommentId", parentCommentId + "");
			metaData.put("viewTitle", vc.getDisplayName());
			metaData.put("viewType",vc.getViewType());
			metaData.put("notificationSubType", notificationSubType);
			metaData.put("notificationMetadata", metadata);
			metaData.put("time",time);
			metaData.put("isRead", isRead);
			metaData.put("type", 5);
			metaData.put("orgName", ZDBServiceOrgAPI.getServiceOrgName(ZDBCacheAPI.getDBConfig(Long.valueOf(dbId),rqst).getZsoId()));
			metaData.put("isDeleted", false);
		}
		catch(Exception ex)
		{
			//if view alone is deleted then set isDeleted as true
			//if database deleted - ZDBCacheAPI.getDBConfig Error
			metaData.put("isDeleted", true);
		}
		
	}

	@Override
	public void push(Set<Long> recipients,String domainName) throws Exception
	{
		Set<Long> filteredRecipients = ZRNotificationUtil.filterRecipients(recipients,5);
		// An empty filtered set skips both the insert and the web push.
		if(!filteredRecipients.isEmpty())
		{
			save(filteredRecipients);
			ZRWMSUtil.notifyWebClients(filteredRecipients, "newGlobalNotification", metaData,domainName);
		}
	}


	private void save(Set<Long> recipients)throws Exception
	{
		Object[][] rows = new Object[recipients.size()][12];
		int itr=0;
		for(long toZuId:recipients)
		{
				// Each row takes its own sequence value, so three recipients draw three ids before
				// the transaction opens.
				rows[itr][0] = ZDBMetaDataUtil.getNextSeqGenValue("ZRGlobalDiscussionNotifications.ID");
				rows[itr][1] = metaData.get("fromZuId");
				rows[itr][2] = toZuId;
				rows[itr][3] = metaData.get("dbId");
				rows[itr][4] = metaData.get("objId");
				rows[itr][5] = metaData.get("discussionId");
				rows[itr][6] = metaData.get("parentCommentId");
				rows[itr][7] = metaData.get("commentId");
				rows[itr][8] = metaData.get("notificationSubType");
				// The nested JSON object is written as its text form, for example {"a":1}.
				rows[itr][9] = metaData.get("notificationMetadata").toString();
				rows[itr][10] = metaData.get("time");
				rows[itr][11] = metaData.get("isRead");
				itr++;
		}
		
		ZDBPackageAccessUtil.invokeInNewTransaction(callBackData -> {
			// The SQL is rendered from the named query with all rows, then run in a new
			// transaction separate from the caller's.
			String sql=SQLQueryAPI.getSQLString("ZRSaveDiscussionNotification",new Object[][]{{"ROWS",rows}},false);
	        SQLQueryAPI.executeUpdate(sql,new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
	        return true;
        },null);
	}
}
