/*
 * Decides whether a simple query JSON can be answered from a data cache and, if so, derives a
 * hashed cache key for each involved table and a rewritten cache query. The constructor drives
 * everything: unless an earlier precheck on the request failed, it runs the filter, path and
 * select checks in that order, and each check can clear isDCAble. Only when the flag survives does
 * it group default filters by table, build the keys and build the cache query. Callers read the
 * results through the getters afterwards; on rejection the maps stay empty and the cache query
 * stays null.
 */
package com.zoho.reports.pregen;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.redis.RedisConstants;
import com.adventnet.zoho.db.redis.RedisStats;
import com.zoho.reports.analytics.query.graph.ZAPathRelInfo;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;
import com.zoho.reports.analytics.query.graph.ZRRelation;
import com.zoho.reports.analytics.query.graph.ZRRelationUtil;
import com.zoho.reports.analytics.query.queryBuilder.ZAQBConstants;
import com.zoho.reports.analytics.query.queryBuilder.ZAQueryIO;
import com.zoho.reports.analytics.query.queryBuilder.expressionBuilder.ZAExpressionNode;
import com.zoho.reports.columnardb.ColDBAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class DCJsonProcessor implements ZAQBConstants,RedisConstants {

    public static final Logger LOGGER = Logger.getLogger(DCJsonProcessor.class.getName());

    /**
     * Default filter arrays grouped by the table object id found at index 0 of each filter.
     */
    Map<Long, JSONArray>        tblObjIdVsDefFilters   = new HashMap<>();
    /**
     * One hashed key for each table in invTblObjIds, filled only when the query is cacheable.
     */
    Map<Long, String>           tblObjIdVsDCKey        = new HashMap<>();
    Set<Long>                   tablesInvolvedInFilters = new HashSet<>();

    JSONObject                  queryJson;
    Set<Long>                   invTblObjIds;
    // helpers
    boolean                     processed       = false;
    JSONArray                   defaultFilters  = null;
    JSONArray                   otherFilters    = null;
    JSONArray                   dcFilters       = null;
    JSONObject                  dataCacheQueryJson;
    Set<Long>                   defFilterInvTblObjIds = new HashSet<>();
    /**
     * Only processFilters sets this true, on finding a usable default filter, so a query with none
     * never becomes cacheable; the later checks can only reset it.
     */
    boolean                     isDCAble        = false;
    ZAQueryIO                   queryIO;

    public DCJsonProcessor(ZAQueryIO queryIO) throws Exception{
        this.queryIO    = queryIO;
        this.queryJson  = queryIO.jsonSimpleQuery;
        this.invTblObjIds = queryIO.getInvTableObjIds();
        // A failed precheck returns before any processing, so isDCAble stays false, both maps stay
        // empty and getDCQueryJson returns null.
        if(!DataCacheStats.isPreCheckSuccess(queryIO.getZDBRequest())){
            return;
        }
        process();
        if(isDCAble){
            // Order matters here: the key map reads the grouped default filters, and the cache
            // query is built from otherFilters, which process collected.
            generateDefaultFilterMap();
            generateDCKeyMap();
            generatedDataCachQuery();
        }
    }

    /**
     * Returns the internal map itself, not a copy.
     */
    public Map<Long, JSONArray> getDefFilterMap(){
        return tblObjIdVsDefFilters;
    }

    public Map<Long, String> getDcKeysMap(){
        return tblObjIdVsDCKey;
    }

    private JSONArray getDefaultFilters(){
        return defaultFilters;
    }

    private JSONArray getOtherFilters(){
        return otherFilters;
    }

    public JSONObject getDCQueryJson(){
        return dataCacheQueryJson;
    }

    /**
     * Decides whether the query is data cacheable: splits the default filters
     * from the others, rejects queries with multiple paths and rejects
     * select expressions with excluded operations.
     */
    private void process() throws Exception {
        processFilters();
        processMulPath();
        checkSelCols();
    }

    /**
     * Sorts each filter by its property object at index 6, its table id at index 0 and its
     * operation at index 2. Example: two default filters on tables 5 and 9 with allowed operations
     * both go to defaultFilters, both tables are recorded, and isDCAble is set; if either used an
     * excluded operation, the method stops at once with isDCAble false.
     */
    private void processFilters() throws Exception{
        JSONArray filterJson = queryJson.optJSONArray("Filter");
        // Without a Filter array there can be no default filter, so the query is not cacheable.
        if(filterJson == null) {
            isDCAble = false;
            return;
        }

        defaultFilters = new JSONArray();
        otherFilters = new JSONArray();

        for(int i=0;i<filterJson.length();i++){
            JSONArray filterIp = filterJson.getJSONArray(i);
            if(filterIp.optJSONObject(6) != null){
                JSONObject filColProp = filterIp.getJSONObject(6);
                boolean isDefault = filColProp.optBoolean("IsDefaultFilter");
                boolean hasOrFilter = filColProp.has("OrFilterList");
                // A default filter that carries an OrFilterList is kept with the other filters and
                // stays in the query.
                if(isDefault && !hasOrFilter){
                    String operation = filterIp.getString(2);
                    if(isValidOperation(operation)){
                        defaultFilters.put(filterIp);
                        defFilterInvTblObjIds.add(filterIp.getLong(0));
                        isDCAble = true;
                        continue;
                    } else{
                        // One default filter with an excluded operation rejects the whole query,
                        // even when earlier ones were accepted.
                        isDCAble = false;
                        return;
                    }
                }
                otherFilters.put(filterIp);
            }
        }
    }

    /**
     * If multiple paths are used in the query, it is not data cacheable.
     * @throws Exception
     */
    private void processMulPath() throws Exception{
        if(!isDCAble) return;
        Map<String, List<List<ZAPathRelInfo>>> pathMap = queryIO.getPathMap();

        // fewer than two paths cannot share a table
        if(pathMap.size() < 2) return;

        Long dbId = queryIO.getDBID();
        ZDBRequest req = queryIO.getZDBRequest();
        ZRGraphModel graphModel = ZDBCacheAPI.getDBConfig(dbId, req).getGraphModel();

        Map<Long, Boolean> tableIdVsOccurence = new HashMap<>();

        // Each path is flattened to a linear list of relations, and both table ids of every
        // relation are recorded; the first id seen a second time, as parent or child in any
        // relation of any path, marks the query not cacheable and ends the scan.
        for (Map.Entry<String, List<List<ZAPathRelInfo>>> entry : pathMap.entrySet()) {
            List<ZAPathRelInfo> linearPath = ZRGraphUtil.getLinearPathList(entry.getValue());
            for (ZAPathRelInfo relID : linearPath) {
                ZRRelation relInfo = ZRRelationUtil.getRelInfoByRelId(graphModel, relID.getRelId());
                Long parentId = relInfo.getParentTableId();
                Long childId = relInfo.getChildTableId();
                if(hasMultiOccurence(tableIdVsOccurence, parentId) || hasMultiOccurence(tableIdVsOccurence, childId)){
                    // it means it has multipath
                    isDCAble = false;
                    return;
                }
            }
        }
    }

    /**
     * Records the table on first sight and returns false; it returns true only for a repeated id,
     * so the map acts as a seen-set shared by all paths.
     */
    boolean hasMultiOccurence(Map<Long, Boolean> tableIdVsCounter, Long tableID){
        if(tableIdVsCounter.get(tableID) == null){
            tableIdVsCounter.put(tableID, true);
            LOGGER.log(java.util.logging.Level.INFO, "DataCache has multipath for TableID: {0}", tableID);
            return false;
        } else{
            // we have multipath.
            return true;
        }
    }

    /**
     * The scan does not stop at the first excluded select operation, so a stat is stored for each
     * one found while the query is marked not cacheable.
     */
    private void checkSelCols() throws Exception{
        if(!isDCAble) return;
        JSONArray expList = queryJson.getJSONArray("Expression");
        for(int i=0;i<expList.length();i++){
            JSONArray selExpIp = expList.getJSONArray(i);
            String operation = selExpIp.getString(2);
            if(DC_SELECT_EXCLUDE_OPERATIONS.contains(operation)){
                RedisStats.storeDataCacheStats(queryIO.getZDBRequest(), "DC_MISSING_OPERATIONSIN_SELECT : "+operation);
                isDCAble=false;
            }
        }
    }

    /**
     * Grouping by table means each table's key reflects only the default filters that apply to it.
     */
    private void generateDefaultFilterMap() throws Exception{
        JSONArray defFilterJson = getDefaultFilters();
        for(int i=0;i<defFilterJson.length();i++){
            JSONArray filterIp = defFilterJson.getJSONArray(i);
            Long tableObjId = filterIp.getLong(0);
            getDefFilterJsonFromMap(tableObjId).put(filterIp);
        }
    }

    /**
     * Creates the per-table array on first use, so the caller can always append to the result.
     */
    private JSONArray getDefFilterJsonFromMap(Long id){
        if(tblObjIdVsDefFilters.get(id) == null){
            JSONArray temp = new JSONArray();
            tblObjIdVsDefFilters.put(id, temp);
        }
        return tblObjIdVsDefFilters.get(id);
    }

    /**
     * A table with no default filter gets a key built from its id alone.
     */
    private void generateDCKeyMap() throws Exception{
        for(Long tableObjId:invTblObjIds) {
            tblObjIdVsDCKey.put(tableObjId, createDataCacheKey(tableObjId, tblObjIdVsDefFilters.get(tableObjId)));
        }
    }

    /**
     * The key text is the table id, then an underscore and the sorted filters rendered as criteria
     * joined by and; this text is hashed with SHA-1, so every key has the same length. Example:
     * table 12 with no default filter hashes the text 12.
     */
    private String createDataCacheKey(Long id,JSONArray defFilterArray) throws Exception{
        StringBuilder sb = new StringBuilder();
        sb.append(id);
        if(defFilterArray != null){
            JSONArray sortedFilters = sortJsonArray(defFilterArray);
            sb.append("_").append(expandFilters(sortedFilters));
        }
        String dcExpandedKey = sb.toString();
        String dcKey = ColDBAdapter.makeSHA1Hash(dcExpandedKey);
        LOGGER.log(java.util.logging.Level.INFO, "Cache key created for OBJID : {0} filter Value : {1} Converted DC key : {2}", new Object[]{id, dcExpandedKey, dcKey});
        return dcKey;
    }

    /**
     * Each filter array becomes an expression node through the query IO and is rendered with
     * toString, so the key follows the rendered criteria rather than the raw JSON.
     */
    String expandFilters(JSONArray defFilters) throws Exception{
        StringBuilder sb = new StringBuilder();
        for(int i=0;i<defFilters.length();i++){
            JSONArray filExpIp = defFilters.getJSONArray(i);
            ZAExpressionNode criteria = queryIO.constructFilterExpNode(filExpIp);
            if(i != 0){
                sb.append(" and ");
            }
            sb.append(criteria.toString());
        }
        return sb.toString();
    }

    /**
     * Sorts the elements by the text getString returns and parses each one back into a JSONArray,
     * so the same set of filters gives the same key whatever their order in the query.
     */
    public static JSONArray sortJsonArray(JSONArray jsonArray) throws Exception{
        JSONArray sortedJsonArray = new JSONArray();

        List<String>jsonValues = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            jsonValues.add(jsonArray.getString(i));
        }
        Collections.sort(jsonValues);
        for (int i = 0; i < jsonValues.size(); i++) {
            sortedJsonArray.put(new JSONArray(jsonValues.get(i)));
        }
        return sortedJsonArray;
    }

    private void generatedDataCachQuery() throws Exception{
        // The string round trip copies the query, so the rewrite below leaves the caller's
        // queryJson unchanged.
        dataCacheQueryJson = new JSONObject(queryJson.toString());
        replaceDefFilters();
    }

    private void replaceDefFilters() throws Exception{
        // remove default filter from Filter attr
        dcFilters = new JSONArray(otherFilters.toString());
        // The cache query keeps only the non-default filters, held as a separate copy of
        // otherFilters.
        dataCacheQueryJson.remove("Filter");
        dataCacheQueryJson.put("Filter", dcFilters);

        addTableAsFilter();
    }

    /**
     * Lists each table that had a default filter under TableAsFilter; the order follows the hash
     * set and is not fixed.
     */
    private void addTableAsFilter() throws Exception{
        JSONArray tblAsFilter = new JSONArray();

        for(Long objId:defFilterInvTblObjIds){
            tblAsFilter.put(objId);
        }
        dataCacheQueryJson.put("TableAsFilter", tblAsFilter);
    }

    /**
     * Stores a stat for every default filter checked, joining the operation to a processed or a
     * missing prefix with no separator.
     */
    private boolean isValidOperation(String operation) {
        boolean isValid = !DC_FILTER_EXCLUDE_OPERATIONS.contains(operation);
        String status = isValid ? "DC_PROCESSED_OPERATIONS" : "DC_MISSING_OPERATIONS";
        RedisStats.storeDataCacheStats(queryIO.getZDBRequest(), status + operation);
        return isValid;
    }
}
