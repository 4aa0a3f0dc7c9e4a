package com.adventnet.zoho.za;

import com.adventnet.persistence.Row;
import com.adventnet.zoho.za.operation.ZAOperation;
import com.adventnet.zoho.za.rel.model.WindowFnProp;

import java.util.List;
import java.util.Set;

/**
 * A field a report uses (a table column or a formula) with its operation: what the query, the data
 * processors and the chart components need to know about one view column.
 */
public interface ZAFieldInstance
{
	public ZAOperation getZAOperation();

	/** The field's view column details (the column's metadata array as the view config holds it). */
	public Object[] getViewCol() throws Exception;

	public List<Object[]> getColDetails() throws Exception;

	public List<Object[]> getColMetaList() throws Exception;

	public String getDisplayName() throws Exception;

	/** The column id, or the formula id of a formula. */
	public Long getId() throws Exception;

	public Long getTableObjId();

	public String getOperation();

	public boolean isMeasure();

	public boolean isExprCol();

	public WindowFnProp getWindowFnProp();

	public void setWindowFnProp(WindowFnProp wfp);

	/** The geo role of the field on the given view column row, or null when it has none. */
	public Integer getGeoRole(Row row) throws Exception;

	/** Ids of the table columns the field reads. */
	public Set<Long> getColId() throws Exception;

	/** Ids of the tables the field's value is computed on. */
	public List<Long> getProcessingTableSet() throws Exception;
}
