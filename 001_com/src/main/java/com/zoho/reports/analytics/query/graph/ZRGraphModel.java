/*
 * Indexes the table details of one database four ways (table id, object id, name, display name)
 * and its relations by id and by each table they touch, so callers can look tables up and walk
 * relations without scanning lists. All maps are filled once in the constructor. Lookups return
 * null for unknown keys, except getRelationsOfTable, which returns an empty list.
 */
package com.zoho.reports.analytics.query.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The tables of one database and the relations (lookups) between them, as ZRGraphUtil loads
 * them. A table details row is {table name, table id, display name, object id}.
 */
public class ZRGraphModel
{
	private final Long dbId;
	/**
	 * Insertion order follows tableDetails, which getTableIds exposes.
	 */
	private final Map<Long, Object[]> tabDetById = new LinkedHashMap<Long, Object[]>();
	private final Map<Long, Object[]> tabDetByObjId = new HashMap<Long, Object[]>();
	private final Map<String, Object[]> tabDetByName = new HashMap<String, Object[]>();
	private final Map<String, Object[]> tabDetByDispName = new HashMap<String, Object[]>();
	private final Map<Long, ZRRelation> relById = new LinkedHashMap<Long, ZRRelation>();
	private final Map<Long, List<ZRRelation>> relsByTableId = new HashMap<Long, List<ZRRelation>>();
	/** Paths the user fixed between two tables, keyed "fromTableId_toTableId", as relation ids. */
	private final Map<String, List<Long>> storedPaths;

	ZRGraphModel(Long dbId, List<Object[]> tableDetails, List<Object[]> relations, Map<String, List<Long>> storedPaths) throws Exception
	{
		this.dbId = dbId;
		for(Object[] tabDet : tableDetails)
		{
			tabDetById.put((Long) tabDet[1], tabDet);
			tabDetByObjId.put((Long) tabDet[3], tabDet);
			// A later row with the same name or display name replaces the earlier one in these
			// maps.
			tabDetByName.put((String) tabDet[0], tabDet);
			tabDetByDispName.put((String) tabDet[2], tabDet);
		}
		for(Object[] relation : relations)
		{
			// Relations whose table at index 1 or 2 is not among the loaded tables are skipped, so
			// every kept ZRRelation refers to known tables.
			if(!tabDetById.containsKey((Long) relation[1]) || !tabDetById.containsKey((Long) relation[2]))
			{
				continue;
			}
			ZRRelation rel = new ZRRelation(relation, tabDetById);
			relById.put(rel.getRelId(), rel);
			// Each relation is listed under both its parent and its child table, so a table's list
			// holds relations in either direction.
			relsByTableId.computeIfAbsent(rel.getParentTableId(), k -> new ArrayList<ZRRelation>()).add(rel);
			relsByTableId.computeIfAbsent(rel.getChildTableId(), k -> new ArrayList<ZRRelation>()).add(rel);
		}
		// Kept by reference, so later changes the caller makes to the map show through
		// getStoredPath.
		this.storedPaths = storedPaths;
	}

	public Long getDBID()
	{
		return dbId;
	}

	public Object[] getTabDetById(long tableId)
	{
		return tabDetById.get(tableId);
	}

	public Object[] getTabDetByObjId(long objId)
	{
		return tabDetByObjId.get(objId);
	}

	public Object[] getTabDetByName(String tableName)
	{
		return tabDetByName.get(tableName);
	}

	Object[] getTabDetByDispName(String displayName)
	{
		return tabDetByDispName.get(displayName);
	}

	public Long getTableIdFromObjId(long objId)
	{
		Object[] tabDet = tabDetByObjId.get(objId);
		return tabDet == null ? null : (Long) tabDet[1];
	}

	public Long getTableObjectIdFromTableId(Long tableId)
	{
		Object[] tabDet = tabDetById.get(tableId);
		return tabDet == null ? null : (Long) tabDet[3];
	}

	Collection<Long> getTableIds()
	{
		// Read-only view: changes are rejected, but it reflects the live key set.
		return Collections.unmodifiableSet(tabDetById.keySet());
	}

	ZRRelation getRelation(Long relId)
	{
		return relById.get(relId);
	}

	Collection<ZRRelation> getRelations()
	{
		return Collections.unmodifiableCollection(relById.values());
	}

	List<ZRRelation> getRelationsOfTable(Long tableId)
	{
		List<ZRRelation> rels = relsByTableId.get(tableId);
		// Returns the model's own list, not a copy.
		return rels == null ? Collections.<ZRRelation>emptyList() : rels;
	}

	List<Long> getStoredPath(Long fromTableId, Long toTableId)
	{
		// Keys are directional: ids 12 and 34 give "12_34", so the path from 34 to 12 is a
		// separate entry.
		return storedPaths.get(fromTableId + "_" + toTableId);
	}
}
