/*
 * Connects a reporting database to an MChimp account and keeps it filled. Setup fetches the
 * account's campaigns and checks the chosen ones against a per-user limit. It then creates tables
 * for the chosen modules and stores campaign-to-list pairs along with an initial schedule and a
 * sync schedule. initialProcess and syncProcess then run the same pipeline: handleModuleSelDeSel,
 * the limit check, createCSVFilesForImport downloading each module's data into files, and
 * importData loading those files inside one new transaction. The delCampaignsList and delListIds
 * fields carry ids reported missing at the source from the download step to the cleanup call, so
 * they are reset at the start of every run.
 */
package com.zoho.reports.connector.mailchimp;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBUserProps;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.framework.query.TemplateAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Run state lives in instance fields, so one instance serves one request and one run; the stored
 * token, data center and auto-sync flag are read from dbInfo.connDBInfoDetails slots 0, 1 and 3.
 */
public class MChimpConnector extends Connector implements ConnectorConstants, MChimpConstants, MChimpErrorCodes {
    private static Logger logger = Logger.getLogger(MChimpConnector.class.getName());

    /**
     * Request this instance was built for; initialProcess, syncProcess and createCSVFilesForImport
     * read the ZUID and user properties from it, and only the constructor that takes a request
     * sets it.
     */
    ZDBRequest req;

    /**
     * Selected campaigns and their lists. It is loaded in the constructor only on request and
     * rebuilt at the start of each sync, so campaigns added by auto-sync are included.
     * initialProcess dereferences it, so that path needs an instance built with
     * isCampaignInfoRequired set to true.
     */
    MChimpCampaignInfo campaignInfo;

    /**
     * Keyed by every module id in MChimpUtil.MOD_VS_DEFAULT_COLS; filled by processFieldList right
     * before the import transaction and read inside it.
     */
    HashMap<String, MChimpModuleInfo> modIdVsModInfo;

    /**
     * Campaign ids that the Campaigns fetch reported as gone at the source; they are dropped from
     * later module fetches in the same run and removed from storage after a successful import.
     */
    ArrayList<String> delCampaignsList;

    /**
     * List ids to remove after import: those reported gone by the Lists fetch, plus the lists of
     * vanished campaigns that no other selected campaign uses.
     */
    ArrayList<String> delListIds;

    /**
     * Builds a connector with only the service group; dbInfo, req and campaignInfo stay unset, so
     * the run methods need the other constructor.
     */
    public MChimpConnector() throws Exception {
        super(ConnectorService.MCHIMP.getGroup());
    }

    /**
     * The superclass loads the connector state for connDBInfoId; campaign rows are read only when
     * isCampaignInfoRequired is true.
     */
    public MChimpConnector(long connDBInfoId, ZDBRequest req, boolean isCampaignInfoRequired) throws Exception {
        super(ConnectorService.MCHIMP.getGroup(), connDBInfoId, req);
        if (isCampaignInfoRequired) {
            this.campaignInfo = new MChimpCampaignInfo(connDBInfoId);
        }
        this.req = req;
    }

    /**
     * Returns null when the instance was created without campaign info.
     */
    public MChimpCampaignInfo getCampaignInfo() throws Exception {
        return campaignInfo;
    }

    /**
     * Registers one ConnectorModuleInfo row per module identifier. For each one it finds the table
     * object by the identifier's templateName attribute, draws a sequence id, and marks the table
     * with the zdb.system.table view property. All rows share one creation time and a 0 in the
     * third slot, and they are inserted in a single batch. dbInfo.loadModDetails must run after
     * the insert so that insertSelCols sees the new modules.
     */
    private void storeModInfo(ArrayList<String> selModStrList, long dbId, ZDBRequest req, String service) throws Exception {

        ArrayList<Object[]> connModInfo = new ArrayList<>();
        long initTime = System.currentTimeMillis();

        for (int i = 0; i < selModStrList.size(); i++) {
            String modIdent = selModStrList.get(i);
            long objId = ConnectorUtil.getObjIdForEntityName(MChimpUtil.getAttrVal(modIdent, "templateName"), dbId);
            Long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
            Object[] connModInfoArr = { connModInfoId, dbInfo.getConnectorDBInfoId(), 0, objId, initTime, modIdent };
            AdminAction.addViewProps("zdb.system.table", "true", objId, req);
            connModInfo.add(connModInfoArr);
        }
        ConnectorUtil.insConnectorModInfo(connModInfo);
        dbInfo.loadModDetails();
        insertSelCols(req, service);
        RequestLogUtil.addToAddtnlLogParams(req, "MailChimp Integration Logs:: Modules successfully created::" + selModStrList + "For Connector DB ::" + dbInfo.getConnectorDBInfoId());
    }

