/*
 * Loads the survey account's portals, departments and non-design surveys through
 * ZRSurveyConnectionUtil into an in-memory tree, and records which surveys a connection has
 * imported, and with what status, through SQLQueryAPI. During an import, each survey's details are
 * parsed into a tree of SurveyModule and SurveyRow objects, driven by per-module field settings
 * held in static maps. That tree is written to one CSV file per module. Respondents and answers
 * are then paged in and written to their own CSV files. The static maps are filled once at class
 * load and shared read-only by every method.
 */
package com.zoho.reports.connector.survey;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.ZDBSheetFormat;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.JSONDefaultLoader.Field;
import com.zoho.reports.connector.JSONDefaultLoader.Module;
import com.zoho.reports.connector.XMLDefaultLoader;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVStrategy;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the constant interfaces so that error codes such as ZOHO_SURVEY_INVALID_RESPONSE and
 * the type constant DATE_AS_DATE can be used unqualified. All state is static and read-only after
 * class initialization.
 */
public class ZRSurveyUtil implements ZRSurveyConstants, ZRSurveyErrorCodes, ConnectorConstants, ZDBMetaDataConstants
{
    private static final Logger LOGGER             = Logger.getLogger(ZRSurveyUtil.class.getName());

    public static XMLDefaultLoader      xmlLoader             = null;

    /**
     * Module id to module settings, read-only. Its key set decides which modules get a CSV writer
     * in writeData and what getAllModsList returns. A SurveyModule built for an id missing here
     * fails in its constructor.
     */
    public static final Map<String, Module>                 MODID_VS_DETAILS    ;
    
    /**
     * Module id to its fields in a fixed insertion order. That order sets the CSV header, each
     * parsed row's column order and the field lists in addFieldInfoInImpConfig, so all three line
     * up column for column.
     */
    public static final Map<String, LinkedHashMap<String, Field>>                   MOD_VS_DEFAULT_COLS;

    /**
     * Read-only lookup from a child key of a response to a pair of labels, for example "rows" to
     * row and row id.
     */
    public static final Map<String, String[]>       RESP_EXTRA_COL_MAP  ;
    
    /**
     * Lower-cased question type to answer kind: "option", "msg" or "column". writeResponse uses
     * the kind to decide which CSV position receives a plain string answer.
     */
    public static final Map<String, String>                       QUESTIONTYPE_VS_ANSWERTYPEMAP;
    
    /**
     * Labels for the integer status stored per imported survey: 0 already imported, 1 to delete, 2
     * to add. fetchAllData reads statuses 0 and 2 with the same meaning.
     */
    public static final Map<Integer, String>                       SURVEY_STATUS_VS_STR_MAP; 
    
    static 
    {
        // Runs once when the class loads. If the settings lookup throws, the class fails to
        // initialize and every later use of it fails as well.
        ConnectorCommonInfo info = ZRSurveyCommonInfo.getInstance();
        
        MOD_VS_DEFAULT_COLS = Collections.unmodifiableMap(info.getModVsFldDet(ConnectorService.SURVEY.getService()));

        MODID_VS_DETAILS  = Collections.unmodifiableMap(info.getModuleDetails(ConnectorService.SURVEY.getService()));

        // Each map is built in a local first and only then wrapped as unmodifiable, so the shared
        // static field is never seen half-filled and never changes afterwards.
        Map<String, String[]> RESP_EXTRA_COL_MAP_TEMP = new HashMap<String, String[]>();
        RESP_EXTRA_COL_MAP_TEMP.put("options", new String[]{"option","option id"});
        RESP_EXTRA_COL_MAP_TEMP.put("rows", new String[]{"row","row id"});
        RESP_EXTRA_COL_MAP_TEMP.put("columns", new String[]{"column","column id"});
        RESP_EXTRA_COL_MAP_TEMP.put("fields", new String[]{"field","field id"});
        RESP_EXTRA_COL_MAP = Collections.unmodifiableMap(RESP_EXTRA_COL_MAP_TEMP);
        
        Map<Integer, String> SURVEY_STATUS_VS_STR_MAP_DUMMY = new HashMap<Integer, String>(); 
        SURVEY_STATUS_VS_STR_MAP_DUMMY.put(2, "To Add");
        SURVEY_STATUS_VS_STR_MAP_DUMMY.put(0, "Already Imported");
        SURVEY_STATUS_VS_STR_MAP_DUMMY.put(1, "To Delete");
        SURVEY_STATUS_VS_STR_MAP = Collections.unmodifiableMap(SURVEY_STATUS_VS_STR_MAP_DUMMY);
        
        // Question types not listed here get null from the lookup in getQuestionTypeMap.
        // writeResponse needs a kind for every question id it meets with a string answer or rows.
        HashMap<String, String> typeMap = new HashMap<String, String>();
        typeMap.put("single_choice","option");
        typeMap.put("multiple_choice","option");
        typeMap.put("choice_weightage", "option");
        typeMap.put("image_single_choice", "option");
        typeMap.put("image_multiple_choice", "option");
        typeMap.put("image_star_rating", "msg");
        
        typeMap.put("single_drop_down", "option");
        typeMap.put("matrix_drop_down", "option");
        
        typeMap.put("likert_rating", "msg");
        typeMap.put("single_textbox", "msg");
        typeMap.put("textarea", "msg");
        typeMap.put("numeric_textbox", "msg");
        typeMap.put("email_textbox", "msg");
        typeMap.put("calendar_box", "msg");
        typeMap.put("star_rating", "msg");
        typeMap.put("matrix_star_rating", "msg");
        typeMap.put("nps", "msg");
        typeMap.put("slider", "msg");
        typeMap.put("matrix_likert_rating", "msg");
        
        
        typeMap.put("matrix_radio_box", "column");
        typeMap.put("matrix_check_box", "column");
        typeMap.put("matrix_weightage", "column");
        
        typeMap.put("ranking", "msg");
        
        QUESTIONTYPE_VS_ANSWERTYPEMAP = Collections.unmodifiableMap(typeMap);
    }
    
    public static ZRSurveyPortal getPortalDetails(ZDBRequest req, boolean isISC, String portalId, Object[] creds) throws Exception 
    {
        // Fetches every portal, department and survey over the network on each call, then picks
        // one portal. An unknown portalId is reported as invalid input rather than returning null.
        ZRSurveyUtil.ZRSurveyPortal portal = getSurveyDetails(req, isISC, creds).get(portalId);
        if(portal == null)
        {
            throw new ZDBException(ZOHO_SURVEY_INPUT_NOT_VALID, new Object[]{I18NAPI.get(req).g("zrpt.conn.js.portal")}, null);
        }
        return portal;
    }

