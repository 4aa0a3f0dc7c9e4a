// Stand-in for the persistence platform's table definition (not served by any registry): the columns, primary key and foreign keys of a table, read from JDBC metadata.
package com.adventnet.db.persistence.metadata;

import java.util.ArrayList;
import java.util.List;

public class TableDefinition
{
	private final String tableName;
	private final List<ColumnDefinition> columns = new ArrayList<ColumnDefinition>();
	private final List<String> primaryKey = new ArrayList<String>();
	/** Each entry: local column names, referred table, referred column names. */
	private final List<Object[]> foreignKeys = new ArrayList<Object[]>();

	public TableDefinition(String tableName)
	{
		this.tableName = tableName;
	}

	public String getTableName()
	{
		return tableName;
	}

	public void addColumn(String name, String dataType, boolean autoIncrement)
	{
		columns.add(new ColumnDefinition(tableName, name, dataType, autoIncrement));
	}

	public void addPrimaryKeyColumn(String name)
	{
		primaryKey.add(name);
	}

	public void addForeignKey(List<String> localCols, String refTable, List<String> refCols)
	{
		foreignKeys.add(new Object[] { localCols, refTable, refCols });
		if (localCols.size() == 1) {
			ColumnDefinition col = getColumnDefinitionByName(localCols.get(0));
			if (col != null) {
				col.refTable = refTable;
				col.refColumn = refCols.get(0);
			}
		}
	}

	public List<ColumnDefinition> getColumnList()
	{
		return columns;
	}

	public List<String> getPrimaryKey()
	{
		return primaryKey;
	}

	public List<Object[]> getForeignKeys()
	{
		return foreignKeys;
	}

	/** 1-based position of the column, -1 when the table has no such column. */
	public int getColumnIndex(String columnName)
	{
		for (int i = 0; i < columns.size(); i++) {
			if (columns.get(i).getColumnName().equalsIgnoreCase(columnName)) {
				return i + 1;
			}
		}
		return -1;
	}

	/** JDBC type name of the column at the 1-based position. */
	public String getColumnType(int index)
	{
		return columns.get(index - 1).getDataType();
	}

	public String getColumnName(int index)
	{
		return columns.get(index - 1).getColumnName();
	}

	public ColumnDefinition getColumnDefinitionByName(String columnName)
	{
		int index = getColumnIndex(columnName);
		return index == -1 ? null : columns.get(index - 1);
	}
}
