/*
 * Builds CRM module and field metadata for a reporting connector and serves it to setup, sync and
 * report code. At class load, the static block builds a read-only map from CRM field types to
 * column type constants. It then fills MODULEDETAILS from the connector's static module and field
 * configuration. getModuleAndFieldsDets merges that static configuration into the module list
 * fetched live from the CRM, then fetches or copies each module's fields and filters them;
 * getModuleAndFieldsDetsForUI nests sub-modules under their parents. The remaining methods read
 * organisation details, start bulk fetches and store their files, persist per-module sync state,
 * manage OAuth tokens and look up view columns.
 */
package com.zoho.reports.connector.zohocrm;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.dfs.DFSUtil;
import com.adventnet.zoho.db.integ.IntegrationAPIAction;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.formula.ZDBCustomFormula;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.za.ZAErrorCodes;
import com.adventnet.zoho.za.customsort.edit.ZACustomSortAPI;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.ZRConnectionUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TemplateAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the two constant interfaces so that type constants such as NUMBER, URL and PLAINTEXT,
 * and SCOPELIST, can be used without qualification.
 */
public class ZRZohoCRMUtil implements ZRZohoCRMConstants, ZDBMetaDataConstants
{

    private static final Logger LOGGER = Logger.getLogger(ZRZohoCRMUtil.class.getName());

    /**
     * Map stores the Module Ids Vs Module Details
     * Value of the map is stored as an Object[] which will contain the following details ( in order )
     * 1.Module Id
     * 2.Display Name
     * 3.Generated Type (edition)
     * 4.Fetch fields flag
     * 5.Parent Module of this module (if this is a sub module)
     * 6.Is Sub module
     * 7.Primary Column Names (defaults to Id; can be multiple PK Cols)
     * 8.Field List
     * 9.Module JSON
     */
    public static final Map<String,Object[]> MODULEDETAILS = new HashMap<String,Object[]>();

    /*
     * CRM field data type Vs ZDB column data type
     */
    public static Map<String,Long> crm_datatype_mapping = new HashMap<String,Long>();

    /*
     * Static Constants
     */
    public static final Object[] ENTITY_UPDATE_FORMAT = ZRZohoCRMUtil.parse("${COL_TO_BE_UPDATED:STRING}=if(${ENTITY_COL_NAME:STRING}='${ENTITY_VAL:STRING}',${VAL_TO_BE_UPDATED:STRING},NULL)");

    /*
     * Static Block Starts
     */
    static
    {
        // The map is built locally and then wrapped as unmodifiable, so callers of
        // crm_datatype_mapping cannot add types. Keys are lowercase CRM type names, and a lookup
        // for any type not listed here returns null.
        Map<String,Long> CRM_DATA_TYPE_UNM_MAP = new HashMap<String,Long>();
        CRM_DATA_TYPE_UNM_MAP.put("ownerlookup", NUMBER);
        CRM_DATA_TYPE_UNM_MAP.put("lookup", NUMBER);
        CRM_DATA_TYPE_UNM_MAP.put("website", URL);
        CRM_DATA_TYPE_UNM_MAP.put("textarea", MULTI_LINE);
        CRM_DATA_TYPE_UNM_MAP.put("datetime", DATETYPE);
        CRM_DATA_TYPE_UNM_MAP.put("text", PLAINTEXT);
        CRM_DATA_TYPE_UNM_MAP.put("currency", CURRENCY);
        CRM_DATA_TYPE_UNM_MAP.put("bigint", NUMBER);
        CRM_DATA_TYPE_UNM_MAP.put("picklist", PLAINTEXT);
        CRM_DATA_TYPE_UNM_MAP.put("multiselectpicklist", MULTI_LINE);
        CRM_DATA_TYPE_UNM_MAP.put("boolean", BOOLEAN);
        CRM_DATA_TYPE_UNM_MAP.put("double", DECIMAL_NUMBER);
        CRM_DATA_TYPE_UNM_MAP.put("autonumber", PLAINTEXT);
        CRM_DATA_TYPE_UNM_MAP.put("phone", PLAINTEXT);
        CRM_DATA_TYPE_UNM_MAP.put("integer", NUMBER);
        CRM_DATA_TYPE_UNM_MAP.put("date", DATETYPE);
        CRM_DATA_TYPE_UNM_MAP.put("email", PLAINTEXT);
        CRM_DATA_TYPE_UNM_MAP.put("rrule", PLAINTEXT);
        CRM_DATA_TYPE_UNM_MAP.put("alarm", PLAINTEXT);
        CRM_DATA_TYPE_UNM_MAP.put("userlookup", NUMBER);
        CRM_DATA_TYPE_UNM_MAP.put("consent_lookup", NUMBER);
        crm_datatype_mapping = Collections.unmodifiableMap(CRM_DATA_TYPE_UNM_MAP);
        // Static field initializers and this block run in textual order, so MODULEDETAILS and
        // ENTITY_UPDATE_FORMAT already exist when initialize() fills the map. A second call to
        // initialize() overwrites entries by module id.
        initialize();
    }


    /**
     * Compiles a ${NAME:TYPE} template into the form TemplateAPI returns. Any failure is rethrown
     * as a ZDBException with WRONG_QUERY_FORMAT and the offending format. When this runs from a
     * static field initializer, that exception surfaces as a class initialization error.
     */
    public static final Object[] parse(String format)
    {
        try
        {
            return TemplateAPI.getCompiledInfo(format,TemplateAPI.SIMPLE_PATTERN);
        }
        catch(Exception e)
        {
            throw new ZDBException(ZAErrorCodes.WRONG_QUERY_FORMAT,null,e,format);
        }
    }

