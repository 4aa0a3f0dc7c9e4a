/*
 * Connects a reporting workspace to a People service account. It lists the user's admin
 * organizations and forms over OAuth, records the download identifiers that notification callbacks
 * deliver, downloads each running module's zipped CSV data into its own directory, and creates
 * destination tables either by copying a sample table or by reusing an existing template object.
 * Static maps translate People field type codes to column types and list which existing column
 * types accept which new ones. Module metadata sits in static fields that loadDefaultFormsFromXML
 * fills, so it must run before getAllModsList, getAttrValueForMod or any caller of them.
 * handlePeopleNotify stores download ids per module and mode, and downloadZPPLData reads them back
 * through getDownloadId.
 */
package com.zoho.reports.connector.zohopeople;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorErrorCodes;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.template.TemplateVisitor;
import com.zoho.reports.framework.template.ZDBCopyReportHandler;
import com.zoho.reports.framework.template.ZDBCopyReportUtil;
import com.zoho.reports.framework.template.ZDBTemplateCreator;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVStrategy;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the constant interfaces so that column types such as PLAINTEXT, the error codes and
 * the query column names can be used without qualification.
 */
public class ZRZPeopleUtil implements ZRZPeopleConstants, ZRZPeopleErrorCodes, SQLQueryColConstants, ZDBMetaDataConstants,ConnectorConstants
{
	private static Logger logger = Logger.getLogger(ZRZPeopleUtil.class.getName());
	
	/**
	 * Module id to module details, published as an unmodifiable view by loadDefaultFormsFromXML;
	 * it stays null until that runs, and getAllModsList would then throw NullPointerException.
	 */
	public static Map<String, JSONDefaultLoader.Module> modid_vs_details;
	/**
	 * Assigned a new ZRZPeopleCommonInfo on each call to loadDefaultFormsFromXML.
	 */
	public static ConnectorCommonInfo info;
	/**
	 * Module id to its default fields in insertion order; filled alongside modid_vs_details and
	 * empty if loading failed.
	 */
	public static Map<String,LinkedHashMap<String , JSONDefaultLoader.Field>> mod_vs_default_cols;
	
	/**
	 * Keyed by the People field type code; several codes share one column type, and a code missing
	 * from the map gives null on get.
	 */
	public static final Map<Integer, Long> PEOPLE_VS_ZR_DATATYPE_MAP;
	/**
	 * Keyed by the existing column's type; the value lists the new column types that may be loaded
	 * into it, and the relation is one-way (DECIMAL_NUMBER is listed under NUMBER, but NUMBER is
	 * not listed under DECIMAL_NUMBER).
	 */
	public static final Map<Long, Long[]> COMPATIBLE_DATATYPES;
	
	static
	{
		// Zoho People field type -> Zoho Reports column data type
		HashMap<Integer, Long> PEOPLE_VS_ZR_DATATYPE_MAP_UNM = new HashMap<Integer, Long>();
		
		PEOPLE_VS_ZR_DATATYPE_MAP_UNM.put(1, PLAINTEXT);
		PEOPLE_VS_ZR_DATATYPE_MAP_UNM.put(3, MULTI_LINE);
		PEOPLE_VS_ZR_DATATYPE_MAP_UNM.put(4, PLAINTEXT);
		PEOPLE_VS_ZR_DATATYPE_MAP_UNM.put(5, NUMBER);
		PEOPLE_VS_ZR_DATATYPE_MAP_UNM.put(6, CURRENCY);
		PEOPLE_VS_ZR_DATATYPE_MAP_UNM.put(8, PLAINTEXT);
		PEOPLE_VS_ZR_DATATYPE_MAP_UNM.put(9, BOOLEAN);
		PEOPLE_VS_ZR_DATATYPE_MAP_UNM.put(10, DATE_AS_DATE);
		PEOPLE_VS_ZR_DATATYPE_MAP_UNM.put(13, MULTI_LINE);
		PEOPLE_VS_ZR_DATATYPE_MAP_UNM.put(15, PLAINTEXT);
		PEOPLE_VS_ZR_DATATYPE_MAP_UNM.put(19, DECIMAL_NUMBER);
		PEOPLE_VS_ZR_DATATYPE_MAP_UNM.put(21, URL);
		PEOPLE_VS_ZR_DATATYPE_MAP_UNM.put(22, DATE_AS_DATE);
		PEOPLE_VS_ZR_DATATYPE_MAP_UNM.put(25, PLAINTEXT);
		
		PEOPLE_VS_ZR_DATATYPE_MAP_UNM.put(26, NUMBER);
		PEOPLE_VS_ZR_DATATYPE_MAP_UNM.put(27, PLAINTEXT);
		PEOPLE_VS_ZR_DATATYPE_MAP_UNM.put(28, PLAINTEXT);
		PEOPLE_VS_ZR_DATATYPE_MAP_UNM.put(29, PLAINTEXT);
		PEOPLE_VS_ZR_DATATYPE_MAP_UNM.put(30, PLAINTEXT);
		PEOPLE_VS_ZR_DATATYPE_MAP_UNM.put(31, MULTI_LINE);
		PEOPLE_VS_ZR_DATATYPE_MAP_UNM.put(32, PLAINTEXT);
		PEOPLE_VS_ZR_DATATYPE_MAP_UNM.put(33, PLAINTEXT);
		// Wrapped as unmodifiable because the map is a shared public static.
		PEOPLE_VS_ZR_DATATYPE_MAP = Collections.unmodifiableMap(PEOPLE_VS_ZR_DATATYPE_MAP_UNM);
		
		HashMap<Long, Long[]> COMPATIBLE_DATATYPES_TEMP = new HashMap<Long, Long[]>();
		COMPATIBLE_DATATYPES_TEMP.put(PLAINTEXT,new Long[]{MULTI_LINE});
		COMPATIBLE_DATATYPES_TEMP.put(EMAIL,new Long[]{PLAINTEXT});
		COMPATIBLE_DATATYPES_TEMP.put(NUMBER,new Long[]{DECIMAL_NUMBER,PERCENT,CURRENCY});
		COMPATIBLE_DATATYPES_TEMP.put(PERCENT,new Long[]{DECIMAL_NUMBER,CURRENCY});
		COMPATIBLE_DATATYPES_TEMP.put(CURRENCY,new Long[]{DECIMAL_NUMBER,PERCENT});
		COMPATIBLE_DATATYPES_TEMP.put(DECIMAL_NUMBER,new Long[]{PERCENT,CURRENCY});
		
		COMPATIBLE_DATATYPES = Collections.unmodifiableMap(COMPATIBLE_DATATYPES_TEMP);
	}
	
