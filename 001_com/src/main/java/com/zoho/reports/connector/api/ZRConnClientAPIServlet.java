/*
 * Handles the connector client API: each request carries an action name, and one of two entry
 * points serves it. executeAPIWithoutTxn handles reads, lookups and validations, and
 * executeAPIWithTxn handles actions that change setup state. Both first parse the optional
 * workspace id. They then resolve a Connector and its ConnectorCommonInfo from either the
 * "conndbinfoid" or the "connector" resource, and compare the action against fixed strings. An
 * action that matches no branch yields null. In the transactional path, CREATE runs a fixed
 * sequence: user and field checks, service registration, workspace cleanup registration, creation,
 * lookups and post-setup steps.
 */
package com.zoho.reports.connector.api;

import com.adventnet.zoho.db.api.ClientAPIRequest;
import com.adventnet.zoho.db.api.ClientAPITxnServlet;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.payments.ZDBPaymentCache;
import com.adventnet.zoho.payments.ZDBPaymentUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorAddOn;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorErrorCodes;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.ZRConnectorFactory;
import com.zoho.reports.connector.ZRConnectorService;
import com.zoho.reports.connector.autolookup.ConnectorDataBlendingUtil;
import com.zoho.reports.connector.qbdesktop.ZRQBDesktopUtil;
import com.zoho.sas.container.AppResources;

