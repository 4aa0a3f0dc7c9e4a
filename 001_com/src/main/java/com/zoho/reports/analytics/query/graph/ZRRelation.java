/*
 * Models one join between a parent and a child table, built from a raw relation row plus a
 * table-details map, and turns its join triples into SQL-ready and display-ready conditions. Each
 * triple in joinData holds a child expression, an operator and a parent expression.
 * getDBAndUserExp resolves these against the cached view configs of both tables, either as plain
 * columns or by parsing them as formulas. Date-part operations registered in relVsDateOperations
 * are built through setJoinCondition. getMergedRel folds two relations between the same pair of
 * tables into one expression-based relation. The string and list helpers then flatten the triples
 * and swap table names for query aliases.
 */
package com.zoho.reports.analytics.query.graph;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.za.rel.ZRRelationConstants;
import com.zoho.reports.analytics.query.queryBuilder.expressionBuilder.ZAExpressionBuilder;
import com.zoho.reports.analytics.query.queryBuilder.expressionBuilder.ZAExpressionNode;
import com.zoho.reports.framework.formula.CustomFormulaConfig;
import com.zoho.reports.framework.formula.ZDBFormulaParserUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;

public class ZRRelation implements ZRRelationConstants{
	/**
	 * Identity and endpoints of the join; the ids are looked up in the table-details map, and the
	 * object ids are the keys used for ZDBCacheAPI view config lookups.
	 */
	Long relId;
	Long parentTableId;
	Long childTableId;
	Long parentTableObjId;
	Long childTableObjId;
	String parentTableName;
	String childTableName;
	private int relType;
	private boolean isExpression;
	private Integer dateOperation;
	private Set<Long> parentColIds;
	private Set<Long> childColIds;
	/**
	 * Keyed by childExp + '_' + parentExp, for example "OrderDate_ShipDate"; each set lists date
	 * operations applied to both sides of that triple. The constructor starts it empty, and the
	 * getter returns the live map, so entries added through it change later expression building.
	 */
	Map<String, Set<String>> relVsDateOperations;
	
	boolean isPhysicalLookup;
	boolean relColIsDate;
	
	/**
	 * Each entry is {child expression, operator, parent expression}; reverseAnyJoinData and
	 * getAnyJoinDataStr depend on this three-slot order.
	 */
	private List<String[]> joinData;
	private Long constraintId;
	private String fkConstraint;
	/**
	 * Stays null for an unmerged relation; mergeRelIdStr sets it to a sorted, comma-separated id
	 * list.
	 */
	private String relIdStr = null;
	
	/**
	 * Reads relation by position: 0 id, 1 parent table id, 2 child table id, 3 join triples, 4
	 * type, 5 expression flag, 6 date operation, 7 constraint id, 8 child column ids, 9 parent
	 * column ids, 10 FK constraint, 11 date flag. tabDetByTableId rows give the name at index 0
	 * and the object id at index 3. A table id missing from the map causes a NullPointerException.
	 */
	public ZRRelation(Object[] relation, Map<Long, Object[]> tabDetByTableId) throws JSONException {
		relId = (Long)relation[0];
		parentTableId = (Long)relation[1];
		childTableId = (Long)relation[2];
		parentTableObjId = (Long) tabDetByTableId.get(parentTableId)[3];
		childTableObjId = (Long) tabDetByTableId.get(childTableId)[3];
		parentTableName = (String) tabDetByTableId.get(parentTableId)[0];
		childTableName = (String) tabDetByTableId.get(childTableId)[0];
		joinData = (List<String[]>)relation[3];
		relType = (Integer)relation[4];
		isExpression = (Boolean)relation[5];
		dateOperation = (Integer)relation[6];
		constraintId = (Long)relation[7];
		isPhysicalLookup = (constraintId != null);
		fkConstraint = (String)relation[10];
		parentColIds = (Set<Long>)relation[9];
		childColIds = (Set<Long>)relation[8];
		isPhysicalLookup = (constraintId != null);
		relColIsDate = (Boolean)relation[11];
		relVsDateOperations = new LinkedHashMap<>();
	}

