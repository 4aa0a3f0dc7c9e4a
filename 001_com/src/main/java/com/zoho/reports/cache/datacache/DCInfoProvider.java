/*
 * Decides whether one simple query can be answered from data caches of the types indexed by
 * DC_TYPES, and builds the cache keys and a rewritten query JSON for each type. The constructor
 * runs a pre-check, then process() works through the DB property config, filters, join paths and
 * select expressions in that order. Each step can clear the overall flag or individual per-type
 * flags; none of them sets a flag back. Key maps and query copies are built only if the overall
 * flag is still set at the end, and callers read every result through the getters after
 * construction.
 */
package com.zoho.reports.cache.datacache;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class DCInfoProvider implements ZAQBConstants, RedisConstants, DataCacheConstants {

	public static final Logger LOGGER = Logger.getLogger(DCInfoProvider.class.getName());

	ZAQueryIO queryIO;
	JSONObject queryJson;

	/**
	 * Filters not marked as default. These become the entire Filter list of the query copies for
	 * types 2 and 0.
	 */
	private JSONArray otherFilters = new JSONArray();
	/**
	 * Table object ids with at least one default filter. If this stays empty, types 2 and 0 are
	 * cleared, and the type 2 query copy lists these ids as TableAsFilter.
	 */
	private Set<Long> defFilterInvTblObjIds = new HashSet<>();

	private boolean isDCAble = true;
	/**
	 * Per-type flags. Java leaves them all false, and the constructor sets them true only after
	 * the pre-check passes. setNotDCFilterable clears 2 and 0, and setNotDCAggable clears 1 and 0,
	 * so type 0 needs both.
	 */
	private boolean[] dcAbleArray = new boolean[DC_TYPES.length];

	private Map<Long, JSONArray> tblObjIdVsDefFilters = new HashMap<Long, JSONArray>();
	private Map<Long, JSONArray> tblObjIdVsSelectExpr = new HashMap<Long, JSONArray>();
	private Map<Long, JSONArray> tblObjIdVsDefFilterExpr = new HashMap<Long, JSONArray>();
	private Map<Long, JSONArray> tblObjIdVsOtherFilterExpr = new HashMap<Long, JSONArray>();
	/**
	 * Maps the string form of a reduced original expression [tblObjId, col, op] to its
	 * cache-column form built by replaceAggExpToDCExp.
	 */
	private Map<String, JSONArray> actualVsDCExpr = new HashMap<String, JSONArray>();
	/**
	 * Table object id to join column ids, filled through updateJoinInfo.
	 */
	private Map<Long, Set<Long>> joinColsInfo = new HashMap<Long, Set<Long>>();

	/**
	 * Type index to a map from table object id to cache key.
	 */
	private Map<Integer, Map<Long, String>> dcKeyMapByType = new HashMap<Integer, Map<Long, String>>();
	private JSONObject dcQueryJSONArray[] = new JSONObject[DC_TYPES.length];
	private String dcDBPropConfig = null;

	public DCInfoProvider(ZAQueryIO queryIO) throws Exception {
		this.queryIO = queryIO;
		queryJson = queryIO.jsonSimpleQuery;

		ZDBRequest req = queryIO.getZDBRequest();
		// On a failed pre-check the constructor returns with every per-type flag still false and
		// no keys or query copies built.
		if(!DataCacheStats.isPreCheckSuccess(req)){
			String reason = DataCacheStats.getDCPreCheckFailedReason(req);
			DataCacheStats.setDCMissReason(req, reason);
			LOGGER.log(Level.INFO, "Not DCAble because {0}", reason);
			return;
		}
		for( int i = 0; i < dcAbleArray.length; i++){
			dcAbleArray[i] = true;
		}
		process();
		if(isDCAble) {
			generateDCKeyMap();
			generateDCQueryJson();
		}
	}

	private void setNotDCFilterable(){
		dcAbleArray[2] = false;
		dcAbleArray[0] = false;
	}
	private void setNotDCAggable(){
		dcAbleArray[1] = false;
		dcAbleArray[0] = false;
	}

	/**
	 * processFilters compares the current config string with this one to tell whether the query
	 * uses the default fiscal and week settings.
	 */
	final static String DB_PROP_CONFIG_REF = initDBPropConfigRef();

	static String initDBPropConfigRef(){
		try{
			JSONObject json = new JSONObject();
			json.put("FISCAL_PROP", "");
			json.put("WEEK_MODE", 1);
			json.put("WEEK_START_DAY", 1);
			json.put("WEEK_YEAR_FORMAT", 0);

			return json.toString();
		}catch(Exception e){
			LOGGER.log(Level.SEVERE, "Exception in initDBPropConfigRef ", e);
		}
		return "";
	}

	public String getDCDBPropConfig() throws Exception {
		if(dcDBPropConfig == null){
			constructDCDBPropConfig();
		}
		return dcDBPropConfig;
	}

	private void constructDCDBPropConfig() throws Exception {
		JSONObject json = new JSONObject();
		String fiscalString = queryIO.fiscalProp == null ? "" : queryIO.fiscalProp.toString();
		json.put("FISCAL_PROP", fiscalString);
		json.put("WEEK_MODE", queryIO.weekMode);
		json.put("WEEK_START_DAY", queryIO.weekStartDay);
		json.put("WEEK_YEAR_FORMAT", queryIO.weekYearFormat);
		dcDBPropConfig = json.toString();
	}

	/**
	 * processMulPath and processSelCols both return at once if the filter step has already cleared
	 * isDCAble.
	 */
	private void process() throws Exception {
		constructDCDBPropConfig();
		processFilters();
		processMulPath();
		processSelCols();
	}

	private void processFilters() throws Exception {
		// Any MDF entry disables every cache type, not just one.
		JSONArray mdf = queryJson.optJSONArray("MDF");
		if(mdf!= null && mdf.length()>0){
			LOGGER.log(Level.INFO, "DataCache Not DCAggable as it has MDF : {0}", new Object[]{mdf.toString()});
			DataCacheStats.setDCMissReason(queryIO.getZDBRequest(), "MDF_INVOLVED");
			isDCAble = false;
			return;
		}

		JSONArray filters = queryJson.optJSONArray("Filter");
		// With no filters there is no default filter to cache by, so only the filtered types are
		// cleared.
		if(filters == null || filters.length() < 1){
			setNotDCFilterable();
			return;
		}
		boolean isDefaultDBProp = DB_PROP_CONFIG_REF.equals(getDCDBPropConfig());

		for(int i = 0; i < filters.length(); i++) {
			JSONArray filterIp = filters.getJSONArray(i);
			boolean isDefault = false;

			// Filter entries hold the table object id at index 0, the operation at index 2 and
			// column properties at index 6. An entry without an index 6 object counts as
			// non-default and skips the operation check.
			if(filterIp.optJSONObject(6) != null) {
				Long tblObjId = filterIp.getLong(0);
				String operation = filterIp.getString(2);
				JSONObject filColProp = filterIp.getJSONObject(6);

				isDefault = filColProp.optBoolean("IsDefaultFilter");
				boolean hasOrFilter = filColProp.has("OrFilterList");
				if(hasOrFilter || !isValidOperation(operation)) {
					LOGGER.log(Level.INFO, "DataCache has invalid operation for ObjId : {0} operation : {1} or hasOrFilter: {2} So setting as not DCAble", new Object[]{tblObjId, operation, hasOrFilter});
					isDCAble = false;
					DataCacheStats.setDCMissReason(queryIO.getZDBRequest(), "InvalidOperations in Filter");
					return;
				}
				if(isDefault) {
					defFilterInvTblObjIds.add(tblObjId);
					// JSONArray.put returns the same array, so an existing list grows in place. A
					// new list is stored by the map put.
					tblObjIdVsDefFilters.put(tblObjId, tblObjIdVsDefFilters.getOrDefault(tblObjId, new JSONArray()).put(filterIp));
				}
			}

			if(!isDefault) {
				otherFilters.put(filterIp);
			}
			// Once addToFilterExpressionMap clears type 1, later filters are no longer added to
			// the expression maps.
			if(dcAbleArray[1]) {
				addToFilterExpressionMap(filterIp, isDefault, isDefaultDBProp);
			}
		}
		if(defFilterInvTblObjIds.size() < 1) {
			setNotDCFilterable();
		}
	}

	private boolean isValidOperation(String operation){
		boolean isValid = !DC_COMMON_FILTER_EXCLUDE_OPERATIONS.contains(operation);
		String status = isValid?"DC_PROCESSED_OPERATIONS":"DC_MISSING_OPERATIONSIN_FILTER : ";
		RedisStats.storeDataCacheStats(queryIO.getZDBRequest(), status+operation);
		return isValid;
	}

	void addToFilterExpressionMap(JSONArray filterIp, boolean isDefault, boolean isDefaultDBProp) throws Exception {
		JSONArray newExp = new JSONArray();
		long tblObjId = filterIp.getLong(0);
		String operation = filterIp.getString(2);

		// Operations in the fiscal exclude set are rejected only when the DB property config
		// differs from the default.
		if(DC_AGG_FILTER_EXCLUDE_OPERATIONS.contains(operation) || (!isDefaultDBProp && DC_AGG_FILTER_FISCAL_EXCLUDE_OPERATIONS.contains(operation))) {
			LOGGER.log(Level.INFO, "DataCache has invalid operation in filter for ObjId : {0} operation : {1} and DBProp is not default : {2}. So setting as not DCAggaAble", new Object[]{tblObjId, operation, dcDBPropConfig});
			setNotDCAggable();
			return;
		}

		// Only the table id, column and operation are kept, so filter values do not take part in
		// the actualVsDCExpr key.
		newExp.put(0, tblObjId);
		newExp.put(1, filterIp.get(1));
		newExp.put(2, operation);
		actualVsDCExpr.put(newExp.toString(), replaceAggExpToDCExp(newExp));
		if(isDefault) {
			setTblVsExpr(tblObjId, tblObjIdVsDefFilterExpr, newExp);
		} else {
			setTblVsExpr(tblObjId, tblObjIdVsOtherFilterExpr, newExp);
		}
	}

	/**
	 * Builds the cache column name and operation for an expression. For example, [5, "12", "X"]
	 * with X in none of the constant sets gives [5, "X_C_12", "DC_AGG_FLAT_OPERATION"]. Operations
	 * in DC_AGG_FLAT_OPERATIONS keep the plain "C_12" name.
	 */
	private JSONArray replaceAggExpToDCExp(JSONArray selExpIp) throws Exception {
		String colId = "C_"+selExpIp.getString(1);
		String operation = selExpIp.getString(2);
		String dcOperation = "GROUPBY";
		if(DC_AGG_REPLACE_OPERATIONS.keySet().contains(operation)){
			dcOperation = DC_AGG_REPLACE_OPERATIONS.get(operation);
		} else if(!operation.equals("GROUPBY") && !operation.equals("GEO")){
			dcOperation = "DC_AGG_FLAT_OPERATION";
		}
		if(!DC_AGG_FLAT_OPERATIONS.contains(operation)){
			colId = operation+"_"+colId;
		}
		JSONArray dcExp = new JSONArray();
		dcExp.put(1, colId);
		dcExp.put(2, dcOperation);
		dcExp.put(0, selExpIp.getLong(0));
		return dcExp;
	}

	/**
	 * Appends the expression to the table's list. AVG is stored as two copies, so [5,"12","AVG"]
	 * adds [5,"12","SUM"] and [5,"12","COUNT"]. The copies are made through a string round-trip,
	 * which leaves exp itself unchanged. The actualVsDCExpr entry still carries AVG.
	 */
	static void setTblVsExpr(Long tblObjId, Map<Long, JSONArray> map, JSONArray exp) throws Exception {
		JSONArray result = map.getOrDefault(tblObjId, new JSONArray());
		String operation = exp.getString(2);
		if(operation.equals("AVG")) {	//convert avg into sum and count
			JSONArray temp = new JSONArray(exp.toString());
			temp.put(2, "SUM");
			JSONArray temp1 = new JSONArray(exp.toString());
			temp1.put(2, "COUNT");
			result.put(temp);
			result.put(temp1);
		} else {
			result.put(exp);
		}
		map.put(tblObjId, result);
	}

	/**
	 * One occurrence map is shared across all path entries. Any relation at all clears the
	 * aggregate types, and a table seen twice disables everything. For example, relations A-B then
	 * B-C meet B again on the second relation.
	 */
	private void processMulPath() throws Exception {
		if(!isDCAble){
			return;
		}
		Map<String,List<List<ZAPathRelInfo>>> pathMap = queryIO.getPathMap();
		Long dbId = queryIO.getDBID();
		ZDBRequest req = queryIO.getZDBRequest();
		ZRGraphModel graphModel = ZDBCacheAPI.getDBConfig(dbId, req).getGraphModel();

		Map<Long, Boolean> tableIdVsOccurence = new HashMap<>();
		for(Map.Entry<String,List<List<ZAPathRelInfo>>> entry : pathMap.entrySet()) {
			List<ZAPathRelInfo> linearPath = ZRGraphUtil.getLinearPathList(entry.getValue());
			for(ZAPathRelInfo relID : linearPath){
				ZRRelation relInfo = ZRRelationUtil.getRelInfoByRelId(graphModel, relID.getRelId());
				Long parentId = relInfo.getParentTableId();
				Long childId = relInfo.getChildTableId();
				// Because || short-circuits, a repeated parent stops the check before the child is
				// recorded, which does not matter since the method returns.
				if(hasMultiOccurence(tableIdVsOccurence,parentId) || hasMultiOccurence(tableIdVsOccurence,childId)){
					isDCAble = false;
					DataCacheStats.setDCMissReason(queryIO.getZDBRequest(), "Join Multi Occurence");
					return;
				}
				else{
					DataCacheStats.setDCMissReason(req, "Has joins. So Not aggable");
					setNotDCAggable();
				}
			}
		}
	}

	/**
	 * Records the table on first sight and returns false. Any later sighting returns true.
	 */
	boolean hasMultiOccurence(Map<Long, Boolean> tableIdVsCounter, Long tableID){
		if (tableIdVsCounter.get(tableID) == null ) {
			tableIdVsCounter.put(tableID,true);
			return false;
		} else {
			LOGGER.log(Level.INFO, "DataCache has multipath for TableID: {0}. So setting as not DCAble", tableID);
			return true;
		}
	}

	void updateJoinInfo(ZRRelation relInfo){
		updateJoinColInfo(relInfo.getParentTableObjId()).add(relInfo.getParentColId());
		updateJoinColInfo(relInfo.getChildTableObjId()).add(relInfo.getChildColId());
	}

	Set<Long> updateJoinColInfo(Long id) {
		// Returns the set that is stored in the map, so the caller's add reaches joinColsInfo.
		Set<Long> temp = joinColsInfo.getOrDefault(id, new HashSet<Long>());
		joinColsInfo.put(id, temp);
		return temp;
	}

	/**
	 * Common excluded operations disable every type. Aggregate-excluded operations clear only
	 * types 1 and 0, after which no further select expressions are recorded.
	 */
	private void processSelCols() throws Exception {
		if(!isDCAble){
			return;
		}
		JSONArray expList = queryJson.getJSONArray("Expression");
		for( int i = 0; i < expList.length(); i++) {
			JSONArray selExpIp = expList.getJSONArray(i);

			String operation = selExpIp.getString(2);
			Long tblObjId = selExpIp.getLong(0);

			if(DC_COMMON_SELECT_EXCLUDE_OPERATIONS.contains(operation)) {
				RedisStats.storeDataCacheStats(queryIO.getZDBRequest(), "DC_MISSING_OPERATIONSIN_SELECT : "+operation);
				isDCAble = false;
				DataCacheStats.setDCMissReason(queryIO.getZDBRequest(), "Invalid operation in select");
				LOGGER.log(Level.INFO, "DataCache has invalid select operation for ObjId : {0} operation : {1} So setting as not DCAble", new Object[]{tblObjId, operation});
				return;
			}
			if(dcAbleArray[1]) {
				if(DC_AGG_SELECT_EXCLUDE_OPERATIONS.contains(operation)) {
					RedisStats.storeDataCacheStats(queryIO.getZDBRequest(), "DC_MISSING_OPERATIONSFOR_AGG : "+operation);
					setNotDCAggable();
				} else {
					setTblVsExpr(tblObjId, tblObjIdVsSelectExpr, selExpIp);
					actualVsDCExpr.put(selExpIp.toString(), replaceAggExpToDCExp(selExpIp));
				}
			}
		}
	}

	/**
	 * Keys are built for every type whatever the per-type flags say. Type 1 is keyed by the table
	 * id alone, while types 2 and 0 share a key derived from the table's default filters, which
	 * are null for a table without any.
	 */
	private void generateDCKeyMap() throws Exception {
		for(int i =0; i < DC_TYPES.length; i++){
			dcKeyMapByType.put(i, new HashMap<Long, String>());
		}
		for(Long tableObjId : queryIO.getInvTableObjIds()) {
			String dcFilterKey = DataCacheUtil.createDCFilterKey(queryIO, tableObjId, tblObjIdVsDefFilters.get(tableObjId));
			dcKeyMapByType.get(1).put(tableObjId, DC_TYPES[1]+"_"+tableObjId);
			dcKeyMapByType.get(2).put(tableObjId, DC_TYPES[2]+"_"+dcFilterKey);
			dcKeyMapByType.get(0).put(tableObjId, DC_TYPES[0]+"_"+dcFilterKey);
		}
	}

	private void generateDCQueryJson() throws Exception {
		for(int i =0; i < DC_TYPES.length; i++){
			// Each type gets its own deep copy through a string round-trip, so edits to one copy
			// affect neither the others nor queryJson.
			dcQueryJSONArray[i] = new JSONObject(queryJson.toString());
		}
		replaceDefFilters();
	}

	/**
	 * The type 1 copy keeps all original filters. Types 2 and 0 keep only non-default filters, and
	 * type 2 also names the default-filtered tables.
	 */
	private void replaceDefFilters() throws Exception {
		replaceDefFilters(dcQueryJSONArray[2]);
		replaceDefFilters(dcQueryJSONArray[0]);
		addTableAsFilter(dcQueryJSONArray[2]);
	}

	private void replaceDefFilters(JSONObject dcQueryJson) throws Exception {
		// Copies otherFilters so that the two query copies do not share one array.
		JSONArray temp = new JSONArray(otherFilters.toString());
		dcQueryJson.remove("Filter");
		dcQueryJson.put("Filter", temp);
	}

	private void addTableAsFilter(JSONObject dcQueryJson) throws Exception {
		JSONArray tblAsFilter = new JSONArray();
		for(Long objId : defFilterInvTblObjIds) {
			tblAsFilter.put(objId);
		}
		dcQueryJson.put("TableAsFilter", tblAsFilter);
	}

	public boolean isDCAble() {
		return isDCAble;
	}

	/**
	 * type must be a valid index into DC_TYPES.
	 */
	public boolean isDCAble(int type) {
		return dcAbleArray[type];
	}

	public Map<Long, String> getTblObjIdVsDCKey(int type)	{
		return dcKeyMapByType.get(type);
	}

	public JSONObject getDCQueryJson(int type) {
		return dcQueryJSONArray[type];
	}

	public Map<String, JSONArray> getActualVSDCExpression() {
		return actualVsDCExpr;
	}

	/**
	 * A table without an entry gets a fresh empty array, and changes made to that array are not
	 * stored.
	 */
	public JSONArray getDefFilter(Long tblObjId) {
		return tblObjIdVsDefFilters.get(tblObjId) != null ? tblObjIdVsDefFilters.get(tblObjId) : new JSONArray();
	}

	public JSONArray getSelectExpr(Long tblObjId) {
		return tblObjIdVsSelectExpr.get(tblObjId) != null ? tblObjIdVsSelectExpr.get(tblObjId) : new JSONArray();
	}

	public JSONArray getDefFilterExpr(Long tblObjId) {
		return tblObjIdVsDefFilterExpr.get(tblObjId) != null ? tblObjIdVsDefFilterExpr.get(tblObjId) : new JSONArray();
	}

	public JSONArray getOtherFilterExpr(Long tblObjId) {
		return tblObjIdVsOtherFilterExpr.get(tblObjId) != null ? tblObjIdVsOtherFilterExpr.get(tblObjId) : new JSONArray();
	}

	/**
	 * Returns null for a table with no recorded join columns.
	 */
	public Set<Long> getJoinColsInfo(Long tblObjId) {
		return joinColsInfo.get(tblObjId);
	}
}
