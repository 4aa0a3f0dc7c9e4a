/*
 * Builds the JSON model for a category chart. init reads the axis, value and colour rows from the
 * context's data array, registers sort and order-by rows, and may switch graph type 10 to 11.
 * getModel then fetches processed category data and thins it when there are more rows than the
 * plot width can show. It builds a JSCategoryModel, fills threshold data and hands everything to
 * constructJSONData, which writes axes, series, legend and threshold JSON. getGraphType decides
 * once per context whether the category lies on x (7) or y (8), and catIDX and valIdxs follow from
 * it. catData, dataPntsMap, totalDataPoints and seriesCount are instance state that getModel and
 * its helpers fill and later steps read, so init must run before getModel.
 */
package com.zoho.reports.analytics.visualization.chart.components;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.util.ZDBDoUtil;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.DataExceedException;
import com.adventnet.zoho.za.IndexHashList;
import com.adventnet.zoho.za.ZAAxisConstants;
import com.adventnet.zoho.za.ZAChartSortDetails;
import com.adventnet.zoho.za.ZAChartTypes;
import com.adventnet.zoho.za.ZAComboDetails;
import com.adventnet.zoho.za.ZACustomFormat;
import com.adventnet.zoho.za.ZAErrorCodes;
import com.adventnet.zoho.za.ZALegendUtil;
import com.adventnet.zoho.za.ZAUtil;
import com.adventnet.zoho.za.ZDBAnalysisUtil;
import com.adventnet.zoho.za.ZRJSChartConst;
import com.adventnet.zoho.za.components.ZASortUtil;
import com.adventnet.zoho.za.components.ZAThresholdConstants;
import com.adventnet.zoho.za.customsort.ZACustomSortUtil;
import com.adventnet.zoho.za.data.FetchedTableModel;
import com.adventnet.zoho.za.data.OverridenModelImpl;
import com.adventnet.zoho.za.operation.ZACompUtil;
import com.adventnet.zoho.za.operation.ZAOperation;
import com.adventnet.zoho.za.propset.PropertyContext;
import com.adventnet.zoho.za.util.JSONRespGenerator;
import com.zoho.reports.analytics.visualization.chart.data.JSCategoryModel;
import com.zoho.reports.analytics.visualization.chart.data.MultipleKey;
import com.zoho.reports.analytics.visualization.chart.json.D3Util;
import com.zoho.reports.analytics.visualization.chart.json.JSOND3;
import com.zoho.reports.analytics.visualization.chart.threshold.DynamicThreshold;
import com.zoho.reports.analytics.visualization.chart.threshold.ThresholdObject;

import java.awt.Paint;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Category chart - processing chart data (JSON).
 */
public class JSCategoryChart extends JSMetaComponent implements ZAAxisConstants,ZAThresholdConstants, ZAErrorCodes{
	
	private static final Logger LOGGER = Logger.getLogger(JSCategoryChart.class.getName());
	/**
	 * Axis rows taken from the context in init: index 2 is the colour row, and indices 0 and 1 are
	 * the x and y rows, whichever is the category depending on getGraphType.
	 */
	private Object[] dataArray = null;
	/**
	 * Set in getSeriesJSONData when any point carries an Object[] range criteria; the request
	 * attribute and metadata overlap flag are then written.
	 */
	private boolean hasOverridingPnts = false;
	/**
	 * Position, within a point's JSON array, of the overlap flag appended for such a point; -1
	 * until one is found.
	 */
	private int overlapDataIndex = -1;
	/**
	 * Row count of the fetched model, recounted by removeOverridingPoints as the number of
	 * occupied pixel slots when it thins bars; compared with plotImgLimit and 50 in
	 * constructJSONData and given to the threshold as its data count.
	 */
	private int totalDataPoints = 0;
	/**
	 * Column indexes from the group-by JSON, filled only for graph type 11 in constructJSONData,
	 * before series data is written.
	 */
	private List grpByIdxs;
	/**
	 * Per original category key, the number of colour entries for it in clrTholdMap; without a
	 * colour column it starts at 0 and getSeriesJSONData increments it once per written point.
	 * Passed to constructThreshold.
	 */
	private HashMap<Object, Integer> dataPntsMap;

	/**
	 * Stores input and context, adds a count column where needed, then reads the axis rows. The
	 * domain row is the category axis: dataArray[0] when getGraphType is 7, else dataArray[1], and
	 * the value row is the other one. Filter sort, a global custom sort and a custom format row
	 * for that axis are applied before the order-by rows go into the context; super.init runs
	 * last, after the graph type and ORDERBY_COL may have changed.
	 */
	@Override
	public void init(DataObject ipData, ChartContext ctx) throws Exception {
		this.ctx = ctx;
		this.ipData = ipData;
		
		ZDBAnalysisUtil.addCountColInXOrY(ipData, ctx);
        ChartContext.addDOArrayInCtx(ipData, ctx);
		// The array read here is the one addDOArrayInCtx has just stored; getGraphType reads the
		// same context entry.
		dataArray = (Object[]) ctx.getFromContext(DATA_ARRAY);
		Row clrRow = (Row)dataArray[2];
		// The first call to getGraphType computes and caches the category chart type, and throws
		// if the x and y data types are not one dimension and one measure.
		Row domainRow = (Row) (getGraphType(ctx) == 7 ? dataArray[0] : dataArray[1]);
		Row valRow = (Row) (getGraphType(ctx) == 7 ? dataArray[1] : dataArray[0]);
		ZASortUtil.checkforFilterSort(ipData, ctx, domainRow, valRow, false);
		ZACustomSortUtil.addCustomSortIfGlobal(ipData, ctx, domainRow);
		ZACustomFormat.addCustomFormatRowIfZia(ipData, ctx, (getGraphType(ctx) == 7 ? "YAXIS" : "XAXIS"));
		LOGGER.log(Level.INFO, " clr_row {0}",clrRow);
		// With a colour row the order is colour, category, value; both branches may turn graph
		// type 10 into 11, and only the first also marks the context as sharing domain and colour.
		if (clrRow != null && domainRow != null) {
			if (isApplyAxisSortInLegend(domainRow, clrRow)) {
				ctx.setSameDomainClr(true);
				convertToStkdBar();
			} else if (canConvertBarToStkdBar(domainRow, clrRow)) {
				convertToStkdBar();
			}
			ctx.addInContext(ORDERBY_COL, new Row[] { clrRow, domainRow, valRow });
		} else if (domainRow != null) {
			if (valRow != null) {
				ctx.addInContext(ORDERBY_COL, new Row[] { domainRow, valRow });
			} else {
				ctx.addInContext(ORDERBY_COL, new Row[] { domainRow });
			}
		}
		// For graph type 18 combo details are built from the config here; getModel and
		// getSeriesJSONData read them later.
		if(ctx.getGraphType() == 18){
			ctx.setComboDetails(new ZAComboDetails(ctx.getZAConfig(), ctx));
		}
		super.init(ipData, ctx);
	}

