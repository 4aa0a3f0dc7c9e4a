/*
 * Helpers for the Shopify connector. The static block loads module and field metadata once into
 * read-only maps keyed by module name, and every other method reads those maps. OAuth helpers
 * build the authorize URL and trade a code for a token. getDataCollection calls the API, retries
 * on connection or rate-limit errors, and hands the JSON to the getDataCollecFromJSONObj
 * overloads. Those overloads and getZRShopifyDataFromJSONObj build ZRShopifyData trees, recursing
 * into sub-modules, and store the Link-header next page in both the collection and the shared
 * modInfo entry. Webhook helpers register, record and delete delete-event subscriptions.
 */
package com.zoho.reports.connector.shopify;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.importutil.ZDBImportUtil;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.ear.common.util.EARException;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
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

import java.io.Writer;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementing the constant interfaces brings names such as SHOPIFY_SCOPES and
 * ZR_SHOPIFY_TOO_MANY_REQUESTS into scope without qualification.
 */
public class ZRShopifyUtil implements ZRShopifyConstants, ConnectorConstants, SQLQueryColConstants, ZRShopifyErrorCodes, IntegDefaultsConstants
{
    private static final Logger LOGGER = Logger.getLogger(ZRShopifyUtil.class.getName());
    /**
     * Module name to its metadata, in the insertion order given by getModuleDetails; entries
     * supply displayName, templateName, parentModule, subModules, childNode and isDelRecords.
     */
    public static final Map<String, JSONDefaultLoader.Module> MODID_VS_DETAILS;
    /**
     * Module name to its field definitions, keyed by field API name; a key may be a "->" path into
     * nested JSON.
     */
    public static final Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> MOD_VS_DEFAULT_COLS;
    /**
     * Module name to an array of webhook topics; addWebhook only ever reads index 0.
     */
    public static final Map<String,JSONArray> MOD_VS_WEBHOOKS;
    public static TreeMap<String, Object[]> moduleInfo = new TreeMap<String, Object[]>();
    public String timezone;
    /**
     * Module name to the display name of its primary-key field.
     */
    public static final Map<String,String> MODVSPKCOLS;
    /**
     * Mutable list filled once in the static block, listing the modules that have a delete topic
     * in MOD_VS_WEBHOOKS.
     */
    public static final ArrayList<String> WEBHOOKMODS = new ArrayList<>();
    
    static{
    	// Start from empty maps so the final fields below can still be assigned when metadata
    	// loading throws.
    	Map<String,LinkedHashMap<String, JSONDefaultLoader.Field>> MOD_VS_DEFAULT_COLS_DUMMY = new HashMap<>();
    	LinkedHashMap<String, JSONDefaultLoader.Module> MOD_DETAILS = new LinkedHashMap<>();
    	Map<String,String> SHOPIFY_PK_COLS_MAP = new HashMap<>();
    	try {
    		ConnectorCommonInfo ci = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.SHOPIFY.getGroup());
	    	MOD_DETAILS = ci.getModuleDetails(ConnectorService.SHOPIFY.getService());
	    	// MOD_DETAILS is assigned before this call, so if this line throws, MODID_VS_DETAILS
	    	// ends up filled while MOD_VS_DEFAULT_COLS stays empty.
	    	MOD_VS_DEFAULT_COLS_DUMMY = ci.getModVsFldDet(ConnectorService.SHOPIFY.getService());
	    	for(Map.Entry<String, JSONDefaultLoader.Module> entry : MOD_DETAILS.entrySet())
	    	{
	    		String module = entry.getKey();
		        LinkedHashMap<String, JSONDefaultLoader.Field> fieldDets = MOD_VS_DEFAULT_COLS_DUMMY.get(module);
		        // A module with no field details gives null here; the NullPointerException lands
		        // in the catch below and leaves the PK map holding only the modules already
		        // processed.
		        for(String fieldName : fieldDets.keySet())
		        {
		        	JSONDefaultLoader.Field fieldInfo = fieldDets.get(fieldName);
		          	String isDefault = (fieldInfo.getStringVal("isPk") != null) ? fieldInfo.getStringVal("isPk") : null;
		          	// Boolean.valueOf accepts "true" in any case. When more than one field of a
		          	// module is flagged, the put below keeps the last one.
		          	if(isDefault != null && !isDefault.equals("") && Boolean.valueOf(isDefault))
		          	{
		          		SHOPIFY_PK_COLS_MAP.put(module, fieldInfo.getStringVal("displayName"));
		        	}
		        }
	    	}
    	} catch(Exception e) {
    		LOGGER.log(Level.INFO, "Error in ZRShopifyUtil Static");
    	}
    	// These assignments sit outside the try, so each final field is set exactly once whether
    	// loading succeeded or not.
    	MODVSPKCOLS = Collections.unmodifiableMap(SHOPIFY_PK_COLS_MAP);
	    MOD_VS_DEFAULT_COLS = Collections.unmodifiableMap(MOD_VS_DEFAULT_COLS_DUMMY);
	    MODID_VS_DETAILS = Collections.unmodifiableMap(MOD_DETAILS);
	    
	    WEBHOOKMODS.add("Order");
	    WEBHOOKMODS.add("Product");
	    WEBHOOKMODS.add("Shop Location");
	    WEBHOOKMODS.add("Customer");
	    WEBHOOKMODS.add("Collections");
	    WEBHOOKMODS.add("Draft Orders");
	    WEBHOOKMODS.add("Abandoned Checkouts");
	    
