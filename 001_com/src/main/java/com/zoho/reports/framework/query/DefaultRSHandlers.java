package com.zoho.reports.framework.query;

import com.zoho.reports.framework.conversion.EscapeUtil;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ResultSetHandlers that SQLQueryAPI hands its queries' results to. Column indexes given to
 * them are 1-based, as in JDBC.
 */
public class DefaultRSHandlers {

	private DefaultRSHandlers() {
	}

	/** Reads the first count columns of the current row; a count of -1 reads them all. */
	static Object[] readRow(ResultSet rs, int count) throws Exception {
		int cols = rs.getMetaData().getColumnCount();
		Object[] row = new Object[count < 0 ? cols : count];
		for (int i = 0; i < row.length && i < cols; i++) {
			row[i] = rs.getObject(i + 1);
		}
		return row;
	}

	static String[] getLabels(ResultSet rs) throws Exception {
		ResultSetMetaData md = rs.getMetaData();
		String[] labels = new String[md.getColumnCount()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = md.getColumnLabel(i + 1);
		}
		return labels;
	}

	/** The first column of the first row, or null when there is no row. */
	public static class FirstResultHandler implements SQLQueryAPI.ResultSetHandler {
		@Override
		public Object handleResult(ResultSet rs, Object callBackData) throws Exception {
			return rs.next() ? rs.getObject(1) : null;
		}
	}

	/** The whole first row, or null when there is no row. */
	public static class FirstResultAsArray implements SQLQueryAPI.ResultSetHandler {
		@Override
		public Object handleResult(ResultSet rs, Object callBackData) throws Exception {
			return rs.next() ? readRow(rs, -1) : null;
		}
	}

	/** Puts the first row's values into the given map, keyed by column label. */
	public static class ResultAsMap implements SQLQueryAPI.ResultSetHandler {
		private final Map map;

		public ResultAsMap(Map map) {
			this.map = map;
		}

		@Override
		public Object handleResult(ResultSet rs, Object callBackData) throws Exception {
			if (rs.next()) {
				String[] labels = getLabels(rs);
				for (int i = 0; i < labels.length; i++) {
					map.put(labels[i], rs.getObject(i + 1));
				}
			}
			return map;
		}
	}

	/** Appends every row, as an array of columnCount columns (all when -1), to the given list. */
	public static class FillableListOfArrayHandler implements SQLQueryAPI.ResultSetHandler {
		private final List<Object[]> result;
		private final int columnCount;

		public FillableListOfArrayHandler(List<Object[]> result, int columnCount) {
			this.result = result;
			this.columnCount = columnCount;
		}

		@Override
		public Object handleResult(ResultSet rs, Object callBackData) throws Exception {
			while (rs.next()) {
				result.add(readRow(rs, columnCount));
			}
			return result;
		}
	}

	/**
	 * Returns every row as an array of columnCount slots (all columns when -1); slots beyond the
	 * query's columns stay null for the caller to fill.
	 */
	public static class ListOfFillableArrayHandler extends FillableListOfArrayHandler {
		public ListOfFillableArrayHandler(int columnCount) {
			super(new ArrayList<Object[]>(), columnCount);
		}
	}

	/** Values of one column, skipping nulls unless includeNull. */
	public static class ResultAsList implements SQLQueryAPI.ResultSetHandler {
		final int resultIndex;
		final boolean includeNull;

		public ResultAsList(int resultIndex, boolean includeNull) {
			this.resultIndex = resultIndex;
			this.includeNull = includeNull;
		}

		@Override
		public Object handleResult(ResultSet rs, Object callBackData) throws Exception {
			ArrayList list = new ArrayList();
			while (rs.next()) {
				Object val = rs.getObject(resultIndex);
				if (val != null || includeNull) {
					list.add(val);
				}
			}
			return list;
		}
	}

	/** As ResultAsList, keeping only the first occurrence of each value. */
	public static class ResultAsDistinctElementsList extends ResultAsList {
		public ResultAsDistinctElementsList(int resultIndex, boolean includeNull) {
			super(resultIndex, includeNull);
		}

