package com.adventnet.zoho.za;

import com.adventnet.zoho.za.filter.PredefinedFilters;
import com.adventnet.zoho.za.filter.ZAFilterData;
import com.adventnet.zoho.za.filter.ZAFilterInput;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TemplateAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the values a filter offers: the distinct values of its column in the report's table, a
 * page at a time and narrowed by the text searched for (given to the query as a parameter).
 */
public class ZAFilterUIController implements ZAFilterConstants, ZADataConstants
{
	private static final String LIST_QUERY = "select distinct ${SEL} from ${FROM} where ${CRIT} and ${SEL} like '%${SEARCH:STRING}%' order by 1 limit ${START:LONG}, ${LEN:LONG}";

	/** The SQL expression that groups a date column by a date operation. */
	private static String getDateExpr(String col, int opCode)
	{
		switch(ZA_OPERATIONS_DATA_TYPE[OPERATION_VS_TYPE_MAP.getOrDefault(opCode, 11)])
		{
			case "YEAR":
				return "year(" + col + ")";
			case "ABSQUARTER":
				return "concat(year(" + col + "), '-Q', quarter(" + col + "))";
			case "ABSMONTH":
				return "date_format(" + col + ", '%Y-%m')";
			case "ABSWEEK":
				return "yearweek(" + col + ")";
			case "TIMESTAMP":
				return col;
			default:
				return "date(" + col + ")";
		}
	}

	private static List<Object> fetch(ChartContext ctx, String selExpr, String from, String crit, String search, long start, long length) throws Exception
	{
		Object[] compiled = TemplateAPI.getCompiledInfo(LIST_QUERY, TemplateAPI.SIMPLE_PATTERN);
		String sql = TemplateAPI.getFilledString(compiled, null, new Object[][]{{"SEL", selExpr}, {"FROM", from}, {"CRIT", crit == null || crit.trim().isEmpty() ? "1=1" : crit},
			{"SEARCH", search == null ? "" : search}, {"START", start}, {"LEN", length}});
		return SQLQueryAPI.getAsList(sql, 1, true, new RptSQLAdapter(ctx.getDBID()));
	}

	/** The values of a categorical field, as they are stored. */
	public static ZAFilterData handleCategoricalColumn(ZAFieldInstance fieldIns, ChartContext ctx, String search, Long start, long length, boolean withNull) throws Exception
	{
		ZAFilterInput fi = ZAFilterUtil.getFilterInput(fieldIns, ctx, ctx.getViewId());
		List<Object> values = fetch(ctx, fi.getSelColumn(), fi.getFromClause(), fi.getAdditionalwhereCrit(), search, start == null ? 0 : start, length);
		if(!withNull)
		{
			values.remove(null);
		}
		return new ZAFilterData(values);
	}

	/** The days and times of a date field. */
	public static ZAFilterData handleDateAndTimeListing(ZAFieldInstance fieldIns, ChartContext ctx, String search, Long start, long length) throws Exception
	{
		ZAFilterInput fi = ZAFilterUtil.getFilterInput(fieldIns, ctx, ctx.getViewId());
		return new ZAFilterData(fetch(ctx, fi.getSelColumn(), fi.getFromClause(), fi.getAdditionalwhereCrit(), search, start == null ? 0 : start, length));
	}

	/**
	 * The values of a date filter as [value, display, ...]: the fixed list of a relative (seasonal)
	 * function, else the distinct groups of the column by the function's date operation.
	 */
	public static List handleDateColumn(ZAFilterInput fi, int funcCode, int filterType) throws Exception
	{
		if(funcCode == FILTER_DT_REL_FUNC)
		{
			return PredefinedFilters.SEASONAL_DT_MAP.get(FILTER_DT_OPCODES[1][filterType - 100]).getI18Ned(fi.getChartContext().getZDBRequest());
		}
		int opCode = ZAFilterUtil.getZAOperationOpCode(ABSDATECATEGORICAL, funcCode, filterType);
		String expr = getDateExpr(fi.getSelColumn(), opCode);
		List<Object> values = fetch(fi.getChartContext(), expr, fi.getFromClause(), fi.getAdditionalwhereCrit(), fi.getSearch(), 0, fi.getFetchLength());
		List list = new ArrayList();
		for(Object value : values)
		{
			if(value != null)
			{
				list.add(String.valueOf(value));
				list.add(String.valueOf(value));
			}
		}
		return list;
	}
}