	/**
	 * Only graph type 10 is switched, to 11; other types stay as they are, so a second call
	 * changes nothing.
	 */
	protected void convertToStkdBar() {
		if (ctx.getGraphType() == 10) {
			ctx.setGraphType(11);
		}
	}

	/**
	 * Category column index and value column indexes, set on the first evaluation of getGraphType
	 * and reset in getModel; for type 8 the only value index is the x index.
	 */
	int catIDX = -1;
	LinkedHashSet<Integer> valIdxs = new LinkedHashSet<>();
	/**
	 * Set when removeOverridingPoints replaces the model with a thinned one.
	 */
	boolean isOverridden = false;

	/**
	 * Returns 7 when the hash of the x row's column 5 is DIMENSIONAL and the y row's is MEASURE, 8
	 * for the reverse, and throws otherwise. The result is stored under CATEGORY_CHART_TYPE, so
	 * later calls just read it and only the first one fills catIDX and valIdxs. For 7 valIdxs
	 * holds every y index in order, e.g. y indexes {3, 4} give [3, 4].
	 */
	protected int getGraphType(ChartContext context) {
		if (ctx.getFromContext(CATEGORY_CHART_TYPE) ==null) {
			int graphType = -1;
			Object[]dataArray = (Object[]) context.getFromContext(DATA_ARRAY);
			Row xRow = (Row) dataArray[0];
			Row yRow = (Row) dataArray[1];

			int xDT = xRow.get(5).hashCode();
			int yDT = yRow.get(5).hashCode();
			if (xDT == DIMENSIONAL && yDT == MEASURE) {
				graphType = 7;
				catIDX = context.getXIdx();
				valIdxs = (LinkedHashSet<Integer>) Arrays.stream(context.getYIndexes()).boxed().collect(Collectors.toCollection(LinkedHashSet::new));
			} else if (yDT == DIMENSIONAL && xDT == MEASURE) {
				graphType = 8;
				catIDX = context.getYIdx();
				valIdxs = (LinkedHashSet<Integer>) Stream.of(context.getXIdx()).collect(Collectors.toCollection(LinkedHashSet::new));
			} else {
				throw new RuntimeException("In appropriate data type in category chart");
			}
			ctx.addInContext(CATEGORY_CHART_TYPE, graphType);
		}
		return (int) ctx.getFromContext(CATEGORY_CHART_TYPE);
	}

	
    /**
     * Processed category data from ZAUtil.getCategoryData, possibly thinned by
     * removeOverridingPoints; read by threshold handling, series output and constructThreshold.
     */
    ZAUtil.ProcessedCategoryData catData=null;
	/**
	 * With a forecast, the whole model comes from an alternate component. Otherwise legend sort
	 * info is set for a colour row, the indexes are reset from the graph type and category data is
	 * fetched. The data is thinned when rows exceed zr.barchart.overlap.data (default 1000) or
	 * half the data area width, e.g. 600 rows on a 1000-wide area. A DataExceedException from
	 * thinning or dataset building returns the alternate graph it names, with its message.
	 */
	@Override
	public JSONObject getModel() throws Exception {
		if(ctx.getDataProvider().hasForecast()) {
			JSMetaComponent component = (JSMetaComponent) ZDBAnalysisUtil.getAlternateComponent(ctx.getGraphType(), ctx, ipData,null,isImgMashup());
			return (JSONObject)component.getModel();
		}
		Row clrRow = (Row) dataArray[2];
		if (clrRow !=null) {
			// Here the domain row is chosen by isValueIdxInYAxis rather than by getGraphType.
			Row domainRow = (Row) (ctx.isValueIdxInYAxis()? dataArray[0] : dataArray[1]);
			setLegendSortInfo(domainRow, clrRow);
			ctx.setLegendRange();
		}
		ctx.getChartDimension().setDimensionAllowed(false);
		JSCategoryModel dataset = null;
		int graphType = getGraphType(ctx);
		if(graphType == 7) {
			catIDX = ctx.getXIdx();
			valIdxs = (LinkedHashSet<Integer>) Arrays.stream(ctx.getYIndexes()).boxed().collect(Collectors.toCollection(LinkedHashSet::new));
		} else if (graphType == 8) {
			catIDX = ctx.getYIdx();
			valIdxs = (LinkedHashSet<Integer>) Stream.of(ctx.getXIdx()).collect(Collectors.toCollection(LinkedHashSet::new));
		} else {
			throw new RuntimeException("In appropriate graph type in category chart");
		}
		int[] nullStrIDX = null;
		int[] nullRemIDX = null;
		// A category column whose add-on type is ABSDATECATEGORICAL is passed in the null-removal
		// array; the null-string array stays null.
		if (ctx.getAddOnTypeCode(catIDX) == ABSDATECATEGORICAL) {
			nullRemIDX = new int[] { catIDX };
		}
		catData = ZAUtil.getCategoryData(ctx, nullRemIDX, nullStrIDX);
		// An unallowed butterfly sub type falls back to DEF before the butterfly limit below is
		// checked.
		if (ctx.getSubGraphType().hashCode() == ST_BUTTERFLY && !ctx.isButterflyChartAllowed()) {
			ctx.setSubGraphType("DEF");
		}
		try {
			int overlapLimit = Integer.parseInt(ZDBGlobalSettings.get("zr.barchart.overlap.data", "1000"));
			FetchedTableModel srcData = (FetchedTableModel) catData.getModel();
			totalDataPoints = srcData.getRowCount();
			// Butterfly charts allow at most zr.butterfly.data.limit colour symbols (default 50);
			// with 51 the model is rebuilt as graph type 13 with a message naming the limit.
			if(ctx.getSubGraphType().hashCode() == ST_BUTTERFLY) {
				int bflyLimit = Integer.parseInt(ZDBGlobalSettings.get("zr.butterfly.data.limit", "50"));
				if (catData.clrSymbolList.size() > bflyLimit) {
					String message = I18NAPI.get(ctx.getZDBRequest()).f("zrpt.za.chart.changed_to_scatter", bflyLimit);					
					return getAlternateModel(13, message);
				}
			}
			double dWidth = getDataAreaWidth();
			if (totalDataPoints > overlapLimit || totalDataPoints > (dWidth / 2)) {
				catData = removeOverridingPoints(catData);
			}
		} catch(DataExceedException dae) {
			return getAlternateModel(dae.getAlternateGraph(), dae.getMessage());
		}
		try {
			dataset = getDataset(catData);
		} catch (DataExceedException dae) {
			return getAlternateModel(dae.getAlternateGraph(), dae.getMessage());
		}
		String sgt = ctx.getSubGraphType();
		boolean contains = ctx.getZAConfig().containsTable("ZAMultiValueProp");
		// For an old combo of graph type 18 with multi-value property rows: when the colour symbol
		// count differs from the combo map size, a non-empty map gets a row and a COMBOVALMAP
		// entry for each missing legend and the sub type becomes sgt_propName, while an empty map
		// gets a BAR row for every legend without a VALUE row and is rebuilt from the COLORAXIS
		// column instance. When the counts match, a BAR or SBR sub type becomes CUSTOM_propName.
		if(ctx.getGraphType() == 18 && ctx.getComboDetails().isOldCombo() &&  contains ){
			String propName = null;
			Iterator<Row> ite = ctx.getZAConfig().getRows("ZAMultiValueProp");
			while(ite.hasNext()){
				Row propRow = ite.next();
				// propName is the first property value (column 4) that differs from a BAR or SBR
				// sub type; for other sub types it stays null.
				if((sgt.equals("BAR") || sgt.equals("SBR")) && !sgt.equals((String)propRow.get(4))){
					propName = (String)propRow.get(4);
					break;
				}
			}
			Object instId = ctx.getZAConfig().getFirstRow("ZAMultiValueProp").get(2);
			if(catData.clrSymbols.size() != ctx.getComboDetails().getComboMap().size()){
				if(ctx.getComboDetails().getComboMap().size()>0){
					HashMap<Object, Integer> cMap = ctx.getComboDetails().getComboMap();
					for (Object curLegend : catData.clrSymbols) {
						// Null legends are keyed as "Unknown", others by their string form.
						curLegend =  (curLegend == null)? "Unknown" : curLegend.toString();
						if(cMap.get(curLegend) == null){
							Row row = ZDBMetaDataUtil.createZDBMultiValueProp(instId, sgt, curLegend);
							cMap.put(curLegend, ZAComboDetails.COMBOVALMAP.get(sgt));
							ctx.getZAConfig().addRow(row);
						}
					}
					sgt = sgt+"_"+propName;
				}else{
					for (Object curLegend : catData.clrSymbols) {
						curLegend = (curLegend == null)? "Unknown" : curLegend.toString();
						Row comboRow = ctx.getZAConfig().getRow("ZAMultiValueProp", new Criteria(new Column("ZAMultiValueProp", "VALUE"),curLegend,0));
						if(comboRow == null){
							Row row = ZDBMetaDataUtil.createZDBMultiValueProp(instId, "BAR", curLegend);
							ctx.getZAConfig().addRow(row);
						}
					}
					ctx.getComboDetails().setComboMapFromSGT(ctx, ctx.getZAConfig(), ZDBDoUtil.getFirstRow("ZAViewColInst", 7, "COLORAXIS", ctx.getZAConfig()));
				}
			}else if(sgt.equals("BAR") || sgt.equals("SBR")){
				sgt = "CUSTOM_"+propName;
			}
			ctx.setSubGraphType(sgt);
		}
		// Must run before constructJSONData, which reads dataPntsMap and the DynamicThreshold this
		// puts into the context.
		handleThresholdDetails();
		// Axis label properties for all value indexes, passed on to constructJSONData as yLblProp.
		Object[] rangeLblProp = ZDBAnalysisUtil.getAxisProperties(ctx, valIdxs.stream().mapToInt(i -> i).toArray(), 0);
		// Marker rows are checked when the sub type contains AREA, or for a non-default combo of
		// graph type 18 whose sub type contains LINE.
		if(ctx.getGraphType() == 18 && !ctx.getComboDetails().isDefaultCombo() && ctx.getSubGraphType().contains("LINE") || ctx.getSubGraphType().contains("AREA")){
			setMarkersIfNeeded(ctx,dataset,graphType);
		}
		JSONObject chartObj = constructJSONData(dataset, rangeLblProp);
		return chartObj;
	}

