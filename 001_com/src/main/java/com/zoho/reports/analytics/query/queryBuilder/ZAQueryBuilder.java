/*
 * Turns a parsed AQL query into a tree of query nodes and renders that tree as a query string. The
 * constructor splits select and filter expressions into dimensions and measures and builds the MDF
 * nodes. For a summarized query, getQueryNode breaks nested measure expressions into levels that
 * end in plain aggregates, builds one aggregate node per bucketing key (with inner nodes for
 * Include and Fixed LOD), blends several aggregate nodes under one node, and wraps the result in
 * window nodes for the remaining levels. An unsummarized query becomes one flat node. The build
 * steps consume the shared lists and stacks in fields, so they only work in the order getQueryNode
 * calls them.
 */
package com.zoho.reports.analytics.query.queryBuilder;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.rdb.RemoteDBAPI;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.za.rel.ZRRelationConstants;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;
import com.zoho.reports.analytics.query.queryBuilder.expressionBuilder.ZAExpressionNode;
import com.zoho.reports.analytics.query.queryBuilder.expressionBuilder.ZAExpressionUtil;
import com.zoho.reports.analytics.query.queryBuilder.expressionBuilder.ZALOD;
import com.zoho.reports.analytics.query.queryBuilder.query.AQLQuery;
import com.zoho.reports.analytics.query.queryBuilder.query.MDFCriteria;
import com.zoho.reports.columnardb.ColDBAdminUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * 
 * To create query tree for an AQL query
 * 
 */

@SuppressWarnings ("unchecked")
public class ZAQueryBuilder implements ZAQBConstants, ZRRelationConstants {

	ZAQueryIO queryIo;
	
	AQLQuery queryInput;

	ZRGraphModel graphModel;

	// Every select expression in input order; the outermost node receives this list as its final
	// output.
	List<ZAExpressionNode> expression = new ArrayList<>();

	// Expressions are split by containsAgg: the Dim lists hold expressions without aggregates and
	// the Mea lists hold those with them.
	List<ZAExpressionNode> selDim = new ArrayList<>(); 
	List<ZAExpressionNode> filDim= new ArrayList<>(); 

	List<ZAExpressionNode> selMea = new ArrayList<>() ;
	List<ZAExpressionNode> filMea = new ArrayList<>() ;

	boolean summarize = false;

	Map<Integer, Boolean> order = new LinkedHashMap<>();
	Long limit = null ;
	Long offset = null ;

	// Levels of measure expressions produced by createWindowStack; after processWindowStack, each
	// level left here becomes one window query, popped from the top down.
	Stack<List<ZAExpressionNode>> selMeaStack = new Stack<>();
	Stack<List<ZAExpressionNode>> filMeaStack = new Stack<>();

	// The all-aggregate bottom level of the measure expressions, which the aggregate queries
	// compute.
	List<ZAExpressionNode> selAgg = new ArrayList<>() ;
	List<ZAExpressionNode> filAgg = new ArrayList<>() ;

	// Aggregate-level query nodes; more than one of them means they must be blended.
	List<ZAQueryNode> aggNodes = new ArrayList<>();
	List<ZAMDFNode> mdfNodes = new ArrayList<>();

	// Caches, so the tree and query object are built at most once per builder.
	ZASelectQuery resultQueryObj;
	ZAQueryNode queryTree = null;

	public ZAQueryBuilder(ZAQueryIO queryIo) throws Exception {
		
		// Uses the query held by queryIo; the two-argument form lets MDF subqueries share the same
		// queryIo.
		this(queryIo.query, queryIo);
	}

	public ZAQueryBuilder(AQLQuery queryInput, ZAQueryIO queryIo) throws Exception {
		
		this.queryInput = queryInput;	
		this.queryIo = queryIo;
		this.graphModel = queryIo.graphModel;
		// initialize runs before validate because validate reads the lists that initialize fills.
		initialize();
		validate();
	}

