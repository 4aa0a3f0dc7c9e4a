/*
 * Runs a connector that copies tables from a remote instance's table API into local database
 * tables. Setup creates or reuses the database and stores the connection rows, an initial sync
 * fills every selected table, and later syncs apply deletions, changed and re-added records,
 * columns added upstream and reference display values. Each run first refreshes field labels and
 * rebuilds per-module SNowModuleInfo objects, which the download, delete and import steps then
 * read, so those steps must follow processFieldsList. Downloaded CSV files sit in per-module
 * folders keyed by import mode (1 initial, 2 sync, 3 new-column back-fill, 4 re-added records) and
 * are deleted in finally blocks. Database writes run inside ZDBPackageAccessUtil transaction
 * callbacks, and failures pass through handleException, which calls the base class's error
 * handling and rethrows.
 */
package com.zoho.reports.connector.servicenow;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.MetaDataAction;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TemplateAPI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVStrategy;
import org.json.JSONObject;

/**
 * Keeps per-run state in its public fields: module info maps, label maps and the columns added
 * during a sync. Each sync method rebuilds that state before it is read, so one instance can serve
 * successive runs.
 */
public class SNowConnector extends Connector implements ConnectorConstants, SNowConstants,SNowErrorCodes
{
	
	private static final Logger LOGGER = Logger.getLogger(SNowConnector.class.getName());
	/**
	 * Rebuilt by processFieldsList on every run from each module's selected fields. A module with
	 * no selected fields gets no entry, and downloadData skips such a module.
	 */
	public HashMap<String, SNowModuleInfo> moduleInfoMap = null;
	/**
	 * Built by processNewColsFieldsList only for modules listed in newColFields. downloadData and
	 * importDataInTable read it only when the import mode is 3.
	 */
	public HashMap<String, SNowModuleInfo> newColModuleInfoMap = null;
        /**
         * Maps a module name to its column-name-to-label rows, read back from the module's label
         * CSV by getLatestFieldLabels. A module whose file is missing, and every junction table,
         * has no entry, so processFieldsList may pass null for it.
         */
        public HashMap<String,HashMap<String,Object[]>> module_latestFieldLabelsMap = null;
        /**
         * Same shape as the standard label map, but read from the custom label CSV. It is also
         * reset on each call to getLatestFieldLabels.
         */
        public HashMap<String,HashMap<String,Object[]>> module_latestCustomFieldLabelsMap = null;
        /**
         * doImport fills this with the fields that ConnectorColumnModification added to an
         * already-imported table in modes 2 and 4. When it is non-empty, doNewColDataImport
         * back-fills those columns in mode 3.
         */
        public HashMap<String,ArrayList<String>> newColFields = new HashMap<>(); 
        /**
         * When true, handleException returns without calling the base handlers and without
         * rethrowing.
         */
        boolean isExNotified = false;

	public SNowConnector() throws Exception
	{
		super(ConnectorService.SNOW.getGroup());
	}

	public SNowConnector(long connectorDBInfoId, ZDBRequest req) throws Exception
	{
		super(ConnectorService.SNOW.getGroup(), connectorDBInfoId, req);
	}

	@Override
	public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception
	{
		setupProcess(req, dbId, service);
	}

	/**
	 * Copies the tables, stores the connection and module rows, then adds the initial and sync
	 * schedules. The schedules are added only after storeInitialInfo has finished, so they always
	 * refer to stored rows.
	 */
	public void setupProcess(ZDBRequest req, Long dbId, String service) throws Exception
	{
		ArrayList<String> selModList = getSelectedModList(req, service);
		ArrayList<String> tempSelModList = SNowUtil.getTempSelModsList(selModList);

                String connName = SNowUtil.getBaseUrl(req.getParam("ACCOUNT"));
                
                // A null dbId means there is no target database yet. copyDatabase then creates one
                // for the selected modules and returns its id; otherwise the tables are copied
                // into the given database.
                boolean isNewDB = dbId == null;
		if (!isNewDB)
		{
			copyInSameDB(req, tempSelModList, connName, dbId, service);
		}
		else 
		{
			dbId = copyDatabase(req, tempSelModList, false, service);
		}

		// storeInitialInfo looks up the copied tables' object ids in this database, so the copy
		// above must already be complete.
		req.setAttribute("DBID", dbId);
		storeInitialInfo(req, selModList, dbId, connName, isNewDB, service);
		addInitialSch(req);
		addSyncSch(req, false);
	}

	@Override
	public String getImportType(int importMode, boolean isFirstTime, String mod)
	{
		// Whatever the caller passed, full-fetch tables are imported as a first-time mode-1
		// import, and junction tables as mode 1 but not first time. Every other table keeps the
		// caller's values.
		if (SNowUtil.isFullFetchTable(mod))
		{
			importMode = 1;
			isFirstTime = true;
		}
		else if (SNowUtil.isJunctionTable(mod)) 
		{
			importMode = 1;
			isFirstTime = false;
		}
		return super.getImportType(importMode, isFirstTime, mod);
	}

	/**
	 * Returns "Active" unless the instance's current user email differs from the stored one. It
	 * also returns "Revoked" when the admin check fails with access-denied or bad-request; any
	 * other exception propagates to the caller.
	 */
	public String getTokenValidity(Long connDBInfoId) throws Exception
	{
            checkifReAuthAllowed();
            String validity = "Active";
            try
            {
                    SNowDBInfo sNowDBInfo = new SNowDBInfo(connDBInfoId);
                    String bUrl = sNowDBInfo.getInstanceUrl();
                    String authMode = sNowDBInfo.getAuthMode();
                    String storedAccCred = "";
                    String storedEmail = sNowDBInfo.getEmailId();
                    // The credential depends on the auth mode: the Base64 string for Basic, the
                    // access token for OAuth 2.0. Any other mode leaves it as an empty string.
                    if(authMode.equals("Basic"))
                        storedAccCred = sNowDBInfo.getBase64EncodedStrForBasicAuth();
                    else if(authMode.equals("OAuth 2.0"))
                        storedAccCred = sNowDBInfo.getAccessToken();
                    
                    JSONObject userDetails = SNowUtil.checkIsAdmin(bUrl, storedAccCred, authMode, sNowDBInfo.getBasicUserName());
                    String currEmail = userDetails.getString("user.email");
                    // The stored email is the one saved at setup or by updateAuthDetails. A
                    // different address on the instance means the credentials now belong to
                    // another user.
                    if (!storedEmail.equals(currEmail))
                            validity = "Revoked";
            }
            catch (Exception ex)
            {
                    // Only these two error codes are turned into "Revoked"; any other ZDBException
                    // and any non-ZDB exception are rethrown.
                    if (ex instanceof ZDBException && (((ZDBException)ex).isInstanceOf(SNOW_ACCESS_DENIED) || ((ZDBException)ex).isInstanceOf(SNOW_BAD_REQUEST)))
                        validity = "Revoked";
                    else
                            throw ex;
            }
            return validity;
	}

	/**
	 * Writes the connection row, one module row per selected module, the auth row and, when
	 * allowed, the OAuth client keys. It then loads dbInfo from those rows and renames the
	 * dependent views, so dbInfo is not usable for this connection until the method completes.
	 */
	private void storeInitialInfo(ZDBRequest req, ArrayList<String> selModList, long dbId, String connName, boolean isNewDB, 
				String service) throws Exception
	{
		long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
                LOGGER.log(Level.INFO, "#snow-storeInitialInfo- {0} is starated", connDBInfoId);
		long initTime = System.currentTimeMillis();
		String domain = connName.split("\\.")[0].split("://")[1];

		// The 0/1 flag passed here and to insConnectorDBInfo marks a newly created database (0)
		// versus an existing one (1).
		String connSuffix = getConnSuffixForSetupCreation(req, service, (isNewDB ? 0 : 1), connName, dbId);
		ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, req.getRequiredParam("TIMEZONE"), 
				req.getRequiredParam("SCHEDULETIME"), 0, initTime, req.getIntParam("CLEANUPMONTHS", 0),  
                                domain, (isNewDB ? 0 : 1), connSuffix, req.getZUID(), 0, service, 
				TemplateAPI.NULL_OBJECT, 0);