    /**
     * Parse and store the details in a map for faster accessing
     */
    public static void initialize() {

        ConnectorCommonInfo crmCommonInfo = ZRZohoCRMCommonInfo.getInstance();
        String serviceName = ConnectorService.ZOHOCRM.getService();

        // Both maps are keyed by module id, and fldList maps each module id to its fields keyed by
        // field api name.
        LinkedHashMap<String, JSONDefaultLoader.Module> modlist = crmCommonInfo.getModuleDetails(serviceName);
        LinkedHashMap<String, LinkedHashMap<String, JSONDefaultLoader.Field>> fldList = crmCommonInfo.getModVsFldDet(serviceName);

        // Any exception inside the loop is printed and swallowed. Modules processed before the
        // failure stay in MODULEDETAILS, later ones are absent, and class loading still completes.
        try {

            for (Map.Entry<String, JSONDefaultLoader.Module> entry : modlist.entrySet()) {

                String modId = entry.getKey();
                JSONDefaultLoader.Module element = entry.getValue();
                String generatedType = element.getStringVal("edition");
                String isSubMod = element.getStringVal("isSubMod");
                String criteria = element.getStringVal("criteria");
                String fetchFields = element.getStringVal("fetchFields");
                String displayName = element.getStringVal("displayName");
                String parentModule = element.getStringVal("parentModule");
                String deleteModule = element.getStringVal("deleteNode");
                String fetchPermanentDelRecs = element.getStringVal("includeArchived");
                String deleteCol = element.getStringVal("pKColName");
                String isDefault = element.getStringVal("isDefault");
                String subMod = element.getStringVal("subModule");
                String delWithBaseModData = element.getStringVal("deleteEvent");
                // Each module id is expected to have a field map here, because the loop below
                // iterates it directly.
                LinkedHashMap<String, JSONDefaultLoader.Field> fieldList = fldList.get(modId);
                JSONArray fieldArr = new JSONArray();
                ArrayList<String> pkFieldList = new ArrayList<>();

                for (Map.Entry<String, JSONDefaultLoader.Field> fieldEntry : fieldList.entrySet())
                {
                    JSONDefaultLoader.Field nodeMap  = fieldEntry.getValue();
                    String fieldId = fieldEntry.getKey();
                    // Missing attributes leave dispName, dataType and addField as null, so the
                    // corresponding keys are simply left out of the field JSON below.
                    String dispName = nodeMap.getStringVal("displayName") != null ? nodeMap.getStringVal("displayName"): null;
                    String dataType = nodeMap.getStringVal("serviceDataType") != null ? nodeMap.getStringVal("serviceDataType"): null;
                    String addField = nodeMap.getStringVal("isSystemField") != null ? nodeMap.getStringVal("isSystemField"): null;
                    // A field without an isPk attribute counts as not primary.
                    boolean isPk = nodeMap.getBooleanVal("isPk", false).booleanValue() ? nodeMap.getBooleanVal("isPk", false).booleanValue() : false;
                    if (isPk) {
                        // The primary-key list holds display names, not api names.
                        pkFieldList.add(dispName);
                    }

                    // Every statically configured field is marked default, selected and mandatory,
                    // with isMandatory as the boolean true.
                    JSONObject field = new JSONObject();
                    field.put("api_name", fieldId);
                    if(dispName != null) {
                        field.put("field_label", dispName);
                    }
                    field.put("isdefaultfield", true);
                    if(dataType != null) {
                        field.put("data_type", dataType);
                    }
                    field.put("isSelected", true);
                    field.put("isMandatory", true);

                    // addField is set whenever isSystemField has any value, whatever that value
                    // is. Later, only fields carrying addField are appended when the live CRM
                    // field list does not contain them.
                    if (addField != null) {
                        field.put("addField", true);
                    }
                    fieldArr.put(field);
                }

                // A module with no field flagged isPk gets the single primary column "Id", so slot
                // 7 of MODULEDETAILS is never empty.
                if (pkFieldList.isEmpty()) {
                    pkFieldList.add("Id");
                }

                String[] pkIdsArr = (String[]) pkFieldList.toArray(new String[pkFieldList.size()]);

                JSONObject modJson = new JSONObject();

                modJson.put("module_name", modId);
                // Labels are set only for a non-empty display name. Otherwise
                // getModuleAndFieldsDets falls back to the module name for displayLabel.
                if (displayName != null && !displayName.equals("")) {
                    modJson.put("plural_label", displayName);
                    modJson.put("singular_label", displayName);
                }

                // isSubMod is stored as the raw string from configuration.
                // getModuleAndFieldsDetsForUI treats any non-empty value as a sub-module.
                modJson.put("isSubMod", isSubMod);
                if (criteria != null && !criteria.equals("")) {
                    modJson.put("criteria", criteria);
                }
                modJson.put("parent_module_name", parentModule);
                modJson.put("api_name", modId);

                modJson.put("generated_type", generatedType);
                modJson.put("deleteModule",deleteModule);
                modJson.put("fetchPermanentDelRecs",fetchPermanentDelRecs);
                modJson.put("deleteCol",deleteCol);

                modJson.put("isDefault",isDefault);
                modJson.put("delWithBaseModData",delWithBaseModData);
                modJson.put("subMod", subMod);

                // Modules with edition "sysdef", and the "users" module, get an id of -1.
                if((generatedType != null && generatedType.equals("sysdef")) || (modId.equals("users")))
                {
                    modJson.put("id",-1L);
                }

                modJson.put("fields",fieldArr);

                // Array slots follow the order in the javadoc above. Later code reads slot 3
                // (fetchFields), slot 7 (field array) and slot 8 (module JSON). The module JSON's
                // "fields" key points at the same array object as slot 7.
                MODULEDETAILS.put(modId,new Object[]{modId,displayName,generatedType,fetchFields,parentModule,isSubMod,pkIdsArr,fieldArr,modJson});

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Calls getOrgDetails and returns the first organisation's id, or null when the "org" array is
     * empty. A response without an "org" key throws from getJSONArray.
     */
    public static Long getOrgId(ZDBRequest req) throws Exception
    {

        String resp = ZRZohoCRMConnectionUtil.getOrgDetails(req);
        JSONObject orgDet = new JSONObject(resp);
        JSONArray orgs = orgDet.getJSONArray("org");
        return orgs.length() > 0 ? orgs.getJSONObject(0).getLong("id") : null;
    }


    /**
     * Same pattern as getOrgId but reads "time_zone". Each of these getters calls getOrgDetails
     * again, so reading id, time zone and currency means three calls.
     */
    public static String getTimeZone(ZDBRequest req) throws Exception
    {

        String resp = ZRZohoCRMConnectionUtil.getOrgDetails(req);
        JSONObject orgDet = new JSONObject(resp);
        JSONArray orgs = orgDet.getJSONArray("org");
        return orgs.length() > 0 ? orgs.getJSONObject(0).getString("time_zone") : null;
    }

    /**
     * Returns the first organisation's "currency_locale", or null when the "org" array is empty.
     */
    public static String getOrgCurrency(ZDBRequest req) throws Exception
    {

        String resp = ZRZohoCRMConnectionUtil.getOrgDetails(req);
        JSONObject orgDet = new JSONObject(resp);
        JSONArray orgs = orgDet.getJSONArray("org");
        return orgs.length() > 0 ? orgs.getJSONObject(0).getString("currency_locale") : null;
    }

    /**
     * Returns the CRM's module list with static configuration merged in and with a filtered
     * "fields" array on each kept module. Modules that are neither statically configured nor
     * custom (nor enabled linking, subform or picklisttracker modules) are dropped from the
     * result.
     */
    public static JSONObject getModuleAndFieldsDets(ZDBRequest req) throws Exception
    {

        HashMap<String,ArrayList<String>> selFields = null;
        // Only the exact string "true" turns on edit mode. Otherwise selFields stays null and
        // every isSelected flag is false.
        boolean isEdit = req.getParam("ISEDIT") != null ? req.getParam("ISEDIT").equals("true") : false;
        if(isEdit){
            // Edit mode requires CONNDBINFOID. selFields then maps each selected module name to
            // its selected field api names.
            Long connDBInfoId = req.getRequiredLongParam("CONNDBINFOID");
            ZRZohoCRMConnector conn = new ZRZohoCRMConnector(connDBInfoId,req,true);
            selFields = conn.dbInfo.getSelModFieldsMap();
        }

        String str = ZRZohoCRMConnectionUtil.getModules(req);
        JSONObject json = new JSONObject(str);

        JSONArray procArr = new JSONArray();

        JSONArray modArr = json.getJSONArray("modules");
        //Merging the static module details into the user's module details, adding modules that are not available
        for(Map.Entry<String,Object[]> modDet : MODULEDETAILS.entrySet())
        {
            String modId = modDet.getKey();//get  modID
            Object[] dets = modDet.getValue();//get all Info abt each module
            // Slot 8 is the shared static module JSON built by initialize().
            JSONObject modJson = (JSONObject) dets[8];
            LOGGER.log(Level.INFO, "getModuleAndFieldsDets: MODULEDETAILS "+modId +" Dets - "+modJson);

            // Live modules are matched to the static entry by api_name, and only keys missing from
            // the live module are copied. For example, if the live module already has
            // "plural_label" the static label is ignored, while static-only keys such as
            // "deleteCol" and "subMod" are added.
            boolean contains = false;

            for(int j = 0;j<modArr.length() && !contains;j++)
            {
                JSONObject mod = modArr.getJSONObject(j);
                String modName = mod.getString("api_name");
                if(modName.equals(modId))
                {
                    Iterator<String> keys = modJson.keys();
                    while(keys.hasNext())
                    {
                        String key = keys.next();
                        if(!mod.has(key)){
                            mod.put(key,modJson.get(key));
                        }
                    }
                    contains = true;
                }

            }
            // Modules known only from static configuration are appended so that they still reach
            // the filtering loop below.
            if(!contains){
                modArr.put(modJson);
            }

        }


        //Overriding isDefault Properties which is defined in Static Conf
        for(int i=0;i<modArr.length();i++)
        {
            JSONObject mod = modArr.getJSONObject(i);
            String modName = mod.getString("api_name");
            String genereatedType = mod.has("generated_type") ?  mod.getString("generated_type") : "";
            // A missing generated_type is treated as "", which makes the module non-custom.
            boolean isCustom = genereatedType.equals("custom") || genereatedType.equals("linking") || genereatedType.equals("subform") || genereatedType.equals("picklisttracker");

            mod.put("isCustom", isCustom);
            // The && short-circuits, so selFields is only read in edit mode, where it was set.
            mod.put("isSelected", isEdit && selFields.containsKey(modName));

            // isDefault comes from static configuration as a string, and only "true" marks the
            // module as default and mandatory.
            boolean isDefault = mod.has("isDefault") ? mod.getString("isDefault").equals("true") : false;
            mod.put("isdefault", isDefault);
            mod.put("mandatory", isDefault);
            mod.put("name", modName);
            mod.put("displayLabel", mod.has("plural_label") ? mod.get("plural_label") : modName);

            // Read per module with the same ZUID each time. The flag decides whether linking,
            // subform and picklisttracker modules are kept.
            boolean isZCRMSubFrmLinkingEnabled = ZDBGlobalSettings.isNewImplmn(req.getZUID(), "newzohocrm.subfrmlinking.enabled");

            /*
             * For custom module don't check if it's available in MODULEDETAILS
             * If integ is not enabled for subform or linking , just remove those mods from UI
             * so that we need not add those mods while pushing them from server
             */
            if(MODULEDETAILS.containsKey(modName) || genereatedType.equals("custom") || (isZCRMSubFrmLinkingEnabled && (genereatedType.equals("linking") || genereatedType.equals("subform") || genereatedType.equals("picklisttracker"))) )
            {
                // Field source depends on fetchFields. When it is "false", the static field list
                // is used as is. Otherwise one live getFields call is made per kept module, and
                // the static fields are then merged into that live list.
                JSONArray fieldArr = null;

                //If fetchfields=false for selected mods, then get fields from integconn.json
                if(MODULEDETAILS.containsKey(modName) && MODULEDETAILS.get(modName)[3] != null  && MODULEDETAILS.get(modName)[3].equals("false")){

                    // Round-tripping through a string yields a new array and new field objects, so
                    // the edits below do not change the static MODULEDETAILS entry.
                    fieldArr = new JSONArray(((JSONArray) MODULEDETAILS.get(modName)[7]).toString());

                }else {
                    //Obtaining the Field Details of each Module
                    String fieldDets = ZRZohoCRMConnectionUtil.getFields(req,modName);

                    // The live response must contain a "fields" array, otherwise getJSONArray
                    // throws.
                    JSONObject modDets = new JSONObject(fieldDets);

                    fieldArr = modDets.getJSONArray("fields");


                    //Marking the statically defined fields as default and mandatory
                    if (MODULEDETAILS.containsKey(modName)) {

                        // Copied through a string for the same reason as above, because matched
                        // static fields are modified in place below.
                        JSONArray integDefDets = new JSONArray(((JSONArray) MODULEDETAILS.get(modName)[7]).toString());

                        for (int k = 0; k < integDefDets.length(); k++) {

                            JSONObject field = integDefDets.getJSONObject(k);
                            String fieldName = field.getString("api_name");

                            boolean contains = false;

                            // A live field with the same api_name as a static field is marked
                            // default and mandatory. Here isMandatory is stored as the string
                            // "true", not a boolean.
                            for (int m = 0; m < fieldArr.length() && !contains; m++) {

                                JSONObject userField = fieldArr.getJSONObject(m);
                                String userFieldAPIName = userField.getString("api_name");

                                if (userFieldAPIName.equals(fieldName)) {

                                    userField.put("isdefaultfield", true);
                                    userField.put("isMandatory", "true");
                                    fieldArr.put(m, userField);
                                    contains = true;
                                }

                            }

                            // A static field the CRM did not return is appended only when it
                            // carries addField. For example, a configured field without
                            // isSystemField that is absent from the live list is silently dropped.
                            if (!contains) {
                                field.put("isdefaultfield", true);
                                field.put("isMandatory", "true");
                                if(field.has("addField") && field.getBoolean("addField")) {
                                    fieldArr.put(field);
                                }
                            }

                        }
                    }

                    // For custom, linking, subform and picklisttracker modules, the four fields
                    // Name, Owner, Modified_Time and Created_Time are forced to default and
                    // mandatory when present.
                    if(isCustom) {
                        for (int m = 0; m < fieldArr.length(); m++) {

                            JSONObject userField = fieldArr.getJSONObject(m);
                            String userFieldAPIName = userField.getString("api_name");

                            if (userFieldAPIName.equals("Name") || userFieldAPIName.equals("Owner") || userFieldAPIName.equals("Modified_Time") || userFieldAPIName.equals("Created_Time")) {

                                userField.put("isdefaultfield", true);
                                userField.put("isMandatory", "true");
                                fieldArr.put(m, userField);
                            }

                        }
                    }

                }

                /*
                 * Added for removing specific fields from integ
                 */
                String skipFieldsList = ZDBGlobalSettings.get("newzohocrm.fields.skiplist");
                // Both settings are comma-separated lists compared exactly, with no trimming. An
                // entry written as " Email" does not match the api name "Email".
                ArrayList<String> skipListArr = new ArrayList<String>();
                if(skipFieldsList != null && !skipFieldsList.equals("")) {
                    skipListArr = new ArrayList<String>(Arrays.asList(skipFieldsList.split(",")));
                }
                String skipdataTypeList = ZDBGlobalSettings.get("newzohocrm.fields.skipdatatypelist");
                ArrayList<String> skipdataTypeListArr = new ArrayList<String>();
                if(skipdataTypeList != null && !skipdataTypeList.equals("")) {
                    skipdataTypeListArr = new ArrayList<String>(Arrays.asList(skipdataTypeList.split(",")));
                }
                JSONArray finalFieldArr =  new JSONArray();

                for(int j=0;j<fieldArr.length();j++)
                {
                    JSONObject field = fieldArr.getJSONObject(j);
                    String apiName = field.getString("api_name");
                    // Fields without a label get the placeholder "--NOFIELD" as their display
                    // label.
                    String dispName = field.has("field_label") ? field.getString("field_label") : "--NOFIELD";
                    // The CRM's own id moves to "crmid" (falling back to the api name), and "id"
                    // is overwritten with the api name. For example,
                    // {"id":"123","api_name":"Email"} becomes crmid "123", id "Email".
                    field.put("crmid", field.has("id") ? field.get("id") : apiName);
                    field.put("id", apiName);
                    field.put("displayLabel",dispName);
                    // In edit mode a field is selected only if its module is in selFields and its
                    // api name is in that module's list.
                    field.put("isSelected", isEdit && selFields.containsKey(modName) ? selFields.get(modName).contains(apiName) : false);
                    String dataType = field.has("data_type") ? field.getString("data_type") : "";
                    // A field is kept only if neither its api name nor its data type is in a skip
                    // list; a missing data_type is compared as "".
                    if(!skipListArr.contains(apiName) && !skipdataTypeListArr.contains(dataType)) {
                        finalFieldArr.put(field);
                    }
                }
                mod.put("fields",finalFieldArr);
                procArr.put(mod);

            }
        }


        // Only "modules" is replaced, so any other top-level keys of the CRM response are returned
        // unchanged.
        json.put("modules",procArr);

     return json;
    }

    /**
     * Reshapes getModuleAndFieldsDets output so that each parent carries its sub-modules under
     * "sub_modules", and only modules with an empty isSubMod appear at the top level.
     */
    public static JSONObject getModuleAndFieldsDetsForUI(ZDBRequest req) throws Exception
    {

        JSONObject modInfo = new JSONObject();
        JSONArray procArr = new JSONArray();
        JSONObject json = getModuleAndFieldsDets(req);
        JSONArray modArr = json.getJSONArray("modules");
        // A LinkedHashMap keeps the CRM's module order. If two modules share an api_name, the
        // later one replaces the earlier.
        LinkedHashMap<String,JSONObject> modMap = new LinkedHashMap<String,JSONObject>();
        for(int i=0;i<modArr.length();i++)
        {
            JSONObject obj = modArr.getJSONObject(i);
            String apiName = obj.getString("api_name");
            modMap.put(apiName, obj);
        }

        for(Map.Entry<String,JSONObject> entry : modMap.entrySet()) {

            JSONObject obj = entry.getValue();
            String apiName = entry.getKey();
            // subMod is a comma-separated list of sub-module api names, and each name is looked up
            // in modMap. A sub-module listed under several parents keeps the last parent name in
            // "parentMods".
            String subMods = obj.has("subMod") ? obj.getString("subMod") : null;
            String isSubMod = obj.has("isSubMod") ? obj.getString("isSubMod") : null;
            if(subMods != null && !subMods.equals("")){
                String[] subModList = subMods.split(",");
                JSONArray subModArr = new JSONArray();
                for(String subMod: subModList){
                    JSONObject subModObj = modMap.get(subMod);
                    subModObj.put("parentMods", apiName);
                    subModArr.put(subModObj);
                }
                obj.put("sub_modules", subModArr);
            }

            // Any non-empty isSubMod value keeps the module out of the top level, even the string
            // "false".
            if(isSubMod == null || isSubMod.equals("")){
                procArr.put(obj);
            }
        }

        modInfo.put("modules",procArr);

        return modInfo;
    }

    /**
     * Process the Pick List display values and add it to custom sort
     * @param fieldDets JSON object of field details of deal module to process stage
     * @throws Exception
     */
    public static void reArrangeStages(ZDBRequest req, long objId, JSONObject fieldDets)throws Exception {
        // Only the field whose api_name is "Stage" is read. Its pick list values give both the
        // stage order and, grouped by lowercased forecast_type, a comma-joined stage list.
        JSONArray fieldDetsJSON = fieldDets.getJSONArray("fields");
        HashMap<String, String> forecastInfo = new HashMap<String, String>();
        ArrayList<String> stages = new ArrayList<String>();
        for(int i=0;i<fieldDetsJSON.length();i++)
        {
            JSONObject field = fieldDetsJSON.getJSONObject(i);
            if(field.getString("api_name").equals("Stage"))
            {
                JSONArray pickListVals = field.getJSONArray("pick_list_values");
                for(int j=0;j<pickListVals.length();j++)
                {
                    JSONObject stageInfo = pickListVals.getJSONObject(j);
                    String forecastType = stageInfo.getString("forecast_type").toLowerCase();
                    String displayValue = stageInfo.getString("display_value");
                    // For example, stages "Won" and "Won Late" with forecast_type "Closed Won"
                    // produce the entry "closed won" mapped to "Won,Won Late".
                    String str = forecastInfo.containsKey(forecastType) ? forecastInfo.get(forecastType)+","+displayValue : displayValue;
                    forecastInfo.put(forecastType, str);
                    stages.add(displayValue);
                }
            }
        }
        // The custom sort is loaded before the formula is changed, and both use the same view
        // config fetched here.
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
        loadStagesIntoCustomSort(req,vc, stages);
        changeFormula(objId,vc,req,forecastInfo);
    }


    /**
     * Finds the view column whose lowercase display name is "forecast type" and returns silently
     * if there is none. Its formula is taken from slot 19 of the column details, and the
     * placeholders "$closed won$" and "$closed lost$" are replaced with the comma-joined stage
     * lists. The formula is then saved again on the same column id.
     */
    public static void changeFormula(long objId, ViewConfig vc, ZDBRequest req, HashMap<String,String> stage) throws Exception
    {
        Object[] det = vc.allViewColLCaseDispNameMap.get("forecast type");
        if(det == null)
        {
            return;
        }
        String formula = (String) det[19];
        if(stage.containsKey("closed won"))
        {
            // For example, "$closed won$" with stage list "Won,Won Late" becomes "Won,Won Late"
            // inside the formula text. A placeholder with no matching forecast type is left as is.
            formula = formula.replace("$closed won$",stage.get("closed won"));
        }
        if(stage.containsKey("closed lost"))
        {
            formula = formula.replace("$closed lost$",stage.get("closed lost"));
        }
        Long colId = (Long) det[0];
        // These request attributes are set before addDerivedField runs, and they stay on the
        // request after the call.
        req.setAttribute("ISAGGREGATE",false);
        req.setAttribute("isIntegCopyReports",Boolean.TRUE);
        ZDBCustomFormula.addDerivedField(objId, (String) det[2], formula, colId, req, null);
    }

    /**
     * Load the Stage into the custom sort of forecast type
     * @param req - ZDBRequest Object of current user
     * @param vc - View Config instance of the report to find stage ZACol Id
     * @param stages - Stages have to be loaded in the sort order
     * @throws Exception
     */
    public static void loadStagesIntoCustomSort(ZDBRequest req, ViewConfig vc, ArrayList<String> stages) throws Exception
    {
        // Requires a column whose lowercase display name is "stage". Its column id (slot 0)
        // selects the global custom sort, and the stages replace its data in pick-list order.
        Long csId = ZACustomSortAPI.getConfigIdOfGlobal((Long) vc.allViewColLCaseDispNameMap.get("stage")[0]);
        String[] stagesStr = stages.toArray(new String[stages.size()]);
        ZACustomSortAPI.updateZACSData(csId,stagesStr);
    }

    /**
     * Groups the selected modules into standard (key 0) and custom (key 1) modules
     */
    public static HashMap<Integer, ArrayList<String>> getCRMUserSelectedMod(ArrayList<String> selMod, HashMap<String,JSONObject> usrModInfo) throws Exception
    {
        // Modules missing from usrModInfo are skipped. A key is present only if at least one
        // module of that kind was selected, so callers may get null from get(0) or get(1). Each
        // usrModInfo entry must carry an "isCustom" boolean, as set by getModuleAndFieldsDets.
        HashMap<Integer,ArrayList<String>> hm = new HashMap<Integer,ArrayList<String>>();

        Iterator<String> itr = selMod.iterator();

        while(itr.hasNext())
        {
            String mod = itr.next();
            boolean isCustom = usrModInfo.containsKey(mod) && usrModInfo.get(mod).getBoolean("isCustom");
            if(usrModInfo.containsKey(mod) && !isCustom )
            {
                ArrayList<String> stdList = hm.get(0) == null ? new ArrayList<String>() : hm.get(0);
                stdList.add(mod);
                hm.put(0,stdList);
            }else if(usrModInfo.containsKey(mod) && isCustom)
            {
                ArrayList<String> custList = hm.get(1) == null ? new ArrayList<String>() : hm.get(1);
                custList.add(mod);
                hm.put(1,custList);
            }

        }
        return hm;
    }

    /**
     * Runs ZDBUpdateCRMModInfo with a single row of module info id and DFS file id, inside the
     * caller's transaction.
     */
    public static void updateZCRMModConnInfo(long connModInfoId,long dfsId) throws Exception
    {
        List<Object[]> modCRMInfo = new ArrayList<Object[]>();
        modCRMInfo.add(new Object[]{connModInfoId,dfsId});
        SQLQueryAPI.executeUpdate("ZDBUpdateCRMModInfo", new Object[][]{{"MODINFO",modCRMInfo}}, null);
    }

    /**
     * Same query as the overload above, but the second value in the row is a cursor string.
     */
    public static void updateZCRMModConnInfo(long connModInfoId,String cursor) throws Exception
    {
        List<Object[]> modCRMInfo = new ArrayList<Object[]>();
        modCRMInfo.add(new Object[]{connModInfoId,cursor});
        SQLQueryAPI.executeUpdate("ZDBUpdateCRMModInfo", new Object[][]{{"MODINFO",modCRMInfo}}, null);
    }

    /**
     * Runs the same cursor update in a new transaction that suspends any existing one. The stored
     * cursor is therefore committed independently of the caller's transaction.
     */
    public static void updateZCRMModConnInfoInNewTxn(long connModInfoId,String cursor) throws Exception
    {
        List<Object[]> modCRMInfo = new ArrayList<Object[]>();
        modCRMInfo.add(new Object[]{connModInfoId,cursor});
        SQLQueryAPI.executeUpdate("ZDBUpdateCRMModInfo", new Object[][]{{"MODINFO",modCRMInfo}},new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }

    /**
     * Starts a bulk fetch and returns the job id from data[0].details.id when data[0].status is
     * "success". Any other status throws INVALID_CRM_INITIATE_RESPONSE with the raw response. Only
     * the first entry of "data" is checked.
     */
    public static String intitateCRMSync(ZDBRequest req,JSONObject query) throws Exception
    {
        String data = ZRZohoCRMConnectionUtil.initiateCRMBulkFetch(req,query);

        LOGGER.log(Level.SEVERE,"Query: "+query+"  Response: "+data);

        JSONObject dataJson = new JSONObject(data);
        JSONArray dataArr = dataJson.getJSONArray("data");
        JSONObject statusObj = dataArr.getJSONObject(0);
        String status = statusObj.getString("status");

        if(status.equals("success"))
        {
            return statusObj.getJSONObject("details").getString("id");
        }

        throw new ZDBException(ZRZohoCRMErrorCodes.INVALID_CRM_INITIATE_RESPONSE,null,null,data);

    }

    /**
     * Uses "6000000" when crm.sync.interval.time is not set. A non-numeric setting throws
     * NumberFormatException.
     */
    public static Long getFetchInterval()
    {
        return Long.parseLong(ZDBGlobalSettings.get("crm.sync.interval.time","6000000"));
    }

    /**
     * Each Object[] in modCRMInfo is one row passed to ZDBInsCRMModInfo as the MODINFO parameter.
     */
    public static void insertZCRMModConnInfo(List<Object[]> modCRMInfo) throws Exception
    {
        SQLQueryAPI.executeUpdate("ZDBInsCRMModInfo", new Object[][]{{"MODINFO",modCRMInfo}}, null);
    }

    /**
     * The refresh token is encrypted with EARUtil before it is stored, as updateRefreshToken also
     * does.
     */
    public static void insertCRMConnDBInfo(long connDBInfoId, long orgId,String refreshToken,String instanceURL) throws Exception{
        List<Object[]> orgCRMInfo = new ArrayList<Object[]>();
        refreshToken = EARUtil.encrypt(refreshToken);
        orgCRMInfo.add(new Object[]{connDBInfoId,orgId,refreshToken,instanceURL});
        SQLQueryAPI.executeUpdate("ZDBInsCRMDBInfo", new Object[][]{{"CONNDBINFO",orgCRMInfo}}, null, true);
    }

    /**
     * Returns only the first entry of the "data" array in the download status response.
     */
    public static JSONObject checkDownloadStatus(ZDBRequest req, Long id) throws Exception{
        String respStr = ZRZohoCRMConnectionUtil.getDownloadDets(req, id);
        JSONObject downloadStatusJSON = new JSONObject(respStr);
        JSONArray downloadJSONArr = downloadStatusJSON.getJSONArray("data");
        JSONObject dataJSON = downloadJSONArr.getJSONObject(0);
        return dataJSON;
    }

    /**
     * Requires a REFRESHTOKEN attribute on the request, which getAccessTokenFromRefreshToken
     * reads. The new token is stored as ACCESSTOKEN for later calls on the same request.
     */
    public static void setAccessToken(ZDBRequest req, String clientId) throws Exception{
        String accessToken = getAccessTokenFromRefreshToken(req,clientId);
        req.setAttribute("ACCESSTOKEN", accessToken);
    }

    /**
     * Streams the bulk-fetch download straight into a temporary "zip" file scoped to the view,
     * database and user, and returns its DFS id.
     */
    public static Long getDataAndStoreInDFS(ZDBRequest req, Long id, Long objId, Long dbId) throws Exception{
        InputStream in = ZRZohoCRMConnectionUtil.getDownloadFile(req, id);
        long dfsId = DFSUtil.writeTempFileForViewInNamespaceWithOrgIDEncryption(in, "zip", objId, dbId, Long.valueOf(req.getZUID()));
        return dfsId;
    }

    /**
     * When the CRM returns no deleted-records stream, a CSV containing only the "Id" header is
     * written. Later processing then sees an empty deletion list instead of a missing file.
     */
    public static void storeDelFileInServer(String modName,File csvFile,ZDBRequest req,Long modLastFetchTime,boolean isPermanent) throws Exception
    {
        InputStream is = ZRZohoCRMConnectionUtil.getDeletedFile(req,modName,isPermanent);
        if(is == null)
        {
            FileWriter writer = new FileWriter(csvFile);
            CSVPrinter printer = new CSVPrinter(writer);
            printer.print("Id");//No deleted records; write only the header
            writer.close();
            return ;
        }
        ZRConnectionUtil.storeDelFileInServer(is,csvFile,req);
    }

    public static void deleteRecordsForLineItems(final File csvFile,final long dbId,final long objId,final String pkCol,final long deletedIdType,final ZDBRequest req,final ArrayList<String> colNames,final String tempColName,final int linesToIgnore)throws Exception{
        // Uses a default of 28800 when crm.lineitem.transaction_timeout is not set; the value is
        // passed as the timeout of the new transaction.
        final int delTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("crm.lineitem.transaction_timeout", "28800"));
        // The deletion runs in its own transaction, so its commit or rollback is separate from the
        // caller's. The parameters are final so that the anonymous callback can capture them.
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                ConnectorUtil.deleteRecords(csvFile, dbId, objId, pkCol, deletedIdType, req, tempColName, linesToIgnore);
                return true;
            }
        }, null, delTransactionTimeOut);
    }

