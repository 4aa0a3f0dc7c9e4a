package com.adventnet.zoho.za.vmfilter;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZDBAnalysisUtil;
import com.adventnet.zoho.za.operation.OperationUtil;
import com.zoho.reports.analytics.filter.vmfilter.ZAVMFilterDataUtil;
import com.zoho.reports.analytics.query.model.ZAJSONQueryUtil;
import com.zoho.reports.analytics.query.model.ZAQueryProcessor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Helps the view-mode (user) filters of a report: ZAVMFilters rows (LABELNAME in column 10, add-on type in 4). */
public class ZAVMFilterUtil
{
	/** The filter as a grouped view column row. */
	public static Row getVMFilterRowsAsVC(Row vmfRow) throws Exception
	{
		return ZAVMFilterDataUtil.getVMFilterRowsAsVC(vmfRow);
	}

	/** Drops the measure columns of a config, so a filter lists the values of its own column only. */
	public static void removeAggreationSelCols(DataObject data) throws Exception
	{
		deleteRows(data, "ZAViewColInst", 5, "MEASURE");
	}

	/** Drops the criteria on aggregated values, which would otherwise limit the values a filter lists. */
	public static void removeAggreationFilterCols(DataObject data) throws Exception
	{
		List<Row> toDelete = new ArrayList<Row>();
		Iterator<Row> it = data.getRows("ZACriteria");
		while(it.hasNext())
		{
			Row row = it.next();
			Object operation = row.get(5);
			if(operation != null && OperationUtil.getZAOperation(operation.hashCode()).isAggregate())
			{
				toDelete.add(row);
			}
		}
		for(Row row : toDelete)
		{
			data.deleteRow(row);
		}
	}

	private static void deleteRows(DataObject data, String table, int col, Object value) throws Exception
	{
		List<Row> toDelete = new ArrayList<Row>();
		Iterator<Row> it = data.getRows(table);
		while(it.hasNext())
		{
			Row row = it.next();
			if(value.equals(row.get(col)))
			{
				toDelete.add(row);
			}
		}
		for(Row row : toDelete)
		{
			data.deleteRow(row);
		}
	}

	/** The smallest and largest value of each numeric filter's column, by filter label, kept on the request (VMF_MINMAX). */
	public static void setMinMaxVals(ZDBRequest req, DataObject data) throws Exception
	{
		JSONObject minMax = new JSONObject();
		Iterator<Row> it = data.getRows("ZAVMFilters");
		ChartContext ctx = null;
		while(it.hasNext())
		{
			Row vmfRow = it.next();
			if(!"NUMBER".equals(vmfRow.get(4)))
			{
				continue;
			}
			if(ctx == null)
			{
				ctx = ZDBAnalysisUtil.getBestChart(data, req, 10);
			}
			List rows = new ZAQueryProcessor(ctx, ZAJSONQueryUtil.getMaxMinJsonQuery(vmfRow, ctx)).fetchData().getDataList();
			if(!rows.isEmpty())
			{
				Object[] row = (Object[]) rows.get(0);
				minMax.put(String.valueOf(vmfRow.get(10)), new JSONArray().put(row[1] == null ? JSONObject.NULL : row[1]).put(row[0] == null ? JSONObject.NULL : row[0]));
			}
		}
		req.setAttribute("VMF_MINMAX", minMax);
	}

	/** Puts the numeric filters' ranges (from setMinMaxVals) in the response as the bounds of their sliders. */
	public static void setSliderBounds(JSONObject resp, ZDBRequest req) throws Exception
	{
		Object minMax = req.getAttribute("VMF_MINMAX");
		if(resp != null && minMax != null)
		{
			resp.put("sliderBounds", minMax);
		}
	}
}
