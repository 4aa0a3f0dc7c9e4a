/*
 * Runs a connector that pulls per-module data for one authenticated account from a remote API into
 * report tables, with setup, initial fetch, periodic sync and retry paths. Setup copies the module
 * tables, stores the connector and module rows and the credentials, then registers schedules. Each
 * fetch path builds per-module info into modIdVsmodInfoMap, downloads every module to files, then
 * imports them in one transaction, so that map carries download and import state between the
 * steps. A rate-limit error during a download is swallowed but sets apiLimitedInThisSync and a
 * reset-time key, which each path's finally block turns into a one-time retry schedule before the
 * downloaded files are deleted.
 */
package com.zoho.reports.connector.twitterinsights;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.newscheduler.ZRNewSchedulerConstants;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.twitter.ZRTwitterConstants;
import com.zoho.reports.connector.twitter.ZRTwitterErrorCodes;
import com.zoho.reports.connector.twitter.ZRTwitterUtil;
import com.zoho.reports.framework.query.TemplateAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

/**
 * Holds the decrypted credentials of the authenticated account and per-run module state for one
 * connector DB info row when built with an id.
 */
public class ZRTwitterInsConnector extends Connector implements ConnectorConstants,ZRTwitterConstants,ZRTwitterErrorCodes{


    private static final Logger LOGGER=Logger.getLogger(ZRTwitterInsConnector.class.getName());

    /**
     * Decrypted from connDBInfoDetails in the id constructor; getConfig encrypts them again before
     * putting them in the config.
     */
    public String accessToken=null,accessTokenSecret=null;
    /**
     * Compared with the live screen name after each import, and updated in memory and in storage
     * when it differs.
     */
    public String authenticatedScreenName=null;
    public Long authenticatedUserId=null;

    /**
     * Rebuilt by processFieldsForAllModules and read by downloadData and doImportProcess, so
     * fields must be processed before either of those runs.
     */
    public HashMap<String,ZRTwitterInsModuleInfo> modIdVsmodInfoMap = new HashMap<>();
    /**
     * Filled from ZRTwitterInsUtil.MOD_VS_DEFAULT_COLS for each selected module; entries are added
     * between calls and not cleared.
     */
    public HashMap<String,LinkedHashMap<String,JSONDefaultLoader.Field>>modVsFieldInfo =new HashMap<>();
    public HashMap<String,Object[]> curModInfoMap=new HashMap<>();



    /**
     * Set when any module download hits the rate-limit error; checked in each path's finally block
     * to decide whether to schedule a retry.
     */
    private boolean apiLimitedInThisSync = false;
    /**
     * Reset-time key of the module that hit the rate limit, passed to the reset-time lookup.
     */
    private String resetTimeKey=null;


    /**
     * Reads the stored details from fixed slots: 0 is the screen name, 1 the user id, and 2 and 3
     * the encrypted token and secret, which are decrypted here.
     */
    public ZRTwitterInsConnector(Long connDBInfoId, ZDBRequest req) throws Exception {
        super(ConnectorService.TWITTER_INSIGHTS.getGroup(), connDBInfoId, req);

        authenticatedScreenName=(String)dbInfo.connDBInfoDetails[0];
        authenticatedUserId = (Long) dbInfo.connDBInfoDetails[1];
        accessToken=EARUtil.decrypt((String) dbInfo.connDBInfoDetails[2]);
        accessTokenSecret=EARUtil.decrypt((String) dbInfo.connDBInfoDetails[3]);
    }

    /**
     * Sets only the service group, leaving the credential fields null and dbInfo unset until
     * something such as storeInitialInfo loads it.
     */
    public ZRTwitterInsConnector() throws Exception {
        super(ConnectorService.TWITTER_INSIGHTS.getGroup());
    }

    @Override
    public void create(final ZDBRequest req, final Long dbId, final String orgId, final String service) throws Exception {
        setupProcess(req, dbId, service);
    }