	/**
	 * Deletes the chart.isLineMarker or chart.isAreaMarker row when a series of combo type 1
	 * (line) or 2 (area) has a lone point, as found by checkForLonePoint. Series names come from
	 * the legend model keys in order, with trailing zeros and then a trailing dot stripped from
	 * names containing a dot to match combo map keys: "2.50" becomes "2.5" and "3.0" becomes "3".
	 * The scan stops at the first series with a lone point.
	 */
	private void setMarkersIfNeeded(ChartContext ctx,JSCategoryModel dataset, int graphType) throws Exception {
		Row lnMarker = ctx.getZAConfig().getRow("ZAStringProp", new Criteria(new Column("ZAStringProp", 2), "chart.isLineMarker", 0));
		Row arMarker = ctx.getZAConfig().getRow("ZAStringProp", new Criteria(new Column("ZAStringProp", 2), "chart.isAreaMarker", 0));
		// Nothing to delete when neither marker row exists.
		if(lnMarker == null && arMarker == null) {
			return;
		}
		boolean needLineMarkers = false;
		boolean needAreaMarkers = false;
		int seriesCount = dataset.getSeriesCount();
		Map legModel = (Map) ctx.getFromContext(LEGEND_MODEL);
		IndexHashList colorList= new IndexHashList();
		if(legModel != null){
			Set legKey = legModel.keySet();
			Iterator iter = legKey.iterator();
			while(iter.hasNext()){
				colorList.add(iter.next());
			}
		}
		for (int i = 0; i < seriesCount; i++) {
			// A null multiple key is looked up as "Unknown", the key used for null legends in the
			// combo map.
			String seriesName = MultipleKey.isNullMultipleKey(colorList.get(i)) ? "Unknown" : colorList.get(i).toString();
			seriesName = seriesName.indexOf(".") < 0 ? seriesName : seriesName.replaceAll("0*$", "").replaceAll("\\.$", "");
			int ct = (Integer) ctx.getComboDetails().getComboMap().get(seriesName);
			// Skips combo types other than 1 and 2, and a type whose marker row is absent.
			if( !(ct == 1|| ct == 2) || ct == 1 && (lnMarker == null || needLineMarkers) || ct == 2 && (arMarker == null || needAreaMarkers) )continue;
			boolean hasLonePoint = checkForLonePoint(i, dataset);
			if (hasLonePoint) {
				if(ct == 1) {
					needLineMarkers = true; break;
				}else{
					needAreaMarkers = true; break;
				}
			}
		}
		if(needLineMarkers && lnMarker != null) {
			ctx.getZAConfig().deleteRow(lnMarker);
		}
		if(needAreaMarkers && arMarker != null) {
			ctx.getZAConfig().deleteRow(arMarker);
		}
	
		
	}

	/**
	 * Reports true when any sub series of the series has a single item, or when a value stands
	 * alone between missing values. toggle is true inside a run of values; each switch between
	 * runs and gaps raises count, and a value after values resets it to 0. count reaching 3, a gap
	 * at item 1, or a value at the last item after a gap marks a lone point. toggle and count
	 * carry over between sub series. Example [null, 5, null]: count goes 1, 2, 3, so true.
	 */
	private boolean checkForLonePoint(int seriesIdx, JSCategoryModel dataset) {
		boolean toggle = true;
		boolean isAlone = false;
		int  count = 0;
		int subSeriesCount = dataset.getSubSeriesCount(seriesIdx);
		int valIdx = dataset.getValIdxFromSeriesIdx(seriesIdx);
		for (int j = 0; j < subSeriesCount; j++) {
			int itmCount = dataset.getItemCount(seriesIdx, j);
			if(itmCount == 1)//If there is only one category(No point in connecting it with lines).
				return true;
			for (int k = 0; k < itmCount; k++) {
				int rowIdx = dataset.getRowIndex(seriesIdx, j, k);
				// A null value is read as NaN and treated as missing.
				double value = (dataset.getValueAt(rowIdx, valIdx) != null)  ? ((Number) dataset.getValueAt(rowIdx, valIdx)).doubleValue() : Double.NaN;
				if (!Double.isNaN(value)) {
					if(!toggle) {
						toggle = true;
						count++;
						if(k+1 == itmCount) {
							isAlone = true;
						}
					}else {
						count = 0;
					}
				}else {
					if (toggle) {
						toggle = false;
						if (++count == 3 || k == 1) {//A value between missing values is alone.
							isAlone = true;
						}
					}
				}
			}
		}
		return isAlone;
	}

