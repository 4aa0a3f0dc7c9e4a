package com.zoho.reports.framework.template;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The objects of a template database (as connectors copy them): its active objects by display
 * name, its tables, and the tables each view is built on. Read once, when the handler is made;
 * fetchTime tells when.
 */
public class ZDBTemplateDBHandler
{
	/** Object types (ZDBDBObject.TYPE) of tables and query tables. */
	private static final int TABLE = 0;
	private static final int QUERY_TABLE = 6;

	public final long fetchTime;
	private final ZDBRequest req;
	private final Map<String, Long> nameToId = new LinkedHashMap<String, Long>();
	private final Set<Long> tableIds = new HashSet<Long>();
	private final Map<Long, Set<Long>> viewToParents = new LinkedHashMap<Long, Set<Long>>();

	public ZDBTemplateDBHandler(long dbId, ZDBRequest req) throws Exception
	{
		this.req = req;
		this.fetchTime = System.currentTimeMillis();
		RptSQLAdapter adapter = new RptSQLAdapter(dbId);
		for(Object[] row : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZRCache_DBViews", new Object[][]{{"DBID", dbId}}), adapter))
		{
			if(((Number)row[5]).intValue() != 1)
			{
				continue;
			}
			Long id = ((Number)row[0]).longValue();
			nameToId.put((String)row[1], id);
			int type = ((Number)row[4]).intValue();
			if(type == TABLE || type == QUERY_TABLE)
			{
				tableIds.add(id);
			}
		}
		for(Object[] row : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("GetViewAndItsParentForDB", new Object[][]{{"DBID", dbId}}), adapter))
		{
			if(((Number)row[1]).intValue() != 1 || row[3] == null)
			{
				continue;
			}
			Long viewId = ((Number)row[0]).longValue();
			Set<Long> parents = viewToParents.get(viewId);
			if(parents == null)
			{
				parents = new HashSet<Long>();
				viewToParents.put(viewId, parents);
			}
			parents.add(((Number)row[3]).longValue());
		}
	}

	/** The view config of the object with the display name, or null when there is none. */
	public ViewConfig getViewConfigForModule(String displayName) throws Exception
	{
		Long id = nameToId.get(displayName);
		return id == null ? null : ZDBCacheAPI.getConfig(id, req);
	}

	/** Display name to object id, for the names the template has. */
	public HashMap<String, Long> getDispNameToViewIdMap(Set<String> displayNames)
	{
		HashMap<String, Long> map = new HashMap<String, Long>();
		for(String name : displayNames)
		{
			Long id = nameToId.get(name);
			if(id != null)
			{
				map.put(name, id);
			}
		}
		return map;
	}

	/** The ids of the named objects the template has. */
	public List<Long> getViewIdsForSelectedTables(ArrayList<String> tableNames)
	{
		return new ArrayList<Long>(getDispNameToViewIdMap(new HashSet<String>(tableNames)).values());
	}

	public ArrayList<Long> getDepViewsForSelectedTables(ArrayList<String> tableNames, boolean onlyTables)
	{
		return getDepViewsForSelectedTables(tableNames, onlyTables, false);
	}

	/**
	 * The named tables and, unless onlyTables, the views built on them: on all of their tables when
	 * allParentsSelected, else on at least one.
	 */
	public ArrayList<Long> getDepViewsForSelectedTables(ArrayList<String> tableNames, boolean onlyTables, boolean allParentsSelected)
	{
		ArrayList<Long> result = new ArrayList<Long>();
		Set<Long> selected = new HashSet<Long>();
		for(String name : tableNames)
		{
			Long id = nameToId.get(name);
			if(id != null && tableIds.contains(id) && selected.add(id))
			{
				result.add(id);
			}
		}
		if(!onlyTables)
		{
			for(Map.Entry<Long, Set<Long>> ent : viewToParents.entrySet())
			{
				Set<Long> parents = ent.getValue();
				boolean dep = allParentsSelected ? selected.containsAll(parents) : containsAny(selected, parents);
				if(dep && !selected.contains(ent.getKey()))
				{
					result.add(ent.getKey());
				}
			}
		}
		return result;
	}

	/**
	 * The views built on at least one of the new tables and on no table outside the new and the
	 * existing ones.
	 */
	public ArrayList<Long> getDepViewsForNewlyAddedTables(ArrayList<String> newTableNames, ArrayList<String> existingTableNames)
	{
		Set<Long> newIds = new HashSet<Long>(getViewIdsForSelectedTables(newTableNames));
		Set<Long> allIds = new HashSet<Long>(newIds);
		allIds.addAll(getViewIdsForSelectedTables(existingTableNames));
		ArrayList<Long> result = new ArrayList<Long>();
		for(Map.Entry<Long, Set<Long>> ent : viewToParents.entrySet())
		{
			if(!tableIds.contains(ent.getKey()) && containsAny(newIds, ent.getValue()) && allIds.containsAll(ent.getValue()))
			{
				result.add(ent.getKey());
			}
		}
		return result;
	}

	private static boolean containsAny(Set<Long> set, Collection<Long> values)
	{
		for(Long v : values)
		{
			if(set.contains(v))
			{
				return true;
			}
		}
		return false;
	}
}
