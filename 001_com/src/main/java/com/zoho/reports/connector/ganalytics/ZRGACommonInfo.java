/*
 * Supplies the Google Analytics connector's settings to the shared connector framework: the admin
 * page path, the scheduler task details for initial and sync fetches, localized display, cleanup,
 * client-name and help strings, and plan-related connector lists. The base ConnectorCommonInfo is
 * built with the GA group from ConnectorService. getConnectorDBInfo wraps a stored connection id
 * in a ZRGAnalyticsDBInfo for the rest of the connector code. isEnabled adds a per-user global
 * setting on top of the base check.
 */
package com.zoho.reports.connector.ganalytics;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ZRGACommonInfo extends ConnectorCommonInfo implements ConnectorConstants, ZRGAnalyticsConstants {

    /**
     * Laid out as {task name, task class, schedule variable key}; the key GANALINITIALDBID is the
     * variable ZRGAnalyticsInitialSchTask reads back to find which connection to fetch.
     */
    String[] initFetchSchDetails = new String[] {"ZRGAnalyticsInitialSchTask", "com.zoho.reports.connector.ganalytics.ZRGAnalyticsInitialSchTask", GANALINITIALDBID};
    /**
     * Takes the task name and class from GANAL_SYNC_SCH_DETAILS, so the sync task is named in one
     * place in the constants interface.
     */
    String[] syncSchDetails = new String[] {GANAL_SYNC_SCH_DETAILS[0], GANAL_SYNC_SCH_DETAILS[1], GANALSYNCDBID};
    static ZRGACommonInfo info = null;

    public ZRGACommonInfo()
    {
        super(ConnectorService.GA.getGroup());
    }
    @Override
    public String getAdminPage (ZDBRequest req) {
        return "/ganalytics/ZRGAnalyticsAdminModStatus.jsp";
    }

    @Override
    public String[] getInitialFetchSchDetails() {
        return initFetchSchDetails;
    }

    @Override
    public String[] getSyncFetchSchDetails() {
        return syncSchDetails;
    }

    @Override

    public String[] getSyncNowSchDetails() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getDisplayName(ZDBRequest req, String service) {
        return I18NAPI.getValForRequest(req, "zrpt.connector.js.googleanalytics");
    }

    @Override
    public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception
    {
        return new ZRGAnalyticsDBInfo(connectorDBInfoId, req);
    }

    @Override
    public int getUserStatus(ZDBRequest req, String service) throws Exception
    {
        return 0;
    }

    /**
     * Returns the static info when it is set, and otherwise builds a new instance on each call.
     */
    public static ZRGACommonInfo getInstance()
    {
        if(info != null) {
            return info;
        }
        return new ZRGACommonInfo();
    }

    @Override
    public LinkedHashMap<String, String> getSchOptions(ZDBRequest req, boolean qaMode, String service) {
        return null;
    }

    @Override
    public String getCleanupMsg(ZDBRequest req) {
        return I18NAPI.g(req, "zrpt.conn.gad.cleanup.commonmsg");
    }


    @Override
    public boolean isCleanupEnabled(String service) {
        return true;
    }

    @Override
    public String getClientNameMsg(ZDBRequest req) {
        return I18NAPI.g(req, "zrpt.conn.ga.profilename");
    }

    public boolean isSyncNowAvbl() {
        return false;
    }

    @Override
    public DateFormat getDateFormat() {
        // Uses the JVM's default locale and default date style.
        return DateFormat.getDateInstance();
    }

    @Override
    public boolean isEnabled(ZDBRequest req, String service) throws Exception
    {
        // Both checks must pass. The second is keyed by the user's ZUID and the service's enable
        // key, so a connector that passes the base check can still be off for one user.
        return super.isEnabled(req, service) && ZDBGlobalSettings.isNewImplmn(req.getZUID(), getEnableKey(service));
    }

    public boolean isTimeZoneReq() {
        return false;
    }

    @Override
    public String getConnectorAddOnName(String service) {
        return "Google Analytics MultiClient Connector";
    }

    @Override
    public long getConnectorPlanID(String service) {
        // The plan id is a fixed value, the same for every service argument.
        return 3315;
    }
    @Override
    public boolean isOrgBasedModel(String service) {
        return Boolean.FALSE;
    }

    /**
     * A downgrade never lists any GA connector for deletion; the result is always a new empty
     * list.
     */
    public List<Long> getDowngradeDeleteList(ZDBRequest req, long zuId, String toPlan) throws  Exception
    {
        return new ArrayList<Long>();
    }

    public List<Long> getUpgradeListForAPlan(ZDBRequest req, long zuId, String toPlan) throws Exception {
        // Lists the user's connectors for the GA service through ConnectorUtil. The result does
        // not depend on req or toPlan.
        return ConnectorUtil.getConnectorsForUser(zuId, ConnectorService.GA.getService(), 2);
    }

        @Override
    public String getHelpLink(ZDBRequest req, String service) {
        return I18NAPI.getValForRequest(req, "zrpt.links.js.gahelp");
    }

}