	/**
	 * Creates a DynamicThreshold, stores it in the context and shares one ThresholdObject, built
	 * from catData's min, max, sum and per-category map, across all value indexes. dataPntsMap is
	 * seeded per original category key with its colour entry count, or 0 without a colour column.
	 * For graph type 11 each category's threshold range is replaced by the min and max of its
	 * colour values, and the chart range spans all of them. Graph type 17 and butterfly charts
	 * disable the threshold.
	 */
	private void handleThresholdDetails() {
		HashMap<Object, double[][]> tholdMap = catData.catTholdMap;
		DynamicThreshold dynThold = new DynamicThreshold();
		ctx.setDynThreshold(dynThold);
		ThresholdObject tholdObj = new ThresholdObject(catData.tholdMin, catData.tholdMax, catData.overallSum, tholdMap);
		valIdxs.forEach( valIdx -> {
			dynThold.setThresholdObject(valIdx, tholdObj);
		});
		dynThold.setDataCount(this.totalDataPoints);
		tholdObj.setCellSize(catData.catSymbolList.size());
		dataPntsMap = new HashMap<>();
		int clrIdx = ctx.getFirstClrIdx();
		Iterator axisItr = catData.catOrigList.iterator();
		while (axisItr.hasNext()) {
			Object axisKey = axisItr.next();
			int size = 0;
			HashMap hm = null;
			if (clrIdx > -1) {
				hm = (HashMap) catData.clrTholdMap.get(axisKey);
				if(hm != null){
					size = hm.size();
				}
			}
			dataPntsMap.put(axisKey, size);
		}
		int gt = ctx.getGraphType();
		if (gt == 11) {
			Set keySet = catData.clrTholdMap.keySet();
			Iterator itr = keySet.iterator();
			double chartMin = Double.NaN;
			double chartMax = Double.NaN;
			while (itr.hasNext()) {
				Object axisKey = itr.next();
				HashMap hMap = (HashMap) catData.clrTholdMap.get(axisKey);
				Set clrKeys = hMap.keySet();
				Iterator iter = clrKeys.iterator();
				// min and max stay -1 for a category with no colour entries.
				double min = -1;
				double max = -1;
				boolean first = true;
				while (iter.hasNext()) {
					Object clrKey = iter.next();
					Double val = (Double) hMap.get(clrKey);
					if (first) {
						min = val;
						max = val;
						first = false;
						continue;
					}
					if (val < min) {
						min = val;
					}
					if (val > max) {
						max = val;
					}
				}
				double[][] arrVal = (double[][]) tholdMap.get(axisKey);
				// Entries 0 and 1 become this category's colour min and max and entry 2 keeps its
				// old value; colour values {2, 7, 4} give {{0, 2}, {1, 7}, {2, old}}.
				tholdMap.put(axisKey, new double[][] { { 0.0, min }, { 1.0, max }, { 2.0, arrVal[2][1] } });
				// NaN means no category has been seen yet; the chart min is the lowest category
				// min and the chart max the highest category max.
				if (Double.isNaN(chartMin)) {
					chartMin = min;
				} else {
					chartMin = chartMin > min ? min : chartMin;
				}
				if (Double.isNaN(chartMax)) {
					chartMax = max;
				} else {
					chartMax = chartMax < max ? max : chartMax;
				}
			}
			tholdObj.setMin(chartMin);
			tholdObj.setMax(chartMax);
		}
		int subGraph = ctx.getSubGraphType().hashCode();
		if (gt == 17 || subGraph == ST_BUTTERFLY) {
			dynThold.setAllowed(false);
		}
	}

	/**
	 * Wraps the processed data in a JSCategoryModel using this chart's colour types; getModel
	 * turns a DataExceedException from here into an alternate graph.
	 */
	private JSCategoryModel getDataset(ZAUtil.ProcessedCategoryData catData) throws Exception {
		JSCategoryModel catModel = new JSCategoryModel(catData,getClrTypes());
		return catModel;
	}

	