    /**
     * Writes one (connector id, campaign id, list id) row per map entry; two campaigns on the same
     * list produce two rows with the same list id.
     */
    private void storeMChimpCampaignDetails(HashMap<String, String> campaignsVsListMap) throws Exception {
        ArrayList<Object[]> campaignInfo = new ArrayList<>();
        for (String campaignId : campaignsVsListMap.keySet()) {
            String listId = campaignsVsListMap.get(campaignId);
            Object objArr[] = new Object[3];
            objArr[0] = dbInfo.getConnectorDBInfoId();
            objArr[1] = campaignId;
            objArr[2] = listId;
            campaignInfo.add(objArr);
        }

        MChimpUtil.insMChimpCampaignDetails(campaignInfo);
    }

    /**
     * First full load after setup. The start time is taken before any download and handed to
     * importData, which stores it as the last fetch time of every module and of the connector.
     */
    public void initialProcess() throws Exception {

        // Reset per run, so ids collected by an earlier run on this instance are never deleted
        // again.
        delCampaignsList = new ArrayList<>();
        delListIds = new ArrayList<>();

        try {
            doPreInitialFetchOperations(req);
            long fetchStartTime = System.currentTimeMillis();
            handleModuleSelDeSel(req, this, MChimpUtil.MODID_VS_DETAILS, null);
            // Per-user limit read from user properties, with a default of 100. For example, 120
            // stored campaigns exceed it, and the run fails with MCHIMP_CAMPAIGN_COUNT_EXCEEDED
            // carrying 100 for the message.
            int campaignsAllowedForUser = Integer.parseInt(ZDBUserProps.getUserProp("mailchimp.campaigns.allowed", req, "100", new Long(req.getZUID())));
            if (campaignInfo.getSelCampaigns().size() > campaignsAllowedForUser) {
                throw new ZDBException(MCHIMP_CAMPAIGN_COUNT_EXCEEDED, new Object[] { campaignsAllowedForUser }, null);
            }
            createCSVFilesForImport(1);
            importData(fetchStartTime, 1);
            // Vanished campaigns and lists are removed from storage only after importData returns,
            // so a failed import leaves the stored selection as it was.
            MChimpUtil.delCampAndListDeletedInMChimp(delCampaignsList, delListIds, dbInfo.getConnectorDBInfoId());
            // The sync schedule is switched on and the success mail sent only once the first load
            // has fully succeeded.
            changeSyncSchStatus(true);
            sendInitialSuccessMail(req);
            doPostSchedulerSuccessOperations(req, 1);

        } catch (Exception ex) {
            // Every failure, including the limit check and an empty campaign selection, goes to
            // handleConnErrorOnInitial. The finally block always drops the one-time initial
            // schedule and the downloaded files.
            handleConnErrorOnInitial(req, ex);
        } finally {
            removeInitialSch();
            deleteAllDownloadedFiles(req, true);
        }
    }

