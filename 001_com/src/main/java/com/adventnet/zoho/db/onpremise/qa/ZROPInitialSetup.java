/*
 * Bootstraps the on-premise server at startup: setUp runs preSetUp, then cold-start or warm-start
 * work depending on PersistenceInitializer.isColdStart(), then everyStartUp on every boot.
 * One-time steps are gated by flags in ZDBSysProp (read and written through ZDBUtil) or in
 * app.properties, and many steps flip their flag after running so later starts skip them.
 * Recurring jobs are added to ZR_Task_Input through ZDBSchedulerUtil, usually after isValuePresent
 * finds no row with that task name. Two background runnables first block in fileMonitor until the
 * IAM YAML file changes. After that, one posts the initial-setup request and sets the shared
 * static isInitialized flag, and the other packages templates, geo data and sample data.
 */
package com.adventnet.zoho.db.onpremise.qa;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.iam.IAMException;
import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.OrgPolicy;
import com.adventnet.iam.User;
import com.adventnet.iam.UserAPI;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.PersistenceInitializer;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.persistence.xml.Xml2DoConverter;
import com.adventnet.zoho.coldb.service.StartColDBController;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.CustomSSLProtocolSocketFactory;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.domain.DomainUtils;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.gallery.util.ZDBTemplateAPIUtil;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.importutil.ImportDataController;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.migration.ZROPDataMigration;
import com.adventnet.zoho.db.onpremise.metrack.exception.ZROPMeTrackException;
import com.adventnet.zoho.db.onpremise.metrack.util.METrackUtil;
import com.adventnet.zoho.db.onpremise.migration.OPMigrationHandler4300;
import com.adventnet.zoho.db.onpremise.migration.OPMigrationHandler4440;
import com.adventnet.zoho.db.onpremise.migration.OPNLPSynonymsMigration;
import com.adventnet.zoho.db.onpremise.payments.ZROPLicense;
import com.adventnet.zoho.db.onpremise.payments.ZROPLicenseConstants;
import com.adventnet.zoho.db.onpremise.payments.ZROPLicenseUtil;
import com.adventnet.zoho.db.onpremise.server.general.ZROPGeneralUtil;
import com.adventnet.zoho.db.onpremise.server.util.ProxyUtil;
import com.adventnet.zoho.db.onpremise.server.util.ZROPRebrandUtil;
import com.adventnet.zoho.db.onpremise.server.util.ZROPUtil;
import com.adventnet.zoho.db.onpremise.session.OneAuthUtil;
import com.adventnet.zoho.db.onpremise.settings.ZROPAddOnSettingsUtil;
import com.adventnet.zoho.db.onpremise.settings.ZROPAdvSettingsUtil;
import com.adventnet.zoho.db.onpremise.settings.ZROPIAMHandler;
import com.adventnet.zoho.db.onpremise.settings.ZROPUserMgmtException;
import com.adventnet.zoho.db.onpremise.settings.ZROPUserMgmtHandler;
import com.adventnet.zoho.db.onpremise.tools.ZROPSupportUtil;
import com.adventnet.zoho.db.qa.InitialSetup;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.sqltable.ZohoDBConversion;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBEventNotificationUtil;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBPersistenceUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.adventnet.zoho.za.util.ZDBSnapshotGenerationUtil;
import com.me.tools.zcutil.METrack;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import com.zoho.iam2.rest.CSPersistenceAPIImpl;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.googleanalytics.GoogleAnalyticsMigUtil;
import com.zoho.reports.framework.query.NewTxnAndSqlLogBinDets;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.sas.container.AppResources;
import com.zoho.servicelauncher.util.ChangeHostPort;
import com.zoho.servicelauncher.util.RebrandHandler;
import com.zoho.servicelauncher.util.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.protocol.Protocol;
import org.xml.sax.InputSource;

/**
 * Holds only static state and static methods; setUp is the entry point and the other public
 * methods are also called on their own.
 */
public class ZROPInitialSetup {
    
    private static UserAPI userAPI = null;
    private static IAMProxy iamProxy = null;

    private static final Logger LOGGER = Logger.getLogger(ZROPInitialSetup.class.getName());
     
    public static final String TEMPLATEPASS="zradmin";
    
    /**
     * Marker keys in ZDBSysProp. Only their presence is tested, through isZdbSysPropKeyExist, so
     * the stored value does not matter for the one-time checks.
     */
    public static final String FIRSTLOGINKEY="zrop.admin.first_login";
    
    public static final String AWSFIRSTLOGINKEY="zrop.admin.first_login.aws";
    
    public static final String FIRSTLOGINVALUE="true";
    
    public static final String ADMINUSERNAME="admin";
    
    public static final String ADMINPASSWORD="admin";
    
    /**
     * Resolved once at class load against the working directory, pointing at app.properties in the
     * conf directory beside it. Both warm start and every start rewrite the full-build
     * first-startup key here.
     */
    public static final String APP_PROP_FILEPATH = System.getProperty("user.dir") + File.separator + ".." +File.separator + "conf" + File.separator + "app.properties";
    /**
     * Relative directory registered with the WatchService in fileMonitor; fileMonitor also
     * prefixes it with user.dir when it reads the YAML file back.
     */
    private static String iamOP_APPCONF_DIR = ".." +File.separator + "conf" + File.separator;
    private static String iamOP_APPCONF_FILE_TO_MONITOR = "onpremise_configurations.yml";

    /**
     * Set to true at once on warm start, or by InitialSetupRunnable after its one setup attempt on
     * cold start; the runnable's post loop polls this flag.
     */
    private static boolean isInitialized = false;
    
    public static boolean isInitialized(){
        return isInitialized;
    }
    /**
     * Read from server.dir when the class loads, so that property has to be set before this class
     * is first used; ZADOMAINFILEPATH and every path built from home depend on it.
     */
    private static  String  home = System.getProperty("server.dir");
    private static final String ZADOMAINFILEPATH = home+File.separator+"conf"+ File.separator+"domain"+ File.separator +"zadomain.properties";
    /**
     * Cold start and warm start are exclusive: a cold start launches the initial-setup thread and
     * leaves isInitialized false, while a warm start sets the flag and runs warmStartSetUp.
     * everyStartUp runs in both cases and runs last.
     */
    public static void setUp() throws Exception
    {
        preSetUp();
        if(PersistenceInitializer.isColdStart())
        {
            coldStartSetUp();
        }
        else
        {
            isInitialized = true;
        }
        if(!PersistenceInitializer.isColdStart())
        {
            warmStartSetUp();
        }
        everyStartUp();
    }
    /**
     * The SSL setup runs first so the HTTPS calls made later in startup use it. A METrack start
     * failure is only printed and startup goes on. populateSysProp then copies the stored system
     * properties into ZDBGlobalSettings, and later ZDBGlobalSettings.get lookups read from there.
     */
    public static void preSetUp()
    {
        initSSLFactory();
        try {
            startMETrack();
        } catch (Exception e) {
            e.printStackTrace();
        }
        populateSysProp();
    }
    private static void modifyPrePkgAdminMailId() 
    {
        try 
        {
            if (!PersistenceInitializer.isColdStart() && !ZDBUtil.isZdbSysPropKeyExist(FIRSTLOGINKEY)) 
            {
                InitialSetup.invokeActionAsPost("/ZDBHome.cc?home=true", ADMINUSERNAME, ADMINPASSWORD, null);
                ZDBUtil.updateOrInsertSysPropValue(FIRSTLOGINKEY, FIRSTLOGINVALUE);
            }
        } 
        catch (Exception e) 
        {
            LOGGER.log(Level.INFO, "modifyPrePkgAdminMailId failed -----", e.getMessage());
        }
    }
    /**
     * If the migration key is absent, the equals call throws; the catch logs the problem and
     * startup continues, so nothing above this method sees the failure.
     */
    private static void migrateCopiedTemplateOfTemplateIds() throws Exception { 
        try { 
            LOGGER.log(Level.INFO, "Starting migration process for templates.."); 
            String zdbTemplateChanged = ZDBUtil.getZdbSysProbValue("zrop.templateid.migration.required");
            if(zdbTemplateChanged.equals("true")){ 
            ZDBTemplateAPIUtil.migrateCopiedTemplateId(); 
            // The flag is cleared only after the migration returns, so a failed migration is
            // retried on the next start.
            ZDBUtil.updateOrInsertSysPropValue("zrop.templateid.migration.required","false");
            } 
            LOGGER.log(Level.INFO, "End of migration process for templates.."); 
          } 
          catch(Exception ex) { 
              LOGGER.log(Level.INFO, "PROBLEM WHILE MIGRATIONG THE TEMPLATEIDS"); 
          } 
        } 
    
