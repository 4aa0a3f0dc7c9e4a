/*
 * Builds one SQL SELECT, as a ZASelectQuery, from expression nodes in one of two ways: over a
 * table join tree, or by blending already-built inner ZAQueryNode queries on their shared
 * dimension columns. Table-based constructors pick a base table, collect the sharing filter
 * criteria that apply to it, build the join tree and record the involved table object ids. Blend
 * constructors instead take inner nodes and merge their table ids. constructQueryObj assigns
 * column aliases, then either walks the join tree or joins the inner queries, and hands the parts
 * to generateQuery. The rendered SQL text of each expression is memoised in exprStringMap and
 * rewritten to an inner query's alias once that query selects it, so steps that build inner
 * queries must run before the outer select list is built.
 */
package com.zoho.reports.analytics.query.queryBuilder;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.rdb.RemoteDBAPI;
import com.adventnet.zoho.db.security.ZDBFilterCriteria;
import com.adventnet.zoho.db.security.ZDBFilterCriteriaUtil;
import com.adventnet.zoho.db.security.ZDBFilterCriteriaWrapper;
import com.adventnet.zoho.db.security.ZDBSecurityErrorCodes;
import com.adventnet.zoho.za.ZAQueryFormats;
import com.adventnet.zoho.za.rel.ZRRelationConstants;
import com.adventnet.zoho.za.rel.model.CriteriaConfig;
import com.zoho.reports.analytics.query.graph.ZAPathRelInfo;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;
import com.zoho.reports.analytics.query.graph.ZRRelation;
import com.zoho.reports.analytics.query.graph.ZRRelationUtil;
import com.zoho.reports.analytics.query.queryBuilder.JoinTree.JoinNode;
import com.zoho.reports.analytics.query.queryBuilder.expressionBuilder.ZAExpressionNode;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;

/**
 * Instances are single-use: query construction mutates innerQueryNode, mdf, filDim and joinList,
 * then caches resultQueryObj, so a second build returns the first result.
 */
public class ZAQueryNode implements ZAQBConstants, ZRRelationConstants
{
	ZAQueryIO queryIo;
	ZRGraphModel graphModel;
	/**
	 * Selected dimensions followed by selected measures; a node's 1-based position here becomes
	 * its column number in GROUP BY and ORDER BY.
	 */
	List<ZAExpressionNode> expression=new ArrayList<>();
	/**
	 * Grouped on only when summarize is true; filDim becomes WHERE conditions and filMea becomes
	 * HAVING conditions.
	 */
	List<ZAExpressionNode> selDim=new ArrayList<>();
	List<ZAExpressionNode> selMea=new ArrayList<>();
	List<ZAExpressionNode> filDim=new ArrayList<>();
	List<ZAExpressionNode> filMea=new ArrayList<>();
	/**
	 * MDF nodes not yet joined; processMDF removes each node it applies, so each is joined at most
	 * once.
	 */
	List<ZAMDFNode> mdf=new ArrayList<>();
	
	boolean summarize=true;
	/**
	 * LinkedHashMap keeps ORDER BY entries in the order the caller's map supplied them; the
	 * Boolean is passed through unchanged.
	 */
	Map<ZAExpressionNode,Boolean> orderList=new LinkedHashMap<ZAExpressionNode,Boolean>();
	Long limit=null;
	Long offset=null;
	/**
	 * Stays null for the blend constructors, which is what sends constructQueryObj down its blend
	 * branch.
	 */
	JoinTree joinTree=null;
	List<ZAQueryNode> innerQueryNode=null;
	/**
	 * Holds a table name for table queries; in the blend branch it is overwritten with the base
	 * inner query's SQL text, which then serves as the FROM source.
	 */
	String baseTable=null;
	String baseTableAlais=null;
	String joinType="left join";
	/**
	 * Each entry is {join type, table name or subquery text, alias, ON condition}.
	 */
	List<String[]> joinList=new ArrayList<>();
	
	
	String queryAlais;
	/**
	 * Insertion order fixes the select column order produced by generateQuery.
	 */
	HashMap<ZAExpressionNode,Integer> exprIndexMap=new LinkedHashMap<>();
	/**
	 * Holds per-node column aliases: COL_n for selected and having expressions, MCOL_n for the
	 * children of aggregates, and MDFCOL_n for MDF dimensions.
	 */
	HashMap<ZAExpressionNode, String> exprAlaisMap=new HashMap<>();
	/**
	 * Memo of each node's SQL text; entries are overwritten with "alias.column" once an inner
	 * query or this query selects the node.
	 */
	HashMap<ZAExpressionNode, String> exprStringMap=new HashMap<>();
	/**
	 * Used only for outer-join blends: every qualified column under which a blended expression
	 * appears across the joined queries.
	 */
	HashMap<ZAExpressionNode, List<String>> exprAliasListMap=new HashMap<>();
	boolean isFilterQuery = false;
	boolean mdfQueryType = false;
	
	/**
	 * Object ids of the base table and of both ends of every relation in the join tree; blend
	 * nodes take the union of their inner nodes' sets.
	 */
	Set<Long> invTableObjIds = new HashSet<>();
	ZASelectQuery resultQueryObj = null;
	List<ZDBFilterCriteria> shareFilterCriList = new ArrayList<ZDBFilterCriteria>();
	List<String> shareFilterCriStr = new ArrayList<String>();

	
	/**
	 * Summarized table query: aggregates are selected and grouped by selDim. The order of steps
	 * matters: getBaseTable reads selMea and filMea, setShareFilterCri needs baseTable,
	 * constructTree receives this fully populated node, and setInvTables reads the resulting
	 * joinTree.
	 */
	public ZAQueryNode(ZAQueryIO queryIo,List<ZAExpressionNode> aggExp,List<ZAExpressionNode> selDim,List<ZAExpressionNode> filDim, List<ZAExpressionNode> filMea,List<ZAMDFNode> mdfNodes,String queryAlais) throws Exception
	{
		this.queryIo = queryIo;
		this.graphModel= queryIo.graphModel;
		this.queryAlais= queryAlais;
		setJoinType();
		this.summarize=true;
		if(aggExp!=null)
		{
			this.selMea.addAll(aggExp);
		}
		if(selDim!=null)
		{
			this.selDim.addAll(selDim);
		}
		if(filDim!=null)
		{
			this.filDim.addAll(filDim);
		}
		if(filMea!=null)
		{
			this.filMea.addAll(filMea);
		}
		if(mdfNodes !=null) {
			this.mdf = new ArrayList<>(mdfNodes);
		}
		// Dimensions come before measures, so measures get the higher column numbers.
		this.expression.addAll(this.selDim);
		this.expression.addAll(selMea);
		// this.baseTable is still null at this point, so when there are no aggregates the base
		// table is derived from the processing table or from the expressions.
		this.baseTable=this.getBaseTable();
		setShareFilterCri();
		this.joinTree=ZAQueryTreeUtil.constructTree(this);
		setInvTables();
	}
	