	/**
	 * Copy constructor for merging. The joinData list and the column-id sets are new collections,
	 * so merging can add to them without touching the source. The String[] triples and the Set
	 * values inside relVsDateOperations are the same objects as in the source.
	 */
	public ZRRelation(ZRRelation zrRelation) {
		this.relId = zrRelation.relId;
		this.parentTableId = zrRelation.parentTableId;
		this.childTableId = zrRelation.childTableId;
		this.parentTableObjId = zrRelation.parentTableObjId;
		this.childTableObjId = zrRelation.childTableObjId;
		this.parentTableName = zrRelation.parentTableName;
		this.childTableName = zrRelation.childTableName;
		this.joinData = new ArrayList<String[]>(zrRelation.joinData);
		this.relType = zrRelation.relType;
		this.isExpression = zrRelation.isExpression;
		this.dateOperation = zrRelation.dateOperation;
		this.constraintId = zrRelation.constraintId;
		this.isPhysicalLookup = zrRelation.isPhysicalLookup;
		this.fkConstraint = zrRelation.fkConstraint;
		this.relIdStr = zrRelation.relIdStr;
		this.parentColIds = new HashSet<Long>(zrRelation.parentColIds);
		this.childColIds = new HashSet<Long>(zrRelation.childColIds);
		this.isPhysicalLookup = zrRelation.isPhysicalLookup();
		this.relColIsDate = zrRelation.relColIsDate;
		this.relVsDateOperations = new LinkedHashMap<>(zrRelation.relVsDateOperations);
	}
	
	/**
	 * Merge ZRRelation objects rel1 and rel2 and return a new ZRRelation with
	 * merged values
	 * @param rel1
	 * @param rel2
	 * @param req
	 * @return
	 * @throws Exception
	 */
	public static ZRRelation getMergedRel(ZRRelation rel1, ZRRelation rel2, ZDBRequest req) throws Exception {

		// Only relations linking the same two tables, in either direction, can be merged; any
		// other pair fails with both id strings in the message.
		if (!rel1.canMerge(rel2)) {
			throw new IllegalArgumentException(rel1.getRelIdStr() + " != " + rel2.getRelIdStr());
		}

		ZRRelation mergeRel = new ZRRelation(rel1);

		mergeRel.mergeRelIdStr(rel2.getRelIdStr());
		mergeRel.relType = mergeRelType(mergeRel.relType, rel2.relType);
		
		//join data will be computed using expression
		mergeRel.isExpression = true;
		mergeRel.dateOperation = null;
		mergeRel.fkConstraint = null;
		mergeRel.constraintId = null;
		mergeRel.isPhysicalLookup = false;
		mergeRel.relColIsDate = false;

		// For an anti-parallel rel2, its parent columns sit on this relation's child table, so
		// they go into childColIds, and the reverse for its child columns.
		if (mergeRel.isParallel(rel2)) {
			mergeRel.parentColIds.addAll(rel2.parentColIds);
			mergeRel.childColIds.addAll(rel2.childColIds);
		} else {
			mergeRel.parentColIds.addAll(rel2.childColIds);
			mergeRel.childColIds.addAll(rel2.parentColIds); 
		}
		
		if(rel1.relColIsDate || rel2.relColIsDate) {
			mergeRel.relColIsDate = true;
		}
		mergeRel.relVsDateOperations.putAll(rel2.relVsDateOperations);
		// getJoinData(childTableId) reverses rel2's triples when its child table differs. For
		// example, rel2 with child B and triple ["x","=","y"], merged into a relation with child
		// A, contributes ["y","=","x"], so index 0 always holds this relation's child side.
		mergeRel.joinData.addAll(rel2.getJoinData(mergeRel.childTableId));
		// Runs the metadata and formula resolution over the combined triples once before
		// returning, so resolution exceptions come out of the merge. The returned list is not
		// kept.
		mergeRel.getDBExpJoinData(req);
		return mergeRel;
	}
	