	    // Each module listed in WEBHOOKMODS gets a single delete topic here.
	    HashMap<String, JSONArray> MOD_VS_WEBHOOKS_MAP_UNM = new HashMap<>();
	    MOD_VS_WEBHOOKS_MAP_UNM.put("Order", new JSONArray().put("orders/delete"));
	    MOD_VS_WEBHOOKS_MAP_UNM.put("Product", new JSONArray().put("products/delete"));
	    MOD_VS_WEBHOOKS_MAP_UNM.put("Shop Location", new JSONArray().put("locations/delete"));
	    MOD_VS_WEBHOOKS_MAP_UNM.put("Customer", new JSONArray().put("customers/delete"));
	    MOD_VS_WEBHOOKS_MAP_UNM.put("Collections", new JSONArray().put("collections/delete"));
	    MOD_VS_WEBHOOKS_MAP_UNM.put("Draft Orders", new JSONArray().put("draft_orders/delete"));
	    MOD_VS_WEBHOOKS_MAP_UNM.put("Abandoned Checkouts", new JSONArray().put("checkouts/delete"));
	    MOD_VS_WEBHOOKS = Collections.unmodifiableMap(MOD_VS_WEBHOOKS_MAP_UNM);
	    
    }			
    
    
    public static String getRedirectURL(String domainNameWithContext)
    {
        return domainNameWithContext+"/connector/shopify/ZRShopifyRedirect.jsp";
    }
    
	/**
	 * The host still holds the literal {{domain}} placeholder, so the shop subdomain must be
	 * substituted before the URL is opened.
	 */
	public static String getUserAuthURL(String domainNameWithContext) throws Exception {
		return "https://{{domain}}.myshopify.com/admin/oauth/authorize?client_id="+ConnectorUtil.getConsumerKey(ConnectorService.SHOPIFY)+"&scope="+SHOPIFY_SCOPES+"&redirect_uri="+getRedirectURL(domainNameWithContext);
	}
	
	/**
	 * Exchanges an OAuth code for the token JSON, posting to the shop named by the ACCOUNT request
	 * parameter.
	 */
	public static JSONObject getAccessToken(String code, ZDBRequest req) throws Exception {
		String account = String.valueOf(req.getRequiredParam("ACCOUNT"));
		String tokenURL = "https://"+account+".myshopify.com/admin/oauth/access_token";
		// Rejects an ACCOUNT value that changes the host. "shop1" gives host shop1.myshopify.com
		// and passes; "a/b" gives host "a" and throws CONN_AUTH_NEEDED.
		if(!new URL(tokenURL).getHost().equalsIgnoreCase(account+".myshopify.com")) {
			throw new ZDBException(ConnectorErrorCodes.CONN_AUTH_NEEDED);
		}
		TargetURL url = new TargetURL(tokenURL, TargetURL.Method.POST);
		JSONObject tokenObj = null;
		try {
			url.addParam("code", code, true, false, false);
			url.addParam("client_id", ConnectorUtil.getConsumerKey(ConnectorService.SHOPIFY), true, false, false);
			url.addParam("client_secret", ConnectorUtil.getConsumerSecret(ConnectorService.SHOPIFY), true, false, false);
			url.addHeader("Content-Type", "application/x-www-form-urlencoded", false, false);
			url.execute();
			tokenObj = new JSONObject(url.getResponseAsString());
			return tokenObj;
		} catch(Exception e) {
			LOGGER.log(Level.INFO, "Getting accesstoken failed for URL : {0} and response :: {1}", new Object[]{url.getURLForLogging(), url.getResponseAsString()});
			throw new ZDBException(ConnectorErrorCodes.CONN_AUTH_NEEDED);
		}
	}
	
	public static CloseableHttpClient getHTTPClient() {
		HttpClientBuilder builder = HttpClientBuilder.create();
	    // useSystemProperties makes the client honour JVM networking properties such as proxy
	    // settings.
	    return builder.useSystemProperties().build();
		
	}
	
	/**
	 * Reads the shop object from shop.json and copies four of its fields. getString throws if any
	 * of email, myshopify_domain, currency or iana_timezone is missing or null.
	 */
	public static JSONObject getAccountInfo(String access_token, String domainName, ZDBRequest req) throws Exception
	{
		JSONObject accountInfo = new JSONObject();
		JSONObject info = new JSONObject(getShopData( domainName, access_token, req));
		JSONObject shopInfo = info.getJSONObject("shop");
		accountInfo.put("userId", shopInfo.getString("email"));
        accountInfo.put("username", shopInfo.getString("myshopify_domain"));
        accountInfo.put("currency", shopInfo.getString("currency"));
        accountInfo.put("timezone", shopInfo.getString("iana_timezone"));
		return accountInfo;
	}
	
	/**
	 * Maps module IDs to their templateName and keeps the input order; an ID missing from
	 * MODID_VS_DETAILS throws NullPointerException.
	 */
	public static ArrayList<String> getTempSelModsList(ArrayList<String> selModList) throws Exception
	{
		ArrayList<String> tempSelModList = new ArrayList<>();
		for(String mod : selModList)
		{
		    tempSelModList.add(ZRShopifyUtil.MODID_VS_DETAILS.get(mod).getStringVal("templateName"));
		}
		return tempSelModList;
	}
	
	/**
	 * The token is encrypted with EARUtil before it reaches the insert, and the statement joins
	 * the caller's transaction if there is one.
	 */
	public static void insertIntoShopifyConnInfo(long connDBInfoId, String domainName, String email, String accesstoken) throws EARException, Exception{
		String sql = SQLQueryAPI.getSQLString("ZDBInsShopifyConnInfo", new Object[][] { { "CONNDBINFOID", connDBInfoId }, { "DOMAINNAME", domainName },
				{"ENCRYPTED_ACCESSTOKEN", EARUtil.encrypt(accesstoken)},{ "EMAILID", email } });
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter( null ).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
	}
	
	/**
	 * A module counts as a sub-module when its parentModule value is non-empty; an unknown module
	 * throws NullPointerException.
	 */
	public static boolean isSubModule(String module) throws Exception
	{
		return ConnectorUtil.isNotNullAndNotEmpty(MODID_VS_DETAILS.get(module).getStringVal("parentModule"));
	}
	
	/**
	 * One field value of one record: display name, API field name, normalised string value, PK
	 * flag and ZDB data type.
	 */
	public static class ZRShopifyDataHolder
	{
        String dispName;
        String fieldname;
        String data;
        boolean isPk;
        int dType;
        public ZRShopifyDataHolder(String dispName, String fieldname, String data, boolean isPk, int dType)
        {
            this.dispName = dispName;
            this.fieldname = fieldname;
            this.data = data;
            this.isPk = isPk;
            this.dType = dType;
        }
    }

    /**
     * One parsed record. It holds its field values, the collections of child records per
     * sub-module, and a link to the record of the enclosing module.
     */
    public static class ZRShopifyData
    {
        /**
         * Set from the field flagged isPk while the record is built. It must be non-null before
         * the record is compared or hashed, because equals and hashCode dereference it.
         */
        private String pkId;
        private String jsonObj = null;
        private ArrayList<ZRShopifyDataHolder> shopifyDataHolder = new ArrayList<ZRShopifyDataHolder>();
        private HashMap<String, ZRShopifyCollection<ZRShopifyData>> subModsData = new HashMap<String, ZRShopifyCollection<ZRShopifyData>>();
        /**
         * Used by getZRShopifyDataFromJSONObj to climb toward an ancestor whose PK fills a "path"
         * field.
         */
        private ZRShopifyData parent = null;
        public String getPKId() {
            return pkId;
        }
        public void setPKId(String pkId)
        {
            this.pkId = pkId;
        }
        @Override
        public boolean equals(Object obj)
        {
            // Two records are equal when their PK strings match, which lets list.contains in
            // getDataCollecFromJSONObj find duplicates.
            if(obj instanceof ZRShopifyData)
            {
                return pkId.equals(((ZRShopifyData)obj).pkId);
            }
            return super.equals(obj);
        }
        @Override
        public int hashCode()
        {
            return pkId.hashCode();
        }
        
        public ArrayList<ZRShopifyDataHolder> getShopifyDataHolder() {
            return shopifyDataHolder;
            
        }
        
        public void setJsonObj(String jsonObj){
            this.jsonObj = jsonObj;
        }
        
        public ZRShopifyData getParent() {
            return parent;
        }
        public void addShopifyData(ZRShopifyDataHolder shopifyData) {
            shopifyDataHolder.add(shopifyData);
        }
        public void setParent(ZRShopifyData parent) {
            this.parent = parent;
        }
        public HashMap<String, ZRShopifyCollection<ZRShopifyData>> getSubModules() {
            return subModsData;
        }
        public void addSubModules(String subMod, ZRShopifyCollection<ZRShopifyData> data) {
            subModsData.put(subMod, data);
        }
        
        public String getJsonObj() {
            return jsonObj;
        }
      
    }
    
    /**
     * Fetches one page for a module and turns it into a collection. modInfo is shared across calls
     * and holds, per module, the failure count, the API call count and the next URL.
     */
    public static ZRShopifyCollection<ZRShopifyData> getDataCollection(String jsonObjName, String module, TargetURL url, String accessToken, HashMap<String, ZRShopifyModuleInfo> modInfo, ZRShopifyData parent, ZDBRequest req) throws Exception {
        String resp = null;
        try
        {
         resp = getShopifyAPIResponse(url, accessToken, req);
        }catch(ZDBException ex)
        {
           // Only connection failures and HTTP 429 are retried. Other errors, such as
           // CONN_AUTH_NEEDED, are rethrown at once.
           if(ex.isInstanceOf(ConnectorErrorCodes.CONN_CONNECTION_FAILED) || ex.isInstanceOf(ZR_SHOPIFY_TOO_MANY_REQUESTS))
           {
               modInfo.get(module).failureCount++;
               // With the default of 5 and a count starting at 0, failures 1 to 5 each wait 5 s
               // and retry, and the sixth rethrows. The count is not reset here after a success,
               // so it keeps growing across the module's pages.
               int maxFailureCount=Integer.parseInt(ZDBGlobalSettings.get("shopify.api.failure.count","5"));
               if(modInfo.get(module).failureCount<=maxFailureCount){
                   Thread.sleep(5*1000);
                   LOGGER.log(Level.SEVERE,"Connectivity error retrying : {0}",modInfo.get(module).failureCount);
                   // The retry reuses the same TargetURL object and rebuilds the whole result.
                   return getDataCollection(jsonObjName, module, url, accessToken,modInfo,parent,req);
               }
           }
           throw ex;
        }       
        // Counted only after a successful response.
        modInfo.get(module).incrementApiCallCount();
        JSONObject obj = new JSONObject(resp);
        // shop.json returns a single object, not an array, so it is wrapped as a one-element
        // collection with offset 0 and no paging fields set.
        if(jsonObjName.equals("shop"))
        {
            ZRShopifyCollection<ZRShopifyData> dataCollec = new ZRShopifyCollection<ZRShopifyData>();
            ArrayList<ZRShopifyData> list = new ArrayList<ZRShopifyData>();
            list.add(getZRShopifyDataFromJSONObj(module, obj.getJSONObject(jsonObjName), accessToken, modInfo, parent, 0, req));
            dataCollec.setData(list);
            return dataCollec;
        }
        return getDataCollecFromJSONObj(jsonObjName, module, obj, accessToken, modInfo, parent, url, req);
    }
    
    public static boolean isQAMode()
    {
    	// parseBoolean(null) is false, so an absent setting means QA mode is off.
    	return Boolean.parseBoolean(ZDBGlobalSettings.get("conn.shopify.qa.mode"));
    }
    
    /**
     * Parses the array under jsonObjName, then reads the Link header to decide whether another
     * page exists. The response must carry X-Request-Id, because that header is dereferenced
     * without a null check.
     */
    public static ZRShopifyCollection<ZRShopifyData> getDataCollecFromJSONObj(String jsonObjName, String module, JSONObject obj, String accessToken, HashMap<String, ZRShopifyModuleInfo> modInfo, ZRShopifyData parent, TargetURL url, ZDBRequest req) throws Exception
    {
        LOGGER.log(Level.INFO, "Shopify Request ID {0}",new Object[]{url.getResponse().getFirstHeader("X-Request-Id").getValue()});
        JSONArray arr = obj.getJSONArray(jsonObjName);
        ZRShopifyCollection<ZRShopifyData> dataCollec = getDataCollecFromJSONObj(module, arr, accessToken, modInfo, parent, req);
    	if(url.getResponse().getFirstHeader("Link")!=null){
         	if(url.getResponse().getFirstHeader("Link").getValue().contains("rel=\"next\"")){
         		String[] links = url.getResponse().getFirstHeader("Link").getValue().split(",");
         		for(int i=0;i<links.length;i++){
         			if(links[i].contains("rel=\"next\"")){
         				String next = links[i].substring(links[i].indexOf("<")+1,links[i].indexOf(">"));
         				String host = new URL(next).getHost();
         				// The host of the next link is passed to checkPrivateIPAndThrowException
         				// before any request is built from it.
         				ZDBImportUtil.checkPrivateIPAndThrowException(host);
        	    		TargetURL nextURL = new TargetURL(next, TargetURL.Method.GET);
        	    		dataCollec.setNextURL(nextURL);
        	    		// Stored in both places, so the shared modInfo entry also knows where the
        	    		// module's next page starts.
        	    		modInfo.get(module).setURL(nextURL);
         			}
         		}
         		dataCollec.setHasMore(true);
        	}else{
        		dataCollec.setHasMore(false);
        	}
        }else{
        	dataCollec.setHasMore(false);
        }
        // Records the request context (object name, token, module, modInfo, parent, request) on
        // the collection alongside its data.
        dataCollec.setJsonObjName(jsonObjName);
        dataCollec.setAccessToken(accessToken);
        dataCollec.setModule(module);        
        dataCollec.setModInfo(modInfo);
        dataCollec.setParent(parent);
        dataCollec.setZDBRequest(req);
        return dataCollec;
    }
    
    /**
     * Builds one record per array element and passes the element's index as the offset used for
     * synthetic keys.
     */
    public static ZRShopifyCollection<ZRShopifyData> getDataCollecFromJSONObj(String module, JSONArray arr, String accessToken, HashMap<String, ZRShopifyModuleInfo> modInfo, ZRShopifyData parent, ZDBRequest req) throws Exception
    {
        ZRShopifyCollection<ZRShopifyData> dataCollec = new ZRShopifyCollection<ZRShopifyData>();
        ArrayList<ZRShopifyData> list = new ArrayList<ZRShopifyData>();
        for(int i=0;i<arr.length();i++)
        {
            // A bare value, such as a plain ID, is wrapped as {"id": value} so it goes through the
            // same field mapping as a full object.
            if(!(arr.get(i) instanceof JSONObject))
            {
                JSONObject obj = new JSONObject();
                obj.put("id", arr.getString(i));
                ZRShopifyData data = getZRShopifyDataFromJSONObj(module, obj, accessToken, modInfo, parent, i, req);
                list.add(data);
            }
            else
            {
            	JSONObject dataObj = arr.getJSONObject(i);
	            ZRShopifyData data = getZRShopifyDataFromJSONObj(module, dataObj, accessToken, modInfo, parent, i, req);
	            // An element is skipped only when its record has a sub-module named like the
	            // current module and an equal-PK record is already in the list. Every other
	            // element is kept, duplicates included.
	            if(!data.getSubModules().containsKey(module) || !list.contains(data)){
	            	list.add(data);
	            }
            }
        }
        dataCollec.setData(list);
        return dataCollec;
    }

    /**
     * Maps one JSON object onto the module's field definitions, normalises each value by data
     * type, then recurses into every sub-module array, making this record the parent of the child
     * records.
     */
    public static ZRShopifyData getZRShopifyDataFromJSONObj(String module, JSONObject json, String accessToken, HashMap<String, ZRShopifyModuleInfo> modInfo, ZRShopifyData parent, int offset, ZDBRequest req) throws Exception
    {
        ZRShopifyData data = new ZRShopifyData();
        data.setJsonObj(json.toString());
        // An unknown module gives null here and the field loop below throws NullPointerException.
        LinkedHashMap<String, JSONDefaultLoader.Field> hm = MOD_VS_DEFAULT_COLS.get(module);
        Set<String> subModules = getSubModuleListFromStaticDefaults( module ).keySet();
        // Each sub-module gets an empty collection first; the loop near the end of the method
        // fills it from the matching JSON array.
        for(String subMod : subModules)
        {
            ZRShopifyCollection<ZRShopifyData> subModCollect = new ZRShopifyCollection<ZRShopifyData>();
            subModCollect.setParent(parent);
            data.addSubModules(subMod, subModCollect);
        }
        
        for (String fieldAPIName : hm.keySet())
        {
            String val;
            String[] traverseArr;
            val ="";
            // A key "a->b->c" walks json.a and then a.b as objects and reads c from the last one.
            // A missing or null step leaves the value empty.
            if(fieldAPIName.contains("->"))
            {
                traverseArr = fieldAPIName.split("->");
                JSONObject innerJsonObj = json;
                boolean pass = false;
                for(int i=0;i<traverseArr.length-1;i++)
                {        	
	                if(innerJsonObj.has(traverseArr[i]) && !innerJsonObj.isNull(traverseArr[i]))
	                {
	                    innerJsonObj = innerJsonObj.getJSONObject(traverseArr[i]);
	                    pass = true;
	                    continue;
	                }else{
	                    val = "";
	                    pass = false;
	                    break;
	                }
                }
                if(pass){
                	String key = traverseArr[traverseArr.length-1];
                	val = ConnectorUtil.getStringFrmJSONObj(innerJsonObj, key);
                }
            }
            else
            {
                val = ConnectorUtil.getStringFrmJSONObj(json, fieldAPIName);
            }
            // Keeps the text after the last "/" and drops the final character, so "p/q/123X"
            // becomes "123". An empty value would make substring(0, -1) throw.
            if(module.equalsIgnoreCase("Draft Order Line Items") && fieldAPIName.equalsIgnoreCase("admin_graphql_api_id")){
            	val = val.substring(val.lastIndexOf("/")+1, val.length()-1);
            	
            }
            JSONDefaultLoader.Field fieldInfo = hm.get(fieldAPIName);
            String displayName = fieldInfo.getStringVal("displayName");
            
            // A field with a path takes its value from an ancestor's PK instead of the JSON. Path
            // "a->b->c" has three segments, so it climbs two getParent steps from parent. A
            // one-segment path uses parent itself, and null gives "".
            String parentTrav = (fieldInfo.getStringVal("path") != null) ? fieldInfo.getStringVal("path") : null;
            if(ConnectorUtil.isNotNullAndNotEmpty(parentTrav))
            {
                traverseArr = parentTrav.split("->");
                ZRShopifyData parData = parent;
                for(int i=1;i<traverseArr.length;i++)
                {
                    parData = parData.getParent();
                }
                val = (parData == null) ? "" : parData.getPKId();
            }
            // && binds tighter than ||, so this covers two cases. The array index is appended as
            // text, so "1001" at index 2 becomes "10012" and entries at different positions get
            // distinct values.
            if(module.equalsIgnoreCase("Order Discount Applications") && fieldAPIName.equalsIgnoreCase("order_id") || (module.equals("Abandoned Checkout Line Items") && fieldAPIName.equals("line_item_id")))
            {
                val = val+offset;
            }
            // Concatenates with discount_application_index, so "555" and "1" give "5551".
            if(module.equalsIgnoreCase("Order Line Items Discount Allocations") && fieldAPIName.equalsIgnoreCase("application_index")){
                String val1 = ConnectorUtil.getStringFrmJSONObj(json, "discount_application_index");
                val = val+val1;
            }
            // The field's type must be a parsable integer, or NumberFormatException stops the
            // record.
            int dType = Integer.parseInt(fieldInfo.getStringVal("type"));
            String isPKStr = (fieldInfo.getStringVal("isPk") != null) ? fieldInfo.getStringVal("isPk") : null;
            String fieldName = fieldAPIName;
            // Only the exact lowercase "true" counts here, while the static block accepts any case
            // through Boolean.valueOf.
            boolean isPk = ConnectorUtil.isNotNullAndNotEmpty(isPKStr) && isPKStr.equals("true");
            if(isPk){
               data.setPKId(val);
            }
            boolean isValidNumericData;
            // A non-empty currency value that Double cannot parse aborts the whole fetch with
            // ZR_SHOPIFY_INVALID_DATAFORMAT instead of being blanked.
            if(dType == ZDBMetaDataConstants.CURRENCY.longValue() && ConnectorUtil.isNotNullAndNotEmpty(val)){
            	try{
	            	Double.parseDouble(val);
	            	isValidNumericData = true;
            	}catch(NumberFormatException e) {
            		LOGGER.log(Level.INFO, "Shopify ::: ERROR while trying to get amounts column in transfers module >>>>>  : Module : {0}, Value : {1}", new Object[]{module, val});
            		throw new ZDBException(ZR_SHOPIFY_INVALID_DATAFORMAT);
            	}
            } else	isValidNumericData = ConnectorUtil.isNotNullAndNotEmpty(val) && StringUtils.isNumeric(val);
            if(dType == ZDBMetaDataConstants.DATE_AS_DATE.longValue() && ConnectorUtil.isNotNullAndNotEmpty(val))
            {
            	// Every "T" is replaced, then the value is parsed and reformatted with the same
            	// pattern. parseObject stops at the end of the pattern, so trailing text such as a
            	// zone offset is dropped. Parse and format use the same default zone, so the clock
            	// fields come back unchanged.
            	val = val.replace("T", " ");
            	String dateFormat = fieldInfo.getStringVal("dateFormat")==null?"yyyy-MM-dd HH:mm:ss":fieldInfo.getStringVal("dateFormat");
            	SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            	Object date = sdf.parseObject(val);
            	val = sdf.format(date);
            	
            }else if(dType == ZDBMetaDataConstants.CURRENCY.longValue()){
            	// Reformats through Double.toString, so "10" becomes "10.0" and "5.50" becomes
            	// "5.5".
            	val = isValidNumericData?Double.parseDouble(val)+"":"";
            }
        	
            val = ConnectorUtil.isNotNullAndNotEmpty(val)?val:"";
           
            ZRShopifyDataHolder holder = new ZRShopifyDataHolder(displayName, fieldName, val, isPk, dType);
            data.addShopifyData(holder);
            data.setParent(parent);
        }
        // For each sub-module, the JSON array named by its childNode is parsed with this record as
        // parent. getJSONArray throws if that key is absent from the object.
        if(!data.getSubModules().isEmpty())
        {
        	for(Map.Entry<String, ZRShopifyCollection<ZRShopifyData>> entry : data.getSubModules().entrySet())
            {
                String subMod = entry.getKey();
                String apiJsonNodeKey = ((MODID_VS_DETAILS.get(subMod)).getStringVal("childNode"));
	            String modAlias = apiJsonNodeKey;
	            ZRShopifyCollection<ZRShopifyData> dataCollec = entry.getValue();
	            JSONArray arr = json.getJSONArray(modAlias);
	            dataCollec.setAccessToken(accessToken);
	            dataCollec.setModule(subMod);
	            dataCollec.setModInfo(modInfo);
	            dataCollec.setParent(parent);
	            dataCollec.setZDBRequest(req);
	            // Appends to the empty collection created earlier, so the entry put back under
	            // subMod holds the child records.
	            dataCollec.append(getDataCollecFromJSONObj(subMod, arr, accessToken, modInfo, data, req));
	            data.addSubModules(subMod, dataCollec);
            }
        }
        return data;
    }

    /**
     * Splits the module's comma-separated subModules value without trimming, so spaces would
     * become part of the names. Returns an empty map for unknown modules, and HashMap iteration
     * does not follow the listed order.
     */
    private static Map<String, String> getSubModuleListFromStaticDefaults(String parentMod) throws Exception {
        HashMap<String, String> modKeyDispNames = new HashMap<String, String>();
        String[] subModules = null;
        String subModulesStr =  MODID_VS_DETAILS.containsKey(parentMod) ? (MODID_VS_DETAILS.get(parentMod)).getStringVal("subModules") : null;
        if( ConnectorUtil.isNotNullAndNotEmpty(subModulesStr) )
        {
            subModules = subModulesStr.split(",");
            for(String subMod : subModules)
            {
                modKeyDispNames.put(subMod, MODID_VS_DETAILS.get(subMod).getStringVal("displayName"));
            }
        }
        return modKeyDispNames;
    }

    /**
     * Returns display names in field-definition order, not selFields order; selected names absent
     * from the definitions are left out.
     */
    public static ArrayList<String> headersForModule( String module, ArrayList<String> selFields) throws Exception{
        ArrayList<String> headerList = new ArrayList<String>();
        LinkedHashMap<String, JSONDefaultLoader.Field> allFields = MOD_VS_DEFAULT_COLS.get(module);
        for (String fieldAPIName : allFields.keySet())
        {
            if( !selFields.contains(fieldAPIName) )
            {
                continue;
            }
            headerList.add(allFields.get(fieldAPIName).getStringVal("displayName"));
        }
        return headerList;
    }
    
    /**
     * Errors raised while closing are logged and swallowed, so callers continue even if the final
     * flush failed.
     */
    public static void closeStream(Writer bw)throws Exception{
		if(bw != null)
		{
		  	try{
		  	   bw.close();
		    }
		    catch(Exception e)
		    {
		        LOGGER.log(Level.INFO, "Error while Closing Stream");
		    }
		}
    }
    
    public static HashMap<String, String> getAllModvsDispName() throws Exception{
        HashMap<String, String> modvsDisp = new HashMap<>();
        for(String m : MODID_VS_DETAILS.keySet())
        {
            modvsDisp.put(m, getDispNameForModule(m));
        }
        return modvsDisp;
    }
    
    public static String getDispNameForModule(String m) throws Exception{
    	return MODID_VS_DETAILS.get(m).getStringVal("displayName");
    }
    
	/**
	 * Registers the module's delete topic with a callback URL on the request's domain. Its
	 * parameters carry the connection, database and module-info IDs, and the stored webhook ID is
	 * tied to modId.
	 */
	public static void addWebhook(final String domainName, final String accessToken, final long connDBInfo, final long dbid, final String module, final Long modId, ZDBRequest req) throws Exception
	{
		TargetURL url = new TargetURL("https://"+domainName+"/admin/"+getAPIVersion()+"/webhooks.json", TargetURL.Method.POST);
        JSONObject webhook = new JSONObject();
        TargetURL webhookURL = new TargetURL("https://"+req.getDomainName()+"/connwebhook", TargetURL.Method.POST);
        webhookURL.addParam("ZOHO_ACTION", "SHOPIFYNOTIFY", false, false, false);    
        webhookURL.addParam("CONNDBINFOID", Long.toString(connDBInfo), false, false, false);
        webhookURL.addParam("DBID", Long.toString(dbid), false, false, false);
        webhookURL.addParam("CONNMODINFOID", modId.toString(), false, false, false);
        // A module missing from MOD_VS_WEBHOOKS throws NullPointerException here.
        webhook.put("topic", MOD_VS_WEBHOOKS.get(module).get(0));
        webhook.put("address", webhookURL.getFullURI().toString());
        webhook.put("format", "json");
        JSONObject webhookbody = new JSONObject();
        webhookbody.put("webhook", webhook);
        postwebHook(url, accessToken, webhookbody, connDBInfo, module, modId);
	}
	
		
	/**
	 * The HTTP status is only logged. The outcome depends on the body: a response with "errors" is
	 * logged and nothing is stored; otherwise webhook.id is saved.
	 */
	public static void postwebHook(final TargetURL url, final String accessToken, JSONObject webhookbody, final long connectorDBInfoId, final String module, final Long modId) throws Exception
	    {
        	url.addHeader("X-Shopify-Access-Token", accessToken, true, false);
            url.addHeader("Content-Type", "application/json", false, false);
            StringEntity params = new StringEntity(webhookbody.toString());
            url.setEntity(params);
            int status = url.execute();
            LOGGER.log(Level.INFO,"Create webhook post for module{0} return status{1}", new Object[]{module, status});
            JSONObject jo = new JSONObject(url.getResponseAsString());
            if(jo.has("errors"))
            {
                LOGGER.log(Level.INFO,"Shopify Webhook Creation ERROR {0}",new Object[]{url.getResponseAsString()});
                return;
            }
            JSONObject jo1 = jo.getJSONObject("webhook");
            // A missing id yields "", and Long.parseLong then throws NumberFormatException.
            String webhookId = ConnectorUtil.getStringFrmJSONObjWithdef(jo1, "id","");
            insertWebhookintoShopifyConnModInfo(modId, Long.parseLong(webhookId));
        }
	
	private static void insertWebhookintoShopifyConnModInfo(final long modInfoId, final long webhookId) throws Exception 
	{
		// The insert runs inside ZDBPackageAccessUtil.invokeInNewTransaction rather than the
		// caller's transaction.
		ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
        {
            @Override
            public boolean executeCode(Object callBackData) throws Exception
            {
            	String sql = SQLQueryAPI.getSQLString("ZRInsWebhookModInfo",new Object[][] { { "CONNMODINFOID", modInfoId},{"WEBHOOKID",webhookId} }, true);
            	SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(modInfoId));
                return true;
            }
        }, null);
	}
	
	public static void deleteWebhookFromShopifyConnModInfo(long connModInfoID, final long connectorDBInfoId) throws Exception 
	{
		String sql = SQLQueryAPI.getSQLString("ZRDelShopifyConnModInfo",new Object[][] { { "CONNMODINFOID", connModInfoID} });
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connectorDBInfoId).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
	}
	
	public static boolean isModDataToBeDel(String module) throws Exception
	{
		// An absent isDelRecords flag means false; an unknown module throws NullPointerException.
		return MODID_VS_DETAILS.get(module).getBooleanVal("isDelRecords") != null? MODID_VS_DETAILS.get(module).getBooleanVal("isDelRecords"):false;
	}
	
	/**
	 * Uses the connector's stored domainName directly as the host, unlike the placeholder version
	 * above.
	 */
	public static String getUserAuthURL(String domainNameWithContext, ZRShopifyConnector conn) throws Exception {
		return "https://"+conn.domainName+"/admin/oauth/authorize?client_id="+ConnectorUtil.getConsumerKey(ConnectorService.SHOPIFY)+"&scope="+SHOPIFY_SCOPES+"&redirect_uri="+getRedirectURL(domainNameWithContext);
	}
	/**
	 * Maps the HTTP status to a result. 200 returns the body, 401 throws CONN_AUTH_NEEDED, 429
	 * throws ZR_SHOPIFY_TOO_MANY_REQUESTS, and anything else, including other 2xx codes, throws
	 * CONN_CONNECTION_FAILED. The last two are retried by getDataCollection.
	 */
	public static String getShopifyAPIResponse(TargetURL url, String accessToken, ZDBRequest req) throws Exception{
	        url.addHeader("X-Shopify-Access-Token", accessToken, true, false);
	        int status = url.execute();
	        if(status == 200){
	            return url.getResponseAsString();
	        }
	        else {
	            LOGGER.log(Level.INFO, "Shopify Authentication Failure status code {0} Error Response :{1}", new Object[]{status,url.getResponseAsString(),url.getResponse()});
	            if(status == 401){
	                throw new ZDBException(ConnectorErrorCodes.CONN_AUTH_NEEDED);
	            }
	            else if(status == 429){
	            	// Both rate-limit headers are dereferenced without a null check, so a 429
	            	// response lacking either one throws NullPointerException instead of the
	            	// rate-limit error.
	            	LOGGER.log(Level.INFO, "Shopify Too many Request error Retry after {0} Shop Bucket size {1}", new Object[]{url.getResponse().getFirstHeader("HTTP_X_SHOPIFY_SHOP_API_CALL_LIMIT").getValue(),url.getResponse().getFirstHeader("Retry-After").getValue()});          	
	            	throw new ZDBException(ZRShopifyErrorCodes.ZR_SHOPIFY_TOO_MANY_REQUESTS);	
	            }
	            else
	                throw new ZDBException(ConnectorErrorCodes.CONN_CONNECTION_FAILED, new Object[] { ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.SHOPIFY.getGroup()).getDisplayName(req, ConnectorService.SHOPIFY.getService())}, null);
	        }
	    }
	
	 public static Object[] checkIfAccImportedInDB(Long dbId, String domainName) throws Exception {
		String sql = SQLQueryAPI.getSQLString("ZDBGetConnDBIdForShopInShopifyDB", new Object[][] { { "DBID", dbId }, { "DOMAINNAME", domainName } });
		return SQLQueryAPI.getFirstResultAsArray(sql, new RptSQLAdapter( dbId ));
	}
		            		 
    public static void updateConnDBInfo(long connectorDBInfoId, String accessToken, String email) throws Exception {
       SQLQueryAPI.executeUpdate("ZDBShopifyUpdateToken",new Object[][]{{"CONNDBINFOID",connectorDBInfoId},{"EMAILID",email},{"ENCRYPTED_ACCESSTOKEN",accessToken}}, null );
    }
    
    /**
     * Only logs the outcome. A non-200 status does not throw, so callers carry on whether or not
     * the webhook was removed.
     */
    public static void deleteWebhook(Long webhookId, String accessToken, String domainName) throws Exception
    {
        TargetURL url = new TargetURL("https://"+domainName+"/admin/webhooks/"+webhookId.toString()+".json", TargetURL.Method.DELETE);
        url.addHeader("X-Shopify-Access-Token", accessToken, true, false);
        int status = url.execute();
        if(status == 200){
            LOGGER.log(Level.INFO,"Webhook deleted for Module");
        }else{
            LOGGER.log(Level.INFO,"Error in Webhook deletion webhook Id {0}",new Object[]{webhookId});
        }
    }
    
    public static String getShopData(String domainName,String accessToken, ZDBRequest req) throws Exception{
    	// Trims ".myshopify.com" and everything after it, so "shop1" and "shop1.myshopify.com"
    	// build the same URL.
    	if(domainName.contains(".myshopify.com")){
    		domainName = domainName.substring(0, domainName.indexOf(".myshopify.com"));
    	}
        TargetURL url = new TargetURL("https://"+domainName+".myshopify.com/admin/"+ZRShopifyUtil.getAPIVersion()+"/shop.json", TargetURL.Method.GET);
        return getShopifyAPIResponse(url, accessToken, req);
    }


    /**
     * Collects the IDs from the webhooks array of one webhooks.json response.
     */
    public static ArrayList<Long> getWebhookIdsFromAPI(String domainName, String accessToken, ZDBRequest req) throws Exception
    {
        TargetURL url = new TargetURL("https://"+domainName+"/admin/"+getAPIVersion()+"/webhooks.json", TargetURL.Method.GET);
        JSONObject resp = new JSONObject(getShopifyAPIResponse(url, accessToken, req));
        JSONArray webhooks = resp.getJSONArray("webhooks");
        ArrayList<Long> ids = new ArrayList<Long>();
        for(int i=0;i<webhooks.length();i++)
        {
            ids.add(Long.parseLong(webhooks.getJSONObject(i).getString("id")));
        }
        return ids;
    }
    
    public static String getAPIVersion()
    {
    	// Returns null when the setting is absent, and that null is then concatenated as "null"
    	// into the URL paths.
    	return ZDBGlobalSettings.get("conn.shopify.api.version");
    }
    
    public static String getLastFetchedRecordModule(ZRShopifyModuleInfo modDet, ZDBRequest req) throws Exception
    {
        // Uses "transaction id" for transactions and "dispute id" for every other jsonObjName,
        // then resolves the real column through the lower-case display-name map.
        String colName = modDet.jsonObjName.equals("transactions") ? "transaction id" : "dispute id";
        ViewConfig vc = ZDBCacheAPI.getConfig(modDet.getObjId(), req);
        String tableName = (String)vc.viewDet[0];
        Object id = ConnectorUtil.getMaxRecordFromUserTableForColumn(tableName, (String)vc.allViewColLCaseDispNameMap.get(colName)[1], modDet.dbId);
        // Returns the column's maximum as text, or "0" when the table yields no value.
        return (id != null) ? ((Long)id).toString() : "0"; 
        
    }
    
}