    //Surveys still in "design" status are skipped
    public static HashMap<String, ZRSurveyPortal> getSurveyDetails(ZDBRequest req, boolean isISC, Object[] creds) throws Exception
    {
        // Builds a portalId to portal map three levels deep. It makes one remote call for the
        // portal list and one for each department's surveys. An empty portal list throws. A
        // missing portalId, name, group or survey key throws the invalid-response error through
        // getValueFromJSON.
        HashMap<String, ZRSurveyPortal> portals = new HashMap<String, ZRSurveyPortal>();
        JSONArray result = ZRSurveyConnectionUtil.getAllPortalDetails(req, isISC, creds);
        if(result.length() == 0)
        {
            throw new ZDBException(ZOHO_SURVEY_EMPTY_PORTALS,new Object[]{I18NAPI.g(req, "zrpt.connector.js.survey")},null);
        }
        for(int i=0; i<result.length(); i++)
        {
            JSONObject portal = result.getJSONObject(i);
            String portalId = getValueFromJSON(portal, "portalId", req);
            String portalName = getValueFromJSON(portal, "portalName", req);

            JSONArray departments = portal.getJSONArray("departments");
            ArrayList<ZRSurveyDeparment> deparmentIds = new ArrayList<ZRSurveyDeparment>();
            for(int j=0; j<departments.length(); j++)
            {
                JSONObject department = departments.getJSONObject(j);
                String groupId = getValueFromJSON(department, "groupId", req);
                String groupUniqueId = getValueFromJSON(department, "groupUniqueId", req);
                String depName = getValueFromJSON(department, "name", req);
                
                
                // Surveys are listed per department by its groupUniqueId, so the number of remote
                // calls grows with the number of departments across all portals.
                JSONArray surveyAr = ZRSurveyConnectionUtil.getSurveyDetails(req, isISC, portalId, groupUniqueId, creds);
                ArrayList<ZRSurveyObj> surveys = new ArrayList<ZRSurveyObj>();
                for(int k=0; k<surveyAr.length(); k++)
                {
                    // This reads status directly, so a survey without a status key throws a
                    // JSONException here rather than the invalid-response ZDBException.
                    if( !surveyAr.getJSONObject(k).getString("status").equals("design"))
                    {
                        JSONObject survey = surveyAr.getJSONObject(k);
                        String surveyId = getValueFromJSON(survey, "id", req);
                        String surveyName = getValueFromJSON(survey, "name", req);
                        String surveyStatus = getValueFromJSON(survey, "status", req);
                        // Same pattern as the non-date formats in getCRMConfig. A createdDate that
                        // does not match it throws a ParseException, which aborts the whole
                        // listing.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss");
                        String createdDate = getValueFromJSON(survey, "createdDate", req);
                        surveys.add(new ZRSurveyObj(surveyName, surveyId, surveyStatus, groupUniqueId, portalId, groupId, dateFormat.parse(createdDate),depName));
                    }
                }
                deparmentIds.add(new ZRSurveyDeparment(depName, groupUniqueId, surveys, portalId));
            }
            
            ZRSurveyPortal surveyPortal = new ZRSurveyPortal(portalName, portalId, deparmentIds);
            // Keyed by portalId. If two entries share an id, the later one replaces the earlier
            // one.
            portals.put(surveyPortal.portalId, surveyPortal);
        }
        return portals;
    }
    
    public static String getValueFromJSON(JSONObject obj, String key, ZDBRequest req)
    {
        try
        {
            // getString throws when the key is absent. The catch turns that into a survey
            // invalid-response ZDBException and logs the whole object for diagnosis.
            return obj.getString(key);
        }
        catch (JSONException e)
        {
            LOGGER.log(Level.INFO, "Zoho Survey ##JSONException## key " + key + " JSONObject " + obj + " " );
            throw new ZDBException(ZOHO_SURVEY_INVALID_RESPONSE, new Object[]{I18NAPI.g(req, "zrpt.connector.js.survey")}, null);
        }
    }

    /**
     * One portal with its departments, each holding only the surveys that are not in design
     * status.
     */
    public static class ZRSurveyPortal
    {
        public String name;
        public String portalId;
        public ArrayList<ZRSurveyDeparment> departments = new ArrayList<ZRSurveyDeparment>();

        public ZRSurveyPortal(String name, String portalId, ArrayList<ZRSurveyDeparment> departments)
        {
            this.name = name;
            this.portalId = portalId;
            this.departments = departments;
        }

        /**
         * Flattens the surveys of all departments in department order. The result is a new list,
         * so adding to it leaves the departments unchanged.
         */
        public ArrayList<ZRSurveyObj> getAllSurveys()
        {
            ArrayList<ZRSurveyObj> surveys = new ArrayList<ZRSurveyObj>();
            for( ZRSurveyDeparment dep:departments )
            {
                surveys.addAll( dep.surveys );
            }
            return surveys;
        }

        public ArrayList<String> getAllSurveyIds()
        {
            ArrayList<String> surveys = new ArrayList<String>();
            for( ZRSurveyDeparment dep:departments )
            {
                for(ZRSurveyObj zrSurveyObj : dep.surveys)
                {
                    surveys.add( zrSurveyObj.surveyId);
                }

            }
            return surveys;
        }

        /**
         * Linear scan across all departments. It returns the first survey whose id matches
         * exactly, or null when none does.
         */
        public ZRSurveyObj getSurvey(String id)
        {
            for( ZRSurveyDeparment dep: departments)
            {
                for( ZRSurveyObj survey:dep.surveys )
                {
                    if( survey.surveyId.equals( id ))
                    {
                        return survey;
                    }
                }
            }
            return null;
        }
    }

    /**
     * A department as listed under a portal. groupUniqueId is the key used to fetch its surveys.
     */
    public static class ZRSurveyDeparment
    {
        public String                  name;
        public String                  groupUniqueId;
        public ArrayList<ZRSurveyObj> surveys = new ArrayList<ZRSurveyObj>();
        public String                   portalId;

        public ZRSurveyDeparment(String name, String groupUniqueId, ArrayList<ZRSurveyObj>surveys, String portalId)
        {
            this.name = name;
            this.groupUniqueId = groupUniqueId;
            this.surveys = surveys;
            this.portalId = portalId;
        }
    }

