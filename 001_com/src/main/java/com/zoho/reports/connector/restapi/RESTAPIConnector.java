package com.zoho.reports.connector.restapi;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.persistence.ZDBPackageAccessUtil.InvokeInsideTransaction;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.restapi.itom.common.ITOMIntegUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.webhooks.ZRWebhookUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.simple.parser.JSONParser;

/**
 * Base for connectors that pull data over REST; a subclass supplies the HTTP call, the module
 * objects and whether a RESTAPIDataFactory is used, and this class drives setup, initial fetch and
 * periodic sync around those hooks.
 */
public abstract class RESTAPIConnector extends Connector {

  private static final Logger LOGGER = Logger.getLogger(RESTAPIConnector.class.getName());

  /**
   * Non-null only inside downloadAndImportData when connUsesDataFactory is true; it is nulled
   * again at the end of that method, so getAPIResponse falls back to getResponseFor outside a
   * download cycle.
   */
  private RESTAPIDataFactory restapiDataFactory = null;

  /**
   * Keyed by the running-module key from the DB info; only the three-argument constructor fills
   * it, so a connector built with the group alone loops over no modules in cleanup, download and
   * webhook handling.
   */
  private Map<String, RESTAPIConnModule> restApiModules = new HashMap<>();

  public RESTAPIConnector(String group) throws Exception {
    super(group);
  }

  public RESTAPIConnector(String group, long connectorDBInfoId, ZDBRequest req) throws Exception {
    super(group, connectorDBInfoId, req);
    // Runs after super so that getDBInfo already returns the DB info the running modules are read
    // from.
    this.loadRestApiModules(req);
  }

  /**
   * Builds one RESTAPIConnModule per running module through the subclass hook
   * getRestAPIConnModule, replacing any earlier entry with the same key.
   */
  private void loadRestApiModules(ZDBRequest request) throws Exception {
    HashMap<String, Object[]> modList = this.getDBInfo().getRunningModsMap();

    for (Entry<String, Object[]> mod : modList.entrySet()) {
      Object[] moduleDets = mod.getValue();
      RESTAPIConnModule module = getRestAPIConnModule(moduleDets, request);
      this.restApiModules.put(mod.getKey(), module);
    }
  }

  /**
   * Direct fetch used when no data factory is active; the returned string is passed to
   * processResponse and, for JSON callers, to JSONParser.
   */
  public abstract String getResponseFor(DataFetcher dataFetcher) throws Exception;

  public abstract boolean connUsesDataFactory();

  public abstract boolean saveResponsesInFactory();

  /**
   * Module key to date column for sync-time cleanup; a null map or a missing key means the module
   * is never cleaned.
   */
  public abstract Map<String, String> getModsToCleanVsDateCol();

  public abstract RESTAPIConnModule getRestAPIConnModule(Object[] moduleDetails, ZDBRequest req) throws Exception;

  public RESTAPIConnCommonInfo getCommonInfo() {
    // Casts the inherited info, so the connector must be configured with a RESTAPIConnCommonInfo
    // or a ClassCastException follows.
    return (RESTAPIConnCommonInfo) this.info;
  }

  public RESTAPIConnDBInfo getDBInfo() {
    return (RESTAPIConnDBInfo) this.dbInfo;
  }

  public Map<String, RESTAPIConnModule> getRestApiModules() {
    return this.restApiModules;
  }

  @Override
  public String getClientName() {
    return this.getDBInfo().getClientName();
  }

  public String getClientName(ZDBRequest request, String service) {
    RESTAPIConnDetails restapiConnDetails = new RESTAPIConnDetails(request);
    String port = restapiConnDetails.getPort();
    // An empty port is left out of the label, e.g. host "h" and port "8080" give "Name (h:8080)",
    // while port "" gives "Name (h)".
    port = port.equals("") ? "" : ":" + port;
    return this.getCommonInfo().getDisplayName(request, service) + " (" + restapiConnDetails.getHost() + port + ")";
  }

