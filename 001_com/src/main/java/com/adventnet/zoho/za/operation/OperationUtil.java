package com.adventnet.zoho.za.operation;

import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.IndexHashList;
import com.adventnet.zoho.za.ZADataConstants;
import com.adventnet.zoho.za.ZAUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Creates the ZAOperation of an operation code and helps the chart code use operations. */
public class OperationUtil implements ZADataConstants
{
	/** Aggregations of a measure, by name (ZAExpressionBuilder builds their SQL). */
	private static final Set<String> AGGREGATES = new HashSet<String>(Arrays.asList("SUM", "MIN", "MAX", "AVG", "VARIANCE", "MEDIAN", "STATS_MODE", "STDDEV", "STD", "COUNT", "DC",
			"DC_YEAR", "DC_ABSQUARTER", "DC_ABSMONTH", "DC_ABSWEEK", "DC_DATE", "DC_TIMESTAMP", "DC_QUARTER", "DC_MONTH", "DC_WEEK", "DC_WEEKDAY", "DC_DAY", "DC_HOUR", "MX_DATE", "MI_DATE", "AGG_FORMULA"));

	private static final String[] OPERATIONS;
	static
	{
		List<String> ops = new ArrayList<String>(AGGREGATES);
		ops.addAll(ZAOperation.DATE_OPS);
		ops.addAll(Arrays.asList("GROUPBY", "GEO", "GROUPBY_BOOLEAN", "MEACATEGORY", "CONTINUOUS", "DISCRETE"));
		OPERATIONS = ops.toArray(new String[ops.size()]);
	}

	/** The operation whose name has the given hash code. */
	public static ZAOperation getZAOperation(int opCode)
	{
		for(String op : OPERATIONS)
		{
			if(op.hashCode() == opCode)
			{
				return getZAOperation(op);
			}
		}
		throw new IllegalArgumentException("Unknown operation code " + opCode);
	}

	static ZAOperation getZAOperation(String op)
	{
		switch(op)
		{
			case "GROUPBY_BOOLEAN":
				return new GroupByBooleanOperation();
			case "MEACATEGORY":
				return new MeaCategoryOperation();
			case "ABSWEEK":
				return new AbsWeekOperation();
			case "CONTINUOUS":
				return new ContinuousOperation(op);
			case "DISCRETE":
				return new NumericOperation(op);
			default:
				return AGGREGATES.contains(op) ? new NumericOperation(op) : new ZAOperation(op);
		}
	}

	/** The operation of an aggregate formula column. */
	public static ZAOperation getAggFormulaOperation()
	{
		return new NumericOperation("AGG_FORMULA");
	}

	public static boolean isBoolean(int opCode)
	{
		return opCode == GROUPBY_BOOLEAN;
	}

	/**
	 * The Y columns grouped by the axis they share: Y columns of the same operation kind (date or
	 * number) share one axis.
	 */
	public static List<int[]> splitYIndexes(ChartContext ctx) throws Exception
	{
		List<Integer> numeric = new ArrayList<Integer>();
		List<Integer> dates = new ArrayList<Integer>();
		for(int yIdx : ctx.getYIndexes())
		{
			(ctx.getZAOperation(yIdx).isValDate() ? dates : numeric).add(yIdx);
		}
		List<int[]> split = new ArrayList<int[]>();
		for(List<Integer> group : Arrays.asList(numeric, dates))
		{
			if(!group.isEmpty())
			{
				split.add(group.stream().mapToInt(Integer::intValue).toArray());
			}
		}
		return split;
	}

	/** The categories as shown on the axis of the column at idx, each with its position in the category list. */
	public static IndexHashList<ZAUtil.PosComparable> getDisplayBarList(ChartContext ctx, IndexHashList categories, int idx) throws Exception
	{
		ZAOperation op = ctx.getZAOperation(idx);
		FixedXYSymbol sym = FixedXYSymbol.getFixedSymbol(op);
		IndexHashList<ZAUtil.PosComparable> display = new IndexHashList<ZAUtil.PosComparable>();
		for(int i = 0; i < categories.size(); i++)
		{
			Object value = categories.get(i);
			display.add(new ZAUtil.PosComparable(sym != null && value != null ? sym.getSymbolicValues().get(sym.getSymNumberValue(value).intValue()) : op.getDispVal(value, ctx.getGraphType()), i));
		}
		return display;
	}
}