	/**
	 * Removes overriding points in the category axis.
	 * 
	 * @throws DataAccessException
	 * @throws DataExceedException
	 */
	private ZAUtil.ProcessedCategoryData removeOverridingPoints(ZAUtil.ProcessedCategoryData prData) throws DataAccessException, DataExceedException {
		// Returns the input unchanged when there are no rows. Otherwise it may change the graph
		// type, throw DataExceedException naming graph 13, or, for graph type 10 with more
		// categories than pixels of data area width, replace the model with one keeping one row
		// per pixel slot.
		ZDBRequest req = ctx.getZDBRequest();
		double dWidth = getDataAreaWidth();
		int clrType = ctx.getFirstClrType();
		int clrSize = 1;
		FetchedTableModel srcData = (FetchedTableModel) prData.getModel();
		IndexHashList actCatSymbolList = prData.catSymbolList;
		int catLength = actCatSymbolList.size();
		int gt = ctx.getGraphType();
		String orgGraphName = GRAPHNAME[gt];
		if (srcData.getRowCount() == 0) {
			return prData;
		}
		int subGraph = super.getSubGraphType();
		// clrSize is the number of colours drawn side by side. For colour type 2 it is the colour
		// band size, built from clrMin and clrMax as real or whole numbers and stored as the
		// context's colour band. For type 1 it is the colour symbol count. It stays 1 for graph
		// type 11, SBR sub types, or no colour.
		if (gt != 11 && subGraph != ST_SBR && subGraph != ST_SBR3D) {
			if (clrType == 2) {
				Number val = (Number) srcData.getValueAt(0, ctx.getFirstClrIdx());
				HashMap clrModel = new HashMap();
				try {
					List contClrBand = ZAUtil.isRealNumber(val) ? ZAUtil.handleRealNumbers(prData.clrMax, prData.clrMin, clrModel, ctx)
							: ZAUtil.handleWholeNumbers((long) prData.clrMax, (long) prData.clrMin, clrModel, ctx);
					ctx.setColorBand(contClrBand);
					clrSize = contClrBand.size();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			} else if (clrType == 1) {
				clrSize = prData.clrSymbolList.size();
			}
		}
		// Graph type 17 is kept up to 30 categories and 30 colours; beyond that the view's sub
		// type is reset to DEF, the graph becomes type 10, the category sort row is reapplied and
		// a message naming the old graph is stored.
		if (gt == 17) {
			if (catLength <= 30 && clrSize <= 30) {
				return prData;
			}
			Row row = ipData.getRow("ZAAnalysisView");
			row.set(6, "DEF");
			ctx.setGraphType(10);
			ctx.setSelectedGraph(ctx.getGraphName(ctx.getGraphType()));
			Row catRow = ZASortUtil.getSortCategoryRow(ctx);
			if (catRow != null) {
				ctx.getSortDetails().setCategoryRow(catRow);
			}
			ctx.addInContext(DATAEXCEED_MESSAGE, I18NAPI.get(req).f("zrpt.za.chart.posible_bar", orgGraphName));
			
		}
		// Points needed are colours times categories for graph type 10 or BAR sub types, else
		// categories; 5 colours and 100 categories need 500, too many for a 400-wide area. Stacked
		// graphs then throw for graph 13, a combo switches its sub type to SBR, and others go from
		// 10 to 11, with a message unless the view's chart type is BEST. Data that fits is
		// returned as is.
		if (clrType == 1 || clrType == 2) {
			int actNoOfPoints = (ctx.getGraphType() == 10 || subGraph == ST_BAR || subGraph == ST_BAR3D) ? clrSize * catLength
					: catLength;
			if (actNoOfPoints > dWidth) {
				if (gt == 11 || subGraph == ST_SBR || subGraph == ST_SBR3D) {
					throw new DataExceedException(I18NAPI.get(req).f("zrpt.za.chart.posible_lineorstack", orgGraphName), 13);
				}
				try {
					boolean isCombo = (ctx.getComboDetails() != null) ? ctx.getComboDetails().isCombo() : false;
					if (isCombo) {
						ctx.changeSubGraphType("SBR");
					} else {
						convertToStkdBar();
						String graphType = (String) ipData.getValue("ZAAnalysisView", 3, (Row) null);
						if (graphType != null && !graphType.equals("BEST")) {
							ctx.addInContext(DATAEXCEED_MESSAGE, I18NAPI.get(req).f("zrpt.za.chart.posible_stack", orgGraphName));
						}
					}
				} catch (Exception ex) {
					LOGGER.log(Level.SEVERE, "Stack Trace : ", ex);
					throw new DataExceedException(I18NAPI.get(req).f("zrpt.za.chart.posible_lineorstack", orgGraphName), 13);
				}
			} else {
				return prData;
			}
		}
		// Each category maps to slot wPos = position / (categories / (width - 1)); 2000 categories
		// on a 1000-wide area give about 2.002 per slot, so positions 0 to 2 share slot 0. dataPos
		// stores the kept row index plus one, so 0 means an empty slot.
		if (catLength > dWidth && ctx.getGraphType() == 10) {
			totalDataPoints = 0;
			isOverridden = true;
			long[] overRides = new long[(int) dWidth];
			int[] dataPos = new int[(int) dWidth];
			int rc = srcData.getRowCount();
			int catIDX = prData.catIDX;
			double catInt = (catLength) / (getDataAreaWidth() - 1);
			OverridenModelImpl modModel = new OverridenModelImpl(srcData, ctx, new int[] { ctx.getYIdx() });
			List<Integer> nullList = new ArrayList<>();
			String nullStr = ctx.getNullValueForData();
			for (int i = 0; i < rc; i++) {
				int valIdx = valIdxs.iterator().next();
				Object catVal = srcData.getValueAt(i, catIDX);
				double catPos = actCatSymbolList.indexOf(catVal);
				int wPos = (int) (catPos / catInt);
				Number newVal = (Number) srcData.getValueAt(i, valIdx);
				// Rows with a null category, the context's null string or a null value are kept
				// aside in nullList and appended after the slot rows instead of competing for a
				// slot.
				if (catVal == null || catVal == nullStr || newVal == null) {
					nullList.add(i);
					continue;
				}
				// In a taken slot the higher value wins, and the override range recorded in
				// modModel covers the replaced row; on a tie the earlier row is kept.
				if (dataPos[wPos] > 0) {// Repetition
					int oldPos = dataPos[wPos] - 1;
					Object oldXVal = srcData.getValueAt(oldPos, ctx.getXIdx());
					Object oldYVal = srcData.getValueAt(oldPos, ctx.getYIdx());
					Object newXVal = srcData.getValueAt(i, ctx.getXIdx());
					Object newYVal = srcData.getValueAt(i, ctx.getYIdx());
					Number oldVal = (Number) srcData.getValueAt(dataPos[wPos] - 1, valIdx);
					if (newVal.doubleValue() > oldVal.doubleValue()) {// highestValue
						dataPos[wPos] = i + 1;
						modModel.setOverRideRange(oldPos, i, ctx.getYIdx(), oldXVal, oldYVal, newXVal, newYVal, null);
					} else {
						modModel.setOverRideRange(oldPos, oldPos, ctx.getYIdx(), oldXVal, oldYVal, newXVal, newYVal, null);
					}
					// This value is ORed into the slot's kept row index when the index list is
					// built below.
					overRides[wPos] = OverridenModelImpl.TWO_POW_32;
				} else {// First Element
					dataPos[wPos] = i + 1;
					// totalDataPoints now counts occupied slots rather than rows.
					totalDataPoints++;
				}
			}
			IndexHashList catSymbolList = new IndexHashList();
			ZAOperation opInst = ctx.getZAOperation(catIDX);
			ZACompUtil.ZAComparator comp = opInst.getComparator();
			ZAChartSortDetails sortDetails = ctx.getSortDetails();
			// Surviving categories are re-sorted with the category operation's comparator; the
			// sort type is applied only when sortBy is 0.
			if (sortDetails.getSortBy() == 0) {
				comp.setSortType(sortDetails.getSortType());
			}
			comp.setNullStrForComp(nullStr);
			TreeSet catSymbols = new TreeSet(comp);
			// Sized for every slot plus every null row; only the first counter entries are filled
			// and handed to setIndexes.
			long[] indexList = new long[(dataPos.length + nullList.size())];
			int length = dataPos.length;
			int counter = 0;
			for (int i = 0; i < length; i++) {
				int pos = dataPos[i] - 1;
				if (pos > -1) {
					catSymbols.add(srcData.getValueAt(pos, catIDX));
					indexList[counter++] = (pos | overRides[i]);
				}
			}
			Iterator<Integer> nullIterator = nullList.iterator();
			while (nullIterator.hasNext()) {
				int pos = nullIterator.next();
				catSymbols.add(srcData.getValueAt(pos, catIDX));
				indexList[counter++] = pos;
			}
			Iterator iterator = catSymbols.iterator();
			while (iterator.hasNext()) {
				catSymbolList.add(iterator.next());
			}
			// The category list now holds only surviving categories, so catMin and catMax span 0
			// to its size minus 1.
			prData.catMax = catSymbolList.size() - 1;
			prData.catMin = 0;
			prData.catSymbolList = catSymbolList;
			modModel.setIndexes(indexList, counter);
			prData.setModel(modModel);
		}
		return prData;
	}
	public double getDataAreaWidth(){
		// Width from the chart dimension with argument 1, used as the pixel budget for thinning.
		return ctx.getChartDimension().getDataAreaWidth(1);
	}
	public double getDataAreaHeight(){
		return ctx.getChartDimension().getDataAreaHeight();
	}
	/**
	 * Number of series written by getSeriesJSONData: the legend model size when one exists, else
	 * the dataset's series count; also passed to constructThreshold.
	 */
	private int seriesCount = 0; 
	
	/**
	 * Writes the x axis categories and one chartdata entry per series into rj. The visitor
	 * receives a series position per datum. For colour series it sets name, filter value, colour
	 * and chart type. Each point becomes a JSON array: the formatted category and value, then
	 * optional colour value, text, group values, size and overlap flag. Points are also bucketed
	 * by category position so that value or custom sort can reorder them.
	 */
	private void getSeriesJSONData(JSCategoryModel dataset, JSOND3 rj) throws Exception {
		IndexHashList categories = catData.catSymbolList;
		IndexHashList<MultipleKey> clrCategories = dataset.getClrCategories();
		int clrIdx = ctx.getFirstClrIdx();
		int textidx = ctx.getTextIdx(); 
		int sizeidx = ctx.getSizeIdx();
		int[] groupidx = ctx.getGroupIDX();
		
		int clrType = ctx.getFirstClrType();
		ZAChartSortDetails sortDetails = ctx.getSortDetails();
		int sortBy = sortDetails.getSortBy();
		Map<Object, Integer> posMap = new HashMap<>();

		Map<MultipleKey, Paint> legModel = (Map) ctx.getFromContext(LEGEND_MODEL);
		IndexHashList<MultipleKey> colorList= new IndexHashList();
		List bflyKeys = ctx.getButterflyKeys();
		Integer[] bflyPos = new Integer[]{0,1};
		if(legModel != null){
			Set<MultipleKey> legKey = legModel.keySet();
			colorList.addAll(legKey);
		}
		// Category labels are formatted with the category column's format before they are set on
		// the x axis.
		JSONArray modifiedList = D3Util.forEach(categories,
				value -> JSONRespGenerator.formatJsonVal(value, ctx, catIDX));
		rj.selectFromRoot("chart", "axes", "xaxis").attr("categories", modifiedList);

		int size = categories.size();
		for (int i = 0; i < size; i++) {
			// posMap gives each category value its axis position, used to bucket points.
			posMap.put(categories.get(i), i);
		}
		
		int gt = ctx.getGraphType();
		int sgt = ctx.getSubGraphType().hashCode();
		ZAComboDetails comboDetails =  ctx.getComboDetails();
		boolean isCombo = (comboDetails != null) ? comboDetails.isCombo() : false;
		boolean populateDataMap = clrIdx == -1; //For threshold details. Not applicable if a colour column idx is present.
		// Combo sub types containing SPLINE or STEP set the line plot mode to monotone or
		// step-after.
		if(isCombo){
			if(ctx.getComboDetails().isDefaultCombo()) {
				ctx.getComboDetails().setDefComboForClrAxis(ctx, colorList);
			}
			if(ctx.getSubGraphType().contains("SPLINE")) {
				rj.selectFromRoot("chart","plot","plotoptions","line").attr("mode","monotone");
			}else if(ctx.getSubGraphType().contains("STEP")) {
				rj.selectFromRoot("chart","plot","plotoptions","line").attr("mode","step-after");
			}
		}
		HashMap legMap = ctx.getLegendMap();
		// The selection is entered with seriesCount items, and each datum is used as a series
		// position.
		seriesCount = (legModel != null) ? legModel.size() : dataset.getSeriesCount();
		rj.selectAllFromRoot("seriesdata", "chartdata").data(seriesCount).enter();
		rj.attr("yaxiscolumnorder", 0, 1);
		JSONArray colors = new JSONArray();
		boolean isLegDate = clrIdx !=-1 ? ctx.getZAOperation(clrIdx).isDateAxis() : false;
		rj.visitor(new JSOND3.DatumVisitor() {
			@Override
			public Object getValue(Object datum, int idx, JSONObject src, int parIdx, JSOND3.Selection parSelection,
					Object... args) throws JSONException {
				try {
					int gType = gt;
					// Without a colour column each series uses the default JS colour and the
					// chart's own type.
					if(clrIdx == -1){
						colors.put(ctx.getPropContext().getJSDefColor());
						rj.attr("type", ctx.getZCGraphType(gType));
					}
					else{
						Integer seriesPos = (Integer)datum;
						int legOrder = seriesPos;
						Object seriesName = dataset.getSeriesName(colorList.get(legOrder));
						Object origValue = MultipleKey.isNullMultipleKey(colorList.get(legOrder)) ? null : colorList.get(legOrder);
						src.put("filterValue", ctx.getLegendInfo().legends.get((int)seriesPos).getFilterVal());
                        src.put("seriesname", seriesName);
                        // For butterfly keys, the series whose compared value (the series name for
                        // date legends, else the colour category's first element) equals key 0 or
                        // key 1 has its index stored in that slot of bflyPos.
                        if(bflyKeys !=null) {
                        	Object cmprVal = isLegDate ? seriesName : clrCategories.get(idx).getFirstElement();
                        	String cmprStrVal = cmprVal == null ? null : cmprVal.toString();
                        	int pos = bflyKeys.indexOf(cmprStrVal);
                        	if (pos != -1) {
								bflyPos[pos] = idx;
							}
                        }
                        if (sgt == ZAChartTypes.ST_BUTTERFLY) {
							double maxVal = (Double) catData.seriesMax.get(clrCategories.get(idx).getFirstElement());
							src.put("maxval", maxVal);
						}
                        colors.put(JSONRespGenerator.getLegendColorHexForCat(legMap, seriesName));
                        if(seriesName == null)
                        	nullSeriesIdx = idx; 
                        // Combo series pick their type from the combo map: 0 gives 10, or 11 with
                        // SBR; 1 gives 12; 2 gives 15, or 16 with SAREA; 3 gives 20, or 5 with
                        // BUBBLEPIE; 4 gives 13. Names are normalised as in setMarkersIfNeeded,
                        // and null is looked up as "Unknown".
                        if(isCombo){
                        	origValue = (origValue == null) ? "--NULL--" : origValue;
                        	String subType = ctx.getSubGraphType();
                        	HashMap comboMap = comboDetails.getComboMap();
                        	origValue = (origValue.toString().indexOf(".") < 0) ? origValue : origValue.toString().replaceAll("0*$", "").replaceAll("\\.$", "");
                			if(comboMap.get((origValue == "--NULL--") ? "Unknown" : origValue.toString()) != null){
                				int cType = (int) comboMap.get((origValue == "--NULL--") ? "Unknown" : origValue.toString());
                				
                				if (cType == 0) {
									gType = (subType.indexOf("SBR") != -1) ? 11 : 10;
								} else if (cType == 1) {
									gType = 12;
								} else if (cType == 2) {
									gType = (subType.indexOf("SAREA") != -1) ? 16 : 15;
								} else if (cType == 3) {
									gType = (subType.indexOf("BUBBLEPIE") != -1) ? 5 : 20;
								} else if (cType == 4) {
									gType = 13;
								}
                			}else{
                				// A name not matched below, such as BAR, falls to graph type 10.
                				String tempGT = subType.contains("CUSTOM") ? subType.split("_")[1] : subType.split("_")[0]; //CUSTOM_LINE -> LINE, BAR_LINE -> BAR
                				if (tempGT.equals("SBR")) {
									gType = 11;
								} else if (tempGT.equals("LINE") || tempGT.equals("SPLINE") || tempGT.equals("STEP")) {
									gType = 12;
								} else if (tempGT.equals("AREA")) {
									gType = 15;
								} else if (tempGT.equals("SAREA")) {
									gType = 16;
								} else if (tempGT.equals("BUBBLE")) {
									gType = 20;
								} else if (tempGT.equals("BUBBLEPIE")) {
									gType = 5;
								}else{
									gType = 10;
								}
                			}
                		}
						// Butterfly series are written with the chart type of graph type 11.
						src.put("type", (sgt == ZAChartTypes.ST_BUTTERFLY) ? ctx.getZCGraphType(11) : ctx.getZCGraphType(gType));
					}
					JSONArray datas = new JSONArray();
					// posList holds, per category position, this series' points in emit order.
					ArrayList<JSONArray>[] posList = new ArrayList[size];
					for (int i = 0; i < size; i++) {
						posList[i] = new ArrayList<>();
					}
					Integer seriesPos = (Integer) datum;
					int subSeriesCount = dataset.getSubSeriesCount(seriesPos);
					for (int i = 0; i < subSeriesCount; i++) {
						int itemCount = dataset.getItemCount(seriesPos, i);
						for (int j = 0; j < itemCount; j++) {
							JSONArray groupVal = new JSONArray();
							int rowIdx = dataset.getRowIndex(seriesPos, i, j);
							Object catObj = dataset.getValueAt(rowIdx, catIDX);
							if (populateDataMap) {
								Object catOrigVal = (catObj instanceof  Date) ? ((Date)catObj).getTime() : catObj;
								int count = dataPntsMap.get(catOrigVal);
								dataPntsMap.put(catOrigVal, ++count);
							}
							groupVal.put(JSONRespGenerator.formatJsonVal(catObj, ctx,catIDX));
							double yValue = 0;
							// For graph type 5 the value is the sum, for this point's category, of
							// all combo type 3 series in the same sub series, nulls counting 0;
							// the point's own value is appended after the size.
							if(gType != 5) {							
								groupVal.put(JSONRespGenerator.formatJsonVal(dataset.getValueAt(rowIdx, valIdxs.iterator().next()), ctx,valIdxs.iterator().next()));
							}else {
								HashMap comboMap = comboDetails.getComboMap();
								for (int srsPos = 0; srsPos < seriesCount; srsPos++) {
									String origValue = (MultipleKey.isNullMultipleKey(colorList.get(srsPos)) ? ctx.getNullValueStr() : colorList.get(srsPos)).toString();
									if (comboMap.containsKey(origValue) && (int) comboMap.get(origValue) == 3) {
										List<Integer> xPos = new ArrayList<>();
										for (int x = 0; x < dataset.getItemCount(srsPos, i); x++) {
											int xRowIdx = dataset.getRowIndex(srsPos, i, x);
											Object xVal = dataset.getValueAt(xRowIdx, catIDX);
											xVal = (xVal != null) ? xVal : ctx.getNullValueStr();
											catObj = (catObj != null) ? catObj : ctx.getNullValueStr();
											if (xVal.equals(catObj)) {
												xPos.add(xRowIdx);
											}
										}
										if (xPos != null){
											for(int x : xPos){
												Object temp = dataset.getValueAt(x, valIdxs.iterator().next());
												yValue +=  (temp != null) ? ((Number)temp).doubleValue() : 0;
											}
										}
									}
								}
								groupVal.put(JSONRespGenerator.formatJsonVal((Double)yValue, ctx,valIdxs.iterator().next()));
								
							}
							// Colour type 2 adds the raw colour value to the point.
							if(clrType == 2){
								groupVal.put((Object)dataset.getValueAt(rowIdx, clrIdx));
							}
							// groupbyVals concatenates text and group values from columns listed
							// in grpByIdxs.
							String groupbyVals = new String();
							if(textidx != -1){
								Object obj = JSONRespGenerator.formatJsonVal(dataset.getValueAt(rowIdx, textidx), ctx, textidx);
								groupVal.put(obj);
								if (grpByIdxs != null && grpByIdxs.contains(textidx)) {
									groupbyVals = (obj == null) ? ctx.getNullValueStr() : obj.toString();
								}
							}
							if (groupidx != null) {
								for (int k = 0; k < groupidx.length; k++) {
									Object obj = JSONRespGenerator.formatJsonVal(dataset.getValueAt(rowIdx, groupidx[k]), ctx, groupidx[k]);
									groupVal.put(obj);
									if (grpByIdxs != null && grpByIdxs.contains(groupidx[k])){
										groupbyVals = groupbyVals + ((obj == null) ? ctx.getNullValueStr() : obj.toString());
									}
								}
							}
							if(sizeidx != -1) {
								if(gType != 5) {
									groupVal.put(JSONRespGenerator.formatJsonVal(dataset.getValueAt(rowIdx, sizeidx), ctx, sizeidx));
								}else {
									double sizeValue = 0;
									HashMap comboMap = comboDetails.getComboMap();
									for (int srsPos = 0; srsPos < seriesCount; srsPos++) {
										String origValue = (MultipleKey.isNullMultipleKey(colorList.get(srsPos)) ? ctx.getNullValueStr() : colorList.get(srsPos)).toString();
										if (comboMap.containsKey(origValue) && (int) comboMap.get(origValue) == 3) {
											List<Integer> xPos = new ArrayList<>();
											if (catObj == null) {
												catObj = "Unknown";
											}
											for (int x = 0; x < dataset.getItemCount(srsPos, i); x++) {
												int xRowIdx = dataset.getRowIndex(srsPos, i, x);
												Object xVal = dataset.getValueAt(xRowIdx, catIDX);
												if (xVal == null) {
													xVal = "Unknown";
												}
												if (xVal.equals(catObj)) {
													xPos.add(xRowIdx);
												}
											}
											if (xPos != null) {
												for (int x : xPos) {
													Object temp = dataset.getValueAt(x, sizeidx);
													sizeValue += (temp != null) ? ((Number) temp).doubleValue() : 0;
												}
											}
										}
									}
									groupVal.put(JSONRespGenerator.formatJsonVal((Double) sizeValue, ctx, sizeidx));
								}
							}
							if(gType == 5) {
								groupVal.put(JSONRespGenerator.formatJsonVal(dataset.getValueAt(rowIdx, valIdxs.iterator().next()), ctx,valIdxs.iterator().next()));
							}
							// An Object[] range criteria marks the point as overlapping: a 1 is
							// appended and its position kept in overlapDataIndex.
							Object val = dataset.getRangeCriteria(seriesPos, i, j);
							if(val != null && val instanceof Object[]){
								groupVal.put(1);
								hasOverridingPnts = true;
								overlapDataIndex = groupVal.length() - 1;
							}
							datas.put(groupVal);
							// Each point goes into the bucket of its category's axis position.
							int pos = posMap.get(dataset.getValueAt(rowIdx, catIDX));
							posList[pos].add(groupVal);
						}
					}
					// Points are reordered by category position when sortBy is 1 or a custom sort
					// applies; otherwise emit order is kept.
					if (sortBy == 1
							|| (sortDetails.isCustSortAllowed() && sortDetails.getCustomSortId() != null)) {
						datas = getSortedData(posList);
					}
					src.put("data", datas);
				} catch (Exception ex) {
					throw new RuntimeException(ex.getMessage(), ex);
				}
				return null;
			}
		});
		// The same colour list is written as both colors and userColors.
		rj.selectFromRoot("legend").attr("colors", colors).attr("userColors", colors);
		if(clrIdx != -1){
			rj.attr("nullSeriesIdx", nullSeriesIdx);
			setLegendProps(rj, ctx);
			// getValidPos keeps the two butterfly positions distinct before they are written.
			setButterflyInfo(rj,sgt,getValidPos(bflyPos));
		}
		if (hasOverridingPnts) {
			ctx.getZDBRequest().setAttribute("overlap", true);
			rj.selectFromRoot("metadata").attr("overlap", hasOverridingPnts)
					.attr("overlapDataIndex", overlapDataIndex);
		}

	}
	/**
	 * If both positions are equal one is changed so they differ: both 0 gives [0, 1], both 3 gives
	 * [0, 3]. The array is changed in place and returned.
	 */
	private Integer[] getValidPos(Integer[] pos) {
		if(pos[0].intValue() == pos[1].intValue()) {
			if(pos[0].intValue() == 0) {
				pos[1] = 1;
			}else {
				pos[0] = 0;
			}
		}
		return pos;
	}
	/**
	 * Flattens the per-category buckets in category order, keeping each bucket's insertion order;
	 * empty buckets add nothing.
	 */
	private JSONArray getSortedData(ArrayList<JSONArray>[] posList) {
		JSONArray retArr = new JSONArray();
		int size = posList.length;
		for (int i = 0; i < size; i++) {
			ArrayList list = posList[i];
			if (!list.isEmpty()) {
				Iterator itr = list.iterator();
				while (itr.hasNext()) {
					retArr.put(itr.next());
				}
			}
		}
		return retArr;
	}

	/**
	 * Axes are horizontal when the category lies on the y axis (type 8), except for graph type 17.
	 */
	public void getAxisJSONData(JSOND3 d3) throws Exception {
		int graphType = getGraphType(ctx);
		int gt = ctx.getGraphType();
		boolean isHorizontal = gt != 17 && graphType == 8;
		super.getAxisJSONData(d3, isHorizontal);
	}
	/**
	 * Builds the response in order: general, metadata and plot properties, axes, group-by metadata
	 * for graph type 11, series data, then legend and threshold settings. Series data must follow
	 * the group-by step because it reads grpByIdxs. Thresholds are added through
	 * constructThreshold, except for graph type 17 and butterfly charts, which return the root as
	 * built.
	 */
	public JSONObject constructJSONData(JSCategoryModel dataset, Object[] yLblProp) throws Exception{
		int clrIdx = ctx.getFirstClrIdx();
		JSOND3 rj = new JSOND3();
		rj.createIfNot(true);
		PropertyContext propCtx = ctx.getPropContext();
		boolean isHorizontal = getGraphType(ctx) == 8; 
		propCtx.getGeneralProp(rj,isHorizontal);
		boolean isImgMashup = isImgMashup();
		
		JSONRespGenerator.getMetaDataJSON(ctx, rj, isHorizontal, isImgMashup);
		propCtx.getPlotProp(rj);
		getAxisJSONData(rj);
		int gt = ctx.getGraphType();
		if (gt == 11) {
			// Each group-by column index is kept in grpByIdxs and added to the metadata axes
			// groupby.
			Map<String, Integer> groupByMap = JSONRespGenerator.getGroupByJSON(ctx, rj, isHorizontal);
			grpByIdxs = new ArrayList<Integer>(groupByMap.size());
			for (Integer val : groupByMap.values()) {
				grpByIdxs.add(val);
				rj.selectFromRoot("metadata", "axes");
				rj.attr("groupby", val ,1);
			}
			// A missing HUNDRED_PERCENT_CHART entry counts as false.
			boolean isHundredPercChart = ctx.getFromContext(ZRJSChartConst.HUNDRED_PERCENT_CHART) != null
					? (boolean) ctx.getFromContext(ZRJSChartConst.HUNDRED_PERCENT_CHART)
					: false;
			if (isHundredPercChart) {
				propCtx.getHundredPercStacking(ctx, rj);
			}
		}
		getSeriesJSONData(dataset, rj);
		int subGraph = ctx.getSubGraphType().hashCode();
		if (clrIdx != -1) {
			DynamicThreshold dynThold = ctx.getDynThreshold();
			DataObject dao = ctx.getZAConfig();
			Row vRow = dao.getRow("ZAAnalysisView");
			String legTitle = ZALegendUtil.getClrDispName(ctx, ctx.getInstanceByIndex(clrIdx));
			boolean legFilter = (boolean) vRow.get(9);
			// The legend filter is on when the view row's column 9 flag is set, the chart is
			// neither an image mashup nor a butterfly, and at least one colour type is not 2.
			boolean isLegFilter = Arrays.stream(getClrTypes()).filter(clrType -> clrType != 2 && !isImgMashup && legFilter && subGraph != ST_BUTTERFLY).findFirst().isPresent();
			boolean hasDynThreshold = (dynThold != null && dynThold.getDynamicFunction());
			// For legend type 1 outside image mashups the filter is instead on only without a
			// dynamic threshold function, and colour band properties are written.
			if(propCtx.getLegendType() == 1 && !isImgMashup){
				isLegFilter = !hasDynThreshold;
				setColorBandProperties(rj);
			}
			 ZALegendUtil.getLegendJSONData(vRow, rj, legTitle, isLegFilter,isImgMashup,ctx);
			if(hasDynThreshold){
				rj.selectFromRoot("metadata").attr("tholdFunc", true);
			}
		} else {
			rj.selectFromRoot("legend").attr("enabled",false);
		}
		// Above plotImgLimit points the JSON also goes through the parent's constructJSONData.
		if(totalDataPoints > plotImgLimit) {
			super.constructJSONData(rj);
		}
		// Graph type 18 with at most 50 points gets its line thickness set.
		if (gt == 18 && totalDataPoints <= 50) {
			JSONRespGenerator.setLineThickness(rj);
		}
		JSONObject finalData = rj.getRoot();
		return (gt != 17 && subGraph != ST_BUTTERFLY)
				? constructThreshold(finalData, seriesCount, yLblProp, catData.catOrigList, dataPntsMap)
				: finalData;
	}
}
