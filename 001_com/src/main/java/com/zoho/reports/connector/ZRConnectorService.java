/*
 * Decides a user's access to one connector service from their plan, as a ConnectorAddOn.
 * PLAN_GROUP_MAP turns the plan name from ZDBPaymentAPI into group 0, which allows the service, or
 * group 1, which does not. The connector status stored in the cached plan limits then decides what
 * happens. That can mean adding a service entry, or on a plan change moving connectors between
 * statuses 1 and 2 through ZServiceIntegUtil.
 */
package com.zoho.reports.connector;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.zserviceinteg.ZServiceIntegConstants;
import com.adventnet.zoho.db.zserviceinteg.ZServiceIntegUtil;
import com.adventnet.zoho.payments.UserPlanConfig;
import com.adventnet.zoho.payments.ZDBPaymentAPI;
import com.adventnet.zoho.payments.ZDBPaymentCache;
import com.adventnet.zoho.payments.ZDBPricingConstants;
import com.adventnet.zoho.payments.ZDBTrialUser;

import java.util.ArrayList;
import java.util.HashMap;

public class ZRConnectorService extends ConnectorAddOn implements ConnectorConstants,ZDBPricingConstants, ZServiceIntegConstants
{
	// Plan name -> plan group: 0 allows the connector service, 1 does not
	public static final HashMap<String, Integer> PLAN_GROUP_MAP = new HashMap<String, Integer>() {{
		put("Free", 1);
		put("Recruits_Free", 1);
		put("Basic Old", 1);
		put("Basic", 0);
		put("Premium", 0);
		put("Standard", 0);
		put("Enterprise", 0);
		put("Standard Old", 0);
		put("Professional", 0);
		put("Professional Plus", 0);
		put("Enterprise Old", 0);
		put("CRM Plus", 0);
		put("Zoho One", 0);
		put("Zoho One Standard", 0);
		put("CRM Ultimate", 0);
		put("Creator Plus", 0);
		put("Premium Platform", 0);
		put("ServiceNow Plugin", 0);
	}};
    
    public ZRConnectorService(ZDBRequest req, long zuId, String service) throws Exception {
        super(zuId, req, service);
    }

    @Override
    public void addServiceForPaidPlans() throws Exception {

        // Status 2 stops with ADDON_EXPIRED, naming the connector; any other status except 0
        // returns at once, so entries are only added from status 0.
        int status = getStatus();
        if(status == 2) {
            throw new ZDBException(ADDON_EXPIRED, new Object[]{ConnectorUtil.getConnectorName(req, service)}, null, zuId, status);
        }
        if(status != 0) {
            return;
        }
        String planName = ZDBPaymentAPI.getUserPlanName(zuId, req);
		// Group 0 adds an allowed-plan entry, and group 1 adds a not-allowed entry that also
		// records the plan name.
		int crmPlanGroup = PLAN_GROUP_MAP.get(planName);
        switch(crmPlanGroup) {
            case 0 :   
                    ZServiceIntegUtil.addConnServiceEntryForAllowedPlans(req, service);
                break;
            case 1:
                    ZServiceIntegUtil.addConnServiceEntryForNotAllowedPlans(planName, req, service);
                break;
            default:
                break;
        }
    }

    @Override
    public ArrayList<ConnectorUtil.ConnDetsHolder> handleDowngrade(String fromPlanName, String toPlanName) throws Exception {
        // Acts only when status is 1 and the target plan is in group 1. In that case
        // updateConnEntry is called with 2 on the connectors getConnectorsForUser returns for 0,
        // and that list is returned. In every other case null is returned.
        int status = getStatus();
        ArrayList<ConnectorUtil.ConnDetsHolder> activeConnectors = null;
        if(status == 0) {
            return activeConnectors;
        }
        int crmUserPlanGroup = PLAN_GROUP_MAP.get(toPlanName);
        if(status == 1 && crmUserPlanGroup == 1){
            activeConnectors = ZServiceIntegUtil.updateConnEntry(req, zuId, 2, service, ConnectorUtil.getConnectorsForUser(zuId, service, 0));
        }
        return activeConnectors;
    }

    @Override
    public ArrayList<ConnectorUtil.ConnDetsHolder> handleUpgrade(String fromPlanName, String toPlanName, boolean isTrial) throws Exception {
        // Acts only when status is 2 and the target plan is in group 0. In that case
        // updateConnEntry is called with 1 on the connectors returned for 2. Otherwise null is
        // returned, and fromPlanName and isTrial play no part.
        int status = getStatus();
        ArrayList<ConnectorUtil.ConnDetsHolder> activeConnectors = null;
        if(status == 0) {
            return activeConnectors;
        }
        int crmUserPlanGroup = PLAN_GROUP_MAP.get(toPlanName);
        if( crmUserPlanGroup == 0 && status == 2 ) {
            activeConnectors = ZServiceIntegUtil.updateConnEntry(req, zuId, 1, service, ConnectorUtil.getConnectorsForUser(zuId, service, 2));
        }
        return activeConnectors;
    }

    @Override
    public int getUserPlanStatus() throws Exception {
        // Trial users get 2 before any plan lookup, and everyone else gets their plan group, 0 or
        // 1.
        boolean isTrial = ZDBTrialUser.isTrialUser(zuId, req);
		if(isTrial) {
			return 2;
		}
        String planName = ZDBPaymentAPI.getUserPlanName(zuId, req);
		int crmPlanGroup = PLAN_GROUP_MAP.get(planName);
        return crmPlanGroup;
    }

    @Override
    public int getStatus() throws Exception {
        // Reads the status for this service from the cached plan limits; addServiceForPaidPlans,
        // handleDowngrade and handleUpgrade all branch on it.
        UserPlanConfig upConf = ZDBPaymentCache.getUserPlanLimits(zuId, req);
        return upConf.getConnStatus(service) ;
    }

    @Override
    public boolean isConnectServiceAllowed() throws Exception { 
        String planName = ZDBPaymentAPI.getUserPlanName(zuId, req);
		// True only for plans in group 0.
		return PLAN_GROUP_MAP.get(planName) == 0 ;
    }

    /**
     * Factory that creates a new instance on every call.
     */
    public static ConnectorAddOn getConnectorService( ZDBRequest req, long zuId, String service ) throws Exception {
        return new ZRConnectorService( req, zuId, service );
    }
}
