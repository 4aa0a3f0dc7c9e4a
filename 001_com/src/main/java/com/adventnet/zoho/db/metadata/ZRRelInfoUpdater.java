package com.adventnet.zoho.db.metadata;

import java.util.Map;

/**
 * Rewrites the ids in the join data of a lookup copied from a template workspace: idMap holds, for
 * each copied row, "Table_oldId" to its id in the destination workspace.
 */
public class ZRRelInfoUpdater
{
	private final Map<String, Object> idMap;

	public ZRRelInfoUpdater(Map<String, Object> idMap)
	{
		this.idMap = idMap;
	}

	/** The destination id of the row of the table that had oldId in the template, or null when it was not copied. */
	public Object getDestId(String tableName, Object oldId)
	{
		return idMap.get(tableName + "_" + oldId);
	}
}
