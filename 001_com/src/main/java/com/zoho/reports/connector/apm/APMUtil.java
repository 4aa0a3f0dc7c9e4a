/*
 * Holds the shared helpers for the Applications Manager connector. A static initializer loads
 * module and field metadata once into read-only maps that the lookup helpers read. The HTTP
 * helpers send every call through getResponseAsObj, which hands the status and body to
 * checkHTTPResponse before parsing the JSON. The connection setup picks a reachable server, reads
 * its build number, then stores the connection row. The remaining methods read and write connector
 * rows through named SQL statements in SQLQueryAPI.
 */
package com.zoho.reports.connector.apm;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorErrorCodes;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.ZRConnectorFactory;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONObject;
import org.json.simple.JSONArray;
import org.json.simple.parser.JSONParser;

/**
 * Every member is static; implementing the constant interfaces lets the code use names such as
 * SECURED_API_PARAMS, ONE_WEEK_IN_MILLIS and the error codes without qualification.
 */
public class APMUtil implements ConnectorErrorCodes, APMErrorCodes,ConnectorConstants,APMConstants,IntegDefaultsConstants
{
	private static final Logger LOGGER=Logger.getLogger(APMUtil.class.getName());
	
	//key:modID, value:details of the module
	public static final Map<String,JSONDefaultLoader.Module> MODID_VS_DETAILS;
	
	//key:modID, value:Map of all the fields(details) of the mod
	public static final Map<String,LinkedHashMap<String,JSONDefaultLoader.Field>> MODID_VS_FIELDS;
	
	//key:modID, value:list of all the matching column names of the module
	public static final Map<String,ArrayList<String>>MODID_VS_MATCHCOLS;
	
	/**
	 * Set once in the static block; it stays null if the factory lookup throws there.
	 */
	public static ConnectorCommonInfo cci;
	
