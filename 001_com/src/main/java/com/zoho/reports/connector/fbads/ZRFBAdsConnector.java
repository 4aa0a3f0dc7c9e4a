/*
 * Runs a connector that loads Facebook Ads reporting data into report tables, from setup through
 * scheduled fetching and import. Setup copies template tables, stores connector and module rows,
 * and registers a monitor schedule and a sync schedule. Each fetch starts async report runs on the
 * Ads API and stores their ids per module. The monitor polls those runs until every one completes,
 * then download and import steps write files per module and load them into the tables. The per-run
 * maps modVsFieldInfo, modIdVsmodInfoMap and modVsIsFullFetch must be filled by
 * processFieldsForAllModules and downloadData before import reads them.
 */
package com.zoho.reports.connector.fbads;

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
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.framework.query.TemplateAPI;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class ZRFBAdsConnector extends Connector implements ConnectorConstants,ZRFBAdsErrorCodes,ZRFBAdsConstants,IntegDefaultsConstants
{
	/**
	 * Decrypted access token, used in every API call this instance makes.
	 */
	public String accessToken;
	public String userId;
	public String useName;
	public String accId;
	/**
	 * Timeout retry counter; handleException keeps retrying a timed-out download only while this
	 * is below 5, and increments it each time it reschedules.
	 */
	public long exceptionCount;
	private static final Logger LOGGER = Logger.getLogger(ZRFBAdsConnector.class.getName());
	/**
	 * Module name to the system field info loaded by loadFieldsForSelModules, in the key order of
	 * the module's configured field definitions.
	 */
	public HashMap<String,LinkedHashMap<String, JSONObject>> modVsFieldInfo = new HashMap<>();
	/**
	 * Keyed by module name, not by module info id. processFieldsForAllModules rebuilds it on every
	 * run, and the download, import and status steps all read it.
	 */
	public HashMap<String,ZRFBAdsModuleInfo> modIdVsmodInfoMap = new HashMap<>();
	/**
	 * Module name to whether the current run refetches the whole fetch period. downloadData fills
	 * it; deleteRecords and getImportType read it, so they need downloadData to have run first.
	 */
	public HashMap<String,Boolean> modVsIsFullFetch = new HashMap<>();
	/**
	 * Shared JSON object passed to every fetchAndWriteFullData call in downloadData.
	 */
	public JSONObject status = new JSONObject();
	
	public ZRFBAdsConnector() throws Exception
	{
		super(ConnectorService.FBADS.getGroup());
	}
	
	/**
	 * Loads the stored connection row through the parent constructor, then unpacks its details
	 * array: index 0 user name, 1 user id, 2 encrypted token, 3 account id.
	 */
	public ZRFBAdsConnector(Long connDBInfoId, ZDBRequest req) throws Exception
	{
		super(ConnectorService.FBADS.getGroup(),connDBInfoId,req);
		this.accessToken= EARUtil.decrypt((String)dbInfo.connDBInfoDetails[2]);
		this.userId = (String) dbInfo.connDBInfoDetails[1];
		this.useName= (String)dbInfo.connDBInfoDetails[0];
		this.accId = (String) dbInfo.connDBInfoDetails[3];
	}
	
	public void setExceptionCount(Long excepCount) {
		exceptionCount = excepCount;
	}
	
	
	/**
	 * Without a dbId, copyDatabase creates a new database from the module templates. With one, the
	 * templates are copied into the existing database under a connection suffix, and copyInSameDB
	 * returns the display names used. The field count is checked before storeInfo writes any
	 * connector rows.
	 */
	public void setupProcess(ZDBRequest req,Long dbId, String service) throws Exception {
		ArrayList<String> selModList = getSelectedModList(req,service);
		HashMap<String,String> modVsDispName= null;
		boolean isNewDB = dbId==null;
		// The account name is looked up live with the decrypted token, so setup fails here if the
		// token cannot read the selected account.
		String  clientName = ZRFBAdsUtil.getAccountName(req.getRequiredParam("ORGID"),EARUtil.decrypt(req.getRequiredParam("TOKEN")));

		ArrayList<String> tempSelModList = ZRFBAdsUtil.getTempSelModsList(selModList);
		if(!isNewDB)
		{
			String connSuffix = getConnSuffixForSetupCreation(req, service, 1, clientName, dbId);
			modVsDispName = copyInSameDB(req, tempSelModList, connSuffix, dbId,service);
		}
		else
		{
			dbId = copyDatabase(req, tempSelModList, false,service);
		}
		preCheckFieldsCount(req,ConnectorService.FBADS.getService());
		storeInfo(req, selModList,modVsDispName, dbId, isNewDB,clientName,service);

	}
   
   /**
    * Writes the connector and module rows for a fresh setup, links each selected module to its
    * copied table, and starts the monitor and sync schedules. The connector row uses flag 0 for a
    * new database and 1 for an existing one, and the same flag picks the connection suffix.
    */
   public void storeInfo(ZDBRequest req,ArrayList<String> selModList,HashMap<String,String> modVsDispName,Long dbId,boolean isNewDB,String clientName,String service) throws Exception
   {
	   long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
	   long initTime = System.currentTimeMillis();
	   // Read with a default of 0 here, but it is read again below through getRequiredParam and
	   // Integer.parseInt, so a missing or non-numeric value still fails before the module rows
	   // are written.
	   int cleanupMonths=req.getIntParam("CLEANUPMONTHS", 0);
	   String connSuffix = getConnSuffixForSetupCreation(req, service, isNewDB?0:1, clientName, dbId);
	   
	   ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0, req.getRequiredParam("TIMEZONE"), req.getRequiredParam("SCHEDULETIME"),
	            0, initTime, cleanupMonths, clientName,isNewDB?0:1,connSuffix, req.getZUID(),0,service,TemplateAPI.NULL_OBJECT,0);
	   
	   String accountsSel = req.getRequiredParam("ORGID");
	   int fetchPeriod=Integer.parseInt(req.getRequiredParam("CLEANUPMONTHS"));
	   // The fetch start is stored as text in "dd MMM yyyy" form. It is computed from the fetch
	   // period in the request's timezone, and the same stored value is later returned by
	   // getFetchPeriod.
	   DateFormat toDateFormat = new SimpleDateFormat("dd MMM yyyy");
	   // The user name is fetched with the decrypted token, but the token is stored exactly as it
	   // arrived in the request.
	   ZRFBAdsUtil.insertIntoZRFBAdsConnInfo(connDBInfoId, ZRFBAdsUtil.getUserName(req.getRequiredParam("USERID"),EARUtil.decrypt(req.getRequiredParam("TOKEN"))), req.getRequiredParam("USERID"),req.getRequiredParam("TOKEN")
			   ,toDateFormat.format(new Date(ZRFBAdsUtil.getTimeToFetchInMilli(fetchPeriod,req.getRequiredParam("TIMEZONE")))),accountsSel);
	   
	   HashMap<String,Long> displayNameVsObjId = ConnectorUtil.getTableDisplayNameAndObjId(dbId);
	   List<Object[]> modList = new ArrayList<>();
	   for(int i=0;i<selModList.size();i++)
	   {
		   String SelectedModule = selModList.get(i);
		   // Each module's templateName is the display name of its copied table, so the lookup
		   // below finds the table's object id. A module whose template is not in the database
		   // gets a null objectId.
		   String temName = ((JSONDefaultLoader.Module) info.getModuleDetails(service).get(SelectedModule)).getStringVal("templateName");
		   Long objectId = displayNameVsObjId.get(temName);
		   long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
		   AdminAction.addViewProps("zdb.system.table", "true", objectId, req);
		   // Module row layout: module info id, connector DB info id, status 0, table object id,
		   // initial fetch time, module name.
		   Object[] arr= {connModInfoId,connDBInfoId,0,objectId,initTime,SelectedModule};
		   modList.add(arr);
	   }
	   ConnectorUtil.insConnectorModInfo(modList);
	   // Reloaded so that the following steps see the module rows just inserted.
	   dbInfo = info.getConnectorDBInfo(connDBInfoId, req);
	   ConnectorUtil.ConnDetsHolder detHolder = getDepViewList(req);
	   // Dependent views are renamed by replacing "$" with the connection suffix, which keeps
	   // names from copies in the same database distinct.
	   ConnectorUtil.renameDBObjects(detHolder.viewsList.toArray(), req, "$",connSuffix,dbInfo.getDBID());
	   insertSelCols(req,service);
	   // Mode 1 with isInitiation true sets isMonitorSch to "false" on the first monitor run.
	   addAsyncJobsMonitorSch(req,1,true);
	   addSyncSch(req,false);
   }
   
   /**
    * Starts report runs for the given modules, skipping any module already at status 900. The
    * single-module overload sets 900 in mode 1, so a retry after a rate limit only starts the
    * modules that were missed. Returns false when the API limit or a timeout stopped the loop. Any
    * other error goes through the mode-1 error handling and is rethrown.
    */
   public boolean initiateAsyncJobs(ZDBRequest req, ArrayList<String> mod) throws Exception
   {
	   boolean isAllModsInitiated=true;
	   try
	   {
		    for(int i=0;i<mod.size();i++)
			{
				Object[] modInfo = dbInfo.getModDetsArr(mod.get(i));
				if(900 != (int)modInfo[1]) 
				{
					initiateAsyncJobs((long)modInfo[0],(String)modInfo[4],1,accessToken,dbInfo.connectorDBInfoId,accId,dbInfo.getSelFieldsList(mod.get(i)),((ZRFBAdsDBInfo)dbInfo).getFetchPeriod(),req.getZUID());
				}
		    }
	    }
       	catch(Exception ex) {
       		if(ex instanceof ZDBException && (((ZDBException) ex).isInstanceOf(FBADS_INC_APILIMIT_EXCEEDED) || ((ZDBException) ex).isInstanceOf(FBADS_TIMEOUT_EXCEPTION))) {
					isAllModsInitiated=false;
       		}else {
       			handleErrorForMode(1,req,ex);
       			throw ex;
       		}
       	}
	   // Statuses are reset to 0 only after every module has started. A partial run keeps its 900
	   // markers so the next call can skip those modules.
	   if(isAllModsInitiated) {
		   updateAllModStatusInNewTxn(0);
	   }
	   return isAllModsInitiated;
   }
   
   /**
    * Builds the fetch URLs for one module and posts each one to start a report run. It then stores
    * one download row per run: module info id, report_run_id (empty string if the response lacks
    * it), and state 0. Modules whose fetchType is "batch" post nothing and add no rows. In mode 1
    * the module is marked 900 before the rows are inserted.
    */
   public void initiateAsyncJobs(long connModInfoId,String module,int mode,String accessToken,long connDBInfoId,String accId,ArrayList<String> selFields,String fromDate,long zuid) throws Exception
   {
		ArrayList<Object[]> downloadlist = new ArrayList<>();
		LOGGER.log(Level.INFO,"FBAds::: initiating Async jobs for module {0} connectorDBInfoID {1}",new Object[]{module,connDBInfoId});
		JSONDefaultLoader.Module modDets = (JSONDefaultLoader.Module) info.getModuleDetails(ConnectorService.FBADS.getService()).get(module);
		String reqType = modDets.getStringVal("fetchType");

		ArrayList<TargetURL> url=ZRFBAdsUtil.getModuleFetchBatchURL(module, accessToken, mode, accId,selFields,fromDate,zuid);
		for (int i = 0; i < url.size(); i++) {
			Object[] downloadStatus = new Object[3];
			if(!"batch".equals(reqType))
			{
				String accountId = url.get(i).getBaseURL().split("/")[4];
				Object resp = ZRFBAdsUtil.postReq(url.get(i), accessToken,connDBInfoId);
				String runId = ConnectorUtil.getStringFrmJSONObjWithdef(new JSONObject(resp.toString()), "report_run_id", "");
				downloadStatus[0] = connModInfoId;
				downloadStatus[1] = runId;
				downloadStatus[2] = 0;
				downloadlist.add(downloadStatus);
			}
		}
		
		if(mode==1)
		{
			ConnectorUtil.updConnModStatusInNewTxn(connModInfoId, 900L);
		}
		ZRFBAdsUtil.insertIntoZRFBAdsDownloadInfo(connDBInfoId,downloadlist);

	}
   
   /**
    * Polls every stored report run with state 0. It returns true only when every run reports "Job
    * Completed", and completed runs are marked state 2. Skipped runs are re-requested as a single
    * range. Failed or overdue runs are split and re-requested. New run ids are inserted only after
    * the loop, so they are checked on a later monitor call.
    */
   public boolean checkAsyncJobStatus(ZDBRequest req,long connDBInfoId,int mode,ZRFBAdsDBInfo dbInfo) throws Exception
   {
		boolean retStatus = true;
   	try
   	{
		int maxtimeforjob=ZRFBAdsUtil.getMaxTimeForJob(req);
        ArrayList<Object[]> reportrunIds = ZRFBAdsUtil.getAllreportRunIds(connDBInfoId,0);
        ArrayList<Object[]> newRunsTobeInserted = new ArrayList<Object[]>();
		for (int i = 0; i < reportrunIds.size(); i++) {

			// Row layout used here: index 0 module info id, 1 report run id, 4 module name. Rows
			// with a null run id are ignored.
			Object[] reportRun = reportrunIds.get(i);
			String reunId  =(String)reportRun[1];
			String module=(String)reportRun[4];
			long connModInfoId=(long)reportRun[0];
			if(reportRun[1]!=null)
			{
				JSONObject reportRunStatus = new JSONObject(ZRFBAdsUtil.getAPIResponse(ZRFBAdsUtil.getReportRunURL(reunId, accessToken,false)));
				String asycJobStatus = ConnectorUtil.getStringFrmJSONObjWithdef(reportRunStatus, "async_status", "");
				LOGGER.log(Level.INFO, "Facebook Ads :: Checking status for reunId :{0} for ConnectorDBInfo : {1}:  Status is {2} ",
						new Object[] { reunId,dbInfo.connectorDBInfoId,reportRunStatus});
				if("Job Started".equals(asycJobStatus) || "Job Not Started".equals(asycJobStatus))
				{
					retStatus=false;
					// time_ref is in seconds, hence the times 1000. With maxtimeforjob 15, a run
					// still pending after 900000 ms is treated as failed and split below.
					Long asyncJobStartedTime=Long.parseLong(ConnectorUtil.getStringFrmJSONObjWithdef(reportRunStatus, "time_ref", ""));
					if((System.currentTimeMillis()-(asyncJobStartedTime*1000))>(maxtimeforjob*60*1000))
					{
						LOGGER.log(Level.INFO, "Facebook Ads :: Async Job Processing taken more than 15 mins Marking it as failed: for ConnectorDBInfo : {0} Report Run Id : {1}",
								new Object[] { dbInfo.connectorDBInfoId,reunId });
						asycJobStatus = "Job Failed";
					}
				}
				if ("Job Skipped".equals(asycJobStatus)) {
					retStatus=false;
					Object[] downloadStatus = new Object[3];
					String fromDateToBeFetched = ConnectorUtil.getStringFrmJSONObjWithdef(reportRunStatus, "date_start", "");
					String toDateTobeFetched = ConnectorUtil.getStringFrmJSONObjWithdef(reportRunStatus, "date_stop", "");
					// The since/until range is built as a single-quoted JSON-like string from the
					// run's own date_start and date_stop, so the retry covers exactly the skipped
					// span.
					String timerange = "{'since':'" + fromDateToBeFetched;
					timerange = timerange +"','until':'"+toDateTobeFetched+"'}";
					TargetURL failedJobs = ZRFBAdsUtil.getModuleFetchURL(module,mode,accId,accessToken,dbInfo.getSelFieldsList(module),timerange);
					Object resp = ZRFBAdsUtil.postReq(failedJobs, accessToken,dbInfo.connectorDBInfoId);
					downloadStatus[0] = connModInfoId;
					downloadStatus[1] = ConnectorUtil.getStringFrmJSONObjWithdef(new JSONObject(resp.toString()), "report_run_id", "");
					downloadStatus[2] = 0;
					newRunsTobeInserted.add(downloadStatus);
					// The old run id is deleted so it is not polled again. Its replacement is
					// added in newRunsTobeInserted.
					ZRFBAdsUtil.deleteRunIdsDowloadInfo(connModInfoId, reunId);
				}
				if("Job Failed".equals(asycJobStatus))
				{
					retStatus=false;
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					Date fromDateToBeFetched= dateFormat.parse(ConnectorUtil.getStringFrmJSONObjWithdef(reportRunStatus, "date_start", ""));
					Date maxToDateTobeFetched= dateFormat.parse(ConnectorUtil.getStringFrmJSONObjWithdef(reportRunStatus, "date_stop", ""));	
					boolean done=true;
					// Span in ms between the run's start and stop dates, and half of it. A half
					// below 8640000 ms cannot be split further, so the failure is raised instead.
					long toDateTobeFetched= maxToDateTobeFetched.getTime()-fromDateToBeFetched.getTime();
					long incremental=toDateTobeFetched/2;
					if(incremental<8640000L)
					{
						throw new ZDBException(FBADS_JOBFAILED_FOR_1DAY, null, null,"");
					}
					// re-request the failed date range in two halves
					do {
						Object[] downloadStatus = new Object[3];
						String timerange = "{'since':'" + dateFormat.format(fromDateToBeFetched);
						Long seconds = fromDateToBeFetched.getTime() + incremental;
						// The end is capped at the original stop date, so the last piece never
						// goes past the failed run's range.
						long parTodate = seconds < maxToDateTobeFetched.getTime() ? seconds : maxToDateTobeFetched.getTime();
						fromDateToBeFetched=new Date(parTodate);
						toDateTobeFetched=toDateTobeFetched-incremental;
						done=toDateTobeFetched>0;
						
						timerange = timerange + "','until':'" +dateFormat.format(fromDateToBeFetched)+"'}";
						TargetURL failedJobs=ZRFBAdsUtil.getModuleFetchURL((String)reportRun[4], mode,accId,accessToken,dbInfo.getSelFieldsList((String)reportRun[4]),timerange);
						Object resp = ZRFBAdsUtil.postReq(failedJobs, accessToken,dbInfo.connectorDBInfoId);
						downloadStatus[0] = connModInfoId;
						downloadStatus[1] = ConnectorUtil.getStringFrmJSONObjWithdef(new JSONObject(resp.toString()), "report_run_id", "");
						downloadStatus[2] = 0;
						// The next piece starts one day after this piece's until date. Consecutive
						// pieces therefore do not request the boundary day twice.
						fromDateToBeFetched.setDate(fromDateToBeFetched.getDate()+1);
						newRunsTobeInserted.add(downloadStatus);
						
					}while(done);
					ZRFBAdsUtil.deleteRunIdsDowloadInfo(connModInfoId, reunId);
				}
				// Any status other than completed keeps the result false, including the skipped
				// and failed cases that were just re-requested.
				if(!"Job Completed".equals(asycJobStatus))
					retStatus=false;
				else
					ZRFBAdsUtil.updateDowloadInfo(connModInfoId,reunId,2);

			}
		}
		ZRFBAdsUtil.insertIntoZRFBAdsDownloadInfo(connDBInfoId, newRunsTobeInserted);
   	}
	catch(Exception ex)
	{
		LOGGER.log(Level.INFO, "Facebook Ads :: Exception while monitoring Async Jobs: for ConnectorDBInfo : {0} Exception : {1} Trace : {2}",
				new Object[] { dbInfo.connectorDBInfoId,ex,Arrays.toString(ex.getStackTrace()) });
		// A rate limit or timeout only delays the check until the next monitor run. Any other
		// error marks all modules 700, removes the monitor schedule and raises a monitoring error.
		if((ex instanceof ZDBException) && (((ZDBException) ex).isInstanceOf(FBADS_INC_APILIMIT_EXCEEDED) || ((ZDBException) ex).isInstanceOf(FBADS_TIMEOUT_EXCEPTION))) {
			retStatus=false;
		}else {
			updateAllModStatusInNewTxn(700);
			removeAsyncJobsMonitorFetchSch();
			throw new ZDBException(FBADS_ERROR_WHILE_JONMONITORING, null, null,"");
		}
	}
	return retStatus;
   }

	/**
	 * Initial fetch, in fixed order: pre-fetch setup, field processing in mode 1, download
	 * directory, download, then import. Downloaded files are deleted in the finally block on
	 * success and on failure.
	 */
	public void initialProcess(ZDBRequest req) throws Exception { 
	try
    {
        LOGGER.log(Level.INFO, "FBAds ::: Initial  Fetch Started for ConnDBInfoId : " + dbInfo.getConnectorDBInfoId());
        doPreInitialFetchOperations(req);  
        processFieldsForAllModules(req,1);
        createDownloadDir();
        downloadData(req,1);
        doImportProcess(req,1);
    }
    catch(Exception ex)
    {
        LOGGER.log(Level.INFO, ex.toString());
        handleException(1,req,ex);
    }
	finally {
		deleteAllDownloadedFiles(req,false);
	}
}
	
	/**
	 * Sync start. Modules are marked 400 (modules at 0 stay 0), old run ids are dropped, and
	 * account access is checked. Module selection and fields are then reconciled, new report runs
	 * are started, and the monitor and download schedules are registered. The download and import
	 * happen later in doSyncImportProcess.
	 */
	public void doSyncProcess(ZDBRequest req) throws Exception
	{
    try
    {
        LOGGER.log(Level.INFO, "FBAds::: Sync Process started for the ConnDBInfoID : {0}", dbInfo.connectorDBInfoId);
        doPreSyncOperations(req);  
        updateAllModStatusInNewTxn(400);
        ZRFBAdsUtil.deleteAllRunIdsDowloadInfo(dbInfo.connectorDBInfoId);
		// Checked before any runs are started, so a user who lost access to the account gets
		// FBADS_ACCESS_DENIED and the access-denied mail instead of failing API calls.
		if(!ZRFBAdsUtil.isValidUserForAccunt(req,accessToken,userId, accId))
		 {
			 throw new ZDBException(FBADS_ACCESS_DENIED,new Object[]{((ZRFBAdsDBInfo) dbInfo).getClientName()},null);
		 }
		restoreDelModNViewsFromAudit(req,this.dbInfo.connectorDBInfoId);
		handleModuleSelDeSel(req,this,info.getModuleDetails(ConnectorService.FBADS.getService()),null,null,true);
        processFieldsForAllModules(req,2);
        initiateAsyncJobsForSync(req, dbInfo.selModules, 2);
        addSyncMonitorNDownSchinNewTxn(req,2,false);

    }
    catch(Exception ex)
    {
        handleException(2,req,ex);
    }
	finally {
		deleteAllDownloadedFiles(req,false);
	}
	}

	
	/**
	 * Sync download and import, run from the download schedule after the report runs exist. Fields
	 * are processed again first because modIdVsmodInfoMap is per instance and must be rebuilt.
	 */
	public void doSyncImportProcess(ZDBRequest req) throws Exception
	{
    	try
    	{
			LOGGER.log(Level.INFO, "FBAds::: Sync Process started for the ConnDBInfoID : {0}", dbInfo.connectorDBInfoId);
		processFieldsForAllModules(req,2);
		downloadData(req,2);
		doImportProcess(req, 2);
		}
		catch(Exception ex)
		{
			handleException(2,req,ex);
		}
		finally {
			deleteAllDownloadedFiles(req,false);
		}
	}

   
	/**
	 * Picks each module's start date and starts its runs. A full fetch (status 800 or 0, an added
	 * column, or a deleted dimension) uses the stored fetch period, or a fixed start date in QA
	 * mode. Otherwise it uses the sync interval from the module's last fetch time. It relies on
	 * modIdVsmodInfoMap from processFieldsForAllModules.
	 */
	public void initiateAsyncJobsForSync(ZDBRequest req,ArrayList<String> selMods,int mode) throws Exception
	{
    	for(int i=0;i<selMods.size();i++)
		{
			boolean isFullFetchReq = false;
			String module=selMods.get(i);
			ZRFBAdsModuleInfo fbadsmodinfo = modIdVsmodInfoMap.get(module);
			ZRFBAdsColumnModification colMod = new ZRFBAdsColumnModification(fbadsmodinfo.getObjId(), req, fbadsmodinfo.getFieldsMapForColMod());
			if(fbadsmodinfo.getDownloadSatus()==800 || fbadsmodinfo.getDownloadSatus() == 0  || colMod.isColAdded  || ZRFBAdsUtil.checkIfDimensionDeleted(module,colMod.isColDeleted,colMod.delColFields,mode)) 
			{
				isFullFetchReq = true;

			}
			initiateAsyncJobs(fbadsmodinfo.getModuleInfoId(), module,mode, accessToken,dbInfo.connectorDBInfoId,accId, getSelFieldsList(module),isFullFetchReq?ZRFBAdsUtil.isQAModeEnabled(req.getZUID())?"20 Jan 2018":((ZRFBAdsDBInfo)dbInfo).getFetchPeriod() : ZRFBAdsUtil.getSyncInterval(fbadsmodinfo.getLastFetchTime(dbInfo.getConnServiceName())),req.getZUID());

		}
	}
	
	
	/**
	 * Rebuilds modIdVsmodInfoMap from scratch, then builds and processes a ZRFBAdsModuleInfo for
	 * every selected module that has a stored details row. Modules without a row are skipped and
	 * do not appear in the map.
	 */
	public void processFieldsForAllModules(ZDBRequest request,int mode) throws Exception
	{
		modIdVsmodInfoMap = new HashMap<>();
		loadFieldsForSelModules(request);
        Iterator<String> ite = dbInfo.selModules.listIterator();
        while (ite.hasNext())
        {
        	ArrayList<String> selFields=new ArrayList<String>();
            String mod = ite.next();
            LOGGER.log(Level.INFO, "FBAds ::: Fields processing for the module : {0} in ConnectorDBInfoId : {1}", new Object[]{mod, dbInfo.connectorDBInfoId});
            Object[] modDetsArr=dbInfo.getModDetsArr(mod);
            if(modDetsArr==null)
            	continue;
            selFields=dbInfo.getSelFieldsList(mod);
            ZRFBAdsModuleInfo fbadsmodinfo = new ZRFBAdsModuleInfo(request, dbInfo.getDBID(), modVsFieldInfo.get(mod), selFields, mode, modDetsArr, mod);
            fbadsmodinfo.processSelectedFields(mode);
            modIdVsmodInfoMap.put(mod, fbadsmodinfo);
            LOGGER.log(Level.INFO, "FBAds :::: Fields processed for the module : {0} , list of fields {1} ,ConnectorDBInfod {2}", new Object[]{mod, selFields.toString(), dbInfo.connectorDBInfoId});
        }
	}
	
	public void loadFieldsForSelModules(ZDBRequest req) throws Exception
	{
		 Iterator<String> ite = dbInfo.selModules.listIterator();
	      while (ite.hasNext())
	      {
	    	  String module=ite.next();
	    	  // The field names come from the configured field definitions of the module; keySet
	    	  // of the LinkedHashMap keeps their declared order.
	    	  modVsFieldInfo.put(module,ZRFBAdsUtil.getSysFieldsInfo(module,new ArrayList<String>(((LinkedHashMap) info.getModVsFldDet(ConnectorService.FBADS.getService()).get(module)).keySet())));
	      }
	}
	
	/**
	 * Column deletions and changes run for every module before any file is imported. Modules that
	 * were not downloaded are then skipped. Each remaining module is imported, its status is
	 * updated, and the schedules are removed once after the loop.
	 */
	private void doImportProcess(ZDBRequest req,int mode) throws Exception
	{
		Iterator it = modIdVsmodInfoMap.keySet().iterator();
		doDelNModColProcess(req,mode);
	    while(it.hasNext())
	    {
	         String module = (String) it.next();
	         ZRFBAdsModuleInfo fbadsmodinfo = modIdVsmodInfoMap.get(module);
		     JSONDefaultLoader.Module modDets = (JSONDefaultLoader.Module) info.getModuleDetails(ConnectorService.FBADS.getService()).get(module);
		     if(!fbadsmodinfo.isDownloaded)
		     {
		    	 continue;
		     }
		     Long objId = fbadsmodinfo.getObjId();
	    	 ZDBCacheAPI.getConfig(objId,req);
	    	
	    	 File modDir = getModuleDataDir(module, mode);
		     // In sync mode, a child module that is not on an incremental fetch gets its
		     // re-fetched window cleared first. Its import type is then TRUNCATEADD for a full
		     // fetch or APPEND otherwise.
		     if(mode==2 && !fbadsmodinfo.isIncFech && !modDets.getBooleanVal("isParent", false)){ // for deleting last  n days data in childmodules 
		    	 deleteLastNdaysData(req,module, objId,fbadsmodinfo);
		     }
			 LOGGER.log(Level.INFO, "FBAds :imports for dbid : {0} , Module : {1} , no. of files : {2} , importmode : {3},ConnectorDBInfoID : {4}", new Object[]{
                         dbInfo.getDBID(), module, modDir.list().length, mode, dbInfo.connectorDBInfoId});

			 req.setAttribute("ZDBEXCOLLIST", new String[]{"Id"});
			 ImportConfig ic = getImpConfig(modDir,fbadsmodinfo);
			 // getImportType is consulted per file through existImportWithNewTxnForAllFiles, so
			 // only the first file can get TRUNCATEADD.
			 existImportWithNewTxnForAllFiles(req,ic, objId, modDir.list(), mode, module);
			 updateStatus(fbadsmodinfo,mode,req);
       	 	 ZRFBAdsUtil.updateImpstatus(fbadsmodinfo.getModuleInfoId());
			 // QA cleanup applies only to parent modules and runs after the import, so it trims
			 // the rows that were just loaded.
			 if(ZRFBAdsUtil.isQAModeEnabled(req.getZUID()) && modDets.getBooleanVal("isParent", false)){
				 deleteRecordsForQA(req,module, objId,fbadsmodinfo);
			 }
			 LOGGER.log(Level.INFO,"FBAds : Import Process completed for module = {0} and dbId = {1} , importmode : {2},ConnectorDBInfoId : {3},with Download Status:{4} and module details are updated",new Object[]{module,dbInfo.getDBID(),mode,dbInfo.connectorDBInfoId,fbadsmodinfo.getDownloadSatus()});

	    }
		addNRemoveMonSch(mode,req);
	}
	
	/**
	 * Runs deleteRecords in a separate transaction through
	 * ZDBPackageAccessUtil.invokeInNewTransaction.
	 */
	public void deleteLastNdaysData(ZDBRequest req,String mod, long objId,ZRFBAdsModuleInfo fbadsmodinfo) throws Exception
	{   
		ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
		{
			public boolean executeCode(Object callBackData) throws Exception
			{
		    	 LOGGER.log(Level.INFO,"Cleanup  Existing Data module :: {0}",new Object[]{mod});
				deleteRecords(objId, req, Long.toString(fbadsmodinfo.getModuleInfoId()), fbadsmodinfo);
			    return true;
			}		
	}, null);
	}
	
	public void deleteRecordsForQA(ZDBRequest req,String mod, long objId,ZRFBAdsModuleInfo fbadsmodinfo) throws Exception
	{
		ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
		{
			public boolean executeCode(Object callBackData) throws Exception
			{
				LOGGER.log(Level.INFO,"Removing Data older than 30 Jan in Parent Modules For QA for {0} in ConnDBInfoId {1}",new Object[]{mod,dbInfo.connectorDBInfoId});
		    	deleteQARecords(objId, req, Long.toString(fbadsmodinfo.getModuleInfoId()), fbadsmodinfo);
			    return true;
			}		
	}, null);	}
	
	/**
	 * Cleans up by the "start time" column for Campaigns and the "created time" column for other
	 * modules, using a fixed epoch-millisecond cutoff.
	 */
	public void deleteQARecords(long objId,ZDBRequest req,String modId,ZRFBAdsModuleInfo fbadsmodinfo) throws Exception
	{
		 ViewConfig vc = ZDBCacheAPI.getConfig(objId,req);
		ConnectorUtil.doCleanUpFromTime(vc, (Long)vc.allViewColLCaseDispNameMap.get(fbadsmodinfo.getModuleString().equals("Campaigns") ? "start time" : "created time")[0], false, 1517270400000L, dbInfo, req,false,false);
	}
	
	/**
	 * Clears rows from the start of the window being re-fetched, found through the "reporting
	 * starts" column. A full fetch uses the stored fetch period string, otherwise the sync
	 * interval from the last fetch time. Module cleanup is skipped in QA mode.
	 */
	public void deleteRecords(long objId, ZDBRequest req, String modId, ZRFBAdsModuleInfo fbadsmodinfo) throws Exception{
		ViewConfig vc= ZDBCacheAPI.getConfig(objId, req);
		 // Unboxes the modVsIsFullFetch entry, so the module must have passed through downloadData
		 // in this run.
		 boolean isFullFetch=modVsIsFullFetch.get(fbadsmodinfo.getModuleString());
		 String leastRecToBeDel = (isFullFetch) ? ((ZRFBAdsDBInfo)dbInfo).getFetchPeriod() :  ZRFBAdsUtil.getSyncInterval(fbadsmodinfo.getLastFetchTime(dbInfo.getConnServiceName()));
		 Date fromDateToBeFetched= new Date(leastRecToBeDel);
		 ConnectorUtil.doCleanUpFromTime(vc, (Long)vc.allViewColLCaseDispNameMap.get("reporting starts")[0], false,fromDateToBeFetched.getTime(), dbInfo, req,false,false);
		 if(!ZRFBAdsUtil.isQAModeEnabled(req.getZUID()))
		 {
		 ConnectorUtil.doModuleCleanup(vc, (Long)vc.allViewColLCaseDispNameMap.get("reporting starts")[0], dbInfo, req,false,false);
		 }
	 }
	/**
	 * Import type: an incremental fetch gives UPDATEADD for a parent module and APPEND for a
	 * child. In mode 1, the first file gets TRUNCATEADD and later files APPEND. In sync, a parent
	 * gets UPDATEADD, a full-fetch child gets TRUNCATEADD then APPEND, and other children APPEND.
	 * On any exception it logs and returns the value reached, by default APPEND.
	 */
	@Override
	public String getImportType(int importMode,boolean isFirstTime,String mod )
	{
		String impType = "APPEND";
		try {
			ZRFBAdsModuleInfo fbadsmodinfo = modIdVsmodInfoMap.get(mod);
			JSONDefaultLoader.Module modDets = (JSONDefaultLoader.Module) info.getModuleDetails(ConnectorService.FBADS.getService()).get(mod);
			Boolean isParentModule = modDets.getBooleanVal("isParent", false);
			if (fbadsmodinfo.isIncFech) {
				return isParentModule ? "UPDATEADD" : "APPEND";
			}
			if(importMode==1) {
				impType = isFirstTime ? "TRUNCATEADD" : "APPEND";
			}
			else {
				if(isParentModule) {
					impType = "UPDATEADD";
				}else if(modVsIsFullFetch.get(mod)) {
					impType = isFirstTime ? "TRUNCATEADD" : "APPEND";
				}else {
					impType = "APPEND";
				}

			}
		}
		catch(Exception ex)
		{
			LOGGER.log(Level.INFO, "Exception While Getting the import type for module {0}",new Object[]{mod});
		}
		  return  impType;
	}
	

	/**
	 * For every processed module, compares the table's columns with the module's field map and
	 * runs the column deletions, then the modifications, inside one transaction callback.
	 */
	public void doDelNModColProcess(ZDBRequest request,int mode) throws Exception
	{
		Iterator it = modIdVsmodInfoMap.keySet().iterator();
	    while(it.hasNext())
	    {		
		    String module = (String) it.next();
		    ZRFBAdsModuleInfo fbadsmodinfo = modIdVsmodInfoMap.get(module);
		    ZRFBAdsColumnModification colMod = new ZRFBAdsColumnModification(fbadsmodinfo.getObjId(), request, fbadsmodinfo.getFieldsMapForColMod());
		    ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
			{
				public boolean executeCode(Object callBackData) throws Exception{
			    	  colMod.doDelColProcess();
			    	  colMod.doModColProcess();
			    	 return true;
				}	
			}, null);
		}
	}
	
	/**
	 * Stores column details, download status and the new last fetch time together in one
	 * transaction callback. The fetch time comes from getValidLastFetchTime, using the run's
	 * startTime, the stored time at module index 3 and the fetch period.
	 */
	public void updateStatus(ZRFBAdsModuleInfo fbadsmodinfo,int mode,ZDBRequest req) throws Exception
	{
		
		ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
		{
			public boolean executeCode(Object callBackData) throws Exception{
				fbadsmodinfo.updateColDetailsInfoInDB();
				ConnectorUtil.updConnModStatus(fbadsmodinfo.getModuleInfoId(), fbadsmodinfo.getDownloadSatus());
        		ConnectorUtil.updConnModLastFetchTime(fbadsmodinfo.getModuleInfoId(),ZRFBAdsUtil.getValidLastFetchTime(fbadsmodinfo , startTime,(Long)dbInfo.getModDetsArr(fbadsmodinfo.getModuleString())[3], ((ZRFBAdsDBInfo)dbInfo).getFetchPeriod(),req.getZUID()));
				return true;
			}	
		}, null);
	}
	/**
	 * Schedules stay in place while any module is at status 100 or 800. Otherwise success steps
	 * run: mode 1 turns on the sync schedule, removes the initial schedule and sends the success
	 * mail, and mode 2 removes the monitor and initial schedules. Both modes turn the sync
	 * schedule on again at the end.
	 */
	public void addNRemoveMonSch(int mode,ZDBRequest req) throws Exception
	{
		boolean isSchRemove=true;
		Iterator it = modIdVsmodInfoMap.keySet().iterator();
		while(it.hasNext()) {
			ZRFBAdsModuleInfo fbadsmodinfo = modIdVsmodInfoMap.get(it.next());
			if(fbadsmodinfo.downloadStatus ==100 || fbadsmodinfo.downloadStatus ==800 ) {
				isSchRemove=false;
				break;
			}
		}
		if(isSchRemove) {
			doPostSchedulerSuccessOperations(req,mode);
			if(mode==1)
			{
				changeSyncSchStatus(true);
				removeInitialSch();
				sendInitialSuccessMail(req);
			}
			if(mode==2)
			{
				removeAsyncJobsMonitorFetchSch();
				removeInitialSch();
			}
			LOGGER.log(Level.INFO,"FBAds : Import Process completed , Incremental fetch scheduler has been removed as download for all the modules are completed for ConnectorDBInfoId : {0}",new Object[] {dbInfo.connectorDBInfoId});
			changeSyncSchStatus(true);
		}
	}
	/**
	 * Records the full-fetch decision for every selected module, even ones not downloaded, so
	 * later import steps find an entry. Only modules that pass checkIfToBeDownloaded get a data
	 * directory and a file writer, and are fetched.
	 */
	public void downloadData(ZDBRequest req,int mode) throws Exception {
		for(int i=0;i<dbInfo.selModules.size();i++)
		{
			boolean isFullFetchReq = false;
			String mod=dbInfo.selModules.get(i);
			ZRFBAdsModuleInfo fbadsmodinfo = modIdVsmodInfoMap.get(mod);
			ZRFBAdsColumnModification colMod = new ZRFBAdsColumnModification(fbadsmodinfo.getObjId(), req, fbadsmodinfo.getFieldsMapForColMod());
			if(fbadsmodinfo.getDownloadSatus()==800 || fbadsmodinfo.getDownloadSatus() == 0  || colMod.isColAdded  || ZRFBAdsUtil.checkIfDimensionDeleted(fbadsmodinfo.getModuleString(), colMod.isColDeleted,colMod.delColFields,mode)) {

				isFullFetchReq = true;
			}
			modVsIsFullFetch.put(fbadsmodinfo.getModuleString(), isFullFetchReq);
			if(ZRFBAdsUtil.checkIfToBeDownloaded(fbadsmodinfo))
			{
				fbadsmodinfo.addModDir(createAndGetModDataDir(mod, mode));
				fbadsmodinfo.setFileWriter();
				ZRFBAdsUtil.fetchAndWriteFullData(mode,accessToken,dbInfo.getConnectorDBInfoId(),accId,modIdVsmodInfoMap.get(mod),modVsFieldInfo.get(mod),mode,status,((ZRFBAdsDBInfo)dbInfo).getFetchPeriod(),isFullFetchReq,req.getZUID());
			}
		}
	}
	
	/**
	 * A rate limit imports whatever was downloaded. A timeout does the same while exceptionCount
	 * is below 5 and also reschedules the download. Anything else goes to handleErrorForMode,
	 * which rethrows.
	 */
	private void handleException(int mode,ZDBRequest req,Exception ex) throws Exception
	{
		if (ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(FBADS_INC_APILIMIT_EXCEEDED)){
			handleAPILimitError(mode,req,ex);
		}
		else if(ex instanceof ZDBException && (((ZDBException) ex).isInstanceOf(FBADS_TIMEOUT_EXCEPTION) && exceptionCount<5L))
		{
			handleAPILimitError(mode,req,ex);
			ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction(){
				@Override
				public boolean executeCode(Object callBackData) throws Exception {
					LOGGER.log(Level.INFO,"FBAds: Connection got timedout  ConnectorDBInfoId : {0}", new Object[]{dbInfo.connectorDBInfoId});
					// Post-increment: the schedule receives the current count and the field then
					// grows by one, so a count of 2 schedules with 2 and leaves 3.
					addDownloadSch(req,mode,exceptionCount++);
					return true;
				}
			}, null);
		}else{
			handleErrorForMode(mode,req,ex);
		}
	}
	/**
	 * Imports the files already written so partial data is kept. If that import fails, the new
	 * exception goes back through handleException.
	 */
	private void handleAPILimitError(int mode,ZDBRequest req,Exception ex) throws Exception
	{
		LOGGER.log(Level.INFO, "FBAds ::: Rate limit exceeded while downloading data, importedMode :: {0},  error :: {1},ConnectorDBInfoID ::{2}", new Object[]{mode, ex.getMessage(), dbInfo.connectorDBInfoId});
		try
		{
			doImportProcess(req, mode);
		}
		catch(Exception exp)
		{
			handleException(mode,req,exp);
		}
	}
	
	/**
	 * Removes the monitor and initial schedules. In mode 1 it also turns off the sync schedule
	 * after the initial-error handling. It always rethrows the original exception.
	 */
	private void handleErrorForMode(int mode,ZDBRequest req,Exception ex) throws Exception
	{
		LOGGER.log(Level.INFO, "FBAds::: Error while downloading data, importedMode :: {0},  error :: {1},ConnectorDBInfoID :: {2}", new Object[]{mode, ex.getMessage(), dbInfo.connectorDBInfoId});
		removeAsyncJobsMonitorFetchSch();
		removeInitialSch();
		if(mode==1)
		{
			handleConnErrorOnInitial(req, ex);
			changeSyncSchStatus(false);
		}
		else
		{
			handleConnErrorOnSync(req, ex);
		}
		throw ex;
	}
	
	/**
	 * Once the last fetch time plus the sync wait interval has passed, all modules are marked 700
	 * and the monitor schedule is removed. That branch does not throw; only errors raised inside
	 * are handled for the mode and rethrown.
	 */
	public void checkAndThrowIfTimeout(ZDBRequest req,int mode) throws Exception
	{
		long lastFetchTime = dbInfo.getLastFetchTime();
        try
        {
            if(lastFetchTime + ((ZRFBAdsCommonInfo) info).getSyncWaitTimeInterval(dbInfo.getConnServiceName()) <= System.currentTimeMillis())
            {
            	updateAllModStatusInNewTxn(700);
            	removeAsyncJobsMonitorFetchSch();
            }

        }
        catch(Exception ex)
        {
            handleConnErrorForMode(req,ex,mode);
            throw ex;
        }

	}

	public void updateAllModStatusInNewTxn(int status) throws Exception
    {
		ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            public boolean executeCode(Object callBackData) throws Exception {
            	for(String mod : dbInfo.selModules)
                {
                    Object[] modInfo = dbInfo.getModDetsArr(mod);
                    if(modInfo != null)
                    {
                        // Modules listed in newModules, and modules already at 0, are set to 0.
                        // Every other module gets the requested status. The in-memory details
                        // array is updated too, so later reads in this instance match the table.
                        int newStatus=newModules!=null && newModules.containsKey(mod)?0:(int)modInfo[1]==0?0:status;
                   		 ConnectorUtil.updConnModStatus((Long) modInfo[0],newStatus);
                       modInfo[1] = newStatus;
                    }
                }
                return true;
            }
        }, null);
    }
   @Override
   public void sendFailureMailToUser(ZDBRequest req,Exception ex,boolean isInitialMode) throws Exception
   {
   	 DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
        String dateString = ConnectorUtil.getTimeInStr(System.currentTimeMillis());
        // An unauthorised error sends the invalid-token mail, and an access-denied error sends a
        // mail that names the support address and the account's client name. All other errors use
        // the parent's failure mail.
        if(ex instanceof ZDBException && ((ZDBException) ex).errCode.equals(FBADS_UNAUTHORISED_ACCESS)){
        	ConnectorUtil.sendMailForIntegUsers("FBADS_INVALID_TOKEN_MAIL",req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()), useName, dbConfig.getDBName(), dateString, ZDBDomainAPI.getProductName(req));
        }else if(ex instanceof ZDBException && ((ZDBException) ex).errCode.equals(FBADS_ACCESS_DENIED)){
        	ConnectorUtil.sendMailForIntegUsers("FBADS_ACCESS_DENIED_MAIL",req.getEmailId(), req, dbInfo.getConnServiceName(), info.getDisplayName(req, dbInfo.getConnServiceName()), useName, dbConfig.getDBName(), dateString, ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req), ZDBDomainAPI.getProductName(req),((ZRFBAdsDBInfo) dbInfo).getClientName());
        }else {
           super.sendFailureMailToUser(req, ex, isInitialMode);
        }
   }
	
	/**
	 * Registers the monitor schedule and a download schedule with error count 0 together inside
	 * one invokeInNewTransaction callback.
	 */
	public void addSyncMonitorNDownSchinNewTxn(ZDBRequest req,int mode,boolean isInitiation)throws Exception
	{
	   ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
	   {
		   public boolean executeCode(Object callBackData) throws Exception
		   {
			   LOGGER.log(Level.INFO,"FBAds: Async Job Initiation completed  and adding sync fetch monitor scheduler for ConnectorDBInfoId : {0}",new Object[] { dbInfo.connectorDBInfoId});
			   addAsyncJobsMonitorSch(req,mode,isInitiation);
			   addDownloadSch(req, mode, 0l);
			   return true;
		    }
	   }, null);	   
	}
	
	/**
	 * The schedule is keyed by connector DB info id, runs every "2_Minutes" on the integ thread
	 * pool, and runs as the database owner. isMonitorSch is "false" only for the initial run right
	 * after setup.
	 */
	public void addAsyncJobsMonitorSch(ZDBRequest req,int mode,boolean isInitiation) throws Exception
	{
		DBConfig dbConfig=ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
		HashMap<String,String[]> addtnlParamsMap = new HashMap<>();
		addtnlParamsMap.put("isInitialMode", new String[]{mode==1?"true":"false","java.lang.String"});
		addtnlParamsMap.put("isMonitorSch", new String[]{mode==1 && isInitiation ?"false":"true","java.lang.String"});
		addtnlParamsMap.put("ZUID", new String[]{String.valueOf(dbConfig.getDBOwnerZuId()),"java.lang.Long"});
		ZDBSchedulerUtil.updateScheduleWithAddtnlParams(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "2_Minutes",((ZRFBAdsCommonInfo) info).getAsyncJobsMonitorSchDetails(),true,null,addtnlParamsMap,false,null,ZRNewSchedulerConstants.ZR_TASK_INTEG_THREADPOOL_NAME);


		
	}
	/**
	 * Uses the initial-fetch schedule details on the connector thread pool. errorCount is passed
	 * as the exceptionCount parameter, and isInitialMode tells the scheduled run which mode it
	 * serves.
	 */
	public void addDownloadSch(ZDBRequest req,int mode,long errorCount)throws Exception
	{
		DBConfig dbConfig=ZDBCacheAPI.getDBConfig(dbInfo.getDBID(), req);
		HashMap<String,String[]> addtnlParamsMap = new HashMap<>();
		addtnlParamsMap.put("ZUID", new String[]{String.valueOf(dbConfig.getDBOwnerZuId()),"java.lang.Long"});
		addtnlParamsMap.put("exceptionCount", new String[]{String.valueOf(errorCount),"java.lang.Long"});
		addtnlParamsMap.put("isInitialMode", new String[]{mode==1?"true":"false","java.lang.String"});
		ZDBSchedulerUtil.updateScheduleWithAddtnlParams(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "2_Minutes",((ZRFBAdsCommonInfo) info).getInitialFetchSchDetails(),true,null,addtnlParamsMap,false,null,ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
		
		
	}
	@Override
	public String getClientName() {
		return ((ZRFBAdsDBInfo)dbInfo).getClientName();
	}
	
	@Override
	public void updatePostAdminTakeOverOrCopyDBWithConnQry() throws Exception {
		 // Rewrites the stored connection info with this instance's user name and id and a fixed
		 // encrypted token instead of the current one.
		 ZRFBAdsUtil.updateZRFBAdsConnInfo(dbInfo.connectorDBInfoId, useName,userId,EARUtil.encrypt("123"));
	}
	
	/**
	 * Sets the monitor schedule's interval to "none" under the connection admin's ZUID.
	 */
	public void removeAsyncJobsMonitorFetchSch() throws Exception
    {
       ZDBSchedulerUtil.updateSchedule(String.valueOf(dbInfo.getConnectorDBInfoId()), "java.lang.Long", "none", ((ZRFBAdsCommonInfo) info).getAsyncJobsMonitorSchDetails(), true,null,Long.valueOf(dbInfo.getConnAdminZUID()),null,true,ZRNewSchedulerConstants.ZR_TASK_INTEG_THREADPOOL_NAME);

    } 
	/**
	 * Restarts the initial fetch for an existing connector. Old run ids are cleared both before
	 * module reconciliation and after field processing. The monitor schedule is then registered as
	 * a fresh initiation, and all module and connector statuses are reset to 0.
	 */
	@Override
   public void reInitialSetup(ZDBRequest req)throws Exception { 
		ZRFBAdsUtil.deleteAllRunIdsDowloadInfo(dbInfo.connectorDBInfoId);
		restoreDelModNViewsFromAudit(req,this.dbInfo.connectorDBInfoId);
		handleModuleSelDeSel(req,this,info.getModuleDetails(ConnectorService.FBADS.getService()),null,null,true);
		processFieldsForAllModules(req,1);
		ZRFBAdsUtil.deleteAllRunIdsDowloadInfo(dbInfo.connectorDBInfoId);
		addAsyncJobsMonitorSch(req,1,true);
        ConnectorUtil.updAllConModStatusInConnDB(dbInfo.connectorDBInfoId, 0L);
		updateConnectorDBStatus(0);
	}
	@Override
	public void create(ZDBRequest req, Long dbId,String orgId,String service) throws Exception {
		setupProcess(req,dbId,service);
	}
	/**
	 * Checks the new token against the account first. If the user id differs and CONFIRMED is not
	 * set, nothing is saved and a confirmation message naming both users is returned. Otherwise
	 * the token is stored as received, and the client name and active-token text are returned.
	 */
	@Override
	public void updateAuthDetails(ZDBRequest req, JSONObject returnValues) throws Exception {
		Long connDBInfoId = dbInfo.getConnectorDBInfoId();
		String accessToken = EARUtil.decrypt(req.getRequiredParam("TOKEN"));
		String userId=req.getRequiredParam("USERID");
		boolean confirmed=req.getBooleanParam("CONFIRMED", false);
		if(!ZRFBAdsUtil.isValidUserForAccunt(req,accessToken,userId, accId))
		{
			throw new ZDBException(FBADS_ACCESS_DENIED,new Object[]{((ZRFBAdsDBInfo) dbInfo).getClientName()},null);
		}
		if(!userId.equals(this.userId) && !confirmed) {
			String newUserName = ZRFBAdsUtil.getUserName(userId,accessToken);
			returnValues.put("confirmed", false);
			returnValues.put("message",I18NAPI.get(req).f("zrpt.conn.js.diffusermsg",this.useName,newUserName,I18NAPI.get(req).g("zrpt.conn.js.fb"),ZDBDomainAPI.getProductName(req)));
		}
		else
		{
			String userName = ZRFBAdsUtil.getUserName(userId,accessToken);
			returnValues.put("confirmed", true);
			returnValues.put("client_name", userName);
			returnValues.put("is_token_valid", I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active"));
			ZRFBAdsUtil.updateZRFBAdsConnInfo(connDBInfoId,userName,userId, req.getRequiredParam("TOKEN"));
		}

	}
	/**
	 * Reports "Revoked" when there is no token, when the token's user name no longer matches the
	 * stored one, or when the API rejects it as unauthorised. Other errors are rethrown, and
	 * otherwise the result is "Active".
	 */
	@Override
	public String getTokenValidity(ZDBRequest req) throws Exception {
	    checkifReAuthAllowed();
	    String validity="Active";
	   	try {
	   		if(this.accessToken==null) {
	   			return "Revoked";
	   		}
			String newUserName = ZRFBAdsUtil.getUserName(userId,this.accessToken);
			if(!newUserName.equals(this.useName))
				validity= "Revoked";
		} catch (Exception ex) {
			if((ex instanceof ZDBException) && ((ZDBException) ex).isInstanceOf(FBADS_UNAUTHORISED_ACCESS))
				validity= "Revoked";
				else
					throw ex;
		}
	   	
		return validity;
	}
	
	/**
	 * Both connector schedules are removed before the parent's delete cleanup runs.
	 */
	@Override
	public void doPostDeleteConnectorOperations() throws Exception {
		removeAsyncJobsMonitorFetchSch();
        removeInitialSch();
		super.doPostDeleteConnectorOperations();
	}
}