    /**
     * One survey's listing data. groupId is later copied into the survey's details before parsing,
     * and depName is exposed as departmentName in toJSON.
     */
    public static class ZRSurveyObj
    {
        public String name;
        public String surveyId;
        public String status;
        public String groupUniqueId;
        public String portalId;
        public String groupId;
        public Date createdTime;
        public String depName;

        public ZRSurveyObj(String name, String surveyId, String status, String groupUniqueId, String portalId, String groupId, Date createdTime, String depName)
        {
            this.name = name;
            this.surveyId = surveyId;
            this.status = status;
            this.groupUniqueId = groupUniqueId;
            this.portalId = portalId;
            this.groupId = groupId;
            this.createdTime = createdTime;
            this.depName = depName;
        }
        
        /**
         * Serialises the fields for the org-details response. The department name goes out under
         * the key departmentName, and createdTime is passed to the JSON object as a Date.
         */
        public JSONObject toJSON() throws Exception
        {
            JSONObject json = new JSONObject();
            json.put("name", name);
            json.put("surveyId", surveyId);
            json.put("status", status);
            json.put("groupUniqueId", groupUniqueId);
            json.put("portalId", portalId);
            json.put("groupId", groupId);
            json.put("createdTime", createdTime);
            json.put("departmentName", depName);
            return json;
        }
    }

    /**
     * Returns a fresh copy of the module ids, so callers may change the list without touching the
     * shared map.
     */
    public static ArrayList<String> getAllModsList()
    {
        return new ArrayList<String>(MODID_VS_DETAILS.keySet());
    }

    public static ArrayList<String> getTempSelModsList() throws Exception
    {
        ArrayList<String> tempSelModList = new ArrayList<String>();
        Iterator<String> ite = MODID_VS_DETAILS.keySet().iterator();
        while( ite.hasNext() )
        {
            // Each module's templateName setting, one entry per module, in the map's iteration
            // order.
            tempSelModList.add( MODID_VS_DETAILS.get( ite.next()).getStringVal("templateName" ));
        }
        return tempSelModList;
    }

    public static HashMap<Integer, ArrayList<String>> getStatusVsSurveysMap(long connDBInfoId) throws Exception
    {
        HashMap<Integer, ArrayList<String>> statusVsSurveysMap = new HashMap<Integer, ArrayList<String>>();
        // Each stored row is [surveyId, status]. Example: rows (s1,0), (s2,2), (s3,0) become
        // {0:[s1,s3], 2:[s2]}. A status with no surveys gets no key.
        ArrayList<Object[]> impSurveys = ZRSurveyUtil.getImpSurveys(connDBInfoId);
        
        for( Object[] surveyVsStatus:impSurveys)
        {
            int status = (int)surveyVsStatus[1];
            ArrayList<String> surveysList = statusVsSurveysMap.get(status);
            if (surveysList == null)
            {
                surveysList = new ArrayList<String>();
            }
            surveysList.add( (String) surveyVsStatus[0]);
            statusVsSurveysMap.put(status, surveysList);
        }
        
        return statusVsSurveysMap;
    }
    
    /**
     * Pairs an open file writer with the CSVPrinter on top of it and the field settings of its
     * module. Whoever gets it from getWriter must call close.
     */
    public static class ZRSurveyWriter
    {
        public Writer fw = null;
        public CSVPrinter writer = null;
        public String module;
        public LinkedHashMap<String, Field> fieldConf;
        
        
        public ZRSurveyWriter(Writer fw, CSVPrinter writer, String module)
        {
            this.fw = fw;
            this.writer = writer;
            this.module = module;
            this.fieldConf = MOD_VS_DEFAULT_COLS.get(module);
        }
        
        public Writer getWriter()
        {
            return fw;
        }
        
        public CSVPrinter getCSVPrinter()
        {
            return writer;
        }
        
