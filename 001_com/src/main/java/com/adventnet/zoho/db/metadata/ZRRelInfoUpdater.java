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
}