		@Override
		public Object handleResult(ResultSet rs, Object callBackData) throws Exception {
			ArrayList list = new ArrayList();
			Set seen = new HashSet();
			while (rs.next()) {
				Object val = rs.getObject(resultIndex);
				if ((val != null || includeNull) && seen.add(val)) {
					list.add(val);
				}
			}
			return list;
		}
	}

	/** Maps the key column to the value column; keys and values as strings when keyValsAsStr. */
	public static class ResultAsHashmap implements SQLQueryAPI.ResultSetHandler {
		private final Map map;
		private final int keyColumn;
		private final int valueColumn;
		private final boolean includeNull;
		private final boolean keyValsAsStr;

		public ResultAsHashmap(Map map, int keyColumn, int valueColumn, boolean includeNull, boolean keyValsAsStr) {
			this.map = map;
			this.keyColumn = keyColumn;
			this.valueColumn = valueColumn;
			this.includeNull = includeNull;
			this.keyValsAsStr = keyValsAsStr;
		}

		@Override
		public Object handleResult(ResultSet rs, Object callBackData) throws Exception {
			while (rs.next()) {
				Object key = rs.getObject(keyColumn);
				Object val = rs.getObject(valueColumn);
				if (val == null && !includeNull) {
					continue;
				}
				if (keyValsAsStr) {
					key = key == null ? null : key.toString();
					val = val == null ? null : val.toString();
				}
				map.put(key, val);
			}
			return map;
		}
	}

	/**
	 * Maps the key column to the whole row. With a secondary key column the map holds, per key,
	 * a map from the secondary key to the row.
	 */
	public static class FillableMapOfArrHandler implements SQLQueryAPI.ResultSetHandler {
		private final Map map;
		private final int keyColumn;
		private final int secKeyColumn;

		public FillableMapOfArrHandler(Map map, int keyColumn) {
			this.map = map;
			this.keyColumn = keyColumn;
			this.secKeyColumn = -1;
		}

		public FillableMapOfArrHandler(int keyColumn) {
			this(new LinkedHashMap(), keyColumn);
		}

		public FillableMapOfArrHandler(int keyColumn, int secKeyColumn) {
			this.map = new LinkedHashMap();
			this.keyColumn = keyColumn;
			this.secKeyColumn = secKeyColumn;
		}

		@Override
		public Object handleResult(ResultSet rs, Object callBackData) throws Exception {
			while (rs.next()) {
				Object[] row = readRow(rs, -1);
				Object key = rs.getObject(keyColumn);
				if (secKeyColumn < 0) {
					map.put(key, row);
				} else {
					Map inner = (Map) map.get(key);
					if (inner == null) {
						inner = new LinkedHashMap();
						map.put(key, inner);
					}
					inner.put(rs.getObject(secKeyColumn), row);
				}
			}
			return map;
		}
	}

	/** Puts each row, as a JSONArray, into the JSONObject under the key column's value. */
	public static class FillableMapOfJSONHandler implements SQLQueryAPI.ResultSetHandler {
		private final JSONObject json;
		private final int keyColumn;

		public FillableMapOfJSONHandler(JSONObject json, int keyColumn) {
			this.json = json;
			this.keyColumn = keyColumn;
		}

		@Override
		public Object handleResult(ResultSet rs, Object callBackData) throws Exception {
			while (rs.next()) {
				JSONArray row = new JSONArray();
				for (Object val : readRow(rs, -1)) {
					row.put(val == null ? JSONObject.NULL : val);
				}
				json.put(String.valueOf(rs.getObject(keyColumn)), row);
			}
			return json;
		}
	}

	/**
	 * Key column to the list of its value column's values, returned as the map's entry set. A
	 * valAsStr of true turns the values into strings.
	 */
	public static class MultiMapEntrySet implements SQLQueryAPI.ResultSetHandler {
		private final int keyColumn;
		private final int valueColumn;
		private final Boolean valAsStr;

