/*
 * Connects the analytics side to the Recruit server's internal JSON, CSV and XML endpoints and
 * keeps the bookkeeping a Recruit connector needs for setup, initial bulk import and incremental
 * sync. A static block builds lookup tables once: field maps and extra-module maps per staffing
 * type, a map from type name to column sub-type, primary key columns, and name display orders.
 * Each remote call uses a TargetURL built by one of the URL factory methods, gets ISC auth where
 * asked, and is checked for HTTP 200 before its body is parsed. Module status codes held in
 * rc.dbInfo drive the polling checks. Named SQL queries store connector rows and DFS ids, and fill
 * derived interviewer and posting-title columns.
 */
package com.zoho.reports.connector.recruit;

import com.adventnet.iam.security.SecurityUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.dfs.DFSUtil;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.crm.CRMUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVStrategy;
import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;

public class RecruitUtil implements RecruitConstants, ConnectorConstants, RecruitErrorCodes, SQLQueryColConstants 
{
	private static Logger logger = Logger.getLogger(RecruitUtil.class.getName());
	/**
	 * Per-module field maps for staffing type 2, loaded in the static block under the service key.
	 * This stays an empty read-only map if that load throws before it is assigned.
	 */
	public static Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> default_Module_Field_Map;
	/**
	 * Per-module field maps for every staffing type other than 2, loaded under the
	 * "recruitinternal" key. This stays empty if that load throws, and also if the load on the
	 * line before it throws, because both loads share one try.
	 */
	public static Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> default_Module_Field_Internal_Map;
	/**
	 * Maps each field type name the server reports, with both the "BIGINT" and "BigInt" spellings,
	 * to a column sub-type id resolved by name at class load. A name missing from the map gives
	 * null from get.
	 */
	public static final Map<String, Long> RECRUIT_ZR_DT_MAP;
	/**
	 * Primary key column names per module, keyed by the same names the module and extra-module
	 * maps use, such as "Job Openings" with its space.
	 */
	public static final Map<String, String[]> RECRUIT_MOD_PK_MAP;
	/**
	 * Extra modules that fetchRecruitModules adds after the modules the server returns, keyed by
	 * identifier with their display labels. This map is chosen for staffing type 2.
	 */
	public static final Map<String, String> RECRUIT_NORMAL_MOD_MAP;
	/**
	 * Same role as the map above, for every other staffing type. It has no SubmitToClient entry,
	 * so client submissions never show up as an extra module for those types.
	 */
	public static final Map<String, String> RECRUIT_NORMAL_INTERNAL_MOD_MAP;
	/**
	 * Maps a display name order to 1 when First Name comes before Last Name and to 2 when Last
	 * Name comes first, wherever Salutation sits. For example, "Salutation,Last Name,First Name"
	 * gives 2.
	 */
	public static final Map<String, Integer> RECRUIT_DISPLAY_FORMAT;
	/**
	 * Written by each successful fetchRecruitModules call and read by getFirstModuleInResp. Being
	 * static, it holds the value from the most recent call made by any request, and it is the
	 * empty string until the first call.
	 */
	static String firstModuleInResp = "";
	/**
	 * Shared connector info, set in the static block and used in this class only to load the two
	 * field maps there.
	 */
	public static ConnectorCommonInfo info;
	
	static
	{
		Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> RECRUIT_DEFAULT_MODULE_FIELD_UNM_MAP = new HashMap<String, LinkedHashMap<String, JSONDefaultLoader.Field>>();
		Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> RECRUIT_INTERNAL_DEFAULT_MODULE_FIELD_UNM_MAP = new HashMap<String, LinkedHashMap<String, JSONDefaultLoader.Field>>();
		// A failure in the first load also skips the second. The exception is only logged at INFO,
		// and class loading carries on with whichever maps were already assigned.
		try{
			info = RecruitCommonInfo.getInstance();
			RECRUIT_DEFAULT_MODULE_FIELD_UNM_MAP =  info.getModVsFldDet(ConnectorService.RECRUIT.getService());
			RECRUIT_INTERNAL_DEFAULT_MODULE_FIELD_UNM_MAP =  info.getModVsFldDet("recruitinternal");
			}
		catch(Exception ex){
			logger.log(Level.INFO,"Recruit Static initialization for fields failed----> "+ex.getMessage());
		}
		// Wrapped read-only so callers cannot change the shared maps through these public fields.
		default_Module_Field_Map = Collections.unmodifiableMap(RECRUIT_DEFAULT_MODULE_FIELD_UNM_MAP);
		default_Module_Field_Internal_Map =  Collections.unmodifiableMap(RECRUIT_INTERNAL_DEFAULT_MODULE_FIELD_UNM_MAP);
		
		Map<String,String> RECRUIT_NORMAL_MOD_UNM_MAP = new HashMap<String, String>();
		RECRUIT_NORMAL_MOD_UNM_MAP.put("Associated", "Candidates Vs Job Openings");
		RECRUIT_NORMAL_MOD_UNM_MAP.put("SubmitToClient", "Client Submissions");
		RECRUIT_NORMAL_MOD_UNM_MAP.put("ActivityLog", "Activity Log");
		RECRUIT_NORMAL_MOD_UNM_MAP.put("AssignedRecruiter", "Assigned Recruiters");
		RECRUIT_NORMAL_MOD_MAP = Collections.unmodifiableMap(RECRUIT_NORMAL_MOD_UNM_MAP);
		
		Map<String,String> RECRUIT_NORMAL_MOD_INTERNAL_UNM_MAP = new HashMap<String, String>();
		RECRUIT_NORMAL_MOD_INTERNAL_UNM_MAP.put("Associated", "Candidates Vs Job Openings");
		RECRUIT_NORMAL_MOD_INTERNAL_UNM_MAP.put("ActivityLog", "Activity Log");
		RECRUIT_NORMAL_MOD_INTERNAL_UNM_MAP.put("AssignedRecruiter", "Assigned Recruiters");
		RECRUIT_NORMAL_INTERNAL_MOD_MAP = Collections.unmodifiableMap(RECRUIT_NORMAL_MOD_INTERNAL_UNM_MAP);
		
		Map<String, Long> RECRUIT_ZR_DT_UNM_MAP = new HashMap<String, Long>();
		// Each sub-type id is looked up once here, and several source types share an id. For
		// example, Text, Picklist, Email, Phone, Formula and AutoNumber all map to the id for
		// PLAIN.
		RECRUIT_ZR_DT_UNM_MAP.put("BIGINT",ZDBUserDefinedTypeAPI.getSubTypeIdForName("NUMBER"));
		RECRUIT_ZR_DT_UNM_MAP.put("BigInt", ZDBUserDefinedTypeAPI.getSubTypeIdForName("NUMBER"));
		RECRUIT_ZR_DT_UNM_MAP.put("AutoNumber", ZDBUserDefinedTypeAPI.getSubTypeIdForName("PLAIN"));
		RECRUIT_ZR_DT_UNM_MAP.put("Text", ZDBUserDefinedTypeAPI.getSubTypeIdForName("PLAIN"));
		RECRUIT_ZR_DT_UNM_MAP.put("Picklist", ZDBUserDefinedTypeAPI.getSubTypeIdForName("PLAIN"));
		RECRUIT_ZR_DT_UNM_MAP.put("Boolean", ZDBUserDefinedTypeAPI.getSubTypeIdForName("BOOLEAN"));
		RECRUIT_ZR_DT_UNM_MAP.put("Integer", ZDBUserDefinedTypeAPI.getSubTypeIdForName("NUMBER"));
		RECRUIT_ZR_DT_UNM_MAP.put("MultiPicklist", ZDBUserDefinedTypeAPI.getSubTypeIdForName("MULTI_LINE"));
		RECRUIT_ZR_DT_UNM_MAP.put("DateTime", ZDBUserDefinedTypeAPI.getSubTypeIdForName("DATE_AS_DATE"));
		RECRUIT_ZR_DT_UNM_MAP.put("Date", ZDBUserDefinedTypeAPI.getSubTypeIdForName("DATE_AS_DATE"));
		RECRUIT_ZR_DT_UNM_MAP.put("Currency", ZDBUserDefinedTypeAPI.getSubTypeIdForName("CURRENCY"));
		RECRUIT_ZR_DT_UNM_MAP.put("RichText", ZDBUserDefinedTypeAPI.getSubTypeIdForName("MULTI_LINE"));
		RECRUIT_ZR_DT_UNM_MAP.put("Double", ZDBUserDefinedTypeAPI.getSubTypeIdForName("DECIMAL_NUMBER"));
		RECRUIT_ZR_DT_UNM_MAP.put("Email", ZDBUserDefinedTypeAPI.getSubTypeIdForName("PLAIN"));
		RECRUIT_ZR_DT_UNM_MAP.put("Phone", ZDBUserDefinedTypeAPI.getSubTypeIdForName("PLAIN"));
		RECRUIT_ZR_DT_UNM_MAP.put("Website", ZDBUserDefinedTypeAPI.getSubTypeIdForName("URL"));
		RECRUIT_ZR_DT_UNM_MAP.put("TextArea", ZDBUserDefinedTypeAPI.getSubTypeIdForName("MULTI_LINE"));
		RECRUIT_ZR_DT_UNM_MAP.put("Formula", ZDBUserDefinedTypeAPI.getSubTypeIdForName("PLAIN"));
		RECRUIT_ZR_DT_UNM_MAP.put("Lookup", ZDBUserDefinedTypeAPI.getSubTypeIdForName("NUMBER"));
		RECRUIT_ZR_DT_MAP = Collections.unmodifiableMap(RECRUIT_ZR_DT_UNM_MAP);
		
		Map<String,String[]> RECRUIT_MOD_PK_UNM_MAP = new HashMap<String, String[]>();
		// Each value is an array so a module could name more than one key column; every entry here
		// has exactly one.
		RECRUIT_MOD_PK_UNM_MAP.put("Candidates", new String[]{"CANDIDATEID"});
		RECRUIT_MOD_PK_UNM_MAP.put("Departments", new String[]{"DEPARTMENTID"});
		RECRUIT_MOD_PK_UNM_MAP.put("Users", new String[]{"USER_ID"});
		RECRUIT_MOD_PK_UNM_MAP.put("Clients", new String[]{"CLIENTID"});
		RECRUIT_MOD_PK_UNM_MAP.put("Job Openings", new String[]{"JOBOPENINGID"});
		RECRUIT_MOD_PK_UNM_MAP.put("Contacts", new String[]{"CONTACTID"});
		RECRUIT_MOD_PK_UNM_MAP.put("Interviews", new String[]{"INTERVIEWID"});
		RECRUIT_MOD_PK_UNM_MAP.put("Associated", new String[]{"ASSOCIATEDID"});
		RECRUIT_MOD_PK_UNM_MAP.put("Departments", new String[]{"DEPARTMENTID"});
		RECRUIT_MOD_PK_UNM_MAP.put("SubmitToClient", new String[]{"SUBMISSIONID"});
		RECRUIT_MOD_PK_UNM_MAP.put("ActivityLog", new String[]{"ACTIVITYLOGID"});
		RECRUIT_MOD_PK_UNM_MAP.put("AssignedRecruiter", new String[]{"ASSIGNEDRECRUITERPKID"});
		RECRUIT_MOD_PK_MAP = Collections.unmodifiableMap( RECRUIT_MOD_PK_UNM_MAP );
		
		Map<String, Integer> RECRUIT_DISPLAY_FORMAT_UNM = new HashMap<String, Integer>();
		// Keys must match the server's message exactly, commas included and with no spaces,
		// because getDisplayNameFormat looks up the raw message here.
		RECRUIT_DISPLAY_FORMAT_UNM.put("First Name,Last Name,Salutation", 1);
		RECRUIT_DISPLAY_FORMAT_UNM.put("Salutation,First Name,Last Name", 1);
		RECRUIT_DISPLAY_FORMAT_UNM.put("First Name,Salutation,Last Name", 1);
		RECRUIT_DISPLAY_FORMAT_UNM.put("Last Name,First Name,Salutation", 2);
		RECRUIT_DISPLAY_FORMAT_UNM.put("Salutation,Last Name,First Name", 2);
		RECRUIT_DISPLAY_FORMAT_UNM.put("Last Name,Salutation,First Name", 2);
		RECRUIT_DISPLAY_FORMAT = Collections.unmodifiableMap( RECRUIT_DISPLAY_FORMAT_UNM);
	}

