/*
 * Builds the JSON chart model for two-axis point charts from the input DataObject and a
 * ChartContext. init works out from the X and Y column types whether the chart is horizontal and
 * sets the sort order before the superclass runs. getModel then fetches the mapped XY data, sets
 * up dynamic thresholds, sizes a reduced pixel grid, may thin out overlapping points, and may
 * switch to an alternate model when data limits are exceeded. Finally constructJSONData assembles
 * properties, axes, series and legend through JSOND3. isHorizontal, dataPntsMap, totalDataPoints
 * and the data-area sizes are instance state shared across these steps, so getModel's order of
 * calls matters.
 */
package com.zoho.reports.analytics.visualization.chart.components;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ChartDimension;
import com.adventnet.zoho.za.IndexHashList;
import com.adventnet.zoho.za.ZAAxisConstants;
import com.adventnet.zoho.za.ZAChartTypes;
import com.adventnet.zoho.za.ZACustomFormat;
import com.adventnet.zoho.za.ZAFieldInstance;
import com.adventnet.zoho.za.ZALegendUtil;
import com.adventnet.zoho.za.ZAUtil;
import com.adventnet.zoho.za.ZDBAnalysisUtil;
import com.adventnet.zoho.za.ZRJSChartConst;
import com.adventnet.zoho.za.components.ZASortUtil;
import com.adventnet.zoho.za.components.ZAThresholdConstants;
import com.adventnet.zoho.za.components.ZAThresholdUtil;
import com.adventnet.zoho.za.customsort.ZACustomSortUtil;
import com.adventnet.zoho.za.data.FetchedTableModel;
import com.adventnet.zoho.za.data.HashFilterObject;
import com.adventnet.zoho.za.data.OverridenModelImpl;
import com.adventnet.zoho.za.datastructure.SparseMatrix;
import com.adventnet.zoho.za.operation.NumericOperation;
import com.adventnet.zoho.za.operation.ZAOperation;
import com.adventnet.zoho.za.propset.PropertyContext;
import com.adventnet.zoho.za.util.JSONRespGenerator;
import com.zoho.reports.analytics.visualization.chart.data.JSXYModel;
import com.zoho.reports.analytics.visualization.chart.data.MultipleKey;
import com.zoho.reports.analytics.visualization.chart.json.D3Util;
import com.zoho.reports.analytics.visualization.chart.json.JSOND3;
import com.zoho.reports.analytics.visualization.chart.threshold.DynamicThreshold;
import com.zoho.reports.analytics.visualization.chart.threshold.ThresholdObject;

import java.awt.Paint;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Unqualified constants such as DATA_ARRAY, DIMENSIONAL, MEASURE and ORDERBY_COL resolve through
 * the superclass or the two implemented constant interfaces.
 */
public class JSXYComponent extends JSMetaComponent implements ZAAxisConstants, ZAThresholdConstants{

	/**
	 * Input DataObject kept from init so that getModel can look up threshold instances for the X
	 * and Y rows.
	 */
	private DataObject data = null;
	/**
	 * Rows taken from the DATA_ARRAY context entry: index 0 is the X row, 1 the Y row, and 2 is
	 * read as the color row when color indexes exist.
	 */
	protected Object [] dataArray = null;
	protected int dataPoints = 0;
	/**
	 * Maps the X row and the Y row to their threshold arrays. It is built on the first getModel
	 * call only and then passed to getMinMaxRange when sizing the data area.
	 */
	private HashMap hm;
	/**
	 * Flag indicating whether the axis is swapped (rotated) for this component or not.
	 */
	protected boolean isHorizontal = false;
	/**
	 * Flag indicating whether the series have overriding points in Line, Scatter Charts
	 */
	protected boolean hasOverridingPnts = false;
	/**
	 * Stores the index of the point which has overriding value in data
	 */
	protected int overlapDataIndex = -1;

	/**
	 * Number of plotted points. isRemOverlapNeeded sets it to the sum of item counts,
	 * removeOverridingPoints resets and recounts it, and later steps compare it with the
	 * packed-bubble, heat-map, plotImgLimit and 100-point limits.
	 */
	private int totalDataPoints = 0;
	/**
	 * Stays -1 until getSeriesJSONData sets it. It can be raised to the legend size for continuous
	 * colors, and is then passed to constructThreshold.
	 */
	protected int seriesCount = -1;
	/**
	 * Point count per dimension value. It is created in handleThresholdDetails, incremented per
	 * emitted point in getSeriesJSONData, and finally read by constructThreshold.
	 */
	private HashMap<Object, Integer> dataPntsMap;

	@Override
	public void init(DataObject ipData, ChartContext ctx) throws Exception {
		this.data = ipData;
		ZDBAnalysisUtil.addCountColInXOrY(ipData, ctx); //Count representation in X or Y axis
		ChartContext.addDOArrayInCtx(ipData, ctx);
		//Sorting with X-Column should be default sort. Change the orderBy columns
		//as X-Axis if its not there
		Object[] dataArrays = (Object[]) ctx.getFromContext(DATA_ARRAY);
		Row xRow = (Row) dataArrays[0];
		Row yRow = (Row)dataArrays[1];
		// getOrderByCols also sets isHorizontal, so it must run before domainRow and valRow are
		// picked just below.
		Row [] orderCols = getOrderByCols(xRow, yRow, ctx);
		ctx.addInContext(ORDERBY_COL, orderCols);

		// When horizontal, Y holds the categories, so the Y row becomes the domain for filter sort
		// and custom sort.
		Row domainRow = isHorizontal?yRow:xRow;
		Row valRow = isHorizontal?xRow:yRow;
		ZASortUtil.checkforFilterSort(ipData, ctx, domainRow, valRow, false);
		ZACustomSortUtil.addCustomSortIfGlobal(ipData, ctx, domainRow);
		ZACustomFormat.addCustomFormatRowIfZia(ipData, ctx, isHorizontal ? "XAXIS" : "YAXIS");
		// The superclass init runs last, after ORDERBY_COL and the sort settings are already in
		// the context.
		super.init(ipData, ctx);
	}

	/**
	 * Returns the orderBy columns with the dimension column first.
	 * Marks the component as horizontal when Y is the dimension and X the measure.
	 */
	private Row [] getOrderByCols(Row xRow, Row yRow, ChartContext ctx) {
		Row [] orderCols = null;

		// The value in column 5 of each axis row is compared through its hashCode against
		// DIMENSIONAL and MEASURE. Only the pair Y dimension and X measure gives {yRow, xRow}. Any
		// other mix, including two dimensions, keeps X first and leaves isHorizontal false.
		int xDT = xRow.get(5).hashCode();
		int yDT = yRow.get(5).hashCode();

		if (yDT == DIMENSIONAL && xDT == MEASURE) {
			this.isHorizontal = true;
			orderCols = new Row[] {yRow, xRow};
			ctx.setYDimension(true);
		}
		else {
			orderCols = new Row[] {xRow, yRow};
		}
		return orderCols;
	}

