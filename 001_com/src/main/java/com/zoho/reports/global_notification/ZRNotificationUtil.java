/*
 * Reads, pages, filters and clears a user's notifications and announcements, and keeps two
 * per-user values in cache hashes backed by database tables: notification preferences and the last
 * announcement view time. getGlobalNotifications is the read path. It loads preferences, runs one
 * union query over the per-type tables through getAllUserNotifications, and turns each row into a
 * typed notification, merging consecutive share rows in mergeShareNotifications. It then adds
 * announcements on the first page and returns paging state from getNotificationsLazyLoadInfo,
 * which the next call takes back as lazyLoadInfo. Notification types are integers 1 to 10, and
 * per-type counts live in ten-slot arrays indexed by type minus one. Preference writers update the
 * database first and patch the cache only after commit, while the removeUnread methods log
 * failures at WARNING instead of throwing.
 */
package com.zoho.reports.global_notification;

import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.IAMUtil;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.redis.RedisConstants;
import com.adventnet.zoho.db.redis.RedisCriticalAPI;
import com.adventnet.zoho.db.restapi.util.ZRAPICommonUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.security.ZDBSecurityErrorCodes;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.adventnet.zoho.payments.ZDBPaymentAPI;
import com.adventnet.zoho.payments.ZDBTrialUser;
import com.zoho.bi.serverframework.redis.command.RedisAPI;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.wms.ZRWMSUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.ArrayUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ZRNotificationUtil {

    /**
     * Throwing here stops any instantiation, including a reflective one; every member of the class
     * is static.
     */
    private ZRNotificationUtil() {
        throw new AssertionError();
    }

    /**
     * 
     * @param zUID
     * @return JSONObject having userNotifications having all the notifications of user
     * @throws Exception
     */
    public static JSONObject getGlobalNotifications(long zUID, ZDBRequest req, JSONObject lazyLoadInfo) throws Exception {
        // A limit of -1, the default when the setting is absent, turns paging off: no LIMIT/OFFSET
        // clause is added and no lazyLoadInfo is returned. This overload asks for every type and
        // no counts. A non-numeric setting makes parseLong throw NumberFormatException.
        Long notificationLimit = Long.parseLong(ZDBGlobalSettings.get("zr.notification.maxLimit", "-1"));
        return getGlobalNotifications(zUID, req, false, ZRNotificationConstants.ALL_NOTIFICATION_TYPES, lazyLoadInfo, notificationLimit);
    }

    /**
     * Builds the response for one page. The first request also carries preferences, announcements,
     * the contacts image URL, the time zone offset and the commenting flag. Later pages carry only
     * notifications, the optional counts and the updated paging state. typesList holds Integer
     * type codes, and only the listed types are queried.
     */
    public static JSONObject getGlobalNotifications(long zUID, ZDBRequest req, boolean appendCount, ArrayList typesList, JSONObject lazyLoadInfo, Long limit) throws Exception {

        boolean isInitialReq = true;

        // Any key at all in lazyLoadInfo makes this a follow-up page. The keys read later are
        // OFFSET, STARTINGTIME and REMAININGINFO, all taken from the previous response.
        if (lazyLoadInfo.length() > 0) {
            isInitialReq = false;
        }

        JSONObject preferences = new JSONObject();
        if (isInitialReq) {
            preferences = ZRNotificationUtil.getUserNotificationPreferences(zUID);
        }

        // per-type count of notifications fetched in this batch
        int[] notfCountInBatch = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }; 

        // getAllUserNotifications increments slot type-1 once per raw database row, before share
        // rows are merged or empty-named items are dropped. The totals therefore track SQL rows,
        // which keeps the next OFFSET aligned with the query.
        ArrayList<ZRAbstractNotification> userNotifications = getAllUserNotifications(typesList, lazyLoadInfo, limit, zUID, req, notfCountInBatch);

        // On-premise builds add an in-product notification to the first page only. It is added
        // after counting, so it is not part of the per-type counts or OFFSET.
        if (isInitialReq && ZDBUtil.IS_ONPREMISE_BUILD) {
            userNotifications = APIFactoryProvider.getZRGeneralUtil().addZROPInProductNotification(userNotifications);
        }

        // Ordering comes from the notifications' own compareTo and is applied after every item,
        // merged share items included, has been added.
        Collections.sort(userNotifications);

        JSONArray notifications = new JSONArray();

        int newAnnouncements = 0;
        int newNotifications = 0;

        for (ZRAbstractNotification notification : userNotifications) {
            JSONObject obj = notification.getMetaData();
            // elapsedTime is measured against the current clock for display. newNotifications
            // counts only items whose isRead is false.
            obj.put("elapsedTime", ZDBGeneralUtil.getElapsedTime(notification.getTime(), System.currentTimeMillis(), req));
            notifications.put(obj);
            newNotifications += notification.isRead ? 0 : 1;
        }

		// Stays empty on follow-up pages, so there notificationsCount counts notifications only.
		ArrayList<ZRAbstractNotification> userAnnouncements = new ArrayList<ZRAbstractNotification>();

        JSONArray announcements = new JSONArray();

        if (isInitialReq) {
            // typesList is a raw list, so contains(7) matches only an Integer 7 element; a Long 7
            // would not match, and then no announcements are fetched.
            if (typesList.contains(7)) {
                userAnnouncements = getAllUserAnnouncements(zUID, req);
            }
            Collections.sort(userAnnouncements);

            for (ZRAbstractNotification announcement : userAnnouncements) {
                JSONObject obj = announcement.getMetaData();
                obj.put("elapsedTime", ZDBGeneralUtil.getElapsedTime(announcement.getTime(), System.currentTimeMillis(), req));
                announcements.put(obj);
                newAnnouncements += announcement.isRead ? 0 : 1;
            }
        }

        JSONObject notificationCount = new JSONObject();
        // Example: 12 notifications with 3 unread and 2 announcements with 1 unread give
        // newNotifications 3, newAnnouncements 1 and notificationsCount 14. The object is attached
        // to the response only when appendCount is true.
        if (appendCount) {
            notificationCount.put("newAnnouncements", newAnnouncements);
            notificationCount.put("newNotifications", newNotifications);
            notificationCount.put("notificationsCount", userNotifications.size() + userAnnouncements.size());
        }

        JSONObject response = new JSONObject();

        if (isInitialReq) {
            response.put("preferences", preferences);
            response.put("announcements", announcements);
            response.put("contactsImgBaseUrl", IAMProxy.getContactsServerURL(true));
            // getOffset at the current instant gives the user's offset from UTC in milliseconds,
            // including any daylight saving in effect now. A zone five and a half hours ahead
            // gives 19800000.
            TimeZone tz = TimeZone.getTimeZone(IAMUtil.getCurrentUser().getTimezone());
            response.put("userTimeZone", tz.getOffset(System.currentTimeMillis()));
            response.put("showDiscussionActions", ZDBSecurityAPI.isCommentingEnabled(null, req));
        }

        response.put("notifications", notifications);

        if (appendCount) {
            response.put("count", notificationCount);
        }

        // Paging state is returned only when paging is on and this page produced at least one
        // notification. An empty page returns no lazyLoadInfo.
        if (!limit.equals(-1L) && userNotifications.size() > 0) {
            response.put("lazyLoadInfo", getNotificationsLazyLoadInfo(lazyLoadInfo, notfCountInBatch, zUID));
        }

        return response;
    }

    /**
     * Returns the total number of stored notifications per type for the user, in slot type-1, from
     * a grouped query. Types with no rows stay 0. A type value outside 1 to 10 would index past
     * the array and throw ArrayIndexOutOfBoundsException.
     */
    public static int[] getAllNotificationsCount(Long zUID) throws Exception {

        int[] totalNotfCount = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
        String sql = SQLQueryAPI.getSQLString("ZRGetAllNotificationsCount", new Object[][] { { "ZUID", zUID } });

        ArrayList<Object[]> typeVsCntArr = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
        for (Object[] typeVsCnt : typeVsCntArr) {

            // Both columns pass through toString before parsing, so integer and long column types
            // both work.
            int type = Integer.parseInt(typeVsCnt[0].toString());
            int cnt = Integer.parseInt(typeVsCnt[1].toString());
            totalNotfCount[type - 1] = cnt;
        }

        return totalNotfCount;
    }

    /**
     * Computes the paging state for the next page. On the first page it sets OFFSET to this batch
     * size, sets STARTINGTIME to now, and derives remaining counts from fresh totals. On later
     * pages it advances OFFSET, keeps STARTINGTIME and subtracts the batch from the previous
     * remaining counts, so the totals query runs only once per paging session.
     */
    public static JSONObject getNotificationsLazyLoadInfo(JSONObject oldLazyLoadInfo, int[] notfCountInBatch, Long zUID) throws Exception {

        JSONObject newLazyLoadInfo = new JSONObject();

        // The batch size is the sum of all ten slots, i.e. the number of raw rows this page
        // consumed.
        int allNotfCntInBatch = 0;
        for (int i = 0; i < notfCountInBatch.length; i++) {
            allNotfCntInBatch += notfCountInBatch[i];
        }

        // Example first page: batch counts SHARE 3 and COMMENTS 2 with totals SHARE 10 and
        // COMMENTS 4 give OFFSET 5 and REMAININGINFO SHARE 7, COMMENTS 2, ALL 9. A second batch of
        // 4 share rows then gives OFFSET 9, SHARE 3, ALL 5.
        if (oldLazyLoadInfo.length() == 0) {
            newLazyLoadInfo.put("OFFSET", allNotfCntInBatch);
            newLazyLoadInfo.put("STARTINGTIME", System.currentTimeMillis());

            int[] totalNotfCount = getAllNotificationsCount(zUID);

            int allNotfCnt = 0;
            for (int i = 0; i < totalNotfCount.length; i++) {
                allNotfCnt += totalNotfCount[i];
            }

            JSONObject remainingNotfInfo = new JSONObject();

            // Only slots 0, 1, 3, 4, 5, 8 and 9 get named keys. Counts for types 3, 7 and 8 have
            // no key of their own but are still part of ALL, so ALL can exceed the sum of the
            // named values.
            remainingNotfInfo.put("SHARE", totalNotfCount[0] - notfCountInBatch[0]);
            remainingNotfInfo.put("GROUP", totalNotfCount[1] - notfCountInBatch[1]);
            remainingNotfInfo.put("SCHEDULEFAIL", totalNotfCount[3] - notfCountInBatch[3]);
            remainingNotfInfo.put("COMMENTS", totalNotfCount[4] - notfCountInBatch[4]);
            remainingNotfInfo.put("ALERTS", totalNotfCount[5] - notfCountInBatch[5]);
            remainingNotfInfo.put("WSADMIN", totalNotfCount[8] - notfCountInBatch[8]);
            remainingNotfInfo.put("GENERIC", totalNotfCount[9] - notfCountInBatch[9]);
            remainingNotfInfo.put("ALL", allNotfCnt - allNotfCntInBatch);

            newLazyLoadInfo.put("REMAININGINFO", remainingNotfInfo);
        } else {
            // OFFSET moves forward by the raw row count of this batch, matching the OFFSET that
            // getAllUserNotifications puts into its paging clause.
            newLazyLoadInfo.put("OFFSET", ((long) oldLazyLoadInfo.getLong("OFFSET")) + allNotfCntInBatch);
            // STARTINGTIME is carried over so every page of a session passes the same TIME value
            // to the notifications query.
            newLazyLoadInfo.put("STARTINGTIME", oldLazyLoadInfo.getLong("STARTINGTIME"));

            JSONObject remainingNotfInfo = new JSONObject();
            // getJSONObject throws if the previous state lacks REMAININGINFO, so follow-up
            // requests must send back the whole object returned earlier.
            JSONObject oldRemNotfInfo = oldLazyLoadInfo.getJSONObject("REMAININGINFO");

            remainingNotfInfo.put("SHARE", oldRemNotfInfo.getLong("SHARE") - notfCountInBatch[0]);
            remainingNotfInfo.put("GROUP", oldRemNotfInfo.getLong("GROUP") - notfCountInBatch[1]);
            remainingNotfInfo.put("SCHEDULEFAIL", oldRemNotfInfo.getLong("SCHEDULEFAIL") - notfCountInBatch[3]);
            remainingNotfInfo.put("COMMENTS", oldRemNotfInfo.getLong("COMMENTS") - notfCountInBatch[4]);
            remainingNotfInfo.put("ALERTS", oldRemNotfInfo.getLong("ALERTS") - notfCountInBatch[5]);
            remainingNotfInfo.put("WSADMIN", oldRemNotfInfo.getLong("WSADMIN") - notfCountInBatch[8]);
            remainingNotfInfo.put("GENERIC", oldRemNotfInfo.getLong("GENERIC") - notfCountInBatch[9]);
            remainingNotfInfo.put("ALL", oldRemNotfInfo.getLong("ALL") - allNotfCntInBatch);

            newLazyLoadInfo.put("REMAININGINFO", remainingNotfInfo);
        }
        return newLazyLoadInfo;
    }

    /**
     * 
     * @param zuId
     * @return a JSONObject having preferences for the given zuId
     * @purpose returns the notification preferences for the given zuId
     * @throws Exception
     */
    public static JSONObject getUserNotificationPreferences(Long zuId) throws Exception {
        // Cache-aside read: the user's string in the GLOBAL_NOTIFICAITON_PREFERENCES hash is used
        // when present. On a miss the database row is read, encoded into that form and written
        // back.
        String preferencesString = RedisAPI.hget(RedisConstants.CRITICAL, "GLOBAL_NOTIFICAITON_PREFERENCES", zuId + "");

        if (preferencesString == null) {
            Long[] zuIds = new Long[1];
            zuIds[0] = zuId;

            String sql = SQLQueryAPI.getSQLString("ZRGetNotificationPreferencesOfUsers", new Object[][] { { "ZUIDS", zuIds } });

            ArrayList<Object[]> rows = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));

            // Only the first row is used, and column 0 is skipped. Example row (id, true, false,
            // true, true, false) encodes to "10110".
            if (rows != null && !rows.isEmpty()) {
                Object row[] = rows.get(0);

                //Order of Preferences -- SHARE, GROUPS, SCHEDULESUCCESS, SCHEDULEFAIL, DISCUSSIONS
                preferencesString = "";
                preferencesString += ((boolean) row[1]) ? "1" : "0";
                preferencesString += ((boolean) row[2]) ? "1" : "0";
                preferencesString += ((boolean) row[3]) ? "1" : "0";
                preferencesString += ((boolean) row[4]) ? "1" : "0";
                preferencesString += ((boolean) row[5]) ? "1" : "0";
            } else {
                // A user with no stored row defaults to every preference on, and that default is
                // cached as well, so later reads skip the query.
                preferencesString = "11111";
            }

            RedisAPI.hset(RedisConstants.CRITICAL, "GLOBAL_NOTIFICAITON_PREFERENCES", zuId + "", preferencesString);
        }

        JSONObject preferences = new JSONObject();
        // Positions 0 to 4 map to SHARE, GROUPS, SCHEDULESUCCESS, SCHEDULEFAIL and DISCUSSIONS. A
        // cached string shorter than five characters would throw StringIndexOutOfBoundsException.
        preferences.put("SHARE", preferencesString.charAt(0) == '1');
        preferences.put("GROUPS", preferencesString.charAt(1) == '1');
        preferences.put("SCHEDULESUCCESS", preferencesString.charAt(2) == '1');
        preferences.put("SCHEDULEFAIL", preferencesString.charAt(3) == '1');
        preferences.put("DISCUSSIONS", preferencesString.charAt(4) == '1');

        return preferences;
    }

    /**
     * Loads one page of notifications for the given types as typed objects and fills notfCount by
     * type. Each selected type contributes one SELECT with the same six columns. These are joined
     * with union and wrapped by the ZRGetAllNotifications template together with the start time
     * and the paging clause.
     */
    public static ArrayList<ZRAbstractNotification> getAllUserNotifications(ArrayList typesList, JSONObject lazyLoadInfo, Long limit, Long zUID, ZDBRequest req, int[] notfCount) throws Exception {
        Long offset = 0L;
        Long startingTime = System.currentTimeMillis();

        // Follow-up pages reuse the first page's STARTINGTIME, so the TIME parameter stays fixed
        // across the pages of one session.
        if (lazyLoadInfo.length() > 0) {
            offset = lazyLoadInfo.getLong("OFFSET");
            startingTime = lazyLoadInfo.getLong("STARTINGTIME");
        }

        ArrayList<ZRAbstractNotification> userNotifications = new ArrayList<>();
        String sql = "";

        if (typesList.contains(1)) {
            // Every branch returns FROMZUID, TOZUID, TIME, IS_READ, a literal TYPE and a METADATA
            // string of fields joined by '#_#_#', which the code below splits back by position.
            // zUID is a long, so concatenating it adds only a number to the SQL.
            sql += "select FROMZUID,TOZUID,TIME,IS_READ,1 as TYPE,CONCAT(VIEWID,'#_#_#',DBID,'#_#_#',GROUPID) as METADATA from ZRGlobalShareNotifications where TOZUID=" + zUID + " and VIEWID != -1";
        }

        if (typesList.contains(2)) {
            // ' union ' is prefixed only when an earlier branch added a SELECT, so any subset of
            // types forms a single statement.
            sql += (sql.isEmpty() ? "" : " union ") + "select FROMZUID,TOZUID,TIME,IS_READ,2 as TYPE,CONCAT(GROUPID,'#_#_#',DBID) as METADATA from ZRGlobalGroupNotifications where TOZUID = " + zUID;
        }

        if (typesList.contains(4)) {
            // Schedule rows have no sender, so FROMZUID is the constant -1.
            sql += (sql.isEmpty() ? "" : " union ") + "select -1 as FROMZUID,TOZUID,TIME,IS_READ,4 as TYPE,CONCAT(DBID,'#_#_#',TYPE,'#_#_#',IS_SUCCESS,'#_#_#',METADATA) as METADATA from ZRGlobalScheduleNotifications where TOZUID = " + zUID;
        }

        if (typesList.contains(5)) {
            sql += (sql.isEmpty() ? "" : " union ") + "select FROMZUID,TOZUID,TIME,IS_READ,5 as TYPE,CONCAT(DBID,'#_#_#',OBJID,'#_#_#',DISCUSSIONID,'#_#_#',PARENTCOMMENTID,'#_#_#',COMMENTID,'#_#_#',NOTIFICATION_SUBTYPE,'#_#_#',METADATA) as METADATA from ZRGlobalDiscussionNotifications where TOZUID = " + zUID;
        }

        if (typesList.contains(6)) {
            sql += (sql.isEmpty() ? "" : " union ") + "select FROMZUID,TOZUID,TIME,IS_READ,6 as TYPE,CONCAT(DBID,'#_#_#',OBJID,'#_#_#',ALERTID,'#_#_#',SUBJECT,'#_#_#',MESSAGE) as METADATA from ZRGlobalAlertNotifications where TOZUID = " + zUID;
        }

        //notification type 9 - WS admin
        if (typesList.contains(9)) {
            // Type 9 reads the same share table as type 1. Rows with VIEWID -1 go here and all
            // others go to type 1, so the two sets never overlap.
            sql += (sql.isEmpty() ? "" : " union ") + "select FROMZUID,TOZUID,TIME,IS_READ,9 as TYPE,CONCAT(VIEWID,'#_#_#',DBID,'#_#_#',GROUPID) as METADATA from ZRGlobalShareNotifications where TOZUID="+ zUID + " and VIEWID = -1";
        }

        if (typesList.contains(10)) {
            sql += (sql.isEmpty() ? "" : " union ") + "select FROMZUID,TOZUID,TIME,IS_READ,10 as TYPE,CONCAT(TYPE,'#_#_#',METADATA) as METADATA from ZRGlobalGenericNotifications where TOZUID="+ zUID;
        }

        // When typesList holds none of 1, 2, 4, 5, 6, 9 or 10, no query runs and notfCount is left
        // untouched.
        if (sql.isEmpty()) {
            return userNotifications;
        }

        String lazyLoadCri = "";
        // A limit of 100 with OFFSET 200 gives the clause 'limit 100 offset 200'. A limit of -1
        // leaves the clause empty and returns all rows.
        if (!limit.equals(-1L)) {
            lazyLoadCri = "limit " + limit + " offset " + offset;
        }

        String sqlString = SQLQueryAPI.getSQLString("ZRGetAllNotifications", new Object[][] { { "SUBQUERY", sql }, { "TIME", startingTime }, { "LAZYLOAD_CRITERIA", lazyLoadCri } });

        ArrayList<Object[]> notificationRows = SQLQueryAPI.getAsListOfArray(sqlString, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));

        ArrayList<Object[]> shareNotificationRows = new ArrayList<Object[]>();

        for (int i = 0; i < notificationRows.size(); i++) {
            Object[] notificationRow = notificationRows.get(i);

            // The casts expect long columns for the ids and the time. IS_READ may arrive as
            // Integer or Boolean depending on the column type, and a positive integer reads as
            // true.
            long fromZuId = (long) notificationRow[0];
            long toZuId = (long) notificationRow[1];
            long time = (long) notificationRow[2];
            boolean isRead = (notificationRow[3] instanceof Integer) ? ((Integer) notificationRow[3]) > 0 : ((Boolean) notificationRow[3]);
            int notificationType = Integer.parseInt(notificationRow[4].toString());
            String metaData = (String)notificationRow[5];

            // Share rows are not turned into objects here. They are collected as [time, toZuId,
            // fromZuId, viewId, dbId, groupId, isRead] so that consecutive ones can be merged into
            // one notification.
            if (notificationType == 1) {
                String notificationInfo[] = metaData.split("#_#_#");
                Object[] row = new Object[7];

                row[0] = time;
                row[1] = toZuId;
                row[2] = fromZuId;
                // The split parts follow the CONCAT order VIEWID, DBID, GROUPID, and each part is
                // parsed as a long.
                row[3] = Long.parseLong(notificationInfo[0]);
                row[4] = Long.parseLong(notificationInfo[1]);
                row[5] = Long.parseLong(notificationInfo[2]);
                row[6] = isRead;

                shareNotificationRows.add(row);
            } else {
                addUserNotificationRows(fromZuId, toZuId, time, isRead, notificationType, metaData, userNotifications, req);
            }

            // Counted per raw row for every type, including share rows that are later merged and
            // rows later dropped by the name checks. The count therefore matches the rows the SQL
            // page consumed.
            notfCount[notificationType - 1]++;
        }

        // Runs after the loop because merging needs every share row of the page. Merged share
        // notifications sit after the others in the list until the caller sorts it.
        mergeShareNotifications(shareNotificationRows, userNotifications, req);

        return userNotifications;
    }

    /**
     * Turns one non-share row into its notification type and appends it to userNotifications,
     * dropping items whose names resolve to empty strings. The metadata positions match the CONCAT
     * order in getAllUserNotifications, so changing one side requires changing the other.
     */
    public static void addUserNotificationRows(long fromZuId, long toZuId, long time, boolean isRead, int notificationType, String metadata, ArrayList<ZRAbstractNotification> userNotifications, ZDBRequest req) throws Exception {

        // The -1 limit keeps trailing empty fields, so every index still exists when the last
        // value is empty. Without it, 'a#_#_#' would split into one element instead of two.
        String[] notificationInfo = metadata.split("#_#_#", -1);

        switch (notificationType) {
        case 2:
            // METADATA is GROUPID then DBID, so index 0 is the group id and index 1 the database
            // id.
            ZRGroupNotification groupNotification = new ZRGroupNotification(time, Long.parseLong(notificationInfo[0]), fromZuId, Long.parseLong(notificationInfo[1]), isRead, req);

            // The item is skipped when either the database name or the group name resolves to an
            // empty string.
            if (!groupNotification.getMetaData().get("dbName").equals("") && !groupNotification.getMetaData().get("groupName").equals("")) {

                userNotifications.add(groupNotification);
            }
            break;

        case 4:
            // Fields are DBID, TYPE, IS_SUCCESS and METADATA. Index 3 must be JSON text, or the
            // JSONObject constructor throws and the whole call fails.
            ZRScheduleNotification scheduleNotification = new ZRScheduleNotification(time, Long.parseLong(notificationInfo[0]), Integer.parseInt(notificationInfo[1]), new JSONObject(notificationInfo[3]), false, isRead, req);
            if (!scheduleNotification.getMetaData().get("dbName").equals("")) {
                userNotifications.add(scheduleNotification);
            }
            break;

        case 5:
            // Fields are DBID, OBJID, DISCUSSIONID, PARENTCOMMENTID, COMMENTID,
            // NOTIFICATION_SUBTYPE and METADATA. The constructor takes the comment id (index 4)
            // before the parent comment id (index 3).
            ZRDiscussionNotification discussionNotification = new ZRDiscussionNotification(fromZuId, Integer.parseInt(notificationInfo[5]), new JSONObject(notificationInfo[6]), time, isRead, Long.parseLong(notificationInfo[0]), Long.parseLong(notificationInfo[1]), Long.parseLong(notificationInfo[2]), Long.parseLong(notificationInfo[4]),
                    Long.parseLong(notificationInfo[3]), req);
            // Discussion items are kept unless their metadata flags isDeleted. getBoolean throws
            // if that key is missing.
            if (discussionNotification.getMetaData().getBoolean("isDeleted") == false) {
                userNotifications.add(discussionNotification);
            }
            break;

        case 6:
            // Fields are DBID, OBJID, ALERTID, SUBJECT and MESSAGE. Subject and message go in as
            // plain text, and alert items are added without any name check.
            ZRAlertNotification alertNotification = new ZRAlertNotification(Long.parseLong(notificationInfo[2]), notificationInfo[3], notificationInfo[4], time, isRead, fromZuId, Long.parseLong(notificationInfo[1]), Long.parseLong(notificationInfo[0]), req);
            userNotifications.add(alertNotification);
            break;

        case 9:
            // Of VIEWID, DBID and GROUPID only the database id at index 1 is used. The item is
            // dropped when the database name is empty.
            ZRWSAdminNotifications adminNotification = new ZRWSAdminNotifications(fromZuId, Long.parseLong(notificationInfo[1]), time, isRead, req);
            if (!adminNotification.getMetaData().get("dbName").equals("")) {
                userNotifications.add(adminNotification);
            }
            break;

        case 10:
            // Fields are TYPE and METADATA. The generic subtype is parsed as an int and the rest
            // as JSON, and the item is always added.
            ZRGenericNotification genericNotification = new ZRGenericNotification(fromZuId, time, Integer.parseInt(notificationInfo[0]), new JSONObject(notificationInfo[1]), isRead, req);
            userNotifications.add(genericNotification);
            break;

        // Any other type code adds nothing; type 1 never reaches this method.
        default:
            break;
        }
    }

    /**
     * Merges runs of consecutive share rows with the same dbId, sender, groupId and read flag into
     * one ZRShareNotification holding a viewId-to-time map, so several views shared together
     * appear as one item. Only adjacent rows merge, so the grouping depends on the order the query
     * returns rows in.
     */
    public static void mergeShareNotifications(ArrayList<Object[]> shareNotificationRows, ArrayList<ZRAbstractNotification> userNotifications, ZDBRequest req) throws Exception {

        HashMap<Long, Long> viewIdVsSharedTime = new HashMap<Long, Long>();

        for (int i = 0; i < shareNotificationRows.size(); i++) {

            // The first row only seeds the map. It is emitted later, either when a different row
            // follows or by the last-row block.
            if (i == 0) {
                Object[] info = shareNotificationRows.get(i);
                viewIdVsSharedTime.put(((long) info[3]), ((long) info[0]));
            } else {
                Object[] currentNotificationRow = shareNotificationRows.get(i);
                Object[] previousNotificationRow = shareNotificationRows.get(i - 1);

                // Compares dbId (4), fromZuId (2), groupId (5) and isRead (6) with equals on boxed
                // values. viewId and time may differ within a run.
                if (currentNotificationRow[4].equals(previousNotificationRow[4]) && currentNotificationRow[2].equals(previousNotificationRow[2]) && currentNotificationRow[5].equals(previousNotificationRow[5]) && currentNotificationRow[6].equals(previousNotificationRow[6])) {
                    viewIdVsSharedTime.put(((long) currentNotificationRow[3]), ((long) currentNotificationRow[0]));

                } else {

                    // A mismatch closes the previous run, and its notification uses the time,
                    // sender and flags of the run's last row. Example with one sender: A(view 11,
                    // db 5), B(view 12, db 5), C(view 13, db 6). A seeds {11}, B adds {12}, and C
                    // closes {11,12} with B's time and starts {13}, which the last-row block
                    // emits.
                    long time = ((long) previousNotificationRow[0]);
                    long fromZuId = ((long) previousNotificationRow[2]);
                    boolean isRead = ((boolean) previousNotificationRow[6]);
                    long dbId = (long) previousNotificationRow[4];
                    long groupId = Long.parseLong(previousNotificationRow[5].toString());

                    ZRShareNotification shareNotification = new ZRShareNotification(time, viewIdVsSharedTime, fromZuId, dbId, groupId, isRead, req);

                    // The map is cleared and reseeded with the current row to start the next run.
                    viewIdVsSharedTime.clear();

                    viewIdVsSharedTime.put(((long) currentNotificationRow[3]), ((long) currentNotificationRow[0]));

                    // The item is kept only when the database name resolves and either the share
                    // is not through a group (groupId -1) or the group name resolves.
                    if (!shareNotification.getMetaData().get("dbName").equals("") && (shareNotification.getMetaData().get("groupId").equals("-1") || (!shareNotification.getMetaData().get("groupName").equals("")))) {
                        userNotifications.add(shareNotification);
                    }
                }
            }

            // This runs in the same iteration as the checks above, so the last row is emitted
            // whether it extended the current run or started a new one. A single share row is both
            // seeded and emitted when i is 0.
            if (i == shareNotificationRows.size() - 1) {

                Object[] currentNotificationInfo = shareNotificationRows.get(i);

                long time = ((long) currentNotificationInfo[0]);
                long fromZuId = ((long) currentNotificationInfo[2]);
                boolean isRead = ((boolean) currentNotificationInfo[6]);
                long dbId = (long) currentNotificationInfo[4];
                long groupId = Long.parseLong(currentNotificationInfo[5].toString());

                ZRShareNotification shareNotification = new ZRShareNotification(time, viewIdVsSharedTime, fromZuId, dbId, groupId, isRead, req);

                if (!shareNotification.getMetaData().get("dbName").equals("") && (shareNotification.getMetaData().get("groupId").equals("-1") || (!shareNotification.getMetaData().get("groupName").equals("")))) {
                    userNotifications.add(shareNotification);
                }
            }
        }
    }

    /**
     * Loads announcements for the user. On-premise builds delegate to addZROPServiceNotification.
     * Otherwise one templated query selects service notifications matching the user's type codes,
     * plan, e-mail, user id and connectors, with the current time, the must-read ids and the last
     * view time as further parameters.
     */
    public static ArrayList<ZRAbstractNotification> getAllUserAnnouncements(Long zUID, ZDBRequest req) throws Exception {
        ArrayList<ZRAbstractNotification> userAnnouncements = new ArrayList<>();
       
        if (ZDBUtil.IS_ONPREMISE_BUILD) {
            userAnnouncements = APIFactoryProvider.getZRGeneralUtil().addZROPServiceNotification(userAnnouncements, req);
        } else {

            // planID stays -10 unless the user passes the check below, and that value still goes
            // into the plan pattern.
            long planID = -10l;
            String serviceVsregex = "";

            ArrayList<Integer> typeList = new ArrayList<>();
            typeList.add(1001);

            // The extra type code, plan id, connector list and trial code are gathered only when
            // getIfZsoIdExist returns something other than -9753.
            if(ZDBServiceOrgAPI.getIfZsoIdExist(zUID) != -9753) {
                typeList.add(2002);
                planID = ZDBPaymentAPI.getUserPlanId(zUID, req);
                
                ArrayList<Object[]> cnInfo = ConnectorUtil.getConnectorDetsForUser(zUID);
                
                for(Object[] obj : cnInfo){
                    // Each connector value is wrapped as ',x,' and the values are joined by '|',
                    // so connectors a and b give ',a,|,b,'. Column 5 of each connector row
                    // supplies the value.
                    serviceVsregex = serviceVsregex + (serviceVsregex.isEmpty() ? "" : "|") + "," + obj[5].toString() + ",";
                }
                
                if (ZDBTrialUser.isTrialUser(zUID)) {
                    typeList.add(6006);
                } 
            }
            
            // Converts the Integer type list to a boxed Long[] for the TYPELIST parameter, going
            // through each value's string form.
            Long typeListObject[]   = ArrayUtils.toObject(typeList.stream().mapToLong(l -> Long.parseLong(String.valueOf(l))).toArray());
                              
            long planIDType = 3003;
            long emailIDType = 4004;
            long zuIDType = 5005;
            long connectorIDType = 7007;
            
            // An empty connector pattern is replaced with '#' so CONIDS never receives an empty
            // string.
            if(serviceVsregex.isEmpty()) {
                serviceVsregex = "#";
            }
                
            String regexStart = "%,";
            String regexEnd = ",%";
            
            // Each match value is wrapped in '%,' and ',%', so user 42 gives '%,42,%'.
            String planIDRegex = regexStart + planID + regexEnd;
            String emailIDRegex = regexStart + req.getEmailId() + regexEnd;
            String zuIDRegex = regexStart + zUID + regexEnd;

            // Served from the cache when present. See getLastAccessedAnnouncementTime for the
            // 30-day fallback when nothing is stored.
            long lastViewedTime = ZRNotificationUtil.getLastAccessedAnnouncementTime(zUID);
            
            String mustReadMsgIds = ZRServiceNotification.getMustReadAnnouncementIDs(zUID);
                
            String sql = SQLQueryAPI.getSQLString("ZRGetAllServiceNotifications", new Object[][] { { "NOW", System.currentTimeMillis() }, { "MRMSGIDS", mustReadMsgIds }, { "LAT", lastViewedTime }, { "TYPELIST",  typeListObject},
            { "PLANIDTYPE", planIDType},{ "PLANID", planIDRegex},{"EMAILIDTYPE", emailIDType},{ "EMAILID", emailIDRegex}, {"ZUIDTYPE", zuIDType},
            {"ZUID", zuIDRegex},{"CONIDTYPE", connectorIDType},{"CONIDS", serviceVsregex}}, true);

            ArrayList<Object[]> serviceNotfList = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
            
            if(!serviceNotfList.isEmpty()){
                for (Object obj[] : serviceNotfList){

                    String message = obj[0].toString();
                    long createdTime = Long.parseLong(obj[1].toString());
                    // The read and must-read flags accept '1' or 'true', so both integer and
                    // boolean column types work; anything else reads as false.
                    boolean isRead = obj[2].toString().equals("1") || obj[2].toString().equals("true") ? true : false;
                    boolean mustRead = obj[3].toString().equals("1") || obj[3].toString().equals("true") ? true : false;
                    Long messageId = Long.parseLong(obj[4].toString());
                    
                    // Column 0 must be JSON text. A malformed message makes the JSONObject
                    // constructor throw, which fails the whole call.
                    ZRServiceNotification serviceNotification = new ZRServiceNotification(new JSONObject(message), createdTime, isRead, mustRead, messageId);
                    userAnnouncements.add(serviceNotification);
                }
            }
        }
        return userAnnouncements;
    }

    
    /**
     * Updates one preference column for the user inside a transaction, patches the cached string
     * after commit, and pushes a notificationPreferenceChange event to the user's web clients.
     * Type codes 1, 2, 4 and 5 select SHARE, GROUPS, SCHEDULEFAIL and DISCUSSIONS; any other code
     * leaves the column empty.
     */
    public static void setUserNotificationPreferences(int notificationType, boolean value, long zUID, String domainName) throws Exception {
        // Built outside the lambda so that it is effectively final and can be captured. The
        // template receives it as a list of [zUID, value] rows.
        final List<Object[]> row = new ArrayList<>();
        row.add(new Object[] { zUID, value });
        ZDBPackageAccessUtil.invokeInTransaction(data -> {

            String column = "";

            if (notificationType == 1) {
                column = "SHARE";
            } else if (notificationType == 2) {
                column = "GROUPS";
            } else if (notificationType == 5) {
                column = "DISCUSSIONS";
            } else if (notificationType == 4) {
                column = "SCHEDULEFAIL";
            }

            String sql = SQLQueryAPI.getSQLString("ZREditNotificationPreferencesOfUser", new Object[][] { { "PREFERENCES", row }, { "COLUMN", column } }, true);
            SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));

            // The listener acts only when isCommitted is true, so a rolled-back update never
            // reaches the cache.
            ZDBPackageAccessUtil.addTransactionEndListener((isCommitted, passedData) -> {
                if (isCommitted) {
                    String userPreferences = RedisAPI.hget(RedisConstants.CRITICAL, "GLOBAL_NOTIFICAITON_PREFERENCES", zUID + "");

                    if (userPreferences != null) {
                        // Replaces the character at index notificationType-1, which matches the
                        // column order: type 4 with value false turns '11111' into '11101'. When
                        // the user has no cached string, or the write returns -1,
                        // clearPreferencesMapInRedis is called instead.
                        userPreferences = userPreferences.substring(0, notificationType - 1) + (value ? '1' : '0') + userPreferences.substring(notificationType);

                        long redisUpdateSuccess = RedisAPI.hset(RedisConstants.CRITICAL, "GLOBAL_NOTIFICAITON_PREFERENCES", zUID + "", userPreferences);
                        if (redisUpdateSuccess == -1) {
                            clearPreferencesMapInRedis();
                        }
                    } else {
                        clearPreferencesMapInRedis();
                    }
                }
            }, null);

            JSONObject preference = new JSONObject();
            preference.put("type", column);
            preference.put("value", value);

            Set<Long> recipients = new HashSet<Long>();
            recipients.add(zUID);

            // The only recipient is the user who changed the preference. The event carries the
            // column name and the new value on the given domain.
            ZRWMSUtil.notifyWebClients(recipients, "notificationPreferenceChange", preference, domainName);
            return true;
        }, null);
    }

    /**
     * Returns the subset of recipients whose preference for notificationType is on. Cached strings
     * are read in one hmget. Users missing from the cache are loaded in one query, set to all-on
     * when they have no row, and written back with hmset. notificationType must be 1 to 5 because
     * it indexes a five-character string.
     */
    static Set<Long> filterRecipients(Set<Long> recipients, int notificationType) throws Exception {
        Set<Long> filteredRecipients = new HashSet<Long>();

        // The array fixes the order of the hmget results, so index i of preferencesList belongs to
        // zuIds[i].
        String[] zuIds = recipients.stream().map(l -> l + "").toArray(String[]::new);

        List<String> preferencesList = RedisAPI.hmget(RedisConstants.CRITICAL, "GLOBAL_NOTIFICAITON_PREFERENCES", zuIds);

        Set<Long> notCachedZuIds = new HashSet<>();
        // A null result treats every recipient as uncached by pointing at the caller's set itself.
        // Later code only reads from it.
        if (preferencesList == null) {
            notCachedZuIds = recipients;
        } else {
            for (int i = 0; i < preferencesList.size(); i++) {
                if (preferencesList.get(i) == null) {
                    notCachedZuIds.add(Long.parseLong(zuIds[i]));
                } else if (preferencesList.get(i).charAt(notificationType-1) == '1') {
                    filteredRecipients.add(Long.parseLong(zuIds[i]));
                }
            }
        }

        if (!notCachedZuIds.isEmpty()) {
            String sql = SQLQueryAPI.getSQLString("ZRGetNotificationPreferencesOfUsers", new Object[][] { { "ZUIDS", notCachedZuIds.toArray(new Long[notCachedZuIds.size()]) } });

            //Order of Columns - ZUID, SHARE, GROUPS, SCHEDULESUCCESS, SCHEDULEFAIL, DISCUSSIONS,
            ArrayList<Object[]> rows = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
            HashMap<Long, ArrayList<Boolean>> userVsPreferences = new HashMap<Long, ArrayList<Boolean>>();

            for (Object row[] : rows) {
                ArrayList<Boolean> preferences = new ArrayList<Boolean>();

                // Columns 1 to 5 are read in the order SHARE, GROUPS, SCHEDULESUCCESS,
                // SCHEDULEFAIL, DISCUSSIONS. Column 0 is the user id used as the key.
                preferences.add(((boolean) row[1]));
                preferences.add(((boolean) row[2]));
                preferences.add(((boolean) row[3]));
                preferences.add(((boolean) row[4]));
                preferences.add(((boolean) row[5]));

                userVsPreferences.put(((long) row[0]), preferences);
            }

            for (Long zuId : notCachedZuIds) {
                if (!userVsPreferences.keySet().contains(zuId)) {
                    // Users with no stored row get all five preferences on, matching the '11111'
                    // default of getUserNotificationPreferences.
                    userVsPreferences.put(zuId, new ArrayList<Boolean>() {
                        {
                            add(true);
                            add(true);
                            add(true);
                            add(true);
                            add(true);
                        }
                    });
                }
            }

            Map<String, String> toBeCached = new HashMap<String, String>();

            // Each uncached user's list is encoded into the five-character form, and membership is
            // decided from that same list, so the cached string and the returned set agree.
            for (Long l : notCachedZuIds) {
                long zuId = (long) l;

                //Order of Preferences -- SHARE, GROUPS, SCHEDULESUCCESS, SCHEDULEFAIL, DISCUSSIONS
                String preference = "";
                preference += userVsPreferences.get(zuId).get(0) ? "1" : "0";
                preference += userVsPreferences.get(zuId).get(1) ? "1" : "0";
                preference += userVsPreferences.get(zuId).get(2) ? "1" : "0";
                preference += userVsPreferences.get(zuId).get(3) ? "1" : "0";
                preference += userVsPreferences.get(zuId).get(4) ? "1" : "0";

                toBeCached.put(zuId + "", preference);

                if (userVsPreferences.get(zuId).get(notificationType-1)) {
                    filteredRecipients.add(zuId);
                }
            }

            // All uncached users are cached in one call, including the ones given defaults.
            RedisAPI.hmset(RedisConstants.CRITICAL, "GLOBAL_NOTIFICAITON_PREFERENCES", toBeCached);
        }

        return filteredRecipients;
    }

    /**
     * Runs seven mark-read templates, one per notification kind and all keyed by the same ZUID,
     * inside a single invokeInTransaction call.
     */
    public static void markNotificationsRead(long zUID) throws Exception {

        ZDBPackageAccessUtil.invokeInTransaction(data -> {
            String sql1 = SQLQueryAPI.getSQLString("ZRMarkShareNotificationsRead", new Object[][] { { "ZUID", zUID } }, true);
            SQLQueryAPI.executeUpdate(sql1, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));

            String sql2 = SQLQueryAPI.getSQLString("ZRMarkGroupNotificationsRead", new Object[][] { { "ZUID", zUID } }, true);
            SQLQueryAPI.executeUpdate(sql2, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));

            String sql3 = SQLQueryAPI.getSQLString("ZRMarkAlertNotificationsRead", new Object[][] { { "ZUID", zUID } }, true);
            SQLQueryAPI.executeUpdate(sql3, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));

            String sql4 = SQLQueryAPI.getSQLString("ZRMarkDiscussionNotificationsRead", new Object[][] { { "ZUID", zUID } }, true);
            SQLQueryAPI.executeUpdate(sql4, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));

            String sql5 = SQLQueryAPI.getSQLString("ZRMarkWSAdminNotificationsRead", new Object[][] { { "ZUID", zUID } }, true);
            SQLQueryAPI.executeUpdate(sql5, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));

            String sql6 = SQLQueryAPI.getSQLString("ZRMarkScheduleNotificationsRead", new Object[][] { { "ZUID", zUID } }, true);
            SQLQueryAPI.executeUpdate(sql6, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
            
            String sql7 = SQLQueryAPI.getSQLString("ZRMarkGenericNotificationsRead", new Object[][] { { "ZUID", zUID } }, true);
            SQLQueryAPI.executeUpdate(sql7, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));

            return true;
        }, null);

    }

    /**
     * criteria is a four-character flag string in share, group, alert, discussion order, so '0110'
     * clears group and alert notifications. It must be at least four characters long or charAt
     * throws. Schedule, admin and generic notifications have no flag here.
     */
    public static void clearNotifications(long zUID, String criteria) throws Exception {
        ZDBPackageAccessUtil.invokeInTransaction(data -> {
            if (criteria.charAt(0) == '1') {
                String sql1 = SQLQueryAPI.getSQLString("ZRClearShareNotifications", new Object[][] { { "ZUID", zUID } });
                SQLQueryAPI.executeUpdate(sql1, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
            }
            if (criteria.charAt(1) == '1') {
                String sql2 = SQLQueryAPI.getSQLString("ZRClearGroupNotifications", new Object[][] { { "ZUID", zUID } });
                SQLQueryAPI.executeUpdate(sql2, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
            }
            if (criteria.charAt(2) == '1') {
                String sql3 = SQLQueryAPI.getSQLString("ZRClearAlertNotifications", new Object[][] { { "ZUID", zUID } });
                SQLQueryAPI.executeUpdate(sql3, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
            }
            if (criteria.charAt(3) == '1') {
                String sql4 = SQLQueryAPI.getSQLString("ZRClearDiscussionNotifications", new Object[][] { { "ZUID", zUID } });
                SQLQueryAPI.executeUpdate(sql4, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
            }
            return true;
        }, null);
    }

    /**
     * Deletes the single notification described by the JSON in info, always for the requesting
     * user because TOZUID comes from the request. Each type reads its own keys. Ids sent as
     * strings are parsed with Long.parseLong, while fromZuId, time and alertId are read with
     * getLong.
     */
    public static void removeSelectedNotification(String info  , ZDBRequest rqst) throws Exception{
        JSONObject jsonObject = new JSONObject(info);
        int notificationType = jsonObject.getInt("type");
        Long toZuId = rqst.getZUID();
          // Announcements (type 7) cannot be removed here and raise NOT_PERMITTED_OPERATION.
          if(notificationType==7){
           throw new ZDBException(ZDBSecurityErrorCodes.NOT_PERMITTED_OPERATION, new Object[] { ZDBSecurityAPI.getFullName(), I18NAPI.getValForRequest(rqst, "zrpt.metadata.throw_exception.to_do_operation"), "" }, null);
        }
        
         String query = "";
         String sql = "";
        
        switch(notificationType){
            case 1:{
                Long fromZuId = jsonObject.getLong("fromZuId");
                Long groupId = Long.parseLong(jsonObject.getString("groupId"));
                Long dbId = Long.parseLong(jsonObject.getString("dbId"));
                JSONArray viewsInfo = jsonObject.getJSONArray("viewsInfo");
                // Collects every viewId of a merged share item, so one delete removes all the
                // views that mergeShareNotifications folded together.
                Long[] viewIds = new Long[viewsInfo.length()];
                for (int i = 0;i< viewsInfo.length();i++) {
                    JSONObject jsObj = viewsInfo.getJSONObject(i);
                    viewIds[i] = Long.parseLong(jsObj.getString("viewId")); 
                }
                query = "ZRClearShareNotificationsWithCriteria";
                sql = SQLQueryAPI.getSQLString(query, new Object[][] {{"TOZUID",toZuId},{"FROMZUID",fromZuId},{"DBID", dbId},{"GROUPID", groupId},{"VIEWIDS",viewIds}});
                break;

            }
            case 2: {
                Long fromZuId = jsonObject.getLong("fromZuId");
                Long groupId = Long.parseLong(jsonObject.getString("groupId"));
                Long dbId = Long.parseLong(jsonObject.getString("dbId"));
                query = "ZRClearGroupNotificationsWithCriteria";
                sql = SQLQueryAPI.getSQLString(query, new Object[][] {{"TOZUID",toZuId},{"FROMZUID",fromZuId},{"DBID", dbId},{"GROUPID", groupId}});
                break;
            }
            // Types 3 and 4 share the schedule delete, matched on type, time, database and success
            // flag.
            case 3:   
            case 4:{
                Long time = jsonObject.getLong("time")    ;
                Long dbId = Long.parseLong(jsonObject.getString("dbId")) ;
                Long schType = Long.parseLong(jsonObject.getString("scheduleNotificationType"));
                boolean isSuccess = Boolean.parseBoolean(jsonObject.getString("isSuccess"));
                query = "ZRClearScheduleNotificationsWithCriteria";
                sql = SQLQueryAPI.getSQLString(query, new Object[][] {{"TOZUID",toZuId},{"TYPE",schType},{"TIME",time},{"DBID", dbId},{"IS_SUCCESS",isSuccess}});
                break;
            }
            case 5:{
                Long time = jsonObject.getLong("time")    ;
                Long fromZuId = jsonObject.getLong("fromZuId");
                query = "ZRClearDiscussionNotificationsWithCriteria";
                sql = SQLQueryAPI.getSQLString(query, new Object[][] {{"TOZUID",toZuId},{"FROMZUID",fromZuId},{"TIME",time}});
                break;

            }
            case 6:{            
                Long time = jsonObject.getLong("time")    ;
                Long alertId = jsonObject.getLong("alertId");
                query = "ZRClearAlertNotificationsWithCriteria";
                sql = SQLQueryAPI.getSQLString(query, new Object[][] {{"TOZUID",toZuId},{"TIME", time},{"ALERTID", alertId}});
                break;
            }
            case 9:{            
                Long time = jsonObject.getLong("time");
                Long fromZuId = jsonObject.getLong("fromZuId");
                Long dbId = Long.parseLong(jsonObject.getString("dbId"));
                query = "ZRClearWSAdminNotificationsWithCriteria";
                sql = SQLQueryAPI.getSQLString(query, new Object[][] {{"TOZUID", toZuId},{"FROMZUID", fromZuId}, {"TIME", time},{"DBID", dbId}});
                break;
            }
            case 10:{            
                Long time = jsonObject.getLong("time")    ;
                Long fromZuId = jsonObject.getLong("fromZuId");
                Long type = Long.parseLong(jsonObject.getString("genericNotificationType"));
                query = "ZRClearGenericNotificationsWithCriteria";
                sql = SQLQueryAPI.getSQLString(query, new Object[][] {{"TOZUID",toZuId},{"TYPE", type},{"TIME",time},{"FROMZUID", fromZuId}});
                break;
            }
        }
        
        // sql is reassigned in the switch, so it is copied to a final local that the lambda can
        // capture.
        final String sql1 = sql;
         // Uses invokeInNewTransaction, unlike clearNotifications and markNotificationsRead, which
         // use invokeInTransaction.
         ZDBPackageAccessUtil.invokeInNewTransaction((data) -> {
                SQLQueryAPI.executeUpdate(sql1, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
            return true;

        }, null);
         
        
    }
    
    /**
     * Removes unread share-to-user notifications for the given users and object. Exceptions are
     * logged at WARNING and not rethrown, so the caller continues even if the delete fails. An
     * empty array runs no SQL.
     */
    public static void removeUnreadSharedToUserNotifications(Long[] zuIds, long objId) {
        try {
            ZDBPackageAccessUtil.invokeInNewTransaction((data) -> {

                if (zuIds.length > 0) {

                    String sql = SQLQueryAPI.getSQLString("ZRRemoveSharedToUserNotificationsForDeletedSharing", new Object[][] { { "ZUIDS", zuIds }, { "OBJID", objId } });
                    SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
                }

                return true;
            }, null);
        } catch (Exception e) {
            Logger.getLogger(ZRNotificationUtil.class.getName()).log(Level.WARNING, "Problem with global notification : ", e);
        }
    }

    /**
     * Same pattern for group recipients: one delete keyed by the object and the group ids, skipped
     * for an empty array, with failures only logged.
     */
    public static void removeUnreadSharedToGroupNotifications(Long[] groupIds, long objId) {
        try {

            ZDBPackageAccessUtil.invokeInNewTransaction((data) -> {

                if (groupIds.length > 0) {
                    String sql = SQLQueryAPI.getSQLString("ZRRemoveSharedToGroupNotificationsForDeletedSharing", new Object[][] { { "OBJID", objId }, { "GROUPIDS", groupIds } });
                    SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
                }

                return true;
            }, null);
        } catch (Exception e) {
            Logger.getLogger(ZRNotificationUtil.class.getName()).log(Level.WARNING, "Problem with global notification : ", e);
        }
    }

    /**
     * Alert counterpart for one object, skipped for an empty array and logged rather than thrown
     * on failure.
     */
    public static void removeUnreadAlertNotificationsForObject(Long[] zuids, long objId) {
        try {
            ZDBPackageAccessUtil.invokeInNewTransaction((data) -> {
                if (zuids.length > 0) {
                    String sql = SQLQueryAPI.getSQLString("ZRRemoveAlertNotificationsForDeletedMembersForObject", new Object[][] { { "ZUIDS", zuids }, { "OBJID", objId } }, true);
                    SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
                }

                return true;
            }, null);
        } catch (Exception e) {
            Logger.getLogger(ZRNotificationUtil.class.getName()).log(Level.WARNING, "Problem with global notification : ", e);
        }
    }

    /**
     * Unlike its neighbours, this runs the delete directly without wrapping it in
     * invokeInNewTransaction. Failures are still only logged.
     */
    public static void removeUnreadAlertNotificationsForDB(Long[] zuids, long dbId) {
        try {
            if (zuids.length > 0) {
                String sql = SQLQueryAPI.getSQLString("ZRRemoveAlertNotificationsForDeletedMembersForDB", new Object[][] { { "ZUIDS", zuids }, { "DBID", dbId } }, true);
                SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
            }
        } catch (Exception e) {
            Logger.getLogger(ZRNotificationUtil.class.getName()).log(Level.WARNING, "Problem with global notification : ", e);
        }
    }
    
    /**
     * isGroup decides whether sharedToIds are read as user ids or group ids, and with that which
     * template runs.
     */
    public static void removeUnreadShareNotifications(long dbId, Long[] sharedToIds, boolean isGroup) {
        try {
            
            if (!isGroup) {
                ZDBPackageAccessUtil.invokeInNewTransaction((data) -> {
                    if (sharedToIds.length > 0) {
                        String sql = SQLQueryAPI.getSQLString("ZRRemoveSharedToUserNotificationsForRemovedUser", new Object[][] { { "DBID", dbId }, { "ZUIDS", sharedToIds } });
                        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
                    }
                    
                    return true;
                }, null);
            } else {
                ZDBPackageAccessUtil.invokeInNewTransaction((data) -> {
                    if (sharedToIds.length > 0) {
                        String sql = SQLQueryAPI.getSQLString("ZRRemoveSharedToGroupNotificationsForRemovedGroup", new Object[][] { { "DBID", dbId }, { "GROUPIDS", sharedToIds } });
                        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
                    }
                    
                    return true;
                }, null);
            }
        } catch (Exception e) {
            Logger.getLogger(ZRNotificationUtil.class.getName()).log(Level.WARNING, "Problem with global notification : ", e);
        }
    }
    
    /**
     * Runs two deletes for the given members and group in the same new transaction: group
     * notifications first, then share-to-group notifications.
     */
    public static void removeUnreadGroupNotifications(Long[] toZuId, long groupId) {
        try {
             ZDBPackageAccessUtil.invokeInNewTransaction((data) -> {
                if (toZuId.length > 0) {

                    String sql = SQLQueryAPI.getSQLString("ZRRemoveGroupNotificationsForDeletedMembers", new Object[][] { { "ZUIDS", toZuId }, { "GROUPID", groupId } });
                    SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));

                    String sql1 = SQLQueryAPI.getSQLString("ZRRemoveSharedToGroupNotificationsForDeletedMembers", new Object[][] { { "GROUPID", groupId }, { "ZUIDS", toZuId } });
                    SQLQueryAPI.executeUpdate(sql1, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
                }

                return true;
            }, null);
        } catch (Exception e) {
            Logger.getLogger(ZRNotificationUtil.class.getName()).log(Level.WARNING, "Problem with global notification : ", e);
        }
    }

    /**
     * Overload for deleted groups that removes both group and share-to-group notifications for
     * every given group id in one transaction.
     */
    public static void removeUnreadGroupNotifications(Long[] groupIds) {
        try {
            
            ZDBPackageAccessUtil.invokeInNewTransaction((data) -> {
                if (groupIds.length > 0) {
                    String sql = SQLQueryAPI.getSQLString("ZRRemoveGroupNotificationsForDeletedGroups", new Object[][] { { "GROUPIDS", groupIds } });
                    SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
                    
                    String sql1 = SQLQueryAPI.getSQLString("ZRRemoveSharedToGroupNotificationsForDeletedGroups", new Object[][] { { "GROUPIDS", groupIds } });
                    SQLQueryAPI.executeUpdate(sql1, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
                }
                
                return true;
            }, null);
        } catch (Exception e) {
            Logger.getLogger(ZRNotificationUtil.class.getName()).log(Level.WARNING, "Problem with global notification : ", e);
        }
    }
    
    /**
     * Called whenever a cached preference string cannot be patched in place. It delegates to
     * RedisCriticalAPI.setClearProperty with code 2.
     */
    private static void clearPreferencesMapInRedis() throws Exception {
        RedisCriticalAPI.setClearProperty(2);
    }

    /**
     * Stores the current time as the user's last announcement view, first in the database and
     * then, after commit, in the ANNOUNCEMENT_ACCESSED_TIME hash. The same time value goes to
     * both, so they agree.
     */
    public static void setLastAccessedAnnouncementTime(long zUID) throws Exception {
        ZDBPackageAccessUtil.invokeInTransaction((data) -> {

            List<Object[]> row = new ArrayList<>();
            long time = System.currentTimeMillis();
            row.add(new Object[] { zUID, time });

            String sql = SQLQueryAPI.getSQLString("ZRSetNotificationsAccessedTime", new Object[][] { { "ACCESSEDTIME", row }, { "AT", time } }, true);
            SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityAPI.SHAREINFONAMESPACEZSOID));

            ZDBPackageAccessUtil.addTransactionEndListener((isCommitted, passedData) -> {
                if (isCommitted) {
                    long redisUpdateSuccess = RedisAPI.hset(RedisConstants.CRITICAL, "ANNOUNCEMENT_ACCESSED_TIME", "" + zUID, "" + time);
                    // A -1 result from the cache write triggers clearAnnouncementATInRedis instead
                    // of leaving the hash as it is.
                    if (redisUpdateSuccess == -1) {
                        clearAnnouncementATInRedis();
                    }
                }
            }, null);

            return true;
        }, null);
    }

    /**
     * Cache-aside read of the last view time. On a miss the database value is loaded and cached.
     */
    public static long getLastAccessedAnnouncementTime(long zUID) throws Exception {
        String lastViewedTime = RedisAPI.hget(RedisConstants.CRITICAL, "ANNOUNCEMENT_ACCESSED_TIME", zUID + "");

        if (lastViewedTime == null) {

            String sql = SQLQueryAPI.getSQLString("ZRGetLastViewedTime", new Object[][] {{"ZUID", zUID}});

            Object latObj = SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(ZDBSecurityAPI.SHAREINFONAMESPACEZSOID));

            if (latObj == null) {

                // The long cast makes the whole product long: 30 days is 2,592,000,000 ms, which
                // is above Integer.MAX_VALUE, so int arithmetic would overflow. This fallback is
                // not cached and moves forward with each call until a time is stored.
                Long thirtyDaysMillis = (long) 30 * 24 * 60 * 60 * 1000L; //(MONTH * DAY * HOUR * MINUTE * SECOND * MILLISECOND)
                Long bef30Days = System.currentTimeMillis() - thirtyDaysMillis;
                return bef30Days;
            }

            long lat = Long.parseLong(latObj.toString());
            long redisUpdateSuccess = RedisAPI.hset(RedisConstants.CRITICAL, "ANNOUNCEMENT_ACCESSED_TIME", zUID + "", lat + "");

            // If caching the loaded value fails, the announcement-time hash is cleared, but the
            // loaded value is still returned.
            if (redisUpdateSuccess == -1) {
                clearAnnouncementATInRedis();
            }

            return lat;
        } else {
            return Long.parseLong(lastViewedTime);
        }
    }

    /**
     * Counterpart of clearPreferencesMapInRedis for the announcement time hash, using code 4.
     */
    private static void clearAnnouncementATInRedis() throws Exception {
        RedisCriticalAPI.setClearProperty(4);
    }
    
    /**
     * 
     * @param rqst
     * @param zuId
     * @param config
     * @throws Exception 
     * @purpose updates the notification preferences of user
     */
    public static void setNotificationPref(ZDBRequest rqst, Long zuId, JSONObject config) throws Exception{
        // The config keys share, groups and discussions map to types 1, 2 and 5. SCHEDULEFAIL is
        // read from the request parameter instead of config, and only when it is present. Each
        // call runs its own update, cache patch and client event.
        ZDBPackageAccessUtil.invokeInTransaction((data) -> {
            
            if(config.has("share"))
                setUserNotificationPreferences(1, config.getBoolean("share"), zuId, rqst.getDomainName());
        
            if(config.has("groups"))
                setUserNotificationPreferences(2, config.getBoolean("groups"), zuId, rqst.getDomainName());
        
            if(config.has("discussions"))
                setUserNotificationPreferences(5, config.getBoolean("discussions"), zuId, rqst.getDomainName());
            
            if(rqst.getParameter("SCHEDULEFAIL") != null) 
                setUserNotificationPreferences(4, Boolean.parseBoolean(rqst.getParameter("SCHEDULEFAIL")), zuId, rqst.getDomainName());
            
        return true;                
            }, null); 
    }
    /**
     * 
     * @param rqst
     * @param zuId
     * @param config
     * @throws Exception
     * @purpose clears the notifications of user with criteria
    */
    public static void clearGlobalNotifications(ZDBRequest rqst, Long zuId, JSONObject config) throws Exception{
        // type is required. notificationInfo defaults to '' and is used only for SELECTED.
        String noti_type = ZRAPICommonUtil.getRequiredStringValue(config,"type");
        String noti_info = config.optString("notificationInfo", "");
        // Matching ignores case. ALL sets all four flags of clearNotifications, the other names
        // set one flag each, and an unknown type does nothing.
        switch(noti_type.toUpperCase()){
            case "ALL": {
                ZRNotificationUtil.clearNotifications(zuId, "1111");
                break;
            }
            case "SHARE": {
                ZRNotificationUtil.clearNotifications(zuId, "1000");
                break;
            }
            case "GROUPS": {
                ZRNotificationUtil.clearNotifications(zuId, "0100");
                break;
            }
            case "ALERTS": {
                ZRNotificationUtil.clearNotifications(zuId, "0010");
                break;
            }
            case "COMMENTS": {
                ZRNotificationUtil.clearNotifications(zuId, "0001");
                break;
            }
            case "SELECTED": {
                ZRNotificationUtil.removeSelectedNotification(noti_info, rqst); 
                break;
            }
        }
        
    }

    /**
     * Name of the organization zsoId, or "" when it cannot be read. The request is kept for the
     * callers' signature.
     */
    public static String getOrgName(Long zsoId, ZDBRequest req) {
        try {
            String orgName = ZDBServiceOrgAPI.getServiceOrgName(zsoId);
            return orgName != null ? orgName : "";
        } catch (Exception e) {
            // Any exception is logged at INFO with the org id and then swallowed.
            Logger.getLogger(ZRNotificationUtil.class.getName()).log(Level.INFO, "Cannot read the name of org " + zsoId, e);
            return "";
        }
    }

    /**
     * Display name, e-mail and contact image flag of the user, as the notifications show the
     * sender.
     */
    public static JSONObject getUserInfo(Long zuId, ZDBRequest req) throws Exception {
        JSONObject userInfo = new JSONObject();
        // Each of the three lookups may throw, and any failure propagates so that no partial
        // object is returned.
        userInfo.put("displayName", ZDBZIDUtil.getIamUser(zuId).getDisplayName());
        userInfo.put("emailId", ZDBZIDUtil.getEmailIdFromZUID(zuId));
        userInfo.put("hasContactImage", ZDBSecurityAPI.hasContactImage(zuId));
        return userInfo;
    }
}