  @Override
  public String getTimeZoneFromReq(ZDBRequest req) {
    // Uses the JVM default time zone; the request is not consulted.
    return Calendar.getInstance().getTimeZone().getID();
  }

  /**
   * The full URL is the base URL followed by restUrl, joined without any separator being added.
   */
  public Object getJsonResponse(String restUrl, Map<String, String> params, String module, boolean saveData, String service) throws Exception {
    DataFetcher dataFetcher = new DataFetcher(this.getDBInfo().getBaseURL() + restUrl, params);
    // A warning time already carried by the DataFetcher is kept; only a zero value is replaced by
    // the service default, while the timeout is always overwritten.
    if (dataFetcher.getWarningTime() == 0L) {
      dataFetcher.setWarningTime(this.getCommonInfo().getAPIReqWarningTime(service));
    }
    dataFetcher.setTimeout(this.getCommonInfo().getAPIReqConnTimeOut(service));
    return this.getJsonResponse(dataFetcher, module, saveData);
  }

  public Object getJsonResponse(DataFetcher dataFetcher, String module, Boolean saveData) throws Exception {
    String response = getAPIResponse(dataFetcher, module, saveData);
    // json-simple returns a JSONObject, JSONArray or plain value depending on the response, hence
    // the Object return type.
    return new JSONParser().parse(response);
  }

  public String getAPIResponse(DataFetcher dataFetcher, String module, Boolean saveData) throws Exception {
    try {
      String response;
      // Both conditions are needed because the factory exists only during a download cycle, even
      // for connectors that use one.
      if (this.restapiDataFactory != null && this.connUsesDataFactory()) {
        response = this.restapiDataFactory.getResponseFor(this, dataFetcher, saveData, module);
      } else {
        response = this.getResponseFor(dataFetcher);
      }
      // Every response, cached or fresh, goes through this hook; an exception it throws is logged
      // below and rethrown to the caller.
      this.processResponse(response);
      return response;
    } catch (Exception e) {
      LOGGER.severe("Error while getting api response for data fetcher : " + dataFetcher + "Connector DbInfoID : " + this.dbInfo.getConnectorDBInfoId());
      e.printStackTrace();
      throw e;
    }
  }

  /**
   * Returns DBNAME, EMAILID, CREATEDNEWDB and DBID for the caller, after storing connector info,
   * linking the user, and scheduling the initial fetch and the sync.
   */
  public HashMap<String, Object> setupProcess(ZDBRequest req, String service) throws Exception {
    HashMap<String, Object> hm = new HashMap<>();

    Long dbId = this.getDbIdToCopyFromReq(req);
    boolean createdNewDB = false;
    String clientName = this.getClientName(req, service);

    ArrayList<String> selModuleList = new ArrayList<>(this.getSelectedModulesFromRequest(req).keySet());
    // A non-zero RESTAPICONNCOPYDBID copies the module templates into that existing database; zero
    // creates a new one named by the DATABASENAME parameter.
    if (dbId != 0) {
      String connSuffix = this.getConnSuffixForSetupCreation(req, service, 1, clientName, dbId);
      this.copyInSameDB(req, this.getTempSelModsList(selModuleList), connSuffix, dbId, service);
      hm.put("DBNAME", ZDBCacheAPI.getDBConfig(dbId, req).getDBName());
    } else {
      dbId = this.copyDatabase(req, this.getTempSelModsList(selModuleList), false, service);
      hm.put("DBNAME", req.getParameter("DATABASENAME"));
      createdNewDB = true;
    }
    hm.put("EMAILID", req.getEmailId());
    hm.put("CREATEDNEWDB", createdNewDB);
    hm.put("DBID", dbId);

    LOGGER.log(Level.INFO, "Setup created DBID : {0} , IsNewDB : {1}", new Object[]{dbId, createdNewDB});

    this.storeInitialInfo(
        req,
        this.getCommonInfo().getModVsDetails(),
        createdNewDB,
        selModuleList,
        dbId,
        0,
        clientName,
        0,
        service
        );
    ConnectorUtil.insConnectorUserInfo(RESTAPIConnUtil.getUniqueID(req, service), req.getZUID(), dbId, this.dbInfo.getConnectorDBInfoId(), service);

    // Marks the target database with the zdb.system.table property whether it was reused or newly
    // created.
    AdminAction.addDBProps("zdb.system.table", "true", dbId, req);

    this.doPostSetupOperations(req);

    // The initial schedule is added before the sync schedule; addSyncSch gets false here, while
    // updateEditSettings later passes true.
    this.addInitialSch(req);
    this.addSyncSch(req, false);

    return hm;
  }