	public boolean canMerge(ZRRelation zrRelation) {
		return (this.isParallel(zrRelation) || this.isAntiParallel(zrRelation));
	}
	
	public boolean isParallel(ZRRelation zrRelation) {
		if (zrRelation == null) {
			return false;
		}
		return Objects.equals(this.parentTableId, zrRelation.parentTableId) && Objects.equals(this.childTableId, zrRelation.childTableId);
	}
	
	public boolean isAntiParallel(ZRRelation zrRelation) {
		if (zrRelation == null) {
			return false;
		}
		return Objects.equals(this.parentTableId, zrRelation.childTableId) && Objects.equals(this.childTableId, zrRelation.parentTableId);
	}
	
	/**
	 * 
	 * If the types are 1 and 2 (in either order), return 0; otherwise return the smaller type
	 * @param relType1
	 * @param relType2
	 * @return
	 */
	private static int mergeRelType(int relType1, int relType2) {
		// Example: (1,2) or (2,1) gives 0; (3,1) gives 1; equal types give that type.
		if(((relType1 == 1 && relType2 == 2) || (relType1 == 2 && relType2 == 1))){
			return 0;
		}
		return (relType1 < relType2)?relType1:relType2;
	}
	
	/**
	 * Combines both id strings into one sorted list. Example: "5" merged with "3, 9" parses to
	 * [5,3,9], sorts to [3,5,9], and List.toString gives "[3, 5, 9]", trimmed to "3, 5, 9".
	 * Duplicates are kept, and a non-numeric piece throws NumberFormatException.
	 */
	private void mergeRelIdStr(String relIdStr) {
		List<Long> relList = new ArrayList<>();
		String[] relStrAry = this.getRelIdStr().split(",");
		
		for(String relStr : relStrAry){
			relList.add(new Long(relStr.trim()));
		}
		
		relStrAry = relIdStr.split(",");
		
		for(String relStr : relStrAry){
			relList.add(new Long(relStr.trim()));
		}
		
		Collections.sort(relList);
		String relStr = relList.toString();
		this.relIdStr = relStr.substring(1, relStr.length()-1);
	}
	
	public List<String[]> getDBExpJoinData(ZDBRequest request) throws Exception {
		return this.getDBExpJoinData(request, null);
	}

	public List<String[]> getUserExpJoinData(ZDBRequest request) throws Exception {
		return this.getUserExpJoinData(request, null);
	}

	public List<String[]> getJoinData() {
		return this.getJoinData(null);
	}
	
	/**
	 * The list is rebuilt on every call from current metadata. Passing the parent table's id (or
	 * any id other than childTableId) flips every triple so the given table's expression comes
	 * first; null keeps the stored orientation.
	 */
	public List<String[]> getDBExpJoinData(ZDBRequest request, Long childTableId) throws Exception {
		List<String[]> dbExpJoinData = this.getDBAndUserExp(request).get(0);
		if(childTableId != null && !Objects.equals(childTableId, this.childTableId)){
			return reverseAnyJoinData(dbExpJoinData);
		}
		return dbExpJoinData;
	}
	
	public List<String[]> getUserExpJoinData(ZDBRequest request, Long childTableId) throws Exception {
		List<String[]> userExpJoinData = this.getDBAndUserExp(request).get(1);
		if(childTableId != null && !Objects.equals(childTableId, this.childTableId)){
			return reverseAnyJoinData(userExpJoinData);
		}
		return userExpJoinData;
	}
	
	public List<String[]> getJoinData(Long childTableId) {
		if(childTableId != null && !Objects.equals(childTableId, this.childTableId)){
			return reverseAnyJoinData(this.joinData);
		}
		return this.joinData;
	}
	