        /**
         * Closes only the underlying Writer. Any exception from closing is printed and swallowed,
         * so close never throws.
         */
        public void close()
        {
            if(fw != null)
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
    
    public static ZRSurveyWriter getWriter(String modId, File modDir) throws Exception
    {
        // A directory gets a fresh temp file named after the module, for example
        // responses_123.csv, so repeated calls never overwrite each other. Any other path is
        // opened directly and truncated by FileWriter.
        File newFile = modDir;
        if( modDir.isDirectory() )
        {
            newFile = File.createTempFile(modId + "_", ".csv", modDir);
        }
        
        Writer fw = new FileWriter(newFile);
        CSVPrinter writer = new CSVPrinter(fw);
        writer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
        
        // modId must have field settings, otherwise the loop below fails.
        LinkedHashMap<String, Field> fieldConf = MOD_VS_DEFAULT_COLS.get(modId);
        
        Iterator<String> keys = fieldConf.keySet().iterator();
        while (keys.hasNext())
        {
            String key = keys.next();
            String dispName = fieldConf.get(key).getStringVal("displayName");
            writer.print(dispName);
        }
        // The header row is written at once, in field-settings order, so every data row printed
        // later must use the same column order.
        writer.println();
        
        return new ZRSurveyWriter(fw, writer, modId);
    }
    
    /**
     * Only surveys with status 0 (already imported) and 2 (to add) are fetched; status 1 is
     * ignored. If neither group has a survey, it throws the no-live-surveys error.
     */
    public static void fetchAllData(HashMap<Integer, ArrayList<String>> statusVsSurvey, SurveyModuleCollection  collection, Long lastModTime, ZDBRequest req, HashMap<String, File> modVsFileDirMap, int mode, ZRSurveyPortal portal, Object[] creds) throws Exception
    {
        ArrayList<ZRSurveyObj> importedSurveys = getSurveyObjs(portal, getSelSurveysForStatus(statusVsSurvey, 0));
        ArrayList<ZRSurveyObj> toAddSurveys = getSurveyObjs(portal, getSelSurveysForStatus(statusVsSurvey, 2));
        ArrayList<ZRSurveyObj> allSurveys = new ArrayList<ZRSurveyObj>();
        allSurveys.addAll(importedSurveys);
        allSurveys.addAll(toAddSurveys);
        if( allSurveys.isEmpty() )
        {
            throw new ZDBException(ZOHO_SURVEY_NO_LIVE_SURVEYS);
        }
        
        // Survey details must be fetched first because they supply the question id to answer kind
        // map that writeResponse needs. Details are parsed for all surveys, old and new.
        HashMap<String, String> quesVsType = fetchAllSurveyDetails(allSurveys, req, collection, creds);
        // New surveys get all their responses (null last fetch time). Already imported surveys are
        // fetched again only in mode 2, and then only from lastModTime.
        fetchNWriteResponses(toAddSurveys, req, null, modVsFileDirMap, quesVsType, creds);
        if (mode == 2)
        {
            fetchNWriteResponses(importedSurveys, req, lastModTime, modVsFileDirMap, quesVsType, creds);
        }
    }
    
    public static void fetchDepartmentDetails(String portalId, ZDBRequest req, SurveyModuleCollection  collection, Object[] creds) throws Exception
    {
        String resp = ZRSurveyConnectionUtil.getDepartmentDetails(req, creds);
        // The response is a JSON array of portals. Only the entry whose portalId equals the given
        // id, compared as a String with equals, adds its departments to the collection.
        JSONArray portals = new JSONArray(resp);
        for(int j = 0; j < portals.length(); j++)
        {
            JSONObject portalDets = portals.getJSONObject(j);
            if(portalId.equals(portalDets.get("portalId")))
            {
                if(portalDets.has("departments"))
                {    
                    JSONArray depArray = portalDets.getJSONArray("departments");
                    // Departments are parsed as module "departments", which needs an entry in
                    // MODID_VS_DETAILS.
                    collection.parseData(depArray, "departments");
                }
            }
        }
    }
    
    public static void addFieldInfoInImpConfig(ImportConfig ic, String mod) throws Exception
    {
        // Replaces the four lists with new ones and fills them in parallel, one entry per field in
        // settings order. Index i in each list therefore describes CSV column i written by
        // getWriter.
        ic.fieldNames = new ArrayList<>();
        ic.dataTypes = new ArrayList<>();
        ic.currencyCountry = new ArrayList<>();
        ic.crmConfig = new ArrayList<>();

        LinkedHashMap<String, Field> fieldConf = MOD_VS_DEFAULT_COLS.get(mod);

        for (String key : fieldConf.keySet())
        {
            Field field = fieldConf.get(key);
            
            Long datatype = field.getLongVal("type");
            
            ic.fieldNames.add(field.getStringVal("displayName"));
            ic.dataTypes.add(datatype);
            ic.currencyCountry.add(ZDBSheetFormat.DEFAULT_CURRENCY_INFO);
            ic.crmConfig.add(getCRMConfig(field, datatype));
        }
    }
    
    public static Object[] getCRMConfig(Field field, Long dataType) throws Exception
    {
        // Seven slots are allocated; index 6 is left null. Fields whose serviceDataType is "date"
        // get MM/dd/yyyy, and all others get the pattern used for survey creation dates.
        Object[] crmConfigArr = new Object[7];

        boolean isDate = field.getStringVal("serviceDataType", "").equals("date");

        crmConfigArr[0] = isDate ? "MM/dd/yyyy" : "MMM dd, yyyy HH:mm:ss";
        crmConfigArr[1] = isDate ? "MM/dd/yyyy" : "MMM dd, yyyy HH:mm:ss";
        crmConfigArr[2] = 2;
        crmConfigArr[3] = true;
        // True only when the field's type setting equals DATE_AS_DATE.
        crmConfigArr[4] = DATE_AS_DATE.equals(dataType);
        crmConfigArr[5] = true;

        return crmConfigArr;
    }
    
    public static ArrayList<ZRSurveyObj> getSurveyObjs(ZRSurveyPortal portal, ArrayList<String> surveyIds)
    {
        ArrayList<ZRSurveyObj> allSelSurveyObjs = new ArrayList<ZRSurveyObj>();
        for(String surveyId : surveyIds)
        {
            // getSurvey returns null for an id that is not in the portal, and that null is added
            // to the list as it stands.
            allSelSurveyObjs.add(portal.getSurvey(surveyId));
        }
        return allSelSurveyObjs;
    }
    
    public static void updateImpSurveysStatus(long connDBInfoId, ArrayList<String> surveyIds, int status) throws Exception
    {
        // Sets one status on every listed survey of this connection in a single statement built
        // from the named query.
        String sql = SQLQueryAPI.getSQLString("ZDBUpdImpSurveysStatus", new Object[][] { { "CONNDBINFOID", connDBInfoId }, { "SURVEYIDS", surveyIds }, { "STATUS", status } });
        SQLQueryAPI.executeUpdate(sql, null);
    }
    
    public static void updateAddNewSurveysByDef(long connDBInfoId, boolean addNewSurveysByDef) throws Exception
    {
        String sql = SQLQueryAPI.getSQLString("ZDBUpdAddSurveysByDef", new Object[][] { { "CONNDBINFOID", connDBInfoId }, { "ADDNEWSURVEYSBYDEFAULT", addNewSurveysByDef } });
        SQLQueryAPI.executeUpdate(sql, null);
    }
    
    public static void insertSurveyConnInfo(long connDBInfoId, String portalId, Boolean addNewSurveys) throws Exception
    {
        // Stores the connection's portal and whether surveys added later should be imported by
        // default.
        String sql = SQLQueryAPI.getSQLString("ZDBInsSurveyConnInfo", new Object[][] {{ "CONNDBINFOID", connDBInfoId }, { "PORTALID", portalId }, { "ADDNEWSURVEYSBYDEFAULT", addNewSurveys } });
        SQLQueryAPI.executeUpdate(sql, null);
    }

    public static void insertImpSurveys(long connDBInfoId, List<String> surveyIds, int importedSurvey) throws Exception
    {
        // Delegates with executeInNewTxn false.
        insertImpSurveys(connDBInfoId, surveyIds, importedSurvey, false);
    }

    public static void insertImpSurveys(long connDBInfoId, List<String> surveyIds, int status, boolean executeInNewTxn) throws Exception
    {
        // Builds one [connDBInfoId, surveyId, status] row per id in list order, all with the same
        // status. An empty id list leads to no database call.
        ArrayList<Object[]> surveyList = new ArrayList<Object[]>();
        for (String surveyId : surveyIds)
        {
            Object[] surveyRow = new Object[3];
            surveyRow[0] = connDBInfoId;
            surveyRow[1] = surveyId;
            surveyRow[2] = status;
            surveyList.add(surveyRow);
        }

        insertImpSurveys(connDBInfoId, surveyList);
    }

    public static void insertImpSurveys(Long connDBInfoId, ArrayList<Object[]> surveyList) throws Exception
    {
        // A null or empty list makes no query, so callers need not check first.
        if (surveyList != null && !surveyList.isEmpty())
        {
            String sql = SQLQueryAPI.getSQLString("ZDBInsUpdSurveyImpSurveys", new Object[][] { { "SURVEYINFO", surveyList } });
            SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId));
        }
    }
    
