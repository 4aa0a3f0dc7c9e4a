package com.adventnet.zoho.za;

import com.adventnet.persistence.Row;
import com.adventnet.zoho.za.operation.ZAOperation;
import com.zoho.reports.analytics.visualization.chart.data.MultipleKey;
import com.zoho.reports.analytics.visualization.chart.json.JSOND3;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The legend of a chart: its entries and the values a legend filter sends back. */
public class ZALegendUtil implements ZAConstants
{
	/** One legend entry: its key (the colour values) and the value a filter on it uses. */
	public static class LegendDetail
	{
		private final Object key;
		private final Object filterVal;

		public LegendDetail(Object key, Object filterVal)
		{
			this.key = key;
			this.filterVal = filterVal;
		}

		public Object getKey()
		{
			return key;
		}

		public Object getFilterVal()
		{
			return filterVal;
		}
	}

	/** The legend of a chart: where it is shown, and its entries in legend order. */
	public static class MultiLegendMetaInfo
	{
		public final String legendPos;
		public final boolean editMode;
		public List<LegendDetail> legends = new ArrayList<LegendDetail>();

		public MultiLegendMetaInfo(String legendPos, boolean editMode)
		{
			this.legendPos = legendPos;
			this.editMode = editMode;
		}
	}

	public static MultiLegendMetaInfo getLegendInfo(ChartContext ctx, String legendPos, Row viewRow, boolean editMode)
	{
		return new MultiLegendMetaInfo(legendPos, editMode);
	}

	/** Fills the legend entries from the legend model (LEGEND_MODEL) the data model built. */
	public static void updateLegendInfo(ChartContext ctx) throws Exception
	{
		MultiLegendMetaInfo info = ctx.getLegendInfo();
		if(info == null)
		{
			info = new MultiLegendMetaInfo(null, false);
			ctx.setLegendInfo(info);
		}
		info.legends = new ArrayList<LegendDetail>();
		Map legendModel = (Map) ctx.getFromContext(LEGEND_MODEL);
		if(legendModel == null)
		{
			return;
		}
		int clrIdx = ctx.getFirstClrIdx();
		ZAOperation op = clrIdx == -1 ? null : ctx.getZAOperation(clrIdx);
		for(Object key : legendModel.keySet())
		{
			Object value = key instanceof MultipleKey ? ((MultipleKey) key).getFirstElement() : key;
			info.legends.add(new LegendDetail(key, value == null || op == null ? value : op.getLegendFilterVal(value)));
		}
	}

	/** The title of the colour legend: the colour column's name as the chart shows it. */
	public static String getClrDispName(ChartContext ctx, Row clrRow) throws Exception
	{
		List colNames = (List) ctx.getFromContext(SRC_COLNAMES);
		int idx = ctx.getIndexByInstance(clrRow);
		if(colNames != null && idx >= 0 && idx < colNames.size())
		{
			return (String) colNames.get(idx);
		}
		return ctx.getZAFieldInstance(clrRow).getDisplayName();
	}

	/** The legend settings: title, position (ZAAnalysisView column 8) and whether it filters the chart. */
	public static void getLegendJSONData(Row viewRow, JSOND3 d3, String legTitle, boolean isLegFilter, boolean isImgMashup, ChartContext ctx) throws Exception
	{
		d3.selectFromRoot("legend").attr("enabled", true).attr("title", legTitle).attr("filter", isLegFilter && !isImgMashup);
		Object pos = viewRow.get(8);
		if(pos != null)
		{
			d3.attr("position", pos.toString().toLowerCase());
		}
	}
}
