// Stand-in for the persistence platform's column definition (not served by any registry): one column of a table as the database's JDBC metadata describes it.
package com.adventnet.db.persistence.metadata;

import com.adventnet.db.persistence.metadata.util.MetaDataUtil;

public class ColumnDefinition
{
	private final String tableName;
	private final String columnName;
	private final String dataType;
	private final boolean autoIncrement;
	String refTable;
	String refColumn;

	ColumnDefinition(String tableName, String columnName, String dataType, boolean autoIncrement)
	{
		this.tableName = tableName;
		this.columnName = columnName;
		this.dataType = dataType;
		this.autoIncrement = autoIncrement;
	}

	public String getTableName()
	{
		return tableName;
	}

	public String getColumnName()
	{
		return columnName;
	}

	/** JDBC type name, e.g. BIGINT, INTEGER, VARCHAR. */
	public String getDataType()
	{
		return dataType;
	}

	/** The column a foreign key finally refers to; the column itself when it refers to none. */
	public ColumnDefinition getRootColumn() throws Exception
	{
		ColumnDefinition col = this;
		for (int hops = 0; col.refTable != null && hops < 16; hops++) {
			TableDefinition ref = MetaDataUtil.getTableDefinitionByName(col.refTable);
			ColumnDefinition next = ref == null ? null : ref.getColumnDefinitionByName(col.refColumn);
			if (next == null) {
				break;
			}
			col = next;
		}
		return col;
	}

	/** Name of the value generator of a generated (auto-increment) column, null for other columns. */
	public String getUniqueValueGeneration()
	{
		return autoIncrement ? tableName + "." + columnName : null;
	}
}
