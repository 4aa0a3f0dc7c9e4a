/*
 * Builds a global notification about a workspace database. constructData looks up the database's
 * name by id and returns JSON holding dbId and dbName. The constructor copies both into the
 * inherited metaData, with type 6 and a displayName from ZADomainAPI. push narrows the recipients
 * for type 6, saves the notification for them and sends metaData to their web clients as a
 * newGlobalNotification event.
 */
package com.zoho.reports.global_notification;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domainmap.ZADomainAPI;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.wms.ZRWMSUtil;

import java.util.Set;

import org.json.JSONObject;

public class ZRWorkspaceManagementNotification extends ZRGeneralNotification implements ZRNotificationConstants 
{
	
    public ZRWorkspaceManagementNotification(Long fromZuId, JSONObject metaData, Long ZSOID, long time, boolean isRead, int notificationType, int notification_subtype, ZDBRequest req, boolean filterRecipients) throws Exception
    {
		super(fromZuId, ZSOID, metaData, time, isRead,notificationType,notification_subtype, req,filterRecipients);
		this.metaData.put("type", 6);
		this.metaData.put("dbId",(Object)metaData.get("dbId"));
		this.metaData.put("dbName",(Object)metaData.get("dbName"));
		this.metaData.put("displayName", ZADomainAPI.getRealProductName());
    }

    public void push(ZDBRequest req, Set<Long> recipients,String domainName) throws Exception
	{
		Set<Long> recList = ZRNotificationUtil.filterRecipients(recipients,6);
		if(recipients.size() > 0)
		{
			save(recList);
            ZRWMSUtil.notifyWebClients(recList, "newGlobalNotification", this.metaData, domainName);
		}
	}    
    
    public static JSONObject constructData(Long dbId) throws Exception
    {
    	 // The query comes from a named template with ID bound to dbId and runs through an adapter
    	 // for that same database. The first value returned becomes dbName.
    	 String sql = SQLQueryAPI.getSQLString("ZRJSONBean_GET_DB_PATH_BYID", new Object[][]{{"ID", dbId}});
         String dbName = (String) SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(dbId));
    	
    	 JSONObject data = new JSONObject();
    	 // These keys match the ones the constructor reads, so this result can be passed in
    	 // directly as its metaData.
    	 data.put("dbId", dbId);
    	 data.put("dbName",dbName);
    	 return data;
    }

 }
