/*
 * Links a reporting database to EventBrite and keeps it filled from the EventBrite API. Setup
 * copies template tables for the chosen modules and stores connector, module and event-selection
 * rows. The initial and sync runs then check the stored event list against the API and build field
 * info for each module. They then download each module's data to files, import those files in one
 * transaction and delete rows for events that were dropped. The static modIdVsmodInfoMap is filled
 * by processFieldsForAllModules and then read by the download and import steps, so that method
 * must run before them. The mode field, 1 for initial and 2 for sync, is set by the entry point
 * and passed down.
 */
package com.zoho.reports.connector.eventbrite;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorErrorCodes;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.framework.query.TemplateAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Mixes in the connector, EventBrite and error-code constant interfaces, so codes such as
 * EVENTBRITE_DIFFERENT_USER and CONN_MAX_ENTITY_SELECTED are used without a prefix.
 */
public class ZREventBriteConnector extends Connector implements ConnectorConstants , ZREventBriteConstants, ZREventBriteErrorCodes {
    
    private static final Logger LOGGER = Logger.getLogger(ZREventBriteConnector.class.getName());
    /**
     * Set only by the two-argument constructor, as a cast of the inherited dbInfo; after the
     * no-argument constructor it stays null, so the event and token methods need the loaded form.
     */
    public ZREventBriteDBInfo ebDBInfo;
    /**
     * Field initializers run after the superclass constructor returns, so this cast sees whatever
     * info the super constructor set for the EVENTBRITE group.
     */
    public ZREventBriteCommonInfo ebInfo = (ZREventBriteCommonInfo) info;
    /**
     * Static, so every instance shares it, keyed only by module name; processFieldsForAllModules
     * replaces an entry each time it handles that module, and the download and import steps read
     * the latest entry.
     */
    public static HashMap<String, ZREventBriteModuleInfo> modIdVsmodInfoMap = new HashMap<String, ZREventBriteModuleInfo>();
    /**
     * 1 during initialProcess and 2 during doSyncProcess; loadEventsInfo only adds newly created
     * events when it is 2, and it is also passed on to field processing, data directories and
     * import type.
     */
    public int mode;
    
    public ZREventBriteConnector()throws Exception {
       super(ConnectorService.EVENTBRITE.getGroup());
    }

    /**
     * Loads the stored connector by its ConnectorDBInfo id through the superclass, then keeps the
     * EventBrite-typed view of the loaded dbInfo.
     */
    public ZREventBriteConnector(Long connDBInfoId, ZDBRequest req) throws Exception {
        super(ConnectorService.EVENTBRITE.getGroup(), connDBInfoId, req);
        ebDBInfo = (ZREventBriteDBInfo) dbInfo;
    }

    public String getService() {
       return ConnectorService.EVENTBRITE.getService();
    }
    
    @Override
    public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception {
        setupProcess(req, dbId, service);
    }
    
    /**
     * Copies the template tables for the modules chosen in the request, either into a new database
     * or into the existing one under a connection suffix, and then records all connector rows
     * through storeInitialInfo.
     */
    public void setupProcess(ZDBRequest req, Long dbId, String service) throws Exception {
        // A null dbId means a new database must be created; otherwise the tables go into the given
        // database.
        boolean isNewDB = dbId == null;
        // Runs before any copying, so a request with too many events fails before tables or rows
        // exist.
        checkMaxEntitiesNThrowErr(req, ebInfo);
       
        // The module names are the keys of the selected-fields map from the request; each is
        // mapped to its template table name for copying.
        ArrayList<String> selModList = new ArrayList<String>(getSelectedFieldsFromReq(req,service).keySet());
        ArrayList<String> tempModList = ebInfo.getSelModsTempltNameList(selModList);

        if(!isNewDB) {
            String connSuffix = getConnSuffixForSetupCreation(req, service, 1, req.getParam("USERNAME"), dbId);
            copyInSameDB(req, tempModList, connSuffix, dbId, service);
        } else {
            // copyDatabase returns the id of the new database, so dbId is non-null from here on
            // and can be unboxed for storeInitialInfo.
            dbId = copyDatabase(req, tempModList, false, service);
        }
        storeInitialInfo(req, selModList, dbId, isNewDB, service); 
    }
    