    public static ArrayList<Object[]> getImpSurveys(long connDBInfoId) throws Exception 
    {
        String qry = SQLQueryAPI.getSQLString("ZDBGetImpSurveyIds", new Object[][] { { "CONNDBINFOID", connDBInfoId } });
        // Rows come back as [surveyId, status], which is the shape getStatusVsSurveysMap casts
        // them to.
        return SQLQueryAPI.getAsListOfArray(qry, new RptSQLAdapter(connDBInfoId));
    }
    
    

    public static void removeSurveyIds(long connDBInfoId, ArrayList<String> toRemSurveys) throws Exception
    {
        // Skips the delete when the list is null or empty.
        if (toRemSurveys != null && !toRemSurveys.isEmpty())
        {
            String sql = SQLQueryAPI.getSQLString("ZDBDelImpSurveyIds", new Object[][] { { "CONNDBINFOID", connDBInfoId }, { "SURVEYIDS", toRemSurveys } });
            SQLQueryAPI.executeUpdate(sql, null);
        }
    }
    
    /**
     * Holds one top-level SurveyModule per module name across all parsed responses. Each module's
     * child modules hang off it, and at the end all of them are written to CSV files taken from
     * modVsFileDirMap.
     */
    public static class SurveyModuleCollection
    {
        HashMap<String, SurveyModule> surveyModules = new HashMap<String, SurveyModule>();
        HashMap<String, File> modVsFileDirMap;
        
        public SurveyModuleCollection(HashMap<String, File> modVsFileDirMap)
        {
            this.modVsFileDirMap = modVsFileDirMap;
        }
        
        public void parseData(Object resp, String moduleName) throws Exception
        {
            SurveyModule currentModule;
            // Reuses the module already stored under this name, so parsing several surveys adds
            // their rows to one module and they later land in one CSV file.
            if( surveyModules.containsKey(moduleName) )
            {
                currentModule = surveyModules.get(moduleName); 
            } 
            else
            {
                currentModule = new SurveyModule(moduleName, null);
            }
            currentModule.parseModuleData(resp, null);
            surveyModules.put(moduleName, currentModule);
        }
        
        public void writeData() throws Exception
        {
            // Every configured module gets a writer and header, even with no parsed data, so each
            // module ends up with at least a header-only file. modVsFileDirMap must hold a path
            // for each module.
            ArrayList<String> modules = getAllModsList();
            HashMap<String, ZRSurveyWriter> modvsFWInst = new HashMap<String, ZRSurveyWriter>();
            
            for ( String module : modules)
            {
                ZRSurveyWriter writerInst = getWriter (module, modVsFileDirMap.get(module));
                modvsFWInst.put(module, writerInst);
            }
            
            for(SurveyModule module : surveyModules.values())
            {
                writeModuleData(module, modvsFWInst);
            }
            
            // Writers are closed only after all modules, including nested ones, have been written,
            // because a child module can share its writer with other parents.
            for(ZRSurveyWriter writer : modvsFWInst.values())
            {
                writer.close();
            }
        }
        
        private void writeModuleData(SurveyModule module, HashMap<String, ZRSurveyWriter> modvsFWInst)
        {
            // Looks up the writer by the module's own name, so a child module writes to its own
            // file, not its parent's. It first writes its rows, then recurses depth-first into
            // each child.
            ZRSurveyWriter writer = modvsFWInst.get(module.moduleName);
            for(SurveyRow data : module.datas)
            {
                writer.getCSVPrinter().println(data.getRowDataAsArray());
            }
            
            for(SurveyModule subModule : module.subModules.values())
            {
                writeModuleData(subModule, modvsFWInst);
            }
        }
    }
    
    /**
     * A node in the parse tree for one module. datas holds one SurveyRow per JSON object parsed,
     * and subModules holds child modules created when those objects contain keys named in the
     * subModules setting.
     */
    public static class SurveyModule
    {
        SurveyModule parentModule;
        SurveyRow parentRow = null;
        ArrayList<SurveyRow> surveyData;
        HashMap<String, SurveyModule> subModules = new HashMap<String, SurveyModule>();
        ArrayList<String> subModuleNames = new ArrayList<String>();
        ArrayList<SurveyRow> datas = new ArrayList<SurveyRow>();
        JSONArray respJsonArray = null;
        JSONObject respJsonObject = null;
        String moduleName;
        
        public SurveyModule(String moduleName, SurveyModule parentModule) throws Exception
        {
            this.moduleName = moduleName;
            this.parentModule = parentModule;
            
            Module module = MODID_VS_DETAILS.get(moduleName);

            // The subModules setting is a comma-separated list of child module names. A missing or
            // empty setting means the module has no children.
            if( !module.getStringVal("subModules", "").isEmpty() )
            {
                this.subModuleNames.addAll( Arrays.asList(module.getStringVal("subModules").split(",")));
            }
        }
        
        public void parseModuleData(Object resp, SurveyRow parentRow) throws Exception
        {
            // Remembers the row that owns this data so that new rows can link to it. A JSONObject
            // yields one row and a JSONArray one row per element. Any other value, such as a
            // string, is ignored.
            this.parentRow = parentRow;
            if( resp instanceof JSONObject )
            {
                this.parseNHandleSubModule( (JSONObject)resp );
            }
            else if( resp instanceof JSONArray )
            {
                JSONArray respJsonArray = (JSONArray)resp;
                for(int i=0;i<respJsonArray.length();i++)
                {
                    JSONObject jsonObj = respJsonArray.getJSONObject(i);
                    this.parseNHandleSubModule( jsonObj );
                }
            }
        }
        
