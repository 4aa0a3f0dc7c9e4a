/*
 * Static helpers that build ZAExpressionNode trees: flattening token structures, creating typed
 * nodes, turning column metadata into a Dim node, and merging several criteria into one OR node.
 * ZAExpressionNode extends this class, so its constructors call getExpAsLinearList directly. The
 * constructExpressionNode variants pass each AQL column or criterion to a ZAExpressionBuilder;
 * when a criterion carries OR alternatives, they validate the results and combine them.
 */
package com.zoho.reports.analytics.query.queryBuilder.expressionBuilder;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.rdb.RemoteDBAPI;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.za.ZADataConstants;
import com.adventnet.zoho.za.rel.ZRRelationConstants;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;
import com.zoho.reports.analytics.query.queryBuilder.ZAQBConstants;
import com.zoho.reports.analytics.query.queryBuilder.query.AQLColumn;
import com.zoho.reports.analytics.query.queryBuilder.query.AQLCriteria;
import com.zoho.reports.framework.formula.CustomFormulaConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("unchecked")
public class ZAExpressionUtil implements ZAQBConstants,ZRRelationConstants,ZADataConstants {


	/**
	 * Recursive flattening that keeps order: lists and arrays are expanded, nodes are added as
	 * they are, and anything else is stored through toString. For example, [node, [".", "col"]]
	 * yields node, ".", "col". A null element throws NullPointerException at toString.
	 */
	public static void getExpAsLinearList(Object exp,List expList){
		if(exp instanceof List){
			for(Object obj : (List)exp){
				getExpAsLinearList(obj,expList);
			}
		}else if(exp instanceof Object[]){
			for(Object obj : (Object[])exp){
				getExpAsLinearList(obj,expList);
			}
		}else if(exp instanceof ZAExpressionNode){
			expList.add((ZAExpressionNode)exp);
		}else{
			expList.add(exp.toString());
		}
	}

	/**
	 * Reads the table name, column name and date type from positions of the column's metadata
	 * array in the table's ViewConfig. A column with a custom formula takes its node from the
	 * formula config; any other column becomes a Dim node of table "." column.
	 */
	static public ZAExpressionNode getDimNode(Long tableObjId,Long colId,ZDBRequest req) throws Exception {
		ZAExpressionNode exprNode =null;
		ViewConfig vc = ZDBCacheAPI.getConfig(tableObjId, req);
		Object[] colMetaData = vc.getColMetaModelByColId(colId);
		String tableName = (String) colMetaData[1];
		String columnName = (String) colMetaData[3];
		String dateType = (String) colMetaData[10];
		boolean isRemoteDB = RemoteDBAPI.isRemoteDB(vc.getDBID(), req);
		boolean isLongDate = colMetaData[14].equals(ZDBUserDefinedTypeAPI.DATE);
		// Millisecond conversion applies only to columns stored as long dates in a non-remote
		// database, where the select expression is wrapped by getFromUnixTimeSQLForSelExp.
		boolean isMillisecondDate = !isRemoteDB && isLongDate;
		CustomFormulaConfig cusConfig = vc.getCustomFormulaConfig(colId);
		if(cusConfig != null)
		{
			exprNode = cusConfig.getSelExprNode(req);
		}
		else
		{
			Object[] expr = {getTableNode(tableName),".",columnName};
			expr = isMillisecondDate ? ZDBGeneralUtil.getFromUnixTimeSQLForSelExp(expr) : expr;
			exprNode = getDimNode(expr,tableName);
		}
		// isDate and colId are set on both the formula and plain-column paths, so clone and later
		// date handling see them.
		if(dateType.equals("DATE_AS_DATE") || dateType.equals("DATE")){
			exprNode.isDate = true;
		}
		exprNode.colId = colId;
		return exprNode;
	}
	
	static public ZAExpressionNode getFilterNode(Object expr)
	{
		return new ZAExpressionNode("Filter", expr);
	}
	
	static public ZAExpressionNode getWindowNode(Object expr)
	{
		return new ZAExpressionNode("Window", expr);
	}
	
	static public ZAExpressionNode getAggNode(Object expr,String tableName){
		return new ZAExpressionNode("Agg",expr,tableName);
	}

	static public ZAExpressionNode getDimNode(Object expr,String tableName){
		return new ZAExpressionNode("Dim",expr,tableName);
	}

	/**
	 * The node has no associated table; its single token is what getInvTableName reads back.
	 */
	static public ZAExpressionNode getTableNode(String tableName){
		List expr = new ArrayList();
		expr.add(tableName);
		return new ZAExpressionNode("TableName",expr);
	}