	/**
	 * Writes each triple back to front, for example ["a","=","b"] becomes ["b","=","a"]; the
	 * operator stays in the middle. The output arrays always have three slots.
	 */
	private List<String[]> reverseAnyJoinData(List<String[]> joinData) {
		List<String[]> reversedJoinData = new ArrayList<>();
		for(String[] strings : joinData) {
			String[] reversedStrings = new String[3];
			for(int j = 0; j < strings.length; j++) {
				String string = strings[j];
				reversedStrings[strings.length- 1 - j] = string;
			}
			reversedJoinData.add(reversedStrings);
		}
		return reversedJoinData;
	}

	/**
	 * Get the join expression in DB view and the join expression in user view. Note : Get both
	 * parent and child expression in a returned object.
	 * 
	 * @param req
	 * @return dbExpJoinData: List of String arrays - 
	 * 								index 0: join expression from the child table, 
	 * 								index 1: comparison operator, 
	 * 								index 2: join expression from the parent table, 
	 * userJoinExp : List of String arrays - 
	 * 							index 0: join expression from the child table, 
	 * 							index 1: comparison operator, 
	 * 							index 2: join expression from the parent table,
	 * @throws Exception
	 */
	private List<List<String[]>> getDBAndUserExp(ZDBRequest req) throws Exception{
		// Index 0 of the result is the DB list and index 1 the user list. Both view configs are
		// fetched once per call and shared by all triples.
		List<List<String[]>> returnExps = new ArrayList<>(2);
		List<String[]> dbExpJoinData  = new ArrayList<>();
		List<String[]> userExpJoinData = new ArrayList<>();
		ViewConfig childViewConfig = ZDBCacheAPI.getConfig(this.childTableObjId, req);
		ViewConfig parentViewConfig = ZDBCacheAPI.getConfig(this.parentTableObjId, req);
		for(int i = 0; i < this.joinData.size(); i++){
			String innerJoinData[] = this.joinData.get(i);
			String childExp = innerJoinData[0];
			String parentExp = innerJoinData[2];

			String childTabUserJoinExp;
			String childTabDBJoinExp;

			String parentTabUserJoinExp;
			String parentTabDBJoinExp;
			
			// Index 0 of the column meta model is the column id. It is used for the custom-formula
			// lookup and for date-operation expressions, including in expression mode.
			Long childColId = (Long) childViewConfig.getColMetaModelByColName(childExp)[0];
			Long parentColId = (Long) parentViewConfig.getColMetaModelByColName(parentExp)[0];

			// Plain column relations: the display text comes from index 4 of the column meta
			// model. The DB text is the column's formula DB expression when it is a custom
			// formula, otherwise tableName.columnName.
			if(!this.isExpression){
				childTabUserJoinExp  = (String)(childViewConfig.getColMetaModelByColName(childExp)[4]);
				parentTabUserJoinExp = (String)(parentViewConfig.getColMetaModelByColName(parentExp)[4]);

				CustomFormulaConfig childCustomFormulaConfig = childViewConfig.getCustomFormulaConfig(childColId);

				if(childCustomFormulaConfig != null)	childTabDBJoinExp = childCustomFormulaConfig.getDBExp(); 
				else childTabDBJoinExp = childTableName + "." + childExp;

				CustomFormulaConfig parentCustomFormulaConfig = parentViewConfig.getCustomFormulaConfig(parentColId);
				if(parentCustomFormulaConfig != null) parentTabDBJoinExp  = parentCustomFormulaConfig.getDBExp();
				else parentTabDBJoinExp = parentTableName + "." + parentExp;

			}else{

				// Expression relations: each side is parsed as a formula against its own table.
				// Slot 0 of the parse result is the set of referenced columns, slot 4 is the form
				// rendered with aliases for display, and slot 5 is the form rendered for the
				// database.
				Object[] childParsedList = ZDBFormulaParserUtil.parseExpression(childExp, this.childTableName, childViewConfig.getColMetaDataByColName(), childViewConfig.getFormMetaData(), new HashMap(), childViewConfig.getParsedFormulaById(), new HashMap<String, String>());
				Map<String, String> childAliasMap = new HashMap<>();
				Object[] parentParsedList = ZDBFormulaParserUtil.parseExpression(parentExp, this.parentTableName, parentViewConfig.getColMetaDataByColName(), parentViewConfig.getFormMetaData(), new HashMap(), parentViewConfig.getParsedFormulaById(), new HashMap<String, String>());
				Map<String, String> parentAliasMap = new HashMap<>();

				// Maps each referenced column's stored name (metadata index 3) to its display name
				// (index 4), so the user expression shows display names.
				for(String columnName: (Set<String>) childParsedList[0]){
					Object[] colMetaData = (Object[]) childViewConfig.getColMetaDataByTableColName().get(columnName);
					String colName = (String) colMetaData[3];
					String displayColName = (String) colMetaData[4];
					childAliasMap.put(colName, displayColName);
				}

				for(String columnName: (Set<String>) parentParsedList[0]){
					Object[] colMetaData = (Object[]) parentViewConfig.getColMetaDataByTableColName().get(columnName);
					String colName = (String) colMetaData[3];
					String displayColName = (String) colMetaData[4];
					parentAliasMap.put(colName, displayColName);
				}


				childTabUserJoinExp= ZDBFormulaParserUtil.getFormulaByAlias((List)childParsedList[4], childAliasMap); 
				parentTabUserJoinExp= ZDBFormulaParserUtil.getFormulaByAlias((List)parentParsedList[4], parentAliasMap); 


				Map emptyAliasMap = new HashMap<>();
				// An empty alias map leaves the DB form's column references as the parser produced
				// them.
				childTabDBJoinExp= ZDBFormulaParserUtil.getFormulaByAlias((List)childParsedList[5], emptyAliasMap); 
				parentTabDBJoinExp= ZDBFormulaParserUtil.getFormulaByAlias((List)parentParsedList[5], emptyAliasMap); 

			}

			// When date operations are registered for this triple, the plain DB triple is replaced
			// by one DB triple per operation. The user list still gets exactly one entry per
			// triple, so the two lists can differ in length.
			if(relVsDateOperations.containsKey(childExp+'_'+parentExp) && !relVsDateOperations.get(childExp+'_'+parentExp).isEmpty()){
				Set<String> childDatePartOperations = relVsDateOperations.get(childExp+'_'+parentExp);
				for(String operation : childDatePartOperations) {
					this.setJoinCondition(req,operation,parentViewConfig.getDBID(), dbExpJoinData,innerJoinData[1], childColId,parentColId);
				}
			}else{
				String[] innerDBExpJoinData = {childTabDBJoinExp, innerJoinData[1], parentTabDBJoinExp};
				dbExpJoinData.add(innerDBExpJoinData);
			}
			String[] innerUserExpJoinData = {childTabUserJoinExp, innerJoinData[1], parentTabUserJoinExp};
			userExpJoinData.add(innerUserExpJoinData);
		}
		returnExps.add(dbExpJoinData);
		returnExps.add(userExpJoinData);
		return returnExps;
	}

