package com.adventnet.zoho.za;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.za.components.MetaComponent;
import com.adventnet.zoho.za.propset.PropertyContext;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.json.JSONObject;

/**
 * Picks the chart for a report config, creates its component, and reads the config the chart
 * components share (axis rows and axis properties).
 */
public class ZDBAnalysisUtil implements ZAConstants
{
	private static final Logger LOGGER = Logger.getLogger(ZDBAnalysisUtil.class.getName());

	/** The view types (ZAViewColInst column 7) in the order getDOAsArrayOfList lists their rows. */
	static final List<String> AXIS_TYPES = Arrays.asList("XAXIS", "YAXIS", "COLORAXIS", "TEXTAXIS", "SIZEAXIS", "THRESHOLD", "LATLNG", "GROUP");

	private static final String COMPONENTS = "com.zoho.reports.analytics.visualization.chart.components.";

	/** The chart context of a report config, with the chart type the config asks for or, for "BEST", the one its columns suit. */
	public static ChartContext getBestChart(DataObject data, ZDBRequest req) throws Exception
	{
		ChartContext ctx = new ChartContext(req, data);
		Row viewRow = data.getFirstRow("ZAAnalysisView");
		String graphName = viewRow == null ? null : (String) viewRow.get(3);
		if(graphName == null || "BEST".equals(graphName))
		{
			ctx.setGraphType(getBestGraphType(ctx));
		}
		return ctx;
	}

	public static ChartContext getBestChart(DataObject data, ZDBRequest req, int graphType) throws Exception
	{
		ChartContext ctx = new ChartContext(req, data);
		ctx.setGraphType(graphType);
		return ctx;
	}

	/** A map for a geo column, a scatter for two measures, a line for dates, a bar otherwise; a table without a measure. */
	private static int getBestGraphType(ChartContext ctx) throws Exception
	{
		DataObject data = ctx.getZAConfig();
		List<Row>[] axisRows = getDOAsArrayOfList(data);
		Row xRow = axisRows[0] == null ? null : axisRows[0].get(0);
		Row yRow = axisRows[1] == null ? null : axisRows[1].get(0);
		if(xRow == null || yRow == null)
		{
			return 0;
		}
		if(getGeoCol(data, false) != null)
		{
			return 19;
		}
		boolean xMeasure = "MEASURE".equals(xRow.get(5));
		boolean yMeasure = "MEASURE".equals(yRow.get(5));
		if(xMeasure && yMeasure)
		{
			return 13;
		}
		if(!xMeasure && !yMeasure)
		{
			return 0;
		}
		Row dimRow = xMeasure ? yRow : xRow;
		return "ABSDATECATEGORICAL".equals(dimRow.get(6)) ? 12 : 10;
	}

	/** The component that draws the context's chart type, initialised on the config. */
	public static MetaComponent getChart(DataObject data, ChartContext ctx) throws Exception
	{
		MetaComponent comp = createComponent(ctx);
		comp.init(data, ctx);
		return comp;
	}

	/** The component of another chart type, used when the data does not suit the chart asked for. */
	public static MetaComponent getAlternateComponent(int graphType, ChartContext ctx, DataObject ipData, String message, boolean isImgMashup) throws Exception
	{
		ctx.setGraphType(graphType);
		if(message != null)
		{
			ctx.addInContext(DATAEXCEED_MESSAGE, message);
		}
		ctx.removeFromContext(CATEGORY_CHART_TYPE);
		MetaComponent comp = createComponent(ctx);
		comp.setImgMashup(isImgMashup);
		comp.init(ipData, ctx);
		return comp;
	}

	private static MetaComponent createComponent(ChartContext ctx) throws Exception
	{
		Constructor<?> cons = Class.forName(COMPONENTS + getComponentName(ctx.getGraphType(), ctx.isMultipleY())).getDeclaredConstructor();
		cons.setAccessible(true);
		return (MetaComponent) cons.newInstance();
	}

	private static String getComponentName(int graphType, boolean multipleY)
	{
		switch(graphType)
		{
			case 0:
			case 1:
			case 2:
				return "JSTableChartComponent";
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				return multipleY ? "JSMultiYCategoryPieComponent" : "JSCategoryPieComponent";
			case 9:
				return "JSMeaBarComponent";
			case 24:
				return "JSMeaPieComponent";
			case 13:
			case 20:
			case 23:
			case 25:
				return multipleY ? "JSMultiYXYComponent" : "JSXYComponent";
			case 19:
			case 22:
			case 26:
				return multipleY ? "JSMultiYMapComponent" : "JSMapChartComponent";
			default:
				return multipleY ? "JSMultiYCategoryComponent" : "JSCategoryChart";
		}
	}

	/** The view column rows of the config by view type, in the order of AXIS_TYPES; null for a type without rows. */
	@SuppressWarnings("unchecked")
	public static List<Row>[] getDOAsArrayOfList(DataObject data) throws Exception
	{
		List<Row>[] lists = new List[AXIS_TYPES.size()];
		Iterator<Row> it = data.getRows("ZAViewColInst");
		while(it.hasNext())
		{
			Row row = it.next();
			int pos = AXIS_TYPES.indexOf(row.get(7));
			if(pos != -1)
			{
				if(lists[pos] == null)
				{
					lists[pos] = new ArrayList<Row>();
				}
				lists[pos].add(row);
			}
		}
		return lists;
	}