	@Override
	public JSONObject getModel() throws Exception {
		// With a forecast, the whole model comes from the alternate component and none of the
		// steps below run.
		if(ctx.getDataProvider().hasForecast()) {
	    	JSMetaComponent component = (JSMetaComponent) ZDBAnalysisUtil.getAlternateComponent(ctx.getGraphType(), ctx, this.ipData, null, isImgMashup());
	    	return (JSONObject) component.getModel();
		}
		ctx.getChartDimension().setDimensionAllowed(false);
		int[] clrIdxs = ctx.getClrIdxs().stream().mapToInt(idx -> idx).toArray();
		dataArray = (Object []) ctx.getFromContext(DATA_ARRAY);
		// Returns two index arrays; the first (null removal) and the second (null string) are both
		// handed to getXYMappedData.
		List<int[]> nullAndStrIDX = ZAUtil.getNullAndStrIdx(ctx, true);
		int[] nullRemIDX = nullAndStrIDX.get(0);
		int[] nullStrIDX = nullAndStrIDX.get(1);
		// Legend sort info and legend range are set only when at least one color column exists,
		// using dataArray[2] as the color row.
		if(clrIdxs.length > 0){
			Row domainRow = (Row) (isHorizontal?dataArray[1]:dataArray[0]);
			Row clrRow = (Row) dataArray[2];
			setLegendSortInfo(domainRow, clrRow); // Setting label and value sort if the color column is sortable
			ctx.setLegendRange();
		}
		ZAUtil.ProcessedXYData xyFetchData = ZAUtil.getXYMappedData(clrIdxs, ctx, nullRemIDX, nullStrIDX);
		ZAFieldInstance xInst = ctx.getZAFieldInstance(ctx.getInstanceByIndex(ctx.getXIdx()));
		ZAOperation xOpr = xInst.getZAOperation();
		ZAFieldInstance yInst = ctx.getZAFieldInstance(ctx.getInstanceByIndex(ctx.getYIdx()));
		ZAOperation yOpr = yInst.getZAOperation();
		// Must run before addThresholdData and getSeriesJSONData. It replaces the context's
		// DynamicThreshold and creates dataPntsMap, both of which those methods read.
		handleThresholdDetails(xyFetchData, xOpr, yOpr);
		Row xRow = (Row)dataArray[0];
		Row yRow = (Row)dataArray[1];
		Double [] thXRow = ZAThresholdUtil.getTholdInstance(ctx, xRow, this.data);
		Double [] thYRow = ZAThresholdUtil.getTholdInstance(ctx, yRow, this.data);
		// Built only once per instance, so later calls keep the threshold arrays of the first X
		// and Y rows.
		if(hm == null){
			hm = new HashMap();
			hm.put(xRow, thXRow);
			hm.put(yRow, thYRow);
		}
		Object [] xLblProp = ZDBAnalysisUtil.getAxisProperties(ctx, new int[]{ctx.getXIdx()}, 0);
		Object [] yLblProp = ZDBAnalysisUtil.getAxisProperties(ctx, new int[]{ctx.getYIdx()}, 0);
		// The value axis is X when horizontal and Y otherwise. Its label properties and min/max
		// feed updateUnknownRangeMinMax.
		Object [] lblProp = isHorizontal?xLblProp:yLblProp;
		double minRangeVal = isHorizontal?xyFetchData.xMin:xyFetchData.yMin;
		double maxRangeVal = isHorizontal?xyFetchData.xMax:xyFetchData.yMax;
		updateUnknownRangeMinMax(lblProp, minRangeVal, maxRangeVal);
		// Both setDataArea methods store the reduced grid size in dataAreaWidth and
		// dataAreaHeight, which removeOverridingPoints needs, and return its ratio to the chart's
		// data area. Width is set before JSXYModel is built; height is set after updateLegendInfo.
		double xWithInRange = setDataAreaWidthIfPermissable(xLblProp, xyFetchData.xMin, xyFetchData.xMax);
		JSXYModel dataset = new JSXYModel(xyFetchData, getClrTypes(), ctx);
		ZALegendUtil.updateLegendInfo(ctx);
		double yWithInRange = setDataAreaHeightIfPermissable(yLblProp, xyFetchData.yMin, xyFetchData.yMax);
		int graphType = ctx.getGraphType();
		ZDBRequest req = ctx.getZDBRequest();

		// Thinning runs only when the point count is over the overlap limit and the product of the
		// two ratios is below 21. For example, ratios 4 and 5 give 20, so points are thinned;
		// ratios 5 and 5 give 25, so they are not.
		if (isRemOverlapNeeded(dataset) && (yWithInRange*xWithInRange) < 21){			// When the overlapping area is small
			   	removeOverridingPoints(xyFetchData);
				int serCount = dataset.getSeriesCount();
				// Unique-lines limit from global settings, 200 by default.
				int linesLimit = Integer.parseInt(ZDBGlobalSettings.get("zr.unique.lines.limit", "200"));

				// After thinning, if there are more series than the limit, the graph type is not
				// 13, and some point was overridden, the model is rebuilt as type 13 with an
				// explanatory message.
				if(serCount > linesLimit && (graphType != 13) && hasOverridingPnts) {
					String message = I18NAPI.get(req).f("zrpt.za.chart.not_possible_line", linesLimit);
					return getAlternateModel(13, message);
				}
		}

		// Only graph types 12 and 15 check whether some series effectively has a single point.
		if (graphType == 12 || graphType == 15){
			setMarkersIfNeeded(ctx, dataset, graphType);
		}

		int sgt = ctx.getSubGraphType().hashCode();
		// Packed bubble is handled only when it is among the allowed graphs. It falls back to type
		// 13 above 300 points by default; otherwise it clears the sort category row and returns
		// without addThresholdData. When it is not allowed, the sub type becomes DEF and normal
		// processing continues.
		if(sgt == ZAChartTypes.ST_PACKEDBUBBLE && ctx.getPackBubbleStatus()) 			//Handling Packed Bubble chart data
		{
			if(ctx.getAllowedGraphs().contains(ZAChartTypes.STRGRAPH[20])) {
				int packBubbleLimit = Integer.parseInt(ZDBGlobalSettings.get("zr.packedbubble.data.limit", "300"));
				if(totalDataPoints > packBubbleLimit) {
					String message = I18NAPI.get(req).f("zrpt.za.chart.changed_to_scatter", packBubbleLimit);
					return getAlternateModel(13, message);
				}
				ctx.getSortDetails().setCategoryRow(null);
				return constructJSONData(xyFetchData, dataset, xLblProp, yLblProp);
			}
			ctx.setSubGraphType("DEF");
		}
		else if(graphType == 25) {
			int heatMapLimit = Integer.parseInt(ZDBGlobalSettings.get("zr.heatmap.data.limit", "200"));
			if(totalDataPoints > heatMapLimit) {
				String message = I18NAPI.get(req).f("zrpt.za.chart.changed_to_scatter", heatMapLimit);
				return getAlternateModel(13, message);
			}
		}

		// A bubble-pie that is not permitted becomes DEF. The change notice is added only when
		// there is no drill model or it is at base level.
		if(ctx.getSubGraphType().hashCode() == ZAChartTypes.ST_BUBBLEPIE && !ctx.getBubblepieStatus()) 			//Handling Bubble-pie chart data
		{
			ctx.setSubGraphType("DEF");
			if(ctx.getDrillModel() == null || (ctx.getDrillModel() != null && ctx.getDrillModel().isInBaseLevel()))
			{
				ctx.addInContext(CHART_TYPE_CHANGE, I18NAPI.get(req).f("zrpt.common.analysis.js.bubblepieToBubble"));
			}
		}
		JSONObject finalData = constructJSONData(xyFetchData, dataset, xLblProp, yLblProp);
		return addThresholdData(finalData, xyFetchData, dataset, xOpr, yOpr, xLblProp, yLblProp);
	}