    /**
     * Runs once on an AWS-hosted warm start. It reads the instance id and public hostname from the
     * EC2 instance metadata endpoint and sets the admin password to the instance id. It then
     * records the marker key, points the IAM properties, install script and alias URL at the
     * public hostname, and writes that alias into zadomain.properties.
     */
    private static void modifyDefaultPwdForAWSHostedSetup() 
    {
        try 
        {
            if (!PersistenceInitializer.isColdStart() && !ZDBUtil.isZdbSysPropKeyExist(AWSFIRSTLOGINKEY)) 
            {
                LOGGER.log(Level.INFO, "modifyDefaultPwdForAWSHostedSetup * inside");
                
                LOGGER.log(Level.INFO, "modifyDefaultPwdForAWSHostedSetup * about to fetch instanceId");
                
                String fetchInstanceIdURL = "http://169.254.169.254/latest/meta-data/instance-id";
                String fetchPublicHostname = "http://169.254.169.254/latest/meta-data/public-hostname";
                // Both metadata reads happen before anything is changed, so a failed read leaves
                // the password and the marker untouched and the whole step runs again on the next
                // start.
                String instanceId = ZDBUtil.getHTTPResponseAsString(fetchInstanceIdURL);
                String publicHostname = ZDBUtil.getHTTPResponseAsString(fetchPublicHostname);
                
                LOGGER.log(Level.INFO, "modifyDefaultPwdForAWSHostedSetup * successfully received instanceId");
                LOGGER.log(Level.INFO, "modifyDefaultPwdForAWSHostedSetup * successfully received public hostname : {0}",publicHostname);
                
                LOGGER.log(Level.INFO, "modifyDefaultPwdForAWSHostedSetup * about to modify admin password with instanceId");   
                
                long adminZUID = ZROPUtil.getAdminUserId();
                CSPersistenceAPIImpl.changePassword(adminZUID, ADMINPASSWORD, instanceId,true);
                
                // The marker is written before the login-page, URL and alias updates, so if one of
                // those later calls throws, they are not retried on later starts.
                ZDBUtil.updateOrInsertSysPropValue(AWSFIRSTLOGINKEY, FIRSTLOGINVALUE);
                LOGGER.log(Level.INFO, "modifyDefaultPwdForAWSHostedSetup * successfully modified admin password");
                
                ZROPUserMgmtHandler.handleDefPasswordInLoginPageForAWS(instanceId);
                ZDBUtil.deletePasswordChangeStatus();
                
                // Two URL variants are built from the same hostname: the first goes to the IAM
                // properties and the alias setting, and both go to the install script.
                String reportsHttpsUrl = ZDBUtil.getReportsServerURL(publicHostname, true, false);
                String reportsHttpUrl = ZDBUtil.getReportsServerURL(publicHostname, false, true);
                ChangeHostPort.updateIAMProperties(reportsHttpsUrl);
                ChangeHostPort.replaceInstallJs(reportsHttpUrl, reportsHttpsUrl);
                
                
                LOGGER.log(Level.INFO, "modifyDefaultPwdForAWSHostedSetup * About to set alias url as : {0}", reportsHttpsUrl);
              
                String zaDomainFile = home + File.separator + "conf" + File.separator + "domain" + File.separator + "zadomain.properties";
                ZROPAdvSettingsUtil.setAdvancedSetting("zrop.alias.url.value", reportsHttpsUrl);
                ZDBFileUtil.writeIntoPropertyFile(zaDomainFile,"SERVER_ALIAS_URL",reportsHttpsUrl);
                
                LOGGER.log(Level.INFO, "modifyDefaultPwdForAWSHostedSetup * Successfully set alias url as : {0}", reportsHttpsUrl);
                
            }
        } 
        catch (Exception e)
        { 
            LOGGER.log(Level.INFO, "modifyDefaultPwdForAWSHostedSetup failed -----", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Walks iamConfMap → aaaserver → system.configurations, puts the key, and writes the whole map
     * back. If either section is missing, the cast map is null and put throws; the error is logged
     * as SEVERE and the file is left unchanged.
     */
    public static void addOrUpdateKeyInYml(String key, String value) 
    {
        try
        {
            Map iamConfMap = ZDBFileUtil.readYamlFile(ZDBUtil.IAM_OPCONF_YAML);

            Map aaaServerMap = (Map)iamConfMap.get("aaaserver");
            Map sysConfMap = (Map)aaaServerMap.get("system.configurations");
            sysConfMap.put(key,value);
            ZDBFileUtil.writeIntoYamlFile(iamConfMap,ZDBUtil.IAM_OPCONF_YAML);
        }
        catch(Exception e)
        {
            LOGGER.log(Level.SEVERE,"Error while updating the key in OnPremise_configuration.yml.Reason: {0}",e.getMessage());
        }
    }
     /**
      * Reads PREVIOUS_BUILD_NUMBER from ppmInfo.properties. Any failure (missing file, missing
      * key, non-numeric value) returns 0, so the build-number guards in warmStartSetUp treat an
      * unreadable value as the oldest build and run their migrations. For example, a missing file
      * gives 0 < 4420, so the logo flag gets written.
      */
     public static int getPreviusBuildnumber(){
        try {

            Map<String, Object> ppmBuildInfo =DomainUtils.loadProperty(home+File.separator+"conf"+File.separator+"ppmInfo.properties");
            int oldBuildNumber = Integer.parseInt(ppmBuildInfo.get("PREVIOUS_BUILD_NUMBER").toString());
            return oldBuildNumber;
        } catch (Exception e) {
            LOGGER.log(Level.INFO,"Exception in getting the Previous_Build_Number. \nStacktrace : {0}",new Object[]{e});
            return 0;
        }
    }

    /**
     * Everything sits in one try, so an exception in any step skips all the steps after it and is
     * only logged. zrop.ppm.firststartup is read in two places; it stays true until the second
     * first-startup block clears it, so both blocks see the same value on the first start after
     * packaging.
     */
    private static void warmStartSetUp() throws Exception
    {
        try {
            if(ZDBUtil.getZdbSysProbValue("zrop.ppm.firststartup")!= null && ZDBUtil.getZdbSysProbValue("zrop.ppm.firststartup").equalsIgnoreCase("true")){
                clearGeoTablesDetails(); //drops the old geo tables
                
                RebrandHandler.handleImportFileSizeLimitChanges();
                updateYMLConfProperties();

                // Only builds older than 4420 get IS_LOGO_REBRANDED written. For example, a
                // previous build of 4410 writes the current isRebranded() result, and a previous
                // build of 4500 skips the write.
                if(getPreviusBuildnumber()<4420){
                    ZDBFileUtil.writeIntoPropertyFile(ZADOMAINFILEPATH,"IS_LOGO_REBRANDED",String.valueOf(ZDBDomainAPI.isRebranded()));
                }
                // reinit runs after the zadomain.properties write so the domain API reloads the
                // value just written.
                ZDBDomainAPI.reinit();
                ZDBFileUtil.updateKeyValuePair(APP_PROP_FILEPATH,"zrop.is.fullbuild.first.startup","false");
                ChangeHostPort.updateFontPath();
            }
           // Loads the snapshot path-to-file-id map on every warm start, before the snapshot
           // schedules below are added.
           ZDBSnapshotGenerationUtil.populatePathVsFileIDMapFromDB();
           ZROPRebrandUtil.handleRebrandViolation();
           
           if(ZDBUtil.IS_AWS_HOSTED){
             modifyDefaultPwdForAWSHostedSetup();
           }
           
            addScheduleToGenerateSnapshotsForRecentItems();
           
            insertBuildInfoToLogs();
            ZROPLicenseUtil.evaluationStarted();

            updateScheduleTimezone();
            
            if(ZDBUtil.IS_OP_OEM) {
                handleOEMChanges();
            }
            
            // Safe to repeat: once a key has been renamed, the old name no longer appears in
            // ConnOAuthInfo and its branch is skipped.
            appendConnToOAuthInfoTablePropKeys();

            ConnectorUtil.loadKeyValuesOfIntegrations();//initialising the integration keys
            
            if(ZDBUtil.getZdbSysProbValue("zrop.ppm.firststartup")!= null && ZDBUtil.getZdbSysProbValue("zrop.ppm.firststartup").equalsIgnoreCase("true")){ //first start up after the pkging
                LOGGER.log(Level.INFO,"!!!!PPM FIRST STARTup --> "+ ZDBUtil.getZdbSysProbValue("zrop.ppm.firststartup"));
                AdminAction.createPostgresUDF(null);
                // Removes the utility task rows left from packaging. everyStartUp runs after
                // warmStartSetUp and re-adds ZROPUtilityTask when it is missing, so the task ends
                // up registered once.
                deleteDuplicateValues("ZROPUtilityTask");
                restoreBackupFiles();
                OPMigrationHandler4300.getInstance().ZRM16SFCustomModuleMigration();
                // Like the 4420 check above, an unreadable build number (0) also triggers the
                // API-key encryption.
                if(getPreviusBuildnumber()<4440){
                    OPMigrationHandler4440.getInstance().encryptITOMAPIKeys();                        
                }
                // Clearing the flag here, before the edition and template-gallery steps, means an
                // exception in those steps does not cause the earlier first-startup work to run
                // again.
                ZDBUtil.updateOrInsertSysPropValue("zrop.ppm.firststartup", "false");    

                //Evaluation start needs to be updated in the DB on first startup alone                     
                if(ZROPLicense.getInstance().getEdition()==ZROPLicenseConstants.Edition.Personal){
                    ZROPLicenseUtil.updateEvaluationStartTimeInDBAndCache();
                }
               //disabling template gallery feature
                if(ZDBUtil.IS_ZROP_BUILD || ZDBUtil.IS_OP_OEM) {
                ZDBUtil.updateAppProps("zdb.template.gallery.feature.enabled", "false");
                }
                
              }
            
            updateSampleDBRollOverDate();
            // Migrates the copied template ids
            migrateCopiedTemplateOfTemplateIds();

            if(ZDBUtil.getZdbSysProbValue("zrop.create.api.module.testing.db.enabled")!= null && ZDBUtil.getZdbSysProbValue("zrop.create.api.module.testing.db.enabled").equalsIgnoreCase("true")){
                InitialSetup.createAPIModuleAutomateTestingDatabase();
            }
            // The feedback popup schedule is skipped for OEM builds and while the prepackage lock
            // file exists.
            if(!ZDBUtil.IS_OP_OEM && !isPrePackaging()) {
            addFeedBackFormPopuptask();
            }
            //migrating SynonymsForNLP
            handleZIASynonymsMigration();
        } catch (Exception ex) {
            LOGGER.log(Level.INFO,"Error occurred in handling teamplate/sample db",ex.getMessage());
            ex.printStackTrace();
        }
    }
    
 /**
  * For each of the seven connector prefixes, only the presence of the old consumer key is checked;
  * when it is found, both the key and the secret rows are renamed to the conn.-prefixed names,
  * each in its own transaction.
  */
 private static void appendConnToOAuthInfoTablePropKeys() 
    {
       LOGGER.log(Level.INFO,"appendConnToOAuthInfoTablePropKeys called..");
       ArrayList allOldKeys = getConnOAuthInfoKeys();
       
       if(allOldKeys.contains("hubspot.consumer.key")){
           updateConnOAuthInfoKeyName("hubspot.consumer.key","conn.hubspot.consumer.key");
           updateConnOAuthInfoKeyName("hubspot.consumer.secret","conn.hubspot.consumer.secret");
       }
       if(allOldKeys.contains("mailchimp.consumer.key")){
           updateConnOAuthInfoKeyName("mailchimp.consumer.key","conn.mailchimp.consumer.key");
           updateConnOAuthInfoKeyName("mailchimp.consumer.secret","conn.mailchimp.consumer.secret");
       }
       if(allOldKeys.contains("zendesk.consumer.key")){
           updateConnOAuthInfoKeyName("zendesk.consumer.key","conn.zendesk.consumer.key");
           updateConnOAuthInfoKeyName("zendesk.consumer.secret","conn.zendesk.consumer.secret");
       }
       if(allOldKeys.contains("sf.consumer.key")){
           updateConnOAuthInfoKeyName("sf.consumer.key","conn.sf.consumer.key");
           updateConnOAuthInfoKeyName("sf.consumer.secret","conn.sf.consumer.secret");
       }
       if(allOldKeys.contains("mscrm.consumer.key")){
           updateConnOAuthInfoKeyName("mscrm.consumer.key","conn.mscrm.consumer.key");
           updateConnOAuthInfoKeyName("mscrm.consumer.secret","conn.mscrm.consumer.secret");
       }
       if(allOldKeys.contains("googleanalytics.consumer.key")){
           updateConnOAuthInfoKeyName("googleanalytics.consumer.key","conn.googleanalytics.consumer.key");
           updateConnOAuthInfoKeyName("googleanalytics.consumer.secret","conn.googleanalytics.consumer.secret");
       }
       if(allOldKeys.contains("qbooks.consumer.key")){
           updateConnOAuthInfoKeyName("qbooks.consumer.key","conn.qbooks.consumer.key");
           updateConnOAuthInfoKeyName("qbooks.consumer.secret","conn.qbooks.consumer.secret");
       }
       LOGGER.log(Level.INFO,"******appendConnToOAuthInfoTablePropKeys db update done!");
    }   
    
 /**
  * Returns the PROPKEY column as a list. On any query failure it returns the empty list created up
  * front, so no renames happen on that start.
  */
 private static ArrayList getConnOAuthInfoKeys()
    {
        ArrayList keys = new ArrayList();
        String selQuery = "Select PROPKEY from ConnOAuthInfo";
        try
        {
            keys = SQLQueryAPI.getAsList(selQuery,1,new RptSQLAdapter());
        }
        catch(Exception e)
        {
            LOGGER.log(Level.INFO,"exception on getConnOAuthInfoKeys : {0}",e);
        }
        
        LOGGER.log(Level.INFO,"******available keys in ConnOAuthInfo Table : {0}:", keys);
        return keys;
    }    
 
 /**
  * Runs the rename in a new transaction. Exceptions are logged, not rethrown, so one failed rename
  * does not stop the others, and the final info log is written in either case.
  */
 private static void updateConnOAuthInfoKeyName(final String oldKeyName,final String newKeyName)
    {
        try
        {
            ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                
                String query = "UPDATE ConnOAuthInfo SET PROPKEY='"+newKeyName+"' where PROPKEY='"+oldKeyName+"'";
                SQLQueryAPI.executeUpdate(query, new RptSQLAdapter());
                LOGGER.log(Level.SEVERE,"{0} is excuted successfully",new Object[]{query});
                return true;
            }
        }, null);
        }
        catch(Exception e)
        {
            LOGGER.log(Level.SEVERE,"Exception Occurred in updateConnOAuthInfoKeyName. \nError Trace: {0}",e);
        }
        LOGGER.log(Level.INFO, "updateConnOAuthInfoKeyName in db done Successfully");
    }   
 
