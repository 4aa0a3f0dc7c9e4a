/*
 * Syncs HubSpot CRM modules into tables of a reporting database. Setup creates or extends a
 * database, stores connector, module and OAuth rows, and schedules jobs; the initial job and the
 * recurring sync job then pull records page by page from HubSpot endpoints into CSV files and
 * import them. processFieldList must run before any download or import, because those steps read
 * modFieldsMap, and moduleState records for each run whether a module is being fully reloaded.
 * Sync also builds per-module delete files from merged contact ids and deletion webhooks, applies
 * column additions and removals in separate transactions, refetches data for newly added columns
 * and finally relinks lookup columns across the module tables.
 */
package com.zoho.reports.connector.hspot;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.ZDBDataValidator;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.MetaDataAction;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBUserProps;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorLookup;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.framework.query.TemplateAPI;
import com.zoho.reports.webhooks.ZRWebhookUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVStrategy;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Connector subclass that drives setup, initial import, incremental sync and auth updates for one
 * HubSpot-backed database, keeping per-run module state in instance fields.
 */
public class HSConnector extends Connector implements HSConstants,IntegDefaultsConstants
{
	
	/**
	 * Module descriptors fetched from HubSpot; create and doSyncImportProcess refill it, while
	 * processFieldList works from its own freshly fetched local list.
	 */
	public List<HSUtil.HSModule> hsModules= new ArrayList();
	public HSDBInfo dbInfo;
	
