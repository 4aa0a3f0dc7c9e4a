// Stand-in for the persistence platform's writable data object (not served by any registry): the DataObject that DataAccess reads into and writes from.
package com.adventnet.persistence;

import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WritableDataObject implements DataObject
{
	final Map<String, List<Row>> tables = new LinkedHashMap<String, List<Row>>();
	final Set<Row> added = Collections.newSetFromMap(new IdentityHashMap<Row, Boolean>());
	final Set<Row> updated = Collections.newSetFromMap(new IdentityHashMap<Row, Boolean>());
	final List<Row> deleted = new ArrayList<Row>();
	/** Joins the rows were read with; they relate rows of two tables in getRow(table, row). */
	final List<Join> joins = new ArrayList<Join>();

	@Override
	public void addRow(Row row) throws DataAccessException
	{
		list(row.getTableName()).add(row);
		added.add(row);
	}

	/** Marks the row as changed; a different instance replaces the row with the same key. */
	@Override
	public void updateRow(Row row) throws DataAccessException
	{
		List<Row> rows = list(row.getTableName());
		int pos = position(rows, row);
		if (pos == -1) {
			throw new DataAccessException("No such row in the data object: " + row);
		}
		Row old = rows.get(pos);
		if (old != row) {
			rows.set(pos, row);
			row.stored = old.stored;
			if (added.remove(old)) {
				added.add(row);
				return;
			}
			updated.remove(old);
		}
		if (!added.contains(row)) {
			updated.add(row);
		}
	}

	@Override
	public void deleteRow(Row row) throws DataAccessException
	{
		List<Row> rows = list(row.getTableName());
		int pos = position(rows, row);
		if (pos == -1) {
			return;
		}
		Row old = rows.remove(pos);
		updated.remove(old);
		if (!added.remove(old)) {
			deleted.add(old);
		}
	}

	@Override
	public void deleteRowIgnoreFK(Row row) throws DataAccessException
	{
		deleteRow(row);
	}

	@Override
	public void deleteRows(String tableName, Criteria criteria) throws DataAccessException
	{
		for (Row row : matching(tableName, criteria)) {
			deleteRow(row);
		}
	}

	@Override
	public Row getRow(String tableName) throws DataAccessException
	{
		List<Row> rows = tables.get(tableName);
		return rows == null || rows.isEmpty() ? null : rows.get(0);
	}

	@Override
	public Row getRow(String tableName, Row condition) throws DataAccessException
	{
		List<Row> rows = related(tableName, condition);
		return rows.isEmpty() ? null : rows.get(0);
	}

	@Override
	public Row getRow(String tableName, Criteria criteria) throws DataAccessException
	{
		List<Row> rows = matching(tableName, criteria);
		return rows.isEmpty() ? null : rows.get(0);
	}

	@Override
	public Row getFirstRow(String tableName) throws DataAccessException
	{
		Row row = getRow(tableName);
		if (row == null) {
			throw new DataAccessException("No row of table " + tableName + " in the data object");
		}
		return row;
	}

	@Override
	public Object getFirstValue(String tableName, int columnIndex) throws DataAccessException
	{
		return getFirstRow(tableName).get(columnIndex);
	}

	@Override
	public Object getFirstValue(String tableName, String columnName) throws DataAccessException
	{
		return getFirstRow(tableName).get(columnName);
	}

	/** The column's value in the row of the table that goes with the given row (any row for null), null when there is none. */
	@Override
	public Object getValue(String tableName, int columnIndex, Row condition) throws DataAccessException
	{
		Row row = condition == null ? getRow(tableName) : getRow(tableName, condition);
		return row == null ? null : row.get(columnIndex);
	}

	@Override
	public Iterator<Row> getRows(String tableName) throws DataAccessException
	{
		List<Row> rows = tables.get(tableName);
		return rows == null ? Collections.<Row>emptyIterator() : new ArrayList<Row>(rows).iterator();
	}

	@Override
	public Iterator<Row> getRows(String tableName, Row condition) throws DataAccessException
	{
		return related(tableName, condition).iterator();
	}

	@Override
	public Iterator<Row> getRows(String tableName, Criteria criteria) throws DataAccessException
	{
		return matching(tableName, criteria).iterator();
	}

	/** The row of this data object with the same table and key as the given row (or the row itself). */
	@Override
	public Row findRow(Row row) throws DataAccessException
	{
		List<Row> rows = tables.get(row.getTableName());
		if (rows == null) {
			return null;
		}
		int pos = position(rows, row);
		return pos == -1 ? null : rows.get(pos);
	}

	@Override
	public DataObject getDataObject(String tableName, Criteria criteria) throws DataAccessException
	{
		WritableDataObject dobj = new WritableDataObject();
		dobj.joins.addAll(joins);
		for (Row row : matching(tableName, criteria)) {
			dobj.list(tableName).add(row);
			if (added.contains(row)) {
				dobj.added.add(row);
			} else if (updated.contains(row)) {
				dobj.updated.add(row);
			}
		}
		return dobj;
	}

	@Override
	public boolean containsTable(String tableName)
	{
		List<Row> rows = tables.get(tableName);
		return rows != null && !rows.isEmpty();
	}

	@Override
	public boolean isEmpty()
	{
		for (List<Row> rows : tables.values()) {
			if (!rows.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int size(String tableName)
	{
		List<Row> rows = tables.get(tableName);
		return rows == null ? 0 : rows.size();
	}

	/** Takes in the rows of the other data object; a row with the same key replaces this one's. */
	@Override
	public void merge(DataObject other) throws DataAccessException
	{
		take(other, true);
	}

	/** Adds the rows of the other data object to this one's. */
	@Override
	public void append(DataObject other) throws DataAccessException
	{
		take(other, false);
	}

	/** A data object of the other one's rows that this one does not hold. */
	@Override
	public DataObject diff(DataObject other) throws DataAccessException
	{
		WritableDataObject result = new WritableDataObject();
		WritableDataObject o = (WritableDataObject) other;
		for (List<Row> rows : o.tables.values()) {
			for (Row row : rows) {
				if (findRow(row) == null) {
					result.addRow(row);
				}
			}
		}
		return result;
	}

	/** A copy with copies of the rows, keeping what is to be added, updated or deleted. */
	@Override
	public Object clone()
	{
		WritableDataObject copy = new WritableDataObject();
		for (Map.Entry<String, List<Row>> e : tables.entrySet()) {
			for (Row row : e.getValue()) {
				Row r = new Row(row);
				copy.list(e.getKey()).add(r);
				if (added.contains(row)) {
					copy.added.add(r);
				} else if (updated.contains(row)) {
					copy.updated.add(r);
				}
			}
		}
		copy.deleted.addAll(deleted);
		copy.joins.addAll(joins);
		return copy;
	}

	private void take(DataObject other, boolean replace) throws DataAccessException
	{
		WritableDataObject o = (WritableDataObject) other;
		for (Map.Entry<String, List<Row>> e : o.tables.entrySet()) {
			List<Row> rows = list(e.getKey());
			for (Row row : e.getValue()) {
				int pos = replace ? position(rows, row) : -1;
				if (pos == -1) {
					rows.add(row);
				} else {
					Row old = rows.set(pos, row);
					added.remove(old);
					updated.remove(old);
				}
				if (o.added.contains(row)) {
					added.add(row);
				} else if (o.updated.contains(row)) {
					updated.add(row);
				}
			}
		}
		deleted.addAll(o.deleted);
		joins.addAll(o.joins);
	}

	List<Row> list(String tableName)
	{
		List<Row> rows = tables.get(tableName);
		if (rows == null) {
			rows = new ArrayList<Row>();
			tables.put(tableName, rows);
		}
		return rows;
	}

	/** Everything is now as stored in the database. */
	void markStored()
	{
		for (List<Row> rows : tables.values()) {
			for (Row row : rows) {
				row.markStored();
			}
		}
		added.clear();
		updated.clear();
		deleted.clear();
	}

	private static int position(List<Row> rows, Row row)
	{
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i) == row) {
				return i;
			}
		}
		List<Object> key = row.key();
		if (key != null) {
			for (int i = 0; i < rows.size(); i++) {
				if (key.equals(rows.get(i).key())) {
					return i;
				}
			}
		}
		return -1;
	}

	private List<Row> matching(String tableName, Criteria criteria) throws DataAccessException
	{
		List<Row> result = new ArrayList<Row>();
		List<Row> rows = tables.get(tableName);
		if (rows == null) {
			return result;
		}
		try {
			for (Row row : rows) {
				if (criteria == null || criteria.matches(row)) {
					result.add(row);
				}
			}
		} catch (DataAccessException e) {
			throw e;
		} catch (Exception e) {
			throw new DataAccessException("Cannot check criteria on " + tableName, e);
		}
		return result;
	}

	/**
	 * Rows of the table that go with the given row: for a row of the same table, those with its
	 * non-null values; for a row of another table, those a join or foreign key ties to it.
	 */
	private List<Row> related(String tableName, Row condition) throws DataAccessException
	{
		List<Row> result = new ArrayList<Row>();
		List<Row> rows = tables.get(tableName);
		if (rows == null) {
			return result;
		}
		String[][] link = tableName.equalsIgnoreCase(condition.getTableName()) ? null : link(condition.getTableName(), tableName);
		for (Row row : rows) {
			boolean ok = true;
			if (link == null) {
				for (String col : condition.getColumns()) {
					Object v = condition.get(col);
					if (v != null && !(v instanceof com.adventnet.persistence.internal.UniqueValueHolder) && !same(v, row.get(col))) {
						ok = false;
						break;
					}
				}
			} else {
				for (int i = 0; i < link[0].length; i++) {
					Object v = condition.get(link[0][i]);
					if (v == null || !same(v, row.get(link[1][i]))) {
						ok = false;
						break;
					}
				}
			}
			if (ok) {
				result.add(row);
			}
		}
		return result;
	}

	/** Columns of table "from" and the matching ones of table "to", from the joins or foreign keys. */
	private String[][] link(String from, String to) throws DataAccessException
	{
		for (Join j : joins) {
			if (j.getBaseTableName().equalsIgnoreCase(from) && j.getReferencedTableName().equalsIgnoreCase(to)) {
				return new String[][] { j.getBaseTableColumns(), j.getReferencedTableColumns() };
			}
			if (j.getBaseTableName().equalsIgnoreCase(to) && j.getReferencedTableName().equalsIgnoreCase(from)) {
				return new String[][] { j.getReferencedTableColumns(), j.getBaseTableColumns() };
			}
		}
		try {
			for (String[] names : new String[][] { { from, to }, { to, from } }) {
				TableDefinition td = MetaDataUtil.getTableDefinitionByName(names[0]);
				if (td == null) {
					continue;
				}
				for (Object[] fk : td.getForeignKeys()) {
					if (names[1].equalsIgnoreCase((String) fk[1])) {
						String[] local = ((List<String>) fk[0]).toArray(new String[0]);
						String[] ref = ((List<String>) fk[2]).toArray(new String[0]);
						return names[0].equals(from) ? new String[][] { local, ref } : new String[][] { ref, local };
					}
				}
			}
		} catch (Exception e) {
			throw new DataAccessException("Cannot read the definitions of " + from + " and " + to, e);
		}
		throw new DataAccessException("No join between " + from + " and " + to);
	}

	static boolean same(Object a, Object b)
	{
		if (a instanceof Number && b instanceof Number) {
			return ((Number) a).longValue() == ((Number) b).longValue() && ((Number) a).doubleValue() == ((Number) b).doubleValue();
		}
		return a != null && a.equals(b);
	}
}