 /**
  * A missing key reads as "false", so the migration runs only when the flag has been explicitly
  * set to true. The flag is reset only after handleTableUpdates returns.
  */
 private static void handleZIASynonymsMigration() 
    {
        try
        {
            if(ZDBUtil.getZdbSysProbValue("need.zia.synonyms.migration","false").equals("true"))
            {
                LOGGER.log(Level.INFO,"About to perform ZIA synonyms migration");
                OPNLPSynonymsMigration opnlp = new OPNLPSynonymsMigration();
                opnlp.handleTableUpdates(-1L,false);
                ZDBUtil.updateOrInsertSysPropValue("need.zia.synonyms.migration", "false");
                LOGGER.log(Level.INFO,"Successfully performed ZIA synonyms migration");

            }
            else{
                LOGGER.log(Level.INFO,"Not performing ZIA synonyms migration as - need.zia.synonyms.migration - is not true");

            }
        }
        catch(Exception e)
        {
            LOGGER.log(Level.INFO,"Error occurred during ZIA synonyms migration",e.getMessage());            
        }
    }
    
     /**
      * When the packaging flag is true, schedules the one-time sample database date-column update
      * at the time ZDBUtil computes, then clears the flag so it is scheduled only once.
      */
     private static void updateSampleDBRollOverDate() throws Exception{
        if(ZDBUtil.getZdbSysProbValue("sample.db.one.time.scheduler.add") != null && ZDBUtil.getZdbSysProbValue("sample.db.one.time.scheduler.add")!= "null" && ZDBUtil.getZdbSysProbValue("sample.db.one.time.scheduler.add").equalsIgnoreCase("true")){ // packaging has been done, so the flag is set
            LOGGER.log(Level.INFO,"schelduler flag value :{0}", ZDBUtil.getZdbSysProbValue("sample.db.one.time.scheduler.add"));
            String scheduledTime = ZDBUtil.getOneTimeSchedulerFormatForSampleDB();
            ZDBSchedulerUtil.addNewZROPScheduleinTxn("ZROP_SAMPLEDB_DATE_COLUMN_ONETIME_UPDATE_TASK","com.adventnet.zoho.db.common.ZRSampleDBColumnUpdateTask", scheduledTime);
            ZDBUtil.updateOrInsertSysPropValue("sample.db.one.time.scheduler.add", "false");
            LOGGER.log(Level.INFO,"ZROP sample data date column update. Date Column update scheduled time start @ {0}" ,scheduledTime);
        } 
    }
   