	/**
	 * Adds a join condition that compares the child and parent columns after
	 * applying the given date operation to both.
	 * @param req
	 * @param operation
	 * @param dbId
	 * @param dbExpJoinData
	 * @param comparatorOfJoinExp
	 * @param childColId
	 * @param parentColId
	 * @throws Exception
	 */
	private void setJoinCondition(ZDBRequest req, String operation, Long dbId, List<String[]> dbExpJoinData, String comparatorOfJoinExp, Long childColId, Long parentColId) throws Exception {

		// Settings come from the parent table's database. WEEK_START_DAY and WEEK_MODE default to
		// 1 when unset; a non-numeric value throws NumberFormatException.
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId, req);

		Integer weekStartDay = (dbConfig.getDBProp("WEEK_START_DAY") == null) ? 1 : (new Integer(dbConfig.getDBProp("WEEK_START_DAY"))).intValue();
		Integer weekMode = (dbConfig.getDBProp("WEEK_MODE") == null) ? 1 : (new Integer(dbConfig.getDBProp("WEEK_MODE"))).intValue();

		ZAExpressionBuilder expressionBuilder = new ZAExpressionBuilder(req, dbConfig.getFiscalYear(), weekStartDay, weekMode, dbId);

		// Both sides go through the same operation on their own table and column. The rendered
		// nodes become the two ends of the new triple, and the operator is kept from the stored
		// triple.
		ZAExpressionNode childExpressionNode = expressionBuilder.getSelCol(this.childTableObjId, childColId, operation);
		String childTabDBJoinExp = childExpressionNode.toString();

