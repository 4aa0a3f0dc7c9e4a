package com.adventnet.zoho.za.util;

import com.adventnet.persistence.Row;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZAConstants;
import com.adventnet.zoho.za.ZAFieldInstance;
import com.adventnet.zoho.za.propset.ZAColorProp;
import com.adventnet.zoho.za.rel.model.ZRForecaster;
import com.zoho.reports.analytics.visualization.chart.json.JSOND3;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Writes chart values and the chart's metadata into the JSON the client chart library reads. */
public class JSONRespGenerator implements ZAConstants
{
	/**
	 * A value as the chart JSON holds it: numbers as numbers (not-a-number and infinite values as
	 * null), dates as milliseconds, other values as text, null as JSON null.
	 */
	public static Object formatJsonVal(Object value, ChartContext ctx, int idx)
	{
		if(value == null)
		{
			return JSONObject.NULL;
		}
		if(value instanceof Double || value instanceof Float)
		{
			double d = ((Number) value).doubleValue();
			return Double.isNaN(d) || Double.isInfinite(d) ? JSONObject.NULL : value;
		}
		if(value instanceof Number || value instanceof Boolean)
		{
			return value;
		}
		if(value instanceof Date)
		{
			return ((Date) value).getTime();
		}
		return value.toString();
	}

	public static void enterJSONArrValue(JSONArray arr, Object value)
	{
		arr.put(value == null ? JSONObject.NULL : value);
	}

	public static void formatAndEnterJSONArrValue(JSONArray arr, Object value, ChartContext ctx, int idx)
	{
		arr.put(formatJsonVal(value, ctx, idx));
	}

	public static JSONArray asJSONArray(int[] values)
	{
		JSONArray arr = new JSONArray();
		for(int value : values)
		{
			arr.put(value);
		}
		return arr;
	}

	/** The colour the user chose for a legend entry, as "#rrggbb", or null. */
	public static String getLegendColorHexForCat(HashMap legMap, Object category)
	{
		Object color = legMap.get(category == null ? null : category.toString());
		if(color == null)
		{
			color = legMap.get(category);
		}
		return color instanceof Color ? String.format("#%06x", ((Color) color).getRGB() & 0xffffff) : null;
	}

	/** Number format options of a column from its view column details: [6] type name, [33] decimals, [34] thousand separator. */
	public static JSONObject constructFormatOpt(Object[] viewColDet, String dataType) throws Exception
	{
		JSONObject format = new JSONObject();
		format.put("dataType", dataType);
		if(viewColDet != null)
		{
			format.put("subType", viewColDet[6]);
			if(viewColDet[33] != null)
			{
				format.put("decimalPlaces", viewColDet[33]);
			}
			if(viewColDet[34] != null)
			{
				format.put("thousandSeparator", viewColDet[34]);
			}
			if("PERCENT".equals(viewColDet[6]))
			{
				format.put("suffix", "%");
			}
		}
		return format;
	}

	public static void getMetaDataJSON(ChartContext ctx, JSOND3 d3, boolean isHorizontal, boolean isImgMashup) throws Exception
	{
		getMetaDataJSON(ctx, d3, isHorizontal, isImgMashup, ctx.isMultipleY());
	}

