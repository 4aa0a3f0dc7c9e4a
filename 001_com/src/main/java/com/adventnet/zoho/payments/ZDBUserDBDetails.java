package com.adventnet.zoho.payments;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.zoho.reports.framework.query.SQLQueryAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * What a user or an organisation holds: workspaces, active users and schedules, counted from the
 * metadata tables.
 */
public class ZDBUserDBDetails
{
    /** The live workspaces the user owns. */
    public static ArrayList<Long> getDBListForAnUser(Long zuId) throws Exception
    {
        String sql = SQLQueryAPI.getSQLString("ZDBGetAllActiveDBsForUser", new Object[][]{{"OWNER_ZUID", zuId}});
        return toLongs(SQLQueryAPI.getAsList(sql, 1, ZDBPaymentCache.adapter()));
    }

    /** The live workspaces of the organisation. */
    public static ArrayList<Long> getDBListForOrg(Long zsoId) throws Exception
    {
        Criteria criteria = new Criteria(new Column("ZDBDatabase", "ZSOID"), zsoId, 0).and(new Criteria(new Column("ZDBDatabase", "STATUS"), 1, 0));
        ArrayList<Long> dbIds = new ArrayList<Long>();
        for(Iterator<Row> rows = DataAccess.get("ZDBDatabase", criteria).getRows("ZDBDatabase"); rows.hasNext();)
        {
            dbIds.add(((Number) rows.next().get("ID")).longValue());
        }
        return dbIds;
    }

    /**
     * The active users of the owner's organisation by account (ZAID, "-1" for the owner's own),
     * each list sorted by mail id. Only as many users as the plan has seats are active: the
     * earliest added keep theirs.
     */
    public static HashMap<String, ArrayList<String>> getActiveSharedUserListForAnUser(long zuId) throws Exception
    {
        Object[] plan = ZDBPaymentAPI.getUserPlanAsArray(zuId, null);
        int seats = ZDBPaymentUtil.getIntValueFromArray(plan, 5) + ZDBPaymentUtil.getDoubleToIntValueFromArray(plan, 6);
        Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
        String sql = SQLQueryAPI.getSQLString("ZAOrgActiveUsers", new Object[][]{{"ZSOID", zsoId}});
        HashMap<String, ArrayList<String>> activeUsers = new HashMap<String, ArrayList<String>>();
        int count = 0;
        for(Object[] user : SQLQueryAPI.getAsListOfArray(sql, ZDBPaymentCache.adapter()))
        {
            if(count++ >= seats)
            {
                break;
            }
            String zaId = user[0] != null ? user[0].toString() : "-1";
            activeUsers.computeIfAbsent(zaId, k -> new ArrayList<String>()).add(String.valueOf(user[1]));
        }
        for(ArrayList<String> users : activeUsers.values())
        {
            Collections.sort(users);
        }
        return activeUsers;
    }

    /** The active organisation admins of the user's organisation. */
    public static ArrayList<Long> getActiveOrgAdminUserList(long zuId) throws Exception
    {
        Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
        String sql = SQLQueryAPI.getSQLString("ZDBGetActiveOrgAdminMembers", new Object[][]{{"ZSOID", zsoId}});
        return toLongs(SQLQueryAPI.getAsList(sql, 2, ZDBPaymentCache.adapter()));
    }

    /** The enabled mail schedules of the organisation's workspaces. */
    public static ArrayList<Long> getActiveMailSchedulesListForOrg(long zsoId) throws Exception
    {
        ArrayList<Long> schedules = new ArrayList<Long>();
        for(Long dbId : getDBListForOrg(zsoId))
        {
            String sql = SQLQueryAPI.getSQLString("GetActiveMailSchIdsWithZAIdForDB", new Object[][]{{"DBID", dbId}});
            schedules.addAll(toLongs(SQLQueryAPI.getAsList(sql, 1, ZDBPaymentCache.adapter())));
        }
        return schedules;
    }

    /** The active alerts of the organisation's workspaces, as workspace/alert names. */
    public static ArrayList<String> getActiveAlertSchedulesListForAccount(long zsoId) throws Exception
    {
        ArrayList<String> alerts = new ArrayList<String>();
        ArrayList<Long> dbIds = getDBListForOrg(zsoId);
        if(!dbIds.isEmpty())
        {
            String sql = SQLQueryAPI.getSQLString("ZAGetActiveAlertsForDBs", new Object[][]{{"DBIDS", dbIds}});
            for(Object[] alert : SQLQueryAPI.getAsListOfArray(sql, ZDBPaymentCache.adapter()))
            {
                alerts.add(alert[0] + "/" + alert[1]);
            }
        }
        return alerts;
    }

    /** The active snapshot schedules of the user's workspaces. */
    public static ArrayList<String> getActiveSnapshotSchedulesListForAnUser(long zuId) throws Exception
    {
        ArrayList<String> snapshots = new ArrayList<String>();
        ArrayList<Long> dbIds = getDBListForAnUser(zuId);
        if(!dbIds.isEmpty())
        {
            String sql = SQLQueryAPI.getSQLString("ZRSnapshotSchListByStatus", new Object[][]{{"STATUS", 1}, {"DBIDS", dbIds}});
            for(Object id : SQLQueryAPI.getAsList(sql, 1, ZDBPaymentCache.adapter()))
            {
                snapshots.add(String.valueOf(id));
            }
        }
        return snapshots;
    }

    /** The rows of the tables of the views given (comma separated ids). */
    public static long getRowCountForTables(String viewIds, boolean ignored) throws Exception
    {
        long rows = 0;
        for(String viewId : viewIds.split(","))
        {
            Object count = SQLQueryAPI.getFirstValue("ZRTableResourceRowCount", new Object[][]{{"OBJID", Long.valueOf(viewId.trim())}}, ZDBPaymentCache.adapter());
            rows += count instanceof Number ? ((Number) count).longValue() : 0L;
        }
        return rows;
    }

    private static ArrayList<Long> toLongs(ArrayList values)
    {
        ArrayList<Long> longs = new ArrayList<Long>();
        for(Object value : values)
        {
            longs.add(((Number) value).longValue());
        }
        return longs;
    }
}