    /**
     * Downloads each selected module into its own data directory, in the order of
     * dbInfo.selModules. Each module's campaign and list selection excludes ids already found gone
     * earlier in this run. For example, if the Campaigns fetch reports campaign C1 on list L1 as
     * deleted, C1 is left out of every later module, and L1 is too unless another selected
     * campaign uses it.
     */
    private void createCSVFilesForImport(int mode) throws Exception {
        for (String modId : dbInfo.selModules) {
            ArrayList<String> selCamapaigns = new ArrayList<>(campaignInfo.getSelCampaigns());
            selCamapaigns.removeAll(delCampaignsList);
            // Fails the whole run when every selected campaign has been found gone, rather than
            // importing empty files.
            if (selCamapaigns.isEmpty()) {
                throw new ZDBException(MCHIMP_NO_CAMPAIGNS_CONFIGURED, null, null, dbInfo.getConnectorDBInfoId());
            }
            ArrayList<String> selLists = new ArrayList<>(campaignInfo.getSelLists());
            selLists.removeAll(delListIds);

            File mChimpDir = createAndGetModDataDir(modId + "", 1);

            // The token is stored encrypted in slot 0 and decrypted for each fetch; fetchData
            // writes files into mChimpDir and returns the ids it found deleted at the source for
            // this module.
            ArrayList<String> manualDeletes = MChimpUtil.fetchData(modId, EARUtil.decrypt(dbInfo.connDBInfoDetails[0].toString()), dbInfo.connDBInfoDetails[1].toString(), selCamapaigns, selLists, mChimpDir, req.getZUID(), dbInfo.getConnectorDBInfoId(), req);
            if (modId.equals("Campaigns")) {
                delCampaignsList.addAll(manualDeletes);
                for (String campaingId : manualDeletes) {
                    String listId = campaignInfo.getSelCampaignsVsListMap().get(campaingId);
                    if (!campaignInfo.getDuplicateListIds().contains(listId)) {      //A list shared by other campaigns is kept
                        delListIds.add(listId);
                    }
                }
            } else if (modId.equals("Lists")) {
                // For Lists the returned ids are list ids and are collected as they are; other
                // modules' returns are not used.
                delListIds.addAll(manualDeletes);
            }
            logger.log(Level.INFO, "Parsing and CSV creation successful for module ::" + modId + " For ZUID ::" + req.getZUID());
        }
    }

