/*
 * Turns Stripe API list and event responses into in-memory row trees that can be written as CSV
 * tables, driven by module and field definitions loaded once from the connector's defaults. The
 * static block fills the module and field tables plus three lookup maps (update events, delete
 * events, response object type) that every other method reads. A fetch goes getDataCollection,
 * then getDataCollecFromJSONObj, then getZRStripeDataFromJSONObj per item, which recurses into
 * sub-modules so each row carries child collections and a parent link. Event-based syncs go
 * through getSyncDataCollection instead. The rest covers account lookup, storing encrypted keys,
 * CSV file helpers and the module/field description sent to the client.
 */
package com.zoho.reports.connector.stripe;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.ZRConnectorFactory;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ZRStripeUtil implements ZRStripeConstants, ZRStripeErrorCodes, IntegDefaultsConstants
{

	private static final Logger LOGGER = Logger.getLogger(ZRStripeUtil.class.getName());
	/**
	 * Module id to its loaded definition, in the order the loader returned them; empty if loading
	 * failed before any modules were read.
	 */
	public static final Map<String, JSONDefaultLoader.Module> MODID_VS_DETAILS;
	/**
	 * Module id to its field definitions; each field key is the API name, possibly an "a->b->c"
	 * path into nested JSON.
	 */
	public static final Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> MOD_VS_FIELD_DETS;
	/**
	 * Event type to module id, built from each module's comma-separated "updateEvent" list; if two
	 * modules list the same event, the one iterated last wins.
	 */
	public static final Map<String, String> EVENTNAME_VS_MODNAME = new HashMap<>();
	public static final Map<String, String> EVENTNAME_VS_DELMODNAME = new HashMap<>();
	/**
	 * API "object" type (the module's "responseKey") to module id, used to route event payloads to
	 * their module.
	 */
	public static final Map<String, String> JSONOBJNAME_VS_MODNAME = new HashMap<>();
	public static ConnectorCommonInfo info;
	
	static
	{
		// Start with empty maps so the unmodifiable views below are never null even when loading
		// throws.
		Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> MOD_VS_DEFAULT_COLS_DUMMY = new HashMap<>();
		LinkedHashMap<String, JSONDefaultLoader.Module> modDetails = new LinkedHashMap<>();
		try
		{
			info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.STRIPE.getGroup());
			modDetails=info.getModuleDetails(ConnectorService.STRIPE.getService());
			MOD_VS_DEFAULT_COLS_DUMMY = info.getModVsFldDet(ConnectorService.STRIPE.getService());
			
		}
		catch ( Exception e)
		{
			LOGGER.log(java.util.logging.Level.INFO, "ERROR in Static block initialization for STRIPE >>>>>  : {0}", new Object[] { e.getMessage() });
		}
		// Wrapped after the try so a failed load still leaves usable, read-only (possibly empty)
		// tables.
		MOD_VS_FIELD_DETS = Collections.unmodifiableMap(MOD_VS_DEFAULT_COLS_DUMMY);
		MODID_VS_DETAILS= Collections.unmodifiableMap(modDetails);
		
		try
		{
			for (String module: MODID_VS_DETAILS.keySet())
			{
				JSONDefaultLoader.Module modObj = MODID_VS_DETAILS.get(module);
				if(ConnectorUtil.isNotNullAndNotEmpty(modObj.getStringVal("updateEvent")))
				{
					// Split on commas without trimming, so "a, b" would register " b" with a
					// leading space.
					String[] types = modObj.getStringVal("updateEvent").split(",");
					for(String type : types)
					{
						EVENTNAME_VS_MODNAME.put(type, module);
					}
				}
				if(ConnectorUtil.isNotNullAndNotEmpty(modObj.getStringVal("deleteEvent")))
				{
					String[] types = modObj.getStringVal("deleteEvent").split(",");
					for(String type : types)
					{
						EVENTNAME_VS_DELMODNAME.put(type, module);
					}
				}
				
				if(ConnectorUtil.isNotNullAndNotEmpty(modObj.getStringVal("responseKey")))
				{
					JSONOBJNAME_VS_MODNAME.put(modObj.getStringVal("responseKey"), module);
				}
			}
		}
		catch ( Exception e)
		{
			LOGGER.log(java.util.logging.Level.INFO, "ERROR in Static block initialization for STRIPE >>>>>  : {0}", new Object[] { e.getMessage() });
		}
	}
	/**
	 * Pages through an events list and sorts each event's embedded object into its module's
	 * collection, marked as delete when the event type is a registered delete event. Events whose
	 * object type maps to no module, or whose type is neither an update nor a delete event, are
	 * dropped. The returned map holds one collection per touched module plus, under the given
	 * module key, the raw events that were used.
	 */
	public static HashMap<String, ZRStripeCollection<ZRStripeData>> getSyncDataCollection(String module, String url, HashMap<String, Object> params, String apiKey, HashMap<String, ZRStripeModuleInfo> modInfo, ZRStripeData parent) throws Exception
	{
		HashMap<String, ZRStripeCollection<ZRStripeData>> dataCollec = new HashMap<>();
		ZRStripeCollection<ZRStripeData> eventDataCollec = getDataCollection(module, url, params, apiKey, modInfo, false, null);
		// The auto-paging iterator fetches further pages itself, using the URL, key and params
		// stored on the collection by getDataCollecFromJSONObj.
		Iterator<ZRStripeData> eventIter = eventDataCollec.autoPagingIterable().iterator();
		ZRStripeCollection<ZRStripeData> eventBulkDataCollec = new ZRStripeCollection<>();
		while(eventIter.hasNext())
		{
			ZRStripeData eventData = eventIter.next();
			JSONObject dataObj = new JSONObject(eventData.getJsonObj());
			String type = dataObj.getString("type");
			JSONObject modData = dataObj.getJSONObject("data").getJSONObject("object");
			String objType = modData.getString("object");
			String mod = JSONOBJNAME_VS_MODNAME.get(objType);
			if(mod == null)
			{
				LOGGER.log(Level.INFO, "Module is null ->"+objType);
				continue;
			}
			if(EVENTNAME_VS_MODNAME.containsKey(type) || EVENTNAME_VS_DELMODNAME.containsKey(type))
			{
				ZRStripeCollection<ZRStripeData> collec = dataCollec.get(mod);
				// First object seen for this module creates its collection; later ones reuse it
				// through the map.
				if(collec == null)
				{
					collec = new ZRStripeCollection<>();
				}
				ArrayList<ZRStripeData> list = collec.getData();
				// Delete events skip sub-module loading inside getZRStripeDataFromJSONObj, since
				// the flag is passed as isDelete.
				ZRStripeData data = getZRStripeDataFromJSONObj(mod, modData, params, apiKey, modInfo, EVENTNAME_VS_DELMODNAME.containsKey(type), parent);
				data.setDelete(EVENTNAME_VS_DELMODNAME.containsKey(type));
				// Equality is by hash id, so when several events touch the same object only the
				// first one iterated is kept.
				if(!list.contains(data))
				{
					list.add(data);
				}
				collec.setData(list);
				dataCollec.put(mod, collec);
				
				ArrayList<ZRStripeData> eventList = eventBulkDataCollec.getData();
				if(!eventList.contains(eventData))
				{
					eventList.add(eventData);
				}
				eventBulkDataCollec.setData(eventList);
			}
		}	
		// Stored last, so if the given module id equals one of the object modules, the event rows
		// replace that module's rows.
		dataCollec.put(module, eventBulkDataCollec);
		return dataCollec;
	}
	
	public static ZRStripeCollection<ZRStripeData> getDataCollection(String module, String url, HashMap<String, Object> params, String apiKey, HashMap<String, ZRStripeModuleInfo> modInfo, boolean isDelete, ZRStripeData parent) throws Exception
	{
		// Single attempt, unlike getAccountInfo which uses the configured retry count.
		String resp = ZRStripeConnectionUtil.getStripeAPIResponse(url, apiKey, params, 1);
		JSONObject obj = new JSONObject(resp);
		return getDataCollecFromJSONObj(module, obj, params, apiKey, modInfo, parent);
	}
	
	/**
	 * Expects a list response with "data", "has_more" and "url"; the host is prefixed to the
	 * relative "url" so the collection can request the next page later.
	 */
	public static ZRStripeCollection<ZRStripeData> getDataCollecFromJSONObj(String module, JSONObject obj, HashMap<String, Object> params, String apiKey, HashMap<String, ZRStripeModuleInfo> modInfo, ZRStripeData parent) throws Exception
	{
		JSONArray arr = obj.getJSONArray("data");
		ZRStripeCollection<ZRStripeData> dataCollec = getDataCollecFromJSONObj(module, arr, params, apiKey, modInfo, parent);
		dataCollec.setHasMore(obj.getString("has_more").equals("true") ? true : false);
		dataCollec.setURL("https://api.stripe.com" + obj.getString("url"));
		dataCollec.setAPIKey(apiKey);
		dataCollec.setRequestParams(params);
		dataCollec.setModule(module);
		dataCollec.setModInfo(modInfo);
		dataCollec.setParent(parent);
		return dataCollec;
	}
	
	/**
	 * Builds rows from a JSON array, skipping any entry that is not an object.
	 */
	public static ZRStripeCollection<ZRStripeData> getDataCollecFromJSONObj(String module, JSONArray arr, HashMap<String, Object> params, String apiKey, HashMap<String, ZRStripeModuleInfo> modInfo, ZRStripeData parent) throws Exception
	{
		ZRStripeCollection<ZRStripeData> dataCollec = new ZRStripeCollection<>();
		ArrayList<ZRStripeData> list = new ArrayList<>();
		for(int i = 0; i < arr.length(); i++)
		{
			if(arr.get(i) instanceof JSONObject)
			{
				JSONObject dataObj = arr.getJSONObject(i);
				ZRStripeData data = getZRStripeDataFromJSONObj(module, dataObj, params, apiKey, modInfo, false, parent);
				// Rows of these modules are kept even when their hash ids repeat; for all others a
				// row whose hash id is already in the list is discarded.
				if(module.equals("lines") || module.equals("order_items") || module.equals("order_returns_items") || module.equals("balance_transaction_fee_details") || !list.contains(data))
				{
					list.add(data);
				}
			}
			
		}
		dataCollec.setData(list);
		return dataCollec;
	}
	
	/**
	 * Builds one row: reads each configured field from the JSON, converts dates and currency,
	 * records the primary-key value as the hash id, then fills sub-module collections from nested
	 * JSON unless the row is a delete. The parent link is what path-type fields and child rows use
	 * to find ancestor ids.
	 */
	public static ZRStripeData getZRStripeDataFromJSONObj(String module, JSONObject json, HashMap<String, Object> params, String apiKey, HashMap<String, ZRStripeModuleInfo> modInfo, boolean isDelete, ZRStripeData parent) throws Exception
	{
		ZRStripeData data = new ZRStripeData();
		data.setJsonObj(json.toString());
		LinkedHashMap<String, JSONDefaultLoader.Field> hm = MOD_VS_FIELD_DETS.get(module);
		// Every declared sub-module gets an empty collection up front, so callers see the key even
		// when the JSON has no data for it.
		Set<String> subModules = getSubModuleListFromStaticDefaults(module).keySet();
		for(String subMod : subModules)
		{
			ZRStripeCollection<ZRStripeData> subModCollect = new ZRStripeCollection<>();
			subModCollect.setParent(parent);
			data.addSubModules(subMod, subModCollect);
		}
		for(String fieldAPIName : hm.keySet())
		{
			String val = "";
			// Field names like "a->b->c" address a value nested inside JSON objects
			if(fieldAPIName.contains("->"))
			{
				String[] traverseArr = fieldAPIName.split("->");
				JSONObject innerJsonObj = json;
				boolean pass = false;
				// Walks every segment but the last; e.g. "billing_details->address->city" descends
				// into billing_details then address and reads city. Any missing or null step
				// leaves the value empty.
				for(int i = 0; i < traverseArr.length - 1; i++)
				{
					if(innerJsonObj.has(traverseArr[i]) && !innerJsonObj.isNull(traverseArr[i]))
					{
						innerJsonObj = innerJsonObj.getJSONObject(traverseArr[i]);
						pass = true;
					}
					else
					{
						val = "";
						pass = false;
						break;
					}
				}
				if(pass)
				{
					String key = traverseArr[traverseArr.length - 1];
					val = ConnectorUtil.getStringFrmJSONObj(innerJsonObj, key);
				}
			}
			else
			{
				val = ConnectorUtil.getStringFrmJSONObj(json, fieldAPIName);
			}
			JSONDefaultLoader.Field fieldInfo = hm.get(fieldAPIName);
			String displayName = fieldInfo.getStringVal("displayName");
			// A field with a "path" takes an ancestor's hash id instead of its own JSON value.
			String parentTrav = fieldInfo.getStringVal("path") != null ? fieldInfo.getStringVal("path") : null; 
			if(ConnectorUtil.isNotNullAndNotEmpty(parentTrav))
			{
				String[] traverseArr = fieldAPIName.split("->");
				ZRStripeData parData = parent;
				// Climbs one level per extra "->" segment: a plain name uses the parent's id,
				// "a->b" the grandparent's; running out of ancestors gives an empty value.
				for(int i = 1; i < traverseArr.length && parData != null; i++)
				{
					parData = parData.getParent();
				}
				val = parData == null ? "" : parData.getHashId(); 
			}
			int dType = fieldInfo.getLongVal("type").intValue(); 
			String fieldName = fieldAPIName;
			boolean isPk = fieldInfo.getBooleanVal("isPk", false);
			// The hash id is taken before any date or currency conversion, so it is the raw JSON
			// value.
			if(isPk)
			{
				data.setHashId(val);
			}
			boolean isValidNumericData;
			// A non-empty currency value that does not parse as a number stops the whole build
			// with an invalid-format error; an empty one simply stays empty.
			if(dType == ZDBMetaDataConstants.CURRENCY && ConnectorUtil.isNotNullAndNotEmpty(val))
			{
				try
				{
					Double.parseDouble(val);
					isValidNumericData = true;
				}
				catch (NumberFormatException e)
				{
					LOGGER.log(Level.INFO,"Stripe ::: ERROR while trying to get amounts column in transfers module >>>>>  : Module : {0}, Value : {1}", new Object[] { module, val });
					throw new ZDBException(ZR_STRIPE_INVALID_DATAFORMAT);
				}				
			}
			else
			{
				// StringUtils.isNumeric accepts only digits, so "-5" or "1.5" count as invalid
				// here and a date built from them becomes empty.
				isValidNumericData = ConnectorUtil.isNotNullAndNotEmpty(val) && StringUtils.isNumeric(val);
			}
			if(dType == ZDBMetaDataConstants.DATE_AS_DATE)
			{
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// Values are epoch seconds; "1000" becomes 1000000 ms. Formatting uses the JVM's
				// default time zone.
				Long timeInMillis = isValidNumericData ? Long.parseLong(val)*1000L : 0L;
				Date date = new Date(timeInMillis);
				val = isValidNumericData ? sdf.format(date) : "";
			}
			else if(dType == ZDBMetaDataConstants.CURRENCY)
			{
				// Amounts arrive in the smallest currency unit: "1999" becomes "19.99" and "-500"
				// becomes "-5.0".
				val = isValidNumericData ? Double.parseDouble(val)/100 + "" : "";
			}
			val = ConnectorUtil.isNotNullAndNotEmpty(val) ? val : "";
			ZRStripeDataHolder holder = new ZRStripeDataHolder(displayName, fieldName, val, isPk, dType);
			data.addStripeData(holder);
			data.setParent(parent);
		}
		if(!data.getSubModules().isEmpty() && !isDelete)
		{
			for(Map.Entry<String, ZRStripeCollection<ZRStripeData>>entry : data.getSubModules().entrySet())
			{
				String subMod = entry.getKey();
				boolean isMetaData = MODID_VS_DETAILS.get(subMod).getBooleanVal("isMetaData", false);
				String apiJsonNodeKey = MODID_VS_DETAILS.get(subMod).getStringVal("childNode");
				boolean noPaging = ConnectorUtil.isNotNullAndNotEmpty(apiJsonNodeKey);
				// Metadata takes precedence: a metadata sub-module reads the "metadata" key,
				// otherwise a "childNode" key, otherwise the sub-module id itself.
				String modAlias = isMetaData ? "metadata" : noPaging ? apiJsonNodeKey : subMod; 
				if(noPaging)
				{
					ZRStripeCollection<ZRStripeData> dataCollec = entry.getValue();
					// getJSONArray throws if the key is absent, so a childNode sub-module needs
					// that array present in every parent object.
					JSONArray arr = json.getJSONArray(modAlias);
					dataCollec.setAPIKey(apiKey);
					dataCollec.setRequestParams(params);
					dataCollec.setModule(subMod);
					dataCollec.setModInfo(modInfo);
					dataCollec.setDelete(isDelete);
					dataCollec.setParent(parent);
					// The new row is passed as parent, so child rows link back to it for path-type
					// fields.
					dataCollec.append(getDataCollecFromJSONObj(subMod, arr, params, apiKey, modInfo, data));
					data.addSubModules(subMod, dataCollec);
				}
				else
				{
					JSONObject innerJson = null;
					if(json.has(modAlias))
					{
						innerJson = json.getJSONObject(modAlias);
					}
					// A missing nested list just leaves the placeholder collection empty.
					if(innerJson == null)
					{
						continue;
					}
					ZRStripeCollection<ZRStripeData> dataCollec = entry.getValue();
					// Writes into the caller's params map, so every later request sharing this map
					// also asks for 100 items per page.
					params.put("limit", "100");
					if(isMetaData)
					{
						dataCollec.append(getDataCollecFromMetaData(subMod, innerJson, data));
					}
					else
					{
						// Nested lists carry their own has_more and url, so the child collection
						// can page further on its own.
						ZRStripeCollection<ZRStripeData> submodCollec = getDataCollecFromJSONObj(subMod, innerJson, params, apiKey, modInfo, data);
						dataCollec.setHasMore(innerJson.getString("has_more").equals("true") ? true : false);
						dataCollec.append(submodCollec);
						dataCollec.setURL("https://api.stripe.com" + innerJson.getString("url"));
						dataCollec.setAPIKey(apiKey);
						dataCollec.setRequestParams(params);
						dataCollec.setModule(subMod);
						dataCollec.setModInfo(modInfo);
						dataCollec.setDelete(isDelete);
						dataCollec.setParent(submodCollec.getParent());
						data.addSubModules(subMod, dataCollec);
					}
				}
			}
		}
		return data;
	}
	
	/**
	 * Turns a flat key/value object into rows of three columns: the parent's hash id, the key and
	 * the value. Row order follows the JSONObject's key iteration, rows get no hash id, and there
	 * is never a further page.
	 */
	public static ZRStripeCollection<ZRStripeData> getDataCollecFromMetaData(String module, JSONObject obj, ZRStripeData parent) throws Exception
	{
		ZRStripeCollection<ZRStripeData> dataCollec = new ZRStripeCollection<>();
		ArrayList<ZRStripeData> list = new ArrayList<>();
		Iterator<String> keys = obj.keys();
		while(keys.hasNext())
		{
			String key = keys.next();
			// getString requires every metadata value to be a string.
			String val = obj.getString(key);
			ZRStripeData metadataRow = new ZRStripeData();
			ZRStripeDataHolder idHolder = new ZRStripeDataHolder("Id", "id", parent.getHashId(), false, 1);
			ZRStripeDataHolder keyHolder = new ZRStripeDataHolder("Key", "key", key, false, 1);
			ZRStripeDataHolder valHolder = new ZRStripeDataHolder("Value", "value", val, false, 1);
			metadataRow.addStripeData(idHolder);
			metadataRow.addStripeData(keyHolder);
			metadataRow.addStripeData(valHolder);
			metadataRow.setParent(parent);
			list.add(metadataRow);
		}
		dataCollec.setData(list);
		dataCollec.setHasMore(false);
		return dataCollec;
	}
	
	/**
	 * One column value of a row, with its display name, API field name, data type and primary-key
	 * flag.
	 */
	static public class ZRStripeDataHolder
	{
		String dispName;
		String fieldname;
		String data;
		boolean isPk;
		int dType;
		
		public ZRStripeDataHolder(String dispName, String fieldname, String data, boolean isPk, int dType)
		{
			this.dispName = dispName;
			this.fieldname = fieldname;
			this.data = data;
			this.isPk = isPk;
			this.dType = dType;
		}
	}
	
	/**
	 * One record, with its column values, child collections per sub-module, a delete flag and a
	 * link to its parent record.
	 */
	static public class ZRStripeData
	{
		private String hashId;
		
		private String jsonObj = null;
		private ArrayList<ZRStripeDataHolder> stripeDataHolder = new ArrayList<>();
		/**
		 * Sub-module id to its child collection; the placeholders created in
		 * getZRStripeDataFromJSONObj are replaced once filled.
		 */
		private HashMap<String, ZRStripeCollection<ZRStripeData>> subModsData = new HashMap<>();
		private boolean isDelete = false;
		private ZRStripeData parent = null;
		
		public String getHashId()
		{
			return hashId;
		}		
		
		public void setHashId(String hashId)
		{
			this.hashId = hashId;
		}
		
		@Override
		public boolean equals(Object obj)
		{
			// Two rows are equal when their hash ids match, which is what list.contains relies on
			// for de-duplication; other objects fall back to identity.
			if(obj instanceof ZRStripeData)
			{
				return hashId.equals(((ZRStripeData) obj).hashId);
			}
			return super.equals(obj);
		}
		
		@Override
		public int hashCode()
		{
			return hashId.hashCode();
		}

		public void addStripeData(ZRStripeDataHolder stripeData)
		{
			this.stripeDataHolder.add(stripeData);
		}
		
		public ArrayList<ZRStripeDataHolder> getStripeDataHolder()
		{
			return stripeDataHolder;
		}
		
		public void addSubModules(String subMod, ZRStripeCollection<ZRStripeData>data)
		{
			subModsData.put(subMod, data);
		}
		
		public HashMap<String, ZRStripeCollection<ZRStripeData>> getSubModules()
		{
			return this.subModsData;
		}

		public void setJsonObj(String jsonObj)
		{
			this.jsonObj = jsonObj;
		}

		public String getJsonObj() {
			return jsonObj;
		}

		public boolean isDelete()
		{
			return isDelete;
		}

		public void setDelete(boolean isDelete) 
		{
			this.isDelete = isDelete;
		}

		public ZRStripeData getParent() 
		{
			return parent;
		}

		public void setParent(ZRStripeData parent) 
		{
			this.parent = parent;
		}
	}
	
	static public class ZRStripeAccountInfo
	{
		String id;
		String currency;
		String email;
		String dispName;
		String timeZone;
		
		public ZRStripeAccountInfo(String id, String currency, String email, String dispName, String timeZone)
		{
			this.id = id;
			this.currency = currency;
			this.email = email;
			this.dispName = dispName;
			this.timeZone = timeZone;
		}
	}
	
	/**
	 * Fetches the account behind the key with the configured retry count plus one; each of the
	 * five fields must be present or getString throws.
	 */
	public static ZRStripeAccountInfo getAccountInfo(String apiKey) throws Exception
	{
		String url= "https://api.stripe.com/v1/account";
		
		String resp = ZRStripeConnectionUtil.getStripeAPIResponse(url, apiKey, null, Integer.parseInt(ZDBGlobalSettings.get("conn.stripe.retrycount", "5")) + 1);
		JSONObject json = new JSONObject(resp); 
		String id = json.getString("id");
		String currency = json.getString("default_currency");
		String email = json.getString("email");
		String dispName = json.getString("display_name");
		String timeZone = json.getString("timezone");
		ZRStripeAccountInfo accInfo = new ZRStripeAccountInfo(id, currency, email, dispName, timeZone);
		return accInfo;
	}
	
	public static void updateStripeAPIKey(long connDBInfoId, String apiKey) throws Exception
	{
		// Stores only the encrypted form of the key against the connection.
		SQLQueryAPI.executeUpdate("ZDBInsUpdStripeDBInfoReAuth", new Object[][] {{"CONNDBINFOID", connDBInfoId}, {"ENCRYPTED_APIKEY", EARUtil.encrypt(apiKey)} }, new RptSQLAdapter(connDBInfoId));
	}

	public static void insertStripeDBInfo(long connDBInfoId, String apiKey, String id, Long importDataFrom) throws Exception
	{
		// Records the account id and import start alongside the encrypted key.
		SQLQueryAPI.executeUpdate("ZDBInsUpdStripeDBInfo", new Object[][] {{"STRIPEACCOUNTID", id}, {"CONNDBINFOID", connDBInfoId}, {"IMPFROMDATE", importDataFrom}, {"ENCRYPTED_APIKEY", EARUtil.encrypt(apiKey)} }, new RptSQLAdapter(connDBInfoId), true );
	}
	
	/**
	 * Returns sub-module id to display name from the parent's comma-separated "subModules"; an
	 * unknown module or one with no sub-modules gives an empty map.
	 */
	public static Map<String, String> getSubModuleListFromStaticDefaults(String parentMod) throws Exception
	{
		HashMap<String, String> modKeyDispNames = new HashMap<>();
		String[] subModules = null;
		String subModulesStr = MODID_VS_DETAILS.containsKey(parentMod) ? MODID_VS_DETAILS.get(parentMod).getStringVal("subModules")  : null;
		if(ConnectorUtil.isNotNullAndNotEmpty(subModulesStr))
		{
			subModules = subModulesStr.split(",");
			for(String subMod: subModules)
			{
				modKeyDispNames.put(subMod, MODID_VS_DETAILS.get(subMod).getStringVal("displayName"));
			}
		}
		return modKeyDispNames;
	}
	
	public static Boolean isSubMod(String module) throws Exception
	{
		// True when the module's definition names a parent module.
		return ConnectorUtil.isNotNullAndNotEmpty(MODID_VS_DETAILS.get(module).getStringVal("parentModule"));
	}
	
	public static String getDispNameForModule(String modId) throws Exception
	{
		return MODID_VS_DETAILS.get(modId).getStringVal("displayName");
	}
	
	public static HashMap<String, String> getAllModvsDispName() throws Exception
	{
		HashMap<String, String> modvsDisp = new HashMap<>();
		for(String m : MODID_VS_DETAILS.keySet())
		{
			modvsDisp.put(m, getDispNameForModule(m));
		}
		return modvsDisp;
	}
	
	/**
	 * Display names of the selected fields in the configured field order, not the order of
	 * selFields; selected names unknown to the module are ignored.
	 */
	public static ArrayList<String> headersForModule(String module, ArrayList<String> selFields) throws Exception
	{
		ArrayList<String> headerList = new ArrayList<>();
		LinkedHashMap<String, JSONDefaultLoader.Field> allFields = MOD_VS_FIELD_DETS.get(module);
		for(String fieldAPIName : allFields.keySet()) {
			if(!selFields.contains(fieldAPIName))
			{
				continue;
			}
			headerList.add(allFields.get(fieldAPIName).getStringVal("displayName"));
		}
		return headerList;
	}
	
	
	
	/**
	 * Close failures are printed and swallowed, so this is usable in cleanup code without hiding
	 * an earlier exception.
	 */
	public static void closeStream(Writer bw)throws Exception 
	{
		if(bw != null)
		{
			try
			{
				bw.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public static Writer createNewFile(File modDataDir, int fileNum, String modId, ArrayList<String> selFields) throws Exception
	{
		// createTempFile adds a unique part between prefix and suffix, so repeated calls with the
		// same module and number never clash.
		File csvFile = File.createTempFile(modId + "_" + fileNum, ".csv", modDataDir);
		// Opened in append mode with the platform default charset.
		Writer fw = new FileWriter(csvFile, true);
		return fw;
	}
	
	
	/**
	 * Throws when the account already has a connection in this database; otherwise returns false,
	 * never true.
	 */
	public static Boolean checkIfAccountIsAlreadySetupInsideDB(Long dbId, String stripeAccID, String stripeAccountName) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBGetConnsInsideDBForStripeAccount", new Object[][] { { "DBID", dbId },{"STRIPEACCOUNTID", stripeAccID} }); 
		List<Long> connDBInfoIds = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(dbId));
		if(connDBInfoIds != null && !connDBInfoIds.isEmpty())
		{
			throw new ZDBException(ZRStripeErrorCodes.ZR_STRIPE_SAME_ACC_ALREADY_INSIDE_DB, new Object[]{stripeAccountName}, null);
		}
		return false;
	}
	
	/**
	 * Describes modules and their fields for the client in two passes: first one JSON object per
	 * module, then sub-modules are nested under their parents and only top-level modules go into
	 * the returned "modules" array. Order follows the insertion order of modInfo.
	 */
	public static JSONObject getModVsFields(ZDBRequest req,LinkedHashMap<String, JSONDefaultLoader.Module> modInfo) throws Exception
	{
		JSONObject responseObj = new JSONObject();
		Iterator it = modInfo.keySet().iterator();
		LinkedHashMap<String, JSONObject> modVsFieldsList = new LinkedHashMap<>();
		JSONArray mods = new JSONArray();
		
		while(it.hasNext()) {
			String module = (String) it.next();
			JSONObject modDets = new JSONObject();
			JSONDefaultLoader.Module modObj = modInfo.get(module);
			LinkedHashMap<String, JSONDefaultLoader.Field> fieldsInfo = modObj.getFields(); 
			modDets.put("name",modObj.getStringVal("name"));
			modDets.put("displayLabel",modObj.getStringVal("displayName"));
			modDets.put("mandatory",modObj.getBooleanVal("isDefault",false));
			String submodules = modObj.getStringVal("subModules");
			if( submodules != null  && !submodules.equals("") ) {
				modDets.put("isParentModule",true);
				modDets.put("submodules",submodules);
			}
			String parentModule = modObj.getStringVal("parentModule");
			if( parentModule != null  && !parentModule.equals("") ) {
				modDets.put("isSubModule",true);
			}
			JSONArray fieldsDets= new JSONArray();
			Iterator itf = fieldsInfo.keySet().iterator();
			while(itf.hasNext()) {
				JSONObject fieldInfo = new JSONObject();
				String field = (String) itf.next();
				String dispName = fieldsInfo.get(field).getStringVal("displayName");
				fieldInfo.put("id",field);
				fieldInfo.put("displayLabel",dispName);
				fieldInfo.put("type",fieldsInfo.get(field).getLongVal("type"));
				fieldInfo.put("isCustomField",false);
				fieldInfo.put("isMandatory",fieldsInfo.get(field).getBooleanVal("isDefault",false));
				fieldsDets.put(fieldInfo);
			}
			modDets.put("fields", fieldsDets);
			modVsFieldsList.put(module, modDets);
		}
		
		// The second pass needs the first finished, because a parent may list sub-modules that
		// appear after it.
		for (Map.Entry<String, JSONObject> entrySet : modVsFieldsList.entrySet()) {
			String module = entrySet.getKey();
			JSONObject obj = entrySet.getValue();
			boolean  isParentModule = obj.has("isParentModule") ? obj.getBoolean("isParentModule") : false;
			boolean isSubModule = obj.has("isSubModule") ? obj.getBoolean("isSubModule") : false;
			if( isParentModule ) {
				String subModules = obj.getString("submodules");
				String[] subModuleList =  subModules.split(",");
				JSONArray subModArr = new JSONArray();
				for( String subMod : subModuleList ) {
					JSONObject subObj = modVsFieldsList.get(subMod);
					// The sub-module object itself is changed and shared; if two parents list the
					// same sub-module, the last parent processed is recorded.
					subObj.put("parentMods",module);
					subObj.put("isParentModule",false);
					subModArr.put(subObj);
				}
				obj.put("sub_modules", subModArr);
			}
			if(!isSubModule) {
				mods.put(obj);
			}
		}
		responseObj.put("modules",mods);
		return responseObj;
	}
	
}