	/**
	 * Summarized blend over inner nodes. No join tree is built and baseTable stays null, so
	 * constructQueryObj joins the inner queries, always with inner join.
	 */
	public ZAQueryNode(ZAQueryIO queryIo,List<ZAExpressionNode> aggExp,List<ZAExpressionNode> selDim,List<ZAExpressionNode> filMea, List<ZAQueryNode> queryTreeNode, String queryAlias)
	{
		this.queryIo = queryIo;
		this.graphModel= queryIo.graphModel;
		this.queryAlais= queryAlias;
		this.summarize=true;
		this.joinType="inner join";
		if(aggExp!=null)
		{
			this.selMea.addAll(aggExp);
		}
		if(selDim!=null)
		{
			this.selDim.addAll(selDim);
		}
		if(filMea!=null)
		{
			this.filMea.addAll(filMea);
		}
		this.expression.addAll(this.selDim);
		this.expression.addAll(selMea);
		this.innerQueryNode=new ArrayList<ZAQueryNode>();
		this.innerQueryNode.addAll(queryTreeNode);
		for(ZAQueryNode node: this.innerQueryNode) {
			this.invTableObjIds.addAll(node.invTableObjIds);
		}
	}
	
	/**
	 * Non-summarized detail query. Order keys are 1-based positions into selExp; for example
	 * {2=true} orders by the second selected expression. A key of 0, or one beyond the list size,
	 * throws IndexOutOfBoundsException.
	 */
	public ZAQueryNode(ZAQueryIO queryIo,List<ZAExpressionNode> selExp,List<ZAExpressionNode> filExp,List<ZAMDFNode> mdfNodes,Map<Integer,Boolean> order,Long limit,Long offset,String queryAlais) throws Exception
	{
		this.queryIo = queryIo;
		this.graphModel= queryIo.graphModel;
		this.queryAlais= queryAlais;
		setJoinType();
		this.summarize=false;
		this.selDim.addAll(selExp);
		if(filExp!=null)
		{
			this.filDim.addAll(filExp);
		}
		if(mdfNodes != null) {
			this.mdf = new ArrayList<>(mdfNodes);
		}
		this.expression.addAll(selExp);
		for(Entry<Integer,Boolean> expOrder:order.entrySet())
		{
			this.orderList.put(this.expression.get(expOrder.getKey()-1), expOrder.getValue());
		}
		this.limit=limit;
		this.offset=offset;
		this.baseTable=this.getBaseTable();
		setShareFilterCri();
		this.joinTree=ZAQueryTreeUtil.constructTree(this);
		setInvTables();
	}

	/**
	 * Non-summarized wrapper around a single inner node. The blend branch makes that node the FROM
	 * source and emits no join, so the default joinType is never used.
	 */
	public ZAQueryNode(ZAQueryIO queryIo,List<ZAExpressionNode> selExp,List<ZAExpressionNode> filExp, ZAQueryNode queryTreeNode, String queryAlais)
	{
		this.queryIo = queryIo;
		this.graphModel= queryIo.graphModel;
		this.queryAlais= queryAlais;
		this.summarize=false;
		this.selDim.addAll(selExp);
		if(filExp!=null)
		{
			this.filDim.addAll(filExp);
		}
		this.expression.addAll(selExp);
		this.innerQueryNode=new ArrayList<ZAQueryNode>();
		this.innerQueryNode.add(queryTreeNode);
		for(ZAQueryNode node: this.innerQueryNode) {
			this.invTableObjIds.addAll(node.invTableObjIds);
		}
	}
	/**
	 * Non-summarized blend; inner queries are joined with full outer join when isOuterJoinBlend is
	 * set, and with inner join otherwise.
	 */
	public ZAQueryNode(ZAQueryIO queryIo,List<ZAExpressionNode> selExp,List<ZAExpressionNode> filExp, List<ZAQueryNode> queryTreeNode, String queryAlias)
	{
		this.queryIo = queryIo;
		this.graphModel= queryIo.graphModel;
		this.queryAlais= queryAlias;
		this.summarize=false;
		this.joinType= queryIo.isOuterJoinBlend? "full outer join" : "inner join";
		this.selDim.addAll(selExp);
		if(filExp!=null)
		{
			this.filDim.addAll(filExp);
		}
		this.expression.addAll(selExp);
		this.innerQueryNode=new ArrayList<ZAQueryNode>();
		this.innerQueryNode.addAll(queryTreeNode);
		for(ZAQueryNode node: this.innerQueryNode) {
			this.invTableObjIds.addAll(node.invTableObjIds);
		}
	}

	public void setQueryAlias(String queryAlias){
		this.queryAlais= queryAlias;
	}
	
	/**
	 * Replaces the expression list and appends to orderList without clearing it. Order keys index
	 * the new list, and it must run before the query is built, because exprIndexMap is filled from
	 * expression at build time.
	 */
	public void set(List<ZAExpressionNode> expression,Map<Integer,Boolean> order,Long limit,Long offset)
	{
		this.expression=new ArrayList<ZAExpressionNode>(expression);
		for(Entry<Integer,Boolean> expOrder:order.entrySet())
		{
			this.orderList.put(expression.get(expOrder.getKey()-1), expOrder.getValue());
		}
		this.limit=limit;
		this.offset=offset;
	}
	
	public void setBaseTable(String tableName)
	{
		this.baseTable=tableName;
	}
	
	/**
	 * Base table priority: the table of the first selected measure, which every other measure and
	 * every aggregate inside filMea must share or a RuntimeException is thrown; otherwise the
	 * table of the first aggregate inside the having filters, which all such aggregates must
	 * share; otherwise a preset baseTable; otherwise the processing table id, or a lookup from the
	 * selected expressions.
	 */
	private String getBaseTable() throws Exception
	{
		List<ZAExpressionNode> filMeaAggNodes = new ArrayList<>();
		if(filMea != null && filMea.size() > 0)
		{
			for(ZAExpressionNode filMeaNode : filMea)
			{
				filMeaAggNodes.addAll(filMeaNode.getAggNodes());
			}
		}
		String baseTable="";
		if(selMea.size()>0)
		{
			baseTable=selMea.get(0).getAssociatedTableName();
			for(int i=1;i<selMea.size();i++)
			{
				if(!baseTable.equals(selMea.get(i).getAssociatedTableName()))
				{
					throw new RuntimeException("All Aggregates should be from a same base table");
				}
			}
			for(ZAExpressionNode nodes:filMeaAggNodes)
			{
				if(!baseTable.equals(nodes.getAssociatedTableName()))
				{
					throw new RuntimeException("All Aggregates filters should be from a same base table of Aggregates.");
				}
			}
		}
		else if(filMea.size() > 0  && filMeaAggNodes.size() > 0)
		{
			baseTable = filMeaAggNodes.get(0).getAssociatedTableName();
			for(int i =1 ;i<filMeaAggNodes.size();i++)
			{
				if(!baseTable.equals(filMeaAggNodes.get(i).getAssociatedTableName()))
				{
					throw new RuntimeException("All Aggregates filters should be from a same base table of Aggregates.");
				}
			}
		}
		else if(this.baseTable != null){
			baseTable = this.baseTable;
		}
		else
		{
			if(queryIo.getProcessingTableId() == null){
				baseTable=ZAQBUtil.getBaseTableName(this.graphModel,expression,queryIo.req);
			}
			else{
				baseTable=ZRGraphUtil.getTableNameByTableId(this.graphModel,queryIo.getProcessingTableId());
			}
		}
		return baseTable;
	}
	
