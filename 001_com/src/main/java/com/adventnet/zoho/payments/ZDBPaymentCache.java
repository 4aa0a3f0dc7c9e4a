package com.adventnet.zoho.payments;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.sql.constants.ZDBGETALLPLANDETAILS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The plans (ZDBPlan) and each user's plan configuration, kept in memory. clearPaymentCache drops
 * a user's configuration, so the next read builds it again from the plan tables.
 */
public class ZDBPaymentCache implements ZDBPricingConstants
{
    private static final Map<Long, UserPlanConfig> USER_PLANS = new ConcurrentHashMap<Long, UserPlanConfig>();
    private static volatile Map<Long, Object[]> plans = null;

    static RptSQLAdapter adapter()
    {
        return new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID);
    }

    public static UserPlanConfig getUserPlanLimits(Long zuId, ZDBRequest req) throws Exception
    {
        UserPlanConfig upConf = USER_PLANS.get(zuId);
        if(upConf == null)
        {
            upConf = new UserPlanConfig(zuId, ZDBPaymentAPI.getUserPlanAsArray(zuId, req));
            USER_PLANS.put(zuId, upConf);
        }
        return upConf;
    }

    public static void clearPaymentCache(Long zuId)
    {
        USER_PLANS.remove(zuId);
    }

    /** A plan's row of ZDBGetAllPlanDetails, or null for a plan that is not in ZDBPlan. */
    static Object[] getPlanDetails(long planId) throws Exception
    {
        if(plans == null)
        {
            Map<Long, Object[]> loaded = new HashMap<Long, Object[]>();
            for(Object[] row : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString(ZDBGETALLPLANDETAILS.QUERY_NAME), adapter()))
            {
                loaded.put(((Number) row[ZDBGETALLPLANDETAILS.PLANID]).longValue(), row);
            }
            plans = loaded;
        }
        return plans.get(planId);
    }

    public static Long getPlanId(int index)
    {
        return PLAN_IDS[index];
    }

    /** The plan's name in ZDBPlan; a plan that is not there counts as the Free plan. */
    public static String getPlanName(Long planId) throws Exception
    {
        Object[] plan = planId != null ? getPlanDetails(planId) : null;
        return plan != null && plan[ZDBGETALLPLANDETAILS.PLAN_DISPLAY_NAME] != null ? plan[ZDBGETALLPLANDETAILS.PLAN_DISPLAY_NAME].toString() : FREE_PLAN_NAME;
    }

    public static double getPlanCost(long planId) throws Exception
    {
        Object[] plan = getPlanDetails(planId);
        return plan != null && plan[ZDBGETALLPLANDETAILS.COST] != null ? ((Number) plan[ZDBGETALLPLANDETAILS.COST]).doubleValue() : 0.0D;
    }

    /** The trial plan of a plan, or -1 when it has none. */
    public static long getTrialPlanId(long planId) throws Exception
    {
        Object[] plan = getPlanDetails(planId);
        return plan != null && plan[ZDBGETALLPLANDETAILS.TRIALID] != null ? ((Number) plan[ZDBGETALLPLANDETAILS.TRIALID]).longValue() : -1L;
    }

    /** The resources deactivated on a downgrade: query tables, users, scheduled imports, mail, alert and snapshot schedules. */
    public static Object[] getUserDeactivatedRes(long zuId) throws Exception
    {
        String sql = SQLQueryAPI.getSQLString("ZDBGetUserDeActResources", new Object[][]{{"ZUID", zuId}});
        Object[] row = SQLQueryAPI.getFirstResultAsArray(sql, adapter());
        return row != null ? row : new Object[]{0, 0, 0, 0, 0, 0};
    }

    public static ArrayList<Object[]> getUserAddOnDetails(long zuId) throws Exception
    {
        String sql = SQLQueryAPI.getSQLString("ZDBGetUserAddOnDetails", new Object[][]{{"ZUID", zuId}});
        return SQLQueryAPI.getAsListOfArray(sql, adapter());
    }

    /** {columnar user, default node, fallback node, engine, default controller, fallback controller}. */
    public static Object[] getVWUserDetails(Long zuId, ZDBRequest req) throws Exception
    {
        UserPlanConfig upConf = getUserPlanLimits(zuId, req);
        return new Object[]{upConf.vwUser, upConf.vwDefaultNodeID, upConf.vwFallBackNodeID, upConf.dbEngine, upConf.defaultControllerID, upConf.fallbackControllerID};
    }
}
