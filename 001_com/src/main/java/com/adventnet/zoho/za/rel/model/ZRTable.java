package com.adventnet.zoho.za.rel.model;

/** A table of a report's query, by name; equal by name, so it keys the aliases of a query's tables. */
public class ZRTable
{
	private final String tableName;

	public ZRTable(String tableName)
	{
		this.tableName = tableName;
	}

	public String getTableName()
	{
		return tableName;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof ZRTable && tableName.equals(((ZRTable) o).tableName);
	}

	@Override
	public int hashCode()
	{
		return tableName.hashCode();
	}

	@Override
	public String toString()
	{
		return tableName;
	}
}