	/**
	 * For example, base T1 plus relations T1–T2 and T2–T3 on the join paths gives the ids of T1,
	 * T2 and T3; the set removes the duplicate T2.
	 */
	private void setInvTables() {
		Long baseTblObjId = ZRGraphUtil.getTableObjIdByTableName(graphModel, joinTree.baseNode.tableName);
		Map<String,List<List<ZAPathRelInfo>>> pathMap = joinTree.pathMap;
		Set<ZAPathRelInfo> invRelIds = new HashSet<>();
		for(List<List<ZAPathRelInfo>> pathRel : pathMap.values()) {
			for(List<ZAPathRelInfo> groupedRel: pathRel) {
				invRelIds.addAll(groupedRel);
			}
		}
		Set<Long> invTables = new HashSet<>();
		invTables.add(baseTblObjId);
		for(ZAPathRelInfo relId : invRelIds)
		{
			ZRRelation rel = ZRRelationUtil.getRelInfoByRelId(graphModel, relId.getRelId());
			invTables.add(rel.getParentTableObjId());
			invTables.add(rel.getChildTableObjId());
		}
		this.invTableObjIds=invTables;
	}
	
	private void setJoinType() {
		// Join type 1 gives left join; any other value gives right join.
		this.joinType=queryIo.getJoinType()==1?"left join":"right join";
	}
	
	/**
	 * For each filter criteria in queryIo.fcWrapper, a missing object id is filled with the view
	 * id, or with the base table's object id (element 3 of the table details). The criteria is
	 * kept only when its first table is related to the base table (compared by element 1 ids) and
	 * a path between them exists; a related table with no path throws FILTER_CRITERIA_INVALID.
	 * Criteria with no tables, or with unrelated tables, are skipped.
	 */
	private void setShareFilterCri() throws Exception {
		Long baseTblObjId = (Long)ZRGraphUtil.getTableDetByTableName(graphModel, baseTable)[3];
		for(ZDBFilterCriteria fc :queryIo.fcWrapper.getAllFilterCriteria())
		{
			if(fc.getObjId() == null)
			{
				// This assignment changes the criteria object held by queryIo.fcWrapper itself,
				// not a copy.
				fc.setObjId((queryIo.viewId!=null?queryIo.viewId:baseTblObjId));
			}
			CriteriaConfig criteriaConf = fc.getCriteriaConfig(queryIo.req);
			List<String> criTblList = criteriaConf.getSortedTableNameList();
			if(!criTblList.isEmpty()) {				
				Long baseTableId = (Long)ZRGraphUtil.getTableDetByTableName(graphModel, baseTable)[1];
				Long criBaseTableId = (Long)ZRGraphUtil.getTableDetByTableName(graphModel, criTblList.get(0))[1];
				if(ZRGraphUtil.isRelatedTables(graphModel, baseTableId, criBaseTableId)) {
					ZDBFilterCriteriaUtil.validateCriteria(fc ,graphModel,queryIo.req);
					if(ZRGraphUtil.getPath(graphModel, baseTableId, criBaseTableId, queryIo) == null) {
						throw new ZDBException(ZDBSecurityErrorCodes.FILTER_CRITERIA_INVALID, null, null);
					}
					shareFilterCriList.add(fc);
				}
			}
		}
	}
	
	public String getQuery() throws Exception
	{
		return this.constructQueryObj().getQuery();
	}
	
	public ZASelectQuery getQueryObj() throws Exception
	{
		return this.constructQueryObj();
	}

	
	private ZASelectQuery constructQueryObj() throws Exception
	{
		if(this.resultQueryObj !=null)
		{
			return this.resultQueryObj;
		}
		// Aliases must exist before setTableAlias, createJoin and any inner-query generation,
		// since all of them read exprAlaisMap.
		setAliasAndIndexInfo();
		if(joinTree != null && baseTable != null && (innerQueryNode == null || innerQueryNode.size()==0))
		{
			setTableAlias();
			baseTableAlais=joinTree.baseNode.tableAlais;
			this.createJoin();
		}
		else 
		{
			// The inner query with the most selected dimensions becomes the base; the strict >
			// keeps the first on ties, so dimension counts 1, 3, 3 choose index 1.
			int maxDimNodeIdx=0, dimCount=0;
			for(int i=0; i<innerQueryNode.size(); i++)
			{
				ZAQueryNode node=innerQueryNode.get(i);
				if(node.selDim.size()>dimCount)
				{
					dimCount=node.selDim.size();
					maxDimNodeIdx=i;
				}
			}
			// The base node is removed so that the loop joins only the other nodes, and it is
			// re-added at the end; after this, innerQueryNode holds the base last.
			ZAQueryNode baseNode=innerQueryNode.remove(maxDimNodeIdx);
			baseTable=baseNode.getQuery();
			baseTableAlais=baseNode.queryAlais;
			List<String> blendQueryAliasList = new ArrayList<>();
			blendQueryAliasList.add(baseNode.queryAlais);
			for(ZAQueryNode node: innerQueryNode)
			{
				String innerQuery=node.getQuery();
				StringBuilder joinCond=new StringBuilder();
				// The base alias is looked up with the other node's expression object, so blended
				// queries must share the same dimension node instances.
				for(int i=0; i<node.selDim.size(); i++)
				{
					ZAExpressionNode expr=node.selDim.get(i);
					if(i>0)
					{
						joinCond.append(" AND ");
					}
					// For an outer-join blend, the left side lists the dimension column from every
					// query joined so far; when joining a third query after base A and query B, it
					// is "A.COL_1,B.COL_1". That list is passed to the COALESCE format, with a
					// separate variant for the PG or column-store case.
					if(this.queryIo.isOuterJoinBlend)
					{
						StringBuilder colAlias = new StringBuilder();
						for(int j=0; j<blendQueryAliasList.size(); j++){
							if(j > 0) {
								colAlias.append(",");
							}
							colAlias.append(blendQueryAliasList.get(j)).append(".").append(baseNode.exprAlaisMap.get(expr));
						}
						if(queryIo.isPgOrCStoreDb) {
							joinCond.append(ZAQueryFormats.format(ZAQueryFormats.COALESCE_ON_CONDITION_PG, new String[][]{{"LHS_CONDITION", colAlias.toString()}, {"RHS_CONDITION", node.queryAlais + "." + node.exprAlaisMap.get(expr)}}));
						} else {
							joinCond.append(ZAQueryFormats.format(ZAQueryFormats.COALESCE_ON_CONDITION, new String[][]{{"LHS_CONDITION", colAlias.toString()}, {"RHS_CONDITION", node.queryAlais + "." + node.exprAlaisMap.get(expr)}}));
						}
					}
					else
					{
						// <=> is null-safe equality, so dimension values that are NULL on both
						// sides still match.
						joinCond.append(baseNode.queryAlais).append(".").append(baseNode.exprAlaisMap.get(expr)).append("<=>").append(node.queryAlais).append(".").append(node.exprAlaisMap.get(expr));
					}
				}
				String[] join=new String[]{joinType, innerQuery, node.queryAlais, joinCond.toString()};
				this.joinList.add(join);
				blendQueryAliasList.add(node.queryAlais);
			}
			innerQueryNode.add(baseNode);
			// In the non-outer case each pass overwrites exprStringMap, and the base node was
			// re-added last, so for a shared dimension the base query's column wins.
			for(ZAQueryNode node: innerQueryNode)
			{
				for(Entry<ZAExpressionNode, String> entry:node.exprAlaisMap.entrySet())
				{
					ZAExpressionNode exp = entry.getKey();
					if(this.queryIo.isOuterJoinBlend)
					{
						setExprAliasListMap(exp, node.queryAlais + "." + entry.getValue());
					}
					else
					{
						setExprStr(exp, node.queryAlais + "." + entry.getValue());
					}
				}
			}
			// An expression found in several blended queries is selected through the
			// COALESCE_IN_SELECT format over all of its columns; one found in a single query uses
			// that column directly.
			if(this.queryIo.isOuterJoinBlend)
			{
				for(Entry<ZAExpressionNode, List<String>> entry : exprAliasListMap.entrySet()){
					List<String> aliasList = entry.getValue();
					String aliasStr;
					if(aliasList.size() > 1){
						StringBuilder aliasListStr = new StringBuilder();
						for(int i=0; i<aliasList.size(); i++) {
							if(i > 0){
								aliasListStr.append(",");
							}
							aliasListStr.append(aliasList.get(i));
						}
						aliasStr = ZAQueryFormats.format(ZAQueryFormats.COALESCE_IN_SELECT, new String[][]{{"COLUMN_ALIAS_LIST", aliasListStr.toString()}});
					}
					else{
						aliasStr = aliasList.iterator().next();
					}
					this.exprStringMap.put(entry.getKey(), aliasStr);
				}
			}
		}
		this.resultQueryObj=generateQuery();
		return resultQueryObj;
	}
	
