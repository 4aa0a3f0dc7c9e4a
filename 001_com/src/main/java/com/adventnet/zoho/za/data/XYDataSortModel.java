/*
 * Gathers the distinct non-null values of the X and/or Y column across every series' model into a
 * TreeSet ordered by that column's operation comparator. It then copies them into a list whose
 * index serves as the symbol's numeric coordinate on the axis.
 */
package com.adventnet.zoho.za.data;

import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.IndexHashList;
import com.adventnet.zoho.za.operation.ZACompUtil;

import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.table.TableModel;

/**
 * The symbols (categories) of the symbolic axes of an XY chart, over all its series, in the order
 * of the axis column's operation; a symbol is placed at its position in that order.
 */
public class XYDataSortModel
{
	private final IndexHashList xSymList = new IndexHashList();
	private final IndexHashList ySymList = new IndexHashList();

	public XYDataSortModel(ChartContext ctx, List<HashFilterObject> seriesList, Map<HashFilterObject, OverridenModel> mappedData, boolean xIsSymbolic, boolean yIsSymbolic)
	{
		String nullStr = ctx.getNullValueForData();
		if(xIsSymbolic)
		{
			collect(ctx, ctx.getXIdx(), seriesList, mappedData, xSymList, nullStr);
		}
		if(yIsSymbolic)
		{
			collect(ctx, ctx.getYIdx(), seriesList, mappedData, ySymList, nullStr);
		}
	}

	@SuppressWarnings("unchecked")
	private static void collect(ChartContext ctx, int idx, List<HashFilterObject> seriesList, Map<HashFilterObject, OverridenModel> mappedData, IndexHashList target, String nullStr)
	{
		ZACompUtil.ZAComparator comp = ctx.getZAOperation(idx).getComparator();
		comp.setNullStrForComp(nullStr);
		// The TreeSet keeps one entry for values its comparator ranks equal, so a symbol met in
		// several series appears once.
		TreeSet<Object> symbols = new TreeSet<Object>(comp);
		boolean hasNull = false;
		for(HashFilterObject series : seriesList)
		{
			// Every series in seriesList needs a model in mappedData; a missing one fails at
			// getRowCount.
			TableModel tm = mappedData.get(series);
			for(int row = 0; row < tm.getRowCount(); row++)
			{
				Object value = tm.getValueAt(row, idx);
				if(value == null)
				{
					hasNull = true;
				}
				else
				{
					symbols.add(value);
				}
			}
		}
		// Nulls are kept out of the TreeSet and added once ahead of the sorted symbols, so a null
		// symbol always takes index 0.
		if(hasNull)
		{
			target.add(null);
		}
		target.addAll(symbols);
	}

	public IndexHashList getXSymList()
	{
		return xSymList;
	}

	public IndexHashList getYSymList()
	{
		return ySymList;
	}

	public Number getXValue(Object value)
	{
		// The sorted position is the coordinate: with symbols null, A, B the value B maps to 2.
		return xSymList.indexOf(value);
	}

	public Number getYValue(Object value)
	{
		return ySymList.indexOf(value);
	}
}
