package com.adventnet.zoho.payments;

/**
 * Plans and the store's ids. A user with no row in ZDBUserPlan is on the Free plan.
 */
public interface ZDBPricingConstants
{
    long ZERO = 0L;

    long FREE_PLAN_ID = 7201L;
    String FREE_PLAN_NAME = "Free";

    /** The ids of the plans by their index (ZDBPaymentCache.getPlanId): 0 Free, 8 CRM Plus, 9 Zoho One, 10 Zoho One Standard, 18 ServiceNow Plugin. */
    long[] PLAN_IDS = {7201L, 7202L, 7203L, 7204L, 7205L, 7206L, 7207L, 7208L, 7209L, 7210L, 7211L, 7212L, 7213L, 7214L, 7215L, 7216L, 7217L, 7218L, 7219L};

    /** The store's ids of this service, of the ServiceNow plugin service and of its add-on. */
    int ZOHO_REPORTS_SERVICE_ID = 100;
    int SNOW_PLUGIN_SERVICE_ID = 101;
    long SNOW_PLUGIN_ADDON_PID = 7301L;
}