    /**
     * Appends the redirect page path to the given domain and context. A trailing slash on the
     * input yields a doubled slash.
     */
    public static String getRedirectURL(String domainNameWithContext) throws Exception{
        return domainNameWithContext+"/connector/zohocrm/ZRZohoCRMRedirect.jsp";
    }

    /**
     * Returns null when zcrm.service_name is not configured, and that value then flows into the
     * OAuth scope and token calls.
     */
    public static String getZCRMServiceName() {
        return ZDBGlobalSettings.get("zcrm.service_name");
    }


    /**
     * The revoke result is only logged, and failure does not throw.
     */
    public static void revokeRefreshToken(ZDBRequest req) throws Exception{
        boolean isRevoked = ZRZohoCRMConnectionUtil.revokeRefreshToken(req);
        if(isRevoked){
            LOGGER.log(Level.INFO,"Refresh Token deletion success");
        }else{
            LOGGER.log(Level.INFO,"Refresh Token deletion failure");
        }
    }

    /**
     * Scans every connector column and keeps the last id whose name equals colName. With a HashMap
     * the order is unspecified when names repeat. Returns slot 1 of that column's details, or null
     * when no name matches.
     */
    public static Object getZDBCRMColumnDet(String colName,ViewConfig vc) throws Exception
    {
            HashMap<Long,String> hm = vc.getConnColDetails();
            Long colId = null;
            for(Map.Entry<Long,String> entry : hm.entrySet())
            {
                   if(entry.getValue().equals(colName))
                   {
                       colId = entry.getKey();
                   }
            }

            if(colId != null)
            {
                Object[] viewCol = vc.getViewColDetByColId(colId);
                return viewCol[1];
            }else{
                return null;
            }

    }