	/**
	 * Adds threshold data only when the dynamic threshold is allowed. If X is neither symbolic nor
	 * date and Y is not a numeric scale, the threshold is built on the X label properties with the
	 * Y ticks, but only when Y is symbolic or a date, or X is a numeric scale. In every other case
	 * it uses the Y label properties with the X ticks. finalData is changed in place and returned.
	 */
	private JSONObject addThresholdData(JSONObject finalData, ZAUtil.ProcessedXYData xyFetchData, JSXYModel dataset, ZAOperation xOpr, ZAOperation yOpr, Object [] xLblProp, Object [] yLblProp) throws Exception {
		DynamicThreshold dynThold = ctx.getDynThreshold();
		if(dynThold.getAllowed()) {
			if(xyFetchData.xSymbolList == null && !dataset.isXDate() && !(yOpr.isNumeric() && ((NumericOperation)yOpr).isNumericScale()))  {
				if(xyFetchData.ySymbolList != null || dataset.isYDate() || (xOpr.isNumeric() && ((NumericOperation)xOpr).isNumericScale())) {
					super.constructThreshold(finalData, seriesCount, xLblProp, xyFetchData.yTickList, dataPntsMap);
				}
			}else {
				super.constructThreshold(finalData, seriesCount, yLblProp, xyFetchData.xTickList, dataPntsMap);
			}
		}
	return finalData;
	}

	/**
	 * A fresh DynamicThreshold is installed on each call. A threshold object is kept for each axis
	 * whose operation is a numeric-scale NumericOperation, keyed by that axis index. Allowed
	 * becomes true if either axis qualifies. When both qualify, the Y block runs second and
	 * replaces dataPntsMap.
	 */
	private void handleThresholdDetails(ZAUtil.ProcessedXYData xyData, ZAOperation xOpr, ZAOperation yOpr) throws Exception {
		DynamicThreshold dynThold = new DynamicThreshold();
		this.ctx.setDynThreshold(dynThold);
		boolean tholdAllowed = false;
		int size;
		if(xOpr instanceof NumericOperation && ((NumericOperation)xOpr).isNumericScale()) {
			tholdAllowed = true;
			ThresholdObject tholdObj = new ThresholdObject(xyData.xTholdMin, xyData.xTholdMax, xyData.overallXSum, xyData.xyTholdMap);
			dynThold.setThresholdObject(ctx.getXIdx(), tholdObj);
			// Cell size is the total point count when Y is numeric, or the number of distinct Y
			// symbols otherwise.
			size = yOpr.isNumeric() ? xyData.totalPoints : xyData.ySymbolList.size();
			tholdObj.setCellSize(size);
			dynThold.setDataCount(xyData.totalPoints); 				// Total number of data points

			dataPntsMap = new HashMap<Object, Integer>(); 			// Map to store number of points in each dimension
				// The map is filled up front only when the other axis holds symbols, that is, it
				// is neither numeric nor a date and has a symbol list.
				if(!yOpr.isNumeric() && !yOpr.isDateAxis() && xyData.ySymbolList != null)
				{
					Iterator itr = xyData.ySymbolList.iterator(); 	// Values in dimension which are symbolic
					updateDataMap(xyData, itr, size); 				// Update number of points for dimension having symbolic values
					}
	    	}

		if(yOpr instanceof NumericOperation && ((NumericOperation)yOpr).isNumericScale()) {
			tholdAllowed = true;
			ThresholdObject tholdObj = new ThresholdObject(xyData.yTholdMin, xyData.yTholdMax, xyData.overallYSum, xyData.xyTholdMap);
			dynThold.setThresholdObject(ctx.getYIdx(), tholdObj);
			size = yOpr.isNumeric() ? xyData.totalPoints : xyData.xSymbolList.size();
			tholdObj.setCellSize(size);
			dynThold.setDataCount(xyData.totalPoints); 				// Total number of data points

			dataPntsMap = new HashMap<Object, Integer>(); 			// Map to store number of points in each dimension
				if(!xOpr.isNumeric() && !xOpr.isDateAxis() && xyData.xSymbolList != null)
				{
					Iterator itr = xyData.xSymbolList.iterator();
					updateDataMap(xyData, itr, size); 				// Update number of points for dimension having symbolic values
					}
		 }
		dynThold.setAllowed(tholdAllowed);
	}

	/**
	 * With colors, each symbol gets the size of its clrTholdMap entry. Because size is reassigned,
	 * a symbol with no entry gets the count of the last symbol that had one, or the passed size if
	 * none did yet. Without colors every symbol starts at 0, and getSeriesJSONData counts the
	 * points later.
	 */
	private void updateDataMap(ZAUtil.ProcessedXYData xyData, Iterator itr, int size)  {
		//Map to hold dimension and number of points in each dimension
		while(itr.hasNext()) {
			Object key = itr.next();
			if(!ctx.getClrIdxs().isEmpty()) {
				HashMap hMap = xyData.clrTholdMap.get(key);
				if(hMap!= null)size = hMap.size();
				dataPntsMap.put(key, size);
			}else {
				//initialize put data count in all to 0
				dataPntsMap.put(key, 0);
			}
		}
	}

	/**
	 * Sums item counts over all series into totalDataPoints as a side effect. The limit is 100 on
	 * dashboards and 500 otherwise, both overridable. For example, three series of 200 items give
	 * 600, which exceeds 500 and so needs thinning, unless an active packed bubble or graph type
	 * 25 applies.
	 */
	private boolean isRemOverlapNeeded(JSXYModel dataset) {
		int serCount = dataset.getSeriesCount();
		int overlapLimit = isDashboard() ? Integer.parseInt(ZDBGlobalSettings.get("zr.dashboard.overlap.data", "100"))
		          : Integer.parseInt(ZDBGlobalSettings.get("zr.chart.overlap.data", "500"));
		int dataCount = 0;
		for(int i = 0; i < serCount; i++)
		{
			dataCount += dataset.getItemCount(i);
		}
		totalDataPoints = dataCount;
		return ((ctx.getSubGraphType().hashCode()!= ZAChartTypes.ST_PACKEDBUBBLE || !ctx.getPackBubbleStatus()) && ctx.getGraphType() != 25 &&  dataCount > overlapLimit);
	}

