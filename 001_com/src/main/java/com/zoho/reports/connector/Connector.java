/*
 * Connects an external data service to a reporting database: it tracks one connector setup, keeps
 * that setup's tables in line with the modules the user selected, imports downloaded CSV files,
 * and drives the schedules and status codes around each fetch. The constructor loads the group's
 * shared settings into info, and the lookup constructor also loads the setup record into dbInfo,
 * which almost every method reads. A new setup reads modules and fields from the request, copies
 * template tables, stores setup and module rows through storeInitialInfo, and queues an initial
 * fetch. Later runs pass pre-sync checks, import files per table, and end in a success or failure
 * handler that writes status, failure count, history and mail. Edit, re-auth, delete, restore and
 * admin-takeover flows check the numeric status in dbInfo and switch the sync schedule on or off.
 * Many methods are default hooks that return nothing, false, null or the input, for
 * service-specific subclasses to override.
 */
package com.zoho.reports.connector;

import com.adventnet.iam.IAMUtil;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.api.ZDBReportAPIErrorCodes;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.common.newscheduler.ZRNewSchedulerConstants;
import com.adventnet.zoho.db.copydb.CopyDBHandlerForSelObj;
import com.adventnet.zoho.db.copydb.ZDBBasicCopyDBTask;
import com.adventnet.zoho.db.copydb.ZDBCopyDBOptsHandler;
import com.adventnet.zoho.db.copydb.ZDBCopyDBTask;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.data.ZDBNavigation;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.importutil.ImportDataController;
import com.adventnet.zoho.db.importutil.ImportResult;
import com.adventnet.zoho.db.importutil.ZDBImportSchedule;
import com.adventnet.zoho.db.importutil.ZDBImportUtil;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.MetaDataAction;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.resource.ZRResource;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBSecurityErrorCodes;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.adventnet.zoho.db.zserviceinteg.ZServiceIntegUtil;
import com.adventnet.zoho.payments.ZDBPaymentErrorCodes;
import com.zoho.db.zohoone.ZRSuite;
import com.zoho.db.zohoone.ZohoBundleHandlerUtil;
import com.zoho.db.zohoone.ZohoOneHandlerUtil;
import com.zoho.reports.connector.autolookup.ConnectorDataBlendingSuggestion;
import com.zoho.reports.connector.autolookup.ConnectorDataBlendingUtil;
import com.zoho.reports.connector.creator.ZRCreatorUtil;
import com.zoho.reports.connector.servicenow.SNowDBInfo;
import com.zoho.reports.connector.zprojects.ZRZProjectsUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TemplateAPI;
import com.zoho.reports.framework.template.ZDBCopyReportUtil;
import com.zoho.reports.framework.template.ZDBTemplateDBHandler;
import com.zoho.reports.global_notification.ZRScheduleNotification;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * This is the base class for all the connectors. This class would contain all the
 * methods and those methods would be implemented to get data from the corresponding connector.
 * This would contain the business logic.
 */

public abstract class Connector implements ConnectorConstants, ConnectorErrorCodes,SQLQueryColConstants,IntegDefaultsConstants {
    private static final Logger LOGGER = Logger.getLogger(Connector.class.getName());
    /**
     * Group key of this connector. Code below compares it with ConnectorService groups to switch
     * service-specific behavior during imports, deletion, column comparison and mail sending.
     */
    public String group; //No I18N

    /**
     * Shared settings for the group, looked up in the constructor. They supply template database
     * ids, schedule details, limits, mail text and per-service feature flags.
     */
    public ConnectorCommonInfo info;
    /**
     * Set only by the lookup constructor. updateConnectorDBLastFetchTime stores this value, so it
     * stays 0 on an object built with the one-argument constructor.
     */
    public long startTime;
    /**
     * Setup record of one connector instance. It is null after the one-argument constructor until
     * storeInitialInfo assigns it, and most methods dereference it without a check.
     */
    public ConnectorDBInfo dbInfo;
    /**
     * Module id to table object id for modules created in the current run.
     * getNewModsToDelOnSyncFailure reads it so a failed sync can drop them. handleModSelDeSel
     * overwrites it and may set it to null when nothing new was copied.
     */
    public HashMap<String,Long> newModules = new HashMap<>();
    /**
     * Detail arrays of modules deselected in this run, added by splitNDelMods and splitNDelModules
     * when they are not in restore mode.
     */
    public ArrayList<Object[]> deleteModules = new ArrayList<>();

    /**
     * Builds a connector with no setup record, for flows that create dbInfo later, such as a new
     * setup. Any failure in the factory lookup propagates to the caller.
     */
    public Connector(String group) throws Exception {
        this.group = group;
        info = ZRConnectorFactory.getConnectorCommonInfo(group);
    }

    /**
     * Loads the setup record of an existing connector. A missing record counts as a deleted
     * connector and raises CONNECTOR_DELETED, so this path does not return an object whose dbInfo
     * is null.
     */
    public Connector(String group, long connectorDBInfoId,ZDBRequest req) throws Exception {
        this(group);

        // Taken before the record lookup. This is the run start time that is later written as the
        // last fetch time.
        this.startTime = System.currentTimeMillis();
        dbInfo = info.getConnectorDBInfo(connectorDBInfoId,req);
        if(dbInfo==null){
            LOGGER.log(Level.INFO, "ConnectorDBInfo has NO matching records for the connDBInfoId::{0} and group::{1}", new Object[]{connectorDBInfoId, group});//No I18N
            throw new ZDBException(CONNECTOR_DELETED);
        }


    }

    /**
     * Returns only the keys of the selection map, i.e. the module names. Field lists are dropped,
     * and the order follows HashMap iteration, not the order in the request.
     */
    public ArrayList<String> getSelectedModList(ZDBRequest req, String service) throws Exception {
        return new ArrayList<String>(getSelectedFieldsFromReq(req, service).keySet());
    }

    /**
     * Used when the service has no per-field selection. It parses ZOHO_SELECTED_MODULES as a JSON
     * array of module names and maps each name to null, so callers must not expect a field list
     * here. Duplicate names collapse into one key.
     */
    public HashMap<String,ArrayList<String>> getSelectedModulesFromRequest(ZDBRequest req) throws Exception {
        HashMap<String, ArrayList<String>> selFields = new HashMap();
        String jresp = req.getRequiredParam("ZOHO_SELECTED_MODULES");
        LOGGER.log(Level.INFO,"GetSelectedFieldsFromReq SelMods ::::"+jresp);//No I18N
        JSONArray jarr = new JSONArray(jresp);
        for (int i = 0; i < jarr.length(); i++)
        {
            selFields.put(jarr.getString(i), null);
        }
        return selFields;
    }


    /**
     * Returns the selected modules and its fields from the request.
     * The request would contain a field named 'SELECTEDCOLS' whose
     * value would be a JSON String.
     *
     * For instance, the JSON String could be in the below format.
     *
     * { "Products" : ["Product Category","Product Code","Product Discount"] }
     */

    public HashMap<String,ArrayList<String>> getSelectedFieldsFromReq(ZDBRequest req, String service) throws Exception {
        HashMap<String, ArrayList<String>> selFields = new HashMap();
        // Services with custom fields send a JSON object of module to field array, as in the
        // example above. Other services fall back to the module-only array, whose map values are
        // null.
        if (info.isCustomFieldsSupport(service)) {
            LOGGER.log(Level.INFO,"Custom Field Supported - Service Name: {0}",new Object[]{service});//No I18N
            String jresp = getSelColsJSONRespFromReq(req);
            LOGGER.log(Level.INFO,"GetSelectedFieldsFromReq SelCols ::::"+jresp);//No I18N
            JSONObject jobj = new JSONObject(jresp);
            // Each key becomes a module whose field list copies the JSON array in order. A value
            // that is not an array makes getJSONArray throw.
            for (Iterator<?> it = jobj.keys(); it.hasNext(); )
            {
                String str = (String)it.next();
                JSONArray jarr = jobj.getJSONArray(str);
                ArrayList<String> arr = new ArrayList();
                for (int i = 0; i < jarr.length(); i++)
                {
                    arr.add(jarr.getString(i));
                }
                selFields.put(str, arr);
            }
        } else {
            selFields = getSelectedModulesFromRequest(req);
        }
        return selFields;
    }

    /**
     * Checks field counts before settings are saved. For each module in the SELECTEDCOLS payload,
     * more fields than the service maximum raises CONN_EDIT_SETTINGS_SAVE_FAILED. Example: with a
     * maximum of 200, a module with 201 fields fails and one with exactly 200 passes. A null or
     * empty payload skips the check.
     */
    public void preCheckFieldsCount( ZDBRequest req, String service) throws Exception {
        String jresp = getSelColsJSONRespFromReq(req);
        if (jresp == null || jresp.equals("")) {
            return;
        }
        JSONObject jobj = new JSONObject(jresp);
        for (Iterator<?> it = jobj.keys(); it.hasNext(); )
        {
            String str = (String)it.next();
            JSONArray jarr = jobj.getJSONArray(str);
            if(jarr.length() > info.getMaxFieldCount(req, service)){
                // The error carries the limit, the service display name and the product name for
                // the message. The last argument is the setup id, or a fixed text when no setup
                // exists yet because dbInfo is still null.
                throw new ZDBException(CONN_EDIT_SETTINGS_SAVE_FAILED,new Object[]{info.getMaxFieldCount(req, service),info.getDisplayName(req, service),ZDBDomainAPI.getProductName(req)},null,
                        req.getZUID(), (dbInfo!=null?dbInfo.getConnectorDBInfoId():"New Setup"));
            }
        }
    }

    /**
     * Finds the selected-columns JSON from three sources in order: the SELECTEDCOLS parameter, a
     * request attribute of the same name, then the raw request body. The body is stored back into
     * the attribute because a reader can be consumed only once, so a second call in the same
     * request still gets the payload.
     */
    public String getSelColsJSONRespFromReq( ZDBRequest req) throws IOException {
        String jresp = req.getParam("SELECTEDCOLS");
//        In onPremise, Some browsers converting '"' as "\"" and text will be unserialized.so using StringEscapeUtils
        if(ZDBUtil.IS_ONPREMISE_BUILD && jresp != null){
            // Undoes Java-style escaping, then removes the quotes around arrays so a quoted array
            // such as "[...]" becomes a bare JSON array that JSONObject can parse.
            jresp = StringEscapeUtils.unescapeJava(jresp).replace("\"[", "[").replace("]\"", "]");
        }
        if(jresp==null){
            jresp=(String)req.getAttribute("SELECTEDCOLS");         //No I18N
        }
        if(jresp==null) {
            // Precondition: when neither the parameter nor the attribute is present, req must be a
            // ZDBRequestHttpImpl, because the cast is needed to read the body.
            jresp = IOUtils.toString(((ZDBRequestHttpImpl)req).request.getReader());
            req.setAttribute("SELECTEDCOLS",jresp);
        }
        return jresp;
    }

    /**
     * On successful completion of the data fetching,all the files downloaded
     * would be removed. Mostly it would do on demand. All the files downloaded would be
     * replaced by the new set of files for every data fetch.
     * @throws Exception
     * @param req
     * @param delWithoutCheck
     */
    public void deleteAllDownloadedFiles(ZDBRequest req, boolean delWithoutCheck) throws Exception {
        // Unless the caller forces deletion, the method returns without deleting when
        // isDelSyncFile reports true for the service. Pre-sync and pre-initial paths pass true, so
        // they always clear the directory.
        if (!delWithoutCheck && info.isDelSyncFile(req, dbInfo.getConnServiceName())) {
            return;
        }
        // Removes the whole per-setup directory under the group's file directory, not a single
        // module directory.
        File dbDir = ConnectorUtil.getConnectorDBDir(info.getFileDir(), dbInfo.getConnectorDBInfoId());
        ZDBFileUtil.deleteDir(dbDir);
    }


    public void createDownloadDir() throws Exception {
        // The boolean result of mkdirs is not checked, so a directory that could not be created
        // shows up only when files are written into it.
        ConnectorUtil.getConnectorDBDir(info.getFileDir(), dbInfo.getConnectorDBInfoId()).mkdirs();
    }

    /**
     * Gets the module data directory.
     * @param modId The module for which data is needed.
     * @param impMode The import mode - delete or update or other
     * @return File object of the directory.
     * @throws Exception
     */
    public File getModuleDataDir(String modId, int impMode) throws Exception {
        // The path depends on the setup id, the module id and the import mode, all passed to
        // ConnectorUtil.
        return ConnectorUtil.getConnectorModDataDir(dbInfo.getConnectorDBInfoId(), modId, impMode);
    }
    /**
     * Returns the same path as getModuleDataDir for the same arguments. The location of the
     * delete-row file comes from getDeleteRowFile instead.
     */
    public File getModuleDelDir(String modId, int impMode) throws Exception {
        return ConnectorUtil.getConnectorModDataDir(dbInfo.getConnectorDBInfoId(), modId, impMode);
    }

    public File getDeleteRowFile(String modId) throws Exception {
        return ConnectorUtil.getConnectorModDelDataDir(dbInfo.getConnectorDBInfoId(), modId);
    }

    /**
     * Gets and create module data dir. This would create the module data directory
     * if not already created.
     * @param modId The module for which data is needed.
     * @param impMode The import mode - delete or update or other
     * @return File object of the directory.
     * @throws Exception  throws if the module data Directory is not created because of file permission or any other reason
     */
    public File createAndGetModDataDir(String modId, int impMode) throws Exception {
        File dir = getModuleDataDir(modId, impMode);
        // mkdirs does nothing when the directory already exists. Its result is ignored, the same
        // as in createDownloadDir.
        dir.mkdirs();
        return dir;
    }


    /**
     * Gets and create module data dir. This would create the module data directory
     * if not already created.
     * @param modId The module for which data is needed.
     * @param impMode The import mode - delete or update or other
     * @return a BatchCSVPrinter writing into the module data directory.
     * @throws Exception  throws if the module data Directory is not created because of file permission or any other reason
     */
    public BatchCSVPrinter createAndGetModPrinter(String modId, int impMode) throws Exception {
        return new BatchCSVPrinter(createAndGetModDataDir(modId, impMode));
    }

    /**
     * The default implementation of copying database. This would contain the logic for copying.
     * In future if some specific logic for copying is needed for that kind of connectors
     * then this behaviour can be changed.
     *
     * This would copy the entire database. Basic copy db task is executed on it.
     * @return database id for the new database created.
     * @param req
     * @param selModStrList
     * @param onlyTables
     * @param service
     * @throws java.lang.Exception
     * @throws Exception if an exception occurs.
     */
    public long copyDatabase(ZDBRequest req, ArrayList<String> selModStrList, boolean onlyTables, String service) throws Exception {
        // A global setting lets the copy keep date columns as dates. The flag reaches the copy
        // code through a request attribute, so it has to be set before execute runs.
        if("true".equals(ZDBGlobalSettings.get("conn.zdb.date.as.date.connector.copy.enable","false"))) {
            req.setAttribute("dateTypeChangeAllowed",true);
        }

        long templateDBID = info.getTemplateId(service);
        // A template id of -1 means the service has no template database to copy from, which is
        // reported as an import problem.
        if(templateDBID==-1l) throw new ZDBException(IMPORT_DATA_PROBLEM);
        // The template handler turns the selected module names and the onlyTables flag into the
        // list of object ids to copy.
        ArrayList<Long> selectedObjIds = ConnectorUtil.getTemplateDBHandler(templateDBID, req).getDepViewsForSelectedTables(selModStrList, onlyTables);
        ZDBCopyDBOptsHandler cpyDBOptsHandler = new CopyDBHandlerForSelObj();

        String dbName =ZDBMetaDataUtil.validateDBName(getDatabaseName(req), req.getZUID(), true);
        // The copy runs with the validated name and the DATABASEDESC description, restricted to
        // the selected object ids through CopyDBHandlerForSelObj.
        ZDBCopyDBTask cpDBTask = new ZDBBasicCopyDBTask(templateDBID, dbName,getDatabaseDesc(req), false, false,"zdbintegreports", onlyTables, selectedObjIds, cpyDBOptsHandler);
        long dbId = cpDBTask.execute(req);
        // The new database is marked right after the copy, and its id is what callers store as the
        // setup's database.
        ConnectorUtil.setIsSynonym(dbId);
        return dbId;
    }


    public String getDatabaseDesc(ZDBRequest req) {
        return req.getOptionalParameter("DATABASEDESC", 250);
    }

    public String getConnSuffixForSetupCreation(ZDBRequest req
            ,String service,int dbSetup,String clientName,Long dbId) throws Exception{

        // Looks up shared settings for the given service's group instead of this.info, since the
        // service may belong to another group.
        ConnectorService connService = ConnectorService.getByService(service);
       ConnectorCommonInfo cci = ZRConnectorFactory.getConnectorCommonInfo(connService.getGroup());
        List<Long> insideConnectors = ConnectorUtil.getInsideConnDBIdsListForDBId(dbId,service);
        // Suffix added to object names so that several setups can share one database. A new
        // database (dbSetup 0) gets none. The first setup of this service in an existing database
        // gets the display name; later ones get display name, hyphen and client name. Example:
        // display name Sales, client West and one setup already present give Sales-West.
        String connectorSuffix = dbSetup == 0?"":insideConnectors.size()==0?cci.getDisplayName(req,service):cci.getDisplayName(req,service)+"-"+clientName;
        return connectorSuffix;
    }

    public String getConcatStringForModRename(){
        // Text appended when renaming module tables: empty when there is no suffix, otherwise the
        // suffix in parentheses after a space. Example: suffix Sales gives " (Sales)".
        return dbInfo.getConnSuffix().equals("")?"":" ("+dbInfo.getConnSuffix()+")";
    }

    public String getDatabaseName(ZDBRequest req) {
        return req.getRequiredParam("DATABASENAME", 50);
    }

    /**
     *
     * @return the type of the connector schedule. Daily,weekly or Hourly.
     * @throws java.lang.Exception
     */
    public String getConnSchType(ZDBRequest req) throws Exception {
        Object[] scheduleType = getConnSchDetails();
        // A null schedule array means no schedule is set, so the localized not-scheduled text is
        // returned instead of a schedule name.
        return scheduleType!=null?ZDBImportSchedule.getSchedulerName(scheduleType,req,getSchDisplayTimeZone(req)): //NO I18N
                I18NAPI.getValForRequest(req,"zrpt.common.pricing.backup.js.not_sch");
    }
    public Object[] getConnSchDetails() throws Exception {
        // Index 2 of the sync-fetch schedule details is the key this class uses to find a setup's
        // sync schedule, together with the setup id.
        return ZDBImportSchedule.getScheduleType(dbInfo.getConnectorDBInfoId(), info.getSyncFetchSchDetails()[2]);
    }
    /**
     *
     * @return the next schedule time for the connector.
     * @throws java.lang.Exception
     */
    public String getNextSchTime(ZDBRequest req) throws Exception {
        // The next run is looked up with the same schedule key and the setup id as a string.
        return  ZDBSchedulerUtil.getNextScheduleTime(info.getSyncFetchSchDetails()[2], dbInfo.getConnectorDBInfoId() + "",req);
    }