	/**
	 * returns the default module field map
	 * @param staffType
	 * @return def field map
	 * */
	public static Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> getDefModFieldsMap(int staffType) 
	{
		// Staff type 2 selects the map loaded under the service key; any other value, including 0
		// and negatives, selects the internal map.
		if (staffType == 2) 
		{
			return RecruitUtil.default_Module_Field_Map;
		} 
		return RecruitUtil.default_Module_Field_Internal_Map;
	}
	
	/**
	 * returns the normal module map
	 * based on the staff type
	 * @param staffType
	 * @return normal module map
	 * */
	public static Map<String, String> getNormalModMap(int staffType) 
	{
		// Uses the same split as getDefModFieldsMap, so a caller passing one staff type to both
		// gets matching module sets.
		if(staffType == 2) 
		{
			return RecruitUtil.RECRUIT_NORMAL_MOD_MAP;
		}
		return RecruitUtil.RECRUIT_NORMAL_INTERNAL_MOD_MAP;
	}

	/**returns Recruit Host URL*/
	public static String getRecruitHostURL()
	{
		// The returned base is joined to paths such as "recruit/internal/json/..." with no
		// separator in between, so the setting must end with a slash.
		return ZDBGlobalSettings.get("recruit.server.url");
	}
	
	/**returns Org Id from ZUID*/
	public static String getOrgIdFromZUID(ZDBRequest req, boolean isISC) throws Exception
	{
		TargetURL url = getOrgIdURL();
		logger.log(Level.INFO, "Get Org Id from ZUID URL ::" + url.getURLForLogging() + "for ZUID :: " + req.getZUID());
		String resp = connectToZohoRecruitGetRespString(url, req.getZUID(), isISC, req);
		logger.log(Level.INFO, "Get Org Id from ZUID Response ::" + resp + "for ZUID :: " + req.getZUID());
		// Runs before the result path is read, so an error body becomes RECRUIT_NOT_USER or the
		// generic invalid-response error rather than a JSON lookup failure.
		checkIfRecruitUser(req, resp);
		
		JSONObject respJson = new JSONObject(resp);
		// FL is read by position: entry 0 gives the returned org id, entry 3 the status and entry
		// 4 the role. An array with fewer than five entries makes getJSONObject throw.
		JSONArray fl = respJson.getJSONObject("response").getJSONObject("result").getJSONArray("FL");
			
		JSONObject orgIdObj = fl.getJSONObject(0);
		JSONObject profileObj = fl.getJSONObject(4);
		JSONObject statusObj = fl.getJSONObject(3);
			
		String role = profileObj.getString("content");
		String status = statusObj.getString("content");
		
		// Role is checked first, so an inactive non-administrator gets RECRUIT_NOT_ADMIN rather
		// than RECRUIT_USER_INACTIVE. Both comparisons are exact and case-sensitive.
		if(!role.equals("Administrator"))
		{
			throw new ZDBException(RECRUIT_NOT_ADMIN, null, null);
		}
		else if(!status.equals("Active"))
		{
			throw new ZDBException(RECRUIT_USER_INACTIVE, null, null);
		}
		// Returned as text; checkIfValidOrgAndModel compares it with the stored org id's toString.
		return orgIdObj.getString("content");
	}
	
	/**
	 * connect to zoho Recruit with url and get the results in String
	 * */
	public static String connectToZohoRecruitGetRespString(TargetURL url, Long zuId, boolean isISC, ZDBRequest req) throws Exception
	{
		// Mutates url by appending the auth part before it is executed, so the same TargetURL
		// instance carries it afterwards.
		getFullTargetURL(url, zuId, isISC, req);
		int status = url.execute();
		// The body is read before the status check so that a failing response can be logged
		// together with its status.
		String resp = url.getResponseAsString();
		if(status!=200)
		{
			String messageToLog = "##Response##" + resp + "##Status##" + status;
			logger.log(Level.INFO, messageToLog);
			// Any status other than 200, other 2xx codes such as 202 included, is reported as
			// RECRUIT_UNABLE_CONNECT.
			throw new ZDBException(RECRUIT_UNABLE_CONNECT, null, null);
		}
		return resp;
	}
	
	/**
	 * returns full target URL with isc auth handling
	 * */
	private static void getFullTargetURL(TargetURL url, Long zuId, boolean isISC, ZDBRequest req) throws Exception
	{
		// An ISC auth object for RECRUIT_ISC_SCOPE is fetched only when isISC is true. Otherwise
		// null goes to appendISCAuth along with the false flag.
		Object[] zdbISCObj= null; 
		if(isISC)
		{
			zdbISCObj = TargetURL.getISCAuth(zuId, RECRUIT_ISC_SCOPE);
		}
		url.appendISCAuth(isISC, zdbISCObj, req);
	}
	
	/**
	 * Returns response stream for the given url 
	 * */
	public static InputStream connectToZohoRecruitgetRespStream(TargetURL url, Long zuId, boolean isISC, ZDBRequest req) throws Exception
	{
		getFullTargetURL(url, zuId, isISC, req);
		int status = url.execute();
		// The stream is taken before the status is known. On 200 it is handed to the caller, who
		// then owns reading and closing it.
		InputStream respStream = url.getResponseStream();
		if(status!=200)
		{
			// On failure the body is also read as a string, only for the log line.
			String resp = url.getResponseAsString();
			String messageToLog = "##Response##" + resp + "##Status##" + status;
			logger.log(Level.INFO, messageToLog);
			throw new ZDBException(RECRUIT_UNABLE_CONNECT, null, null);
		}
		return respStream;
	}
	
	/**returns staffing type*/
	public static int getStaffingType(ZDBRequest req, boolean isISC, long zuId) throws Exception
	{
		TargetURL url = getStaffingTypeURL();
		logger.log(Level.INFO, "Get Staffing type URL ::" + url.getURLForLogging() + "for ZUID :: " + req.getZUID());
		String resp = connectToZohoRecruitGetRespString(url, zuId, isISC, req);
		logger.log(Level.INFO, "Get Staffing type Response ::" + resp + "for ZUID :: " + req.getZUID());
		
		JSONObject respJson = new JSONObject(resp);
		// Unlike getOrgIdFromZUID, the path goes through a Users object and checkIfRecruitUser is
		// not called first, so an error body fails here with a JSON exception.
		JSONArray fl = respJson.getJSONObject("response").getJSONObject("result").getJSONObject("Users").getJSONArray("FL");
			
		JSONObject orgIdObj = fl.getJSONObject(0);
		
		// The first FL entry's content is parsed as the staffing type; for example, "2" gives 2,
		// which selects the default maps in getDefModFieldsMap. Non-numeric content throws
		// NumberFormatException.
		return Integer.parseInt(orgIdObj.getString("content"));
	}
	