    /**
     * Moves the staged security-properties.xml into WEB-INF, converts the single rebrand PNG into
     * each logo file and format the webapp uses, copies the zrop folder, and only then deletes the
     * staged XML. The first IOException aborts every copy after it and the delete.
     */
    private static void restoreBackupFiles(){
        try {
            Util.copyFile(home+File.separator+"webapps"+File.separator+"security-properties.xml",home+File.separator+"webapps"+File.separator+"ROOT"+File.separator+"WEB-INF"+File.separator+"security-properties.xml"); 
            Util.copyImgFile(home+File.separator+"op_files"+File.separator+"logo"+File.separator+"Rebrandzdblogo.png",home+File.separator+"webapps"+File.separator+"ROOT"+File.separator+"serverimages"+File.separator+"poweredbylogoforOP.gif","GIF");
            Util.copyImgFile(home+File.separator+"op_files"+File.separator+"logo"+File.separator+"Rebrandzdblogo.png",home+File.separator+"webapps"+File.separator+"ROOT"+File.separator+"themes"+File.separator+"common"+File.separator+"images"+File.separator+"Rebrandzdblogo.png","PNG");
            Util.copyImgFile(home+File.separator+"op_files"+File.separator+"logo"+File.separator+"Rebrandzdblogo.png",home+File.separator+"webapps"+File.separator+"ROOT"+File.separator+"themes"+File.separator+"common"+File.separator+"images"+File.separator+"Rebrandzdblogo.jpg","JPG");
            Util.copyImgFile(home+File.separator+"op_files"+File.separator+"logo"+File.separator+"Rebrandzdblogo.png",home+File.separator+"webapps"+File.separator+"ROOT"+File.separator+"themes"+File.separator+"common"+File.separator+"images"+File.separator+"zdblogo.jpg","JPG");
            Util.copyImgFile(home+File.separator+"op_files"+File.separator+"logo"+File.separator+"Rebrandzdblogo.png",home+File.separator+"webapps"+File.separator+"ROOT"+File.separator+"themes"+File.separator+"common"+File.separator+"images"+File.separator+"prodlogo.jpg","JPG");
            Util.copyImgFile(home+File.separator+"op_files"+File.separator+"logo"+File.separator+"Rebrandzdblogo.png",home+File.separator+"webapps"+File.separator+"ROOT"+File.separator+"themes"+File.separator+"common"+File.separator+"images"+File.separator+"prodlogo.png","PNG");
            Util.copyFolder(home+File.separator+"op_files"+File.separator+"zrop",home+File.separator+"webapps"+File.separator+"ROOT"+File.separator+"zrop"); 
            Util.deleteFile(home+File.separator+"webapps"+File.separator+"security-properties.xml");
        } catch (IOException e) {
            LOGGER.log(Level.INFO,"Error occurred while restoring the files :",e.getMessage());
            e.printStackTrace();
        }

    }

/**
 * Clears the metadata rows first, in deleteGeoData's own transaction, then drops the eight tables
 * in a second transaction. Each drop has its own catch, so a missing table does not stop the rest
 * and the transaction still ends with commit true.
 */
private static void clearGeoTablesDetails(){   
    String [] oldGeoTableToRemove  = {"zrcontinentcodes","zrcountryinfo","zradmin1codesascii","zralternatename","zrcitytown", "zradmin2codesascii","zradmin3codesascii", "zradmin4codesascii"};


        try{
        LOGGER.log(Level.INFO, "clearing old GeoTablesDetails");
        deleteGeoData(oldGeoTableToRemove);    
        // transBegin records whether this call opened the transaction; endTransaction gets it
        // together with commit, which stays false if anything escapes the loop.
        boolean transBegin = ZDBPackageAccessUtil.beginTransactionIfNeeded();
        boolean commit = false;
        try{
        for(String tableName : oldGeoTableToRemove){
            try{ 
            ZDBPersistenceUtil.getPersistence().dropTable(tableName);
            }catch(Exception ex){
                LOGGER.log(Level.INFO,"Exception while droping the existing geo table. Error :"+ex.getMessage());
            } 
        }        
        commit = true;
       }finally{
          ZDBPackageAccessUtil.endTransaction(commit,transBegin);
          LOGGER.log(Level.INFO, "Geo table droped successfully.");
       }
       }catch(Exception ex){
          LOGGER.log(Level.INFO,"Exception while droping the geo table. Error :"+ex.getMessage());
       }   
}

/**
 * For each name, deletes matching rows in ZDBDBObject (by DISPLAYNAME) and in TableDetails (by
 * TABLE_NAME). A failure on one name is logged and the loop goes on to the next name.
 */
private static void deleteGeoData(String [] oldTableNameToRemove){
       try{ 
            boolean transBegin = ZDBPackageAccessUtil.beginTransactionIfNeeded();
            boolean commit = false;
            try{
            for(String tableName : oldTableNameToRemove){
                try{         
                ZDBPersistenceUtil.getPersistence().delete(new Criteria(Column.getColumn("ZDBDBObject", "DISPLAYNAME"), tableName,0));      
                ZDBPersistenceUtil.getPersistence().delete(new Criteria(Column.getColumn("TableDetails", "TABLE_NAME"), tableName,0));   
                }catch(Exception e){
                    LOGGER.log(Level.INFO,"Exception while deleting the tables."+e.getMessage());
                }
            }
            commit = true;
       }finally{
          ZDBPackageAccessUtil.endTransaction(commit,transBegin);
          LOGGER.log(Level.INFO, "Geo data deleted successfully.");
       }
       }catch(Exception ex){
          LOGGER.log(Level.INFO,"Exception while deleting old data. Error :"+ex.getMessage());
       }   


}
/**
 * Adds the daily cleanup schedule only when no ZR_Task_Input row has that task name, so repeated
 * starts do not create duplicates.
 */
private static void addDataCleanupScheduler()
{
    try{
        boolean isExist = isValuePresent("ZR_Task_Input","TASK_NAME","ZROPDBCleaupScheduler");
        if(!isExist){
            ZDBSchedulerUtil.addNewZROPScheduleinTxn("ZROPDBCleaupScheduler","com.adventnet.zoho.db.delete.ZROPDBCleaupScheduleTask","06,00_daily");
        }
    } catch (Exception e) {
        LOGGER.log(Level.INFO,"Scheduler failed to add",e);
        e.printStackTrace();
    }
}
/**
 * Same add-if-absent check as the cleanup scheduler, for the daily workspace backup task.
 */
private static void addBackupWorkspaceScheduler()
{
    try{
        boolean isExist = isValuePresent("ZR_Task_Input","TASK_NAME","ZAOPWorkspaceBackupScheduler");
        if(!isExist){
            ZDBSchedulerUtil.addNewZROPScheduleinTxn("ZAOPWorkspaceBackupScheduler","com.adventnet.zoho.db.onpremise.backup.ZAOPWorkspaceBackupScheduleTask","06,00_daily");
        }
    } catch (Exception e) {
        LOGGER.log(Level.INFO,"ZAOPWorkspaceBackupScheduler failed to add",e);
    }
}   
/**
 * Any value other than "SDP" selects the MSP user, template name and key property. It reads the
 * copy key from ZDBSysProp, encrypts it with EARUtil, and updates the template's row through the
 * named SQL in a new transaction. It then sets "<isSDP>_Copy_DB_Key_Updated", which
 * updateCopyDBKey checks so the update runs only once.
 */
private static void updateCopyDBKeyInZDBDatabase(final String isSDP) {
       try{
           if(!isPrePackaging()) {
           String copyDBKey = ZDBUtil.getZdbSysProbValue(isSDP.equals("SDP") ? "zrop.sdptemplate.copydbkey":"zrop.sdpmsptemplate.copydbkey");

            final long dbOwnerZuId = ZDBZIDUtil.getZUIDFromUserName(isSDP.equals("SDP") ? ZDBSecurityConstants.SDP_TEMPLATE_USERNAME : ZDBSecurityConstants.SDP_MSP_TEMPLATE_USERNAME, true);

            LOGGER.log(Level.INFO, "Going to invoke UpdateDBKey for {0}", isSDP);
            final long time = System.currentTimeMillis();
            final String templateName = isSDP.equals("SDP") ? "ME ServiceDesk Plus Analytics" : "ME ServiceDesk Plus MSP Analytics";
            final long dbId = ZDBMetaDataUtil.getDBIDFromZuId(templateName, dbOwnerZuId, true);
            LOGGER.log(Level.INFO, "UpdateDBKey dbId " + dbId);

            LOGGER.log(Level.INFO, "UpdateDBKey :: successfully fetched DBID ");
            // The named query is filled with the current time, the template name, the service
            // name, the owner ZUID and the encrypted key.
            final String sql = SQLQueryAPI.getSQLString("ZDBUpdateTempleateCOPYDBKEY", new Object[][]{{"MODTIME", time}, {"DBNAME", templateName}, {"SERVICE", "zdbintegreports"}, {"OWNER_ZUID", dbOwnerZuId},{"ENCRYPTED_COPYDBKEY",EARUtil.encrypt(copyDBKey)}});
            ZDBPackageAccessUtil.InvokeInsideTransaction iit = new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object callBackData) throws Exception {
                    SQLQueryAPI.executeUpdate(sql, null);
                    return true;
                }
            };
            ZDBPackageAccessUtil.invokeInNewTransaction(iit, null);
            ZDBUtil.updateOrInsertSysPropValue(isSDP + "_Copy_DB_Key_Updated", "true");
           }
            
        }catch(Exception ex){
            LOGGER.log(Level.INFO, "Exception in updateCopyDBKeyInZDBDatabase", ex.getMessage());
            ex.printStackTrace();
        }
    }
   
/**
 * Resolves the template owner the same way as the copy-key update, then runs
 * populateTimeKeyAndDateTable inside a new transaction.
 */
private static void updateTimeKeyAndDateTable(final String isSDP) {
     try{
       if(!isPrePackaging()) {
        final long dbOwnerZuId = ZDBZIDUtil.getZUIDFromUserName(isSDP.equals("SDP") ? ZDBSecurityConstants.SDP_TEMPLATE_USERNAME : ZDBSecurityConstants.SDP_MSP_TEMPLATE_USERNAME, true);
        LOGGER.log(Level.INFO, "Going to invoke UpdateDBKey for {0}", isSDP);
        ZDBPackageAccessUtil.InvokeInsideTransaction iit = new ZDBPackageAccessUtil.InvokeInsideTransaction() {
        @Override
        public boolean executeCode(Object callBackData) throws Exception {
            ZROPInitialSetup.populateTimeKeyAndDateTable(dbOwnerZuId,isSDP);                    
            return true;
        }
     };
     ZDBPackageAccessUtil.invokeInNewTransaction(iit, null);
     
       }       
    }catch(Exception ex){
        LOGGER.log(Level.INFO, "Exception in updateCopyDBKeyInZDBDatabase", ex.getMessage());
        ex.printStackTrace();
    }
}

/**
 * Writes the JVM's short standard-time zone name into the schedules through the named SQL, in a
 * new transaction. For example, on a machine set to America/Los_Angeles, getDisplayName(false,
 * SHORT) gives "PST". Failures are printed and startup continues.
 */
private static void updateScheduleTimezone() {
  
        try
        {
            final TimeZone tz = Calendar.getInstance().getTimeZone();
            final String sysTimeZone = tz.getDisplayName(false, TimeZone.SHORT);
            String sql = SQLQueryAPI.getSQLString("ZROPChangeToSystemTimeZone", new Object[][]{{"SYSTIMEZONE", sysTimeZone}});
            SQLQueryAPI.executeUpdateInNewTxn(sql, new RptSQLAdapter(sysTimeZone), new NewTxnAndSqlLogBinDets(false));
        }catch(Exception e){
          LOGGER.log(Level.INFO,"Exception in updateScheduleTimezone()--- >" + e.getLocalizedMessage());
          e.printStackTrace();

        }
    }
/**
 * isNotificationsEnabled returns a String, so the check is a case-insensitive compare with "true".
 * The daily notification task is registered if it is missing, whether or not notifications are
 * enabled.
 */