    /**
     * Matches colName case-insensitively against slot 2 of each column and returns slot 1 of the
     * first match, or null.
     */
    public static Object getZDBColumnDet(String colName, ArrayList<Object[]> viewCols) throws Exception
    {
            int j = viewCols.size();
            for(int i = 0;i < j; i++)
            {
                Object[] viewCol = viewCols.get(i);
                if(colName.equalsIgnoreCase((String) viewCol[2]))
                {
                    return viewCol[1];
                }
            }
            return null;
    }

    /**
     * Same case-insensitive match on slot 2, but returns the slot the caller passes as detIdx.
     */
    public static Object getZDBColumnDet(String colName, ArrayList<Object[]> viewCols, int detIdx) throws Exception
    {
        int j = viewCols.size();
        for(int i = 0;i < j; i++)
        {
            Object[] viewCol = viewCols.get(i);
            if(colName.equalsIgnoreCase((String) viewCol[2]))
            {
                return viewCol[detIdx];
            }
        }
        return null;
    }

    public static boolean checkIfCRMUltimate(ZDBRequest req) throws Exception{
        String resp = ZRZohoCRMConnectionUtil.getOrgDetails(req);
        LOGGER.log(Level.INFO, "CRM LicenseDets "+resp);
        JSONObject orgDets = new JSONObject(resp);
        // A response without "org" counts as not ultimate.
        JSONArray jsonArr =  orgDets.has("org") ? orgDets.getJSONArray("org") : null;
        if(jsonArr == null){
            return false;
        }else {
            JSONObject orgInfo = jsonArr.get(0) != null ? jsonArr.getJSONObject(0) : null;
            if (orgInfo == null){
                return false;
            }else {
                JSONObject licenseDets = orgInfo.getJSONObject("license_details");
                boolean isPaid = licenseDets.getBoolean("paid");
                // Paid organisations are checked by paid_type, others by trial_type, and only the
                // exact value "ultimate" counts.
                String planName = isPaid ? licenseDets.getString("paid_type") : licenseDets.getString("trial_type");
                return planName.equals("ultimate");
            }
        }
    }

