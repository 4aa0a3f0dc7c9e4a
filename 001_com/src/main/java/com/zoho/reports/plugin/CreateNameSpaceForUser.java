/*
 * A background thread that sets up a client portal for a ServiceNow plugin instance and then hands
 * off to PluginActions.doIntegration. run reads the SAML certificate, creates the portal, and
 * creates an admin portal user with the portal's ACP secret. As that admin it configures SAML,
 * signup and OAuth, records the plugin domain in a new transaction, and reserves a namespace only
 * if one is missing. The zaId field starts as the constructor argument but is replaced by the new
 * portal's ZAID, and later steps use that value. Any exception waits 20 seconds, marks progress
 * and status on the ServiceNow side, and is logged. The current ZASolution is cleared in finally.
 */
package com.zoho.reports.plugin;

import com.adventnet.iam.ClientPortalAPI;
import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.IAMUtil;
import com.adventnet.iam.VOMap;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.domain.ZDBFetchPluginDMInfo;
import com.adventnet.zoho.db.domain.ZRClientPortal;
import com.adventnet.zoho.db.domain.ZRClientPortalAPI;
import com.adventnet.zoho.db.login.ZDBLoginUtil;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.security.ZRDefaultUserHandler;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.payments.ZDBPaymentUtil;
import com.zoho.accounts.Accounts;
import com.zoho.accounts.AccountsProto;
import com.zoho.analytics.platform.ZASolution;
import com.zoho.analytics.platform.ZASolutionUtil;
import com.zoho.reports.connector.servicenow.SNowUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.resource.AuthHeader;
import com.zoho.resource.URI;
import com.zoho.resource.util.RESTConstants;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

class CreateNameSpaceForUser extends Thread{
    /**
     * Logs under PluginActions' logger name, so these messages appear alongside that class's
     * output.
     */
    private static final Logger LOGGER = Logger.getLogger(PluginActions.class.getName());
    private String clientId;
    private String clientSecret;
    private String instance;
    private String accessToken;
    private String refreshToken;
    private String zaId;
    private String userDataString;

    CreateNameSpaceForUser(String clientId,String clientSecret,String instance,String accessToken,String refreshToken,String zaId,String userDataStirng){
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.instance = instance;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.zaId = zaId;
        this.userDataString = userDataStirng;
    }

