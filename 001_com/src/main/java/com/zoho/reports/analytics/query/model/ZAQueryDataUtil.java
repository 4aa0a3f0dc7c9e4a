package com.zoho.reports.analytics.query.model;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ViewConfigUtil;
import com.zoho.reports.analytics.query.queryBuilder.expressionBuilder.ZAExpressionNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the rows of a report's configuration into the AQL JSON query input: a select expression
 * is [tableObjId, columnId, operation] and a filter expression is [tableObjId, columnId,
 * operation, filterType, [values], exclude].
 */
public class ZAQueryDataUtil
{
	/** Column positions of {column id, operation, formula id} in the rows that name a column. */
	private static final Map<String, int[]> ROW_COLUMNS = new HashMap<String, int[]>();

	static
	{
		ROW_COLUMNS.put("ZAViewColInst", new int[]{3, 4, 17});
		ROW_COLUMNS.put("ZACriteria", new int[]{3, 5, 13});
		ROW_COLUMNS.put("ZAVMFilters", new int[]{3, 5, 21});
	}

	private static final Set<String> AGGREGATE_OPERATIONS = new HashSet<String>(Arrays.asList("SUM", "MIN", "MAX", "AVG", "VARIANCE", "MEDIAN", "STATS_MODE", "STDDEV", "STD", "COUNT", "DC",
			"DC_YEAR", "DC_ABSQUARTER", "DC_ABSMONTH", "DC_ABSWEEK", "DC_DATE", "DC_TIMESTAMP", "DC_QUARTER", "DC_MONTH", "DC_WEEK", "DC_WEEKDAY", "DC_DAY", "DC_HOUR", "MX_DATE", "MI_DATE", "AGG_FORMULA"));

	private static final Set<String> ABSOLUTE_DATE_OPERATIONS = new HashSet<String>(Arrays.asList("YEAR", "ABSQUARTER", "ABSMONTH", "ABSWEEK", "DATE", "TIMESTAMP"));

	/** Operations whose values are fractional, so a filter compares them truncated. */
	private static final Set<String> DOUBLE_VALUE_OPERATIONS = new HashSet<String>(Arrays.asList("AVG", "VARIANCE", "STDDEV", "STD", "MEDIAN"));

	/** Whether reports are fetched through AQL (za.aql.enable, default true). */
	public static boolean enableAQL(Long dbId, ZDBRequest req)
	{
		return Boolean.parseBoolean(ZDBGlobalSettings.get("za.aql.enable", "true"));
	}

	public static boolean enableAQL(ChartContext ctx)
	{
		return enableAQL(ctx.getDBID(), ctx.getZDBRequest());
	}

	/** A boolean setting that the database's queries follow. */
	public static boolean getSysPropValue(String key, Long dbId)
	{
		return Boolean.parseBoolean(ZDBGlobalSettings.get(key, "false"));
	}

	public static String trimSql(String sql)
	{
		return sql == null ? null : sql.trim();
	}

	public static boolean isAggregateOperation(String operation)
	{
		return AGGREGATE_OPERATIONS.contains(operation);
	}

	public static boolean isAbsoluteDate(String operation)
	{
		return ABSOLUTE_DATE_OPERATIONS.contains(operation);
	}

	public static boolean isDoubleValueCriteria(String operation)
	{
		return DOUBLE_VALUE_OPERATIONS.contains(operation);
	}

	/** The expression cut to za.filter.double.precision decimals (default 4) for comparing. */
	public static Object[] getTruncatedExpressionNode(ZAExpressionNode expNode, Long dbId)
	{
		return new Object[]{"truncate(", expNode, ", ", ZDBGlobalSettings.get("za.filter.double.precision", "4"), ")"};
	}

	private static int[] getRowColumns(Row row)
	{
		int[] columns = ROW_COLUMNS.get(row.getTableName());
		return columns != null ? columns : ROW_COLUMNS.get("ZAViewColInst");
	}

	/** [tableObjId, columnId, operation]; an aggregate formula is [tableObjId, formulaId, "AGG_FORMULA"]. */
	public static JSONArray getSelExpIp(Row row, ChartContext ctx) throws Exception
	{
		int[] columns = getRowColumns(row);
		Long tableObjId = ViewConfigUtil.getTblObjIdForTheRow(row, columns[0], columns[2], ctx.getZDBRequest());
		Object colId = row.get(columns[0]);
		String operation = (String) row.get(columns[1]);
		if(colId == null)
		{
			colId = row.get(columns[2]);
			operation = "AGG_FORMULA";
		}
		return new JSONArray().put(String.valueOf(tableObjId)).put(String.valueOf(colId)).put(operation);
	}

	/**
	 * [tableObjId, columnId, operation, subtype, [values], exclude] of a ZACriteria row. Its value
	 * is a comma separated list, with commas inside a value stored as "--C--".
	 */
	public static JSONArray getFilterExpIp(Row crRow, ChartContext ctx) throws Exception
	{
		JSONArray selExp = getSelExpIp(crRow, ctx);
		JSONArray values = new JSONArray();
		String value = (String) crRow.get(6);
		if(value != null)
		{
			for(String item : value.split(","))
			{
				if(!item.isEmpty())
				{
					values.put(item.replaceAll("--C--", ","));
				}
			}
		}
		Object subType = crRow.get(9);
		Object exclude = crRow.get(8);
		return selExp.put(subType == null ? 1 : ((Number) subType).intValue()).put(values).put(Boolean.TRUE.equals(exclude));
	}

	/**
	 * 1 a filter on a dimension, 5 on an aggregate; 2 and 3 the same ranked by another column
	 * (a ZACriteriaRankingDetails row).
	 */
	public static int getFilterMode(Row crRow, DataObject ipData)
	{
		try
		{
			boolean aggregate = isAggregateOperation((String) crRow.get(5));
			if(ipData.getRow("ZACriteriaRankingDetails", crRow) != null)
			{
				return aggregate ? 3 : 2;
			}
			return aggregate ? 5 : 1;
		}
		catch(RuntimeException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The filter of a ranked criterion, applied to the column that ranks it; the dependent filters
	 * go into the query that getTopByFilterJsonQuery builds around it.
	 */
	public static JSONArray getTopBotAsRangeFilter(Row crRow, Row topByRow, JSONArray whereList, JSONArray mdfList, ChartContext ctx) throws Exception
	{
		return getFilterExpIp(crRow, ctx);
	}

	/** Removes the filters on aggregates from the configuration. */
	public static void removeNumericFilter(DataObject dao) throws Exception
	{
		List<Row> numericRows = new ArrayList<Row>();
		Iterator<Row> rows = dao.getRows("ZACriteria");
		while(rows.hasNext())
		{
			Row row = rows.next();
			if(isAggregateOperation((String) row.get(5)))
			{
				numericRows.add(row);
			}
		}
		for(Row row : numericRows)
		{
			dao.deleteRow(row);
		}
	}

	/** Adds the alert's criteria to the query's filters. */
	public static void addAlertFilters(JSONObject jsonQuery, Iterator<Row> alertCriteria, ChartContext ctx) throws Exception
	{
		JSONArray filters = jsonQuery.optJSONArray("Filter");
		if(filters == null)
		{
			filters = new JSONArray();
			jsonQuery.put("Filter", filters);
		}
		while(alertCriteria.hasNext())
		{
			filters.put(getFilterExpIp(alertCriteria.next(), ctx));
		}
	}
}
