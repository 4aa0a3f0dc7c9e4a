/*
 * Applies plan changes to a single connector add-on for one user, keyed by a service name. Each
 * action first reads the user's connection status for that service from the cached plan limits (0,
 * 1 or 2) and then decides what to do. Adding a service may start a trial when the connector is
 * not purchased. Upgrades and downgrades move the user's connection entries to status 1 or 2
 * through ZServiceIntegUtil and return the affected details.
 */
package com.zoho.reports.connector;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.adventnet.zoho.db.zserviceinteg.ZServiceIntegUtil;
import com.adventnet.zoho.payments.UserPlanConfig;
import com.adventnet.zoho.payments.ZDBPaymentAPI;
import com.adventnet.zoho.payments.ZDBPaymentCache;
import com.adventnet.zoho.payments.ZDBPaymentUtil;
import com.adventnet.zoho.payments.ZDBPricingConstants;
import com.adventnet.zoho.payments.ZDBSalesCRMUtil;

import java.util.ArrayList;
import java.util.List;

public class ConnectorAddOn implements ZDBPricingConstants,ConnectorConstants,ConnectorErrorCodes,ConnectorAddOnNames{

    public long zuId = -1;
    public ZDBRequest req = null;
    String service;
    long connectorAddOnId;
    
    public ConnectorAddOn(ZDBRequest req, String service) throws Exception {
        this.req = req;
        this.zuId = req.getZUID();
        // Looks up the plan id through the service's group, so the service name must resolve to a
        // known ConnectorService.
        this.connectorAddOnId = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.getByService(service).getGroup()).getConnectorPlanID(service);
        this.service = service;
    }
    
    /**
     * Runs the main constructor first, then replaces the ZUID read from the request with the given
     * one.
     */
    public ConnectorAddOn(long zuId, ZDBRequest req, String service) throws Exception {
        this(req, service);
        this.zuId = zuId;
    }

    public void addServiceForPaidPlans() throws Exception {

    }

    public void addService() throws Exception {
        // Status 2 is treated as expired and raises ADDON_EXPIRED; status 1 returns without
        // change; only status 0 goes on to add the entry.
        int status = getStatus();
        if(status == 2) {
            throw new ZDBException(ADDON_EXPIRED, new Object[] {ConnectorUtil.getConnectorName(req, service)}, null, zuId, status);
        }

        Long expiredTime = null;
        if(status == 1)
        {
            return;
        }
        boolean isCntrPurchased = ZDBPaymentAPI.isConnectorActive(zuId, req, connectorAddOnId);
        // A trial starts only when the connector is not bought and the build is not on-premise; in
        // every case the service entry is then added with status 1 and no expiry.
        if(!isCntrPurchased && !ZDBUtil.IS_ONPREMISE_BUILD) {
            ZDBPaymentUtil.enableTrialForIntegUser(14,service, zuId, req, false);
            ZDBSalesCRMUtil.addNotes(req.getEmailId(),"Integ trial enabled","Standard trial enabled for integration users to avail the "+service+" addon.");
        }
        ZServiceIntegUtil.addZServiceEntry(zuId, service, 1, expiredTime);
    }

    public  ArrayList<ConnectorUtil.ConnDetsHolder> handleDowngrade(String fromPlanName, String toPlanName) throws Exception {
        // Only status 1 is downgraded: its hourly-schedule skip properties are removed and its
        // connectors in state 0 move to status 2; status 0 returns null, and any other status logs
        // an already-expired error.
        int status = getStatus();
        if(status == 0) {
            return null;
        }

        if(status == 1) {
            ConnectorUtil.delHourlySchSkipUserProps(zuId, service);
            return ZServiceIntegUtil.updateConnEntry(req, zuId, 2, service, ConnectorUtil.getConnectorsForUser(zuId, service, 0));
        }
        RequestLogUtil.logException(req, new ZDBException(ConnectorErrorCodes.ADDON_ALREADY_IN_SAME_STATUS,new Object[] {service, "expired"},null), false);
        return null;
    }

    public  ArrayList<ConnectorUtil.ConnDetsHolder> handleUpgrade(String fromName, String toPlanName, boolean isTrial) throws Exception {
        // Only status 2 is upgraded; the connectors listed in state 2 move to status 1 unless the
        // target is Free.
        int status = getStatus();
        if (status == 0 || status == 1) {
            return null; 
        }
        List<Long> connIds = ConnectorUtil.getConnectorsForUser(zuId, service, 2);
        ConnectorCommonInfo info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.getByService(service).getGroup());
        // toPlanName must not be null; for Free with known group info, only that plan's upgrade
        // list is used in place of every stored connector.
        if(toPlanName.equals("Free") && info != null) {
            connIds = info.getUpgradeListForAPlan( req, zuId, toPlanName, service);
        }
        return ZServiceIntegUtil.updateConnEntry(req, zuId, 1, service, connIds);
    }

    public ArrayList<ConnectorUtil.ConnDetsHolder> handleDowngradeToAPlan(String toPlan) throws Exception {
        // Only status 1 leads to changes, and then only the connectors the plan's delete list
        // names move to status 2; null group info gives null.
        int status = getStatus();
        if(status == 0) {
            return null;
        }
        
        if (status == 1) {
            ConnectorCommonInfo info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.getByService(service).getGroup());
            if(info == null) {
                return null;
            }
            return ZServiceIntegUtil.updateConnEntry(req, zuId, 2, service, info.getDowngradeDeleteList( req, zuId, toPlan, service));
        }
        return null;
    }
    
    public ArrayList<ConnectorUtil.ConnDetsHolder> handleUpgradeForAPlan(String toPlanName) throws Exception {
        // Unlike handleUpgrade, any nonzero status is upgraded here, using the plan's upgrade
        // list.
        int status = getStatus();
        ConnectorCommonInfo info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.getByService(service).getGroup());
        if (status == 0 || info == null) {
            return null;
        }
        return ZServiceIntegUtil.updateConnEntry(req, zuId, 1, service, info.getUpgradeListForAPlan( req, zuId, toPlanName, service));
    }

    public int getStatus()
            throws Exception {
        // The status comes from the cached plan limits for this ZUID, so every handler reads the
        // same source.
        UserPlanConfig upConf = ZDBPaymentCache.getUserPlanLimits(Long.valueOf(zuId),req);
        return upConf.getConnStatus(service);
    }
    
    public int getUserPlanStatus() throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public boolean isConnectorPurchased() throws Exception {
        return ZDBPaymentAPI.isConnectorActive(zuId, req, connectorAddOnId);
    }

    public boolean isConnectServiceAllowed() throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