  /**
   * Maps each selected module to its templateName attribute, keeping order and size, so both lists
   * line up index by index.
   */
  public ArrayList<String> getTempSelModsList(ArrayList<String> selModList) {
    ArrayList<String> tempSelModList = new ArrayList<>();
    for (String mod : selModList) {
      tempSelModList.add(this.getCommonInfo().getAttrValueForMod(mod, "templateName"));
    }
    return tempSelModList;
  }

  public long getDbIdToCopyFromReq(ZDBRequest req) {
    // Defaults to 0 when the parameter is absent, which setupProcess treats as a request for a new
    // database.
    return req.getLongParam("RESTAPICONNCOPYDBID", 0L);
  }

  public void doPostSetupOperations(ZDBRequest req) throws Exception {

  }

  /**
   * Mode 1 run: downloads every module from getInitialFetchFromTime and, whatever the outcome,
   * deletes the downloaded files and removes the initial schedule.
   */
  public void initialProcess(ZDBRequest req) throws Exception {
    try {
      LOGGER.log(Level.INFO, "Initial Process started for the connectorID : {0}", this.getCommonInfo().getDisplayName(req, this.dbInfo.getConnServiceName()));

      this.preSyncOperations(req, 1);

      // The connector's fetch time is recorded from startTime before any download begins.
      ConnectorUtil.updConnDBLastFetchTime(this.dbInfo.getConnectorDBInfoId(), this.startTime);
      deleteAllDownloadedFiles(req, true);

      long syncStartTime = System.currentTimeMillis();
      // The last successful fetch time passed here is ignored, because downloadAndImportData
      // substitutes getInitialFetchFromTime in mode 1.
      this.downloadAndImportData(1, req, getDBInfo().getLastSuccessfulFetchTime());
      long syncCompletedTime = System.currentTimeMillis();
      LOGGER.info("Time taken for sync cycle : " + (syncCompletedTime - syncStartTime));

      changeSyncSchStatus(true);
      this.doPostSchedulerSuccessOperations(req, 1);
      // Stored as the start time rather than the finish time, so the next sync also covers records
      // changed while this run was downloading.
      this.getDBInfo().setLastSuccessfulFetchTime(syncStartTime);

      this.sendInitialSuccessMail(req);

      this.postSyncOperations(req, 1);

      LOGGER.log(Level.INFO, "Initial Process successful for the connectorID : {0}", this.getCommonInfo().getDisplayName(req, this.dbInfo.getConnServiceName()));
    } catch (Exception ex) {
      ex.printStackTrace();

      LOGGER.log(Level.SEVERE, "Initial Fetch Failure for DBID : {0}", new Object[]{this.dbInfo.getDBID()});

      handleConnErrorOnInitial(req, ex);
      // Rethrown after handleConnErrorOnInitial so the caller sees the failure; the finally block
      // still runs.
      throw ex;
    } finally {
      deleteAllDownloadedFiles(req, false);
      removeInitialSchInTxn();
    }
  }

  public void preSyncOperations(ZDBRequest req, int mode) throws Exception {}

