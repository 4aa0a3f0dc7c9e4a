/*
 * Static helpers that resolve tables through the graph model: they find the base table for a set
 * of expressions or for JSON expression rows, filter child tables, and record whether a projection
 * occurred. Both base-table methods gather table ids, sort them with ZRGraphUtil.sortTablesIdList,
 * and only then ask for the base table, so the sorting step comes before the base-table lookup.
 */
package com.zoho.reports.analytics.query.queryBuilder;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.za.ZADataConstants;
import com.adventnet.zoho.za.rel.ZRRelationConstants;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;
import com.zoho.reports.analytics.query.queryBuilder.expressionBuilder.ZAExpressionNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public class ZAQBUtil implements ZAQBConstants, ZRRelationConstants, ZADataConstants
{
	/**
	 * Each dimension's associated table name is mapped to its id (element 1 of the details array),
	 * and the chosen base id is mapped back to its name (element 0).
	 */
	public static String getBaseTableName(ZRGraphModel graphModel, List<ZAExpressionNode> exprDimList, ZDBRequest req)
			throws Exception
	{
		List<Long> tableIdList = new ArrayList<>();
		for (ZAExpressionNode node : exprDimList)
		{
			tableIdList.add((Long) ZRGraphUtil.getTableDetByTableName(graphModel, node.associatedTableName)[1]);
		}
		ZRGraphUtil.sortTablesIdList(graphModel, tableIdList);
		Long baseTableId = ZRGraphUtil.getBaseTableId(graphModel, tableIdList);
		return (String) ZRGraphUtil.getTableDetByTableId(graphModel, baseTableId)[0];
	}

	public static Long getBaseTableId(ZRGraphModel graphModel, JSONArray expList) throws Exception
	{
		List<Long> tableIdList = new ArrayList<>();
		for (int i = 0; i < expList.length(); i++)
		{
			// The id arrives as a string at position QB_TABLEOBJID; a non-numeric value makes
			// Long.parseLong throw NumberFormatException.
			Long tableObjId = Long.parseLong(expList.getJSONArray(i).getString(QB_TABLEOBJID));
			tableIdList.add(ZRGraphUtil.getTableIdByTableObjId(graphModel, tableObjId));
		}
		ZRGraphUtil.sortTablesIdList(graphModel, tableIdList);
		return ZRGraphUtil.getBaseTableId(graphModel, tableIdList);
	}

	/**
	 * Only tables that the graph reports as children of baseTable are kept, in their input order;
	 * an empty input gives an empty list.
	 */
	public static List<Long> getChildTables(ZRGraphModel graphModel, Long baseTable, List<Long> tableList)
	{
		List<Long> childTables = new ArrayList<>();
		for (Long tableId : tableList)
		{
			if (ZRGraphUtil.isChild(graphModel, baseTable, tableId))
			{
				childTables.add(tableId);
			}
		}
		return childTables;
	}

	/**
	 * Sets queryIo.isProjectionHappened to true when selDim holds any expression absent from
	 * parentInvExp, and never resets it. Example: selDim {a, b} with parent {a} leaves b, so the
	 * flag becomes true.
	 */
	public static void isProjectionReport(Set<ZAExpressionNode> parentInvExp, List<ZAExpressionNode> selDim,
			ZAQueryIO queryIo)
	{
		if (!queryIo.isProjectionHappened)
		{
			// The copy keeps removeAll from modifying the caller's selDim list.
			List<ZAExpressionNode> selDimDupli = new ArrayList<ZAExpressionNode>(selDim);
			selDimDupli.removeAll(parentInvExp);
			if (selDimDupli.size() > 0)
			{
				queryIo.isProjectionHappened = true;
			}
		}
	}
}
