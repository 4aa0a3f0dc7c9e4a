package com.adventnet.zoho.payments;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.store.util.StoreAPI;

/**
 * Requests to the store about a user's trial. Granting or extending goes to the store, which
 * refuses (STORE_REQUEST_REFUSED); cancelling ends the trial recorded here.
 */
public class ZDBStoreActions implements ZDBPricingConstants
{
    public static void trialPlanForUser(long zuId, long trialPlanId, ZDBRequest req, boolean sendMail) throws Exception
    {
        Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
        ZDBPaymentUtil.throwIfRefused(StoreAPI.startTrial(String.valueOf(zsoId), String.valueOf(ZOHO_REPORTS_SERVICE_ID), String.valueOf(zuId), String.valueOf(trialPlanId), 0), String.valueOf(trialPlanId));
    }

    /** endDate as yyyy-MM-dd. */
    public static void extendedTrial(String endDate, Long zuId, ZDBRequest req) throws Exception
    {
        Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
        ZDBPaymentUtil.throwIfRefused(StoreAPI.extendTrial(String.valueOf(zsoId), String.valueOf(ZOHO_REPORTS_SERVICE_ID), String.valueOf(zuId), endDate), endDate);
    }

    /** Ends the user's trial now; false when the user had none. */
    public static boolean cancelTrial(Long zuId, Long zsoId, ZDBRequest req) throws Exception
    {
        Object[] trial = ZDBTrialUser.getTrailUserDetailsToUpdateUserPlanConfig(zuId);
        if(trial == null)
        {
            return false;
        }
        SQLQueryAPI.executeUpdate("ZDBUpdateTrialUserStatus", new Object[][]{{"STATUS", 0}, {"TRIAL_END_DATE", System.currentTimeMillis()}, {"ZUID", zuId}}, ZDBPaymentCache.adapter());
        ZDBPaymentCache.clearPaymentCache(zuId);
        return true;
    }
}