  /**
   * Mode 2 run: rejects overlapping syncs, cleans old rows, applies webhook messages, then
   * downloads from the last successful fetch time.
   */
  public void syncProcess(ZDBRequest req) throws Exception {
    try {
      LOGGER.log(Level.INFO,"Sync Process started for the connector : {0}", this.getCommonInfo().getDisplayName(req, this.dbInfo.getConnServiceName()));

      this.preSyncOperations(req, 2);
      // Placed after preSyncOperations, so that hook runs even when another sync is already in
      // progress and this one is rejected.
      throwErrorIfSyncRunningAlready();
      ConnectorUtil.updConnDBLastFetchTime(this.dbInfo.getConnectorDBInfoId(), this.startTime);

      this.updateConnectorDBStatus(4);
      this.deleteAllDownloadedFiles(req, true);
      // Cleanup only acts in mode 2 and only for modules listed by getModsToCleanVsDateCol.
      this.cleanupData(req, 2);

      long syncStartTime = System.currentTimeMillis();
      // Webhook messages up to syncStartTime are applied before the download, each module in its
      // own transaction.
      this.handleWebhookData(syncStartTime, req);
      this.downloadAndImportData(2, req, this.getDBInfo().getLastSuccessfulFetchTime());
      long syncCompletedTime = System.currentTimeMillis();
      LOGGER.info("Time taken for sync cycle : "+(syncCompletedTime - syncStartTime));

      // Set before doPostSchedulerSuccessOperations here, whereas initialProcess sets it after
      // that call.
      this.getDBInfo().setLastSuccessfulFetchTime(syncStartTime);
      this.doPostSchedulerSuccessOperations(req, 2);
      this.postSyncOperations(req, 2);

      LOGGER.log(Level.INFO, "Sync Process successful for the connector : {0}", this.getCommonInfo().getDisplayName(req, this.dbInfo.getConnServiceName()));
    } catch (Exception ex) {
      LOGGER.log(Level.INFO, "Sync Failure for dbid : {0}", new Object[]{this.getDBInfo().getDBID()});

      this.handleConnErrorOnSync(req, ex);
      throw ex;
    } finally {
      // downloaded files are kept while the DB is still in status 4
      if(this.dbInfo.getDBStatus() != 4) {
        this.deleteAllDownloadedFiles(req, false);
      }
    }

  }

  public void postSyncOperations(ZDBRequest req, int mode) throws Exception {

  }

  @Override
  public void insConnectorExtn(Long connDBInfoId, ZDBRequest req) throws Exception {

    RESTAPIConnDetails restapiConnDetails = new RESTAPIConnDetails(req);
    // Connection details are saved first, and the module-to-id map is read afterwards for the same
    // connDBInfoId.
    RESTAPIConnUtil.saveRESTAPIConnDetails(restapiConnDetails, connDBInfoId);

    HashMap<String, Long> modToModId = RESTAPIConnUtil.getModVsModId(connDBInfoId);

    this.insAdditionalInfo(connDBInfoId, modToModId, req);

  }

  public void insAdditionalInfo(Long connDBInfoId, HashMap<String, Long> modToModId, ZDBRequest req) throws Exception {}

  public void cleanupData(ZDBRequest req, int mode) throws Exception {
    for(Entry<String, RESTAPIConnModule> moduleEntry : this.restApiModules.entrySet()) {
      RESTAPIConnModule module = moduleEntry.getValue();
      // Delegates per module to the private overload, which decides whether that module needs
      // cleaning.
      this.cleanupData(req, mode, module.getObjId(), module.getModuleString());
    }
  }

  public void preDownloadOperations(RESTAPIDataFactory restapiDataFactory, int mode, long dataFetchFromTime, String service) throws Exception {}

