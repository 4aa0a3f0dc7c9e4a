/*
 * Builds the JSON that lists which import options and connectors a request may see, shaped as
 * {"ENABLEDCONNECTORS": {name: {"Beta": flag}}}. getJSONRespForimportOpts combines fixed options
 * with the services in CONNECTOR_LIST. The fixed options are gated by plugin build, custom domain
 * and build flags. Each listed service is checked through the ConnectorCommonInfo of its group.
 * getJSONRespForimportOptsInSameTbl returns a smaller fixed set of file, feed, cloud and email
 * options. On plugin builds most fixed options are dropped, and connectors and integrations are
 * kept only when named in the plugin's allowed list.
 */
package com.adventnet.zoho.db.home;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainMap;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.integ.ZDBIntegrationUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.snapshot.ZRSnapshotUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.analytics.platform.ZASolutionUtil;
import com.zoho.reports.agent.util.ZRAgentUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ZRConnectorFactory;

import java.util.ArrayList;

import org.json.JSONObject;

public class ZDBDBImportOpts implements ConnectorConstants
{
    /**
     * Only services in this list are checked by the connector loop in getJSONRespForimportOpts, so
     * a service must be added here to ever appear in the response.
     */
    public static final ArrayList<ConnectorService> CONNECTOR_LIST = new ArrayList<ConnectorService>()
    {
        {
            add(ConnectorService.CRM);
            add(ConnectorService.ZOHOCRM);
            add(ConnectorService.SF);
            add(ConnectorService.MSCRM);
            add(ConnectorService.HUBSPOT);
            add(ConnectorService.ZBOOKS);
            add(ConnectorService.XERO);
            add(ConnectorService.QUICKBOOKS);
            add(ConnectorService.QBDESKTOP);
            add(ConnectorService.STRIPE);
            add(ConnectorService.ECOM);
            add(ConnectorService.SHOPIFY);
            add(ConnectorService.ZOHODESK);
            add(ConnectorService.ZENDESK);
            add(ConnectorService.TWDESK);
            add(ConnectorService.ZP);
            add(ConnectorService.TW);
            add(ConnectorService.GOOGLE_ANALYTICS);
            add(ConnectorService.GAD);
            add(ConnectorService.BINGADS);
            add(ConnectorService.TWITTERADS);
            add(ConnectorService.FBADS);
            add(ConnectorService.LINKEDINADS);
            add(ConnectorService.ZCAMPAIGNS);
            add(ConnectorService.MCHIMP);
            add(ConnectorService.SURVEY);
            add(ConnectorService.SURVEYGIZMO);
            add(ConnectorService.SURVEYMONKEY);
            add(ConnectorService.RECRUIT);
            add(ConnectorService.ZOHOPEOPLE);
            add(ConnectorService.CREATOR);
            add(ConnectorService.BT);
            add(ConnectorService.FBPAGES);
            add(ConnectorService.FBCOMP);
            add(ConnectorService.TWITTER);
            add(ConnectorService.TWITTER_INSIGHTS);
            add(ConnectorService.YOUTUBE);
            add(ConnectorService.SNOW);
            add(ConnectorService.DESKTOP_CENTRAL_OP);
            add(ConnectorService.PATCH_MANAGER_PLUS_CLOUD);
            add(ConnectorService.PATCH_MANAGER_PLUS_OP);
            add(ConnectorService.MOBILE_DEVICE_MANAGER_OP);
            add(ConnectorService.ZSALESIQ);
            add(ConnectorService.SITE24X7);
            add(ConnectorService.PASSWORDMANAGERPRO);
            add(ConnectorService.PAM360);
            add(ConnectorService.EVENTBRITE);
            add(ConnectorService.EXACTONLINE);
            add(ConnectorService.SAGE);
            add(ConnectorService.APM);
            add(ConnectorService.OPM);
        }
    };
    /**
     * When isINDB is true, each connector must also pass isEnabledInDB for dbId, and the design,
     * query and snapshot options replace the template and blank database options.
     */
    public static JSONObject getJSONRespForimportOpts(ZDBRequest req, long dbId, boolean isINDB) throws Exception {
        JSONObject enabledConnectors = new JSONObject();
        JSONObject enabledConnectorList = new JSONObject();
        JSONObject isBeta = new JSONObject();
        // One shared isBeta object is placed under every fixed option, so all of them report Beta
        // as false.
        isBeta.put("Beta", false);
        boolean isPlugin = APIFactoryProvider.getZRGeneralUtil().isPluginBuild();
        // The allowed list is loaded only on plugin builds. Every later contains() call sits
        // behind an isPlugin check, so its null value on other builds is never read.
        ArrayList<String> allowedConnectors = null;
        if (isPlugin) {
            allowedConnectors = APIFactoryProvider.getZRGeneralUtil().getAllowedConnectorsForPlugin();
        }
        if(!isPlugin) {
            enabledConnectorList.put("FileImport",isBeta);
            enabledConnectorList.put("FeedsImport",isBeta);
        }

        ZDBDomainMap dm = req.getDomainMap();
        // Custom-domain requests get none of the cloud, cloud DB, agent or local database options.
        if(!dm.isCustomDomain()){
            if(dm.isEnableGDrive() && !isPlugin) {
                enabledConnectorList.put("ImportFromCloud",isBeta);
            }
            if(ZDBIntegrationUtil.canShowCloudDbOpt(req) && !isPlugin) {
                enabledConnectorList.put("CloudDB",isBeta);
            }
            if(!ZASolutionUtil.getCurrentZASolution().isSolutionCustomDomain()) {
                // The agent option takes precedence. When it is added, ImportFromLocalDatabases is
                // not; otherwise local databases are offered only on builds that are not
                // on-premise.
                if(ZRAgentUtil.isAgentFeatureEnabled() && ZDBIntegrationUtil.canShowLocaldbServiceOpt(req)){
                    enabledConnectorList.put("ImportFromAgent",isBeta);
                }else if (!ZDBUtil.IS_ONPREMISE_BUILD){
                    enabledConnectorList.put("ImportFromLocalDatabases", isBeta);
                }
            }
        }

        for(int i = 0; i < CONNECTOR_LIST.size(); i++) {
            ConnectorService subServiceObj = CONNECTOR_LIST.get(i);
            String service = subServiceObj.getService();
            // Connector info is looked up by the service's group, while the enabled and beta
            // checks are asked per service string.
            ConnectorCommonInfo ci = ZRConnectorFactory.getConnectorCommonInfo(subServiceObj.getGroup());
            // A group with no registered info, or a service disabled for this request, is skipped
            // silently.
            if(ci!=null && ci.isEnabled(req,service)) {
                // Each connector gets its own object, unlike the fixed options, because its Beta
                // flag comes from ci.isBeta and varies per service.
                JSONObject isConnBeta = new JSONObject();
                isConnBeta.put("Beta", ci.isBeta(service));
                if(!isPlugin || (isPlugin && allowedConnectors.contains(service))) {
                    // Example: a service enabled for the request but not enabled in database dbId
                    // is left out when isINDB is true, yet listed when isINDB is false.
                    if (isINDB) {
                        if (ci.isEnabledInDB(req, dbId,service)) {
                            enabledConnectorList.put(service, isConnBeta);
                        }
                    } else {
                        enabledConnectorList.put(service, isConnBeta);
                    }
                }
            }
        }
        isBeta.put("Beta", false);
        if(!isPlugin) {
            if(isINDB) {
                enabledConnectorList.put("UsingDesignView",isBeta);
                enabledConnectorList.put("QueryTableView",isBeta);
                // DataSnapshot needs all three: snapshots enabled for the user's ZUID, the
                // requester owning dbId, and a non-custom domain.
                if(ZRSnapshotUtil.isSnapshotEnabled(req.getZUID()) && ZDBSecurityAPI.isDBOwner(dbId, req) && !req.getDomainMap().isCustomDomain()) {
                    enabledConnectorList.put("DataSnapshot",isBeta);
                }
            }else {
                enabledConnectorList.put("DatabaseFromTemplate",isBeta);
                enabledConnectorList.put("BlankDatabase",isBeta);
            }
            enabledConnectorList.put("EnterDataRightAway",isBeta);
        }
        // The service desk integrations appear only on A+ builds that are not OP OEM. On plugin
        // builds, each one must also be named in the allowed list.
        if(ZDBUtil.IS_APLUS_BUILD && (!ZDBUtil.IS_OP_OEM)) {
            if (!isPlugin || (isPlugin && allowedConnectors.contains("SDPInteg"))) {
                enabledConnectorList.put("SDPInteg", isBeta);
            }
            if (!isPlugin || (isPlugin && allowedConnectors.contains("SDPMSPInteg"))) {
                enabledConnectorList.put("SDPMSPInteg", isBeta);
            }
            if (!isPlugin || (isPlugin && allowedConnectors.contains("SCPInteg"))) {
                enabledConnectorList.put("SCPInteg", isBeta);
            }
        }

        // parseBoolean leaves the option out unless the setting reads "true" in any case; a
        // missing setting defaults to "false".
        if(Boolean.parseBoolean(ZDBGlobalSettings.get("is.NewConnectorReq.Enabled","false"))) {
            enabledConnectorList.put("NewConnRequest", isBeta);
        }
        enabledConnectors.put("ENABLEDCONNECTORS",enabledConnectorList);
        return enabledConnectors;
    }