    public void storeInitialInfo(ZDBRequest req, ArrayList<String> selModList, long dbId, boolean isNewDB, String service) throws Exception {
       
        long initTime = System.currentTimeMillis();
        String clientName = req.getRequiredParam("USERNAME");
        // The suffix flag matches the new-database flag stored in ConnectorDBInfo below: 0 for a
        // new database, 1 when tables were copied into an existing one.
        String connSuffix = getConnSuffixForSetupCreation(req, service, isNewDB ? 0 : 1, clientName, dbId);
        
        // This sequence id keys every row written below: the EventBrite auth row, the module rows
        // and the event rows.
        long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
        
        ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, "GMT", req.getRequiredParam("SCHEDULETIME"), 0, initTime, 0, clientName, isNewDB ? 0 : 1, connSuffix, req.getZUID(), 0, service, TemplateAPI.NULL_OBJECT, 0);
        
        // Stores USERID as the EventBrite organization id, together with the token and the
        // auto-sync flag for new events, which defaults to false.
        ZREventBriteUtil.insEBDBInfo(connDBInfoId, req.getRequiredParam("USERID"), req.getRequiredParam("TOKEN"), req.getBooleanParam("NEWENTITIESAUTOSYNC", false));
        
        List<Object[]> modInfo = new ArrayList<Object[]>();
        
        // Tables still carry their template display names at this point, because renaming with
        // connSuffix only happens further down, so lookup by templateName works.
        HashMap<String, Long> dispNameVsObjId = ConnectorUtil.getTableDisplayNameAndObjId(dbId);
        for (int i = 0; i < selModList.size(); i++) {
            String mod = selModList.get(i);
            String temName = ebInfo.getAttrValueForMod(mod, "templateName");
            // Unboxing throws a NullPointerException if no copied table has the template name of
            // this module.
            long objId = dispNameVsObjId.get(temName);
            long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
            AdminAction.addViewProps("zdb.system.table", "true", objId, req);
            // Module row: module info id, connector id, 0, table object id, setup time, and module
            // name.
            Object[] entArr = new Object[]{connModInfoId, connDBInfoId, 0, objId, initTime, mod};
            modInfo.add(entArr);
        }
        ConnectorUtil.insConnectorModInfo(modInfo);
        
        // SUBENTITIES is a JSON array of event id strings; each becomes a row with status 0, the
        // value the event lists in this class use for an imported event.
        JSONArray eventIds =  new JSONArray(req.getRequiredParam("SUBENTITIES"));
        ArrayList<Object[]> eventList = new ArrayList<>();
        for (int id = 0; id < eventIds.length(); id++) {
            Object[] eventRow = new Object[3];
            eventRow[0] = connDBInfoId;
            eventRow[1] = eventIds.getString(id);
            eventRow[2] = 0;

            eventList.add(eventRow);
        }
        ZREventBriteUtil.insertEventBriteImpEvents(eventList, connDBInfoId);
        
        // Reloads the connector info so that getDBID, selModules and the module details used from
        // here on reflect the rows just inserted.
        dbInfo = info.getConnectorDBInfo(connDBInfoId, req);
        // Replaces the "$" marker in the names of the dependent views with this connection's
        // suffix.
        ConnectorUtil.renameDBObjects(getDepViewList(req).viewsList.toArray(), req, "$", connSuffix, dbInfo.getDBID());
        
