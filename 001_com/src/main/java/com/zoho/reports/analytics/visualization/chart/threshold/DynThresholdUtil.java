package com.zoho.reports.analytics.visualization.chart.threshold;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.IndexHashList;
import com.zoho.reports.analytics.query.model.ZADataProcessor;
import com.zoho.reports.analytics.query.model.ZADataProvider;
import com.zoho.reports.analytics.query.model.ZAQueryDataUtil;
import com.zoho.reports.analytics.visualization.chart.json.JSOND3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Dynamic thresholds: a threshold line whose value is computed from the data of a column (its
 * average, minimum, maximum or sum: function codes 0 to 3), or, per cell, from another query.
 */
public class DynThresholdUtil
{
	/** The function of the values of the column with instance key curKey; null when it has none. */
	public static Double getValueFromOtherCol(ChartContext ctx, int func, String propName, String curKey, String axis, HashMap<String, List<Object[]>> queryDataMap) throws Exception
	{
		Row colRow = null;
		for(Map.Entry<String, String> vcInst : ctx.getVCInstMapFromRequest().entrySet())
		{
			if(vcInst.getValue().equals(curKey))
			{
				colRow = ctx.getZAConfig().getRow("ZAViewColInst", new com.adventnet.ds.query.Criteria(new com.adventnet.ds.query.Column("ZAViewColInst", "ID"), Long.valueOf(vcInst.getKey()), 0));
			}
		}
		if(colRow == null)
		{
			return null;
		}
		ZADataProvider dataProvider = new ZADataProcessor(ctx).getResult();
		List<Object[]> data = queryDataMap.computeIfAbsent(curKey, key -> dataProvider.getDataList());
		int idx = dataProvider.getIndex(ctx.getZAFieldInstance(colRow));
		double result = 0;
		int count = 0;
		for(Object[] row : data)
		{
			if(!(row[idx] instanceof Number))
			{
				continue;
			}
			double value = ((Number) row[idx]).doubleValue();
			switch(func)
			{
				case 1: result = count == 0 ? value : Math.min(result, value); break;
				case 2: result = count == 0 ? value : Math.max(result, value); break;
				default: result += value;
			}
			count++;
		}
		if(count == 0)
		{
			return null;
		}
		return func == 0 ? result / count : result;
	}

	/**
	 * The configuration a per-cell threshold is queried with: the chart's, without its colour
	 * axis; and whether it filters on aggregates.
	 */
	public static Object[] getTholdDao(ChartContext ctx, Row thRow, Row clrRow, String axis) throws Exception
	{
		DataObject tholdDao = (DataObject) ctx.getZAConfig().clone();
		if(clrRow != null)
		{
			tholdDao.deleteRow(clrRow);
		}
		boolean hasAggFilter = false;
		Iterator<Row> criteria = tholdDao.getRows("ZACriteria");
		while(criteria.hasNext())
		{
			hasAggFilter = hasAggFilter || ZAQueryDataUtil.isAggregateOperation((String) criteria.next().get(5));
		}
		return new Object[]{tholdDao, hasAggFilter};
	}

	/** The data rows in the order of the categories, null for a category without a row. */
	public static List<Object[]> getSortedList(ChartContext ctx, int catIdx, int valIdx, IndexHashList catList, List<Object[]> data)
	{
		Map<String, Object[]> rowByCategory = new HashMap<String, Object[]>();
		for(Object[] row : data)
		{
			rowByCategory.put(String.valueOf(row[catIdx]), row);
		}
		List<Object[]> sorted = new ArrayList<Object[]>();
		for(Object category : catList)
		{
			sorted.add(rowByCategory.get(String.valueOf(category)));
		}
		return sorted;
	}

	/** Puts the chart's threshold holder into the response metadata, for the labels of its lines. */
	public static void addThresholdLabel(ChartContext ctx, JSOND3 d3) throws JSONException
	{
		DynamicThreshold dynThold = ctx.getDynThreshold();
		if(dynThold != null && dynThold.getThresholdHolder().length() > 0)
		{
			d3.selectFromRoot("metadata").attr("threshold", dynThold.getThresholdHolder());
		}
	}
}