    /**
     * Rebuilds module info, then runs every selected module inside one transaction callback. For
     * each module it adjusts the table's columns to the default field set, imports all files in
     * the module directory, saves the column details, and records the fetch time and status. The
     * transaction timeout comes from the mchimp.transaction_timeout global setting, with a default
     * of 1800.
     */
    private void importData(long fetchStartTime, int mode) throws Exception {
        processFieldList();
        int mChimpTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("mchimp.transaction_timeout", "1800"));
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                for (String modId : dbInfo.selModules) {
                    MChimpModuleInfo mChimModInfo = modIdVsModInfo.get(modId);
                    long objId = mChimModInfo.getObjId();

                    // Files are read from the mode-1 module directory, the same one
                    // createCSVFilesForImport writes to.
                    ImportConfig ic = getImpConfig(getModuleDataDir(modId, 1), mChimModInfo);
                    ConnectorColumnModification cm = new ConnectorColumnModification(objId, req, mChimModInfo.getFieldsMapForColMod(), null);
                    cm.doModColProcess();
                    existImportForTable(req, ic, objId, getModuleDataDir(modId, 1).list(), 1);
                    mChimModInfo.updateColDetailsInfoInDB();
                    ConnectorUtil.updConnModLastFetchTime(mChimModInfo.getModuleInfoId(), fetchStartTime);
                    // Writes status 100 when mode is 1 and 200 otherwise; both callers in this
                    // class pass 1.
                    ConnectorUtil.updConnModStatus(mChimModInfo.getModuleInfoId(), mode == 1 ? 100L : 200L);
                    logger.log(Level.INFO, modId + " successfully imported into Table for ZUID :: " + req.getZUID());

                }
                // The connector-level fetch time is updated only after the loop has gone through
                // every module without throwing.
                ConnectorUtil.updConnDBLastFetchTime(dbInfo.getConnectorDBInfoId(), fetchStartTime);
                return true;
            }
        }, null, mChimpTransactionTimeOut);
    }

    /**
     * Builds a module info for every module known to MChimpUtil.MOD_VS_DEFAULT_COLS, not only the
     * selected ones. All default columns count as selected, so each table's column set follows
     * those defaults, in their map order.
     */
    private void processFieldList() throws Exception {
        modIdVsModInfo = new HashMap<>();
        for (String modId : MChimpUtil.MOD_VS_DEFAULT_COLS.keySet()) {
            LinkedHashMap<String, JSONDefaultLoader.Field> fieldDets = MChimpUtil.MOD_VS_DEFAULT_COLS.get(modId);
            ArrayList<String> selFields = new ArrayList<>(fieldDets.keySet());
            MChimpModuleInfo modInfo = new MChimpModuleInfo(req, dbInfo.getDBID(), selFields, dbInfo.getModDetsArr(modId), fieldDets);
            modIdVsModInfo.put(modId, modInfo);
        }
    }

    /**
     * Scheduled refresh. When auto-sync is on, it first stores campaigns that MChimp reports since
     * the last fetch time. It then reloads campaignInfo so those campaigns join the selection
     * before the limit check, the download and the import.
     */
    public void syncProcess() throws Exception {
        try {
            doPreSyncOperations(req);
            delCampaignsList = new ArrayList<>();
            delListIds = new ArrayList<>();
            long lastFetchTime = dbInfo.getLastFetchTime();
            // connDBInfoDetails[3] is cast to Boolean and unboxed; a null there throws a
            // NullPointerException, which the catch below passes to handleConnErrorOnSync.
            boolean isAutoSyncEnabled = (Boolean) dbInfo.connDBInfoDetails[3];
            String access_token = EARUtil.decrypt(dbInfo.connDBInfoDetails[0].toString());
            if (isAutoSyncEnabled) {
                List<MChimpUtil.Campaign> newAutoSyncCampaignList = MChimpUtil.getCampaignsfromMchimp(access_token, dbInfo.connDBInfoDetails[1].toString(), req, lastFetchTime, dbInfo.getConnectorDBInfoId());
                // New campaigns are written in their own transaction, so they stay stored even if
                // a later step of this sync fails.
                storeMChimpCampaignDetailsInSync(newAutoSyncCampaignList);
            }
            campaignInfo = new MChimpCampaignInfo(dbInfo.getConnectorDBInfoId());      //Campaign info needs to be initialized again
            int campaignsAllowedForUser = Integer.parseInt(ZDBUserProps.getUserProp("mailchimp.campaigns.allowed", req, "100", new Long(req.getZUID())));
            if (campaignInfo.getSelCampaigns().size() > campaignsAllowedForUser) {
                throw new ZDBException(MCHIMP_CAMPAIGN_COUNT_EXCEEDED, new Object[] { campaignsAllowedForUser }, null);
            }
            // Unlike initialProcess, the start time is taken after the campaign refresh and the
            // limit check.
            long fetchStartTime = System.currentTimeMillis();
            handleModuleSelDeSel(req, this, MChimpUtil.MODID_VS_DETAILS, null);
            createCSVFilesForImport(2);
            importData(fetchStartTime, 1);
            MChimpUtil.delCampAndListDeletedInMChimp(delCampaignsList, delListIds, dbInfo.getConnectorDBInfoId());
            doPostSchedulerSuccessOperations(req, 2);
        } catch (Exception ex) {
            // Failures go to handleConnErrorOnSync; the sync schedule stays, and only the
            // downloaded files are removed.
            handleConnErrorOnSync(req, ex);
        } finally {
            deleteAllDownloadedFiles(req, true);
        }
    }

    /**
     * Maps each campaign to a (connector id, campaign id, list id) row; nothing is inserted when
     * auto-sync found no campaigns.
     */
    private void storeMChimpCampaignDetailsInSync(List<MChimpUtil.Campaign> newCampaignList) throws Exception {
        ArrayList<Object[]> campaignInfo = new ArrayList<>();
        for (MChimpUtil.Campaign campaign : newCampaignList) {
            Object objArr[] = new Object[3];
            objArr[0] = dbInfo.getConnectorDBInfoId();
            objArr[1] = campaign.getCampaignId();
            objArr[2] = campaign.getListId();
            campaignInfo.add(objArr);
        }

        if (!campaignInfo.isEmpty()) {
            MChimpUtil.insMChimpCampaignDetailsInNewTxn(campaignInfo, dbInfo.getConnectorDBInfoId());
        }
    }

    /**
     * Replaces the stored campaign selection. It fetches all campaigns from MChimp with the stored
     * token, maps the requested SUBENTITIES to their lists, deletes the existing rows, checks the
     * limit, and then stores the new rows. After that the superclass handles the remaining
     * settings.
     */
    @Override
    public void updateEditSettings(ZDBRequest req) throws Exception {
        JSONArray selCamps = new JSONArray(req.getParam("SUBENTITIES"));
        List<MChimpUtil.Campaign> campaignList = MChimpUtil.getCampaignsfromMchimp(EARUtil.decrypt(dbInfo.connDBInfoDetails[0].toString()), dbInfo.connDBInfoDetails[1].toString(), req, null, null);
        HashMap<String, String> selCampaignsVsListMap = MChimpUtil.getSelectedCampaignVsListMapFromReq(req, selCamps, campaignList);
        MChimpUtil.delMChimpCampaignDets(dbInfo.getConnectorDBInfoId());
        int noOfCampaignsSelected = selCampaignsVsListMap.size();
        int campaignsAllowedForUser = Integer.parseInt(ZDBUserProps.getUserProp("mailchimp.campaigns.allowed", req, "100", new Long(req.getZUID())));
        if (noOfCampaignsSelected > campaignsAllowedForUser) {
            throw new ZDBException(MCHIMP_CAMPAIGN_COUNT_EXCEEDED, new Object[] { campaignsAllowedForUser }, null);
        }
        storeMChimpCampaignDetails(selCampaignsVsListMap);
        super.updateEditSettings(req);
    }

    @Override
    public String getClientName() {
        return dbInfo.getClientName();
    }

    @Override
    public void updatePostAdminTakeOverOrCopyDBWithConnQry() throws Exception {
        // Rewrites the MChimp connector row with an empty token value and the stored data center
        // from slot 1.
        MChimpUtil.updMChimpConnDBInfo(dbInfo.getConnectorDBInfoId(), "", dbInfo.connDBInfoDetails[1].toString());
    }

    @Override
    public void sendFailureMailToUser(ZDBRequest req, Exception ex, boolean isInitialMode) throws Exception {
        DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
        String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());
        if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(MCHIMP_APIKEY_INVALID)) {
            ConnectorUtil.sendMailForIntegUsers("MCHIMP_INVALID_APIKEY_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()),
                    dbConfig.getDBName(), dateString, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), ZDBDomainAPI.getProductName(req));
        } else if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(MCHIMP_ACCESS_DENIED)) {
            ConnectorUtil.sendMailForIntegUsers("MCHIMP_ACCESS_DENIED_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()),
                    dbInfo.getClientName(), dbConfig.getDBName(), dateString, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), ZDBDomainAPI.getProductName(req),
                    ((MChimpDBInfo) dbInfo).getClientName());
        } else if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(MCHIMP_NO_CAMPAIGNS_CONFIGURED)) {
            ConnectorUtil.sendMailForIntegUsers("MCHIMP_NO_CAMPAIGN_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()),
                    dbConfig.getDBName(), dateString, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), ZDBDomainAPI.getProductName(req));
        } else if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(MCHIMP_CAMPAIGN_COUNT_EXCEEDED)) {
            int campaignsAllowedForUser = Integer.parseInt(ZDBUserProps.getUserProp("mailchimp.campaigns.allowed", req, "100", new Long(req.getZUID())));
            ConnectorUtil.sendMailForIntegUsers("MCHIMP_CAMPIAGN_EXCEEDED_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()),
                    dbConfig.getDBName(), dateString, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), ZDBDomainAPI.getProductName(req), campaignsAllowedForUser);
        } else {
            super.sendFailureMailToUser(req, ex, isInitialMode);
        }

    }

    @Override
    public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception {
        String accountId = req.getParameter("USERID");
        String accountName = req.getParameter("USERNAME");
        String accessToken = req.getParam("TOKEN");
        String clientId = req.getParam("CLIENTID");
        String clientSecret = req.getParam("CLIENTSECRET");
        String datacenter = req.getParam("ACCOUNT");
        setupProcess(req, dbId, clientId, clientSecret, accessToken, accountId, accountName, datacenter, service);
    }

    /**
     * Validates the campaign selection against the limit before any table is made, so a request
     * over the limit creates nothing. With a dbId, the module tables are copied into that database
     * under a connection suffix. Without one, a new database is copied and its id is used from
     * then on.
     */
    public void setupProcess(ZDBRequest req, Long dbId, String clientId, String clientSecret, String accessToken, String accountId, String accountName, String datacenter, String service)
            throws Exception {
        JSONArray selCamps = new JSONArray(req.getParam("SUBENTITIES"));
        List<MChimpUtil.Campaign> campaignList = MChimpUtil.getCampaignsfromMchimp(EARUtil.decrypt(accessToken), datacenter, req, null, null);
        HashMap<String, String> selCampaignsVsListMap = MChimpUtil.getSelectedCampaignVsListMapFromReq(req, selCamps, campaignList);
        int noOfCampaignsSelected = selCampaignsVsListMap.size();
        int campaignsAllowedForUser = Integer.parseInt(ZDBUserProps.getUserProp("mailchimp.campaigns.allowed", req, "100", new Long(req.getZUID())));
        if (noOfCampaignsSelected > campaignsAllowedForUser) {
            throw new ZDBException(MCHIMP_CAMPAIGN_COUNT_EXCEEDED, new Object[] { campaignsAllowedForUser }, null);
        }
        ArrayList<String> selMods = getSelectedModList(req, service);
        // The template identifiers are used only for copying tables; storeInitialInfo receives
        // selMods.
        ArrayList<String> selModStrList = MChimpUtil.getTempSelModsList(selMods);

        boolean isNewDB = dbId == null;
        HashMap<String, String> modVsTableName = null;

        if (!isNewDB) {
            String connSuffix = getConnSuffixForSetupCreation(req, service, isNewDB ? 0 : 1, accountName, dbId);
            modVsTableName = copyInSameDB(req, selModStrList, connSuffix, dbId, service);
        } else {
            dbId = copyDatabase(req, selModStrList, false, service);
        }
        storeInitialInfo(dbId, selMods, selCampaignsVsListMap, req, modVsTableName, isNewDB, clientId, clientSecret, accessToken, accountId, accountName, datacenter, service);
    }

    /**
     * Writes everything a new connector needs, in order. First come the generic connector row and
     * the MChimp row with the decrypted token, data center, account id and auto-sync flag.
     * Optional OAuth key rows follow, then dbInfo is reloaded, and only after that are module rows
     * added, dependent views renamed, campaign pairs stored and both schedules added.
     */
    private void storeInitialInfo(long dbId, ArrayList<String> selModStrList, HashMap<String, String> selCampaignsVsListMap, ZDBRequest req, HashMap<String, String> modVsTableName, boolean isNewDB,
            String clientId, String clientSecret, String accessToken, String accountId, String accountName, String datacenter, String service) throws Exception

    {
        long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
        long lastFetchTime = System.currentTimeMillis();
        String timeZone = req.getRequiredParam("TIMEZONE");
        // The suffix is recomputed here with the same arguments setupProcess used for copying, so
        // table and view names match.
        String connSuffix = getConnSuffixForSetupCreation(req, service, isNewDB ? 0 : 1, accountName, dbId);
        ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, timeZone, req.getRequiredParam("SCHEDULETIME"), 0, lastFetchTime, 0, accountName, !isNewDB ? 1 : 0, connSuffix, req.getZUID(), 0,
                service, TemplateAPI.NULL_OBJECT, 0);
        MChimpUtil.insMChimpConnDBInfo(connDBInfoId, EARUtil.decrypt(accessToken), datacenter, accountId, Boolean.parseBoolean(req.getRequiredParam("NEWENTITIESAUTOSYNC")));
        ConnectorCommonInfo cci = MChimpCommonInfo.getInstance();
        // Client id and secret rows are added only when the service needs special OAuth handling
        // and its keys may be kept in the database.
        if (cci.isSplHandlingNeededForOAuth(service) && ConnectorUtil.canStoreKeysinDB(cci.getConsumerKeyPropName(service), ConnectorService.MCHIMP.getService())) {
            ConnectorUtil.addConnOAuthInfo(req.getZUID(), connDBInfoId, cci.getConsumerKeyPropName(service), EARUtil.encrypt(MChimpUtil.op_CLIENTID));
            ConnectorUtil.addConnOAuthInfo(req.getZUID(), connDBInfoId, cci.getConsumerSecretPropName(service), EARUtil.encrypt(MChimpUtil.op_CLIENTSECRET));
        }
        // dbInfo must be reloaded here: storeModInfo and the later steps read the new connector id
        // and module details from it.
        dbInfo = info.getConnectorDBInfo(connDBInfoId, req);
        storeModInfo(selModStrList, dbId, req, service);
        ConnectorUtil.ConnDetsHolder holder = getDepViewList(req);
        // Replaces the $$ placeholder in dependent view names with the connection suffix, or with
        // nothing for a new database.
        ConnectorUtil.renameDBObjects(holder.viewsList.toArray(), req, "$$", isNewDB ? "" : connSuffix, dbInfo.getDBID());
        storeMChimpCampaignDetails(selCampaignsVsListMap);
        addInitialSch(req);
        addSyncSch(req, false);
    }

    @Override
    public String getTokenValidity(ZDBRequest req) throws Exception {
        String validity = "Active";
        String access_token = EARUtil.decrypt(dbInfo.connDBInfoDetails[0].toString());
        String dataCentre = dbInfo.connDBInfoDetails[1].toString();
        TargetURL url = MChimpUtil.getCampaignsURL(dataCentre);
        url.addParam("apikey", access_token, true, true, false);
        logger.log(Level.INFO, "URL for campaigns - reauth :: " + url.getURLForLogging() + " for ZUID :: " + req.getZUID());
        try {
            int statusCode = url.execute();
            String response = url.getResponseAsString();
            MChimpUtil.checkResponseStatus(response, statusCode, req.getZUID(), dbInfo.connectorDBInfoId, req);
        } catch (Exception ex) {
            if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(MCHIMP_APIKEY_INVALID)) {
                validity = "Revoked";
            } else {
                throw ex;
            }
        }
        return validity;

    }

    @Override
    public void updateAuthDetails(ZDBRequest req, JSONObject returnValues) throws Exception {
        String setupAccID = MChimpUtil.getAccIDFromMChimpConnDBID(dbInfo.connectorDBInfoId);
        String accessToken = EARUtil.decrypt(req.getRequiredParam("TOKEN"));
        JSONObject metaData = MChimpUtil.getMetaDataObject(accessToken);
        String dataCentre = metaData.getString("dc");
        String accountID = metaData.getString("user_id");
        if (accountID.equals(setupAccID)) {
            returnValues.put("confirmed", true);
            returnValues.put("client_name", getClientName());
            returnValues.put("is_token_valid", I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active"));
            MChimpUtil.updMChimpConnDBInfo(dbInfo.connectorDBInfoId, accessToken, dataCentre);
            //Seperate App owner add the newly generated keys and secrets
            String service = ConnectorService.MCHIMP.getService();
            // Only the user who owns the shared OAuth keys updates them; other users'
            // reauthorisation changes just the token and data center.
            if (info.isSplHandlingNeededForOAuth(service) && ConnectorUtil.isKeysOwner(req.getZUID(), info.getConsumerKeyPropName(service))) {
                ConnectorUtil.updSingleAppConnOAuthInfo(req.getZUID(), info.getConsumerKeyPropName(service), EARUtil.encrypt(MChimpUtil.op_CLIENTID));
                ConnectorUtil.updSingleAppConnOAuthInfo(req.getZUID(), info.getConsumerSecretPropName(service), EARUtil.encrypt(MChimpUtil.op_CLIENTSECRET));
            }
        } else {
            throw new ZDBException(MCHIMP_ACCNAME_MISMATCH, null, null);
        }
    }

    @Override
    public ArrayList<String> getSelSubEntities(ZDBRequest req) throws Exception {
        return getCampaignInfo().getSelCampaigns();
    }
}
