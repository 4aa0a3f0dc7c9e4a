/*
 * Methods here build a chart's client model by selecting a path in a JSOND3 tree from its root and
 * setting attributes on it. They read properties, config rows and the request from the inherited
 * chart context ctx, and some of them write back into it: the subtype, the same-domain-colour
 * flag, a chart-type-change message and the dynamic-threshold holder. Axis methods fill the xaxis
 * and yaxis entries and the plot margins. setLegendProps sets the legend and, for continuous
 * colours, the colour band. getNotes adds funnel conversion-rate and ring total notes.
 * updateGeoIdxInfo turns one data point's geographic values into a nested location index.
 */
package com.zoho.reports.analytics.visualization.chart.components;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.IndexHashList;
import com.adventnet.zoho.za.ZAAxisConstants;
import com.adventnet.zoho.za.ZAConstants;
import com.adventnet.zoho.za.ZACustomFormat;
import com.adventnet.zoho.za.ZAUIUtil;
import com.adventnet.zoho.za.ZAUtil;
import com.adventnet.zoho.za.ZDBAnalysisUtil;
import com.adventnet.zoho.za.components.AbstractMetaComponent;
import com.adventnet.zoho.za.components.MetaComponent;
import com.adventnet.zoho.za.data.MultiYPieDataAdapter;
import com.adventnet.zoho.za.data.PieDataAdapter;
import com.adventnet.zoho.za.operation.FixedXYSymbol;
import com.adventnet.zoho.za.propset.PropertyContext;
import com.adventnet.zoho.za.propset.ZAFontProp;
import com.adventnet.zoho.za.util.JSONRespGenerator;
import com.adventnet.zoho.za.zrmaps.ZRGeoIdxInfo;
import com.zoho.reports.analytics.visualization.chart.json.D3Util;
import com.zoho.reports.analytics.visualization.chart.json.JSOND3;
import com.zoho.reports.analytics.visualization.chart.legend.LegendRange;
import com.zoho.reports.analytics.visualization.chart.threshold.DynamicThreshold;
import com.zoho.reports.framework.conversion.EscapeUtil;

