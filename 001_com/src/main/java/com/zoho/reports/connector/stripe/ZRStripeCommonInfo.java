/*
 * Supplies the Stripe connector's settings and account checks to the shared connector framework
 * through one shared instance. It gives out the scheduler details for the initial fetch, the
 * periodic sync and sync-now, and builds ZRStripeDBInfo objects for stored connections. A Stripe
 * API key is checked by asking ZRStripeUtil.getAccountInfo for the account: getTokenFromCode turns
 * a submitted key into account details, and getAuthDetails reports whether a saved key still works
 * when a connection is re-authenticated. Enablement and cleanup choices extend or replace the base
 * class behaviour.
 */
package com.zoho.reports.connector.stripe;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.domain.ZDBDomainMap;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.zoho.analytics.platform.ZASolutionUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;

import java.util.HashMap;

import org.json.JSONObject;

public class ZRStripeCommonInfo extends ConnectorCommonInfo implements ZRStripeConstants
{
    /**
     * Created eagerly; the constructor is private, so every caller shares this one object through
     * getInstance.
     */
    private static ZRStripeCommonInfo stripeCommonInfo = new ZRStripeCommonInfo();

    /**
     * Each schedule array holds a task name, the task class to run and the schedule variable that
     * carries the connector DB info id, which the task class reads back.
     */
    public static final String[] STRIPE_INITIAL_SCH_DETAILS = {"StripeInitialSchTask", "com.zoho.reports.connector.stripe.ZRStripeInitialSchTask", INITIAL_SCH_VAR_NAME};
    public static final String[] STRIPE_SYNC_SCH_DETAILS = {"StripeSyncSchTask", "com.zoho.reports.connector.stripe.ZRStripeSyncSchTask", SYNC_SCH_VAR_NAME};
    /**
     * Sync-now reuses the sync task class with its own name and variable; ZRStripeSyncSchTask
     * passes both variable names when it reads the id.
     */
    public static final String[] STRIPE_SYNC_SCHNOW_DETAILS = {"StripeSyncNowSchTask", "com.zoho.reports.connector.stripe.ZRStripeSyncSchTask", SYNC_SCHNOW_VAR_NAME};

    private ZRStripeCommonInfo()
    {
        super(ConnectorService.STRIPE.getGroup());
    }

    public static ZRStripeCommonInfo getInstance()
    {
        return stripeCommonInfo;
    }

    public String getConnectorKey()
    {
        return "stripe";
    }

    @Override
    public String getDisplayName(ZDBRequest req, String service)
    {
        // The label comes from the request's locale, and the service argument is not used.
        return I18NAPI.getValForRequest(req,"zrpt.connector.js.stripe");
    }

    @Override
    public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception
    {
        return new ZRStripeDBInfo(connectorDBInfoId,req);
    }

    @Override
    public String[] getInitialFetchSchDetails()
    {
        return STRIPE_INITIAL_SCH_DETAILS;
    }

    @Override
    public String[] getSyncFetchSchDetails()
    {
        return STRIPE_SYNC_SCH_DETAILS;
    }

    @Override
    public String[] getSyncNowSchDetails() {
        return STRIPE_SYNC_SCHNOW_DETAILS;
    }

    @Override
    public String getClientNameMsg(ZDBRequest req) {
        return I18NAPI.g(req, "zrpt.stripe.accountname");
    }

    @Override
    public boolean isEnabled(ZDBRequest req, String service) throws Exception{
        ZDBDomainMap dm = ZDBDomainAPI.getDefaultInst(req);
        // Besides the default check, the connector is enabled on the CN domain when the global setting allows it and no custom domain is in use
        return super.isEnabled(req,service) || ((dm.isZohoCN() && ZDBGlobalSettings.isNewImplmn(req.getZUID(), getEnableKey(service)) && !req.getDomainMap().isCustomDomain() && !ZASolutionUtil.getCurrentZASolution().isSolutionCustomDomain()));
    }

    @Override
    public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId) throws Exception {
        JSONObject authDets = super.getAuthDetails(req, service, connDBInfoId);
        // A non-null connDBInfoId means an existing connection is being re-authenticated; for a
        // new connection the base details are returned without additions.
        boolean isReauth = connDBInfoId != null;
        if (isReauth) {
            ZRStripeConnector zc = new ZRStripeConnector(connDBInfoId,req);
            // Runs before the stored key is read or tested.
            zc.checkifReAuthAllowed();

            authDets.put("account_name",zc.dbInfo.getClientName());
            String token = ((ZRStripeDBInfo) zc.dbInfo).getAPIKey();
            String isValid = "Active";
            // The key is judged only by whether the account lookup succeeds: any exception marks
            // it Revoked and is not propagated.
            try{
                ZRStripeUtil.getAccountInfo(token);
            } catch (Exception ex){
                isValid = "Revoked";
            }
            authDets.put("is_token_valid", isValid);
        }
        return authDets;
    }

    @Override
    public JSONObject getTokenFromCode(ZDBRequest req, String service) throws Exception {
        // The user-entered Stripe API key arrives as the TOKEN parameter.
        String token = req.getRequiredParam("TOKEN");

        JSONObject obj = new JSONObject();
        // The same lookup validates the key; if it throws, the exception propagates and no details
        // are returned.
        ZRStripeUtil.ZRStripeAccountInfo accInfo = ZRStripeUtil.getAccountInfo(token);
        obj.put("id", accInfo.id);
        obj.put("currency",accInfo.currency);
        obj.put("email",accInfo.email);
        obj.put("dispName",accInfo.dispName);
        obj.put("timeZone",accInfo.timeZone);
        // The key itself is returned as access_token next to the account fields.
        obj.put("access_token",token);

        return obj;
    }

    @Override
    public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBInfoId, String portalId) throws Exception {
        // The response is built from the service's module details alone; dbId, connDBInfoId and
        // portalId are not used.
        JSONObject orgDetsResp = ZRStripeUtil.getModVsFields(req, getModuleDetails(service));
        return orgDetsResp;
    }
    @Override
    public HashMap<Integer,String> getCleanupOpts(ZDBRequest req) {
        // Keys are month counts (3, 6, 12, 18, 24) mapped to localized labels; a HashMap keeps no
        // order for these keys.
        HashMap<Integer, String> map = new HashMap<>();

        map.put(3,I18NAPI.g(req,"zrpt.conn.js.fetchdata.3months"));
        map.put(6,I18NAPI.g(req,"zrpt.conn.js.fetchdata.6months"));
        map.put(12,I18NAPI.g(req,"zrpt.conn.js.fetchdata.12months"));
        map.put(18,I18NAPI.g(req,"zrpt.conn.js.fetchdata.18months"));
        map.put(24,I18NAPI.g(req,"zrpt.conn.js.fetchdata.24months"));

        return map;
    }
}
