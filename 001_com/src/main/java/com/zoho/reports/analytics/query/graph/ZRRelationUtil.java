package com.zoho.reports.analytics.query.graph;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;

import java.util.ArrayList;
import java.util.List;

/** Lookups of the relations in a database's graph model. */
public class ZRRelationUtil
{
	/** Date operation codes of a date relation (ZDBTableRelInfo.DATE_OPERATION), 1 based. */
	private static final String[] DATE_OPERATIONS = {"YEAR", "ABSQUARTER", "ABSMONTH", "ABSWEEK", "DATE"};

	public static ZRRelation getRelInfoByRelId(ZRGraphModel graphModel, Long relId)
	{
		return graphModel.getRelation(relId);
	}

	public static String getDateOperationAsString(Integer dateOperation)
	{
		return DATE_OPERATIONS[dateOperation - 1];
	}

	/** Ids of the relations in which the table is the parent. */
	public static List<Long> getRelationsFromParent(ZRGraphModel graphModel, Long tableId)
	{
		List<Long> relIds = new ArrayList<Long>();
		for(ZRRelation rel : graphModel.getRelationsOfTable(tableId))
		{
			if(rel.getParentTableId().equals(tableId))
			{
				relIds.add(rel.getRelId());
			}
		}
		return relIds;
	}

	/** Ids of the relations the table takes part in. */
	public static List<Long> getRelations(Long dbId, Long tableId, ZDBRequest req) throws Exception
	{
		List<Long> relIds = new ArrayList<Long>();
		for(ZRRelation rel : ZDBCacheAPI.getDBConfig(dbId, req).getGraphModel().getRelationsOfTable(tableId))
		{
			relIds.add(rel.getRelId());
		}
		return relIds;
	}

	/** Ids of the relations of the table that join on the column. */
	public static List<Long> getRelations(Long dbId, Long tableId, Long colId, ZDBRequest req) throws Exception
	{
		List<Long> relIds = new ArrayList<Long>();
		for(ZRRelation rel : ZDBCacheAPI.getDBConfig(dbId, req).getGraphModel().getRelationsOfTable(tableId))
		{
			if(rel.getChildColIds().contains(colId) || rel.getParentColIds().contains(colId))
			{
				relIds.add(rel.getRelId());
			}
		}
		return relIds;
	}
}
