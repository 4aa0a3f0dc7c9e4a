/*
 * Loads OpManager module metadata once, when the class loads, from the connector's common info. It
 * builds three read-only maps: module details sorted by module id, fields per module, and the
 * display names of each module's matching columns. It also has helpers that call the OpManager
 * HTTP API and turn failures into OPM error codes, check reachability and build compatibility, and
 * save connection details through named SQL updates. getAPIResponse passes each reply through
 * checkHTTPResponse before parsing it; getOPMBuildNumber is built on it, and both
 * insertOPMConnectionInfo and checkBuildCompatability are built on that. If loading fails, the
 * maps stay empty or partly filled.
 */
package com.zoho.reports.connector.opm;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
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

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * Implementing these interfaces lets codes such as OPM_CANT_REACH and constants such as
 * SECURED_API_PARAMS be used without qualification.
 */
public class OPMUtil implements OPMErrorCodes, OPMConstants, ConnectorConstants, ConnectorErrorCodes, IntegDefaultsConstants {

	private static final Logger LOGGER	 = Logger.getLogger(OPMUtil.class.getName());
	/**
	 * Copied into a TreeMap before wrapping, so iteration follows module id order.
	 */
	public static final Map<String,JSONDefaultLoader.Module> MODID_VS_DETAILS;
	public static final Map<String,LinkedHashMap<String,JSONDefaultLoader.Field>> MODID_VS_FIELDS;
	/**
	 * For each module, the display names of the fields flagged isMatchingCol, in the same order as
	 * that module's field map.
	 */
	public static final Map<String,ArrayList<String>> MODID_VS_MATCHCOLS;