  /**
   * Each module is downloaded and imported in its own transaction; one module failing marks the
   * run failed but the loop goes on, and the single exception is thrown only after the factory is
   * released.
   */
  public void downloadAndImportData(int mode, ZDBRequest req, long connFromTime) throws Exception {

    boolean syncSuccess = true;

    if(this.connUsesDataFactory()) {
      // The default getModuleApiCountLimits returns null, so without an override the factory is
      // built with null limits.
      Map<String, Integer> moduleApiCountLimits = getModuleApiCountLimits();
      this.restapiDataFactory = new RESTAPIDataFactory(moduleApiCountLimits);
    }

    // Mode 1 always starts from getInitialFetchFromTime (0 by default); other modes keep the
    // passed time.
    connFromTime = (mode == 1) ? getInitialFetchFromTime() : connFromTime;

    LOGGER.info("Pre-download process started for connector : " + dbInfo.getConnectorDBInfoId());
    // restapiDataFactory is null here for connectors that do not use the factory.
    preDownloadOperations(this.restapiDataFactory, mode, connFromTime, this.dbInfo.getConnServiceName());
    LOGGER.info("Pre-download process finished for connector : " + dbInfo.getConnectorDBInfoId());

    for (Entry<String, RESTAPIConnModule> moduleEntry : this.restApiModules.entrySet()) {
      RESTAPIConnModule module = moduleEntry.getValue();
      long syncStartTime = System.currentTimeMillis();
      // Status 3 is committed in its own transaction so it is visible while the module is still
      // downloading.
      ConnectorUtil.updConnModStatusInNewTxn(module.getModuleInfoId(), 3L);
      try {
        ZDBPackageAccessUtil.invokeInNewTransaction(new InvokeInsideTransaction() {
          @Override
          public boolean executeCode(Object callBackData) throws Exception {
            int downloadStatus = downloadDataForMod(module, mode, req);

            // 0 = success, 1 = failure, 2 = skipped, 3 = partially completed
            switch (downloadStatus) {
              case 0:
                handleOnDownloadSuccess(module, mode, syncStartTime, req);
                break;
              case 1:
                // Throwing inside the transaction callback sends this module to the catch below,
                // which records the failure status.
                throw new Exception("Sync failed for Module : " + module.getModuleString());
              case 2:
                handleOnDownloadSkip(module, mode, syncStartTime, req);
                break;
              case 3:
                handleOnDownloadPartialComplete(module, mode, syncStartTime, req);
                break;
              // An unknown code is only logged; no status or fetch time is updated and the run is
              // not marked failed.
              default:
                LOGGER.severe("Unknown download status : " + downloadStatus);
            }

            long syncEndTime = System.currentTimeMillis();
            LOGGER.info("Time taken for downloading and importing data for module " + module.getModuleString() + " : " + (syncEndTime - syncStartTime));

            return true;
          }
        }, null);
      } catch (Exception e) {
        syncSuccess = false;
        // Failure status is written through new transactions, independent of the module
        // transaction that just failed.
        handleOnDownloadFailure(module, mode, syncStartTime, req);
        e.printStackTrace();
      }
    }

    if(this.connUsesDataFactory()) {
      // The data audit is logged before the cached responses are dropped, so it reflects this
      // whole cycle.
      LOGGER.info("Data Factory Audit for Connector : " + this.dbInfo.getConnectorDBInfoId() + "\n" + this.restapiDataFactory.getDataAudit());
      this.restapiDataFactory.removeDataFromFactory();
      this.restapiDataFactory = null;
    }

    if(!syncSuccess) {
      throw new Exception("Sync failed for connector : " + this.dbInfo.getConnectorDBInfoId());
    }
  }

  /**
   * Imports what was downloaded and sets status 9, but the module's last fetch time is not
   * advanced, so the next sync starts from the earlier time again.
   */
  public void handleOnDownloadPartialComplete(RESTAPIConnModule module, int mode, long syncStartTime, ZDBRequest req) throws Exception {
    importDataForMod(module, mode, req);
    ConnectorUtil.updConnModStatusInNewTxn(module.getModuleInfoId(), 9L);
    LOGGER.severe("Sync partially completed for module : " + module.getModuleString());
  }

  /**
   * The module's last fetch time becomes this module's own start time, taken just before its
   * download began.
   */
  public void handleOnDownloadSuccess(RESTAPIConnModule module, int mode, long syncStartTime, ZDBRequest req) throws Exception {
    importDataForMod(module, mode, req);
    long status = getSyncStatusForMod(true, module, mode);
    ConnectorUtil.updConnModStatusInNewTxn(module.getModuleInfoId(), status);
    ConnectorUtil.updConnModLastFetchTimeInNewTxn(module.getModuleInfoId(), syncStartTime);
  }