	public static String getZPeopleServiceName()
	{
		// Falls back to the built-in default name when the global setting is absent.
		return ZDBGlobalSettings.get("zpeople.service.name","ZohoPeople");
	}
	
	public static boolean isDefaultField(String fieldId) 
	{
		// Comparing the literals first means a null fieldId returns false rather than throwing.
		if ("ID".equals(fieldId) || "PARENT_ID".equals(fieldId)) 
		{
			return true;
		}
		return false;
	}
	
	private static void insertZPeopleDownloadInfo(long connModInfoId, int mode, String downloadId) throws Exception
	{
		// Stores one download id per module info id and mode; getDownloadId reads it back with the
		// same pair.
		SQLQueryAPI.executeUpdate("ZDBInsertPeopleDownloadInfo", new Object[][]{{"CONNMODINFOID", connModInfoId}, {"MODE", mode}, {"DOWNLOADID", downloadId}}, null);
	}
	
	public static String getDownloadId(long connModInfoId, long mode) throws Exception 
	{
		String sql = SQLQueryAPI.getSQLString("ZRZGetPeopleDownloadedID", new Object[][]{{"CONNMODINFOID", connModInfoId}, {"MODE", mode}});
		// Returns null when no row exists, and downloadZPPLData skips the module in that case.
		return (String) SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(connModInfoId));
	}
	
	public static ArrayList<Object[]> getAllDownloadIds(long connDBInfoId) throws Exception 
	{
		String sql = SQLQueryAPI.getSQLString("ZRZPeopleGetAllDownloadedID", new Object[][]{{"CONNDBINFOID", connDBInfoId}});
		// Each array in the list is one result row for the connector DB.
		return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(connDBInfoId));
	}
	
	public static void clearDownloadIds(long connDBInfoId) throws Exception 
	{
		// Removes the stored download ids of every module under this connector DB.
		SQLQueryAPI.executeUpdate("ZRZClearPeopleDownloadedID", new Object[][]{{"CONNDBINFOID", connDBInfoId}}, null);
	}
	
	public static void insertPeopleConnInfo(long connDBInfoId, Long orgId, String dateFormat, String refreshToken) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBInsPeopleConnInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"ORGID", orgId}, {"DATEFORMAT", dateFormat}, {"OAUTH_REFRESHTOKEN", refreshToken}}, null);
	}
	
	public static void updatePeopleConnInfo(long connDBInfoId, String fieldName, String fieldValue) throws Exception 
	{
		// The column to update is passed as a query parameter, so the query template decides how
		// FIELDNAME selects it.
		SQLQueryAPI.executeUpdate("ZDBUpdatePeopleConnInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"FIELDNAME", fieldName},{"FIELDVALUE", fieldValue}}, null);

	}
	
	/**
	 * Returns only organizations whose roleName is exactly "Admin", each as an object holding
	 * portalId (from ZSOID) and portalName (from orgName).
	 */
	public static JSONArray getAllOrganizations(ZDBRequest req, String userOAuthToken) throws Exception
	{
		TargetURL url = ZRZPeopleConnectionUtil.getAllOrgURL();
		JSONArray portalsList = new JSONArray();
		JSONObject jresp = null;
		try
		{
			String resp = ZRZPeopleConnectionUtil.connectToZohoPeopleGetRespString(url, req, userOAuthToken);

			logger.log(Level.INFO,"Zoho People getorganisations for ZUID :: {0}  Response ::{1}",new Object[]{req.getZUID(),resp});

			jresp = new JSONObject(resp);
			JSONObject allOrgs = jresp.getJSONObject("response");
			// The error codes are compared with boxed Integer values, so they match only when the
			// JSON parser yields them as integers.
			if(allOrgs.has("errors")&&allOrgs.getJSONObject("errors").has("code")&&(allOrgs.getJSONObject("errors").get("code").equals(7008)||allOrgs.getJSONObject("errors").get("code").equals(7009)))
			{
				throw new ZDBException(ZOHO_PEOPLE_NO_ORG_FOUND);
			}
			JSONArray orgs = allOrgs.getJSONArray("result");
			for (int i = 0; i < orgs.length(); i++) 
			{
				JSONObject org = orgs.getJSONObject(i);
				if(org.getString("roleName").equals("Admin"))
				{
					JSONObject tempObj = new JSONObject();
					tempObj.put("portalId", org.get("ZSOID"));
					tempObj.put("portalName", org.get("orgName"));
					portalsList.put(tempObj);
				}
			}
			// An empty result list and a list with no admin organizations both end here.
			if (portalsList.length() < 1) 
			{
				throw new ZDBException(ZOHO_PEOPLE_NOT_ADMIN);
			}
			return portalsList;
		}
		catch (Exception e) 
		{
			logger.log(Level.INFO,"Zoho People Error Response in getAllOrganizations :: " + jresp);
			// Only the two specific errors pass through unchanged; every other failure, including
			// JSON parse errors, becomes a connection error, and jresp is still null in the log
			// when parsing never finished.
			if ((e instanceof ZDBException) && (((ZDBException)e).isInstanceOf(ZOHO_PEOPLE_NO_ORG_FOUND) || ((ZDBException)e).isInstanceOf(ZOHO_PEOPLE_NOT_ADMIN))) 
			{
				throw e;
			}
			throw new ZDBException(ZOHO_PEOPLE_CONNECTION_ERROR, new Object[] { getServiceName(req), req.getDomainMap().getSupportMailId(req) }, null, url.getURLForLogging());
		}
	}
	
	/**
	 * Returns the org's id, name, time zone and date format in positions 0 to 3, read from the
	 * object at index 1 of the response array.
	 */
	public static String[] getOrgDets(ZDBRequest req, String orgId, String userOAuthToken) throws Exception 
	{
		TargetURL url = ZRZPeopleConnectionUtil.getUserOrgDetailsURL(orgId);
		JSONArray jresp = null;
		try
		{
			String respString = ZRZPeopleConnectionUtil.connectToZohoPeopleGetRespString(url, req, userOAuthToken);
			jresp = new JSONArray(respString);
			JSONObject resp = new JSONObject();
			resp = (JSONObject) jresp.get(1);
			// Reads the flag through toString, so a JSON boolean true and the string "true" both
			// pass.
			if (!Boolean.parseBoolean(resp.get("isAdvAnIntegAllowed").toString())) 
			{
				throw new ZDBException(ZOHO_PEOPLE_LICENSE_NOT_ALLOWED, new Object[] { getServiceName(req), ZDBDomainAPI.getProductName(req), resp.get("UserEmail") }, null, url.getURLForLogging());
			}
			String[] orgDets = new String[resp.length()];
			orgDets[0] = (String) resp.get("OrgId");
			orgDets[1] = (String) resp.get("OrgName");
			orgDets[2] = (String) resp.get("OrgTimeZone");
			orgDets[3] = (String) resp.get("OrgDateFormat");
			
			return orgDets;
		} 
		catch (Exception e) 
		{
			// A license rejection is rethrown as it is; any other failure is wrapped as a
			// connection error with the support mail id.
			if (e instanceof ZDBException) 
			{
				if (((ZDBException)e).isInstanceOf(ZOHO_PEOPLE_LICENSE_NOT_ALLOWED)) 
				{
					logger.log(Level.INFO,"Zoho People Portal is not in required Plan to integrate ORGID :"+orgId);
					throw e;
				}
			}
			logger.log(Level.INFO,"Zoho People Error Response in getOrgDets :: "+jresp);
			throw new ZDBException(ZOHO_PEOPLE_CONNECTION_ERROR, new Object[] { getServiceName(req), req.getDomainMap().getSupportMailId(req) }, null, url.getURLForLogging());
		}
	}
	
	public static JSONArray getFormsList(ZDBRequest req, String orgID, String userOAuthToken,int iteration) throws Exception
	{
		TargetURL url = ZRZPeopleConnectionUtil.getFormsWithComponentsUrl(orgID);
		// The iter parameter carries the 1-based page number that getViewsNFieldsFromZohoPeople
		// increments.
		url.addParam("iter", iteration+"",false,false,false);
		String resp = ZRZPeopleConnectionUtil.connectToZohoPeopleGetRespString(url, req, userOAuthToken);
		JSONArray  jresp = new JSONArray(resp);
		JSONObject formsResp = new JSONObject();
		// The forms list is read from the object at index 1 of the response array.
		formsResp = (JSONObject) jresp.get(1);
		return formsResp.getJSONArray("forms");
	}
	
	/**
	 * Returns {all form JSON objects, formId to fields array, formId to form JSON, ids of hidden
	 * forms, tab ids}, and callers index the result by these positions.
	 */
	public static Object[] getViewsNFieldsFromZohoPeople(ZDBRequest req, String orgID, String userOAuthToken) throws Exception
	{
		JSONArray formsList = new JSONArray();
		Set<String> groupIds = new HashSet<>();
		HashMap<String, JSONArray> formIDvsFieldsMap = new HashMap<String, JSONArray>();
		HashMap<String, JSONObject> formIdvsDetsMap = new HashMap<String, JSONObject>();
		ArrayList<String> disabledFormsList = new ArrayList<String>();
		int iteration = 1;
		JSONArray forms;
		// Pages until one returns fewer than 20 forms: 45 forms take pages of 20, 20 and 5, while
		// exactly 40 forms need a third request that comes back short.
		do
		{
			forms = getFormsList(req, orgID, userOAuthToken,iteration);
				for(int i=0;i<forms.length();i++)
				{
					String formId;
					// Custom forms are keyed by componentId and built-in forms by formLinkName;
					// the string is parsed, so any value other than "true" (in any case) counts as
					// built-in.
					if(Boolean.parseBoolean(forms.getJSONObject(i).getString("iscustom")))
					{
						formId = forms.getJSONObject(i).getString("componentId");
					}
					else
					{
						formId = forms.getJSONObject(i).getString("formLinkName"); 
					}
					boolean isVisible = Boolean.parseBoolean(forms.getJSONObject(i).getString("isVisible"));
					if(!isVisible)
					{
						disabledFormsList.add(formId);
					}
					groupIds.add(forms.getJSONObject(i).getString("tabId"));
					formsList.put(forms.getJSONObject(i));
					// A repeated form id overwrites the earlier entry in both maps but is added to
					// formsList again.
					formIdvsDetsMap.put(formId, forms.getJSONObject(i));
					formIDvsFieldsMap.put(formId, forms.getJSONObject(i).getJSONArray("fields"));
				}
			iteration++;
		}while(forms.length() == 20);
		
		return new Object[]{formsList, formIDvsFieldsMap, formIdvsDetsMap, disabledFormsList,groupIds};
	}
	
	/**
	 * For each running module, looks up its module info id, finds the stored download id for the
	 * mode, and extracts the downloaded ZIP's CSV files into that module's data directory.
	 */
	public static void downloadZPPLData(ZDBRequest req, ZRZPeopleConnector conn, int mode) throws Exception
	{
		ZRZPeopleDBInfo zpi = (ZRZPeopleDBInfo) conn.dbInfo;
		conn.createDownloadDir();
		
		ArrayList<String> toImportModules = conn.dbInfo.getRunningModsList();
		
		Long connModInfoId = null;
		
		for(String module : toImportModules)
		{
			try 
			{	
				Object[] modDetails = zpi.getModDetsArr(module);
				connModInfoId = (Long) modDetails[0];
				
				String dfsId = getDownloadId(connModInfoId, mode);
				if(dfsId == null)
				{
					logger.log(Level.INFO, "No DFSID in connModInfoId {0} for VIEW {1}", new Object[]{connModInfoId,module});
					// A module without a notified download id is skipped, not treated as an error.
					continue;
				}
				
				File modDir = conn.createAndGetModDataDir(module, mode);
				TargetURL url = ZRZPeopleConnectionUtil.getDataDownloadURL(zpi.getOrgId().toString(),dfsId);
				InputStream respStream = null;
				
				logger.log(Level.INFO,"Data fetch started for the module {0} Download URL ::::: {1}",new Object[]{module,url.getURLForLogging()});
				
				// A fresh token is fetched for every module; a refresh failure surfaces as
				// CONN_AUTH_NEEDED.
				String userOAuthToken = getOneHourValidOAuthToken(req,zpi.getConnAdminZUID(),getZPeopleServiceName(),conn.info.getConsumerKey(ConnectorService.ZOHOPEOPLE.getService()),zpi.getRefreshToken());
                respStream = ZRZPeopleConnectionUtil.connectToZohoPeoplegetRespStream(url, req,userOAuthToken);
				
				ConnectorUtil.writeZIPAndExtractCSVFilesToDir(respStream,modDir); // extracts the downloaded ZIP's CSV files into the module directory
				
				logger.log(Level.INFO,"Data Fetched For Module {0}, Filepath {1}",new Object[]{module,modDir.getAbsolutePath()});
			} 
			catch (Exception e) 
			{
				logger.log(Level.INFO,"Error Occured while Downloading data for connModInfoId {0} for VIEW {1}", new Object[]{connModInfoId,module});
				// Rethrowing stops the loop, so modules after a failed one are not downloaded in
				// this call.
				throw e;
			}
		}
	}
	
	/**
	 * Returns view id to destination object id; one template creator copies the sample table for
	 * every view that has no reusable object.
	 */
	public static HashMap<String, Long> createTables(ZDBRequest req, long destDBId, ArrayList<String> selViewIds, ZRZPeopleConnector conn) throws Exception 
	{
		long sampleTblObjId = getSampleTblObjId();
		ViewConfig vc = ZDBCacheAPI.getConfig(sampleTblObjId, req);
		HashMap<String, Long> viewIdvsObjIdMap = new HashMap<String, Long>();

		TemplateVisitor visitor = ZDBCopyReportUtil.getVisitor(destDBId, req);
		ZDBCopyReportHandler handler = new ZDBCopyReportHandler(vc.getDBID(), destDBId, req);
		ZDBTemplateCreator tc = new ZDBTemplateCreator(vc.getDBID(), Long.valueOf(destDBId), req, visitor, Boolean.TRUE.booleanValue(), handler);
		
		for (String viewId : selViewIds) 
		{
			logger.log(Level.INFO, "DBID : {0} going to handle Table Creation for viewId {1}", new Object[] { destDBId, viewId });
			
			String viewName = getProperDispTableName(viewId,conn.subFormIdVsFieldDetsMap,conn.viewIdvsDetsMap);
			long destViewId ;
			// A default module whose template object already exists in the destination DB is
			// renamed and reused instead of copied.
			if(getAllModsList().contains(viewId)&&(ConnectorUtil.getObjIdForEntityName(getAttrValueForMod(viewId, "templateName"), destDBId) != null)) {
				
				long objId = ConnectorUtil.getObjIdForEntityName(getAttrValueForMod(viewId, "templateName"), destDBId);
				// The display name is wrapped in "$$" markers before it is passed to
				// renameObjWithProperSuffix.
				ConnectorUtil.renameObjWithProperSuffix(req,"$$" + viewName + "$$",destDBId,objId);
				
				destViewId = objId;
				
			}
			else
			{
				destViewId = tc.copyZDBObject(sampleTblObjId);
				ConnectorUtil.renameObjWithProperSuffix(req, "$$" + viewName + "$$",destDBId , destViewId);
			}
			viewIdvsObjIdMap.put(viewId, destViewId);
		}
		return viewIdvsObjIdMap;
	}
	
	/**
	 * Stores the name in the request attribute ZPEOPLEDBNAME instead of returning it.
	 */
	public static void getNextPeopleProjDBName(ZDBRequest req,String prefix) throws Exception
	{
		long zuid = req.getZUID();
		prefix = prefix+" Analytics - ";
		// With prefix "Sales" the prefix becomes "Sales Analytics - ", which is 17 characters
		// long, so PREFIXNAMELENGTH is 18; a null result gives "Sales Analytics - 1".
		Object result = SQLQueryAPI.getFirstValue(SQLQueryAPI.getSQLString("NextZProjDBNameIndex", new Object[][]{{"OWNER_ZUID",zuid},{"PREFIXNAME",prefix},{"PREFIXNAMELENGTH",prefix.length()+1}}), null);
		String dbName = prefix + (result!=null?((Number)result).intValue():1);
		
		req.setAttribute("ZPEOPLEDBNAME",dbName);
	}

	public static long getSampleTblObjId()
	{
		// The setting is required: when it is absent, Long.parseLong(null) throws
		// NumberFormatException.
		return Long.parseLong(ZDBGlobalSettings.get("zr.people.sample.objid"));
	}
	 
	/**
	 * A top-level form uses its displayName; a subform uses the parent form's displayName, then
	 * "_", then the subform's display_name. A viewId found in neither map throws
	 * NullPointerException.
	 */
	public static String getProperDispTableName(String viewId,HashMap<String,ZRZPeopleConnector.SubFormFieldInfo> subFormIdVsFieldDetsMap,HashMap<String,JSONObject> viewIdvsDetsMap) throws JSONException
	{
		if(viewIdvsDetsMap.containsKey(viewId))
		{
			return  viewIdvsDetsMap.get(viewId).getString("displayName");
		}
		else
		{
			ZRZPeopleConnector.SubFormFieldInfo sfFieldInfo = subFormIdVsFieldDetsMap.get(viewId);
			String parFormName = viewIdvsDetsMap.get(sfFieldInfo.parentFormName).getString("displayName");
			return parFormName + "_" + sfFieldInfo.subFormDetails.getString("display_name");
		}
	}
	
	/**
	 * Handles a completion callback: on failure it marks the module failed and throws, and on
	 * success it stores FILE_PATH as the download id for this module and mode, then sets the
	 * notified status.
	 */
	public static void handlePeopleNotify(ZDBRequestHttpImpl req, ZRZPeopleConnector conn) throws Exception
	{	
		ZRZPeopleDBInfo zpi = (ZRZPeopleDBInfo)conn.dbInfo;
		try
		{
			Long connDBInfoId = zpi.getConnectorDBInfoId();
			String formId = req.getRequiredParam("FORMID");
			Object[] modDetails = zpi.getModDetsArr(formId);
			long connModInfoId = (Long) modDetails[0];
			int mode = req.getRequiredIntParam("MODE");
			String status = req.getRequiredParam("STATUS");
			
			logger.log(Level.INFO, "ZPEOPLENOTIFY :: CONNMODULEID = connModInfoId{0}, IS notified WITH STATUS = notifiedSts {1}", new Object[]{connModInfoId,status});
			
			if("failure".equalsIgnoreCase(status)) 
			{
				// Mode 1 failures get status 300 and all other modes get 950.
				int errorStatus = mode == 1 ? 300 : 950;
				
				//updating failure status in connmodinfo
				ConnectorUtil.updConnModStatus(connModInfoId, errorStatus);
				throw new ZDBException(ZOHO_PEOPLE_NOTIFICATION_FAILURE);
			}
			String downloadId = req.getRequiredParam("FILE_PATH");
			
			logger.log(Level.INFO, "ZPEOPLENOTIFY DFS Response :::: CONNECTORDBINFOID {0}, form Id {1}, Mode {2}, DownloadId {3}", new Object[]{connDBInfoId,formId,mode,downloadId});

			int notifiedSts = 200;
			// Status stays 200 unless mode 2 hits a module that is not new (700) or the mode is 3
			// (850).
			if(mode == 2 && !(zpi.isnewModule(formId,mode))) 	
			{
				notifiedSts = 700;
			}
			if(mode == 3) 
			{
				notifiedSts = 850;
			}
			// The download id row is written before the status update.
			insertZPeopleDownloadInfo(connModInfoId, mode, downloadId);
			ConnectorUtil.updConnModStatus(connModInfoId, notifiedSts);
			
			logger.log(Level.INFO, "ZPEOPLENOTIFY :: CONNMODULEID = connModInfoId{0}, IS UPDATED WITH STATUS = notifiedSts {1}", new Object[]{connModInfoId,notifiedSts});
		}
		catch(Exception e)
		{
			// The failure path above also lands here, so it is logged and rethrown like any other
			// error.
			logger.log(Level.INFO, "Error in DFS Data Notify for CONNDBINFOID {0}, Form ID {1}", new Object[]{zpi.getConnectorDBInfoId(),req.getRequiredParam("FORMID")});
			throw e;
		}
	}
	
	/**
	 * Keys each field by label_name when it is a system field of a type other than 31, and by id
	 * otherwise; the LinkedHashMap keeps the API's field order.
	 */
	public static LinkedHashMap<String, JSONObject> getFieldMapFromFieldDets(JSONArray fields, String orgDateFormat) throws JSONException
	{
		LinkedHashMap<String, JSONObject> fieldsMap = new LinkedHashMap<String, JSONObject>();
		for (int i = 0; i < fields.length(); i++) 
		{
			JSONObject field = fields.getJSONObject(i);
			String fieldId;
			if(field.getInt("type") != 31 && Boolean.parseBoolean(field.getString("isSystemField")))
			{
				fieldId = field.getString("label_name");
			}
			else
			{
				fieldId = field.getString("id");
			}
			// Mutates the caller's field objects by adding the org date format to each one.
			field.put("dateformat", orgDateFormat);
			// A duplicate key replaces the earlier field but keeps its original position.
			fieldsMap.put(fieldId, field);
		}
		return fieldsMap;	
	}
	
	public static String getServiceName(ZDBRequest req)
	{
		// Returns the localized display name used in error messages.
		return I18NAPI.g(req, "zrpt.connector.js.zohopeople");
	}
	
	/**
	 * Maps the selected views that are default modules to their templateName in selection order
	 * and drops the rest; getAllModsList is rebuilt on each pass.
	 */
	public static ArrayList<String> getDefaultPeopleForms(ArrayList<String> selViews) throws Exception 
	{
		ArrayList<String> formsList = new ArrayList<>();
		for(int i=0;i<selViews.size();i++)
		{
			if(getAllModsList().contains(selViews.get(i)))
			{
				formsList.add(getAttrValueForMod(selViews.get(i), "templateName"));
			}
		}
		return formsList;
	}
	
	public static boolean isCompatibleDatatype(Long newColType, Long existColType)
	{
		// Equal types always match. For example, existing CURRENCY accepts new PERCENT, existing
		// DECIMAL_NUMBER rejects new NUMBER, and existing MULTI_LINE rejects PLAINTEXT because it
		// has no entry.
		if (newColType.equals(existColType)|| (COMPATIBLE_DATATYPES.containsKey(existColType)&&Arrays.asList(COMPATIBLE_DATATYPES.get(existColType)).contains(newColType)))
		{
			return true;
		}
		return false;
	}
	
	public static boolean isViewNameModified(String zpplViewName, String zrDispName)
	{
		// Reports a rename unless the names are equal or the view name followed by "-" appears
		// anywhere in the display name: "Leave" against "Leave-2" gives false, and against
		// "Holidays" gives true.
		if (!(zpplViewName.equals(zrDispName)) && (zrDispName.indexOf(zpplViewName + "-") == -1))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Writes the deleted-record lines for a form or subform since lastFetchTime into the file; an
	 * empty response deletes the file and returns without error.
	 */
	public static void writeDelRowCSVFile(String viewId,long lastFetchTime,File file,ZDBRequest req,String subFormId,String userOAuthToken,String orgID) throws Exception
	{
		try
		{
			TargetURL url = ZRZPeopleConnectionUtil.getDeletedRecordsURL(orgID,viewId,lastFetchTime,subFormId);
			BufferedReader br = null;
			BufferedWriter fw = null;
			CSVPrinter writer = null;
			file.createNewFile();
	
			try
			{
				InputStream respStream = ZRZPeopleConnectionUtil.connectToZohoPeoplegetRespStream(url, req,userOAuthToken);
				
				br = new BufferedReader(new InputStreamReader(respStream));
				String curLine = br.readLine();
				// The first line is read before the writer opens, so an empty body or the literal
				// text "null" is caught before any output is written.
				if(curLine == null || curLine.equals("null"))
				{
					throw new ZDBException(PEOPLE_CSV_EMPTY_RECORDS,null,null,"Empty Response");
				}
				fw = new BufferedWriter(new FileWriter(file));
				writer = new CSVPrinter(fw);
				writer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
				
				while (curLine != null) 
				{
					// Each response line is passed to the printer as it is read.
					writer.println(curLine);
					curLine = br.readLine();
				}
			}
			finally
			{
				// Close failures are printed and not rethrown, so they never replace an exception
				// from the try block.
				if (br != null) 
				{
					try
					{
						br.close();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				if (fw != null)
				{
					try
					{
						fw.close();
					} 
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		catch (ZDBException ex) 
		{
			//Suppressing the exception if the response is empty. No need to update the row table csv for this FormId
			if(ex.isInstanceOf(PEOPLE_CSV_EMPTY_RECORDS))
			{   
				// The file was created before the request, so it is removed here to leave no empty
				// file behind.
				if(file.exists())
				{
					file.delete();
				}
				return;
			}
			// Other ZDBExceptions propagate, and exceptions of any other type never reach this
			// catch.
			throw ex;
		}
	}
	
	/**
	 * Loads module details and default columns for the People service into the static fields; on
	 * failure it only logs and publishes empty maps, so lookups then see no modules instead of
	 * throwing.
	 */
	public static void loadDefaultFormsFromXML() throws Exception
	{				
		Map<String,LinkedHashMap<String , JSONDefaultLoader.Field>>   MOD_VS_DEFAULT_COLS_DUMMY = new HashMap<String,LinkedHashMap<String , JSONDefaultLoader.Field>>();
		LinkedHashMap<String, JSONDefaultLoader.Module> MOD_DETAILS = new LinkedHashMap<>();
    	try
    	{
    		info = new ZRZPeopleCommonInfo();     	
    		MOD_DETAILS = info.getModuleDetails( ConnectorService.ZOHOPEOPLE.getService());
    		MOD_VS_DEFAULT_COLS_DUMMY = info.getModVsFldDet(ConnectorService.ZOHOPEOPLE.getService());    		    		
    	}
    	catch (Exception e) 
    	{
			logger.log(Level.INFO,e.getStackTrace().toString());
		}
    	
		mod_vs_default_cols =  Collections.unmodifiableMap(MOD_VS_DEFAULT_COLS_DUMMY);
		modid_vs_details = Collections.unmodifiableMap(MOD_DETAILS);
	}
	
	public static ArrayList<String> getAllModsList()
	{
		// Builds a new list on every call, in the order of the details map's keys.
		return new ArrayList<String> (modid_vs_details.keySet());
	}
	
	public static String getAttrValueForMod(String mod,String attr) throws Exception
	{
		// An unknown module id makes get return null, and the call then throws
		// NullPointerException.
		return modid_vs_details.get(mod).getStringVal(attr);
	}
	
	/**
	 * Behaves like getDefaultPeopleForms: keys that are default modules map to their templateName,
	 * and the rest are dropped.
	 */
	public static ArrayList<String> getExistingModsTemplateName(ArrayList<String> keySet) throws Exception
	{
		ArrayList<String> existingFormsTemplateName = new ArrayList<>();
		for(int i=0;i<keySet.size();i++)
		{
			if(getAllModsList().contains(keySet.get(i)))
			{
				existingFormsTemplateName.add(getAttrValueForMod(keySet.get(i), "templateName"));
			}
		}
		return existingFormsTemplateName;
	}
	
	/**
	 * Unlike the two methods above, returns the module ids themselves rather than template names.
	 */
	public static ArrayList<String> getDefaultFormsListInNewForms(ArrayList<String> newModList) 
	{
		ArrayList<String> defaultFormsList = new ArrayList<>();
		for(int i=0;i<newModList.size();i++)
		{
			if(getAllModsList().contains(newModList.get(i)))
			{
				defaultFormsList.add(newModList.get(i));
			}
		}
		return defaultFormsList;
	}
    
	/**
	 * Failures are only logged, so a notification problem never interrupts the caller.
	 */
	public static void notifyDBStatusToPeopleTeam(ZDBRequest req, String status, ZRZPeopleDBInfo zpi) 
	{
		try
		{
			TargetURL trgt = ZRZPeopleConnectionUtil.notifyPeopleTeamAboutConnectorStatus(zpi.getOrgId().toString(), status);
			String userOAuthToken = getOneHourValidOAuthToken(req,zpi.getConnAdminZUID(),getZPeopleServiceName(),ConnectorUtil.getConsumerKey(ConnectorService.ZOHOPEOPLE),zpi.getRefreshToken());
			String resp = ZRZPeopleConnectionUtil.connectToZohoPeopleGetRespString(trgt, req,userOAuthToken);
			logger.log(Level.INFO, "Zoho People Team Notify CONNDBINFOID = {0} :: STATUS = {1} :: resp = {2} ", new Object[]{zpi.getConnectorDBInfoId(),status,resp});
		}
		catch(Exception ex)
		{
			logger.log(Level.INFO, "Zoho People Team Notify Failed ::: CONNDBINFOID = {0} :: STATUS = {1} ", new Object[]{zpi.getConnectorDBInfoId(),status});
		}
	}
	
	public static void changeIfOrgNameChanged(String newOrgName,ZRZPeopleConnector conn) throws Exception
	{
		Object[] commonConnDBInfo = ConnectorUtil.getCommonConnDBInfo(conn.dbInfo.connectorDBInfoId);
		// A null, empty or different stored name triggers the update; an equal name does nothing.
		if (conn.getClientName() == null || conn.getClientName().equals("") || !conn.getClientName().equals(newOrgName)) 
		{
			ConnectorUtil.updateClientNameInNewTxn(conn.dbInfo.connectorDBInfoId, newOrgName);
			logger.log(Level.INFO, "Zoho People Organization Name Updated for CONNDBINFOID {0} from {1} to {2}", new Object[]{conn.dbInfo.connectorDBInfoId,conn.getClientName(),newOrgName});
			// Also writes the new name into slot 12 of the array returned by getCommonConnDBInfo.
			commonConnDBInfo[12] = newOrgName;
		}
	}
	
	public static String getCommaSeperatedValuesFromArrayList(String colList)
	{
		// Strips brackets and every space, so "[a, b]" becomes "a,b" and "[first name]" becomes
		// "firstname".
		colList = colList.replace("[", "").replace("]", "").replace(" ", "");
		return colList;
	}
	
	public static String getOneHourValidOAuthToken(ZDBRequest req,long zuId,String serviceName,String clientID,String oAuthRefreshToken) throws Exception
	{
		try
		{
			// Any failure is reported as CONN_AUTH_NEEDED with the requesting user's ZUID in the
			// message.
			return ConnectorUtil.getUserOAuthToken(req, clientID, serviceName, oAuthRefreshToken, zuId);
		}
		catch(Exception ex)
		{
			throw new ZDBException(ConnectorErrorCodes.CONN_AUTH_NEEDED,null,null,"Zoho People refreshtoken expired - User ZUID: "+req.getZUID());
		}
		
	}
	
	/**
	 * Without a connector DB id it generates a new refresh token; otherwise it reads the stored
	 * one, and a null from either path leads to one more generation attempt.
	 */
	public static String getOAuthRefreshTokenForUser(ZDBRequest req,String clientId, String serviceName, String[] scopes, long zuId,Long connDBInfoID) throws Exception
	{
		String oAuthRefreshToken;
		if(connDBInfoID == null)
		{
			oAuthRefreshToken = ConnectorUtil.generateInternalOAuthRefreshToken(req, clientId, serviceName, scopes, zuId);
		}
		else
		{
			oAuthRefreshToken = getUserOAuthRefreshToken(connDBInfoID,req); //getting the already stored refresh token for the DB
		}
		if(oAuthRefreshToken != null)
		{
			return oAuthRefreshToken;
		}
		oAuthRefreshToken = ConnectorUtil.generateInternalOAuthRefreshToken(req, clientId, serviceName, scopes, zuId);
		return oAuthRefreshToken;
	}
	
	private static String getUserOAuthRefreshToken(Long connDBInfoID, ZDBRequest req) throws Exception
	{
		// Loads the connector DB info only to read its stored refresh token.
		ZRZPeopleDBInfo zpi= new ZRZPeopleDBInfo(connDBInfoID,req);
		return zpi.getRefreshToken();
	}
}