	/** The first view column grouped by geo location; with includeLatLng, latitude/longitude columns count too. */
	public static Row getGeoCol(DataObject data, boolean includeLatLng) throws Exception
	{
		Iterator<Row> it = data.getRows("ZAViewColInst");
		while(it.hasNext())
		{
			Row row = it.next();
			if("GEO".equals(row.get(4)) && (includeLatLng || !"LATLNG".equals(row.get(7))))
			{
				return row;
			}
		}
		return null;
	}

	/** The most rows a chart may plot (zr.chart.max.datapoints). */
	public static int getMaxAllowedDataPoints()
	{
		return Integer.parseInt(ZDBGlobalSettings.get("zr.chart.max.datapoints", "100000"));
	}

	/** The most rows a tabular view may fetch: the view's own page size when it sets one, else the chart limit. */
	public static int getMaxAllowedDataPoints(DataObject data, ZDBRequest req) throws Exception
	{
		int max = getMaxAllowedDataPoints();
		int pageSize = req.getIntParam("PAGESIZE", -1);
		return pageSize > 0 && pageSize < max ? pageSize : max;
	}

	/**
	 * A chart with a dimension and no measure plots the count of its rows: a COUNT column of the
	 * dimension is added on the other axis.
	 */
	public static void addCountColInXOrY(DataObject ipData, ChartContext ctx) throws Exception
	{
		List<Row>[] axisRows = getDOAsArrayOfList(ipData);
		Row xRow = axisRows[0] == null ? null : axisRows[0].get(0);
		Row yRow = axisRows[1] == null ? null : axisRows[1].get(0);
		if((xRow == null) == (yRow == null))
		{
			return;
		}
		Row dimRow = xRow != null ? xRow : yRow;
		Row countRow = new Row("ZAViewColInst");
		for(int col = 1; col <= 17; col++)
		{
			countRow.set(col, dimRow.get(col));
		}
		countRow.set(1, ZDBMetaDataUtil.getNextSeqGenValue("ZAViewColInst.ID"));
		countRow.set(4, "COUNT");
		countRow.set(5, "MEASURE");
		countRow.set(6, "NUMBER");
		countRow.set(7, xRow != null ? "YAXIS" : "XAXIS");
		ipData.addRow(countRow);
		ctx.reloadIndexes();
	}

	/**
	 * A measure chart (measure bar or pie) groups its measure into ranges: the measure column's
	 * operation becomes MEACATEGORY, and the ranges are then counted.
	 */
	public static void addMeaCategoryInXorY(DataObject ipData, ChartContext ctx) throws Exception
	{
		List<Row>[] axisRows = getDOAsArrayOfList(ipData);
		Row xRow = axisRows[0] == null ? null : axisRows[0].get(0);
		if(xRow != null && "MEASURE".equals(xRow.get(5)))
		{
			xRow.set(4, "MEACATEGORY");
			xRow.set(5, "DIMENSIONAL");
			ipData.updateRow(xRow);
			if(axisRows[1] != null)
			{
				for(Row yRow : axisRows[1])
				{
					ipData.deleteRow(yRow);
				}
			}
			ctx.reloadIndexes();
			addCountColInXOrY(ipData, ctx);
		}
	}

	/**
	 * Axis settings of the columns at idxs, from the axis properties of the instance of the first
	 * column (chart.axis.*): [0] title, [7] auto range, [8] range minimum, [9] range maximum,
	 * [44] axis shown, [45] minimum auto, [46] maximum auto. axisPos is the position of a Y axis
	 * among several.
	 */
	public static Object[] getAxisProperties(ChartContext ctx, int[] idxs, int axisPos) throws Exception
	{
		PropertyContext props = ctx.getPropContext();
		String instKey = idxs.length > 0 && idxs[0] >= 0 ? String.valueOf(ctx.getInstanceByIndex(idxs[0]).get(1)) : PropertyContext.STATIC;
		Object[] axisProp = new Object[47];
		axisProp[0] = props.getStringProp("chart.axis.title", instKey);
		Double min = props.getDoubleProp("chart.axis.min", instKey);
		Double max = props.getDoubleProp("chart.axis.max", instKey);
		axisProp[45] = min == null;
		axisProp[46] = max == null;
		axisProp[7] = min == null && max == null;
		axisProp[8] = min == null ? 0d : min;
		axisProp[9] = max == null ? 0d : max;
		String show = props.getStringProp("chart.axis.show", instKey);
		axisProp[44] = show == null || Boolean.parseBoolean(show);
		return axisProp;
	}

	/** The axis settings as the chart JSON takes them. */
	public static JSONObject getAxisProps(ChartContext ctx, Object[] axisProp, boolean isXAxis, boolean isHorizontal, int axisPos) throws Exception
	{
		JSONObject json = new JSONObject();
		json.put("show", axisProp[44]);
		if(axisProp[0] != null)
		{
			json.put("title", new JSONObject().put("text", axisProp[0]));
		}
		if(!(Boolean) axisProp[45])
		{
			json.put("minRange", axisProp[8]);
		}
		if(!(Boolean) axisProp[46])
		{
			json.put("maxRange", axisProp[9]);
		}
		json.put("orient", isXAxis != isHorizontal ? "bottom" : (axisPos == 0 ? "left" : "right"));
		return json;
	}
}
