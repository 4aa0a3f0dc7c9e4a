package com.adventnet.zoho.payments;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.sql.constants.ZDBGETTRIALUSERSTATUS;

/**
 * A user's trial, as the store recorded it in ZDBTrialUserDetails. A trial is on while its end
 * date lies ahead; the store stand-in grants none.
 */
public class ZDBTrialUser
{
    /** {TRIAL_END_DATE, STATUS, TRIAL_PLAN, TRIAL_START_DATE} of the user's trial, or null without one. */
    public static Object[] getTrailUserDetailsToUpdateUserPlanConfig(Long zuId) throws Exception
    {
        String sql = SQLQueryAPI.getSQLString(ZDBGETTRIALUSERSTATUS.QUERY_NAME, new Object[][]{{"ZUID", zuId}});
        return SQLQueryAPI.getFirstResultAsArray(sql, ZDBPaymentCache.adapter());
    }

    public static boolean isTrialUser(Long zuId) throws Exception
    {
        Object[] trial = getTrailUserDetailsToUpdateUserPlanConfig(zuId);
        return trial != null && ZDBPaymentUtil.getLongValueFromArray(trial, ZDBGETTRIALUSERSTATUS.TRIAL_END_DATE) > System.currentTimeMillis();
    }

    public static boolean isTrialUser(Long zuId, ZDBRequest req) throws Exception
    {
        return isTrialUser(zuId);
    }

    /** The scheduler's repetition for one run, the given milliseconds from now. */
    public static String getSchedulerExpTimeStr(Long delayInMillis)
    {
        return ZDBSchedulerUtil.getOneTimeSchedulerName(delayInMillis);
    }
}