    /**
     *
     * @return the time zone for the schedule.
     * @throws java.lang.Exception
     */
    public String getSchTimeZone(ZDBRequest req) throws Exception {
        // The timezone is read from the stored schedule, not from the request, even though req is
        // passed in.
        return ZDBImportSchedule.getScheduleTimeZone(dbInfo.getConnectorDBInfoId(), info.getSyncFetchSchDetails()[2]);
    }
    /**
     *
     * @return the time zone display for the schedule.
     * @throws java.lang.Exception
     */
    public String getSchDisplayTimeZone(ZDBRequest req) throws Exception {
        return ConnectorUtil.getDisplayTimeZone(getSchTimeZone(req));
    }


    /**
     * Updates the connector db's status in conn db info.
     * @param status
     * @throws Exception throws if problem occurs while updating the status in conn dbInfo table
     */
    public void updateConnectorDBStatus(int status) throws Exception {
         // Status values written in this class: 0 on re-auth setup, 1 on success or after
         // takeover, 2 on initial failure, 3 on sync failure, 4 at sync start, 5 on sync-now and 6
         // during admin takeover.
         ConnectorUtil.updateConnDBStatus(dbInfo.getConnectorDBInfoId(), status);
    }

    /**
     * Updates the connector's failure count in conn db info tbl.
     * @param count
     * @throws Exception throws if problem occurs while updating the status in conn dbInfo table
     */
    public void updateConnectorDBFailureCount(int count) throws Exception {
         ConnectorUtil.updateConnDBFailureCount(dbInfo.getConnectorDBInfoId(), count);
    }

    /**
     * Updates the connector's client name in conn db info tbl.
     * @param clientName
     * @throws Exception
     */
    public void updateClientName(String clientName) throws Exception {
        ConnectorUtil.updateClientName(dbInfo.getConnectorDBInfoId(), clientName);

    }

    /**
     * Updates the last fetch time in Conn DB info tbl with the start time of this connector run.
     * @throws Exception throws if problem occurs while updating the status in conn dbInfo table
     */
    public void updateConnectorDBLastFetchTime() throws Exception {
        // Stores startTime rather than the current time, so the recorded fetch time is the moment
        // this connector object was built.
        ConnectorUtil.updConnDBLastFetchTime(dbInfo.getConnectorDBInfoId(),startTime);
    }

    public void updateConnectorDBAdminZUID(long zuId) throws Exception {
        ConnectorUtil.updConnDBAdminZUID(dbInfo.getConnectorDBInfoId(),zuId);
    }

    /**
     *  Needed only for Mail templates
     * @return Returns the Last Fetch Time of the Connector as GMT in String format !
     * @throws Exception
     */
    public String getConnLastFetchTimeStr(ZDBRequest req,boolean needGMTTime) throws Exception {
        // When GMT is requested the timezone argument is null; otherwise the schedule's timezone
        // is used for the text.
        return ConnectorUtil.getDateTimeStrWithTimeZone(new Date(dbInfo.getLastFetchTime()),!needGMTTime ? getSchTimeZone(req) : null);
    }


    /**
     * Method to do pre sync operations.
     * - check if closed user or trial expired throws error if present
     * - check if sync run already is running for this connector db throws error if present
     * - updating conn db_info last fetch time
     * - updating status of conn db
     * - deleting the downloaded data directory
     * - added view to cache
     * @param req
     * @throws Exception
     */
    public void doPreSyncOperations(ZDBRequest req) throws Exception{
        // The order matters. The closed-user and suite checks run before anything is written. The
        // in-progress check runs before status 4 is set, so a second sync that loads the setup
        // afterwards sees 4 and stops. The old files are cleared after that.
        checkIfClosedUser(req);
        checkAndThrowIfZohoSuiteNotAllowed(req.getZUID());
        throwErrorIfSyncRunningAlready();
        updateConnectorDBLastFetchTime();
        updateConnectorDBStatus(4);
        deleteAllDownloadedFiles(req, true);
        // The result is discarded; the cache API is called for this database at the start of the
        // run.
        ZDBCacheAPI.getDBConfig(dbInfo.getDBID(),req);
    }

    /**
     * Same steps as doPreSyncOperations but without the in-progress check or a status change. The
     * last fetch time is written first so the next sync time can be worked out from it.
     */
    public void doPreInitialFetchOperations(ZDBRequest req)throws Exception{
        checkIfClosedUser(req);
        checkAndThrowIfZohoSuiteNotAllowed(req.getZUID());
        updateConnectorDBLastFetchTime(); // Updated here to check next sync time
        deleteAllDownloadedFiles(req, true);
        ZDBCacheAPI.getDBConfig(dbInfo.getDBID(),req);
    }

    public void checkAndThrowIfZohoSuiteNotAllowed(long zuId)throws Exception{
        // Rejects users who may not use their own resources under the suite rules. The log text
        // includes the zuid and setup id.
        if (!ZRSuite.canAccessOwnResourceByZuid(zuId)) {
            throw new ZDBException(ZDBSecurityErrorCodes.USER_CRMPLUS_TRIAL_EXPIRED,null,null,"CRM Plus or Zoho One trial expired or inactive user: "+zuId+" - ConnDBInfoId: "+dbInfo.getConnectorDBInfoId());
        }
    }

    public void throwErrorIfSyncRunningAlready(){
        // Reads the status loaded when dbInfo was built. Status 4 is what doPreSyncOperations
        // writes at sync start, so seeing it means another run holds this setup. A run that
        // started after this object was built is not seen.
        if(dbInfo.getDBStatus()==4){
            throw new ZDBException(CONN_ANOTHER_SYNC_INPROGRESS,null,null,dbInfo.getConnectorDBInfoId(),dbInfo.getDBID(),dbInfo.getDBStatus());
        }
    }

    public void throwErrorIfConnectorDeleted(){
        // Any non-zero delete status counts as deleted. deleteConnectorDetails writes the status,
        // and enableDBConnector sets it back to 0.
        if (dbInfo.getDeleteDBStatus() != 0) {
            throw new ZDBException(CONNECTOR_DELETED,null,null,dbInfo.getConnectorDBInfoId(),dbInfo.getDBID(),"Delete Status ::"+dbInfo.getDeleteDBStatus());
        }
    }

    public void checkIfClosedUser(ZDBRequest req) throws Exception {
        // For a closed account the initial schedule is removed and the sync schedule disabled
        // before the error is thrown, so later scheduled runs are not triggered for this setup.
        if (ZDBZIDUtil.isClosedUser(req.getZUID())) {
            removeInitialSch();
            changeSyncSchStatus(false);
            throw new ZDBException(CONN_USER_CLOSED,null,null,dbInfo.getConnectorDBInfoId(),dbInfo.getDBID(),dbInfo.getDBStatus());
        }
    }

    public void checkEditSettings() throws Exception {
        // Blocks edits while the setup is busy or its initial fetch failed. Statuses 0, 4, 5, 2
        // and 6 throw; any other value, such as 1 or 3, lets the edit go ahead.
        switch (dbInfo.getDBStatus()) {
            case 0:
                throw new ZDBException(DB_INITIAL_IN_PROGRESS,null,null,dbInfo.getConnectorDBInfoId(),dbInfo.getDBID(),dbInfo.getDBStatus());
            case 5:
            case 4:
                throw new ZDBException(DB_SYNC_INPROGRESS,null,null,dbInfo.getConnectorDBInfoId(),dbInfo.getDBID(),dbInfo.getDBStatus());
            case 2:
                throw new ZDBException(DB_INITIAL_FETCH,null,null,dbInfo.getConnectorDBInfoId(),dbInfo.getDBID(),dbInfo.getDBStatus());
            case 6:
                throw new ZDBException(CONN_ADMINTAKEOVER_INPROGRESS,null,null,dbInfo.getConnectorDBInfoId(),dbInfo.getDBID(),dbInfo.getDBStatus());
        }
    }

    public void checkifReAuthAllowed() throws Exception{
        // Same as checkEditSettings except that status 2 is allowed, so a setup whose initial
        // fetch failed can still be re-authenticated.
        switch (dbInfo.getDBStatus()) {
            case 0:
                throw new ZDBException(DB_INITIAL_IN_PROGRESS,null,null,dbInfo.getConnectorDBInfoId(),dbInfo.getDBID(),dbInfo.getDBStatus());
            case 5:
            case 4:
                throw new ZDBException(DB_SYNC_INPROGRESS,null,null,dbInfo.getConnectorDBInfoId(),dbInfo.getDBID(),dbInfo.getDBStatus());
            case 6:
                throw new ZDBException(CONN_ADMINTAKEOVER_INPROGRESS,null,null,dbInfo.getConnectorDBInfoId(),dbInfo.getDBID(),dbInfo.getDBStatus());
        }
    }

    public void checkMaxEntitiesNThrowErr(ZDBRequest req,ConnectorCommonInfo connInfo) throws Exception {
        // SUBENTITIES must be a JSON array. A count above the allowed maximum fails; a count equal
        // to the maximum passes.
        JSONArray selEntities = new JSONArray(req.getRequiredParam("SUBENTITIES"));
        if(connInfo.maxSubEntitiesAllowed(req) < selEntities.length())
            throw new ZDBException(CONN_MAX_ENTITY_SELECTED,new Object[]{connInfo.maxSubEntitiesAllowed(req),connInfo.getSubEntityKey(req)},null);
    }

    /*--------------------Re Auth Feature Methods - Starts-------------------*/