		ZAExpressionNode parentExpressionNode = expressionBuilder.getSelCol(this.parentTableObjId, parentColId, operation);
		String parentTabDBJoinExp = parentExpressionNode.toString();

		String[] innerDBExpJoinData = {childTabDBJoinExp, comparatorOfJoinExp, parentTabDBJoinExp};
		dbExpJoinData.add(innerDBExpJoinData);
	}

	public String getDBExpJoinDataStr(ZDBRequest req) throws Exception {
		List<String[]> joinExp = this.getDBExpJoinData(req);
		return getAnyJoinDataStr(joinExp);
	}
	
	public String getUserExpJoinDataStr(ZDBRequest request) throws Exception {
		List<String[]> joinExp = this.getUserExpJoinData(request);
		return getAnyJoinDataStr(joinExp);
	}
	
	public String getJoinDataStr() {
		return getAnyJoinDataStr(this.joinData);
	}
	
	/**
	 * Concatenates each triple with no added spaces and joins triples with " AND ". Example:
	 * [["a","=","b"],["c","<","d"]] gives "a=b AND c<d"; an empty list gives "".
	 */
	private String getAnyJoinDataStr(List<String[]> joinExp ) {
		StringBuilder joinStr = new StringBuilder();
		for(int i = 0; i < joinExp.size(); i++ ){
			String[] innerJoinExp = joinExp.get(i);
			joinStr.append(innerJoinExp[0]).append(innerJoinExp[1]).append(innerJoinExp[2]);
			if(i != joinExp.size()-1){
				joinStr.append(" AND ");
			}
		}
		return joinStr.toString();
	}
	
	/**
	 * Uses String.replace, so every occurrence is swapped, including inside longer identifiers.
	 * The parent name is replaced first, so the child replacement runs on text that already has
	 * the parent alias.
	 */
	public String getJoinCondition(ZDBRequest req,String parentName, String parentAlias, String childName, String childAlias) throws Exception{
		String joinCondStr = this.getDBExpJoinDataStr(req);
		joinCondStr = replaceFunc(joinCondStr, parentName, parentAlias);
		joinCondStr = replaceFunc(joinCondStr, childName, childAlias);
		return joinCondStr;
	}

	/**
	 * Takes index 0 of each DB triple. With date operations there is one entry per operation, not
	 * per stored triple.
	 */
	public List<String> getChildDBExpList(ZDBRequest req,String childName, String childAlias) throws Exception {
		List<String> childList = new ArrayList<String>();
		List<String[]> joinExp = this.getDBExpJoinData(req);
		for(int i = 0; i < joinExp.size(); i++ ){
			String childExp = joinExp.get(i)[0];
			childExp = replaceFunc(childExp, childName, childAlias);
			childList.add(childExp);
		}
		return childList;
	}
	
	/**
	 * Works on the stored raw triples, not the resolved DB expressions, so no metadata lookup
	 * happens.
	 */
	public List<String> getChildExpList(String childName, String childAlias) {
		List<String> childList = new ArrayList<String>();
		List<String[]> joinExp = new ArrayList<String[]>(this.joinData);
		for(int i = 0; i < joinExp.size(); i++ ){
			String childExp = joinExp.get(i)[0];
			childExp = replaceFunc(childExp, childName, childAlias);
			childList.add(childExp);
		}
		return childList;
	}
	
	public List<String> getChildExpList() {
		List<String> childList = new ArrayList<String>();
		List<String[]> joinExp = this.joinData;
		for(int i = 0; i < joinExp.size(); i++ ){
			String childExp = joinExp.get(i)[0];
			childList.add(childExp);
		}
		return childList;
	}

	/**
	 * Parent-side counterpart of getChildDBExpList, reading index 2 of each DB triple.
	 */
	public List<String> getParentDBExpList(ZDBRequest req,String parentName, String parentAlias) throws Exception{
		List<String> parentList = new ArrayList<String>();
		List<String[]> joinExp = this.getDBExpJoinData(req);
		for(int i = 0; i < joinExp.size(); i++ ){
			String parentExp = joinExp.get(i)[2];
			parentExp = replaceFunc(parentExp, parentName, parentAlias);
			parentList.add(parentExp);
		}
		return parentList;
	}
	
	/**
	 * Parent-side counterpart of getChildExpList, reading index 2 of each stored raw triple.
	 */
	public List<String> getParentExpList(String parentName, String parentAlias) {
		List<String> parentList = new ArrayList<String>();
		List<String[]> joinExp = new ArrayList<String[]>(this.joinData);
		for(int i = 0; i < joinExp.size(); i++ ){
			String parentExp = joinExp.get(i)[2];
			parentExp = replaceFunc(parentExp, parentName, parentAlias);
			parentList.add(parentExp);
		}
		return parentList;
	}
	
	public List<String> getParentExpList() {
		List<String> parentList = new ArrayList<String>();
		List<String[]> joinExp = this.joinData;
		for(int i = 0; i < joinExp.size(); i++ ){
			String parentExp = joinExp.get(i)[2];
			parentList.add(parentExp);
		}
		return parentList;
	}
	
	/**
	 * Plain literal replacement of every match; no regex and no word-boundary check.
	 */
	private String replaceFunc(String exp, String target, String replacement){
		return exp.replace(target, replacement);
	}

	public Long getRelId() {
		return this.relId;
	}

	public Long getParentTableId() {
		return this.parentTableId;
	}
	
	public Long getChildTableId() {
		return this.childTableId;
	}
	
	public Long getParentTableObjId() {
		return this.parentTableObjId;
	}
	
	public Long getChildTableObjId() {
		return this.childTableObjId;
	}
	
	public String getParentTableName() {
		return this.parentTableName;
	}
	
	public String getChildTableName() {
		return this.childTableName;
	}
	
	/**
	 * Returns whichever id the set's iterator yields first. After a merge or copy the set is a
	 * HashSet, so with several ids the choice follows hash order. An empty set throws
	 * NoSuchElementException.
	 */
	public Long getParentColId() {
		return this.parentColIds.iterator().next();
	}
	
	public Long getChildColId() {
		return this.childColIds.iterator().next();
	}
	
	/**
	 * Returns the live set, so changes by callers alter this relation.
	 */
	public Set<Long> getParentColIdList() {
		return this.parentColIds;
	}
	
	public Set<Long> getChildColIdList() {
		return this.childColIds;
	}
	
	public Integer getRelType() {
		return this.relType;
	}
	
	public boolean isExpression() {
		return this.isExpression;
	}
	
	public Integer getDateOperation() {
		return this.dateOperation;
	}

	/**
	 * Unmerged relations fall back to the single relId, so merging and comparisons always see a
	 * non-null string as long as relId is set.
	 */
	public String getRelIdStr() {
		if(relIdStr == null){
			return this.relId.toString();
		}else{
			return this.relIdStr;
		}
	}

	public Set<Long> getParentColIds() {
		return this.parentColIds;
	}

	public Set<Long> getChildColIds() {
		return this.childColIds;
	}

	/**
	 * True exactly when a constraint id was supplied. Merged relations are always false.
	 */
	public boolean isPhysicalLookup() {
		return isPhysicalLookup;
	}

	public String getFkConstraint() {
		return this.fkConstraint;
	}

	/**
	 * After a merge, true if either source relation was a date relation.
	 */
	public boolean isDate() {
		return relColIsDate;
	}

	public Map<String, Set<String>> getRelVsDateOperations() {
		return relVsDateOperations;
	}
}