		public MultiMapEntrySet(int keyColumn, int valueColumn, Boolean valAsStr) {
			this.keyColumn = keyColumn;
			this.valueColumn = valueColumn;
			this.valAsStr = valAsStr;
		}

		@Override
		public Object handleResult(ResultSet rs, Object callBackData) throws Exception {
			Map<Object, List> map = new LinkedHashMap<Object, List>();
			while (rs.next()) {
				Object key = rs.getObject(keyColumn);
				Object val = rs.getObject(valueColumn);
				if (Boolean.TRUE.equals(valAsStr) && val != null) {
					val = val.toString();
				}
				List list = map.get(key);
				if (list == null) {
					list = new ArrayList();
					map.put(key, list);
				}
				list.add(val);
			}
			return map.entrySet();
		}
	}

	/** The result as CSV text, one line a row; resultIndex 0 takes every column, else only that one. */
	public static class CSVHandler implements SQLQueryAPI.ResultSetHandler {
		private final int resultIndex;
		private final char separator;
		private final boolean quote;

		public CSVHandler(int resultIndex, char separator, boolean quote) {
			this.resultIndex = resultIndex;
			this.separator = separator;
			this.quote = quote;
		}

		@Override
		public Object handleResult(ResultSet rs, Object callBackData) throws Exception {
			StringBuilder sb = new StringBuilder();
			int cols = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				int from = resultIndex > 0 ? resultIndex : 1;
				int to = resultIndex > 0 ? resultIndex : cols;
				for (int i = from; i <= to; i++) {
					if (i > from) {
						sb.append(separator);
					}
					Object val = rs.getObject(i);
					String str = val == null ? "" : val.toString();
					if (quote) {
						sb.append('"').append(str.replace("\"", "\"\"")).append('"');
					} else {
						sb.append(str);
					}
				}
				sb.append('\n');
			}
			return sb.toString();
		}
	}

	/** The result as an HTML table with a header row of column labels. */
	public static class HtmlTableHandler implements SQLQueryAPI.ResultSetHandler {
		private final int border;

		public HtmlTableHandler(int border) {
			this.border = border;
		}

		@Override
		public Object handleResult(ResultSet rs, Object callBackData) throws Exception {
			StringBuffer sb = new StringBuffer();
			appendTable(rs, sb, border);
			return sb.toString();
		}
	}

	static void appendTable(ResultSet rs, StringBuffer sb, int border) throws Exception {
		sb.append("<table border=\"").append(border).append("\"><tr>");
		String[] labels = getLabels(rs);
		for (String label : labels) {
			sb.append("<th>").append(EscapeUtil.escSplCharsAsHTML(label)).append("</th>");
		}
		sb.append("</tr>");
		while (rs.next()) {
			sb.append("<tr>");
			for (int i = 1; i <= labels.length; i++) {
				sb.append("<td>").append(EscapeUtil.escSplCharsAsHTML(String.valueOf(rs.getObject(i)))).append("</td>");
			}
			sb.append("</tr>");
		}
		sb.append("</table>");
	}

	/** Writes the result of an EXPLAIN as an HTML table into the given buffer. */
	public static class ExplainResultHandler implements SQLQueryAPI.ResultSetHandler {
		private final StringBuffer sb;

		public ExplainResultHandler(StringBuffer sb) {
			this.sb = sb;
		}

		@Override
		public Object handleResult(ResultSet rs, Object callBackData) throws Exception {
			appendTable(rs, sb, 1);
			return sb;
		}
	}

	/** The column labels as the first row, then every row, as a list of arrays. */
	public static class SQLSchemaResultSetHandler implements SQLQueryAPI.ResultSetHandler {
		@Override
		public Object handleResult(ResultSet rs, Object callBackData) throws Exception {
			ArrayList<Object[]> result = new ArrayList<Object[]>();
			result.add(getLabels(rs));
			while (rs.next()) {
				result.add(readRow(rs, -1));
			}
			return result;
		}
	}
}