	/**
	 * Stays null if the factory lookup throws during static initialisation.
	 */
	public static ConnectorCommonInfo cci = null;
	static{
			
		// These start as empty maps so the final fields are still assigned when loading throws.
		Map<String,JSONDefaultLoader.Module> MODID_VS_DETAILS_UNM = new HashMap<>();
		Map<String,LinkedHashMap<String,JSONDefaultLoader.Field>> MODID_VS_FIELDS_UNM = new HashMap<>();
		Map<String,ArrayList<String>> MODID_VS_MATCHCOLS_UNM = new HashMap<>();
		try {
			cci = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.OPM.getGroup());
			MODID_VS_DETAILS_UNM = cci.getModuleDetails(ConnectorService.OPM.getService());
            MODID_VS_FIELDS_UNM = cci.getModVsFldDet(ConnectorService.OPM.getService());

			for(String module : MODID_VS_FIELDS_UNM.keySet()){
				Map<String,JSONDefaultLoader.Field> fieldDets = MODID_VS_FIELDS_UNM.get(module);
				ArrayList<String> matchCols = new ArrayList<>();
				for(String field : fieldDets.keySet()) {
					JSONDefaultLoader.Field fieldInfo = fieldDets.get(field);
					// A field without the flag defaults to false and is left out.
					if(fieldInfo.getBooleanVal("isMatchingCol", Boolean.valueOf(false))){
						matchCols.add(fieldInfo.getStringVal("displayName"));
					}
				}
				MODID_VS_MATCHCOLS_UNM.put(module, matchCols);
			}
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Exception while initializing static fields. Trace: {0}", e);
		}
		MODID_VS_DETAILS = Collections.unmodifiableMap(new TreeMap<>(MODID_VS_DETAILS_UNM));
		MODID_VS_FIELDS = Collections.unmodifiableMap(MODID_VS_FIELDS_UNM);
		MODID_VS_MATCHCOLS = Collections.unmodifiableMap(MODID_VS_MATCHCOLS_UNM);
	}

	/**
	 * An unknown module name gets null from the map, so size() throws NullPointerException.
	 */
	public static String[] getMatchColsArr(String moduleName){
        ArrayList<String> matchCols = MODID_VS_MATCHCOLS.get(moduleName);
        String[] matchColsArr = new String[matchCols.size()];
        matchCols.toArray(matchColsArr); 
        return matchColsArr;
    }

	/**
	 * The build number is fetched from whichever server answers first, but host, port and protocol
	 * are always taken from the primary URL. The token is stored encrypted and decrypted only for
	 * the API call. INITIALSYNCFROM is stored as -1.
	 */
	static void insertOPMConnectionInfo(long connDBInfoId, ZDBRequest req) throws Exception {
		String primaryServer = req.getRequiredParam("ACCOUNT");
		// SEC_ACCOUNT is optional; when it is absent, an empty string means there is no fallback
		// server.
		String secondaryServer = req.getParam("SEC_ACCOUNT") == null ? "" : req.getRequiredParam("SEC_ACCOUNT"); 
		String validDomain = OPMUtil.getAccessibleDomain(primaryServer,secondaryServer);
		JSONObject urlComponents = ConnectorUtil.getURLComponents(primaryServer);	
		String host = urlComponents.getString("host");
		String port = urlComponents.getString("port");
		Long initialSyncFrom = -1L;
		String protocol = urlComponents.getString("protocol");
		String encAPIKey = req.getRequiredParam("TOKEN");
		Integer buildNumber = getOPMBuildNumber(validDomain, EARUtil.decrypt(encAPIKey));
		SQLQueryAPI.executeUpdate("AddOPMDBInfo",new Object[][]{
			{"CONNDBINFOID",connDBInfoId},
			{"HOST",host},
			{"PORT",port},
			{"PROTOCOL",protocol},
			{"SECONDARY_URL",secondaryServer},
			{"APIKEY",encAPIKey},
			{"BUILDNUMBER",buildNumber},
			{"INITIALSYNCFROM",initialSyncFrom}
		},null);
	}

	/**
	 * Maps a stored sync status code to a localized label; codes 6 to 8, and any other unlisted
	 * value, return null.
	 */
	public static String getModuleStatus(ZDBRequest req,int status){
		String str = null;
		switch(status){
			case 0:str = I18NAPI.getValForRequest(req, "zrpt.zpinteg.mod_to_be_initiated"); break;
			case 1:str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_sync_success"); break;
			case 2:str = I18NAPI.getValForRequest( req, "zrpt.conn.mod_sync_failure"); break;
			case 3:str = I18NAPI.getValForRequest(req, "zrpt.conn.js.sync_in_progress"); break;
			case 4:str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_initfetch_success"); break;
			case 5:str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_initfetch_failure"); break;
			case 9:str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_partial_fetch"); break;
			default:break;
		}
		return str;
	}

	/**
	 * Replaces each selected module id with its templateName and keeps the input order; an unknown
	 * id fails in getAttrValueForMod.
	 */
	public static ArrayList<String> getTempSelModsList(ArrayList<String> selModList) throws Exception{
		ArrayList<String> tempSelModList = new ArrayList<>();
		for(String mod : selModList){
			tempSelModList.add(getAttrValueForMod(mod,"templateName"));
		}
		return tempSelModList;
	}

	/**
	 * Builds a new map on every call, so callers may change it freely.
	 */
	public static Map<String,String> getModsToCleanVsDateCol() {
		Map<String,String> modToDateCol = new HashMap<>();
		modToDateCol.put("OPM Alarms", "Alarm Generation Time");
		modToDateCol.put("OPM Alarm History", "Event Generation Time");
		modToDateCol.put("OPM Performance Details", "Device Polled Time");
		modToDateCol.put("OPM Business View History", "Sync Time");
		return modToDateCol;
	}

	public static String getAttrValueForMod(String mod,String attr) throws Exception{
		// An id missing from MODID_VS_DETAILS gives null here and throws NullPointerException.
		return MODID_VS_DETAILS.get(mod).getStringVal(attr);
	}

	static void updateOPMBuildNo(long connDBinfoId,Integer buildNo) throws Exception{
		SQLQueryAPI.executeUpdate("UpdateOPMBuildNo",new Object[][]{
			{"CONNDBINFOID",connDBinfoId},
			{"BUILDNUMBER",buildNo}
		},null);
	}

	public static Integer getLeastSupportedOPMBuild(){
		// Falls back to 11600 when the setting is absent; a non-numeric setting throws
		// NumberFormatException.
		return  Integer.parseInt( ZDBGlobalSettings.get("zrpt.conn.opm.least.supported.build.number", "11600") ); //NO I18N
	}

	/**
	 * A parameter is sent as secured when its lowercased name is in SECURED_API_PARAMS.
	 * Connection-level failures become OPM_CANT_REACH carrying the first 200 characters of the
	 * exception text. Any other error is logged and rethrown unchanged, including ZDBExceptions
	 * from checkHTTPResponse.
	 */
	public static Object getAPIResponse(String url,String api,Map<String,String> params,boolean isGetReq) throws Exception{
		TargetURL.Method method = isGetReq ? TargetURL.Method.GET : TargetURL.Method.POST;
		TargetURL targetURL = new TargetURL(ConnectorUtil.getParsedURL(url)+api,method);
		params.forEach( (key,value) -> targetURL.addParam(key,value,OPMConstants.SECURED_API_PARAMS.contains(key.toLowerCase()),false,false) );
		try{
			int execStatus = targetURL.execute(ZDBUtil.SKIP_HOSTNAME_VERIFICATION);
			String responseStr = targetURL.getResponseAsString();
			checkHTTPResponse(responseStr,execStatus);
			// The body was already parsed once in checkHTTPResponse; it is parsed again here to
			// return the value.
			Object responseObj = new JSONParser().parse(responseStr);			
			return responseObj;
		}catch(UnknownHostException | HttpHostConnectException | ConnectTimeoutException | NoHttpResponseException e){
			LOGGER.log(Level.SEVERE,"Error while connecting to OPM Instance. Error: ",e);
			throw new ZDBException(OPM_CANT_REACH,new Object[]{StringUtils.substring(((IOException) e).toString(),0,200),"OpManager"},null,"OpManager URL is not reachable."); //NO I18N
		}catch(Exception e){
			LOGGER.log(Level.SEVERE,"Unknown error while getting the response from OPM. Error: ",e);
			throw e;
		}
	}

	/**
	 * Only status 200 is accepted; any other status gives OPM_CANT_REACH with the first 200
	 * characters of the body. On a 200 reply, a JSON object with a non-null "error" key fails:
	 * code 5002 gives OPM_BUILD_INCOMPATIBLE and anything else gives OPM_CANT_PARSE. Arrays and
	 * objects without "error" pass. A body that is not JSON makes the parser throw.
	 */
	private static void checkHTTPResponse(String response,int execStatus) throws Exception{
		if (execStatus==200) {
			Object jsonResponse = new JSONParser().parse(response);
			if (jsonResponse instanceof org.json.simple.JSONObject) {
				if (((org.json.simple.JSONObject)jsonResponse).get("error") != null) {
					String errCode = String.valueOf(((org.json.simple.JSONObject) jsonResponse).get("code"));
					if("5002".equals(errCode)) {
						throw new ZDBException(OPM_BUILD_INCOMPATIBLE, null, null, response); 
					} else {
						throw new ZDBException(OPM_CANT_PARSE,new Object[]{"OpManager"},null,response); //NO I18N	
					}
				}
			}	
		}else{
			throw new ZDBException(OPM_CANT_REACH,new Object[]{StringUtils.substring(response,0,200),"OpManager"},null,"Unknown OPM Instance URL."); //NO I18N
		}
	}

	/**
	 * Socket and read timeouts are both 5 seconds. Transport and URL errors become OPM_CANT_REACH.
	 * Every other failure becomes OPM_API_KEY_INVALID, except OPM_BUILD_INCOMPATIBLE; that
	 * includes a non-200 status and an error JSON object.
	 */
	public static void checkConnection(String domain,String apiToken,String apiToValidate) throws Exception{
		try{
			TargetURL targetURL = new TargetURL(ConnectorUtil.getParsedURL(domain)+apiToValidate,TargetURL.Method.GET);
			targetURL.setSocketTimeOut(5*1000);
			targetURL.setReadTimeOut(5*1000);
			targetURL.addParam("apiKey",apiToken,true,false,false);
			int execStatus = targetURL.execute(ZDBUtil.SKIP_HOSTNAME_VERIFICATION);
			checkHTTPResponse(targetURL.getResponseAsString() , execStatus);
		}catch(UnknownHostException | ConnectTimeoutException | NoHttpResponseException | ConnectException | ClientProtocolException | IllegalArgumentException e ){
			LOGGER.log(Level.SEVERE,"Error1 while connecting to OPM Instance. Error: ",e);
			throw new ZDBException(OPM_CANT_REACH,new Object[]{StringUtils.substring(e.toString(),0,200),"OpManager"},null,"OpManager URL is not reachable."); //NO I18N
		}catch(Exception e){
			LOGGER.log(Level.SEVERE, "Error2 while connecting to OPM Instance. Error: ",e);
			if(e instanceof ZDBException && ((ZDBException)e).isInstanceOf(OPM_BUILD_INCOMPATIBLE)){
				throw e;
			}else{
				throw new ZDBException(OPM_API_KEY_INVALID);
			}	
		}	
	}

	/**
	 * Returns the primary server unless a secondary is given and a TCP connect to the primary's
	 * host and port fails within 5 seconds. Any exception counts as failure, including a malformed
	 * primary URL.
	 */
	public static String getAccessibleDomain(String primaryServer,String secondaryServer){
		String validDomain = primaryServer;
		if(secondaryServer != null && !secondaryServer.isEmpty()){
			try (Socket socket = new Socket()) {
				URL url = new URL(primaryServer);
				socket.connect(new InetSocketAddress(url.getHost(), url.getPort()), 5 * 1000);
			}catch(Exception e){
				LOGGER.log(Level.SEVERE,"Exception while pinging OPM Primary Server");
				validDomain = secondaryServer;
			}
		}
		return validDomain;
	}

	/**
	 * With the default least build of 11600, a server that reports no build number (-1 from
	 * getOPMBuildNumber) is rejected.
	 */
	public static void checkBuildCompatability(String opmDomain,String apiKey) throws Exception{
		Integer buildNumber = getOPMBuildNumber(opmDomain,apiKey);
		Integer leastSupportedBuild = getLeastSupportedOPMBuild();
		if(buildNumber == null) {
			throw new ZDBException(OPM_BUILD_INCOMPATIBLE, new Object[]{leastSupportedBuild, ""}, null, "OPM build incompatible");
		}
		if(buildNumber < leastSupportedBuild){
			throw new ZDBException(OPM_BUILD_INCOMPATIBLE,new Object[]{leastSupportedBuild,buildNumber,"OpManager"},null,"OPM build incompatible");
		}
	}

	public static Integer getOPMBuildNumber(ConnectorDBInfo dbInfo) throws Exception {
		// The client name holds the server URL; the cast below requires dbInfo to be an OPMDBInfo.
		String url = ((ConnectorDBInfo)dbInfo).getClientName();
		String apiKey = ((OPMDBInfo)dbInfo).getAccessToken();
		Integer buildNo = getOPMBuildNumber(url, apiKey);
		// Maps a null result to 0 so callers get a number.
		return buildNo == null ? 0 : buildNo;
	}

	/**
	 * Any failure other than OPM_BUILD_INCOMPATIBLE is reported as OPM_API_KEY_INVALID, even an
	 * unreachable server.
	 */
	public static Integer getOPMBuildNumber(String url, String apiKey) throws Exception {
		String buildNo = "";
		Map<String,String> params = new HashMap<>();
		params.put("apiKey",apiKey);
		try{
			Object obj = getAPIResponse(url,"/api/json/admin/licenseDetails",params,true);		
			org.json.simple.JSONObject json = (org.json.simple.JSONObject) obj;
			buildNo = json.get("BUILD_NUMBER")==null?"":json.get("BUILD_NUMBER").toString();
			// Dots are removed before padding. For example, "12.6" becomes "126", which is shorter
			// than five digits, so it is multiplied by 10^2 to give 12600. "1260" becomes 12600,
			// and a value of five or more digits is kept as it is.
			buildNo=buildNo.replace(".","");

			// Pad short build numbers to five digits
			buildNo = (buildNo.length() < 5 && !buildNo.isEmpty()) ? String.valueOf(Integer.parseInt(buildNo) * (int) Math.pow(10,(5 - buildNo.length()))) : buildNo;
		}catch(Exception e){ 
			if(e instanceof ZDBException && ((ZDBException)e).isInstanceOf(OPM_BUILD_INCOMPATIBLE)){
				throw e;
			} else{
				throw new ZDBException(OPM_API_KEY_INVALID);
			}	
		}
		// A missing BUILD_NUMBER becomes -1.
		return buildNo.isEmpty() ? -1 : Integer.parseInt(buildNo);
	}

	/**
	 * The primary server is saved as the connection's client name, and the secondary server and
	 * encrypted key go into the OPM row. These are two separate updates, so a failure in the
	 * second leaves the first applied.
	 */
	static void updateCredentials(long connDBInfoID,String primaryServer,String secondaryServer,String encAPIKey) throws Exception {
		ConnectorUtil.updateClientName(connDBInfoID,primaryServer);
		SQLQueryAPI.executeUpdate("UpdateOPMCredentials",
			new Object[][]{
			{"CONNDBINFOID", connDBInfoID},
			{"SECONDARY_SERVER",secondaryServer},
			{"ENCRYPTED_APIKEY",encAPIKey}},null);	

	}

}