public static void getPostNotifications(){

        try {
            if(ZROPAdvSettingsUtil.isNotificationsEnabled().equalsIgnoreCase("true") )
            {
                ZDBEventNotificationUtil.getInstance().eventSchedule();
            }
            boolean isExist = isValuePresent("ZR_Task_Input","TASK_NAME","ZROP_EVENTS_NOTIFICATION_SCHEDULE");
            if(!isExist){
               ZDBSchedulerUtil.addNewZROPScheduleinTxn("ZROP_EVENTS_NOTIFICATION_SCHEDULE","com.adventnet.zoho.db.common.ZREventsNotificationTask","00,10_daily");
            }                
        } catch (Exception e) {
            LOGGER.log(Level.INFO,"EVENT NOTIFICATION SCHEDULE FAILED -->"+e.getMessage());
            e.printStackTrace();
        }                
    }
  /**
   * Adds the 10-minute PostgreSQL tuning task once; everyStartUp calls this only for on-premise PG
   * builds that have dynamic tuning turned on.
   */
  private static void addScheduleForDynamicPGConfiguration()
  {
      try
      {
          if(!isValuePresent("ZR_Task_Input", "TASK_NAME", "PGTuningTask"))
          {
              ZDBSchedulerUtil.addNewZROPScheduleinTxn("PGTuningTask", "com.adventnet.zoho.db.onpremise.server.scalability.PGTuningTask", "10_Minutes");
              LOGGER.log(Level.INFO, "PG configuration tuner successfully added to scheduler");
          }
      }
      catch(Exception e)
      {
          LOGGER.log(Level.INFO, "Failed to add scheduler for dynamic PG configuration change --> " + e.getMessage());
      }
  }
  /**
   * Only the recent-items task name is looked up. When it is absent and snapshots are enabled,
   * both the 30-minute and the daily mandatory tasks are added, so the mandatory task is never
   * added without the recent-items one.
   */
  public static void addScheduleToGenerateSnapshotsForRecentItems(){
    try {
          Criteria criteria=new Criteria(Column.getColumn("ZR_Task_Input","TASK_NAME"),"ZROP_SNAPSHOTS_RECENTITEMS_SCHEDULE",0);
          DataObject dataObject=DataAccess.get("ZR_Task_Input",criteria);
          if (dataObject.isEmpty() && APIFactoryProvider.getZRGeneralUtil().isSnapshotsEnabled()) {
              ZDBSchedulerUtil.addNewZROPScheduleinTxn("ZROP_SNAPSHOTS_RECENTITEMS_SCHEDULE", "com.adventnet.zoho.db.onpremise.server.schedulers.ZDBSnapshotGenerationTask", "30_Minutes");
              ZDBSchedulerUtil.addNewZROPScheduleinTxn("ZROP_SNAPSHOTS_MANDATORY_SCHEDULE", "com.adventnet.zoho.db.onpremise.server.schedulers.ZROPSnapshotMandatoryGenTask", "00,10_daily");
          }
    } catch (Exception e) {
          LOGGER.log(Level.INFO, "----------- addScheduleToGenerateSnapshotsForRecentItems FAILED -->" + e.getMessage());
          e.printStackTrace();
    }
  }
  
  /**
   * Looks up the object ids of the TimeKey and Date views in the template database. For each one
   * it sets up a truncate-and-add CSV import from conf/Projectcsvs, run as the template owner
   * through an internal request. The updated flag is written only when at least one view was
   * found.
   */
  public static void populateTimeKeyAndDateTable(final long dbOwnerZuId,final String isSDP)  {
    try {             
            ImportConfig ic = new ImportConfig();
            ZDBRequest request = null;
            final String templateName = isSDP.equals("SDP") ? "ME ServiceDesk Plus Analytics" : "ME ServiceDesk Plus MSP Analytics";
            final long dbId = ZDBMetaDataUtil.getDBIDFromZuId(templateName, dbOwnerZuId, true);
            String ownerEmailId = ZDBZIDUtil.getEmailIdFromZUID(dbOwnerZuId);
            String fullName = ZDBZIDUtil.getFullName(dbOwnerZuId);
            request = new ZDBRequestInternalThreadImpl(fullName, ownerEmailId, null, dbOwnerZuId);
            final String tableNames[] = {"TimeKey", "Date"};
            String sqlToFetchObjID = SQLQueryAPI.getSQLString("ZDBGetObjidFromTableDispName", new Object[][]{{"DBID", dbId}, {"VIEWNAMES", tableNames}});
            List<Object[]> viewList = SQLQueryAPI.getAsListOfArray(sqlToFetchObjID, new RptSQLAdapter(dbId));

            for (int i = 0; i < viewList.size(); i++) {
                Object[] viewArr = viewList.get(i);
                String viewName = (String) viewArr[1];
                // The same request and ImportConfig are reused for both views; only OBJID and the
                // file path change between iterations.
                request.setAttribute("OBJID", (Long) viewArr[0]);

                request.setAttribute("ZDBEXIMPORTTYPE", "TRUNCATEADD");
                request.setAttribute("ZOHO_AUTO_IDENTIFY", "true");
                request.setAttribute("ZOHO_CREATE_TABLE", "true");
                request.setAttribute("ZOHO_ON_IMPORT_ERROR", "SETCOLUMNEMPTY");
                request.setAttribute("ZOHO_SKIP_SYSTEMTABLE_CHECK", "true");

                if (viewName != null && viewName.equalsIgnoreCase("TimeKey")) {
                    ic.impFilePath = System.getProperty("server.dir") + File.separator + "conf" + File.separator + "Projectcsvs" + File.separator + "TimeKey.csv";
                } else if (viewName != null && viewName.equalsIgnoreCase("Date")) {
                    ic.impFilePath = System.getProperty("server.dir") + File.separator + "conf" + File.separator + "Projectcsvs" + File.separator + "Date.csv";
                }
                ic.identifyTableSchema(false, null, request);
                ImportDataController.existImportCSVFile(request, ic, dbId);
            }
            if(viewList.size() > 0){
                 ZDBUtil.updateOrInsertSysPropValue(isSDP + "_TimeKey_Updated", "true");
            }
      }catch(Exception ex){
        LOGGER.log(Level.INFO, "Exception in populateTimeKeyDateTable", ex.getMessage());
        ex.printStackTrace();
    }
  }
  
    /**
     * Schedules one build-info log write 10 minutes later on a new single-thread scheduler and
     * returns at once, so startup does not wait for it.
     */
    private static void insertBuildInfoToLogs() {
         try {
             ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();
             executorService.schedule(new Runnable() {
                 @Override
                 public void run() {
                     ZROPSupportUtil.insertBuildInfoToLogs();
                 }
             }, 10L, TimeUnit.MINUTES);
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "Method insertBuildInfoToLogs failed in warmstartSetUp() -- Reason -->> "+e.getMessage());
            e.printStackTrace();
        }
    }
    
    private static void updateSchedulerDatabaseZUID() {
         try {
            String updateZUID = ZDBUtil.getZdbSysProbValue("scheduler.database.zuid.update");
            if(updateZUID != null && updateZUID.equals("false")){
                InitialSetup.updateZuIdForSampleDBSchedulerDBId();
                LOGGER.log(Level.INFO, "Scheduler database zuid updated.");
            }
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "updateSchedulerDatabaseZUID failed in warmstartSetUp -- Reason -->> ",e.getMessage());
            e.printStackTrace();
        }
    }
    
    /**
     * The flag defaults to "true" when absent, so sample data is packaged unless the key has been
     * set otherwise; demo builds always skip it. After packaging, the one-time date-column update
     * is scheduled.
     */
    private static void handleSampleDataPackaging() {
         try {
            String zdbSampleDBChanged = ZDBUtil.getZdbSysProbValue("ZROP_SampleDB_changed", "true");
            if (zdbSampleDBChanged.equals("true") && !ZDBUtil.IS_DEMO) {
                LOGGER.log(Level.INFO, "Sample database packaging started. Starting Time :{0} ### Date :{1}", 
                        new Object[]{Long.valueOf(System.currentTimeMillis()), new Date()});
                
                InitialSetup.handleSampleDB(TEMPLATEPASS, null);
                LOGGER.log(Level.INFO,"Sample database packaged successfully. End Time :{0} ### Date :{1}",
                        new Object[]{Long.valueOf(System.currentTimeMillis()), new Date()});
                
                String scheduledTime = ZDBUtil.getOneTimeSchedulerFormatForSampleDB();
                ZDBSchedulerUtil.addNewZROPScheduleinTxn("ZROP_SAMPLEDB_DATE_COLUMN_ONETIME_UPDATE_TASK","com.adventnet.zoho.db.common.ZRSampleDBColumnUpdateTask", scheduledTime);
                LOGGER.log(Level.INFO,"ZROP Sample DB added/migrated. Date Column update scheduled time start @ " + scheduledTime);
            }
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "handleZROPSampleDBForPPM failed in warmstartSetUp -- Reason -->> ",e.getMessage());
            e.printStackTrace();
        }
    }
    
    /**
     * Each of the three data sets is packaged independently when its own flag (default "true") is
     * set. Zip code data also requires a trimmed build. Exceptions propagate to
     * GeoDataSampleDataPackaging, which catches them. The SSL setup is applied again before the
     * downloads.
     */
    public static void handleGeoDataPackaging() throws Exception {
        String zdbGeoDBChanged = ZDBUtil.getZdbSysProbValue("ZROP_GeoDB_changed", "true");
        String zdbGeoPolygonDBChanged = ZDBUtil.getZdbSysProbValue("ZROP_GeoPolygonDB_changed", "true");
        String zdbGeoZipCodeDBChanged = ZDBUtil.getZdbSysProbValue("ZROP_GeoZipCodeDB_changed", "true");
        initSSLFactory();
        if ("true".equals(zdbGeoDBChanged)) {
            LOGGER.log(Level.INFO,"Geo data packaging started. Starting Time :{0} ### Date :{1}",
                    new Object[]{Long.valueOf(System.currentTimeMillis()), new Date()});
         
            InitialSetup.handleMapData(TEMPLATEPASS, null, "geodata");
            LOGGER.log(Level.INFO,"Geo data packaged successfully. End Time :{0} ### Date :{1}",
                    new Object[]{Long.valueOf(System.currentTimeMillis()), new Date()});
            
        }
        if ("true".equals(zdbGeoPolygonDBChanged)) {
            LOGGER.log(Level.INFO,"Polygon data packaging started. Starting Time :{0} ### Date :{1}",
                    new Object[]{Long.valueOf(System.currentTimeMillis()), new Date()});

            InitialSetup.handleMapData(TEMPLATEPASS, null, "geoPolygonData");

            LOGGER.log(Level.INFO,"Geo Polygon data packaged successfully. End Time :{0} ### Date :{1}",
                    new Object[]{Long.valueOf(System.currentTimeMillis()), new Date()});
            
        }
        if(APIFactoryProvider.getZRGeneralUtil().isTrimmedBuild() && "true".equals(zdbGeoZipCodeDBChanged)){
            LOGGER.log(Level.INFO,"Zip Code data packaging started. Starting Time :{0} ### Date :{1}",
                    new Object[]{Long.valueOf(System.currentTimeMillis()), new Date()});

            InitialSetup.handleMapData(TEMPLATEPASS, null, "geoZipCodeData");

            LOGGER.log(Level.INFO,"Zip Code data packaged successfully. End Time :{0} ### Date :{1}",
                    new Object[]{Long.valueOf(System.currentTimeMillis()), new Date()});
        }
    }



   /**
    * The two helpdesk templates are tried on every call, each in its own catch so one failure does
    * not block the other. The common template runs only when its flag is "true"; a missing flag
    * makes equals throw into the outer catch.
    */
   private static void handleZROPTemplateForPPM(){
        try {
            
            try { InitialSetup.handleSdpTemplate(TEMPLATEPASS,null); } catch(Exception ex){ ex.printStackTrace();}
            try { InitialSetup.handleSdpMspTemplate(TEMPLATEPASS,null); } catch(Exception ex1){ ex1.printStackTrace();}

            String zdbTemplateChanged = ZDBUtil.getZdbSysProbValue("ZROP_Common_Templates_changed");
            if(zdbTemplateChanged.equals("true")){
                InitialSetup.handleCommonTemplate(TEMPLATEPASS,null);
                LOGGER.log(Level.INFO,"ZROP common template added/migrated.");
            }

        } catch (Exception e) {
            LOGGER.log(Level.INFO, "handleZROPTemplateForPPM failed in warmstartSetUp -- Reason -->> ",e.getMessage());
            e.printStackTrace();
        }
    }


/**
 * Runs on every start, after cold-start or warm-start work. Most steps catch their own errors, but
 * the CV cleanup lookup and schedule are not wrapped, so an exception there propagates out of
 * setUp.
 */
