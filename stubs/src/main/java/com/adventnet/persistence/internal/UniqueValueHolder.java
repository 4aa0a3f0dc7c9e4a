// Stand-in for the persistence platform's generated-value holder (not served by any registry): stands in a new row for a generated key until a value is generated or the insert assigns one.
package com.adventnet.persistence.internal;

public class UniqueValueHolder
{
	private final String tableName;
	private final String columnName;
	private Object value;

	public UniqueValueHolder(String tableName, String columnName)
	{
		this.tableName = tableName;
		this.columnName = columnName;
	}

	public String getTableName()
	{
		return tableName;
	}

	public String getColumnName()
	{
		return columnName;
	}

	/** The generated value, null until one is generated. */
	public Object getValue()
	{
		return value;
	}

	public void setValue(Object value)
	{
		this.value = value;
	}

	@Override
	public String toString()
	{
		return String.valueOf(value);
	}
}
