// Stand-in for the persistence platform's query API (not served by any registry): a column of a table, named or given by its 1-based position in the table definition.
package com.adventnet.ds.query;

import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.persistence.DataAccessException;

public class Column
{
	private final String tableName;
	private String columnName;
	private final int columnIndex;

	public Column(String tableName, String columnName)
	{
		this.tableName = tableName;
		this.columnName = columnName;
		this.columnIndex = -1;
	}

	public Column(String tableName, int columnIndex)
	{
		this.tableName = tableName;
		this.columnIndex = columnIndex;
	}

	public static Column getColumn(String tableName, String columnName)
	{
		return new Column(tableName, columnName);
	}

	public String getTableName()
	{
		return tableName;
	}

	/** The column's name; a column given by position is looked up in its table's definition. */
	public String getColumnName() throws DataAccessException
	{
		if (columnName == null) {
			try {
				TableDefinition td = MetaDataUtil.getTableDefinitionByName(tableName);
				if (td == null || columnIndex < 1 || columnIndex > td.getColumnList().size()) {
					throw new DataAccessException("No column " + columnIndex + " in table " + tableName);
				}
				columnName = td.getColumnName(columnIndex);
			} catch (DataAccessException e) {
				throw e;
			} catch (Exception e) {
				throw new DataAccessException("Cannot read the definition of " + tableName, e);
			}
		}
		return columnName;
	}

	/** The column as SQL, qualified by its table when it has one. */
	public String toSQL() throws Exception
	{
		String name = getColumnName();
		String col = "*".equals(name) ? name : MetaDataUtil.quote(name);
		return tableName == null ? col : MetaDataUtil.quote(tableName) + "." + col;
	}

	@Override
	public String toString()
	{
		return tableName + "." + (columnName != null ? columnName : String.valueOf(columnIndex));
	}
}