    /**
     * Runs no connector loop and no allowed-list check, and adds ImportFromEmailAttachment on
     * builds that are not on-premise. Example: a plugin build on a custom domain returns an empty
     * ENABLEDCONNECTORS object.
     */
    public static JSONObject getJSONRespForimportOptsInSameTbl(ZDBRequest req, long dbId) throws Exception {
        JSONObject enabledConnectors = new JSONObject();
        JSONObject enabledConnectorList = new JSONObject();
        JSONObject isBeta = new JSONObject();
        isBeta.put("Beta", false);
        boolean isPlugin = APIFactoryProvider.getZRGeneralUtil().isPluginBuild();
        if(!isPlugin) {
            enabledConnectorList.put("FileImport",isBeta);
            enabledConnectorList.put("FeedsImport",isBeta);
        }

        ZDBDomainMap dm = req.getDomainMap();
        if(!dm.isCustomDomain()){
            if(dm.isEnableGDrive() && !isPlugin) {
                enabledConnectorList.put("ImportFromCloud",isBeta);
            }
            if (!ZDBUtil.IS_ONPREMISE_BUILD) {
                enabledConnectorList.put("ImportFromEmailAttachment",isBeta);
            }
            if(ZDBIntegrationUtil.canShowCloudDbOpt(req) && !isPlugin) {
                enabledConnectorList.put("CloudDB",isBeta);
            }
        }

        enabledConnectors.put("ENABLEDCONNECTORS",enabledConnectorList);
        return enabledConnectors;
    }
}
