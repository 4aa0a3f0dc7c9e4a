/*
 * Pulls Zendesk help-desk data over its REST API into CSV files and builds the matching column
 * metadata for an import. OAuth calls get an access token and the current user; the custom-field
 * list for a module is fetched; then either a full fetch or a time-based incremental fetch pages
 * through records. The first page of each fetch decides the CSV header, and every page appends
 * rows in the same column order. Headers, data types, currency and import settings collect in a
 * ZendeskDataHolder and are copied into the ImportConfig at the end. Module settings, default
 * columns, data-type and time-zone maps load once in the static block and are shared read-only.
 */
package com.zoho.reports.connector.zendesk;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.data.ZDBSheetFormat;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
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
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVStrategy;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public class ZRZendeskUtil implements ZRZendeskConstants, ConnectorConstants, SQLQueryColConstants, ZDBMetaDataConstants, ZRZendeskErrorCodes, IntegDefaultsConstants{
    
    private static final Logger LOGGER = Logger.getLogger(ZRZendeskUtil.class.getName());
    /**
     * Custom-field type names from the fields API mapped to column data-type constants, read by
     * getZRDataType; unknown types fall back to PLAINTEXT there.
     */
    public  static final Map<String,Long> ZENDESK_VS_ZR_DATATYPE_MAP;
    /**
     * Time-zone display names from Zendesk mapped to Java time-zone IDs; getZRTimezone falls back
     * to "GMT" for names not listed here.
     */
    public  static final Map<String,String> ZENDESK_VS_ZR_TIMEZONE_MAP;
    /**
     * Module name to its loaded settings (url, incModule, cfKey, responseKey, templateName), read
     * through getAttrValueForMod; empty if static loading failed.
     */
    public static final Map<String, JSONDefaultLoader.Module> MODID_VS_DETAILS;
    /**
     * Module name to its default system columns, keyed by response field name in insertion order;
     * this order fixes the ticket header order.
     */
    public static final Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> MOD_VS_DEFAULT_COLS;
    /**
     * Connector info loaded in the static block; it is null if that lookup threw.
     */
    public static ConnectorCommonInfo info;
	      
    /**
     * Per-fetch column state shared by the header and row writers. Its lists are index-aligned:
     * position i in headers, dataTypes, currencyFormat and crmConfig describes CSV column i, and
     * keys.get(i) names the JSON field read for that column.
     */
    public static class ZendeskDataHolder{
        /**
         * Column display names as written in the CSV header row.
         */
        private ArrayList<String> headers = new ArrayList<String>();
        private ArrayList<Long> dataTypes = new ArrayList<Long>();
        /**
         * Currency settings per column; each entry is the shared default from getCurrencyFormat.
         */
        private ArrayList<String[]> currencyFormat = new ArrayList<String[]>();
        /**
         * Per-column arrays built by getCRMConfig holding date formats, decimals, sign and
         * time-zone flags.
         */
        private ArrayList<Object[]> crmConfig = new ArrayList<Object[]>();
        /**
         * JSON field names per column; custom fields carry a "cf_" prefix, which routes them to
         * the nested custom-field lookup when rows are written.
         */
        private ArrayList<String> keys = new ArrayList<String>();
        /**
         * Record IDs already written in this fetch, so a record that shows up on more than one
         * page is written only once.
         */
        private ArrayList<String> pkIds = new ArrayList<String>();
    }
    
    static{
        // Empty defaults so the final fields still get empty maps if the connector lookup below
        // throws.
        Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> MOD_VS_DEFAULT_COLS_DUMMY = new HashMap<>();
        LinkedHashMap<String, JSONDefaultLoader.Module> MOD_DETAILS = new LinkedHashMap<>();
	try{
            info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.ZENDESK.getGroup());
            MOD_DETAILS = info.getModuleDetails(ConnectorService.ZENDESK.getService());
            MOD_VS_DEFAULT_COLS_DUMMY = info.getModVsFldDet(ConnectorService.ZENDESK.getService());                
	} catch(Exception e){
            // Loading failure is only logged; the class still initializes, and later lookups by
            // module return null.
            LOGGER.log(Level.INFO,"Zendesk Static initialization for modules and fields failed----> ",e.getMessage());
	}
	// Wrapped as unmodifiable because these maps are public and shared across all fetches.
	MOD_VS_DEFAULT_COLS = Collections.unmodifiableMap(MOD_VS_DEFAULT_COLS_DUMMY);
        MODID_VS_DETAILS =  Collections.unmodifiableMap(MOD_DETAILS);
        
        // Only these nine type names get a specific data type; "text", "dropdown" and "tagger" may
        // still become MULTI_LINE in getZRDataType.
        HashMap<String, Long> ZENDESK_VS_ZR_DATATYPE_MAP_UNM = new HashMap<String, Long>();
        ZENDESK_VS_ZR_DATATYPE_MAP_UNM.put("text",      PLAINTEXT);
        ZENDESK_VS_ZR_DATATYPE_MAP_UNM.put("textarea",  MULTI_LINE);
        ZENDESK_VS_ZR_DATATYPE_MAP_UNM.put("dropdown",  PLAINTEXT);
        ZENDESK_VS_ZR_DATATYPE_MAP_UNM.put("tagger",    PLAINTEXT);
        ZENDESK_VS_ZR_DATATYPE_MAP_UNM.put("integer",   NUMBER);
        ZENDESK_VS_ZR_DATATYPE_MAP_UNM.put("decimal",   DECIMAL_NUMBER);
        ZENDESK_VS_ZR_DATATYPE_MAP_UNM.put("checkbox",  BOOLEAN);
        ZENDESK_VS_ZR_DATATYPE_MAP_UNM.put("regexp",    PLAINTEXT);
        ZENDESK_VS_ZR_DATATYPE_MAP_UNM.put("date",      DATE_AS_DATE);
        ZENDESK_VS_ZR_DATATYPE_MAP = Collections.unmodifiableMap(ZENDESK_VS_ZR_DATATYPE_MAP_UNM);
        
        HashMap<String, String> ZENDESK_VS_ZR_TIMEZONE_MAP_UNM = new HashMap<String, String>();
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "American Samoa", "Pacific/Samoa");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "International Date Line West", "Etc/GMT+11");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Midway Island", "Pacific/Midway");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Hawaii", "HST");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Alaska", "US/Alaska");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Pacific Time (US & Canada)", "PST");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Tijuana", "America/Tijuana");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Arizona", "US/Arizona");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Chihuahua", "America/Chihuahua");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Mazatlan", "America/Mazatlan");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Mountain Time (US & Canada)", "MST"); //No I18N
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Central America", "US/Central");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Central Time (US & Canada)", "US/Indiana-Starke");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Guadalajara", "CST");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Mexico City", "America/Mexico_City");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Monterrey", "America/Monterrey");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Saskatchewan", "Canada/Saskatchewan");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Bogota", "America/Bogota");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Eastern Time (US & Canada)", "America/Toronto");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Indiana (East)", "US/East-Indiana");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Lima", "America/Lima");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Quito", "IET");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Caracas", "America/Caracas");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Atlantic Time (Canada)", "PRT");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Georgetown", "PRT");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "La Paz", "America/La_Paz");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Newfoundland", "America/St_Johns");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Buenos Aires", "America/Argentina/Buenos_Aires");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Greenland", "America/Godthab");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Santiago", "America/Santiago");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Brasilia", "Etc/GMT+2");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Mid-Atlantic", "Etc/GMT+2");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Azores", "Atlantic/Azores");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Cape Verde Is.", "Atlantic/Cape_Verde");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Casablanca", "Africa/Casablanca");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Dublin", "Europe/Dublin");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Edinburgh", "GMT");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Lisbon", "Europe/Lisbon");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "London", "Europe/London");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Monrovia", "Africa/Monrovia");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "UTC", "Etc/UTC");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Amsterdam", "Europe/Amsterdam");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Belgrade", "Europe/Belgrade");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Berlin", "Europe/Berlin");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Bern", "Etc/GMT-1");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Bratislava", "Europe/Bratislava");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Brussels", "Europe/Brussels");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Budapest", "Europe/Budapest");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Copenhagen", "Europe/Copenhagen");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Ljubljana", "Europe/Ljubljana");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Madrid", "Europe/Madrid");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Paris", "Europe/Paris");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Prague", "Europe/Prague");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Rome", "Europe/Rome");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Sarajevo", "Europe/Sarajevo");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Skopje", "Europe/Skopje");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Stockholm", "Europe/Stockholm");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Vienna", "Europe/Vienna");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Warsaw", "Europe/Warsaw");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "West Central Africa", "MET");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Zagreb", "Europe/Zagreb");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Athens", "Europe/Athens");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Bucharest", "Europe/Bucharest");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Cairo", "Africa/Cairo");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Harare", "Africa/Harare");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Helsinki", "Europe/Helsinki");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Istanbul", "Asia/Istanbul");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Jerusalem", "Asia/Jerusalem");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Kyiv", "CAT");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Pretoria", "CAT");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Riga", "Europe/Riga");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Sofia", "Europe/Sofia");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Tallinn", "Europe/Tallinn");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Vilnius", "Europe/Vilnius");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Baghdad", "Asia/Baghdad");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Kuwait", "Asia/Kuwait");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Minsk", "EAT");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Moscow", "Europe/Moscow");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Nairobi", "Africa/Nairobi");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Riyadh", "Asia/Riyadh");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "St. Petersburg", "EAT");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Volgograd", "Europe/Volgograd");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Tehran", "Asia/Tehran");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Abu Dhabi", "Asia/Dubai");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Baku", "Asia/Baku");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Muscat", "Asia/Muscat");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Tbilisi", "Asia/Tbilisi");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Yerevan", "Asia/Yerevan");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Kabul", "Asia/Kabul");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Ekaterinburg", "Asia/Yekaterinburg");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Islamabad", "PLT");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Karachi", "Asia/Karachi");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Tashkent", "Asia/Tashkent");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Chennai", "IST");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Kolkata", "Asia/Calcutta");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Mumbai", "IST");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "New Delhi", "IST");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Sri Jayawardenepura", "Asia/Colombo");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Kathmandu", "Asia/Katmandu");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Almaty", "Asia/Almaty");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Astana", "Etc/GMT-6");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Dhaka", "Asia/Dhaka");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Novosibirsk", "Asia/Novosibirsk");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Urumqi", "Etc/GMT-6");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Rangoon", "Asia/Rangoon");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Bangkok", "Asia/Bangkok");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Hanoi", "Etc/GMT-6");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Jakarta", "Asia/Jakarta");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Krasnoyarsk", "Asia/Krasnoyarsk");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Beijing", "Asia/Shanghai");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Chongqing", "CTT");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Hong Kong", "Asia/Hong_Kong");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Irkutsk", "Asia/Irkutsk");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Kuala Lumpur", "Asia/Kuala_Lumpur");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Perth", "Australia/Perth");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Singapore", "Asia/Singapore");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Taipei", "Asia/Taipei");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Ulaan Bataar", "Asia/Ulaanbaatar");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Osaka", "JST");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Sapporo", "Etc/GMT-9");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Seoul", "Asia/Seoul");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Tokyo", "Asia/Tokyo");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Yakutsk", "Asia/Yakutsk");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Darwin", "Australia/Darwin");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Brisbane", "Australia/Brisbane");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Guam", "Pacific/Guam");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Magadan", "Etc/GMT-10");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Port Moresby", "Pacific/Port_Moresby");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Solomon Is.", "Etc/GMT-10");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Vladivostok", "Asia/Vladivostok");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Adelaide", "Australia/LHI");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Canberra", "Etc/GMT-11");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Hobart", "Etc/GMT-11");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Melbourne", "Etc/GMT-11");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "New Caledonia", "Etc/GMT-11");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Sydney", "Etc/GMT-11");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Kamchatka", "Asia/Kamchatka");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Marshall Is.", "Kwajalein");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Auckland", "Etc/GMT-13");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Fiji", "Etc/GMT-13");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Nuku'alofa", "Etc/GMT-13");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Tokelau Is.", "Etc/GMT-13");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Wellington", "Etc/GMT-13");
        ZENDESK_VS_ZR_TIMEZONE_MAP_UNM.put( "Samoa", "Etc/GMT-14");
        ZENDESK_VS_ZR_TIMEZONE_MAP = Collections.unmodifiableMap(ZENDESK_VS_ZR_TIMEZONE_MAP_UNM);
    }
    
    /**
     * Maps a stored module status code to a localized message. Codes come in steps of 100 from 0
     * to 800; 300 and 700 share the suspended message, and 400 and 800 share the partial-failure
     * message. Any other value, such as 150, matches no case and returns null.
     */
    public static String getModuleStatus(ZDBRequest req, int status) {
        String str = null;
        switch(status){
            case 0:
                str =  I18NAPI.getValForRequest(req, "zrpt.conn.js.initfetch_in_progress"); //No I18N
                break;
            case 100:
                str =  I18NAPI.getValForRequest(req, "zrpt.conn.mod_incfetch_in_progress"); //No I18N
                break;
            case 200:
                str =  I18NAPI.getValForRequest(req, "zrpt.conn.mod_initfetch_success"); //No I18N
                break;
            case 300:
                str =  I18NAPI.getValForRequest(req, "zrpt.zpinteg.mod_suspended"); //No I18N
                break;
            case 400:
                str =  I18NAPI.getValForRequest(req, "zrpt.table.importdetails.partialfailure"); //No I18N
                break;
            case 500:
                str =  I18NAPI.getValForRequest(req, "zrpt.conn.js.sync_in_progress"); //No I18N     
                break;
            case 600:
                str =  I18NAPI.getValForRequest(req, "zrpt.conn.mod_sync_success"); //No I18N
                break;
            case 700:
                str =  I18NAPI.getValForRequest(req, "zrpt.zpinteg.mod_suspended"); //No I18N
                break;
            case 800:
                str =  I18NAPI.getValForRequest(req, "zrpt.table.importdetails.partialfailure"); //No I18N
                break;
        }
        return str;
    }

    /**
     * Throws ZENDESK_ALREADY_IMPORTED_SUBDOMAIN if the named query finds any connector record for
     * this subdomain in the given database, so one subdomain can be imported at most once per
     * database; returns normally when the list is null or empty.
     */
    public static void checkIfSubdomainImportedInDB(Long dbId, String subDomain) throws Exception{
        Object[][] bindings = {{"DBID", dbId}, {"SUBDOMAIN", subDomain}};  //No I18N
        String sql = SQLQueryAPI.getSQLString("ZDBGetConnDBIdForSubdomainInDB", bindings); //No I18N 
        List<Long> connDBInfoIds = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(dbId));
        if(connDBInfoIds != null && !connDBInfoIds.isEmpty()){
            throw new ZDBException(ZENDESK_ALREADY_IMPORTED_SUBDOMAIN, new Object[] {subDomain}, null);
        }
    }
    
    /**
     * Packs per-module progress into a positional array; readers rely on the order: 0 config, 1
     * download state, 2 last fetch time, 3 field details map, 4 field IDs to skip on delete.
     */
    public static Object[] getCurModInfoArray(ImportConfig ic, boolean downloadState, long lastFetchTime, HashMap<String, Object[]> fieldDetsMap, ArrayList<String> fieldIdsToSkipDel) {
        Object[] curModInfoArr = new Object[5];
        curModInfoArr[0] = ic;
        curModInfoArr[1] = downloadState;
        curModInfoArr[2] = lastFetchTime;
        curModInfoArr[3] = fieldDetsMap;
        curModInfoArr[4] = fieldIdsToSkipDel;
        return curModInfoArr;
    }

    /**
     * Collects the "id" attribute of each field in a key-based fields map, as built by
     * getFieldsMap for non-ticket modules. A null map gives null, not an empty list; order follows
     * HashMap iteration and is not stable.
     */
    public static ArrayList<String> getFieldIdListFromKeyBasedFieldsMap(HashMap<String, HashMap<String, String>> fieldsMap) {
        if(fieldsMap == null){
            return null;
        }
        ArrayList<String> fieldIdList = new ArrayList<String>();
        Iterator<String> ite = fieldsMap.keySet().iterator();
        while(ite.hasNext()){
            String key = ite.next();
            HashMap<String, String> fieldDets = fieldsMap.get(key);
            fieldIdList.add(fieldDets.get("id")); //No I18N
        }
        return fieldIdList;
    }
    
    /**
     * Swaps each selected module name for its "templateName" setting; a module with no settings
     * contributes null, since getAttrValueForMod returns null on failure.
     */
    public static ArrayList<String> getTempSelModsList(ArrayList<String> selModList) {
        ArrayList<String> tempSelModList = new ArrayList<String>();
        for(String mod : selModList){
            tempSelModList.add(getAttrValueForMod(mod, "templateName"));
        }
        return tempSelModList;
    }

    /**
     * Unlisted or null names give "GMT"; for example "Kolkata" gives "Asia/Calcutta" and an
     * unknown name such as "Mars" gives "GMT".
     */
    public static String getZRTimezone(String zdTimeZone) {
        if(ZENDESK_VS_ZR_TIMEZONE_MAP.containsKey(zdTimeZone)){
            return ZENDESK_VS_ZR_TIMEZONE_MAP.get(zdTimeZone);
        }
        return "GMT";
    }

    /**
     * Global setting with default 3; a non-numeric setting makes parseInt throw
     * NumberFormatException.
     */
    public static int getIncAPIErrLimit() {
        return Integer.parseInt(ZDBGlobalSettings.get("zendesk.incerror.limit", "3")); //No I18N
    }

    /**
     * Maximum pages per incremental fetch, default 5. The incremental loop calls this on every
     * pass, so a changed setting applies mid-fetch.
     */
    public static int getIncItrerationLimit() {
        return Integer.parseInt(ZDBGlobalSettings.get("zendesk.inciteration.limit", "5")); //No I18N
    }    
    
    /**
     * On-premise builds append the configured HTTPS port unless it is "443", so port "8443" gives
     * "<domain>:8443/connector/zendesk/ZRZendeskRedirect.jsp". Other builds use the request's
     * server URL. The same value must be sent in getAuthURL and getAccessToken, because OAuth
     * needs the redirect URIs to match.
     */
    public static String getRedirectURL(String domainNameWithContext,ZDBRequest req) throws Exception {
        if(ZDBUtil.IS_ONPREMISE_BUILD){
            Properties portProps = ZDBUtil.loadPortProps();
            String port = portProps.getProperty("reports.https.port");
            return domainNameWithContext+(port.equals("443")?"":":"+port)+"/connector/zendesk/ZRZendeskRedirect.jsp"; //No I18N
        }
        return getServerURLForRedirection(req) + "/connector/zendesk/ZRZendeskRedirect.jsp"; //No I18N
    }
    
    /**
     * Removes every "integ" and "qa" substring from the scheme-qualified server URL, including any
     * inside a host or path segment.
     */
    public static String getServerURLForRedirection(ZDBRequest req) throws Exception {
        String url = ConnectorUtil.getServerURLWithScheme(req);
        return url.replace("integ", "").replace("qa", "");
    }

    /**
     * Returns only the path and query of the authorization request, asking for the "read" scope
     * with this connector's consumer key; the scheme and host are not included.
     */
    public static String getAuthURL(String domainNameWithContext, ZDBRequest req) throws Exception {
        return new StringBuilder().append("/oauth/authorizations/new?response_type=code&redirect_uri=").append(getRedirectURL(domainNameWithContext,req)) //No I18N
                .append("&client_id=").append(ConnectorUtil.getConsumerKey(ConnectorService.ZENDESK)) //No I18N
                .append("&scope=").append("read").toString();//No I18N
    }
    
    private static String getCurrentUserURL(String subDomain){
        return "https://" + subDomain + "/api/v2/users/me.json"; //No I18N
    }
    
    /**
     * Modules marked incModule "true" get the time-based incremental URL; for the others startTime
     * is ignored and the URL is the subdomain plus the configured suffix. A missing setting parses
     * as false.
     */
    private static String getDataFetchURLForMod(String subDomain, String module, Long startTime){
        boolean isIncFetchMod =  Boolean.parseBoolean(getAttrValueForMod(module , "incModule"));
        String urlSuffix = getAttrValueForMod(module , "url");//No I18N
        if(isIncFetchMod){
            return getIncFetchURLForMod(subDomain ,module, startTime);
        }
        return "https://" + subDomain + urlSuffix ;
    }
    
    /**
     * Adds start_time in seconds; Tickets also ask for comment counts and metric sets, which
     * writeSingleRow reads through the "metric_" keys and the time-in-minutes keys.
     */
    private static String getIncFetchURLForMod(String subDomain, String module, Long startTime) {
        String urlSuffix = getAttrValueForMod(module , "url");//No I18N
        String url =  "https://" + subDomain + urlSuffix+ "?start_time=" +startTime;//No I18N
        if(module.equals("Tickets")){
            url = url + "&include=comment_count,metric_sets";//No I18N
        }
        return url;
        
    }    
    
    /**
     * The module's cfKey names both the fields endpoint and the array key in its response, for
     * example "/api/v2/<cfKey>.json".
     */
    private static String getFieldsURL(String subDomain,String mod){
        String cfKey = getAttrValueForMod(mod , "cfKey");//No I18N
        return "https://" + subDomain + "/api/v2/"+cfKey+".json"; //No I18N
    }

    /**
     * New connector rows start with ERRORCOUNT 0; the token is stored exactly as passed in.
     */
    public static void insertZendeskDBInfo(long connDBInfoId, String subDomain, String accessToken,String emailId) throws Exception{
        SQLQueryAPI.executeUpdate("ZDBInsZendeskDBInfo", new Object[][]{ //No I18N 
            {"CONNDBINFOID", connDBInfoId}, {"SUBDOMAIN", subDomain}, {"EMAILID", emailId}, {"ERRORCOUNT",0}, {"ENCRYPTED_ACCESSTOKEN", accessToken}}, null);       //No I18N 
    }
    
    public static void updateZendeskDBInfo(long connDBInfoId, String accessToken, String emailId) throws Exception{
        SQLQueryAPI.executeUpdate("ZDBUpdZendeskDBInfo", new Object[][]{ //No I18N 
            {"CONNDBINFOID", connDBInfoId}, {"EMAILID", emailId}, {"ENCRYPTED_ACCESSTOKEN", accessToken}}, null);//No I18N 
    }

    /**
     * Runs under NEW_TXN_SUSPEND_IFEXISTING instead of the caller's transaction, so the count is
     * written in its own transaction.
     */
    public static void updateIncAPILimitErrCount(long connDBInfoId, int errCount) throws Exception{
        SQLQueryAPI.executeUpdate("ZDBUpdIncAPILimitErrCount", //No I18N
                new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"ERRORCOUNT", errCount}},//No I18N 
                new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
   
    /**
     * Exchanges an authorization code for an access token by POSTing a JSON body to the
     * subdomain's token endpoint. The redirect URI is rebuilt with getRedirectURL and must equal
     * the one used in getAuthURL. Non-200 replies throw through checkStatus; a reply without
     * "access_token" makes getString throw.
     */
    public static String getAccessToken(String domainNameWithContext, String subDomain,String authCode,ZDBRequestHttpImpl  req, String clientId, String clientSecret) throws Exception{   
       TargetURL accessTokenURL = new TargetURL("https://"+subDomain+"/oauth/tokens",TargetURL.Method.POST);//No I18N 
       accessTokenURL.addHeader("Content-Type", "application/json", false, false);//No I18N 
       JSONObject params = new JSONObject();
       params.put("grant_type", "authorization_code");//No I18N 
       params.put("code",authCode);//No I18N 
       params.put("redirect_uri",getRedirectURL(domainNameWithContext,req));//No I18N 
       params.put("scope", "read");//No I18N 
       params.put("client_id",clientId);//No I18N 
       params.put("client_secret",clientSecret);//No I18N 
       accessTokenURL.setEntity(new StringEntity(params.toString()));
       int status = accessTokenURL.execute();
       checkStatus(status, accessTokenURL);
       JSONObject jsonObj = new JSONObject(accessTokenURL.getResponseAsString() );
       return jsonObj.getString("access_token");//No I18N
    }

    /**
     * Sends the bearer token and a JSON Accept header, runs the request and turns any non-200
     * status into a ZDBException. Every data and metadata call goes through here, so the response
     * is ready to read on return.
     */
    private static void connectZendesk(TargetURL url,String accessToken) throws Exception {
        url.addHeader("Authorization", "Bearer "+accessToken, true, false);//No I18N 
        url.addHeader("Accept", "application/json", false, false);//No I18N 
        int status = url.execute();
        checkStatus(status, url);
    }
    
    /**
     * Any status other than 200 throws, including other 2xx codes. Known codes map to specific
     * error codes: 401, 403, 404, 400, 422, 429, and 503; anything else becomes a general
     * connection error. The response body and status go into the log message of the exception.
     */
    private static void checkStatus(int status,TargetURL turl) throws Exception{
        if(status != 200){
            String resp = turl.getResponseAsString();
            String messageToLog = "#Response : "+resp +"#Status : "+status; //No I18N
            if(status==401){
               throw new ZDBException(ZENDESK_UNAUTHORISED_ACCESS,null,null,messageToLog);
            } else if(status==404){
               throw new ZDBException(ZENDESK_INVALID_ENDPOINT,null ,null,messageToLog);
            } else if(status==400){
               throw new ZDBException(ZENDESK_INVALID_GRAND,null,null,messageToLog);
            } else if(status==503){
               throw new ZDBException(ZENDESK_SERVICE_UNAVAILABLE, new Object[] {ZDBDomainAPI.getProductName()},null,messageToLog);
            } else if(status==429){
               throw new ZDBException(ZENDESK_INC_APILIMIT_EXCEEDED,null ,null,messageToLog);
            }  else if(status==422){
               throw new ZDBException(ZENDESK_TOO_RECENT_START_TIME,null ,null,messageToLog);
            } else if(status==403){
               throw new ZDBException(ZENDESK_ACCESS_DENIED,null ,null,messageToLog);
            } else{
               throw new ZDBException(ZENDESK_CONNECTION_EXCPTN, new Object[] {ZDBDomainAPI.getProductName()},null,messageToLog);              
            }
        }
    }
    
    /**
     * Returns the "user" object of the authenticated user; a missing key makes getJSONObject
     * throw.
     */
    public static JSONObject getCurrentUser(String subDomain,String accessToken) throws Exception {
        TargetURL url = new TargetURL(getCurrentUserURL(subDomain), TargetURL.Method.GET);
        connectZendesk(url,accessToken);
        JSONObject resp = new JSONObject(url.getResponseAsString());
        return resp.getJSONObject("user");
    }
    
    /**
     * A module whose cfKey is empty has no custom-field endpoint, so null is returned and callers
     * must handle that.
     */
    public static HashMap<String, HashMap<String, String>> getModFieldsMap(String mod,String subDomain,String accessToken) throws Exception {
        String cfKey = getAttrValueForMod(mod , "cfKey");//No I18N
        if(!cfKey.equals("")){
            return getFieldsMap(subDomain,accessToken,mod);
        }
        return null;
    }
    
    /**
     * Pages through a module's field definitions, up to 10 pages, and keys each field map by "id"
     * for Tickets and by "key" for other modules. This matches how the header writers look fields
     * up: ticket custom fields by ID, others by key. Every attribute except custom_field_options
     * is stored as a string. Paging ends when next_page is JSON null.
     */
    public static HashMap<String, HashMap<String, String>> getFieldsMap(String subDomain, String accessToken,String mod) throws Exception {
        TargetURL url = new TargetURL(getFieldsURL(subDomain, mod), TargetURL.Method.GET);
        String fieldRespKey = getAttrValueForMod(mod, "cfKey");//No I18N
        String fieldAttr = mod.equals("Tickets") ? "id" : "key";    //No I18N
        HashMap<String, HashMap<String, String>> fieldsMap = new HashMap<String, HashMap<String, String>>();
        boolean done = false;
        // The 10-page cap bounds the loop even if next_page never becomes null; fields on later
        // pages are not collected.
        for (int iterationLimit = 0; !done && iterationLimit < 10; iterationLimit++) { 
            connectZendesk(url, accessToken);
            JSONObject resp = new JSONObject(url.getResponseAsString());
            JSONArray ticketFields = resp.getJSONArray(fieldRespKey);
            for (int i = 0; i < ticketFields.length(); i++) {
                JSONObject fieldObj = ticketFields.getJSONObject(i);
                HashMap<String, String> fieldDets = new HashMap<String, String>();
                Iterator<?> ite = fieldObj.keys();
                while (ite.hasNext()) {
                    String key = (String)ite.next();
                    if (key.equals("custom_field_options")) {      //No I18N
                        continue;
                    }
                    fieldDets.put(key, fieldObj.getString(key));
                }
                // A later field with the same key or ID replaces the earlier entry.
                fieldsMap.put(fieldDets.get( fieldAttr), fieldDets);
            }
            if ((resp.get("next_page") == JSONObject.NULL)) {      //No I18N
                done = true;
            } else {
                url = new TargetURL(resp.getString("next_page"), TargetURL.Method.GET);    //No I18N
            }
        }
        return fieldsMap;
    }
    
    /**
     * Fetches every page of a module into one temp CSV in modDir, up to 200 pages, and on success
     * copies the column metadata into the ImportConfig. The header comes only from the first page;
     * every page's rows are appended in that column order, with repeated record IDs skipped. New
     * custom and system column names and types are added to fieldDetsMap.
     */
    public static void fetchAndWriteFullData(String modId, int impMode, String subDomain, String accessToken, ImportConfig ic, HashMap<String, Object[]> fieldDetsMap, HashMap<String, HashMap<String, String>> custFieldMap, File modDir, long objId, ZDBRequest req) throws Exception {
        ZendeskDataHolder zd = new ZendeskDataHolder();
        TargetURL url = new TargetURL(getDataFetchURLForMod(subDomain , modId, null), TargetURL.Method.GET);
        JSONObject response = null;
        boolean done = false;
        int iterationLimit =0;
        String respStr = null;
        // Temp name is the module ID, an underscore, a random part and ".csv"; the file stays in
        // modDir after a successful fetch.
        File newFile = File.createTempFile(modId +"_", ".csv", modDir ); //No I18N
        Writer fw = new FileWriter(newFile); 
        CSVPrinter writer = new CSVPrinter(fw);
        writer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
        try {
            for (; !done && iterationLimit < 200; iterationLimit++) {
                connectZendesk(url, accessToken);
                LOGGER.log(Level.INFO,"{0} URL for objId : {1} and URL {2}",new Object[]{modId , objId ,url.getURLForLogging()});
                respStr = url.getResponseAsString();
       	        response = new JSONObject(respStr);
                // The header and the key order come from the first page only, so every later row
                // is written against these columns.
                if(iterationLimit == 0){
                    writeHeaderForMod(modId, response, writer, zd, fieldDetsMap ,objId, custFieldMap, impMode, req);
                }
                writeDataForMod(modId, response, writer, zd.keys, zd.dataTypes, zd.pkIds);
                // A JSON null next_page ends paging; otherwise the next request goes to the URL
                // the API returned.
                if ((response.get("next_page") == JSONObject.NULL)) {      //No I18N
                    done = true;
                } else {
                    url = new TargetURL(response.getString("next_page"), TargetURL.Method.GET);    //No I18N
                }
                // Flushed after each page so rows already written reach the file before the next
                // request.
                fw.flush();
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // iterationLimit is still 0 only when the first page failed before the loop advanced;
            // then the file is deleted. A failure on a later page keeps the partial file and
            // rethrows.
            if (iterationLimit == 0 & newFile != null) {
                if (newFile.exists()) {
                    newFile.delete();
                }
            }
        }
        // Reached only when no exception was thrown, so a failed fetch leaves the ImportConfig
        // unchanged.
        ic.fieldNames = zd.headers;
        ic.dataTypes = zd.dataTypes;
        ic.currencyCountry = zd.currencyFormat;
        ic.crmConfig = zd.crmConfig;
    }
    
    /**
     * Incremental variant: starts at lastFetchTimeInSecs and follows next_page for up to
     * getIncItrerationLimit pages into one temp CSV. Returns {endTime, done}. endTime is the last
     * processed page's "end_time" or null. done is false when the page limit stopped the loop
     * while the last page still held 1000 or more records.
     */
    public static Object[] fetchAndWriteIncrementalData(String mod,int impMode, String subDomain, String accessToken,ImportConfig ic,long lastFetchTimeInSecs,HashMap<String, Object[]> fieldDetsMap,long objId, HashMap<String, HashMap<String, String>> fieldMap, File modDir, ZDBRequest req) throws Exception {
        ZendeskDataHolder zd = new ZendeskDataHolder();
        TargetURL url = new TargetURL(getDataFetchURLForMod(subDomain , mod , lastFetchTimeInSecs), TargetURL.Method.GET);
        Long endTime =null;
        JSONObject response = null;
        int iterationLimit = 0;
        boolean done = false;
        File newFile = File.createTempFile(mod +"_", ".csv", modDir ); //No I18N
        Writer fw = new FileWriter(newFile); 
        CSVPrinter writer = new CSVPrinter(fw);
        writer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
        String respStr = null;
        try {
            for (; !done && iterationLimit < getIncItrerationLimit(); iterationLimit++) {
                connectZendesk(url,accessToken);
                LOGGER.log(Level.INFO,"{0} URL for objId : {1} and URL {2}",new Object[]{mod , objId ,url.getURLForLogging()});
                respStr = url.getResponseAsString();
       	        response = new JSONObject(respStr);
                if(iterationLimit == 0){
                    writeHeaderForMod(mod, response, writer, zd, fieldDetsMap,objId,fieldMap,impMode, req);
                }
                writeDataForMod(mod, response, writer, zd.keys, zd.dataTypes, zd.pkIds);
                // Stored on every page, so the returned value is the end_time of the last page
                // processed.
                endTime =  response.get("end_time") !=JSONObject.NULL ?  response.getLong("end_time") : null;     //No I18N
                url =  response.get("next_page") !=JSONObject.NULL ? new TargetURL(response.getString("next_page"), TargetURL.Method.GET) : null;    //No I18N
                // A page with fewer than 1000 records is taken as the last one. With the default
                // limit of 5, five full pages stop the loop with done still false.
                if (response.getInt("count")<1000) {      //No I18N
                    done = true;
                } 
                fw.flush();
            }
       } catch (Exception e) {
            throw e;
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } 
            }
            if (iterationLimit == 0 & newFile != null) {
                if (newFile.exists()) {
                    newFile.delete();
                }
            }
        }
        // As in the full fetch, the ImportConfig is only updated when every page succeeded.
        ic.fieldNames = zd.headers;
        ic.dataTypes = zd.dataTypes;
        ic.currencyCountry = zd.currencyFormat;
        ic.crmConfig = zd.crmConfig;
        return new Object[] { endTime, done };
    }  
    
    /**
     * An empty first page (count 0) writes the module's default columns without filling zd.keys,
     * so no data columns are read for that fetch. Tickets build columns from the configured system
     * fields plus custom fields; other modules build them from the keys of the first record.
     */
    private static void writeHeaderForMod(String module,JSONObject response,CSVPrinter writer,ZendeskDataHolder zd,HashMap<String, Object[]> fieldDetsMap,long objId,HashMap<String, HashMap<String, String>> fieldMap,int impMode,ZDBRequest req) throws Exception{
        if(response.getInt("count")==0){
            writeDefHeaderData(module,zd,writer,fieldDetsMap);
        } else if(module.equals("Tickets")){
            writeTicketHeadersToFile(response, writer, zd, fieldMap, fieldDetsMap, impMode, objId, req);
        }else{
            writeOtherHeadersToFile(response, writer, zd, fieldMap, fieldDetsMap, objId, impMode, module, req);
        }
    }
    
    private static void writeDataForMod(String module,JSONObject response,CSVPrinter writer,ArrayList<String> keys,ArrayList<Long> dataTypes,ArrayList<String> ids) throws Exception{
        if(module.equals("Tickets")){
            writeTicketsDataToFile(response, writer, keys, dataTypes, ids);
        }else{
            writeOtherDataToFile(response, writer, keys, dataTypes, ids, module);
        }
    }

    /**
     * Returns one string setting of a module. An unknown module, whose lookup returns null, or any
     * failure of getStringVal is logged and gives null, so callers may get null instead of an
     * exception.
     */
    public static String getAttrValueForMod(String mod, String attr) {
        try {
            return MODID_VS_DETAILS.get(mod).getStringVal(attr);
        } catch (Exception ex) {
            LOGGER.log(Level.INFO,"Zendesk error while fetching attr for mod----> ",ex.getMessage());    //No I18N
            return null;
        }
    }
    
    public static Long getDefDatatype(JSONDefaultLoader.Field field) throws Exception {
        return field.getLongVal("type");    //No I18N
    }
    
    public static String getDefDisplayName(JSONDefaultLoader.Field field) throws Exception {
        return field.getStringVal("displayName");   //No I18N
    }
    
    /**
     * Builds the header for a non-ticket module from the keys of the first record, so the column
     * order follows that object's key order. Keys equal to the module's cfKey open a nested
     * custom-field object: only fields known in custFieldMap become columns, named from their
     * title and made unique by getProperDispName, with keys prefixed "cf_". Other keys become
     * columns only if listed in the module's default columns; unknown system fields are logged and
     * skipped.
     */
    private static void writeOtherHeadersToFile(JSONObject response,CSVPrinter writer,ZendeskDataHolder zd,HashMap<String, HashMap<String, String>> custFieldMap,HashMap<String, Object[]> fieldDetsMap,long objId,int mode, String mod, ZDBRequest req) throws Exception{
        LinkedHashMap<String, JSONDefaultLoader.Field> fieldConf =  MOD_VS_DEFAULT_COLS.get(mod);
        JSONArray result = response.getJSONArray(getAttrValueForMod(mod , "responseKey")); //No I18N
        String custFldRespKey = getAttrValueForMod(mod , "cfKey");//No I18N
        // hm holds the table's existing columns for objId and hm_LC the same in lower case; both
        // are used to keep names stable across syncs.
        HashMap<String, String> hm = ConnectorUtil.getCols(objId);
        HashMap<String, String> hm_LC = ConnectorUtil.getColsLowerCase(hm);
        ArrayList<String> colNamesLowerCase = new ArrayList<>();
        String dispName = null;
        Long dataType = null;
        String custFieldId = null;
        // Assumes at least one record; writeHeaderForMod sends count 0 to the default header path
        // first.
        JSONObject userObj = result.getJSONObject(0);
        Iterator<?> ite =  userObj.keys();
        while(ite.hasNext()){
            String key = (String)ite.next();
            if(key.equals(custFldRespKey)){
                JSONObject custFieldObj = userObj.getJSONObject(key);
                Iterator<?> cIte = custFieldObj.keys();
                while(cIte.hasNext()){
                    String custFieldKey = (String)cIte.next();
                    if(!custFieldMap.containsKey(custFieldKey)){
                        continue;
                    }
                    custFieldId = custFieldMap.get(custFieldKey).get("id"); //No I18N
                    dataType = getZRDataType(custFieldMap.get(custFieldKey).get("type"), req.getZUID());      //No I18N
                    dispName = custFieldMap.get(custFieldKey).get("title");       //No I18N
                    // Custom fields are renamed in any mode, unlike system fields, which
                    // writeHeaderData renames only on initial fetch.
                    dispName = getProperDispName(mode, hm_LC, hm, dispName, custFieldId,zd.headers,colNamesLowerCase);
                    colNamesLowerCase.add(dispName.toLowerCase());
                    // Custom fields are passed as non-system fields, so their date values keep
                    // their time zone in getChangeTimeZone.
                    addImportConfigAttrs(zd, dispName, dataType, false, false);
                    fieldDetsMap.put(custFieldId, new Object[]{dispName,dataType});
                    zd.keys.add("cf_"+custFieldKey);    //No I18N
                    writer.print(dispName);
                }
            }else{
                if (!fieldConf.containsKey(key)) {
                    LOGGER.log(Level.INFO,"New system field in module "+mod+" = "+key);
                    continue;
                }
                writeHeaderData(mode, colNamesLowerCase,zd, key, writer, true, false, hm_LC, hm,null,fieldDetsMap,mod);
                zd.keys.add(key);
            }
        }
        writer.println();
    }

    /**
     * Builds the ticket header from the configured default columns, in config order and regardless
     * of the response keys, then from the first ticket's custom_fields array. Custom fields are
     * matched by ID because getFieldsMap keys ticket fields by "id". Ticket custom fields are
     * marked date-only, so their date columns use "yyyy-MM-dd".
     */
    private static void writeTicketHeadersToFile(JSONObject response,CSVPrinter writer,ZendeskDataHolder zd,HashMap<String, HashMap<String, String>> custFieldMap,HashMap<String, Object[]> fieldDetsMap,int mode,long objId,ZDBRequest req) throws Exception{
        LinkedHashMap<String, JSONDefaultLoader.Field> fieldConf =  MOD_VS_DEFAULT_COLS.get("Tickets");
        JSONArray result = response.getJSONArray("tickets"); //No I18N
        HashMap<String,String> hm = ConnectorUtil.getCols(objId); 
        HashMap<String, String> hm_LC = ConnectorUtil.getColsLowerCase(hm);
        ArrayList<String> colNamesLowerCase = new ArrayList<>();
        String dispName = null;
        Long dataType = null;
        String custFieldId = null;
        JSONObject ticketObj = result.getJSONObject(0); 
        for (String key : fieldConf.keySet()) {
            writeHeaderData(mode, colNamesLowerCase, zd, key, writer, true, false, hm_LC, hm,null,fieldDetsMap,"Tickets");
            zd.keys.add(key);
            }
        // A first ticket without custom_fields, or with a JSON null there, gives a header with
        // system columns only, even if later tickets have custom fields.
        if(ticketObj.has("custom_fields") && ticketObj.get("custom_fields") !=JSONObject.NULL){   //No I18N
            JSONArray custFieldArr = ticketObj.getJSONArray("custom_fields");   //No I18N
            for(int i = 0 ; i < custFieldArr.length() ; i++){
                JSONObject custFieldObj = custFieldArr.getJSONObject(i);
                custFieldId = custFieldObj.getString("id") ;        //No I18N
                if(custFieldMap.containsKey(custFieldId)){
                    dataType = getZRDataType(custFieldMap.get(custFieldId).get("type"),req.getZUID());      //No I18N
                    dispName = custFieldMap.get(custFieldId).get("title");       //No I18N
                    dispName = getProperDispName(mode, hm_LC,hm, dispName, custFieldId , zd.headers ,colNamesLowerCase);
                    colNamesLowerCase.add(dispName.toLowerCase());
                    addImportConfigAttrs(zd, dispName, dataType, false, true);
                    fieldDetsMap.put(custFieldId, new Object[]{dispName,dataType});
                    zd.keys.add("cf_"+custFieldId);    //No I18N
                    writer.print(dispName);
                }
            }
        }
        writer.println();
    }
    
    /**
     * Adds one configured system column: the display name and type come from the default column
     * settings. On initial fetch (mode 1) the name gets a numeric suffix if it clashes; in other
     * modes the default name is used as is. A key missing from the config makes getDefDisplayName
     * fail on a null field.
     */
    private static void writeHeaderData(int mode, ArrayList<String> colNamesLowerCase, ZendeskDataHolder zd, String fieldKey, CSVPrinter writer, boolean isSysField, boolean isDateOnlyField, HashMap<String, String> hm_LC, HashMap<String, String> hm, String custFieldId, HashMap<String, Object[]> fieldDetsMap,String mod) throws Exception {
        LinkedHashMap<String, JSONDefaultLoader.Field> fieldConf =  MOD_VS_DEFAULT_COLS.get(mod);
        String dispName = getDefDisplayName(fieldConf.get(fieldKey));
        Long dataType = getDefDatatype(fieldConf.get(fieldKey));
        if (mode == 1) {
            dispName = getProperDispName(mode, hm_LC, hm, dispName, custFieldId, zd.headers, colNamesLowerCase);
        }
        colNamesLowerCase.add(dispName.toLowerCase());
        addImportConfigAttrs(zd, dispName, dataType, isSysField, isDateOnlyField);
        fieldDetsMap.put(fieldKey, new Object[]{dispName, dataType});
        writer.print(dispName);
    }

    /**
     * Header for an empty first page: every configured default column, in order, with no renaming
     * and no entries in zd.keys.
     */
    private static void writeDefHeaderData(String mod,ZendeskDataHolder zd,CSVPrinter writer,HashMap<String, Object[]> fieldDetsMap) throws Exception {
        LinkedHashMap<String, JSONDefaultLoader.Field> fieldConf =  MOD_VS_DEFAULT_COLS.get(mod);
        for(String key :fieldConf.keySet()){
            String dispName = getDefDisplayName(fieldConf.get(key));
            Long dataType = getDefDatatype(fieldConf.get(key));
            writer.print(dispName);
            addImportConfigAttrs(zd,dispName,dataType,true,false);
            fieldDetsMap.put(key, new Object[]{dispName,dataType});
        }
        writer.println();
        }
    
    /**
     * Appends to all four metadata lists together so their indexes stay aligned with the CSV
     * columns.
     */
    private static void addImportConfigAttrs(ZendeskDataHolder zd, String dispName, Long dataType, boolean isSysField, boolean isDateOnlyField) {
        zd.headers.add(dispName);
        zd.dataTypes.add(dataType);
        zd.currencyFormat.add(getCurrencyFormat());
        zd.crmConfig.add(getCRMConfig(dataType, isSysField, isDateOnlyField));
    }

    /**
     * Names of 100 characters or more are cut to their first 95 before trimming; a 120-character
     * title becomes 95 characters, or fewer after trim. Mode 1 only avoids clashes within this
     * header; mode 2 also reuses or avoids names of existing table columns. Any other mode returns
     * null.
     */
    private static String getProperDispName(int mode, HashMap<String, String> hm_LC, HashMap<String, String> hm, String dispName, String custFieldId, ArrayList<String> headers, ArrayList<String> colNames_LC) throws Exception {
        if (dispName.length()>=100) {
                dispName = dispName.substring(0, 95);
        }
        dispName = dispName.trim();
        // 1 = initial fetch, 2 = sync
        switch (mode) {
            case 1:
                return getProperDispNameForInitialFetch(dispName, colNames_LC);
            case 2:
                return getProperDispNameForSync(hm_LC, hm, dispName, custFieldId, colNames_LC);
            default:
                return null;
        }
    }

    /**
     * Suffixes are always added to the base name: if "status" and "status_1" are taken, "Status"
     * becomes "Status_2". The check is case-insensitive, against lower-cased names in colNames_LC.
     */
    private static String getProperDispNameForInitialFetch(String dispName, ArrayList<String> colNames_LC) {
        int count = 1;
        String newColName = dispName;
        while (colNames_LC.contains(newColName.toLowerCase())) {
            newColName = dispName + "_" + count;
            count++;
        }
        dispName = newColName;
        return dispName;
    }
    
    /**
     * field is the stored lower-case name for this field ID. If it has the form "<name>_<n>",
     * splitting on "<name>_" gives exactly ["", "<n>"], and a column named "<name>" also exists,
     * the stored name is reused; for example stored "priority_1" with title "Priority" keeps
     * "Priority_1". If no name is stored or the stored name differs from the title, a suffix is
     * added until the name clashes with neither the table nor this header, and the new name is
     * recorded in hm_LC. If the stored name equals the title, the title is kept.
     */
    private static String getProperDispNameForSync(HashMap<String, String> hm_LC, HashMap<String, String> hm, String dispName, String custFieldId, ArrayList<String> colNames_LC) throws Exception {
        String field = hm_LC.get(custFieldId);
        String dispName_LC = dispName.toLowerCase();
        String quote=Pattern.quote(dispName_LC) ;
        // Pattern.quote keeps regex characters in the title, such as "(" or ".", from breaking the
        // split.
        if (field != null && "".equals(field.split(quote + "_")[0]) && field.split(quote + "_").length == 2 && hm_LC.containsValue(dispName_LC)) {
            dispName = hm.get(custFieldId);
        } else if (field == null || (field != null && !field.equals(dispName_LC))) {
            int count = 1;
            String newFieldName = dispName;
            while (hm_LC.containsValue(newFieldName.toLowerCase()) || colNames_LC.contains(newFieldName.toLowerCase())) {
                newFieldName = dispName + "_" + count;
                count++;
            }
            dispName = newFieldName;
            // Recording the new name lets later fields in this same header see it as taken.
            hm_LC.put(custFieldId, dispName.toLowerCase());
            return dispName;

        }
        return dispName;
    }
    
    /**
     * Writes one row per record in the module's response array, skipping any "id" already in
     * pkIds, so overlapping pages do not duplicate rows.
     */
    private static void writeOtherDataToFile(JSONObject response,CSVPrinter writer,ArrayList<String> keys,ArrayList<Long> dataTypes,ArrayList<String> pkIds,String mod) throws Exception{
        JSONArray result = response.getJSONArray(getAttrValueForMod(mod , "responseKey")); //No I18N
        for(int i = 0; i< result.length();i++){
            JSONObject userObj = result.getJSONObject(i);
            String id = userObj.getString("id"); //No I18N
            if(!pkIds.contains(id)){
                pkIds.add(id);
                writeSingleRowForOtherMods(mod, userObj, keys, dataTypes, writer);
            }
        }
    }

    /**
     * Writes cells in the order of keys. For "cf_" keys the text after "cf_" is looked up in the
     * record's nested custom-field object; other keys are read from the record itself.
     */
    private static void writeSingleRowForOtherMods(String mod,JSONObject obj, ArrayList<String> keys, ArrayList<Long> dataTypes, CSVPrinter writer) throws Exception {
        JSONObject custFieldObj = null;
        String custFldRespKey = getAttrValueForMod(mod , "cfKey");//No I18N
        if(obj.has(custFldRespKey)){
            custFieldObj = obj.getJSONObject(custFldRespKey);
        }
        for(int i =0;i< keys.size ();i++){
            String key = keys.get(i);
            if(key.startsWith("cf_")){      //No I18N
                writeSingleVal(custFieldObj, key.split("cf_")[1], dataTypes.get(i), writer);    //No I18N
            }else{
                writeSingleVal(obj, key, dataTypes.get(i),writer);
            }
        }
        writer.println();
    }
    
    /**
     * Same ID de-duplication as writeOtherDataToFile, reading the "tickets" array.
     */
    private static void writeTicketsDataToFile(JSONObject response,CSVPrinter writer,ArrayList<String> keys,ArrayList<Long> dataTypes,ArrayList<String> pkIds) throws Exception{
        JSONArray result = response.getJSONArray("tickets");
        for(int i = 0; i< result.length();i++){
            JSONObject userObj = result.getJSONObject(i);
            String id = userObj.getString("id");    //No I18N
            if(!pkIds.contains(id)){
                pkIds.add(id);                
                writeSingleRow(userObj, keys, dataTypes, writer);
            }
        }
    }

    /**
     * Writes one ticket row by resolving each column key. "via" reads via.channel,
     * "satisfaction_rating" reads its score, "metric_<x>" reads <x> from metric_set, "cf_<id>"
     * reads the value of the custom field with that ID, and time-in-minutes keys read a nested
     * metric value. Any other key, or one of these when its object is absent or null, is read
     * straight from the ticket and is usually empty.
     */
    private static void writeSingleRow(JSONObject obj, ArrayList<String> keys, ArrayList<Long> dataTypes, CSVPrinter writer) throws Exception{
        JSONObject sObj;
        JSONObject metricSet = null;
        if(obj.has("metric_set") && obj.get("metric_set") !=JSONObject.NULL){    //No I18N
            metricSet = obj.getJSONObject("metric_set");    //No I18N
        }
        JSONArray custFieldArr = obj.getJSONArray("custom_fields");     //No I18N
        // Custom fields are indexed by ID once per ticket so each "cf_" column is a map lookup
        // rather than an array scan.
        HashMap<String, JSONObject> cfMap = new HashMap<>();
        for(int i = 0;i < custFieldArr.length();i++){
            JSONObject custFieldObj = custFieldArr.getJSONObject(i);
            String custFieldId = custFieldObj.getString("id"); //No I18N
            cfMap.put(custFieldId,custFieldObj);
        }
        for(int i =0;i< keys.size ();i++){
            String key = keys.get(i);
            if(key.equals("via")){  
                JSONObject via = obj.getJSONObject("via");  //No I18N
                writeSingleVal(via, "channel",dataTypes.get(i),writer);
            }else if(key.equals("satisfaction_rating") && obj.has(key) && obj.get(key) !=JSONObject.NULL){    //No I18N
                sObj = obj.getJSONObject(key);
                writeSingleVal(sObj, "score", dataTypes.get(i),writer);        //No I18N
            }else if(key.startsWith("metric_") && metricSet!=null){               //No I18N
                writeSingleVal(metricSet, key.split("metric_")[1], dataTypes.get(i),writer);        //No I18N
            }else if(key.startsWith("cf_")){        //No I18N
                writeSingleVal(cfMap.get(key.split("cf_")[1]), "value", dataTypes.get(i),writer);        //No I18N
            }else if((key.startsWith("reply_time_in_minutes") ||           //No I18N
                    key.startsWith("first_resolution_time_in_minutes") ||          //No I18N
                    key.startsWith("full_resolution_time_in_minutes") ||           //No I18N
                    key.startsWith("agent_wait_time_in_minutes") ||                //No I18N
                    key.startsWith("requester_wait_time_in_minutes") ||            //No I18N
                    key.startsWith("on_hold_time_in_minutes")) && metricSet!=null){     //No I18N
                // e.g. "reply_time_in_minutes_calendar" -> metricSet["reply_time_in_minutes"]["calendar"]
                JSONObject tObj = metricSet.getJSONObject(key.substring(0, key.lastIndexOf("_")));          //No I18N
                writeSingleVal(tObj, key.substring(key.lastIndexOf("_")+1), dataTypes.get(i),writer);           //No I18N
            }else{
                writeSingleVal(obj, key, dataTypes.get(i),writer);
            }
        }
        writer.println();
    }

    /**
     * Missing or JSON-null values become empty cells. Date-typed values are reshaped by
     * getProperDateStr first, and then any value equal, ignoring case, to the
     * "zendesk.deletedvalue" setting (default "X") is blanked.
     */
    private static void writeSingleVal(JSONObject obj, String key,Long dataType,CSVPrinter writer)throws Exception{
        String val = null;
        if(obj.has(key) && obj.get(key)!=JSONObject.NULL){
            val = obj.getString(key);    
            if(DATETYPE.equals(dataType) || DATE_AS_DATE.equals(dataType)){
                val = getProperDateStr(val);
            }
            if(val.equalsIgnoreCase(ZDBGlobalSettings.get("zendesk.deletedvalue", "X"))){  //No I18N
                val = "";                //No I18N
            }
        }else{
            val = "";                    //No I18N
        }
        writer.print(val);
    }
    
    /**
     * Keeps the text before the first "+", turns every "T" into a space and drops every "Z", so
     * "YYYY-MM-DDThh:mm:ssZ" becomes "YYYY-MM-DD hh:mm:ss". An offset after "+" is dropped without
     * converting the time.
     */
    private static String getProperDateStr(String zendeskDate) {
        zendeskDate =zendeskDate.split("\\+")[0];   //No I18N
        zendeskDate =  zendeskDate.replace("T", " ");    //No I18N
        zendeskDate = zendeskDate.replace("Z", "");    //No I18N
        return zendeskDate;
    }
    
    /**
     * Known types use the map, except that "text", "dropdown" and "tagger" become MULTI_LINE for
     * users enabled under "zendesk.blobfix.users"; since && binds tighter than ||, the map is used
     * when the type is none of those three or the user is not enabled. For example "dropdown"
     * gives PLAINTEXT normally and MULTI_LINE for an enabled user. Unknown types give PLAINTEXT.
     */
    private static Long getZRDataType(String zendeskType, long zuId) throws Exception {
        if (ZENDESK_VS_ZR_DATATYPE_MAP.containsKey(zendeskType)) {
            if (!"text".equals(zendeskType) && !"dropdown".equals(zendeskType) && !"tagger".equals(zendeskType) || !ZDBGlobalSettings.isNewImplmn(zuId, "zendesk.blobfix.users")) { //NO I18N
                return ZENDESK_VS_ZR_DATATYPE_MAP.get(zendeskType);
            }return MULTI_LINE;
        }
        return PLAINTEXT;
    }
      
    public static String[] getCurrencyFormat() {
        return ZDBSheetFormat.DEFAULT_CURRENCY_INFO;
    }

    /**
     * Positional settings read by the importer: 0 CSV date format, 1 display date format, 2
     * decimal places, 3 negative sign flag, 4 time-zone change flag, 5 visibility.
     */
    public static Object[] getCRMConfig(Long dataType, boolean isSysField, boolean isDateOnlyField) {
        Object[] crmConfigArr = new Object[7];
        crmConfigArr[0] = getCSVDateFrmt(isDateOnlyField);
        crmConfigArr[1] = getDisplayDateFrmt(isDateOnlyField);
        crmConfigArr[2] = getDecimalPlace();
        crmConfigArr[3] = getNegativeSign();
        crmConfigArr[4] = getChangeTimeZone(dataType, isSysField);
        crmConfigArr[5] = getColVisible();

        return crmConfigArr;
    }

    /**
     * Must match what getProperDateStr produces: date and time are joined by a space, with no "T"
     * or zone.
     */
    public static String getCSVDateFrmt(boolean isDateOnlyField) {

        if (isDateOnlyField) {
            return "yyyy-MM-dd";//No I18N
        }
        return "yyyy-MM-dd HH:mm:ss";//No I18N
    }

    public static String getDisplayDateFrmt(boolean isDateOnlyField) {

        if (isDateOnlyField) {
            return "yyyy-MM-dd";//No I18N
        }
        return "yyyy-MM-dd HH:mm:ss";//No I18N
    }

    public static int getDecimalPlace() {
        return 2;
    }

    public static boolean getNegativeSign() {
        return true;
    }

    /**
     * Only system columns of a date type have their time zone changed; custom-field dates and all
     * non-date columns return false.
     */
    public static boolean getChangeTimeZone(Long dataType, boolean isSysField) {
        if (DATETYPE.equals(dataType) || DATE_AS_DATE.equals(dataType)) {
            if (isSysField) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    public static boolean getColVisible() {
        return Boolean.TRUE;
    }
    
}
