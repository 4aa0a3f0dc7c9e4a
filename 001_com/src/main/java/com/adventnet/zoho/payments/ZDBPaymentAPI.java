package com.adventnet.zoho.payments;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.onpremise.payments.ZROPLicense;
import com.adventnet.zoho.db.onpremise.payments.ZROPLicenseConstants;
import com.adventnet.zoho.db.onpremise.payments.ZROPLicenseException;
import com.adventnet.zoho.db.resource.ZRResource;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.adventnet.zoho.db.zserviceinteg.ZServiceIntegUtil;
import com.zoho.reports.alert.AlertUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.sql.constants.ZDBGETALLPLANDETAILS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A user's plan, its limits and the checks against them. The plan array has the columns of
 * ZDBGetUserPlanLimitations (base limit and add-on sum side by side: 0 plan, 1+2 workspaces, 3+4
 * rows, 5+6 users, 26+27 mail schedules, 28+29 reports, 42+43 alerts ...). A user without a plan
 * row is on the Free plan; on-premise the plan is the licence's (ZROPLicense.getUserPlan).
 */
public class ZDBPaymentAPI implements ZDBPricingConstants
{
    private static final Logger LOGGER = Logger.getLogger(ZDBPaymentAPI.class.getName());

    public static Object[] getUserPlanAsArray(long zuId, ZDBRequest req) throws Exception
    {
        if(ZDBUtil.IS_ONPREMISE_BUILD)
        {
            ZROPLicense license = ZROPLicense.getInstance();
            if(license == null)
            {
                throw new ZROPLicenseException(ZROPLicenseConstants.ZROPReason.OTHER, null);
            }
            return license.getUserPlan();
        }
        String sql = SQLQueryAPI.getSQLString("ZDBGetUserPlanLimitations", new Object[][]{{"ZUID", zuId}});
        Object[] plan = SQLQueryAPI.getFirstResultAsArray(sql, ZDBPaymentCache.adapter());
        return plan != null ? plan : getFreePlanAsArray();
    }

    /** The Free plan's limits from ZDBPlan, in the slots of the plan array; nothing where ZDBPlan has no Free plan. */
    private static Object[] getFreePlanAsArray() throws Exception
    {
        Object[] plan = new Object[48];
        plan[0] = FREE_PLAN_ID;
        plan[13] = "-1";
        Object[] free = ZDBPaymentCache.getPlanDetails(FREE_PLAN_ID);
        if(free != null)
        {
            plan[1] = free[ZDBGETALLPLANDETAILS.NO_OF_DB];
            plan[3] = free[ZDBGETALLPLANDETAILS.NO_OF_ROWS];
            plan[5] = free[ZDBGETALLPLANDETAILS.NO_OF_USERS];
            plan[7] = free[ZDBGETALLPLANDETAILS.NO_OF_QT];
            plan[9] = free[ZDBGETALLPLANDETAILS.REBRANDING];
            plan[11] = free[ZDBGETALLPLANDETAILS.BACKUP];
            plan[16] = free[ZDBGETALLPLANDETAILS.SCHEDULED_IMPORT];
            plan[18] = free[ZDBGETALLPLANDETAILS.MULTIPLEDBOWNER];
            plan[23] = free[ZDBGETALLPLANDETAILS.API_UNITS];
            plan[26] = free[ZDBGETALLPLANDETAILS.NO_OF_MAIL_SCH];
            plan[28] = free[ZDBGETALLPLANDETAILS.NO_OF_REPORTS];
            plan[30] = free[ZDBGETALLPLANDETAILS.DBGROUP];
            plan[32] = free[ZDBGETALLPLANDETAILS.PVTLINK];
            plan[34] = free[ZDBGETALLPLANDETAILS.SLIDESHOW];
            plan[36] = free[ZDBGETALLPLANDETAILS.LIVECHAT];
            plan[40] = free[ZDBGETALLPLANDETAILS.AUDITLOG];
            plan[42] = free[ZDBGETALLPLANDETAILS.NO_OF_ALERT_SCH];
            plan[44] = free[ZDBGETALLPLANDETAILS.NO_OF_SNAPSHOT_SCH];
            plan[46] = free[ZDBGETALLPLANDETAILS.MULTIPLEADMIN];
        }
        return plan;
    }