	/** The columns of the chart data (index, name, type, format) and the axis each is on. */
	public static void getMetaDataJSON(ChartContext ctx, JSOND3 d3, boolean isHorizontal, boolean isImgMashup, boolean isMultipleY) throws Exception
	{
		JSONArray columns = new JSONArray();
		List colNames = (List) ctx.getFromContext(SRC_COLNAMES);
		Row[] rows = ctx.getAllInstanceByIndex();
		for(int i = 0; i < rows.length; i++)
		{
			ZAFieldInstance field = ctx.getZAFieldInstance(rows[i]);
			boolean numeric = field.isMeasure();
			JSONObject col = new JSONObject();
			col.put("dataindex", i);
			col.put("columnname", colNames != null && i < colNames.size() ? colNames.get(i) : field.getDisplayName());
			col.put("datatype", numeric ? "numeric" : (field.getZAOperation().isValDate() ? "time" : "ordinal"));
			col.put("dataformat", constructFormatOpt(field.getViewCol(), numeric ? "numeric" : "ordinal"));
			columns.put(col);
		}
		d3.selectFromRoot("metadata").attr("columns", columns);
		JSONObject axes = new JSONObject();
		axes.put(isHorizontal ? "y" : "x", asJSONArray(ctx.getXIdx() == -1 ? new int[0] : new int[]{ctx.getXIdx()}));
		axes.put(isHorizontal ? "x" : "y", isMultipleY ? asJSONArray(ctx.getYIndexes()) : asJSONArray(ctx.getYIdx() == -1 ? new int[0] : new int[]{ctx.getYIdx()}));
		if(!ctx.getClrIdxs().isEmpty())
		{
			axes.put("clr", asJSONArray(ctx.getClrIdxs().stream().mapToInt(Integer::intValue).toArray()));
		}
		if(ctx.getTextIdx() != -1)
		{
			axes.put("text", asJSONArray(new int[]{ctx.getTextIdx()}));
		}
		if(ctx.getSizeIdx() != -1)
		{
			axes.put("size", asJSONArray(new int[]{ctx.getSizeIdx()}));
		}
		d3.selectFromRoot("metadata").attr("axes", axes);
		setRelatedSubGraphTypeJSON(ctx, d3);
		getDBColorPaletteInfo(ctx, d3, isImgMashup);
	}

	/** The group columns of a stacked chart by display name, with their index. */
	public static Map<String, Integer> getGroupByJSON(ChartContext ctx, JSOND3 d3, boolean isHorizontal) throws Exception
	{
		Map<String, Integer> groupBy = new LinkedHashMap<String, Integer>();
		for(int idx : ctx.getGroupIDX())
		{
			groupBy.put(ctx.getZAFieldInstance(ctx.getInstanceByIndex(idx)).getDisplayName(), idx);
		}
		return groupBy;
	}

	public static void setRelatedSubGraphTypeJSON(ChartContext ctx, JSOND3 d3) throws Exception
	{
		d3.selectFromRoot("chart", "plot", "plotoptions").attr("subtype", ctx.getSubGraphType());
	}

	/** The colour palette of the chart (chart.colorpalette property, colours separated by commas). */
	public static void getDBColorPaletteInfo(ChartContext ctx, JSOND3 d3, boolean isImgMashup) throws Exception
	{
		String palette = ctx.getPropContext().getStringProp("chart.colorpalette", "static");
		if(palette != null)
		{
			JSONArray colors = new JSONArray();
			for(String color : palette.split(","))
			{
				colors.put(color.trim());
			}
			d3.selectFromRoot("chart").attr("colorPalette", colors);
		}
	}

	/** The width of the lines of line and area series. */
	public static void setLineThickness(JSOND3 d3) throws Exception
	{
		d3.selectFromRoot("chart", "plot", "plotoptions", "line").attr("strokeWidth", 2);
	}

	/** Draws a forecast series: its colour, line width and dash. */
	public static void addForecastPlotOptions(JSONObject src, ZAColorProp color, int strokeWidth, ZRForecaster.ForecastInput.DashStyle dashStyle, boolean connectToPriorPoint)
	{
		src.put("color", color.getStartClrHex());
		src.put("strokeWidth", strokeWidth);
		src.put("dashStyle", dashStyle.name().toLowerCase());
		src.put("connectNulls", connectToPriorPoint);
	}

	/** Draws a confidence band: its colour and transparency (percent). */
	public static void addForecastPlotOptions(JSONObject src, ZAColorProp color, Integer transparency, boolean connectToPriorPoint)
	{
		src.put("color", color.getStartClrHex());
		src.put("opacity", transparency == null ? 1 : (100 - transparency) / 100.0);
		src.put("connectNulls", connectToPriorPoint);
	}

	/** The Y columns in the order their series are written. */
	public static List<Integer> getYIdxsOrderingForSeriesData(ChartContext ctx)
	{
		List<Integer> yIdxs = new ArrayList<Integer>();
		for(int yIdx : ctx.getYIndexes())
		{
			yIdxs.add(yIdx);
		}
		return yIdxs;
	}
}
