/*
 * Builds a notification from one user about a database, with the sender's name, email, database
 * name and org name in metaData. push filters the recipients, stores one row for each, and then
 * sends metaData to their web clients. The rows use the same seven-column ZRSaveShareNotification
 * layout as view shares, with -1 in the view and group columns.
 */
package com.zoho.reports.global_notification;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.wms.ZRWMSUtil;

import java.util.Set;

public class ZRWSAdminNotifications extends ZRAbstractNotification {
    public ZRWSAdminNotifications(Long fromZuId, Long dbId, Long time, boolean isRead, ZDBRequest request) throws Exception {
        super(time, isRead, 9);
        // If any lookup throws, only dbName is set to "". Because isRead, type and time are set
        // after the try block, those three keys are always present.
        try {
            DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId, request);
            metaData.put("fromZuId", fromZuId);
            metaData.put("fromDisplayName", ZDBZIDUtil.getIamUser(fromZuId).getDisplayName());
            metaData.put("fromEmail", ZDBZIDUtil.getEmailIdFromZUID(fromZuId));
            metaData.put("dbId", dbId + "");
            metaData.put("dbName", dbConfig.getDBName());
            metaData.put("orgName", ZDBServiceOrgAPI.getServiceOrgName(dbConfig.getZsoId()));
        } catch (Exception e) {
            metaData.put("dbName", "");
        }
        metaData.put("isRead", isRead);
        metaData.put("type", 9);
        metaData.put("time", time);
    }

    @Override
    public void push(Set<Long> recipients, String domainName) throws Exception {
        // Filtering uses code 1, the same code as view-share notifications. An empty result skips
        // both saving and notifying.
        Set<Long> filteredRecipients = ZRNotificationUtil.filterRecipients(recipients, 1);
        if (!filteredRecipients.isEmpty()) {
            save(filteredRecipients);
            ZRWMSUtil.notifyWebClients(filteredRecipients, "newGlobalNotification", metaData, domainName);
        }
    }

    private void save(Set<Long> recipients) throws Exception {
        // One seven-column row is made per recipient, in the same column order that
        // ZRShareNotification's save uses.
        Object[][] rows = new Object[recipients.size()][7];
        int itr = 0;
        for (long toZuId : recipients) {
            rows[itr][0] = time;
            rows[itr][1] = toZuId;
            rows[itr][2] = metaData.get("fromZuId");
            // -1L fills the view-id column and, two lines below, the group-id column, because this
            // notification names neither a view nor a group.
            rows[itr][3] = -1L;
            rows[itr][4] = metaData.get("dbId");
            rows[itr][5] = -1L;
            rows[itr][6] = metaData.get("isRead");
            itr++;
        }
        ZDBPackageAccessUtil.invokeInNewTransaction((callBackData) -> {
            // Here the template name and its parameters are passed straight to executeUpdate,
            // instead of building the SQL string first.
            SQLQueryAPI.executeUpdate("ZRSaveShareNotification", new Object[][]{{"ROWS", rows}}, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID), true);
            return true;
        }, null);
    }
}