	/**
	 * Example: expression [d1, m1], where m1 is an aggregate with two children, and filMea [f1]
	 * gives d1→COL_1, m1→COL_2, the children→MCOL_1 and MCOL_2, f1→COL_3. MDF dimensions restart
	 * at MDFCOL_1. exprIndexMap covers only expression: d1→1, m1→2.
	 */
	private void setAliasAndIndexInfo()
	{
		int colAliasNo=1, aggColAliasNo=1;
		List<ZAExpressionNode> exprList=new ArrayList<>();
		exprList.addAll(expression);
		exprList.addAll(filMea);
		for(ZAExpressionNode exp: exprList)
		{
			exprAlaisMap.put(exp, "COL_"+(colAliasNo++));
			if(exp.isAggNode())
			{
				for(ZAExpressionNode expr:exp.getChildNodes())
				{
					exprAlaisMap.put(expr, "MCOL_"+(aggColAliasNo++));
				}
			}
		}
		colAliasNo=1;
		for(ZAMDFNode mdfNode : this.mdf){
			for(ZAExpressionNode expr: mdfNode.getMdfSelDim()){
				this.exprAlaisMap.put(expr, "MDFCOL_"+(colAliasNo++));
			}
		}
		int expIndex=1;
		for(ZAExpressionNode exp:expression)
		{
			exprIndexMap.put(exp, expIndex++);
		}
	}
	
	/**
	 * Maps every table node used by any expression to the alias of its join tree node; each table
	 * node must be present in joinTree.expVsNodeMap.
	 */
	private void setTableAlias()
	{
		List<ZAExpressionNode> expList=new ArrayList<>();
		expList.addAll(this.selDim);
		expList.addAll(this.selMea);
		expList.addAll(this.filDim);
		expList.addAll(this.filMea);
		for(ZAMDFNode mdfNode : mdf)
		{
			expList.addAll(mdfNode.getMdfSelDim());
		}
		for(ZAExpressionNode expNode: expList)
		{
			for(ZAExpressionNode node: expNode.getTableNodes())
			{
				setExprStr(node,joinTree.expVsNodeMap.get(node).tableAlais);
			}
		}
	}
	
	private void setExprStr(ZAExpressionNode exp,String expStr)
	{
		exprStringMap.put(exp, expStr);
	}
	
	private void setExprAliasListMap(ZAExpressionNode exp,String expStr)
	{
		if(exprAliasListMap.containsKey(exp))
		{
			exprAliasListMap.get(exp).add(expStr);
		}
		else
		{
			exprAliasListMap.put(exp, new ArrayList<String>(Arrays.asList(expStr)));
		}
	}
	
	/**
	 * Builds the SQL text by concatenating the node's parts: nested nodes are resolved recursively
	 * and other parts through toString. Results are memoised, so a child already rewritten to an
	 * inner alias contributes that alias rather than its raw text.
	 */
	String getExprStr(ZAExpressionNode expNode)
	{
		String expStr=exprStringMap.get(expNode);
		if(expStr==null)
		{
			StringBuilder expString=new StringBuilder();
			for(Object exp:expNode.expr)
			{
				if(exp instanceof ZAExpressionNode)
				{
					expString.append(this.getExprStr((ZAExpressionNode) exp));
				}
				else
				{
					expString.append(exp.toString());
				}
			}
			expStr=expString.toString();
			exprStringMap.put(expNode, expStr);
		}
		return expStr;
	}
	
	/**
	 * Select columns follow exprIndexMap order, and each selected node is then rewritten to
	 * queryAlais.alias. GROUP BY and ORDER BY use column positions; for example, selDim [d1, d2]
	 * gives groupList ["1","2"]. groupList stays null when the query is not summarized. WHERE
	 * holds the dimension filters plus the share filter strings; HAVING holds the filMea text.
	 */
	private ZASelectQuery generateQuery()
	{
		List<String[]> expList=new ArrayList<>();
		List<String> filterList=new ArrayList<>();
		for(ZAExpressionNode expNode: exprIndexMap.keySet())
		{
			String alias=exprAlaisMap.get(expNode);
			String convExp=this.getExprStr(expNode);
			expList.add(new String[]{convExp,alias});
			this.setExprStr(expNode,queryAlais+"."+alias);
		}
		for(ZAExpressionNode filterNode: filDim)
		{
			filterList.add(this.getExprStr(filterNode));
		}
		filterList.addAll(shareFilterCriStr);
		List<String> groupList=null;
		if(summarize)
		{
			groupList=new ArrayList<>();
			for(ZAExpressionNode groupNode: selDim)
			{
				groupList.add(exprIndexMap.get(groupNode).toString());
			}
		}
		List<String> havingList=new ArrayList<>();
		for(ZAExpressionNode filterNode: filMea)
		{
			havingList.add(this.getExprStr(filterNode));
		}
		Map<String,Boolean> orderNoMap=new LinkedHashMap<>();
		for(Entry<ZAExpressionNode,Boolean> orderEntry:orderList.entrySet())
		{
			orderNoMap.put(exprIndexMap.get(orderEntry.getKey()).toString(), orderEntry.getValue());
		}
		String limit = this.limit!=null?this.limit.toString():null;
		String offset = this.offset!=null?this.offset.toString():null;
		return new ZASelectQuery(expList, this.baseTable, this.baseTableAlais, this.joinList,filterList, groupList, havingList, orderNoMap, limit, offset);
	}
	