    public static Long getUserPlanId(Long zuId, ZDBRequest req) throws Exception
    {
        return ZDBPaymentCache.getUserPlanLimits(zuId, req).planId;
    }

    public static String getUserPlanName(long zuId, ZDBRequest req) throws Exception
    {
        return ZDBPaymentCache.getPlanName(getUserPlanId(zuId, req));
    }

    /** Never throws: a plan that cannot be read counts as the Free plan. */
    public static boolean isFreePlan(Long zuId, ZDBRequest req)
    {
        try
        {
            return isFreePlan(zuId.longValue(), getUserPlanId(zuId, req).longValue());
        }
        catch(Exception e)
        {
            LOGGER.log(Level.WARNING, "Plan of " + zuId + " not read, taken as Free", e);
            return true;
        }
    }

    public static boolean isFreePlan(long zuId, long planId)
    {
        try
        {
            return FREE_PLAN_NAME.equals(ZDBPaymentCache.getPlanName(planId));
        }
        catch(Exception e)
        {
            LOGGER.log(Level.WARNING, "Plan " + planId + " not read, taken as Free", e);
            return true;
        }
    }

    public static boolean isBasicPlan(Long zuId, ZDBRequest req) throws Exception
    {
        String planName = getUserPlanName(zuId, req);
        return "Basic".equals(planName) || "Basic Old".equals(planName);
    }

    public static boolean isPaidPlanUser(ZDBRequest req) throws Exception
    {
        return isPaidPlanUser(req, req.getZUID());
    }

    public static boolean isPaidPlanUser(ZDBRequest req, Long zuId) throws Exception
    {
        return !isFreePlan(zuId, req) && !ZDBTrialUser.isTrialUser(zuId, req);
    }

    public static String getUserProfileId(long zuId, ZDBRequest req) throws Exception
    {
        return ZDBPaymentCache.getUserPlanLimits(zuId, req).userProfileId;
    }

    public static String getUserBillingDate(Long zuId, ZDBRequest req) throws Exception
    {
        return ZDBPaymentCache.getUserPlanLimits(zuId, req).billingDate;
    }

    public static long getAllowedNoOfRows(long zuId, ZDBRequest req) throws Exception
    {
        return ZDBPaymentCache.getUserPlanLimits(zuId, req).userRowCount;
    }

    /** The rows of the plan itself, without add-ons. */
    public static long rowsAllowedForUserPlan(Long zuId) throws Exception
    {
        return ZDBPaymentUtil.getLongValueFromArray(getUserPlanAsArray(zuId, null), 3);
    }

    public static int getAllowedNoOfSharedUsers(Long zuId, ZDBRequest req) throws Exception
    {
        return ZDBPaymentCache.getUserPlanLimits(zuId, req).sharedUserCount;
    }

    public static int getAllowedNoOfMailSchCount(long zuId, ZDBRequest req) throws Exception
    {
        return ZDBPaymentCache.getUserPlanLimits(zuId, req).mailSchCount;
    }

    public static boolean getPvtLinkStatus(Long zuId, ZDBRequest req) throws Exception
    {
        return ZDBPaymentCache.getUserPlanLimits(zuId, req).pvtLink;
    }

    /** Whether the user holds the connector's add-on. */
    public static boolean isConnectorActive(long zuId, ZDBRequest req, long addOnId) throws Exception
    {
        HashMap<Long, UserAddOnConfig> addOns = ZDBPaymentCache.getUserPlanLimits(zuId, req).addOnIdMap;
        return addOns != null && addOns.containsKey(addOnId);
    }

    /** SINGLEADDONIDROWS: the rows the user's add-ons add, when the user holds any. */
    public static Map<String, Object> getUserAddOnDetails(Long zuId, ZDBRequest req) throws Exception
    {
        Map<String, Object> details = new HashMap<String, Object>();
        ArrayList<UserAddOnConfig> addOns = ZDBPaymentCache.getUserPlanLimits(zuId, req).getUserAddOnDetails();
        if(!addOns.isEmpty())
        {
            long rows = 0;
            for(UserAddOnConfig addOn : addOns)
            {
                rows += addOn.getAddOnRows();
            }
            details.put("SINGLEADDONIDROWS", (int) rows);
        }
        return details;
    }