		List<Object[]> modInfo = new ArrayList<>();
		HashMap<String, Long> dispNameVsObjId = ConnectorUtil.getTableDisplayNameAndObjId(dbId);
		for (int i = 0; i < selModList.size(); i++)
		{
			String mod = (String) selModList.get(i);
			// Finds the copied table by its template's display name. If a selected module's table
			// is not in the database, get returns null and unboxing throws.
			long objId = (dispNameVsObjId.get(SNowUtil.allModsInfo.get(mod).getStringVal("templateName"))).longValue();
			long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
			AdminAction.addViewProps("zdb.system.table", "true", objId, req);

			// Status 0 marks the module as not yet imported. importDataInTable forces mode 1 for
			// such a module and sets status 1 after its first import.
			Object[] entArr = { connModInfoId, connDBInfoId, 0, objId, initTime, mod};
			modInfo.add(entArr);
		}
		ConnectorUtil.insConnectorModInfo(modInfo);
		
                String clientId = req.getParam("CLIENTID");
                String clientSecret = req.getParam("CLIENTSECRET");
                String userEmail = req.getRequiredParam("EMAILID");
                String authMode = req.getRequiredParam("AUTH_MODE");
                
                if(authMode.equals("Basic"))
                {
                    String username = req.getParam("BASIC_AUTH_USERNAME");
                    String password = req.getParam("BASIC_AUTH_PASSWORD");
                    // Basic stores the username and password, with the literal string "null" as
                    // the refresh token. The OAuth branch below does the reverse and stores "null"
                    // for username and password.
                    SNowUtil.insertSNowDBInfo(connDBInfoId, connName, authMode, username, password, userEmail, "null");
                }
                else if(authMode.equals("OAuth 2.0"))
                {
                    String refreshToken = req.getRequiredParam("REFRESHTOKEN"); 
                    SNowUtil.insertSNowDBInfo(connDBInfoId, connName,authMode, (String)"null", (String)"null", userEmail, refreshToken);
                }
                ConnectorCommonInfo cci = SNowCommonInfo.getInstance();
                // The client id and secret are stored encrypted only for OAuth, and only when both
                // the common info and ConnectorUtil allow keys in the database. On every other
                // path they are not written here.
                if(authMode.equals("OAuth 2.0") && cci.isSplHandlingNeededForOAuth(service) && ConnectorUtil.canStoreKeysinDB("servicenow.consumer.key", ConnectorService.SNOW.getService()))
                {
                    ConnectorUtil.addConnOAuthInfo(req.getZUID(), connDBInfoId, "servicenow.consumer.key", EARUtil.encrypt(clientId));
                    ConnectorUtil.addConnOAuthInfo(req.getZUID(), connDBInfoId, "servicenow.consumer.secret", EARUtil.encrypt(clientSecret));
                }                        
		try
		{
                    // dbInfo is loaded only after all the inserts above, so it reflects them.
                    // renameDBObjects below reads the database id from it.
                    dbInfo = info.getConnectorDBInfo(connDBInfoId, req);
                }
                catch(Exception ex)
                {
                    LOGGER.log(Level.SEVERE, "#SNOWERR @ SNowConnector storeInitialInfo : {0}; Cause: {1}", new Object[]{ex.getMessage(), ex.getCause()});
                    throw ex;
                }
                