	public void initialize() throws Exception {
		
		for (ZAExpressionNode exprNode : queryInput.getSelectExpList()) {
			expression.add(exprNode);
			if (exprNode.containsAgg())
				selMea.add(exprNode);
			else
				selDim.add(exprNode);
		}

		for (ZAExpressionNode exprNode : queryInput.getFilterExpList()) {
			if (exprNode.containsAgg()) {
				filMea.add(exprNode);
				// Records on the shared queryIo that a filter contains an aggregate.
				queryIo.setHasAggFilter(true);
			} else {
				filDim.add(exprNode);
			}
		}
		
		summarize = queryInput.isSummarize();
		limit = queryInput.getLimit();
		offset = queryInput.getOffset();
		
		if (queryInput.getOrder()!= null) {
			order = queryInput.getOrder();
		}
		// MDF aliases run MDF_1, MDF_2, ...; the counter only advances when a node is added, so a
		// criterion with neither a query nor values uses no alias.
		int mdfAlaisCount = 1;
		for (MDFCriteria mdfQuery : queryInput.getMDFCriteria()) {
			if (mdfQuery.getMdfQuery() != null) {
				// Each MDF subquery gets its own builder, sharing queryIo, and is built to a node
				// right away.
				ZAQueryBuilder mdfQB = new ZAQueryBuilder(mdfQuery.getMdfQuery(),queryIo);
				ZAQueryNode mdfQueryNode = (ZAQueryNode) mdfQB.getQueryNode();
				if (mdfQuery.getMdfSelExp() != null && mdfQuery.getMdfSelExp().size() > 0) { 
					mdfNodes.add(new ZAMDFNode(mdfQueryNode, mdfQuery.isMdfFilterType(), ZAExpressionUtil.constructExpressionNode(mdfQuery.getMdfSelExp(),queryIo.eb), "MDF_"+mdfAlaisCount++));
				}
				else {
					mdfNodes.add(new ZAMDFNode(mdfQueryNode, mdfQuery.isMdfFilterType(),"MDF_"+mdfAlaisCount++));
				}
			}
			else if (mdfQuery.getMdfValues() != null) {
				mdfNodes.add(new ZAMDFNode(mdfQuery.getMdfValues(), mdfQuery.isMdfFilterType(), ZAExpressionUtil.constructExpressionNodeFilter(mdfQuery.getMdfSelExp(),queryIo.eb), "MDF_"+mdfAlaisCount++));
			}
		}
		
	}


	private void validate() {
		boolean throwError = false ; 
		// Flags an empty select list and, for unsummarized queries, any measure or select
		// dimensions drawn from more than one base table.
		if (expression.size() == 0){ 
			throwError = true;
		}
		if (!summarize) {
			if (selMea.size() > 0 || 
					filMea.size() > 0) {
				throwError = true;
			}

			if (selDim.size() > 0) { 
				String associatedTableName = selDim.get(0).associatedTableName;
				for (ZAExpressionNode exp :selDim) {
					// an expression in selDim has a different base table
					if (!exp.associatedTableName.equals(associatedTableName)) {
						throwError = true;
						break;
					}
				}
			}
		}
	}



	public String getQuery() throws Exception {
		return getQueryObj().getQuery();
	}

	public ZASelectQuery getQueryObj() throws Exception {
		
		// Builds the tree on first use and caches the resulting query object.
		if (resultQueryObj == null) {			
			ZAQueryNode topQueryNode = getQueryNode();
			resultQueryObj = topQueryNode.getQueryObj();
		}
		return resultQueryObj;
	}
	

	public Set<Long> getInvTableObjIds() throws Exception {
		
		// Makes sure the query object is built before the table ids are read; the caller gets its
		// own copy of the set.
		if(resultQueryObj == null) {
			getQueryObj();
		}
		ZAQueryNode topQueryNode = getQueryNode();
		Set<Long> invTableObjIds = new HashSet<>(topQueryNode.invTableObjIds);
		return invTableObjIds;
	}


	public ZAQueryNode getQueryNode() throws Exception {

		if (queryTree == null) {
			// The four steps must run in this order: each consumes stack levels or list contents
			// left by the one before it. queryTree.set then puts the final select list, order,
			// limit and offset on the outermost node.
			if (summarize) { 
				processWindowStack();
				constructAggQuery();
				constructBlenderQuery();
				constructWindowQuery();
				queryTree.set(expression, order, limit, offset);
			}else {
				constructVUDQuery();
			}
		}
		return queryTree;
	}

