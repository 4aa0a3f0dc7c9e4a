// Stand-in for the persistence platform's query API (not served by any registry): holds the parts of an update; DataAccess renders and runs it.
package com.adventnet.ds.query;

import java.util.LinkedHashMap;
import java.util.Map;

public class UpdateQueryImpl implements UpdateQuery
{
	private final String tableName;
	private final Map<String, Object> updateColumns = new LinkedHashMap<String, Object>();
	private Criteria criteria;

	public UpdateQueryImpl(String tableName)
	{
		this.tableName = tableName;
	}

	@Override
	public void setUpdateColumn(String columnName, Object value)
	{
		updateColumns.put(columnName, value);
	}

	@Override
	public void setCriteria(Criteria criteria)
	{
		this.criteria = criteria;
	}

	@Override
	public String getTableName()
	{
		return tableName;
	}

	@Override
	public Map<String, Object> getUpdateColumns()
	{
		return updateColumns;
	}

	@Override
	public Criteria getCriteria()
	{
		return criteria;
	}
}
