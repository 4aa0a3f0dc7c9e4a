package com.adventnet.zoho.za.expr;

import com.adventnet.persistence.Row;
import com.adventnet.zoho.za.ZAFieldInstance;
import com.adventnet.zoho.za.ZAUIUtil;
import com.adventnet.zoho.za.operation.NumericOperation;
import com.adventnet.zoho.za.operation.ZAOperation;
import com.adventnet.zoho.za.rel.model.WindowFnProp;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * A view formula column of a report (a view column row with neither a column nor a formula): an
 * expression over the report's other columns, computed after the query as a decimal measure.
 */
public class ZAExprFieldInstance implements ZAFieldInstance
{
	private final Row row;
	private final ZAOperation op = new NumericOperation("VIEWFORMULA");
	private final Object[] viewCol = new Object[60];
	private WindowFnProp wfp;

	public ZAExprFieldInstance(Row row)
	{
		this.row = row;
		ZAUIUtil.updateSubType(viewCol, ZAUIUtil.getDecimalSubTypeData());
	}

	@Override
	public ZAOperation getZAOperation()
	{
		return op;
	}

	@Override
	public Object[] getViewCol()
	{
		return viewCol;
	}

	@Override
	public List<Object[]> getColDetails()
	{
		return Collections.emptyList();
	}

	@Override
	public List<Object[]> getColMetaList()
	{
		return Collections.emptyList();
	}

	/** The column's name as the user gave it (view column column 16). */
	@Override
	public String getDisplayName()
	{
		Object name = row.get(16);
		return name == null ? null : name.toString();
	}

	@Override
	public Long getId()
	{
		return (Long) row.get(1);
	}

	@Override
	public Long getTableObjId()
	{
		return null;
	}

	@Override
	public String getOperation()
	{
		return op.getOperation();
	}

	@Override
	public boolean isMeasure()
	{
		return true;
	}

	@Override
	public boolean isExprCol()
	{
		return true;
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
	public Integer getGeoRole(Row row)
	{
		return null;
	}

	@Override
	public Set<Long> getColId()
	{
		return Collections.emptySet();
	}

	@Override
	public List<Long> getProcessingTableSet()
	{
		return Collections.emptyList();
	}
}
