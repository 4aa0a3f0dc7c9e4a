/*
 * Builds a global account notification, saves one row per recipient in the share-info namespace
 * and then pushes it to the recipients' web clients. The constructor gathers everything into the
 * inherited metaData object, including the org name and the sender's display name, email and
 * contact-image flag. That object feeds both the saved row values and the pushed payload. push
 * optionally narrows the recipients, then calls save before notifyWebClients.
 */
package com.zoho.reports.global_notification;

import com.adventnet.persistence.Row;
import com.adventnet.persistence.internal.UniqueValueHolder;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.sas.ZDBPersistenceTxnReq;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.util.ZDBPersistenceUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.bi.serverframework.db.query.txn.TransactionUtil;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.wms.ZRWMSUtil;

import java.util.Set;

import org.json.JSONObject;

public class ZRGeneralNotification extends ZRAbstractNotification implements ZRNotificationConstants
{
	/**
	 * When true, push narrows the recipients through ZRNotificationUtil.filterRecipients before
	 * saving and sending.
	 */
	private boolean filterRecipients = false;
	public ZRGeneralNotification(Long fromZuId,Long ZSOID, JSONObject metadata, long time, boolean isRead,int notificationType,int action,ZDBRequest request) throws Exception
	{
		this(fromZuId, ZSOID, metadata, time, isRead, notificationType, action, request, false);
	}

	public ZRGeneralNotification(Long fromZuId,Long ZSOID, JSONObject metadata, long time, boolean isRead,int notificationType,int action,ZDBRequest request ,boolean filterRecipients) throws Exception
	{
		super(time, isRead, notificationType);
		metaData.put("action", action);
		metaData.put("fromZuId", fromZuId);
		metaData.put("zsoID", ZSOID);
		metaData.put("time", time);
		metaData.put("notificationMetadata",metadata);
		metaData.put("isRead",isRead);
		metaData.put("orgName", ZRNotificationUtil.getOrgName(ZSOID, request));
		JSONObject userInfo = ZRNotificationUtil.getUserInfo(fromZuId,request);
		// getUserInfo must supply hasContactImage, displayName and emailId, or
		// getBoolean/getString throws and the notification is never built.
		metaData.put("hasContactImage", userInfo.getBoolean("hasContactImage"));
		metaData.put("fromDisplayName", userInfo.getString("displayName"));
		metaData.put("fromEmail", userInfo.getString("emailId"));
		
		this.filterRecipients = filterRecipients;
	}

	protected void save(Set<Long> recipients) throws Exception
	{
		// Each recipient takes eight slots in a fixed order: id, sender, recipient, read flag,
		// action, org id, metadata JSON text and time. This order is what the
		// ZRSaveAdminActionNotifications statement receives as ROWS.
		Object[][] rows = new Object[recipients.size()][8];
		int i=0;
		ZDBPersistenceTxnReq persTxnReq = ZDBPersistenceUtil.getZDBPersistenceTxnReq(ZDBSecurityAPI.SHAREINFONAMESPACEZSOID);
		for (long toZuId : recipients)
		{
			Row row = new Row("ZRGlobalAccountActionNotifications");
			UniqueValueHolder uvh = (UniqueValueHolder) row.get("ID");

			// The Row is only a source for its ID holder, which the share-info transaction request
			// fills, so each recipient gets its own id. The Row itself is never added.
			persTxnReq.generateValue("ZRGlobalAccountActionNotifications", uvh);

			rows[i][0] = uvh.getValue();
			rows[i][1] = metaData.get("fromZuId");
			rows[i][2] = toZuId;
			rows[i][3] = metaData.get("isRead");
			rows[i][4] = metaData.get("action");
			rows[i][5] = metaData.get("zsoID");
			rows[i][6] = metaData.get("notificationMetadata").toString();
			rows[i][7] = metaData.get("time");

			i++;
		}
		// All recipients' rows go into one generated statement, run in a new transaction against
		// the share-info namespace.
		TransactionUtil.invokeInNewTransaction(new TransactionUtil.InvokeInsideTransaction(){
		   @Override
		   public boolean executeCode(Object callBackData) throws Exception{
		       String sql = SQLQueryAPI.getSQLString("ZRSaveAdminActionNotifications", new Object[][]{{"ROWS", rows}},false);
		       SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
		       return true;
		   }
		   
		},null);
	}

	@Override
	public void push(ZDBRequest req, Set<Long> recipients, String domainName) throws Exception
	{
		Set<Long> filteredRecipients = null; 
		if(filterRecipients) {
			filteredRecipients = ZRNotificationUtil.filterRecipients(recipients, 6);
		}
		else {
			filteredRecipients = recipients;
		}
		// Nothing is saved or pushed when the recipients set passed in is empty. Rows are stored
		// before clients are told, so a failed save throws before any push.
		if(recipients.size()>0)
		{
			save(filteredRecipients);
	
			ZRWMSUtil.notifyWebClients(filteredRecipients, "newGlobalNotification",metaData, domainName);
		}
	}
}