    /** The owner's shared users (the owner not counted) that match the criteria, e.g. "AND STATUS = true". */
    public static int getUsersListCount(Long ownerZuId, String criteria) throws Exception
    {
        String sql = SQLQueryAPI.getSQLString("ZDBGetAllSharedUsersStatus", new Object[][]{{"OWNER_ZUID", ownerZuId}, {"USER_ZUID", ownerZuId}, {"WHERE_CRITERIA", criteria}, {"LIMITSTR", ""}});
        return SQLQueryAPI.getAsListOfArray(sql, ZDBPaymentCache.adapter()).size();
    }

    /**
     * Whether the rows used by the user plus newRows stay within the plan's rows; over it, throws
     * EXCEEDING_USR_PLN_ROWCOUNT when isThrow is set.
     */
    public static boolean isNewRowAllowed(Long zuId, long newRows, boolean isThrow, Long dbId, ZDBRequest req) throws Exception
    {
        long allowedRows = getAllowedNoOfRows(zuId, req);
        long usedRows = ((Number) ZRResource.getUserResourcesInfo(zuId)[0]).longValue();
        boolean allowed = usedRows + newRows <= allowedRows;
        if(!allowed && isThrow)
        {
            throw new ZDBException(ZDBPaymentErrorCodes.EXCEEDING_USR_PLN_ROWCOUNT, new Object[]{allowedRows}, "used " + usedRows + ", adding " + newRows + ", workspace " + dbId);
        }
        return allowed;
    }

    /**
     * Whether count more alerts stay within the plan's alerts, counting the owner's active ones;
     * over it, throws EXCEEDING_USR_PLN_ALERTSCOUNT when isThrow is set.
     */
    public static boolean isNewAlertSchAllowed(long ownerZuId, boolean isThrow, int count, ZDBRequest req, int type) throws Exception
    {
        int allowedAlerts = ZDBPaymentCache.getUserPlanLimits(ownerZuId, req).alertSchCount;
        int activeAlerts = AlertUtil.getActiveAlertCount(req, ownerZuId);
        boolean allowed = activeAlerts + count <= allowedAlerts;
        if(!allowed && isThrow)
        {
            throw new ZDBException(ZDBPaymentErrorCodes.EXCEEDING_USR_PLN_ALERTSCOUNT, new Object[]{allowedAlerts}, "active " + activeAlerts + ", adding " + count);
        }
        return allowed;
    }

    public static boolean isCopyViewAllowed(Long zuId, Long destDbId, Long viewId, boolean noThrow, ZDBRequest req, String createdService) throws Exception
    {
        ArrayList<Long> viewIds = new ArrayList<Long>();
        viewIds.add(viewId);
        return isCopyViewsAllowed(zuId, destDbId, viewIds, noThrow, req, createdService);
    }

    /**
     * Whether the copies of the views stay within the plan's reports, counting the reports the
     * user has; over it, throws EXCEEDING_USR_PLN_REPORTSCOUNT unless noThrow is set.
     */
    public static boolean isCopyViewsAllowed(Long zuId, Long destDbId, ArrayList<Long> viewIds, boolean noThrow, ZDBRequest req, String createdService) throws Exception
    {
        int allowedReports = ZDBPaymentCache.getUserPlanLimits(zuId, req).reportsCount;
        long usedReports = ((Number) ZRResource.getUserResourcesInfo(zuId)[5]).longValue();
        boolean allowed = usedReports + viewIds.size() <= allowedReports;
        if(!allowed && !noThrow)
        {
            throw new ZDBException(ZDBPaymentErrorCodes.EXCEEDING_USR_PLN_REPORTSCOUNT, new Object[]{allowedReports}, "used " + usedReports + ", copying " + viewIds.size() + " to workspace " + destDbId);
        }
        return allowed;
    }

