/*
 * Wraps one table column and the operation applied to it as a chart field, answering each metadata
 * question by fetching the table's view config through the cache on every call, keyed by the table
 * object id and the request. Whether the field is a measure depends only on whether its operation
 * aggregates. Its column set is just its own column id. The window function property is the only
 * state that changes after construction.
 */
package com.adventnet.zoho.za.column;

import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZAFieldInstance;
import com.adventnet.zoho.za.operation.ZAOperation;
import com.adventnet.zoho.za.rel.model.WindowFnProp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/** A table column used in a report with an operation. */
public class ZAColumnFieldInstance implements ZAFieldInstance
{
	/** Index of the geo role in a view column's details. */
	private static final int GEOROLE_IDX = 59;

	private final ZAOperation op;
	private final Long colId;
	private final Long tblObjId;
	private final ZDBRequest req;
	private WindowFnProp wfp;

	public ZAColumnFieldInstance(ZAOperation op, Long colId, ChartContext ctx, Long tblObjId)
	{
		this.op = op;
		this.colId = colId;
		this.tblObjId = tblObjId;
		// Only the request is kept from the context, because every lookup reads the config again
		// through it.
		this.req = ctx.getZDBRequest();
	}

	private ViewConfig getConfig() throws Exception
	{
		// The config is not held in a field, so each getter fetches it anew and sees what the
		// cache holds at that moment.
		return ZDBCacheAPI.getConfig(tblObjId, req);
	}

	@Override
	public ZAOperation getZAOperation()
	{
		return op;
	}

	@Override
	public Object[] getViewCol() throws Exception
	{
		return getConfig().getViewColDetByColId(colId);
	}

	@Override
	public List<Object[]> getColDetails() throws Exception
	{
		// A list of one entry, since this field covers a single column; the entry is null when the
		// details map lacks colId.
		List<Object[]> details = new ArrayList<Object[]>(1);
		details.add((Object[]) getConfig().getColDetails().get(colId));
		return details;
	}

	@Override
	public List<Object[]> getColMetaList() throws Exception
	{
		List<Object[]> metaList = new ArrayList<Object[]>(1);
		metaList.add(getConfig().getColMetaModelByColId(colId));
		return metaList;
	}

	@Override
	public String getDisplayName() throws Exception
	{
		// Element 4 of the column's meta model is cast to String and taken as the display name.
		return (String) getConfig().getColMetaModelByColId(colId)[4];
	}

	@Override
	public Long getId()
	{
		return colId;
	}

	@Override
	public Long getTableObjId()
	{
		return tblObjId;
	}

	@Override
	public String getOperation()
	{
		return op.getOperation();
	}

	@Override
	public boolean isMeasure()
	{
		return op.isAggregate();
	}

	@Override
	public boolean isExprCol()
	{
		return false;
	}

	@Override
	public WindowFnProp getWindowFnProp()
	{
		return wfp;
	}

	@Override
	public void setWindowFnProp(WindowFnProp wfp)
	{
		this.wfp = wfp;
	}

	@Override
	public Integer getGeoRole(Row row) throws Exception
	{
		Object role = getViewCol()[GEOROLE_IDX];
		// A stored -1 is treated like a missing role and both give null; the row argument is not
		// used.
		return role == null || ((Integer) role).intValue() == -1 ? null : (Integer) role;
	}

	@Override
	public Set<Long> getColId()
	{
		return Collections.singleton(colId);
	}

	@Override
	public List<Long> getProcessingTableSet() throws Exception
	{
		// Element 29 of the meta model is read as the one table the column is processed from.
		Object[] metaData = getConfig().getColMetaModelByColId(colId);
		return Collections.singletonList((Long) metaData[29]);
	}
}
