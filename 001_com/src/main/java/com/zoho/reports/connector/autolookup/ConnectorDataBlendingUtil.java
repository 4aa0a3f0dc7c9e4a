/*
 * Suggests and creates lookups between a newly added connector's service and the connectors
 * already inside a database, using default service-pair suggestions loaded once from a JSON file.
 * getLookupSuggestions keeps connectors whose service pair has defaults and whose module and field
 * exist, and returns nested JSON keyed by service and connector id. parseLookupsFromJSON turns a
 * client's chosen lookups back into one suggestion object per connector. createLookup adds each
 * lookup and records service$$module names against object ids in a caller-supplied map, which
 * copyFormulasAndReportsForDataBlending reads to copy dependent template views into the
 * destination database.
 */
package com.zoho.reports.connector.autolookup;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.ZRConnectorFactory;
import com.zoho.reports.framework.modeling.lookup.ZRLookupAPI;
import com.zoho.reports.framework.template.ZDBCopyReportUtil;
import com.zoho.reports.framework.template.ZDBTemplateDBHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectorDataBlendingUtil implements ConnectorDataBlendingConstants,ConnectorConstants,IntegDefaultsConstants {

    /**
     * Filled by the static block below; an error keeps only the pairs parsed before it, so an
     * unreadable file leaves the list empty and no pair has suggestions.
     */
    private static final List<ConnectorDataBlendingSuggestion> DEFAULT_SUGGESTIONS;

    public static final Logger LOGGER = Logger.getLogger(ConnectorDataBlendingUtil.class.getName());

    static {
        List<ConnectorDataBlendingSuggestion> suggestionsTemp = new ArrayList<ConnectorDataBlendingSuggestion>();
        try {
            // new String(bytes) decodes the file with the platform default charset.
            String jsonContents = new String(Files.readAllBytes(Paths.get(DEFAULT_LOOKUP_SUGGESTIONS_JSON_FILEPATH)));
            JSONObject defaultSuggestionsJSON = new JSONObject(jsonContents);
            JSONArray defaultSuggestions = defaultSuggestionsJSON.getJSONArray(JSON_SUGGESTIONS);
            for (int i = 0; i < defaultSuggestions.length(); i++) {
                JSONObject suggestion = defaultSuggestions.getJSONObject(i);
                JSONArray services = suggestion.getJSONArray(JSON_SERVICES);
                String firstServiceName = services.getString(0);
                String secondServiceName = services.getString(1);
                ConnectorDataBlendingSuggestion autoLookupSuggestion = new ConnectorDataBlendingSuggestion(firstServiceName, secondServiceName);
                JSONArray lookups = suggestion.getJSONArray(JSON_LOOKUPS);
                for (int j = 0; j < lookups.length(); j++) {
                    JSONObject lookup = lookups.getJSONObject(j);
                    // The entries are read under the service names, so the first service's module
                    // and field always go to position 0, whichever service is the parent.
                    JSONObject first = lookup.getJSONObject(firstServiceName);
                    JSONObject second = lookup.getJSONObject(secondServiceName);
                    String parentService = lookup.getString(JSON_PARENT);
                    autoLookupSuggestion.addLookupSuggestion(first.getString(JSON_MODULE), second.getString(JSON_MODULE), first.getString(JSON_FIELD), second.getString(JSON_FIELD), parentService);
                }
                suggestionsTemp.add(autoLookupSuggestion);
            }

        } catch (JSONException e) {
            LOGGER.log(Level.WARNING, "Connector Autolookup :: JSON parsing failed", e);
        } catch (IOException e) {
            LOGGER.log(Level.WARNING, "Connector Autolookup :: Error while reading default suggestions JSON file", e);
        }
        // Assigned after the catch blocks so the final field is set on every path, including parse
        // or read failures.
        DEFAULT_SUGGESTIONS = Collections.unmodifiableList(suggestionsTemp);
    }

    /**
     * Builds a Connector only for rows whose service forms a known pair with newServiceName; a
     * null or empty query result gives an empty list. Slot 0 of each row is used as the connector
     * id and slot 11 as the service name.
     */
    private static List<Connector> getPossibleConnectorsInsideDB(ZDBRequest req, long dbId, String newServiceName) throws Exception {
        List<Connector> connectors = new ArrayList<Connector>();
        ArrayList<Object[]> connectorsInsideDB = ConnectorUtil.getConnectorDetsForDB(dbId, new Integer[]{Integer.valueOf(0)});
        if (connectorsInsideDB != null && !connectorsInsideDB.isEmpty()) {
            for (Object[] info : connectorsInsideDB) {
                String serviceName = (String) info[11];
                final long connDBInfoId = (Long) info[0];
                if (hasSuggestions(serviceName, newServiceName)) {
                    connectors.add(ZRConnectorFactory.getConnectorFromServiceName(req, connDBInfoId, serviceName));
                }
            }
            return connectors;
        } else {
            return connectors;
        }
    }

    /**
     * Linear scan over the defaults; argument order does not matter because checkCombo tests both
     * orders.
     */
    private static boolean hasSuggestions(String firstServiceName, String secondServiceName){
        for(ConnectorDataBlendingSuggestion suggestion: DEFAULT_SUGGESTIONS){
            if(suggestion.checkCombo(firstServiceName, secondServiceName)){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first match in file order, or null; if a pair is listed twice in the file, only
     * its first entry is ever used.
     */
    private static ConnectorDataBlendingSuggestion getLookupSuggestionForCombo(String firstServiceName, String secondServiceName){
        for(ConnectorDataBlendingSuggestion suggestion: DEFAULT_SUGGESTIONS){
            if(suggestion.checkCombo(firstServiceName, secondServiceName)){
                return suggestion;
            }
        }
        return null;
    }

    private static Set<String> getModulesList(Connector connector){
        return connector.dbInfo.getRunningModsMap().keySet();
    }

    /**
     * checkLookupPossible reaches this only after the && short-circuit has confirmed that the
     * module is in the running-modules map; slot 2 of that entry is read as the module's object id
     * for the column lookup.
     */
    private static Set<String> getFieldsList(Connector connector, String module)throws Exception{
            Object[] moduleDetails = (Object[]) connector.dbInfo.getRunningModsMap().get(module);
            Long objId = (Long) moduleDetails[2];
            return ConnectorUtil.getCols(objId).keySet();
    }

    private static boolean checkLookupPossible(String module, String field, Connector connector)throws Exception{
        if(getModulesList(connector).contains(module) && getFieldsList(connector, module).contains(field))
            return true;
        return false;
    }


    /**
     * Result shape: {existingService:{display_name, suggestions:{connDBInfoId:{client_name,
     * lookups:[...]}}}}. An empty object is returned when the new service's group has no common
     * info or blending is off for the new service. Connectors with blending off, or whose pair has
     * no defaults, are skipped.
     */
    public static JSONObject getLookupSuggestions(ZDBRequest req, String newServiceName, long dbId) throws Exception{
        List<Connector> possibleConnectors = getPossibleConnectorsInsideDB(req, dbId, newServiceName);
        JSONObject lookupSuggestions = new JSONObject();
        // The new service's group selects the common info whose isDataBlendingEnabled gates the
        // whole search.
        String newGroup = ConnectorService.getByService(newServiceName).getGroup();
        ConnectorCommonInfo info = ZRConnectorFactory.getConnectorCommonInfo(newGroup);
        if (info != null && info.isDataBlendingEnabled(req, newServiceName)) {
            for (Connector connector : possibleConnectors) {
                String connDBInfoId = String.valueOf(connector.dbInfo.getConnectorDBInfoId());
                String existingServiceName = connector.dbInfo.getConnServiceName();
                if(!connector.info.isDataBlendingEnabled(req, existingServiceName)){
                    continue;
                }
                ConnectorDataBlendingSuggestion suggestion = getLookupSuggestionForCombo(newServiceName, existingServiceName);
                if (suggestion == null) {
                    continue;
                }
                for (ConnectorDataBlendingSuggestion.ConnectorDataBlendingInfo lookupInfo : suggestion.getLookupSuggestionsList()) {
                    // Orients each stored lookup from the existing connector's side. Example:
                    // defaults (A parent, B child), new service B and existing A give
                    // isExistingParent true, so the existing module and field are the parent's and
                    // the new ones are the child's.
                    boolean isExistingParent =  lookupInfo.getParentService().equals(existingServiceName);
                    String existingModule = isExistingParent?lookupInfo.getParentModule():lookupInfo.getChildModule();
                    String existingField = isExistingParent?lookupInfo.getParentField():lookupInfo.getChildField();
                    String newModule = !isExistingParent?lookupInfo.getParentModule():lookupInfo.getChildModule();
                    String newField = !isExistingParent?lookupInfo.getParentField():lookupInfo.getChildField();
                    // Only the existing connector's module and field are checked against what it
                    // currently runs; the new side is taken from the defaults as is.
                    if (!checkLookupPossible(existingModule, existingField, connector)) {
                        continue;
                    }
                    // Service and connector nodes are created lazily, so a connector appears only
                    // if at least one of its lookups passed the check above.
                    if (!lookupSuggestions.has(existingServiceName)) {
                        JSONObject serviceJSON = new JSONObject();
                        serviceJSON.put(JSON_DISPLAY_NAME, connector.info.getDisplayName(req, existingServiceName));
                        serviceJSON.put(JSON_SUGGESTIONS, new JSONObject());
                        lookupSuggestions.put(existingServiceName, serviceJSON);
                    }
                    JSONObject suggestions = lookupSuggestions.getJSONObject(existingServiceName).getJSONObject(JSON_SUGGESTIONS);
                    if (!suggestions.has(connDBInfoId)) {
                        JSONObject clientSuggestion = new JSONObject();
                        clientSuggestion.put(JSON_CLIENT_NAME, connector.getClientName());
                        clientSuggestion.put(JSON_LOOKUPS, new JSONArray());
                        suggestions.put(connDBInfoId, clientSuggestion);
                    }
                    JSONArray lookups = suggestions.getJSONObject(connDBInfoId).getJSONArray(JSON_LOOKUPS);
                    JSONObject lookup = new JSONObject();
                    lookup.put(JSON_EXISTING_MODULE, existingModule);
                    lookup.put(JSON_EXISTING_FIELD, existingField);
                    lookup.put(JSON_NEW_MODULE, newModule);
                    lookup.put(JSON_NEW_FIELD, newField);
                    // New-side labels come from the new service's integration defaults, while
                    // existing-side labels are read from the live connector.
                    lookup.put(JSON_NEW_MODULE_LABEL, ConnectorUtil.getModuleDisplayNameFromIntegDefaultsJSON(info,newServiceName,newModule));
                    lookup.put(JSON_NEW_FIELD_LABEL, ConnectorUtil.getFieldDisplayNameFromIntegDefaultsJSON(info,newServiceName,newModule,newField));
                    lookup.put(JSON_EXISTING_MODULE_LABEL,ConnectorUtil.getModuleDisplayName(req, connector, existingModule));
                    lookup.put(JSON_EXISTING_FIELD_LABEL, ConnectorUtil.getFieldDisplayName(connector, existingModule, existingField));
                    lookup.put(JSON_EXISTING_PARENT, isExistingParent);
                    lookups.put(lookup);
                }
            }
            return lookupSuggestions;
        }
        else{
            return lookupSuggestions;
        }
    }

    /**
     * The input maps each connector id string to an array of lookups shaped like those from
     * getLookupSuggestions. Ids that are not among this database's matching connectors are dropped
     * without notice, and a non-numeric key throws NumberFormatException.
     */
    public static Map<Connector,ConnectorDataBlendingSuggestion> parseLookupsFromJSON(ZDBRequest req, JSONObject jsonSuggestions, long dbId, String newService) throws Exception{
        Map<Connector, ConnectorDataBlendingSuggestion> suggestionsMap = new HashMap<Connector, ConnectorDataBlendingSuggestion>();
        List<Connector> connectorsInsideDB = getPossibleConnectorsInsideDB(req, dbId, newService);
        for(String key: jsonSuggestions.keySet()){
            long connDBInfoId = Long.parseLong(key);
            JSONArray jsonLookups = jsonSuggestions.getJSONArray(key);
            Connector connector = null;
            for(Connector c: connectorsInsideDB){
                if(c.dbInfo.getConnectorDBInfoId() == connDBInfoId){
                    connector = c;
                    break;
                }
            }
            if(connector!=null) {
                String existingService = connector.dbInfo.getConnServiceName();
                // The new service takes position 0 here, so addLookupSuggestion receives the
                // new-side module and field first; is_existing_parent picks which of the two names
                // becomes the parent.
                ConnectorDataBlendingSuggestion suggestion = new ConnectorDataBlendingSuggestion(newService,existingService);
                for (int i = 0; i < jsonLookups.length(); i++){
                    JSONObject jsonLookup = jsonLookups.getJSONObject(i);
                    String parentService = jsonLookup.getBoolean(JSON_EXISTING_PARENT)?existingService:newService;
                    suggestion.addLookupSuggestion(jsonLookup.getString(JSON_NEW_MODULE),jsonLookup.getString(JSON_EXISTING_MODULE),jsonLookup.getString(JSON_NEW_FIELD),jsonLookup.getString(JSON_EXISTING_FIELD),parentService);
                }
                suggestionsMap.put(connector,suggestion);
            }
        }
        return suggestionsMap;
    }

    /**
     * For each lookup, resolves module object ids and column ids on both sides, then adds a lookup
     * from the child column to the parent column in the new connector's database. An exception
     * while resolving ids logs and returns, abandoning the remaining lookups, while a null column
     * id skips only that lookup.
     */
    public static void createLookup(ZDBRequest req,Connector newConnector, Connector existingConnector,ConnectorDataBlendingSuggestion suggestion, HashMap<String, Long> viewTemplateNameToObjIDMap)throws Exception{
        for (ConnectorDataBlendingSuggestion.ConnectorDataBlendingInfo lookupInfo : suggestion.getLookupSuggestionsList()) {

            Long newModObjId, existingModObjId, newFieldColId, existingFieldColId;
            String newService = newConnector.dbInfo.getConnServiceName();
            String existingService = existingConnector.dbInfo.getConnServiceName();
            try{
                newModObjId = ConnectorUtil.getObjIDForModule(newConnector, lookupInfo.getModule(newService));
                existingModObjId = ConnectorUtil.getObjIDForModule(existingConnector, lookupInfo.getModule(existingService));
                newFieldColId = (Long) ConnectorUtil.getFieldIdVsColIdForObject(newModObjId, req).get(lookupInfo.getField(newService));
                existingFieldColId = (Long) ConnectorUtil.getFieldIdVsColIdForObject(existingModObjId, req).get(lookupInfo.getField(existingService));
            }catch (Exception ex){
                LOGGER.log(Level.INFO, "Auto-lookup | Invalid Configuration: {0} | Reason: {1}", new Object[]{lookupInfo,ex.getMessage()});
                RequestLogUtil.addToAddtnlLogParams(req,"Auto-lookup | Invalid Configuration: " + lookupInfo + " | Reason: " + ex.getMessage());
                return;
            }

            if (newFieldColId == null || existingFieldColId == null) {
                continue;
            }
            // Example: if the parent is the existing service, parentObjId and parentColId come
            // from the existing connector and the child values come from the new one.
            Long parentObjId = lookupInfo.getParentService().equals(newService) ? newModObjId : existingModObjId;
            Long childObjId = lookupInfo.getChildService().equals(newService) ? newModObjId : existingModObjId;
            // Both table ids are resolved in the new connector's database, the same database the
            // lookup is added to.
            Long childTableId = ZRGraphUtil.getTableIdByTableObjId(newConnector.dbInfo.getDBID(), childObjId, req);
            Long parentTableId = ZRGraphUtil.getTableIdByTableObjId(newConnector.dbInfo.getDBID(), parentObjId, req);
            Long parentColId = lookupInfo.getParentService().equals(newService) ? newFieldColId : existingFieldColId;
            Long childColId = lookupInfo.getChildService().equals(newService) ? newFieldColId : existingFieldColId;
            // Keys use the service$$module form that copyFormulasAndReportsForDataBlending later
            // passes to the template handler as module names; a repeated key overwrites its
            // earlier entry.
            viewTemplateNameToObjIDMap.put(lookupInfo.getParentService() + "$$" + lookupInfo.getParentModule(), parentObjId);
            viewTemplateNameToObjIDMap.put(lookupInfo.getChildService() + "$$" + lookupInfo.getChildModule(), childObjId);
            ZRLookupAPI.addNewLookup(newConnector.dbInfo.getDBID(), childColId, parentColId, childTableId, parentTableId, false, false, req);
        }
    }

    /**
     * Copies the template views that depend on the modules in viewTemplateNameToObjIDMap into
     * destDBId, mapping each template module's view id to its destination object id. Any exception
     * is logged and added to the request log instead of being thrown, so the method still returns
     * normally.
     */
    public static void copyFormulasAndReportsForDataBlending(ZDBRequest req, HashMap<String, Long> viewTemplateNameToObjIDMap, String suffix, Long destDBId,HashMap<String,Long> connectorsInvolved, Object copyGObj)throws Exception{
        ZDBCacheAPI.getDBConfig(destDBId, req);
        try {
            // A missing or non-numeric setting makes parseLong throw, which lands in the catch
            // below.
            long templateDBId = Long.parseLong(ZDBGlobalSettings.get(MULTICONNECTOR_TEMPLATE_KEY));
            ZDBTemplateDBHandler templateDBHandler = ConnectorUtil.getTemplateDBHandler(templateDBId, req);
            HashMap<String, Long> selectedObjIdsFromTemplate = templateDBHandler.getDispNameToViewIdMap(viewTemplateNameToObjIDMap.keySet());
            ArrayList<Long> sourceViewsToBeCopied = templateDBHandler.getDepViewsForSelectedTables(new ArrayList<String>(viewTemplateNameToObjIDMap.keySet()), false, true);
            // The selected modules' own views are removed, so only views depending on them are
            // copied; the modules themselves are paired through srcModToDestModIdMap.
            sourceViewsToBeCopied.removeAll(selectedObjIdsFromTemplate.values());
            ArrayList<Long> tableList = new ArrayList<Long>();
            HashMap<Long, Long> srcModToDestModIdMap = new HashMap<Long, Long>();
            for (String modTemplateName : viewTemplateNameToObjIDMap.keySet()) {
                Long objId = viewTemplateNameToObjIDMap.get(modTemplateName);
                ViewConfig vc = templateDBHandler.getViewConfigForModule(modTemplateName);
                // Modules without a view config in the template are left out of both the table
                // list and the id map.
                if (vc == null) {
                    continue;
                }
                tableList.add((Long) vc.viewDet[4]);
                srcModToDestModIdMap.put(selectedObjIdsFromTemplate.get(modTemplateName), objId);
            }
            ZDBCopyReportUtil.copyMultiConnReports(templateDBId, destDBId, srcModToDestModIdMap, sourceViewsToBeCopied, req, tableList,suffix, connectorsInvolved, copyGObj);
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "WARNING : Error while copying views for data blending. Reason: {0}", e.getMessage());
            RequestLogUtil.addToAddtnlLogParams(req, "Data Blending - Error in copying views: " +e.getMessage());
        }
    }

}