	public void processWindowStack() {
		if (selMea.size() > 0) {
			// After the pop, selMeaStack still holds selMea at the bottom plus any middle levels;
			// if selMea was all aggregates, the stack ends empty.
			selMeaStack.push(selMea);
			createWindowStack(selMeaStack);
			selAgg = selMeaStack.pop();
		}
		if (filMea.size() > 0) {
			filMeaStack.push(filMea);
			createWindowStack(filMeaStack);
			// Duplicate aggregates are dropped via the HashSet. Removing index 0 drops filMea
			// itself from the stack, leaving only the middle levels.
			filAgg.addAll(new HashSet(filMeaStack.pop()));
			if (filMeaStack.size() > 0) {
				filMeaStack.remove(0);
			}
		}
	}

	// Replaces each non-"Agg" node at the top level with its child nodes and pushes that as the
	// next level, recursing until a level holds only "Agg" nodes (an empty level counts). Example:
	// [SUM(a)+COUNT(b)] leads to a pushed [SUM(a), COUNT(b)].
	private void createWindowStack(Stack<List<ZAExpressionNode>> opStack) {
		boolean isAllAgg = true;
		List<ZAExpressionNode> nextLevelExp = new ArrayList<>();
		List<ZAExpressionNode> exp = opStack.peek();
		for (ZAExpressionNode node: exp) {
			if (!node.type.equals("Agg")) {
				isAllAgg = false;	
				nextLevelExp.addAll(node.getChildNodes());
			} else {
				nextLevelExp.add(node);
			}
		}
		if (!isAllAgg) {
			opStack.push(nextLevelExp);
			createWindowStack(opStack);
		}
	}

