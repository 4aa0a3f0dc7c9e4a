/*
 * Builds and delivers a notification about a finished scheduled import, typed as success or
 * failure. The constructor fills the inherited metaData with database, org and outcome details.
 * push then filters the recipients, stores one row per remaining recipient, and only after that
 * notifies their web clients with the same metaData.
 */
package com.zoho.reports.global_notification;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.wms.ZRWMSUtil;

import java.util.Set;

import org.json.JSONObject;

public class ZRScheduleNotification extends ZRAbstractNotification {

    /**
     * metaData is the inherited map that gets stored and sent, while metadata is the caller's
     * JSON. The caller's JSON ends up nested under notificationMetadata.
     */
    public ZRScheduleNotification(long time, long dbId, int schType, JSONObject metadata, boolean isSuccess, boolean isRead, ZDBRequest request) throws Exception {
        super(time, isRead, (isSuccess) ? ZRNotificationConstants.NOTIFICATION_TYPE_SCHEDULE_SUCCESS : ZRNotificationConstants.NOTIFICATION_TYPE_SCHEDULE_FAIL);
        metaData.put("dbId",dbId+"");
        // If any lookup here throws, dbName is reset to empty, and the keys not yet put stay
        // absent. The keys put after the try block are still always set.
        try{
            DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId, request);
            metaData.put("dbName", dbConfig.getDBName());
            metaData.put("scheduleNotificationType",schType);
            metaData.put("isSuccess",isSuccess);
            metaData.put("orgName", ZDBServiceOrgAPI.getServiceOrgName(dbConfig.getZsoId()));
            // For web imports, the view name is looked up from metadata's objId and written into
            // the caller's JSON before it is nested.
            if(schType == ZRNotificationConstants.ZRSCHEDULENOTIFICATION_TYPE_WEB_IMPORT){
                Long objId = Long.parseLong(metadata.get("objId").toString());
                metadata.put("viewName", ZDBCacheAPI.getConfig(objId, request).getDisplayName());
            }
            metaData.put("notificationMetadata",metadata);
        }catch (Exception ex){
            metaData.put("dbName", "");
        }
        metaData.put("isRead",isRead);
        metaData.put("type",notificationType);
        metaData.put("time",this.time);
        metaData.put("fromDisplayName", ZDBDomainAPI.getProductName(request));
    }
    @Override
    public void push(Set<Long> recipients, String domainName) throws Exception {
        // Filtering by notificationType may drop recipients. An empty result skips both saving and
        // notifying.
        recipients = ZRNotificationUtil.filterRecipients(recipients, notificationType);
        if(!recipients.isEmpty()){
            // Saving comes first, so an exception while storing stops the web push.
            save(recipients);
            ZRWMSUtil.notifyWebClients(recipients, ZRNotificationConstants.NEW_NOTIFICATION_EVENT, metaData, domainName);
        }
    }
    private void save(Set<Long> recipients) throws Exception{
        // There is one row per recipient, with seven columns in ZRGLOBALSCHEDULENOTIFICATIONS
        // order. For example, three recipients give a 3×7 array that differs only in column 1.
        Object [][] rows = new Object[recipients.size()][7];
        int itr = 0;
        for (long toZuId : recipients) {
            rows[itr][0] = time;
            rows[itr][1] = toZuId;
            rows[itr][2] = metaData.get("dbId");
            rows[itr][3] = metaData.get("scheduleNotificationType");
            rows[itr][4] = metaData.get("isSuccess");
            rows[itr][5] = metaData.get("isRead");
            rows[itr][6] = metaData.get("notificationMetadata").toString();
              itr++;
        }
        // All rows go to ZRSaveScheduleNotification as one ROWS parameter, inside a new
        // transaction.
        ZDBPackageAccessUtil.invokeInNewTransaction((zdbCallbackData) ->{
            SQLQueryAPI.executeUpdate("ZRSaveScheduleNotification", new Object[][] {{"ROWS", rows}},
                    new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
            return true;
        },null);
    }

}
