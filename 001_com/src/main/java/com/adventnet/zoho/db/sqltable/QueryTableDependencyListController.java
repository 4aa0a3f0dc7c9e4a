package com.adventnet.zoho.db.sqltable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * The chains of query tables: the tables a query table is built on, and the query tables built on
 * it, level by level (level 1 directly, level 2 through one more query table, ...).
 */
public class QueryTableDependencyListController
{
	/** Fills the tables under the query table (levelParents) and the live query tables over it (levelChilds), by level. */
	public static void getQtLevelMap(Long qtId, long dbId, HashMap<Integer, HashSet<Long>> levelParents, HashMap<Integer, HashSet<Long>> levelChilds) throws Exception
	{
		RptSQLAdapter adapter = new RptSQLAdapter(dbId);
		fillLevels(qtId, "ZDBGetDependantObjTblIdsForQueryTblId", false, levelParents, adapter);
		fillLevels(qtId, "GetTablesChildDependentQTs", true, levelChilds, adapter);
	}

	private static void fillLevels(Long start, String query, boolean withStatus, HashMap<Integer, HashSet<Long>> levels, RptSQLAdapter adapter) throws Exception
	{
		Set<Long> seen = new HashSet<Long>();
		seen.add(start);
		HashSet<Long> current = new HashSet<Long>();
		current.add(start);
		for(int level = 1; !current.isEmpty(); level++)
		{
			Object[][] args = withStatus ? new Object[][]{{"OBJIDS", current.toArray(new Long[current.size()])}, {"STATUS", new Long[]{1L}}} : new Object[][]{{"OBJIDS", current.toArray(new Long[current.size()])}};
			HashSet<Long> next = new HashSet<Long>();
			for(Object id : SQLQueryAPI.getAsList(SQLQueryAPI.getSQLString(query, args), 1, adapter))
			{
				if(id != null && seen.add((Long) id))
				{
					next.add((Long) id);
				}
			}
			if(!next.isEmpty())
			{
				levels.put(level, next);
			}
			current = next;
		}
	}
}