import java.util.ArrayList;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRConnClientAPIServlet extends ClientAPITxnServlet implements ConnectorConstants, ZDBCommonErrorCodes {
    /**
     * Read once when the class loads; it is not read again later.
     */
    static String apiVersion = AppResources.getProperty("api.version");
    private static final Logger LOGGER = Logger.getLogger(ZRConnClientAPIServlet.class.getName());

    /**
     * Serves the actions that do not run inside a transaction. Branches that use ci, connector or
     * service need one of the two resources to be present, or those locals stay null.
     */
    @Override
    public JSONObject executeAPIWithoutTxn(ClientAPIRequest req) throws Exception {
        String action = req.getZDBAction();

        Long dbId = null;
        Long connDBInfoId = null;
        Integer connectorId = null;

        ConnectorCommonInfo ci = null;
        Connector connector = null;

        String service = null;
        String group = null;

        // Long.parseLong throws NumberFormatException on a non-numeric value. When the resource is
        // absent, dbId stays null, so GETALLCONNECTORINFO, which unboxes it, needs this resource.
        if (req.getResourceValue("db") != null) {
            dbId = Long.parseLong(req.getResourceValue("db"));
        }
        // The service name is looked up from the stored id, and the group comes from that service.
        // Together they pick the Connector implementation.
        if (req.hasResource("conndbinfoid")) {
            connDBInfoId = Long.parseLong(req.getResourceValue("conndbinfoid"));
            service = ConnectorUtil.getServiceName(connDBInfoId);
            group = ConnectorService.getByService(service).getGroup();
            // connDBInfoId was assigned on the line above, so the factory overload that takes the
            // id is the branch that runs here.
            connector = connDBInfoId == null ? ZRConnectorFactory.getConnector(group, req) : ZRConnectorFactory.getConnector(group, connDBInfoId, req);
            ci = connector.info;
        }
        // This block runs after the conndbinfoid block. If both resources are given, the connector
        // and service from here replace the earlier ones, while connDBInfoId keeps its parsed
        // value.
        if (req.hasResource("connector")) {
            service = req.getResourceValue("connector");
            group = ConnectorService.getByService(service).getGroup();
            connector = ZRConnectorFactory.getConnector(group, req);
            ci = connector.info;
        }

        // ZAORGLIST uses neither ci nor connector, so it works without either resource.
        if ("ZAORGLIST".equals(action)) {
            JSONObject response = ConnectorUtil.getZAOrgList(req);
            // An empty "za-org-list" is answered with HTTP 204 instead of a body. The response is
            // flagged as written, and control falls through to the final return of null.
            if ((response.getJSONArray("za-org-list")).length() != 0) {
                return response;
            }
            req.getResponse().setStatus(204);
            req.setResponseWritten(true);
        }
        else if ("CONNCOMMONINFO".equals(action)) {
            // Each ci call below passes the resolved service name, so one ConnectorCommonInfo can
            // answer for the service chosen by the resource.
            return ci.getCommonInfoObject(req, service);
        }
        else if ("CANCREATESETUPFORUSER".equals(action)) {
            ci.checkAndThorwIfUserCanSetup(req.getZUID(), req, service);
            JSONObject userValidityResponse = new JSONObject();
            userValidityResponse.put("ZUID", req.getZUID());
            userValidityResponse.put("message", "User can create the setup");
            return userValidityResponse;
        }
        else if ("USERINFO".equals(action)) {
            return ci.getUserInfo(req, service);
        }
        else if ("ORGLIST".equals(action)) {
            return ci.getOrgList(req, service);
        }
        else if ("ORGDETAILS".equals(action)) {
            String orgId = req.getParam("ORGID");
            JSONObject orgDets = ci.getOrgDetails(req, service, dbId, connDBInfoId, orgId);
            // A null result is swapped for a small message object, so the caller gets JSON rather
            // than null.
            if (orgDets == null) {
                orgDets = new JSONObject();
                orgDets.put("messsage", "module selection not available");
            }
            return orgDets;
        }
        else if ("CANCREATESETUPFORORG".equals(action)) {
            String orgId = req.getParam("ORGID");
            String orgName = req.getParam("ORGNAME");
            // Unlike CREATE, this only runs the org-level setup check and reports success. Nothing
            // is registered or created.
            ci.checkIfUserCanSetup(req, service, dbId, orgName, orgId);
            JSONObject setupResp = new JSONObject();
            setupResp.put("orgId", orgId);
            setupResp.put("message", "User can create the setup for the org");
            return setupResp;
        }
        else if ("AUTHDETAILS".equals(action)) {
            return ci.getAuthDetails(req, service, connDBInfoId);
        }
        else if ("AUTHENTICATEANDGETTOKEN".equals(action)) {
            return ci.getTokenFromCode(req, service);
        }
        else if ("GETCONFIG".equals(action)) {
            // The edit-settings check runs before the config is read, so an exception it throws
            // ends the request before any config is returned.
            connector.checkEditSettings();
            return connector.getConfig(req);
        }
        else if ("GETALLCONNECTORINFO".equals(action)) {
            return ConnectorUtil.getConnectorDetsForDB(dbId.longValue(), req);
        }
        else if ("VALIDATEWORKSPACE".equals(action)) {
            // The name is checked against the ZUID from the security API, not req.getZUID().
            // WORKSPACENAME is a required parameter.
            ZDBMetaDataUtil.validateDBName(req.getRequiredParam("WORKSPACENAME"), ZDBSecurityAPI.getZUID());
            JSONObject respMsg = new JSONObject();
            respMsg.put("message", "Valid Workspace Name");
            return respMsg;
        }
        else if ("VALIDATECUSTOMMODULE".equals(action)) {
            JSONObject respMsg = new JSONObject();
            ci.validateCustomModule(req, service, respMsg, connDBInfoId);
            respMsg.put("message", "Validated");
            return respMsg;
        }
        else if ("CREATEQWCFILE".equals(action)) {
            // The QWC file is written straight to the servlet response before the JSON message
            // object is built and returned.
            ZRQBDesktopUtil.writeQWCFile(connDBInfoId, req, req.getResponse());
            JSONObject createQBFile = new JSONObject();
            createQBFile.put("message", "QucickBooks Desktop File Created Successfully");
            return createQBFile;
        } else if ("INFO".equals(action)) {
            return ci.getInfo(req, service);
        }
        else if ("VIEWS".equals(action)) {
            return ConnectorUtil.getViewListForConnectorOrg(req.getRequiredParam("ORGID"), service, req);
        } else if ("SUGGESTLOOKUPS".equals(action)) {
            return ConnectorDataBlendingUtil.getLookupSuggestions(req, service, dbId);
        }
        // Unknown actions, and ZAORGLIST after it sets the 204 status, end here with null.
        return null;
    }

    /**
     * Serves the actions that run inside a transaction. Connector resolution matches the
     * non-transactional method, except that the id-based factory overload is called directly.
     */
    @Override
    public JSONObject executeAPIWithTxn(ClientAPIRequest req) throws Exception {
        String action = req.getZDBAction();

        Long dbId = null;
        Long connDBInfoId = null;
        Integer connectorId = null;

        ConnectorCommonInfo ci = null;

        String service = null;
        String group = null;

        Connector connector = null;

        if (req.getResourceValue("db") != null) {
            dbId = Long.parseLong(req.getResourceValue("db"));
        }

        if (req.hasResource("conndbinfoid")) {
            connDBInfoId = Long.parseLong(req.getResourceValue("conndbinfoid"));
            service = ConnectorUtil.getServiceName(connDBInfoId);
            group = ConnectorService.getByService(service).getGroup();
            connector = ZRConnectorFactory.getConnector(group, connDBInfoId, req);
            ci = connector.info;
        }
        if (req.hasResource("connector")) {
            service = req.getResourceValue("connector");
            group = ConnectorService.getByService(service).getGroup();
            connector = ZRConnectorFactory.getConnector(group, req);
            ci = connector.info;
        }
        // This runs after resolution but before the action is matched, so the check covers every
        // action in this method, including unknown ones.
        ConnectorUtil.checkNThrowIfROModeEnabled();
        if ("CREATE".equals(action)) {
            String orgId = req.getParam("ORGID");
            String orgName = req.getParam("ORGNAME");
            // The user and org checks and the field-count check run outside the try. A failure in
            // them therefore does not clear the payment cache.
            ci.checkIfUserCanSetup(req, service, dbId, orgName, orgId);

            connector.preCheckFieldsCount(req, service);
            try {
                ConnectorAddOn addOn;
                // ZRConnectorService is assigned to a ConnectorAddOn variable, so it is a subtype.
                // Add-on-model services use addService, and the rest use addServiceForPaidPlans.
                if (ci.isAddonModel(service)) {
                    addOn = new ConnectorAddOn(req, service);
                    addOn.addService();
                } else {
                    addOn = new ZRConnectorService(req, req.getZUID(), service);
                    addOn.addServiceForPaidPlans();
                }
                // A null dbId means no existing workspace was given. The cleanup for the workspace
                // named by the required DATABASENAME parameter is registered before create runs.
                if (dbId == null) {
                    ConnectorUtil.deleteDBInNewTxnOnSetupFailureinEndListener(req, req.getRequiredParam("DATABASENAME"));
                }
                // Order matters: the connector is created, then data-blending lookups are built on
                // it, then post-setup operations run. The response is built last from the finished
                // setup.
                connector.create(req, dbId, orgId, service);
                connector.createLookupsForDataBlending(req);
                connector.postIntegSetupOperations(req);
                return connector.getCreateResp(req);
            } catch (Exception ex) {
                // Any failure after the checks clears this user's cached payment data, then
                // rethrows the original exception unchanged.
                ZDBPaymentCache.clearPaymentCache(req.getZUID());
                throw ex;
            }
        }
        else if ("DELETE".equals(action)) {
            connector.deleteConnector(1, req);
            JSONObject saveMsg = new JSONObject();
            saveMsg.put("message", "Deleted successfully");
            return saveMsg;
        }
        else if ("RESTORE".equals(action)) {
            // A workspace whose delete status is 2 is refused. The error names the connector's
            // display name and the localized "Free" plan.
            if (connector.dbInfo.getDeleteDBStatus() == 2) {
                throw new ZDBException(ConnectorErrorCodes.CONNECTOR_DELETED_BY_PLAN, new Object[]{
                    connector.info.getDisplayName(req, connector.dbInfo.getConnServiceName()), ZDBPaymentUtil.geti18nPlanName(req, "Free")}, null);
            }
            ConnectorUtil.ConnDetsHolder res = connector.enableTablesAlone(req);
            JSONObject resMsg = new JSONObject();
            // A null holder from enableTablesAlone means there is nothing to restore, so the
            // method returns a message instead of restoring.
            if (res == null) {
                resMsg.put("message", "Connector views entry completely removed from our metadata. Hence, cannot be restored");
                return resMsg;
            }
            // The single holder is wrapped in a one-element list so it can go through the bulk
            // restore routine.
            ArrayList<ConnectorUtil.ConnDetsHolder> arr = new ArrayList<>();
            arr.add(res);
            ConnectorUtil.restoreAllConnectors(req, arr);
            resMsg.put("message", "Restored successfully");
            return resMsg;
        }
        else if ("DISCONNECT".equals(action)) {
            connector.disconnect(req);
            JSONObject discMsg = new JSONObject();
            discMsg.put("message", "Disconnected successfully");
            return discMsg;
        }
        else if ("REINITIALIZE".equals(action)) {
            connector.reInitialSetup(req);
            JSONObject reinitMsg = new JSONObject();
            reinitMsg.put("message", "Re Initial Fetch Successfully Scheduled. Please check the status after some time");
            return reinitMsg;
        }
        else if ("SYNCNOW".equals(action)) {
            connector.syncNow(req);
            JSONObject syncNowMsg = new JSONObject();
            syncNowMsg.put("message", "Sync Now Process Successfully Scheduled. Please check the status after some time");
            return syncNowMsg;
        }
        else if ("UPDATECONFIG".equals(action)) {
            connector.checkEditSettings();
            // The field-count check uses the service name stored with the connector's workspace
            // info, not the resolved service variable.
            connector.preCheckFieldsCount(req, connector.dbInfo.getConnServiceName());
            JSONObject saveResp = new JSONObject();
            String message = "Config updated successfully";
            connector.updateEditSettings(req);
            connector.setSchTimeAndTypeInRespOnEditJSON(saveResp, req);
            saveResp.put("message", message);
            return saveResp;
        }
        else if ("GETVIEWSTOBEDELETED".equals(action)) {
            JSONObject saveResp = new JSONObject();
            ArrayList<ConnectorUtil.DeleteInfo> delInfo = new ArrayList<>();
            // The empty list created above is replaced by the result of preAlertEditSetup called
            // with false. processDelInfo then converts that result into the JSON array.
            delInfo = connector.preAlertEditSetup(req, false);
            JSONArray jsonData = ConnectorUtil.processDelInfo(delInfo);
            saveResp.put("to_delete_views", jsonData);
            return saveResp;
        }
        else if ("UPDATEAUTHDETAILS".equals(action)) {
            // A separate Connector is built from group and connDBInfoId, so this action needs the
            // conndbinfoid resource. Re-auth permission is checked before the details are updated.
            Connector conn = ZRConnectorFactory.getConnector(group, connDBInfoId, req);
            JSONObject updAuthDetailsResp = new JSONObject();
            conn.checkifReAuthAllowed();
            conn.updateAuthDetails(req, updAuthDetailsResp);
            return updAuthDetailsResp;
        }
        else if ("DONTSHOWDEMODLG".equals(action)) {
            req.setAttribute("connectorId", connectorId);
            ci.updateShowDemoDlg(req, service);
            JSONObject updDemoCheck = new JSONObject();
            updDemoCheck.put("message", "Updated Successfully");
            return updDemoCheck;
        }
        else if ("SAVEQBWFILEPATH".equals(action)) {
            String filePath = req.getRequiredParam("FILEPATH");
            // FILEPATH is required, and the path is stored against the id from the conndbinfoid
            // resource.
            ZRQBDesktopUtil.updateQBDFilePath(connDBInfoId, filePath);
            JSONObject savedSucc = new JSONObject();
            savedSucc.put("message", I18NAPI.g(req, "zrpt.conn.js.qbd.filepath.saved.succ"));
            return savedSucc;
        }
        else if ("NOTIFYFETCH".equals(action)) {
            // Here the id comes from the required CONNDBINFOID parameter, not from the resource.
            // The connector is built for that id.
            Long conndbinfoid = req.getRequiredLongParam("CONNDBINFOID");
            Connector conn = ZRConnectorFactory.getConnector(group, conndbinfoid, req);
            // The current thread-local value is saved first so it can be put back after the
            // generated id is set for the notification update.
            Object threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
            try {
                APIFactoryProvider.getThreadLocalAPI().setThreadLocalForGeneratedId(conndbinfoid);
                conn.updateFetchNotification(req);
            }
            finally {
                // Restoring in finally keeps the thread-local unchanged for later code on this
                // thread, even when updateFetchNotification throws.
                APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
            }
            return EMPTY_JSON;
        }
        // Unmatched actions return null, but only after the read-only check above has run.
        return null;
    }
}
