package com.zoho.reports.connector;
import com.adventnet.iam.xss.IAMEncoder;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.zoho.reports.connector.crm.CRMConnectionUtil;
import com.zoho.reports.connector.crm.CRMConstants;
import com.zoho.reports.connector.crm.CRMDBInfo;
import com.zoho.reports.connector.crm.CRMUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

public class ConnectorUtil implements ConnectorConstants, ZDBIntegConstants, SQLQueryColConstants, ConnectorAddOnNames, IntegDefaultsConstants {

    /**
     * All tables of the workspace are reported as one connection entry, with the service string
     * used as both service and connection name.
     */
    public static JSONArray getFieldInfoForAllConnsInDBForSDPGroup(ZDBRequest req, long dbId, String service) throws Exception {
        JSONArray resp = new JSONArray();
        ConnectorService.getByService(service);
        String sqlQuery = SQLQueryAPI.getSQLString("GetTablesListForWorkspace", new Object[][]{{"DBID", dbId}});
        ArrayList<Object[]> tablesList = SQLQueryAPI.getAsListOfArray(sqlQuery, new RptSQLAdapter(dbId));

        JSONArray moduleArr = new JSONArray();
        JSONObject connJson = new JSONObject();
        for(Object[] table : tablesList) {
            Long tableId = Long.parseLong(table[0] + "");

            sqlQuery = SQLQueryAPI.getSQLString("GetSDPColumnsListForView", new Object[][]{{"VIEWID", tableId}});
            ArrayList<Object[]> columnsList = SQLQueryAPI.getAsListOfArray(sqlQuery, new RptSQLAdapter(tableId));
            JSONArray fieldArr = new JSONArray();
            JSONObject modInfoJson = new JSONObject();

            for(Object[] column : columnsList) {
                Long.valueOf(Long.parseLong(column[1] + ""));
                JSONObject fieldInfoJson = new JSONObject();
                // Each column becomes a single-key object mapping column[0] to column[1].
                fieldInfoJson.put(column[0] + "", column[1]);

                fieldArr.put(fieldInfoJson);
            }

            modInfoJson.put("objid", tableId);
            modInfoJson.put("module", table[1]);
            modInfoJson.put("fieldInfo", fieldArr);
            moduleArr.put(modInfoJson);
        }

        connJson.put("dbid", dbId);
        connJson.put("service", service);
        connJson.put("connname", service);
        connJson.put("modInfo", moduleArr);
        resp.put(connJson);

        return resp;
    }