    public void setupProcess(final ZDBRequest req, final Long dbId, final String service) throws Exception
    {
        ArrayList<String> selModList = getSelectedModList(req, service);
        // A null dbId means setup creates a new database; otherwise the module tables are copied
        // into the given one under a suffix.
        final boolean isNewDB = dbId == null;
        String connName = req.getRequiredParam("USERNAME");
        final long connDBInfoId =ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");

        ArrayList<String> tempSelModList = ZRTwitterInsUtil.getTempSelModsList(selModList);

        Long dbID=dbId;
        if(!isNewDB)
        {
            connName = ZRTwitterUtil.renameClient(connName,dbId);
            // Suffix option 1 is the same-database case; storeInitialInfo computes the suffix
            // again with the same option and name, so both steps agree.
            String connSuffix = getConnSuffixForSetupCreation(req,service,1,connName,dbId);
            copyInSameDB(req,tempSelModList,connSuffix,dbId,service);
        }
        else
        {
            // copyDatabase returns the new database id, which takes the place of the null dbId in
            // the steps below.
            dbID = copyDatabase(req,tempSelModList,false,service);
        }
        // Gets the full selModList, while the copy steps above worked from the derived
        // tempSelModList.
        storeInitialInfo(req, selModList, dbID, isNewDB, connName, connDBInfoId, service);

        // The initial fetch schedule and the recurring sync schedule are registered only after
        // every setup row is stored.
        addInitialSch(req);
        addSyncSch(req,false);
    }


    public void storeInitialInfo(ZDBRequest req, ArrayList<String> selModList, long dbId, boolean isNewDB, String connName, Long connDBInfoId, String service) throws Exception
    {
        // One timestamp is shared by the connector row and every module row.
        final long initTime = System.currentTimeMillis();
        String connSuffix =getConnSuffixForSetupCreation(req,service,isNewDB?0:1,connName,dbId);
        ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, getTimeZoneFromReq(req), getSchTime(req), 0, initTime,
                0, req.getRequiredParam("USERNAME"),isNewDB?0:1,connSuffix,req.getZUID(),0,service, TemplateAPI.NULL_OBJECT,0);

        List<Object[]> modInfo = new ArrayList<>();

        // Maps table display names to object ids; each module's templateName attribute picks its
        // table, so the copied table has to keep that display name.
        HashMap<String,Long> dispNameVsObjId = ConnectorUtil.getTableDisplayNameAndObjId(dbId);

        for(int i=0;i<selModList.size();i++)
        {
            String mod=selModList.get(i);
            long objId = dispNameVsObjId.get(ZRTwitterInsUtil.getAttrValueForMod(mod,"templateName"));
            final long connModInfoId=ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
            // Flags the module table as a system table before its module row is recorded.
            AdminAction.addViewProps("zdb.system.table","true",objId,req);

            // Module row layout: new id, parent connector id, status 0, table id, init time and
            // module key; updateAllModStatusInNewTxn later leaves a status of 0 unchanged.
            final Object entArr[] ={connModInfoId,connDBInfoId,0,objId,initTime,mod};
            modInfo.add(entArr);

        }
        ConnectorUtil.insConnectorModInfo(modInfo);

        // The credentials row is written before dbInfo is reloaded below.
        ZRTwitterInsUtil.insertTwitterInsDBInfo(connDBInfoId,req.getRequiredParam("USERNAME"),req.getRequiredLongParam("USERID"),req.getRequiredParam("TOKEN"),req.getRequiredParam("SECRET"));

        // Reloaded so the view rename and the column insert below work on the new connector's
        // details.
        dbInfo = info.getConnectorDBInfo(connDBInfoId, req);