	/**
	 * Returns whether the point at the given neighbouring pixel lies close enough
	 * to the new x,y values to be overridden by them.
	 *	@param otm mapped model
	 *	@param xyData original data
	 *	@param pixels
	 *	@param seriesPos to allocate each pixels to its corresponding series i.e 0......n
	 *	@param idxArray array holding the retained indexes of each series
	 *	@param xNum new data 'x' value
	 *	@param yNum new data 'y' value
	 *	@param hPos row position of the neighbouring pixel
	 *	@param wPos column position of the neighbouring pixel
	 *
	 */
	private boolean checkReplace(OverridenModelImpl[] otm, ZAUtil.ProcessedXYData xyData, SparseMatrix pixels, SparseMatrix seriesPos,
					   Object[] idxArray, double xNum, double yNum, int hPos, int wPos
								)
	{
		// Only negative positions are rejected here. The caller adds row+1 and column+1 neighbours
		// only when they are below the last row and column.
		if(wPos < 0 || hPos < 0)								//Positions outside the data area
		{
			return false;
		}
		// Cells store a 1-based retained counter. A cell holding 0 (empty) or 1 returns false, so
		// only counters of 2 or more are compared.
		if(pixels.getAsInt(hPos, wPos) - 1 <= 0)   //CHECKING EVERY NEIGHBOURING POSITION
		{
			return false;
		}
		double xMax = xyData.xMax;
		double xMin = xyData.xMin;
		double yMax = xyData.yMax;
		double yMin = xyData.yMin;
		boolean isXSymbol = xyData.isXSymbol;
		boolean isYSymbol = xyData.isYSymbol;
		// Same data-per-pixel steps as removeOverridingPoints: the value span divided by the grid
		// size minus one.
		double xInt = (xMax - xMin) / (getDataAreaWidth() - 1.0);
		double yInt = (yMax - yMin) / (getDataAreaHeight() - 1.0);
		int pos = pixels.getAsInt(hPos, wPos) - 1;
		int series = seriesPos.getAsInt(hPos, wPos);
		long [] seriesToRetained = (long[])idxArray[series];
		// The stored counter minus one picks the slot in that series' retained array, which is
		// then mapped back to a row of the base model.
		int idx = otm[series].getIndex(seriesToRetained[pos]);
		TableModel tm = otm[series].getBaseModel();
		Object oldXVal = tm.getValueAt(idx, ctx.getXIdx());
		Object oldYVal = tm.getValueAt(idx, ctx.getYIdx());
		// A point whose old Y is null is never replaced. Symbolic values are compared by their
		// index in the symbol list.
		if(oldYVal != null)						 //Null_Trace
		{	double oldYNum = isYSymbol ? xyData.ySymbolList.indexOf(oldYVal) : ((Number)oldYVal).doubleValue();
			double oldXNum = isXSymbol ? xyData.xSymbolList.indexOf(oldXVal) : ((Number)oldXVal).doubleValue();
			// Returns true when either the X distance or the Y distance is within one step. For
			// example, with xInt 0.5, new X 3.0 and old X 3.4, the gap 0.4 is not over 0.5, so the
			// result is true however far apart the Y values are.
			if(!(Math.abs(xNum-oldXNum) > Math.abs(xInt)) || !(Math.abs(yNum-oldYNum) > Math.abs(yInt)))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Calls getAppropriateSubGrphType once if any series counts as a single point; the ctx
	 * parameter shadows the field.
	 */
	private  void setMarkersIfNeeded(ChartContext ctx, JSXYModel dataset, int graphType)
	{
		boolean needMarkers = false;
		int seriesCount = dataset.getSeriesCount();
		int itmCount;
		for(int i =0 ; i < seriesCount; i++)
        {
            itmCount = getActualItemCount(i, dataset);
            if(itmCount == 1)
            {
                needMarkers = true;
                break;
            }
        }
		if(needMarkers)
        {
			getAppropriateSubGrphType(graphType);
        }
		return;
	}

	/**
	 * Walks the Y values; toggle is true while the previous value was present. A value after a gap
	 * increments count and, at the last index, marks the series alone. A gap after a value
	 * increments count and marks it alone when count reaches 3 or the gap is at index 1. Two
	 * values in a row reset count. For [5, NaN, 7], index 1 is a gap, so the result is 1. For [5,
	 * 6, NaN, 7, NaN], count reaches 3 at index 4, so the result is also 1. Otherwise the result
	 * is the number of non-NaN values.
	 */
	private int getActualItemCount(int series, JSXYModel dataset)
    {
        int itemCount = 0;
        boolean toggle  = true;
        boolean isAlone = false;
        int count = 0;
        int rowCount = dataset.getItemCount(series);
        for(int i = 0; i < rowCount; i++)
		{
            double value=dataset.getYValue(series, i);
            if(!Double.isNaN(value)){
                itemCount++;
                if(!toggle)
                {
                    toggle = true;
                    count++;
                    if(i+1 == rowCount)
                    {
                        isAlone = true;
                    }
                }
                else
                {
                    count = 0;
                }
            }
            else
            {
            	if(toggle)
                {
                    toggle = false;
                    if(++count == 3 || i == 1)
                    {
                        isAlone = true;
                    }
                }
            }
        }
        return isAlone ? 1 : itemCount;
    }

	/**
	 * Grid position of a new point, plus whether an existing neighbouring point absorbed it. When
	 * over is true, the position is that neighbour's position.
	 */
	private static class ReplacePoint
	{
		int wPos = -1;
		int hPos = -1;
		boolean over = false;
	}

	/**
	 *	@param otm mapped model
	 *	@param xyData original data
	 *	@param pixels
	 *	@param seriesPos to allocate each pixels to its corresponding series i.e 0......n
	 *	@param idxArray array holding the retained indexes of each series
	 *	@param xNum new data 'x' value
	 *	@param yNum new data 'y' value
	 *	@param rep holds attributes to represent a replacement point w.r.t wPos & hPos
	 */
	private ReplacePoint checkReplace(OverridenModelImpl[] otm, ZAUtil.ProcessedXYData xyData, SparseMatrix pixels, SparseMatrix seriesPos,
			   						   Object[] idxArray, double xNum, double yNum,	ReplacePoint rep
									  )
	{
		// Only called for an empty cell, so the cell itself is never checked, only its neighbours.
		int hPos = rep.hPos;
		int wPos = rep.wPos;
		boolean over = false;
		int maxHPos = pixels.getRowCount() - 1;
		int maxWPos = pixels.getColumnCount() - 1;
		int [][] ptsArray = null;
		// type adds 1 when a row below exists and 100 when a column to the right exists, so only
		// the four cases below can occur. For example, hPos 4 and wPos 9 on a grid whose last row
		// is 10 and last column is 9 gives type 1.
		int type = hPos < maxHPos ? 1 : 0;
		type+=wPos < maxWPos ? 100: 0;

		switch(type)						//NEIGHBOURING POSITION
		{
			case 0:								//NEITHER TRAILING
			{
				ptsArray = new int[][]{{hPos - 1, wPos-1},
									   {hPos - 1, wPos},
									   {hPos, wPos - 1}
									   };
				break;
			}
			case 1:								//TRAILING HPOS
			{
				ptsArray = new int[][]{{hPos - 1, wPos-1},
						   			   {hPos - 1, wPos},
						   			   {hPos, wPos - 1},
									   {hPos + 1, wPos - 1},
									   {hPos + 1, wPos}
									  };
				break;
			}
			case 100:							//TRAILING WPOS
			{
				ptsArray = new int[][]{{hPos - 1, wPos-1},
						   			   {hPos - 1, wPos},
						   			   {hPos, wPos - 1},
						   			   {hPos - 1, wPos + 1},
						   			   {hPos, wPos + 1}
						   			   };
				break;
			}
			case 101:							//TRAILING BOTH HPOS & WPOS
			{
				ptsArray = new int[][]{{hPos - 1, wPos-1},
		   			   				   {hPos - 1, wPos},
		   			   				   {hPos, wPos - 1},
		   						       {hPos + 1, wPos - 1},
		   						       {hPos - 1, wPos + 1},
		   						       {hPos + 1, wPos + 1},
		   						       {hPos + 1, wPos},
		   						       {hPos, wPos + 1}
		   						      };
				break;
			}
		}
		// Candidates are tried in list order and the first match wins. The three upper-left
		// neighbours always come first, so earlier-placed cells are preferred.
		for(int i = 0, j = ptsArray.length; i < j; i++)
   		{
   			if(checkReplace(otm, xyData, pixels, seriesPos, idxArray, xNum, yNum, ptsArray[i][0], ptsArray[i][1]))//NEIGHBOURING POSITION HPOS, WPOS
   			{
   				hPos = ptsArray[i][0];
   				wPos = ptsArray[i][1];
   				over = true;
   				break;
   			}
   		}
   		rep.hPos = hPos;
		rep.wPos = wPos;
		rep.over = over;
		return rep;
	}

	/**
	 * Places every non-null point on a pixel grid of (int)height+1 rows by (int)width+1 columns. A
	 * point whose cell, or a near neighbour, is already taken is written over the existing point
	 * as a hidden override. Each series' table model is then replaced by an OverridenModelImpl
	 * that keeps only the retained rows. Graph types 13 and 20 share one grid across all series;
	 * other types use a per-series grid, so only points of the same series collide.
	 */
	private void removeOverridingPoints(ZAUtil.ProcessedXYData xyData)
	{
		int xIDX = this.ctx.getXIdx();
		int yIDX = this.ctx.getYIdx();
		int clrIdx  = this.ctx.getFirstClrIdx();
		double xMax = xyData.xMax;
		double xMin = xyData.xMin;
		double yMax = xyData.yMax;
		double yMin = xyData.yMin;
		boolean isXSymbol = xyData.isXSymbol;
		boolean isYSymbol = xyData.isYSymbol;
		double width = getDataAreaWidth();
		double height = getDataAreaHeight();
		// For example, xMin 0, xMax 99 and width 100 give xInt 1, so X 42.4 lands at column
		// round(42.4) = 42.
		double xInt = (xMax - xMin) / (width - 1.0);//Interval or step length in X-axis
		double yInt = (yMax - yMin) / (height - 1.0); //Interval or step length in Y-axis
		int gt = ctx.getGraphType();
		totalDataPoints = 0;

		SparseMatrix pixels = new SparseMatrix(((int)height)+1, ((int)width)+1);
		SparseMatrix seriesPos = new SparseMatrix(((int)height)+1, ((int)width)+1);

		Map<HashFilterObject, TableModel> mappedData = (Map<HashFilterObject, TableModel>)xyData.getModel();
		HashFilterObject [] keys  = mappedData.keySet().toArray(new HashFilterObject[mappedData.size()]);	//GETTING KEYS IN AN ARRAY
		OverridenModelImpl[]otm = new OverridenModelImpl[keys.length];
		Object[] idxArray = new Object[keys.length];

		for(int i = 0; i < keys.length; i++)			//ITERATING DIFFERENT TUPLE VALUES
		{
			HashFilterObject key = keys[i];
			FetchedTableModel ftm = (FetchedTableModel) mappedData.get(key);
			int counter = 0;
			int trackPos = -1;
			int rc = ftm.getRowCount();
			// Holds retained row references in order. The grid stores counter+1 for each retained
			// slot, so a cell value minus one gives the slot.
			long [] toRetained = new long[rc];
			idxArray[i] = toRetained;
			otm[i] = new OverridenModelImpl(ftm, ctx, new int[]{yIDX});
			SparseMatrix seriesPixels = new SparseMatrix(((int)height)+1, ((int)width)+1);
			boolean nullEncountered = false;

			for(int j = 0; j < rc; j++)					//ITERATING DIFFERENT DATA VALUES OF A SINGLE TUPLE
			{
				int remIdx = -1;
				Object xVal = ftm.getValueAt(j, xIDX);
				Object yVal = ftm.getValueAt(j, yIDX);
				Object clrVal  = clrIdx > -1 ? ftm.getValueAt(j, clrIdx) : null;
				double xNum =  isXSymbol ? xyData.xSymbolList.indexOf(xVal) : ((Number)xVal).doubleValue();
				int wPos = (int)Math.round((xNum - xMin) / xInt);
				int hPos = 0;
				double yNum = -1;
				if(yVal != null)							//Null_Trace
				{
					yNum = isYSymbol ? xyData.ySymbolList.indexOf(yVal) : ((Number)yVal).doubleValue();
					hPos = (int)Math.round((yNum - yMin) / yInt);
					boolean over = false;
					// A non-zero cell means an earlier point already sits here and this one
					// overlaps it directly.
					int pixVal = gt == 13 || gt == 20 ? pixels.getAsInt(hPos, wPos) : seriesPixels.getAsInt(hPos, wPos) ;
					if(pixVal == 0)
					{
						ReplacePoint rep = new ReplacePoint();
						rep.wPos = wPos;
						rep.hPos = hPos;
						rep = ((gt != 13 && gt != 20)) ? checkReplace(otm, xyData, seriesPixels, seriesPos, idxArray, xNum, yNum, rep) :
								checkReplace(otm, xyData, pixels, seriesPos, idxArray, xNum, yNum, rep);
						over = rep.over;
						wPos = rep.wPos;
						hPos = rep.hPos;
						// The point is kept: its row goes into the next slot, and the grid records
						// both the 1-based slot and the owning series.
						if(!over)
						{
							toRetained[counter] = j;
							if(gt == 13 || gt == 20)
								pixels.put(hPos, wPos, ++counter);
							else
								seriesPixels.put(hPos, wPos, ++counter);
							seriesPos.put(hPos, wPos, i);
						}
					}
					else
						over = true;
					if(over)
					{
						int pos = (gt == 13 || gt == 20) ? pixels.getAsInt(hPos, wPos) - 1 : seriesPixels.getAsInt(hPos, wPos) - 1;
						int series = seriesPos.getAsInt(hPos, wPos);
						long [] seriesToRetained = (long[])idxArray[series];
						// The first time a point is hit, it is marked overridden with its own X, Y
						// and color and the value 0, before the new values are written over it.
						if(!otm[series].isIDXOverRidden(seriesToRetained[pos], yIDX))
						{
							TableModel baseModel = otm[series].getBaseModel();
							int idx = otm[series].getIndex(seriesToRetained[pos]);
							Object colorVal = clrIdx > -1 ? baseModel.getValueAt(idx, clrIdx) : null;
							otm[series].setOverRideRange(idx, yIDX, baseModel.getValueAt(idx, xIDX), baseModel.getValueAt(idx, yIDX), new Integer(0), colorVal);
						}
						// Two overlaps in a row on the same cell with no null between them mean
						// the current record is dropped rather than kept hidden.
						if(gt != 13 && gt != 20)
						{
							//Find Whether the two points overriding one another are consecutive or not,
							//We need to consider only the non null value points for setting overFlow tag
							int overlapPos = seriesPixels.getAsInt(hPos, wPos)-1;
							if(trackPos == overlapPos && !nullEncountered)
								remIdx = j;										//Remove this record
							else
								trackPos = overlapPos;
						}
						// The slot now refers to the override entry holding the new point's
						// values.
						seriesToRetained[pos] = otm[series].setOverRide(seriesToRetained[pos], yIDX, xVal, yVal, clrVal);		//WRITE A HIDDEN POINT VALUE
						// For types other than 13 and 20, a non-consecutive overlap keeps a
						// disabled mapping of the row and still counts it. In all other cases the
						// row is nullified and hasOverridingPnts is set.
						if(remIdx == -1 && (gt != 13 && gt != 20))
						{
							long idxVal = otm[series].disableMap(j, yIDX);
							toRetained[counter++] = idxVal;
							totalDataPoints ++;
						}
						else
						{
							ftm.nullifyRow(j);
							hasOverridingPnts = true;
						}
					}
					else
					{
						// Records this cell's slot so the next overlap can tell whether it hits
						// the same cell consecutively.
						trackPos = seriesPixels.getAsInt(hPos, wPos) - 1;
						totalDataPoints ++;
					}
					nullEncountered = false;
				}
				else
				{
					// Null-Y rows are kept in order but never placed on the grid, and they reset
					// the consecutive-overlap check.
					toRetained[counter++] = j;
					nullEncountered = true;
				}
			}
			// The map entry is replaced in place, so later readers of xyData.getModel() see the
			// wrapped model that holds only the retained indexes.
			otm[i].setIndexes(toRetained,counter);
			mappedData.put(key, otm[i]);
		}
	}
	/**
	 * Stays -1 until the setDataArea methods run. removeOverridingPoints and checkReplace divide
	 * by these values minus one, so those methods must run first.
	 */
	double dataAreaWidth = -1;
	double dataAreaHeight = -1;

	/**
	 * Takes the width scaled to the threshold range, subtracts 16 and 40, divides by 4, and clamps
	 * the result to at least 2. For example, 856 with no range gives (856 - 56) / 4 = 200,
	 * returned as a ratio to chartDim.getDataAreaWidth(1).
	 */
	private double setDataAreaWidthIfPermissable(Object [] xLabelProp, double xMin, double xMax) {

		ChartDimension chartDim = ctx.getChartDimension();
		double [] minMaxRange = ZAThresholdUtil.getMinMaxRange(hm, ctx, ctx.getXIdx(), xLabelProp, xMin, xMax);
		double actualWidth = chartDim.getChartWidth();
		double width = getDimensionValue(actualWidth, minMaxRange, xMin, xMax);
		dataAreaWidth  = (width - 16.0 - 40.0)/ 4;
		dataAreaWidth = dataAreaWidth < 2 ? 2 : dataAreaWidth;
	return dataAreaWidth / chartDim.getDataAreaWidth(1);
	}

	/**
	 * Same as the width, but subtracts 15 and 40. For example, 455 gives 100, returned as a ratio
	 * to the chart's data area height.
	 */
	private double setDataAreaHeightIfPermissable(Object [] yLabelProp, double yMin, double yMax) {

		ChartDimension chartDim = ctx.getChartDimension();
		double [] minMaxRange = ZAThresholdUtil.getMinMaxRange(hm, ctx, ctx.getYIdx(), yLabelProp, yMin, yMax);
		int actHeight = chartDim.getChartHeight();
		double height = getDimensionValue(actHeight, minMaxRange, yMin, yMax);
		dataAreaHeight = (height - 15.0 - 40.0)/4;
		dataAreaHeight = dataAreaHeight < 2 ? 2 : dataAreaHeight ;
	return dataAreaHeight / chartDim.getDataAreaHeight();
	}
	/**
	 * Scales the dimension by how much of the threshold range the data spans. For example, 800
	 * pixels with data 0..50 and range 0..100 gives 400. With no range, or when max is not above
	 * min, the dimension is returned unchanged.
	 */
	private double getDimensionValue(double actDimension, double [] minMaxRange, double min, double max){

		if((minMaxRange != null) && ((max - min) > 0)){
			double rangeMin = minMaxRange[0];
			double rangeMax = minMaxRange[1];
			double rangeDim = actDimension * (max - min) / (rangeMax - rangeMin);
		return rangeDim;
		}else return actDimension;
	}
	private double getDataAreaWidth( )
	{
		return dataAreaWidth;
	}

	private double getDataAreaHeight( )
	{
		return dataAreaHeight;
	}


	/**
	 * When horizontal the X and Y lists swap roles. For graph type 25 on a date axis the tick
	 * lists are used instead, and the Y tick list is sorted in place inside xyData.
	 */
	private IndexHashList getCategoryList(ZAUtil.ProcessedXYData xyData, JSXYModel dataset, boolean isXAxis) throws Exception {
		IndexHashList categories;
		if(isHorizontal) {
			categories = isXAxis ? dataset.getYList() : dataset.getXList();
		}else {
			int gt = ctx.getGraphType();
			int idx = isXAxis?ctx.getXIdx():ctx.getYIdx();
			ZAFieldInstance fieldInst = ctx.getZAFieldInstance(ctx.getInstanceByIndex(idx));
			ZAOperation oper = fieldInst.getZAOperation();
			if(isXAxis) {
				categories = (gt== 25 && oper.isDateAxis()) ? xyData.xTickList : dataset.getXList();
			}else {
				if(gt== 25 && oper.isDateAxis()) {
					categories = xyData.yTickList;
					Collections.sort(categories);
				}else {
					categories = dataset.getYList();
				}
			}
		}
		return categories;
	}

	private void getSeriesJSONData(ZAUtil.ProcessedXYData xyFetchData, JSXYModel dataset, JSOND3 d3) throws Exception {
		//Series Data
		int xidx = isHorizontal?ctx.getYIdx():ctx.getXIdx();
		int yidx = isHorizontal?ctx.getXIdx():ctx.getYIdx();
		int clrIdx = ctx.getFirstClrIdx();
		int textidx = ctx.getTextIdx();
		int sizeidx = ctx.getSizeIdx();
		int [] groupidx = ctx.getGroupIDX();
		int clrType = ctx.getFirstClrType();

		//Setting series category values as axis category.
		IndexHashList categories = getCategoryList(xyFetchData, dataset, true);
		JSONArray modifiedList = D3Util.forEach(categories, value -> JSONRespGenerator.formatJsonVal(value, this.ctx, xidx));
		d3.selectFromRoot("chart", "axes", "xaxis").attr("categories", modifiedList);
		Map<MultipleKey, Paint> legModel = (Map<MultipleKey, Paint>) this.ctx.getFromContext(LEGEND_MODEL);
		seriesCount = dataset.getSeriesCount();
		JSONArray colors = new JSONArray();
		if(seriesCount > 0) {
			Map contClrMap = new HashMap();
			HashMap serMap = new HashMap();
			// For continuous colors with more legend entries than series, each legend position
			// maps to a dataset series or -1 in serMap, and to its legend key in contClrMap.
			// seriesCount is then raised to the legend size so each entry still gets a series.
			if(clrType == 2) {
				int legSize = legModel.size();
				if(legSize > seriesCount){
					int i = 0, j = 0;
					for(Iterator<MultipleKey> itr = legModel.keySet().iterator(); itr.hasNext();){
						MultipleKey key = itr.next();
						if(!dataset.containsSeries(key)) {
							serMap.put(i, -1);
						}else {
							serMap.put(i,j++);
						}
						contClrMap.put(i++ , key);
					}
					seriesCount = legSize;
				}
			}
			HashMap legMap = this.ctx.getLegendMap();
			String clr = this.ctx.getPropContext().getJSDefColor();
			//Setting series category values as axis category.
			IndexHashList yCategories = getCategoryList(xyFetchData, dataset, false);
			JSONArray yModifiedList = D3Util.forEach(yCategories, value -> JSONRespGenerator.formatJsonVal(value, this.ctx, yidx));
			if(yModifiedList.length()>0){
				JSONArray yLabelProps = new JSONArray();
				JSONObject yProps = new JSONObject();
				yProps.put("categories", yModifiedList);
				yLabelProps.put(yProps);
				d3.selectFromRoot("chart", "axes").attr("yaxis", yLabelProps);
			}

			// One series object is created per series position, and the visitor below fills it in.
			d3.selectAllFromRoot("seriesdata", "chartdata").data(seriesCount).enter();
			d3.visitor(new JSOND3.DatumVisitor() {

				@Override
				public Object getValue(Object datum, int idx, JSONObject src, int parIdx, JSOND3.Selection parSelection, Object... args) {
					try
					{
						int seriesPos = ((Number)datum).intValue();
						int sgt = ctx.getSubGraphType().hashCode();
						// Bubble-pie becomes type 5 and an active packed bubble becomes type 19;
						// otherwise the graph type is mapped through getZCGraphType.
						int gt = sgt == ZAChartTypes.ST_BUBBLEPIE ? 5  : sgt == ZAChartTypes.ST_PACKEDBUBBLE && ctx.getPackBubbleStatus() ? 19 : ctx.getZCGraphType(ctx.getGraphType()).intValue();
						JSONArray axisorder = new JSONArray();
						axisorder.put(0);
						src.put("yaxiscolumnorder",axisorder);
						src.put("type", gt);
						if(clrIdx == -1)
						{
							colors.put(clr);
						}
						else
						{
							List<ZALegendUtil.LegendDetail> legends = ctx.getLegendInfo().legends;
							Object seriesName = contClrMap.isEmpty() ? dataset.getSeriesName(seriesPos) :  contClrMap.get(seriesPos);
							src.put("filterValue", legends.get(seriesPos).getFilterVal());
							src.put("seriesname", seriesName);
							colors.put(JSONRespGenerator.getLegendColorHexForCat(legMap, seriesName));
							if(seriesName == null){
								nullSeriesIdx = idx;
							}
						}

						JSONArray groupdat = new JSONArray();
						src.put("data", groupdat);
						if(!contClrMap.isEmpty())
						{
							seriesPos = (Integer) serMap.get(seriesPos);
							// Legend-only entries keep their name and color but return with an
							// empty data array.
							if(seriesPos == -1) return null;						//Series not present in the dataset
						}
						int itemCount = dataset.getItemCount(seriesPos);
						for(int j = 0; j < itemCount; j++)
						{
							JSONArray groupVal = new JSONArray();
							Object xValue = dataset.getTextValue(xidx, seriesPos, j);
							// With a dynamic threshold and no color column, each emitted point
							// increments the count for its original X value in dataPntsMap.
							if(ctx.getDynThreshold().getAllowed() && clrIdx  == -1)
							{   int count = 0;
								Object key = dataset.getOriginalValue(xidx, seriesPos, j);
								if( dataPntsMap.get(key)!= null)
									 count =  dataPntsMap.get(key);
								dataPntsMap.put(key, ++count);
							}
							groupVal.put(JSONRespGenerator.formatJsonVal(xValue, ctx, xidx));
							// For type 5, Y is the sum, over all series, of the Y values of items
							// whose X text equals this X, with null X treated as Unknown. Points
							// whose sum is 0 are skipped entirely. For example, East 3 in one
							// series and East 4 in another give 7.
							if(gt == 5)
							{
								double yValue = 0;
								for(int srsPos = 0 ; srsPos < seriesCount ; srsPos++ ) {
									List <Integer> xPos = new ArrayList<Integer>();
									if(xValue == null) {
										xValue = "Unknown";
									}
									for(int x = 0 ; x < dataset.getItemCount(srsPos); x++) {
										Object xVal = dataset.getTextValue(xidx, srsPos, x);
										if(xVal == null) {
											xVal = "Unknown";
										}
										if(xVal.equals(xValue)) {
											xPos.add(x);
										}
									}
									if(xPos!=null){
										for(int x :xPos) {
											Object temp = dataset.getTextValue(yidx, srsPos, x);
											yValue += temp!= null ? ((Number)temp).doubleValue() : 0;
										}
									}
								}
								if(yValue==0){
									continue;
								}
								groupVal.put(JSONRespGenerator.formatJsonVal(yValue, ctx, yidx));
							}
							else
								groupVal.put(JSONRespGenerator.formatJsonVal(dataset.getTextValue(yidx, seriesPos, j), ctx, yidx ));
							// The resulting point array is ordered as X, Y, then the color value
							// (continuous colors only), text, group values, size, the per-series Y
							// (type 5 only), and finally a 1 when a range criterion is present.
							if(clrType == 2) {
								groupVal.put(dataset.getTextValue(clrIdx, seriesPos, j));
							}
							if(textidx != -1)
							{
								groupVal.put(JSONRespGenerator.formatJsonVal(dataset.getTextValue(textidx, seriesPos, j), ctx, textidx));
							}
							if(groupidx != null) {
								for(int k = 0; k < groupidx.length; k++) {
									groupVal.put(JSONRespGenerator.formatJsonVal(dataset.getTextValue(groupidx[k], seriesPos, j), ctx, groupidx[k]));
								}
							}
							if(sizeidx != -1)
							{
								// Type 5 sums size the same way as Y, by matching X text across
								// all series.
								if(gt == 5)
								{
									double sizeValue = 0;
									for(int srsPos = 0 ; srsPos < seriesCount ; srsPos++ ) {
										List <Integer> xPos = new ArrayList<Integer>();
										for(int x = 0 ; x < dataset.getItemCount(srsPos); x++) {
											 Object xVal = dataset.getTextValue(xidx, srsPos, x);
											 xVal = xVal != null ? xVal : "Unknown";
											 xValue = xValue != null ? xValue : "Unknown";
											if(xVal.equals(xValue)) {
												xPos.add(x);
											}
										}
										if(xPos!=null){
											for(int x :xPos) {
												Object temp = dataset.getTextValue(sizeidx, srsPos, x);
												sizeValue += temp != null ? ((Number)temp).doubleValue(): 0;
											}
										}
									}
									groupVal.put(JSONRespGenerator.formatJsonVal(sizeValue, ctx, sizeidx));
								}
								else
								{
									groupVal.put(JSONRespGenerator.formatJsonVal(dataset.getTextValue(sizeidx, seriesPos, j), ctx, sizeidx));
								}
							}
							if(gt == 5)
							{
								groupVal.put(JSONRespGenerator.formatJsonVal(dataset.getTextValue(yidx, seriesPos, j), ctx, yidx));
							}
							groupdat.put(groupVal);

							// handle Range Criteria
							Object val = dataset.getRangeCriteria(seriesPos, j);
							// overlapDataIndex records where this flag sits in the point array,
							// and the client reads it from metadata.
							if(val != null && val instanceof Object[])
							{
								groupVal.put(1);
								hasOverridingPnts = true;
								overlapDataIndex = groupVal.length() - 1;
							}
						}
					}
					catch(Exception ex)
					{
						throw new RuntimeException(ex.getMessage(), ex);
					}
					return null;
				}
			});
		}
		// The same color array, one entry per series, is used for both the default and user legend
		// colors.
		d3.selectFromRoot("legend").attr("colors", colors).attr("userColors", colors);
		if(clrIdx != -1){
    		d3.attr("nullSeriesIdx", nullSeriesIdx);
    		setLegendProps(d3, this.ctx);
    	}

		// overlap data information
        if(hasOverridingPnts) {
        	ctx.getZDBRequest().setAttribute("overlap", true);
        	d3.selectFromRoot("metadata").attr("overlap", hasOverridingPnts).attr("overlapDataIndex", overlapDataIndex);
        }
	}

	public void getAxisJSONData(JSOND3 d3) throws Exception {
		super.getAxisJSONData(d3, isHorizontal);
	}

	/**
	 * The order is: general and plot properties, metadata, axes, then series. Series must come
	 * before the legend block, because getSeriesJSONData fills the legend colors and seriesCount.
	 */
	public JSONObject constructJSONData(ZAUtil.ProcessedXYData xyFetchData, JSXYModel dataset, Object [] xLblProp, Object [] yLblProp) throws Exception
	{
		int clrIdx = ctx.getFirstClrIdx();
		JSOND3 d3 = new JSOND3();
		PropertyContext propCtx = ctx.getPropContext();
		propCtx.getGeneralProp(d3, isHorizontal);
		propCtx.getPlotProp(d3);
		boolean isImgMashup = isImgMashup();
		JSONRespGenerator.getMetaDataJSON(ctx, d3, isHorizontal, isImgMashup);
		getAxisJSONData(d3);
		getSeriesJSONData(xyFetchData, dataset, d3);
		int gt = ctx.getGraphType();

		if(clrIdx != -1) {
			DynamicThreshold dynThold = ctx.getDynThreshold();
			DataObject dao = ctx.getZAConfig();
			Row vRow = dao.getRow("ZAAnalysisView");
			String legTitle = ZALegendUtil.getClrDispName(ctx,ctx.getInstanceByIndex(clrIdx));
			int[] clrTypes = getClrTypes();
			boolean isContinuousClrPresent = Arrays.stream(clrTypes).filter(clrType -> clrType == 2).findFirst().isPresent();
			// Legend filtering follows column 9 of the view row, unless a continuous color is
			// present or this is an image mashup.
			boolean isLegFilter = !isContinuousClrPresent && !isImgMashup && (Boolean) vRow.get(9);
			boolean hasDynThreshold = dynThold != null && dynThold.getDynamicFunction();
			// A continuous color with legend type 1 on graph type 25, 13 or 20 gets a color band,
			// and legend filtering only when there is no dynamic threshold function.
			if( isContinuousClrPresent && propCtx.getLegendType() == 1 && !isImgMashup && (gt == 25 || gt == 13 || gt == 20) )
			{
				isLegFilter = !hasDynThreshold;
				setColorBandProperties(d3);
			}
			ZALegendUtil.getLegendJSONData(vRow, d3, legTitle, isLegFilter, isImgMashup, this.ctx);
			if(hasDynThreshold) {
				d3.selectFromRoot("metadata").attr("tholdFunc", true);
			}
		}else {
			d3.selectFromRoot("legend").attr("enabled", false);
		}

		// When neither axis is symbolic nor a date, metadata is marked nopercell.
		if (!dataset.isXSymbolic() && !dataset.isYSymbolic()  && !dataset.isXDate() && !dataset.isYDate()  ) {
			d3.selectFromRoot("metadata").attr("nopercell", true);
		}
		// Above plotImgLimit points, the superclass adds its own JSON through constructJSONData.
		if(totalDataPoints > plotImgLimit) {
			super.constructJSONData(d3);
		}
		if(totalDataPoints <= 100 && gt == 12) {
			JSONRespGenerator.setLineThickness(d3);
		}
		boolean isHundredPercChart = ctx.getFromContext(ZRJSChartConst.HUNDRED_PERCENT_CHART) != null ? ((Boolean)ctx.getFromContext(ZRJSChartConst.HUNDRED_PERCENT_CHART)).booleanValue() : false;
		if(isHundredPercChart)
		{
			propCtx.getHundredPercStacking(ctx, d3);
		}
		// For an active packed bubble the dynamic threshold is turned off after the JSON is built,
		// so a later addThresholdData adds nothing.
		if(ctx.getSubGraphType().hashCode() == ZAChartTypes.ST_PACKEDBUBBLE && ctx.getPackBubbleStatus() ){
			ctx.getDynThreshold().setAllowed(false);
		}
		return d3.getRoot();
	}
}