    /**
     * Only triggers the ultimate upgrade when the license check passes; otherwise nothing happens.
     */
    public static void upgradeIfCRMUltimate(ZDBRequest req) throws Exception{
        if(checkIfCRMUltimate(req)){
            LOGGER.log(Level.INFO, "IS CRM ULTIMATE true");
            IntegrationAPIAction.initiateCRMUltimate(req,true);
        }
    }

    public static String getRefreshTokenForUser(ZDBRequest req,String clientId) throws Exception
    {
        // Each scope in SCOPELIST gets the suffix ".ALL", so a scope "X" becomes "X.ALL" before it
        // is expanded for the configured service name.
        String[] allScopeList = new String[ZRZohoCRMConstants.SCOPELIST.length];
        for(int i=0;i<ZRZohoCRMConstants.SCOPELIST.length;i++){
            allScopeList[i] = ZRZohoCRMConstants.SCOPELIST[i]+".ALL";
        }
        String [] scopeList = ConnectorUtil.getFullOAuthAPIScopes(allScopeList, getZCRMServiceName());
        String refreshToken = ConnectorUtil.generateInternalOAuthRefreshToken(req,clientId,getZCRMServiceName(),scopeList,req.getZUID());
        return refreshToken;
    }

    public static String getAccessTokenFromRefreshToken(ZDBRequest req,String clientId) throws Exception
    {
        // Throws NullPointerException if the request has no REFRESHTOKEN attribute.
        String refreshToken = req.getAttribute("REFRESHTOKEN").toString();
        return ConnectorUtil.getUserOAuthToken(req,clientId,getZCRMServiceName(),refreshToken,req.getZUID());
    }