        insertSelCols(req, service);
        addInitialSch(req);
        // The sync schedule is added disabled here; initialProcess turns it on with
        // changeSyncSchStatus(true) only after the first full import succeeds.
        addSyncSch(req, false);
    }

    /**
     * First full fetch. Events are reconciled before download because the download steps read the
     * event lists. Field info is built before download because download uses the module info map.
     * Any failure goes to handleConnErrorOnInitial instead of being thrown from here.
     */
    public void initialProcess(ZDBRequest req) throws Exception {
        try {
            LOGGER.log(Level.INFO, "EventBrite ::: Initial Fetch Started for ConnDBInfoId : {0}",dbInfo.getConnectorDBInfoId());
            // Set before loadEventsInfo, so the initial run skips adding events created since the
            // last fetch.
            mode = 1;
            doPreInitialFetchOperations(req);
            loadEventsInfo(req);
            createDownloadDir();
            processFieldsForAllModules(req);
            downloadData(req);
            doImportProcess(req);
            removeAllUnSelAndDelEvents(req);
            // Enables the sync schedule that storeInitialInfo added disabled, and only when every
            // earlier step has succeeded.
            changeSyncSchStatus(true);
            doPostSchedulerSuccessOperations(req, mode);
            sendInitialSuccessMail(req);
            LOGGER.log(Level.INFO, "EventBrite ::: Initial Process successful for the ConnDBInfoID : {0}",dbInfo.connectorDBInfoId);

        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "EventBrite ::: Intial Setup failed for the ConnDBInfoID : {0}",dbInfo.connectorDBInfoId);
            handleConnErrorOnInitial(req, ex);
        } finally {
            // Runs on success and on failure: downloaded files are removed and the initial
            // schedule is taken away, so an initial run is not scheduled again.
            deleteAllDownloadedFiles(req, false);
            removeInitialSch();
        }
    }

    /**
     * Scheduled refresh. It follows the initial flow, but first refreshes the client name and
     * handles modules that were selected or removed, and at the end updates event statuses.
     */
    public void doSyncProcess(ZDBRequest req) throws Exception {
        try {
            LOGGER.log(Level.INFO, "EventBrite::: Sync Process started for the ConnDBInfoID : {0}", dbInfo.connectorDBInfoId);
            mode = 2;
            doPreSyncOperations(req);
            checkNUpdateClientName(req);
            loadEventsInfo(req);
            createDownloadDir();
            // Module selection changes are applied before processFieldsForAllModules, so the
            // field, download and import loops see the updated selModules.
            handleModuleSelDeSel(req, this, info.getModuleDetails(getService()), null);
            processFieldsForAllModules(req);
            downloadData(req);
            doImportProcess(req);
            removeAllUnSelAndDelEvents(req);
            // Runs only after the import and the event removal have succeeded; if an earlier step
            // throws, events added in this run keep their status for the next run.
            changeAllEventsToImported();
            doPostSchedulerSuccessOperations(req, mode);
            LOGGER.log(Level.INFO, "EventBrite::: Sync Process successful for the ConnDBInfoID : {0}",dbInfo.connectorDBInfoId);

        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "EventBrite ::: Sync Process failed for the ConnDBInfoID : {0}", dbInfo.connectorDBInfoId);
            handleConnErrorOnSync(req, ex);
        } finally {
            deleteAllDownloadedFiles(req, false);
        }
    }
   
    /**
     * Builds a module info for each selected module from that module's full field map. Every field
     * in the map is passed as selected. The results go into the shared map that the download and
     * import steps read.
     */
    public void processFieldsForAllModules(ZDBRequest req) throws Exception {
        
        for (Iterator<String> ite = dbInfo.selModules.listIterator(); ite.hasNext();) {
            String mod = ite.next();
            LinkedHashMap<String, JSONDefaultLoader.Field> fieldMapAll = (LinkedHashMap)info.getModVsFldDet(getService()).get(mod);
            ArrayList<String> selFields = new ArrayList<String>(fieldMapAll.keySet());
            LOGGER.log(Level.INFO, "Eventbrite ::: Fields processing for the module : {0} in ConnectorDBInfoId : {1}", new Object[]{mod,dbInfo.connectorDBInfoId});
            Object[] modDetsArr = dbInfo.getModDetsArr(mod);
            ZREventBriteModuleInfo ebModuleInfo = new ZREventBriteModuleInfo(dbInfo.getDBID(), selFields, modDetsArr, fieldMapAll, req);
            // Processes the fields for this mode before the module info is stored, so later steps
            // see the processed field state.
            ebModuleInfo.processSelectedFields(mode);
            
            modIdVsmodInfoMap.put(mod, ebModuleInfo);
            
            LOGGER.log(Level.INFO, "Eventbrite :::: Fields processed for the module : {0} , list of fields {1} ,ConnectorDBInfod {2}", new Object[]{mod, selFields.toString(), dbInfo.connectorDBInfoId});
        }
    }
    
    /**
     * Downloads modules in orderBy order. "Discount Vs TicketGroup" and "Attendees Q&A" are not
     * downloaded on their own: their writers are filled while Discounts and Attendees download,
     * and are closed right after their parent. Each module's writers are set up only in its own
     * turn of the loop. Their orderBy must therefore put each of these two before its parent.
     */
    public void downloadData(ZDBRequest req) throws Exception {
        ArrayList<String> orderedModList = orderModulesToDownload();
        for (Iterator<String> ite = orderedModList.listIterator(); ite.hasNext();) {
            String mod = ite.next();
            LOGGER.log(Level.INFO, "EventBrite data download started for the module = {0} for ConnectorDBInfoId = {1}", new Object[]{mod,dbInfo.connectorDBInfoId});
            ZREventBriteModuleInfo modInfo = modIdVsmodInfoMap.get(mod);
            // Points this module's writers at its data directory for the current mode; child
            // modules still reach this line, which is how their writers get ready for the parent's
            // download.
            modInfo.initialize(createAndGetModDataDir(mod,mode));
            // these two modules are written while their parent modules download
            if(!mod.equals("Discount Vs TicketGroup") && !mod.equals("Attendees Q&A")) {
                String entity = ebInfo.getAttrValueForMod(mod,"criteria");
                // A criteria of "organization" means one request for the whole organization; any
                // other value means one download per event to import.
                if(entity.equals("organization")) {
                    downloadOrgLevelData(req, mod, mode);
                } else {
                    downloadEventLevelData(req, mod, mode); 
                } 
                modInfo.closeWriters();
                
                if(mod.equals("Discounts")){
                    modIdVsmodInfoMap.get("Discount Vs TicketGroup").closeWriters();
                }
                if(mod.equals("Attendees")){
                    modIdVsmodInfoMap.get("Attendees Q&A").closeWriters();
                }
                LOGGER.log(Level.INFO, "EventBrite data download completed for the module = {0} for ConnectorDBInfoId = {1}", new Object[]{mod,dbInfo.connectorDBInfoId});
            }
        }   
    }
        
    /**
     * Makes a single download call for the module with no event id and no last-fetched time,
     * passing the full list of events to import along with the shared module map.
     */
    public void downloadOrgLevelData(ZDBRequest req, String module, int mode) throws Exception {
        ZREventBriteModuleInfo modInfo = modIdVsmodInfoMap.get(module);
        Long objId = modInfo.getObjId();
        String orgId = ebDBInfo.getOrgId();
        ZREventBriteConnectionUtil.getDownloadFile(req, objId, ebDBInfo.getAccessToken(), module, null, orgId,modIdVsmodInfoMap,ebDBInfo.getAllEventsToImp(), null,false);
    }
    
    /**
     * Downloads the module once for each event to import. The last-fetched time is taken per event
     * and depends on the mode and on whether the event is newly added. isFirstEvent is true only
     * for the first call, so for events A, B, C the calls get true, false, false.
     */
    public void downloadEventLevelData(ZDBRequest req, String module, int mode) throws Exception {
        boolean isFirstEvent = true;
        ZREventBriteModuleInfo modInfo = modIdVsmodInfoMap.get(module);
        Long objId = modInfo.getObjId();
        String orgId = ebDBInfo.getOrgId();
        ArrayList<String> addedEvents = ebDBInfo.getAddedEvents();
        ArrayList<String> allEventList = ebDBInfo.getAllEventsToImp();
        
        for(String eventId : allEventList) {
            String lastFetchedTime = modInfo.getLastFetchedTime(mode, addedEvents.contains(eventId));
            ZREventBriteConnectionUtil.getDownloadFile(req, objId, ebDBInfo.getAccessToken(), module, eventId, orgId,modIdVsmodInfoMap,allEventList,lastFetchedTime,isFirstEvent);
            isFirstEvent = false;
        }    
    }

    /**
     * Imports every selected module inside one transaction, in selModules order rather than
     * download order. For each module it applies column deletes and changes, imports the
     * downloaded files, then records column details, status and last fetch time. A failure records
     * a failed status and is thrown again, which ends the loop.
     */
    private void doImportProcess(ZDBRequest req) throws Exception {
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                for (Iterator<String> it = dbInfo.selModules.listIterator(); it.hasNext();) {
                    String module = it.next();
                    ZREventBriteModuleInfo ebModInfo = modIdVsmodInfoMap.get(module);
                    try {
                        Long objId = ebModInfo.getObjId();
                        File modDir = getModuleDataDir(module, mode);
                        
                        LOGGER.log(Level.INFO, "EventBrite :Import Process started for dbid : {0} , Module : {1} , no. of files : {2} , importmode : {3},ConnectorDBInfoID : {4}", new Object[]{dbInfo.getDBID(),module,modDir.list().length,mode,dbInfo.connectorDBInfoId});
                        
                        ConnectorColumnModification colMod = new ConnectorColumnModification(ebModInfo.getObjId(), req, ebModInfo.getFieldsMapForColMod());
                        // Column deletions run before modifications, and both run before the
                        // import, so the table matches the processed fields when the files are
                        // loaded.
                        colMod.doDelColProcess();
                        colMod.doModColProcess();
                        // Set again for each module just before its import, replacing the previous
                        // module's value on the shared request.
                        req.setAttribute("ZDBEXCOLLIST", ZREventBriteUtil.MATCHINGCOLS_FIELDNAME.get(module));
                        existImportForTable(req, getImpConfig(modDir,ebModInfo), objId,modDir.list(),mode,module);
                        ebModInfo.updateColDetailsInfoInDB();
                        // Success status: 4 when the module's status is 0, otherwise 1; the catch
                        // below uses 5 and 2 for the same two cases.
                        ConnectorUtil.updConnModStatus(ebModInfo.getModuleInfoId(), ebModInfo.getModuleStatus() == 0 ? 4L : 1L);
                        // Uses the inherited startTime, so every module imported in this run gets
                        // the same last fetch time.
                        ConnectorUtil.updConnModLastFetchTime(ebModInfo.getModuleInfoId(), startTime);
                        LOGGER.log(Level.INFO, "EventBrite : Import Process completed for module = {0} and dbId = {1} , importmode : {2},ConnectorDBInfoId : {3},with Download Status:{4} and module details are updated", new Object[]{module, dbInfo.getDBID(),mode,dbInfo.connectorDBInfoId,ebModInfo.getModuleStatus()});
                    } catch (Exception e) {
                        LOGGER.log(Level.SEVERE, "Exception while importing module = {0} and dbId = {1} , importmode : {2} ", new Object[]{module, dbInfo.getDBID(),mode});
                        ConnectorUtil.updConnModStatus(ebModInfo.getModuleInfoId(), ebModInfo.getModuleStatus() == 0 ? 5L : 2L);
                        throw e;
                    }
                }
                return true;
            }
        }, null);
    }

    /**
     * Removes rows of events marked for deletion, but only from the Orders and Events tables, then
     * deletes those event rows from the connector's event table. It returns early when no event is
     * marked for deletion.
     */
    public void removeAllUnSelAndDelEvents(ZDBRequest req) throws Exception {
        if (ebDBInfo.getDeletedEvents().isEmpty()) {
            LOGGER.log(Level.INFO, "EventBrite No Deleted Events (Deleted in EventBrite or Unselected) for CONNDBINFOID: {0}",new Object[] {dbInfo.getConnectorDBInfoId()});
            return;
        }
        for (String mod : dbInfo.selModules) {
            if (mod.equals("Orders") || mod.equals("Events")) {
                removeDeletedEventDetsInTable(req, mod, ebDBInfo.getDeletedEvents());
            }
        }
        ZREventBriteUtil.delAllEventsToBeDeleted(dbInfo.connectorDBInfoId);
        LOGGER.log(Level.INFO, "EventBrite unselected and deleted Events deleted Events Deleted Successfully for CONNDBINFOID: {0} , Events Deleted : {1}",new Object[] {dbInfo.getConnectorDBInfoId(),ebDBInfo.getDeletedEvents()});
    }

    /**
     * Runs in a separate new transaction. It deletes rows whose "Event ID" column matches any of
     * the given ids from the module's table, found at index 2 of the module details array. It then
     * marks the database config as modified.
     */
    public void removeDeletedEventDetsInTable(ZDBRequest req, String mod, List<String> evntsToRm) throws Exception {
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {

                Object[] modInfo = dbInfo.getModDetsArr(mod);
                String colDispName = "Event ID";
                long objId = (Long) modInfo[2];
                ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
                deleteIdsFromTable(colDispName, evntsToRm, req, vc);
                ZDBCacheAPI.setDBConfigModified(dbInfo.getDBID(), req);
                return true;
            }
        }, null);
    }
    
    public void changeAllEventsToImported() throws Exception {
        ZREventBriteUtil.updateAllEventStatus(dbInfo.connectorDBInfoId);
    }
    
    /**
     * Modules in FULL_FETCH_MODS, apart from Events, are loaded by truncate and add on a
     * first-time import and by append otherwise; all other modules use the superclass rule.
     */
    @Override
    public String getImportType(int importMode, boolean isFirstTime, String mod) {
        if(!mod.equals("Events") && ZREventBriteUtil.FULL_FETCH_MODS.contains(mod)) {
            return isFirstTime ? "TRUNCATEADD" : "APPEND";
        } 
        return super.getImportType(importMode, isFirstTime, mod);
    }
    
    /**
     * Picks a mail template from the error code: the two auth codes ask the user to
     * re-authenticate, the no-events code reports no events, and the max-entity code also passes
     * the support mail id and the event limit. Any other exception uses the superclass mail.
     */
    @Override
    public void sendFailureMailToUser(ZDBRequest req, Exception ex, boolean isInitialMode) throws Exception {
        DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
        String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());

        if (ex instanceof ZDBException && (((ZDBException) ex).errCode.equals(ZREventBriteErrorCodes.EVENTBRITE_INVALID_AUTH_EXCEPTION) || ((ZDBException) ex).errCode.equals(ZREventBriteErrorCodes.EVENTBRITE_INVALID_AUTH_HEADER))) {
            ConnectorUtil.sendMailForIntegUsers("ZR_EB_REAUTHENTICATE", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()), dbConfig.getDBName(), dateString, ZDBDomainAPI.getProductName(req));
        } else if (ex instanceof ZDBException && (((ZDBException) ex).errCode.equals(ZREventBriteErrorCodes.EVENTBRITE_NO_EVENTS_PRESENT_EXCEPTION))) {
            ConnectorUtil.sendMailForIntegUsers("ZR_EB_NO_EVENTS", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()), dbConfig.getDBName(), dateString, ZDBDomainAPI.getProductName(req));
        } else if (ex instanceof ZDBException && (((ZDBException) ex).errCode.equals(ConnectorErrorCodes.CONN_MAX_ENTITY_SELECTED))) {
            ConnectorUtil.sendMailForIntegUsers("ZR_EB_EVENTS_EXCEEDED", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()), dbConfig.getDBName(), dateString, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), ZDBDomainAPI.getProductName(req), ebInfo.maxSubEntitiesAllowed(req));
        }
        else {
            super.sendFailureMailToUser(req, ex, isInitialMode);
        }
    }
    
    /**
     * Reads the account "name" from EventBrite and, only if it differs from the stored client
     * name, updates it in a new transaction.
     */
    public void checkNUpdateClientName(ZDBRequest req) throws Exception {
        String curClientName = dbInfo.getClientName();
        String clientNameInEB = ZREventBriteConnectionUtil.getAccountInfo(ebDBInfo.getAccessToken(),req).getString("name");
        if(!curClientName.equals(clientNameInEB)) {
            ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object callBackData) throws Exception {
                    ConnectorUtil.updateClientName(dbInfo.connectorDBInfoId, clientNameInEB);
                    return true;
                }
            }, null);
        }
    }
    
    @Override
    public void updatePostAdminTakeOverOrCopyDBWithConnQry() throws Exception {
        ZREventBriteUtil.updateEBAccessToken(dbInfo.connectorDBInfoId, "");
    }

    /**
     * Calls the account endpoint with the stored token. Only the two invalid-auth codes produce
     * the revoked message. Other ZDBExceptions are thrown again, and other exception types
     * propagate.
     */
    @Override
    public String getTokenValidity(ZDBRequest req) throws Exception {
        try {
            ZREventBriteUtil.getAccountInfo(ebDBInfo.getAccessToken(),req);
        } catch (ZDBException ex) {
            if(ex.errCode.equals(EVENTBRITE_INVALID_AUTH_EXCEPTION) || ex.errCode.equals(EVENTBRITE_INVALID_AUTH_HEADER)) {
                return I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_revoked");
            } else {
                throw ex;
            }
        }
        return I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active");
    }
    
    /**
     * Accepts new auth details only for the same EventBrite organization. A different USERID
     * throws EVENTBRITE_DIFFERENT_USER with the new and old names before anything is written.
     * Otherwise it fills returnValues and then stores the token and the client name.
     */
    @Override
    public void updateAuthDetails(ZDBRequest req, JSONObject returnValues) throws Exception {
        Long connDBInfoId = dbInfo.getConnectorDBInfoId();
        String orgId = req.getRequiredParam("USERID");
        String orgName = req.getRequiredParam("USERNAME");
        String accessToken = req.getRequiredParam("TOKEN");
        String oldOrgName = dbInfo.getClientName();
        
        if(!ebDBInfo.getOrgId().equals(orgId)) {
            throw new ZDBException(EVENTBRITE_DIFFERENT_USER,new Object[]{orgName,oldOrgName},null);
        } 
        returnValues.put("confirmed", true);
        returnValues.put("client_name", orgName);
        returnValues.put("is_token_valid", I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active"));
        ZREventBriteUtil.updateEBAccessToken(connDBInfoId, accessToken);
        ConnectorUtil.updateClientName(connDBInfoId, orgName);
    }

    @Override
    public ArrayList<String> getSelSubEntities(ZDBRequest req)throws Exception {
        return ebDBInfo.getAllEventsToImp();
    }
        
    /**
     * Rebuilds the event status table against the live event list. Imported events still present
     * stay 0 and count as active. Imported events no longer present become 2. Added events still
     * present become 1 and count as active. Added events no longer present get no row at all.
     * Events already marked deleted stay 2.
     */
    public void loadEventsInfo(ZDBRequest req) throws Exception {//checks the  no.of events
        JSONArray apiFetchedEvents = ZREventBriteUtil.getEventsList(ebDBInfo.getAccessToken(), ebDBInfo.getOrgId());
        ArrayList<String> allEventsInEBrite = ZREventBriteUtil.getEventIds(apiFetchedEvents);
        ArrayList<String> zaImportedEvts = ebDBInfo.getImportedEvents();
        ArrayList<String> zaAddedEvts = ebDBInfo.getAddedEvents();
        ArrayList<String> zaDeletedEvts = ebDBInfo.getDeletedEvents();
        ArrayList<Object[]> eventsEntry = new ArrayList<>();
        ArrayList<String> activeEvnts = new ArrayList<>();

        zaImportedEvts.forEach((k) -> {//imported events
            if (allEventsInEBrite.contains(k)) {
                activeEvnts.add(k);
                eventsEntry.add(new Object[]{dbInfo.connectorDBInfoId, k, 0});
            } else {
                eventsEntry.add(new Object[]{dbInfo.connectorDBInfoId, k, 2});
            }
        });

        zaAddedEvts.stream().filter((k) -> (allEventsInEBrite.contains(k))).forEach((eventId) -> {//newly added events
            eventsEntry.add(new Object[]{dbInfo.connectorDBInfoId, eventId, 1});
            activeEvnts.add(eventId);
        });

        zaDeletedEvts.forEach((k) -> {//newly deleted
            eventsEntry.add(new Object[]{dbInfo.connectorDBInfoId, k, 2});
        });
        
        // events created since the last fetch are added when auto sync of new events is enabled
        if(mode==2 && ebDBInfo.getAddEventsByDef()) {
            for (int i = 0; i < apiFetchedEvents.length(); i++) {
                long lastFetchTime = dbInfo.getLastFetchTime();
                String lstFetUTCTime = ZREventBriteUtil.getTimeInUTC(lastFetchTime);
                String eventId = ConnectorUtil.getStringFrmJSONObjWithdef(apiFetchedEvents.getJSONObject(i), "id", "");
                String created_time = ConnectorUtil.getStringFrmJSONObjWithdef(apiFetchedEvents.getJSONObject(i), "created", "");
                int diff = lstFetUTCTime.compareTo(created_time);
                if (diff > 0) {
                    break;
                }
                eventsEntry.add(new Object[]{dbInfo.connectorDBInfoId, eventId, 1});
                activeEvnts.add(eventId);
            }
        }
        // Counted after auto-added events, so these count toward the limit. For example, with a
        // limit of 5, four active imported events plus two new ones give 6, and this throws before
        // the table is changed.
        if(activeEvnts.size() >  ebInfo.maxSubEntitiesAllowed(req)) {
            throw new ZDBException(CONN_MAX_ENTITY_SELECTED,new Object[]{ebInfo.maxSubEntitiesAllowed(req),ebInfo.getSubEntityKey(req)}, null);
        }       
        if(activeEvnts.isEmpty()) {
            throw new ZDBException(EVENTBRITE_NO_EVENTS_PRESENT_EXCEPTION);
        }
        // The delete and reinsert come after both checks, so a failed check leaves the stored
        // statuses untouched; the reload then makes the getters return the new lists.
        ZREventBriteUtil.deleteAllImpEvent(dbInfo.connectorDBInfoId);
        ZREventBriteUtil.insertEventBriteImpEvents(eventsEntry, dbInfo.connectorDBInfoId);
        ebDBInfo.loadNProcessAllEvents();
    }
    
    
    /**
     * Replaces the event selection with the user's list. Imported events stay 0 and already-added
     * ones stay 1. Previously deleted events are restored to 0, and unknown ids become 1. Imported
     * or deleted events not chosen become 2, and added events not chosen get no row. For example,
     * imported [A,B], added [C], deleted [D] and chosen [A,C,D,E] give A 0, C 1, D 0, E 1, B 2.
     */
    @Override
    public void updateSubEntities(ZDBRequest req) throws Exception {
        JSONArray userSelEvents = new JSONArray(req.getRequiredParam("SUBENTITIES"));
        checkMaxEntitiesNThrowErr(req, ebInfo);
        ArrayList<Object[]> eventsEntry = new ArrayList<>();
        ArrayList<String> importedEvents = ebDBInfo.getImportedEvents();
        ArrayList<String> newEvents = ebDBInfo.getAddedEvents();
        ArrayList<String> deletedEvents = ebDBInfo.getDeletedEvents();
        
        ZREventBriteUtil.deleteAllImpEvent(dbInfo.connectorDBInfoId);

        for (int i = 0; i < userSelEvents.length(); i++) {
            String eventId = userSelEvents.getString(i);
            if (importedEvents.contains(eventId)) {//imported events
                eventsEntry.add(new Object[]{dbInfo.connectorDBInfoId, eventId, 0});
                // Removing the chosen ids from these lists leaves only the unchosen imported and
                // deleted events, which the two loops below mark 2.
                importedEvents.remove(eventId);
            } else if (newEvents.contains(eventId)) {//newly added
                eventsEntry.add(new Object[]{dbInfo.connectorDBInfoId, eventId, 1});
            } else if (deletedEvents.contains(eventId)) {
                eventsEntry.add(new Object[]{dbInfo.connectorDBInfoId, eventId, 0});
                deletedEvents.remove(eventId);
            } else {//newlyadded events
                eventsEntry.add(new Object[]{dbInfo.connectorDBInfoId, eventId, 1});//change to markedtobeimport
            }
        }
        
        for (String eventId : importedEvents) {
            eventsEntry.add(new Object[]{dbInfo.connectorDBInfoId, eventId, 2});
        }
        for (String eventId : deletedEvents) {
            eventsEntry.add(new Object[]{dbInfo.connectorDBInfoId, eventId, 2});
        }
        boolean isAutoSync = req.getBooleanParam("NEWENTITIESAUTOSYNC", false);
        // Writes the auto-sync flag only when the request value differs from the stored one.
        if(isAutoSync != ebDBInfo.getAddEventsByDef()) {
            ZREventBriteUtil.updateNewEventsByDef(dbInfo.getConnectorDBInfoId(), isAutoSync);
        }
        ZREventBriteUtil.insertEventBriteImpEvents(eventsEntry, dbInfo.connectorDBInfoId);
        ebDBInfo.loadNProcessAllEvents();
    }
    
    @Override
    public JSONObject getConfig(ZDBRequest req) throws Exception {
        JSONObject config = super.getConfig(req);
        config.put("is_newentities_auto_sync_selected", ((ZREventBriteDBInfo) dbInfo).getAddEventsByDef());
        return config;
    }
    
    /**
     * Returns the selected modules sorted by the integer orderBy attribute, lowest first.
     * Collections.sort is stable, so modules with equal order keep their selModules order. A
     * non-numeric orderBy throws NumberFormatException.
     */
    public ArrayList<String> orderModulesToDownload() throws Exception {
        ArrayList<String> orderedModList = new ArrayList<String>();
        List<Module> modCls = new ArrayList<Module>();
        for(int i=0;i<dbInfo.selModules.size(); i++) {
            String mod = dbInfo.selModules.get(i);
            modCls.add(new Module(mod, Integer.parseInt(ebInfo.getAttrValueForMod(mod, "orderBy"))));
        }
        Collections.sort(modCls, new Module()); //order based on their priority of download
        for (int i = 0; i < modCls.size(); i++) {
            orderedModList.add(modCls.get(i).module);
        }
        return orderedModList;
    }
    
    /**
     * Holds a module name with its download order and also serves as the comparator; the
     * no-argument instance is used only for comparing.
     */
    class Module implements Comparator<Module>
    {
        public String module;
        public int order;
        public Module(){
        }
        public Module(String module, int order) {
            this.module = module;
            this.order = order;
        }
            @Override
            public int compare(Module o1, Module o2) {
                // Negative when o1 has the lower order, so it sorts first: orders 1 and 3 give -2,
                // and the module with order 1 downloads first.
                return o1.order - o2.order;
            }
    }      
}
