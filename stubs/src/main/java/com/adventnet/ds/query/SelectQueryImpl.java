// Stand-in for the persistence platform's query API (not served by any registry): holds the parts of a select query; DataAccess renders and runs it.
package com.adventnet.ds.query;

import java.util.ArrayList;
import java.util.List;

public class SelectQueryImpl implements SelectQuery
{
	private final String baseTable;
	private final List<Join> joins = new ArrayList<Join>();
	private final List<Column> selectColumns = new ArrayList<Column>();
	private final List<SortColumn> sortColumns = new ArrayList<SortColumn>();
	private Criteria criteria;
	private Range range;

	public SelectQueryImpl(Table table)
	{
		this.baseTable = table.getTableName();
	}

	@Override
	public void addJoin(Join join)
	{
		joins.add(join);
	}

	@Override
	public void setCriteria(Criteria criteria)
	{
		this.criteria = criteria;
	}

	/** Rows are always read whole, so the selected columns only record what the caller asked for. */
	@Override
	public void addSelectColumn(Column column)
	{
		selectColumns.add(column);
	}

	@Override
	public void addSortColumn(SortColumn sortColumn)
	{
		sortColumns.add(sortColumn);
	}

	@Override
	public void setRange(Range range)
	{
		this.range = range;
	}

	@Override
	public String getBaseTableName()
	{
		return baseTable;
	}

	@Override
	public List<Join> getJoins()
	{
		return joins;
	}

	@Override
	public Criteria getCriteria()
	{
		return criteria;
	}

	@Override
	public List<SortColumn> getSortColumns()
	{
		return sortColumns;
	}

	@Override
	public Range getRange()
	{
		return range;
	}
}