    /** Turns the users of the owner on or off in the owner's workspaces and user list. */
    public static void modifySharedUserStatus(ArrayList<String> emailIds, ArrayList<Long> zuIds, boolean status, Long ownerZuId, ZDBRequest req) throws Exception
    {
        ArrayList<Long> dbIds = ZDBUserDBDetails.getDBListForAnUser(ownerZuId);
        if(!dbIds.isEmpty())
        {
            SQLQueryAPI.executeUpdate("ZDBModifySharedUsersStatus", new Object[][]{{"STATUS", status}, {"EMAILIDS", orNone(emailIds)}, {"ZUIDS", orNone(zuIds)}, {"DBIDS", dbIds}, {"ZAID_CRITERIA", ""}}, ZDBPaymentCache.adapter());
        }
        ArrayList<Long> users = new ArrayList<Long>(zuIds);
        String sql = SQLQueryAPI.getSQLString("ZDBGetAllSharedUsersStatus", new Object[][]{{"OWNER_ZUID", ownerZuId}, {"USER_ZUID", ownerZuId}, {"WHERE_CRITERIA", ""}, {"LIMITSTR", ""}});
        for(Object[] user : SQLQueryAPI.getAsListOfArray(sql, ZDBPaymentCache.adapter()))
        {
            long userZuId = ((Number) user[2]).longValue();
            if(emailIds.contains(user[0]) && userZuId != -10L)
            {
                users.add(userZuId);
            }
        }
        if(!users.isEmpty())
        {
            SQLQueryAPI.executeUpdate("ZDBChangeStatusInUserList", new Object[][]{{"STATUS", status}, {"OWNER_ZUID", ownerZuId}, {"USERS_LIST", users}}, ZDBPaymentCache.adapter());
        }
        ZRResource.refreshUsersCountForUser(ownerZuId);
        ZDBPaymentCache.clearPaymentCache(ownerZuId);
    }

    public static void deleteUsers(ArrayList<String> emailIds, ArrayList<Long> zuIds, ZDBRequest req, Long ownerZuId) throws Exception
    {
        deleteUsers(emailIds, zuIds, req, ownerZuId, null, "-1");
    }

    /** Removes the users (invitations by mail id, users by ZUID) from the owner's account zaId. */
    public static void deleteUsers(ArrayList<String> emailIds, ArrayList<Long> zuIds, ZDBRequest req, Long ownerZuId, Long zsoId, String zaId) throws Exception
    {
        SQLQueryAPI.executeUpdate("ZDBDeleteSharedUser", new Object[][]{{"OWNER_ZUID", ownerZuId}, {"EMAILIDS", orNone(emailIds)}, {"ZUIDS", orNone(zuIds)}, {"ZAID", zaId}}, ZDBPaymentCache.adapter());
        ZRResource.refreshUsersCountForUser(ownerZuId);
        ZDBPaymentCache.clearPaymentCache(ownerZuId);
    }

    /** An empty list matches nothing in IN (...). */
    private static ArrayList<?> orNone(ArrayList<?> values)
    {
        if(!values.isEmpty())
        {
            return values;
        }
        ArrayList<Object> none = new ArrayList<Object>();
        none.add(-1L);
        return none;
    }

    /** The organisation's admins changed: their plan configurations are read again. */
    public static void removeAdminSOAndIAMProps(ArrayList<Long> zuIds, Long zsoId, ZDBRequest req)
    {
        for(Long zuId : zuIds)
        {
            ZDBPaymentCache.clearPaymentCache(zuId);
        }
    }

    /** Moves the connector add-ons of the old admins to the new admin. */
    public static void changeConnectorsOwnershipToAdmin(Long newZuId, Long zsoId, ArrayList<Long> oldZuIds, ZDBRequest req) throws Exception
    {
        for(Long oldZuId : oldZuIds)
        {
            for(Map.Entry<String, Integer> service : ZServiceIntegUtil.getAllZServicesStatusMap(oldZuId).entrySet())
            {
                ZServiceIntegUtil.addZServiceEntry(newZuId, service.getKey(), service.getValue(), null);
                ZServiceIntegUtil.removeZServiceEntry(service.getKey(), oldZuId);
            }
            ZDBPaymentCache.clearPaymentCache(oldZuId);
        }
        ZDBPaymentCache.clearPaymentCache(newZuId);
    }

    /** Turns on again the query tables that a downgrade turned off. */
    public static void activateAllQueryTables(Long zuId) throws Exception
    {
        SQLQueryAPI.executeUpdate("ZDBActivateAllQryTbl", new Object[][]{{"OWNER_ZUID", zuId}}, ZDBPaymentCache.adapter());
        ZDBPaymentCache.clearPaymentCache(zuId);
    }
}