  public void handleOnDownloadFailure(RESTAPIConnModule module, int mode, long syncStartTime, ZDBRequest req) throws Exception {
    long status = getSyncStatusForMod(false, module, mode);
    ConnectorUtil.updConnModStatusInNewTxn(module.getModuleInfoId(), status);
    LOGGER.severe("Sync failed for module : " + module.getModuleString());
  }

  /**
   * Nothing is imported and the last fetch time stays unchanged, yet the module still receives the
   * success status.
   */
  public void handleOnDownloadSkip(RESTAPIConnModule module, int mode, long syncStartTime, ZDBRequest req) throws Exception {
    long status = getSyncStatusForMod(true, module, mode);
    ConnectorUtil.updConnModStatusInNewTxn(module.getModuleInfoId(), status);
    LOGGER.severe("Sync skipped for module : " + module.getModuleString());
  }

  /**
   * Mode 1 gives 4 on success and 5 on failure; any other mode gives 1 or 2, e.g. a failed sync in
   * mode 2 yields 2.
   */
  public long getSyncStatusForMod(boolean isSuccess, RESTAPIConnModule module, int mode) throws Exception {
    long status;
    if(isSuccess) {
      status = (mode == 1)
               ? 4L
               : 1L;
    } else {
      status = (mode == 1)
               ? 5L
               : 2L;
    }
    return status;
  }

  public int downloadDataForMod(RESTAPIConnModule module, int mode, ZDBRequest req) throws Exception {
    int downloadStatus;
    LOGGER.info("Downloading data started for module : " + module.getModuleString());

    // Per-module last fetch time for this service, replaced by the initial fetch time in mode 1.
    long modFromTime = module.getLastFetchTime(this.dbInfo.getConnServiceName());
    modFromTime = (mode == 1) ? getInitialFetchFromTime() : modFromTime;

    // The CSV goes into the per-module directory for this mode; the returned code is read by the
    // switch in downloadAndImportData.
    downloadStatus = module.writeDataToCSV(createAndGetModDataDir(module.getModuleString(), mode).getAbsolutePath(), this.restapiDataFactory, mode, modFromTime);
    LOGGER.info("Downloading data finished for module : " + module.getModuleString());
    return downloadStatus;
  }

  public long getInitialFetchFromTime() {
    // Default start of 0 for initial fetches; subclasses can override it to limit history.
    return 0;
  }

  public void importDataForMod(RESTAPIConnModule module, int mode, ZDBRequest req) throws Exception {
    // Column details are stored and columns modified before the import config is built, so the
    // import sees the updated columns.
    module.updateColDetailsInfoInDB();

    String modId = module.getModuleString();
    module.doColumnModification();

    LOGGER.info("Importing data for module:" + modId + " -- started");
    // Match columns reach the import through the ZDBEXCOLLIST request attribute.
    req.setAttribute("ZDBEXCOLLIST", module.getMatchCols());
    ImportConfig ic = this.getImpConfig(getModuleDataDir(modId, mode), module);
    // Imports every file listed in the module directory; File.list returns null when the path is
    // not a directory.
    this.existImportForTable(req, ic, module.getObjId(), getModuleDataDir(modId, mode).list(), mode, modId);
  }

  public void processResponse(String response) throws Exception {
  }

  /**
   * Only messages of type 2 up to toTime are read and then removed with the same bounds, so
   * messages arriving later stay for the next sync; if handling throws, removal is skipped and the
   * exception ends the sync.
   */
  public void handleWebhookData(long toTime, ZDBRequest req) throws Exception {
    LOGGER.info("Handling webhook notifications for connector : " + this.dbInfo.getConnectorDBInfoId());
    for (Entry<String, RESTAPIConnModule> moduleEntry : this.restApiModules.entrySet()) {
      RESTAPIConnModule module = moduleEntry.getValue();
      ZDBPackageAccessUtil.invokeInNewTransaction(new InvokeInsideTransaction() {
        @Override
        public boolean executeCode(Object callBackData) throws Exception {
          ArrayList<String> list = ZRWebhookUtil.getWebhookMsg(dbInfo.getConnectorDBInfoId(), module.getModuleInfoId(), toTime, 2);
          if(list.size() > 0) {
            module.handleWhMsgs(list, req);
            ZRWebhookUtil.removeWebhookMsgs(dbInfo.getConnectorDBInfoId(), module.getModuleInfoId(), toTime, 2);
          }
          return true;
        }
      }, null);
    }
  }

