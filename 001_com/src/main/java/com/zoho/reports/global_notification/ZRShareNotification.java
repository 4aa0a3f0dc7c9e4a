/*
 * Builds a notification telling recipients that one user shared views of a database, optionally
 * through a group. The constructor gathers the sender, database, org, group and per-view details
 * into metaData. push narrows the recipients, stores one row for each view and recipient pair, and
 * then sends the same metaData to their web clients as "newGlobalNotification".
 */
package com.zoho.reports.global_notification;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.security.ZDBGroupAPI;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.wms.ZRWMSUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRShareNotification extends ZRAbstractNotification {
    /**
     * A group id of -1 marks a share that is not made through a group.
     */
    public ZRShareNotification(long time, HashMap<Long, Long> viewIdsVsSharedTimes, long fromZuId, long dbId, boolean isRead, ZDBRequest request) throws Exception {
        this(time, viewIdsVsSharedTimes, fromZuId, dbId, -1, isRead, request);
    }

    public ZRShareNotification(long time, HashMap<Long, Long> viewIdsVsSharedTimes, long fromZuId, long dbId, long gId, boolean isRead, ZDBRequest request) throws Exception {
        super(time, isRead, 1);
        // Every key is set inside this try block. If any lookup throws, the exception is swallowed
        // and only dbName is set to "", so isRead, type and time are missing whenever an earlier
        // step failed.
        try {
            metaData.put("fromZuId", fromZuId);
            metaData.put("hasContactImage", ZDBSecurityAPI.hasContactImage(fromZuId));
            metaData.put("fromDisplayName", ZDBZIDUtil.getIamUser(fromZuId).getDisplayName());
            metaData.put("fromEmail", ZDBZIDUtil.getEmailIdFromZUID(fromZuId));
            metaData.put("viewsInfo", getViewInfoArray(viewIdsVsSharedTimes, dbId));
            // dbId and groupId are stored as strings, and save copies those string values into the
            // rows.
            metaData.put("dbId", dbId + "");
            metaData.put("dbName", ZDBCacheAPI.getDBConfig(dbId, request).getDBName());
            metaData.put("orgName", ZDBServiceOrgAPI.getServiceOrgName(ZDBCacheAPI.getDBConfig(dbId, request).getZsoId()));
            metaData.put("isSharedToGroup", gId == -1 ? false : true);
            metaData.put("groupId", gId + "");
            if (gId != -1) {
                String groupName = ZDBGroupAPI.getGroupNameByGroupId(dbId, gId, request);
                metaData.put("groupName", groupName != null ? groupName : "");
            }
            metaData.put("isRead", isRead);
            metaData.put("type", 1);
            metaData.put("time", time);
        } catch (Exception e) {
            metaData.put("dbName", "");
        }
    }

    /**
     * Fetches all views in one query through the database's own adapter. Rows come back in query
     * order, and a view id the query does not return gets no entry. row[0] is cast to long, so the
     * column must hold a Long, and that value is also the key used to read sharedTime from the
     * map.
     */
    private JSONArray getViewInfoArray(HashMap<Long, Long> viewIdsVsSharedTimes, long dbId) throws Exception {
        Long[] viewIds = viewIdsVsSharedTimes.keySet().toArray(new Long[viewIdsVsSharedTimes.size()]);
        JSONArray viewInfoArray = new JSONArray();
        String sql = SQLQueryAPI.getSQLString("ZRNotificationGetViewsInfo", new Object[][]{{"IDS", viewIds}});
        ArrayList<Object[]> rowsList = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId));
        for (Object[] row : rowsList) {
            JSONObject viewInfo = new JSONObject();
            long viewId = (long) row[0];
            viewInfo.put("viewId", viewId + "");
            viewInfo.put("displayName", row[1]);
            viewInfo.put("description", row[2]);
            viewInfo.put("viewType", row[3]);
            viewInfo.put("sharedTime", viewIdsVsSharedTimes.get(viewId));
            viewInfoArray.put(viewInfo);
        }
        return viewInfoArray;
    }

    @Override
    public void push(Set<Long> recipients, String domainName) throws Exception {
        // Recipients are filtered with code 1. If none remain, nothing is saved and no client is
        // notified.
        Set<Long> filteredRecipients = ZRNotificationUtil.filterRecipients(recipients, 1);
        if (!filteredRecipients.isEmpty()) {
            // The save runs before the notification, so a failing save throws before any web
            // client is told.
            save(filteredRecipients);
            ZRWMSUtil.notifyWebClients(filteredRecipients, "newGlobalNotification", metaData, domainName);
        }
    }

    private void save(Set<Long> recipients) throws Exception {
        JSONArray viewInfoArray = metaData.getJSONArray("viewsInfo");
        // There is one row per view and recipient. With 2 views and 3 recipients that makes 6
        // rows, and because views form the outer loop, rows 0 to 2 belong to the first view.
        Object[][] rows = new Object[recipients.size() * viewInfoArray.length()][7];
        int itr = 0;
        for (int i = 0; i < viewInfoArray.length(); i++) {
            JSONObject viewInfo = viewInfoArray.getJSONObject(i);
            for (long toZuId : recipients) {
                rows[itr][0] = time;
                rows[itr][1] = toZuId;
                rows[itr][2] = metaData.get("fromZuId");
                rows[itr][3] = viewInfo.get("viewId");
                rows[itr][4] = metaData.get("dbId");
                rows[itr][5] = metaData.get("groupId");
                rows[itr][6] = metaData.get("isRead");
                itr++;
            }
        }
        ZDBPackageAccessUtil.invokeInNewTransaction((callBackData) -> {
            // All rows go in one ZRSaveShareNotification update against the share-info namespace,
            // not against the database's own adapter.
            String sql = SQLQueryAPI.getSQLString("ZRSaveShareNotification", new Object[][]{{"ROWS", rows}}, true);
            SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
            return true;
        }, null);
    }
}
