/*
 * Pulls records from the desk service's REST API into CSV files for import, and manages the stored
 * connection details and deletion webhooks that go with them. fetchAndWriteFullData drives a
 * download: getDataFetchURLForMod builds the request, reqAPIResponse sends it with basic auth,
 * checkHTTPStatus turns non-200 replies into ZDBException codes, and writeDataForModule writes one
 * CSV row per record. Rows follow the column order that setFieldsOrder placed in the
 * ZRTWDeskModuleInfo. The static maps are built once, are read-only, and translate time zones,
 * module names, webhook events and custom field kinds. addWebhook and deleteWebhook register and
 * remove the remote hooks whose ids are stored per connection, and getModuleIdentifier maps a hook
 * event back to its module.
 */
package com.zoho.reports.connector.twdesk;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVStrategy;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * This class handles the utility provided for the import of Teamwork Desk module.
 * 
 */
public class ZRTWDeskUtil implements ZRTWDeskErrorCodes, ConnectorConstants, ZDBMetaDataConstants,ZRTWDeskConstants
{
	private static final Logger LOGGER = Logger.getLogger(ZRTWDeskUtil.class.getName());

	/**
	 * Maps the timezoneReference reported by the me endpoint to a Java timezone id; validate falls
	 * back to GMT for any reference not listed here.
	 */
	public static final Map<String, String> TWDESK_VS_ZR_TIMEZONE_MAP;
	/**
	 * Maps a module name to the key of the JSON array that holds its records in an API response;
	 * both Users and Projects Users read the users key.
	 */
	public static final Map<String, String> MOD_VS_MODNAME;
	/**
	 * Lists, per module, the webhook event names that getModuleIdentifier matches against an
	 * incoming notification; addWebhook subscribes to these same two events.
	 */
	public static final Map<String, JSONArray> MOD_VS_WEBHOOKS;
	/**
	 * Maps a custom field kind from the customfields API to a ZDBUserDefinedTypeAPI column type;
	 * getCustomFieldsInfo rejects any kind missing here.
	 */
	public static final Map<String, Long> TWFIELDS_VS_ZRFIELDS;
	/**
	 * Each map is filled in a mutable HashMap and then published through
	 * Collections.unmodifiableMap, so callers get read-only views that stay fixed after class
	 * loading.
	 */
	static
	{
		HashMap<String, String> TWDESK_VS_ZR_TIMEZONE_MAP_UNM = new HashMap<String, String>();
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Pacific/Samoa", "Pacific/Samoa");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("US/Hawaii", "HST");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("US/Alaska", "US/Alaska");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("US/Pacific-New", "PST");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("America/Tijuana", "America/Tijuana");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("US/Arizona", "US/Arizona");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("America/Chihuahua", "America/Chihuahua");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("America/Mazatlan", "America/Mazatlan");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Canada/Mountain", "MST");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("America/Guatemala", "US/Central");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Canada/East-Saskatchewan", "Canada/Saskatchewan");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Bogota", "America/Bogota");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("EST", "America/Toronto");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Eastern Time (US & Canada)", "America/Toronto");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Indiana (East)", "US/East-Indiana");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Lima", "America/Lima");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Quito", "IET");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Caracas", "America/Caracas");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Canada/Atlantic", "PRT");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Georgetown", "PRT");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("America/La_Paz", "America/La_Paz");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Brazil/East", "Etc/GMT+3");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Canada/Newfoundland", "America/St_Johns");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("America/Buenos_Aires", "America/Argentina/Buenos_Aires");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("America/Argentina/Buenos_Aires", "America/Godthab");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("America/Montevideo", "Etc/GMT+3");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("America/Santiago", "America/Santiago");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Brasilia", "Etc/GMT+2");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Atlantic/Bermuda", "Etc/GMT+2");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Brazil/DeNoronha", "Etc/GMT+2");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Atlantic/Azores", "Atlantic/Azores");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Atlantic/Cape_Verde.", "Atlantic/Cape_Verde");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Africa/Casablanca", "Africa/Casablanca");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Dublin", "Europe/Dublin");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Edinburgh", "GMT");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Lisbon", "Europe/Lisbon");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/London", "Europe/London");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Africa/Monrovia", "Africa/Monrovia");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("UTC", "Etc/UTC");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Atlantic/Reykjavik", "Etc/UTC");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Amsterdam", "Europe/Amsterdam");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Belgrade", "Europe/Belgrade");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Berlin", "Europe/Berlin");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Berlin", "Etc/GMT-1");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Bratislava", "Europe/Bratislava");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Brussels", "Europe/Brussels");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Budapest", "Europe/Budapest");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Copenhagen", "Europe/Copenhagen");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Ljubljana", "Europe/Ljubljana");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Madrid", "Europe/Madrid");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Oslo", "Etc/GMT-2");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Kaliningrad", "Etc/GMT-2");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Paris", "Europe/Paris");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Prague", "Europe/Prague");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Rome", "Europe/Rome");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Sarajevo", "Europe/Sarajevo");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Skopje", "Europe/Skopje");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Stockholm", "Europe/Stockholm");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Vienna", "Europe/Vienna");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Warsaw", "Europe/Warsaw");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Africa/Windhoek", "MET");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Zagreb", "Europe/Zagreb");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Athens", "Europe/Athens");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Bucharest", "Europe/Bucharest");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Warsaw", "Africa/Cairo");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Africa/Harare", "Africa/Harare");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Helsinki", "Europe/Helsinki");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Istanbul", "Asia/Istanbul");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Jerusalem", "Asia/Jerusalem");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Beirut", "Etc/GMT-3");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Kiev", "CAT");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Africa/Harare", "CAT");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Riga", "Europe/Riga");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Sofia", "Europe/Sofia");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Tallinn", "Europe/Tallinn");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Vilnius", "Europe/Vilnius");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Baghdad", "Asia/Baghdad");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Kuwait", "Asia/Kuwait");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Minsk", "EAT");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Moscow", "Europe/Moscow");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Africa/Nairobi", "Africa/Nairobi");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Riyadh", "Asia/Riyadh");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("St. Petersburg", "EAT");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Europe/Volgograd", "Europe/Volgograd");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Tehran", "Asia/Tehran");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Abu Dhabi", "Asia/Dubai");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Baku", "Asia/Baku");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Muscat", "Asia/Muscat");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Tbilisi", "Asia/Tbilisi");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Yerevan", "Asia/Yerevan");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Kabul", "Asia/Kabul");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Ekaterinburg", "Asia/Yekaterinburg");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Islamabad", "PLT");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Karachi", "Asia/Karachi");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Tashkent", "Asia/Tashkent");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Chennai", "IST");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Calcutta", "Asia/Calcutta");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Mumbai", "IST");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("New Delhi", "IST");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Colombo", "Asia/Colombo");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Kathmandu", "Asia/Katmandu");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Almaty", "Asia/Almaty");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Astana", "Etc/GMT-6");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Dhaka", "Asia/Dhaka");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Novosibirsk", "Asia/Novosibirsk");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Urumqi", "Etc/GMT-6");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Rangoon", "Asia/Rangoon");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Bangkok", "Asia/Bangkok");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Jakarta", "Asia/Jakarta");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Krasnoyarsk", "Asia/Krasnoyarsk");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Beijing", "Asia/Shanghai");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Chongqing", "CTT");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Hong_Kong", "Asia/Hong_Kong");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Irkutsk", "Asia/Irkutsk");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Kuala_Lumpur", "Asia/Kuala_Lumpur");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Australia/Perth", "Australia/Perth");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Singapore", "Asia/Singapore");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Taipei", "Asia/Taipei");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Ulaan Bataar", "Asia/Ulaanbaatar");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Osaka", "JST");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Sapporo", "Etc/GMT-9");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Seoul", "Asia/Seoul");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Tokyo", "Asia/Tokyo");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Yakutsk", "Asia/Yakutsk");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Australia/Darwin", "Australia/Darwin");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Australia/Brisbane", "Australia/Brisbane");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Pacific/Guam", "Pacific/Guam");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Magadan", "Etc/GMT-10");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Australia/Melbourne", "Etc/GMT-10");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Australia/Canberra", "Etc/GMT-10");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Australia/Hobart", "Etc/GMT-10");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Australia/Adelaide", "Etc/GMT-9:30");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Pacific/Port_Moresby", "Pacific/Port_Moresby");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Magadan.", "Etc/GMT-10");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Vladivostok", "Asia/Vladivostok");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Australia/Sydney", "Etc/GMT-10");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Asia/Kamchatka", "Etc/GMT-12");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Pacific/Fiji", "Asia/Kamchatka");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Marshall Is.", "Kwajalein");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Pacific/Auckland.", "Etc/GMT-12");
		TWDESK_VS_ZR_TIMEZONE_MAP_UNM.put("Pacific/Tongatapu", "Etc/GMT-13");
		TWDESK_VS_ZR_TIMEZONE_MAP = Collections.unmodifiableMap(TWDESK_VS_ZR_TIMEZONE_MAP_UNM);
		
		HashMap<String, String> MOD_VS_MODNAME_MAP_UNM = new HashMap<String, String>();
		MOD_VS_MODNAME_MAP_UNM = new HashMap<String, String>();
		MOD_VS_MODNAME_MAP_UNM.put("Tickets","tickets");
		MOD_VS_MODNAME_MAP_UNM.put("Customers","customers");
		MOD_VS_MODNAME_MAP_UNM.put("Users", "users");
		MOD_VS_MODNAME_MAP_UNM.put("Inboxes","inboxes");
		MOD_VS_MODNAME_MAP_UNM.put("Projects Users","users");
		MOD_VS_MODNAME_MAP_UNM.put("Projects Companies","companies");
		MOD_VS_MODNAME = Collections.unmodifiableMap(MOD_VS_MODNAME_MAP_UNM);
		
		HashMap<String, JSONArray> MOD_VS_WEBHOOKS_MAP_UNM = new HashMap<String, JSONArray>();
		// Each value is a JSONArray, so one module can list several events; getModuleIdentifier
		// scans every entry.
		MOD_VS_WEBHOOKS_MAP_UNM.put("Tickets",new JSONArray().put("ticket.deleted"));
		MOD_VS_WEBHOOKS_MAP_UNM.put("Customers",new JSONArray().put("customer.deleted"));
		MOD_VS_WEBHOOKS = Collections.unmodifiableMap(MOD_VS_WEBHOOKS_MAP_UNM);

		HashMap<String, Long> CUSTOMFIELDSMAP = new HashMap<String, Long>();
		// text and dropdown both become plain columns, while textarea and checkboxes both become
		// multi-line columns.
		CUSTOMFIELDSMAP.put("text", ZDBUserDefinedTypeAPI.PLAIN);
		CUSTOMFIELDSMAP.put("textarea", ZDBUserDefinedTypeAPI.MULTI_LINE);
		CUSTOMFIELDSMAP.put("dropdown", ZDBUserDefinedTypeAPI.PLAIN);
		CUSTOMFIELDSMAP.put("number", ZDBUserDefinedTypeAPI.NUMBER);
		CUSTOMFIELDSMAP.put("date", ZDBUserDefinedTypeAPI.DATE_AS_DATE);
		CUSTOMFIELDSMAP.put("checkboxes", ZDBUserDefinedTypeAPI.MULTI_LINE);

		TWFIELDS_VS_ZRFIELDS = Collections.unmodifiableMap(CUSTOMFIELDSMAP);
	}

	/**
	 * Translates each selected module name into the templateName from the module config held by
	 * ZRTWDeskCommonInfo, keeping the input order. Every name must exist in that config, because a
	 * missing entry gives a null Module and the getStringVal call on it fails.
	 */
	public static ArrayList<String> getTempSelModsList(ArrayList<String> selModList) throws Exception
	{
		ArrayList<String> tempSelModList = new ArrayList<String>();
		for (String mod : selModList)
		{
			JSONDefaultLoader.Module modDets = ZRTWDeskCommonInfo.getInstance().getModuleDetails(ConnectorService.TWDESK.getService()).get(mod);
			tempSelModList.add(modDets.getStringVal("templateName"));
		}
		return tempSelModList;
	}
	
	/**
	 * Stores a new connection row with the subdomain and key exactly as passed. Unlike
	 * updateTWDeskDBInfo, it applies neither getURLtoDB nor EARUtil.encrypt.
	 */
	public static void insertIntoTWDeskDBInfo(Long connDBInfoId, String subdomain, String apikey, String emailid) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBInsTWDeskDBInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"SUBDOMAIN", subdomain}, {"EMAILID", emailid}, {"ENCRYPTED_APIKEY", apikey}}, new RptSQLAdapter(connDBInfoId));
	}
	
	/**
	 * Records a remote webhook id against the connection in its own transaction through
	 * ZDBPackageAccessUtil.invokeInNewTransaction. The parameters are final so the anonymous
	 * callback can capture them.
	 */
	public static void insertWebhookIntoTWDeskDBInfo(final Long connDBInfoId, final String webhookid) throws Exception
	{
			ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() 
			{
				@Override
				public boolean executeCode(Object callBackData) throws Exception
				{
					SQLQueryAPI.executeUpdate("ZDBInsWebhookTWDeskDBInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId},  {"WEBHOOKID", webhookid}}, new RptSQLAdapter(connDBInfoId));
					return true;
				}
			}, null);
		}

	/**
	 * Builds the descriptor for a built-in field from its config entry. The map key becomes
	 * uniqueId, and displayName and type are copied from the loader. The result has the same keys
	 * as the custom entries from getCustomFieldsInfo, with isCustomField false.
	 */
	public static JSONObject getSysFieldsInfo(String module, JSONDefaultLoader.Field fieldDets, String field) throws Exception
	{
		JSONObject fieldInfo = new JSONObject();
		String dispName = fieldDets.getStringVal("displayName");
		String dataType = fieldDets.getStringVal("type");
		
		fieldInfo.put("uniqueId", field);
		fieldInfo.put("dispName", dispName);
		fieldInfo.put("dataType", dataType);
		fieldInfo.put("isCustomField", false);
	
		return fieldInfo;
	}

	public static LinkedHashMap<String, JSONObject> getCustomFieldsInfo(String subdomain, String apiKey, LinkedHashMap<String, JSONObject> availableFields) throws Exception
	{
		// The path already includes /desk, so subdomain must be the bare base; a base that ends in
		// /desk would produce /desk/desk here.
		TargetURL url = new TargetURL(subdomain + "/desk/v1/customfields/all.json", TargetURL.Method.GET);
		JSONObject customFields = new JSONObject(reqAPIResponse(url, apiKey, null));
		// A reply without a fields array defaults to [], which leaves availableFields unchanged.
		JSONArray fieldsList = new JSONArray(ConnectorUtil.getStringFrmJSONObjWithdef(customFields, "fields", "[]"));
		for(int i=0;i<fieldsList.length();i++)
		{
			JSONObject fieldInfo = new JSONObject();
			JSONObject fieldDet = fieldsList.getJSONObject(i);
			String field = ConnectorUtil.getStringFrmJSONObjWithdef(fieldDet, "id", null);
			String dispName = ConnectorUtil.getStringFrmJSONObjWithdef(fieldDet, "agentLabel", "");
			// An unknown or missing kind aborts the whole call with TWDESK_UNKNOWN_DATATYPE, even
			// if earlier fields were already added to availableFields.
			Long dataType = TWFIELDS_VS_ZRFIELDS.get(ConnectorUtil.getStringFrmJSONObjWithdef(fieldDet, "kind", null));
			if(dataType == null)
			{
				throw new ZDBException(TWDESK_UNKNOWN_DATATYPE, null, null, "");
			}
			
			fieldInfo.put("uniqueId", field);
			fieldInfo.put("dispName", dispName);
			// dataType holds the numeric column type as a string, whereas getSysFieldsInfo stores
			// the config's type text.
			fieldInfo.put("dataType", Long.toString(dataType));
			fieldInfo.put("isCustomField", true);
			// Entries are keyed by custom field id. writeDataForModule later treats such an id as
			// a custom column because it is absent from the system field map.
			availableFields.put(field, fieldInfo);
		}
		return availableFields;
	}

	/**
	 * Downloads every page of one module into CSV files under modDir and always leaves an entry
	 * for mod in modVsdownloadStat holding a status code and a timestamp, whether or not the
	 * download succeeds. Pages are requested until the page count from getMaxPages is reached or a
	 * page returns no records.
	 */
	public static void fetchAndWriteFullData(String mod, int impMode, String subDomain, String apikey, ArrayList<String> selfields, File modDir, int modStatus, ZRTWDeskModuleInfo twmodinfo, long connDBInfoId, HashMap<String, Object[]> modVsdownloadStat) throws Exception
	{
		// The loop resets pageNumber to 0. maxPages starts at 1 so the first request is always
		// made; each response then replaces it with its own count.
		int maxPages = 1, pageNumber = 1, fileLimit = 1000;
		boolean done = false;
		// Defaults to the epoch plus 1 ms, formatted to whole seconds, in case no page yields a
		// time.
		String lastFtechTime = getTimeinDateformate(1L);
		LOGGER.log(Level.INFO, "Teamwork Desk::: Writting module data for module {0}", new Object[] { mod });
		// Keeps the module's current status, so a failed download is reported with that status
		// unless the catch block overrides it.
		int dowloadStatus = twmodinfo.getModuleStatus();
		TargetURL url = getDataFetchURLForMod(subDomain, mod, twmodinfo, impMode);
		File newFile = null;
		Writer fw = null;
		CSVPrinter writer = null;
		// Starts at 1 so the loop condition passes before any response is read.
		int numerOfRecordsInResponse =1 ;
		try
		{
			// Must run before writeDataHeader and writeDataForModule, because both walk
			// twmodinfo.fieldsOrderList.
			setFieldsOrder(twmodinfo,selfields);
			for (pageNumber = 0; pageNumber < maxPages && numerOfRecordsInResponse!=0; )
			{
				// At page counts 0, 1000, 2000 and so on, the previous file is closed and a new
				// temp CSV starts with its own header row, so each file holds at most 1000 pages.
				if (pageNumber % fileLimit == 0)
				{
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
					newFile = File.createTempFile(mod + "_", ".csv", modDir);
					fw = new FileWriter(newFile);
					writer = new CSVPrinter(fw);
					writer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
					writeDataHeader(twmodinfo,writer, selfields);
				}
				// The counter is incremented before the request, so the page parameter is 1-based
				// and the first request asks for page 1.
				pageNumber++;
				if(isPaginatedModule(mod))
				{
					url.addParam("page",Integer.toString(pageNumber),true,true,false);
				}
				String apiResponse = reqAPIResponse(url, apikey, null);
				// When the twdesk.apilimit.enable or twdesk.badgateway.enable setting is true,
				// each page raises the matching error after its request. This drives the same
				// catch path as a real throttling or gateway failure.
				if (Boolean.parseBoolean(ZDBGlobalSettings.get("twdesk.apilimit.enable")))
				{
					throw new ZDBException(TWDESK_INC_APILIMIT_EXCEEDED, null, null, "Mannul Throw For Testing");
				}
				if (Boolean.parseBoolean(ZDBGlobalSettings.get("twdesk.badgateway.enable")))
				{
					throw new ZDBException(TWDESK_BAD_GATEWAY, null, null, "Mannul Throw For Testing");
				}
				JSONObject response = new JSONObject(apiResponse);
				String moduleKey = MOD_VS_MODNAME.get(mod);
				// A missing or null array key is read as an empty page, which sets the record
				// count to 0 and ends the loop.
				JSONArray arrayResp = (response.has(moduleKey) && !response.isNull(moduleKey)) ? response.getJSONArray(moduleKey) : new JSONArray();
				numerOfRecordsInResponse = arrayResp.length();
				// For Customers with totalCustomers 250, getMaxPages gives 250/100+1 = 3.
				maxPages = (isPaginatedModule(mod)) ? getMaxPages(response,mod,100) : 1; //1 implies no pagination is there
				LOGGER.log(Level.INFO, "Teamwork Desk ::: Start CSV Data write for the Module :: {0}, DirectoryName :: {1}, lastfetchedtime :: {2},Page Number :: {3}, url :: {4},CONNMODINFOID :: {5} ,CONNECTORID :: {6}, Number of Records {7}", new Object[] { mod, modDir.getName(), twmodinfo.getLastFetchTime(ConnectorService.TWDESK.getService()), pageNumber, url.getURLForLogging(), twmodinfo.getModInfoDets()[0], connDBInfoId, numerOfRecordsInResponse });
				// Only the value from the latest page is kept. For incremental modules sorted
				// ascending by updatedAt, this is the newest updatedAt written, but a page with no
				// records returns the epoch default.
				lastFtechTime = writeDataForModule(response, mod, twmodinfo, writer, impMode);
				// Flushing after each page puts finished pages on disk before the next request,
				// which may throw.
				fw.flush();
			}
			// done is true only when the counter reached maxPages. If the loop stops earlier on an
			// empty page, done stays false: with maxPages 3 and page 2 empty, pageNumber is 2 and
			// done is false.
			done = pageNumber >= maxPages;		
		}
		catch (Exception ex)
		{
			// Throttling, bad gateway and high load errors set status 100 before rethrowing. The
			// finally block still stores that status, because done stays false.
			if(ex instanceof ZDBException && (((ZDBException) ex).isInstanceOf(TWDESK_INC_APILIMIT_EXCEEDED)||((ZDBException) ex).isInstanceOf(TWDESK_BAD_GATEWAY)||((ZDBException) ex).isInstanceOf(TWDESK_HIGH_LOAD_EXCEPTION))){
				dowloadStatus = 100;
			}
			LOGGER.log(Level.INFO, "Teamwork Desk:: Exception while downloading data :: {0} for ConnectorDBInfoID :: {1} ", new Object[] { ex.getMessage(), connDBInfoId});
			throw ex;
		}
		finally
		{
			// Closing the FileWriter here covers both a normal finish and an exception in the
			// middle of a page.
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
			dowloadStatus = (done) ?(impMode==1 ? 200: 600) : dowloadStatus; // marks the download as completed when all pages were fetched
			// Incremental modules store the parsed last updatedAt in epoch milliseconds, and other
			// modules store the current time. Either way the entry is written, even while an
			// exception is propagating.
			if(isIncModule(mod))
			{
				modVsdownloadStat.put(mod, new Object[]{ dowloadStatus , getTimeinSec(lastFtechTime)});
			}
			else
			{
				modVsdownloadStat.put(mod, new Object[]{ dowloadStatus, System.currentTimeMillis()});
			}
		}
	}

	/**
	 * Writes one CSV row per record in the response's module array, with one cell per entry of
	 * twmodinfo.fieldsOrderList in order. It returns the updatedAt text of the last record that
	 * has it among the selected plain fields, or the epoch default when none do.
	 */
	public static String writeDataForModule(JSONObject response, String mod, ZRTWDeskModuleInfo twmodinfo, CSVPrinter writer, int impMode) throws Exception
	{
		String val="",searchKey="";
		String lastFetchTime = getTimeinDateformate(1L);
		String moduleKey = MOD_VS_MODNAME.get(mod);
		LinkedHashMap<String, JSONDefaultLoader.Field> fields = ZRTWDeskCommonInfo.getInstance().getModVsFldDet(ConnectorService.TWDESK.getService()).get(mod); 
		JSONArray arrayResp = (response.has(moduleKey) && !response.isNull(moduleKey)) ? response.getJSONArray(moduleKey) : new JSONArray();
		for(int i=0; i<arrayResp.length(); i++)
		{
			JSONObject resp = arrayResp.getJSONObject(i);
			JSONArray customFieldResp = new JSONArray(ConnectorUtil.getStringFrmJSONObjWithdef(resp, "customFields", "[]"));
			for (int j = 0; j < twmodinfo.fieldsOrderList.size(); j++)
			{
				String fieldNKey = (String)twmodinfo.fieldsOrderList.get(j);
				// Keys missing from the module's system field map are treated as custom field ids.
				// Every branch prints exactly one cell, which keeps each row aligned with the
				// header from writeDataHeader.
				if(!fields.containsKey(fieldNKey))
				{
					writeCustomFieldData(resp,fieldNKey,writer,twmodinfo,customFieldResp);
				}
				else{
					// For a key such as tags@value, field is tags and fieldKey is value; a key
					// without @ is its own field with an empty fieldKey.
					String field = (fieldNKey.split("@").length > 1)? fieldNKey.split("@")[0]:fieldNKey;                 //tags@value
					String fieldKey = (fieldNKey.split("@").length > 1)? fieldNKey.split("@")[1]:"";
					// An object value yields its fieldKey member, and an array yields a
					// comma-joined list. Anything else, including a missing key, yields the plain
					// string or an empty one.
					if(resp.has(field) && (resp.get(field) instanceof JSONObject)){
						val = getFromJSONObject(resp, field, fieldKey);
					}
					else if(resp.has(field) && (resp.get(field) instanceof JSONArray)){
						val = getFromJSONArray(resp, field, fieldKey);
					}
					else{
						searchKey = "updatedAt";
						val=ConnectorUtil.getStringFrmJSONObjWithdef(resp, field, "");
						// Only a top-level updatedAt field feeds lastFetchTime, so the returned
						// time comes from the last record processed.
						lastFetchTime = (field.equals(searchKey))?val:lastFetchTime;
					}
					writer.print(val);
				}
			}
			writer.println();
		}
		return lastFetchTime;
	}
	
	/**
	 * Finds the entry in the record's customFields array whose id equals key and prints its data.
	 * It prints an empty cell when no entry matches or the data is empty. For date columns, only
	 * the first yyyy-MM-ddTHH:mm:ss run in the text is kept and .000Z is appended; text without
	 * such a run becomes empty.
	 */
	public static void writeCustomFieldData(JSONObject resp, String key, CSVPrinter writer, ZRTWDeskModuleInfo twmodinfo, JSONArray customFieldResp ) throws Exception
	{
		String val = "";
		for(int i=0;i<customFieldResp.length();i++)
		{
			JSONObject cusField = customFieldResp.getJSONObject(i);
			String id = ConnectorUtil.getStringFrmJSONObj(cusField, "id");
			if(key.equals(id))
			{
				val = ConnectorUtil.getStringFrmJSONObj(cusField, "data");
				if("".equals(val))
				{
					break;
				}
				else
				{
					// This is reached only for a matched custom field with non-empty data, so key
					// must be known to twmodinfo.getFieldInfo.
					Long datatype = twmodinfo.getFieldInfo(key).getZRColumnType();
					if(datatype.equals(ZDBUserDefinedTypeAPI.DATE) || datatype.equals(ZDBUserDefinedTypeAPI.DATE_AS_DATE))
			 		{
			 			Matcher match = Pattern.compile("[0-9]{4}-[0-9]{2}-[0-9]{2}T[0-9]{2}:[0-9]{2}:[0-9]{2}").matcher(val);				
						if (!match.find()) 
						{	
							val=""; // incase of invalid date, discarded
						}
						else
						{
							val = match.group(0) + ".000Z"; // to get the input in yyyy-MM-ddTHH:mm:ss.SSSZ form
						}
			 		}	
					// Stops at the first matching id, so later entries with the same id are
					// ignored.
					break;
				}
			}
		}
		// The cell is printed even when nothing matched, so the column count stays fixed.
		writer.print(val);
	}

	/**
	 * Passes each selected field, in selection order, to setFieldsOrderList. The order it builds
	 * sets the CSV column order for both the header and the rows.
	 */
	public static void setFieldsOrder(ZRTWDeskModuleInfo twmodinfo , ArrayList<String> selfields)throws Exception
	{
		for (int i = 0; i < selfields.size(); i++)
		{
			twmodinfo.setFieldsOrderList(selfields.get(i));
		}
	}
	
	/**
	 * Returns the fieldKey member of the nested object as a string. A missing or null object is
	 * replaced by an empty JSONObject, so the result falls back to the empty default.
	 */
	public static String getFromJSONObject(JSONObject resp,String field,String fieldKey)throws Exception
	{
		String val="";
		JSONObject objresp = (resp.has(field) && !resp.isNull(field)) ? resp.getJSONObject(field) : new JSONObject();
		val=ConnectorUtil.getStringFrmJSONObjWithdef(objresp, fieldKey, "");
		return val;
	}
	
	/**
	 * Joins the array into one comma-separated cell: object elements contribute their fieldKey
	 * member, and other elements their string form. For [{value:a},{value:b}] with fieldKey value,
	 * the result is a,b; an empty or null array gives an empty cell.
	 */
	public static String getFromJSONArray(JSONObject resp,String field,String fieldKey)throws Exception
	{
		String val="";
		JSONArray objresp = (resp.has(field) && !resp.isNull(field)) ? resp.getJSONArray(field) : new JSONArray();
		for(int i=0;i<objresp.length();i++)
		{
			if(objresp.get(i) instanceof JSONObject){
				JSONObject res = objresp.getJSONObject(i);
				// The (i == 0) check keeps a comma from leading the joined text.
				val+=((i == 0) ? "" : ",") + ConnectorUtil.getStringFrmJSONObjWithdef(res, fieldKey, "");
			}
			else{
				val+=((i == 0) ? "" : ",") + objresp.getString(i);
			}
		}
		return val;
	}

	/**
	 * Prints the display name of each field in twmodinfo.fieldsOrderList as the header row.
	 * setFieldsOrder must already have run, or the header would not match the data rows.
	 */
	public static void writeDataHeader(ZRTWDeskModuleInfo twmodinfo,CSVPrinter writer, ArrayList<String> selfields) throws Exception
	{
		for(int i=0;i<twmodinfo.fieldsOrderList.size();i++)
		{
			writer.print(twmodinfo.getFieldDispName(twmodinfo.fieldsOrderList.get(i)));
		}
		writer.println();
	}
	
	/**
	 * Builds the GET URL for one module's data from the url suffix in its config; non-incremental
	 * modules get the bare URL. Incremental modules are sorted ascending by updatedAt at 100 per
	 * page and filtered by time according to module status. At status 0 or 300, Tickets may start
	 * from the stored full-data fetch time and Customers get no filter. At any other status, the
	 * filter is the last fetch time minus five minutes.
	 */
	public static TargetURL getDataFetchURLForMod(String subDomain, String module, ZRTWDeskModuleInfo twmodinfo, int impMode) throws Exception
	{
		JSONDefaultLoader.Module modDets = ZRTWDeskCommonInfo.getInstance().getModuleDetails(ConnectorService.TWDESK.getService()).get(module);
		String urlSuffix = modDets.getStringVal("url");
		TargetURL url;
		if(isIncModule(module))
		{
			 url = new TargetURL(subDomain+urlSuffix,TargetURL.Method.GET);
			 // Page size 100 matches the numberOfRecordsPerPage that fetchAndWriteFullData passes
			 // to getMaxPages.
			 url.addParam("pageSize","100",false,true,false);
			 String sortField= "updatedAt";
			 // Ascending order by updatedAt makes the last row written the newest, and
			 // writeDataForModule returns that row's time as lastFetchTime.
			 url.addParam("sortDir","ASC",false,true,false);
			 url.addParam("sortBy",sortField,false,true,false);
			 if( twmodinfo.getModuleStatus() == 0 || twmodinfo.getModuleStatus() == 300 )
			 {	
				if("Tickets".equals(module))
				{
					Long fetchDataFrom = twmodinfo.getFullDataFetchTime();
					// A null time or the TWDESK_FETCH_FULLDATA value leaves the URL without a time
					// filter, so all tickets are fetched.
					if( fetchDataFrom != null && TWDESK_FETCH_FULLDATA != fetchDataFrom )
					{
						// Inside this branch the module is always Tickets, so the parameter name
						// is UpdatedAt.
						url.addParam("Tickets".equals(module)?"UpdatedAt":"updatedAfter" , getTimeinDateformate(fetchDataFrom),false,true,false);
					}
				}
				else if("Customers".equals(module))
				{
					// customers are fetched without an updated-after filter
					url = new TargetURL(subDomain+"/desk/v1/customers.json",TargetURL.Method.GET);
					url.addParam("pageSize","100",false,true,false);
					sortField= "updatedAt";
					url.addParam("sortDir","ASC",false,true,false);
					url.addParam("sortBy",sortField,false,true,false);
				}
			 } 
			 else
			 {
				long updatedtime=1L;
				updatedtime = twmodinfo.getLastFetchTime(ConnectorService.TWDESK.getService())-300000; // fetches data after subtracting 5mins from the actual last fetched time
				// The filter parameter is UpdatedAt for Tickets and updatedAfter for any other
				// incremental module.
				url.addParam("Tickets".equals(module)?"UpdatedAt":"updatedAfter" , getTimeinDateformate(updatedtime),false,true,false);
			 }
		}
		else
		{
			url = new TargetURL(subDomain+urlSuffix,TargetURL.Method.GET);
		}
		return url;
	}

	/**
	 * Registers one webhook for the deleted-ticket and deleted-customer events across all inboxes.
	 * Its callback URL is the twdesk.webhook.url setting with ZOHO_ACTION, CONNDBINFOID and DBID
	 * appended. The token is the connection id, and postWebHook stores the id that the API
	 * returns.
	 */
	public static void addWebhook(String subDomain, String apikey, long connDBInfo, long dbid) throws Exception
	{
		TargetURL url = new TargetURL(appendURLWithDesk(subDomain) + "/v1/webhooks.json", TargetURL.Method.POST);
		JSONObject webHookBody = new JSONObject();
		webHookBody.put("state", "active");
		webHookBody.put("contentType", "application/json");
		webHookBody.put("token", Long.toString(connDBInfo));
		webHookBody.put("allInboxes", true);
		webHookBody.put("allEvents", false);
		TargetURL webhookURL = new TargetURL(ZDBGlobalSettings.get("twdesk.webhook.url"), TargetURL.Method.GET);
		webhookURL.addParam("ZOHO_ACTION", "TWDESKWEBHOOKNOTIFY", true, true, false);
		webhookURL.addParam("CONNDBINFOID", Long.toString(connDBInfo), true, true, false);
		webhookURL.addParam("DBID", Long.toString(dbid), true, true, false);	
		webHookBody.put("url", webhookURL.getFullURI());
		// These event names match MOD_VS_WEBHOOKS, so getModuleIdentifier can map each
		// notification back to Tickets or Customers.
		webHookBody.put("events", new JSONArray().put("ticket.deleted").put("customer.deleted"));
		url.setEntity(new StringEntity(webHookBody.toString()));
		LOGGER.log(Level.INFO, "Teamwork Desk::Adding webhook for ConnectorDBInfoId :: {0} by API URL :: {1} hook URL:: {2} with post body :: {3} ", new Object[] { connDBInfo, url.getURLForLogging(),webhookURL.getURLForLogging(),webHookBody.toString()});
		postWebHook(url, apikey, connDBInfo);
		LOGGER.log(Level.INFO, "Teamwork Desk::Added webhook for ConnectorDBInfoId :: {0} by API URL :: {1} hook URL:: {2} with post body :: {3} ", new Object[] { connDBInfo, url.getURLForLogging(),webhookURL.getURLForLogging(),webHookBody.toString()});
	}

	/**
	 * Sends the prepared request with the API key as the basic-auth username and an empty
	 * password, scoped to the URL's host on port 443. It then saves the returned id through
	 * insertWebhookIntoTWDeskDBInfo; a reply without an id stores an empty string.
	 */
	public static void postWebHook(TargetURL turl, String apiKey, long connDBInfo) throws Exception
	{
		Credentials userpwd=new UsernamePasswordCredentials(apiKey,"");
		AuthScope scope=new AuthScope(turl.getFullURI().getHost(),443);
		turl.setCredentials(userpwd, scope);
		turl.addHeader("Content-Type","application/json",false,false);
		int reponsecode=turl.execute();
		// checkHTTPStatus throws on a non-200 status, so nothing is stored for a failed
		// registration.
		checkHTTPStatus(reponsecode, turl, "");
		String resp= turl.getResponseAsString();
		JSONObject response = new JSONObject(resp);
		String webhookId = ConnectorUtil.getStringFrmJSONObjWithdef(response, "id", "");
		insertWebhookIntoTWDeskDBInfo(connDBInfo, webhookId);
	}
	
	/**
	 * Performs an authenticated request and returns the body as a string. A host that cannot be
	 * resolved, or a URL rejected with IllegalArgumentException, becomes TWDESK_INVALID_SITE.
	 * Other exceptions, including those from checkHTTPStatus, pass through unchanged.
	 */
	public static String reqAPIResponse(TargetURL turl, String apiKey, HashMap<String,String> queryParams) throws Exception
	{
		String response = null;
		try
		{
			Credentials userpwd=new UsernamePasswordCredentials(apiKey,"");
			// The credentials are scoped to the target host on port 443.
			AuthScope scope=new AuthScope(turl.getFullURI().getHost(),443);
			turl.setCredentials(userpwd, scope);
			int reponsecode=turl.execute();
			checkHTTPStatus(reponsecode, turl, "");
			response=turl.getResponseAsString();
			return response;
		}
		catch(UnknownHostException ex)
		{
			throw new ZDBException(TWDESK_INVALID_SITE);
		}
		catch(IllegalArgumentException ex)
		{
			throw new ZDBException(TWDESK_INVALID_SITE);
		}
		catch(Exception e)
		{
			throw e;
		}
	}
	
	/**
	 * Reads incModule from the module config, defaulting to false.
	 */
	public static boolean isIncModule( String module) throws Exception
	{
		JSONDefaultLoader.Module modDets = ZRTWDeskCommonInfo.getInstance().getModuleDetails(ConnectorService.TWDESK.getService()).get(module);
		return modDets.getBooleanVal("incModule", false);
	}

	/**
	 * Reads paging as text from the module config. Anything other than true (ignoring case),
	 * including a missing value, means a single request.
	 */
	public static boolean isPaginatedModule(String module) throws Exception
	{
		JSONDefaultLoader.Module modDets = ZRTWDeskCommonInfo.getInstance().getModuleDetails(ConnectorService.TWDESK.getService()).get(module);
		return Boolean.parseBoolean(modDets.getStringVal("paging", "false"));
	}

	/**
	 * Returns maxPages from the response for every module except Customers, defaulting to 1. For
	 * Customers it derives the count from totalCustomers: 250 gives 3, and 200 also gives 3, with
	 * the third page coming back empty and ending the fetch loop. A missing total gives 1/100+1 =
	 * 1.
	 */
	public static int getMaxPages(JSONObject resp, String mod,int numberOfRecordsPerPage) throws Exception
	{
		if( !"Customers".equals(mod)  )
		{
			return Integer.valueOf(ConnectorUtil.getStringFrmJSONObjWithdef(resp, "maxPages", "1"));	
		} 
		Integer totalRecords =  Integer.valueOf(ConnectorUtil.getStringFrmJSONObjWithdef(resp, "totalCustomers", "1"));
		return (totalRecords / numberOfRecordsPerPage) + 1;
	}

	/**
	 * Reads isDelRecords from the module config, defaulting to false.
	 */
	public static boolean isModDataToBeDel(String module) throws Exception
	{
		JSONDefaultLoader.Module modDets = ZRTWDeskCommonInfo.getInstance().getModuleDetails(ConnectorService.TWDESK.getService()).get(module);
		return modDets.getBooleanVal("isDelRecords",false);
	}
	
	/**
	 * Reads the body before checking the status, and a body containing No inboxes to search in is
	 * accepted whatever the status. Otherwise any status other than 200 is mapped to a
	 * ZDBException code, with the body, status and advice kept in the log message.
	 */
	private static void checkHTTPStatus(int status, TargetURL apiRequest, String advice ) throws Exception
	{
		String resp = apiRequest.getResponseAsString();	
		if(resp.contains("No inboxes to search in"))
		{
			return;
		}
		if(status!=200)
		{
			String messageToLog = "#Response : " + resp + "#Status : " + status + "Advice :" + advice;
			if (status == 401)
			{
				throw new ZDBException(TWDESK_UNAUTHORISED_ACCESS, null, null, messageToLog);
			}
			else if (status == 404)
			{
				throw new ZDBException(TWDESK_INVALID_ENDPOINT, null, null, messageToLog);
			}
			else if (status == 503)
			{
				// 503 and every unlisted status pass the product name as a message argument.
				throw new ZDBException(TWDESK_SERVICE_UNAVAILABLE, new Object[] { ZDBDomainAPI.getProductName() }, null, messageToLog);
			}
			else if (status == 429)
			{
				// 429 shares its code with the throttling case that fetchAndWriteFullData handles
				// by setting status 100.
				throw new ZDBException(TWDESK_INC_APILIMIT_EXCEEDED, null, null, messageToLog);
			}
			else if (status == 422)
			{
				throw new ZDBException(TWDESK_TOO_RECENT_START_TIME, null, null, messageToLog);
			}
			else if (status == 403)
			{
				throw new ZDBException(TWDESK_ACCESS_DENIED, null, null, messageToLog);
			}
			else if (status == 500)
			{
				throw new ZDBException(TWDESK_COMMON_ERROR, null, null, messageToLog);
			}
			else if (status == 502){
				throw new ZDBException(TWDESK_BAD_GATEWAY, null, null, messageToLog);
			}
			else
			{
				throw new ZDBException(TWDESK_CONNECTION_EXCPTN, new Object[] { ZDBDomainAPI.getProductName() }, null, messageToLog);
			}
		}
	}
	
	/**
	 * Checks the credentials by reading the me endpoint. It returns isAdmin as the text of
	 * isDeskAdmin, the email, and zrTimezone, which is the mapped timezone id or GMT when the
	 * reference is unknown or missing.
	 */
	public static JSONObject validate(String subdomain, String apikey) throws Exception
	{
		JSONObject res = new JSONObject();
		TargetURL url = new TargetURL(appendURLWithDesk(subdomain) + "/v1/me.json",TargetURL.Method.GET);
		String resp = reqAPIResponse(url, apikey, null);
		JSONObject meJson =  new JSONObject(resp);
		// A reply without a user object falls back to an empty string, which JSONObject cannot
		// parse, so the call then throws.
		JSONObject me = new JSONObject(ConnectorUtil.getStringFrmJSONObjWithdef(meJson, "user", ""));
		res.put("isAdmin", ConnectorUtil.getStringFrmJSONObjWithdef(me, "isDeskAdmin", "false"));
		res.put("email", ConnectorUtil.getStringFrmJSONObjWithdef(me,"email", ""));
		String twTimeZone = ConnectorUtil.getStringFrmJSONObjWithdef(me,"timezoneReference", "");
		String zrTimeZone = TWDESK_VS_ZR_TIMEZONE_MAP.containsKey(twTimeZone) ? TWDESK_VS_ZR_TIMEZONE_MAP.get(twTimeZone) : "GMT";
		res.put("zrTimezone", zrTimeZone);
		return res;
	}
	
	/**
	 * Reads isAdmin as produced by validate. Text other than true (ignoring case), or a missing
	 * key, gives false.
	 */
	public static boolean checkAdmin(JSONObject meJson) throws Exception
	{
		return Boolean.parseBoolean(ConnectorUtil.getStringFrmJSONObjWithdef(meJson, "isAdmin", ""));
	}
	
	/**
	 * Formats epoch milliseconds as yyyy-MM-ddTHH:mm:ssZ in UTC, dropping the milliseconds. This
	 * form is used in the updated-after filters and as the default lastFetchTime.
	 */
	private static String getTimeinDateformate(Long lastFetchTime) throws Exception
	{
		Date date = new Date(lastFetchTime);
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		format.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
		String formatted = format.format(date);
		return formatted;
	}
	
	/**
	 * Parses the same pattern in GMT and returns epoch milliseconds; text in any other shape
	 * throws ParseException.
	 */
	private static Long getTimeinSec(String lastFetchTime) throws Exception
	{
		DateFormat dfm = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		dfm.setTimeZone(TimeZone.getTimeZone("GMT"));
		long unixtime = dfm.parse(lastFetchTime).getTime();
		return unixtime;
	}
	
	/**
	 * Normalizes the subdomain with getURLtoDB before the lookup, so a base with or without /desk
	 * matches the same stored row. Returns true when the query yields at least one connection id.
	 */
	public static boolean checkIfSubdomainImportedInDB(Long dbId, String subDomain) throws Exception
	{
			String sql = SQLQueryAPI.getSQLString("ZDBGetTWDConnDBIdForSubdomainInDB", new Object[][]{{"DBID", dbId}, {"SUBDOMAIN", getURLtoDB(subDomain)}});
			List connDBInfoIds = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(dbId));
			if(connDBInfoIds != null && ! connDBInfoIds.isEmpty())
			{
				return true;
			}
		return false;
	}
	
	/**
	 * Encrypts the key with EARUtil.encrypt and stores the subdomain without its /desk suffix.
	 */
	public static void updateTWDeskDBInfo(long connDBInfoId, String apikey, String emailId, String subDomain) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBUpdTWDeskDBInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"EMAILID",emailId}, {"SUBDOMAIN",getURLtoDB(subDomain)}, {"ENCRYPTED_APIKEY", EARUtil.encrypt(apikey)}},new RptSQLAdapter(connDBInfoId));
	}
	
	/**
	 * Removes the remote webhooks that ZDBTWDDelWebhooks lists for the connection, skipping any
	 * the API no longer knows. An error other than a 404 on the existence check, or any failure on
	 * delete, stops the loop and leaves the remaining hooks untouched.
	 */
	public static void deleteWebhook(long connectorDBInfoId, String subdomain, String apikey) throws Exception
	{
		List<String> delWebhookIds = getDelWebhookIds(connectorDBInfoId);
		for(int i=0;i<delWebhookIds.size();i++)
		{
			if(webHookExist(delWebhookIds.get(i),apikey,subdomain))
			{
				LOGGER.log(Level.INFO, "Teamwork Desk::\t :: {0} and hook Id :: {1} ", new Object[] { connectorDBInfoId, delWebhookIds.get(i)});
				deleteWebHook(getDeleteWebhookURL(subdomain,delWebhookIds.get(i)),apikey);
				LOGGER.log(Level.INFO, "Teamwork Desk::Deleted webhook for ConnectorDBInfoId :: {0} and hook Id :: {1} ", new Object[] { connectorDBInfoId, delWebhookIds.get(i)});
			}
		}
	}
	
	/**
	 * Returns true when a GET on the hook succeeds, and false when checkHTTPStatus reports a 404
	 * as TWDESK_INVALID_ENDPOINT; every other failure is rethrown.
	 */
	public static boolean webHookExist(String hook ,String apikey, String subdomain) throws Exception
	{
		try
		{
		reqAPIResponse(getHookCheckURL(hook,subdomain), apikey, null);
		return true;
		}
		catch(Exception ex)
		{
			if(ex instanceof ZDBException && ((ZDBException) ex).isInstanceOf(TWDESK_INVALID_ENDPOINT))
			{
				return false;
			}
			else
			{
				throw ex;
			}
		}
	}
	
	/**
	 * The GET check and the DELETE use the same path per hook id, built on the base with /desk
	 * ensured.
	 */
	private static TargetURL getHookCheckURL(String hookid , String subdomain)
	{
		return new TargetURL(appendURLWithDesk(subdomain)+"/v1/webhooks/"+hookid+".json" ,TargetURL.Method.GET);
	}
	
	private static TargetURL getDeleteWebhookURL(String subdomain, String webhookid)throws Exception
	{
		return new TargetURL(appendURLWithDesk(subdomain)+"/v1/webhooks/"+webhookid+".json" ,TargetURL.Method.DELETE);
	}
	
	/**
	 * Returns the webhook ids from the first column of the ZDBTWDDelWebhooks query for the
	 * connection.
	 */
	public static List<String> getDelWebhookIds(long connectorDBInfoId) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBTWDDelWebhooks", new Object[][]{{"CONNDBINFOID",connectorDBInfoId}});
		List<String> delWebhookIds = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(connectorDBInfoId));
		return delWebhookIds;
	}
	
	/**
	 * Uses the same authentication as reqAPIResponse; any non-200 reply throws through
	 * checkHTTPStatus, and the body is not used further.
	 */
	public static void deleteWebHook(TargetURL turl, String apiKey) throws Exception
	{
		Credentials userpwd=new UsernamePasswordCredentials(apiKey,"");
		AuthScope scope=new AuthScope(turl.getFullURI().getHost(),443);
		turl.setCredentials(userpwd, scope);
		int reponsecode=turl.execute();
		checkHTTPStatus(reponsecode, turl, "");
	}
	
	/**
	 * Returns the first module whose event list contains the notified event name, or null when
	 * none does; for customer.deleted it returns Customers.
	 */
	public static String getModuleIdentifier(String webhooknotified) throws Exception
	{
		Iterator it =MOD_VS_WEBHOOKS.keySet().iterator();
		while(it.hasNext())
		{
			String mod =(String) it.next();
			JSONArray hooks =MOD_VS_WEBHOOKS.get(mod);
			for(int i=0;i<hooks.length();i++)
			{
				if(webhooknotified.equals(hooks.get(i)))
				{
					return mod;
				}
			}
		}
		return null ;
	}
	
	/**
	 * Returns true while exceptionCount is below the limit from the twdesk.max.failures property,
	 * default 5. A count of 4 gives true and a count of 5 gives false.
	 */
	public static boolean checkExceptionCountExceeded(ZDBRequest req, long exceptionCount) throws Exception
	{
		int maximumFailureCount = Integer.parseInt(ConnectorUtil.getUserPropValueIfNotPresentSysProp(req, "twdesk.max.failures", "5"));
		if(exceptionCount++ < maximumFailureCount)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Returns the subdomain unchanged.
	 */
	public static String appendSuddomainSuffix(String subdomain)
	{
		return subdomain;
	}
	
	/**
	 * Maps a webhook event to its module, then to that module's CONNMODINFOID row for the
	 * connection.
	 */
	public static long getWebhookModId(String hookIdentified, long connDBInfoId) throws Exception
	{
		String mod = getModuleIdentifier(hookIdentified);
		return getModInfoId(mod, connDBInfoId);			
	}

	/**
	 * Returns the first id from ZDBGetTWDWehookModInfoId. An empty result makes get(0) throw
	 * IndexOutOfBoundsException, and a null mod from getModuleIdentifier goes into the query as it
	 * is.
	 */
	public static long getModInfoId(String mod, long connDbinfoId) throws Exception
	{
		String qry = SQLQueryAPI.getSQLString("ZDBGetTWDWehookModInfoId",new Object[][] {{"MODULEIDENTIFIER",mod},{"CONNDBINFOID",connDbinfoId}});
		ArrayList<Long> connModInfoIds= SQLQueryAPI.getAsList(qry, 1, new RptSQLAdapter(connDbinfoId));
		return connModInfoIds.get(0);
	}

	/**
	 * Appends /desk unless the base already ends with it, so a second call returns the same value;
	 * getURLtoDB undoes it.
	 */
	public static String appendURLWithDesk(String subdomain)
	{
		if(subdomain.endsWith("/desk"))
		{
			return subdomain;
		}
		return subdomain + "/desk";
	}

	/**
	 * Strips a trailing /desk for storage. split cuts at the first /desk, so for base/desk the
	 * result is base.
	 */
	public static String getURLtoDB(String subdomain)
	{
		if(subdomain.endsWith("/desk"))
		{
			return subdomain.split("/desk")[0];
		}
		return subdomain;
	}

	public static String getSubdomain(String url)
	{
			return url.split("/")[2].split("\\.")[0];
	}
}