		insertSelCols(req, service);
		ConnectorUtil.ConnDetsHolder detHolder = getDepViewList(req);
		// Dependent views are renamed using "$". For an existing database the connection name is
		// also passed; for a new database it is an empty string.
		ConnectorUtil.renameDBObjects(detHolder.viewsList.toArray(), req, "$", (isNewDB ? "" : connName), dbInfo.getDBID());
                LOGGER.log(Level.INFO,"#snow-storeInitialInfo for {0} is ended.", connDBInfoId);
	}

	@Override
	public String getClientName()
	{
		return dbInfo.getClientName();
	}

	/**
	 * Runs the first full load in a fixed order: pre-fetch setup, OAuth token refresh, field
	 * labels, module info, download in mode 1, then import. Labels must exist before
	 * processFieldsList, which builds the moduleInfoMap that both the download and the import
	 * read.
	 */
	public void doInitialSync(ZDBRequest req) throws Exception
	{
            long conndbinfoid = dbInfo.getConnectorDBInfoId();
            SNowDBInfo sNowDBInfo = (SNowDBInfo) dbInfo;
		try
		{
			LOGGER.log(Level.INFO, "#snowinitsync#{0}- STARTED @ {1} for selected modules: {2}", new Object[]{conndbinfoid,startTime, dbInfo.selModules});
			doPreInitialFetchOperations(req);
                        // Only OAuth needs a fresh access token here; Basic credentials are used
                        // as stored.
                        if(sNowDBInfo.getAuthMode().equals("OAuth 2.0"))
                        {
                            try
                            {
                                updateAccessTokenInDBInfoObject(sNowDBInfo);
                            }
                            catch(Exception e)
                            {
                                LOGGER.log(Level.SEVERE, "#snowinitsync#***Problem in updateAccessTokenInDBInfoObject for conndbinfoid: {0}", new Object[]{conndbinfoid});
                                throw e;
                            }
                            
                        }
                        try
                        {
                            getLatestFieldLabels(1);
                        }
                        catch(Exception e)
                        {
                            LOGGER.log(Level.SEVERE, "#snowinitsync#***Problem in getLatestFieldLabels for conndbinfoid: {0}", new Object[]{conndbinfoid});
                            throw e;
                        }
                        try
                        {
                            processFieldsList(req, 1);
                        }
                        catch(Exception e)
                        {
                            LOGGER.log(Level.SEVERE, "#snowinitsync#***Problem in processFieldsList for conndbinfoid: {0}", new Object[]{conndbinfoid});
                            throw e;
                        }
                        try
                        {
                            downloadData(1, "fetchRecordsToInsert", null);
                            LOGGER.log(Level.INFO, "#snowinitsync#{0}-  INITIAL SYNC RECORDS DOWNLOAD - DONE", conndbinfoid);
                        }
                        catch(Exception e)
                        {
                            LOGGER.log(Level.SEVERE, "#snowinitsync#***Problem in downloadData for conndbinfoid: {0}", new Object[]{conndbinfoid});
                            throw e;
                        }
                        try
                        {
                            doImport(req, 1);  
                            LOGGER.log(Level.INFO, "#snowinitsync#{0}- INITIAL SYNC IMPORT - DONE");
                        }
                        catch(Exception e)
                        {
                            LOGGER.log(Level.SEVERE, "#snowinitsync#***Problem in doImport for conndbinfoid: {0}", new Object[]{conndbinfoid});
                            throw e;
                        }
			// The success mail and the status update run only after the import has succeeded.
			// updateInitialSyncStatus receives startTime as the last successful fetch time.
			sendInitialSuccessMail(req);
                        updateInitialSyncStatus(startTime,req);
			LOGGER.log(Level.INFO, "#snowinitsync#{0}- ENDED with duration: {0} seconds.", new Object[]{((System.currentTimeMillis() - startTime) / 1000)});
		}
		catch(Exception ex)
		{
                    LOGGER.log(Level.INFO, "#snowinitsync#{0}- FAILED due to {0} ", new Object[]{ex.getMessage()});
                    // handleException rethrows unless isExNotified is set, so this return is
                    // reached only in that case.
                    handleException(1, req,ex);
                    return;
		} 
		finally
		{
                    // Runs whether the load succeeded or failed, so the downloaded files are
                    // cleared and the initial schedule is removed either way.
                    deleteAllDownloadedFiles(req, false);
                    removeInitialSch();
		}
	}

	/**
	 * Overwrites the stored credentials from request parameters. For OAuth, the client key and
	 * secret are encrypted and updated before the auth row. "confirmed" is set to true for any
	 * auth mode, including one that matches neither branch.
	 */
	@Override
	public void updateAuthDetails(ZDBRequest req, JSONObject returnValues) throws Exception
        {
                String authMode = req.getRequiredParam("AUTH_MODE");
                String account = SNowUtil.getBaseUrl(req.getRequiredParam("ACCOUNT"));
                if(authMode.equals("Basic"))
                {
                    String username = req.getRequiredParam("BASIC_AUTH_USERNAME");
                    String password = req.getRequiredParam("BASIC_AUTH_PASSWORD");
                    String emailId = req.getRequiredParam("EMAILID");
                    SNowUtil.updateSNowDBInfo(dbInfo.connectorDBInfoId,authMode,account,username,password,emailId, "null");
                }
                else if(authMode.equals("OAuth 2.0"))
                {
                    ConnectorUtil.updConnOAuthInfo(req.getZUID(), dbInfo.connectorDBInfoId, "servicenow.consumer.key", EARUtil.encrypt(req.getRequiredParam("CLIENTID")));
                    ConnectorUtil.updConnOAuthInfo(req.getZUID(), dbInfo.connectorDBInfoId, "servicenow.consumer.secret", EARUtil.encrypt(req.getRequiredParam("CLIENTSECRET")));
                    String refreshtoken = req.getRequiredParam("REFRESHTOKEN");
                    String emailId = req.getRequiredParam("EMAILID");
                    SNowUtil.updateSNowDBInfo(dbInfo.connectorDBInfoId,authMode,account,(String)"null",(String)"null",emailId, refreshtoken);
                }
                returnValues.put("confirmed", true);
	}
        
        /**
         * Exchanges the stored refresh token for a new access token and sets it on the passed
         * object. Callers that read getAccessToken afterwards get the new token.
         */
        public void updateAccessTokenInDBInfoObject(SNowDBInfo dbInfo)throws Exception
        {
            String accessToken = SNowUtil.fetchAccessToken(dbInfo.getInstanceUrl(), dbInfo.getClientId(), dbInfo.getClientSecret(), dbInfo.getRefreshToken());
            dbInfo.setAccessToken(accessToken);
        }
        
        /**
         * Inside one transaction callback, enables the sync schedule, runs the base post-success
         * steps for mode 1 and sets the last successful fetch time. doInitialSync passes startTime
         * as syncDurationEndtime.
         */
        private void updateInitialSyncStatus(long syncDurationEndtime,ZDBRequest req)throws Exception
        {
            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
                {
                    @Override
                    public boolean executeCode(Object callBackData) throws Exception
                    {
                        changeSyncSchStatus(true);
                        doPostSchedulerSuccessOperations(req, 1);
                        dbInfo.setLastSuccessfulFetchTime(syncDurationEndtime);
                        return true;
                    }
                }, null);
            
        }


	/**
	 * Runs an incremental sync in which each step's output feeds later ones. processFieldsList
	 * builds moduleInfoMap for the delete, download and import steps, and doImport in modes 2 and
	 * 4 fills newColFields for doNewColDataImport. doGeneralRefFieldsUpdate then reads the
	 * reference and deleted-id files downloaded earlier in mode 2.
	 */
	public void doSyncNow(ZDBRequest req) throws Exception
	{
		long conndbinfoid = dbInfo.getConnectorDBInfoId();
		// Captured before any fetch starts. updateStatus stores it as the last fetch time once
		// every step has succeeded.
		long currentSyncFetchTime = startTime;
                SNowDBInfo sNowDBInfo = (SNowDBInfo) dbInfo;
		try
		{
                    LOGGER.log(Level.INFO, "#{0}#snowsyncnow--  called for modules: {1} started @ {2}", new Object[]{conndbinfoid, dbInfo.selModules, System.currentTimeMillis() });
                    doPreSyncOperations(req);
                    try
                    {
                        // Changes to the module selection are handled before the download folder
                        // is created and any data is fetched.
                        handleModuleSelDeSel(req, this, SNowUtil.allModsInfo, SNowUtil.modNamesVsDisplayName);
                    }
                    catch(Exception e)
                    {
                        LOGGER.log(Level.SEVERE, "#{0}#snowsyncnow-***Error in handleModSelDeSel", new Object[]{conndbinfoid});
                        throw e;
                    }
                    
                    createDownloadDir();
                    // Both branches check that the credentials still have the admin role. The
                    // OAuth branch first refreshes the access token so that checkIsAdmin uses a
                    // current one.
                    if(sNowDBInfo.getAuthMode().equals("OAuth 2.0"))
                    {
                        try
                        {
                            SNowDBInfo info = (SNowDBInfo) dbInfo;
                            updateAccessTokenInDBInfoObject((SNowDBInfo) dbInfo);
                            SNowUtil.checkIsAdmin(info.getInstanceUrl(), info.getAccessToken(), "OAuth 2.0", info.getBasicUserName());
                        }
                        catch(Exception e)
                        {
                            LOGGER.log(Level.SEVERE, "#{0}#snowsyncnow-***failed due to auth/admin role problem: in updateAccessTokenInDBInfoObject due to ", new Object[]{conndbinfoid});
                            throw e;
                        }
                    }
                    else if(sNowDBInfo.getAuthMode().equals("Basic"))
                    {
                        try
                        {
                            SNowDBInfo info = (SNowDBInfo) dbInfo; 
                            SNowUtil.checkIsAdmin(info.getInstanceUrl(), info.getBase64EncodedStrForBasicAuth(), "Basic", sNowDBInfo.getBasicUserName());
                        }
                        catch(Exception e)
                        {
                            LOGGER.log(Level.SEVERE, "#{0}#snowsyncnow-***failed due to auth/admin problem:  checkIsAdmin due to ", new Object[]{conndbinfoid});
                           throw e;
                        }
                    }   
                    try
                    {
                        getLatestFieldLabels(2);
                    }
                    catch(Exception e)
                    {
                         LOGGER.log(Level.SEVERE, "#{0}#snowsyncnow-***Error in getLatestFieldLabels..", new Object[]{conndbinfoid});
                        throw e;
                    }
                  
                    try
                    {
                        processFieldsList(req, 2);
                    }
                    catch(Exception e)
                    {
                         LOGGER.log(Level.SEVERE, "#{0}#snowsyncnow-***Error in processFieldsList..", new Object[]{conndbinfoid});
                        throw e;
                    }
                    try
                     {
                       // Deletions are applied before updated records are downloaded and imported.
                       // The deleted-id files from this step are read again by
                       // doGeneralRefFieldsUpdate.
                       doDeleteProcess(req, 2);
                       LOGGER.log(Level.INFO, "#{0}#snowsyncnow- DELETE records done", conndbinfoid);
                     }
                    catch(Exception e)
                    {
                        LOGGER.log(Level.SEVERE, "#snowsyncnow#***Error in doDeleteProcess for conndbinfoid: {0}", new Object[]{conndbinfoid});
                        throw e;
                    }
                    try
                    {
                        // Mode 2 pulls updated records and mode 4 below pulls re-added ones. Each
                        // download is imported straight away into the same tables.
                        downloadData(2, "fetchRecordsToUpdate", null);  
                        doImport(req, 2); 
                        LOGGER.log(Level.INFO, "#snowsyncnow#{0}- FETCH_UPDATE_RECORDS  fetch done",conndbinfoid); 
                    }
                    catch(Exception e)
                    {
                         LOGGER.log(Level.SEVERE, "#snowsyncnow#***Error in downloadData(FETCH_UPDATE_RECORDS) for conndbinfoid: {0}", new Object[]{conndbinfoid});
                        throw e;
                    }
                    try
                    {   
                        downloadData(4, "fetchRecordsToReAdd", null);
                        doImport(req, 4); 
                        LOGGER.log(Level.INFO, "#snowsyncnow#{0}- RECORD_UNDELETE  fetch done",conndbinfoid); 
                    }
                    catch(Exception e)
                    {
                         LOGGER.log(Level.SEVERE, "#snowsyncnow#***Error in downloadData(FETCH_UNDELETE_RECORDS) for conndbinfoid: {0}", new Object[]{conndbinfoid});
                        throw e;
                    }
                    try
                    {
                        // Must come after the mode 2 and mode 4 imports, because those imports are
                        // where added columns are recorded in newColFields.
                        doNewColDataImport(req);
                        LOGGER.log(Level.INFO, "#snowsyncnow#{0}- NEW_IMPORT DONE", conndbinfoid); 
                    }
                    catch(Exception e)
                    {
                         LOGGER.log(Level.SEVERE, "#snowsyncnow#***Error in doNewColDataImport for conndbinfoid: {0}", new Object[]{conndbinfoid});
                        throw e;
                    }
                    
                    try
                    {
                        doGeneralRefFieldsUpdate(req);
                        LOGGER.log(Level.INFO, "#snowsyncnow#{0}- REF FIELDS UPDATE DONE", conndbinfoid); 
                    }
                    catch(Exception e)
                    {
                         LOGGER.log(Level.SEVERE, "#snowsyncnow#***Error in doGeneralRefFieldsUpdate for conndbinfoid: {0}", new Object[]{conndbinfoid});
                        throw e;
                    }
                    // The last fetch time is written only when every step above has succeeded; any
                    // failure jumps to the catch block and skips it.
                    updateStatus(req,currentSyncFetchTime);
                    LOGGER.log(Level.INFO, "#snowsyncnow#{0}- ENDED!!" ,conndbinfoid);
                } 
		catch(Exception ex)
		{
                    LOGGER.log(Level.INFO, "#snowsyncnow#{0}- FAILED due to {1}", new Object[]{conndbinfoid, ex.getMessage()});
                    handleException(2, req,ex);
                    return;
		} 
		finally
		{
                    // Unlike the initial sync, no schedule is removed here.
                    deleteAllDownloadedFiles(req, false);
		}
	}
	
        /**
         * Inside one transaction, rewrites reference-field values from files downloaded for the
         * referenced tables, and nulls display values whose referenced record was deleted.
         * refColDetails has the form "refTab:fieldA^fieldB;otherTab:fieldC": entries are split on
         * ";", table from fields on ":", and fields on "^". A failure in any module rethrows and
         * ends the whole callback.
         */
        private void doGeneralRefFieldsUpdate(ZDBRequest req) throws Exception
        {
            // The timeout comes from a global setting with a default of 14400. A non-numeric value
            // makes Integer.valueOf throw before any work starts.
            int initialTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("snow.initial.transaction_timeout", "14400"));
            
            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
            {
                @Override
                public boolean executeCode(Object callBackData) throws Exception
                {
                    for(String modName : dbInfo.selModules)
                    {
                        try
                        {
                            // Full-fetch and junction tables are skipped, as are modules with an
                            // empty detail string.
                            if(SNowUtil.isFullFetchTable(modName) || SNowUtil.isJunctionTable(modName))
                            {
                                continue;
                            }
                            String refColDetails = SNowUtil.getModuleElement(modName).getStringVal("refColDetails");
                            
                            if(refColDetails.isEmpty())
                            {
                                continue;
                            }
                            String [] refTablesAndColsDetails = refColDetails.split(";");
                            
                            if(refTablesAndColsDetails.length > 0)
                            {
                                for(int i = 0; i < refTablesAndColsDetails.length; i++)
                                {
                                    String [] tableAndRefSysIdFields = refTablesAndColsDetails[i].split(":");
                                    String refTableName = tableAndRefSysIdFields[0];
                                    // Each entry must contain ":"; without it, index [1] throws.
                                    String commaSepRefSysIds = tableAndRefSysIdFields[1];
                                    String [] refSysIdsNames = commaSepRefSysIds.split("\\^");

                                    // Reference data for table X is read from generalRefFields/X
                                    // beside the module's mode-2 data folder. The update runs only
                                    // when that folder holds at least one file.
                                    File refModDir=new File(createAndGetModDataDir(modName, 2).getAbsolutePath() + "/../generalRefFields/" + refTableName);
                                    if (refModDir.exists())
                                    {
                                        File [] refTabFiles = refModDir.listFiles();
                                        if(refTabFiles.length > 0)
                                        {
                                            SNowModuleInfo snConnModuleInfo = moduleInfoMap.get(modName);
                                            long objId = snConnModuleInfo.getObjId();
                                            HashMap<String, String> sysIdsNameFieldsVsColNamesMap = getFieldsNamesVsColumnNames(objId);
                                            updateRefTableData(refSysIdsNames, objId, refTabFiles, sysIdsNameFieldsVsColNamesMap, req);
                                        }
                                    }
                                    // Deleted ids for the referenced table are read from the
                                    // DELETEDIDS_2 folder beside the module's data folder.
                                    File refDeleteDataFile = new File(createAndGetModDataDir(modName, 2).getAbsolutePath() + "/../DELETEDIDS_2/" + refTableName + "_DeletedIds.csv");
                                    if(refDeleteDataFile.exists())
                                    {
                                        SNowModuleInfo snConnModuleInfo = moduleInfoMap.get(modName);
                                        long objId = snConnModuleInfo.getObjId();
                                        HashMap<String, String> sysIdsNameFieldsVsColNamesMap = getFieldsNamesVsColumnNames(objId);
                                        setEmptyInRefColsIfParentRecDeleted(refSysIdsNames, objId, refDeleteDataFile, sysIdsNameFieldsVsColNamesMap, req);
                                    }
                                }
                            }
                        }
                        catch(Exception ee)
                        {
                            LOGGER.log(Level.INFO, "#snowsyncnow#- doGeneralRefFieldsUpdate failed for module: {0}", new Object[]{modName});
                            throw ee;
                        }
                    }
                    return true;
                }
            }, null,initialTransactionTimeOut);
            
        }
        
        /**
         * Reads each CSV (comma separated, double-quote quoting, '#' comment lines) whose first
         * row is a header, column 0 is a referenced record's sys id and column 1 is its display
         * value. For each reference field it maps the field name to its sys id column and
         * "field->display_value" to its display column, adding one input map per data row. For
         * example, 2 fields and 3 rows give 6 maps, passed with a column count of 2 to the
         * "SNowUpdateRefColInModTable" update.
         */
        private void updateRefTableData(String [] refFieldSysIdNames, long objId, File [] refTabFiles, HashMap <String, String> sysIdsNameFieldsVsColNamesMap,ZDBRequest req) throws Exception
        {
            if(refTabFiles.length > 0)
            {
                String tableName = (String) ZDBCacheAPI.getConfig(objId,req).viewDet[0];

                for(File f : refTabFiles)
                {
                    // A fresh list is made per file, so each doUpdate call covers only that file's
                    // rows.
                    ArrayList<LinkedHashMap<String,Object>> updateQryInputs = new ArrayList<LinkedHashMap<String,Object>>();
                    Reader reader = null;
                    try
                    {
                        reader = new FileReader(f);
                        CSVParser parser = new CSVParser(reader, new CSVStrategy(',', '"', '#'));
                        String [] [] csvData = parser.getAllValues();//No I18N

                        if ( csvData == null )
                        {
                            continue;
                        }
                        int noOfcolsInCSV = 2;
                        int noOfRows = csvData.length - 1; //csvData[0] -> header row
                        if ( noOfRows == 0)
                        {
                            return;
                        }
                        for(String refFieldSysIdName :refFieldSysIdNames)
                        {
                            
                            String sysFieldCol = sysIdsNameFieldsVsColNamesMap.get(refFieldSysIdName);
                            String dispNameCol = sysIdsNameFieldsVsColNamesMap.get(refFieldSysIdName + "->display_value");
                            for ( int rowIndex = 1 ; rowIndex < csvData.length ; rowIndex++)
                            {
                                LinkedHashMap<String,Object> inputs = new LinkedHashMap<String, Object>();
                                String [] currRow = csvData[rowIndex];
                                String sysIdVal = currRow[0];
                                String dispNameVal = currRow[1];

                                inputs.put(sysFieldCol, sysIdVal);
                                inputs.put(dispNameCol, dispNameVal);
                                updateQryInputs.add(inputs);
                            }
                        }
                        SNowUtil.doUpdate("SNowUpdateRefColInModTable", tableName, noOfcolsInCSV,updateQryInputs);
                        
                    }
                    finally{
                        if ( reader != null )
                        {
                            reader.close();
                        }

                    }

                }
            }
        }

        /**
         * Collects the sys ids in column 0 of the deleted-ids CSV, skipping the header. For every
         * reference field it builds one SQL statement that sets the display column to NULL where
         * the sys id column is in that list, leaving the sys id column itself unchanged. All
         * statements run together through executeUpdateSQLs; for example, 3 fields give 3
         * statements sharing the same id list.
         */
        private void setEmptyInRefColsIfParentRecDeleted(String [] refFieldSysIdNames, long objId, File refTabFile, HashMap <String, String> sysIdsNameFieldsVsColNamesMap,ZDBRequest req) throws Exception
        {
                String tableName = (String) ZDBCacheAPI.getConfig(objId,req).viewDet[0];
                Reader reader = null;
                try
                {
                    reader = new FileReader(refTabFile);
                    CSVParser parser = new CSVParser(reader, new CSVStrategy(',', '"', '#'));
                    String [] [] csvData = parser.getAllValues();//No I18N

                    if ( csvData == null )
                    {
                        return;
                    }
                    int noOfRows = csvData.length - 1; //csvData[0] -> header row
                    if ( noOfRows == 0)
                    {
                        return;
                    }
                    ArrayList <String> deletedSysIds = new ArrayList<>();
                    for ( int rowIndex = 1 ; rowIndex < csvData.length ; rowIndex++)
                    {                      
                        String [] currRow = csvData[rowIndex];
                        deletedSysIds.add(currRow[0]);
                    }

                    List<String> sqlList = new ArrayList<String>();
                    for( String refFieldSysIdName : refFieldSysIdNames)
                    {
                        String sysFieldCol = sysIdsNameFieldsVsColNamesMap.get(refFieldSysIdName);
                        String dispNameCol = sysIdsNameFieldsVsColNamesMap.get(refFieldSysIdName + "->display_value");
                        String colsWithNullValue = dispNameCol + "=NULL";//No I18N
                        sqlList.add(SQLQueryAPI.getSQLString("SNowUpdateEmptyValueForField", new Object[][]{{"TABLENAME", tableName},{"COLS_WITH_NULL_VALUE", colsWithNullValue},{"WHERE_COL_NAME", sysFieldCol},{"WHERE_COL_VALUE", deletedSysIds}}));

                    }
                    SQLQueryAPI.executeUpdateSQLs(sqlList, null);
                    
                }
                catch(Exception e)
                {
                    // Logs the file path, then rethrows so the surrounding transaction callback
                    // fails.
                    LOGGER.log(Level.INFO, "#snowsyncnow#- setEmptyInRefColsIfParentRecDeleted failed for file: {0}", new Object[]{refTabFile.getAbsolutePath()});
                    throw e;
                }
                finally
                {
                    if ( reader != null )
                    {
                        reader.close();
                    }
                    
                }
        }
        
        /**
         * Maps each field name of the table (result column 1) to its column name (result column
         * 2). Callers look up display columns under keys of the form "field->display_value".
         */
        private HashMap<String, String> getFieldsNamesVsColumnNames(long objId) throws Exception
        {
            String sql = SQLQueryAPI.getSQLString("GetFieldNamesVsColNamesOfObjId",new Object[][]{{"OBJID",objId}});//No I18N
            HashMap <String,String> fieldNamesVscolumnNames = new HashMap<String, String>();
            SQLQueryAPI.getAsHashmap(sql,fieldNamesVscolumnNames,1,2,true, null);
            return fieldNamesVscolumnNames;
        }
        
        /**
         * Adds the connection's cleanup-months setting to the base configuration under
         * "cleanup_selected".
         */
        @Override
	public JSONObject getConfig(ZDBRequest req) throws Exception
	{
		JSONObject json = super.getConfig(req);
		json.put("cleanup_selected", dbInfo.getCleanupMonths());

		return json;
	}

	/**
	 * Inside one transaction callback: runs the base post-success steps for mode 2, writes the
	 * stored and in-memory last fetch time, and marks the database config as modified.
	 */
	private void updateStatus(ZDBRequest req, long currentSyncFetchTime) throws Exception
	{
		ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
		{
			public boolean executeCode(Object callBackData) throws Exception
			{
				doPostSchedulerSuccessOperations(req, 2);

				ConnectorUtil.updConnDBLastFetchTime(dbInfo.getConnectorDBInfoId(), currentSyncFetchTime);
				dbInfo.setLastSuccessfulFetchTime(currentSyncFetchTime);			
				ZDBCacheAPI.setDBConfigModified(dbInfo.getDBID(), req);

				return true;
			}
		}, null);
	}
        
        
        /**
         * Resets both label maps, records the instance version on dbInfo and fetches labels for
         * all tables once. Then, for each non-junction module, it downloads the standard and
         * custom field definitions and reads the label CSVs back, keyed by column name. Only
         * modules whose label files exist get map entries.
         */
        private void getLatestFieldLabels(int importMode)throws Exception
        {
             module_latestFieldLabelsMap = new HashMap<>();
             module_latestCustomFieldLabelsMap = new HashMap<>();
          
            SNowDBInfo sNowDBInfo = (SNowDBInfo) dbInfo;
            String versionName = SNowUtil.getInstanceVersionName(sNowDBInfo.getInstanceUrl(),SNowUtil.getAccessCred(sNowDBInfo), dbInfo.getAuthMode()); 
            ((SNowDBInfo)dbInfo).setInstanceVersion(versionName);
            HashMap<String,LinkedHashMap<String,Object[]>> apiTablesAndFieldsLabels = SNowUtil.collectSNowFieldsLabelNames(dbInfo.getAuthMode(), SNowUtil.getAccessCred(sNowDBInfo), sNowDBInfo.getInstanceUrl());
            
            for (String module : dbInfo.selModules)
            {
                File modDir = createAndGetModDataDir(module, importMode);
                File modLabelDir = new File(modDir.getAbsolutePath() + "/../COLUMN_LABELS");
                // Both label folders are created even for junction tables, which get no entries
                // below.
                if (!modLabelDir.exists())
                {
                    modLabelDir.mkdirs();
                }
                File modCustomLabelDir = new File(modDir.getAbsolutePath() + "/../CUSTOM_COLUMN_LABELS");
                if (!modCustomLabelDir.exists())
                {
                    modCustomLabelDir.mkdirs();
                }
                HashMap<String, Object[]> colnamesVsDispnames = null;
                HashMap<String, Object[]> customColnamesVsDispnames = null;
                if (!SNowUtil.isJunctionTable(module))                        
                {      
                    // The standard definitions receive the labels collected above, while the
                    // custom definitions pass null in that place.
                    SNowUtil.getTableAPIResponse(module, (SNowDBInfo) dbInfo, 1000, importMode,("fetchFieldsDefInfo"),null,modLabelDir,null,apiTablesAndFieldsLabels);//NO I18N
                    SNowUtil.getTableAPIResponse(module, (SNowDBInfo) dbInfo, 1000, importMode,("fetchCustomFieldsDefInfo"),null,modLabelDir,null,null);//NO I18N
                    // The label files are found through getColumnLabelFileOfMod and
                    // getCustomColumnLabelFileOfMod under the connection's folder. A missing file
                    // leaves the module without an entry.
                    File fieldLabelFile = getColumnLabelFileOfMod(module, dbInfo.connectorDBInfoId);
                    if (fieldLabelFile.exists()){
                        colnamesVsDispnames = SNowUtil.getCSVTwoColumnEntriesInMap(fieldLabelFile);
                        module_latestFieldLabelsMap.put(module, colnamesVsDispnames);
                    }
                    File custFieldLabelFile = getCustomColumnLabelFileOfMod(module, dbInfo.connectorDBInfoId);
                    if (custFieldLabelFile.exists())
                    {
                        customColnamesVsDispnames = SNowUtil.getCSVTwoColumnEntriesInMap(custFieldLabelFile);
                        module_latestCustomFieldLabelsMap.put(module, customColnamesVsDispnames);
                    }
                }
            }    
        }
        
        /**
         * Back-fills columns added during this sync. It returns at once when none were recorded;
         * otherwise it builds newColModuleInfoMap, downloads mode-3 data with the update fetch and
         * imports it.
         */
        private void doNewColDataImport(ZDBRequest req)throws Exception{
            
            if(newColFields.isEmpty()){
                return;
            }
            processNewColsFieldsList(req);
            downloadData(3, "fetchRecordsToUpdate", null);
            importNewColData(req);
        }
        
        private void importNewColData(ZDBRequest req)throws Exception{
            // The timeout comes from a separate global setting with a default of 6000, parsed the
            // same way as the reference-update timeout.
            int snTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("snow.transaction_timeout", "6000"));
            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
            {
                @Override
                public boolean executeCode(Object callBackData) throws Exception
                {
                    // Walks only the modules that recorded new columns. A failure in any of them
                    // is logged and rethrown, ending the callback.
                    Iterator<String> ite = newColFields.keySet().iterator();
                    while(ite.hasNext()){
                        String module = ite.next();
                        try{
                            SNowModuleInfo snModInfo = newColModuleInfoMap.get(module);
                            importDataInTable(module, snModInfo.getObjId(), 3, req);
                        }
                        catch(Exception ex)
                        {
                            LOGGER.log(Level.INFO,"#snowerr in data import for the module : {0}",module);
                        throw ex;
                        }
                    }
                    return true;
                }
            }, null,snTransactionTimeOut);
        }
        
        /**
         * Imports every file in the module's mode folder into objId, matching existing rows on the
         * "Sys ID" column named in ZDBEXCOLLIST. A module never imported before (status 0) is
         * imported in mode 1 instead. Afterwards it saves the column details, sets status 1 and
         * sets the module's last fetch time to startTime.
         */
        private void importDataInTable(String module, long objId, int importMode, ZDBRequest req) throws Exception
	{
            File modDataDir = getModuleDataDir(module, importMode);
            LOGGER.log(Level.INFO, "#snow importDataInTable: {0} of objId :{1} of importMode:{2} started for modDataDir: {3}", new Object[]{module, objId, importMode, modDataDir.getAbsolutePath()});
            // list() is null when the folder does not exist or is not a directory; in that case
            // nothing is imported and no status is updated.
            if (modDataDir.list() == null)
            {
                    return;
            }
            // Mode 3 takes the new-column info and every other mode takes the regular info. The
            // chosen map must hold an entry for the module, or the calls below throw.
            SNowModuleInfo sNowModuleInfo = (importMode == 3 ? newColModuleInfoMap.get(module) : moduleInfoMap.get(module));
            ImportConfig ic = getImpConfig(modDataDir, sNowModuleInfo);

            String[] matchingFields = new String[]{"Sys ID"};
            req.setAttribute("ZDBEXCOLLIST", matchingFields);
            boolean isNewView = sNowModuleInfo.getModuleStatus() == 0;
            LOGGER.log(Level.INFO, "#snow isNewView: ", isNewView);
            importMode = (isNewView ? 1 : importMode);
            existImportForTable(req, ic, objId, modDataDir.list(), importMode, module);
            ZDBCacheAPI.setConfigModified(objId, req);
            sNowModuleInfo.updateColDetailsInfoInDB();
            ConnectorUtil.updConnModStatus(sNowModuleInfo.getModuleInfoId(), 1L);
            ConnectorUtil.updConnModLastFetchTime(sNowModuleInfo.getModuleInfoId(), startTime);
	}
        
        /**
         * Rebuilds moduleInfoMap for the current run from each module's selected fields, module
         * element, latest labels and stored module details. Modules with a null or empty field
         * list are logged and get no entry; importMode is used only in that log line.
         */
        private void processFieldsList(ZDBRequest req, int importMode) throws Exception
	{

            moduleInfoMap = new HashMap<>();

            for (String module : dbInfo.selModules)
            {
                ArrayList<String> selFields = dbInfo.getSelFieldsList(module);
                if ((selFields == null) || (selFields.isEmpty()))
                {
                        LOGGER.log(Level.INFO, "**SNOWINFO::{0} - processFieldsList for : {1} WILL NOT HAPPEN DUE TO - selFields : {2}", new Object[]{importMode, module, selFields});
                        continue;
                }
                HashMap<String,Object[]> colnamesVsDispnames = module_latestFieldLabelsMap.get(module);
                HashMap<String,Object[]> customColnamesVsDispnames = module_latestCustomFieldLabelsMap.get(module);
                
                SNowModuleInfo.SNowModuleCurrentInfo moduleCurrentInfo = new SNowModuleInfo.SNowModuleCurrentInfo(SNowUtil.getModuleElement(module),colnamesVsDispnames,customColnamesVsDispnames);
                SNowModuleInfo snConnectorModuleInfo = new SNowModuleInfo(dbInfo.getDBID(), selFields, dbInfo.getModDetsArr(module), moduleCurrentInfo, req);
                moduleInfoMap.put(module, snConnectorModuleInfo);
            }
	}
        
        /**
         * Works like processFieldsList but uses getNewCols as the field list. As a result, only
         * modules in newColFields get an entry, each with sys_id prepended.
         */
        private void processNewColsFieldsList(ZDBRequest req) throws Exception
	{
            newColModuleInfoMap = new HashMap<>();

            for (String module : dbInfo.selModules)
            {
                ArrayList<String> selFields = getNewCols(module);
                if ((selFields == null) || (selFields.isEmpty()))
                {
                   LOGGER.log(Level.INFO, "**SNOWINFO::{0}- processNewColsFieldsList for : {1} WILL NOT HAPPEN DUE TO - selFields {2}", new Object[]{3,module, selFields});
                    continue;
                }
                HashMap<String,Object[]> colnamesVsDispnames = module_latestFieldLabelsMap.get(module);
                HashMap<String,Object[]> customColnamesVsDispnames = module_latestCustomFieldLabelsMap.get(module);
                
                SNowModuleInfo.SNowModuleCurrentInfo moduleCurrentInfo = new SNowModuleInfo.SNowModuleCurrentInfo(SNowUtil.getModuleElement(module),colnamesVsDispnames,customColnamesVsDispnames);
                SNowModuleInfo snConnectorModuleInfo = new SNowModuleInfo(dbInfo.getDBID(), selFields, dbInfo.getModDetsArr(module), moduleCurrentInfo, req);
                newColModuleInfoMap.put(module, snConnectorModuleInfo);
            }
	}
        
        /**
         * Returns null when no fields were recorded for the module. Otherwise it returns sys_id
         * first, then the new fields: for example, [a, b] gives [sys_id, a, b], so the back-filled
         * rows carry the record id.
         */
        public ArrayList<String> getNewCols(String moduleName)
        {
            ArrayList<String> toReturn = null;
            ArrayList<String> fields = newColFields.get(moduleName);
            if(fields != null)
            {
                toReturn = new ArrayList<>();
                toReturn.add("sys_id");
                toReturn.addAll(fields);
            }
            return toReturn;
        }

	/**
	 * Downloads every selected module through getTableAPIResponse. With dir null, each module
	 * writes to its own mode folder; a given dir is shared by all modules, as doDeleteProcess uses
	 * it. Junction tables are skipped, as are modules without new columns in mode 3 and modules
	 * without an info entry.
	 */
	private void downloadData(int importMode, String fetchType, File dir) throws Exception
	{
            for (String modName : dbInfo.selModules)
            {
                File modDir = dir;
                if ( modDir == null )
                {
                    // The folder is created before the skip checks below, so skipped modules still
                    // get one.
                    modDir = createAndGetModDataDir(modName, importMode);
                }
                
                if ((SNowUtil.isJunctionTable(modName)) || (3 == importMode && newColFields.get(modName) == null)) {
                    continue;
                }
                SNowModuleInfo moduleInfo = null;
                if(3 == importMode){
                    moduleInfo = newColModuleInfoMap.get(modName);
                }
                else{
                    moduleInfo = moduleInfoMap.get(modName);
                }
             if(moduleInfo != null){
                SNowUtil.getTableAPIResponse(modName, (SNowDBInfo) dbInfo, 1000, importMode, fetchType, moduleInfo, modDir,null,null);
                // For the User table, a mode-2 update fetch makes a second call with
                // "fetchRefFieldsToUpdate" into the same folder.
                if(("User".equals(modName)) && (importMode == 2) && ("fetchRecordsToUpdate".equals(fetchType)) ){
                    SNowUtil.getTableAPIResponse(modName, (SNowDBInfo) dbInfo, 1000, importMode, "fetchRefFieldsToUpdate", moduleInfo, modDir,null,null);
                }
             }
        }
    }
    
    /**
     * Downloads the deleted record ids for all modules into one shared DELETEDIDS folder.
     * Deletions and cleanup are applied only when syncMode is 2, inside one transaction callback.
     */
    private void doDeleteProcess(ZDBRequest req, int syncMode) throws Exception{
        File deletedIdsFolder = createAndGetModDataDir("DELETEDIDS", 2);
	downloadData(syncMode, "fetchRecordsToDelete", deletedIdsFolder);
        if(syncMode==2){
	ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
	{
		public boolean executeCode(Object callBackData) throws Exception
		{
			for (String modName : dbInfo.selModules)
			{
                               if (SNowUtil.isJunctionTable(modName))
                               {
                                    continue;
                               }
                               
                               // Index 2 of the module details holds the table's object id;
                               // doCleanup reads the same index.
                               long objId = ((Long) dbInfo.getModDetsArr(modName)[2]).longValue();
                               File csvFile = new File(deletedIdsFolder.getAbsolutePath()+"/"+modName+"_DeletedIds.csv");
                               String pkCol = "Sys ID";
                               if(csvFile.exists())
                               {
                                   // Rows are deleted by their "Sys ID" column using
                                   // <module>_DeletedIds.csv. A module without such a file deletes
                                   // nothing.
                                   callBackData = ConnectorUtil.deleteRecords(csvFile, dbInfo.getDBID(), objId, pkCol, ZDBUserDefinedTypeAPI.PLAIN, req, "DELETEDIDS", 1);
                               }
                               // Cleanup runs only for tables imported before (status not 0) that
                               // are not full-fetch tables. moduleInfoMap must have an entry for
                               // every non-junction module at this point.
                               SNowModuleInfo snConnModuleInfo = moduleInfoMap.get(modName);
                               boolean isNewView = (snConnModuleInfo.getModuleStatus() == 0);

                               if((!isNewView) && (!SNowUtil.isFullFetchTable(modName)))
                               {
                                   doCleanup(modName, req);
                               }
                           }
                           return true;
                        }
                }, null);
        }
    }
    
    /**
     * Removes old rows only when cleanup months is non-zero and module details exist. It finds the
     * column bound to the connector field "sys_updated_on", whose column name is at index 1 of its
     * details, and passes it to doModuleCleanup. If no column matches, null is passed.
     */
    private void doCleanup(String modName, ZDBRequest req)throws Exception{
        Object[] modArr = dbInfo.getModDetsArr(modName);
	int cleanupMonths = dbInfo.getCleanupMonths();
	if ((cleanupMonths != 0) && (modArr != null))
	{
           ViewConfig moduleVC = ZDBCacheAPI.getConfig(((Long) modArr[2]).longValue(), req);
           Map<Long, Object[]> moduleColIdMap = moduleVC.getColDetails();
           HashMap<Long, String> moduleConnColIdMap = moduleVC.getConnColDetails();

           Set<Long> actLogConnColIds = moduleConnColIdMap.keySet();

           String updatedColName = null;
           for(Long colId : actLogConnColIds)
           {
               String fieldName = moduleConnColIdMap.get(colId);
               if(fieldName.equals("sys_updated_on"))
               {
                   updatedColName = (String) moduleColIdMap.get(colId)[1];
                   break;
               }
           }
           ConnectorUtil.doModuleCleanup(moduleVC, updatedColName, dbInfo, req, false);
        }
    }

	/**
	 * Imports every module in the order given by getInOrder, inside one transaction. Module labels
	 * are fetched once before the loop. For each module, column changes are applied, columns added
	 * to existing tables in modes 2 and 4 are recorded, junction rows are cleared before
	 * re-import, and the data is imported; the table is renamed when its label on the instance has
	 * changed.
	 */
	private void doImport(ZDBRequest req, int importMode) throws Exception
	{
            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
            {
                @Override
                public boolean executeCode(Object callBackData) throws Exception
                {
                    LinkedList<String> importMods = getInOrder(dbInfo.selModules);
                    SNowDBInfo sNowDBInfo = (SNowDBInfo)dbInfo;
                    // Maps API table names to their current labels on the instance.
                    HashMap<String, String> modNamesVsLabels = SNowUtil.getModulesLabels(sNowDBInfo.getInstanceUrl(),SNowUtil.getAccessCred(sNowDBInfo),sNowDBInfo.getAuthMode());
                    for (String modName : importMods)
                    {
                        String apiTable = SNowUtil.getApiTable(modName);
                        try
                        {
                            LOGGER.log(Level.INFO, "#snow doImport: {0} is started...", modName);
                            SNowModuleInfo snConnModuleInfo = moduleInfoMap.get(modName);
                            long objId = snConnModuleInfo.getObjId();

                            File modDataDir = getModuleDataDir(modName, importMode);

                            ConnectorColumnModification cm = new ConnectorColumnModification(objId, req, snConnModuleInfo.getFieldsMapForColMod(), null);

                            try
                            {
                                cm.doModColProcess();
                                cm.doDelColProcess();
                                boolean isNewView = (snConnModuleInfo.getModuleStatus() == 0);
                                // Only existing tables (status not 0) in modes 2 and 4 record
                                // added columns. These columns are typed -2 and stored in
                                // newColFields, while a new table receives all its columns in its
                                // first import.
                                if((!isNewView) && cm.isColAdded && ((importMode == 2) || (importMode == 4)))
                                {
                                    LOGGER.log(Level.INFO, "#snow doImport: {0} isColAdded? {1}", new Object []{modName, cm.isColAdded});
                                    for(String newField : cm.newColFields)
                                    {
                                        SNowFieldInfo fieldInfo = (SNowFieldInfo) snConnModuleInfo.getFieldInfo(newField);
                                        fieldInfo.setZRColumnType(-2L);
                                    }
                                    newColFields.put(modName, cm.newColFields);
                                }
                            }
                            catch(Exception e1)
                            {
                                LOGGER.log(Level.SEVERE, "#SNOWERR doImport:{0} having newColFields: {1} failed due to ConnectorColumnModification process due to {2}, cause:{3}", new Object[]{modName,newColFields, e1.getCause(), e1.getMessage()});
                                throw e1;
                            }

                            if(SNowUtil.isJunctionTable(modName) && ((importMode == 2) || (importMode == 4)))
                            {
                                try
                                {
                                    // Clears the existing rows keyed by incident_sys_id for the
                                    // incidents present in the downloaded files, so importing them
                                    // again replaces those rows instead of adding to them.
                                    deleteIncidentJunctionTableEntries(req, objId, modDataDir, "incident_sys_id");//NO I18N
                                }
                                catch(Exception ex1)
                                {
                                    LOGGER.log(Level.SEVERE, "#SNOWERR doImport: {0} - failed due to : {1}", new Object[]{modName, ex1.getMessage()});
                                    throw ex1;
                                }
                            }

                            try
                            {
                                importDataInTable(modName, objId, importMode, req);
                                String currModName = modNamesVsLabels.get(apiTable);
                                // If the label on the instance differs from the module name, the
                                // table is renamed to the label plus the rename suffix. A missing
                                // label leaves the name unchanged.
                                if((currModName != null) && !currModName.equals(modName))
                                {
                                    MetaDataAction.renameObject(Long.valueOf(objId), currModName + getConcatStringForModRename(), null, Long.valueOf(System.currentTimeMillis()), req, false);
                                }
                            }
                            catch(Exception e2)
                            {
                                LOGGER.log(Level.SEVERE, "#SNOWERR - doImport for module: {0} failed due to existImportForTable process due to {1}, cause: {2}", new Object[]{modName, e2.getMessage(), e2.getCause()});
                                // Sets status 100 on the module before rethrowing.
                                ConnectorUtil.updConnModStatus(snConnModuleInfo.getModuleInfoId(), 100L);
                                throw e2;
                            }
                        }
                        catch(Exception ex)
                        {
                            LOGGER.log(Level.SEVERE, "#SNOW_IMPORT_ERR - for module: {0} failed due to {1}, cause: {2}", new Object[]{modName, ex.getMessage(), ex.getCause()});
                            throw ex;
                        }
                    }
                    return true;
                }
            }, null);
	}
        
    /**
     * Returns the selected modules in a fixed order; only names in this list can be returned. The
     * two junction tables follow Incident: they are dropped without it and added with it even when
     * not selected. For example, selModules [Incident, User] gives [User, Incident,
     * Incidents_Vs_Additional_assignees, Incidents_Vs_Work_notes_users].
     */
    private LinkedList<String> getInOrder(ArrayList<String> selModules)
    {
        LinkedList<String> toReturn = new LinkedList<>();
        toReturn.add("User");//No I18N
        toReturn.add("Group");//No I18N
        toReturn.add("Location");//No I18N
        toReturn.add("SLA Definition");//No I18N
        toReturn.add("Schedule");//No I18N
        toReturn.add("Metric Definition");//No I18N
        toReturn.add("Business Service");//No I18N
        toReturn.add("Incident");//No I18N
        toReturn.add("Task SLA");//No I18N
        toReturn.add("Incident Task");//No I18N
        toReturn.add("Locations affected");//No I18N
        toReturn.add("Groups affected");//No I18N
        toReturn.add("Metric");//No I18N
        toReturn.add("Time Worked");//No I18N
        toReturn.add("Incidents_Vs_Additional_assignees");//No I18N
        toReturn.add("Incidents_Vs_Work_notes_users");//No I18N
        
       ArrayList<String> modToBeRemoved = new ArrayList<>();
       for(String mod : toReturn)
       {
           if(!selModules.contains(mod))
           {
               modToBeRemoved.add(mod);
           }
       }
       toReturn.removeAll(modToBeRemoved);
       if(!toReturn.contains("Incident"))//No I18N
       {
           toReturn.remove("Incidents_Vs_Additional_assignees");//No I18N
           toReturn.remove("Incidents_Vs_Work_notes_users");//No I18N
       }
       if( toReturn.contains("Incident") && !toReturn.contains("Incidents_Vs_Additional_assignees"))//No I18N
       {
           toReturn.add("Incidents_Vs_Additional_assignees");//No I18N
       }
       if( toReturn.contains("Incident") && !toReturn.contains("Incidents_Vs_Work_notes_users"))//No I18N
       {
           toReturn.add("Incidents_Vs_Work_notes_users");//No I18N
       }
       return toReturn;
    }
    
    /**
     * Returns when the folder is missing or empty. Otherwise, for each file in its own
     * transaction, it reads the header row as column names and deletes the rows matching the
     * file's pkCol values, with pkCol typed VARCHAR(100).
     */
    private void deleteIncidentJunctionTableEntries(ZDBRequest req, long objId, File csvFileDir, final String pkCol) throws Exception
    {
        if(!csvFileDir.exists())
        {
            return;
        }
        File [] files = csvFileDir.listFiles();
        if(files.length == 0)
        {
            return;
        }
       
        for(final File file : files)
        {
            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
            {
                @Override
                public boolean executeCode(Object callBackData) throws Exception
                {
                    BufferedReader br=new BufferedReader(new FileReader(file));
                    CSVParser cp=new CSVParser(br);
                    // getLine reads only the first line, the header, whose values become the
                    // column names passed to deleteRecords.
                    String[] colHeaders=cp.getLine();
                    ArrayList<String> colNames = new ArrayList<>();
                    for(String header : colHeaders)
                    {
                       colNames.add(header); 
                    }
                    callBackData = ConnectorUtil.deleteRecords(file, dbInfo.getDBID(), objId, pkCol, "VARCHAR(100)", req, colNames, pkCol, 1, true);
                    return true;
                }
            }, null);
        }           
    }
    
    /**
     * Collects the distinct first-column values across all CSV files in the folder, skipping each
     * header row, in first-seen order. It returns an empty list for a missing or empty folder.
     */
    private ArrayList<String> getJunctionTableSysIdEntriesFrom(File csvFileDir) throws Exception
    {
        ArrayList<String> sysIdsForDelete = new ArrayList<>();

        if(!csvFileDir.exists())
        {
            return sysIdsForDelete;
        }
        File [] files = csvFileDir.listFiles();
        if(files.length == 0)
        {
            return sysIdsForDelete;
        }
        for(File file : files)
        {
            Reader reader = null;
            try
            {
                reader = new FileReader(file);
                CSVParser parser = new CSVParser(reader, new CSVStrategy(',', '"', '#'));
                String [][] csvData = parser.getAllValues();//No I18N

                for ( int i = 1 ; i < csvData.length ; i++)
                {
                    String sysId = csvData[i][0];
                    if(!sysIdsForDelete.contains(sysId))
                    {
                        sysIdsForDelete.add(sysId);
                    }
                }
            }

            catch(Exception e)
            {
                throw e;
            }
        }
        return sysIdsForDelete;
    }

    /**
     * Builds the path of a module's label file under the connection's COLUMN_LABELS folder;
     * getLatestFieldLabels reads it back.
     */
    private File getColumnLabelFileOfMod(String modName, long connectorDBInfoId){
        File f = new File(CONNECTOR_FILE_DIR+connectorDBInfoId+"/COLUMN_LABELS/"+modName+"_fieldLables.csv");
        return f;
    }
    /**
     * Builds the same file name as the standard label file, but under the CUSTOM_COLUMN_LABELS
     * folder.
     */
    private File getCustomColumnLabelFileOfMod(String modName, long connectorDBInfoId){
        File f = new File(CONNECTOR_FILE_DIR+connectorDBInfoId+"/CUSTOM_COLUMN_LABELS/"+modName+"_fieldLables.csv");
        return f;
    }
    /**
     * Chooses the mail by exception type. An instance in hibernate mode gets the instance-down
     * mail. Access denied gets the authentication failure mail, with a link to a page on the
     * instance and a re-auth link. Every other case uses the base mail.
     */
    @Override
       public void sendFailureMailToUser(ZDBRequest req, Exception ex, boolean isInitialMode) throws Exception
       {
               DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
               String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());

               if (ex instanceof ZDBException && ((ZDBException)ex).isInstanceOf(SNOW_INSTANCE_IN_HIBERNATE_MODE)) 
               {      
                   ConnectorUtil.sendMailForIntegUsers("SNOW_SYNC_FAILURE_MAIL_FOR_INSTANCE_DOWN", req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()),dbConfig.getDBName(), dateString, ZDBDomainAPI.getProductName(req));
               }
               else if (ex instanceof ZDBException && ((ZDBException)ex).isInstanceOf(SNowErrorCodes.SNOW_ACCESS_DENIED)) 
               {
                   String explorerLink = ((SNowDBInfo) dbInfo).getInstanceUrl() + "/nav_to.do?uri=%2Fx_manen_analytics_explorer.do";//NO I18n
                   String reAuthLink = I18NAPI.get(req).g("zrpt.plugin.snow.reauth.link");
                   ConnectorUtil.sendMailForIntegUsers("SNOW_SYNC_AUTHENTICATION_FAILURE_MAIL", req.getEmailId(), req, dbInfo.getConnServiceName(), dbConfig.getDBName(), dateString, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), ZDBDomainAPI.getProductName(req), explorerLink, reAuthLink);
               }

               else
               {
                       super.sendFailureMailToUser(req, ex, isInitialMode);
               }
       }

	/**
	 * Logs the error, then returns silently if isExNotified is set. Otherwise mode 1 goes to the
	 * base initial-error handler and mode 2 to the sync handler, logging hibernate mode first. The
	 * exception is then rethrown in every case, including any other mode value.
	 */
	private void handleException(int mode, ZDBRequest req,Exception ex)throws Exception
        {
             LOGGER.log(Level.SEVERE, "#SNOWERR @ SNowConnector handleException errmsg:{0}; cause: {1} ", new Object[]{ex.getMessage(), ex.getCause()});
             if(isExNotified){ return;}
             
             if(mode == 1)
             {
                 super.handleConnErrorOnInitial(req, ex);
             }
             else if (mode == 2)
             {
                 if (ex instanceof ZDBException && ((ZDBException)ex).isInstanceOf(SNOW_INSTANCE_IN_HIBERNATE_MODE)) 
                 {      
                    LOGGER.log(Level.SEVERE, "#SNOWERR: ******SNow Instance in HIBERNATE mode******", new Object[]{((ZDBException)ex).errCode});
                 }
                 super.handleConnErrorOnSync(req, ex);
             }
             throw ex;
        
        }
}
