/*
 * Runs the report's query once and chooses as group columns the non-measure columns whose view
 * column id (metaRow column 1) appears in the key. It then sums the numeric measures of each
 * distinct group. GRANDTOTAL chooses no group columns, so every row falls into one group with an
 * empty key. The result reuses the source's column metadata.
 */
package com.adventnet.zoho.za.sheet.summation;

import com.adventnet.zoho.za.ChartContext;
import com.zoho.reports.analytics.query.model.ZADataProcessor;
import com.zoho.reports.analytics.query.model.ZADataProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Subtotals and the grand total of a pivot or summary report: its measures summed over all rows
 * (GRANDTOTAL) or per value of the dimension columns a subtotal key names (their view column ids).
 */
public class ZAFormulaSumGenrator
{
	private final ChartContext ctx;
	private final boolean isAlert;
	private final long alertId;

	public ZAFormulaSumGenrator(ChartContext ctx, boolean isAlert, long alertId)
	{
		this.ctx = ctx;
		this.isAlert = isAlert;
		this.alertId = alertId;
	}

	public ZASummationData getAlertSubTotal(String key) throws Exception
	{
		ZADataProvider source = new ZADataProcessor(ctx).getResult();
		List<Integer> groupIdxs = new ArrayList<Integer>();
		if(!"GRANDTOTAL".equals(key))
		{
			for(int i = 0; i < source.fieldIns.length; i++)
			{
				// The test is a substring match: the key "101_205" selects the columns with ids
				// 101 and 205.
				if(!source.fieldIns[i].isMeasure() && source.metaRow[i] != null && key.contains(String.valueOf(source.metaRow[i].get(1))))
				{
					groupIdxs.add(i);
				}
			}
		}
		Map<List<Object>, Object[]> totals = new LinkedHashMap<List<Object>, Object[]>();
		for(Object item : source.getDataList())
		{
			Object[] row = (Object[]) item;
			List<Object> group = new ArrayList<Object>();
			for(int idx : groupIdxs)
			{
				group.add(row[idx]);
			}
			Object[] total = totals.get(group);
			if(total == null)
			{
				// A group's first row seeds its total with the group's values; the other columns
				// start as null.
				total = new Object[row.length];
				for(int idx : groupIdxs)
				{
					total[idx] = row[idx];
				}
				totals.put(group, total);
			}
			for(int i = 0; i < row.length && i < source.fieldIns.length; i++)
			{
				if(source.fieldIns[i].isMeasure() && row[i] instanceof Number)
				{
					// Totals are Doubles for any measure type, so Integer values 3 and 4 give 7.0.
					// Null or non-numeric values are skipped.
					double sum = total[i] == null ? 0 : ((Number) total[i]).doubleValue();
					total[i] = sum + ((Number) row[i]).doubleValue();
				}
			}
		}
		ZADataProvider result = new ZADataProvider();
		result.fieldIns = source.fieldIns;
		result.metaRow = source.metaRow;
		result.metaClassName = source.metaClassName;
		result.metaColumnName = source.metaColumnName;
		result.isGroupByCol = source.isGroupByCol;
		// The LinkedHashMap keeps the groups in the order their first rows appear.
		result.setDataList(new ArrayList<Object[]>(totals.values()));
		return new ZASummationData(result);
	}
}