private static void everyStartUp() throws Exception
    {
        ProxyUtil.initProxy();
        ZROPDataMigration.migrate();
        OneAuthUtil.clearOlderPublishSession();
        // Session cleanup runs before any scheduler or background work starts, so requests handled
        // after startup do not see sessions from the previous run.
        OneAuthUtil.clearInvalidSessions();      //Deletes the invalid sessions from DB
        OneAuthUtil.clearPreviousSessions();    //Deletes the sessions left from the previous run

        addDataCleanupScheduler();
        addBackupWorkspaceScheduler();
        // Writes the same value on every start, which keeps the key present even if the YAML file
        // was replaced.
        addOrUpdateKeyInYml("exclude.adduser.domain.check", "true"); 
        
        if(!isPrePackaging())
        {
            String servicePath = AppResources.getProperty("service.startPath");
            // The key files are backed up right after createKey, so op_files receives the masterIV
            // and masterKey that are present after this call.
            EARUtil.createKey(servicePath);
            copyKeyFileBackup();
        }

        // On the first start of a full build, both iamuser updates run in one transaction. The
        // app.properties flag is cleared only after that transaction returns, so a failed update
        // is retried on the next start.
        if(ZDBGlobalSettings.get("zrop.is.fullbuild.first.startup",
                "false").equals("true") && !isPrePackaging())
        {
            //update iamuser table for storing the timezone and country code of current system
            try {
                ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                    @Override
                        public boolean executeCode(Object callBackData) throws Exception {
                            // For example, a JVM with default zone Asia/Kolkata and locale country
                            // "IN" stores "Asia/Kolkata" and "in".
                            String timezone= TimeZone.getDefault().getID();
                            String countryCode = Locale.getDefault().getCountry().toLowerCase();
                            String updateTimeZone = SQLQueryAPI.getSQLString("UpdateIamUserDetails", new Object[][]{{"TABLENAME","iamuser"}, {"COLUMNNAME", "timezone"}, {"VALUE", timezone}});
                            String updateCountryCode = SQLQueryAPI.getSQLString("UpdateIamUserDetails", new Object[][]{{"TABLENAME","iamuser"}, {"COLUMNNAME", "country_code"}, {"VALUE", countryCode}});
                            SQLQueryAPI.executeUpdate(updateTimeZone, null);
                            SQLQueryAPI.executeUpdate(updateCountryCode, null);
                        return true;
                    }
                }, null);
                ZDBFileUtil.updateKeyValuePair(APP_PROP_FILEPATH, "zrop.is.fullbuild.first.startup","false");
                LOGGER.log(Level.INFO, "!!!!!!!!!!!Successfully updated iamuser table");
                ChangeHostPort.updateFontPath();
            } catch (Exception e) {
              LOGGER.log(Level.INFO, "!!!!!!!!!!!Exception in updating the iamuser table\n StackTrace : {0}",new Object[]{e});
            }
        }

        // mkdir creates only the last path element, so the parent of TEMP_DIR_PATH must already
        // exist.
        File file = new File(ZROPAddOnSettingsUtil.TEMP_DIR_PATH);
        if (!file.exists()) {
            file.mkdir();
        }
        // The ZIA archive is extracted only when the download source exists, and the three add-on
        // flags are set only after extractZia returns true.
        if (isAddOnDownloadExists("zia") && ZROPAddOnSettingsUtil.extractZia()) {
                ZROPAddOnSettingsUtil.setAddOnSettings("is.zia.uptodate","true");
                ZROPAddOnSettingsUtil.setAddOnSettings("is.zia.downloaded","false");
                ZROPAddOnSettingsUtil.setAddOnSettings("is.zia.updates.available","false");
                LOGGER.log(Level.INFO, "Successfully extracted ZIA and all the flags set");
        }
        ZROPRebrandUtil.updatePoweredByLogo(AppResources.getBoolean("show.custom.poweredby.logo"));
        if(!isPrePackaging()){
            // The packaging thread first waits in fileMonitor, so template, geo and sample data
            // work starts only after the IAM YAML file changes, or after fileMonitor returns for
            // some other reason.
            new Thread(new GeoDataSampleDataPackaging()).start();
			if(!ZDBUtil.IS_OP_OEM) {
                getPostNotifications();
            }
        }
        try
        {
            boolean isExist = isValuePresent("ZR_Task_Input","TASK_NAME","ZROPUtilityTask");
            if(!isExist){
               ZDBSchedulerUtil.addNewZROPScheduleinTxn("ZROPUtilityTask","com.adventnet.zoho.db.onpremise.tools.ZROPUtilityTask","1_hours");
            }
        } catch (Exception e) {
          LOGGER.log(Level.INFO,"!!!!!!!!!!!Exception in creating ZROPUtilityTask", e.getMessage());
        }
        
        // Schedules the CV cleanup task if it isn't present yet
        boolean isCVCleanupExist = isValuePresent("ZR_Task_Input","TASK_NAME","ZROP_CV_CLEANUP_TASK_NAME");
        // Registered once by name with a 60-minute repetition.
        if(!isCVCleanupExist)
        {
            ZDBSchedulerUtil.addNewZROPScheduleinTxn("ZROP_CV_CLEANUP_TASK_NAME", "com.adventnet.zoho.db.onpremise.payments.ZROPCVCleanupSchedulerTask", "60_MINUTES");
        }
        if(!isPrePackaging())
        {
            // Dynamic PG tuning needs all three: an on-premise build, a PostgreSQL build, and the
            // global setting zdb.pgconfig.dynamic.tuning set to "true" (default "false").
            if(ZDBUtil.IS_ONPREMISE_BUILD && ZDBGeneralUtil.isPGBuild() && "true".equals(ZDBGlobalSettings.get("zdb.pgconfig.dynamic.tuning", "false")))
            {
                addScheduleForDynamicPGConfiguration();
            }
            deleteJunkTSVs();

        }
    }

