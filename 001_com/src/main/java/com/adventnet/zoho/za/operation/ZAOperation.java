package com.adventnet.zoho.za.operation;

import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZADataConstants;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * The operation of a view column (ZAViewColInst column 4): how its values are grouped or
 * aggregated, and so how they sort, show and are used on a chart. This class covers the grouping
 * (dimension) operations; NumericOperation and its subclasses cover the measures.
 */
public class ZAOperation implements ZADataConstants
{
	/** Date groupings whose values are dates or date parts. */
	static final Set<String> DATE_OPS = new HashSet<String>(Arrays.asList("YEAR", "ABSQUARTER", "ABSMONTH", "ABSWEEK", "DATE", "TIMESTAMP", "QUARTER", "MONTH", "WEEK", "WEEKDAY", "DAY", "HOUR"));
	/** Date groupings whose values are the dates themselves. */
	static final Set<String> DATE_VALUE_OPS = new HashSet<String>(Arrays.asList("DATE", "TIMESTAMP"));

	protected final String operation;
	protected final int opCode;

	public ZAOperation(String operation)
	{
		this.operation = operation;
		this.opCode = operation.hashCode();
	}

	public int getOpCode()
	{
		return opCode;
	}

	public String getOperation()
	{
		return operation;
	}

	/** The operation as it is stored in the view column row. */
	public String getPersistedOperation()
	{
		return operation;
	}

	/** The add-on (analysis) type the operation belongs to. */
	public int getAddOnType()
	{
		return DATE_OPS.contains(operation) ? ABSDATECATEGORICAL : CATEGORICAL;
	}

	public boolean isNumeric()
	{
		return false;
	}

	public boolean isAggregate()
	{
		return false;
	}

	public boolean isDateAxis()
	{
		return DATE_OPS.contains(operation);
	}

	public boolean isValDate()
	{
		return DATE_VALUE_OPS.contains(operation);
	}

	/** Grouped values are shown as symbols (categories) on an XY axis. */
	public boolean isXYSymbol()
	{
		return true;
	}

	public boolean isGeoCol()
	{
		return opCode == GEO;
	}

	/** Whether the column's values are text (and so sort as text) on the given chart. */
	public boolean isString(int graphType, int addOnType)
	{
		return addOnType == CATEGORICAL && !isDateAxis();
	}

	/** Filters on a grouping list their values in sorted order. */
	public boolean isSortCrit()
	{
		return true;
	}

	/** 1 for a categorical colour, 2 for a continuous one. */
	public int getClrType()
	{
		return 1;
	}

	public ZACompUtil.ZAComparator getComparator()
	{
		return isString(0, getAddOnType()) ? new ZACompUtil.StringComparator() : new ZACompUtil.DefaultComparator();
	}

	/** The comparator the data of a chart of the given type is sorted with. */
	public Comparator getComparator(int graphType)
	{
		return getComparator();
	}

	public Comparator getVMFComparator()
	{
		return getComparator();
	}

	/** The value as shown: dates in the column's date form, other values as text. */
	public Object getDispVal(Object value, int graphType)
	{
		if(value instanceof Date)
		{
			String pattern = opCode == TIMESTAMP ? "dd MMM yyyy HH:mm:ss" : "dd MMM yyyy";
			return new SimpleDateFormat(pattern).format((Date) value);
		}
		return value == null ? null : value.toString();
	}

	public Object getConvertedValue(Object value, ChartContext ctx)
	{
		return getDispVal(value, ctx.getGraphType());
	}

	/** The value as a legend filter passes it back to the server. */
	public Object getLegendFilterVal(Object value)
	{
		if(value instanceof Date)
		{
			return new SimpleDateFormat(opCode == TIMESTAMP ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").format((Date) value);
		}
		return value.toString();
	}
}