        private void parseNHandleSubModule(JSONObject resp) throws Exception
        {
            // The new row links to parentRow, so fields with a "<-" path can later read values
            // from an ancestor row.
            SurveyRow row = new SurveyRow(this.parentRow, moduleName);
            for(Entry<String, Field> fieldEntry : MOD_VS_DEFAULT_COLS.get(this.moduleName).entrySet() )
            {
                String field = fieldEntry.getKey();
                String value = getProperValue(resp, MOD_VS_DEFAULT_COLS.get(this.moduleName).get(field), this.parentRow);
                // Only the field keyed "Text" has HTML tags removed and entities decoded before
                // storing.
                if( field.equals("Text") )
                {
                    value = dohtmlUnescapeforReports(value);
                }
                row.addData(field, value);
            }
            this.datas.add(row);
            
            for(String subModule : this.subModuleNames)
            {
                // A child is parsed only when this object has a key with the child's name. The
                // child module is reused across rows, and each of its new rows points back to the
                // current row.
                if( resp.has( subModule ) )
                {
                    SurveyModule subModuleObj = subModules.containsKey(subModule) ? subModules.get(subModule)
                            : new SurveyModule(
                                    subModule, this);
                    subModuleObj.parseModuleData(resp.get(subModule), row);
                    this.subModules.put(subModuleObj.moduleName, subModuleObj);
                }
            }
        }
        
        public static String getProperValue(JSONObject resp, Field fieldConf, SurveyRow parentRow) throws Exception
        {
            String path = fieldConf.getStringVal("path", "");
            // A path of the form "<-module.field" takes the value from the nearest ancestor row of that module
            String traverseStr = path.startsWith( "<-" ) ? path.replace("<-", "") : "";
            // For a normal path such as "a.b.c", strut becomes [a, b, c] and traverse is empty.
            // For "<-surveys.id", strut is empty and traverse is [surveys, id].
            String[] strut = path.startsWith("<-") ? new String[] {} : path.split("\\.");
            String[] traverse = !(traverseStr.isEmpty()) ? traverseStr.split("\\.") :  new String[] {} ;
            // Walks up the ancestor rows until one belongs to module traverse[0], and returns its
            // value for traverse[1]. If no ancestor matches, the loop ends at a null parent and,
            // with strut empty, the result is "".
            while( traverse.length == 2 && parentRow != null)
            {
                if( traverse[0].equals( parentRow.moduleName ))
                {
                    return parentRow.row.get(traverse[1]);
                }
                parentRow = parentRow.parentRow;
            }
            
            boolean isCount = fieldConf.getBooleanVal("childCount", false);
            String value = "";
            // Works on a copy parsed from the text form, so descending through obj never changes
            // the response being parsed.
            JSONObject obj = new JSONObject( resp.toString());
            // Descends one key at a time. Example: path "a.b" with {"a":{"b":"x"}} gives "x". An
            // intermediate key that is missing is skipped and the next key is looked up at the
            // same level. If the last key is missing, value stays "".
            for(int i=0;i<strut.length;i++)
            {
                String key = strut[i];
                if( obj.has(key))
                {
                    if( i == strut.length-1 )
                    {
                        // With the childCount setting, the field holds the size of the array at
                        // the path instead of its text, for example "3" for a three-element array.
                        if( isCount )
                        {
                            value = String.valueOf( obj.getJSONArray(key).length() );
                        }
                        else
                        {
                            value = obj.getString(key);
                        }
                        break;
                    }
                    else
                    {
                        obj = obj.getJSONObject(key);
                    }
                }
                else
                {
                    continue;
                }
            }
            
            Long datatype = fieldConf.getLongVal("type");
            // For a DATE_AS_DATE field, "-1" is stored as an empty value.
            if( DATE_AS_DATE.equals(datatype) && value.equals("-1"))
                value = "";
            
            return value != null ? value : "";
        }
    }
    
    public static class SurveyRow
    {
        /**
         * One parsed record. row keeps field keys in settings order, and parentRow is the row it
         * was nested under, or null at the top level.
         */
        SurveyRow parentRow;
        String moduleName;
        LinkedHashMap<String,String> row;
        
        public SurveyRow(SurveyRow parentRow, String moduleName)
        {
            this.parentRow = parentRow;
            this.moduleName = moduleName;
            this.row = new LinkedHashMap<String, String>();
        }
        
        public void addData(String key, String data)
        {
            this.row.put(key, data);
        }
        
        public String[] getRowDataAsArray()
        {
            // Values come out in insertion order, which matches the settings order and so the CSV
            // header. Null values become empty strings.
            String line[] = new String[this.row.size()];
            int i=0;
            for(String data : this.row.values())
            {
                if(  data == null  )
                {
                    line[i] = "";
                }
                else
                {
                    line[i] = data;
                }
                i++;
            }
            return line;
        }
    }

    public static HashMap<String, String> fetchAllSurveyDetails(ArrayList<ZRSurveyObj> surveys, ZDBRequest req, SurveyModuleCollection collection, Object[] creds) throws Exception 
    {
        HashMap<String, String> questVsType = new HashMap<String, String>();
        // One remote call per survey for its details, parsed as module "surveys". The same map is
        // passed through every call, so question ids from all surveys end up in one map.
        for (ZRSurveyObj survey : surveys)
        {
            String resp = ZRSurveyConnectionUtil.getSurveysNRelatedDetails(req, survey, creds);
            JSONObject surveyDets = new JSONObject(resp);
            // Adds the listing's groupId to the details object so it can be read as a field of the
            // survey row.
            surveyDets.put("groupId", survey.groupId);
            collection.parseData(surveyDets, "surveys");
            questVsType = getQuestionTypeMap(surveyDets, questVsType);
        }
        return questVsType;
    }
    
    public static void fetchNWriteResponses(ArrayList<ZRSurveyObj> surveys, ZDBRequest req, Long lastFetchTime, HashMap<String, File> modVsFileDirMap, HashMap<String, String> quesVsType, Object [] creds) throws Exception
    {
        // Page size comes from the setting survey.response.offset.limit, which defaults to 100. A
        // value that is not a number throws NumberFormatException.
        int offset = Integer.parseInt(ZDBGlobalSettings.get("survey.response.offset.limit", "100"));
        for(ZRSurveyObj survey : surveys)
        {
            int range = 1;
            while(true)
            {
                String resp = ZRSurveyConnectionUtil.getRespondentsNResponses(req, survey, lastFetchTime, range, offset, creds);
                JSONArray surveyDets = new JSONArray(resp);
                LOGGER.log(Level.INFO, "Survey Reponse count " + surveyDets.length());
                if(surveyDets.length() == 0)
                {
                    break;
                }
                // The range start moves by the page size: with offset 100 the calls ask for 1,
                // 101, 201 and so on, until a page comes back empty.
                range += offset;
                // Each non-empty page is written straight away through new writers, so a directory
                // path yields one respondents file and one responses file per page.
                writeRespondents(surveyDets,survey.surveyId, quesVsType, modVsFileDirMap);
            }
        }
    }
    
