/*
 * Builds an org-admin notification and delivers it to a set of users. The constructor fills the
 * inherited metaData with the sender's display details, the org name and the timestamp. push
 * filters the recipients, stores one notification row per remaining recipient through save, and
 * then sends the same metaData to their web clients. save must finish first, because any exception
 * it throws stops push before clients are notified.
 */
package com.zoho.reports.global_notification;

import com.adventnet.persistence.Row;
import com.adventnet.persistence.internal.UniqueValueHolder;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.util.ZDBPersistenceUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.bi.serverframework.db.query.txn.TransactionUtil;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.wms.ZRWMSUtil;

import java.util.Set;

import org.json.JSONObject;

public class ZROrgAdminNotification extends ZRAbstractNotification {
    /**
     * Reads hasContactImage, displayName and emailId from the user-info JSON, so a missing key
     * makes the org.json getter throw and construction fail.
     */
    public ZROrgAdminNotification(Long fromZuId,Long ZSOID,long time, boolean isRead,ZDBRequest request) throws Exception {
        super(time, isRead, ZRNotificationConstants.NOTIFICATION_TYPE_ORGADMIN);
        metaData.put("type",ZRNotificationConstants.NOTIFICATION_TYPE_ORGADMIN);
        metaData.put("isRead", isRead);
        metaData.put("fromZuId",fromZuId);
        JSONObject userInfo = ZRNotificationUtil.getUserInfo(fromZuId,request);
        metaData.put("hasContactImage", userInfo.getBoolean("hasContactImage"));
        metaData.put("fromDisplayName", userInfo.getString("displayName"));
        metaData.put("fromEmail", userInfo.getString("emailId"));
        metaData.put("orgName",(ZRNotificationUtil.getOrgName(ZSOID,request)));
        metaData.put("zsoId",ZSOID);
        metaData.put("time",time);
    }

    @Override
    public void push(ZDBRequest req, Set<Long> recipients, String domainName) throws Exception {
        // Only this filtered set is stored and notified; the caller's set is used just for the
        // emptiness check below.
        Set<Long> filteredRecipients = ZRNotificationUtil.filterRecipients(recipients,ZRNotificationConstants.NOTIFICATION_TYPE_SHARE);
        // An empty recipient set means nothing is saved and no event is sent.
        if(recipients.size() >0){
            save(filteredRecipients);
            ZRWMSUtil.notifyWebClients(filteredRecipients, ZRNotificationConstants.NEW_NOTIFICATION_EVENT, metaData,domainName);
        }
    }
    private void save(Set<Long> recipients) throws Exception {
        // Each recipient gets one ten-slot row addressed by column-index constants, so three
        // recipients give a 3x10 array.
        Object[][] rows = new Object[recipients.size()][10];
        int itr = 0;
        for (long toZuId : recipients) {
            // The Row is built only to obtain its UniqueValueHolder, which generateValue fills
            // with a fresh ID for this recipient.
            Row row = new Row("ZRGlobalShareNotifications");
            UniqueValueHolder uvh = (UniqueValueHolder) row.get("ID");
            ZDBPersistenceUtil.getZDBPersistenceTxnReq(ZDBSecurityAPI.SHAREINFONAMESPACEZSOID).generateValue("ZRGlobalShareNotifications",uvh);
            rows[itr][ZRNotificationConstants.ZRGLOBALSHARENOTIFICATIONS_TIME] = time;
            rows[itr][ZRNotificationConstants.ZRGLOBALSHARENOTIFICATIONS_TOZUID] = toZuId;
            rows[itr][ZRNotificationConstants.ZRGLOBALSHARENOTIFICATIONS_FROMZUID] = metaData.get("fromZuId");
            // View, database and group columns get -1L instead of null.
            rows[itr][ZRNotificationConstants.ZRGLOBALSHARENOTIFICATIONS_VIEWID] = -1L;
            rows[itr][ZRNotificationConstants.ZRGLOBALSHARENOTIFICATIONS_DBID] = -1L;
            rows[itr][ZRNotificationConstants.ZRGLOBALSHARENOTIFICATIONS_GROUPID] = -1L;
            rows[itr][ZRNotificationConstants.ZRGLOBALSHARENOTIFICATIONS_ISREAD] = metaData.get("isRead");
            rows[itr][ZRNotificationConstants.ZRGLOBALSHARENOTIFICATIONS_ID] = (Long)uvh.getValue();
            rows[itr][ZRNotificationConstants.ZRGLOBALSHARENOTIFICATIONS_TYPE] = metaData.get("type");
            rows[itr][ZRNotificationConstants.ZRGLOBALSHARENOTIFICATIONS_ZSOID] = metaData.get("zsoId");
            itr++;
        }
        // All rows go in one batched update inside a new transaction, separate from any
        // transaction the caller holds.
        TransactionUtil.invokeInNewTransaction(callBackData -> {
            SQLQueryAPI.executeUpdate("ZRSaveShareNotification", new Object[][]{
                    {"ROWS", rows}
            },new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID),true);
            return true;
        },null);
    }
}
