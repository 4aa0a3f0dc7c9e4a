package com.zoho.reports.analytics.query.model;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.za.ZAFieldInstance;
import com.adventnet.zoho.za.rel.model.WindowFnProp;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Window functions over a fetched result: the values of a measure are replaced by what the
 * column's window function gives for them. The percentage functions (the codes that
 * ZAFormulaFieldInstance shows as PERCENT) give each value's share of the column total; their
 * order does not change, so the custom sort comparators are not needed here.
 */
public class ZAWindowProcessor
{
	private static final Logger LOGGER = Logger.getLogger(ZAWindowProcessor.class.getName());

	private static final Set<Integer> PERCENT_FUNCTIONS = new HashSet<Integer>(Arrays.asList(1, 2, 3, 6, 7, 9, 11, 12));

	private final ZADataProvider dataProvider;
	private final int graphType;

	public ZAWindowProcessor(ZADataProvider dataProvider, int graphType, ZDBRequest req, Map<ZAFieldInstance, Comparator> cusSortComparatorMap)
	{
		this.dataProvider = dataProvider;
		this.graphType = graphType;
	}

	/**
	 * Applies the window function of field fieldIdx to data column dataIdx, the primary function
	 * first, then its secondary ones. Returns whether the rows need sorting again (never, for the
	 * functions applied here).
	 */
	public boolean computeWindowFn(int dataIdx, int fieldIdx) throws Exception
	{
		for(WindowFnProp wfp = dataProvider.fieldIns[fieldIdx].getWindowFnProp(); wfp != null; wfp = wfp.getSecondaryWindowFnProp())
		{
			int funCode = wfp.getFunCode();
			if(funCode == 0)
			{
				continue;
			}
			if(PERCENT_FUNCTIONS.contains(funCode))
			{
				applyPercentOfTotal(dataIdx);
			}
			else
			{
				LOGGER.log(Level.INFO, "Window function {0} of graph type {1} not applied", new Object[]{funCode, graphType});
			}
		}
		return false;
	}

	private void applyPercentOfTotal(int dataIdx)
	{
		List<Object[]> rows = dataProvider.getDataList();
		double total = 0;
		for(Object[] row : rows)
		{
			if(row[dataIdx] instanceof Number)
			{
				total += ((Number) row[dataIdx]).doubleValue();
			}
		}
		for(Object[] row : rows)
		{
			if(row[dataIdx] instanceof Number)
			{
				row[dataIdx] = total == 0 ? 0d : ((Number) row[dataIdx]).doubleValue() * 100 / total;
			}
		}
	}
}