    public static void writeRespondents(JSONArray respondents, String surveyId, HashMap<String, String> quesVsType, HashMap<String, File> modVsFileDirMap) throws Exception
    {
        ZRSurveyWriter writer = null;
        ZRSurveyWriter responseWriter = null;
        try
        {
            // Both writers are opened, with headers, before any rows, and are closed in the
            // finally block once the page has been written.
            writer = getWriter("respondents", modVsFileDirMap.get("respondents"));
            responseWriter = getWriter("responses", modVsFileDirMap.get("responses"));

            for (int i = 0; i < respondents.length(); i++)
            {
                JSONObject respObj = respondents.getJSONObject(i);
                // Adds the surveyId to each respondent so it appears as a CSV column when that
                // field is configured, and so writeResponse can read it.
                respObj.put("surveyId", surveyId);
                
                // Prints the respondent's value for each configured field key, in settings order,
                // or an empty cell when the key is missing.
                for(Entry<String, Field> fieldEntry : writer.fieldConf.entrySet() )
                {
                    String field = fieldEntry.getKey();
                    writer.getCSVPrinter().print(respObj.has(field) ? respObj.getString(field) : "");
                }
                // Answer rows go to the responses file before the respondent row ends, but each
                // goes through its own printer, so the two files do not mix.
                writeResponse(respObj, responseWriter, quesVsType);
                writer.getCSVPrinter().println();
            }
        }
        finally
        {
            writer.close();
            responseWriter.close();
        }
    }
    
    public static void writeResponse(JSONObject respObj, ZRSurveyWriter writer, HashMap<String, String> quesVsType) throws Exception
    {
        // Each answer becomes one CSV row of eleven positions: respondent, survey, page, question,
        // row id, column id, option id, field id, text answer, other text and not-applicable flag.
        // Positions that do not apply stay empty. A respondent without pages writes nothing.
        String respondentId = respObj.getString("id");
        String surveyId = respObj.getString("surveyId");
        if (respObj.has("pages"))
        {
        	JSONArray pages = respObj.getJSONArray("pages");
            for (int j = 0; j < pages.length(); j++)
            {
                JSONObject pageObj = pages.getJSONObject(j);
                String pageId = pageObj.getString("id");
                JSONArray questions = pageObj.getJSONArray("questions");
                for (int k = 0; k < questions.length(); k++)
                {
                    JSONObject questionObj = questions.getJSONObject(k);
                    String questionId = questionObj.getString("id");
                    
                    if(questionObj.has("answer"))
                    {
                        // A string answer goes to the option id position when the question kind is
                        // "option", or to the text position when it is "msg". Any other kind
                        // writes nothing. The question id must be in quesVsType.
                        if(questionObj.get("answer") instanceof String)
                        {
                            if(quesVsType.get(questionId).equals("option"))
                            {
                                String optionId = questionObj.getString("answer");
                                String [] arr = {respondentId, surveyId, pageId, questionId, "", "", optionId, "", "", "", ""};
                                writer.getCSVPrinter().println(arr);
                            }
                            else if(quesVsType.get(questionId).equals("msg"))
                            {
                                String msg = questionObj.getString("answer");
                                String [] arr = {respondentId, surveyId, pageId, questionId, "", "", "", "", msg, "", ""};
                                writer.getCSVPrinter().println(arr);
                            }
                        }
                        else if(questionObj.get("answer") instanceof JSONArray)
                        {
                            // An array answer, as from a multiple choice question, writes one row
                            // per selected option id.
                            JSONArray options = questionObj.getJSONArray("answer");
                            for(int l = 0; l < options.length(); l++)
                            {
                                String optionId = options.getString(l);
                                String [] arr = {respondentId, surveyId, pageId, questionId, "", "", optionId, "", "", "", ""};
                                writer.getCSVPrinter().println(arr);
                            }
                        }
                        else if(questionObj.get("answer") instanceof JSONObject)
                        {
                            // An object answer writes its name value as text.
                            JSONObject answer = questionObj.getJSONObject("answer");
                            String msg = answer.getString("name");
                            String [] arr = {respondentId, surveyId, pageId, questionId, "", "", "", "", msg, "", ""};
                            writer.getCSVPrinter().println(arr);
                        }
                    }
                    else if(questionObj.has("rows"))
                    {
                        // Matrix questions answer per row. Each row id is written together with a
                        // column id, the text answer or the not-applicable flag, depending on the
                        // row's shape.
                        JSONArray rows = questionObj.getJSONArray("rows");
                        for(int l = 0; l < rows.length(); l++)
                        {
                            JSONObject rowObj = rows.getJSONObject(l);
                            String rowId = rowObj.getString("id");
                            if(rowObj.has("answer"))
                            {
                                // A string row answer is a column id for kind "column", or text
                                // for kind "msg". Only the text case also carries the row's
                                // not-applicable flag, when present.
                                if(rowObj.get("answer") instanceof String)
                                {
                                    if(quesVsType.get(questionId).equals("column"))
                                    {
                                        String colId = rowObj.getString("answer");
                                        String [] arr = {respondentId, surveyId, pageId, questionId, rowId, colId, "", "", "", "", ""};
                                        writer.getCSVPrinter().println(arr);
                                    }
                                    else if(quesVsType.get(questionId).equals("msg"))
                                    {
                                        String notApl = rowObj.has("notApplicableEnabled") ? rowObj.getString("notApplicableEnabled") : "";
                                        String msg = rowObj.getString("answer");
                                        String [] arr = {respondentId, surveyId, pageId, questionId, rowId, "", "", "", msg, "", notApl};
                                        writer.getCSVPrinter().println(arr);
                                    }
                                }
                                else if(rowObj.get("answer") instanceof JSONArray)
                                {
                                    JSONArray columns = rowObj.getJSONArray("answer");
                                    for(int m = 0; m < columns.length(); m++)
                                    {
                                        String colId = columns.getString(m);
                                        String [] arr = {respondentId, surveyId, pageId, questionId, rowId, colId, "", "", "", "", ""};
                                        writer.getCSVPrinter().println(arr);
                                    }
                                }
                            }
                            else if(rowObj.has("columns") && rowObj.get("columns") instanceof JSONArray)
                            {
                                // Rows holding column objects write the row, the column id and the
                                // option id chosen within that column, one CSV row per column.
                                JSONArray columns = rowObj.getJSONArray("columns");
                                for(int m = 0; m < columns.length(); m++)
                                {
                                    JSONObject columnObj = columns.getJSONObject(m);
                                    String colId = columnObj.getString("id");
                                    String optionId = columnObj.getString("answer");
                                    String [] arr = {respondentId, surveyId, pageId, questionId, rowId, colId, optionId, "", "", "", ""};
                                    writer.getCSVPrinter().println(arr);
                                }
                            }
                            else if(rowObj.has("notApplicableEnabled"))
                            {
                                // A row with no answer and no columns is written when it carries
                                // only a not-applicable flag.
                                String notApl = rowObj.getString("notApplicableEnabled");
                                String [] arr = {respondentId, surveyId, pageId, questionId, rowId, "", "", "", "", "", notApl};
                                writer.getCSVPrinter().println(arr);
                            }
                        }
                    }
                    else if(questionObj.has("fields") && questionObj.get("fields") instanceof JSONArray)
                    {
                        // Questions with several input fields write one row per field, with the
                        // field id and its text.
                        JSONArray fields = questionObj.getJSONArray("fields");
                        for(int m = 0; m < fields.length(); m++)
                        {
                            JSONObject fieldObj = fields.getJSONObject(m);
                            String fieldId = fieldObj.getString("id");
                            String fieldText = fieldObj.getString("answer");
                            String [] arr = {respondentId, surveyId, pageId, questionId, "", "", "", fieldId, fieldText, "", ""};
                            writer.getCSVPrinter().println(arr);
                        }
                    }
                    // Independently of the answer branches above, any other-option or
                    // other-comment text adds one more row. When both are present, otherOption is
                    // used.
                    if(questionObj.has("otherOption") || questionObj.has("otherComment"))
                    {
                        String other = questionObj.has("otherOption") ? questionObj.getString("otherOption") : questionObj.has("otherComment") ? questionObj.getString("otherComment") : null;
                        String [] arr = {respondentId, surveyId, pageId, questionId, "", "", "", "", "", other, ""};
                        writer.getCSVPrinter().println(arr);
                    }
                }
            }
        }
    }
    