    /**
     * Column-level, table-level and aggregate-formula synonym flags for the workspace are updated
     * in one callback. All three run inside the same invokeInTransaction call.
     */
    public static void setIsSynonym(final long dbId) throws Exception {
        ZDBPackageAccessUtil.InvokeInsideTransaction iit = new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                String sql = SQLQueryAPI.getSQLString("UpdateSystemSynonymFlagForDBColLevel", new Object[][]{{"DBID", dbId}},true);
                SQLQueryAPI.executeUpdate(sql, null);

                sql = SQLQueryAPI.getSQLString("UpdateSystemSynonymFlagForDBTableLevel", new Object[][]{{"DBID", dbId}},true);
                SQLQueryAPI.executeUpdate(sql, null);

                sql = SQLQueryAPI.getSQLString("UpdateSystemSynonymFlagForDBAggForm", new Object[][]{{"DBID", dbId}},true);
                SQLQueryAPI.executeUpdate(sql, null);
                // Returning true lets the transaction go through. An exception from any update
                // escapes the callback.
                return true;
            }
        };
        ZDBPackageAccessUtil.invokeInTransaction(iit,null);
    }

    public static JSONArray getFieldInfoForAllConnsInDB(ZDBRequest req,long dbId) throws Exception {
        DBConfig dbConf = ZDBCacheAPI.getDBConfig(dbId, req);
        Long zuid = dbConf.getDBOwnerZuId();
        ArrayList<Object[]> connectorsList = getConnectorDetsForDB(dbId,new Integer[]{0});
        JSONArray resp = new JSONArray();
        for(Object[] connArr : connectorsList) {
            JSONObject conn = new JSONObject();
            Long connDBInfoId = Long.parseLong(connArr[0]+"");
            conn.put("conndbid", Long.parseLong(connArr[0]+""));
            conn.put("dbid",dbId);
            String service = (String) connArr[11];
            conn.put("service", service);
            ConnectorCommonInfo ci = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.getByService(service).getGroup());
            String connName = ci.getDisplayName(req,(String) connArr[11]);
            conn.put("connname",connName);
            HashMap<String, Object[]> hm = getConnModDetailsAsStr(connDBInfoId);
            JSONArray modInfoArr = new JSONArray();
            for (Map.Entry<String, Object[]> modInfo : hm.entrySet()) {
                Object[] modDets = modInfo.getValue();
                Long objId = (Long) modDets[2];
                JSONObject modDetsJson = new JSONObject();
                String modName = modInfo.getKey();
                modDetsJson.put("objid",objId);
                modDetsJson.put("module",modName);
                ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
                HashMap<Long, String> connColDets = vc.getConnColDetails();
                HashMap<String,Long> fieldDets = new HashMap<>();
                // Main CRM modules take their field ids from the CRM service for the workspace
                // owner and org. Other modules use the cached column details of the view.
                if(service.equals(ConnectorService.CRM.getService()) && CRMConstants.CRM_MAIN_MODULES_LIST.contains(modName)) {
                    CRMDBInfo dbInfo = (CRMDBInfo) ci.getConnectorDBInfo(connDBInfoId, req);
                    fieldDets.putAll(CRMUtil.getFieldInfoWithZUIDAndModName(req, zuid,objId,modName, CRMConnectionUtil.getBaseURL(),dbInfo.getZCRMOrgId()));
                } else {
                    // connColDets maps column id to field id and is inverted here. If two columns
                    // carry the same field id, only one survives, and which one depends on HashMap
                    // iteration order.
                    for (Map.Entry<Long, String> fieldEnt : connColDets.entrySet()) {
                        String fieldId = fieldEnt.getValue();
                        fieldDets.put(fieldId, fieldEnt.getKey());
                    }
                }

                JSONArray fieldArr = new JSONArray();
                // Each field becomes a single-key object of the form {fieldId: columnId}.
                for(Map.Entry<String,Long> entry : fieldDets.entrySet()) {
                    JSONObject json = new JSONObject();
                    json.put(entry.getKey(), entry.getValue());
                    fieldArr.put(json);
                }

                modDetsJson.put("fieldInfo",fieldArr);
                modInfoArr.put(modDetsJson);
            }
            conn.put("modInfo", modInfoArr);
            resp.put(conn);
        }
        return resp;
    }

    /**
     * Builds the module tree sent to the client from XML module definitions. It is empty unless
     * module selection or sub-entity selection is available for the service.
     */
    public static JSONObject getModVsFields(ZDBRequest req,String service,Map<String,LinkedHashMap<String, NamedNodeMap>> allMadVsFields,ConnectorCommonInfo ci,Long connDBInfoId,HashMap<String,JSONArray> customFields,Map<String,Element> allMods) throws Exception {
        JSONObject responseObj = new JSONObject();
        if(ci.isModuleSelectionAvbl(service)){
            // LinkedHashMap keeps top-level modules in the iteration order of allMods.
            LinkedHashMap<String,JSONObject> parentModuleMap = new LinkedHashMap<String,JSONObject>();
            HashMap<String,JSONArray> childModuleMap = new HashMap<String,JSONArray>();
            Iterator<String> it = allMods.keySet().iterator();
            JSONArray allModulesInfoForClient = new JSONArray();
            while(it.hasNext()){
                String module = it.next();
                LinkedHashMap<String, NamedNodeMap> fieldsInfo = allMadVsFields.get(module);
                // customFields may be null, in which case no module gets extra fields.
                JSONObject modInfoForClient = parseDetailsForModule(req,allMods.get(module),module,ci,fieldsInfo,(customFields != null)?customFields.get(module):null, service);
                // The XML path stores skipForClient as the raw attribute string. An absent
                // attribute gives "", which parses as false.
                if(modInfoForClient.has("skipForClient") && Boolean.parseBoolean(modInfoForClient.get("skipForClient").toString())){
                    continue;
                }
                else{
                    String parentModuleName = ConnectorUtil.getAttrValueForMod(allMods.get(module), module, "parentModules");
                    // Modules naming a parent are collected under that parent, in encounter order.
                    // All other modules become top-level entries.
                    if(parentModuleName != null && !"".equals(parentModuleName)){
                        JSONArray subModules = childModuleMap.containsKey(parentModuleName)? childModuleMap.get(parentModuleName):new JSONArray();
                        subModules.put(modInfoForClient);
                        childModuleMap.put(parentModuleName, subModules);
                    }
                    else{
                        parentModuleMap.put(module, modInfoForClient);
                    }
                }
            }
            for(Map.Entry<String,JSONObject> entry : parentModuleMap.entrySet()){
                String parentModule = entry.getKey();
                JSONObject parentModuleDet = entry.getValue();
                // A child module whose parent is skipped or not a top-level module is never
                // attached, so it is left out of the response.
                if(childModuleMap.containsKey(parentModule)){
                    parentModuleDet.put("sub_modules", childModuleMap.get(parentModule));
                }
                allModulesInfoForClient.put(parentModuleDet);
            }
            responseObj.put("modules", allModulesInfoForClient);
        }

        // Sub-entities are added independently of module selection.
        if(ci.issubEntitySelAvbll(service)){
            responseObj.put("sub_entities", ci.getSubEntities(req, service,connDBInfoId));
        }
        return responseObj;
    }

    /**
     * Builds the client description of one XML-defined module. Its fields are listed only when the
     * service supports custom fields.
     */
    public static JSONObject parseDetailsForModule(ZDBRequest req,Element modElement, String module, ConnectorCommonInfo ci, LinkedHashMap<String, NamedNodeMap> fieldsInfo,
            JSONArray customFieldsInfo, String service) throws Exception {
        JSONObject modDets = new JSONObject();
        modDets.put("name", ConnectorUtil.getAttrValueForMod(modElement, module, "name"));
        modDets.put("displayLabel", ConnectorUtil.getAttrValueForMod(modElement, module, "displayName"));
        // These values stay strings ("true"/"false") in the XML path. The JSON path stores real
        // booleans, so clients may see either type.
        modDets.put("mandatory", ConnectorUtil.getAttrValueWithDefault(modElement, module, "default", "false"));
        modDets.put("hidden", ConnectorUtil.getAttrValueWithDefault(modElement, module, "hidden", "false"));
        modDets.put("skipForClient", ConnectorUtil.getAttrValueForMod(modElement, module, "skipForClient"));
        modDets.put("isChecked", Boolean.parseBoolean(ConnectorUtil.getAttrValueForMod(modElement, module, "isChecked")));

        if(ci.isCustomFieldsSupport(service)){
            JSONArray fieldsDets = new JSONArray();
            Iterator itf = fieldsInfo.keySet().iterator();
            while(itf.hasNext()) {
                String field = (String) itf.next();
                if (fieldsInfo.get(field).getNamedItem("skipForClient") != null && Boolean.parseBoolean(fieldsInfo.get(field).getNamedItem("skipForClient").getNodeValue())) {
                    continue;
                }
                JSONObject fieldInfo = new JSONObject();
                // Every field that is not skipped must carry displayName and type attributes. A
                // missing one makes getNamedItem return null and the call fails.
                String dispName = fieldsInfo.get(field).getNamedItem("displayName").getNodeValue();
                String dataType = fieldsInfo.get(field).getNamedItem("type").getNodeValue();
                fieldInfo.put("id", field);
                fieldInfo.put("displayLabel", dispName);
                fieldInfo.put("type", dataType);
                fieldInfo.put("isCustomField", false);
                fieldInfo.put("isMandatory", ConnectorUtil.getFieldAttribute(fieldsInfo, module, field, "default", "false"));
                fieldInfo.put("isChecked", Boolean.parseBoolean(ConnectorUtil.getFieldAttribute(fieldsInfo, module, field, "isChecked")));
                //allow customisation of field info
                fieldInfo = ci.addFieldCustomParameters(fieldInfo,fieldsInfo,module,field);
                fieldsDets.put(fieldInfo);
            }
            // Custom fields are appended after the built-in ones as given, without the
            // skipForClient filter.
            if (customFieldsInfo != null){
                for(int i =0;i < customFieldsInfo.length();i++){
                    fieldsDets.put(customFieldsInfo.get(i));
                }
            }
            modDets.put("fields", fieldsDets);
            //allow customising module info
            modDets = ci.addModuleCustomParameters(modDets, module, modElement);
        }
        return modDets;
    }

    /**
     * Same tree building as getModVsFields, for modules and fields loaded from JSON definitions.
     */
    public static  JSONObject getModVsFieldsFromJSON(ZDBRequest req,String service, Map<String,LinkedHashMap<String, JSONDefaultLoader.Field>> allMadVsFields ,
            ConnectorCommonInfo ci,Long connDBInfoId,HashMap<String, JSONArray> customFields,Map<String, JSONDefaultLoader.Module> allMods) throws Exception  {
        JSONObject responseObj = new JSONObject();
        if(ci.isModuleSelectionAvbl(service)){
            LinkedHashMap<String,JSONObject> parentModuleMap = new LinkedHashMap<String,JSONObject>();
            HashMap<String,JSONArray> childModuleMap = new HashMap<String,JSONArray>();
            Iterator<String> it = allMods.keySet().iterator();
            JSONArray allModulesInfoForClient = new JSONArray();
            while(it.hasNext()){
                String module = it.next();
                LinkedHashMap<String, JSONDefaultLoader.Field> fieldsInfo = allMadVsFields.get(module);
                JSONObject modInfoForClient = parseDetailsForModule(req,allMods.get(module),module,ci,fieldsInfo,(customFields != null)?customFields.get(module):null, service);
                if(modInfoForClient.has("skipForClient") && Boolean.parseBoolean(modInfoForClient.get("skipForClient").toString())){
                    continue;
                }
                else{
                    // The JSON module definition is read under the key "parentModule". The XML
                    // path reads the attribute "parentModules".
                    String parentModuleName = allMods.get(module).getStringVal("parentModule");
                    if(parentModuleName != null && !"".equals(parentModuleName)){
                        JSONArray subModules = childModuleMap.containsKey(parentModuleName)? childModuleMap.get(parentModuleName):new JSONArray();
                        subModules.put(modInfoForClient);
                        childModuleMap.put(parentModuleName, subModules);
                    }
                    else{
                        parentModuleMap.put(module, modInfoForClient);
                    }
                }
            }
            for(Map.Entry<String,JSONObject> entry : parentModuleMap.entrySet()){
                String parentModule = entry.getKey();
                JSONObject parentModuleDet = entry.getValue();
                if(childModuleMap.containsKey(parentModule)){
                    parentModuleDet.put("sub_modules", childModuleMap.get(parentModule));
                }
                allModulesInfoForClient.put(parentModuleDet);
            }
            responseObj.put("modules", allModulesInfoForClient);
        }

        if(ci.issubEntitySelAvbll(service)){
            responseObj.put("sub_entities", ci.getSubEntities(req, service,connDBInfoId));
        }
        return responseObj;
    }

    public static JSONObject parseDetailsForModule(ZDBRequest req,JSONDefaultLoader.Module modElement, String module, ConnectorCommonInfo ci, LinkedHashMap<String, JSONDefaultLoader.Field> fieldsInfo,
            JSONArray customFieldsInfo, String service) throws Exception {
        JSONObject modDets = new JSONObject();
        modDets.put("name", modElement.getStringVal("name"));
        modDets.put("displayLabel", modElement.getStringVal("displayName"));
        modDets.put("mandatory", modElement.getBooleanVal("isDefault", false));
        modDets.put("hidden", modElement.getBooleanVal("isHidden", false));
        modDets.put("skipForClient", modElement.getBooleanVal("skipForClient", false));
        modDets.put("isChecked", modElement.getBooleanVal("isSelected", false));

        if(ci.isCustomFieldsSupport(service)){
            JSONArray fieldsDets = new JSONArray();
            Iterator<String> itf = fieldsInfo.keySet().iterator();
            while(itf.hasNext()) {
                String field = (String) itf.next();
                JSONDefaultLoader.Field fldInfo = fieldsInfo.get(field);
                if (fldInfo.getBooleanVal("skipForClient", false)) {
                    continue;
                }
                JSONObject fieldInfo = new JSONObject();
                String dispName = fldInfo.getStringVal("displayName");
                String dataType = fldInfo.getStringVal("type");
                fieldInfo.put("id", field);
                fieldInfo.put("displayLabel", dispName);
                fieldInfo.put("type", dataType);
                fieldInfo.put("isCustomField", false);
                fieldInfo.put("isMandatory",  fldInfo.getBooleanVal("isDefault", false));
                boolean isHidden = fldInfo.getBooleanVal("isHidden", false);
                // isHidden is written only when true, so an absent key means the field is visible.
                if(isHidden){
                    fieldInfo.put("isHidden", true);
                }
                //allow customisation of field info
                fieldInfo = ci.addFieldCustomParametersFromJSON(fieldInfo,fieldsInfo,module,field);
                fieldsDets.put(fieldInfo);
            }
            if (customFieldsInfo != null){
                for(int i =0;i < customFieldsInfo.length();i++){
                    fieldsDets.put(customFieldsInfo.get(i));
                }
            }
            modDets.put("fields", fieldsDets);
        }
        //allow customising module info
        modDets = ci.addModuleCustomParametersFromJSON(modDets, module, modElement);
        return modDets;
    }

    /**
     * Returns an empty array when module selection is unavailable. Modules carry their field lists
     * only when custom fields are supported.
     */
    public static JSONArray getSelModFieldsUtil(ConnectorCommonInfo info, ConnectorDBInfo dbInfo, String service) throws Exception {
        JSONArray selModFields = new JSONArray();
        if(info.isModuleSelectionAvbl(service)){
            if(info.isCustomFieldsSupport(service)){
                Map<String, ArrayList<String>> selModVsFieldMap = dbInfo.getSelModFieldsMap();
                Iterator it = selModVsFieldMap.keySet().iterator();
                while(it.hasNext()){
                    String moduleName = (String)it.next();
                    JSONObject moduleObject = new JSONObject();
                    moduleObject.put("fields", selModVsFieldMap.get(moduleName));
                    moduleObject.put("name", moduleName);
                    selModFields.put(moduleObject);
                }
            }
            else{
                for(String moduleName : dbInfo.getSelModList()){
                    JSONObject moduleObject = new JSONObject();
                    moduleObject.put("name", moduleName);
                    selModFields.put(moduleObject);
                }
            }
        }
        return selModFields;
    }

    /**
     * Returns an empty string when the field or the attribute is absent.
     */
    public static String getFieldAttribute(LinkedHashMap<String, NamedNodeMap> fieldsInfo, String module, String field, String attr) throws Exception {
        if (!fieldsInfo.keySet().contains(field)) {
            return "";

        }

        return fieldsInfo.get(field).getNamedItem(attr) != null ? fieldsInfo.get(field).getNamedItem(attr).getNodeValue() : "";
    }

    public static String getFieldAttribute(LinkedHashMap<String, NamedNodeMap> fieldsInfo, String module, String field, String attr, String defaultValue) throws Exception {
        if (!fieldsInfo.keySet().contains(field)) {
            // A field missing from the map yields an empty string, not defaultValue; the default
            // applies only when the field exists but lacks the attribute.
            return "";

        }

        return fieldsInfo.get(field).getNamedItem(attr) != null ? fieldsInfo.get(field).getNamedItem(attr).getNodeValue() : defaultValue;
    }

    public static String getAttrValueForMod(Element modElement, String mod, String attr) {
        // DOM getAttribute returns an empty string for an absent attribute, so callers test for ""
        // as well as null.
        return modElement.getAttribute(attr);
    }

    public static String getAttrValueWithDefault(Element modElement, String mod, String attr, String defaultValue) {
        return modElement.hasAttribute(attr) ? modElement.getAttribute(attr) : defaultValue;
    }

    public static JSONArray convertObjArrToJSONArray(Object[] arr,Integer[] dateValIdx) throws Exception {
        JSONArray jsonArr = new JSONArray();
        List<Integer> dateIndices = Arrays.asList(dateValIdx);
        for(int i=0;i<arr.length;i++) {
            // The cast needs a Long epoch-millisecond value, and formatting uses the JVM default
            // time zone. For example, 0 in UTC gives "1970-01-01 00:00:00.0", and 5 ms past a
            // second prints as ".5". A new formatter per value keeps SimpleDateFormat state
            // unshared.
            Object data = dateIndices.contains(i) && arr[i] != null  ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S").format(new Date((long) arr[i])) : arr[i];
            JSONObject obj = new JSONObject();
            // Every value is HTML-encoded as text. org.json drops a key whose value is null, so a
            // null cell becomes an empty object.
            obj.put("data",data != null ? IAMEncoder.encodeHTML(data.toString()) : null);
            jsonArr.put(obj);
        }

        return jsonArr;
    }

    /**
     * Header cells are never date-formatted. Row cells at the positions in dateValIdx are.
     */
    public static JSONObject constructJSONForTableStruct(Object[] headers,List<Object[]> rowsList,String title,Integer[] dateValIdx) throws Exception {
        JSONObject jsonObj = new JSONObject();
        // Index -1 never matches a position, so no header cell is formatted as a date.
        JSONArray header = convertObjArrToJSONArray(headers,new Integer[]{-1});
        JSONArray rows = new JSONArray();

        for(int i=0;i<rowsList.size();i++) {
            Object[] rowDets = rowsList.get(i);
            rows.put(convertObjArrToJSONArray(rowDets,dateValIdx));
        }

        jsonObj.put("title", IAMEncoder.encodeHTML(title));
        jsonObj.put("header",header);
        jsonObj.put("rows", rows);
        return jsonObj;
    }

    /**
     * Each row pairs its checkbox key/value data, taken from fixed column positions, with the
     * encoded row cells.
     */
    public static JSONObject constructJSONForModDetailsTble(Object[] headers,List<Object[]> rowList,Integer[] dateValIdx,HashMap<String,Integer> modTblChckBoxEltMap,String title) throws Exception {
        JSONObject jsonObj = new JSONObject();
        JSONArray header = convertObjArrToJSONArray(headers,new Integer[]{-1});
        JSONArray rows = new JSONArray();
        for(int i=0;i<rowList.size();i++) {
            Object[] curRowData = rowList.get(i);
            JSONObject row = new JSONObject();
            Iterator<String> it = modTblChckBoxEltMap.keySet().iterator();
            JSONArray chckBoxInput = new JSONArray();

            while (it.hasNext()) {
                String key = it.next();
                // Each map value is a column index into the row. That index must be in range and
                // its cell non-null, because toString is called on it.
                Object value = curRowData[modTblChckBoxEltMap.get(key)];
                JSONObject obj = new JSONObject();
                obj.put("key", IAMEncoder.encodeHTML(key));
                obj.put("value", IAMEncoder.encodeHTML(value.toString()));
                chckBoxInput.put(obj);
            }
            row.put("checkboxdata", chckBoxInput);
            row.put("row",convertObjArrToJSONArray(curRowData,dateValIdx));
            rows.put(row);
        }

        jsonObj.put("title", IAMEncoder.encodeHTML(title));
        jsonObj.put("header",header);
        jsonObj.put("rows", rows);
        return jsonObj;
    }
}