import java.awt.Font;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JSMetaComponent extends AbstractMetaComponent implements MetaComponent, ZAConstants, ZAAxisConstants
{
	private static final Logger LOGGER=Logger.getLogger(JSMetaComponent.class.getName());

	/**
	 * Read from the global setting "zr.plot.image.limit" each time an instance is created, with
	 * 1000 as the default; a non-numeric setting makes Integer.parseInt throw, so construction
	 * fails.
	 */
	protected int plotImgLimit = Integer.parseInt(ZDBGlobalSettings.get("zr.plot.image.limit", "1000"));

	/**
	 * Starts at -1 and is not changed anywhere in this class.
	 */
	protected int nullSeriesIdx = -1;

	/**
	 * Indices 45 and 46 of lblProp are the automatic flags for the minimum and maximum, and 8 and
	 * 9 hold those bounds as Doubles. Only the case where exactly one bound is automatic is
	 * handled; if both or neither are automatic, nothing changes.
	 */
	public void updateUnknownRangeMinMax(Object[] lblProp, double minVal, double maxVal)
	{
		boolean minRangeAuto = (boolean)lblProp[45];
		boolean maxRangeAuto = (boolean)lblProp[46];
		
		// The automatic minimum takes the data minimum unless that lies above the fixed maximum.
		// Example: with a fixed max of 100 and a data min of 120, the min becomes 95 and stops
		// being automatic.
		if (minRangeAuto && !maxRangeAuto)
		{
			if(minVal > (double) lblProp[9])
			{
				lblProp[8] = ((double) lblProp[9]) * 0.95;
				lblProp[45] = false;
			}
			else
			{
				lblProp[8] = minVal;
			}
		}
		// This uses the local flags, so if the step above cleared index 45 it still cannot enter
		// here. A data max below the fixed min gives min times 1.05; for a min of 50 and a data
		// max of 40, that is 52.5.
		if(maxRangeAuto && !minRangeAuto)
		{
			if(maxVal < (double) lblProp[8])
			{
				lblProp[9] = ((double) lblProp[8]) * 1.05;
				lblProp[46] = false;
			}
			else
			{
				lblProp[9] = maxVal;
			}
		}
	}

	/**
	 * Records the chart's thresholds (ZAStringProp rows "threshold.N" per instance): each goes into
	 * the threshold holder under its property name with its value, or, for a threshold computed
	 * from the data (a "&lt;name&gt;.func" ZADoubleProp row), marked dynamic so that the lazy-load
	 * task fills its data for the categories (the tick labels). The holder goes into the metadata
	 * of the response.
	 */
	protected JSONObject constructThreshold(JSONObject finalData, int seriesCount, Object[] lblProp, List catList, HashMap<Object, Integer> dataPntsMap) throws Exception
	{
		DynamicThreshold dynThold = ctx.getDynThreshold();
		HashMap<String, ArrayList<Row>> tholdInst = ctx.getTholdInst();
		// The result is returned unchanged when there is no dynamic-threshold object, when it is
		// not allowed, or when no threshold instances exist.
		if(dynThold == null || !dynThold.getAllowed() || tholdInst.isEmpty())
		{
			return finalData;
		}
		JSONObject holder = new JSONObject();
		for(Map.Entry<String, ArrayList<Row>> inst : tholdInst.entrySet())
		{
			for(Row tholdRow : inst.getValue())
			{
				String propName = (String) tholdRow.get(2);
				// A threshold is dynamic when a ZADoubleProp row exists for the same instance id
				// and for the property name with ".func" appended. A static threshold carries its
				// stored value instead.
				Criteria funcCr = new Criteria(new Column("ZADoubleProp", "INSTID"), tholdRow.get(1), 0)
						.and(new Criteria(new Column("ZADoubleProp", "PROPNAME"), propName + ".func", 0));
				boolean dynamic = ctx.getZAConfig().getRow("ZADoubleProp", funcCr) != null;
				JSONObject threshold = new JSONObject().put("instKey", inst.getKey()).put("dynamic", dynamic).put("seriesCount", seriesCount);
				if(!dynamic)
				{
					threshold.put("value", tholdRow.get(3));
				}
				// The holder is keyed by property name alone, so when two instances share a
				// property name, the one put later replaces the earlier one.
				holder.put(propName, threshold);
				if(dynamic)
				{
					dynThold.setDynamicFunction(true);
				}
			}
		}
		// The categories become the tick labels that dynamic thresholds are computed over.
		IndexHashList tickLabels = new IndexHashList();
		tickLabels.addAll(catList);
		dynThold.setTickLabels(tickLabels);
		dynThold.setThresholdHolder(holder);
		// Without a metadata object in finalData, the holder is still stored on dynThold but does
		// not reach the response.
		JSONObject metadata = finalData.optJSONObject("metadata");
		if(metadata != null)
		{
			metadata.put("threshold", holder);
		}
		return finalData;
	}

	/** The colour column is the axis column itself (same column or formula, same operation). */
	protected boolean isApplyAxisSortInLegend(Row domainRow, Row clrRow)
	{
		// The operations at index 4 are compared as strings, so two null operations count as
		// equal.
		return isSameColumn(domainRow, clrRow) && String.valueOf(domainRow.get(4)).equals(String.valueOf(clrRow.get(4)));
	}

	/**
	 * The colour column is the axis column with another operation (say the year of the month on
	 * the axis): each bar has one colour, so the bars are stacked instead of grouped.
	 */
	protected boolean canConvertBarToStkdBar(Row domainRow, Row clrRow)
	{
		// Uses the same column test as isApplyAxisSortInLegend with the opposite operation test,
		// so at most one of the two can be true for a pair of rows.
		return isSameColumn(domainRow, clrRow) && !String.valueOf(domainRow.get(4)).equals(String.valueOf(clrRow.get(4)));
	}

	/** A legend of the axis column itself follows the axis sort. */
	protected void setLegendSortInfo(Row domainRow, Row clrRow)
	{
		// Only domainRow is null-checked; clrRow must be non-null, because isSameColumn reads from
		// it.
		if(domainRow != null && isApplyAxisSortInLegend(domainRow, clrRow))
		{
			ctx.setSameDomainClr(true);
		}
	}

	/** ZAViewColInst rows: column id at 3, formula id at 17. */
	private static boolean isSameColumn(Row row1, Row row2)
	{
		// The column id is preferred and the formula id is the fallback; rows where both are null
		// never match.
		Object col1 = row1.get(3) != null ? row1.get(3) : row1.get(17);
		Object col2 = row2.get(3) != null ? row2.get(3) : row2.get(17);
		return col1 != null && col1.equals(col2);
	}

	/**
	 * True for a FROMDASHBOARD request parameter of true, or a request attribute equal to the
	 * string "true"; a Boolean attribute does not match that string comparison.
	 */
	boolean isDashboard()
	{
		ZDBRequest req = ctx.getZDBRequest();
		return req.getBooleanParam("FROMDASHBOARD", false) || "true".equals(req.getAttribute("FROMDASHBOARD"));
	}

	/**
	 * Series meta info is not available for these charts; both overloads fail with a
	 * RuntimeException.
	 */
	@Override
	public String[] getSeriesMetaInfo() throws Exception
	{
		throw new RuntimeException("Not Supported in JS chart");
	}

	@Override
	public String[] getSeriesMetaInfo(int catIdx, int valIdx) throws Exception
	{
		throw new RuntimeException("Not Supported in JS chart");
	}

	public void getAxisJSONData(JSOND3 d3, boolean isHorizontal) throws Exception
	{
		// The subtype string is matched by its hash code against ST_BUTTERFLY.
		boolean rotate = ctx.getSubGraphType().hashCode()==ST_BUTTERFLY || isHorizontal;
	
		d3.selectFromRoot("chart","axes").attr("rotated", rotate);

		int xIdx=ctx.getXIdx(), yIdx=ctx.getYIdx();
		//swapped X and Y axes
		if (isHorizontal)
		{
			int swapIdx=xIdx;
			xIdx=yIdx;
			yIdx=swapIdx;
		}
		
		Object[] xAxisPropList=ZDBAnalysisUtil.getAxisProperties(ctx, new int[]{xIdx}, 0);
		JSONObject xAxisProp=ZDBAnalysisUtil.getAxisProps(ctx, xAxisPropList, true, isHorizontal, 0);
		
		JSONArray yLabelProps=new JSONArray();
		Object[] yAxisPropList=ZDBAnalysisUtil.getAxisProperties(ctx, new int[]{yIdx}, 0);

		JSONObject yAxisProp = ZDBAnalysisUtil.getAxisProps(ctx, yAxisPropList, false, isHorizontal, 0);
		// yaxis is always written as an array, here with one entry, the same form that
		// getMultiAxisJSONData writes with several entries.
		yLabelProps.put(yAxisProp);
		
		d3.attr("xaxis", xAxisProp).attr("yaxis", yLabelProps);

		// Index 44 of the axis property list is the axis show flag; the cast unboxes it, so a null
		// there throws.
		setMarginIfXorYAxisDeselected(d3, (Boolean)xAxisPropList[44], (Boolean) yAxisPropList[44]);
	}

	/**
	 * Each hidden axis gets a fixed margin of 15 on its side: bottom for x and left for y.
	 */
	public static void setMarginIfXorYAxisDeselected(JSOND3 d3, boolean xAxisShow, boolean yAxisShow)
	{
		if (!xAxisShow)
		{
		    d3.selectFromRoot("chart").attr("marginBottom", 15); 
		}
		if (!yAxisShow)
		{
		    d3.selectFromRoot("chart").attr("marginLeft", 15); 
		}
	}
	
	public void getMultiAxisJSONData(List<int[]> splitYIndexes, JSOND3 d3) throws Exception
	{
		boolean rotate= ctx.getSubGraphType().hashCode()==ST_BUTTERFLY;
		d3.selectFromRoot("chart","axes").attr("rotated", rotate);
		int xIdx=ctx.getXIdx();
		Object[] xAxisPropList=ZDBAnalysisUtil.getAxisProperties(ctx, new int[]{xIdx}, 0);
		JSONObject xAxisProp=ZDBAnalysisUtil.getAxisProps(ctx, xAxisPropList, true, false, 0);
		JSONArray yLabelProps=new JSONArray();
		boolean canShowYaxis = true;
		// Each group of y indices becomes one y axis, and the group's position i is passed as its
		// axis number.
		for(int i=0; i<splitYIndexes.size();i++)
		{
			int[] yIdxs= splitYIndexes.get(i);
			Object[] yAxisPropList=ZDBAnalysisUtil.getAxisProperties(ctx, yIdxs, i);
			// This is overwritten on every pass, so only the last group's show flag decides the
			// left margin; with an empty list it stays true.
			canShowYaxis = (boolean) yAxisPropList[44];
			JSONObject yAxisProp = ZDBAnalysisUtil.getAxisProps(ctx, yAxisPropList, false, false, i);
			yAxisProp.put("show", true);
			// yIdxs must have at least one element. When its first index has a fixed symbol, that
			// symbol's values, formatted for that index, become the axis categories.
			FixedXYSymbol sym = ctx.getFixedSymbol(yIdxs[0]);

			if (sym!=null)
			{
				List<String> yList = sym.getSymbolicValues();
				JSONArray modifiedList= D3Util.forEach(yList, value -> JSONRespGenerator.formatJsonVal(value, ctx, yIdxs[0]));
				yAxisProp.put("categories", modifiedList);
			}
			yLabelProps.put(yAxisProp);
		}
		
		d3.attr("xaxis", xAxisProp);
		d3.attr("yaxis", yLabelProps);
		
		setMarginIfXorYAxisDeselected(d3, (Boolean) xAxisPropList[44] , canShowYaxis);
	}
	protected JSONObject getAlternateModel(int alternateGraph, String message) throws Exception
	{
		// Builds the component for the alternate graph type over the same context and input data.
		// The cast needs that component to be a JSMetaComponent and its model to be a JSONObject.
		JSMetaComponent comp= (JSMetaComponent)ZDBAnalysisUtil.getAlternateComponent(alternateGraph, ctx, ipData, message, isImgMashup());
		return (JSONObject) comp.getModel();
	}
	public void constructJSONData(JSOND3 d3) throws Exception
	{
		// By default the plot renders in canvas mode.
		d3.selectFromRoot("chart","plot","renderer").attr("mode", "canvas");
	}
	
	protected void getNotes(JSOND3 d3, Object dataset, PropertyContext propCtx) throws Exception
	{
		int subGraph = getSubGraphType();
		if (subGraph == ST_FUNNEL && propCtx.isConversionRate())
		{
			d3.selectFromRoot("notes").attr("enabled", true);
			
			// Conversion rates are shown with at most one decimal; for example 45.67 becomes
			// "45.7%".
			NumberFormat df = new DecimalFormat("###.#");
			// The dataset must be a MultiYPieDataAdapter for multiple-Y charts and a
			// PieDataAdapter otherwise, or the cast fails.
			double convVal = ctx.isMultipleY()?((MultiYPieDataAdapter)dataset).getConversionValue():((PieDataAdapter)dataset).getConversionValue();
			String convText = EscapeUtil.escSplCharsAsHTML(propCtx.getConversionLabel()) + " " + df.format(convVal) + "%";
		
			String[] notesAttr = { "htmlEl", "hAlign", "vAlign", "type" };
			Object[] notesProp = { convText, "center", "bottom", "customNote" };
			// One block-value entry is created first, so the attributes set below land on it.
			d3.selectAllFromRoot( "notes", "blockValues").data(1).enter();
			for(int i=0; i<notesAttr.length; i++)
			{
				d3.attr(notesAttr[i], notesProp[i]);
			}

			Font convFont = propCtx.getConversionLabelFont();
			if (convFont!=null)
			{
				d3.attr("fontFamily", convFont.getFamily())
					.attr("fontSize", convFont.getSize())
					.attr("fontColor", "#"+String.format("%06x", propCtx.getConversionLabelPaint().getRGB() & 0xffffff));
				// Bold takes precedence, so a bold italic font is sent as bold only.
				if (convFont.isBold())
				{
					d3.attr("fontWeight", "bold");
				}
				else if (convFont.isItalic())
				{
					d3.attr("fontStyle", "italic");
				}
			}
			else
			{
				d3.attr("fontSize", 12).attr("fontColor", "#000000").attr("fontWeight", "bold");
			}
		}
		if (subGraph == ST_RING || subGraph == ST_SEMIRING)
		{
			// The total is shown only when ring.show.total is the string "true".
			String showRingTotal= (String)propCtx.getStringProp("ring.show.total", "static");
			if (showRingTotal!=null && showRingTotal.equals("true"))
			{
				ZAFontProp ringLabelFont = propCtx.getFontProp("ring.total.font", "static");
				// Without a font property the defaults are size 36, SansSerif, bold and dark gray.
				// The colour here has no "#" prefix, unlike the funnel note.
				int fontSize = ringLabelFont != null?ringLabelFont.fontSize:36;
				String fontFamily = ringLabelFont != null?ringLabelFont.fontName:"SansSerif";
				int fontStyle = ringLabelFont != null?ringLabelFont.fontStyle:Font.BOLD;
				String fontColor = ringLabelFont != null?String.format("%06x",ringLabelFont.fontColor.getRGB() & 0xffffff):String.format("%06x", DARK_GRAY_CLR.getRGB() & 0xffffff);
				String totalLabel = (String)propCtx.getStringProp("ring.total.label", "static");
				totalLabel = totalLabel!=null?EscapeUtil.escSplCharsAsHTML(totalLabel):"Total";

				d3.selectFromRoot("notes").attr("enabled", true);
				double total = ctx.isMultipleY() ? ((MultiYPieDataAdapter) dataset).getTotalValue():((PieDataAdapter) dataset).getTotalValue();

				boolean formatted=false;
				Object[] viewColDet;
				if (ctx.isMultipleY())
				{
					// The view column array is copied before the format update, so writes into it
					// don't reach the array the context returned.
					viewColDet=(Object[]) (ZAUIUtil.getCommonNumberViewCol(ctx, ctx.getYIndexes())).clone();
					formatted=ZACustomFormat.updateVCIMAViewCols(ctx.config, viewColDet, "Pie_Total");
				}
				else{
					// Group type 7 takes the value column from the y index; every other type takes
					// it from the x index.
					int grpType = (int) ctx.getFromContext(CATEGORY_CHART_TYPE);
					Row valRow = ctx.getInstanceByIndex(grpType==7?ctx.getYIdx():ctx.getXIdx());
					viewColDet = (Object[])(ctx.getZAFieldInstance(valRow).getViewCol()).clone();
					formatted = ZACustomFormat.updateVCIViewCols(ctx.config, valRow, viewColDet, "Pie_Total",true,ctx);
				}

				JSONObject formatJson = JSONRespGenerator.constructFormatOpt(viewColDet, "numeric");
				// When no custom format applies, the default is units format "A" with 0 decimals
				// for POSITIVE_NUMBER or NUMBER data types (index 6) and 2 decimals otherwise.
				if(!formatted){
					formatJson.put("unitsFormat","A");
					formatJson.put("decimalPlaces", ((viewColDet[6].equals("POSITIVE_NUMBER")) || (viewColDet[6].equals("NUMBER")))? "0" : "2");
				}

				JSONObject fontProps = new JSONObject();

				fontProps.put("fontSize", fontSize);
				fontProps.put("fontName", fontFamily);
				fontProps.put("fontStyle", fontStyle);
				fontProps.put("fontColor", fontColor);

				String chartType = subGraph == ST_RING ? "Ring" : "SemiRing";

				d3.selectAllFromRoot( "notes", "chartValues").data(1).enter();
				String[] notesAttr = { "value", "label", "htmlEl", "type", "fontSize", "fontName", "fontStyle", "fontColor","formatInfo", "chartType" };
				Object[] notesProp = { total, totalLabel, "SHOW_TOTAL_FOR_RING_CHART", "customNote", fontSize, fontFamily, fontStyle, fontColor, new JSONObject().put("format", formatJson),chartType};
				for(int i=0; i<notesAttr.length; i++)
				{
					d3.attr(notesAttr[i], notesProp[i]);
				}

				// Only semi-rings get a y attribute, which is set to the name
				// getYForSemiRingChart.
				if (subGraph == ST_SEMIRING)
				{
					d3.attr("y", "getYForSemiRingChart");
				}
			}
		}
	}
	
	protected void setLegendProps(JSOND3 d3, ChartContext ctx) throws DataAccessException
	{
		if (isImgMashup())
		{
			setLegendInImageExp(d3, ctx);
		}
		else
		{
			setLegendInCharts(d3, ctx);
		}

		// The colour band is added when any entry of getClrTypes() equals 2.
		boolean isContinuousClrPresent = Arrays.stream(getClrTypes())
				.filter(clrType -> clrType==2)
				.findFirst().isPresent();
		
		if(isContinuousClrPresent){
			addColorBandValues(d3, ctx);
		}
	}
	
	protected void setButterflyInfo(JSOND3 d3, int subGrpType, Integer[] pos)
	{
		if(subGrpType == ST_BUTTERFLY)
		{
			// bflypos is written only for butterfly charts.
			d3.selectFromRoot("metadata").attr("bflypos",pos);
		}
	}
	
	protected void setLegendInImageExp(JSOND3 d3, ChartContext ctx) throws JSONException
	{
		ZDBRequest req = ctx.getZDBRequest();
		// The expandable legend footer gets fixed styling and localized "more" and "less" texts.
		d3.selectFromRoot("legend", "expandable")
				.attr("show", true)
				.attr("fontSize", 13)
				.attr("fontFamily", "Proxima Nova")
				.attr("textAlign", "left")
				.attr("text", "LEGEND_MORE_FOOTER")
				.attr("more",I18NAPI.getValForRequest(req, "zrpt.chartview.legend.js.more"))
				.attr("less", I18NAPI.getValForRequest(req, "zrpt.chartview.legend.showless"));
	}

	protected void setLegendInCharts(JSOND3 d3, ChartContext ctx)
	{
		// Map charts skip the expandable footer, the toggle hook and the 75% height cap; every
		// chart gets the hover style.
		if (!ctx.isMapChart()){
			setLegendInImageExp(d3,ctx);
			d3.selectFromRoot("legend", "expandable").attr("ontoggle", "OnToggle");
			d3.selectFromRoot("legend").attr("maxHeight", "75%");
		}
		d3.selectFromRoot("legend", "itemHoverStyle").attr("backgroundColor", "#f2f2f2").attr("showOnDataHover", true);
	}
	
	protected void addColorBandValues(JSOND3 d3, ChartContext ctx) throws DataAccessException {
		
		List<double[]> rangeVal = ctx.getColorBand();
		// Without a colour band from the context, nothing is added.
		if(rangeVal == null)
		   return;

		JSONArray stops = new JSONArray();
		JSONArray ranges = new JSONArray();
		JSONArray rangeLabel = new JSONArray();
		LegendRange rangeObj = ctx.getRangeObject();
		double clrMin = rangeObj.getMinRange();
		double clrMax = rangeObj.getMaxRange();
		int legType = ctx.getPropContext().getLegendType();
		String clrBand = "discrete";
		int gt = ctx.getGraphType();
		// A legend type of 1 makes the band continuous, except for graph types 23 and 24. Graph
		// types 12, 15 and 16 are then forced to "none", which takes the discrete branches below.
		if(legType == 1 && gt != 23 && gt != 24 ){
			clrBand = "continuous";
		}
		if((gt == 12 || gt == 15 || gt == 16)){
			clrBand = "none";
		}
		Iterator<Row> itr = ctx.config.getRows("ZALegendRange");
		// Custom ranges come from ZALegendRange rows and mark the band as custom; otherwise stops
		// and ranges are computed automatically.
		if(itr.hasNext()){
			List<Object[]> rangeObjs = ctx.getRangeObject().getLegendRanges();
			if(clrBand.equals("continuous")){
				for(int i=0; i < rangeObjs.size(); i++){
					// In the custom continuous case, each range object yields one stop through
					// getStopValue, and its element 2 becomes the label.
					stops.put(getStopValue(rangeObjs,i,clrMin,clrMax));
					rangeLabel.put(rangeObjs.get(i)[2]);
				 }
			 }
			 else{
				 while(itr.hasNext()){
					 	JSONArray rangeVals = new JSONArray();
						Row row = itr.next();
						Double minVal = (Double) row.get(3);
						Double maxVal = (Double) row.get(4);
						if(minVal == null){
							// An open end of a custom range is replaced by plus or minus
							// 9007199254740991, which is 2^53−1. Columns 3 and 4 hold min and max,
							// and column 5 holds the label.
							minVal = -9007199254740991.0;
						} 
						if(maxVal == null){
							maxVal = 9007199254740991.0;
						}
						rangeVals.put(minVal);
						rangeVals.put(maxVal);
						ranges.put(rangeVals);
						rangeLabel.put(row.get(5));
				 }
			 }
			d3.selectFromRoot("legend", "colorBand").attr("custom", true);
		}else{
			List stopVal = ZAUtil.getStopsForColorBand(ctx, clrMax, clrMin, rangeVal.size());
			if(clrBand.equals("continuous")){
				// In the automatic continuous case, each computed stop is also used as its own
				// label.
				stopVal.stream().forEach(ds1 -> {stops.put(ds1); rangeLabel.put(ds1);});
			}
			else
			{
				for(double[] ds : rangeVal)
				{
					JSONArray rangeVals = new JSONArray();
					// Infinite automatic range ends are sent as the strings "negative" and
					// "positive".
					rangeVals.put(ds[0] == Double.NEGATIVE_INFINITY ? "negative" : ds[0]);
					rangeVals.put(ds[1] == Double.POSITIVE_INFINITY ? "positive" : ds[1]);
					ranges.put(rangeVals);
				}
			}
			List<String> autoDiscreteLbl = rangeObj.getAutoDiscreteLabel();
			JSONArray autoContinuousLbl = rangeObj.getAutoContinuousLabel();
			d3.selectFromRoot("legend", "colorBand").attr("autoDiscreteLbl", autoDiscreteLbl).attr("autoContinuousLbl", autoContinuousLbl);
		}
		d3.selectFromRoot("legend", "colorBand").attr("type", clrBand);
		if(clrBand.equals("continuous")){
		  // The legend position comes from column 8 of the ZAAnalysisView row; a TOP or BOTTOM
		  // position gives a band height of 13, and any other position a width of 11.
		  String legPos = (String)(ctx.getZAConfig().getRow("ZAAnalysisView").get(8));
		  d3.attr("stops", stops);
		   if(legPos.contains("TOP") || legPos.contains("BOTTOM")){
			   d3.attr("height", 13);
		   } 
		  else  d3.attr("width", 11); 
		  }
		else{
		    d3.attr("ranges", ranges);
		}
		// Automatic discrete ranges add no labels, so in that case the labels always come from the
		// keys of the context's legend model.
		if(rangeLabel.length() ==0){
			Map legModel = (Map) ctx.getFromContext(LEGEND_MODEL);
			Set legKey = legModel.keySet();
			Iterator iter = legKey.iterator();
			while(iter.hasNext())
				rangeLabel.put(iter.next());
		}
		d3.attr("labels", rangeLabel);
	}

	/**
	 * The stop is the range's max at index 1. Only a null max is derived from its neighbour, so a
	 * first range with a null max needs a second range to exist.
	 */
	private double getStopValue(List<Object[]> rangeObjs, int i, double clrMin, double clrMax){
		Object[] stopObj = rangeObjs.get(i);
		Double maxVal = (Double)stopObj[1];
		double stopVal;
		if(maxVal == null && i == 0){
			Object[] nextStopObj = rangeObjs.get(i+1);
		    Double nextMaxVal = (Double)nextStopObj[1];
		    if(nextMaxVal == null){
		    	double diff = Math.abs(clrMax-clrMin);
		    	if(diff == 0)
		    		stopVal = ZAUtil.getMinStopVal(clrMin);
		    	else
		    	    stopVal = clrMin;
		    }
		    else{
		    	// With clrMin 10 and a next max of 5, the stop is 4, which keeps it below that
		    	// next range; otherwise clrMin is used.
		    	stopVal = (nextMaxVal < clrMin) ? (nextMaxVal-1) : clrMin;
		    }
		    
		}
		else if(maxVal == null && i > 0){
			    Object[] prevStopObj = rangeObjs.get(i-1);
			    Double prevMaxVal = (Double)prevStopObj[1];
			    if(prevMaxVal == null)
			    	stopVal = clrMax;
			    else{
			    	// With clrMax 100 and a previous max of 120, the stop is 121; otherwise clrMax
			    	// is used.
			    	stopVal = (prevMaxVal > clrMax) ? (prevMaxVal+1) : clrMax;
			    }
		}
		
		else stopVal = maxVal;
		return stopVal;
	}
	protected void setColorBandProperties(JSOND3 d3) throws JSONException {
		// Applies fixed styling to the colour band legend: title margin, slider handle and
		// tooltip, track, tick marks and label cursor.
		d3.selectFromRoot("legend","title").attr("margin","0 0 10 0");
		d3.selectFromRoot("legend","filter","slider").attr("type","hollowCircle");
		d3.select("hollowCircle").attr("size",16);
		d3.selectFromRoot("legend","filter","slider","tooltip").attr("backgroundColor","grey").attr("fontColor","white").attr("borderRadius",2);
		d3.selectFromRoot("legend","filter","track").attr("fillColor","#ebebeb");
		d3.selectFromRoot("legend","colorAxis","tickmark").attr("size",5);
		d3.selectFromRoot("legend","colorAxis","ticklabel","events").attr("cursor","default");
	}
	
	protected void getAppropriateSubGrphType(int graphType){
	String subGraphType = ctx.getSubGraphType();
	ZDBRequest req = ctx.getZDBRequest();
    String chartName=null;
    // Line charts (12) with point subtypes and area charts (15) with DEF or SPAREA switch to
    // another subtype; any other type or subtype is left alone and no message is added.
    switch(graphType)
    {
        case 12:  if (subGraphType.equals("WPOINT"))
                                         {
                                        	ctx.setSubGraphType("DEF");
                                            chartName="zrpt.chartview.otherchart.linechart.linewithpoint.desc1";
                                         }
                                         else if(subGraphType.equals("SPLINEWPOINT"))
                                         {
                                        	ctx.setSubGraphType("SPLINE");
                                        	chartName="zrpt.chartview.otherchart.linechart.splinewithpoint.desc1";
                                         }
                                         break;              
                                          
        case 15:  if(subGraphType.equals("DEF"))
                                        {
                                        	ctx.setSubGraphType("POINT");
                                            chartName="zrpt.chartview.otherchart.areachart.areawithpoint.desc1";
                                         }
                                        else if(subGraphType.equals("SPAREA"))
                                        {
                                        	ctx.setSubGraphType("SPAREAWPOINT");
                                        	chartName="zrpt.chartview.otherchart.splineareachart.splineareawithpoint.desc";
                                        }
                                        break;
                    
	
    }
    // When the subtype changed, a localized, HTML-escaped message naming the chart is stored in
    // the context under CHART_TYPE_CHANGE.
    if(chartName != null) {
    chartName=I18NAPI.getValForRequest(req, chartName);
    String msg = I18NAPI.get(req).f("zrpt.za.chart.typechange", EscapeUtil.escSplCharsAsHTML(chartName));
    ctx.addInContext(ZAConstants.CHART_TYPE_CHANGE, msg);
   }


	
	}
	/**
	 * Returns null by default. updateGeoIdxInfo then skips a data point whose first geographic
	 * level is an Integer index.
	 */
	public Object getTxtVal(Integer value, int seriesOrder, int item)
	{
		return null;
	}

	/**
	 * Map entries are walked in iteration order as levels from outer to inner, and each level
	 * descends into a nested JSON object. For {1:"India", 2:"Delhi"} the tree gets
	 * {"India":{"Delhi":idx}}, and the key built is "India_1$$$$Delhi_2$$$$" followed by the base
	 * role.
	 */
	public void updateGeoIdxInfo(ChartContext ctx, Map<Integer, Object> geoGroupidx,ZRGeoIdxInfo geoidxinfo, int seriesOrder, int j, JSONArray groupVal) throws Exception
	{
		Iterator<Map.Entry<Integer, Object>> ite = geoGroupidx.entrySet().iterator();
		JSONObject curJson = geoidxinfo.getGeoDetInfo();
		int keyIdx = geoidxinfo.getGeoIdx();
		String unknownDetKey = "";
		int geoLevel = 0;
		String baseRoleLocation = null;
		while (ite.hasNext())
		{
			Map.Entry<Integer, Object> e = ite.next();
			String geoRole = e.getKey().toString();
			Object value = e.getValue();
			Object geoVal = null;
			// Integer values are resolved through getTxtVal and String values are used as they
			// are; any other type counts as null.
			if (value instanceof Integer)
			{
				geoVal = getTxtVal((Integer) value, seriesOrder, j);
			}
			else if (value instanceof String)
			{
				geoVal = value;
			}

			// A missing first level drops the point, while a missing inner level becomes an empty
			// key.
			if(geoVal==null)
			{
				if(geoLevel==0)
					return;
				else
					geoVal = "";
			}
			String geokey = geoVal.toString().trim();
			unknownDetKey += geokey + "_" + geoRole + "$$$$";
			if(Integer.parseInt(geoRole) ==ctx.getBaseGeoRole())
			{
				baseRoleLocation =geokey;
			}
			geoidxinfo.updateCatDetByRole(geoRole, geokey);
			if (ite.hasNext())
			{
				if (!curJson.has(geokey))
					curJson.put(geokey, new JSONObject());
				curJson = curJson.getJSONObject(geokey);
			}
			else
			{
				// A new leaf location takes the next index from keyIdx, which is read once per
				// call, and records its unknown-location key and base location. Existing leaves
				// reuse their stored index.
				if(!curJson.has(geokey))
				{
					unknownDetKey += ctx.getBaseGeoRole();
					geoidxinfo.updateUnknownLocsByIdx(keyIdx, unknownDetKey);
					curJson.put(geokey, keyIdx++);
					geoidxinfo.updateBasegeoLocations(baseRoleLocation);
				}
				groupVal.put(curJson.get(geokey));
			}
			geoLevel++;
		}
	}


}