	private void constructAggQuery() throws Exception {

		List<ZAExpressionNode> aggExpressions = new ArrayList<>(selAgg.size() + filAgg.size());
		aggExpressions.addAll(selAgg);
		aggExpressions.addAll(filAgg);

		// No aggregates at all: a single dimension-only node AQ_1.
		if (aggExpressions.size() == 0) {
			aggNodes.add(new ZAQueryNode(queryIo, null, selDim, filDim, null, mdfNodes, "AQ_1"));
			return;
		}

		for (ZAExpressionNode aggNode : aggExpressions) {
			if (aggNode.getLODDetails() != null) {
				// Rewrites each aggregate's LOD type relative to the selected dimensions before
				// bucketing, since the bucketing key may depend on it.
				aggNode.lodDetail = aggNode.getLODDetails().changeLODType(selDim);
			}
		}

		// LinkedHashMap keeps buckets in first-seen order, so alias numbers follow the expression
		// order.
		Map<String, List<ZAExpressionNode>> aggBucket = new LinkedHashMap<>();

		for (ZAExpressionNode aggExp : aggExpressions) {
			String bucketingKey = aggExp.getBucketingKey();
			List<ZAExpressionNode> aggList = aggBucket.get(bucketingKey);
			if (aggList == null) {
				aggList = new ArrayList<ZAExpressionNode>();
				aggBucket.put(bucketingKey, aggList);
			}
			aggList.add(aggExp);
		}

		List<ZAExpressionNode> filterMea = null;
		// With one bucket and no middle filter levels, the aggregate filter goes straight into
		// that node. this.filMea is emptied so later stages do not apply it again, and the
		// filter's own aggregates are removed from the selected list.
		if (aggBucket.size() == 1 && filMeaStack.isEmpty()) {
			filterMea = this.filMea;
			this.filMea = new ArrayList<ZAExpressionNode>();
			if(filterMea != null && filterMea.size() > 0) {
				for(ZAExpressionNode filMeaNode : filterMea) {
					aggBucket.values().iterator().next().removeAll(filMeaNode.getAggNodes());
				}
			}
		}

		int queryAlaisNo = 1;
		for (List<ZAExpressionNode> aggExpList : aggBucket.values()) {
			ZAExpressionNode aggRefNode = null;
			if (aggExpList.size() > 0) {
				aggRefNode = aggExpList.get(0);
			}
			else if(filterMea != null && filterMea.size() > 0) {
				// The bucket may now hold only filter aggregates, so the LOD reference comes from
				// the first filter measure.
				aggRefNode = filterMea.get(0).getAggNodes().get(0);
			}
			ZALOD lodDet = aggRefNode.getLODDetails() ;

			if (lodDet == null) {
				aggNodes.add(new ZAQueryNode(queryIo, aggExpList, selDim, filDim, filterMea, mdfNodes, "AQ_"+queryAlaisNo++));
			} else if(lodDet.getLodType().equals("Exclude")) {
				List<ZAExpressionNode> selDimList = lodDet.getLODSelDimList(selDim);
				aggNodes.add(new ZAQueryNode(queryIo, aggExpList, selDimList, filDim, filterMea, mdfNodes, "AQ_"+queryAlaisNo++));
			} else if(lodDet.getLodType().equals("Include") || lodDet.getLodType().equals("Fixed")) {
				List<ZAExpressionNode> innerSelDimList = lodDet.getLODSelDimList(selDim);
				List<ZAExpressionNode> innerAggExpList = new ArrayList<ZAExpressionNode>();
				for(ZAExpressionNode agg : aggExpList) { //TODO - clonedAggNode as select
					// The clone is computed in the inner query; the original's expr is rewritten
					// to "<lod operation>(clone)" so the outer query re-aggregates the inner
					// result.
					ZAExpressionNode clonedExp = agg.clone();
					innerAggExpList.add(clonedExp);
					agg.expr = new ArrayList<>();
					ZAExpressionUtil.getExpAsLinearList(new Object[] {agg.getLODDetails().getLodOperation(), "(",clonedExp , ")"}, agg.expr);
				}
				if(filterMea != null && filterMea.size() > 0) { //TODO - clonedAggNode as select
					for(ZAExpressionNode filMea : filterMea) {
						for(ZAExpressionNode agg : filMea.getAggNodes()) {
							ZAExpressionNode clonedExp = agg.clone();
							innerAggExpList.add(clonedExp);
							agg.expr = new ArrayList<>();
							ZAExpressionUtil.getExpAsLinearList(new Object[] {agg.getLODDetails().getLodOperation(), "(",clonedExp , ")"}, agg.expr);
						}
					}
				}
				ZAQueryNode outerLodQuery ;
				// Aliases are numbered inner before outer, e.g. an Include bucket first gets inner
				// AQ_1 and outer AQ_2.
				if (lodDet.getLodType().equals("Include")) {
					ZAQueryNode innerLodQuery = new ZAQueryNode(queryIo, innerAggExpList, innerSelDimList, filDim, null, mdfNodes, "AQ_"+queryAlaisNo++);
					List<ZAQueryNode> innerQueryNodeList = new ArrayList<>();
					innerQueryNodeList.add(innerLodQuery);
					
					outerLodQuery = new ZAQueryNode(queryIo, aggExpList, selDim, filterMea, innerQueryNodeList, "AQ_"+queryAlaisNo++);
				} else {
					// Fixed uses two inner queries: the dimension rows on the aggregate's base
					// table, and the aggregate grouped by the LOD's own dimensions.
					ZAQueryNode innerLodDimQuery = new ZAQueryNode(queryIo, null, innerSelDimList, filDim, null, mdfNodes, "AQ_"+queryAlaisNo++);
					innerLodDimQuery.setBaseTable(aggRefNode.getAssociatedTableName());
					ZAQueryNode innerLodAggQuery = new ZAQueryNode(queryIo, innerAggExpList, lodDet.getLodDimNodes(), filDim, null, mdfNodes, "AQ_"+queryAlaisNo++);
					
					List<ZAQueryNode> innerQueryNodeList = new ArrayList<>();
					innerQueryNodeList.add(innerLodDimQuery);
					innerQueryNodeList.add(innerLodAggQuery);
					
					outerLodQuery = new ZAQueryNode(queryIo, aggExpList, selDim, filterMea, innerQueryNodeList, "AQ_"+queryAlaisNo++);
				}
				aggNodes.add(outerLodQuery);
			}
		}
		boolean isAllExcludeAgg = true;
		for(ZAExpressionNode aggNode : aggExpressions) {
			if(aggNode.getLODDetails() == null || !aggNode.getLODDetails().getLodType().equals("Exclude")) {
				isAllExcludeAgg = false;
				break;
			}
		}
		// When every aggregate is Exclude, a dimension-only node over the full selDim is added,
		// which also makes the result go through blending.
		if(isAllExcludeAgg) {
			ZAQueryNode dimQueryNode = new ZAQueryNode(queryIo, null, selDim, filDim, null, mdfNodes, "AQ_"+queryAlaisNo++);
			dimQueryNode.setBaseTable(aggExpressions.get(0).getAssociatedTableName());
			aggNodes.add(dimQueryNode);
		}
	}


