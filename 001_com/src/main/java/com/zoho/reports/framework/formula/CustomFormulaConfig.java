/*
 * Holds one custom formula column. The constructor parses the formula in both its actual-column
 * and display-column forms, rewrites each with table-qualified column names, and records whether
 * the column type is DATE. CustomFormula supplies parsedInfo later through setParsedInfo.
 * getSelExprNode, getDBExp and isCustomFormulaDynamic all read that array, so setParsedInfo must
 * be called first.
 */
package com.zoho.reports.framework.formula;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.rdb.RemoteDBAPI;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.analytics.query.queryBuilder.expressionBuilder.ZAExpressionNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CustomFormulaConfig  {
	private String formula;
	private String dispFormula;//This is formula will be having display column name as column name
	private String actFormula;//This is formula will be having actual column name as column name
	private String dispActFormula;//This is formula will be having display column name as column name
	private Map<String,Object[]> colMetaDataByColName;
	private Map<String,Object[]> colMetaDataByDispColName;
	ArrayList<String> colList = new ArrayList<String>();
	ArrayList<ZDBFormulaComponent> fcList = new ArrayList<ZDBFormulaComponent>();
	ArrayList<ZDBFormulaComponent> dispFcList = new ArrayList<ZDBFormulaComponent>();
	ZAExpressionNode selExprNode = null;
	public Object[] parsedInfo = null;
	private Long tableObjId = null;
	private boolean isMillisecondDate = false;
	private final Integer selExprNodeLock = new Integer(10);
	
	public CustomFormulaConfig(String formula, String dispFormula, Map<String,Object[]> colMetaDataByColName, 
			Map<String,Object[]> colMetaDataByDispColName, CustomFormula cusFormula, Set<Long> parentFormulaSet, String formulaColName ) 
			throws Exception {
		this.formula = formula;
		this.dispFormula = dispFormula;
		tableObjId = cusFormula.getBaseTableObjId();
		this.colMetaDataByColName = colMetaDataByColName;
		this.colMetaDataByDispColName = colMetaDataByDispColName;
		// parseCustomFormula fills colList and fcList, and parseDispCusFormula fills dispFcList.
		// getTableAliasMap below reads colList, so these calls must come first.
		CustomFormulaUtil.parseCustomFormula(this.formula, this.colMetaDataByColName, colList, fcList , cusFormula, parentFormulaSet);
		CustomFormulaUtil.parseDispCusFormula(this.dispFormula, this.colMetaDataByDispColName, dispFcList);
		HashMap<String, String> aliasMap = getTableAliasMap();
		dispActFormula=ZDBFormulaParserUtil.getFormulaByAlias(dispFcList, aliasMap);
		// When the setting is "true" (the default), actFormula is built from fcList; otherwise it
		// reuses the display-based dispActFormula.
		if(Boolean.parseBoolean(ZDBGlobalSettings.get("za.use.conv.formula.for.onthefly.custom.formulas", "true"))) {  //No I18N  
			actFormula=ZDBFormulaParserUtil.getFormulaByAlias(fcList, aliasMap);	
		} else {
			actFormula = dispActFormula;
		}
		// Throws NullPointerException if formulaColName has no entry in colMetaDataByColName.
		isMillisecondDate = colMetaDataByColName.get(formulaColName)[14].equals(ZDBUserDefinedTypeAPI.DATE);
	}
	
	public ArrayList<String> getColList(){
		return colList;
	}
	public Map<String,Object[]> getColMetaData(){
		return colMetaDataByColName;
	}
	
	public ArrayList<ZDBFormulaComponent> getFormulaComponentList(){
		return fcList;
	}
	public ArrayList<ZDBFormulaComponent> getActFormulaComponentList(){	
		return dispFcList;
	}

	/**
	 * Maps each referenced column to "alias.column"; for example, alias "t1" with colList
	 * ["Sales"] gives {"Sales" -> "t1.Sales"}.
	 */
	public HashMap<String, String> getAliasMap(String tableAlias) {
		HashMap<String, String> colNameAliasMap = new HashMap<String, String>(colList.size());
		Iterator<String> colIte = colList.iterator();
		while(colIte.hasNext()) {
			String colName = colIte.next();
			colNameAliasMap.put(colName, tableAlias +"."+ colName);
		}
		return colNameAliasMap;
	}
	/**
	 * Takes the table name from element 1 of the first referenced column's metadata and applies it
	 * to every column. hasNext does not advance the iterator, so the loop still visits the first
	 * column. An empty colList gives an empty map.
	 */
	private HashMap<String, String> getTableAliasMap() {
		HashMap<String, String> colNameAliasMap = new HashMap<String, String>(colList.size());
		Iterator<String> colIte = colList.iterator();
		String tableName=null;
		if(colIte.hasNext()) {
			tableName = (String)colMetaDataByColName.get(colList.get(0))[1];
		}
		while(colIte.hasNext()) {
			String colName = colIte.next();
			colNameAliasMap.put(colName, tableName +"."+ colName);
		}
		return colNameAliasMap;
	}

	public String getFormula(){
		return formula;
	}

	public String getActFormula(){
		return actFormula;
	}
	
	public String getDispActFormula(){
		return dispActFormula;
	}
	
	/**
	 * The node is created at most once, under a double check on selExprNodeLock. For a DATE column
	 * on a database that is not remote, the expression is wrapped by getFromUnixTimeSQLForSelExp.
	 * Each caller receives selExprNode.clone(), not the cached node itself.
	 */
	public ZAExpressionNode getSelExprNode(ZDBRequest req) throws Exception {
		if(selExprNode == null) { 
			synchronized(selExprNodeLock) {
				if(selExprNode == null) {
					selExprNode = ZDBFormulaParserUtil.constructExpressionNode(tableObjId, parsedInfo, req);
					if(isMillisecondDate) {
						if(!this.isRemoteDB(req)){
							Object[] expr = ZDBGeneralUtil.getFromUnixTimeSQLForSelExp(new Object[]{selExprNode.expr});
							selExprNode.setExpr(expr);
						}
					}
				}  
			}
		}
		return selExprNode.clone();
	}
	/**
	 * Loads the table's ViewConfig from the cache and asks RemoteDBAPI whether its database id is
	 * remote.
	 */
	public boolean isRemoteDB(ZDBRequest req) throws Exception {
		ViewConfig vc = ZDBCacheAPI.getConfig(tableObjId, req);
		return RemoteDBAPI.isRemoteDB(vc.getDBID(), req);
	}

	public Object[] getParsedInfo() {
		return parsedInfo;
	}
	public void setParsedInfo(Object[] parsedInfo) {
		this.parsedInfo = parsedInfo;
	}
	/**
	 * Builds the string from element 5 of parsedInfo; throws NullPointerException if setParsedInfo
	 * has not been called yet.
	 */
	public String getDBExp() throws Exception{
		String dbExp = ZDBFormulaParserUtil.getExprString((ArrayList) parsedInfo[5]);
		return dbExp;
	}
	/**
	 * Checks element 6 of parsedInfo, so it also needs setParsedInfo to have been called first.
	 */
	public boolean isCustomFormulaDynamic(){
		return ZDBFormulaParserUtil.isDynamicExp((ArrayList)parsedInfo[6]);
	}
}
