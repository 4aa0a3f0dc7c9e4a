/*
 * Represents a query expression as a tree whose `expr` holds a flat sequence of string tokens and
 * child nodes, tagged by `type` ("Agg", "Dim", "TableName", "Filter" or "Window" as built by the
 * helper class). A breadth-first search collects nodes of a given type, and the table-name
 * lookups, base-table resolution and aggregate checks are built on it. toString renders the
 * expression by concatenating tokens, and clone deep-copies child nodes together with the LOD
 * detail. An LOD may be attached through setLOD only when the node's type is "Agg".
 */
package com.zoho.reports.analytics.query.queryBuilder.expressionBuilder;

import com.adventnet.zoho.za.rel.ZRRelationConstants;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;
import com.zoho.reports.analytics.query.queryBuilder.ZAQBConstants;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class ZAExpressionNode extends ZAExpressionUtil implements Cloneable,ZAQBConstants,ZRRelationConstants {

	public String type = null;
	/**
	 * Raw list whose entries, once built through getExpAsLinearList, are either String tokens or
	 * ZAExpressionNode children, never nested lists.
	 */
	public List expr = new ArrayList();
	public String associatedTableName = null;
	public Long colId = null;	
	public String dateOperation;
	public boolean isDate = false;

	public ZAExpressionNode(String type,Object expr)
	{
		this(type,expr,null);
	}

	public ZAExpressionNode(String type,Object expr,String associatedTableName){
		this.type = type;
		// Flattens nested lists and arrays into one level, so {tableNode, ".", "col"} becomes
		// three entries of this list.
		getExpAsLinearList(expr,this.expr);
		this.associatedTableName = associatedTableName;
	}

	public void setExpr(Object expr){
		// A fresh list is needed because getExpAsLinearList appends, and reusing the old list
		// would keep the previous tokens ahead of the new ones.
		this.expr = new ArrayList();
		getExpAsLinearList(expr,this.expr);
	}

	public void setLOD(String lodType,List<ZAExpressionNode> lodDimNodes){
		setLOD(lodType,lodDimNodes,null);
	}

	public void setLOD(String lodType,List<ZAExpressionNode> lodDimNodes,String lodOperation){
		setLOD(new ZALOD(lodType,lodDimNodes,lodOperation));
	}

	public void setLOD(ZALOD lodDet){
		if(type.equals("Agg")){
			lodDetail = lodDet;
		}else{
			throw new RuntimeException("LOD can't be set to other than Agg nodes");
		}
	}

	public String getAssociatedTableName(){
		return associatedTableName;
	}

	/**
	 * Holds the associatedTableName of every Dim node and then every Agg node found by getNodes,
	 * in traversal order, with repeats kept.
	 */
	private List<String> getAssociatedTableNameList(){
		List<String> assoTblName = new ArrayList<String>();
		List<ZAExpressionNode> dimNodes = getDimNodes();
		for(ZAExpressionNode node : dimNodes){
			assoTblName.add(node.associatedTableName);
		}
		List<ZAExpressionNode> aggNodes = getAggNodes();
		for(ZAExpressionNode node : aggNodes){
			assoTblName.add(node.associatedTableName);
		}
		return assoTblName;
	}

	public List<String> getSortedAssoTableNameList(ZRGraphModel graphModel){
		List<String> associatedTableList = getAssociatedTableNameList();
		// The same list object is sorted and returned, so any reordering by sortTablesNameList has
		// to happen in place on it.
		ZRGraphUtil.sortTablesNameList(graphModel, associatedTableList);
		return associatedTableList;
	}

	public List<String> getInvTableName(){
		List<String> invTblName = new ArrayList<String>();
		List<ZAExpressionNode> tableNodes = getTableNodes();
		for(ZAExpressionNode node : tableNodes){
			// A TableName node built by getTableNode holds the table name as its only token, so
			// the first token is read.
			invTblName.add(node.expr.get(0).toString().trim());
		}
		return invTblName;
	}

	public Long getBaseTableId(ZRGraphModel graphModel){
		List<String> associatedTableList = getSortedAssoTableNameList(graphModel);
		// The first name after sorting is taken as the base table, and get(0) throws
		// IndexOutOfBoundsException when the tree has no Dim or Agg node.
		String baseTable = associatedTableList.get(0);
		Long baseTableId = ZRGraphUtil.getTableIdByTableName(graphModel, baseTable);
		return baseTableId;
	}

	public boolean containsAgg(){
		return getAggNodes().size() > 0 ? true : false;
	}

	public boolean isAggNode(){
		return type.equals("Agg");
	}

	public List<ZAExpressionNode> getAggNodes(){
		return getNodes("Agg");
	}

	public List<ZAExpressionNode> getDimNodes(){
		return getNodes("Dim");
	}

	public List<ZAExpressionNode> getTableNodes(){
		return getNodes("TableName");
	}

	private boolean nullInclude = false;
	public boolean isNullInclude(){
		return nullInclude;
	}
	void setIsNullInclude(boolean nullInclude){
		this.nullInclude = nullInclude;
	}
	
	/**
	 * Breadth-first search that includes the root: a node whose type matches is collected and its
	 * children are not searched, while any other node has its children queued. For example,
	 * getDimNodes on a Filter holding an Agg that holds a Dim returns that Dim, but a Dim nested
	 * inside another Dim is not returned separately.
	 */
	private List<ZAExpressionNode> getNodes(String nodeType){
		List<ZAExpressionNode> nodeList = new ArrayList<ZAExpressionNode>();
		Queue<ZAExpressionNode> queue = new LinkedList<ZAExpressionNode>();
		queue.add(this);
		while(queue.size() > 0){
			ZAExpressionNode node = queue.remove();
			if(node.type.equals(nodeType)){
				nodeList.add(node);
			}else{
				queue.addAll(node.getChildNodes());
			}
		}
		return nodeList;
	}

	public List<ZAExpressionNode> getChildNodes(){
		List<ZAExpressionNode> childNodes = new ArrayList<ZAExpressionNode>();
		for(Object childExpr : expr){
			if(childExpr instanceof ZAExpressionNode){
				childNodes.add((ZAExpressionNode)childExpr);
			}
		}
		return childNodes;
	}

	/**
	 * Child nodes render recursively, so a TableName "t" followed by "." and "c" prints as "t.c".
	 */
	public String toString(){
		StringBuilder resultString = new StringBuilder();
		for(Object o : expr){
			resultString.append(o.toString());
		}
		return resultString.toString();
	}

	/**
	 * Child nodes are cloned recursively while string tokens are shared, which is harmless because
	 * strings are immutable. dateOperation is copied only when isDate is set, and lodDetail is
	 * cloned rather than shared, so the clone's LOD can be changed independently.
	 */
	public ZAExpressionNode clone(){
		List newExpr = new ArrayList();
		for(Object o : expr){
			if(o instanceof ZAExpressionNode){
				newExpr.add(((ZAExpressionNode)o).clone());
			}else{
				newExpr.add(o);
			}
		}
		ZAExpressionNode clonedExp = new ZAExpressionNode(type,newExpr,associatedTableName);
		if(colId!=null){
			clonedExp.colId = colId;
		}
		if(isDate){
			clonedExp.isDate = true;
			clonedExp.dateOperation = dateOperation;
		}
		if(lodDetail!=null){
			clonedExp.setLOD(lodDetail.clone());
		}
		clonedExp.setIsNullInclude(isNullInclude());
		return clonedExp;
	}

	/**
	 * Only Agg nodes get a non-empty key, combining the table with the LOD key, for example
	 * "{Table: sales, {Type: Include, Exp: [t.a]} }".
	 */
	public String getBucketingKey(){
		String key = "";
		if("Agg".equals(type)){
			key += "{Table: "+associatedTableName;
			if(lodDetail!=null){
				key += ", "+lodDetail.getBucketingKey();
			}
			key += " }";
		}
		return key;
	}
	
	public ZALOD getLODDetails(){
		return lodDetail;
	}

	/**
	 * Null means the aggregate has no level of detail; setLOD assigns it only on Agg nodes.
	 */
	public ZALOD lodDetail;


}
