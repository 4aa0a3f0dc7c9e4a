package com.adventnet.zoho.za.rel.model;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZAFieldInstance;
import com.adventnet.zoho.za.propset.PropertyContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * "Show missing values" of a chart or pivot: every combination of the dimension values gets a
 * row, the ones the data lacks with empty measures; a single whole-number dimension (years,
 * months, ...) also gets the numbers missing between its smallest and largest value.
 */
public class ZRShowMissingValue
{
	public boolean isShowMissingValAllowed;
	public boolean isShowMissingValEnabled;

	private final List<Row> dimRows = new ArrayList<Row>();
	private int[] dimIdxs = new int[0];
	private Comparator[] comparators = new Comparator[0];
	private int columnCount;

	/** Notes a view column of the report; dimensions are the ones filled. */
	public void initialSetup(Row vcRow, ChartContext ctx) throws Exception
	{
		if("DIMENSIONAL".equals(vcRow.get(5)))
		{
			dimRows.add(vcRow);
		}
	}

	/**
	 * Allowed for reports with a dimension whose tables are joined so that missing values can
	 * exist (join type 1, the default); enabled when the chart.showmissingvalue property is set.
	 */
	public void checkToApplyShowMissingVal(ChartContext ctx, DataObject dao, Map<ZAFieldInstance, Integer> indexMap, int joinType, Long dbId, ZDBRequest req, int graphType, PropertyContext propCtx, Map<String, String> vcInstMap, String baseTableName) throws Exception
	{
		List<Integer> idxs = new ArrayList<Integer>();
		List<Comparator> comps = new ArrayList<Comparator>();
		for(Row dimRow : dimRows)
		{
			ZAFieldInstance field = ctx.getZAFieldInstance(dimRow);
			Integer idx = indexMap.get(field);
			if(idx != null)
			{
				idxs.add(idx);
				comps.add(field.getZAOperation().getComparator());
			}
		}
		dimIdxs = idxs.stream().mapToInt(Integer::intValue).toArray();
		comparators = comps.toArray(new Comparator[comps.size()]);
		columnCount = indexMap.size();
		isShowMissingValAllowed = dimIdxs.length > 0 && joinType == 1;
		req.setAttribute("SHOWMISSINGVALUESALLOWED", isShowMissingValAllowed);
		isShowMissingValEnabled = isShowMissingValAllowed && Boolean.parseBoolean(propCtx.getStringProp("chart.showmissingvalue", PropertyContext.STATIC));
	}

	public int[] sortIndex()
	{
		return dimIdxs;
	}

	public Comparator[] getSortComparator()
	{
		return comparators;
	}

	/** The data with a row for each missing combination of dimension values. */
	public List addMissingValInFetchData(List data, Long viewId, boolean isMultipleTableInvolved)
	{
		List<List<Object>> values = new ArrayList<List<Object>>();
		for(int d = 0; d < dimIdxs.length; d++)
		{
			Set<Object> distinct = new LinkedHashSet<Object>();
			for(Object row : data)
			{
				distinct.add(((Object[]) row)[dimIdxs[d]]);
			}
			values.add(fillGaps(new ArrayList<Object>(distinct), dimIdxs.length == 1));
		}
		Set<List<Object>> present = new HashSet<List<Object>>();
		int width = columnCount;
		for(Object row : data)
		{
			Object[] r = (Object[]) row;
			width = Math.max(width, r.length);
			present.add(key(r));
		}
		List result = new ArrayList(data);
		for(List<Object> combo : cartesian(values))
		{
			if(!present.contains(combo))
			{
				Object[] row = new Object[width];
				for(int d = 0; d < dimIdxs.length; d++)
				{
					row[dimIdxs[d]] = combo.get(d);
				}
				result.add(row);
			}
		}
		return result;
	}

	private List<Object> key(Object[] row)
	{
		List<Object> key = new ArrayList<Object>(dimIdxs.length);
		for(int idx : dimIdxs)
		{
			key.add(row[idx]);
		}
		return key;
	}

	/** For a single dimension of whole numbers, the numbers missing between its least and greatest value. */
	private static List<Object> fillGaps(List<Object> values, boolean single)
	{
		if(!single || values.isEmpty() || !values.stream().allMatch(v -> v instanceof Long || v instanceof Integer))
		{
			return values;
		}
		long min = values.stream().mapToLong(v -> ((Number) v).longValue()).min().getAsLong();
		long max = values.stream().mapToLong(v -> ((Number) v).longValue()).max().getAsLong();
		if(max - min > 10000)
		{
			return values;
		}
		boolean isInt = values.get(0) instanceof Integer;
		List<Object> filled = new ArrayList<Object>();
		for(long v = min; v <= max; v++)
		{
			filled.add(isInt ? (Object) (int) v : (Object) v);
		}
		return filled;
	}

	private static List<List<Object>> cartesian(List<List<Object>> lists)
	{
		List<List<Object>> result = new ArrayList<List<Object>>();
		result.add(new ArrayList<Object>());
		for(List<Object> list : lists)
		{
			List<List<Object>> next = new ArrayList<List<Object>>();
			for(List<Object> prefix : result)
			{
				for(Object value : list)
				{
					List<Object> combo = new ArrayList<Object>(prefix);
					combo.add(value);
					next.add(combo);
				}
			}
			result = next;
		}
		return result;
	}
}
