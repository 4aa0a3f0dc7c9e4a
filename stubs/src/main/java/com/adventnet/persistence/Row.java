// Stand-in for the persistence platform's row (not served by any registry): the values of one row of a table, by column name or 1-based position in the table definition.
package com.adventnet.persistence;

import com.adventnet.db.persistence.metadata.ColumnDefinition;
import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.persistence.internal.UniqueValueHolder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Row
{
	private final String tableName;
	private final TableDefinition td;
	private final Object[] values;
	/** The values as last read from or written to the database; null for a row not stored yet. */
	Object[] stored;

	/** A new row of the table; a generated key column holds a UniqueValueHolder until it gets a value. */
	public Row(String tableName)
	{
		this.tableName = tableName;
		try {
			this.td = MetaDataUtil.getTableDefinitionByName(tableName);
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read the definition of table " + tableName, e);
		}
		if (td == null) {
			throw new IllegalArgumentException("Unknown table " + tableName);
		}
		List<ColumnDefinition> cols = td.getColumnList();
		this.values = new Object[cols.size()];
		for (int i = 0; i < cols.size(); i++) {
			if (cols.get(i).getUniqueValueGeneration() != null) {
				values[i] = new UniqueValueHolder(tableName, cols.get(i).getColumnName());
			}
		}
	}

	Row(Row other)
	{
		this.tableName = other.tableName;
		this.td = other.td;
		this.values = other.values.clone();
		this.stored = other.stored;
	}

	public String getTableName()
	{
		return tableName;
	}

	TableDefinition getTableDefinition()
	{
		return td;
	}

	/** The column names in table order. */
	public List<String> getColumns()
	{
		List<String> names = new ArrayList<String>();
		for (ColumnDefinition col : td.getColumnList()) {
			names.add(col.getColumnName());
		}
		return names;
	}

	public Object get(int index)
	{
		checkIndex(index);
		return values[index - 1];
	}

	public Object get(String columnName)
	{
		return values[indexOf(columnName) - 1];
	}

	public void set(int index, Object value)
	{
		checkIndex(index);
		values[index - 1] = value;
	}

	public void set(String columnName, Object value)
	{
		values[indexOf(columnName) - 1] = value;
	}

	/** The value to write to the database: a holder gives its generated value. */
	Object getStorable(int index)
	{
		Object v = values[index - 1];
		return v instanceof UniqueValueHolder ? ((UniqueValueHolder) v).getValue() : v;
	}

	void markStored()
	{
		stored = new Object[values.length];
		for (int i = 0; i < values.length; i++) {
			stored[i] = getStorable(i + 1);
		}
	}

	/** The primary key values this row was stored under (its current ones when not stored yet). */
	List<Object> storedKey()
	{
		List<Object> key = new ArrayList<Object>();
		for (String col : td.getPrimaryKey()) {
			int i = indexOf(col);
			key.add(stored != null ? stored[i - 1] : getStorable(i));
		}
		return key;
	}

	/** The current primary key values; null when the table has none or one is still unset. */
	List<Object> key()
	{
		if (td.getPrimaryKey().isEmpty()) {
			return null;
		}
		List<Object> key = new ArrayList<Object>();
		for (String col : td.getPrimaryKey()) {
			Object v = getStorable(indexOf(col));
			if (v == null) {
				return null;
			}
			key.add(v instanceof Number ? (Object) ((Number) v).longValue() : v);
		}
		return key;
	}

	private int indexOf(String columnName)
	{
		int index = td.getColumnIndex(columnName);
		if (index == -1) {
			throw new IllegalArgumentException("No column " + columnName + " in table " + tableName);
		}
		return index;
	}

	private void checkIndex(int index)
	{
		if (index < 1 || index > values.length) {
			throw new IllegalArgumentException("No column " + index + " in table " + tableName);
		}
	}

	@Override
	public String toString()
	{
		return tableName + Arrays.toString(values);
	}
}
