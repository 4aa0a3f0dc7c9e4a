/*
 * Sets up and runs a connector that copies analytics report data into database tables, with one
 * table per selected module. Setup copies template views, records the connection and its module
 * rows, and adds the initial and sync schedules. The initial run and each sync both follow the
 * same order: processFieldsList builds per-module column state, fetchData downloads date-chunked
 * CSV files into per-module folders, and importDataAndCleanup applies column changes, imports the
 * files and stamps fetch times. The per-module maps and the cached columns map are instance state
 * shared by these steps, so the steps must run in that order on one instance.
 */
package com.zoho.reports.connector.googleanalytics;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.MetaDataAction;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.resource.ZRResource;
import com.adventnet.zoho.db.security.ZDBUserProps;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.googleanalytics.GoogleAnalyticsUtil.Column;
import com.zoho.reports.connector.googleanalytics.GoogleAnalyticsUtil.Profile;
import com.zoho.reports.framework.query.TemplateAPI;
import com.zoho.reports.framework.template.ZDBCopyReportUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoogleAnalyticsConnector extends Connector implements ConnectorConstants, GoogleAnalyticsConstants, GoogleAnalyticsErrorCodes{

	private static final Logger LOGGER = Logger.getLogger(GoogleAnalyticsConnector.class.getName());
    /**
     * Request kept from construction or from create; the later pipeline steps read it instead of
     * taking it as a parameter.
     */
    ZDBRequest req;
    /**
     * Module id to its module info; processFieldsList rebuilds it on every run, and fetchData and
     * importDataAndCleanup read it.
     */
    HashMap<String,GoogleAnalyticsModuleInfo> modIdVsModInfoMap;
    /**
     * Module id to its pending column additions and deletions, rebuilt by processFieldsList;
     * fetchData uses it to pick full or incremental fetch, and importDataAndCleanup applies it.
     */
    HashMap<String,ConnectorColumnModification> modVsConnColModification;
    GoogleAnalyticsModelInfo gAnalModelInfo;
    public GoogleAnalyticsDBInfo gaDBInfo;
	/**
	 * Modules that fetchData chose to download from the configured start date;
	 * importDataAndCleanup gives them import mode 1 instead of 2.
	 */
	ArrayList<String> fullFetchModules = new ArrayList<String>();
	Map<String, Column> columnsMap = null;
	/**
	 * Running count of downloaded rows. fetchData resets it to zero, then feeds it through every
	 * chunk call so the total builds up across chunks and modules.
	 */
	int rowsDownloaded = 0;
    String emailId;
    String profileId;

    public GoogleAnalyticsConnector() throws Exception{
        super(ConnectorService.GOOGLE_ANALYTICS.getGroup());
    }

    /**
     * Loads the stored connection and publishes its email and profile id as request attributes, so
     * code that only has the request can reach them.
     */
    public GoogleAnalyticsConnector(long connDBInfoId, ZDBRequest req) throws Exception{
        super(ConnectorService.GOOGLE_ANALYTICS.getGroup(), connDBInfoId, req);
        gaDBInfo = (GoogleAnalyticsDBInfo)dbInfo;
        emailId =gaDBInfo.getEmail();
        profileId=gaDBInfo.getProfileId();
        req.setAttribute("emailId", emailId);
        req.setAttribute("profileId", profileId);
        this.req = req;
    }

    public void processGAnalModelInfo(ZDBRequest req,Map<String, Column> columnsDetailsMap)throws Exception{
        this.gAnalModelInfo = new GoogleAnalyticsModelInfo(dbInfo.getSelModFieldsMap(),req,columnsDetailsMap);
    }
    
    /**
     * Lazily caches the column details; the isISC flag of the first call decides what is cached,
     * and later calls return that map whatever flag they pass.
     */
    public Map<String, Column> getColumnsMap(ZDBRequest req, boolean isISC) throws Exception{
    	if(this.columnsMap == null)
    		this.columnsMap=GoogleAnalyticsUtil.getColumnsDetailsMap(req, isISC);
    	return this.columnsMap;
    }
    
    @Override
    public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception{

    	this.req = req;
        ArrayList<String> selModStrList = getSelectedModList(req, service);
        checkCustomModuleLimit(req);
        preCheckFieldsCount(req, service);
        Set<String> customModules = getCustomModulesFromReq(req);
    	// Obtains and stores the service ticket now, so setup fails early if the data service
    	// cannot be reached.
    	ZDBGeneralUtil.getISCTicketAndStoreIfNotAdded(req, GoogleAnalyticsUtil.getGadgetsISCScope(), GoogleAnalyticsUtil.getGadgetsServiceName());
        boolean isExistImport = (dbId!=null);
        String accName=req.getParam("ORGNAME");
        long profileID=req.getRequiredLongParam("ORGID");
        ArrayList<String> templateDefaultModNames = GoogleAnalyticsUtil.getTemplateModNames(selModStrList, info, service);
        String connSuffix="";

        if(isExistImport){
        	if(GoogleAnalyticsUtil.isProfileAlreadyCreated(dbId, profileID, req)){
        		throw new ZDBException(GoogleAnalyticsErrorCodes.GANAL_PROFILE_EXIST_ERROR);
			}
            // The suffix keeps the copied views apart from the tables already in the target
            // database.
            connSuffix = getConnSuffixForSetupCreation(req, service, 1, accName, dbId);
            copyInSameDB(req, templateDefaultModNames, connSuffix, dbId, service);
        }
        else{
        	if(ZDBUtil.IS_ONPREMISE_BUILD){
				dbId =copyDatabase(req, templateDefaultModNames, false, service);
        	}
        	else{
				String databaseName = req.getRequiredParam("DATABASENAME");
				dbId =ZDBMetaDataAPI.createEmptyDB(databaseName, req.getOptionalParameter("DATABASEDESC",250),false, "zdbintegreports",req);
				copyInSameDB(req, templateDefaultModNames, "", dbId, service);		                
        	}
        }                
        
        if(!customModules.isEmpty()) {
        	long templateId = info.getTemplateId(service);
        	ArrayList<String> customModulesList = new ArrayList<>(customModules);
        	ArrayList<String>  customModulesDollarName = new ArrayList<>();
        	for (String customModule : customModulesList){
        		// Custom module names are wrapped in the same $$ marker that template view names
        		// carry, for example Sessions becomes $$Sessions$$.
        		customModulesDollarName.add("$$" + customModule + "$$");
        	}
        	// Every custom module is a copy of this one template view, made once per name in
        	// customModulesDollarName.
        	long cvObjid =  ConnectorUtil.getObjIdForEntityName("$$CustomModule$$", templateId);
			ZDBCopyReportUtil.copyRepetitiveViewsForInteg(templateId, dbId,req, cvObjid, customModulesDollarName, connSuffix);
		}
        
        // Needs dbId to be final at this point, because the connection and module rows point at
        // the views copied above.
        storeInitialInfo(dbId, isExistImport, selModStrList,  accName,  service);
        addInitialSch(req);
        addSyncSch(req, false);
    }    
    /**
     * A selected module counts as custom whenever checkDefaultModule rejects it. Duplicates
     * collapse in the set, and an empty selection gives an empty set.
     */
    public Set<String> getCustomModulesFromReq(ZDBRequest req) throws Exception {
		ArrayList<String> selectedModules = getSelectedModList(req, ConnectorService.GOOGLE_ANALYTICS.getService());
		Set<String> customModules = new HashSet<>();
		for (String module : selectedModules) {
			if (!GoogleAnalyticsUtil.checkDefaultModule(module)) {
				customModules.add(module);
			}
		}
		return customModules;
	}
    
    
    /**
     * Throws when the number of distinct custom modules is above the allowed count. With a limit
     * of 5, six custom modules throw and pass "5" as the message argument, while exactly five
     * pass.
     */
    public void checkCustomModuleLimit(ZDBRequest req) throws Exception {
		Set<String> customModules = getCustomModulesFromReq(req);
		int limit = GoogleAnalyticsUtil.getCustomModuleCount(req);
		if (customModules.size() >limit) {
			throw new ZDBException(GANAL_CUSTMOD_LIMIT_EXCEED,new Object[] { String.valueOf(limit)},null);
		}
	}
    
    /**
     * The connector DB row must be inserted before dbInfo is reloaded from it, and dbInfo must be
     * loaded before storeModInfo, which reads its connector id. The final rename runs only after
     * modules and selected columns are stored.
     */
    private void storeInitialInfo(long dbId, boolean isExistImport, ArrayList<String> selModStrList, String accName, String service) throws Exception{
        long connDBInfoId =  ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
        long lastFetchTime = System.currentTimeMillis();
        String timeZone =req.getRequiredParam("SCHTIMEZONE");
        int cleanupMonths =req.getIntParam("CLEANUPMONTHS", 0);
        String startDate = GoogleAnalyticsUtil.getStartDate(cleanupMonths);
        // The mode argument is 0 for a new database and 1 for an existing one, the same value
        // create used when copying views there.
        String connSuffix =getConnSuffixForSetupCreation(req, service, (!isExistImport)?0:1, accName, dbId); 
        ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId,0,timeZone,req.getRequiredParam("SCHEDULETIME"),0,lastFetchTime,cleanupMonths,accName,(isExistImport)?1:0,connSuffix,req.getZUID(),0, service, TemplateAPI.NULL_OBJECT, 0);
        
		if (ZDBUtil.IS_ONPREMISE_BUILD) {
			// On-premise only, and only when keys may be kept in the database, the client id and
			// secret are saved encrypted for this connection.
			if (ConnectorUtil.canStoreKeysinDB(info.getConsumerSecretPropName(service),ConnectorService.GA.getService())) {
				ConnectorUtil.addConnOAuthInfo(req.getZUID(), connDBInfoId, info.getConsumerKeyPropName(service), EARUtil.encrypt(GoogleAnalyticsUtil.op_CLIENTID));
				ConnectorUtil.addConnOAuthInfo(req.getZUID(), connDBInfoId, info.getConsumerSecretPropName(service),EARUtil.encrypt(GoogleAnalyticsUtil.op_CLIENTSECRET));
			}
		}
        GoogleAnalyticsUtil.insGAnalConnDBInfo(connDBInfoId, req.getRequiredLongParam("ORGID"), req.getRequiredParam("EMAILID"), startDate);
        dbInfo =info.getConnectorDBInfo(connDBInfoId, req);
        storeModInfo(selModStrList, dbId, req);
        insertSelCols(req, service);
        ConnectorUtil.ConnDetsHolder holder = getDepViewList(req);
        ConnectorUtil.renameDBObjects(holder.viewsList.toArray(), req, "$$", connSuffix, dbInfo.getDBID());
    }    
    
    /**
     * For each selected module, finds the template view copied under $$moduleId$$ and renames it
     * to the module's display name inside the same marker. It flags the view as a system table and
     * queues a module-info row of {id, connector id, 0, view id, init time, module id}. All rows
     * are inserted in one call, then the module details are reloaded so later steps see them.
     */
    private void storeModInfo(ArrayList<String> selModStrList, long dbId, ZDBRequest req) throws Exception{        
        ArrayList<Object []> connModInfo = new ArrayList<Object []>();
        long initTime = System.currentTimeMillis();
        for(int i=0;i<selModStrList.size();i++ ){
            String modIdent = selModStrList.get(i);
            String templateModName = "$$" + modIdent + "$$";
            long objId =ConnectorUtil.getObjIdForEntityName(templateModName,dbId);
            Long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
            Object [] connModInfoArr = {connModInfoId,dbInfo.getConnectorDBInfoId(),0,objId,initTime,modIdent};
            MetaDataAction.renameObject(objId, ("$$" + GoogleAnalyticsUtil.getModDisplayName(modIdent) + "$$"), null, System.currentTimeMillis(), req,false);
			AdminAction.addViewProps("zdb.system.table", "true",objId,req );
            connModInfo.add(connModInfoArr);
        }
        ConnectorUtil.insConnectorModInfo(connModInfo);    
        dbInfo.loadModDetails();
        RequestLogUtil.addToAddtnlLogParams(req, "Google Analytics Integration Logs:: Modules successfully created::" +selModStrList+"For Connector DB ::"+dbInfo.getConnectorDBInfoId());
    }
    
    /**
     * The initial run always works in mode 1, so every module is fetched from the configured start
     * date. Any failure is handed to handleConnErrorOnInitial instead of being thrown. The initial
     * schedule and downloaded files are always removed, so a failed initial run is not rescheduled
     * by itself.
     */
    public void initialProcess() throws Exception{
    	try {
    		doPreInitialFetchOperations(req);
    		// Captured before downloading starts and stored as the last fetch time, so the next
    		// incremental window is measured from before this run's download.
    		long syncStartTime = System.currentTimeMillis();
        	// Must run before fetchData, which reads modVsConnColModification and gAnalModelInfo
        	// that this call builds.
        	processFieldsList(1);
            fetchData(1);
            importDataAndCleanup(1,syncStartTime);
            ConnectorUtil.updConnDBLastFetchTime(dbInfo.getConnectorDBInfoId(),syncStartTime);
    		changeSyncSchStatus(true);
    		sendInitialSuccessMail(req );
    		doPostSchedulerSuccessOperations(req, 1);
			LOGGER.log(Level.INFO,"Google Analytics Inital fetch process successfully completed for CONNDBINFOID :: "+dbInfo.getConnectorDBInfoId());
		} catch (Exception ex) {
			handleConnErrorOnInitial(req,ex);
		}
    	finally{
			removeInitialSch();	
			deleteAllDownloadedFiles(req,false);
    	}
        

    }
    
    /**
     * Downloads each selected module into its own folder, always up to yesterday and never today.
     * In mode 1, or when the module's detail value at index 1 is 0, a column was added, or any
     * changed field is a dimension, the module is fetched in full from the stored start date.
     * Otherwise it is fetched from two days before its last fetch, with start cut to local
     * midnight.
     */
    private void fetchData(int mode) throws Exception{
    	//Fetch GA data 
        String startDate = "";
		Date dt = new Date();
		Calendar cal = Calendar.getInstance();
		GoogleAnalyticsDBInfo gDBInfo = ((GoogleAnalyticsDBInfo)dbInfo);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Map<String, Column> columnsMap=this.getColumnsMap(req, true);
    	cal.setTime(dt);
    	cal.add(Calendar.DAY_OF_MONTH, -1);
    	String endDate=sdf.format(new Date(cal.getTimeInMillis()));
		// Users with this global setting get fixed date windows instead of the computed ones.
		boolean isQAEnabledUser = ZDBGlobalSettings.isNewImplmn(req.getZUID(),"zrganalytics.qa_enable_zuid");
		this.rowsDownloaded = 0;
		for(String modName : dbInfo.selModules){
			ConnectorColumnModification cm = modVsConnColModification.get(modName);
			ArrayList<String> modifiedFields=cm.delColFields;
			modifiedFields.addAll(cm.newColFields);
			boolean atleastOneDimensionModified = false;
			for(String field : modifiedFields){
				// Every added or deleted field must exist in the columns map, or this lookup
				// fails.
				if(columnsMap.get(field).getType()==GANAL_DIMENSION){
					atleastOneDimensionModified=true;
					break;
				}
			}
			if(mode != 1 && ((Integer)dbInfo.getModDetsArr(modName)[1]) !=0 && !cm.isColAdded && !atleastOneDimensionModified){
		    	startDate = sdf.format(decreaseDate(modIdVsModInfoMap.get(modName).getLastFetchTime(dbInfo.getConnServiceName()),2));	
				if(isQAEnabledUser){
					startDate ="2017-01-08";
					endDate ="2017-01-14";
				}
			}
			else{
	    	    startDate =gDBInfo.getStartDate();
	    	    if(isQAEnabledUser){
					startDate ="2017-01-01";
					endDate ="2017-01-07";
				}
	    	    fullFetchModules.add(modName);
			}
			File gAnalDir = createAndGetModDataDir(modName,mode);			
    		Date gStartDate = sdf.parse(startDate);
    		Date gEndDate = sdf.parse(endDate);
    	    // Splits the range into chunks and calls once per chunk, each chunk starting the day
    	    // after the previous one ended. With a 30-day interval and a range from day 0 to day
    	    // 45, the chunks are days 0 to 30 and days 31 to 45. A start equal to or after the end
    	    // downloads nothing.
    	    while(gStartDate.compareTo(gEndDate)<0){
    	    	Date gInterimDate = computeNextDate(gStartDate,gEndDate);
        	    rowsDownloaded = GoogleAnalyticsUtil.getDataAndCreateCSVFile(modName,gAnalModelInfo,emailId, profileId,sdf.format(gStartDate),sdf.format(gInterimDate), req, dbInfo.getAdminZUID(), gAnalDir, mode, dbInfo.getDBID(),rowsDownloaded);
        	    gStartDate =new Date(decreaseDate(gInterimDate.getTime(), -1));
    		}
		}
	}
    /**
     * Returns the start plus the interval in days, or the end date if that comes first. The
     * interval comes from the user property and defaults to 30; any read or parse failure also
     * falls back to 30.
     */
    private Date computeNextDate(Date gStartDate,Date gEndDate) throws Exception{
    	int interval;
    	Calendar cal = Calendar.getInstance();
		cal.setTime(gStartDate);
		try {
			interval =Integer.parseInt(ZDBUserProps.getUserProp("googleanalytics.fetch.interval", req, "30"));
		} catch (Exception e) {
			interval =Integer.parseInt("30");
		}
		cal.add(Calendar.DAY_OF_MONTH, interval);
		Date gInterimDate = cal.getTime();
		if(gInterimDate.compareTo(gEndDate)<0){
    		return gInterimDate;
    	}
    	return gEndDate;
    }
    /**
     * Rebuilds both per-module maps from scratch for this run. Each module's columns are its
     * selected dimensions followed by its selected metrics, each turned into a name, display name
     * and mapped type. Every selected name must be present in the columns map. The profile's
     * currency is looked up once and shared by all modules.
     */
    private void processFieldsList(int mode) throws Exception{
        Map<String, Column> columnsMap=this.getColumnsMap(req, true);
    	modIdVsModInfoMap = new HashMap<String,GoogleAnalyticsModuleInfo>();
        modVsConnColModification = new HashMap<String,ConnectorColumnModification>();
        // Module details are reloaded first so getModDetsArr reflects any modules added or removed
        // earlier in the run.
        dbInfo.loadModDetails();
        processGAnalModelInfo(req, getColumnsMap(req, true));		
        String currencyFormat=GoogleAnalyticsUtil.getProfileInfo(profileId, emailId,req,true).getCurrency();
        for(String modName : dbInfo.selModules){
            ArrayList<JSONObject> completeModFieldsDets = new ArrayList<JSONObject>();
            ArrayList<String> selFields = new ArrayList<String>();
            ArrayList<String> selDimsAndFields =new ArrayList<String>(gAnalModelInfo.getSelDimesionsOfModule(modName));
            selDimsAndFields.addAll(gAnalModelInfo.getSelMetricsOfModule(modName));
            Column  fieldDets= null;
            for(String colName : selDimsAndFields){	
            	fieldDets =columnsMap.get(colName);
				int colType = fieldDets.getDataType();
				String colDispName = fieldDets.getUiName();
				JSONObject fieldInfo = new JSONObject();
				fieldInfo.put("COLNAME", colName);
				fieldInfo.put("DISPNAME", colDispName );
				fieldInfo.put("COLTYPE", GoogleAnalyticsUtil.GANAL_DATATYPE_MAP.get(colType));
				completeModFieldsDets.add(fieldInfo);
                selFields.add(colName);				
			}
            GoogleAnalyticsModuleInfo modInfo = new GoogleAnalyticsModuleInfo(dbInfo.getDBID(), selFields,dbInfo.getModDetsArr(modName),completeModFieldsDets,req,currencyFormat);
            modInfo.processSelectedFields(mode);
            modIdVsModInfoMap.put(modName, modInfo);
            ConnectorColumnModification cm =new ConnectorColumnModification(modInfo.getObjId(),req,modInfo.getFieldsMapForColMod(),null);
			modVsConnColModification.put(modName,cm);
        }
    }   
    /**
     * For each module, three separate transactions run in order. The first applies the column
     * deletions and modifications. In mode 2 the second clears rows from the re-downloaded window.
     * After the file import, the third saves column details, runs cleanup in mode 2, sets the
     * status and stamps the fetch time. A failure in a later module leaves earlier modules
     * committed.
     */
    private void importDataAndCleanup(int mode,long syncStartTime) throws Exception{
    	// Timeout in seconds for each transaction, taken from global settings and defaulting to
    	// 1800.
    	int gAnalTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("googleanalytics.transaction_timeout", "1800"));
    	ImportConfig ic = null;
        for(String modId : dbInfo.selModules){
        	final GoogleAnalyticsModuleInfo gAnalModInfo = modIdVsModInfoMap.get(modId);
			ConnectorColumnModification cm = modVsConnColModification.get(modId);
			ArrayList<String> modifiedFields=cm.delColFields;
			modifiedFields.addAll(cm.newColFields);
			ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
				@Override
				public boolean executeCode(Object callBackData) throws Exception {
					LOGGER.log(Level.INFO,"Google Analytics Integration Logs :: "+modId+" Connector column modification process started for ZUID :: "+req.getZUID());	
					cm.doDelColProcess();
					cm.doModColProcess();
					LOGGER.log(Level.INFO,"Google Analytics Integration Logs :: "+modId+" Connector column modification completed for ZUID :: "+req.getZUID());	
					return true;
				}
			}, null, gAnalTransactionTimeOut);

			// Built after the column changes above, so the import config sees the table's updated
			// columns.
			ic =getImpConfig(getModuleDataDir(modId, mode),gAnalModInfo);
			if(mode==2){
				// Same cutoff fetchData used for an incremental start, namely last fetch time at
				// midnight minus two days. Rows from that point are cleared before the overlapping
				// days are appended again.
				final long fetchStartMillis = decreaseDate(modIdVsModInfoMap.get(modId).getLastFetchTime(dbInfo.getConnServiceName()),2);
				ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
					@Override
		        	public boolean executeCode(Object callBackData) throws Exception {
						ViewConfig vc = ZDBCacheAPI.getConfig(gAnalModInfo.getObjId(), req);
						String colName="C_"+(Long)vc.allViewColLCaseDispNameMap.get("date")[0];
						int updatedRowCount;
						Long colSubType = (Long) vc.allViewColLCaseDispNameMap.get("date")[17];
						// A date column whose subtype at index 17 equals 22 is matched with a
						// yyyy-MM-dd string; any other subtype is matched with the epoch-millis
						// cutoff.
						if(colSubType == 22L){
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
							String date = sdf.format(new Date(fetchStartMillis));
							updatedRowCount = GoogleAnalyticsUtil.delPreSyncRecords((String)vc.viewDet[0], req, colName,  date);
						}
						else{
			   				updatedRowCount = GoogleAnalyticsUtil.delPreSyncRecords((String)vc.viewDet[0], req, colName,  fetchStartMillis);					
						}
						// The deleted count is subtracted from the stored row count, which keeps
						// it in line with the table after the delete.
						ZRResource.updateTableRowCount(updatedRowCount * -1L,dbInfo.getDBID(),(Long)vc.viewDet[4],req, false);
		      		 return true;
		      		}
				}, null, gAnalTransactionTimeOut);
			}
			LOGGER.log(Level.INFO,"Google Analytics Integration Logs :: "+modId+" import into table started for ZUID :: "+req.getZUID());	
			// Modules fetched in full use import mode 1, and getImportType maps that to a
			// truncating add on the first file. Incremental modules always append.
			int impMode = (fullFetchModules.contains(modId))?1:2;
			existImportWithNewTxnForAllFiles(req,ic,gAnalModInfo.getObjId(),getModuleDataDir(modId, mode).list(),impMode, modId);
			LOGGER.log(Level.INFO,"Google Analytics Integration Logs :: "+modId+" import into table completed for ZUID :: "+req.getZUID());	
			ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
				@Override
				public boolean executeCode(Object callBackData) throws Exception {
					gAnalModInfo.updateColDetailsInfoInDB();
					ViewConfig vc = ZDBCacheAPI.getConfig(gAnalModInfo.getObjId(), req);
					long columnId =(Long)vc.allViewColLCaseDispNameMap.get("date")[0];
					if(mode==2){
						LOGGER.log(Level.INFO,"Google Analytics Integration Logs :: "+modId+" cleanup process started :: "+req.getZUID());	
		    			if(vc !=null){
							ConnectorUtil.doModuleCleanup(vc, columnId,(GoogleAnalyticsDBInfo)dbInfo, req,false,false);
						}
		    			// Status 200 marks a completed sync and 100 a completed initial fetch;
		    			// each is paired with the syncStartTime taken before download.
		    			ConnectorUtil.updConnModStatus(gAnalModInfo.getModuleInfoId(), 200L);
		    			LOGGER.log(Level.INFO,"Google Analytics Integration Logs :: "+modId+" cleanup process completed :: "+req.getZUID());	
		    		} else {
		    			ConnectorUtil.updConnModStatus(gAnalModInfo.getModuleInfoId(), 100L);
		    		}
		    		ConnectorUtil.updConnModLastFetchTime(gAnalModInfo.getModuleInfoId(),syncStartTime);
					return true;
				}
			}, null, gAnalTransactionTimeOut);
			LOGGER.log(Level.INFO,"Google Analytics Integration Logs :: "+modId+" sucessfully importd for ZUID :: "+req.getZUID());
        }
    }

	
	/**
	 * Same pipeline as the initial run, in mode 2. Custom module renames and selection changes are
	 * applied first, so processFieldsList sees the current module set. Errors go to
	 * handleConnErrorOnSync, and downloaded files are deleted whether the sync succeeds or fails.
	 */
	public void syncProcess() throws Exception{
		try {
			doPreSyncOperations(req);
			long syncStartTime = System.currentTimeMillis();
			renameCustomModules();
			handleModuleSelDeSel(req, this, new HashMap<String,JSONDefaultLoader.Module>(), GoogleAnalyticsUtil.getModIdVsDispName());
			processFieldsList(2);
			fetchData(2);
			importDataAndCleanup(2,syncStartTime);
            ConnectorUtil.updConnDBLastFetchTime(dbInfo.getConnectorDBInfoId(),syncStartTime);
			changeSyncSchStatus(true);
			doPostSchedulerSuccessOperations(req, 2);
		} catch (Exception ex) {
			handleConnErrorOnSync(req,ex);
		}
		finally{
			deleteAllDownloadedFiles(req,true);
		}
	}

	/**
	 * Renames the table of each selected custom module to its module id followed by the concat
	 * string, each in its own transaction. It skips modules that have no stored details yet and
	 * tables whose display name already equals the module id.
	 */
	private void renameCustomModules()  throws Exception
	{
		ArrayList<String> selModules = dbInfo.selModules;		
		String concatString = getConcatStringForModRename();
		for(final String modId : selModules)
		{		
			if(!GoogleAnalyticsUtil.checkDefaultModule(modId))
			{
				Object[] modDet = dbInfo.getModDetsArr(modId);
				if(modDet==null){
					continue ;
				}
				final Long objId = (Long)modDet[2];
				ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
				if(vc != null && vc.getDisplayName().equals(modId)){
					continue;
				}
				int gAnalTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("googleanalytics.transaction_timeout", "1800"));
				ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
					@Override
		        	public boolean executeCode(Object callBackData) throws Exception {
						MetaDataAction.renameObject(objId, modId+concatString, null, System.currentTimeMillis(), req,false);
		      		 return true;
		      		}
				}, null, gAnalTransactionTimeOut);
			}
		}	
	}

	
	@Override
    public String getClientName(){
        return ((GoogleAnalyticsDBInfo)dbInfo).getProfileName();
    }
	
	@Override
	public String getImportType(int importMode,boolean isFirstTime,String mod){
		switch (importMode) {
		case 1:
			return isFirstTime?"TRUNCATEADD":"APPEND";
		case 2:
			return "APPEND";
		default:
			return null;
		}
	}
	
	@Override
	public HashMap<String, Object []> runningStdMods(){
		HashMap<String, Object []> hm = new HashMap<String, Object []>();
		for(Entry<String, Object []> entry : dbInfo.getRunningModsMap().entrySet()){
			if(GoogleAnalyticsUtil.checkDefaultModule(entry.getKey())){
				hm.put(entry.getKey(), entry.getValue());
			}
		}
		return hm;
	}
	
	@Override
	public HashMap<String, ArrayList<String>> getSelModFieldsMap()
	{
		HashMap<String, ArrayList<String>> hm = new HashMap<String, ArrayList<String>>();
		for(Entry<String, ArrayList<String>> entry : dbInfo.getSelModFieldsMap().entrySet()){
			if(GoogleAnalyticsUtil.checkDefaultModule(entry.getKey())){
				hm.put(entry.getKey(), entry.getValue());
			}
		}
		return hm;
	}
		
	@Override
	public void handleModuleSelDeSel(final ZDBRequest req, final Connector connector, Map<String,JSONDefaultLoader.Module> modvsDetails, HashMap<String,String> modIdVsDispNameMap) throws Exception {
		super.handleModuleSelDeSel(req, connector, modvsDetails, modIdVsDispNameMap);
		ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			@Override
			public boolean executeCode(Object callBackData) throws Exception {
				ArrayList<String> custMod = new ArrayList<String>();
				String concatString = getConcatStringForModRename();
				for (String mod : dbInfo.getSelModList()){
					if (!dbInfo.getRunningModsList().contains(mod) && !GoogleAnalyticsUtil.checkDefaultModule(mod)){
						custMod.add(mod);
					}
				}
				if(newModules == null) {
		    		newModules = new HashMap<>();
		    	}
				if(!custMod.isEmpty()) {
					long cvObjid =  ConnectorUtil.getObjIdForEntityName("$$CustomModule$$", info.getTemplateId(dbInfo.getConnServiceName()));
					ArrayList<String> custModList = getTempViewNames(custMod, concatString);
					LinkedHashMap<String, Long> map = ZDBCopyReportUtil.copyRepetitiveViewsForInteg(info.getTemplateId(dbInfo.getConnServiceName()),dbInfo.getDBID(),req, cvObjid, custModList, dbInfo.getConnSuffix());
					// Relies on the copy returning one entry per name, in the same order as
					// custMod; a shorter map would make iter.next throw.
					Iterator<Entry<String, Long>> iter = map.entrySet().iterator();
					for (String custModId : custMod) {
						Entry<String, Long> e = iter.next();
						newModules.put(custModId, e.getValue());
					}
					ArrayList<Long> custObjIds = new ArrayList<>(map.values());
					HashMap<String, String> modVsTableName = new HashMap<>();
					long initTime = System.currentTimeMillis();
					ArrayList<Object[]> modInfo = new ArrayList<>();

					// Index i lines up the module id, the copied view id and the module-info row
					// for each new custom module.
					for (int i = 0; i < custMod.size(); i++) {
						Long objId = custObjIds.get(i);
						ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
						modVsTableName.put(custMod.get(i), vc.getDisplayName());
						String modId = custMod.get(i);
						long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
						AdminAction.addViewProps("zdb.system.table", "true", objId, req);
						Object[] entArr = { connModInfoId, dbInfo.getConnectorDBInfoId(), 0, objId, initTime, modId };
						modInfo.add(entArr);
					}
					ConnectorUtil.insConnectorModInfo(modInfo);
					dbInfo.loadModDetails();
				}
				ArrayList<Long> objsToDel = new ArrayList<>();
				ArrayList<String> modsToDel = new ArrayList<>();
				for (Entry<String, Object[]> entry : dbInfo.getRunningModsMap().entrySet()) {

					String mod = entry.getKey();
					long objId = (Long) entry.getValue()[2];
					if (!GoogleAnalyticsUtil.checkDefaultModule(mod) && !dbInfo.getSelModList().contains(mod)) {
						objsToDel.add(objId);
						modsToDel.add(mod);
					}
				}
				ConnectorUtil.delConnMods(req, objsToDel, dbInfo.getConnectorDBInfoId(), modsToDel, dbInfo.getDBID());
				dbInfo.loadModDetails();
				return true;
			}

		}, null);
	}

	/**
	 * Appends the suffix to each id in order, for example Sessions with suffix _x gives
	 * Sessions_x; an empty list gives an empty list.
	 */
	public ArrayList<String> getTempViewNames(ArrayList<String> modIds, String suffix){
		ArrayList<String> arr = new ArrayList<>();
		for(String modId : modIds){
			arr.add(modId+suffix);
		}
		return arr;
	}

	@Override
	public JSONArray getSelModFields() throws Exception
	{
		// Adds is_custom_module to each selected module entry, true when checkDefaultModule
		// rejects its name.
		JSONArray selModFields = super.getSelModFields();
		for(int i =0; i<selModFields.length(); i++){
			String moduleName = selModFields.getJSONObject(i).getString("name");
			selModFields.getJSONObject(i).put("is_custom_module",!GoogleAnalyticsUtil.checkDefaultModule(moduleName));
		}
		return selModFields;
	}

	@Override
	public void updateEditSettings(ZDBRequest req) throws Exception{
	    ConnectorUtil.checkNThrowIfROModeEnabled();
	    JSONObject renamedModules = new JSONObject(req.getParam("RENAMEDMODS", "{}"));
		checkCustomModuleLimit(req);
	    checkEditSettings();
        preCheckFieldsCount(req, ConnectorService.GOOGLE_ANALYTICS.getService());
	    super.updateEditSettings(req);
	    if(renamedModules.length()!=0){
	        @SuppressWarnings("rawtypes")
			Iterator it = renamedModules.keys();
	        while(it.hasNext()){
	            String oldModId = (String)it.next();
	            Object[] modDetArr = dbInfo.getModDetsArr(oldModId);
	            if(modDetArr==null){
	            	continue ;
	            }
	            long connModInfoId = (Long) modDetArr[0];
	            String newModId = renamedModules.getString(oldModId);
	            if(oldModId.equals(newModId))
					continue;
	            GoogleAnalyticsUtil.renameModuleId(newModId, connModInfoId);
	        }
	    }
	}

	@Override
	public JSONObject getConfig(ZDBRequest req) throws Exception{
		JSONObject config = super.getConfig(req);
		config.put("email_id", gaDBInfo.getEmail());
		config.put("profile_id", gaDBInfo.getProfileId());
		return config;
	}
	
	@Override
	public String getTokenValidity(ZDBRequest req) throws Exception{
		try {
			 TargetURL url = GoogleAnalyticsUtil.getProfileInfoURL(gaDBInfo.getEmail());
			 GoogleAnalyticsUtil.getRespFromGadgets(url, req,false);
		} catch (ZDBException ex) {
			if(ex.errCode.equals(GoogleAnalyticsErrorCodes.GANAL_TOKEN_EXPIRED_ERROR)){
				return I18NAPI.getValForRequest(req,"zrpt.conn.authtoken_revoked");
			}
			throw ex;
		}		
		return I18NAPI.getValForRequest(req,"zrpt.conn.authtoken_active");
	}
	
	@Override
	public void updateAuthDetails(ZDBRequest req, JSONObject returnValues) throws Exception{
		String email = req.getParam("EMAILID");
		boolean confirmed = req.getBooleanParam("CONFIRMED", false);
		String profileId=gaDBInfo.getProfileId();
		    ArrayList<Profile> profiles = GoogleAnalyticsUtil.getProfilesList(email,req, false);
		    boolean matched = false;
		    for(Profile profile : profiles){
		    	if(profile.getProfileId().equals(profileId)){
		    		matched =true;
		    		break;
		    	}
		    }
		    if(!matched){
				throw new ZDBException(GoogleAnalyticsErrorCodes.GANAL_NO_PERMISSIONS_ERROR, null,null);	    	
		    }
		
		if(!confirmed && !email.equals(gaDBInfo.getEmail())){
			returnValues.put("confirmed",false);
			returnValues.put("old_email",gaDBInfo.getEmail());
			returnValues.put("new_email",email);
		}
		else{
			ZDBGeneralUtil.getISCTicketAndStoreIfNotAdded(req, GoogleAnalyticsUtil.getGadgetsISCScope(), GoogleAnalyticsUtil.getGadgetsServiceName());
			GoogleAnalyticsUtil.updateGAnalEmail(dbInfo.getConnectorDBInfoId(), email);
            ConnectorCommonInfo gaci = GoogleAnalyticsCommonInfo.getInstance();
            String service = ConnectorService.GOOGLE_ANALYTICS.getService();
			// On-premise only, when this user owns the stored app keys, the client id and secret
			// are written again in encrypted form.
			if(ZDBUtil.IS_ONPREMISE_BUILD && ConnectorUtil.isKeysOwner(req.getZUID(), gaci.getConsumerKeyPropName(service))){
				ConnectorUtil.updSingleAppConnOAuthInfo(req.getZUID(), gaci.getConsumerKeyPropName(service), EARUtil.encrypt(GoogleAnalyticsUtil.op_CLIENTID));
	            ConnectorUtil.updSingleAppConnOAuthInfo(req.getZUID(), gaci.getConsumerSecretPropName(service), EARUtil.encrypt(GoogleAnalyticsUtil.op_CLIENTSECRET));
	        }
			returnValues.put("confirmed",true);
			returnValues.put("client_name", email);
			returnValues.put("is_token_valid", I18NAPI.getValForRequest(req,"zrpt.conn.authtoken_active"));
		}
	}
	
	/**
	 * Truncates the time to local midnight, then moves back the given number of days; a negative
	 * count moves forward. For example, 15:30 on some day with days 2 gives midnight two days
	 * earlier, and days -1 gives the next midnight.
	 */
	private long decreaseDate(long millisecond,int days){
		Date date = new Date(millisecond);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY,0);
		cal.set(Calendar.MINUTE,0);
		cal.set(Calendar.SECOND,0);
		cal.set(Calendar.MILLISECOND,0);
		cal.add(Calendar.DAY_OF_MONTH, -1*days);
		return cal.getTimeInMillis();
	}

}