	/**
	 * Returns all Recruit Modules  
	 * @return  - LinkedHashMap of module name vs RecruitModules for the default, custom and normal modules
	 * */
	public static LinkedHashMap<String, RecruitModules> fetchRecruitModules(ZDBRequest req, boolean isFieldsNeeded, boolean userTicket, int staffingType) throws Exception
	{
		// Declared outside the try so the catch can log the raw response; it is still null there
		// if the request itself failed.
		String modString = null;
		LinkedHashMap<String, RecruitModules> modsMap = new LinkedHashMap<String, RecruitModules>();
		try
		{
			TargetURL url = getModulesURL();
			logger.log(Level.INFO, "Fetch recruit Modules URL ::" + url.getURLForLogging() + "for ZUID :: " + req.getZUID());
			// userTicket true means a call without ISC auth, so the flag is inverted for isISC.
			// The same inverted value is passed to each RecruitModules for its field fetch.
			modString = connectToZohoRecruitGetRespString(url, req.getZUID(), !userTicket, req);
			logger.log(Level.INFO, "Fetch recruit Modules Response ::" + modString + "for ZUID :: " + req.getZUID());
			
			JSONObject modules = new JSONObject(modString);
			
			JSONArray row = modules.getJSONObject("response").getJSONObject("result").getJSONArray("row");
			for(int i=0;i<row.length();i++)
			{
				JSONObject rowObj = row.getJSONObject(i);
				String name = rowObj.getString("content");
				int modType = rowObj.getInt("gt");
				boolean isCustom = false;
				// A gt value of 4 marks a module as custom, and a custom module is kept even when
				// the default field map has no entry for it.
				if(modType==4)
				{
					isCustom = true;
				}
				// Other modules are kept only when the staff type's default field map knows their
				// name. If that map loaded empty, only custom modules survive.
				if(getDefModFieldsMap(staffingType).containsKey(name) || isCustom)
				{
					String plName = rowObj.getString("pl");
					String id = rowObj.getString("id");
					// A later row with the same content name replaces the earlier entry but keeps
					// the earlier position in the LinkedHashMap.
					modsMap.put(name, new RecruitModules(name, plName, id, isCustom, isFieldsNeeded, req, !userTicket));
				}
			}
			// Extra modules are added after the server's modules, with a null id, no fields and
			// isCustom false. An identifier already present would be replaced.
			Map<String, String> normalModsMap = getNormalModMap(staffingType);
			for(String modIdent : normalModsMap.keySet())
			{
				modsMap.put(modIdent, new RecruitModules(modIdent, normalModsMap.get(modIdent), null, false, false, req, !userTicket));
			}			
		}
		catch(Exception ex)
		{
			// Every failure in the block becomes RECRUIT_MOD_FIELDS_ERROR, including a field fetch
			// inside a RecruitModules constructor. The raw module response is logged with the
			// request first.
			RequestLogUtil.addToAddtnlLogParams(req, "ZUID :: " + req.getZUID() + " RESPONSE FROM RECRUIT ::: " + modString);
			throw new ZDBException(RECRUIT_MOD_FIELDS_ERROR, null, null);
		}
		// By now modsMap always holds the extra modules, so next() finds an entry. The first key
		// is the first server module kept, or, when none was kept, an extra module in HashMap
		// order.
		Map.Entry<String, RecruitModules> entry = modsMap.entrySet().iterator().next();
		firstModuleInResp = entry.getKey();
		return modsMap;
	}

	/**
	 * Returns all Fields for particular module
	 * @param moduleName
	 * @param req
	 * @return HashMap<String, RecruitFields> column name vs field
	 * */
	public static HashMap<String, RecruitFields> getAllFieldsForModule(String moduleName, ZDBRequest req, boolean isISC) throws Exception
	{
		// A LinkedHashMap keeps the fields in response order, even though the declared return type
		// is HashMap.
		LinkedHashMap<String, RecruitFields> fieldsMap = new LinkedHashMap<String, RecruitFields>();
		// The normalised name, such as "JobOpenings", is used both in the URL and as the key of
		// the module object in the response.
		moduleName = getModName(moduleName);
		TargetURL url = getAllFieldsURL(moduleName);
		logger.log(Level.INFO, "Fetch all fields for Modules :: " + moduleName +" URL ::" + url.getURLForLogging() + "for ZUID :: " + req.getZUID());
		String fieldString = connectToZohoRecruitGetRespString(url, req.getZUID(), isISC, req);
		logger.log(Level.INFO, "Fetch all fields for Modules :: " + moduleName +" response ::" + fieldString + "for ZUID :: " + req.getZUID());
		
		JSONObject fieldsResp = new JSONObject(fieldString);
		JSONObject module = fieldsResp.getJSONObject(moduleName);
		// section may be one object or an array. optJSONObject gives null for the array form, and
		// a missing section makes getJSONArray throw.
		JSONObject sectionObj = module.optJSONObject("section");
		if(sectionObj != null)
		{
			parseJsonForFields(sectionObj, fieldsMap);
		}
		else
		{
			JSONArray sectionArr = module.getJSONArray("section");
			for(int i=0;i<sectionArr.length();i++)
			{
				JSONObject fields = sectionArr.getJSONObject(i);
				parseJsonForFields(fields, fieldsMap);
			}
		}
		return fieldsMap;
	}

	/**
	 * Parse json and update field map
	 * @param fields
	 * @param fieldsMap
	 * */
	public static void parseJsonForFields(JSONObject fields, HashMap<String, RecruitFields> fieldsMap) throws Exception
	{
		// A section without FL adds nothing. FL has the same object-or-array shape as section: one
		// field as an object, several as an array.
		if(fields.has("FL"))
		{
			JSONObject fieldsObj = fields.optJSONObject("FL");
			if(fieldsObj != null)
			{
				String dispName = fieldsObj.getString("dv");
				String fieldId = fieldsObj.getString("id");
				String colName = fieldsObj.getString("colName");
				String label = fieldsObj.getString("label");
				// Fields are keyed by colName, so a column repeated across sections keeps the last
				// one read.
				fieldsMap.put(colName,new RecruitFields(dispName, colName, fieldId, label));
			}
			else
			{
				JSONArray fieldsArr = fields.getJSONArray("FL");
				for(int j=0;j<fieldsArr.length();j++)
				{
					JSONObject field = fieldsArr.getJSONObject(j);
					String colName = field.getString("colName");
					String dispName = field.getString("dv");
					String fieldId = field.getString("id");
					String label = field.getString("label");
					fieldsMap.put(colName, new RecruitFields(dispName, colName, fieldId, label));
				}
			}
		}
	}

	/**
	 * Returns the display name format
	 * @param req
	 * @param isISC
	 * @return format of display name
	 * */
	public static int getDisplayNameFormat(ZDBRequest req, boolean isISC) throws Exception
	{
		TargetURL url = getDisplayNameFormatURL();
		logger.log(Level.INFO, "Get Display Name Format URL :: " + url.getURLForLogging() + "for ZUID :: " + req.getZUID());
		String resp = connectToZohoRecruitGetRespString(url, req.getZUID(), isISC, req);
		logger.log(Level.INFO, "Get Display Name Format Response :: " + resp + "for ZUID :: " + req.getZUID());
		
		JSONObject dispFormObj = new JSONObject(resp);
		// The message under response.success is the comma-joined name order, looked up as it
		// stands in RECRUIT_DISPLAY_FORMAT.
		String dispFormat = dispFormObj.getJSONObject("response").getJSONObject("success").getString("message");
		
		// An order that is not one of the six keys gives null, and unboxing that to int throws
		// NullPointerException.
		return RECRUIT_DISPLAY_FORMAT.get(dispFormat);
	}