    public static HashMap<String,Object[]> getUserOrgLists(ZDBRequest req) throws Exception
    {
        // Maps organisation id to {name, type, api_url}. An organisation without a name is
        // labelled "Production", and a repeated id keeps the later entry.
        HashMap<String,Object[]> hm = new HashMap<String,Object[]>();


        String orgJsonStr = ZRZohoCRMConnectionUtil.getUserOrgListJSON(req);

        LOGGER.log(Level.INFO,"ORG LIST RESPONSE: "+orgJsonStr);

        JSONObject orgJSON = new JSONObject(orgJsonStr);
        // A response without "organizations" yields an empty map and does not throw.
        JSONArray orgArr = orgJSON.has("organizations") ? orgJSON.getJSONArray("organizations") : null;

        if(orgArr != null)
        {
            for(int i = 0; i< orgArr.length(); i++)
            {
                JSONObject orgInfo = orgArr.getJSONObject(i);
                String id = orgInfo.getString("id");
                String name = orgInfo.has("name") ? orgInfo.getString("name") : "Production";
                hm.put(id,new Object[]{name,orgInfo.getString("type"),orgInfo.getString("api_url")});
            }

        }

        return hm;
    }



    public static void updateRefreshToken(long connDBInfoId, String refreshToken) throws  Exception{
        refreshToken = EARUtil.encrypt(refreshToken);
        // Encrypts the token and updates it in a new transaction that suspends any existing one,
        // so the new token is committed even if the caller's transaction rolls back.
        SQLQueryAPI.executeUpdate("ZDBUpdateRefreshTokenInDB", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"REFRESHTOKEN", refreshToken}}, new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
}
