package com.zoho.reports.analytics.query.queryBuilder;

import com.zoho.reports.analytics.query.graph.ZAPathRelInfo;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;
import com.zoho.reports.analytics.query.graph.ZRRelation;
import com.zoho.reports.analytics.query.graph.ZRRelationUtil;
import com.zoho.reports.analytics.query.queryBuilder.expressionBuilder.ZAExpressionNode;
import com.adventnet.zoho.db.security.ZDBFilterCriteria;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Builds the join tree of a query node and finds the relation paths it is made of.
 */
class ZAQueryTreeUtil implements ZAQBConstants
{
	/**
	 * Every expression of the node is placed on the tree: selected dimensions and measures,
	 * filters, the MDF dimensions and the share criteria. The paths found are kept in the query's
	 * path map as well.
	 */
	static JoinTree constructTree(ZAQueryNode node) throws Exception
	{
		JoinTree tree = new JoinTree(node.baseTable, node.queryIo);
		for(ZAExpressionNode exp : node.selDim)
		{
			tree.constructJoinTree(exp, "Dim");
		}
		for(ZAExpressionNode exp : node.selMea)
		{
			tree.constructJoinTree(exp, "Dim");
		}
		for(ZAExpressionNode exp : node.filDim)
		{
			tree.constructJoinTree(exp, "Filter");
		}
		for(ZAExpressionNode exp : node.filMea)
		{
			tree.constructJoinTree(exp, "AggFilter");
		}
		for(ZAMDFNode mdfNode : node.mdf)
		{
			for(ZAExpressionNode exp : mdfNode.getMdfSelDim())
			{
				tree.constructJoinTree(exp, "Mdf");
			}
		}
		for(ZDBFilterCriteria fc : node.shareFilterCriList)
		{
			tree.constructJoinTree(fc, "FilterCriteria");
		}
		node.queryIo.pathMap.putAll(tree.pathMap);
		return tree;
	}

	/**
	 * The relations from one table to another. A relation on a date column that an expression
	 * uses with a date operation is joined on that operation too (a copy of the relation carries
	 * it). Relations are shared through relIdVsRelInfo, so the tree can follow links it built
	 * before; the path is recorded in pathMap under "from_to".
	 */
	static List<ZRRelation> getPathInfo(ZRGraphModel graphModel, String fromTable, String toTable, Map<String, List<List<ZAPathRelInfo>>> pathMap,
			Map<String, ZRRelation> relIdVsRelInfo, ZAQueryIO queryIo, Map<Long, Set<String>> involvedColInfo,
			Map<String, List<ZRRelation>> pathKeyVsPathRelInfo, JoinTree.JoinNode refNode, Set<String> autoLookedUpPath) throws Exception
	{
		if(fromTable.equals(toTable))
		{
			return new ArrayList<ZRRelation>();
		}
		Long fromTableId = ZRGraphUtil.getTableIdByTableName(graphModel, fromTable);
		Long toTableId = ZRGraphUtil.getTableIdByTableName(graphModel, toTable);
		List<Long> relIds = ZRGraphUtil.getPath(graphModel, fromTableId, toTableId, queryIo);
		if(relIds == null)
		{
			throw new RuntimeException("No relation path between the tables " + fromTable + " and " + toTable);
		}
		List<ZRRelation> path = new ArrayList<ZRRelation>();
		List<List<ZAPathRelInfo>> groupedPath = new ArrayList<List<ZAPathRelInfo>>();
		StringBuilder pathKey = new StringBuilder(fromTable).append('_').append(toTable);
		for(Long relId : relIds)
		{
			ZRRelation rel = ZRRelationUtil.getRelInfoByRelId(graphModel, relId);
			Set<String> dateOperations = new TreeSet<String>();
			if(rel.isDate())
			{
				for(Long colId : rel.getChildColIds())
				{
					Set<String> ops = involvedColInfo.get(colId);
					if(ops != null)
					{
						dateOperations.addAll(ops);
					}
				}
				for(Long colId : rel.getParentColIds())
				{
					Set<String> ops = involvedColInfo.get(colId);
					if(ops != null)
					{
						dateOperations.addAll(ops);
					}
				}
				if(dateOperations.isEmpty() && rel.getDateOperation() != null)
				{
					dateOperations.add(ZRRelationUtil.getDateOperationAsString(rel.getDateOperation()));
				}
			}
			String relKey = rel.getRelIdStr() + (dateOperations.isEmpty() ? "" : dateOperations.toString());
			ZRRelation pathRel = relIdVsRelInfo.get(relKey);
			if(pathRel == null)
			{
				pathRel = rel;
				if(!dateOperations.isEmpty())
				{
					pathRel = new ZRRelation(rel);
					for(String[] triple : pathRel.getJoinData())
					{
						pathRel.getRelVsDateOperations().put(triple[0] + '_' + triple[2], dateOperations);
					}
				}
				relIdVsRelInfo.put(relKey, pathRel);
			}
			path.add(pathRel);
			groupedPath.add(new ArrayList<ZAPathRelInfo>(Collections.singletonList(new ZAPathRelInfo(relId, dateOperations))));
			pathKey.append('_').append(relKey);
		}
		pathMap.put(fromTable + "_" + toTable, groupedPath);
		pathKeyVsPathRelInfo.put(pathKey.toString(), path);
		return new ArrayList<ZRRelation>(path);
	}
}