	/**
	 * Triggers initial fetch from Recruit
	 * @param moduleName
	 * @param selColIds
	 * @return void
	 * */
	public static void initiateBulkFetchForModules(String moduleName, String selColIds, long dbId, long connDBInfoId, long connModInfoId, boolean userTicket, ZDBRequest req, long zuId) throws Exception
	{
		TargetURL url = getInitialFetchURL(moduleName, selColIds, dbId, connModInfoId);
		// Only the Users module gets type=AllUsers on the initiate request.
		if(moduleName.equals("Users"))
		{
			url.addParam("type", "AllUsers", false, false, false);
		}
		logger.log(Level.INFO, "Bulk Fetch Initiate for module:: {0} URL :: {1} for ZUID :: {2}", new Object[]{moduleName,  url.getURLForLogging(), zuId});
		// ISC auth follows !userTicket here, as it does in fetchRecruitModules; the reply is then
		// parsed as an XML document.
		String resp = connectToZohoRecruitGetRespString(url, zuId, !userTicket, req);
		logger.log(Level.INFO, "Bulk Fetch Initiate for module:: {0} Response :: {1} for ZUID :: {2}", new Object[]{moduleName, resp, zuId});
		
		Document doc = ZDBGeneralUtil.getAsDoc(resp);
		// Success needs both the status 202 check and the success 4700 check from
		// CRMUtil.isValidRequest. Anything else throws with the support mail id and the raw
		// response.
		if(CRMUtil.isValidRequest(doc ,"status","202") && CRMUtil.isValidRequest(doc ,"success","4700"))
		{
			return;
		}
		throw new ZDBException(INVALID_RECRUIT_INITIATE_RESPONSE, new Object[] { ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req) }, null, resp);
	}
	
	/**
	 * Downloads the file from Recruit and store in server as csv files
	 * @param modName
	 * @param recDir
	 * @param req
	 * @return void
	 * */
	public static void downloadRecruitFileAndStoreinServer(String modName, File recDir, ZDBRequest req) throws Exception
	{
		TargetURL url = getDownloadFileURL(modName);
		logger.log(Level.INFO, "download file for module:: " + modName + "URL :: " + url.getURLForLogging() + "for ZUID :: " + req.getZUID());
		// Always uses ISC auth. The ZIP stream goes to ConnectorUtil, which extracts its CSV files
		// into recDir.
		InputStream is = connectToZohoRecruitgetRespStream(url, req.getZUID(), true, req);
		ConnectorUtil.writeZIPAndExtractCSVFilesToDir(is, recDir);
	}

	/**
	 * Stores the deleted record ids fetched from Recruit as csv file in server
	 * @param modName
	 * @param recModDir
	 * @param req
	 * @return boolean
	 * */
	public static boolean storeDelFileInServer(String modName, File recModDir, ZDBRequest req, long lastFetchTime) throws Exception
	{
		TargetURL url = getDeletedRecordsURL(modName, lastFetchTime);
		logger.log(Level.INFO, "Store delete file for module:: " + modName + "URL :: " + url.getURLForLogging() + "for ZUID :: " + req.getZUID());
		// The deleted ids are written to DeletedIds.csv inside recModDir, and the result of
		// ConnectorUtil.storeDelFileInServer is passed back unchanged.
		File csvFile = new File(recModDir.getAbsolutePath() + "/DeletedIds.csv");		
		InputStream streamResp = connectToZohoRecruitgetRespStream(url, req.getZUID(), true, req);
		return ConnectorUtil.storeDelFileInServer(streamResp,csvFile,req);
	}
	
	/**
	 * download CSV files from dfs and stores in server as csv file
	 * @param connModInfoId
	 * @param dbId
	 * @param objId
	 * @param recModDir
	 * @param modName
	 * @return void
	 * */
	public static void storeCSVInServerFromDfs(long connModInfoId, long dbId, long objId, File recModDir, String modName) throws Exception
	{
		// Read through the ZDBGetDfsIdForRecMod query. updateDfsForMod stores DFS ids through
		// updRecModDfsId when a CSV sync response arrives.
		long dfsId = getDfsIdForModule(connModInfoId);
		// The file is named modName_2.csv, for example Candidates_2.csv. createNewFile leaves an
		// existing file in place, and FileOutputStream then truncates it.
		File csvFile = new File(recModDir.getAbsolutePath() + "/" + modName + "_2.csv");
		csvFile.createNewFile();
		OutputStream fos = new FileOutputStream(csvFile);
		DFSUtil.read(fos, dfsId, dbId, objId);
	}
	
	/**
	 * Initiate Sync for Recruit
	 * @param rc
	 * @param req
	 * */
	public static void initiateSyncForMods(RecruitConnector rc, ZDBRequest req) throws Exception
	{
		// Modules whose status is 0 are left out; see getSyncMods.
		ArrayList<String> modsForSync = getSyncMods(rc);
		for (String modName : modsForSync)
		{
			// Slot 3 of the module's details is the last fetch time in milliseconds, the unit new
			// Date reads it in when getSyncFileURL formats it.
			Long lastFetchTime = ((Long) rc.dbInfo.getModDetsArr(modName)[3]);
			// The buffer, 600000 ms (10 minutes) by default, is subtracted so the new window
			// overlaps the previous one. A last fetch at 1,000,000,000 asks for changes since
			// 999,400,000.
			Long bufferTime = Long.parseLong(ZDBGlobalSettings.get("zrecruit.buffertime", "600000"));
			lastFetchTime = lastFetchTime - bufferTime;
			ArrayList<String> selFields = rc.dbInfo.getSelFieldsList(modName);
			// Slot 0 is passed as the connector module info id, both to the notify URL and to
			// updateDfsForMod; slot 2 is the object id.
			TargetURL url = getSyncFileURL(modName, lastFetchTime, selFields, rc.dbInfo.getDBID(), ((Long) rc.dbInfo.getModDetsArr(modName)[0]));
			logger.log(Level.INFO, "Initiate sync for module:: " + modName + "URL :: " + url.getURLForLogging() + "for ZUID :: " + req.getZUID());
			// Modules are requested and stored one after another, so an exception for one module
			// stops the loop and later modules are not requested.
			updateDfsForMod(url, rc.dbInfo.getDBID(), ((Long) rc.dbInfo.getModDetsArr(modName)[2]), ((Long) rc.dbInfo.getModDetsArr(modName)[0]), req);
		}
	}

	/**
	 * Download Differential file from Recruit and store in dfs
	 * @param url
	 * @param dbId
	 * @param objId
	 * @param connModInfoId
	 * @param req
	 * @return void
	 * */
	public static void updateDfsForMod(TargetURL url, Long dbId, Long objId, Long connModInfoId, ZDBRequest req) throws Exception
	{
		// Sync always uses ISC auth for the request's own ZUID.
		Object[] zdbISCObj = TargetURL.getISCAuth(req.getZUID(), RECRUIT_ISC_SCOPE);
		url.appendISCAuth(true, zdbISCObj, req);
		int statusCode = url.execute();

		// The branch depends on the exact content type string, compared ignoring case. A variant
		// with a space, such as "text/csv; charset=UTF-8", falls through to the final throw.
		String contentType = url.getResponseType();
		if("text/csv;charset=UTF-8".equalsIgnoreCase(contentType))
		{
			// A CSV body is written to a DFS temp file under dbId and objId. Its id is then
			// recorded for the module, and the status is set to 710 in a new transaction.
			Long dfsId = DFSUtil.writeTempFileForViewWithOrgIDEncryption(url.getResponseStream(), null, dbId, objId, "csv");
			updRecModDfsId(dfsId, connModInfoId, dbId);
			ConnectorUtil.updConnModStatusInNewTxn(connModInfoId, 710L);
			return;
		}
		if("text/xml;charset=utf-8".equalsIgnoreCase(contentType))
		{
			String response = url.getResponseAsString();
			// The non-200 check exists only on the XML branch; the CSV branch stores the body
			// whatever the status.
			if(statusCode != 200)
			{
				RequestLogUtil.addToAddtnlLogParams(req, "ZUID :: " + req.getZUID() + " RESPONSE FROM RECRUIT ::: " + response);
				throw new ZDBException(RECRUIT_SYNC_XML_RESP_NOT200, null, null, dbId, objId);
			}
			Document doc = ZDBGeneralUtil.getAsDoc(response);
			// Same 202 and 4700 pair as the initial fetch. Here it sets status 720 through
			// updConnModStatus, not through the new-transaction variant used for CSV.
			if(CRMUtil.isValidRequest(doc ,"status","202") && CRMUtil.isValidRequest(doc ,"success","4700"))
			{
				ConnectorUtil.updConnModStatus(connModInfoId, 720L);
				return;
			}
			RequestLogUtil.addToAddtnlLogParams(req, "ZUID :: " + req.getZUID() + " RESPONSE FROM RECRUIT ::: " + response);
			throw new ZDBException(RECRUIT_SYNC_XML_INVALID_RESP, null, null, dbId, objId);
		}
		// Any other content type is logged with its body and reported as an invalid sync response.
		RequestLogUtil.addToAddtnlLogParams(req, "ZUID :: " + req.getZUID() + " RESPONSE FROM RECRUIT ::: " + url.getResponseAsString());
		throw new ZDBException(RECRUIT_SYNC_XML_INVALID_RESP, null, null, dbId, objId);
	}

	/**
	 * Updates Zoho Recruit about add/removal of Zoho Report setup
	 * @param dbId
	 * @param connDBInfoId
	 * @param mode
	 * */
	public static void updateDBEntryInRecruit(Long dbId, Long connDBInfoId, int mode, ZDBRequest req, Long zuId, boolean isISC) throws Exception
	{
		TargetURL url = getUpdateRecruitInfoURL(dbId, connDBInfoId, mode);
		logger.log(Level.INFO, "Update Recruit Info URL :: " + url.getURLForLogging() + "for ZUID :: " + req.getZUID());
		// Unlike getFullTargetURL, this fetches the ISC auth object for zuId even when isISC is
		// false; appendISCAuth receives both the object and the flag.
		Object[] zdbISCObj = TargetURL.getISCAuth(zuId,RECRUIT_ISC_SCOPE);
		url.appendISCAuth(isISC, zdbISCObj, req);
		int statusCode = url.execute();
		// Only the status is checked here; the body is never read.
		if(statusCode != 200)
		{
			throw new ZDBException(RECRUIT_INFO_UPDATE_FAILED, null, null, connDBInfoId);
		}
	}
	
	//Target URLs
	/**
	 * Returns Get Org Id from ZUID URL
	 * @return target url
	 * */
	public static TargetURL getOrgIdURL()
	{
		// Each factory builds a new POST TargetURL, so auth appended by one call never carries
		// over to the next.
		return new TargetURL(getRecruitHostURL()+"recruit/internal/json/Info/getRecruitVersionAndOrgID", TargetURL.Method.POST);		
	}
	
	public static TargetURL getDisplayNameFormatURL()
	{
		return new TargetURL(getRecruitHostURL()+ "recruit/internal/json/Info/getDisplayNameFormat", TargetURL.Method.POST);
	}
	
	public static TargetURL getStaffingTypeURL()
	{
		return new TargetURL(getRecruitHostURL()+ "recruit/internal/json/Users/getStaffingType",TargetURL.Method.POST);
	}
	
	public static TargetURL getModulesURL()
	{
		return new TargetURL(getRecruitHostURL()+ "recruit/internal/json/Info/getModules", TargetURL.Method.POST);
	}
	
	public static TargetURL getAllFieldsURL(String modName)
	{
		// getModName is applied here as well, so callers may pass either "Job Openings" or
		// "JobOpenings".
		TargetURL url = new TargetURL(getRecruitHostURL()+ "recruit/internal/json/" + getModName(modName) +  "/getAllFields", TargetURL.Method.POST);
		url.addParam("service", "reports", false, false, false);
		return url;
	}
	
	public static TargetURL getInitialFetchURL(String modName, String selColIds, long dbId, long connModInfoId) throws Exception
	{
		TargetURL url = new TargetURL(getRecruitHostURL()+ "recruit/internal/csv/" + getModName(modName) + "/initiateBulkFetch", TargetURL.Method.POST);
		
		// A null selColIds leaves the parameter out. Otherwise it is sent as name(ids); for
		// example, Job Openings with "101,102" gives "JobOpenings(101,102)".
		if(selColIds != null)
		{
			url.addParam("selectColIds", getModName(modName)+"(" + selColIds + ")", false, false, false);
		}
		url.addParam("service", "reports", false, false, false);
		// The notify URL's full URI, including its DBID and MODINFOID, is sent as a plain
		// parameter value.
		url.addParam("notifyUrl", getInitialNotifyUrl(dbId, connModInfoId).getFullURI().toString(), false, false, false);
		return url;
	}
	
	public static TargetURL getInitialNotifyUrl(Long dbId, Long modInfoId) throws Exception
	{
		// Always uses http and the analytics server address, with action INITIALRECRUITNOTIFY. The
		// sync notify URL differs only in its action and in parameter order.
		TargetURL url = new TargetURL("http://" + ZDBGeneralUtil.getAnalyticsServerUrl()+"/integapi", TargetURL.Method.POST);
		url.addParam("DBID",dbId.toString(), false, false, false);
		url.addParam("MODINFOID",modInfoId.toString(), false, false, false);
		url.addParam("ZOHO_OUTPUT_FORMAT","xml", false, false, false);
		url.addParam("ZOHO_ERROR_FORMAT","xml", false, false, false);
		url.addParam("ZOHO_API_VERSION","1.0", false, false, false);
		url.addParam("ZOHO_ACTION","INITIALRECRUITNOTIFY", false, false, false);
		return url;
	}
	
	public static TargetURL getDownloadFileURL(String modName)
	{
		// Only the module path and service=reports are sent; unlike the initiate and sync URLs,
		// there is no notifyUrl.
		TargetURL url = new TargetURL(getRecruitHostURL()+ "recruit/internal/csv/" + getModName(modName) + "/downloadBulkFetchFile", TargetURL.Method.POST);
		url.addParam("service", "reports", false, false, false);
		return url;
	}
	
	public static TargetURL getSyncFileURL(String modName, Long lastFetchTime, ArrayList<String> selFields, Long dbId, Long connModInfoId) throws Exception
	{
		TargetURL url = new TargetURL(getRecruitHostURL()+ "recruit/internal/csv/" + getModName(modName) + "/getRecordsForSync", TargetURL.Method.POST);
		
		// Formatted in the JVM's default time zone, with no zone in the text. For example, 0 in a
		// UTC JVM gives "1970-01-01 00:00:00".
		String formattedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(lastFetchTime));
		url.addParam("lastActivityTime", formattedDate , false, false, false);
		url.addParam("service", "reports", false, false, false);
		// version is fixed at 5 for both the sync and the deleted-id requests.
		url.addParam("version", "5", false, false, false);
		
		if(selFields != null)
		{
			// Fields are comma-joined inside the module name; for example, ["A","B"] for
			// Candidates gives "Candidates(A,B)". A null list leaves the parameter out.
			url.addParam("selectColIds", getModName(modName)+"(" + StringUtils.join(selFields.toArray(), ",") + ")", false, false, false);
		}
		TargetURL syncNotifyUrl = getSyncNotifyURL(connModInfoId, dbId);
		url.addParam("notifyUrl", syncNotifyUrl.getFullURI().toString(), false, false, false);
		return url;
	}
	
	public static TargetURL getSyncNotifyURL(Long connModInfoId, Long dbId) throws Exception
	{
		// Same endpoint and format parameters as getInitialNotifyUrl, with action
		// RECRUITSYNCNOTIFY; getSyncFileURL sends it as notifyUrl.
		TargetURL url = new TargetURL("http://" + ZDBGeneralUtil.getAnalyticsServerUrl()+"/integapi", TargetURL.Method.POST);
		url.addParam("ZOHO_OUTPUT_FORMAT","xml", false, false, false);
		url.addParam("ZOHO_ERROR_FORMAT","xml", false, false, false);
		url.addParam("ZOHO_API_VERSION","1.0", false, false, false);
		url.addParam("ZOHO_ACTION","RECRUITSYNCNOTIFY", false, false, false);
		url.addParam("MODINFOID",connModInfoId.toString(), false, false, false);
		url.addParam("DBID",dbId.toString(), false, false, false);
		return url;
	}
	
	public static TargetURL getDeletedRecordsURL(String modName, Long lastFetchTime) throws Exception
	{
		TargetURL url = new TargetURL(getRecruitHostURL()+ "recruit/internal/csv/" + getModName(modName) + "/getDeletedRecordIds", TargetURL.Method.POST);
		
		// The time is formatted exactly as given. Within this class, only initiateSyncForMods
		// subtracts the buffer, and it does so before calling getSyncFileURL.
		String formattedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(lastFetchTime));
		
		url.addParam("lastActivityTime", formattedDate, false, false, false);
		url.addParam("service", "reports", false, false, false);
		
		url.addParam("version", "5", false, false, false);
		
		// Only this factory adds an iscsignature parameter, whose value comes from
		// SecurityUtil.sign when the URL is built.
		url.addParam("iscsignature", SecurityUtil.sign(), true, false, false);
		
		return url;
	}
	
	public static TargetURL getUpdateRecruitInfoURL(Long dbId, Long connDBInfoId, Integer mode)
	{
		// The one XML endpoint among these factories; mode is sent as its decimal string.
		TargetURL url = new TargetURL(getRecruitHostURL()+"recruit/internal/xml/Users/updateRecruitAnalyticInfo", TargetURL.Method.POST);
		url.addParam("dbid", dbId.toString(), false, false, false);
		url.addParam("connectordbid", connDBInfoId.toString(), false, false, false);
		url.addParam("mode", mode.toString(), false, false, false);
		return url;
	}
	
	/**removes the whitespace from the Job Openings module name*/
	public static String getModName(String moduleName)
	{
		// Only "Job Openings" is changed, to "JobOpenings". Every other name passes through
		// unchanged, custom names with spaces included, and a null name throws
		// NullPointerException.
		if(moduleName.equals("Job Openings"))
		{
			moduleName = moduleName.replaceAll("\\s+", "");
		}
		return moduleName;
	}
	
	//SQL Stuff
	/**
	 * Insert the Recruit connector db details
	 * @param connDBInfoId
	 * @param orgId
	 * @param dispFormat
	 * @return void
	 * */
	public static void insRecConnDBInfo(long connDBInfoId, long orgId, int dispFormat, int staffingType) throws Exception
	{
		// The staffing type is stored under MODEL. checkIfValidOrgAndModel later compares the
		// setup's recruit model against the live staffing type.
		SQLQueryAPI.executeUpdate(
				"ZDBInsRecConnDBInfo",new Object[][]{{"CONNDBINFOID" , connDBInfoId},{"ORGID" , orgId},{"DISPFORMAT", dispFormat},{"MODEL",staffingType}},null);
	}
	
	/**insert recruit mod details*/
	public static void insRecModDets(ArrayList<Object[]> colInfo) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBInsRecModDets", new Object[][] { { "COLINFO", colInfo } }, null);
	}
	
	/**
	 * update dfs id in connmodinfo
	 * @param dfsId
	 * @param connModInfoId
	 * @param dbId
	 * @return void
	 * */
	public static void updRecModDfsId(long dfsId, long connModInfoId, long dbId) throws Exception
	{
		// Runs with NEW_TXN_SUSPEND_IFEXISTING on the adapter for dbId, so the DFS id write is
		// separate from any transaction the caller holds.
		SQLQueryAPI.executeUpdate("ZDBUpdRecModDfsId", new Object[][] { { "DFS_ID", dfsId }, { "CONNMODINFOID", connModInfoId } }, new RptSQLAdapter(dbId).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
	}
	
	/**
	 * Returns dfsid for the module
	 * @param connModInfoId
	 * @return dfs id
	 * */
	public static long getDfsIdForModule(long connModInfoId) throws Exception
	{
		// The first value is cast to Long and unboxed to long, so a missing row throws
		// NullPointerException. getRecruitModId below returns the Long as it is.
		return (Long)SQLQueryAPI.getFirstValue("ZDBGetDfsIdForRecMod", new Object[][] { { "CONNMODINFOID", connModInfoId } }, null);
	}

	/**
	 * Returns the moduleid of recruit module
	 * @param connModInfoId
	 * @return module id
	 * */
	public static Long getRecruitModId(long connModInfoId) throws Exception
	{
		return (Long)SQLQueryAPI.getFirstValue("ZDBGetRecruitModId", new Object[][] { { "CONNMODINFOID", connModInfoId } }, null);
	}
	
	/**
	 * update the display format of the connector db
	 * @param connDBInfoId
	 * @param displayFormat
	 * @return void
	 * */
	public static void updateRecDisplayFormat(long connDBInfoId, int displayFormat) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBUpdateRecDisplayFormat", new Object[][] { { "CONNDBINFOID", connDBInfoId }, { "DISPFORMAT", displayFormat } }, null);
	}
	
	/**
	 * update interviewer such that the interviewer id would be updated for
	 * existing interviewer and recruiter table
	 * @param intTable
	 * @param interviewerIdCol
	 * @param user_IntIdCol
	 * @param cont_IntIdCol
	 * @param userTable
	 * @param userIdCol
	 * @param contTable
	 * @param contIdCol
	 * @return void
	 * */
	public static void updateInterviewModel(String intTable, String interviewerIdCol, String user_IntIdCol, String cont_IntIdCol, String userTable, String userIdCol, String contTable, String contIdCol) throws Exception
	{
		// Table and column names travel as named-query parameters, so each caller supplies the
		// real names for its own setup.
		SQLQueryAPI.executeUpdate("ZDBUpdateRecInterviewerIdLookup", new Object[][] { { "INTERVIEWTABLE", intTable }, { "INTERVIEWERIDCOL", interviewerIdCol }, { "USERINTERVIWERCOL", user_IntIdCol }, { "CONTACTINTERVIWERCOL", cont_IntIdCol }, { "USERSTABLE", userTable }, { "USERIDCOL", userIdCol }, { "CONTACTSTABLE", contTable }, { "CONTACTIDCOL", contIdCol } }, null);
	}
	
	/**
	 * update interviewer such that the interviewer id would be updated for
	 * existing interviewer and recruiter table
	 * Sync Operation
	 * @param intTable
	 * @param interviewerIdCol
	 * @param user_IntIdCol
	 * @param cont_IntIdCol
	 * @param userTable
	 * @param userIdCol
	 * @param contTable
	 * @param contIdCol
	 * @param interviewIdCol
	 * @param interviewIds
	 * @return void
	 * */
	public static void updateInterviewModelForSync(String intTable, String interviewerIdCol, String user_IntIdCol, String cont_IntIdCol, String userTable, String userIdCol, String contTable, String contIdCol, String interviewIdCol, ArrayList<String> interviewIds) throws Exception
	{
		// The sync form also passes the interview id column and the list of interview ids to the
		// named query.
		SQLQueryAPI.executeUpdate("ZDBUpdateRecInterviewerIdLookupForSync", new Object[][] { { "INTERVIEWTABLE", intTable }, { "INTERVIEWERIDCOL", interviewerIdCol }, { "USERINTERVIWERCOL", user_IntIdCol }, { "CONTACTINTERVIWERCOL", cont_IntIdCol }, { "USERSTABLE", userTable }, { "USERIDCOL", userIdCol }, { "CONTACTSTABLE", contTable }, { "CONTACTIDCOL", contIdCol }, { "INTERVIEWIDCOL", interviewIdCol }, { "INTERVIEWIDS", interviewIds } }, null);
	}

	/**
	 * update interviewer name from the interviewer id col for special format
	 * @param intTable
	 * @param modTable
	 * @param preNameCol
	 * @param postNameCol
	 * @param intModIdCol
	 * @param modIdCol
	 * @param intNameCol
	 * @return void
	 * */
	public static void updateInterviwerName(String intTable, String modTable, String preNameCol, String postNameCol, String intModIdCol, String modIdCol, String intNameCol) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBUpdateRecInterviewerName", new Object[][] { { "INTERVIEWTABLE", intTable }, { "MODTABLE", modTable }, { "INTERVIEWERMODIDCOL", intModIdCol }, { "MODIDCOL", modIdCol }, { "INTERVIEWERNAMECOL", intNameCol }, { "PRENAMECOL", preNameCol }, { "POSTNAMECOL", postNameCol } }, null);
	}
	
	/**
	 * update interviewer name from the interviewer id col for special format
	 * Sync
	 * @param intTable
	 * @param modTable
	 * @param preNameCol
	 * @param postNameCol
	 * @param intModIdCol
	 * @param modIdCol
	 * @param intNameCol
	 * @param interviewIds
	 * @return void
	 * */
	public static void updateInterviwerNameForSync(String intTable, String modTable, String preNameCol, String postNameCol, String intModIdCol, String modIdCol, String intNameCol, ArrayList<String> interviewIds) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBUpdateRecInterviewerNameForSync", new Object[][] { { "INTERVIEWTABLE", intTable }, { "MODTABLE", modTable }, { "INTERVIEWERMODIDCOL", intModIdCol }, { "MODIDCOL", modIdCol }, { "INTERVIEWERNAMECOL", intNameCol }, { "PRENAMECOL", preNameCol }, { "POSTNAMECOL", postNameCol }, { "INTERVIEWMODIDS", interviewIds } }, null);
	}
	
	/**
	 * update posting title for candidates Vs jo table
	 * @param ascTable
	 * @param joTable
	 * @param ascIdCol
	 * @param ascJoIdCol
	 * @param ascPostingTitleCol
	 * @param joIdCol
	 * @param joPostingTitleCol
	 * @return void
	 * */
	public static void updatePostingTitleForAsc(String ascTable, String joTable, String ascIdCol, String ascJoIdCol, String ascPostingTitleCol, String joIdCol, String joPostingTitleCol) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBUpdateRecPostingTitle", new Object[][] { { "ASSOCIATEDTABLE", ascTable }, { "JOTABLE", joTable }, { "ASSOCIATEDJOIDCOL", ascJoIdCol }, { "JOIDCOL", joIdCol }, { "ASCPOSTINGTITLECOL", ascPostingTitleCol }, { "POSTINGTITLECOL", joPostingTitleCol } }, null);
	}
	
	/**
	 * checks if valid recruit user
	 * if user not valid throw exception
	 * @param req
	 * @param jResp
	 * @return void
	 * */
	public static void checkIfRecruitUser(ZDBRequest req, String jResp) throws Exception
	{
		JSONObject jRespObj = null;
		try
		{
			// Any parse failure, or a body with no response object, is reported as
			// RECRUIT_UNABLE_CONNECT.
			JSONObject jObj = new JSONObject(jResp);
			jRespObj = jObj.getJSONObject("response");
		}
		catch (Exception e)
		{
			throw new ZDBException(RECRUIT_UNABLE_CONNECT, null, null);	
		}
		
		// With no error key the method returns normally. Code 4102 becomes RECRUIT_NOT_USER with
		// the product name; every other code becomes the generic invalid-response error with the
		// support mail id.
		if(jRespObj.has("error"))
		{
			JSONObject errObj = jRespObj.getJSONObject("error");
			String code = errObj.getString("code");
			if(code.equals("4102"))
			{
				throw new ZDBException(RECRUIT_NOT_USER, new Object[]{ZDBDomainAPI.getProductName(req)}, null);
			}
			else
			{
				throw new ZDBException(INVALID_RECRUIT_INITIATE_RESPONSE, new Object[] { ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req) }, null);		
			}
		}
	}

	/**
	 * Check if valid Org Id and model
	 * Model means the staffing type
	 * @param rc
	 * @param req
	 * @param isISC
	 * @return Current staffing type
	 * */
	public static int checkIfValidOrgAndModel(RecruitConnector rc, ZDBRequest req, boolean isISC) throws Exception
	{
		// The org id is fetched with the caller's isISC, but the staffing type is always fetched
		// with ISC auth.
		String currOrgId = getOrgIdFromZUID(req,isISC);
		int currentStaffingType = RecruitUtil.getStaffingType(req, true, req.getZUID());
		int setupStaffingType = ((RecruitDBInfo) rc.dbInfo).getRecruitModel();
		String setupOrgId = ((RecruitDBInfo) rc.dbInfo).getOrgId().toString();
		// The org id is compared as text against the stored Long's decimal form. A changed org is
		// reported before a changed staffing type.
		if(!currOrgId.equals(setupOrgId))
		{
			throw new ZDBException(RECRUIT_ORG_CHANGED_ERROR, null, null, rc.dbInfo.getConnectorDBInfoId());
		}
		if(setupStaffingType != currentStaffingType)
		{
			throw new ZDBException(RECRUIT_MODEL_CHANGED_ERROR, null, null, rc.dbInfo.getConnectorDBInfoId());
		}
		return currentStaffingType;
	}
	
	/**
	 * Returns the default modules and customs modules in Map
	 * 0- means default module
	 * 1- means custom module
	 * @param selModsList
	 * @return HashMap<Integer, ArrayList<String>>
	 * */
	public static HashMap<Integer, ArrayList<String>> getDefAndCustMods(ArrayList<String> selModsList, int staffType) throws Exception
	{
		// Both lists are always put, so a caller can read either key even when its list is empty.
		// Key 0 holds default and extra modules, key 1 all others.
		HashMap<Integer, ArrayList<String>> hm = new HashMap<Integer, ArrayList<String>>();
		ArrayList<String> defMod = new ArrayList<String>();
		ArrayList<String> custMod = new ArrayList<String>();
		Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> defModFieldsMap = getDefModFieldsMap(staffType);
		Map<String, String> normalModMap = getNormalModMap(staffType);
		for(String modName : selModsList)
		{
			if(defModFieldsMap.containsKey(modName) || normalModMap.containsKey(modName))
			{
				// Names are wrapped in $$ markers; for example, Candidates becomes
				// "$$Candidates$$" in list 0 when the default map has Candidates.
				defMod.add("$$" + modName + "$$");
			}
			else
			{
				custMod.add("$$" + modName + "$$");
			}
		}
		hm.put(0, defMod);
		hm.put(1, custMod);
		return hm;
	}

	/**
	 * Returns whether initial notify is completed or not for all mods
	 * @param rc
	 * @return boolean - true indicates that all mods inital notify is completed
	 * */
	public static boolean isInitialNotifyCompleted(RecruitConnector rc) throws Exception
	{
		// An empty running list gives true. Status 400 on any module throws at once. Any status
		// other than 200 makes the result false, but the loop goes on, so a 400 later in the list
		// still throws.
		boolean completeStatus = true;		
		for(String modName : rc.dbInfo.getRunningModsList())
		{
			int status = ((Integer) rc.dbInfo.getModDetsArr(modName)[1]);
			if(status == 400)
			{
				throw new ZDBException(RECRUIT_IMPORT_NOT_NOTIFY, new Object[]{ZDBDomainAPI.getProductName()}, null, rc.dbInfo.getConnectorDBInfoId());
			}
			if(status != 200)
			{
				completeStatus = false;
			}
		}
		return completeStatus;
	}
	
	/**
	 * Returns whether sync data is completed or not
	 * @param rc
	 * @return boolean 
	 * */
	public static boolean isSyncDataComplete(RecruitConnector rc) throws Exception
	{
		boolean completeStatus = true;
		for(String modName : rc.dbInfo.getRunningModsList())
		{
			// Only 720 counts as still pending. 400 throws, and every other status, 0 included,
			// counts as complete.
			int modStatus = ((Integer) rc.dbInfo.getModDetsArr(modName)[1]);
			if(modStatus == 400)
			{
				throw new ZDBException(RECRUIT_SYNC_NOT_NOTIFY, new Object[]{ZDBDomainAPI.getProductName()}, null, rc.dbInfo.getConnectorDBInfoId());
			}
			if(modStatus == 720)
			{
				completeStatus = false;
			}
		}
		return completeStatus;
	}
	
	/**
	 * Returns list of modules for initiating sync
	 * @param rc
	 * @return ArrayList<String> list of modules 
	 * */
	public static ArrayList<String> getSyncMods(RecruitConnector rc) throws Exception
	{
		// Modules with status 0 are collected first and then removed from a copy, so the running
		// map is never changed while its key set is being iterated.
		ArrayList<String> remove = new ArrayList<String>();
		Set<String> runningMods = rc.dbInfo.getRunningModsMap().keySet();
		for(String modName : runningMods)
		{
			int modStatus = ((Integer) rc.dbInfo.getModDetsArr(modName)[1]);
			if(modStatus == 0)
			{
				remove.add(modName);
			}
		}
		// The result keeps the key order of the running map.
		ArrayList<String> modsForSync = new ArrayList<String>((rc.dbInfo.getRunningModsMap()).keySet());
		modsForSync.removeAll(remove);
		return modsForSync;
	}

	/**
	 * Returns the selected modules having the given status
	 * @param rc
	 * @param status
	 * @return ArrayList<String>
	 * */
	public static ArrayList<String> getModsFromStatus(RecruitConnector rc, int status) throws Exception
	{
		ArrayList<String> newMods = new ArrayList<String>();
		// Reads the selected modules, not the running ones that getSyncMods uses.
		for(String modName : rc.dbInfo.selModules)
		{
			int modStatus = ((Integer) rc.dbInfo.getModDetsArr(modName)[1]);
			if(status == modStatus)
			{
				newMods.add(modName);
			}
		}
		return newMods;
	}
	
	/** Returns true when the column added is notified by Recruit*/
	public static boolean isNewColsNotified(RecruitConnector rc) throws Exception
	{
		boolean completeStatus = true;		
		for(String modName : rc.dbInfo.selModules)
		{
			int modStatus = ((Integer) rc.dbInfo.getModDetsArr(modName)[1]);
			if(modStatus == 400)
			{
				throw new ZDBException(RECRUIT_IMPORT_NOT_NOTIFY, new Object[]{ZDBDomainAPI.getProductName()}, null,rc.dbInfo.getConnectorDBInfoId());
			}
			// Status 500 means not done yet; only 400 throws.
			if(modStatus == 500)
			{
				completeStatus = false;
			}
		}
		return completeStatus;
	}
	
	/** Returns true when the new modules are notified by Recruit*/
	public static boolean isNewModsBulkNotified(RecruitConnector rc) throws Exception
	{
		boolean completeStatus = true;		
		for(String modName : rc.dbInfo.selModules)
		{
			int modStatus = ((Integer) rc.dbInfo.getModDetsArr(modName)[1]);
			if(modStatus == 400)
			{
				throw new ZDBException(RECRUIT_IMPORT_NOT_NOTIFY, new Object[]{ZDBDomainAPI.getProductName()}, null,rc.dbInfo.getConnectorDBInfoId());
			}
			// Both 750 and 200 count as done; any other status makes the result false.
			if(modStatus != 750 && modStatus != 200)
			{
				completeStatus = false;
			}
		}
		return completeStatus;
	}

	public static String getFirstModuleInResp() throws Exception
	{
		// Returns the key recorded by the latest fetchRecruitModules call from any request, or the
		// empty string if none has run.
		return firstModuleInResp;
	}
	
	/**
	 * Appends  Map with module and object Id
	 * @param rc
	 * @param map
	 * @param objIds
	 * */
	public static void setModVsObjIdMap(RecruitConnector rc, HashMap<String, Long> map, ArrayList<Long> objIds)
	{
		// Adds to the caller's map and list instead of making new ones. Slot 2 of each module's
		// details is the object id; a module already in map is overwritten, while objIds just
		// gains another element.
		for(String modName : rc.dbInfo.getRunningModsMap().keySet())
		{
			Long objId = (Long)rc.dbInfo.getModDetsArr(modName)[2];
			map.put(modName, objId);
			objIds.add(objId);
		}
	}

	/**
	 * Returns sync wait time interval
	 * @return long
	 */
	public static long getSyncWaitTimeInterval()
	{
		// Reads recruit.max.time.interval, defaulting to 7200000. A non-numeric setting throws
		// NumberFormatException.
		return Long.parseLong(ZDBGlobalSettings.get("recruit.max.time.interval", "7200000"));
	}

	/**
	 * Returns all PK id from csvfiles, skipping the first two rows of each file
	 * @param recModDir
	 * @return ArrayList<String>
	 * */
	public static ArrayList<String> getPkFromRecCSVFiles(File recModDir) throws Exception
	{
		// listFiles returns null when recModDir is not a readable directory, and the loop then
		// throws NullPointerException. Every file found is parsed, whatever its extension.
		File[] fileList = recModDir.listFiles();
		ArrayList<String> pks = new ArrayList<String>();
		for (File file : fileList) 
		{
        	Reader reader=null;
        	 try
        	 {
        		 reader = new FileReader(file);
        		 // Uses comma as separator and double quote for quoting, and treats lines starting
        		 // with # as comments.
        		 CSVParser parser = new CSVParser(reader,new CSVStrategy(',', '"', '#'));
        		 String[][] csvData = parser.getAllValues();
        		 // Rows 0 and 1 of each file are skipped, and the first column of each remaining
        		 // row is taken as the key. A file with two rows or fewer adds nothing.
        		 for(int i=2; i<csvData.length;i++)
        		 {
        			 String[] row = csvData[i];
        			 pks.add(row[0]);
        		 }
        	 }finally
        	 {
        		 // Closed in finally so a failing file does not leave its reader open; the
        		 // exception still ends the whole scan.
        		 closeReader(reader, logger);
        	 }
		}
		return pks;
	}
	
	/** close reader*/
	public  static void closeReader(Reader br,Logger logger )
	{
		// Close errors are logged at INFO and swallowed, so a finally block calling this never
		// throws from it.
		try
		{
			if(br!=null)
			{
				br.close();
			}	
		}
		catch (Exception e)
		{
			logger.log(Level.INFO,"Exception during closing the reader object :: {0}" , e.getMessage());	
		}
		}

	/**
	 * Returns list of modules with their fields
	 * @param req
	 * @param isFieldsNeeded
	 * @param userTicket
	 * @param staffingType
	 * @return JSONObject with required fields
	 */
	public static JSONObject fetchRecruitModulesFields(ZDBRequest req, boolean isFieldsNeeded, boolean userTicket, int staffingType) throws Exception 
	{
		JSONObject responseObj = new JSONObject();
		String modString = null;
		JSONArray modFieldsJsonArray = new JSONArray();
		try 
		{
			TargetURL url = getModulesURL();
			logger.log(Level.INFO, "Fetch recruit Modules URL :: {0} for ZUID :: {1}", new Object[]{url.getURLForLogging(), req.getZUID()});
			// Same modules request and ISC inversion as fetchRecruitModules. The result is a JSON
			// tree rather than RecruitModules objects, with extra modules nested under their
			// parent instead of listed flat.
			modString = connectToZohoRecruitGetRespString(url, req.getZUID(), !userTicket, req);
			logger.log(Level.INFO, "Fetch recruit Modules Response :: {0} for ZUID :: {1}", new Object[]{modString, req.getZUID()});
			JSONObject modules = new JSONObject(modString);
			JSONArray row = modules.getJSONObject("response").getJSONObject("result").getJSONArray("row");
			
			for(int i=0;i<row.length();i++)
			{
				JSONObject rowObj = row.getJSONObject(i);
				String name = rowObj.getString("content");
				boolean isCustom = (rowObj.getInt("gt") == 4);

				if(getDefModFieldsMap(staffingType).containsKey(name) || isCustom)
				{
					JSONObject moduleJSON = new JSONObject();
					moduleJSON.put("name", name);
					moduleJSON.put("displayLabel", rowObj.getString("pl"));
					// Default modules are marked mandatory and custom ones are not.
					moduleJSON.put("mandatory", !isCustom);
					// Each kept module costs one more fields request, and any failure there fails
					// the whole call through the catch below.
					moduleJSON.put("fields", fetchRecruitFields(name, req, !userTicket, isCustom, getDefModFieldsMap(staffingType)));
					JSONArray subMods = addSubModulesIfAvailable(name, getNormalModMap(staffingType));
					if (subMods.length() > 0) {
						moduleJSON.put("sub_modules", subMods);
					}
					modFieldsJsonArray.put(moduleJSON);				
				}
			}
			// Activity Log is always appended last as a top-level module with no fields, for
			// either staff type.
			modFieldsJsonArray.put(addActivityLogModule());
			}
		catch(Exception ex)
		{
			RequestLogUtil.addToAddtnlLogParams(req, "ZUID :: " + req.getZUID() + " RESPONSE FROM RECRUIT ::: " + modString);
			throw new ZDBException(RECRUIT_MOD_FIELDS_ERROR, null, null);
		}
		// Result shape: {"modules":[{name, displayLabel, mandatory, fields, and sub_modules when
		// present}, ...]}.
		responseObj.put("modules", modFieldsJsonArray);
		
		return responseObj;
	}

	/**
	 * Adds the activity log module
	 * @return JSONObject
	 */
	private static JSONObject addActivityLogModule()
	{
		JSONObject moduleJSON = new JSONObject();
		moduleJSON.put("name", "ActivityLog");
		moduleJSON.put("displayLabel", "Activity Log");
		moduleJSON.put("mandatory", false);
		moduleJSON.put("fields", new JSONArray());	
		return moduleJSON;
	}

	/**
	 * Adds the submodules if present for the specified module
	 * @param modName
	 * @param normalModsMap
	 * @return JSONArray
	 */
	private static JSONArray addSubModulesIfAvailable(String modName, Map<String, String> normalModsMap) 
	{
		JSONArray subModuleArray = new JSONArray();
		JSONObject subModuleJSON = new JSONObject();
		
		// Only Job Openings, Candidates and Clients get a sub-module. Its name is fixed here, and
		// only its label comes from normalModsMap.
		String subModName = modName.equals("Job Openings") ? "AssignedRecruiter" :
							modName.equals("Candidates") ? "Associated" :
							modName.equals("Clients") ? "SubmitToClient" : null;

		if(subModName != null)
		{
			subModuleJSON.put("name", subModName);
			// For a staff type whose map has no SubmitToClient, get returns null for the Clients
			// sub-module label.
			subModuleJSON.put("displayLabel", normalModsMap.get(subModName));
			subModuleJSON.put("mandatory", false);
			subModuleJSON.put("fields", new JSONArray());
			subModuleJSON.put("parentMods", modName);
		}
		
		// An empty object means there is no sub-module and gives an empty array, which the caller
		// skips.
		return subModuleJSON.length() > 0 ? subModuleArray.put(subModuleJSON) : subModuleArray;
	}

	/**
	 * Fetches the fields for the specified module
	 * @param moduleName
	 * @param req
	 * @param isISC
	 * @param isCustom
	 * @param defModFieldsMap
	 * @return JSONArray
	 */
	private static JSONArray fetchRecruitFields(String moduleName, ZDBRequest req, boolean isISC, boolean isCustom, Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> defModFieldsMap) throws Exception 
	{
		// Normalised only for the URL and the response key; the original moduleName is kept for
		// lookups in defModFieldsMap.
		String newModuleName = getModName(moduleName); 
		TargetURL url = getAllFieldsURL(newModuleName);
		logger.log(Level.INFO, "Fetch all fields for Modules :: {0} URL :: {1} for ZUID :: {2}", new Object[]{newModuleName, url.getURLForLogging(), req.getZUID()});
		String fieldString = connectToZohoRecruitGetRespString(url, req.getZUID(), isISC, req);
		logger.log(Level.INFO, "Fetch all fields for Modules :: {0} response :: {1} for ZUID :: {2}", new Object[]{newModuleName, fieldString, req.getZUID()});
		JSONObject fieldsResp = new JSONObject(fieldString);
		JSONObject module = fieldsResp.getJSONObject(newModuleName);
		JSONObject sectionObj = module.optJSONObject("section");
		JSONArray fieldsArray = new JSONArray();
	
		// Handles section as an object or an array, like getAllFieldsForModule. Fields from all
		// sections go into one array, in order.
		if(sectionObj != null)
		{
			fieldsArray = constructFieldsJsonObject(sectionObj, moduleName, isCustom, defModFieldsMap, fieldsArray);
		}
		else
		{
			JSONArray sectionArr = module.getJSONArray("section");
			for(int i=0;i<sectionArr.length();i++)
			{
				JSONObject fields = sectionArr.getJSONObject(i);
				fieldsArray = constructFieldsJsonObject(fields, moduleName, isCustom, defModFieldsMap, fieldsArray);
			}
		}

		return fieldsArray;
	}

	/**
	 * Adds fields for the specified module to the JSONArray
	 * @param fields
	 * @param moduleName
	 * @param isCustom
	 * @param defModFieldsMap
	 * @param fieldsJsonArray
	 * @return JSONArray
	 */
	private static JSONArray constructFieldsJsonObject(JSONObject fields, String moduleName, boolean isCustom, Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> defModFieldsMap, JSONArray fieldsJsonArray)
	{
		if(fields.has("FL"))
		{
			// isDef uses the module name as the modules endpoint gave it, such as "Job Openings",
			// not the normalised form.
			boolean isDef = defModFieldsMap.containsKey(moduleName);
			JSONObject fieldsObj = fields.optJSONObject("FL");			
			if(fieldsObj != null)
			{
				JSONObject FieldsObj = new JSONObject();
				String colName = fieldsObj.getString("colName");
				FieldsObj.put("displayLabel", fieldsObj.getString("dv"));
				FieldsObj.put("id", fieldsObj.getString("id"));
				// For a default module, a field is mandatory when its colName is in that module's
				// default field map. For any other module only NAME and SMOWNERID are mandatory: a
				// custom module's NAME gives true, any other column false.
				FieldsObj.put("isMandatory", (isDef && defModFieldsMap.get(moduleName).containsKey(colName)) || (!isDef && (colName.equals("NAME") || colName.equals("SMOWNERID"))));
				fieldsJsonArray.put(FieldsObj);
			}
			else
			{
				JSONArray fieldsArr = fields.getJSONArray("FL");				
				for(int j=0;j<fieldsArr.length();j++)
				{
					JSONObject FieldsObj = new JSONObject();
					JSONObject field = fieldsArr.getJSONObject(j);
					String colName = field.getString("colName");
					FieldsObj.put("displayLabel", field.getString("dv"));
					FieldsObj.put("id", field.getString("id"));
					FieldsObj.put("isMandatory", (isDef && defModFieldsMap.get(moduleName).containsKey(colName)) || (!isDef && (colName.equals("NAME") || colName.equals("SMOWNERID"))));
					fieldsJsonArray.put(FieldsObj);
				}
			}
		}
		return fieldsJsonArray;
	}
	
	/**
	 * Holds one module's name, plural label, id and custom flag, plus its fields when the
	 * constructor was asked to load them.
	 */
	public static class RecruitModules
	{
		private String name;
		private String plName;
		private String id;
		private boolean isCustom;
		private HashMap<String, RecruitFields> fields;
	
		public RecruitModules(String name, String plName, String id, boolean isCustom, boolean isFieldsNeeded, ZDBRequest req, boolean isISC) throws Exception
		{
			this.name = name;
			this.plName = plName;
			this.id = id;
			this.isCustom = isCustom;
			// Fields are fetched over the network inside the constructor. Without isFieldsNeeded,
			// getFields returns null.
			if(isFieldsNeeded)
			{
				this.fields = RecruitUtil.getAllFieldsForModule(name, req, isISC);
			}
		}
	
		public String getPluralName()
		{
			return this.plName;
		}
	
		public String getModName()
		{
			return this.name;
		}
	
		public HashMap<String, RecruitFields> getFields()
		{
			return this.fields;
		}
	
		/**
		 * Null for the extra modules, which fetchRecruitModules builds without an id.
		 */
		public String getModId()
		{
			return this.id;
		}
	
		public boolean isCustom()
		{
			return this.isCustom;
		}
	}
	
	/**
	 * One field as read by parseJsonForFields; the map that holds it is keyed by the same colName.
	 */
	public static class RecruitFields
	{
		private String dispName;
		private String colName;
		private String fieldId;
		private String label;
	
		public RecruitFields(String dispName, String colName, String fieldId, String label)
		{
			this.dispName = dispName;
			this.colName = colName;
			this.fieldId = fieldId;
			this.label = label;
		}
	
		public String getDispName()
		{
			return this.dispName;
		}
	
		public String getFieldId()
		{
			return this.fieldId;
		}
	
		public String getColName()
		{
			return this.colName;
		}
	
		public String getLabel()
		{
			return this.label;
		}
	}
}