	/**
	 * Breadth-first walk from the base through its parents, joining each table once. Child
	 * branches of every visited node are then folded into grouped inner queries, followed by share
	 * filters and MDF joins. Finally filDim is replaced with the filters collected from the tree,
	 * including any null-handling filters the inner queries add.
	 */
	private List<String[]> createJoin() throws Exception
	{
		Set<JoinNode> includedTables=new HashSet<JoinNode>();
		Set<ZAExpressionNode> invExpList=new LinkedHashSet<ZAExpressionNode>();
		Set<ZAExpressionNode> filterList=new LinkedHashSet<ZAExpressionNode>();
		Queue<JoinNode> queue=new LinkedList<JoinNode>();
		queue.add(joinTree.baseNode);
		includedTables.add(joinTree.baseNode);
		
		Queue<JoinNode> visitedOrder = visitParentNodes(queue,joinList,invExpList,filterList,includedTables,new HashSet<>());
		
		// The copy is taken before the child inner queries add their expressions, so the
		// processMDF call below sees only base and parent expressions.
		Set<ZAExpressionNode> invExpListInParents=new LinkedHashSet<ZAExpressionNode>(invExpList);
		ZAQBUtil.isProjectionReport(invExpListInParents, selDim, queryIo);
		
		boolean isChildHasNullFilter = 
					isProjectionQueryInvolvesNullFilter(visitedOrder, this.filDim, filterList);
		
		for(JoinNode node: visitedOrder)
		{
			genChildInnerQuery(node, includedTables, invExpList, joinList, filterList, isChildHasNullFilter, Optional.ofNullable(null));
		}
		shareFilterCriStr.addAll(this.getShareFilterStrList(visitedOrder));
		
		processMDF(invExpListInParents, joinList, shareFilterCriStr, false);
		mdfHandling(invExpList,filterList,this.joinList);
		this.filDim=new ArrayList<>(filterList);
		return joinList;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private List minusIndexedByBase(Set baseUnModifiable, Collection toSubtract) {
		List result = new ArrayList();
		Set indexedSubtract = (toSubtract instanceof Set ) ? (Set) toSubtract : new HashSet(toSubtract);
		for (Iterator ite = baseUnModifiable.iterator(); ite.hasNext();) {
			Object ob = ite.next();
			if (!indexedSubtract.contains(ob)) {
				result.add(ob);
			}
		}
		return result;
	}

	/**
	 * True only when there is no aggregate filter, the join type is not right join, there are
	 * dimension filters, no node outside the base and parent set carries share criteria or table
	 * share criteria, and at least one dimension filter not collected from the base and parent
	 * nodes remains, with every such filter including nulls.
	 */
	private boolean isProjectionQueryInvolvesNullFilter(Collection<JoinNode> visitedBaseAndParentNodes,
		List<ZAExpressionNode> allFilterDimList, Collection<ZAExpressionNode> baseNodeFilterList)
			throws Exception {
		if(queryIo.hasAggregateFilter() || this.joinType == "right join") {
			return false;
		}
		List<ZAExpressionNode> clonedAllFilterDimList = new ArrayList<>(allFilterDimList);
		if(clonedAllFilterDimList.isEmpty()) {
			return false;
		}
		
		Set<JoinNode> allNodes = this.joinTree.getAllNodesInTree();
		List<JoinNode> otherNodes = minusIndexedByBase(allNodes, visitedBaseAndParentNodes);
		for(Iterator<JoinNode> ite = otherNodes.iterator(); ite.hasNext();) {
			JoinNode node  = ite.next();
			if(!node.shareFilCri.isEmpty()) {
				return false;
			}
			ZDBFilterCriteriaWrapper tableShareCriteria = getTableShareFilter(node.tableName);
			if(tableShareCriteria != null && !tableShareCriteria.getAllFilterCriteria().isEmpty()) {
				return false;
			}
		}
		clonedAllFilterDimList.removeAll(baseNodeFilterList);
		if(clonedAllFilterDimList.isEmpty()) {
			return false;
		}
		for(ZAExpressionNode filter : clonedAllFilterDimList ) {
			if(!filter.isNullInclude()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Breadth-first walk over parent links. Each dequeued node contributes its expressions, its
	 * MDF expressions and its filters. Each parent not yet in the shared includedTables set is
	 * queued and marked, so a table reached twice is joined once. Parents in excludeTablesFromJoin
	 * are still walked but get no join. Returns the nodes in visit order, starting nodes included.
	 */
	private Queue<JoinNode> visitParentNodes(Queue<JoinNode> queue, List<String[]> joinList, Set<ZAExpressionNode> expList,
								  Set<ZAExpressionNode> filterList, Set<JoinNode> includedTables,
								  Set<JoinNode> excludeTablesFromJoin) throws Exception {
		Queue<JoinNode> visitedOrder = new LinkedList<JoinNode>();
		while(!queue.isEmpty())
		{
			JoinNode node=queue.remove();
			visitedOrder.add(node);
			expList.addAll(node.associatedExpr);
			expList.addAll(node.mdfExpr);
			filterList.addAll(node.filterExpr);
			for(Entry<ZRRelation,JoinNode> entry: node.parents.entrySet())
			{
				JoinNode parentNode=entry.getValue();
				if(!includedTables.contains(parentNode))
				{
					queue.add(parentNode);
					includedTables.add(parentNode);
					if(excludeTablesFromJoin.contains(parentNode))
					{
						continue;
					}
					String joinCondition=entry.getKey().getJoinCondition(queryIo.getZDBRequest(),parentNode.tableName, parentNode.tableAlais, node.tableName, node.tableAlais);
					String joinInfo[]=new String[]{joinType, parentNode.tableName, parentNode.tableAlais,joinCondition};
					joinList.add(joinInfo);
				}
			}
		}
		return visitedOrder;
	}

	/**
	 * Each child path below the node becomes its own inner query, aliased with the node alias plus
	 * _1, _2 and so on; a node aliased T2 with two paths yields T2_1 and T2_2. Returns true when
	 * any inner query carried filters or MDF joins.
	 */
	private boolean genChildInnerQuery(JoinNode node, Set<JoinNode> includedTables, Set<ZAExpressionNode> invExpInInnerQueries,
											List<String[]> joinList,Set<ZAExpressionNode> parentFilters,
											boolean hasNullFilter, Optional<List<String>> childJoinAlias) throws Exception
	{
		boolean isFilterInv=false;
		List<List<ZRRelation>> childsPath=new ArrayList<List<ZRRelation>>();
		visitChildNodes(node,new ArrayList<ZRRelation>(),includedTables,childsPath);
		for(int i=0;i<childsPath.size();i++)
		{
			String innerQueryAlais=node.tableAlais+'_'+(i+1);
			if(childJoinAlias.isPresent()) {
				childJoinAlias.get().add(innerQueryAlais);
			}

			Set<ZAExpressionNode> invExpForEachPath=new LinkedHashSet<ZAExpressionNode>();
			List<String[]> innerQueryInfo = new ArrayList<>(1);
			isFilterInv = genInnerQuery(node, childsPath.get(i), innerQueryAlais, invExpForEachPath, includedTables, innerQueryInfo, parentFilters, hasNullFilter) || isFilterInv;
			joinList.addAll(innerQueryInfo);
			invExpInInnerQueries.addAll(invExpForEachPath);
		}
		return isFilterInv;
	}
	
	/**
	 * Depth-first collection of relation paths. A path is recorded only on reaching a node with no
	 * children at all; a node whose children are all already included records nothing.
	 */
	private void visitChildNodes(JoinNode node, List<ZRRelation> path, Set<JoinNode> includedTables, List<List<ZRRelation>> childsPath)
	{
		boolean containsChild=false;
		for(Entry<ZRRelation,JoinNode> entry:node.childs.entrySet())
		{
			containsChild=true;
			if(!includedTables.contains(entry.getValue()))
			{
				List<ZRRelation> clonedPath=new ArrayList<>(path);
				clonedPath.add(entry.getKey());
				visitChildNodes(entry.getValue(), clonedPath, includedTables, childsPath);
			}
		}
		if(!containsChild && !path.isEmpty())
		{
			childsPath.add(path);
		}
	}
	
	/**
	 * Builds one grouped inner query for a child path and appends its join to innerQueryInfo. The
	 * first relation supplies the outer ON condition. Later relations are joined inside, unless
	 * one is of type 3, which stops the walk and recurses. Parents of the last table are joined,
	 * and the involved expressions are selected and redirected to iQAlais. Returns whether filters
	 * or MDF joins are involved.
	 */
	private boolean genInnerQuery(JoinNode startNode, List<ZRRelation> relList, String iQAlais, Set<ZAExpressionNode> involvedExp
									, Set<JoinNode> includedTables, List<String[]> innerQueryInfo, Set<ZAExpressionNode> parentFilters,
									boolean hasNullFilters) throws Exception
	{
		List<String[]> joinList=new ArrayList<String[]>();
		List<String[]> expList=new ArrayList<String[]>();
		List<String> filterList=new ArrayList<String>();
		boolean isFilterInv = false;
		
		String iQJoinType = joinType;

		Set<ZAExpressionNode> expNodeSet=new LinkedHashSet<ZAExpressionNode>();
		Set<ZAExpressionNode> filterSet=new LinkedHashSet<ZAExpressionNode>();
		ZRRelation startRelInfo = relList.get(0);
		JoinNode parentNode=startNode;
		JoinNode nextTable;
		JoinNode childNode=startNode.childs.get(startRelInfo);
		ZRRelation relInfo=startRelInfo;
		String joinConditionIQ=relInfo.getJoinCondition(this.queryIo.getZDBRequest(),parentNode.tableName, parentNode.tableAlais, childNode.tableName, childNode.tableAlais);
		List<String> childExpList = childNode.tableName.equals(relInfo.getChildTableName())? 
										relInfo.getChildDBExpList(this.queryIo.getZDBRequest(), childNode.tableName,childNode.tableAlais)
										: relInfo.getParentDBExpList(this.queryIo.getZDBRequest(), childNode.tableName,childNode.tableAlais);

		// Child-side join expressions are selected as JOINCOL_n, and each one is replaced in the
		// outer ON condition by the inner column; with alias T2_1, the first expression becomes
		// T2_1.JOINCOL_1.
		for(int i=0;i<childExpList.size();i++)
		{
			String onExpAlais="JOINCOL_"+(i+1);
			String exp=childExpList.get(i);
			joinConditionIQ = this.replaceFunc(joinConditionIQ , exp , iQAlais+'.'+onExpAlais);
			expList.add(new String[]{exp, onExpAlais});
		}
		Set<JoinNode> includedTablesInChildPath=new HashSet<>();
		includedTablesInChildPath.add(childNode);
		nextTable = childNode;
		filterSet.addAll(nextTable.filterExpr);
		// The walk starts at 1 because relation 0 was consumed by the outer ON condition above.
		for(int i=1;i<relList.size();i++)
		{
			ZRRelation pathRelInfo=relList.get(i);
			// relation type 3 starts a nested inner query instead of a plain join
			if(pathRelInfo.getRelType()!=3)
			{
				JoinNode prevTable = nextTable;
				nextTable = prevTable.childs.get(relList.get(i));  
				includedTablesInChildPath.add(nextTable);
				filterSet.addAll(nextTable.filterExpr);
				String joinCondition=pathRelInfo.getJoinCondition(this.queryIo.getZDBRequest(),prevTable.tableName, prevTable.tableAlais, nextTable.tableName, nextTable.tableAlais);
				String[] joinInfo=new String[]{joinType, nextTable.tableName, nextTable.tableAlais,joinCondition};
				joinList.add(joinInfo);
			}
			else {
				Set<ZAExpressionNode> InnerExpSet = new LinkedHashSet<>();
				// The table is marked as included before recursing, so the nested walk does not
				// come back into this path.
				includedTables.add(nextTable);
				isFilterInv = genChildInnerQuery(nextTable, includedTables, InnerExpSet, joinList, filterSet, hasNullFilters, Optional.ofNullable(null)) || isFilterInv;
				involvedExp.addAll(InnerExpSet);
				break;
			}
		}
		Queue<JoinNode> queue=new LinkedList<JoinNode>();
		queue.add(nextTable);
		includedTables.add(nextTable);
		
		// Tables on the path are passed as excluded, so the parent walk traverses them without
		// joining them a second time.
		Queue<JoinNode> visitedOrder = visitParentNodes(queue, joinList, expNodeSet, filterSet,includedTables,includedTablesInChildPath);
		involvedExp.addAll(expNodeSet);
		List<String> childInnerQAliasList = new ArrayList<>();
		// Parents off the path may have child branches of their own; their inner query aliases are
		// collected for the null check below.
		for(JoinNode node : visitedOrder) {
			if(!includedTablesInChildPath.contains(node)) {
				Set<ZAExpressionNode> InnerExpSet = new LinkedHashSet<ZAExpressionNode>();
				isFilterInv = genChildInnerQuery(node, includedTables, InnerExpSet, joinList, filterSet, hasNullFilters, Optional.of(childInnerQAliasList)) || isFilterInv;
				involvedExp.addAll(InnerExpSet);
			}
		}
		List<ZAMDFNode> appliedMdfNodes = processMDF(involvedExp, joinList, filterList, false);

		for(ZAExpressionNode expNode: involvedExp)
		{
			String alais=exprAlaisMap.get(expNode);
			String convExp=this.getExprStr(expNode);
			expList.add(new String[]{convExp,alais});
			// After this, enclosing queries render the node as the inner query's column instead of
			// its raw expression.
			this.setExprStr(expNode,iQAlais+"."+alais);
		}
		for(ZAExpressionNode filterNode: filterSet)
		{
			String filterExp=this.getExprStr(filterNode);
			filterList.add(filterExp);
		}
		List<String> shareFilterList=this.getShareFilterStrList(visitedOrder);
		filterList.addAll(shareFilterList);
		// This records whether the inner query filters rows before null handling empties
		// filterList.
		isFilterInv = isFilterInv || filterList.size() >0 || appliedMdfNodes.size() >0;

		// In null-filter mode the WHERE conditions, and the child "IS NOT NULL" checks, are moved
		// into a flag column ZA_NULL_JOINCOL_BLEND selected as IF(criteria,1,NULL), or as 1 when
		// there is no criteria. The parent then receives a filter such as
		// "(T2_1.ZA_NULL_JOINCOL_BLEND = 1 OR (T2_1.JOINCOL_1 IS NULL AND T2_1.JOINCOL_2 IS
		// NULL))".
		if(hasNullFilters) {
			Iterator<String> ite = filterList.iterator();
			boolean criteriaIsNotEmpty = ite.hasNext();
			StringBuilder sb = new StringBuilder();
			while(ite.hasNext()) {
				String filterExp = ite.next();
				sb.append(filterExp);
				if(ite.hasNext()) {
					sb.append(" AND ");
				}
				// Removing each condition leaves filterList empty, so the inner query itself is
				// unfiltered.
				ite.remove();
			}
			if(childInnerQAliasList.size() > 0) {
				if(criteriaIsNotEmpty) {
					sb.append(" AND ");
				}
				criteriaIsNotEmpty = true;
				Iterator<String> childIQAliasIte = childInnerQAliasList.iterator();
				while(childIQAliasIte.hasNext()) {
					sb.append(childIQAliasIte.next()).append(".").append("ZA_NULL_JOINCOL_BLEND")
							.append(" IS NOT NULL ");
					if(childIQAliasIte.hasNext()) {
						sb.append(" AND ");
					}
				}

			}
			String criteria = sb.toString();
			StringBuilder joinColCriteria = new StringBuilder();
			for(int i=0;i<childExpList.size();i++)
			{
				String joinExpAlais="JOINCOL_"+(i+1);
				String colExp=childExpList.get(i);
				if(i > 0){
					joinColCriteria.append(" AND ");
				}
				joinColCriteria.append(JOIN_COL_CRITERIA_FMT.format(new String[]{ iQAlais , joinExpAlais }));
			}

			//Adding extra exp to get result JOINCOL_x = NULL OR CRITERIA

			StringBuilder nullJoinCriteria = new StringBuilder();
			String nullExpAlais = "ZA_NULL_JOINCOL_BLEND";
			String exp = criteriaIsNotEmpty?IF_FORMAT_CRITERIA.format(new String[]{criteria}):"1";
			expList.add(new String[]{exp , nullExpAlais});
			nullJoinCriteria.append(NULL_JOIN_CRITERIA_FMT.format(new String[]{ iQAlais , nullExpAlais }));

			String finalCriteria = FINAL_CRITERIA_FMT.format(new String[]{nullJoinCriteria.toString(),
						(childExpList.size()>1? "("+joinColCriteria.toString()+")" : joinColCriteria.toString())});
			parentFilters.add(new ZAExpressionNode("Filter" , finalCriteria ));
		}

		// Groups on every column position 1..n, so the inner query returns one row per distinct
		// combination of join keys and selected values.
		List<String> groupList=new ArrayList<String>();
		for(Integer i=1;i<=expList.size();i++)
		{
			groupList.add(i.toString());
		}

		String InnerQuery=new ZASelectQuery(expList, childNode.tableName, childNode.tableAlais, joinList, filterList, groupList, null).getQuery();

		isFilterInv = isFilterInv || filterList.size() >0 || appliedMdfNodes.size() >0;
		// A filtered inner query is joined with inner join, except in null-filter mode, where the
		// outer filter keeps the rows that have no match.
		iQJoinType = isFilterInv && !hasNullFilters ?"inner join" : iQJoinType;
		innerQueryInfo.add(new String[]{iQJoinType, InnerQuery, iQAlais,joinConditionIQ});
		return isFilterInv;
	}
	/**
	 * These patterns build the flag column and the parent filter used in null-filter mode.
	 */
	private static final MessageFormat IF_FORMAT_CRITERIA = new MessageFormat("IF( {0} , 1 , NULL)");
	private static final MessageFormat NULL_JOIN_CRITERIA_FMT = new MessageFormat("{0}.{1} = 1");
	private static final MessageFormat JOIN_COL_CRITERIA_FMT = new MessageFormat("{0}.{1} IS NULL");
	private static final MessageFormat FINAL_CRITERIA_FMT = new MessageFormat("({0} OR {1})");

	private void negateFilters(List<String> filterList)
	{
		for(int i=0;i< filterList.size();i++) {
			filterList.set(i, "!(" + filterList + ")");
		}
	}
	
	/**
	 * Collects, for each node, its table-level share filter (when enabled) and renders the
	 * combined per-node share criteria once, using a table-name-to-alias map; the returned list
	 * may be empty.
	 */
	private List<String> getShareFilterStrList(Queue<JoinNode> invNodes) throws Exception {
		List<String> filterList=new ArrayList<>();
		ZDBFilterCriteriaWrapper shareFilCri = new ZDBFilterCriteriaWrapper();
		HashMap<String,String> tableAlaisMap = new HashMap<>();
		for(JoinNode node:invNodes) {
			tableAlaisMap.put(node.tableName, node.tableAlais);
			shareFilCri.addCriteria(node.shareFilCri);
			String tblShareFilterExp = getTableShareFilterStr(node.tableName, node.tableAlais);
			if(tblShareFilterExp != null)
			{
				filterList.add(tblShareFilterExp);
			}
		}
		String shareFilCriExp = ZDBFilterCriteriaUtil.getShareFilterStr(shareFilCri, tableAlaisMap, queryIo.req);
		if(shareFilCriExp != null) {
			filterList.add(shareFilCriExp);
		}
		return filterList;
	}
	
	/**
	 * Returns null when parent table criteria are not included; otherwise it renders the view's
	 * criteria for the table's object id (element 3 of the table details) with the table's alias.
	 */
	private String getTableShareFilterStr(String tableName,String tableAlais) throws Exception {
		if(!this.queryIo.isIncludeParTblCri())
    	{
			return null;
    	}
    	Long objId=(Long)ZRGraphUtil.getTableDetByTableName(this.graphModel, tableName)[3];
    	ZDBFilterCriteriaWrapper tableFilCrit = ZDBFilterCriteriaUtil.getFilterCriteriaForView(objId, queryIo.req, queryIo.viewId);
    	HashMap<String,String> tableAlaisMap = new HashMap<String,String>();
    	tableAlaisMap.put(tableName, tableAlais);
    	String tblShareFilterExp = ZDBFilterCriteriaUtil.getShareFilterStr(tableFilCrit, tableAlaisMap , queryIo.req);
    	return tblShareFilterExp;
	}
	
	/**
	 * The same lookup as getTableShareFilterStr, but it returns the criteria wrapper unrendered,
	 * or null when parent table criteria are excluded.
	 */
	private ZDBFilterCriteriaWrapper getTableShareFilter(String tableName) throws Exception {
		if(!this.queryIo.isIncludeParTblCri())
    	{
			return null;
    	}
    	Long objId=(Long)ZRGraphUtil.getTableDetByTableName(this.graphModel, tableName)[3];
    	ZDBFilterCriteriaWrapper tableFilCrit = ZDBFilterCriteriaUtil.getFilterCriteriaForView(objId, queryIo.req, queryIo.viewId);
    	return tableFilCrit;
	}
	/**
	 * An MDF node is applied only when all of its dimensions are among involvedExp. Those
	 * dimensions are then removed from involvedExp, so they are not selected again, and the node
	 * leaves this.mdf. Each applied node is joined on null-safe equality of its dimensions, for
	 * example "a <=> m.x and b <=> m.y". An exclude type uses a left join plus "IS NULL" filters;
	 * an include type uses an inner join; onlyLeftJoin forces a left join with "IS NOT NULL"
	 * filters.
	 */
	private List<ZAMDFNode> processMDF(Set<ZAExpressionNode> involvedExp, List<String[]> joinList,List<String> filterList, boolean onlyLeftJoin) throws Exception {
		List<ZAMDFNode> appliedMdfNodes = new ArrayList<>();
		for(ZAMDFNode mdfNode : mdf){
			if(involvedExp.containsAll(mdfNode.getMdfSelDim())){
				involvedExp.removeAll(mdfNode.getMdfSelDim());
				appliedMdfNodes.add(mdfNode);
			}
		}
		this.mdf.removeAll(appliedMdfNodes);
		for(ZAMDFNode mdfNode : appliedMdfNodes){
			boolean isExclude = mdfNode.isFilterType();
			String innerMdfQuery = mdfNode.getQuery();
			StringBuilder joinCondition = new StringBuilder();
			StringBuilder filterCond = new StringBuilder();
			for(int i=0;i<mdfNode.getMdfSelDim().size();i++) {
				String lhsMdfDimStr = getExprStr(mdfNode.getMdfSelDim().get(i));
				String rhsMdfDimStr = mdfNode.getExprStr(i);
				if(i > 0) {
					joinCondition.append(" and ");
					filterCond.append(" and ");
				}
				joinCondition

						.append(lhsMdfDimStr).append(" <=> ").append(rhsMdfDimStr);
				if(isExclude){
					filterCond.append(rhsMdfDimStr).append(" IS NULL");
				}
				else{
					filterCond.append(rhsMdfDimStr).append(" IS NOT NULL");
				}
			}
			if(isExclude || onlyLeftJoin){
				filterList.add(filterCond.toString());
			}
			String jointype = onlyLeftJoin || isExclude?"left join":"inner join";
			String[] joinInfo = new String[]{jointype, innerMdfQuery, mdfNode.getMdfAlais() ,joinCondition.toString()};
			joinList.add(joinInfo);
		}
		return appliedMdfNodes;
    }
	
	/**
	 * When MDF nodes remain, the whole join, with its filters, is wrapped into an inner query
	 * named MDFQuery. It selects the base table's primary column as mdfJoinCol1 plus the non-base
	 * expressions, and it replaces joinList with one inner join back to the base table on that
	 * column. A summarized query without measures returns after processMDF without wrapping.
	 */
	private void mdfHandling(Set<ZAExpressionNode> involvedExp, Set<ZAExpressionNode> filterExp, List<String[]> joinList) throws Exception
	{
		if(mdf.size()>0)
		{
			List<String[]> expList=new ArrayList<>();
			List<String> filterList=new ArrayList<>();
			processMDF(involvedExp, joinList, filterList,false);
			if(summarize && selMea.size()==0)
			{
				return;
			}
			String onExpColAlais="mdfJoinCol1";
			String primaryCol=getPrimaryCol(joinTree.baseNode.tableName);
			primaryCol = replaceFunc(primaryCol,joinTree.baseNode.tableName,joinTree.baseNode.tableAlais);
			expList.add(new String[]{primaryCol,onExpColAlais});
			String mdfJoinCondition=primaryCol+" <=> "+"MDFQuery"+"."+onExpColAlais;
			// The base table's own expressions stay out of MDFQuery because the outer query still
			// has the base table in FROM; they are restored after the loop.
			involvedExp.removeAll(joinTree.baseNode.associatedExpr);
			for(ZAExpressionNode expNode: involvedExp)
			{
				String alais=exprAlaisMap.get(expNode);
				String convExp=this.getExprStr(expNode);
				expList.add(new String[]{convExp,alais});
				this.setExprStr(expNode,"MDFQuery"+"."+alais);
			}
			involvedExp.addAll(joinTree.baseNode.associatedExpr);
			for(ZAExpressionNode filterNode: filterExp)
			{
				String filterExpStr=this.getExprStr(filterNode);
				filterList.add(filterExpStr);
			}
			// Clearing this set empties filDim in createJoin, since the filters now live inside
			// MDFQuery.
			filterExp.clear();
			
			List<String> groupList=new ArrayList<String>();
			for(Integer i=1;i<=expList.size();i++)
			{
				groupList.add(i.toString());
			}
			
			String InnerQuery=new ZASelectQuery(expList, joinTree.baseNode.tableName, joinTree.baseNode.tableAlais, joinList, filterList, groupList, null).getQuery();
			String[] joinInfo=new String[]{"inner join", InnerQuery, "MDFQuery",mdfJoinCondition};
			// Every earlier join is now inside MDFQuery, so only the MDFQuery join remains at the
			// outer level.
			joinList.clear();
			joinList.add(joinInfo);
		}
	}
	
	/**
	 * Returns "table.column". When the view type (element 8 of viewDet) is 6, or the database is
	 * remote, the column is the parent column of the first relation that has this table as parent,
	 * which requires at least one such relation; otherwise it is __ZDBID.
	 */
	private String getPrimaryCol(String tableName) throws Exception{
        Long tableObjId=ZRGraphUtil.getTableObjIdByTableName(this.graphModel, tableName);
        Long tableId=ZRGraphUtil.getTableIdByTableName(this.graphModel, tableName);
        ViewConfig vc=ZDBCacheAPI.getConfig(tableObjId,queryIo.getZDBRequest());
        Object viewDet[]=vc.viewDet;
        int type=(int) viewDet[8];
        boolean isRemoteDB=RemoteDBAPI.isRemoteDB(queryIo.getDBID(), queryIo.getZDBRequest());
        String colName;
         if(type==6 || isRemoteDB)
		 {
			 List<Long> relList=ZRRelationUtil.getRelationsFromParent(this.graphModel, tableId);
			 ZRRelation relInfo=ZRRelationUtil.getRelInfoByRelId(this.graphModel, relList.get(0));
			 Long colId=relInfo.getParentColId();
			 Object[] viewColsDet=vc.getViewColDetByColId(colId);
			 colName=(String) viewColsDet[1];
         }
         else
		 {
        	 colName="__ZDBID";
         }
        return tableName+"."+colName;
    }

    /**
     * A literal, non-regex replacement of every occurrence; in mdfHandling it swaps the base table
     * name for its alias.
     */
    private String replaceFunc(String exp, String target, String replacement) {
        return exp.replace(target, replacement);
    }

}