    public static HashMap<String, String> getQuestionTypeMap(JSONObject resp,HashMap<String, String> map) throws Exception
    {
        // Maps each question id to the answer kind of its lower-cased type. A type that is not in
        // QUESTIONTYPE_VS_ANSWERTYPEMAP stores null. The same map is returned, so callers may
        // chain it across surveys.
        if (resp.has("pages"))
        {
            JSONArray pageArr = resp.getJSONArray("pages");
            for (int i = 0; i < pageArr.length(); i++)
            {
                JSONObject pageObj = pageArr.getJSONObject(i);
                if (pageObj.has("questions"))
                {
                    JSONArray qstnsArr = pageObj.getJSONArray("questions");
                    for (int j = 0; j < qstnsArr.length(); j++)
                    {
                        JSONObject qstnObj = qstnsArr.getJSONObject(j);
                        String qstnId = qstnObj.getString("id");
                        String type = qstnObj.getString("type");

                        map.put(qstnId, QUESTIONTYPE_VS_ANSWERTYPEMAP.get(type.toLowerCase()));
                    }
                }
            }
        }
        return map;
    }
    
    public static ArrayList<String> getSelSurveysForStatus(HashMap<Integer, ArrayList<String>> statusVsSurveysMap, int status)
    {
        // Returns the stored list itself when the status is present, otherwise a new empty list.
        ArrayList<String> surveyList = statusVsSurveysMap.containsKey(status) ? statusVsSurveysMap.get(status) : new ArrayList<String>();
        LOGGER.log(Level.INFO, "Zoho Survey STATUS = " + status + " SURVEYS ##### " + surveyList);
        return surveyList;
    }

    public static String dohtmlUnescapeforReports(String s)
    {
        if (s == null || "".equals(s))
        {
            return s;
        }
        // Tags are removed before entities are decoded, so an encoded "&lt;b&gt;" survives as the
        // literal text "<b>" instead of being removed as a tag.
        s = s.replaceAll("<[^>]*>", "");
        s = s.replaceAll("&lt;", "<");
        s = s.replaceAll("&gt;", ">");
        s = s.replaceAll("&quot;", "\"");
        s = s.replaceAll("&apos;", "\"");
        s = s.replaceAll("&#39;", "\'");
        // "&amp;" is decoded after the other entities, so "&amp;lt;" becomes "&lt;" rather than
        // "<".
        s = s.replaceAll("&amp;", "&");
        s = s.replaceAll("&nbsp;", " ");
        return s;
    }
    
    
    public static JSONObject getOrgList(ZDBRequest req) throws Exception
    {
        JSONObject response = new JSONObject();
        JSONArray portalArr = new JSONArray();
        // Lists portals with isISC false and null credentials. Each portal carries an empty
        // orgdetails array, so no surveys are included here.
        Collection<ZRSurveyPortal> portals = getSurveyDetails(req, false, null).values();
        for(ZRSurveyPortal portal : portals)
        {
            JSONObject portalJson = new JSONObject();
            JSONArray surveyArr = new JSONArray();
            portalJson.put("id", portal.portalId);
            portalJson.put("name", portal.name);
            portalJson.put("orgdetails", surveyArr);
            portalArr.put(portalJson);
        }
        response.put("portals", portalArr);
        return response;
    }
    
    public static JSONObject getOrgDetails(ZDBRequest req, String portalId) throws Exception
    {
        // Throws the no-published-surveys error when the portal has no surveys outside design
        // status. Otherwise it returns the portal name and every survey's JSON under
        // sub_entities.surveys.
        ZRSurveyPortal portal = getPortalDetails(req, false, portalId, null);
        
        JSONObject response = new JSONObject();
        JSONArray surveyArr = new JSONArray();

        List<ZRSurveyObj> list = portal.getAllSurveys();
        if(list.isEmpty())
        {
            throw new ZDBException(ZOHO_SURVEY_NO_PUBLISHED_SURVEYS);
        }

        for(ZRSurveyObj survey : list)
        {
            surveyArr.put(survey.toJSON());
        }
        response.put("orgName", portal.name);
        response.put("sub_entities", new JSONObject().put("surveys", surveyArr));
        return response;
    }
}