	private String service=ConnectorService.HUBSPOT.getService();
    /**
     * Keyed by module id and rebuilt by every processFieldList call; writeCSVFile, the import
     * steps and the delete-file builder all look modules up here, so calling them while it is
     * still null throws a NullPointerException.
     */
    HashMap<String,HSModuleInfo> modFieldsMap;
	/**
	 * True once a module has been fully imported by processInitialImport; syncProcess resets every
	 * selected module to false. A true value makes processFieldList use mode 1 and makes
	 * importHubSpotDataInTable hand mode 1 to the importer.
	 */
	private HashMap<String,Boolean> moduleState=new HashMap<String,Boolean>();
	/**
	 * Modules whose incremental download hit the maximum-fetch error and were downloaded in full
	 * instead; importHubSpotDataInTable then imports them as mode 1 unless the mode is 3.
	 */
	private ArrayList<String> bulkFetchModules=new ArrayList<String>();
	private static final Logger LOGGER = Logger.getLogger(HSConnector.class.getName());
	/**
	 * Read once per instance from the global setting with "6000" as the default; a non-numeric
	 * setting makes construction fail with a NumberFormatException.
	 */
	final int hsTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("hubspot.transaction_timeout","6000"));
	/**
	 * Set only by the request-taking constructor; the post-delete and post-enable hooks pass it
	 * on.
	 */
	ZDBRequest hsReq;
	/**
	 * Contact ids collected during incremental contact downloads and written into the contacts
	 * delete file; the Set keeps each id once even when several records list it.
	 */
	Set<String> mergedContacts=new HashSet();
			
	
	/**
	 * Lets the superclass load the stored connector row, then keeps a typed view of it; the cast
	 * requires the superclass to have loaded an HSDBInfo.
	 */
	public HSConnector(Long connDBInfoId,ZDBRequest req) throws Exception
	{
		super(ConnectorService.HUBSPOT.getGroup(),connDBInfoId,req);
		this.hsReq = req;
		dbInfo = (HSDBInfo) super.dbInfo;
	}

	/**
	 * Leaves dbInfo and hsReq unset; storeInitialInfo assigns dbInfo once the connector row
	 * exists.
	 */
	public HSConnector() throws Exception
	{
		super(ConnectorService.HUBSPOT.getGroup());
	}

	 /**
	  * Decrypts the refresh token, loads module descriptors and the HubSpot user info (index 0
	  * user name, 1 hub id, 2 hub domain), then either copies a new database or imports into the
	  * given one. The stored info and schedules are added only after the copy, because
	  * storeInitialInfo looks up the copied tables by name.
	  */
	 public void create(ZDBRequest req, Long dbID, String orgId, String service) throws Exception {
	    String refreshToken = EARUtil.decrypt(req.getRequiredParam("REFRESHTOKEN"));
	    hsModules = HSUtil.getModules(req, refreshToken, info.getModuleDetails(service));
	    String[] userInfo=HSUtil.getUserInfo(req,refreshToken);
	    String hubDomain = userInfo[2];
	    ArrayList<String> modules = getSelectedModList(req, service);
	    boolean isNewDB = dbID == null;
	    ArrayList<String> modulesString = new ArrayList();
	    for (String module : modules) 
	    {
	      // Each selected id becomes a token such as "contacts" becoming "$$contacts$$", which the
	      // copy routines receive.
	      modulesString.add("$$" + HSUtil.getModuleByID(this.hsModules, module).getID() + "$$");
	    }
	    if (isNewDB)
	    {
	      dbID = copyDatabase(req, modulesString, false, service);
	      LOGGER.log(Level.INFO, "Create DB for dbID : {0}",new Object[] { dbID });
	    }
	    else
	    {	  
	        // The existing-database path builds the connection suffix with status 1 and the hub
	        // domain before copying, so the copied objects can carry it.
	        String connSuffix = getConnSuffixForSetupCreation(req, service, 1, hubDomain, dbID);
	        copyInSameDB(req, modulesString, connSuffix, dbID, service);
	        LOGGER.log(Level.INFO, "Import in same DB for dbID : {0}", new Object[] { dbID });
	    }
	    storeInitialInfo(req, dbID, userInfo, isNewDB, service);
	    addInitialSch(req);
	    addSyncSch(req, false);
	  }	
	
	/**
	 * Checks the selected field count before anything is created; a request without DBID makes
	 * create build a new database.
	 */
	public void setUpProcess(ZDBRequest req) throws Exception
	{
		preCheckFieldsCount(req, this.service);
		Long dbID = req.getOptionalLongParam("DBID");
		create(req,dbID,null,null);
	}
	@Override
	public String getClientName() {
		return this.dbInfo.getHubName();
	}
	
	
	/**
	 * Writes everything the later jobs read: the connector DB row with status 0 for a new database
	 * or 1 for an existing one, one module row per selected module, optional per-connector OAuth
	 * keys, the HubSpot row with user, token and hub id, and the user mapping. dbInfo is reloaded
	 * after the inserts so that the view renaming and insertSelCols see the stored rows.
	 */
	public void storeInitialInfo(ZDBRequest req, long dbID, String[] userInfo, boolean isNewDB, String service) throws Exception
	{
		String refreshToken = EARUtil.decrypt(req.getRequiredParam("REFRESHTOKEN"));
		String userName = userInfo[0];
		String hubID = userInfo[1];
		String hubDomain = userInfo[2];		
		int dbStatus = isNewDB? 0 : 1;
		// Ids come from the sequence generator before any row is written, so the module rows below
		// can reference this connector row.
		long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
	    long initTime = System.currentTimeMillis();
	    int cleanUpMonths = req.getIntParam("CLEANUPMONTHS",0);
	    String connSuffix = getConnSuffixForSetupCreation(req, service, dbStatus, hubDomain, dbID);
	    ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbID, 0, req.getRequiredParam("SCHTIMEZONE"), req.getRequiredParam("SCHEDULETIME"), 0, initTime, cleanUpMonths, hubDomain, dbStatus, connSuffix, req.getZUID(), 0, service, TemplateAPI.NULL_OBJECT, 0);
	    List<Object[]> modInfo = new ArrayList();
	    HashMap<String,Long> viewIdvsObjIdMap = ConnectorUtil.getTableDisplayNameAndObjId(dbID);
	    ArrayList<String> selModList=new ArrayList(getSelectedFieldsFromReq(req, service).keySet());
	    for(int i=0; i<selModList.size(); i++)
	    {
	        String modID=selModList.get(i);
	        String modName=HSUtil.getModuleByID(this.hsModules, modID).getLabel();
	        // The table is found by its template name or module id; a module with no matching
	        // table gives null here and the unboxing to long throws.
	        long objID = viewIdvsObjIdMap.get(getViewName(modID, req));
	        long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
	        // Each module table is marked as a system table and renamed to "$$label$$", using the
	        // module label from HubSpot.
	        AdminAction.addViewProps("zdb.system.table", "true", objID, req);
	        Object[] crmEntArr = { connModInfoId, connDBInfoId, 0, objID, initTime, modID};
	        MetaDataAction.renameObject(Long.valueOf(objID), "$$" + modName + "$$", null, Long.valueOf(System.currentTimeMillis()), req, false);
	        modInfo.add(crmEntArr);
	    }
	    ConnectorCommonInfo cci = HSCommonInfo.getInstance();
		// Client id and secret are stored against this connector only when the common info asks
		// for special OAuth handling and the key property may be kept in the database.
		if(cci.isSplHandlingNeededForOAuth(service) && ConnectorUtil.canStoreKeysinDB(info.getConsumerKeyPropName(service), ConnectorService.HUBSPOT.getService())){
			ConnectorUtil.addConnOAuthInfo(req.getZUID(), connDBInfoId, info.getConsumerKeyPropName(service), EARUtil.encrypt(HSUtil.op_CLIENTID));
			ConnectorUtil.addConnOAuthInfo(req.getZUID(), connDBInfoId, info.getConsumerSecretPropName(service), EARUtil.encrypt(HSUtil.op_CLIENTSECRET));
		}
	    ConnectorUtil.insConnectorModInfo(modInfo);
	    HSUtil.insertHubSpotDBInfo(connDBInfoId, userName, refreshToken, hubID);
	    this.dbInfo = ((HSDBInfo) this.info.getConnectorDBInfo(connDBInfoId, req));
	    // The superclass copy is kept in step so that inherited methods work on the same loaded
	    // row.
	    super.dbInfo = this.dbInfo;
	    ConnectorUtil.insConnectorUserInfo(hubID, req.getZUID(), dbID, connDBInfoId, service);                
	    ConnectorUtil.ConnDetsHolder detHolder = getDepViewList(req);
	    // Dependent views are renamed with the "$" marker and the suffix built above, scoped to
	    // the database of the reloaded row.
	    ConnectorUtil.renameDBObjects(detHolder.viewsList.toArray(), req, "$", connSuffix, this.dbInfo.getDBID());
	    insertSelCols(req, service);
	}
	
	
	/**
	 * Maps a module id to its table name: the module's "templateName" when the module details know
	 * the id, otherwise the id itself, so an unlisted module id "foo" yields "foo".
	 */
	public String getViewName(String modId,ZDBRequest req) throws Exception
	{
		Map<String, JSONDefaultLoader.Module> moduleDetails=this.info.getModuleDetails(service);
		String viewName;
		if(moduleDetails.get(modId)!=null)
		{
			viewName=moduleDetails.get(modId).getStringVal("templateName");
		}
		else
			viewName=modId;
		return viewName;
	}

	/**
	 * Runs the first full import; the mail, schedule switch and post-success step happen only if
	 * every earlier step succeeds. Any exception goes to handleErrorOnInitial, and downloaded
	 * files are removed in the finally block either way.
	 */
	public void initialProcess(ZDBRequest req) throws Exception {
		try{
			deleteAllDownloadedFiles(req,true);
			doInitialProcess(req);
			sendInitialSuccessMail(req);
			removeInitialSch();
			changeSyncSchStatus(true);
			doPostSchedulerSuccessOperations(req,1);
		}
		catch(Exception ex){
			handleErrorOnInitial(req, ex);
		}
		finally{
			deleteAllDownloadedFiles(req, false);
		}
	}

	/**
	 * The field list must be processed first because the download and import steps read
	 * modFieldsMap.
	 */
	public void doInitialProcess(ZDBRequest req) throws Exception
	{
		processFieldList(req,1);
		downloadInitialData(req);
		processInitialImport(req);
	}

	/**
	 * Writes one full-fetch CSV per selected module into its mode-1 data directory.
	 */
	private void downloadInitialData(ZDBRequest req) throws Exception
	{
		createDownloadDir();
		for(int i=0; i<dbInfo.selModules.size(); i++)
		{
			final String modID=dbInfo.selModules.get(i);
			// The association rows are written as a side file while deals are downloaded, so this
			// module gets no request of its own.
			if(modID.equals("deals_associations"))
				continue;
			writeCSVFile(req,modID,1,null);
		}
	} 


	/**
	 * Streams one module's HubSpot records into CSV files. impMode 1 fetches everything, 2 fetches
	 * changes since time, and 3 writes into the mode-3 directory but builds its request like mode
	 * 1. Owners and deal pipelines come from one unpaged response; contacts, companies and deals
	 * are paged through offsets, with deals also writing contact-deal pairs and, in mode 2, the
	 * ids of deals whose association rows must be replaced.
	 */
	private void writeCSVFile(ZDBRequest req, String modID, int impMode, Long time) throws Exception 
	{
		if(modID.equals("deals_associations"))
			return;
		ArrayList<String> fieldList = modFieldsMap.get(modID).getUserSelectedFields();
		HSModuleInfo hsModuleInfo = modFieldsMap.get(modID);
		String refreshToken = dbInfo.getRefreshToken();
		HSUtil.HSModule hsModule = hsModuleInfo.hsModule;
		LOGGER.log(Level.INFO, "HubSpot CSV writing started in mode : {0} for module : {1}",new Object[] {impMode,modID});
		long timeNow = System.currentTimeMillis();
		File modDir = createAndGetModDataDir(modID,impMode);
		File assoModDir=null;
		File assoCSV=null;
		File delCSV=null;
		Writer assoWriter=null;
		Writer assoDelWriter=null;
		CSVPrinter assoCSVPrinter=null;
		CSVPrinter assoDelCSVPrinter=null;
		// Rows go to temp files in the module's directory; a new file is started after each 100000
		// records.
		File newFile = File.createTempFile(modID+"_", ".csv", modDir);
		// Deals also produce an association CSV of contact id and deal id pairs; if
		// deals_associations was newly added in this run its file goes to the mode-1 directory
		// even during an incremental fetch.
		if(modID.equals("deals"))
		{
			int assoImpMode=impMode;
			if(newModules!=null&&newModules.keySet().contains("deals_associations"))
				assoImpMode=1;
			assoModDir= createAndGetModDataDir("deals_associations",assoImpMode);
			assoCSV=File.createTempFile("deals_associations_", ".csv", assoModDir);
			assoWriter= new FileWriter(assoCSV);
			assoCSVPrinter= new CSVPrinter(assoWriter);
			assoCSVPrinter.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
		}
		Writer fileWriter = new FileWriter(newFile);
		CSVPrinter csvPrinter = new CSVPrinter(fileWriter);
		csvPrinter.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
		int count = 0;
		// From here mode 3 is treated as a full fetch; the directory chosen above keeps the mode-3
		// placement.
		if(impMode==3)
			impMode=1;
		List<NameValuePair> params = new ArrayList();
		
		// Writes the header from display names and, for full fetches or for contacts in any mode,
		// asks for each field by its HubSpot name; contacts use the "property" parameter and the
		// other modules "properties".
		for (int i = 0; i < fieldList.size(); i++) 
		{
			HSFieldInfo hsFieldInfo = (HSFieldInfo)hsModuleInfo.getFieldInfo(fieldList.get(i));
			String label = hsFieldInfo.getZRDisplayName();
			String attribute = modID.equals("contacts") ? "property" : "properties";
	        if ((impMode == 1) || (modID.equals("contacts"))) 
	        {
	        	params.add(new BasicNameValuePair(attribute, hsFieldInfo.getConnUniqueName()));
	        }
	        csvPrinter.print(label);
		}
	    // Full fetches ask for 250 records per page for companies and deals and 100 for contacts,
	    // with deals also requesting associations; incremental fetches of the paged modules ask
	    // for 100.
	    if (impMode == 1) 
	    {
		    if ((modID.equals("companies")) || (modID.equals("deals")))
		    {
		    	params.add(new BasicNameValuePair("limit", "250"));
		    }
	      	if (modID.equals("contacts"))
	      	{
	      		params.add(new BasicNameValuePair("count", "100"));
	      	}
		    if (modID.equals("deals"))    
		    {
		    	params.add(new BasicNameValuePair("includeAssociations","true"));
		    }
		    
	    }
	    else if ((modID.equals("companies")) || (modID.equals("contacts")) || (modID.equals("deals")))
	    	params.add(new BasicNameValuePair("count", "100"));
	    csvPrinter.println();
	    boolean hasMore = true;
	    String offset = "";
	    String timeOffset = "";
	    String URL;
	    // Owners and deal pipelines always use the bulk URL; other modules use the sync URL only
	    // in mode 2.
	    if ((modID.equals("owners")) || (modID.equals("deals_pipeline")))
	    	URL = hsModule.getBulkFetchURL();
	    else if (impMode == 2)
	    	URL = hsModule.getSyncUpdateURL();
	    else
	      	URL = hsModule.getBulkFetchURL();
	    // Owners come as one JSON array; each field id is read straight from the owner object, and
	    // a missing key gives an empty cell so columns stay aligned.
	    if (modID.equals("owners"))
	    {
	    	JSONArray respJArray = new JSONArray(HSUtil.getJSONResponse(req, URL, null, refreshToken));
	    	for (int i = 0; i < respJArray.length(); i++) 
	    	{
	    		JSONObject ownerJObject = respJArray.getJSONObject(i);
	    		for (int j = 0; j < fieldList.size(); j++) 
	    		{
	    			if (ownerJObject.has(fieldList.get(j))) 
	    			{
	    				csvPrinter.print(ownerJObject.getString(fieldList.get(j)));
	    			}
	    			else 
	    			{
	    				csvPrinter.print("");
	    			}
	    		}
	    		csvPrinter.println();
	    	}	
	    }
	    else if(modID.equals("deals_pipeline"))
	    {
	    	JSONObject respJObj=new JSONObject(HSUtil.getJSONResponse(req,URL,null,refreshToken));
	    	JSONArray respJArray = respJObj.getJSONArray("results");
	    	for(int i=0;i<respJArray.length();i++)
	    	{
	    		JSONObject pipelineJObject=respJArray.getJSONObject(i);
	    		String pipelineID=pipelineJObject.getString("pipelineId");
	    		String pipelineName=pipelineJObject.getString("label");
	    		JSONArray stagesJArray =pipelineJObject.getJSONArray("stages");
	    		for(int j=0;j<stagesJArray.length();j++)
	    		{
	    			JSONObject stageJObject=stagesJArray.getJSONObject(j);
	    			for(int k=0;k<fieldList.size();k++)
	    			{
	    				String fieldId=fieldList.get(k);
	    				switch(fieldId)
	    				{
	    					case "pipelineId":
	    						csvPrinter.print(pipelineID);
	    						break;
	    					case "pipelineName":
	    						csvPrinter.print(pipelineName);
	    						break;
	    					case "stageId":
	    						csvPrinter.print(stageJObject.getString("stageId"));
	    						break;
	    					case "label":
	    						csvPrinter.print(stageJObject.getString("label"));
	    						break;
	    					case "probability":
	    						csvPrinter.print(stageJObject.getJSONObject("metadata").getString("probability"));
	    						break;
	    					case "closedWon":
	    						csvPrinter.print(stageJObject.getJSONObject("metadata").getString("isClosed"));
	    						break;
	    				}
	    			}
	    			csvPrinter.println();
	    		}
	    		
	    	}
	    }
    	
    	else if ((modID.equals("contacts")) || (modID.equals("deals"))||(modID.equals("companies")))    
    	{
    		if(modID.equals("deals"))
    		{
    			// Incremental deal fetches record every returned deal id in the association delete
    			// file, so doSyncProcessOnly can remove those deals' old association rows before
    			// the fresh pairs are imported.
    			if(impMode==2)
    			{
    				delCSV=getDeleteRowFile("deals_associations");
    				assoDelWriter= new FileWriter(delCSV);
    				assoDelCSVPrinter= new CSVPrinter(assoDelWriter);
    				assoDelCSVPrinter.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
    				assoDelCSVPrinter.println("DELETEDIDS");
    			}
    			// The association header is written only when deals_associations is selected; pair
    			// rows are written for every deal regardless.
    			HSModuleInfo hsAssoModuleInfo = modFieldsMap.get("deals_associations");
    			if(hsAssoModuleInfo!=null)
    			{
    				ArrayList<String>fields=hsAssoModuleInfo.getUserSelectedFields();
    				for(String field:fields)
    				{
    					HSFieldInfo hsAssoFieldInfo=(HSFieldInfo)hsAssoModuleInfo.getFieldInfo(field);
    					assoCSVPrinter.print(hsAssoFieldInfo.getZRDisplayName());
    				}
    				assoCSVPrinter.println();
    			}
    		}
    		// The user property turns on a one-second pause before every page request.
    		boolean slowMode = ZDBUserProps.getUserProp("hubspot.slow.request", req, "false").equalsIgnoreCase("true");
    		while (hasMore) 
    		{	
		        if(slowMode)
		        {
		        	Thread.sleep(1000);
		        }
		        // Parameters are copied per page so the offsets of one page do not pile up in the
		        // shared list.
		        List<NameValuePair> currParams = new ArrayList(params);
		        // The first page carries no offset. Contacts page by vidOffset, plus timeOffset in
		        // mode 2, while the other modules use a single offset value.
		        if ((!offset.equals("")) || (!timeOffset.equals(""))) 
		        {
		        	if (hsModuleInfo.getModuleString().equals("contacts")) 
		        	{
			        	if (impMode == 1) 
			        	{
			          		currParams.add(new BasicNameValuePair("vidOffset", offset));
			        	} 
			        	else if (impMode == 2) 
			        	{
			          		currParams.add(new BasicNameValuePair("timeOffset", timeOffset));
			          		currParams.add(new BasicNameValuePair("vidOffset", offset));
			        	}
		        	} 
		        	else 
		        	{
		          		currParams.add(new BasicNameValuePair("offset", offset));
		        	}
		        }
		        JSONObject respJObject = new JSONObject(HSUtil.getJSONResponse(req,URL,currParams,refreshToken));
		        // Records arrive under the module's name or under "results".
		        if ((respJObject.has(hsModuleInfo.getModuleString())) || (respJObject.has("results")))
		        {
		        	JSONArray modJArray=null;
		        	if (respJObject.has(hsModuleInfo.getModuleString()))
		        	{
		        		modJArray = respJObject.getJSONArray(hsModuleInfo.getModuleString());
		        	}
		        	else
		        	{
		        		modJArray=respJObject.getJSONArray("results");
		        	}
		        	// Key column names let top-level record fields be read, since those values sit
		        	// outside the properties object.
		        	List<HSUtil.HSProperty> keyColumns = hsModule.getKeyColumns();
		        	List<String> keyColumnsStr = new ArrayList();
		        	for (HSUtil.HSProperty keyColumn : keyColumns)
		        	{
		        		keyColumnsStr.add(keyColumn.getName());
		        	}
		        	pageItems:  for (int i = 0; i < modJArray.length(); i++) 
		        	{
		        		JSONObject modJObject = modJArray.getJSONObject(i);
		        		// In incremental contact fetches every merged vid other than the canonical
		        		// one is queued for deletion, so merged-away contacts leave the table.
		        		if ((impMode == 2) && (modID.equals("contacts")))
		        		{
		        			// contacts merged into the canonical one are collected for deletion
		        			String canonicalVid=modJObject.getString("canonical-vid");
		        			JSONArray mergedVids=modJObject.getJSONArray("merged-vids");
		        			int j=0;
		        			for(;j<mergedVids.length();j++)
		        			{
		        				String mergedVid=mergedVids.getString(j);
		        				if(!mergedVid.equals(canonicalVid))
		        				{
		        					mergedContacts.add(mergedVid);
		        				}	
		        			}
		        		}
		        		// Each associated contact id of a deal yields one pair row; a deal with
		        		// three contacts adds three rows.
		        		if(modID.equals("deals"))
		        		{
	        				String dealID=modJObject.getString("dealId");
		        			if(impMode==2)
		        			{
			        			assoDelCSVPrinter.println(dealID);
		        			}
			        		JSONObject associations = modJObject.getJSONObject("associations");
		        			JSONArray associatedContacts = associations.getJSONArray("associatedVids");
			        		for(int j = 0;j<associatedContacts.length();j++)
		        			{
		        				String contactID=associatedContacts.getString(j);
		        				assoCSVPrinter.print(contactID);
		        				assoCSVPrinter.print(dealID);
		        				assoCSVPrinter.println();						
		        			}
		        		} 
		        		JSONObject propsObject = modJObject.getJSONObject("properties");
		        		count++;
		        		// In mode 2 with a last fetch time, the first contact or company record
		        		// modified before that time ends the whole download, not just the page;
		        		// with time 1000 a record at 900 stops the loop. Deals skip this check and
		        		// read every page.
		        		if ((impMode == 2) && (time != null)){
			        		String modTimeStr;
			        		if (modID.equals("contacts"))
			        		{
			        			modTimeStr="lastmodifieddate";
			        		}
			        		else
			        		{
			        			modTimeStr="hs_lastmodifieddate";
			        		}
			        		if (propsObject.has(modTimeStr)) 
		        			{
		        				JSONObject propObject = propsObject.getJSONObject(modTimeStr);
		        				long modTime = propObject.getLong("value");
		        				if ((!modID.equals("deals")) && (modTime < time.longValue()))
		        				{
		        					hasMore = false;
		        					break pageItems;
		        				}
		        			}
		        		}
		        		// One cell per selected field, in header order. Properties are validated
		        		// against the column type and date values are read as epoch milliseconds,
		        		// formatted as dd/MM/yyyy HH:mm:ss in the JVM default zone, so "0" prints
		        		// 01/01/1970 00:00:00 under UTC; failed validation or parsing gives an
		        		// empty cell.
		        		for (int j = 0; j < fieldList.size(); j++) 
		        		{
		        			if (propsObject.has(fieldList.get(j))) 
		        			{
		        				JSONObject propObject = propsObject.getJSONObject(fieldList.get(j));
		        				HSFieldInfo hsFieldInfo = (HSFieldInfo)hsModuleInfo.getFieldInfo(fieldList.get(j));
		        				if(validateData(propObject.getString("value"),hsFieldInfo.getColumnType()))
		        				{
			        				if (hsFieldInfo.getColumnType() == ZDBUserDefinedTypeAPI.DATE_AS_DATE) 
			        				{
			        					String timeStr = propObject.getString("value");
			        					try
			        					{
					        				long unixSeconds = Long.parseLong(timeStr); 
						        			Date date = new Date(unixSeconds); 
						        			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss"); 
						        			String formattedDate = sdf.format(date);
						        			csvPrinter.print(formattedDate);	
			        					}
			        					catch(NumberFormatException e)
			        					{
			        						LOGGER.log(Level.INFO,"HubSpot Import Warning : Date parsing failed for value :: "+timeStr);
			        						csvPrinter.print("");
			        					}
			        				}
			        				else
			        				{
			        					csvPrinter.print(propObject.getString("value"));
			        				}
		        				}
		        				else
		        				{
		        					LOGGER.log(Level.INFO,"HubSpot Import Warning : Data validation failed for value :: "+propObject.getString("value")+" :: Datatype - "+hsFieldInfo.getColumnType());
		        					csvPrinter.print("");
		        				}
		        			} 
		        			else if (keyColumnsStr.contains(fieldList.get(j))) 
		        			{
		        				csvPrinter.print(modJObject.getString(fieldList.get(j)));
		        			}
			      	  		else if(fieldList.get(j).equals("assoCompanyId"))
			      	  		{
			      	  			JSONObject associations = modJObject.getJSONObject("associations");
			      	  			JSONArray companyIDs= associations.getJSONArray("associatedCompanyIds");
			      	  			if(companyIDs.length()>0)
			      	  			{
			      	  				csvPrinter.print(companyIDs.getString(0));
			      	  			}
			      	  			else
			      	  				csvPrinter.print("");
			      	  		}
			      	  		else 
			      	  		{
		        				csvPrinter.print("");
		        			}
		        		}
		        		csvPrinter.println();
		        	}
		        	// Checked once per page, so the file rolls over when the running count lands
		        	// on exactly 100000 at a page end, as it does with full pages of 250 or 100
		        	// records; the count then restarts in a new temp file.
		        	if (count == 100000){
		        		fileWriter.close();
				         
		        		newFile = File.createTempFile(modID+"_", ".csv", modDir);
		        		fileWriter = new FileWriter(newFile);
		        		csvPrinter = new CSVPrinter(fileWriter);
		        		csvPrinter.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
		        		count = 0;
		        	}
		        	
		        	LOGGER.log(Level.INFO,
		        			"HubSpot Module ; " + modID
	 					  + "\nTime taken : " + (System.currentTimeMillis() - timeNow) / 1000L
	 					  + " seconds" + "\nOffset: " + offset);
		        	// Deals and incremental company responses use "hasMore", the rest "has-more";
		        	// a missing key or any value other than "true" ends paging.
		        	String hasMoreStr;
			        if (((impMode == 2) && (hsModuleInfo.getModuleString().equals("companies")))
			            || (hsModuleInfo.getModuleString().equals("deals")))
			        {
			          	hasMoreStr = "hasMore";
			        }
			        else
			        {
			          	hasMoreStr = "has-more";
			        }
		        	if ((!respJObject.has(hasMoreStr)) || (!respJObject.getString(hasMoreStr).equals("true"))) 
		        	{
			        	hasMore = false;
			        }
		        	else if (hsModuleInfo.getModuleString().equals("contacts"))
		        	{
		        		offset = respJObject.getString("vid-offset");
		        		if (respJObject.has("time-offset")) 
		        		{
		        			timeOffset = respJObject.getString("time-offset");
		        		}
		        	}
		        	else 
		        	{
		        		offset = respJObject.getString("offset");
		        	}
		        }
		        LOGGER.log(Level.INFO,
		        		"HubSpot Paged Import :: modID={0} :: offset={1} :: hasMore={2}",
		        		new Object[] { modID, offset, Boolean.valueOf(hasMore) });
    		}

    	}	
    	// All writers are closed here so the importer reads complete files; the association
    	// writers exist only for deals.
    	fileWriter.close();
    	if(assoWriter!=null){
    		assoWriter.close();
    	}
    	if(assoDelWriter!=null){
    		assoDelWriter.close();
    	}	
	} 

	

	/**
	 * Rebuilds modFieldsMap from a fresh module list, pairing each selected module with its
	 * selected fields, its running-module row (an empty array when it has none) and HubSpot's
	 * properties. A module already marked true in moduleState is processed with mode 1.
	 */
	public void processFieldList(ZDBRequest req, int mode) throws Exception
	{
		modFieldsMap=new HashMap<String, HSModuleInfo>();
		dbInfo = (HSDBInfo) super.dbInfo;
		String refreshToken = dbInfo.getRefreshToken();
		List<HSUtil.HSModule> hsModules = HSUtil.getModules(req, refreshToken, this.info.getModuleDetails(this.service));
		for (int i = 0; i < dbInfo.selModules.size(); i++)
		{
			String modID = dbInfo.selModules.get(i);
			HSUtil.HSModule hsModule = HSUtil.getModuleByID(hsModules, modID);
			HSModuleInfo hsMod = new HSModuleInfo(dbInfo.getDBID(), dbInfo.getSelFieldsList(modID),dbInfo.getRunningModsMap().containsKey(modID) ? (Object[])dbInfo.getRunningModsMap().get(modID) : new Object[0], hsModule.getProperties(), req,modID,hsModule);
			mode = (moduleState.containsKey(modID)) && (((Boolean)moduleState.get(modID)).booleanValue()) ? 1 : mode;
			hsMod.logModuleInfo();
			// Only modules that have a running-module row get their selected fields processed
			// here.
			if (dbInfo.getRunningModsMap().containsKey(modID)) 
			{
				hsMod.processSelectedFields(mode);
			}
			modFieldsMap.put(modID,hsMod);
		}
	}
	
	/**
	 * Stops the initial schedule, sets the connector status to 2, which checkEditSettings rejects
	 * with DB_INITIAL_FETCH, and logs and stores the failure under the initial sync notification
	 * subject.
	 */
	private void handleErrorOnInitial(ZDBRequest req, Exception ex) throws Exception
	{
		removeInitialSch();
		updateConnectorDBStatus(2);
		RequestLogUtil.logException(req,ex,true);
		ConnectorUtil.storeConnFailure(req,this.dbInfo.getDBID(),this.dbInfo.getConnectorDBInfoId(),"ZRHUBSPOT NOTIFICATION: HUBSPOT CRM INITIAL SYNC PROCESS",ex,0,this.dbInfo.getConnServiceName());
	}

	
	/**
	 * Refreshes the client name in its own transaction, where failures are only logged so the
	 * import still runs. Each module is then marked for full reload, gets its columns adjusted in
	 * a separate transaction, is imported, and has its status set to 100. Lookups are linked last
	 * because they need every module's table object id.
	 */
	private void processInitialImport(final ZDBRequest req) throws Exception
	{
		final ArrayList<Object[]> newLookUpList = new ArrayList();
		ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
		{
			public boolean executeCode(Object callBackData) throws Exception
			{
				try{
					String[] userInfo = HSUtil.getUserInfo(req,dbInfo.getRefreshToken());
					if(!dbInfo.getHubName().equals(userInfo[2])){
						ConnectorUtil.updateClientName(dbInfo.connectorDBInfoId, userInfo[2]);
					}
				}
				catch(Exception ex){
					LOGGER.log(Level.INFO,"HubSpot client update name failed");
				}
				return true;
			}
		}, null, hsTransactionTimeOut);
		for (int k = 0; k < dbInfo.selModules.size(); k++)
        {
			final String modID = dbInfo.selModules.get(k);
			// Marking the module true makes importHubSpotDataInTable import with mode 1 even
			// though mode 1 is also passed here.
			moduleState.put(modID, Boolean.valueOf(true));
			final HSModuleInfo hsMod = modFieldsMap.get(modID);
			final long objID = hsMod.getObjId();
			ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
			{
				public boolean executeCode(Object callBackData) throws Exception
				{
					ConnectorColumnModification hsColMod = new ConnectorColumnModification(objID,req,hsMod.getFieldsMapForColMod());
					hsColMod.doModColProcess();
					return true;
				}
			}, null, hsTransactionTimeOut);
			importHubSpotDataInTable(modID, objID, dbInfo.getDBID(), 1,req);	
			ConnectorUtil.updConnModStatusInNewTxn(hsMod.getModuleInfoId(), 100L);
			newLookUpList.addAll(hsMod.lookupInfo);
        }
		if (!newLookUpList.isEmpty())
		{
			updateLookupDet(req, newLookUpList);
		}
	}
	
	/**
	 * Builds module id to table object id pairs for every module in modFieldsMap and updates the
	 * collected lookup rows in one transaction with the configured timeout.
	 */
	private void updateLookupDet(final ZDBRequest req, final ArrayList<Object[]> lookUpList) throws Exception
	{
		final HashMap<String,Long> entityVsObjID = new HashMap();
		final ArrayList<Long> objIDs = new ArrayList();
		for (Map.Entry<String,HSModuleInfo> info : modFieldsMap.entrySet())
		{
			long objID = ((HSModuleInfo)info.getValue()).getObjId();
			entityVsObjID.put(info.getKey(), Long.valueOf(objID));
			objIDs.add(Long.valueOf(objID));
		}	
		ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
		{
			public boolean executeCode(Object callBackData) throws Exception
			{
				ConnectorLookup connLookup = new ConnectorLookup(req, dbInfo.getDBID(), lookUpList, entityVsObjID, objIDs);
				connLookup.updateLookupInfo();
				return true;
			}
		}, null, hsTransactionTimeOut);  
	}

		
	/**
	 * Imports every CSV in the module's data directory into its table. Newly added modules,
	 * bulk-fallback modules outside mode 3, owners and deal pipelines are imported as mode 1 and
	 * read the mode-1 directory, where their full downloads were written. Field processing and the
	 * column details update run after the data import.
	 */
	private void importHubSpotDataInTable(String modID, long objID, long dbID, int importMode, ZDBRequest req) throws Exception
	{
		final HSModuleInfo hsModInfo = modFieldsMap.get(modID);
		if ((newModules != null && newModules.keySet().contains(modID)) || (importMode != 3 && bulkFetchModules.contains(modID)) || (modID.equals("owners")) || (modID.equals("deals_pipeline"))) 
		{
			importMode = 1;
		}
		ImportConfig ic = getImpConfig(getModuleDataDir(modID,importMode), hsModInfo);
		// Incremental imports of modules not under full reload, and mode-3 imports, pass the first
		// key column's label in the ZDBEXCOLLIST request attribute.
		if ((importMode == 2 && !((Boolean)moduleState.get(modID)).booleanValue()) || (importMode == 3))
		{
			req.setAttribute("ZDBEXCOLLIST", new String[]{getFKCol(modID)});
		}
		// A module under full reload is handed to the importer as mode 1 whatever mode was chosen
		// above.
		existImportWithNewTxnForAllFiles(req, ic, objID, getModuleDataDir(modID,importMode).list(), (((Boolean)moduleState.get(modID)).booleanValue()) ? 1 : importMode, modID);
		hsModInfo.processSelectedFields(importMode);
		ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
		{
			public boolean executeCode(Object callBackData) throws Exception
			{
				hsModInfo.updateColDetailsInfoInDB();
				return true;
			}
		}, null, hsTransactionTimeOut); 
	}

	
	/**
	 * Returns the label of the module's first key column; a module absent from modFieldsMap or
	 * with no key columns throws.
	 */
	public String getFKCol(String modId) throws Exception
	{
		return ((HSUtil.HSProperty)modFieldsMap.get(modId).hsModule.getKeyColumns().get(0)).getLabel();
	}
	
	/**
	 * Reads the entity to key column map for this connector using "Id".
	 */
	public HashMap<String, String> getFKMap() throws Exception
	{
		return ConnectorUtil.getEntityVsFKColMap(dbInfo.getConnectorDBInfoId(), "Id");
	}
	
	/**
	 * Runs one incremental sync after the pre-sync step reloads the stored row. Every module
	 * starts as not reloaded so that the incremental paths apply; errors go to
	 * handleConnErrorOnSync and downloaded files are always removed.
	 */
	public void syncProcess(ZDBRequest req) throws Exception
	{
		try{
			doPreSyncOperations(req);
			dbInfo = (HSDBInfo) super.dbInfo;
			for (String module : dbInfo.selModules)
			{
				this.moduleState.put(module, Boolean.valueOf(false));
			}
			doSyncImportProcess(req);
			doPostSchedulerSuccessOperations(req,2);
		}
		catch(Exception ex){
			handleConnErrorOnSync(req, ex);
		}
		finally{
			deleteAllDownloadedFiles(req,false);
		}
	}

	/**
	 * Order matters: modules are refetched and selection changes applied before the field list is
	 * rebuilt, downloads must precede the sync import, and the new-column pass runs only for
	 * modules that doSyncProcessOnly added to newColModule.
	 */
	private void doSyncImportProcess(ZDBRequest req) throws Exception
	{
		Map<String,JSONDefaultLoader.Module> moduleDetails=info.getModuleDetails(service);
		hsModules = HSUtil.getModules(req, dbInfo.getRefreshToken(),moduleDetails);
		handleModuleSelDeSel(req, this, moduleDetails, HSUtil.getModIDVsDisplayName(hsModules));
		processFieldList(req, 2);
		downloadSyncCSVData(req);
		final ArrayList<String> newColModule = new ArrayList();
		doSyncProcessOnly(newColModule, req);
		if (newColModule.size() > 0)
		{
			doNewColImpProcess(newColModule, req);
		}
	}
	/**
	 * For modules that gained columns, processes fields in mode 3, writes mode-3 CSVs, imports
	 * them in mode 3 and sets each module's status to 300, then relinks any lookups collected.
	 */
	private void doNewColImpProcess(ArrayList<String> newColModule, ZDBRequest req) throws Exception
	{
		for (int i = 0; i < newColModule.size(); i++)
		{
			final String modID = newColModule.get(i);
			HSModuleInfo hsMod = modFieldsMap.get(modID);
			hsMod.processSelectedFields(3);
			writeCSVFile(req, modID,3,null);	
		}	
		final ArrayList<Object[]> newLookUpList = new ArrayList();
		// This local value shadows the configured field, so these transactions always use 6000.
		final int hsTransactionTimeOut=6000;
		for (int i = 0; i < newColModule.size(); i++)
		{
			final String modID = newColModule.get(i);
			final HSModuleInfo hsMod = modFieldsMap.get(modID);
			final long objID = hsMod.getObjId();
			importHubSpotDataInTable(modID, objID, dbInfo.getDBID(), 3, req);	
			ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
			{
				public boolean executeCode(Object callBackData) throws Exception
				{
					ConnectorUtil.updConnModStatus(hsMod.getModuleInfoId(), 300L);
					newLookUpList.addAll(hsMod.lookupInfo);
					return true;
				}
			}, null, hsTransactionTimeOut);
		}
		if (newLookUpList.size() > 0) 
		{
			updateLookupDet(req, newLookUpList);
		}
	}
	
	/**
	 * Per module: one transaction replaces deal association rows, applies column additions and
	 * removals and refreshes the client name; the data is then imported in mode 2; a second
	 * transaction sets status 200 and the last fetch time to startTime, deletes rows listed in the
	 * delete file and drops webhook messages up to startTime. Modules that gained columns are
	 * queued for the mode-3 pass.
	 */
	private void doSyncProcessOnly(ArrayList<String> newColModule, final ZDBRequest req) throws Exception
	{
		final int hsTransactionTimeOut=6000;
		final ArrayList<Object[]> newLookUpList = new ArrayList();
		ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
		{
			public boolean executeCode(Object callBackData) throws Exception
			{
				try{
					String[] userInfo = HSUtil.getUserInfo(req,dbInfo.getRefreshToken());
					if(!dbInfo.getHubName().equals(userInfo[2])){
						ConnectorUtil.updateClientName(dbInfo.connectorDBInfoId, userInfo[2]);
					}
				}
				catch(Exception ex){
					LOGGER.log(Level.INFO,"HubSpot client update name failed");
				}
				return true;
			}
		}, null, hsTransactionTimeOut);
		for(int i=0; i<dbInfo.selModules.size(); i++)
		{
			final String modID=dbInfo.selModules.get(i);
			HSModuleInfo hsMod = modFieldsMap.get(modID+"");
			final HSUtil.HSModule hsModule=hsMod.hsModule;
			final long objID = hsMod.getObjId();
			final ConnectorColumnModification hsColMod = new ConnectorColumnModification(objID, req, hsMod.getFieldsMapForColMod());
			ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction(){
				public boolean executeCode(Object transactionData)throws Exception
				{
			  		// Deletes association rows whose "Deal ID" matches the ids written during the
			  		// incremental deal download, before the new pairs are imported.
			  		if(modID.equals("deals_associations"))
			  		{
			  			File delCSV=getDeleteRowFile(modID);
		    			ConnectorUtil.deleteRecords(delCSV,dbInfo.getDBID(),objID,"Deal ID",ZDBUserDefinedTypeAPI.PLAIN,req,"DELETEDIDS",1);
			  		}
		    		hsColMod.doModColProcess();
					hsColMod.doDelColProcess();
					String[] userInfo = HSUtil.getUserInfo(req,dbInfo.getRefreshToken());
					if(!dbInfo.getHubName().equals(userInfo[2])){
						ConnectorUtil.updateClientName(dbInfo.connectorDBInfoId, userInfo[2]);
					}
					return true;
				}
			}, null, hsTransactionTimeOut);
			// A map is made only for modules that are neither new nor reloaded and that gained
			// columns; each new field's original column type is saved and replaced by -2 for the
			// mode-2 import. Owners and deal pipelines are excluded because they are always fully
			// refetched.
			final HashMap<String, Long> fieldOrgDatatypeMap = (newModules == null || !newModules.keySet().contains(modID)) && (!((Boolean)this.moduleState.get(modID)).booleanValue()) && (hsColMod.isColAdded) ? new HashMap() : null;
			if ((newModules == null || !newModules.keySet().contains(modID)) && (!((Boolean)this.moduleState.get(modID)).booleanValue()) && (hsColMod.isColAdded))
	        {
				String newColModID=dbInfo.selModules.get(i);
				if( !("deals_pipeline".equals(newColModID)) && !("owners".equals(newColModID)))
				{
					newColModule.add(dbInfo.selModules.get(i));
					for (String newField : hsColMod.newColFields)
					{
						ConnectorFieldInfo cfi = hsMod.getFieldInfo(newField);
						fieldOrgDatatypeMap.put(newField, Long.valueOf(cfi.getZRColumnType()));
						cfi.setZRColumnType(-2L);
			        }
				}
	        }       	
			importHubSpotDataInTable(modID, objID, dbInfo.getDBID(), 2, req);	
			newLookUpList.addAll(hsMod.lookupInfo);
			final HSModuleInfo hsMod1=hsMod;
			ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
			{
				public boolean executeCode(Object callBackData) throws Exception
				{
					ConnectorUtil.updConnModStatus(hsMod1.getModuleInfoId(), 200L);
					// startTime becomes the module's next incremental fetch time, so changes made
					// during this run are fetched again next time rather than missed.
					ConnectorUtil.updConnModLastFetchTime(hsMod1.getModuleInfoId(), startTime);
					doDeleteRowProcess(objID, modID, req, hsModule);
					ZRWebhookUtil.removeWebhookMsgsWOConnMod(dbInfo.getConnectorDBInfoId(),startTime, 2);
					return true;
				}
			}, null, hsTransactionTimeOut);
			// After the import, the selected fields are narrowed to the new fields and their
			// original types restored. The key column is added only after the restore, because it
			// has no saved type and its lookup would unbox null.
			if ((newModules == null || !newModules.keySet().contains(modID)) && (!((Boolean)this.moduleState.get(modID)).booleanValue()) && (hsColMod.isColAdded))
	        {
	        	hsMod.usrSelFields = hsColMod.newColFields;
	        	setOrgDataTypesForNewFields(fieldOrgDatatypeMap, modID);
	        	hsMod.usrSelFields.add(((HSUtil.HSProperty)hsModule.getKeyColumns().get(0)).getName());
	        }
		}
		if (!newLookUpList.isEmpty())
		{
			updateLookupDet(req, newLookUpList);
		}
	}
	
	/**
	 * Deletes rows whose first key column matches an id in the module's delete file; association
	 * rows are handled earlier and a module without a file is skipped.
	 */
	protected void doDeleteRowProcess(long objID, String modID, ZDBRequest req, HSUtil.HSModule hsModule) throws Exception
	{
		if("deals_associations".equals(modID))
			return;
		File file = getDeleteRowFile(modID);
		if(!file.exists())
			return;
		String pkCol = ((HSUtil.HSProperty)hsModule.getKeyColumns().get(0)).getLabel();
		ConnectorUtil.deleteRecords(file, dbInfo.getDBID(), objID, pkCol, ZDBUserDefinedTypeAPI.PLAIN, req, "DELETEDIDS", 1);
	}
	
	/**
	 * Restores the saved column type of every selected field; each of them must have an entry in
	 * the map or the unboxing throws.
	 */
	private void setOrgDataTypesForNewFields(HashMap<String, Long> fieldOrgDatatypeMap, String modID)
	{
		if(modID.equals("deals_pipeline")||modID.equals("owners"))
			return;
		HSModuleInfo hsMod = modFieldsMap.get(modID);
		for (String newField : hsMod.usrSelFields)
		{
			ConnectorFieldInfo cfi = hsMod.getFieldInfo(newField);
			cfi.setZRColumnType(((Long)fieldOrgDatatypeMap.get(newField)).longValue());
		}
	}

	/**
	 * New modules, owners and deal pipelines are downloaded in full; the others incrementally from
	 * their last fetch time. When HubSpot reports the maximum fetch exceeded, the module is
	 * downloaded in full and listed in bulkFetchModules, with deals also listing their
	 * associations; any other error propagates. Delete files are built last because they need the
	 * merged contacts gathered during the downloads.
	 */
	private void downloadSyncCSVData(ZDBRequest req) throws Exception
	{
		createDownloadDir();
		for(int i=0; i<dbInfo.selModules.size(); i++)
		{
			final String modID=dbInfo.selModules.get(i);
			Long lastFetchTime = modFieldsMap.get(modID).getLastFetchTime(dbInfo.getConnServiceName());
			if ((newModules != null && newModules.keySet().contains(modID)) || (modID.equals("owners"))||(modID.equals("deals_pipeline")))
			{
		        writeCSVFile(req, modID,1,null);
			}
			else
			{
				try
				{
		        	writeCSVFile(req, modID,2,lastFetchTime);
				} 
				catch (ZDBException ex)
		    	{
					if (!ex.errCode.equals(HSErrorCodes.HUBSPOT_MAXIMUM_FETCH_EXCEEDED)) 
					{
						throw ex;
					}
					writeCSVFile(req, modID,1,null);
					bulkFetchModules.add(modID);
					if("deals".equals(modID))
					{
						bulkFetchModules.add("deals_associations");
					}
				}
			}
      	}
      	deleteRowCSVFile();
	} 

	/**
	 * Creates one delete file per selected module, headed by its first key column label, and fills
	 * it from merged contacts and deletion webhooks. The arrays are indexed by the module's
	 * position in selModules, so the deals_associations slot stays null.
	 */
	private void deleteRowCSVFile() throws Exception
	{
		File[] deleteCSVFiles = new File[dbInfo.selModules.size()];
		HashMap<String,Integer> modIndexMap=new HashMap();
		Writer[] writers = new Writer[dbInfo.selModules.size()];
		CSVPrinter[] printers = new CSVPrinter[dbInfo.selModules.size()];
		for(int i=0;i<dbInfo.selModules.size();i++)
		{
			String modID=dbInfo.selModules.get(i);
			if(modID.equals("deals_associations"))
				continue;
			modIndexMap.put(modID, i);
			deleteCSVFiles[i]=getDeleteRowFile(modID);
			deleteCSVFiles[i].createNewFile();
			writers[i] = new FileWriter(deleteCSVFiles[i]);
			printers[i] = new CSVPrinter(writers[i]);
			HSUtil.HSModule hsModule=modFieldsMap.get(modID).hsModule;
			printers[i].print(((HSUtil.HSProperty)hsModule.getKeyColumns().get(0)).getLabel());
			printers[i].println();
		}
		// Merged contacts are gathered only while contacts are downloaded, so the contacts entry
		// exists whenever this set has ids.
		for(String mergedContact:mergedContacts)
		{
			printers[modIndexMap.get("contacts")].println(mergedContact);
		}
		// Webhook messages are read in batches from startTime. Each message holds a time and a
		// JSON array of events, and the read position moves to the last message seen, so a batch
		// of 10000 triggers another read while a batch of 9999 ends the loop.
		Long lastRecordTime=startTime;
		boolean isComplete=false;
		while(!isComplete)
		{
			ArrayList<Object[]> webhooks=ZRWebhookUtil.getWebhookMsgWOConnMod(dbInfo.getConnectorDBInfoId(),lastRecordTime,2);
			for(Object[] payload:webhooks)
			 {
				 JSONArray jArr=new JSONArray((String)payload[1]);
				 for(int j=0;j<jArr.length();j++)
				 {
					JSONObject jObj=jArr.getJSONObject(j);
					// Only deletion events for modules that are selected are written; other event
					// types are skipped.
					if(jObj.getString("subscriptionType").equals("contact.deletion")&&modIndexMap.containsKey("contacts"))
					{
						printers[modIndexMap.get("contacts")].println(jObj.getString("objectId"));
					}
					else if(jObj.getString("subscriptionType").equals("deal.deletion")&&modIndexMap.containsKey("deals"))
					{
						printers[modIndexMap.get("deals")].println(jObj.getString("objectId"));
					}
					else if(jObj.getString("subscriptionType").equals("company.deletion")&&modIndexMap.containsKey("companies"))
					{
						printers[modIndexMap.get("companies")].println(jObj.getString("objectId"));
					}
					lastRecordTime=(Long)payload[0];
				 }
			 }
			 if(webhooks.size()<10000)
			 {
				 isComplete=true;
			 }
		}
		// Closing the writers flushes the ids to disk before doDeleteRowProcess reads the files;
		// null slots are skipped.
		for(Writer writer : writers)
		{
			if(writer!=null)
			{
				writer.close();
			}
		}
	}	
	
	/**
	 * After the shared cleanup, reloads the connector row and removes every webhook message still
	 * held for this connector.
	 */
	public void doPostDeleteConnectorOperations() throws Exception {
		super.doPostDeleteConnectorOperations();
		long connDBInfoId = super.dbInfo.getConnectorDBInfoId();
		dbInfo = (HSDBInfo) info.getConnectorDBInfo(connDBInfoId, hsReq);
		ZRWebhookUtil.removeAllWebhookMsgsWoConnMod(connDBInfoId);
	}

	/**
	 * Re-adds the initial schedule, sets the connector status to 4, which checkEditSettings treats
	 * as sync in progress, and switches the sync schedule off.
	 */
	public void doPostEnableConnectorOperations() throws Exception{
		super.doPostEnableConnectorOperations();
		addInitialSch(hsReq);
		ConnectorUtil.updateConnDBStatusWithOutTxn(super.dbInfo.getConnectorDBInfoId(), 4L);
		changeSyncSchStatus(false);
	}
	
	/**
	 * Blocks editing while the status is 0, 2, 4, 5 or 6, each raising its own error; any other
	 * status returns.
	 */
	public void checkEditSettings() throws Exception {
		switch (super.dbInfo.getDBStatus()) {
			case 0 : throw new ZDBException(DB_INITIAL_IN_PROGRESS, null, null, dbInfo.getConnectorDBInfoId(), dbInfo.getDBID(), dbInfo.getDBStatus());
			case 2: throw new ZDBException(DB_INITIAL_FETCH, null, null, dbInfo.getConnectorDBInfoId(), dbInfo.getDBID(), dbInfo.getDBStatus());
			case 4: 
			case 5: throw new ZDBException(DB_SYNC_INPROGRESS, null, null, dbInfo.getConnectorDBInfoId(), dbInfo.getDBID(), dbInfo.getDBStatus());
			case 6: throw new ZDBException(CONN_ADMINTAKEOVER_INPROGRESS, null, null, dbInfo.getConnectorDBInfoId(), dbInfo.getDBID(), dbInfo.getDBStatus());
			default: return;
		}
	}
	
	/**
	 * Text, multi-line and geo values always pass; date and number values must be numbers, and
	 * decimal and currency values must be decimals. Any other type throws, which aborts the CSV
	 * download of that module.
	 */
	public boolean validateData(String value,long zrType)
	{
		if(ZDBUserDefinedTypeAPI.PLAIN == zrType|| ZDBUserDefinedTypeAPI.MULTI_LINE == zrType|| ZDBUserDefinedTypeAPI.GEO == zrType)
		{
			return true;
		}
		else if(ZDBUserDefinedTypeAPI.DATE_AS_DATE == zrType|| ZDBUserDefinedTypeAPI.NUMBER == zrType)
		{
			return ZDBDataValidator.isNumber(value);
		}
		
		else if(ZDBUserDefinedTypeAPI.DECIMAL_NUMBER == zrType|| ZDBUserDefinedTypeAPI.CURRENCY == zrType)
		{
			return ZDBDataValidator.isDecimal(value);	
		}
		else
		{
			LOGGER.log(Level.INFO,"HubSpot Unknown datatype found : "+zrType);
			throw new ZDBException(HSErrorCodes.HUBSPOT_UNKNOWN_DATATYPE,null,null);
		}
	}
	
	/**
	 * Tries to get an access token from the stored refresh token; only a HubSpot connection error
	 * marks it revoked, and any other failure propagates.
	 */
	public String getTokenValidity(ZDBRequest req) throws Exception
	{
		String refreshToken = dbInfo.getRefreshToken();
		String validity = I18NAPI.getValForRequest(req,"zrpt.conn.authtoken_active");
		try{
			HSUtil.getAccessTokenFromRefreshToken(req, refreshToken, false);
		}
		catch(Exception ex){
			if(ex instanceof ZDBException && ((ZDBException)ex).errCode.equals(HSErrorCodes.HUBSPOT_CONNECTION_EXCEPTION)){
				validity = I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_revoked");
			}
			else{
				throw ex;
			}
		}
		return validity;
	}
	
	/**
	 * Accepts a new refresh token only for the same hub, unless no hub id is stored yet. If the
	 * HubSpot user changes, the first call returns a message with confirmed false, and the token
	 * is saved only on a call with CONFIRMED true. On on-premise builds the keys owner's client id
	 * and secret are also rewritten.
	 */
	public void updateAuthDetails(ZDBRequest req, JSONObject returnValues) throws Exception {
		long connDBInfoID = dbInfo.getConnectorDBInfoId();
		boolean confirmed = req.getBooleanParam("CONFIRMED", false);
		String refreshToken = EARUtil.decrypt(req.getRequiredParam("REFRESHTOKEN"));
		String[] userInfo = HSUtil.getUserInfo(req, refreshToken);
		String newUserID = userInfo[0];
		String newHubID = userInfo[1];
		String oldUserID = dbInfo.getUserName();
		String oldHubID = dbInfo.getHubID();
		if(!((oldHubID.equals("")) || (newHubID.equals(oldHubID)))) {
			throw new ZDBException(HSErrorCodes.HUBSPOT_ORG_MISMATCH, new Object[]{ZDBDomainAPI.getProductName(req)}, null);
		}
		if (!oldHubID.equals("") && !newHubID.equals(oldHubID))         
		{                                                                       
			throw new ZDBException(HSErrorCodes.HUBSPOT_ORG_MISMATCH, new Object[]{ZDBDomainAPI.getProductName(req)}, null);	
		}		
		if(!(oldUserID.equalsIgnoreCase(newUserID)) && !confirmed)
		{
			returnValues.put("message", I18NAPI.get(req).f("zrpt.hubspot.account_change", newUserID, oldUserID));
			returnValues.put("confirmed", false);
		}
		else
		{
			returnValues.put("confirmed", true);
			HSUtil.updHubSpotDBInfo(connDBInfoID, newUserID, refreshToken, newHubID);
			
			HSCommonInfo hsci = HSCommonInfo.getInstance();
			String service = ConnectorService.HUBSPOT.getService();
	        if(ZDBUtil.IS_ONPREMISE_BUILD && ConnectorUtil.isKeysOwner(req.getZUID(), hsci.getConsumerKeyPropName(service))){
	        	ConnectorUtil.updSingleAppConnOAuthInfo(req.getZUID(), hsci.getConsumerKeyPropName(service), EARUtil.encrypt(HSUtil.op_CLIENTID));
	            ConnectorUtil.updSingleAppConnOAuthInfo(req.getZUID(), hsci.getConsumerSecretPropName(service), EARUtil.encrypt(HSUtil.op_CLIENTSECRET));
	        }
			returnValues.put("client_name",newUserID);
			returnValues.put("is_token_valid", I18NAPI.getValForRequest(req,"zrpt.conn.authtoken_active"));
		}
	}
	
	/**
	 * Clears the stored refresh token while keeping the user name and hub id.
	 */
	@Override
	public void updatePostAdminTakeOverOrCopyDBWithConnQry() throws Exception {
		HSUtil.updHubSpotDBInfo(this.dbInfo.getConnectorDBInfoId(), this.dbInfo.getUserName(), "", this.dbInfo.getHubID());
	}
	
}
