package com.adventnet.zoho.za.propset;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZRJSChartConst;
import com.zoho.reports.analytics.visualization.chart.json.JSOND3;
import com.zoho.reports.framework.query.SQLQueryAPI;

import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The chart properties of a report: ZAStringProp and ZADoubleProp rows (INSTID, PROPNAME, PROPVALUE)
 * of the report's property instances (ZAPropInstance: SURROGATEKEY, PROPSETID, INSTKEY), and, under
 * them, the database's default properties (the property set of the database, source "zdbd").
 */
public class PropertyContext
{
	public static final String STATIC = "static";

	private final ChartContext ctx;
	/** Instance key to the properties of that instance. */
	private final Map<String, Map<String, Object>> props = new HashMap<String, Map<String, Object>>();
	/** The database's default properties. */
	private final Map<String, Object> dbProps = new HashMap<String, Object>();

	public PropertyContext(ChartContext ctx, DataObject dao, Long dbId) throws Exception
	{
		this.ctx = ctx;
		Map<Object, String> instKeys = new HashMap<Object, String>();
		Iterator<Row> it = dao.getRows("ZAPropInstance");
		while(it.hasNext())
		{
			Row row = it.next();
			instKeys.put(row.get("SURROGATEKEY"), (String) row.get("INSTKEY"));
		}
		for(String table : new String[]{"ZAStringProp", "ZADoubleProp"})
		{
			it = dao.getRows(table);
			while(it.hasNext())
			{
				Row row = it.next();
				String instKey = instKeys.get(row.get(1));
				props.computeIfAbsent(instKey == null ? STATIC : instKey, k -> new HashMap<String, Object>()).put((String) row.get(2), row.get(3));
			}
		}
		if(dbId != null)
		{
			Object propSetId = SQLQueryAPI.getFirstValue("ZAGetPropSetForDBID", new Object[][]{{"DBID", dbId}}, null);
			if(propSetId != null)
			{
				for(String query : new String[]{"ZDBGetStringProp", "ZDBGetDoubleProp"})
				{
					List<Object[]> rows = SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString(query, new Object[][]{{"PROPSETID", propSetId}}), null);
					for(Object[] row : rows)
					{
						dbProps.put((String) row[1], row[2]);
					}
				}
			}
		}
	}

	/** The value of a property for an instance; then the chart's ("static") value; then the database default. */
	private Object getProp(String propName, String instKey)
	{
		Map<String, Object> instProps = props.get(instKey);
		if(instProps != null && instProps.containsKey(propName))
		{
			return instProps.get(propName);
		}
		Map<String, Object> staticProps = props.get(STATIC);
		if(staticProps != null && staticProps.containsKey(propName))
		{
			return staticProps.get(propName);
		}
		return dbProps.get(propName);
	}

	public String getStringProp(String propName, String instKey)
	{
		Object value = getProp(propName, instKey);
		return value == null ? null : value.toString();
	}

	public Double getDoubleProp(String propName, String instKey)
	{
		Object value = getProp(propName, instKey);
		if(value == null)
		{
			return null;
		}
		return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(value.toString());
	}

	public ZAColorProp getColorProp(String propName, String instKey)
	{
		String value = getStringProp(propName, instKey);
		return value == null ? null : new ZAColorProp(value);
	}

	public ZAFontProp getFontProp(String propName, String instKey)
	{
		String value = getStringProp(propName, instKey);
		return value == null ? null : new ZAFontProp(value);
	}

	/** Whether the report has any property of its own. */
	public boolean containsProperty()
	{
		return !props.isEmpty();
	}

	/** Whether the property is set for the instance; with source "zdbd" a database default counts too. */
	public boolean containsProperty(String propName, String instKey, String source)
	{
		Map<String, Object> instProps = props.get(instKey);
		if(instProps != null && instProps.containsKey(propName))
		{
			return true;
		}
		return "zdbd".equals(source) && dbProps.containsKey(propName);
	}

	private boolean getBooleanProp(String propName)
	{
		return Boolean.parseBoolean(getStringProp(propName, STATIC));
	}

	/** 1 for a continuous colour legend, 0 for a discrete one (chart.legend.style). */
	public int getLegendType()
	{
		Double style = getDoubleProp("chart.legend.style", STATIC);
		return style == null ? 0 : style.intValue();
	}

	/** The colour of a single-series chart (chart.default.color). */
	public String getJSDefColor()
	{
		String color = getStringProp("chart.default.color", STATIC);
		return color == null ? "#4e79a7" : color;
	}

	public boolean isConversionRate()
	{
		return getBooleanProp("funnel.conversionrate");
	}

	public String getConversionLabel()
	{
		String label = getStringProp("funnel.conversionrate.label", STATIC);
		return label == null ? "Conversion Rate" : label;
	}

	public Font getConversionLabelFont()
	{
		ZAFontProp font = getFontProp("funnel.conversionrate.font", STATIC);
		return font == null ? null : font.getFont();
	}

	public Color getConversionLabelPaint()
	{
		ZAFontProp font = getFontProp("funnel.conversionrate.font", STATIC);
		return font == null ? Color.BLACK : font.fontColor;
	}

	/** Title, legend and tooltip settings of the chart. */
	public void getGeneralProp(JSOND3 d3, boolean isHorizontal) throws Exception
	{
		d3.selectFromRoot("chart").attr("rotated", isHorizontal);
		String title = getStringProp("chart.title", STATIC);
		if(title != null)
		{
			d3.selectFromRoot("chart", "title").attr("text", title);
		}
		String legendPos = getStringProp("chart.legend.position", STATIC);
		if(legendPos != null)
		{
			d3.selectFromRoot("legend").attr("position", legendPos);
		}
		d3.selectFromRoot("tooltip").attr("enabled", !getBooleanProp("chart.tooltip.hide"));
		ctx.addInContext(ZRJSChartConst.HUNDRED_PERCENT_CHART, getBooleanProp("chart.stack.hundredpercent"));
	}

	/** Data labels and marker settings of the plot. */
	public void getPlotProp(JSOND3 d3) throws Exception
	{
		d3.selectFromRoot("chart", "plot", "plotoptions").attr("showDataLabels", getBooleanProp("chart.datalabel.show"));
		String font = getStringProp("chart.datalabel.font", STATIC);
		if(font != null)
		{
			ZAFontProp fontProp = new ZAFontProp(font);
			d3.selectFromRoot("chart", "plot", "plotoptions", "datalabels").attr("fontFamily", fontProp.fontName).attr("fontSize", fontProp.fontSize);
		}
	}

	/** Label settings of a pie: the value column, its format column and the column of its percentages. */
	public void getPieProp(JSOND3 d3, int valIdx, int formatIdx, Integer percentIdx) throws Exception
	{
		d3.selectFromRoot("chart", "plot", "plotoptions", "pie").attr("valueColumn", valIdx).attr("showPercent", getBooleanProp("pie.percent.show") || percentIdx != null);
		if(formatIdx != -1)
		{
			d3.attr("formatColumn", formatIdx);
		}
		if(percentIdx != null)
		{
			d3.attr("percentColumn", percentIdx);
		}
	}

	/** Stacks the series of a chart to 100 percent. */
	public void getHundredPercStacking(ChartContext ctx, JSOND3 d3) throws Exception
	{
		d3.selectFromRoot("chart", "plot", "plotoptions").attr("stacking", "percent");
	}
}