        ConnectorUtil.ConnDetsHolder detHolder = getDepViewList(req);
        // Renames the dependent views of the new tables, passing "$" and the connection suffix.
        ConnectorUtil.renameDBObjects(detHolder.viewsList.toArray(),req,"$",connSuffix,dbInfo.getDBID());
        insertSelCols(req,service);
    }


    /**
     * Does the Import Process
     * 	-- Imports the downloaded data of each module into its table
     * 	-- Updates the fields and connector status for the module
     * 	-- Updates the sync status and the authenticated screen name
     *
     * @param req req
     * @param mode importMode(initial/sync)
     * @throws Exception error
     */
    private void doImportProcess(final ZDBRequest req, final int mode) throws Exception
    {
        // Every module import, status update and the screen-name update run inside one
        // transaction.
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
        {
            @Override
            public boolean executeCode(Object callBackData) throws Exception
            {
                boolean ifAPILimited = false;
                for(int i = 0; i< dbInfo.selModules.size(); i++)
                {
                    String  mod = dbInfo.selModules.get(i);
                    ZRTwitterInsModuleInfo twitterInsModInfo = modIdVsmodInfoMap.get(mod);

                    // A module that did not finish downloading is not imported, and it marks the
                    // run as API-limited unless downloadData flagged it as already imported.
                    // Example: in retry mode a module at status 4 is skipped with that flag set
                    // and does not count, while a rate-limited module does.
                    if(! (twitterInsModInfo.getModDownloadStatus()))
                    {
                        ifAPILimited = ifAPILimited || ! (twitterInsModInfo.getAlreadyImportedStatus());
                        continue;
                    }

                    File modDir = getModuleDataDir(mod, mode);
                    ImportConfig ic = getImpConfig(modDir,twitterInsModInfo);

                    long objId=twitterInsModInfo.getObjId();

                    // Columns are deleted and modified to match the processed field map before the
                    // import, so the table matches the downloaded fields.
                    ConnectorColumnModification colMod= new ConnectorColumnModification(objId,req,twitterInsModInfo.getFieldsMapForColMod(),null);
                    colMod.doDelColProcess();
                    colMod.doModColProcess();
                    existImportForTable(req,ic,objId,modDir.list(),mode,mod);

                    long connModInfoId=twitterInsModInfo.getModuleInfoId();
                    // Imported modules get status 4 in initial mode and 1 in sync mode, the two
                    // statuses retry mode treats as done.
                    int modStatus =isInitialMode(mode) ? 4:1;


                    // The status is written only when it changed, but the last fetch time is
                    // written every time.
                    if(twitterInsModInfo.getModuleStatus() != modStatus) {
                        ConnectorUtil.updConnModStatus(connModInfoId,modStatus);
                    }
                    ConnectorUtil.updConnModLastFetchTime(connModInfoId,System.currentTimeMillis());

                    colMod.updateConnColInfoDataModel();

                }

                // Success handling and mails are skipped when any module was rate-limited, so the
                // run is finished by the retry schedule instead.
                changeSynStatusAndSendMail(req,mode,ifAPILimited);

                ZDBCacheAPI.setDBConfigModified(dbInfo.getDBID(), req);
                // The live screen name is fetched after every import; when it differs, the field,
                // slot 0 of the cached details, the credentials row and the client name are all
                // updated.
                String changedScreenName="";
                if(!authenticatedScreenName.equals(changedScreenName=ZRTwitterUtil.getAuthScreenName(accessToken,accessTokenSecret,authenticatedUserId+"", ConnectorService.TWITTER_INSIGHTS.getService()))) {
                    LOGGER.log(Level.INFO, "Screen Name has been Changed from " + authenticatedScreenName + "  to " + changedScreenName + "  for  " + dbInfo.getConnectorDBInfoId());

                    Object[] connDBInfoDetails = dbInfo.connDBInfoDetails;
                    authenticatedScreenName =changedScreenName;
                    connDBInfoDetails[0] = changedScreenName;
                    ZRTwitterInsUtil.updateTwitterInsightsAuthScreenName(dbInfo.getConnectorDBInfoId(), changedScreenName);
                    ConnectorUtil.updateClientName(dbInfo.getConnectorDBInfoId(), changedScreenName);
                }
                return true;
            }
        },null);
    }

    /**
     * Runs success bookkeeping only for a run with no rate-limited module; the initial-success
     * mail goes out only in mode 1, and the sync schedule status is then set to true.
     */
    private void changeSynStatusAndSendMail(ZDBRequest req,int mode,boolean ifAPILimited) throws Exception {
        if(!ifAPILimited) {
            doPostSchedulerSuccessOperations(req, mode);

            if (isInitialMode(mode)) {
                sendInitialSuccessMail(req);
            }
            changeSyncSchStatus(true);
        }
    }

    @Override
    public String getImportType(int importMode, boolean isFirstTime , String mod) {
        return "TRUNCATEADD";
    }

    /**
     * Mode 1 is the initial fetch; any other value, such as the 2 used for sync, counts as
     * non-initial.
     */
    private static boolean isInitialMode(int mode)
    {
        return mode == 1;
    }

    /**
     * Updates the schedule keyed by this connector DB info id with the retry-fetch details from
     * the common info, under the given scheduler name and on the connector thread pool.
     */
    public void  addRetryFetchSch(String schedulerName) throws  Exception
    {
        ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()),"java.lang.Long", schedulerName ,((ZRTwitterInsCommonInfo)info).getRetryFetchSchDetails(),true,null,dbInfo.getConnAdminZUID(),null,true, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }

    private void handleAPILimitError(int mode,ZDBRequest req) throws Exception {

        // resetTime is multiplied by 1000 and compared with the current time in milliseconds, so
        // it is handled as seconds since the epoch.
        Long resetTime=ZRTwitterUtil.getApiLimitResetTime(accessToken,accessTokenSecret,req,resetTimeKey,ConnectorService.TWITTER_INSIGHTS.getService());


        long twoMinsMillis = 1000*60*2;
        long nextScheduleTimeMillis;


        // A reset time of 0 falls back to a fixed 15-minute delay.
        if(resetTime == 0)
        {

            nextScheduleTimeMillis=1000*60*15;
        }
        else
        {
            nextScheduleTimeMillis =resetTime * 1000 - System.currentTimeMillis() + 1000*60*1;
        }
        String schedulerName = ZDBSchedulerUtil.getOneTimeSchedulerName(twoMinsMillis > nextScheduleTimeMillis ? twoMinsMillis :nextScheduleTimeMillis);
        // Added in a separate transaction, so the retry schedule does not depend on the caller's
        // transaction.
        addRetryFetchSchInNewTxn(schedulerName);
        LOGGER.log(Level.INFO,"{0} Retry Scheduler for API Limit has been added after {1}  for {2} ", new Object[]{ConnectorService.TWITTER_INSIGHTS.getService(), schedulerName, dbInfo.connectorDBInfoId});

    }


    public void addRetryFetchSchInNewTxn(final String schedulerName) throws Exception {
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                addRetryFetchSch(schedulerName);
                return true;
            }
        }, null);
    }


    /**
     * Does the Fields Processing of all the selected modules for the connector. Processing the fields includes loading the default field list for each selected module, processing it and storing the information as Map  -module Id vs module info
     * @param req req
     * @param mode  importMode (initial/sync)
     * @throws Exception error
     */
    public void processFieldsForAllModules(ZDBRequest req ,int mode) throws Exception{

        // Replaced on each call so that modules deselected since the last run drop out of the map.
        modIdVsmodInfoMap = new HashMap<>();

        loadFieldsForSelModules(req);
        Iterator<String> ite = dbInfo.selModules.listIterator();
        while(ite.hasNext()) {
            String mod=ite.next();
            ArrayList<String> defaultFields=ZRTwitterInsUtil.getDefaultFields(mod);
            LinkedHashMap<String,JSONDefaultLoader.Field> fieldMapAll =  modVsFieldInfo.get(mod);

            LOGGER.log(Level.INFO, "Twitter Insights ::: Fields processing for the module : {0} in ConnectorDBInfoId : {1}", new Object[]{mod, dbInfo.connectorDBInfoId});
            Object[] modDetsArr = dbInfo.getModDetsArr(mod);
            String resetTimekeyForMod=ZRTwitterInsUtil.getAttrValueForMod(mod,"apiResetTimeKey");

            // Each module info gets the field map, default field names, mode, cached module row
            // and the module's reset-time key, then processes its selected fields for that mode.
            ZRTwitterInsModuleInfo twitterInsighstModInfo = new ZRTwitterInsModuleInfo(req,dbInfo.getDBID(),fieldMapAll,defaultFields,mode,modDetsArr,mod,resetTimekeyForMod);

            twitterInsighstModInfo.processSelectedFields(mode);

            modIdVsmodInfoMap.put(mod,twitterInsighstModInfo);

            LOGGER.log(Level.INFO,"Twitter Insights :::: Fields processed for the module : {0} , list of fields {1} ,ConnectorDBInfod {2}", new Object[]{mod,defaultFields.toString(),dbInfo.connectorDBInfoId});
        }
    }

    /**
     * Looks fields up only by module key; a key that is absent from MOD_VS_DEFAULT_COLS stores
     * null.
     */
    public void loadFieldsForSelModules(ZDBRequest req) throws Exception{

        Iterator<String> ite= dbInfo.selModules.listIterator();
        while (ite.hasNext()){
            String module=ite.next();
            modVsFieldInfo.put(module, ZRTwitterInsUtil.MOD_VS_DEFAULT_COLS.get(module));
        }

    }

    /**
     * Downloads each selected module into a fresh data directory through its module info's file
     * writer. A rate-limit error is logged, recorded and swallowed so that later modules still
     * download; any other error stops the loop and propagates.
     */
    public void downloadData(ZDBRequest req, final int mode, boolean retryMode) throws Exception
    {

        String module = null;
        ZRTwitterInsModuleInfo twitterInsModInfo=null;
        for(int i = 0; i< dbInfo.selModules.size(); i++)
        {

            module = dbInfo.selModules.get(i);
            twitterInsModInfo = modIdVsmodInfoMap.get(module);

            // In retry mode, modules that were already imported are skipped
            if(retryMode && (twitterInsModInfo.getModuleStatus() == 4 || (twitterInsModInfo.getModuleStatus() == 1))) {
                // This flag keeps doImportProcess from counting the skipped module as API-limited.
                twitterInsModInfo.setAlreadyImportedStatus(true);
                continue;
            }

            twitterInsModInfo.addModDir(createAndGetModDataDir(module, mode));

            twitterInsModInfo.setFileWriter();
            try {


                ZRTwitterInsUtil.fetchAndWriteFullData(module, mode, authenticatedUserId+ "", accessToken, accessTokenSecret, twitterInsModInfo,req);

                // Set only after a full fetch, so a partial download is never imported.
                twitterInsModInfo.setModDownloadStatus(true);


            } catch (Exception ex) {
                if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(TWITTER_RATELIMIT_EXCEEDED)) {
                    RequestLogUtil.logException(req, ex, true);
                    // When several modules hit the limit, the key of the last one is kept.
                    resetTimeKey=twitterInsModInfo.getAPIResetTimeKeyForModule();
                    apiLimitedInThisSync = true;
                } else {
                    throw ex;
                }
            }

        }

    }

    /**
     * Sets every module to status 5 in initial mode or 2 in sync mode, in its own transaction,
     * runs that mode's connection-error handling, and then always rethrows.
     */
    private void handleErrorForMode(int mode,ZDBRequest req,Exception ex) throws Exception {


        if ((isInitialMode(mode))) {
            updateAllModStatusInNewTxn(5);
            handleConnErrorOnInitial(req, ex);
        } else {
            updateAllModStatusInNewTxn(2);
            handleConnErrorOnSync(req, ex);
        }
        throw ex;
    }

    /**
     * The order matters: fields are processed before downloading and downloading comes before
     * importing, since each step reads what the one before it left in modIdVsmodInfoMap.
     */
    public void initialProcess(ZDBRequest req) throws Exception
    {

        try {
            doPreInitialFetchOperations(req);
            processFieldsForAllModules(req, 1);
            downloadData(req, 1,false);
            doImportProcess(req, 1);

        } catch (Exception ex) {

            handleErrorForMode(1, req, ex);
            return;

        }finally {
            // Runs on success and on failure alike: a retry is scheduled if the run was
            // rate-limited, the files are removed and the one-time initial schedule is dropped.
            handleIfAPILimited(1,req);
            deleteAllDownloadedFiles(req,false);
            removeInitialSch();
        }

    }

    private void handleIfAPILimited(int mode,ZDBRequest req) throws Exception {
        if(apiLimitedInThisSync)
        {
            handleAPILimitError(mode,req);
        }
    }

    public void doSyncProcess(ZDBRequest req) throws Exception
    {

        try {
            doPreSyncOperations(req);
            // Before syncing, existing modules move to status 3 in a separate transaction, while
            // new modules and those at 0 stay at 0.
            updateAllModStatusInNewTxn(3);
            // Applies changes to the module selection before fields are rebuilt, so the loops
            // below run over the current selection.
            handleModuleSelDeSel(req, this, info.getModuleDetails(dbInfo.getConnServiceName()),ZRTwitterInsUtil.getModIdVsDispName());
            processFieldsForAllModules(req, 2);
            downloadData(req, 2,false);
            doImportProcess(req, 2);

        } catch (Exception ex) {
            handleErrorForMode(2, req, ex);
            return;
        }finally {
            handleIfAPILimited(2,req);
            deleteAllDownloadedFiles(req, false);
        }
    }

    public void doRetryFetchProcess(ZDBRequest req) throws Exception
    {

        // A database status of 0 reruns the fetch in initial mode (1); any other status retries it
        // as a sync (2).
        int mode = dbInfo.getDBStatus() == 0 ? 1 : 2;

        try {
            // Clears files left over from the earlier run before downloading again.
            deleteAllDownloadedFiles(req,true);
            handleModuleSelDeSel(req, this, info.getModuleDetails(dbInfo.getConnServiceName()),ZRTwitterInsUtil.getModIdVsDispName());
            processFieldsForAllModules(req, mode);
            // With retryMode set to true, modules already at status 4 or 1 are skipped, so only
            // the unfinished ones are fetched.
            downloadData(req, mode,true);
            doImportProcess(req, mode);

        } catch (Exception ex) {

            handleErrorForMode(mode, req, ex);
            return;
        }finally {
            handleIfAPILimited(mode,req);
            deleteAllDownloadedFiles(req, false);
        }

    }

    /**
     * Sets the status of every selected module except new modules and those at 0, which stay at 0,
     * and copies the value into the cached module row so later checks in this run see it. Example:
     * a module at 4 becomes 3 at the start of a sync, while a module just added stays at 0.
     */
    public void updateAllModStatusInNewTxn(final int status) throws Exception
    {
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
        {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                for(String mod : dbInfo.selModules)
                {
                    Object modInfo[] = dbInfo.getModDetsArr(mod);
                    if(modInfo != null) {
                        int newStatus = ((newModules != null && newModules.containsKey(mod)) || (int) modInfo[1] == 0) ? 0 : status;
                        ConnectorUtil.updConnModStatus((Long) modInfo[0],newStatus);
                        modInfo[1] = newStatus;
                    }
                }
                return true;
            }
        },null);
    }

    @Override
    public String getClientName() {
        return dbInfo.getClientName();
    }

    /**
     * Sends a lookup request for the authenticated user to check whether the access token is still valid
     * @throws Exception error
     */
    public void isAccessTokenRevoked() throws Exception
    {
        // The result is discarded, so the method returns normally unless the lookup throws.
        ZRTwitterUtil.getLookUpUsersArray(accessToken,accessTokenSecret,Long.toString(authenticatedUserId), ConnectorService.TWITTER_INSIGHTS.getService());

    }



    @Override
    public void updatePostAdminTakeOverOrCopyDBWithConnQry() throws Exception
    {
        // Keeps the stored screen name and user id but writes empty strings in place of the token
        // and secret.
        ZRTwitterInsUtil.updateTwitterInsDBInfo(dbInfo.getConnectorDBInfoId(), (String) dbInfo.connDBInfoDetails[0],(Long) dbInfo.connDBInfoDetails[1],"" ,"");
    }


    @Override
    public void sendFailureMailToUser(ZDBRequest req, Exception ex, boolean isInitialMode) throws Exception {

        DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(),req);
        String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());

        // An expired-token error sends a dedicated mail with the screen name, database name and
        // current time; any other error goes to the base handler.
        if(ex instanceof  ZDBException && ((ZDBException)ex).errCode.equals(TWITTER_ACCESS_TOKEN_EXPIRED))
        {
            ConnectorUtil.sendMailForIntegUsers("TWITTER_INVALID_TOKEN_MAIL",req.getEmailId(),req,dbInfo.getConnServiceName(),info.getDisplayName(req,dbInfo.getConnServiceName()),dbInfo.connDBInfoDetails[0],dbConfig.getDBName(),dateString,ZDBDomainAPI.getProductName(req));
        }
        else
        {
            super.sendFailureMailToUser(req,ex,isInitialMode);
        }
    }

   @Override
    public JSONObject getConfig(ZDBRequest req) throws Exception
    {
        // The tokens are encrypted again before they are put into the config.
        JSONObject config = super.getConfig(req);
        config.put("server_url",req.getServerURL()+req.getReportsContextName());
        config.put("access_token",EARUtil.encrypt(accessToken));
        config.put("access_token_secret",EARUtil.encrypt(accessTokenSecret));
        config.put("user_id",authenticatedUserId);
        config.put("user_name",authenticatedScreenName);
        return config ;
    }

    @Override
    public String getTokenValidity(ZDBRequest req) throws Exception
    {
        return ZRTwitterUtil.getTokenValidity(req,accessToken,accessTokenSecret,authenticatedUserId,ConnectorService.TWITTER_INSIGHTS.getService(),dbInfo.getConnectorDBInfoId());
    }

    @Override
    public  void updateAuthDetails(final ZDBRequest req,final JSONObject returnValues) throws Exception
    {
        // CONFIRMED defaults to false, so switching to a different account takes a second call
        // with it set.
        final boolean confirmed = req.getBooleanParam("CONFIRMED",false);
        final long connDBInfoID = dbInfo.getConnectorDBInfoId();
        // Loads the stored account so its user id can be compared with the one in the request.
        final ZRTwitterInsConnector zc = new ZRTwitterInsConnector(connDBInfoID, req);
        Long oldUserId = zc.authenticatedUserId,newUserId;
        String oldScreenName = zc.authenticatedScreenName,newScreenName;
        newUserId = req.getRequiredLongParam("USERID");
        newScreenName = req.getRequiredParam("USERNAME");

        String message =null;

        // The new credentials are saved when the user id is unchanged or the switch is confirmed;
        // otherwise nothing is stored and a confirmation message is returned. Example: with stored
        // id 10, a request with id 10 saves at once, while id 20 without CONFIRMED returns
        // confirmed false.
        if(newUserId.equals(oldUserId) || confirmed )
        {
            final ZRTwitterInsConnector conn = new ZRTwitterInsConnector(connDBInfoID , req);
            if(!oldUserId.equals(newUserId))
            {
                // A different user id is passed with the database id to a presence check before
                // anything is stored.
                ZRTwitterInsUtil.checkIfAuthUserAlreadyPresentInDB(conn.dbInfo.getDBID(),newUserId+"");
            }

            // These locals shadow the credential fields, so only the stored row changes and this
            // instance keeps its old values.
            String accessToken = req.getRequiredParam("TOKEN");
            String accessTokenSecret = req.getRequiredParam("SECRET");
            Long userId = req.getRequiredLongParam("USERID");
            String screenName = req.getRequiredParam("USERNAME");

            ZRTwitterInsUtil.updateTwitterInsDBInfo(connDBInfoID, screenName,userId, accessToken, accessTokenSecret);
            returnValues.put("client_name",screenName);
            // message is still null on this branch.
            returnValues.put("message",message);
            returnValues.put("is_token_valid", I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active"));
            returnValues.put("confirmed",true);
        }
        else
        {
            message = I18NAPI.get(req).f("zrpt.twitterinsights.js.diffusermsg",oldScreenName,newScreenName,ZDBDomainAPI.getProductName(req),I18NAPI.get(req).g("zrpt.connector.js.twitterinsights"));
            returnValues.put("confirmed",false);
            returnValues.put("message",message);
        }
    }

}
