// Stand-in for the persistence platform's query API (not served by any registry): a table a select query starts from.
package com.adventnet.ds.query;

public class Table
{
	private final String tableName;

	public Table(String tableName)
	{
		this.tableName = tableName;
	}

	public String getTableName()
	{
		return tableName;
	}
}