    @Override
    public void run(){
        boolean flag = false;
        try {
            LOGGER.log(Level.INFO, "#snowPlugin-Thread started for Plugin portal configuration");
            // The host derived from the instance is the portal domain, fills the OAuth redirect
            // placeholder and becomes the DOMAIN of the plugin domain row.
            String host = PluginActions.getHostNameFromInstance(instance);
            // The user JSON must hold email, userId, name, firstName and lastName; a missing key
            // throws and takes the failure path in the catch block.
            JSONObject user = new JSONObject(userDataString);

            //fetch certificate
            InputStream is = new FileInputStream(PluginSAMLHandler.PUBLIC_KEY_FILE);
            BufferedReader buf = new BufferedReader(new InputStreamReader(is));
            String line = buf.readLine();
            StringBuilder sb = new StringBuilder();
            // Reads the whole key file line by line, appending a newline after each line, so line
            // breaks are kept and the text ends with one.
            while (line != null) {
                sb.append(line).append("\n");
                line = buf.readLine();
            }
            String cert = sb.toString();


            //client portal creation
            ZRClientPortal cp = ZRClientPortalAPI.createClientPortal(host);
            // Overwrites the zaId given to the constructor; from here on it is the new portal's
            // ZAID.
            zaId = cp.getZAID();
            LOGGER.log(Level.INFO, "#snowPlugin-Client Portal Created . ZAID:{0}", new Object[]{zaId});

            // The ACP secret authenticates the user-creation call below and is stored encrypted in
            // the plugin domain row.
            String acpSecret = cp.getACPSecretKey();

            //create a portal user account with admin access
            String emailId = user.getString("email");
            String language = "EN";
            // The returned value is discarded; the call only makes a missing userId throw.
            user.getString("userId");
            String displayName = user.getString("name");
            String firstName = user.getString("firstName");
            String lastName = user.getString("lastName");

            AuthHeader ah = new AuthHeader();
            ah.setAcpSecret(acpSecret);

            // Creates a PORTAL-auth user with the mail-disable header set to true. The resource
            // instance of the returned URI is parsed as the admin's ZUID, and a non-numeric value
            // throws into the catch block.
            URI clientUser = Accounts.getUserURI(zaId).setAuthHeader(ah).addHeader(RESTConstants.HTTPHeader.DISABLE_MAIL.getName(), "true").POST(AccountsProto.Account.User.newBuilder().setAuthType("PORTAL").addUserEmail(AccountsProto.Account.User.UserEmail.newBuilder().setEmailId(emailId)).setLanguageCode(language).setDisplayName(displayName).setFirstName(firstName).setLastName(lastName).build());
            Long adminZUID = Long.parseLong(clientUser.getResourceInstance());
            LOGGER.log(Level.INFO, "#snowPlugin-##Plugin Admin account created. ZUID:{0}", new Object[]{adminZUID});

            // The client portal calls that follow run with this admin as the current IAM user.
            IAMUtil.setCurrentUser(ZDBZIDUtil.getIamUser(adminZUID));

            ClientPortalAPI cpi = IAMProxy.getInstance().getClientPortalAPI(zaId);

            //configure SAML
            String loginUrl = instance + "/x_manen_analytics_login";
            // The login URL is the instance plus a fixed path; the certificate read above is
            // registered with "RSA".
            cpi.addClientSAMLAuth(zaId, loginUrl, "", "", cert, "RSA");

            //configure signUp property and allow unconfirmed Users property
            cpi.addClientPortalConfiguration(zaId, "allow.signup", "true");
            cpi.addClientPortalConfiguration(zaId, "allow.unconfirmeduser", "true");

            // configure Oauth
            String redirUrl = ZDBGlobalSettings.get("snow.client.portal.jwtredirect").replace("--host--",host);
            // The redirect URL comes from a global setting with "--host--" replaced by the host.
            // Scopes come from a comma-separated string split into an array.
            VOMap vp = cpi.addNewOAuthClient(zaId, String.valueOf(adminZUID), "ServicenowPlugin", host, new String[]{redirUrl}, PluginActions.getClientScopes().split(","), 9);
            // Stores the DATA_MAP entry of the new OAuth client as the portal's clientOauthConfig.
            cpi.addClientPortalConfiguration(zaId, "clientOauthConfig", (String) vp.getData().get("DATA_MAP"));

            LOGGER.log(Level.INFO,"#snowPlugin-##Plugin Config- SAML,OAUTH configured");



            // add as a plugin domain
            String pluginInstance = instance;
            String portalZaid = zaId;
            Long userZuId = adminZUID;
            ZDBPackageAccessUtil.InvokeInsideTransaction iit1 = callBackData -> {
                // One sequence value is used both as the domain ID and as the DMID of the property
                // row, linking the two rows.
                long id = ZDBMetaDataUtil.getNextSeqGenValue("ZRPluginDomains.ID");
                long currentTime = System.currentTimeMillis();
                try {
                    List<String> sqlList = new ArrayList<>();
                    sqlList.add(SQLQueryAPI.getSQLString("AddPluginDomainSettings", new Object[][]{{"ID", id}, {"DOMAIN", host}, {"TYPE", 0}, {"CREATEDTIME", currentTime}, {"ADMIN_ZUID", userZuId}, {"STATUS", 1}, {"LASTMODIFIEDTIME", currentTime}, {"LASTMODIFIEDBY", userZuId}, {"ZAID", portalZaid}, {"INSTANCE", pluginInstance}, {"ENCRYPTED_ACPSECRETKEY", EARUtil.encrypt(acpSecret)}}, false));
                    // Marks the domain with is.snow.plugin=true under the same id.
                    sqlList.add(SQLQueryAPI.getSQLString("AddAndUpdatePluginProps", new Object[][]{{"DMID", id}, {"PROPNAME", "is.snow.plugin"}, {"PROPVAL", "true"}}, true));
                    // Both statements are executed together through an adapter built for
                    // SHAREINFONAMESPACEZSOID.
                    SQLQueryAPI.executeUpdateSQLs(sqlList, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
                } catch (Exception e1) {
                    // An SQL failure is only logged. The version bump and domain refresh still
                    // run, the lambda returns true and the thread continues.
                    LOGGER.log(Level.SEVERE,"#snowPlugin-Failed to add custom Domain",e1);
                }
                ZDBDomainAPI.updateDMVersion();
                // run() is called directly, so the plugin domain fetch completes on this thread
                // before the next step.
                new ZDBFetchPluginDMInfo("FetchPluginDomains").run();
                return true;
            };
            ZDBPackageAccessUtil.invokeInNewTransaction(iit1,null);

            LOGGER.log(Level.INFO,"#snowPlugin-##Plugin Domain cache updated");


            // namespace creation
            Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(adminZUID);
            // A namespace is reserved only when the admin has no zso id or its schema does not
            // exist. The ZASolution for the host is set first and is cleared in finally.
            if (zsoId == null || !ZRDefaultUserHandler.isSchemaExist(zsoId)) {
                ZASolution zaSolution = ZASolutionUtil.getZASolution(host);
                ZASolutionUtil.setCurrentZASolution(zaSolution);

                // reserve namespace
                ZDBLoginUtil.createNameSpace(adminZUID, zaId, ZDBPaymentUtil.getDummyRequest());
                LOGGER.log(Level.INFO,"#snowPlugin-##Plugin Namespace reserved");
            }

            // Continues with the new portal's zaId, not the one passed to the constructor.
            PluginActions.doIntegration(clientId, clientSecret, instance, accessToken, refreshToken, zaId, userDataString);

        }catch (Exception e) {
            try {
            // Waits 20 seconds, then sets the "progress" and "status" prop_key records on the
            // ServiceNow side.
            Thread.sleep(20000L);
            SNowUtil.checkAndUpdate(instance,accessToken,"prop_key","progress",new JSONObject().put("prop_value","0"));
            SNowUtil.checkAndUpdate(instance,accessToken,"prop_key","status",new JSONObject().put("prop_value","3"));
            }catch (Exception ex){
                // A failure while reporting is logged separately; the original error is still
                // logged below.
                LOGGER.log(Level.SEVERE,"#snowPlugin-Failed to update the failure status on servicenow side",ex);
            }
            LOGGER.log(Level.SEVERE,"#snowPlugin-Failed to Create Portal and reserve NameSpace",e);
        }
        finally {
            // Runs on every path, even when no ZASolution was set.
            ZASolutionUtil.removeCurrentZASolution();

        }
    }
}