	/**
	 * The first criterion is cloned so that its table, colId, date flags and LOD carry over, and
	 * its tokens become "(" a " OR " b ")". Later criteria contribute their token lists, so their
	 * child nodes are shared, not copied. An empty list returns null.
	 */
	static public ZAExpressionNode getORCriteriaNode(List<ZAExpressionNode> criteriaList, ZRGraphModel graphModel){
		validateORCriteria(criteriaList, graphModel);
		ZAExpressionNode criteriaNode = null;
		if(criteriaList.size() > 0){
			criteriaNode = criteriaList.get(0).clone();	
			List orCriteria = new ArrayList();
			orCriteria.add("(");
			orCriteria.add(criteriaNode.expr);
			for(int i = 1; i< criteriaList.size(); i++){
				orCriteria.add(" OR ");
				orCriteria.add(criteriaList.get(i).expr);
			}
			orCriteria.add(")");
			criteriaNode.setExpr(orCriteria);
		}
		return criteriaNode;
	}

	/**
	 * Every criterion must match the first on whether it contains an aggregate, and the base table
	 * of each (the first of its sorted associated tables) is collected for the V-form check;
	 * either failure throws RuntimeException. A criterion with no Dim or Agg node throws
	 * IndexOutOfBoundsException at get(0).
	 */
	public static void validateORCriteria(List<ZAExpressionNode> criteriaList, ZRGraphModel graphModel){
		boolean isAggCriteria = false;
		Iterator<ZAExpressionNode> ite = criteriaList.iterator();
		if(ite.hasNext()){
			isAggCriteria = ite.next().containsAgg();
			// The iterator is used only to read the first criterion; comparison starts at index 1.
			for(int i = 1;i<criteriaList.size();i++){
				if(criteriaList.get(i).containsAgg()!=isAggCriteria){
					throw new RuntimeException("Mixing of Agg & Non-Agg criteria");
				}
			}
		}	
		List<String> baseTableList = new ArrayList<String>();
		for(ZAExpressionNode expNode : criteriaList){
			baseTableList.add(expNode.getSortedAssoTableNameList(graphModel).get(0));
		}
		if(! ZRGraphUtil.isTablesInVForm(graphModel, baseTableList)){
			throw new RuntimeException("Or criteria has to be in a V Model");
		}
	}

	static public boolean containsAggNode(List<ZAExpressionNode> expList){
		for(ZAExpressionNode node:expList){
			if(node.containsAgg()){
				return true;
			}
		}
		return false;
	}
	
	
	
	/**
	 * The main criterion comes first, followed by each OR alternative in order; a criterion with
	 * no alternatives is returned as built, without validation.
	 */
	static public ZAExpressionNode constructExpressionNode(AQLCriteria  criteria,ZAExpressionBuilder eb) throws Exception{
		ZAExpressionNode exprNode = eb.getFilterCol(criteria);
		List<ZAExpressionNode> criteriaList = new ArrayList<ZAExpressionNode>();
		criteriaList.add(exprNode);
		for(AQLCriteria c : criteria.getOrCriteriaList())
		{
			ZAExpressionNode exprOrNode = eb.getFilterCol(c);
			criteriaList.add(exprOrNode);
		}
		// With only one node there is nothing to combine, so getORCriteriaNode and its validation
		// run only when there are two or more.
		if(criteriaList.size() > 1) {
			exprNode = getORCriteriaNode(criteriaList, eb.getGraphModel());
		}
		return exprNode;
	}
	
	static public ZAExpressionNode constructExpressionNode(AQLColumn column,ZAExpressionBuilder eb) throws Exception
	{
		return eb.getSelCol(column);
	}
	
	static public ZAExpressionNode constructExpressionNodeFilter(AQLColumn column,ZAExpressionBuilder eb) throws Exception
	{
		return eb.getFilterCol(column);
	}
	
	/**
	 * Produces one node per column in input order; a builder exception stops the whole list.
	 */
	static public List<ZAExpressionNode> constructExpressionNode(List<AQLColumn> columnList,ZAExpressionBuilder eb) throws Exception
	{
		List<ZAExpressionNode> selColList = new ArrayList<>();
		for(AQLColumn column : columnList){
			selColList.add(constructExpressionNode(column,eb));
		}
		return selColList;
	}
	
	/**
	 * Same as the select variant but uses the builder's filter form of each column.
	 */
	static public List<ZAExpressionNode> constructExpressionNodeFilter(List<AQLColumn> columnList,ZAExpressionBuilder eb) throws Exception
	{
		List<ZAExpressionNode> selColList = new ArrayList<>();
		for(AQLColumn column : columnList){
			selColList.add(constructExpressionNodeFilter(column,eb));
		}
		return selColList;
	}
	
}
