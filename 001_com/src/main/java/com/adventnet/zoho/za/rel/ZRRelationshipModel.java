/*
 * Holds a table-relation graph together with a database id and request, and looks up a table's
 * details in that graph by display name, table object id or table id.
 */
package com.adventnet.zoho.za.rel;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;

/** The tables of a database and their relations, as a report's query is built on them. */
public class ZRRelationshipModel
{
	private final ZRGraphModel graphModel;
	private final Long dbId;
	private final ZDBRequest req;

	public ZRRelationshipModel(ZRGraphModel graphModel, Long dbId, ZDBRequest req)
	{
		this.graphModel = graphModel;
		this.dbId = dbId;
		this.req = req;
	}

	public ZRGraphModel getGraphModel()
	{
		return graphModel;
	}

	public Long getDbId()
	{
		return dbId;
	}

	/**
	 * The three lookups differ only in the key they pass; each calls ZRGraphUtil with the stored
	 * graph model every time, caching nothing.
	 */
	public Object[] getTabDetByDispName(String displayName)
	{
		return ZRGraphUtil.getTableDetByTableDispName(graphModel, displayName);
	}

	public Object[] getTabDetByObjId(long tableObjId)
	{
		return ZRGraphUtil.getTableDetByTableObjId(graphModel, tableObjId);
	}

	public Object[] getTabDetById(long tableId)
	{
		return ZRGraphUtil.getTableDetByTableId(graphModel, tableId);
	}
}