    protected void handleNewViewsDeletionOnFailure(final ZDBRequest req, final ArrayList<String> newMods) throws Exception {
        // Removes module tables created during a failed run. Within one transaction, modules whose
        // table has view property is.cleanup.enabled set to true are kept and the rest are
        // deleted. Module details are reloaded afterwards so dbInfo no longer lists the removed
        // ones. Null or empty input does nothing.
        if(newMods==null || newMods.isEmpty()) {
            return;
        }
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                ArrayList<String> toDelModules = new ArrayList<String>();
                ArrayList<Long> toDelModObjIds = new ArrayList<Long>();
                for (String mod : newMods) {
                    // Index 2 of a module detail array from dbInfo is the table object id, the
                    // same index used across this class.
                    Long objId = (Long) Connector.this.dbInfo.getModDetsArr(mod)[2];
                    ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
                    String propVal = vc.getViewProp("is.cleanup.enabled");
                    // The comparison ignores case, and a missing property counts as false, so such
                    // tables are deleted.
                    boolean isCleanupEnabled = (propVal != null && propVal.equalsIgnoreCase("true")) ? true : false; //NO I18N
                    if (!isCleanupEnabled) {
                        toDelModObjIds.add((Long) Connector.this.dbInfo.getModDetsArr(mod)[2]);
                        toDelModules.add(mod);
                    }
                }
                if (!toDelModObjIds.isEmpty()) {
                    // For the two CRM-type services a global setting stops the deletion, and the
                    // object ids that would have been deleted are only logged.
                    if ((Connector.this.dbInfo.getConnServiceName().equals(ConnectorService.CRM.getService()) || Connector.this.dbInfo.getConnServiceName().equals(ConnectorService.ZOHOCRM.getService())) && ZDBGlobalSettings.get("conn.zr.crm.delete.newview", "false").equals("true")) { //No I18N
                        LOGGER.log(Level.SEVERE, "ZOHO CRM DELETE NEW VIEW stopped : {0} :: Deleted Views :: {1}", new Object[]{Connector.this.dbInfo.getConnectorDBInfoId(), toDelModObjIds});
                    } else {
                        ConnectorUtil.delConnMods(req, toDelModObjIds, Connector.this.dbInfo.getConnectorDBInfoId(), toDelModules, Connector.this.dbInfo.getDBID());
                    }
                }
                return true;
            }
        }, null);
        // Runs after the transaction callback returns, so the reload reflects the deletions made
        // inside it.
        dbInfo.loadModDetails();
    }


    /**
     * In case of Connector Delete and Restore during Re-auth. The Delete Users Columns are not recovered by the Default Flow.
     * This method is used to recover the Deleted Users Columns.
     * @param req
     * @param toUpdateColStatus
     * @param objId
     * @throws Exception
     */
    public void recoverDelColumnsInNewColImport(ZDBRequest req, List<String> toUpdateColStatus, Long objId) throws Exception {
        // Recovers columns for table objId that belong to the given field names. The
        // ZDBGetUpdateConnCols query returns column ids for the names; those columns are restored,
        // then formula columns built on them, then reports from the audit, then the caches are
        // refreshed. An empty list or no match does nothing.
        if(!toUpdateColStatus.isEmpty()) {
            String sql = SQLQueryAPI.getSQLString("ZDBGetUpdateConnCols", new Object[][]{{"COLLIST", toUpdateColStatus}, {"OBJID", objId}});//No I18N
            ArrayList<Long> recoverCols = SQLQueryAPI.getAsList(sql, 1, null);
            if(recoverCols!=null && !recoverCols.isEmpty()) {
                Long dbId = (Long)this.dbInfo.getDBID();
                ZDBMetaDataUtil.recoverColumns(req, dbId, objId, recoverCols);
                // restoreFormulaCols appends the recovered formula columns to recoverCols, so the
                // report restore that follows also covers reports built on those formulas.
                restoreFormulaCols(recoverCols, objId, req);
                restoreReportsFromAudit(recoverCols, req);
                restoreAllRecoverableReportsFromAudit(objId, req);
                // Cache invalidation runs last so later readers see the restored columns, and
                // query tables are flagged for refresh.
                ZDBCacheAPI.setConfigModified(objId, req);
                ZDBCacheAPI.setDBConfigAndDDLModified(dbId, req);
                ZDBMetaDataAPI.setNeedsRefreshForQTs(new String[]{objId.toString()}, dbId, req);
                LOGGER.log(Level.INFO, "Connector columns recovered for ObjId " + objId + " : " + recoverCols);//No i18n

            }
        }
        return;
    }

    /*
     * This method will fetch the previous deleted report from audit and recover it.
     * #Assumption : Since a Report is dependent on column , dleting the column will
     *               delete all its reports. To recover: Every time a column is deleted
     *               its report are fetched from audit and recovered. Further,the neccessary
     *               formula column are also recovered and this loop continues until no more
     *               formula colum is present.
     */
    public void restoreReportsFromAudit(List<Long> recoverCols, ZDBRequest req)throws Exception
    {
        // Recursive. Each pass restores the reports found in the audit for these columns, removes
        // them from the audit and calls itself again. It stops when a pass finds nothing or
        // restores nothing. Removing the recovered entries is what keeps the next pass from
        // finding the same reports.
        List<Object[]> reportsToRec = ConnectorUtil.getReportsToRecover(recoverCols);
        if(reportsToRec!=null && !reportsToRec.isEmpty())
        {
            // Column 0 of each audit row holds the report object id.
            List<Long> reportsToRecover = ConnectorUtil.getIDsFromObjectList(reportsToRec, 0);
            ArrayList<Long> recoveredReports = ConnectorUtil.restoreConnDelViewsByObjIds(reportsToRecover, dbInfo.connectorDBInfoId, dbInfo.getDBID(), req);
            if (recoveredReports != null && !recoveredReports.isEmpty()) {
                ConnectorUtil.removeRecoveredReportsFromAudit(recoveredReports);
                restoreReportsFromAudit(recoverCols, req);
            }
            LOGGER.log(Level.INFO, "Connector reports recovered for Column IDs {0} : {1}", new Object[]{recoverCols,recoveredReports});//No i18n
        }
        return;
    }

    /*
     * In Case User manually deletes (wih relations) a column across a relation and its associated formula columns are deleted.
     * These above may not be deleted/recovered with in the Connector. So these has to be handled explicitly.
     */

    public void restoreFormulaCols(List<Long> recoverCols, Long objId, ZDBRequest req)throws Exception
    {
        // Recursive like restoreReportsFromAudit. Restored formula columns are added to
        // recoverCols and the search repeats, so formula columns built on other formula columns
        // are reached one level at a time. The caller's list is modified.
        List<Object[]> formulaColumns = ConnectorUtil.getFormulaColsToRecover(recoverCols);
        if(formulaColumns!=null && !formulaColumns.isEmpty())
        {
            List<Long> formulaCols = ConnectorUtil.getIDsFromObjectList(formulaColumns, 0);
            // The return value is not used; the emptiness check that follows reads formulaCols as
            // this call leaves it.
            ConnectorUtil.getAllRestorableFormulaCols(formulaCols);
            if(!formulaCols.isEmpty()) {
                ZDBMetaDataUtil.recoverColumns(req, (Long) dbInfo.getDBID(), objId, formulaCols);
                recoverCols.addAll(formulaCols);
                restoreFormulaCols(recoverCols, objId, req);
            }
            LOGGER.log(Level.INFO, "Connector formula columns recovered for Obj IDs {0} : {1}",new Object[]{objId, formulaCols});//No i18n
        }
        return;
    }

    /*
     * For recovering the previous delted functionalities in a Connector. we use this method in
     * Re-Auth.
     */

    public void restoreAllRecoverableReportsFromAudit(Long objId,ZDBRequest req)throws Exception
    {
        // Restores reports for every column of objId still listed as active in the audit, which
        // also covers reports whose columns were not in the recovered list.
        List<Object[]> colIds = ConnectorUtil.getAllActiveColsFromAudit(objId);
        if(colIds!=null && !colIds.isEmpty()) {
            List<Long> colIdsPresentInAudit = ConnectorUtil.getIDsFromObjectList(colIds, 0);
            Connector.this.restoreReportsFromAudit(colIdsPresentInAudit, req);
        }
        return;
    }

    /**
     * Add the  initial reporter sch for the particular connector
     * @param req
     * @throws Exception
     */
    public void addInitialSch(ZDBRequest req) throws Exception {

        // Schedules the initial fetch for this setup. The default interval is 2_Minutes. Suite
        // users of the three services in the branches get a longer interval from global settings,
        // with the defaults shown there.
        DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(),req);
        String service = dbInfo.getConnServiceName();
        String repInfo = "2_Minutes";
        if(ZohoOneHandlerUtil.canRedirectZohoOneOrgPage(req.getZUID()) || ZohoBundleHandlerUtil.isCRMPlusUser(req.getZUID()))
        {
            if(service.equals(ConnectorService.CRM.getService())) {
                repInfo = ZDBGlobalSettings.get("conn.crmplus.zohocrm.repinfo", "5_Minutes");
            }else if(service.equals(ConnectorService.ZOHODESK.getService())){
                repInfo =   ZDBGlobalSettings.get("conn.crmplus.zohodesk.repinfo", "7_Minutes");
            }else if(service.equals(ConnectorService.ZP.getService())){
                repInfo =   ZDBGlobalSettings.get("conn.crmplus.zohoproj.repinfo", "9_Minutes");
            }
        }
        HashMap<String, String[]> addtnlParamsMap = new HashMap<String, String[]>();
        // ZUID is passed to the scheduler as a Long. It is the database owner from the DB config,
        // not the user making the request.
        addtnlParamsMap.put("ZUID", new String[]{String.valueOf(dbConfig.getDBOwnerZuId()), "java.lang.Long"});

        ZDBSchedulerUtil.updateScheduleWithAddtnlParams(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long"
                , repInfo, info.getInitialFetchSchDetails(), true, null, addtnlParamsMap, false, null,ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);


    }


    /**
     * Removes the initial reporter for the particular connector
     * @throws Exception
     */
    public void removeInitialSch() throws Exception {
       // An interval of none is how this class removes a schedule; removeSyncSch uses the same
       // pattern for the sync schedule.
       ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()),
                "java.lang.Long", "none", info.getInitialFetchSchDetails(), true, null,dbInfo.getConnAdminZUID(), null, true,ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }

    /**
     * Add the  user selected periodic synchrnonization reporter sch for the particular connector
     * @param req
     * @param status
     * @throws Exception
     */
    public void addSyncSch(ZDBRequest req,boolean status) throws Exception {

        // The interval comes from the schedule time stored in dbInfo and the timezone from
        // SCHTIMEZONE on the request. status turns the schedule on or off.
        ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", dbInfo.getSchTime(), info.getSyncFetchSchDetails(), status, null,dbInfo.getConnAdminZUID(), req.getParam("SCHTIMEZONE"), true,ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }

    /**
     *Removes the  user selected periodic synchrnonization reporter sch for the particular connector
     * @throws Exception
     */
    public void removeSyncSch() throws Exception {

       ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()),
               "java.lang.Long", "none", info.getSyncFetchSchDetails(), true,null,dbInfo.getConnAdminZUID(), null, true,ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);

    }

    /**
     * Changing reporter status without removing old reporter id
     * @param status
     * @throws Exception
     */
    public void changeSyncSchStatus(boolean status) throws Exception {

        // Changes only the enabled state of the sync schedule, so turning it back on resumes the
        // same schedule.
        ConnectorUtil.changeSchedulerStatus(dbInfo.getConnectorDBInfoId(), info.getSyncFetchSchDetails()[2], status);

    }

    /**
     * Check if reporter status for the dbInfo-id enabled
     * @return
     * @throws Exception
     */
    public boolean isSyncScheduleEnabled() throws Exception {
        // Enabled only when a schedule instance exists and its admin status is on. A missing
        // instance gives false.
        Long instanceId = ZDBSchedulerUtil.getInstanceId(dbInfo.getConnectorDBInfoId(),dbInfo.getConnectorDBInfoId() + "",info.getSyncFetchSchDetails()[2]);
        return instanceId !=null && ZDBSchedulerUtil.getAdminStatus(instanceId);
    }


    /**
     *  Allow the user to sync now
     * @param req
     * @throws Exception
     */
    public void syncNow(ZDBRequest req) throws Exception {

        // Refuses when the setup is busy, enforces the per-service sync-now limit, schedules a
        // one-time run two minutes ahead, then records the new count and sets status 5. Example:
        // with a limit of 3 and a stored count of 3, 3+1 exceeds 3 and the call fails; a stored
        // count of 2 is allowed and becomes 3.
        checkEditSettings();
        long dbId = dbInfo.getDBID();
        int syncNowCount = dbInfo.getSynNowCount();
        if(syncNowCount+1 > info.getSyncNowCnt(dbInfo.getConnServiceName())) {
            throw new ZDBException(CONN_SYNCNOW_CNT_EXCEEDED,null,null,dbInfo.getConnectorDBInfoId(),dbInfo.getDBID(),dbInfo.getDBStatus());
        }
        String syncInfo = dbInfo.getConnectorDBInfoId()+"";
        // 120000 ms is two minutes, used to build the one-time scheduler name.
        long twoMins = 120000l;
        String schedulerName = ZDBSchedulerUtil.getOneTimeSchedulerName(twoMins);
        DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId,req);
        HashMap<String, String[]> addtnlParamsMap = new HashMap<>();
        addtnlParamsMap.put("ZUID", new String[]{String.valueOf(dbConfig.getDBOwnerZuId()), "java.lang.Long"});
        // ISSYNCNOWSCH is passed to the scheduled task along with the owner zuid, marking this run
        // as a sync-now run.
        addtnlParamsMap.put("ISSYNCNOWSCH", new String[] {"true", "java.lang.String"}); //NO I18N
        ZDBSchedulerUtil.updateScheduleWithAddtnlParams(syncInfo, "java.lang.Long", schedulerName, info.getSyncNowSchDetails(), true, null, addtnlParamsMap, false, null,ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
        ConnectorUtil.updateSyncNowCount(syncNowCount+1, dbInfo.getConnectorDBInfoId());
        // Status 5 is treated as sync in progress by checkEditSettings and checkifReAuthAllowed,
        // so edits are blocked until the run finishes.
        updateConnectorDBStatus(5);
    }

     /**
     *Restores Deleted Columns,Views and Tables Of a Connector My Using Audit Table
     * @param req
     * @throws Exception
     */
    public void restoreDelModNViewsFromAudit(ZDBRequest req,final long connDBInfoId) throws Exception {
        // Runs in a new transaction in three stages: restore the deleted module tables, then other
        // deleted views of the setup, then dashboards linked to those views. Each stage clears its
        // audit rows. A null result at any stage is logged and the callback returns true without
        // running the later stages.
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                List<Long> objsToRecover = new ArrayList<Long>();
                List<Object[]> modsToRestore = ConnectorUtil.getModulesToRestore(connDBInfoId);
                // Column 1 of each module-restore row is the table object id; column 0 is the
                // module id, which getRestoredModIds reads later.
                objsToRecover = ConnectorUtil.getIDsFromObjectList(modsToRestore, 1);
                if (objsToRecover.size() == 0)
                    return true;
                ConnectorUtil.ConnDetsHolder restoredViewsArr = ConnectorUtil.restoreConnDelTablesAloneByObjIds(objsToRecover, dbInfo.getConnServiceName(), dbInfo.getConnectorDBInfoId(), dbInfo.getDBID(), req);
                if (restoredViewsArr == null) {
                    LOGGER.log(Level.INFO, "Tables Cannot restore OBJIDS :: {0} CONNDBINFOID : {1}", new Object[]{objsToRecover, connDBInfoId});//No I18N
                    return true;
                }

                ConnectorUtil.removeConnDelModDepViewsAuditUsingObjIds(restoredViewsArr.viewsList);
                // Only modules whose table actually came back are updated, not every module that
                // was asked for.
                List<String> restoredModIds = getRestoredModIds(modsToRestore, restoredViewsArr.viewsList, 1);
                ConnectorUtil.updConnModDetails(connDBInfoId, restoredModIds, 1);
                LOGGER.log(Level.INFO, "Modules restored :: {0} CONNDBINFOID : {1}", new Object[]{restoredModIds, connDBInfoId});//No I18N
                // Second stage: deleted views of this setup that are not of the types listed, read
                // from the audit.
                objsToRecover = ConnectorUtil.getConnUnselViewsByNotOfTypeFromAudit(connDBInfoId, new Object[]{0, 7});
                if (objsToRecover.size() != 0) {
                    ArrayList<Long> viewListOrg = ConnectorUtil.restoreConnDelViewsByObjIds(objsToRecover, connDBInfoId, dbInfo.getDBID(), req);
                    if (viewListOrg == null) {
                        LOGGER.log(Level.INFO, "Views Cannot restore OBJIDS :: {0} CONNDBINFOID : {1}", new Object[]{objsToRecover, connDBInfoId});//No I18N
                        return true;
                    }
                    ConnectorUtil.removeConnDelModDepViewsAuditUsingObjIds(viewListOrg);
                    // Third stage: dashboard ids added for the views restored in the second stage.
                    objsToRecover = ConnectorUtil.addDeletedDashboardIds(viewListOrg, connDBInfoId);
                    if (objsToRecover.size() != 0) {
                        viewListOrg = ConnectorUtil.restoreConnDelViewsByObjIds(objsToRecover, connDBInfoId, dbInfo.getDBID(), req);
                        if (viewListOrg == null) {
                            LOGGER.log(Level.INFO, "Dashboards Cannot restore OBJIDS :: {0} CONNDBINFOID : {1}", new Object[]{objsToRecover, connDBInfoId});//No I18N
                            return true;
                        }
                        ConnectorUtil.removeConnDelModDepViewsAuditUsingObjIds(viewListOrg);
                    }
                }
                if (restoredModIds!=null && !restoredModIds.isEmpty())
                    dbInfo.loadModDetails();
                return true;
            }
        }, null);
    }


     /**
      * Keeps the rows whose object id at pos is in objids and returns their module ids from column
      * 0. Example: rows [A, 10] and [B, 11] with objids [11] and pos 1 give [B]. contains uses
      * Long.equals, so the values must be Long.
      */
     public List<String> getRestoredModIds(List<Object[]> modsToRestore,List<Long> objids,int pos) throws Exception {

         List<String> modIds = new ArrayList<String>();
         for(int i = 0 ; i<modsToRestore.size() ; i++)
         {
             Object[] modToResArr = modsToRestore.get(i);
             if(objids.contains((Long)modToResArr[pos]))
                 modIds.add((String)modToResArr[0]);
         }
         return modIds;
     }

     /**
     *Schedules Reauthenticate from Admin Side
     * @param req
     * @throws Exception
     */
    public void reInitialSetupFromAdmin(ZDBRequest req,boolean isFromUser) throws Exception {
        // The periodic sync is disabled first, so it stays off while the initial fetch is queued
        // again. Calls made for a user also record the current time as the cleanup time.
        changeSyncSchStatus(false);
        reInitialSetup(req);

        if(isFromUser){
            ConnectorUtil.updateCleanupTime(dbInfo.getConnectorDBInfoId(),System.currentTimeMillis());
        }
    }

    /**
     *Schedules Reauthenticate from User Side
     * @param req
     * @throws Exception
     */
    public void reInitialSetup(ZDBRequest req) throws Exception {
        checkifReAuthAllowed();
        // Status 0 is written before the initial schedule is added, so edit and re-auth checks
        // reject requests while the fetch is queued.
        updateConnectorDBStatus(0);
        addInitialSch(req);
    }

    /*--------------------Re Auth Feature Methods - Ends-------------------*/


    /*--------------------Edit Settings Feature Methods - Starts-------------------*/

    /**
     * Updates Edit Settings Parameters & Realign with the selected Modules & Fields
     * @param req
     * @throws Exception
     */

    public void updateEditSettings(ZDBRequest req) throws Exception {

        // Applies an edit-settings request in this order: selected columns, sub-entities,
        // fetch-from months, cleanup months, module renames, then the schedule. Each part runs
        // only when the service supports it.
        if (info.isModuleSelectionAvbl(dbInfo.getConnServiceName())) {
            // The old selection is deleted before the new one is inserted, so removed modules or
            // fields do not remain.
            delConnSelCols();
            insertSelCols(req, dbInfo.getConnServiceName());
        }

        if (info.issubEntitySelAvbll(dbInfo.getConnServiceName())){
            updateSubEntities(req);
        }

        if (info.isFetchFromEnabled(dbInfo.getConnServiceName())) {
            additionalFetchFromOperation(req); // pre fetch from operation in subclass
            ConnectorUtil.updateFetchFromMonths(req.getIntParam("FETCHFROMMONTHS", 0), dbInfo.getConnectorDBInfoId());
        }

        if (info.isCleanupEnabled(dbInfo.getConnServiceName()))
            ConnectorUtil.updateCleanupMonths(req.getIntParam("CLEANUPMONTHS", 0), dbInfo.getConnectorDBInfoId());

        // Renames apply only when RENAMEDMODS is present and the service supports custom modules.
        if (req.getParam("RENAMEDMODS") != null && info.isCustomModuleCreationAvbl(dbInfo.getConnServiceName())) {
            JSONObject oldVsNewObject = new JSONObject(req.getParam("RENAMEDMODS", "{}"));
            updateConnModuleInfoWithNewName(req,oldVsNewObject);
        }

        // The raw request value, including instant, is stored as the schedule time of the setup,
        // while the scheduler below gets the value after substitution.
        ConnectorUtil.updateConnSchTime(dbInfo.getConnectorDBInfoId(), getSchTime(req));
        String schTime = getSchTime(req);
        if (info.isInstantSyncAvl(req, dbInfo.getConnServiceName())) {
            boolean isInstant = getSchTime(req).equals("instant");
            // Instant mode schedules 3_hours instead of the literal value. The subscription
            // changes only when its current state differs from the choice.
            if (isInstant) {
                schTime = "3_hours";
                if (!isInstantSyncEnabledForConn())
                    subscribeToInstantSync();
            } else {
                if (isInstantSyncEnabledForConn()) {
                    unSubscribeInstantSync();
                }
            }
        }
        dbInfo.setSchTime(schTime);
        addSyncSch(req, true);
    }

    /**
     * Hook for services with sub-entity selection; empty here.
     */
    public void updateSubEntities(ZDBRequest req) throws Exception {
    }
    /**
     * Any pre fetch from operation in subclass if fetch frequency has to be updated.
     * @throws Exception
     */

    public void additionalFetchFromOperation(ZDBRequest req) throws Exception {
    }

    /**
     * Defaults to false, so in a base connector choosing instant calls subscribeToInstantSync on
     * every save; subclasses report the real state.
     */
    public boolean isInstantSyncEnabledForConn() throws Exception {
        return false;
    }

    /**
     *If Renaming Modules Updates Conn modInfo Table with New Module Name
     * @param req
     * @throws Exception
     */
    public void updateConnModuleInfoWithNewName(ZDBRequest req,JSONObject oldVsNewObject) throws Exception {
        // For each old-to-new pair, renames the stored module identifier. Modules not present and
        // pairs whose names are the same are skipped. Example: {"A":"B"} with A present renames
        // A's module to B.
        if(oldVsNewObject.length() != 0) {
            for (String oldModIdentifier : oldVsNewObject.keySet()) {
                Object[] modDetArr = dbInfo.getModDetsArr(oldModIdentifier);
                if (modDetArr == null)
                    continue;   //Module not present
                // Index 0 of the module detail array is the module info row id that the rename
                // updates.
                long connModInfoId = (long) modDetArr[0];
                String newModIdentifier = oldVsNewObject.getString(oldModIdentifier);
                if (newModIdentifier.equals(oldModIdentifier))
                    continue;   //No Rename is done
                ConnectorUtil.renameModuleIdentifier(newModIdentifier, connModInfoId);
            }

        }
    }

    /**
     * @return returns the schedule time selected in the request for periodic sync.
     */
    public String getSchTime(ZDBRequest req) {
        // Required parameter; updateEditSettings reads it several times and each read gives the
        // same value.
        return req.getRequiredParam("SCHEDULETIME");
    }


    /*--------------------Edit Settings Feature Methods - Ends-------------------*/

    /**
     * In case of periodic sync if the deselected modules or fields have viewname configured and there are other modules/fields have the same viewname configured
     * thenhe view will be marked for delete as the view if it present with that name as the other view is already present.
     * @param req
     * @return The list of views to delete. cleanup is already handled for configured.
     * @throws Exception
     */
    public ArrayList<ConnectorUtil.DeleteInfo> preAlertEditSetup(ZDBRequest req, boolean detailViewNameNeeded) throws Exception {

        // Compares the running modules with the new selection and lists what would be deleted,
        // without deleting anything. A running module missing from the selection adds its table; a
        // kept module adds the views tied to connector columns that are no longer selected.
        HashMap<String, Object[]> runningMods = dbInfo.getRunningModsMap();
        HashMap<String, ArrayList<String>> selModMap = getSelectedFieldsFromReq(req, dbInfo.getConnServiceName());
        ArrayList<ConnectorUtil.DeleteInfo> delViews = new ArrayList<ConnectorUtil.DeleteInfo>();
        ArrayList<Long> tableIds = new ArrayList<Long>();

        for (Map.Entry<String, Object[]> modInfo : runningMods.entrySet()) {

            String mod = modInfo.getKey();

            // Subclass hook to leave some modules out of the comparison; the base class skips
            // none.
            if(needtoSkipThisModule(mod))
                continue;

            Object[] modDet = modInfo.getValue();
            Long objId = (Long) modDet[2];
            ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
            // Maps column id to the connector field name stored for that column.
            HashMap<Long, String> connCol = vc.getConnColDetails();
            if (!selModMap.containsKey(mod)) {
                tableIds.add(objId);
            } else {
                ArrayList<String> selCols = selModMap.get(mod);
                // A null field list means module-only selection, so no column-level deletions are
                // computed for this module.
                if (selCols != null) {
                    ArrayList<Long> configCols = new ArrayList<Long>();
                    for (Map.Entry<Long, String> fieldInfo : connCol.entrySet()) {
                        String val = fieldInfo.getValue();
                        // For these three groups only field names matching the digit-led pattern
                        // are compared, and other columns are ignored. The whole name must match:
                        // 123abc matches, while Name and 5 do not.
                        if ((group.equals(ConnectorService.CRM.getGroup()) || group.equals(ConnectorService.ZOHOCRM.getGroup())
                                || group.equals(ConnectorService.RECRUIT.getGroup())) && !Pattern.matches("([0-9])\\w+", val))//No I18N
                            continue;

                        // checkIfMatchingFieldDeselected lets subclasses veto a deletion. The base
                        // returns true, so any unselected field counts.
                        if (!selCols.contains(val) && checkIfMatchingFieldDeselected(req,mod,selCols, val))
                            configCols.add(fieldInfo.getKey());
                    }
                    if (!configCols.isEmpty())
                        delViews.addAll(ConnectorUtil.getToDeleteObjects(req, vc, configCols, detailViewNameNeeded));
                }


            }
        }
        if (!tableIds.isEmpty()) {
            //In case of deselected tables the tables with original name should be free so only tables will be deleted.
            delViews.addAll(ConnectorUtil.getDeleteObjects(req, dbInfo.getDBID(),tableIds));
        }
        return delViews;
    }

    public boolean needtoSkipThisModule(String mod){
        return false;
    }

    public boolean checkIfMatchingFieldDeselected( ZDBRequest req,String mod, ArrayList<String> selCols, String fieldName) throws Exception {

        return true;
    }

    public ArrayList<ConnectorUtil.DeleteInfo> preAlertEditSetup(ZDBRequest req) throws Exception {

        // Defaults to detailed view names.
        return preAlertEditSetup(req,true);
    }


    /**
     * removes the selected cols entries from the db.
     * @throws Exception
     */
    public void delConnSelCols() throws Exception {

        ConnectorUtil.delConnSelCols(dbInfo.getConnectorDBInfoId());
    }

    /**
     * To insert the selected module and fields into the selected module table and fields table
     * @param req
     * @throws Exception
     */
    public void insertSelCols(ZDBRequest req, String service) throws Exception {

        // Writes the selection: one row per module with a new sequence id, and for custom-field
        // services one row per field carrying that id. Module rows are inserted before field rows.
        ArrayList<Object[]> modList = new ArrayList();
        ArrayList<Object[]> fieldList = new ArrayList();
        HashMap<String,ArrayList<String>> map = getSelectedFieldsFromReq(req, service);
        for (Iterator it = map.keySet().iterator(); it.hasNext(); ) {
            String key = (String)it.next();
            long modSeq = ZDBMetaDataUtil.getNextSeqGenValue("ConnSelModules.CONNSELMODID");
            Object[] selCols = new Object[3];
            selCols[0] = modSeq;
            selCols[1] =dbInfo.getConnectorDBInfoId();
            selCols[2] = key;
            modList.add(selCols);
            // Field lists exist only for custom-field services. For other services the map values
            // are null and must not be iterated.
            if (info.isCustomFieldsSupport(dbInfo.getConnServiceName()))
            {
                ArrayList<String> selFields = map.get(key);
                for (int i = 0; i < selFields.size(); i++)
                {
                    Object[] fieldCols = new Object[2];
                    fieldCols[0] = modSeq;
                    fieldCols[1] = selFields.get(i);
                    fieldList.add(fieldCols);
                }
            }
        }
        ConnectorUtil.insConnSelMods(modList);
        if (info.isCustomFieldsSupport(service)) {
            ConnectorUtil.insConnFields(fieldList);
        }
    }

    /**
     *
     * Based on the different types of connector this will change
     * @param crmDir
     * @return
     * @throws Exception
     */
    protected ImportConfig getImpConfig(File crmDir,ConnectorModuleInfo cmi) throws Exception {
        // Base import settings for connector CSV files: header row, comma delimiter, double quote,
        // type upgrades allowed. Field names, types, currency, geo and other metadata come from
        // the module info by index, and the setup's timezone is used as the user timezone.
        ImportConfig ic = new ImportConfig();
        ic.typeUpgradable = true;
        ic.headerPresent = true;
        ic.onImError = 2;
        ic.delimChar = ',';
        ic.quoteChar = '\"';
        ic.dataTypes = cmi.getFieldInfoList(1);
        ic.fieldNames = cmi.getFieldInfoList(0);
        ic.currencyCountry = cmi.getFieldInfoList(2);
        ic.crmConfig = cmi.getFieldInfoList(3);
        ic.geoDataTypes = cmi.getFieldInfoList(4);
        ic.showCurrencySymbol = cmi.getFieldInfoList(5);
        LOGGER.log(Level.INFO,"getImpConfig : Ic details : dataTypes {0} , fieldNames {1} "//No I18N
                ,new Object[]{ic.dataTypes,ic.fieldNames});
        // Column sizes are set after the field lists have been assigned.
        ic.setColumnSize();
        ic.isCRMInteg = true;
        ic.skipTop = 0;
        // The trailing separator lets each file name be appended directly to the directory.
        ic.impFileDir = crmDir.getAbsolutePath() + File.separator;
        ic.usrTZone = dbInfo.getTimeZone();
        ic.useSlave = false;
        return ic;
    }

    /**
     * Imports the data set into the reporitory db.
     * @param req
     * @param ic
     * @param objId
     * @param impFileArr
     * @param importMode
     * @throws Exception
     */

    public void existImportForTable(ZDBRequest req, ImportConfig ic, long objId, String[] impFileArr, int importMode) throws Exception {
        existImportForTable(req, ic, objId, impFileArr, importMode, null);
    }
    /**
     * Imports each file in order into table objId within the caller's transaction. For mode 1 the
     * first file truncates and later ones append. If any file fails, columns added by the first
     * file's import are dropped and the original exception is rethrown.
     */
    public void existImportForTable(ZDBRequest req, ImportConfig ic, long objId, String[] impFileArr, int importMode, String mod) throws Exception {
        // An empty file list returns before any request attribute is set.
        if(impFileArr.length<=0){
            return;
        }
        ArrayList newColInfoList = new ArrayList();
        try {
            // Import settings reach the import code through request attributes, set here and for
            // each file before initializeForFileUploaded is called.
            req.setAttribute("OBJID", objId);//No I18N
            boolean isFirstTime = true;
            boolean applyFormat = info.updateFormat(req.getZUID(), dbInfo.getConnServiceName());
            for (int k = 0; k < impFileArr.length; k++)
            {
                req.setAttribute("ZDBEXIMPORTTYPE", getImportType(importMode, isFirstTime, mod));//No I18N
                req.setAttribute("FILENAME", impFileArr[k]);//No I18N
                LOGGER.log(Level.INFO, "Import started for the File :: {0}"	, new Object[]{impFileArr[k]});
                ic.initializeForFileUploaded(req);
                boolean logImportFileSizeEnabled = Boolean.valueOf(ZDBGlobalSettings.get("conn.zdb.crminteg.log_import_file_size", "false"));//NO I18N
                if (logImportFileSizeEnabled) {
                    String importFilePath = ic.getImportFilePath();
                    new File(importFilePath);
                }
                // The format update is applied only to the first file, and not for the GAD group.
                if (!group.equals(ConnectorService.GAD.getGroup())) {
                    ic.updateCRMFormat =  applyFormat && isFirstTime;
                }
                if (group.equals(ConnectorService.ZP.getGroup())){//NO I18N
                    // For the ZP group only the last file may update the current-date column.
                    ic.canUpdateCurDateColumn = (k==(impFileArr.length-1));
                }
                ImportResult impRes = ImportDataController.existImportCSVFile(req,ic,dbInfo.getDBID());
                if(isFirstTime){
                    newColInfoList.add(impRes.newColInfo);
                }

                // The new-column info from the first file is reused for the log line of every
                // later file.
                ArrayList<String> newCols = (ArrayList<String>)((Object[])newColInfoList.get(0))[0];

                if(newCols!=null && newCols.size()>0){
                    RequestLogUtil.addToAddtnlLogParams(req,"New Columns for OBJID "+" "+objId+" "+"is:"+newCols);//NO I18N
                }
                // An error result stops the loop, so audit and resource usage are updated only for
                // files that imported cleanly.
                if (impRes.isError) {

                    throw new ZDBException(IMPORT_DATA_PROBLEM, new Object[]{ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req)}, null, impRes.reportMsg.toString());

                }
                long curTime = System.currentTimeMillis();
                ZDBImportUtil.updateImportAudit(ic, impRes, objId, curTime, curTime, req.getZUID());
                ImportDataController.updateUserResourcesInfo(impRes, req);
                isFirstTime = false;
            }
        } catch(Exception e){

            // Errors during cleanup are logged and swallowed, so callers see the original failure.
            try {
                //If any failure happens,we need to revert newly added columns in datatables.
                if(newColInfoList!=null && newColInfoList.size()>0){
                    Object[] newColInfo = (Object[])newColInfoList.get(0);
                    ArrayList<String> newColList = (ArrayList<String>)newColInfo[0];
                    String zdbOrigTableName = (String)newColInfo[1];
                    ImportDataController.dropTheColumnsOnError(objId,newColList,zdbOrigTableName);
                }
            }catch (Exception e1){
                RequestLogUtil.logException(req,e1,false);
            }
            throw e;
        }
    }

    /**
     * Imports the data set into the repository db.
     * @param req
     * @param oldIc
     * @param objId
     * @param impFileArr
     * @param importMode
     * @throws Exception
     */

    public void existImportWithNewTxnForAllFiles(final ZDBRequest req, final ImportConfig oldIc, final long objId, final String[] impFileArr, final int importMode, String mod) throws Exception {
        // Same as existImportForTable, but each file runs in its own new transaction, so earlier
        // files stay imported when a later one fails. On failure the first file's new columns are
        // dropped and their column-detail entries deleted. For the group checked below, mode 1
        // always gets the format update.
        if(impFileArr.length<=0){
            return;
        }
        ArrayList newColInfoList = new ArrayList();
        try {
            req.setAttribute("OBJID", objId);//No I18N
            boolean isFirstTime = true;
            boolean needFormat = info.updateFormat(req.getZUID(), dbInfo.getConnServiceName());
            if(group.equals(ConnectorService.HUBSPOT.getGroup()) && importMode==1){
                needFormat = true;
            }
            final boolean applyFormat = needFormat;
            for(int k=0;k<impFileArr.length;k++)
            {
                req.setAttribute("ZDBEXIMPORTTYPE", getImportType(importMode, isFirstTime, mod));
                req.setAttribute("FILENAME", impFileArr[k]);
                final boolean isLastFile = (k==(impFileArr.length-1));
                // Subclass hook that may return a config per file. The base returns the same
                // object, so settings made for one file carry over to the next.
                final ImportConfig ic = getImportConfigForNewFile(oldIc, impFileArr[k], mod);
                ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                    @Override
                    public boolean executeCode(Object callBackData) throws Exception {
                        // isFirstTime is passed as callback data, so the code inside the
                        // transaction sees the value for this iteration.
                        boolean isFirstFile = (boolean)callBackData;
                        ic.initializeForFileUploaded(req);
                        boolean logImportFileSizeEnabled = Boolean.valueOf(ZDBGlobalSettings.get("conn.zdb.crminteg.log_import_file_size", "false"));//NO I18N
                        if (logImportFileSizeEnabled) {
                            String importFilePath = ic.getImportFilePath();
                            new File(importFilePath);
                        }
                        if (!group.equals(ConnectorService.GAD.getGroup())) {
                            ic.updateCRMFormat =  applyFormat && isFirstFile;
                        }
                        if (group.equals(ConnectorService.ZP.getGroup())){//NO I18N
                            ic.canUpdateCurDateColumn = isLastFile;
                        }
                        ImportResult impRes = ImportDataController.existImportCSVFile(req, ic, dbInfo.getDBID());
                        if(isFirstFile){
                            newColInfoList.add(impRes.newColInfo);
                        }

                        ArrayList<String> newCols = (ArrayList<String>)((Object[])newColInfoList.get(0))[0];
                        if(newCols!=null && newCols.size()>0){
                            RequestLogUtil.addToAddtnlLogParams(req,"New Columns for OBJID "+" "+objId+" "+"is:"+newCols);//NO I18N
                        }
                        if (impRes.isError) {
                            throw new ZDBException(IMPORT_DATA_PROBLEM, new Object[]{ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req)}, null, impRes.reportMsg.toString());
                        }
                        long curTime = System.currentTimeMillis();
                        ZDBImportUtil.updateImportAudit(ic, impRes, objId, curTime, curTime, req.getZUID());
                        ImportDataController.updateUserResourcesInfo(impRes, req);
                        // The cached table config is invalidated after each file inside its
                        // transaction.
                        ZDBCacheAPI.setConfigModified(objId, req);
                        return true;
                    }
                }, isFirstTime);
                isFirstTime = false;
                // This hook runs after each file's transaction has returned, outside of it.
                handleSpecialOperations(req, mod, objId);
            }
        } catch(Exception e){
            try {
                //If any failure happens,we need to revert newly added columns in datatables.
                if(newColInfoList!=null && newColInfoList.size()>0){
                    Object[] newColInfo = (Object[])newColInfoList.get(0);
                    ArrayList<String> newColList = (ArrayList<String>)newColInfo[0];
                    String zdbOrigTableName = (String)newColInfo[1];
                    ImportDataController.dropTheColumnsOnError(objId,newColList,zdbOrigTableName);
                    ConnectorUtil.deleteColumnDetailsEntryAlone(newColList, objId, req);
                }
            }catch (Exception e1){
                RequestLogUtil.logException(req,e1,false);
            }
            throw e;
        }
    }

    public ImportConfig getImportConfigForNewFile(ImportConfig ic, String impFile, String module) throws Exception{
        return ic;
    }

    public void handleSpecialOperations(ZDBRequest req, String mod, long objId) throws Exception {
    }

    /**
     * IMPORT MODE : TRUNCATEADD = 1 (APPEND after the first file), UPDATEADD = 2, UPDATE = 3;
     * @param importMode
     * @param isFirstTime
     * @return
     */
    public String getImportType(int importMode, boolean isFirstTime, String mod) {
        // Unknown modes return null, which is then set as the import type attribute.
        switch (importMode) {
            case 1:
                return isFirstTime ? "TRUNCATEADD" : "APPEND";  //No I18N
            case 2:
                return "UPDATEADD";
            case 3:
                return "UPDATE";
            default:
                return null;
        }
    }


    /**
     * Deletes the DBInfo for Connectors .
     */
    public void deleteDBProcess(int deleteStatus,ZDBRequest req) throws Exception {
        // Only stops the schedules and writes the delete status; tables and views stay, unlike in
        // deleteConnector.
        deleteConnectorDetails(deleteStatus);
    }


    /**
     * Deletes the Connectors .
     */
    public ConnectorUtil.ConnDetsHolder deleteConnector(int deleteStatus,ZDBRequest req) throws Exception {

        // Dependent views are collected before the delete status is written. This list is what
        // gets stored in the audit for a later restore.
        ArrayList<Long> depViewIds = ZDBCopyReportUtil.getAllDependentViews(dbInfo.getRunningModuleObjIds(), dbInfo.getDBID(), req);
        doConnPreDeleteOperations(req);
        return deleteConnector(deleteStatus,req,depViewIds,null);
    }

    public void doConnPreDeleteOperations(ZDBRequest req){}


    /**
     * Deletes the Connectors .
     */
    public ConnectorUtil.ConnDetsHolder deleteConnector(int deleteStatus,ZDBRequest req,List<Long> dependentViewIds,List<Long> viewsToDel) throws Exception {
        // Marks the setup deleted, deletes module tables and dependent views, and records ids in
        // the deleted-views audit for restore. For the ZP group related object ids are added to
        // the delete list and, when a list was given, to the audit list.
        deleteConnectorDetails(deleteStatus);
        ArrayList<Long> toDelObjIds = dbInfo.getRunningModuleObjIds();
        if (group.equals(ConnectorService.ZP.getGroup()))
        {
            ArrayList<Long> depObjIds = ZRZProjectsUtil.getDepObjIds(toDelObjIds);
            toDelObjIds.addAll(depObjIds);
            if (dependentViewIds != null)
            {
                dependentViewIds.addAll(toDelObjIds);
            }
        }
        List<Long>  objIdsList = ConnectorUtil.deleteDependViews(toDelObjIds,dbInfo.getDBID(),req,viewsToDel);
        // The audit uses the caller's dependent list when one was given, otherwise the ids
        // actually deleted.
        ConnectorUtil.insDeletedViewsAudit(dbInfo.getConnectorDBInfoId(),(dependentViewIds!=null?dependentViewIds:objIdsList));
        LOGGER.log(Level.INFO, "Deleted Connector : " + dbInfo.getConnectorDBInfoId() + ", Deleted Views for CONNDBINFOID =" + dbInfo.getConnectorDBInfoId() + ": Views :" + objIdsList);//No I18N
        return new ConnectorUtil.ConnDetsHolder(dbInfo.getConnServiceName(), dbInfo.getDBID(), dbInfo.getConnectorDBInfoId(), objIdsList);
    }

    public ConnectorUtil.ConnDetsHolder getDepViewList(ZDBRequest req) throws Exception {

        ArrayList<Long> objIdsList = ZDBCopyReportUtil.getAllDependentViews(dbInfo.getRunningModuleObjIds(), dbInfo.getDBID(), req);
        return new ConnectorUtil.ConnDetsHolder(dbInfo.getConnServiceName(),dbInfo.getDBID(),dbInfo.getConnectorDBInfoId(),objIdsList);
    }

    public void doPostDeleteConnectorOperations() throws Exception {}

    public void doPostEnableConnectorOperations() throws Exception
    {
        // The base getUniqueClientId returns null, so no org mapping is written unless a subclass
        // supplies an org id.
        if(getUniqueClientId()!=null){
            String orgId = getUniqueClientId();
            ConnectorUtil.insConnectorUserInfo(orgId, dbInfo.getAdminZUID(), dbInfo.getDBID(), dbInfo.getConnectorDBInfoId(),dbInfo.getConnServiceName());
        }
    }

    /**
     * Stops the schedulers and marks the connector with the given delete status.
     * @throws Exception
     */
    public void deleteConnectorDetails(int deleteStatus)throws Exception
    {
        // The initial schedule is removed but the sync schedule is only disabled, so
        // enableDBConnector can switch it back on.
        removeInitialSch();
        changeSyncSchStatus(false);
        ConnectorUtil.updateConnDelStatus(dbInfo.getConnectorDBInfoId(), deleteStatus);
        doPostDeleteConnectorOperations();
    }

    /**
     * Restores the Connectors .
     */
    public void enableConnector(ZDBRequest req) throws Exception {

        // A setup whose modules have all been removed is deleted entirely instead of being
        // restored.
        if(!checkIfModsPresent())
            return;
        enableDBConnector();
        // The setup is enabled again before its deleted views are restored.
        ConnectorUtil.restoreConnDelViews(dbInfo.getConnectorDBInfoId(), dbInfo.getDBID(), req);
        LOGGER.log(Level.INFO,"Connector Restored :" + dbInfo.getConnectorDBInfoId());
    }

    /**
     * Restores only the missing tables of the Connectors .
     */
    public ConnectorUtil.ConnDetsHolder enableTablesAlone(ZDBRequest req) throws Exception {

        if(!checkIfModsPresent())
            return null;
        ConnectorUtil.ConnDetsHolder restoredViewsArr = ConnectorUtil.restoreConnDelTablesAlone(dbInfo.getConnServiceName(), dbInfo.getConnectorDBInfoId(), dbInfo.getDBID(), req);
        return restoredViewsArr;
    }

    public void enableDBConnector() throws Exception {

        // Repeats the module check so that callers that enable the setup directly get the same
        // cleanup.
        if(!checkIfModsPresent())
            return;
        changeSyncSchStatus(true);
        ConnectorUtil.updateConnDelStatus(dbInfo.getConnectorDBInfoId(), 0);
        doPostEnableConnectorOperations();
    }

    private boolean checkIfModsPresent() throws Exception {
        //CASE - If All Modules have been auto-removed after permanent delete, then the ConnectorDBInfo should be removed
        if(dbInfo.getRunningModuleObjIds().isEmpty()){
            ConnectorUtil.deleteConnDBInfoEntry(dbInfo.getConnectorDBInfoId());      //To remove all the connector related entries from DB.
            LOGGER.log(Level.INFO,"Connector removed since all modules have been already deleted after 45 days of the deletion : CONNDBINFOID =" + dbInfo.getConnectorDBInfoId());
            return false;
        }
        return true;
    }

    public void setSchTimeAndTypeInRespOnEditJSON(JSONObject jsonObj, ZDBRequest req) throws Exception {
        // ID here joins group and setup id, while the HashMap variant below joins service name and
        // setup id.
        jsonObj.put("ID", ConnectorService.getByService(dbInfo.getConnServiceName()).getGroup()+"_"+dbInfo.getConnectorDBInfoId());  //No I18N
        jsonObj.put("SCH_TYPE", getConnSchType(req)); //No I18N
        jsonObj.put("SCH_NEXT", getNextSchTime(req));                               //No I18N
        jsonObj.put("SCH_LAST", ConnectorUtil.getDateTimeStrWithTimeZone(new Date(dbInfo.getLastFetchTime()),getSchTimeZone(req)));               //No I18N
    }

    /**
     * Each time the scheduler time will get new and we should set those values in response.
     * @param hm
     * @throws Exception
     */
    public void setSchTimeAndTypeInRespOnEdit(HashMap<String, Object> hm, ZDBRequest req) throws Exception {
        hm.put("ID", dbInfo.getConnServiceName()+"_"+dbInfo.getConnectorDBInfoId());//No I18N
        hm.put("SCH_TYPE", getConnSchType(req));//No I18N
        hm.put("SCH_NEXT", getNextSchTime(req));                             //No I18N
        hm.put("SCH_LAST", ConnectorUtil.getDateTimeStrWithTimeZone(new Date(dbInfo.getLastFetchTime()),getSchTimeZone(req)));//No I18N
    }


    /**
     * TO be overridden in case of the connectors which has some other details to sync
     * Example  : SNOW has sysId details.
     * @return A map of entity details with the object ids.
     */
    public HashMap<String, Object[]> runningStdMods() {

        return dbInfo.getRunningModsMap();
    }

    public void handleModSelDeSel(final ZDBRequest req,final Connector connector, final Map<String, Element> modvsDetails, final HashMap<String, String> modIdVsDispNameMap) throws Exception {
        handleModSelDeSel(req, connector, modvsDetails, modIdVsDispNameMap, null, false);
    }

    /**
     * Brings the tables in line with the saved selection in one transaction. Deselected modules
     * are deleted by splitNDelMods, selected modules with no running table are copied from the
     * template by copyNewModules, and the copied objects are renamed with the setup suffix. A
     * module's template name comes from its XML element, or $$id$$ when it has none.
     */
    public void handleModSelDeSel(final ZDBRequest req,final Connector connector, final Map<String, Element> modvsDetails, final HashMap<String, String> modIdVsDispNameMap, final Object copyGObj, final boolean restoreMods) throws Exception {
        ZDBPackageAccessUtil.InvokeInsideTransaction iit = new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                Iterator<Map.Entry<String, Object[]>> curModsItr = runningStdMods().entrySet().iterator();
                final ArrayList<String> newModNames = new ArrayList<String>();
                final ArrayList<String> newModIds = new ArrayList<String>();
                final HashMap<Long, Long> srcVsDest = new HashMap<Long, Long>();
                ArrayList<String> existingMods = splitNDelMods(req, curModsItr, modvsDetails, restoreMods);
                Iterator<Map.Entry<String, ArrayList<String>>> itr1 = getSelModFieldsMap().entrySet().iterator();
                while (itr1.hasNext()) {
                    String mod = itr1.next().getKey();
                    // The running list is read after splitNDelMods reloaded the details, so
                    // removed modules do not count as running.
                    if (!dbInfo.getRunningModsList().contains(mod)) {
                        addNewAndDependentModules(newModNames, modvsDetails.containsKey(mod) ? modvsDetails.get(mod).getAttribute("templateName") : "$$" + mod + "$$");
                        newModIds.add(mod);
                    }
                }
                String connName = dbInfo.getConnSuffix();
                // Replaces the shared newModules field. A null result, meaning nothing new, clears
                // it, and getNewModsToDelOnSyncFailure then treats that as nothing to delete.
                newModules = copyNewModules(newModNames, newModIds, existingMods, modvsDetails, req, srcVsDest, connName, modIdVsDispNameMap);
                // The values of srcVsDest are the ids of the copied objects, filled in by
                // copyNewModules.
                ConnectorUtil.renameDBObjects(srcVsDest.values().toArray(), req, "$", connName, dbInfo.getDBID());
                return true;
            }
        };
        ZDBPackageAccessUtil.invokeInTransaction(iit, null);
    }

    public void handleModuleSelDeSel(final ZDBRequest req,final Connector connector, final Map<String,JSONDefaultLoader.Module> modvsDetails, final HashMap<String, String> modIdVsDispNameMap) throws Exception {
        handleModuleSelDeSel(req, connector, modvsDetails, modIdVsDispNameMap, null, false);
    }

    /**
     * Same flow as handleModSelDeSel, with template names read from JSON module definitions
     * instead of XML elements.
     */
    public void handleModuleSelDeSel(final ZDBRequest req,final Connector connector, final Map<String, JSONDefaultLoader.Module> modvsDetails, final HashMap<String, String> modIdVsDispNameMap, final Object copyGObj, final boolean restoreMods) throws Exception {
        ZDBPackageAccessUtil.InvokeInsideTransaction iit = new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                Iterator<Map.Entry<String, Object[]>> curModsItr = runningStdMods().entrySet().iterator();
                final ArrayList<String> newModNames = new ArrayList<String>();
                final ArrayList<String> newModIds = new ArrayList<String>();
                final HashMap<Long, Long> srcVsDest = new HashMap<Long, Long>();
                ArrayList<String> existingMods = splitNDelModules(req, curModsItr, modvsDetails, restoreMods);

                Iterator<Map.Entry<String, ArrayList<String>>> itr1 = getSelModFieldsMap().entrySet().iterator();
                while (itr1.hasNext()) {
                    String mod = itr1.next().getKey();
                    if (!dbInfo.getRunningModsList().contains(mod)) {
                        addNewAndDependentModules(newModNames, modvsDetails.containsKey(mod) ? modvsDetails.get(mod).getStringVal("templateName") : "$$" + mod + "$$");
                        newModIds.add(mod);
                    }
                }

                String connName = dbInfo.getConnSuffix();
                newModules = copyNewModulesFromTemplate(newModNames, newModIds, existingMods, modvsDetails, req, srcVsDest, connName, modIdVsDispNameMap);
                ConnectorUtil.renameDBObjects(srcVsDest.values().toArray(), req, "$", connName, dbInfo.getDBID());
                return true;
            }
        };
        ZDBPackageAccessUtil.invokeInTransaction(iit, null);
    }

    /**
     * Hook so subclasses can also add the template names of modules that a new module depends on.
     */
    public void addNewAndDependentModules(final ArrayList<String> newModNames, String modName) throws Exception {
        newModNames.add(modName);
    }

    public ArrayList<String> splitNDelModules(ZDBRequest req, Iterator<Map.Entry<String, Object[]>> curModsItr, Map<String, JSONDefaultLoader.Module> modIdVNames) throws Exception {
        return splitNDelModules(req, curModsItr, modIdVNames, false);
    }

    /**
     * Splits running modules into deselected ones and kept ones. Deselected modules are deleted,
     * or in restore mode updated instead and not added to deleteModules. The kept modules'
     * template names are returned. Details are reloaded only when something was removed.
     */
    public ArrayList<String> splitNDelModules(ZDBRequest req, Iterator<Map.Entry<String, Object[]>> curModsItr, Map<String, JSONDefaultLoader.Module> modIdVNames, boolean restoreMods) throws Exception {
        ArrayList<String> modsToDel = new ArrayList<String>();
        ArrayList<String> existingMods = new ArrayList<String>();
        ArrayList<Long> objsToDel = new ArrayList<Long>();
        while (curModsItr.hasNext()) {
            Map.Entry<String, Object[]> entry = curModsItr.next();
            String mod = entry.getKey();
            long objId = (Long) entry.getValue()[2];
            if (!dbInfo.getSelModList().contains(entry.getKey())) {
                modsToDel.add(mod);
                addDependentTableIdsToDel(mod, objsToDel, objId);
                if (!restoreMods) {
                    deleteModules.add(entry.getValue());
                }
            } else
            {
                existingMods.add(modIdVNames.containsKey(mod) ? modIdVNames.get(mod).getStringVal("templateName") : "$$" + mod + "$$"); //deselected module should be skipped here, only the selected modules will be added to the existing list.
            }
        }
        if (!restoreMods) {
            ConnectorUtil.delConnMods(req, objsToDel, dbInfo.getConnectorDBInfoId(), modsToDel, dbInfo.getDBID());
        } else {
            ConnectorUtil.updConnMods(req, objsToDel, dbInfo.getConnectorDBInfoId(), modsToDel, dbInfo.getDBID());
        }
        if (!objsToDel.isEmpty()){
            dbInfo.loadModDetails();
        }
        return existingMods;
    }

    public ArrayList<String> splitNDelMods(ZDBRequest req, Iterator<Map.Entry<String, Object[]>> curModsItr, Map<String, Element> modIdVNames) throws Exception {
        return splitNDelMods(req, curModsItr, modIdVNames, false);
    }

    /**
     * XML-element version of splitNDelModules with the same rules.
     */
    public ArrayList<String> splitNDelMods(ZDBRequest req, Iterator<Map.Entry<String, Object[]>> curModsItr, Map<String, Element> modIdVNames, boolean restoreMods) throws Exception {
        ArrayList<String> modsToDel = new ArrayList<String>();
        ArrayList<String> existingMods = new ArrayList<String>();
        ArrayList<Long> objsToDel = new ArrayList<Long>();
        while (curModsItr.hasNext()) {
            Map.Entry<String, Object[]> entry = curModsItr.next();
            String mod = entry.getKey();
            long objId = (Long) entry.getValue()[2];
            if (!dbInfo.getSelModList().contains(entry.getKey())) {
                modsToDel.add(mod);
                addDependentTableIdsToDel(mod, objsToDel, objId);
                if (!restoreMods) {
                    deleteModules.add(entry.getValue());
                }
            } else
            {
                existingMods.add(modIdVNames.containsKey(mod) ? modIdVNames.get(mod).getAttribute("templateName") : "$$" + mod + "$$"); //deselected module should be skipped here, only the selected modules will be added to the existing list.
            }
        }
        if (!restoreMods) {
            ConnectorUtil.delConnMods(req, objsToDel, dbInfo.getConnectorDBInfoId(), modsToDel, dbInfo.getDBID());
        } else {
            ConnectorUtil.updConnMods(req, objsToDel, dbInfo.getConnectorDBInfoId(), modsToDel, dbInfo.getDBID());
        }
        if (!objsToDel.isEmpty()){
            dbInfo.loadModDetails();
        }
        return existingMods;
    }

    /**
     * Hook so subclasses can add dependent table ids for deletion; the base adds only the module's
     * own table.
     */
    public void addDependentTableIdsToDel(String module , ArrayList<Long> objsToDel, long objId) throws Exception{
        objsToDel.add(objId);
    }

    public HashMap<String, Long> copyNewModulesFromTemplate(ArrayList<String> newModNames, ArrayList<String> newModIds, ArrayList<String> existingMods, Map<String, JSONDefaultLoader.Module> modIdVsDetails, ZDBRequest req, HashMap<Long, Long> srcVsDest, String folderSuffix, HashMap<String, String> modIdVsDispName) throws Exception {
        return copyNewModulesFromTemplate(newModNames, newModIds, existingMods, modIdVsDetails, req, srcVsDest, folderSuffix, modIdVsDispName, null);
    }

    /**
     * Copies template views for newly selected modules into the setup's database, registers each
     * new module table and renames it to its display name. Returns null when there are no new
     * names. When the template has no dependent views, an empty map is returned and nothing is
     * registered.
     */
    public HashMap<String, Long> copyNewModulesFromTemplate(ArrayList<String> newModNames, ArrayList<String> newModIds, ArrayList<String> existingMods, Map<String, JSONDefaultLoader.Module> modIdVsDetails, ZDBRequest req, HashMap<Long, Long> srcVsDest, String folderSuffix, HashMap<String, String> modIdVsDispName, Object copyGObj) throws Exception {

        if (newModNames.isEmpty())
            return null;
        HashMap<String, Long> newModules = new HashMap<String, Long>();
        long templateDBId = info.getTemplateId(dbInfo.getConnServiceName());
        ArrayList<Long> tableList = new ArrayList<Long>();
        ZDBTemplateDBHandler tempDBHandler = ConnectorUtil.getTemplateDBHandler(templateDBId, req);
        for (Iterator<String> it = existingMods.iterator(); it.hasNext(); ) {
            String modStr = it.next();
            ViewConfig vc = tempDBHandler.getViewConfigForModule(modStr);
            // Index 4 of each kept module's template view details is collected and given to the
            // copy together with the view ids.
            tableList.add((Long) vc.viewDet[4]);
        }
        ArrayList<Long> viewIds = tempDBHandler.getDepViewsForNewlyAddedTables(newModNames, existingMods);
        if (!viewIds.isEmpty()) {
            srcVsDest.putAll(ZDBCopyReportUtil.copyViewsForInteg(templateDBId, dbInfo.getDBID(), viewIds, req, tableList, dbInfo.getConnectorDBInfoId(), copyGObj, folderSuffix));
            List<Object[]> modInfo = new ArrayList<Object[]>();
            long connDBInfoId = dbInfo.getConnectorDBInfoId();
            for (Iterator<String> it = newModIds.iterator(); it.hasNext(); ) {
                String mod = it.next();
                // Finds the new table in the destination database by template name, so the copy
                // must already have created it under that name.
                long objId = ConnectorUtil.getObjIdForEntityName(modIdVsDetails.containsKey(mod) ? modIdVsDetails.get(mod).getStringVal("templateName") : "$$" + mod + "$$", dbInfo.getDBID());
                long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
                AdminAction.addViewProps("zdb.system.table", "true", objId, req);

                // Row layout: module info id, setup id, 0, table id, last fetched time, module id.
                // getLastFetchedTimeForNewMod lets subclasses supply the time.
                Object[] modDetailsArr = new Object[]{connModInfoId, connDBInfoId, 0, objId, getLastFetchedTimeForNewMod(), mod};
                modInfo.add(modDetailsArr);
                newModules.put(mod, objId);
            }
            ConnectorUtil.insConnectorModInfo(modInfo);
            dbInfo.loadModDetails();
        }
        for (String mod : newModules.keySet()) {
            Long modTime = System.currentTimeMillis();
            if (modIdVsDispName != null && modIdVsDispName.containsKey(mod)) {
                // Display names are wrapped in $$, like template names, before the rename.
                String dispName = "$$" + modIdVsDispName.get(mod) + "$$"; //No I18N
                MetaDataAction.renameObject(newModules.get(mod), dispName, null, modTime, req, false);
            }
        }
        return newModules;
    }

    public HashMap<String, Long> copyNewModules(ArrayList<String> newModNames, ArrayList<String> newModIds, ArrayList<String> existingMods, Map<String, Element> modIdVsDetails, ZDBRequest req, HashMap<Long, Long> srcVsDest, String folderSuffix, HashMap<String, String> modIdVsDispName) throws Exception {
        return copyNewModules(newModNames, newModIds, existingMods, modIdVsDetails, req, srcVsDest, folderSuffix, modIdVsDispName, null);
    }
    /**
     * Same as copyNewModulesFromTemplate, with template names read from XML elements.
     */
    public HashMap<String, Long> copyNewModules(ArrayList<String> newModNames, ArrayList<String> newModIds, ArrayList<String> existingMods, Map<String, Element> modIdVsDetails, ZDBRequest req, HashMap<Long, Long> srcVsDest, String folderSuffix, HashMap<String, String> modIdVsDispName, Object copyGObj) throws Exception {

        if (newModNames.isEmpty())
            return null;
        HashMap<String, Long> newModules = new HashMap<String, Long>();
        long templateDBId = info.getTemplateId(dbInfo.getConnServiceName());
        ArrayList<Long> tableList = new ArrayList<Long>();
        ZDBTemplateDBHandler tempDBHandler = ConnectorUtil.getTemplateDBHandler(templateDBId, req);
        for (Iterator<String> it = existingMods.iterator(); it.hasNext(); ) {
            String modStr = it.next();
            ViewConfig vc = tempDBHandler.getViewConfigForModule(modStr);
            tableList.add((Long) vc.viewDet[4]);
        }
        ArrayList<Long> viewIds = tempDBHandler.getDepViewsForNewlyAddedTables(newModNames, existingMods);
        if (!viewIds.isEmpty()) {
            srcVsDest.putAll(ZDBCopyReportUtil.copyViewsForInteg(templateDBId, dbInfo.getDBID(), viewIds, req, tableList, dbInfo.getConnectorDBInfoId(), copyGObj, folderSuffix));
            List<Object[]> modInfo = new ArrayList<Object[]>();
            long connDBInfoId = dbInfo.getConnectorDBInfoId();
            for (Iterator<String> it = newModIds.iterator(); it.hasNext(); ) {
                String mod = it.next();
                long objId = ConnectorUtil.getObjIdForEntityName(modIdVsDetails.containsKey(mod) ? modIdVsDetails.get(mod).getAttribute("templateName") : "$$" + mod + "$$", dbInfo.getDBID());
                long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
                AdminAction.addViewProps("zdb.system.table", "true", objId, req);

                Object[] modDetailsArr = new Object[]{connModInfoId, connDBInfoId, 0, objId, getLastFetchedTimeForNewMod(), mod};
                modInfo.add(modDetailsArr);
                newModules.put(mod, objId);
            }
            ConnectorUtil.insConnectorModInfo(modInfo);
            dbInfo.loadModDetails();
        }
        for (String mod : newModules.keySet()) {
            Long modTime = System.currentTimeMillis();
            if (modIdVsDispName != null && modIdVsDispName.containsKey(mod)) {
                String dispName = "$$" + modIdVsDispName.get(mod) + "$$"; //No I18N
                MetaDataAction.renameObject(newModules.get(mod), dispName, null, modTime, req, false);
            }
        }
        return newModules;
    }

    /**
     * Override This return product to add other dependent views
     * @param dependentViews
     * @return
     */

    public ArrayList<Long> addOtherDependentViews(ArrayList<Long> dependentViews, String service) throws Exception{
        return dependentViews;
    }

    //Used as retaining parent class dbInfo lastfetchtime in subclasses to store in moinfo table
    public Object getLastFetchedTimeForNewMod() {
        return System.currentTimeMillis();
    }

    /**
     * Copy the selected tables and dependents and also the reports
     * @param viewList
     * @param suffix
     * @param destDBId
     * @return modId vs Copied Table Name
     * @throws Exception
     */
    public HashMap<String, String> copyInSameDB(ZDBRequest req, ArrayList<String> viewList, String suffix, Long destDBId, String service) throws Exception {
        // Copies the selected template tables, and their reports depending on the flag, into an
        // existing database with the suffix, then maps each module to the display name of its
        // copied table.
        if("true".equals(ZDBGlobalSettings.get("conn.zdb.date.as.date.connector.copy.enable","false"))) {
            req.setAttribute("dateTypeChangeAllowed",true);
        }

        // NEEDREPORTS, default false, is what gets passed on as the onlyTables argument.
        boolean onlyTables = req.getBooleanParam("NEEDREPORTS", false);
        DBConfig dbconf = ZDBCacheAPI.getDBConfig(destDBId,req);
        // DBNAME is handed to the copy code as a request attribute, like the date flag above.
        req.setAttribute("DBNAME",dbconf.getDBName());
        ZDBTemplateDBHandler tempDBHandler = ConnectorUtil.getTemplateDBHandler(info.getTemplateId(service), req);
        ArrayList<Long> selObjIds = (ArrayList)ConnectorUtil.getViewIdsListToCopy(tempDBHandler, onlyTables, viewList);
        selObjIds = addOtherDependentViews(selObjIds, service);
        HashMap<Long,Long> srcDestMap = ZDBCopyReportUtil.copyViewsForInteg(info.getTemplateId(service), destDBId, selObjIds, req, new ArrayList<Long>(), null, null, suffix);
        HashMap<String,String> modVsTableName = new HashMap<String,String>();
        for (String mod : viewList) {
            ViewConfig vc = tempDBHandler.getViewConfigForModule(mod);
            // Index 5 of the template view details is the key into the source-to-destination map
            // returned by the copy.
            ViewConfig destVC = ZDBCacheAPI.getConfig(srcDestMap.get((Long)vc.viewDet[5]), req);
            modVsTableName.put(mod, destVC.getDisplayName());
        }
        return modVsTableName;
    }

    public void setDefaultFolder(ZDBRequest req,Long dbId,String folderName) throws Exception{
        Long folderID = ZRCreatorUtil.handleFolder(dbId, req, folderName, ""); //No I18N
        ZDBNavigation.makeFolderDefault(dbId,folderID,req);
    }

    public HashMap<String, ArrayList<String>> getSelModFieldsMap() throws Exception {
        return dbInfo.getSelModFieldsMap();
    }


    public ArrayList<String> getSelFieldsList(String module) throws Exception {
        return dbInfo.getSelFieldsList(module);
    }

    public void insFailureStatusInConnHistory(ZDBRequest req,Exception ex,int mode) throws Exception {

        Object[] connDbInfo = ConnectorUtil.getCommonConnDBInfo(dbInfo.getConnectorDBInfoId());
        ZDBException zdbex = RequestLogUtil.getZDBException(ex, req);
        // Converts the exception to a ZDBException for its error name and client message, and
        // writes a history row with status 1 and the given mode. The Long at index 9 of the common
        // setup row is stored with it.
        ConnectorUtil.insConnectorHistory(dbInfo.getConnectorDBInfoId(), 1,zdbex.errCode.errorName,zdbex.getMsgForClient(req),(Long)connDbInfo[9],System.currentTimeMillis(),mode);
    }

    public void handleConnErrorOnInitial(ZDBRequest req,Exception ex) throws Exception{
        // Initial-fetch failure: sets status 2 and writes history, then branches on the build
        // type.
        updateConnectorDBStatus(2);
        insFailureStatusInConnHistory(req,ex,1);
        String service = dbInfo.getConnServiceName();

        if(ZDBUtil.IS_ONPREMISE_BUILD) {

            // On-premise builds count failures. At the maximum, the sync schedule is disabled, a
            // mail is sent, the initial schedule is removed and the count is reset to 0.
            int newFailureCount = dbInfo.getFailureCount() + 1;
            int maxFailureCnt = info.getMaxFailureCnt(service);
            // Example: with a maximum of 5, a stored count of 4 gives 5 and disables the schedule,
            // storing 0. With a warning count of 3, a stored 2 sends the warning mail. Other
            // counts at or above the minimum get the failure mail.
            if (newFailureCount >= maxFailureCnt) {
                changeSyncSchStatus(false);
                ConnectorUtil.sendMailForIntegUsers("CONN_SYNC_SCHEDULER_DISABLED_MAIL", ZDBSecurityAPI.getEmailId(), req, service, info.getDisplayName(req,service), ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req).getDBName(), maxFailureCnt, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), getConnNameSuffixForMails(req),ZDBDomainAPI.getProductName(req));
                // The initial schedule is removed in its own new transaction, apart from the
                // caller's.
                ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                    @Override
                    public boolean executeCode(Object callBackData) throws Exception {
                        removeInitialSch();
                        return true;
                    }
                }, null);
                newFailureCount = 0;
                LOGGER.log(Level.INFO, "Sync Scheduler disabled for CONNDBINFOID: {0} as the max failure count {1} is reached", new Object[]{dbInfo.getConnectorDBInfoId(), maxFailureCnt});//No i18n
            } else if (newFailureCount == info.getWarningFailureCount(service)) {
                ConnectorUtil.sendMailForIntegUsers("CONN_SYNC_FAILED_CONTINUOUSLY_WARNING_MAIL", ZDBSecurityAPI.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req,service), ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req).getDBName(), getNextSchTime(req), ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), getConnNameSuffixForMails(req),ZDBDomainAPI.getProductName(req));
            } else if (newFailureCount >= info.getMinFailureCount(service)) {
                sendFailureMailToUser(req,ex,true);
            }

            updateConnectorDBFailureCount(newFailureCount);
        } else {
            RequestLogUtil.logException(req, ex, true);
            // Outside on-premise builds, a missing database or object, a closed user or an expired
            // suite removes the setup's schedules and returns with no mail and no stored failure.
            if (ex instanceof ZDBException && (((ZDBException) ex).isInstanceOf(ZDBMetaDataErrorCodes.DB_NOT_PRESENT) || ((ZDBException) ex).isInstanceOf(ZDBMetaDataErrorCodes.OBJECT_NOT_PRESENT) || ((ZDBException) ex).isInstanceOf(CONN_USER_CLOSED) || ((ZDBException) ex).isInstanceOf(ZDBSecurityErrorCodes.USER_CRMPLUS_TRIAL_EXPIRED)))
            {
                ConnectorUtil.rmvSchedulesForConn(dbInfo.getConnectorDBInfoId(), false, null);
                return;
            }
            sendFailureMailToUser(req,ex,true);
        }

        // Stores the failure with dbInfo's failure count as it was loaded, not the updated value.
        ConnectorUtil.storeConnFailure(req, dbInfo.getDBID(), dbInfo.getConnectorDBInfoId(), "ZR - "+info.getDisplayName(req,dbInfo.getConnServiceName()).toUpperCase()+" NOTIFICATION: INITIAL SYNC PROCESS", ex, dbInfo.getFailureCount(),dbInfo.getConnServiceName());


    }

    public void handleConnErrorOnSync(ZDBRequest req,Exception ex) throws Exception{

        // Sync failure: log, history row and status 3 come first. Fatal causes then remove the
        // schedules and return, as in the initial handler.
        RequestLogUtil.logException(req,ex,true);
        insFailureStatusInConnHistory(req,ex,2);

        updateConnectorDBStatus(3);

        if(ex instanceof ZDBException && (((ZDBException) ex).isInstanceOf(ZDBMetaDataErrorCodes.DB_NOT_PRESENT) || ((ZDBException) ex).isInstanceOf(ZDBMetaDataErrorCodes.OBJECT_NOT_PRESENT) || ((ZDBException)ex).isInstanceOf(CONN_USER_CLOSED) || ((ZDBException)ex).isInstanceOf(ZDBSecurityErrorCodes.USER_CRMPLUS_TRIAL_EXPIRED) ))
        {
            ConnectorUtil.rmvSchedulesForConn(dbInfo.getConnectorDBInfoId(),false,null);
            return;
        }

        // Uses the newModules recorded earlier in this run; null or empty means there is nothing
        // to remove.
        handleNewViewsDeletionOnFailure(req, getNewModsToDelOnSyncFailure());
        // Unlike the initial path, the count is not reset when the maximum is reached; the
        // schedule is only disabled and the count keeps growing.
        int newFailureCount = dbInfo.getFailureCount() +1;
        int maxFailureCnt = info.getMaxFailureCnt(dbInfo.getConnServiceName());
        updateConnectorDBFailureCount(newFailureCount);

        if(newFailureCount >= maxFailureCnt){
            changeSyncSchStatus(false);
            ConnectorUtil.sendMailForIntegUsers("CONN_SYNC_SCHEDULER_DISABLED_MAIL", ZDBSecurityAPI.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req,dbInfo.getConnServiceName()), ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req).getDBName(), maxFailureCnt, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), getConnNameSuffixForMails(req),ZDBDomainAPI.getProductName(req));
            LOGGER.log(Level.INFO,"Sync Scheduler disabled for CONNDBINFOID: {0} as the max failure count {1} is reached",new Object[]{dbInfo.getConnectorDBInfoId(),maxFailureCnt});//No i18n
        }else if(newFailureCount == info.getWarningFailureCount(dbInfo.getConnServiceName())){
            ConnectorUtil.sendMailForIntegUsers("CONN_SYNC_FAILED_CONTINUOUSLY_WARNING_MAIL", ZDBSecurityAPI.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req,dbInfo.getConnServiceName()), ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req).getDBName(), getNextSchTime(req), ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), getConnNameSuffixForMails(req),ZDBDomainAPI.getProductName(req));
        }

        ConnectorUtil.storeConnFailure(req, dbInfo.getDBID(), dbInfo.getConnectorDBInfoId(), "ZR - "+info.getDisplayName(req,dbInfo.getConnServiceName()).toUpperCase()+" NOTIFICATION: SYNC PROCESS", ex, dbInfo.getFailureCount(),dbInfo.getConnServiceName());

        // sendFailureMailToUser compares dbInfo's loaded failure count, which does not include the
        // increment above.
        sendFailureMailToUser(req,ex,false);

    }

    public void sendSyncFailureNotification(Long dbId, boolean isSuccess,String connectorName,ZDBRequest req) throws Exception
    {
        // Builds notification metadata with the failure time, product name and connector name,
        // then pushes it only to the request user.
        String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());

        JSONObject metaData = new JSONObject();
        metaData.put("lastFailureTime",dateString);
        metaData.put("productName", ZDBDomainAPI.getProductName(req));
        metaData.put("connectorName",connectorName);

        try {
            ZRScheduleNotification scheduleNotification = new ZRScheduleNotification(System.currentTimeMillis(), dbId
                    , 5, metaData, isSuccess, false, req);
            Set<Long> recipients = new HashSet<Long>();
            recipients.add(req.getZUID());
            scheduleNotification.push(recipients, req.getDomainName());
        }catch (Exception ex){
            Logger.getLogger(ZRScheduleNotification.class.getName()).log(Level.WARNING,"Problem with global notification : ",ex);
        }
    }

    public ArrayList<String> getNewModsToDelOnSyncFailure() throws Exception {
        // Returns null, not an empty list, when nothing was added.
        return newModules != null && !newModules.isEmpty() ? new ArrayList<String>(newModules.keySet()) : null;
    }

    public ArrayList<String> getNewModsToDelOnNewModOrNewColFlow(){
        ArrayList<String> mods = new ArrayList<String>();
        // Collects running modules whose status at index 1 is below 100.
        for(String mod : dbInfo.getRunningModsList()){
            int status = (int)dbInfo.getRunningModsMap().get(mod)[1];
            if(status<100){
                mods.add(mod);
            }
        }
        return mods;
    }

    public void sendInitialSuccessMail(ZDBRequest req) throws Exception {

        // No mail for suite users of the listed services, and none when the setup is older than
        // the cleanup interval.
        if((group.equals(ConnectorService.ZP.getGroup()) || group.equals(ConnectorService.CRM.getGroup())|| group.equals(ConnectorService.ZOHOCRM.getGroup()) || group.equals(ConnectorService.ZBOOKS.getGroup()) || group.equals(ConnectorService.ZOHODESK.getGroup())) && (ZohoOneHandlerUtil.canRedirectZohoOneOrgPage(req.getZUID()) || ZohoBundleHandlerUtil.isCRMPlusUser(req.getZUID())))
            return;

        if(ifUserCleanup(req)){
            return;
        }

        DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(),req);
        String link = ConnectorUtil.getDBURL(req,dbInfo.getDBID());

        String explorerLink = "";
        String oneOnOneSessionLink = "";
        // The plugin-domain extras are best effort: any exception, including a dbInfo that is not
        // an SNowDBInfo, blanks both links and the mail is still sent.
        try{
            if(ZDBDomainAPI.getDomainMapFromZAID(IAMUtil.getCurrentUser().getZaid()).isPluginDomain()){
                explorerLink = ((SNowDBInfo) dbInfo).getInstanceUrl() + "/nav_to.do?uri=%2Fx_manen_analytics_explorer.do";
                oneOnOneSessionLink = I18NAPI.get(req).g("zrpt.plugin.snow.oneonone.link");
            }
        }
        catch (Exception e){
            oneOnOneSessionLink = "";
            explorerLink = "";
        }
        ConnectorUtil.sendMailForIntegUsers("CONN_INITIAL_SUCCESS_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), dbConfig.getDBName(), info.getDisplayName(req,dbInfo.getConnServiceName()), link, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), info.getHelpLink(req,dbInfo.getConnServiceName()), getConnNameSuffixForMails(req),ZDBDomainAPI.getProductName(req),explorerLink,oneOnOneSessionLink);

    }


    /**
     * True when more than the cleanup interval has passed since the setup was created. Example:
     * interval one day and creation two days ago give true.
     */
    private boolean ifUserCleanup(ZDBRequest req) throws Exception{
        long createdTime = ConnectorUtil.getCreatedTime(dbInfo.getConnectorDBInfoId());
        if((System.currentTimeMillis() - createdTime) > (info.getCleanupInterval(req, dbInfo.getConnServiceName()))){
            return true;
        }
        return false;
    }



    /**
     * Picks one mail by cause: row limit exceeded, authorization needed (which also disables the
     * sync schedule), initial failure, or sync failure once the loaded failure count reaches the
     * minimum.
     */
    public void sendFailureMailToUser(ZDBRequest req,Exception ex,boolean isInitialMode) throws Exception {

        DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(),req);
        String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());

        String instanceUrl = (dbInfo.getConnServiceName().equals("servicenow") ? ((SNowDBInfo)dbInfo).getInstanceUrl() + "/nav_to.do?uri=%2F" : ""); //No I18N
        if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(ZDBPaymentErrorCodes.EXCEEDING_USR_PLN_ROWCOUNT)) {
            ZDBException rowContEx = (ZDBException) ex;
            // The row limit is the first replacement value carried by the exception.
            Long rowLimit = (Long)rowContEx.valsToReplace[0];
            ConnectorUtil.sendMailForIntegUsers("CONN_ROWCOUNT_EXCEEDED_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req,dbInfo.getConnServiceName()),dateString, rowLimit,ZDBDomainAPI.getProductName(req));
        } else if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(CONN_AUTH_NEEDED)){
            changeSyncSchStatus(false);
            ConnectorUtil.sendMailForIntegUsers("CONN_REAUTH_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req,dbInfo.getConnServiceName()), dbConfig.getDBName(), dateString, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), getConnNameSuffixForMails(req),ZDBDomainAPI.getProductName(req));
        }else   if (isInitialMode) {
            // Suite users of the listed services get no initial-failure mail, the same rule as in
            // sendInitialSuccessMail.
            if((group.equals(ConnectorService.ZP.getGroup()) || group.equals(ConnectorService.CRM.getGroup())|| group.equals(ConnectorService.ZOHOCRM.getGroup()) || group.equals(ConnectorService.ZBOOKS.getGroup()) || group.equals(ConnectorService.ZOHODESK.getGroup()))  && (ZohoOneHandlerUtil.canRedirectZohoOneOrgPage(req.getZUID()) || ZohoBundleHandlerUtil.isCRMPlusUser(req.getZUID())))
                return;
            ConnectorUtil.sendMailForIntegUsers("CONN_INITIAL_FAILURE_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), dbConfig.getDBName(), info.getDisplayName(req,dbInfo.getConnServiceName()), ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), getConnNameSuffixForMails(req),ZDBDomainAPI.getProductName(req));
        } else if (dbInfo.getFailureCount() >= info.getMinFailureCount(dbInfo.getConnServiceName())) {
            ConnectorUtil.sendMailForIntegUsers("CONN_SYNC_FAILURE_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req,dbInfo.getConnServiceName()), dbConfig.getDBName(), dateString, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), getConnNameSuffixForMails(req),ZDBDomainAPI.getProductName(req));
        }
    }

    /**
     * Increments the failure count; once it reaches the maximum failure count, the sync schedule is removed and the count is reset.
     * @throws Exception
     */
    public void handleSyncFailureCount() throws Exception{
        // Example: with a maximum of 3 and a stored count of 2, the new count 3 reaches the
        // maximum, the sync schedule is removed and 0 is stored.
        int failureCount = dbInfo.getFailureCount()+1;
        if (failureCount >= info.getMaxFailureCnt(dbInfo.getConnServiceName())) {
            removeSyncSch();
            failureCount=0;
        }
        updateConnectorDBFailureCount(failureCount);
    }
    /**
     * To overridden if there is any need for any client name
     * @return
     */

    public String getClientName(){

        return "";
    }

    public String getUniqueClientId(){
        return null;
    }

    public String getConnNameSuffixForMails(ZDBRequest req) throws Exception {
        return "";
    }

    /**
     *
     * @param req
     * @return Returns true if any active conn db info exists for the same organization
     * @throws Exception
     */
    public boolean isAnotherUserSetupInSameOrg(ZDBRequest req) throws Exception {
        // True only when the org already maps to a different setup that is not deleted. The base
        // getUniqueClientId returns null, so the base result is false.
        String orgId = getUniqueClientId();
         if(orgId != null){
             Object[] connObjArr = ConnectorUtil.getConnUserInfo(orgId, dbInfo.getConnServiceName());
             if(connObjArr == null)
                 return false;
             Long storedConnDBInfoId = (Long)connObjArr[3];
            // An anonymous subclass changes the query used to load the stored setup to
            // ZDBGetConnDBDetails.
            ConnectorDBInfo dbInf = new ConnectorDBInfo(storedConnDBInfoId,req){
                @Override
                public String getDBInfoQuery() {
                    return "ZDBGetConnDBDetails";
                }
            };

            boolean condition = !storedConnDBInfoId.equals(this.dbInfo.getConnectorDBInfoId()) && dbInf.getDeleteDBStatus()==0;
            return condition;

         }
        return false;
    }
    /**
     * Switches the sync schedule to a daily run at the current time rounded down to five minutes,
     * inside a new transaction. Example: 14:37 gives 14*60+35 = 875, stored as 875_daily.
     * On-premise builds use the server timezone; otherwise null is passed.
     */
    public void updHourlySchToEveryDay() throws Exception {
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                Calendar calendar = Calendar.getInstance();
                String schTime = (((calendar.get(Calendar.HOUR_OF_DAY) * 60) + ((calendar.get(Calendar.MINUTE)/5)*5)) + "_daily"); //No I18N
                String timezone = ZDBUtil.IS_ONPREMISE_BUILD ? Calendar.getInstance().getTimeZone().getID() : null;
                ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", schTime, info.getSyncFetchSchDetails(), true, null,dbInfo.getConnAdminZUID(), timezone, true,ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
                ConnectorUtil.updateConnSchTime(dbInfo.getConnectorDBInfoId(), schTime);
                return true;
            }
        },null);
    }

    public void checkNDoPreAdminTakeOverSchOprs(ZDBRequest req) throws Exception {
        // The status check runs first, so a busy setup is rejected before its schedule is
        // disabled.
        checkAndThrowIfOperationNotAllowedByIntegService(req);
        adminTakeOverPreScheduleOperations(req);
    }


    protected void checkAndThrowIfOperationNotAllowedByIntegService(ZDBRequest req) throws Exception {
        // Maps busy or failed states to admin-takeover errors: statuses 0, 4, 5, 2 and 6 are
        // rejected, others pass.
        switch (dbInfo.getDBStatus()) {
            case 0:
                throw new ZDBException(ZDBReportAPIErrorCodes.ADMIN_TAKEOVER_NOT_ALLOWED_INITIALFETCH_INPROGRESS,null,null,dbInfo.getConnectorDBInfoId(),dbInfo.getDBID(),dbInfo.getDBStatus());
            case 4:
            case 5:
                throw new ZDBException(ZDBReportAPIErrorCodes.ADMIN_TAKEOVER_NOT_ALLOWED_SYNC_INPROGRESS,null,null,dbInfo.getConnectorDBInfoId(),dbInfo.getDBID(),dbInfo.getDBStatus());
            case 2:
                throw new ZDBException(ZDBReportAPIErrorCodes.ADMIN_TAKEOVER_NOT_ALLOWED_INITIALFETCH_FAILED,null,null,dbInfo.getConnectorDBInfoId(),dbInfo.getDBID(),dbInfo.getDBStatus());
            case 6:
                throw new ZDBException(ZDBReportAPIErrorCodes.ADMIN_TAKEOVER_NOT_ALLOWED_ANOTHERTAKEOVER_INPROGRESS,null,null,dbInfo.getConnectorDBInfoId(),dbInfo.getDBID(),dbInfo.getDBStatus());
        }
    }

    public void adminTakeOverPreScheduleOperations(ZDBRequest req) throws Exception {

        // The sync is disabled before status 6 is written. adminTakeOverScheduleFailureOperations
        // and handleAdminTakeOverFailure turn it back on.
        changeSyncSchStatus(false);

        updateConnectorDBStatus(6);
    }

    public void adminTakeOverScheduleFailureOperations(ZDBRequest req) throws Exception {
        changeSyncSchStatus(true);
    }

    /**
     * Moves ownership to the request user: refreshes the org mapping, sets the admin zuid, adds a
     * service entry, re-adds the sync schedule as enabled, sets status 1, then runs the subclass
     * hook.
     */
    public void handleAdminTakeOverSuccess(ZDBRequest req) throws Exception {

        //Updating the conn zuid with the user zuid
        String orgId = getUniqueClientId();
        if(orgId != null) {
            Object[] connObjArr = ConnectorUtil.getConnUserInfo(orgId, dbInfo.getConnServiceName());
            // Index 0 of the stored org row is the org id, reused as the key when the mapping is
            // written again.
            if(connObjArr != null && connObjArr.length !=0 )
                 ConnectorUtil.insConnectorUserInfo((String)connObjArr[0],dbInfo.getAdminZUID(),dbInfo.getDBID(),dbInfo.getConnectorDBInfoId(),dbInfo.getConnServiceName());
        }
        updateConnectorDBAdminZUID(req.getZUID());
        ZServiceIntegUtil.addZServiceEntry(req.getZUID(), dbInfo.getConnServiceName(), 1, null); //No I18N

        addSyncSch(req,true);
        updateConnectorDBStatus(1);
        updatePostAdminTakeOverOrCopyDBWithConnQry();
    }

    public void updatePostAdminTakeOverOrCopyDBWithConnQry()throws Exception{}


    public void handleAdminTakeOverFailure(ZDBRequest req) throws Exception {
        updateConnectorDBStatus(1);
        changeSyncSchStatus(true);
    }


    public void handleCopyConnSuccessOps(ZDBRequest req) throws Exception {

        String orgId = getUniqueClientId();
        // After a copy the request user becomes admin. The org mapping is written only when the
        // service checks user info and an org id exists.
        if(info.hasConnUserInfoCheck(dbInfo.getConnServiceName()) && orgId != null){
            ConnectorUtil.insConnectorUserInfo(orgId, req.getZUID(), dbInfo.getDBID(), dbInfo.getConnectorDBInfoId(),dbInfo.getConnServiceName());
        }
        updateConnectorDBAdminZUID(req.getZUID());
        ZServiceIntegUtil.addZServiceEntry(req.getZUID(), dbInfo.getConnServiceName(), 1, null); //No I18N
        updatePostAdminTakeOverOrCopyDBWithConnQry();
    }


    public void internalReauthenticate(ZDBRequest req) throws Exception{
        // Re-authenticates without new consent: checks status, rejects in read-only mode, makes
        // sure a service ticket exists for the service scope, then turns the sync schedule back
        // on.
        checkifReAuthAllowed();
        ConnectorUtil.checkNThrowIfROModeEnabled();
        ZDBGeneralUtil.getISCTicketAndStoreIfNotAdded(req,info.getISCScope(dbInfo.getConnServiceName()),info.getISCServiceName(dbInfo.getConnServiceName()));
        changeSyncSchStatus(true);
    }
    public void reAuth(ZDBRequest req,long connDBInfoId,JSONObject jsonObj) throws Exception{
        internalReauthenticate(req);
        // The flags tell the caller that the re-auth was internal and is already confirmed.
        jsonObj.put("is_internal",true);
        jsonObj.put("confirmed",true);
    }

    /**
     * Records a new setup: allocates the setup id, builds the suffix (0 for a new database, 1 for
     * an existing one), inserts the setup row, module rows and extension, then loads dbInfo.
     * dbInfo must be set before getDepViewList and insertSelCols, which read it.
     */
    public Long storeInitialInfo(ZDBRequest req,Map<String, Element> modVsDetails,boolean isNewDB,ArrayList<String> userSelectedModIds,Long dbId,int cleanUpMonths, String clientName,int migrationStatus,String service) throws Exception {

        // Defaults to none when SCHEDULETIME is absent.
        String schName = req.getParam("SCHEDULETIME", "none");
        String timeZone = getTimeZoneFromReq(req);
        //storing connector db information in the table
        long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
        String connSuffix = getConnSuffixForSetupCreation(req,service,isNewDB?0:1,clientName,dbId);
        ConnectorUtil.insConnectorDBInfo(connDBInfoId,dbId, 0, timeZone, schName, 0, System.currentTimeMillis(), cleanUpMonths, clientName, isNewDB?0:1, connSuffix, req.getZUID(), migrationStatus, service,TemplateAPI.NULL_OBJECT,0); //NO I18N
        storeInitialModuleInfo(userSelectedModIds, dbId, modVsDetails, connDBInfoId, req);
        insConnectorExtn(connDBInfoId,req);
        dbInfo = info.getConnectorDBInfo(connDBInfoId,req);
        ConnectorUtil.ConnDetsHolder detHolder = getDepViewList(req);
        // Dependent views of the new modules are renamed with the suffix, so setups that share a
        // database keep distinct object names.
        ConnectorUtil.renameDBObjects(detHolder.viewsList.toArray(),req,"$",connSuffix,dbInfo.getDBID());
        insertSelCols(req,service);
        ZDBCacheAPI.setDBConfigModified(dbId);

        return connDBInfoId;
    }

    /**
     * JSON-definition version of the method above with the same steps.
     */
    public Long storeInitialInfo(ZDBRequest req,HashMap<String,JSONDefaultLoader.Module> modVsDetails,boolean isNewDB,ArrayList<String> userSelectedModIds,Long dbId,int cleanUpMonths, String clientName,int migrationStatus,String service) throws Exception {

        String schName = req.getParam("SCHEDULETIME", "none");
        String timeZone = getTimeZoneFromReq(req);
        //storing connector db information in the table
        long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
        String connSuffix = getConnSuffixForSetupCreation(req,service,isNewDB?0:1,clientName,dbId);
        ConnectorUtil.insConnectorDBInfo(connDBInfoId,dbId, 0, timeZone, schName, 0, System.currentTimeMillis(), cleanUpMonths, clientName, isNewDB?0:1, connSuffix, req.getZUID(), migrationStatus, service,TemplateAPI.NULL_OBJECT,0); //NO I18N
        storeInitialModuleInfo(userSelectedModIds, dbId, modVsDetails, connDBInfoId, req);
        insConnectorExtn(connDBInfoId,req);
        dbInfo = info.getConnectorDBInfo(connDBInfoId,req);
        ConnectorUtil.ConnDetsHolder detHolder = getDepViewList(req);
        ConnectorUtil.renameDBObjects(detHolder.viewsList.toArray(),req,"$",connSuffix,dbInfo.getDBID());
        insertSelCols(req,service);
        ZDBCacheAPI.setDBConfigModified(dbId);

        return connDBInfoId;
    }


    /**
     * Any connector which needs to create lookup between other connectors while the connector is getting enabled sends suggestions.
     * @return
     * @throws Exception
     */

    public void createLookupsForDataBlending(ZDBRequest req) throws Exception{
        // No SELECTEDLOOKUPS means no data blending. When present it must be a JSON object.
        if(req.getParam("SELECTEDLOOKUPS")==null) return;
        JSONObject lookups = new JSONObject(req.getRequiredParam("SELECTEDLOOKUPS"));
        createLookupsForDataBlending(req,lookups);
    }

    public void createLookupsForDataBlending(ZDBRequest req,JSONObject lookups) throws Exception{

        // For each existing connector suggested, creates lookups and collects template name to
        // object id entries, then copies formulas and reports once for all of them. The involved
        // map is keyed by service name, and copyGObj keeps the value from the last connector in
        // the loop.
        Map<Connector,ConnectorDataBlendingSuggestion> suggestions = ConnectorDataBlendingUtil.parseLookupsFromJSON(req,lookups,dbInfo.getDBID(),dbInfo.getConnServiceName());
        HashMap<String,Long> viewTemplateNameToObjIDMap = new HashMap<String, Long>();
        HashMap<String,Long> connectorsInvolved = new HashMap<String, Long>();
        Object copyGObj = null;
        for(Connector existingConnector : suggestions.keySet()){
            ConnectorDataBlendingSuggestion suggestion = suggestions.get(existingConnector);
            connectorsInvolved.put(dbInfo.getConnServiceName(),dbInfo.getConnectorDBInfoId());
            connectorsInvolved.put(existingConnector.dbInfo.getConnServiceName(),existingConnector.dbInfo.getConnectorDBInfoId());
            ConnectorDataBlendingUtil.createLookup(req,this,existingConnector,suggestion,viewTemplateNameToObjIDMap);
            copyGObj = existingConnector.getCopyGObj();
        }
        ConnectorDataBlendingUtil.copyFormulasAndReportsForDataBlending(req,viewTemplateNameToObjIDMap,null,dbInfo.getDBID(),connectorsInvolved,copyGObj);

    }

    public Object getCopyGObj(){
        return null;
    }

    public void postIntegSetupOperations(ZDBRequest req) throws Exception {
        if(ZDBUtil.IS_ONPREMISE_BUILD){
            info.updateShowDemoDlg(req,dbInfo.getConnServiceName());
        }
    }

    /**
     * GMT when TIMEZONE is absent.
     */
    public String getTimeZoneFromReq(ZDBRequest req) {
        return req.getParam("TIMEZONE", "GMT");
    }

    /**
     * Finds each selected module's table by its template display name in the database and inserts
     * module rows with one shared start time. Precondition: every selected id must be in
     * modVsDetails and its template name must match a table, or the lookup or unboxing throws.
     */
    public void storeInitialModuleInfo( ArrayList<String> userSelectedModIds,Long dbId,Map<String, Element> modVsDetails,Long connDBInfoId,ZDBRequest req) throws Exception{

        long initTime = System.currentTimeMillis();
        List<Object[]> modInfo = new ArrayList<Object[]>();
        HashMap<String,Long> dispNameVsObjId = ConnectorUtil.getTableDisplayNameAndObjId(dbId);

            for(String tableId: userSelectedModIds){
                String dispName = modVsDetails.get(tableId).getAttribute("templateName");
                long objId = dispNameVsObjId.get(dispName);
                long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
                AdminAction.addViewProps("zdb.system.table", "true", objId, req);
                Object[] cntrModInfo = new Object[]{connModInfoId,connDBInfoId,0,objId,initTime,tableId};
                modInfo.add(cntrModInfo);
            }
            ConnectorUtil.insConnectorModInfo(modInfo);

    }

    /**
     * JSON-definition version of the method above, reading the template name from the module
     * definition.
     */
    public void storeInitialModuleInfo( ArrayList<String> userSelectedModIds,Long dbId,HashMap<String, JSONDefaultLoader.Module> modVsDetails,Long connDBInfoId,ZDBRequest req) throws Exception{

        long initTime = System.currentTimeMillis();
        List<Object[]> modInfo = new ArrayList<Object[]>();
        HashMap<String,Long> dispNameVsObjId = ConnectorUtil.getTableDisplayNameAndObjId(dbId);

        for(String tableId: userSelectedModIds){
            String dispName = modVsDetails.get(tableId).getStringVal("templateName");
            long objId = dispNameVsObjId.get(dispName);
            long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
            AdminAction.addViewProps("zdb.system.table", "true", objId, req);
            Object[] cntrModInfo = new Object[]{connModInfoId,connDBInfoId,0,objId,initTime,tableId};
            modInfo.add(cntrModInfo);
        }
        ConnectorUtil.insConnectorModInfo(modInfo);

    }

    public void insConnectorExtn(Long connDBInfoId,ZDBRequest req) throws Exception {

    }

    /**
     * Deletes rows whose column, resolved from colDispName, holds one of ids, logs the count and
     * lowers the stored row count by the same amount. Example: 12 deleted rows change the count by
     * -12.
     */
    public void deleteIdsFromTable(String colDispName, List<String> ids, ZDBRequest req, ViewConfig vc) throws Exception
    {
        String qry = SQLQueryAPI.getSQLString("ZDBConnDetsDeleteQryUsingIds", new Object[][]{{"TABLENAME", (String) vc.viewDet[0]}, {"COLUMNNAME", (String) ConnectorUtil.getZDBColumnDet(colDispName, vc.viewCols, 1)}, {"IDS", ids}});//NO I18N
        long updatedRowCount = SQLQueryAPI.executeUpdate(qry, null);
        LOGGER.log(Level.INFO, "{0} Deleted Ids :  {1} $$ Rows Count for objId : {2} , rowcount : {3}", new Object[]{info.getDisplayName(req,dbInfo.getConnServiceName()), ids, vc.viewId, updatedRowCount});
        RequestLogUtil.addToAddtnlLogParams(req,info.getDisplayName(req,dbInfo.getConnServiceName())+" Deleted Ids : "+ids+"$$ Rows Count for objId : "+vc.viewId+" , rowcount : "+updatedRowCount);//No I18N
        ZRResource.updateTableRowCount(updatedRowCount*-1,dbInfo.getDBID(),vc.getTableId(),req,true);
    }

    public boolean isDisableInstantSyncAvl(ZDBRequest req) throws Exception
    {
        return false;
    }

    public boolean isInstantSyncEnabled(ZDBRequest req) throws Exception
    {
        return false;
    }

    public void subscribeToInstantSync() throws Exception{
    }


    public void unSubscribeInstantSync() throws Exception{

    }

    public Long getNextSchTimeInMillis(ZDBRequest req) throws Exception {

        return ZDBSchedulerUtil.getNextScheduleTimeInMillis(info.getSyncFetchSchDetails()[2], dbInfo.getConnectorDBInfoId() + "",req);
    }

    public boolean isCleanupAvbl(long connDBId,ZDBRequest req) throws Exception
    {
        // Cleanup is allowed once the interval has passed since the last cleanup. At exactly the
        // interval it is allowed, since only a strictly smaller gap returns false.
        long lastCleanupTime = ConnectorUtil.getLastCleanupTime(connDBId);
        if(( System.currentTimeMillis() -lastCleanupTime) < (info.getCleanupInterval(req, dbInfo.getConnServiceName())))
            return false;
        else
            return true;
    }

    public void createMultiConnLookupAndCopyReports(ZDBRequest req, HashMap<String, Long> modVsObjId) throws Exception {

        ConnectorUtil.createMultiConnLookupAndCopyReports(dbInfo.getDBID(), req, modVsObjId, dbInfo.getConnServiceName(), dbInfo.getConnectorDBInfoId());
    }
    public void createMultiConnLookupAndCopyReports(ZDBRequest req, HashMap<String, Long> modVsObjId, ArrayList<ConnectorUtil.ModuleFieldDetails> selColDets) throws Exception {

        ConnectorUtil.createMultiConnLookupAndCopyReports(dbInfo.getDBID(), selColDets, req, modVsObjId, dbInfo.getConnServiceName(), dbInfo.getConnectorDBInfoId());
    }

    public boolean isModuleSyncing(String mod){

        // True only for a selected module with stored details whose status at index 1 is above 0.
        if(dbInfo.getSelModList().contains(mod) && dbInfo.getModDetsArr(mod)!=null) {
            int status = (int)dbInfo.getModDetsArr(mod)[1];
            return status> 0;
        }else{

            return false;
        }

    }

    public void handleConnErrorForMode(ZDBRequest req,Exception ex,int mode) throws Exception{
        // Mode 1 is the initial fetch; any other mode goes to the sync handler.
        if(mode==1){

            handleConnErrorOnInitial(req,ex);

        }else{
            handleConnErrorOnSync(req,ex);
        }
    }

    public void doPostSchedulerSuccessOperations(ZDBRequest req,int mode) throws Exception{

        // Success path: status 1, failure count reset to 0, and a success history row with
        // localized text.
        Object[] connDbInfo = ConnectorUtil.getCommonConnDBInfo(dbInfo.getConnectorDBInfoId());
        updateConnectorDBStatus(1);
        updateConnectorDBFailureCount(0);
        ConnectorUtil.insConnectorHistory(dbInfo.getConnectorDBInfoId(), 0, TemplateAPI.NULL_OBJECT, I18NAPI.getValForRequest(req,"zrpt.common.js.success"),(Long)connDbInfo[9],System.currentTimeMillis(),mode);
    }

    public void doColModAloneInNewTxn(final long objId, final ZDBRequest req, final ConnectorModuleInfo modInfo, final boolean recoverDelCols) throws Exception {

        // Optional column recovery and the column change run in the same new transaction.
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                if (recoverDelCols) {
                    recoverDelColumnsInNewColImport(req, modInfo.getSelectedFields(), objId);
                }

                ConnectorColumnModification colMod = new ConnectorColumnModification(objId, req, modInfo.getFieldsMapForColMod());
                colMod.doModColProcess();
                return true;
            }
        }, null);
    }

    public String getMonitorSchedulerName(int mode) {

        // Scheduler name per mode, read from global settings keyed by service name; the default is
        // 5_Minutes for all of them.
        if(mode==1){
            return ZDBGlobalSettings.get("conn."+dbInfo.getConnServiceName()+".initial.scheduler.name","5_Minutes");
        }else if(mode==2) {
            return ZDBGlobalSettings.get("conn."+dbInfo.getConnServiceName()+".sync.scheduler.name","5_Minutes");
        }else if(mode==3) {
            return ZDBGlobalSettings.get("conn."+dbInfo.getConnServiceName()+".newcol.scheduler.name","5_Minutes");
        }else{
            return ZDBGlobalSettings.get("conn."+dbInfo.getConnServiceName()+".common.scheduler.name","5_Minutes");
        }
    }

    /*------------------------------- Plugin support - starts ----------------------------- */
    public void create(ZDBRequest req,Long dbId,String orgId,String service) throws Exception {
    }

    public JSONObject getCreateResp(ZDBRequest req) throws Exception {
        // Ids are returned as strings, together with the database name and client name.
        JSONObject resp = new JSONObject();
        resp.put("message", I18NAPI.g(req,"zrpt.conn.js.setupsuccmesg"));
        resp.put("conndbinfoid", Long.toString(dbInfo.getConnectorDBInfoId()));
        resp.put("dbid", Long.toString(dbInfo.getDBID()));
        resp.put("dbname", ZDBCacheAPI.getDBConfig(dbInfo.getDBID(),req).getDBName());
        resp.put("orgname", getClientName());
        return resp;

    }

    public void disconnect(ZDBRequest req) throws Exception {
    }

    /**
     * Builds the plugin settings JSON from the feature flags: selections, sub-entities (detailed
     * when they have categories), schedule and timezone, sync permissions, client info, and
     * optional fetch-from and cleanup values.
     */
    public JSONObject getConfig(ZDBRequest req) throws Exception {
        JSONObject config = new JSONObject();

        if (info.isModuleSelectionAvbl(dbInfo.getConnServiceName())) {
            config.put("selected_modsandfields", getSelModFields());
        }
        if (info.issubEntitySelAvbll(dbInfo.getConnServiceName())) {
            if (info.isSubentitiesHasCategories(dbInfo.getConnServiceName())) {
                config.put("selected_subentities", getSelSubEntitiesDetails(req));
            } else {
                config.put("selected_subentities", getSelSubEntities(req));
            }
        }
        config.put("schedule_time", dbInfo.getSchTime());
        String timezone = getSchTimeZone(req);
        // The timezone object is added only when the schedule has a timezone.
        if(timezone!=null) {
            config.put("schedule_timezone", ConnectorUtil.getTimeZoneObject(getSchTimeZone(req)));
        }
        config.put("is_periodic_sync_allowed", info.getPeriodicSyncAllowedForUser(req, dbInfo.getConnServiceName()));
        config.put("is_instant_sync_allowed", info.isInstantSyncAvl(req, dbInfo.getConnServiceName()));

        config.put("client_name", getClientName());
        config.put("client_id", getUniqueClientId());

        if(info.isFetchFromEnabled(dbInfo.getConnServiceName())){

            config.put("fetchfrom_selected",dbInfo.getDataFetchFromTime());
        }
        if(info.isCleanupEnabled(dbInfo.getConnServiceName())){

            config.put("cleanup_selected",dbInfo.getCleanupMonths());
        }
        return config;
    }

    public JSONArray getSelSubEntitiesDetails(ZDBRequest req) throws Exception {
        return null;
    }

    public ArrayList<String> getSelSubEntities(ZDBRequest req) throws Exception {
        return new ArrayList<String>();
    }
    public String getTokenValidity(ZDBRequest req) throws Exception {
        return I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active");
    }

    public void updateAuthDetails(ZDBRequest req, JSONObject returnValues) throws Exception {
        internalReauthenticate(req);
        returnValues.put("is_internal", true);
        returnValues.put("confirmed", true);
    }

    public JSONObject getTokenValidationDets(ZDBRequest req) throws Exception {
            return new JSONObject().put("is_user_consent_req", false);
    }


    public JSONArray getSelModFields() throws Exception {
        return ConnectorUtil.getSelModFieldsUtil(info, dbInfo, dbInfo.getConnServiceName());
    }

    /*------------------------------- Plugin support - ends----------------------------- */

    public void addConnectorSpecificNodes(ZDBRequestHttpImpl req,LinkedHashMap<String, Object> hm){

    }

    public void checkVersionAndThrow() throws Exception{
        // Any difference between the service's current version and the stored migration status
        // means the setup must be migrated first.
        if(info.getCurrentVersion((dbInfo.getConnServiceName())) != dbInfo.getConnMigrationStatus()){
            throw new ZDBException(ConnectorErrorCodes.CONNECTOR_MIGRATION_NEEDED);
        }
    }
    public JSONObject updateFetchNotification(ZDBRequest req) throws Exception {
        return new JSONObject().put("message", "notified");  //No I18N
    }

    public TargetURL getNotifyURL(long connModInfoId, int mode) {
        // Builds a GET callback to the notify endpoint for this service, with setup id, module
        // info id and mode as parameters.
        TargetURL url = new TargetURL("http://"+ZDBGeneralUtil.getAnalyticsServerUrl()+"/internalconnectorapi/connector/"+dbInfo.getConnServiceName()+"/NOTIFYFETCH", TargetURL.Method.GET);
        url.addParam("CONNDBINFOID",String.valueOf(dbInfo.getConnectorDBInfoId()),false,false,false);
        url.addParam("CONNMODINFOID",String.valueOf(connModInfoId),false,false,false);
        url.addParam("MODE",String.valueOf(mode),false,false,false);
        return url;
    }
    public void checkAndThrowErrorIfTimeout(ZDBRequest req, int mode) throws Exception {
        long lastFetchTime = dbInfo.getLastFetchTime();

        try {
            // Times out when last fetch time plus the wait interval is at or before now. Example:
            // last fetch 1000, interval 500, now 1500 times out. Failures from the scheduler
            // removal go through the same handler.
            if((lastFetchTime+info.getSyncWaitTimeInterval(dbInfo.getConnServiceName())) <= System.currentTimeMillis()){
                removeScheduler(mode);
                throw new ZDBException(CONN_SYNC_TIMEOUT_ERROR,new Object[]{dbInfo.getConnectorDBInfoId()},null,dbInfo.getDBID());
            }
        } catch (Exception ex) {
            // The mode's error handler runs before the rethrow, so status, history and mail are
            // updated for the timeout too.
            handleConnErrorForMode(req, ex, mode);
            throw ex;
        }
    }

    public void removeScheduler(int mode) throws Exception{}

    public long getSyncStatusForMod(boolean isSuccess,int mode){
        // Status values for a module: success gives 4 in mode 1 and 1 otherwise; failure gives 5
        // and 2.
        if(isSuccess){
            return  mode==1 ? 4L : 1L;
        }else{
            return  mode==1 ? 5L : 2L;
        }
    }

    /**
     * Builds a calendar of history counts for one month. The month is shifted by PRVMONTHS in the
     * setup's timezone, the query window is widened by day-of-week offsets, and each day gets week
     * label, date, weekday and count.
     */
    public JSONObject getHistoryForConnDBInfoId(Long connDBInfoId, ZDBRequest req) throws Exception {

        JSONObject jo = new JSONObject();

        Calendar c = GregorianCalendar.getInstance();
        TimeZone tz = TimeZone.getTimeZone(dbInfo.getTimeZone());
        c.setTimeZone(tz);
        // PRVMONTHS is added to the current month, so -1 gives the previous month.
        c.add((Calendar.MONTH),req.getIntParam("PRVMONTHS",0));

        Date userDate = c.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("MMMMM yyyy");//No i18n
        sdf.setTimeZone(tz);

        jo.put("month_year",sdf.format(userDate));
        JSONArray jsonArray = new JSONArray();

        // The target month; days from neighbouring months get a null date and a null count.
        int month = c.get(c.MONTH);
        c.set(Calendar.DATE,c.getActualMaximum(Calendar.DATE));
        c.set(Calendar.HOUR_OF_DAY,c.getActualMaximum(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE,c.getActualMaximum(Calendar.MINUTE));
        c.set(Calendar.SECOND,c.getActualMaximum(Calendar.SECOND));
        c.set(Calendar.MILLISECOND,c.getActualMaximum(Calendar.MILLISECOND));
        // Moves the end past the month's last day by its day-of-week value minus one. Example: a
        // last day on Wednesday (4) moves three days, to Saturday.
        c.add(Calendar.DATE,c.get(Calendar.DAY_OF_WEEK)-1);
        Long to = c.getTimeInMillis();

        Date toDate = c.getTime();
        c.setTime(userDate);
        c.set(Calendar.DATE,c.getMinimum(Calendar.DATE));
        c.set(Calendar.HOUR_OF_DAY,c.getMinimum(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE,c.getMinimum(Calendar.MINUTE));
        c.set(Calendar.SECOND,c.getMinimum(Calendar.SECOND));
        c.set(Calendar.MILLISECOND,c.getMinimum(Calendar.MILLISECOND));
        // Moves the start back from the first of the month by its day-of-week value. Example: a
        // first on Tuesday (3) goes back three days to Saturday, and the first step of the loop
        // lands on Sunday.
        c.add(Calendar.DATE,-c.get(Calendar.DAY_OF_WEEK));

        Long from = c.getTimeInMillis();
        Date fromDate = c.getTime();

        // The timezone offset at the window start is passed to the history query.
        int offset = tz.getOffset(from);

        String sql = SQLQueryAPI.getSQLString("ZDBGetConnectorHistory", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"FROM", from}, {"TO", to}, {"OFFSET", offset}});//No i18n
        List<Object[]> data= SQLQueryAPI.getAsListOfArray(sql,new RptSQLAdapter(connDBInfoId));
        LinkedHashMap<Date, JSONArray> map = new LinkedHashMap<Date, JSONArray>();

        //Setting date map with dates and empty values
        int week=1,dayCount=1;
        sdf.applyPattern("dd MMM yyyy|EEE");//No i18n
        // The loop moves one day before each entry, so the window start itself gets no entry. The
        // week label goes up after every seventh entry.
        while(fromDate.before(toDate)){
            c.add(Calendar.DATE,1);
            fromDate = c.getTime();
            int rMonth = c.get(Calendar.MONTH);
            String[] dateStrArr = sdf.format(fromDate).split("\\|");
            JSONArray jsArr = new JSONArray();
            jsArr.put("W"+week);
            jsArr.put((rMonth==month)?dateStrArr[0]:JSONObject.NULL);
            jsArr.put(dateStrArr[1]);
            jsArr.put((rMonth==month)?0:JSONObject.NULL);
            map.put(fromDate, jsArr);
            if(dayCount%7==0){
                week=week+1;
            }
            dayCount++;
        }

        //setting the query result to the date
        for(Object[] arr:data){
            String dateStr = (String)arr[0];
            sdf.applyPattern("dd MMM yyyy");//No i18n
            // Row dates are parsed at midnight in the setup timezone, the same time of day as the
            // map keys built from the start, so the containsKey check can match.
            Date date = sdf.parse(dateStr);
            c.setTime(date);
            int rMonth = c.get(Calendar.MONTH);
            if(map.containsKey(date) && rMonth == month){
                JSONArray jsArr = map.get(date);
                jsArr.put(3,arr[1]);
                map.put(date, jsArr);
            }
        }
        // LinkedHashMap keeps insertion order, so the days are listed in calendar order.
        jsonArray = new JSONArray(map.values());

        jo.put("data",jsonArray);
        return jo;
    }

    public Set<String> getCustomModulesFromReq(ZDBRequest req, String service, LinkedHashMap<String, JSONDefaultLoader.Module> modVsDetails) throws Exception{

        ArrayList<String> selectedModules = getSelectedModList(req,service);
        Set<String> customModules = new HashSet<String>();

        // Selected modules that have no template definition are returned as custom modules.
        for(String module : selectedModules) {
            if(!modVsDetails.containsKey(module)) {
                customModules.add(module);
            }
        }
        return customModules;
    }

    protected void renameCustomModules(ZDBRequest req) throws Exception {

        // Renames each selected module's table to the module id plus the suffix text, each in its
        // own new transaction with a timeout from global settings (default 1800). Modules with no
        // details, or whose table's display name already equals the module id, are skipped.
        ArrayList<String> selModules = dbInfo.selModules;
        String concatString = getConcatStringForModRename();
        for(String modId : selModules){
            Object[] modDet = dbInfo.getModDetsArr(modId);
            if(modDet == null)
                continue;
            Long objId  = (Long)modDet[2];
            ViewConfig vc = ZDBCacheAPI.getConfig(objId,req);
            if(vc!=null && vc.getDisplayName().equals(modId))
                continue;
            int renameModTxnTimeOut = Integer.valueOf(ZDBGlobalSettings.get("conn.custmodrename.transaction_timeout", "1800"));  //No I18N
            ZDBPackageAccessUtil.invokeInNewTransaction(callBackData -> {
                MetaDataAction.renameObject(objId,modId+concatString,null,System.currentTimeMillis(),req,false);
                return true;
            },null,renameModTxnTimeOut);
        }
    }

    protected void copyCustomModulesInNewTxn(ZDBRequest req, ArrayList<String> customModulesToCopy, String templateCustomModuleName) throws Exception {
        // Copies the template custom-module view once per custom module, registers each copy as a
        // module row, adds them to newModules so a failed sync can remove them, and reloads
        // details. Empty input does nothing.
        if(customModulesToCopy.isEmpty())
            return;
        ZDBPackageAccessUtil.invokeInTransaction(callBackData -> {
            if(newModules == null)
                newModules  = new HashMap<String, Long>();
            String viewSuffix = getConcatStringForModRename();
            long cvObjid = ConnectorUtil.getObjIdForEntityName(templateCustomModuleName,info.getTemplateId(dbInfo.getConnServiceName()));
            // The names given to the copy carry the suffix text from getConcatStringForModRename.
            ArrayList<String> custModList = getViewNamesAppendedWithSuffix(customModulesToCopy,viewSuffix);
            LinkedHashMap<String, Long> map = ZDBCopyReportUtil.copyRepetitiveViewsForInteg(info.getTemplateId(dbInfo.getConnServiceName()),dbInfo.getDBID(),req,cvObjid,custModList,dbInfo.getConnSuffix());
            for(String customModule : customModulesToCopy){
                newModules.put(customModule,map.get(customModule));
            }
            HashMap<String,String> modVsTableName = new HashMap<String,String>();
            long initTime = System.currentTimeMillis();
            ArrayList<Object[]> modInfo = new ArrayList<Object[]>();
            for(String module : map.keySet()){
                Long objId = map.get(module);
                ViewConfig vc = ZDBCacheAPI.getConfig(map.get(module),req);
                modVsTableName.put(module, vc.getDisplayName());
                long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
                AdminAction.addViewProps("zdb.system.table", "true", objId, req);
                Object[] entArr = new Object[]{connModInfoId,dbInfo.getConnectorDBInfoId(),0,objId,initTime,module};
                modInfo.add(entArr);
            }
            ConnectorUtil.insConnectorModInfo(modInfo);
            dbInfo.loadModDetails();
            return true;
        },null);
    }

    protected void deleteCustomModulesInNewTxn(ZDBRequest req, ArrayList<String> modulesToDelete) throws Exception{

        ZDBPackageAccessUtil.invokeInTransaction(callBackData -> {
            ArrayList<Long> objsToDel = new ArrayList<Long>();
            HashMap<String,Object[]> runningMods = dbInfo.getRunningModsMap();
            for(String module : modulesToDelete){
                // Precondition: each module must be running, otherwise the lookup of its details
                // fails.
                long objId = (Long)runningMods.get(module)[2];
                objsToDel.add(objId);
            }
            ConnectorUtil.delConnMods(req,objsToDel,dbInfo.getConnectorDBInfoId(),modulesToDelete,dbInfo.getDBID());
            dbInfo.loadModDetails();
            return true;
        },null);
    }

    public ArrayList<String> getViewNamesAppendedWithSuffix(ArrayList<String> modIds,String suffix){
        // Example: [A, B] with suffix " (S)" gives ["A (S)", "B (S)"].
        ArrayList<String> arr = new ArrayList();
        for(String modId : modIds){
            arr.add(modId+suffix);
        }
        return arr;
    }

}