	/**
	 * Builds the maps into mutable locals and then wraps them, so a failure inside the try is
	 * logged and the class still loads, with whatever was filled before the exception.
	 */
	static
	{
		// The locals start as empty maps so the final fields are always assigned, even when
		// loading fails before any lookup returns.
		Map<String,JSONDefaultLoader.Module>MODID_VS_DETAILS_UNM=new HashMap<>();
		Map<String,LinkedHashMap<String,JSONDefaultLoader.Field>>MODID_VS_FIELDS_UNM=new HashMap<>();
		Map<String,ArrayList<String>>MODID_VS_MATCHCOLS_UNM=new HashMap<>();
		
		try
		{
			cci=ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.APM.getGroup());
			
			MODID_VS_DETAILS_UNM=cci.getModuleDetails(ConnectorService.APM.getService());
			MODID_VS_FIELDS_UNM=cci.getModVsFldDet(ConnectorService.APM.getService());
			
			Set<String> moduleArr=MODID_VS_FIELDS_UNM.keySet();
			
			for(String module:moduleArr)
			{
				Map<String,JSONDefaultLoader.Field> fieldDets=MODID_VS_FIELDS_UNM.get(module);
				ArrayList<String> matchCols=new ArrayList<>();
				
				Collection<String> fields=fieldDets.keySet();
				for(String field:fields)
				{
					JSONDefaultLoader.Field fieldInfo=fieldDets.get(field);
					
					// A field counts as a matching column only when isMatchingCol is true; a
					// missing flag defaults to false. The list stores the displayName, not the
					// field key.
					if(fieldInfo.getBooleanVal("isMatchingCol",false))
					{
						matchCols.add(fieldInfo.getStringVal("displayName"));
					}
				}
				// Every module in the fields map gets an entry, even when the list is empty.
				MODID_VS_MATCHCOLS_UNM.put(module, matchCols);//Updating Matching Columns
			}		
		}
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE,"Exception while initializing static fields. Trace: ",e);
		}
		// The TreeMap orders the module IDs by natural String order. The field map keeps its
		// HashMap key order, while each module's inner LinkedHashMap keeps field insertion order.
		MODID_VS_DETAILS=Collections.unmodifiableMap(new TreeMap<String,JSONDefaultLoader.Module>(MODID_VS_DETAILS_UNM));//sort the map keys and dets in a new tree
		MODID_VS_FIELDS=Collections.unmodifiableMap(MODID_VS_FIELDS_UNM);
		MODID_VS_MATCHCOLS=Collections.unmodifiableMap(MODID_VS_MATCHCOLS_UNM);
	}
	
	/**
	 * moduleName must be a key of MODID_VS_MATCHCOLS; otherwise get returns null and size() throws
	 * NullPointerException.
	 */
	public static String[] getMatchColsArr(String moduleName)
	{
		ArrayList<String>matchCols=MODID_VS_MATCHCOLS.get(moduleName);
		String[] matchColsArr=new String[matchCols.size()];
		matchCols.toArray(matchColsArr);
		return matchColsArr;
	}

	/**
	 * SEC_ACCOUNT is optional and becomes an empty string when absent. The reachable domain is
	 * used only to read the build number; host, port and protocol are always taken from the
	 * primary server. The key is stored encrypted and decrypted only for the build call.
	 * INITIALSYNCFROM starts at -1.
	 */
	static void insertAPMConnectionInfo(long connDBInfoId, ZDBRequest req) throws Exception
	{
		String primaryServer=req.getRequiredParam("ACCOUNT");
		String secondaryServer=req.getParam("SEC_ACCOUNT")==null?"":req.getRequiredParam("SEC_ACCOUNT");
		String validDomain=getAccessibleDomain(primaryServer, secondaryServer);
		JSONObject urlComponents=ConnectorUtil.getURLComponents(primaryServer);
		String host=urlComponents.getString("host");
		String port=urlComponents.getString("port");
		Long initialSyncFrom=-1l;
		String protocol=urlComponents.getString("protocol");
		String encAPIKey=req.getRequiredParam("TOKEN");
		Integer buildNumber = APMUtil.getAPMBuildNumber(validDomain,EARUtil.decrypt(encAPIKey));
		SQLQueryAPI.executeUpdate("AddAPMDBInfo",new Object[][]{{"CONNDBINFOID",connDBInfoId},{"HOST",host},{"PORT",port},{"PROTOCOL",protocol},{"SECONDARY_URL",secondaryServer},{"APIKEY",encAPIKey},{"BUILDNUMBER",buildNumber},{"INITIALSYNCFROM",initialSyncFrom}},null);
	}
	
	/**
	 * Maps the stored module status codes 0–5 and 9 to localized text; any other code returns
	 * null.
	 */
	public static String getModuleStatus(ZDBRequest req,int status)
	{
		String str=null;
		switch(status)
		{
			case 0:
				str=I18NAPI.getValForRequest(req,"zrpt.zpinteg.mod_to_be_initiated");
				break;
			case 1:
				str=I18NAPI.getValForRequest(req,"zrpt.conn.mod_sync_success");
				break;
			case 2:
				str=I18NAPI.getValForRequest(req,"zrpt.conn.mod_sync_failure");
				break;
			case 3:
				str=I18NAPI.getValForRequest(req,"zrpt.conn.js.sync_in_progress");	
				break;
			case 4:
				str=I18NAPI.getValForRequest(req,"zrpt.conn.mod_initfetch_success");
				break;
			case 5:
				str=I18NAPI.getValForRequest(req,"zrpt.conn.mod_initfetch_failure");
				break;
			case 9:
				str=I18NAPI.getValForRequest(req,"zrpt.conn.mod_partial_fetch");
				break;
		}
		return str;
	}
	
	/**
	 * Replaces each selected module ID with its templateName, keeping list order; an unknown ID
	 * fails inside getAttrValueForMod.
	 */
	public static ArrayList<String> getTempSelModsList(ArrayList<String> selModList) throws Exception
	{
		ArrayList<String> tempSelModList = new ArrayList<>();
		for(String mod:selModList)
		{
			tempSelModList.add(getAttrValueForMod(mod, "templateName"));
		}
		return tempSelModList;
	}

	/**
	 * Builds a new mutable map on each call, so a caller can change it without affecting other
	 * callers. Modules not listed here have no date column.
	 */
	public static Map<String, String> getModsToCleanVsDateCol()
	{
		Map<String, String> modToDateCol = new HashMap<>();
		modToDateCol.put("APM Alarm History", "Event Generation Time");
		modToDateCol.put("APM Performance Metrics", "Polled Time");
		modToDateCol.put("APM Today's Performance Metrics", "Polled Time");
		modToDateCol.put("APM Monitor Group History", "Sync Time");
		modToDateCol.put("APM Script Monitor Metrics", "Polled Time");
		modToDateCol.put("Availability History of Monitors", "Time Period");
		modToDateCol.put("Availability Status History of Monitors", "From");
		modToDateCol.put("Availability History of Monitor Groups", "Time Period");
		modToDateCol.put("Availability Status History of Monitor Groups", "From");
		modToDateCol.put("Monitor Group SLA Statistics", "Time Period");
		modToDateCol.put("Server SLA Statistics", "Time Period");
		return modToDateCol;
	}

	/**
	 * mod must be a key of MODID_VS_DETAILS; otherwise get returns null and the call throws
	 * NullPointerException.
	 */
	public static String getAttrValueForMod(String mod, String attr) throws Exception
	{
		return MODID_VS_DETAILS.get(mod).getStringVal(attr);
	}
	
	static void updateAPMBuildNo(long connDBInfoId,Integer buildNumber) throws Exception
	{
		SQLQueryAPI.executeUpdate("UpdateAPMBuildNo",new Object[][]{{"CONNDBINFOID",connDBInfoId},{"BUILDNUMBER",buildNumber}},null);
	}
	
	/**
	 * Reads the global setting, falling back to 12810; a non-numeric setting makes parseInt throw
	 * NumberFormatException.
	 */
	public static Integer getLeastSupportedAPMBuild()
	{
		return Integer.parseInt(ZDBGlobalSettings.get("zrpt.conn.apm.least.supported.build.number","12810"));
	}
	
	/**
	 * Builds the URL as the parsed base plus the API path, as GET or POST. Network failures become
	 * APM_CANT_REACH, carrying the first 200 characters of the exception text. Any other
	 * exception, including the ZDBException from checkHTTPResponse, is logged and rethrown
	 * unchanged.
	 */
	protected static Object getResponseAsObj(String url,String api,Map<String,String> params,boolean isGetReq,boolean getResultAsJSONResp) throws Exception
	{	
		Object responseObj = null;
        TargetURL.Method method = isGetReq?TargetURL.Method.GET:TargetURL.Method.POST;        
        TargetURL targetURL = new TargetURL(ConnectorUtil.getParsedURL(url)+api,method);
        // A parameter whose lower-cased name is in SECURED_API_PARAMS is flagged as secured when
        // it is added.
        params.forEach((key,value)->targetURL.addParam(key, value,SECURED_API_PARAMS.contains(key.toLowerCase()),false,false));
   		try
   		{
   			int execStatus=targetURL.execute(ZDBUtil.SKIP_HOSTNAME_VERIFICATION);
            String responseStr = targetURL.getResponseAsString();
   			// Must run before parsing, so that a non-200 status or an error response-code raises a
   			// ZDBException instead of a parse or cast error.
   			APMUtil.checkHTTPResponse(responseStr,execStatus);
            responseObj = new JSONParser().parse(responseStr);
		}
		catch(UnknownHostException|HttpHostConnectException|ConnectTimeoutException|NoHttpResponseException e)
		{	
   			LOGGER.log(Level.SEVERE,"Error1 while connecting to APM Instance. Error: ",e);
   			throw new ZDBException(APM_CANT_REACH,new Object[]{StringUtils.substring(e.toString(), 0,200),"Applications Manager"},null,"Unknown APM Instance URL.");
		}
		catch(Exception e1)
		{
			LOGGER.log(Level.SEVERE,"Unknown error while getting APM Response: {0}",new Object[]{String.valueOf(responseObj)});
			LOGGER.log(Level.SEVERE,"Error Trace: ",e1);
			throw e1;
		}
   		
        // The body must hold response.result as a JSON array, even when the whole object is
        // returned; a different shape ends in ClassCastException or NullPointerException.
        JSONArray jsonResponse=(JSONArray)(((org.json.simple.JSONObject)((org.json.simple.JSONObject)responseObj).get("response")).get("result"));
   		
        return  getResultAsJSONResp ? jsonResponse : responseObj;
	}
	
	/**
	 * Only HTTP 200 is inspected. String.valueOf accepts a numeric or a string response-code, so a
	 * number 4000 and the text "4000" both match; a missing code becomes "null" and falls to
	 * APM_CANT_PARSE. Codes 4512, 4444 and 4447 are only logged, so the caller goes on to parse
	 * the body.
	 */
	protected static void checkHTTPResponse(String response,int execStatus) throws Exception
	{
		if(execStatus == 200)
   		{
			Object jsonResponse=new JSONParser().parse(response);
			String responseCode=String.valueOf(((org.json.simple.JSONObject)jsonResponse).get("response-code"));
			
			switch(responseCode)
			{
				case "4000" :
					LOGGER.log(Level.FINE,"APM's API executed succussfully");
					return;//HTTPSuccess
	   		
				case "4004" :
					throw new ZDBException(APM_API_KEY_INVALID,null,null,response);
	   			
				case "4512" :
					LOGGER.log(Level.SEVERE,"From time used for Alarms module(APM) is greater than current time in APM");
					return;
	   			
				case "4444" :
					LOGGER.log(Level.SEVERE,"Only user with role 'admin' can integrate APM with {0}",ZDBDomainAPI.getProductName());
					return;
					
				case "4447" : 
					LOGGER.log(Level.FINE,"APM's GetQueryOutput API returns an Empty Row Values.");
					return;
					
				default :
					throw new ZDBException(APM_CANT_PARSE,new Object[]{"Applications Manager"},null,response);	
			}
   		}
		else
		{
			// Any non-200 status is treated as unreachable, and the first 200 characters of the
			// body go into the error.
			throw new ZDBException(APM_CANT_REACH,new Object[]{StringUtils.substring(response, 0,200),"Applications Manager"},null,"Unknown APM Instance URL.");
		}
	}
	
	/**
	 * Sends a single GET with the key as a secured apikey parameter and checks only the status and
	 * response-code, never the result array. IllegalArgumentException is in the catch, so a
	 * malformed domain also surfaces as APM_CANT_REACH.
	 */
	public static void checkConnection(String domain, String apiToken, String apiToValidate) throws Exception
	{
		try
		{
			TargetURL targetURL = new TargetURL(ConnectorUtil.getParsedURL(domain)+apiToValidate,TargetURL.Method.GET);
			targetURL.setSocketTimeOut(5);
			targetURL.addParam("apikey", apiToken,true,false,false);
			int execStatus=targetURL.execute(ZDBUtil.SKIP_HOSTNAME_VERIFICATION);
			APMUtil.checkHTTPResponse(targetURL.getResponseAsString(),execStatus);
		}
		catch(ConnectException|UnknownHostException|ConnectTimeoutException|NoHttpResponseException|ClientProtocolException|IllegalArgumentException e)
		{
   			LOGGER.log(Level.SEVERE,"Error while connecting to APM Instance. Error: ",e);
   			throw new ZDBException(APM_CANT_REACH,new Object[]{StringUtils.substring(e.toString(), 0,200),"Applications Manager"},null,"AppManager URL is not reachable.");
		}
		catch(Exception e1)
		{
			LOGGER.log(Level.SEVERE,"Unknown error while connecting to APM Instance. Error: ",e1);
			throw e1;
		}
	}
	
	/**
	 * Probes the primary only when a secondary is given. The probe is a plain TCP connect with a
	 * 5000 ms timeout, and any exception, including a malformed URL, switches to the secondary.
	 * The secondary itself is never probed.
	 */
	public static String getAccessibleDomain(String primaryServer, String secondaryServer)
	{
		String validDomain=primaryServer;
		if(secondaryServer!=null && !secondaryServer.isEmpty())
		{
			try(Socket socket=new Socket())
			{
				URL url=new URL(primaryServer);
				//URLs without an explicit port use the protocol's default port
				int port=url.getPort()==-1?url.getDefaultPort():url.getPort();
				socket.connect(new InetSocketAddress(url.getHost(), port), 5000);
			}
			catch(Exception e)
			{
				LOGGER.log(Level.SEVERE,"Exception while pinging APM Primary Server");
				validDomain=secondaryServer;
			}
		}
		return validDomain;
	}
	
	/**
	 * A null build number, from an empty query result, is rejected with an empty string as the
	 * found build. With the default least build of 12810, a build of 12700 throws and 12810
	 * passes.
	 */
	public static Integer checkBuildCompatability(String apmDomain,String apiKey) throws Exception
	{
		Integer buildNumber = APMUtil.getAPMBuildNumber(apmDomain,apiKey);
		Integer leastSupportedBuild = APMUtil.getLeastSupportedAPMBuild();
		if(buildNumber == null)
		{
			throw new ZDBException(APM_BUILD_INCOMPATIBLE,new Object[]{leastSupportedBuild,"","Applications Manager"},null,"APM build incompatible");
		}
		if(buildNumber < leastSupportedBuild)
		{
			throw new ZDBException(APM_BUILD_INCOMPATIBLE,new Object[]{leastSupportedBuild,buildNumber,"Applications Manager"},null,"APM build incompatible");
		}
		return buildNumber;
	}

	/**
	 * Runs the SQL text named GetAPMBuildNumber through GetQueryOutput and reads VALUE from the
	 * first row. An empty result array is caught and yields null; a non-numeric VALUE throws
	 * NumberFormatException to the caller.
	 */
	public static Integer getAPMBuildNumber(String apmDomain,String apiKey) throws Exception
	{
		Map<String,String> params=new HashMap<>();
		params.put("apikey", apiKey);
		params.put("query", SQLQueryAPI.getSQLString("GetAPMBuildNumber").trim());
		JSONArray response=(JSONArray)APMUtil.getResponseAsObj(apmDomain, "/AppManager/json/GetQueryOutput", params,true,true);
		Integer buildNumber=null;
		try
		{
			Object value = ((org.json.simple.JSONObject)response.get(0)).get("VALUE");
			if(value != null)
			{
				buildNumber=Integer.parseInt(String.valueOf(value));
			}
		}
		catch(IndexOutOfBoundsException ne)
		{
			LOGGER.log(Level.SEVERE,"Could not get APM build number. The build number of APM might be less than 12800");
		}
		return buildNumber;
	}
	
	/**
	 * dbInfo must be an APMDBInfo. Its client name, which updateCredentials sets to the primary
	 * server, serves as the domain. A null build number is returned as 0.
	 */
	static Integer getAPMBuildNumber(ConnectorDBInfo dbInfo) throws Exception
	{
		String domain=dbInfo.getClientName();
		String apiKey=((APMDBInfo)dbInfo).getAccessToken();
		Integer buildNo = APMUtil.getAPMBuildNumber(domain,apiKey);
		return buildNo == null ? 0 : buildNo;
	}
	
	/**
	 * A first row without a message key counts as real data and the list is returned as is. A null
	 * or empty list, or a first row that carries a message, yields a new empty list after logging
	 * the query.
	 */
	protected static List<org.json.simple.JSONObject> processQueryOutput(String query, List<org.json.simple.JSONObject> result)
	{
		if(result!=null && !result.isEmpty())
		{
			String messageOfZeroRows=String.valueOf(result.get(0).get("message")); 
			if(messageOfZeroRows==null || messageOfZeroRows.equals("null"))//even if the output is actually null, converting null to string is giving "null" 
			{
				return result;
			}
			LOGGER.info("Invalid Query Output : "+result+". Query : "+query+"\nMessage : "+messageOfZeroRows);
		}
		else
		{
			LOGGER.info("Invalid Query Output : "+result+". Query : "+query);
		}
		
		return new ArrayList<>();
	}
	
	protected static Properties downloadNLoadApmEnPropertiesFile(long connDBInfoId, String apmFileDownloadUrl) throws Exception
	{
		// The file name includes connDBInfoId, so each connection downloads into its own file.
		String apmLocalFilePath = ZDBUtil.ZROP_CONF+File.separator+"connector"+File.separator+"apm"+File.separator+"apmenmsgs_"+connDBInfoId+".properties";
		File enMsgsFile = new File(apmLocalFilePath);
		if(enMsgsFile.exists())
		{
			// Deletes any earlier copy first, so the file always holds the latest download.
			enMsgsFile.delete();
			LOGGER.log(Level.INFO, "Existing APM en props file deleted. File: {0}", apmLocalFilePath);
		}
		//Downloading the file from the URL
		TargetURL targetURL = new TargetURL(apmFileDownloadUrl,TargetURL.Method.GET);
		// The return value of execute is not read, so the response stream is copied whatever its
		// status.
		targetURL.execute(ZDBUtil.SKIP_HOSTNAME_VERIFICATION);
		InputStream inputStream = targetURL.getResponseStream();

		//reading the stream to write the content of file to the file
		try(OutputStream outputStream = new FileOutputStream(enMsgsFile))
		{
			IOUtils.copy(inputStream, outputStream);
			LOGGER.log(Level.INFO, "APM en props file created. File: {0}", apmLocalFilePath);
		}
		catch(Exception e)
		{
			// A copy failure is only logged, and the load below still runs on whatever was
			// written.
			LOGGER.log(Level.SEVERE,"Exception while getting the apm en props. Error Trace: ",e);	
		}
		//loading the content of the file to the properties object
		Properties enProps = new Properties();
		// Reads the file back from disk. A load failure is logged, and the method returns an empty
		// or partly filled Properties instead of throwing.
		try(FileInputStream input = new FileInputStream(apmLocalFilePath))
		{
			enProps.load(input);
		 }
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE,"Problem in loading the apmenmsgs.properties. ErrorTrace: ",e);	
		}
		return enProps;
	}
	
	public static Object[] getAPMScriptModDetails(long moduleInfoId, long queryId) throws Exception
	{
		// Selects the script-monitor row for one module and query; only the first result row is
		// returned.
		String sql = SQLQueryAPI.getSQLString("GetAPMScriptMntrModInfo", new Object[][]{{"CONNMODINFOID",moduleInfoId},{"QUERYID",queryId}});
		return SQLQueryAPI.getFirstResultAsArray(sql, new RptSQLAdapter(moduleInfoId));
	}
	
	public static ArrayList<Object[]> getScriptMntrAllQryCycleCompStatus(long moduleInfoId, List<Integer> queryIds) throws Exception
	{
		// The list of query IDs goes in as one parameter, and a single statement returns one row
		// per matching query.
		String sql = SQLQueryAPI.getSQLString("GetScriptMntrAllQryCycleCompStatus",new Object[][]{{"CONNMODINFOID",moduleInfoId},{"QUERYIDS",queryIds}});
		return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(moduleInfoId));
	}
	
	public static void updateScriptMntrStartingResID(long moduleInfoId, long startingResID, int queryId) throws Exception
	{
		// Runs without an adapter, so it uses SQLQueryAPI's defaults rather than the RptSQLAdapter
		// used by the reads.
		String sql = SQLQueryAPI.getSQLString("UpdateScriptMntrStartingResID",new Object[][]{{"CONNMODINFOID",moduleInfoId},{"STARTINGRESID",startingResID},{"QUERYID",queryId}});
		SQLQueryAPI.executeUpdate(sql, null);
	}
	
	public static void updateScriptMntrCycleCompStatus(long moduleInfoId, long queryId, boolean status) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("UpdateScriptMntrCycleCompStatus",new Object[][]{{"CONNMODINFOID",moduleInfoId},{"QUERYID",queryId},{"CYCLECOMPSTATUS",status}});
		SQLQueryAPI.executeUpdate(sql, null);
	}

	public static void insDefScriptModDetails(long moduleInfoId, long queryId, String queryName, TransactionOption transactionOption) throws Exception
	{
		// The row ID comes from the APMScriptModInfo.ID sequence, and the insert runs under the
		// transaction option the caller passes in.
		String sql = SQLQueryAPI.getSQLString("InsAPMScriptModInfo",new Object[][]{{"ID",ZDBMetaDataUtil.getNextSeqGenValue("APMScriptModInfo.ID")},{"CONNMODINFOID",moduleInfoId},{"QUERYID",queryId},{"QUERYNAME",queryName}});
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(null).txnOpt(transactionOption));
	}
	

	/**
	 * The primary server is stored as the connection's client name, which
	 * getAPMBuildNumber(ConnectorDBInfo) later reads as the domain. The other two values go in a
	 * separate update.
	 */
	static void updateCredentials(long connDBInfoID, String primaryServer, String secondaryServer, String encAPIKey) throws Exception
	{
		ConnectorUtil.updateClientName(connDBInfoID, primaryServer);
		SQLQueryAPI.executeUpdate("UpdateAPMCredentials",new Object[][]{{"CONNDBINFOID",connDBInfoID},{"SECONDARY_SERVER",secondaryServer},{"ENCRYPTED_APIKEY",encAPIKey}},null);
	}

	/**
	 * Sorts in place, ascending. Values are compared as numbers when the first object's value is
	 * an Integer or Long, and otherwise as strings, so "10" sorts before "9". A missing key
	 * compares as "null".
	 */
	public static void sortJSONArray(String key,JSONArray jsonArray)
	{
		jsonArray.sort((Object obj1,Object obj2)->
		{
            org.json.simple.JSONObject o1=(org.json.simple.JSONObject)obj1;
            org.json.simple.JSONObject o2=(org.json.simple.JSONObject)obj2;
            if(o1.get(key) instanceof Integer || o1.get(key) instanceof Long)
			{
            	Long val1=Long.parseLong(o1.get(key).toString());
				Long val2=Long.parseLong(o2.get(key).toString());
				return val1.compareTo(val2);
			}
			return String.valueOf(o1.get(key)).compareTo(String.valueOf(o2.get(key)));
        });
	}

	/**
	 * The two Today's modules always return "0". Otherwise mode 1 gives 2; mode 2 gives 2 after
	 * more than a week and 1 after more than two days. For example, mode 2 with a last fetch 3
	 * days ago gives "1", 10 days ago gives "2", and 1 day ago returns defaultValue. Any other
	 * mode also returns defaultValue.
	 */
	public static String getTimePeriod(int mode, long lastFetchTime,int defaultValue,String moduleName)
	{
		if(moduleName.equals("Today's Availability of Monitors") || moduleName.equals("Today's Availability of Monitor Groups"))
		{
			return 0+"";
		}
		long timeGap=System.currentTimeMillis()-lastFetchTime;
		if(mode == 1 || (mode == 2 && timeGap > ONE_WEEK_IN_MILLIS))
		{
			defaultValue=2;
		}
		else if(mode == 2 && timeGap > 2L*ONE_DAY_IN_MILLIS)
		{
			defaultValue=1;
		}

		return String.valueOf(defaultValue);
	}
	
}
