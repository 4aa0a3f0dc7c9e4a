// Stand-in for the persistence platform's query API (not served by any registry): a condition on columns, rendered to SQL with its values as parameters, or checked against rows in memory.
package com.adventnet.ds.query;

import com.adventnet.persistence.Row;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Criteria
{
	static final int EQUAL = 0;
	static final int NOT_EQUAL = 1;
	static final int GREATER_EQUAL = 4;
	static final int LESS_EQUAL = 6;
	static final int IN = 8;
	static final int NOT_IN = 9;
	static final int EQUAL_CASE_SENSITIVE = 12;
	static final int NOT_EQUAL_CASE_SENSITIVE = 13;

	private final Column column;
	private final Object value;
	private final int comparator;
	private final boolean caseSensitive;
	private final Criteria left;
	private final Criteria right;
	private final boolean isAnd;

	public Criteria(Column column, Object value, int comparator)
	{
		this(column, value, comparator, comparator == EQUAL_CASE_SENSITIVE || comparator == NOT_EQUAL_CASE_SENSITIVE);
	}

	public Criteria(Column column, Object value, int comparator, boolean caseSensitive)
	{
		if (comparator != EQUAL && comparator != NOT_EQUAL && comparator != GREATER_EQUAL && comparator != LESS_EQUAL && comparator != IN && comparator != NOT_IN && comparator != EQUAL_CASE_SENSITIVE && comparator != NOT_EQUAL_CASE_SENSITIVE) {
			throw new IllegalArgumentException("Unknown comparator " + comparator);
		}
		this.column = column;
		this.value = value;
		this.comparator = comparator;
		this.caseSensitive = caseSensitive;
		this.left = null;
		this.right = null;
		this.isAnd = false;
	}

	private Criteria(Criteria left, Criteria right, boolean isAnd)
	{
		this.column = null;
		this.value = null;
		this.comparator = -1;
		this.caseSensitive = false;
		this.left = left;
		this.right = right;
		this.isAnd = isAnd;
	}

	public Criteria and(Criteria other)
	{
		return other == null ? this : new Criteria(this, other, true);
	}

	public Criteria or(Criteria other)
	{
		return other == null ? this : new Criteria(this, other, false);
	}

	/** The table of the first column the condition names. */
	public String getTableName()
	{
		return column != null ? column.getTableName() : left.getTableName();
	}

	/** The condition as SQL; values are appended to params in the order of their ? marks. */
	public String toSQL(List<Object> params) throws Exception
	{
		if (column == null) {
			return "(" + left.toSQL(params) + (isAnd ? " AND " : " OR ") + right.toSQL(params) + ")";
		}
		String col = column.toSQL();
		switch (comparator) {
		case IN:
		case NOT_IN:
			List<Object> vals = values();
			if (vals.isEmpty()) {
				return comparator == IN ? "1=0" : "1=1";
			}
			StringBuilder sb = new StringBuilder(col).append(comparator == IN ? " IN (" : " NOT IN (");
			for (int i = 0; i < vals.size(); i++) {
				sb.append(i == 0 ? "?" : ",?");
				params.add(vals.get(i));
			}
			return sb.append(")").toString();
		default:
			if (value == null && (comparator == EQUAL || comparator == EQUAL_CASE_SENSITIVE)) {
				return col + " IS NULL";
			}
			if (value == null && (comparator == NOT_EQUAL || comparator == NOT_EQUAL_CASE_SENSITIVE)) {
				return col + " IS NOT NULL";
			}
			String op = comparator == GREATER_EQUAL ? " >= " : comparator == LESS_EQUAL ? " <= " : (comparator == EQUAL || comparator == EQUAL_CASE_SENSITIVE) ? " = " : " <> ";
			if (value instanceof Column) {
				return col + op + ((Column) value).toSQL();
			}
			params.add(value);
			return col + op + "?";
		}
	}

	/** Whether the row meets the condition; parts on columns of other tables than the row's are not checked. */
	public boolean matches(Row row) throws Exception
	{
		if (column == null) {
			return isAnd ? left.matches(row) && right.matches(row) : left.matches(row) || right.matches(row);
		}
		if (column.getTableName() != null && !column.getTableName().equals(row.getTableName())) {
			return true;
		}
		Object actual = row.get(column.getColumnName());
		switch (comparator) {
		case IN:
		case NOT_IN:
			if (actual == null) {
				return false;
			}
			boolean found = false;
			for (Object v : values()) {
				found |= same(actual, v);
			}
			return comparator == IN ? found : !found;
		case GREATER_EQUAL:
		case LESS_EQUAL:
			if (actual == null || value == null) {
				return false;
			}
			int c = compare(actual, value);
			return comparator == GREATER_EQUAL ? c >= 0 : c <= 0;
		case EQUAL:
		case EQUAL_CASE_SENSITIVE:
			return value == null ? actual == null : actual != null && same(actual, value);
		default:
			return value == null ? actual != null : actual != null && !same(actual, value);
		}
	}

	private List<Object> values()
	{
		if (value instanceof Collection) {
			return new ArrayList<Object>((Collection<?>) value);
		}
		if (value instanceof Object[]) {
			return Arrays.asList((Object[]) value);
		}
		if (value != null && value.getClass().isArray()) {
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < java.lang.reflect.Array.getLength(value); i++) {
				list.add(java.lang.reflect.Array.get(value, i));
			}
			return list;
		}
		List<Object> single = new ArrayList<Object>();
		single.add(value);
		return single;
	}

	private boolean same(Object a, Object b)
	{
		if (a instanceof Number && b instanceof Number) {
			return compare(a, b) == 0;
		}
		if (a instanceof Boolean || b instanceof Boolean) {
			return toBoolean(a) == toBoolean(b);
		}
		String sa = String.valueOf(a);
		String sb = String.valueOf(b);
		return caseSensitive ? sa.equals(sb) : sa.equalsIgnoreCase(sb);
	}

	private static boolean toBoolean(Object o)
	{
		return o instanceof Boolean ? (Boolean) o : o instanceof Number ? ((Number) o).intValue() != 0 : Boolean.parseBoolean(String.valueOf(o));
	}

	@SuppressWarnings("unchecked")
	private static int compare(Object a, Object b)
	{
		if (a instanceof Number && b instanceof Number) {
			return new java.math.BigDecimal(a.toString()).compareTo(new java.math.BigDecimal(b.toString()));
		}
		if (a instanceof Comparable && a.getClass().isInstance(b)) {
			return ((Comparable<Object>) a).compareTo(b);
		}
		return String.valueOf(a).compareTo(String.valueOf(b));
	}
}