  /**
   * Cleanup runs only in mode 2 and only for modules that have a mapped date column, inside a new
   * transaction.
   */
  private void cleanupData(ZDBRequest req, int modMode, long objId, String modId) throws Exception {

    Map<String, String> modToDateCol = getModsToCleanVsDateCol();

    if(modMode == 2
        && modToDateCol != null && modToDateCol.containsKey(modId)) {
      String col = modToDateCol.get(modId);
      ZDBPackageAccessUtil.invokeInNewTransaction(new InvokeInsideTransaction() {
        @Override
        public boolean executeCode(Object callBackData) throws Exception {
          RESTAPIConnUtil.cleanupModuleData(objId, req, col, dbInfo);
          return true;
        }
      }, null);
    }

  }

  @Override
  public void updateEditSettings(ZDBRequest req) throws Exception {
    // Cleanup months are saved only when cleanup is enabled for the service; a missing parameter
    // saves 0.
    if (info.isCleanupEnabled(this.dbInfo.getConnServiceName())) {
      ConnectorUtil.updateCleanupMonths(req.getIntParam("CLEANUPMONTHS", 0), this.dbInfo.getConnectorDBInfoId());
    }
    ConnectorUtil.updateConnSchTime(this.dbInfo.getConnectorDBInfoId(), this.getSchTime(req));
    // The in-memory schedule time is updated too, because addSyncSch reads it from dbInfo.
    this.dbInfo.setSchTime(this.getSchTime(req));
    this.addSyncSch(req, true);
  }

  @Override
  public void addSyncSch(ZDBRequest req, boolean status) throws Exception {
    // The schedule is identified by the connector id as a string and uses the JVM time zone from
    // getTimeZoneFromReq.
    ZDBSchedulerUtil.updateSchedule(
        String.valueOf(this.dbInfo.getConnectorDBInfoId()),
        this.dbInfo.getSchTime(),
        this.info.getSyncFetchSchDetails(),
        status,
        this.dbInfo.getConnectorDBInfoId(),
        this.getTimeZoneFromReq(req));
  }

  @Override
  public ConnectorUtil.ConnDetsHolder deleteConnector(int deleteStatus, ZDBRequest req) throws Exception {
    // The system DB status is updated before the connector is deleted, and doPostDeleteOperations
    // runs only after deletion returns.
    ITOMIntegUtil.updateSystemDBStatus(this.dbInfo.getDBID(), req);
    ConnectorUtil.ConnDetsHolder connDetsHolder = this.deleteConnector(deleteStatus, req, null, null);
    this.doPostDeleteOperations();
    return connDetsHolder;
  }

  public void doPostDeleteOperations() {
  }

  public Map<String, Integer> getModuleApiCountLimits() {
    return null;
  }

  /**
   * Reads the initial sync date through the named query GetInitialSyncFromDate; the Long result is
   * unboxed to long, so a row must exist.
   */
  public static long getSyncFromTime(Long conndbinfoid, String tableName) throws Exception
  {
    String sql = SQLQueryAPI.getSQLString(
        "GetInitialSyncFromDate",
        new Object[][]{{ "TABLENAME",tableName}, {"CONNDBINFOID", conndbinfoid}}
        );
    Long initialSyncTime = (Long) SQLQueryAPI.getFirstValue(sql, null);
    return initialSyncTime;
  }

  /**
   * Runs in a new transaction so the initial schedule is removed whether initialProcess succeeded
   * or failed.
   */
  private void removeInitialSchInTxn() throws Exception {
    ZDBPackageAccessUtil.invokeInNewTransaction(new InvokeInsideTransaction() {
      @Override
      public boolean executeCode(Object callBackData) throws Exception {
        removeInitialSch();
        return true;
      }
    }, null);
  }

}