private static void setMaxAllowedUsersForORG(){
    OrgPolicy orgPolicy=new OrgPolicy();
    orgPolicy.setMaxAllowedUsers(Integer.parseInt(ZDBGlobalSettings.get("iam.org.maxAllowedUsers", "500")));
    LOGGER.log(Level.INFO, "set max allowed users count :{0}", new Object []{orgPolicy.getMaxAllowedUsers()});
        }

    /**
     * Only "zia" is mapped to a download source path; the result is whether that path exists on
     * disk.
     */
    private static boolean isAddOnDownloadExists(String addOn){
        String dataSrc="";
        switch(addOn){
            case "zia":
                dataSrc = ZROPAddOnSettingsUtil.ZIADATA_SRC;
                break;
        }
        boolean isSourceAvbl = new File(dataSrc).exists();
        return isSourceAvbl;
    }
    
    private static boolean isAddOnDownloaded(String prop) throws Exception{
        return APIFactoryProvider.getZRGeneralUtil().isAddOnDownloaded(prop);
    }
    private static java.util.Properties getSystemProperties(Properties properties, String propertyType, String[] propertiesList) throws Exception {

        for (String property : propertiesList) {
            BufferedReader reader = null;
                reader = new BufferedReader(
                        new InputStreamReader(Runtime.getRuntime().exec("wmic "+propertyType+" get " + property).getInputStream()));
            reader.readLine();
            reader.readLine();
            properties.setProperty(propertyType +"."+property, reader.readLine().trim());
        }
        return properties;
    }
    private static String runPSCommand(String command) throws Exception{
        Process process = Runtime.getRuntime().exec("powershell.exe " + command);
        process.waitFor();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        reader.readLine();
        reader.readLine();
        reader.readLine();
        return reader.readLine().trim();
    }

     /**
     * Deletes the leftover tsv files in the query table temp directory at startup
     * to reduce the disk space they consume.
     */
    private static void deleteJunkTSVs() {
        // listFiles returns null when the directory is missing or is not a directory, which goes
        // to the final else branch. Sizes are added before each delete, so failed deletes still
        // count toward the total. The MB figure uses integer division, so 5,500,000 bytes is
        // reported as 5 MB.
        String filePath = ZohoDBConversion.FILE_DIR_FOR_QRYTABLE;
        File folder = new File(filePath);
        File[] allFiles = folder.listFiles();
        boolean isTSVFileExist = false;
        long totalFileSize = 0;
        if(allFiles != null){
            for(File file : allFiles) {
                    if(file.toString().endsWith(".tsv")) {
                    totalFileSize += file.length();
                    LOGGER.log(Level.INFO,"Deleting "+file.toString()+" : "+((file.delete())?"[DONE]":"[FAILED]"));
                    isTSVFileExist = true;
                    }
                }
                if(!isTSVFileExist){
                    LOGGER.log(Level.INFO,"No TSV files are present in "+filePath+" to delete.");
                }
                else {
                    LOGGER.log(Level.INFO,"Cleaned "+totalFileSize/(1024*1024)+" MB of junk TSVs.");
                }
        }
        else {
            LOGGER.log(Level.INFO,"qtabletemp is empty.");
        }
    }

    /**
     * Copies masterIV and masterKey from the server home into op_files, overwriting the earlier
     * backup on each start; a failure is only logged.
     */
    private static void copyKeyFileBackup() {
        try {
            Util.copyFile(new StringBuilder(home).append(File.separator).append("masterIV").toString(), new StringBuilder(home).append(File.separator).append("op_files").append(File.separator).append("masterIV").toString());
            Util.copyFile(new StringBuilder(home).append(File.separator).append("masterKey").toString(), new StringBuilder(home).append(File.separator).append("op_files").append(File.separator).append("masterKey").toString());
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "!!!!!!!!!!!Exception while copying the backup key {0} :", new Object[]{ex.getMessage()});
        }
    }

    /**
     * Builds the named delete for the given task name and runs it in a transaction. Exceptions
     * from the update are discarded, so callers go on to re-add the task even if the delete
     * failed.
     */
    private static void deleteDuplicateValues(final String taskName) throws Exception
    {
        final String query = SQLQueryAPI.getSQLString("ZDBdeleteZROPUtilityRecords", new Object[][]{{"TASKNAME", taskName}});
        try
        {
            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                    @Override
                    public boolean executeCode(Object callBackData) throws Exception {
                           SQLQueryAPI.executeUpdate(query,new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
                           return true;
                    }
            }, null);
        }catch(Exception e){}

    }


    /**
     * Always queries ZR_Task_Input; tableName and taskClassName only build the criteria column, so
     * every caller passes ZR_Task_Input and TASK_NAME. Returns true when at least one row has that
     * task name.
     */
    private static boolean isValuePresent(String tableName, String taskClassName,String taskName) throws DataAccessException {
        Criteria criteria=new Criteria(Column.getColumn(tableName,taskClassName),taskName,0);
        DataObject dataObject=DataAccess.get("ZR_Task_Input",criteria);
        return !dataObject.isEmpty();
    }

    /**
     * Turns off chat, notifications and METrack through advanced settings; warmStartSetUp calls
     * this on every OEM warm start.
     */
    public static void handleOEMChanges() {
            ZROPAdvSettingsUtil.setAdvancedSetting("zrop.chat.enabled", "false");
            ZROPAdvSettingsUtil.setAdvancedSetting("zrop.notifications.enabled", "false");
            ZROPAdvSettingsUtil.setAdvancedSetting("zrop.me.track.enabled", "false");
    }
    
    /**
     * Add-ons and plans are loaded first and, like the DFS scheduler, throw straight out of setUp
     * on failure. The initial-setup thread is started before the fixed schedules are added. The
     * schedules share one catch, so the first failing add skips the rest.
     */
    private static void coldStartSetUp() throws Exception
    {
        populateAddOnsAndPlans();
        ZDBUtil.addDFSFileDelScheduler();
        callInitialSetUp();
        ZROPUtil.setProdStructFlag("false");
        try
        {
            ZDBSchedulerUtil.addNewZROPScheduleinTxn("METrackSchdulerTask","com.adventnet.zoho.db.onpremise.metrack.METrackSchedulerTask","1_hours");
            ZDBSchedulerUtil.addNewZROPScheduleinTxn("LicenseViolatorTrackTask","com.adventnet.zoho.db.onpremise.payments.ZROPLicenseViolationCheckSchedulerTask","10_Minutes");
            ZDBSchedulerUtil.addNewZROPScheduleinTxn("ZROP_SAMPLEDB_DATE_COLUMN_UPDATE_TASK","com.adventnet.zoho.db.common.ZRSampleDBColumnUpdateTask","00,10_daily");
            ZDBSchedulerUtil.addNewZROPScheduleinTxn("DailyTasks","com.adventnet.zoho.db.common.DailyTasks","00,15_daily");
     ZDBSchedulerUtil.addNewZROPScheduleinTxn("ZROP_EVENTS_NOTIFICATION_SCHEDULE","com.adventnet.zoho.db.common.ZREventsNotificationTask","00,10_daily");
            ZDBSchedulerUtil.addNewZROPScheduleinTxn("ZDBTemplateNotifyStatsCleanupTask", "com.adventnet.zoho.db.delete.ZDBTemplateNotifyStatsCleanupTask", "00,10_daily");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Creates the metrack directory under server.dir when needed. A SecurityException from mkdir
     * is only logged, and METrack is still constructed and started with that directory and the
     * proxy settings from METrackUtil.
     */
    public static void startMETrack() throws ZROPMeTrackException {
        String METRACK_PATH = System.getProperty("server.dir")+File.separatorChar+"metrack"+File.separatorChar;
        String HOME_PATH = System.getProperty("server.dir")+File.separatorChar;
        LOGGER.log(Level.INFO, "Initializing METrack");
        File metrackDir = new File(METRACK_PATH);
        if (!metrackDir.exists()) {
            try {
                metrackDir.mkdir();
            } catch (SecurityException se) {
                LOGGER.log(Level.INFO, "Security Restrictrd to create folder,Can't initiate METrack");
            }
        }
        METrack me = new METrack(METRACK_PATH, HOME_PATH, null, null, null, true,METrackUtil.getProxyProps());
        me.start();
      }
    
    private static void callInitialSetUp()
    {
         if(PersistenceInitializer.isColdStart())
                new Thread(new InitialSetupRunnable()).start();
    }

    /**
     * Loads the file into a new Properties. Any read error is printed and an empty (or partly
     * loaded) Properties is returned instead of throwing.
     */
    public static Properties readProperties(String file)
    {
        Properties properties = new Properties();
        FileInputStream fileInput = null;
        try
        {
            fileInput = new FileInputStream(file);
            properties.load(fileInput);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                fileInput.close();
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return properties;
    }
    
    /**
     * Started only on cold start. It waits for the IAM YAML change, pauses, then posts the setup
     * password to the InitialSetup page. The finally block sets isInitialized after the first
     * attempt, so the loop body runs once whether the post succeeds or fails.
     */
    public static class InitialSetupRunnable implements Runnable
    {
    
        HttpClient getClient()
        {
            HttpClient client = new HttpClient();
            return client;
        }
        @Override
        public void run() 
        {
            try
            {
               fileMonitor(iamOP_APPCONF_DIR, iamOP_APPCONF_FILE_TO_MONITOR);
               // 3*60*1000 is 180,000 ms, a three-minute pause. It shares a try with fileMonitor,
               // so if fileMonitor throws, the pause is skipped.
               Thread.sleep(3*60*1000);
            } 
            catch(Exception e)
            { /*noop*/}
                
            HttpClient client = getClient();
            String url = ZDBUtil.getServerPath(true)+"/qa/InitialSetup.jsp";
            LOGGER.log(Level.SEVERE,"###URL "+url);                
            while(!isInitialized)
            {
                try{Thread.sleep(100);}catch(InterruptedException e){e.printStackTrace();}
                PostMethod meth = new PostMethod(url); 
                try 
                {
                        meth.getParams().setCookiePolicy("ignoreCookies");
                        meth.addParameter("PASSWORD", "zradmin");
                         // Any status other than 200 throws with the response body. The remaining
                         // steps in this attempt (PostgreSQL config, ColDB config and key
                         // creation) are then skipped, and since the flag is set anyway they are
                         // not retried.
                         int status = client.executeMethod(meth);
                         if (status != 200) 
                         {
                            throw new Exception("Error in Initial Setup action . Reason:" + meth.getResponseBodyAsString());
                        }            
                     LOGGER.log(Level.INFO,"###INITIAL SET UP RESPONSE  "+meth.getResponseBodyAsString());
                    
                     String osName = System.getProperty("os.name");
                     String server_home = "";
                     if(osName.toLowerCase().indexOf("windows")!=-1 || osName.toLowerCase().indexOf("mac os x")!=-1){
                     }
                     else{
                         LOGGER.log(Level.INFO,"###CStore Initial Setup Adding shared_preload_library");
                         server_home = System.getenv("SERVER_HOME") != null ? System.getenv("SERVER_HOME") : System.getProperty("server.home");
                         String PGSQL_CONF = server_home+File.separator+"pgsql"+File.separator+"data"+File.separator+"postgresql.conf";
                         // Only replaces the exact commented default line, so postgresql.conf
                         // files whose shared_preload_libraries line differs are left unchanged.
                         StartColDBController.findAndReplaceInFile(PGSQL_CONF, "#shared_preload_libraries = ''", "shared_preload_libraries = \'cstore_fdw\'");
                     }
                     
                     String COLDB_SERVER_XML_PATH = server_home+File.separator+"ColDB"+File.separator+"conf"+File.separator+"server.xml";
                     // Comments out the AJP connector element in the ColDB server.xml; the match
                     // is on the full literal element text.
                     StartColDBController.findAndReplaceInFile(COLDB_SERVER_XML_PATH, "<Connector port=\"8009\" protocol=\"AJP/1.3\" redirectPort=\"8443\" />", "<!-- <Connector port=\"8009\" protocol=\"AJP/1.3\" redirectPort=\"8443\" /> -->");
                     //creating secretkeys needed for DataEncrypter only once
                     String keyLabel = "com.zoho.reports.tp.user.cred";
                     // Three AES 128-bit keys are created with the same parameters, each only if
                     // its label does not exist yet, so repeated runs leave existing keys alone.
                     ZROPGeneralUtil.createSecretKeyIfNotExists(keyLabel,100000,"AES",128);
                     ZROPGeneralUtil.createSecretKeyIfNotExists("com.zoho.reports.integ.others",100000,"AES",128);
                     ZROPGeneralUtil.createSecretKeyIfNotExists("com.zoho.reports.admin.encrypt",100000,"AES",128);
                } 
                catch (Exception e) 
                {
                    LOGGER.log(Level.SEVERE, "\n\n\n###INITIAL SET UP FAILED DUE TO AN EXCEPTION ########## " + e.getMessage());
                    e.printStackTrace();
                } 
                finally
                {
                    isInitialized = true;
                    meth.releaseConnection();		
                } 
            }
        }
    
    }
    /**
     * Prepackaging mode is marked only by prepackage.lock in the bin directory beside the working
     * directory; several startup steps skip their work while it exists.
     */
    public static boolean isPrePackaging() throws Exception
    {
        File ppkgLockFile = new File((System.getProperty("user.dir")) + File.separator + ".." + File.separator + "bin" + File.separator + "prepackage.lock");
        return ppkgLockFile.exists();
    }
    
    
    

   /**
    * Started from everyStartUp when not prepackaging. Templates, copy keys and geo data share one
    * try, so a failure skips the steps after it. Sample data packaging is outside that try and
    * runs even when the earlier steps fail.
    */
   public static class GeoDataSampleDataPackaging implements Runnable {
        @Override
        public void run() {
            try
            {
                fileMonitor(iamOP_APPCONF_DIR, iamOP_APPCONF_FILE_TO_MONITOR);
            }
            catch(Exception ex)
            {
              //noop
            }        
            try
            {
                handleZROPTemplateForPPM();
                updateCopyDBKey();
                handleGeoDataPackaging();
            }catch(Exception e){
                e.printStackTrace();
             }
             handleSampleDataPackaging();                
         }
    }
   
   /**
    * Parses AddOnsAndPlans.xml into a DataObject and adds all of its rows. Any parse or insert
    * error propagates and aborts coldStartSetUp before the schedulers are added.
    */
   private static void populateAddOnsAndPlans() throws Exception{
        DataObject dataObject=Xml2DoConverter.transform(new InputSource(new FileReader( AppResources.getProperty("server.dir")+"/conf/ZohoDB/AddOnsAndPlans.xml")));
        ZDBPersistenceUtil.getPurePersistence().add(dataObject);
    }
   
    // Installs a trust manager and hostname verifier that accept every certificate and host
    private static void initSSLFactory() 
    {
        // Create a trust manager that does not validate certificate chains
        TrustManager[] trustAllCerts = new TrustManager[] {
            new X509TrustManager()
             {
                @Override
                    public X509Certificate[] getAcceptedIssuers() {
                    return null;
                }

                @Override
                  public void checkClientTrusted(X509Certificate[] certs, String authType) {
                }

               @Override
               public void checkServerTrusted(X509Certificate[] certs, String authType) {
               }                
        }};

        // Install the all-trusting trust manager
        try 
        {
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, trustAllCerts, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() 
            {
                @Override
                public boolean verify(String urlHostName, SSLSession session) 
                {
                    return true;
                }
            });
        }
        catch (Exception e) 
        {
           e.printStackTrace();
        }
       try{
            Protocol https = new Protocol("https",new CustomSSLProtocolSocketFactory(), 443);
            Protocol.registerProtocol("https",https);
       }
       catch(Exception e)
       {
           e.printStackTrace();
       }
    }

  /**
   * Sets block.emaildomain in the aaaserver system.configurations section. Unlike
   * addOrUpdateKeyInYml, errors propagate, and inside warmStartSetUp they skip all the remaining
   * warm-start steps.
   */
  public static void updateYMLConfProperties() throws Exception{
      Map iamConfMap = ZDBFileUtil.readYamlFile(ZDBUtil.IAM_OPCONF_YAML);
      Map aaaServerMap = (Map)iamConfMap.get("aaaserver");
      Map sysConfMap = (Map)aaaServerMap.get("system.configurations");
      sysConfMap.put("block.emaildomain","@xyz.com");
      ZDBFileUtil.writeIntoYamlFile(iamConfMap,ZDBUtil.IAM_OPCONF_YAML);
  } 
    /**
     * Reads every key and value row of ZDBSysProp through the named query and adds each pair to
     * ZDBGlobalSettings; on a query failure the trace is printed and settings stay as they were.
     */
    public static void populateSysProp()
        {
            try
            {
                String sql = SQLQueryAPI.getSQLString("ZDBAdminPropGetQuery", new String[][]{{"KEY","PROPKEY"},{"TABLE","ZDBSysProp"},{"VALUE","PROPVALUE"}});
                ArrayList<Object[]> data = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
                int j = data.size();
                for(int i = 0; i < j;i++)
                {
                    String key = (String)data.get(i)[0];
                    String value = (String)data.get(i)[1];
                    ZDBGlobalSettings.addSettings(key, value);
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

   /**
    * Registers a modify watch on the directory and blocks until the first batch of events arrives.
    * It returns true only if that batch has a modify event for the monitored file and the reread
    * YAML then has a zrop section; otherwise it returns false without waiting again. The file name
    * compared is the field; filePath only appears in the exit log.
    */
   public static boolean fileMonitor(String fileDir, String filePath) {

    try {
          WatchService watcher
          = FileSystems.getDefault().newWatchService();

          Path dir = Paths.get(fileDir);

          dir.register(watcher, StandardWatchEventKinds.ENTRY_MODIFY);

          LOGGER.info("File Monitor Service registered for dir: " 
          + dir.getFileName());

          WatchKey watchKey;

          try {
              watchKey = watcher.take();
          } catch (InterruptedException ex) {
              return false;
          }

          for (WatchEvent<?> event : watchKey.pollEvents()) {
            WatchEvent.Kind<?> kind = event.kind();

            @SuppressWarnings("unchecked")
            WatchEvent<Path> ev = (WatchEvent<Path>) event;
            Path fileName = ev.context();
            LOGGER.log(Level.INFO,"@@@ Initial setup file change kind {0} and file name {1}",new Object[]{kind.name(), fileName});
            if (kind == StandardWatchEventKinds.ENTRY_MODIFY && fileName.toString().equals(iamOP_APPCONF_FILE_TO_MONITOR)) 
            {
                LOGGER.log(Level.INFO,"@@@ OnPremise IAM file is being modified" );
                // The YAML is reread from user.dir plus the relative directory, the same location
                // the watch is registered on, assuming the working directory has not changed.
                Map<String, Object> iamConfMap = ZDBFileUtil.readYamlFile(System.getProperty("user.dir") + File.separator + iamOP_APPCONF_DIR + iamOP_APPCONF_FILE_TO_MONITOR);
                Map zropMap = (Map)iamConfMap.get("zrop");
                LOGGER.log(Level.INFO,"@@@ ZropMap - {0}", zropMap);
                if(zropMap !=null)
                {
                    return true;
                }
                else
                {
                    // A modify event on the file before its zrop section is written moves on to
                    // the next event in the batch instead of returning.
                    continue;
                }
            }
          }
          LOGGER.log(Level.INFO,"@@@ OnPremise IAM file has not been changed completely");
          // The key is reset whether or not it is still valid, and both paths end by returning
          // false.
          boolean valid = watchKey.reset();
          if (valid) {
              return false;
          }

        } catch (IOException ex) {
              LOGGER.log(Level.SEVERE, null, ex);
        } catch (Exception e) {
            LOGGER.log(Level.INFO,"@@@ Exception while reading OnPremise IAM file.\n StackTrace - {0}", e);
        }
      LOGGER.info("Exiting fileMonitor for file "+filePath+" with file changed value as false");
      return false;
    }
   /**
    * Each template is handled on its own. Copy keys are updated only when the copy-key resource
    * flag is on and that template's updated flag is not "true"; TimeKey and Date are repopulated
    * whenever their flag is not "true".
    */
   public static void updateCopyDBKey(){
       String sdpCopyDBKeyUpdated = ZDBUtil.getZdbSysProbValue("SDP_Copy_DB_Key_Updated");
       String sdpMspCopyDBKeyUpdated = ZDBUtil.getZdbSysProbValue("SDPMSP_Copy_DB_Key_Updated");
       if(!"true".equals(sdpCopyDBKeyUpdated) && AppResources.getBoolean("helpdesk.template.create.copydbkey")) {
           updateCopyDBKeyInZDBDatabase("SDP");
           }
       if(!"true".equals(sdpMspCopyDBKeyUpdated) && AppResources.getBoolean("helpdesk.template.create.copydbkey")) {
          updateCopyDBKeyInZDBDatabase("SDPMSP");
           }

        // updating timekey and Date
       String sdpTimeDBKeyUpdated = ZDBUtil.getZdbSysProbValue("SDP_TIMEKey_Updated");
       String sdpMspTimeDBKeyUpdated = ZDBUtil.getZdbSysProbValue("SDPMSP_TIMEKey_Updated");
       if(!"true".equals(sdpTimeDBKeyUpdated)) {
           updateTimeKeyAndDateTable("SDP");
           }
       if(!"true".equals(sdpMspTimeDBKeyUpdated)) {
          updateTimeKeyAndDateTable("SDPMSP");
           }       
    }
	 private static void googleAalyticsOldToNew() {
        try {
            String sql=SQLQueryAPI.getSQLString("ZDBGetAllOldGAConnectors",new Object[][]{{"SERVICE", ConnectorService.GA.getService()}});
            final  ArrayList<?> oldGAConnectors = SQLQueryAPI.getAsList(sql, 1, null);
            final ZDBRequest req = ZDBRequest.getDummyRequest("GOOGLE_ANLYTICS_OLD_TO_NEW_MIG","dummymailId@mail.example" , null, -4L);
                for(final Object connDBInfoId:oldGAConnectors){
                    ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                        @Override
                        public boolean executeCode(Object callBackData) throws Exception {
                            long connDBInfo = (Long) connDBInfoId;
                            GoogleAnalyticsMigUtil.upgradeGAConnector(connDBInfo, req);
                            return true;
                        }
                    }, null);
                 try {
                        Thread.sleep(1000);
                    } catch(InterruptedException e) {
                        LOGGER.log(Level.INFO,"Google Analytics Old to New Migration sleep interruptedException", new Object[]{e.getMessage()});
                    }
                }
      }catch(Exception e){
          LOGGER.log(Level.SEVERE,"Stack trace : ",e);
        }
    }
    
    /**
     * Chooses the schedule from the license: any type other than T or F gets a monthly schedule
     * (every three months when feedback.3mnth.once.flag is set), and T or F gets 120 hours. When
     * the stored repetition differs, or no task exists (freqFromDB stays ""), it deletes the old
     * task, re-adds it, and sets the feedback flag for every org user.
     */
    public static void addFeedBackFormPopuptask() {
        String freqFromDB = "";
        try {
            if (!isPrePackaging()) {
                Collection<User> iamUsers = ZROPIAMHandler.getInstance().getAllOrgUsers(ZROPUtil.getPartnerOrgId());
                boolean checkForThreeMnthFlag = AppResources.getBoolean("feedback.3mnth.once.flag");
                boolean isExist = isValuePresent("ZR_Task_Input", "TASK_NAME",  "ZROPFeedBackFormTask");
                // For example, a T license whose stored repetition is "6,00_monthly_1_day_15"
                // computes "120_hours", sees a mismatch, and reschedules.
                String frequency = (ZROPLicense.getInstance().getLicenseType() != ZROPLicenseConstants.LicenseType.T && ZROPLicense.getInstance().getLicenseType() != ZROPLicenseConstants.LicenseType.F) ? (checkForThreeMnthFlag ? "6,00_monthly_3_day_45" : "6,00_monthly_1_day_15") : "120_hours";
                if (isExist) {
                    String getFreqQuery = SQLQueryAPI.getSQLString("ZDBGetRepetationOfTask");
                    freqFromDB = SQLQueryAPI.getFirstValue(getFreqQuery, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID)).toString();
                    LOGGER.info("freqFromDB " + freqFromDB);
                }
                // An unchanged frequency leaves both the task and the users' feedback flags
                // untouched, so the flags are not set again on every start.
                if (!frequency.equals(freqFromDB)) {
                    deleteDuplicateValues("ZROPFeedBackFormTask");
                    ZDBSchedulerUtil.addNewZROPScheduleinTxn("ZROPFeedBackFormTask", "com.adventnet.zoho.db.onpremise.payments.ZROPFeedBackFormTask", frequency);
                    for (User u : iamUsers) {
                        long zuid = u.getZUID();
                        ZROPUtil.addFeedBackFlag(zuid);
                    }
                }
            }
        } 
        catch (IAMException iamex) 
        {
            LOGGER.log(Level.INFO, "Exception occured in IAM", iamex);
        } 
        catch (ZROPUserMgmtException ex) 
        {
            LOGGER.log(Level.INFO, "Exception while fetching user zuid", ex);
        } 
        catch (Exception e) 
        {
            LOGGER.log(Level.INFO, "Scheduler failed to add", e);
        }
    }
}