	private void constructBlenderQuery() throws Exception {

		if (aggNodes.size() > 1) {

			List<ZAExpressionNode> selExp = new ArrayList<>(selDim);
			List<ZAExpressionNode> filExp = new ArrayList<>();

			// If middle filter levels remain, the blender selects the top one and leaves filtering
			// to the window queries; otherwise it takes over the filter measures and selects the
			// top select level, or selAgg.
			if (!filMeaStack.isEmpty()) {
				selExp.addAll(selAgg);
				selExp.addAll(filMeaStack.pop());
			} else {
				filExp = filMea;
				filMea = new ArrayList<ZAExpressionNode>();
				if (!selMeaStack.isEmpty()) {
					selExp.addAll(selMeaStack.pop());
				} else {
					selExp.addAll(selAgg);
				}
			}
			
			Long dbId = queryIo.getDBID();
			ZDBRequest request = queryIo.getZDBRequest();
			DBConfig dbConf = ZDBCacheAPI.getDBConfig(dbId, request);
			queryIo.isPgOrCStoreDb = ZDBGeneralUtil.isPGBuild() || ColDBAdminUtil.isCStoreUser(dbId, request);
			// Outer-join blending is only switched on for owners enabled in the global setting, on
			// a PG, CStore or Vectorwise database that is not remote.
			if(ZDBGlobalSettings.isNewImplmn(dbConf.getDBOwnerZuId(), "blending.outerjoin.enabled.users")) {
				queryIo.isOuterJoinBlend = (queryIo.isPgOrCStoreDb || ColDBAdminUtil.isVectorwiseUser(dbId, request))&&!RemoteDBAPI.isRemoteDB(dbId, request);	
			}			
			queryTree = new ZAQueryNode(queryIo, selExp, filExp, aggNodes, "BQ");

		} else {
			queryTree = aggNodes.get(0);
		}
	}

	private void constructWindowQuery() {

		int queryAlaisNo = 1;
		// Each middle filter level wraps the tree in a window query that selects it beside selDim
		// and selAgg.
		while (!filMeaStack.isEmpty()) {
			List<ZAExpressionNode> selExp = new ArrayList<>();
			selExp.addAll(selDim);
			selExp.addAll(selAgg);
			selExp.addAll(filMeaStack.pop());

			queryTree = new ZAQueryNode(queryIo, selExp, null , queryTree, "WQ_"+queryAlaisNo++);
		}

		// Ensures at least one window query exists to apply a filter the earlier stages left in
		// filMea.
		if (selMeaStack.size() == 0 && filMea.size() > 0) {
			selMeaStack.add(selAgg);
		}

		while (!selMeaStack.isEmpty()) {

			List<ZAExpressionNode> selExp = new ArrayList<>();
			selExp.addAll(selDim);
			selExp.addAll(selMeaStack.pop());
			queryTree = new ZAQueryNode(queryIo, selExp, filMea, queryTree, "WQ_"+queryAlaisNo++);
			// The filter applies only in the first select window; clearing it keeps outer levels
			// from filtering again.
			filMea.clear();
		}
	}

	private void constructVUDQuery() throws Exception {

		// Unsummarized queries need no aggregation levels: one node carries the dimensions,
		// filters, MDF nodes, order, limit and offset.
		queryTree = new ZAQueryNode(queryIo, selDim, filDim, mdfNodes, order, limit, offset, "VUDQ");
	}

}
