/*
 * Turns a multi-measure XY chart (one x column against several y columns) into the JSON model the
 * chart front end draws. init records the x column (and, under the auto-testing property, the y
 * columns) as the sort order. getModel then builds the mapped data, thins points that land on the
 * same cell of a coarse pixel grid once the point count passes a limit, and may switch to an
 * alternate model for packed bubble charts. Finally, constructJSONData writes properties, axes,
 * one series per y column and the legend into a JSOND3 tree. The kept rows of each series are
 * shared through yRowDataList, which getItemCount, getActItem and getFormattedValue read while the
 * series are written.
 */
package com.zoho.reports.analytics.visualization.chart.components;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.util.ZDBDoUtil;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZAChartTypes;
import com.adventnet.zoho.za.ZAConstants;
import com.adventnet.zoho.za.ZACustomFormat;
import com.adventnet.zoho.za.ZALegendUtil;
import com.adventnet.zoho.za.ZAUIUtil;
import com.adventnet.zoho.za.ZAUtil;
import com.adventnet.zoho.za.ZDBAnalysisUtil;
import com.adventnet.zoho.za.customsort.ZACustomSortUtil;
import com.adventnet.zoho.za.data.OverridenModel;
import com.adventnet.zoho.za.data.OverridenModelImpl;
import com.adventnet.zoho.za.datastructure.SparseMatrix;
import com.adventnet.zoho.za.operation.FixedXYSymbol;
import com.adventnet.zoho.za.operation.OperationUtil;
import com.adventnet.zoho.za.operation.ZAOperation;
import com.adventnet.zoho.za.propset.PropertyContext;
import com.adventnet.zoho.za.rel.model.ZRForecastUtil;
import com.adventnet.zoho.za.rel.model.ZRForecaster;
import com.adventnet.zoho.za.util.JSONRespGenerator;
import com.zoho.reports.analytics.query.model.ZADataProvider;
import com.zoho.reports.analytics.visualization.chart.json.JSOND3;
import com.zoho.reports.analytics.visualization.chart.threshold.DynThresholdUtil;
import com.zoho.reports.analytics.visualization.chart.threshold.DynamicThreshold;
import com.zoho.sas.container.AppResources;

import java.awt.Color;
import java.awt.Paint;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.TableModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSMultiYXYComponent extends JSMetaComponent
{
    private static final Logger LOGGER = Logger.getLogger(JSMultiYXYComponent.class.getName());
    /**
     * Data array read back from the context in init; index 0 holds the x Row and index 1 a list of
     * y Rows.
     */
    private Object[] dataArray = null;
    /**
     * Set once any point is folded into another; getSeriesJSONData then adds overlap metadata to
     * the response.
     */
    private boolean hasOverridingPnts = false;
    /**
     * Position inside a point's JSON array of the trailing overlap flag, taken from the last
     * flagged point written.
     */
    private int overlapDataIndex = -1;
    private boolean isRemOverlapAllowed = true;
    /**
     * Starts as rows times y series; when thinning runs, it is recounted as the number of points
     * actually placed on the grid.
     */
    protected int totalDataPoints = 0;
    /**
     * Ordered by GraphSeries, maps each y series to its legend paint and is stored in the context
     * as LEGEND_MODEL.
     */
    Map legendModel = new TreeMap();
    /**
     * Maps each y column index to the model rows that series keeps; series with no dropped rows
     * all share one list instance.
     */
    protected Map<Integer, List<Integer>> yRowDataList;
    
    /**
     * Recreates DATA_ARRAY in the context from ipData, so the x row read at index 0 reflects this
     * DataObject rather than a stale entry. When an x row exists it becomes the ORDERBY_COL array:
     * when the auto-testing property is "true" the array is the x row followed by every y row from
     * index 1, otherwise just the x row. This must run before super.init so the parent sees the
     * order.
     */
    @Override
	public void init(DataObject ipData, ChartContext ctx) throws Exception 
	{
        ctx.removeFromContext(DATA_ARRAY);
        ChartContext.addDOArrayInCtx(ipData, ctx);
        this.dataArray = (Object[]) ((Object[]) ctx.getFromContext(DATA_ARRAY));
        Row xRow = (Row) this.dataArray[0];
        ZACustomSortUtil.addCustomSortIfGlobal(ipData, ctx, xRow);
        ZACustomFormat.addCustomFormatRowIfZia(ipData, ctx, "YAXIS");
        //update the last sort in ctx
        LOGGER.log(Level.FINER," xRow {0}",xRow);
        if (xRow != null)
        {
            Row[] orderCols = null;
            if("true".equals(AppResources.getProperty ("zdb.auto.testing"))) {
            	 ArrayList<Row> ob = (ArrayList) this.dataArray[1];
            	 int yLength = ob.size();
                 orderCols = new Row[1 + yLength];
                 for(int i=0;i<yLength;i++) {
                	 orderCols[i+1] = ob.get(i);
                 }
            }
            else {
            orderCols = new Row[1];
            }
            orderCols[0] = xRow;
            ctx.addInContext(ORDERBY_COL, orderCols);
        }
		super.init(ipData, ctx);
	}
    
    /**
     * Model the series JSON is read from; set in getModel after any thinning, so it holds only
     * retained rows plus overlap markers.
     */
    protected TableModel finalTableModel = null;
    /**
     * Builds the chart JSON and may return early with an alternate model instead.
     */
    @Override
    public JSONObject getModel() throws Exception 
    {
        ctx.getSortDetails().disableLegendSort();
    	ctx.getChartDimension().setDimensionAllowed(false);
    	Object[] dataArray = (Object[]) ctx.getFromContext(DATA_ARRAY);
        List<int[]> splitYIndexes = OperationUtil.splitYIndexes(ctx);
        List<int[]> nullAndStrIDX = ZAUtil.getNullAndStrIdx(ctx, true);
        int[] nullRemIDX = nullAndStrIDX.get(0);
        int[] nullStrIDX = nullAndStrIDX.get(1);
        ZAUtil.ProcessedMultiXYData xyData = ZAUtil.getMultiXYMappedData(ctx, nullRemIDX, nullStrIDX, splitYIndexes);
        boolean betterSplit = ZAUtil.canSplitNumber(splitYIndexes, xyData.ySplitMinMaxMap, ctx);
        ctx.addInContext(CAN_SPLIT, betterSplit);
        // Every y column is mapped to the same baseList instance. removeOverridingPoints appends
        // each retained row to baseList and gives a series its own copy only when that series
        // first drops a row, so untouched series keep seeing every row without copying.
        yRowDataList = new HashMap<Integer, List<Integer>>();
        ArrayList<Integer> baseList = new ArrayList<Integer>();
        int[] yIdxs = ctx.getYIndexes();
        int length = yIdxs.length;
        for( int i = 0 ; i < length; i++) {
        	yRowDataList.put(yIdxs[i], baseList);
        }
        ctx.addInContext(MULTIY_ROWS, yRowDataList);
        ZALegendUtil.updateLegendInfo(ctx);
        // Thinning runs only above the point limit; otherwise yRowDataList keeps the empty shared
        // list and getItemCount falls back to the full row count.
        if(isRemOverlapNeeded(xyData)) {
			removeOverridingPoints(xyData, nullRemIDX, splitYIndexes, yRowDataList, baseList);
		}
        int graphType = ctx.getGraphType();
        // Packed bubble falls back to type 13 when the bubble status is false, or when
        // totalDataPoints exceeds the limit (default 300). Because thinning is off for an active
        // packed bubble, that count is rows times series.
        if(ctx.getSubGraphType().hashCode()==ZAChartTypes.ST_PACKEDBUBBLE)
        {
            if(!ctx.getPackBubbleStatus())
            {
            	String message = I18NAPI.get(ctx.getZDBRequest()).g("zrpt.za.chart.packbubble_negative");
            	return getAlternateModel(13, message);
            }
            int packBubbleLimit = Integer.parseInt(ZDBGlobalSettings.get("zr.packedbubble.data.limit","300"));
            if(totalDataPoints>packBubbleLimit)
            {
            	String message = I18NAPI.get(ctx.getZDBRequest()).f("zrpt.za.chart.changed_to_scatter",packBubbleLimit);
            	return getAlternateModel(13, message);
            }
            ctx.getSortDetails().setCategoryRow(null);	// Sorting is not allowed for Packed Bubble Charts
        }
    	// A bubble pie that cannot be drawn is downgraded to the default subtype, and a
    	// chart-type-change message is left in the context.
    	if(ctx.getSubGraphType().hashCode()==ZAChartTypes.ST_BUBBLEPIE && !ctx.getBubblepieStatus())
        {
            ctx.setSubGraphType("DEF");
            ctx.addInContext(CHART_TYPE_CHANGE, I18NAPI.get(ctx.getZDBRequest()).f("zrpt.common.analysis.js.bubblepieToBubble"));
        }
		OverridenModel otm = (OverridenModel) xyData.getModel();
    	setDynTholdInfo(xyData, otm);
    	setLegendMap();
    	finalTableModel = otm;
        // Graph types 12 and 15 may need a different subtype when a series has an isolated point;
        // see getActualItemCount.
        if(graphType == 12 || graphType == 15)
        {
        	setMarkersIfNeeded(ctx, graphType, length);
        }
		return constructJSONData(splitYIndexes, xyData);
    }

	/**
	 * Hands the per-y threshold info from the mapped data to a new DynamicThreshold on the
	 * context, together with the row count of the final model.
	 */
	private void setDynTholdInfo(ZAUtil.ProcessedMultiXYData xyData, OverridenModel otm) {
		DynamicThreshold dynThold = new DynamicThreshold();
		dynThold.setMultiYInfo(xyData.mulyTholdMap);
		ctx.setDynThreshold(dynThold);
		dynThold.setDataCount(otm.getRowCount());
	}

	/**
	 * Decides whether overlap thinning is needed by comparing rows times y series with the limit,
	 * which defaults to 100 on dashboards and 500 elsewhere. For example, 60 rows and 3 series
	 * give 180, which thins on a dashboard but not elsewhere. An active packed bubble never thins.
	 * The product is also stored as totalDataPoints.
	 */
	private boolean isRemOverlapNeeded(ZAUtil.ProcessedMultiXYData xyData) 
	{
		int overlapLimit = isDashboard() ? Integer.parseInt(ZDBGlobalSettings.get("zr.dashboard.overlap.data","100"))
				: Integer.parseInt(ZDBGlobalSettings.get("zr.chart.overlap.data","500"));
        OverridenModel mdl = (OverridenModel) xyData.getModel();
        int dataCount = mdl.getRowCount()*yRowDataList.size();
        isRemOverlapAllowed = ((ctx.getSubGraphType().hashCode()==ZAChartTypes.ST_PACKEDBUBBLE && ctx.getPackBubbleStatus() 
				) ? false:(dataCount)>overlapLimit);
        totalDataPoints = dataCount;
		return isRemOverlapAllowed;
	}

	/**
	 * Drops points that fall into an already used cell of a grid of the data area (width by a
	 * quarter of the height). Each dropped point is recorded as overlay data on the row whose
	 * point took the cell, and the resulting row indexes are installed in a new
	 * OverridenModelImpl. Grid cells store the retained row counter plus 2, so 0 means empty. In
	 * yRemove, 1 marks a null-removed value and 2 or more names the occupying row.
	 */
	private void removeOverridingPoints(ZAUtil.ProcessedMultiXYData xyData, int[] nullRemIdx, List<int[]> splitYIndexes,
			Map<Integer, List<Integer>> yRowDataList, ArrayList<Integer> baseList) throws Exception
	{
		int xIDX = ctx.getXIdx();
		double xMax = xyData.xMax;
		double xMin = xyData.xMin;
		boolean isXSymbol = xyData.isXSymbol;
		// Value span per horizontal cell; e.g. xMin 0, xMax 99 and a width of 100 give 1, so x
		// 42.7 maps to column 42.
		double xInt = (xMax - xMin) / (getDataAreaWidth(splitYIndexes) - 1);
		int gt = ctx.getGraphType();
		totalDataPoints= 0;
		int[] yIDX = ctx.getYIndexes();
		boolean[] isYSymbol = xyData.isYSymbol;
		List<double[]> yMinMaxList = xyData.yMinMaxList;
		int length = splitYIndexes.size();
		double[] yInt = new double[length];
		boolean rangeApplied = false;
		for (int i = 0; i < length; i++)
        {
            Object[] yLblProp;
            // With merged symbols, an axis whose column is not of NUMBER type is skipped and keeps
            // its data min and max.
            if (ctx.isMergeSymbols()) {
                Row colDataType = ZDBDoUtil.getFirstRow("ZAViewColInst", 10, splitYIndexes.get(i)[0], ipData);
                if (colDataType != null && !colDataType.get("ADDONTYPE").equals("NUMBER")) 
                {
                    continue;
                } 
                else 
                {
                    yLblProp = ZDBAnalysisUtil.getAxisProperties(ctx, splitYIndexes.get(i), 0);
                }
            } 
            else 
            {
                yLblProp = ZDBAnalysisUtil.getAxisProperties(ctx, new int[] {yIDX[i]}, 0);
            }
            double minRangeVal = xyData.yMinMaxList.get(i)[0];
            double maxRangeVal = xyData.yMinMaxList.get(i)[1];
            updateUnknownRangeMinMax(yLblProp, minRangeVal, maxRangeVal);
            // When flag 7 of the axis properties is false, the configured start and end (entries 8
            // and 9) replace the data range, pulled in by 5% on each side. For example, 0 to 200
            // becomes 10 to 190. Points outside that range are later not placed.
            if(!(boolean)yLblProp[7])
            {
                double startRange = ((Number)yLblProp[8]).doubleValue();
                double endRange = ((Number)yLblProp[9]).doubleValue();
                double correction = (endRange - startRange) * 0.05;
                yMinMaxList.remove(i);
                yMinMaxList.add(i, new double[]
                {
                    startRange + correction, endRange - correction
                });
                rangeApplied = true;
            }
        }
		
		for (int i = 0; i < length; i++) 
		{
			double[] yMinMax = yMinMaxList.get(i);
			// Value span per vertical cell for each axis, using the quartered height; a zero span
			// later places every point at mid-height.
			yInt[i] = (yMinMax[1] - yMinMax[0]) / (getDataAreaHeight() - 1);
		}
		int[] yIdxs = ctx.getYIndexes();
		int xNullCol = -1;
		Set<Integer> set = (Set<Integer>) ctx.getFromContext(NULL_REMCOLS);
        if (set == null) {
            set = new HashSet<Integer>();
            ctx.addInContext(NULL_REMCOLS, set);
        }		
		ArrayList<Integer> yNullColsList = new ArrayList<Integer>();
		// Sorts the null-removal columns into the x column and the y columns, so a null in them
		// drops the whole row or just that series' point.
		if (nullRemIdx != null) 
		{
			for(int i = 0; i < nullRemIdx.length; i++)
			{
				int idx = nullRemIdx[i];
				if (idx == xIDX) 
				{
					xNullCol = idx;
				} 
				else 
				{
					length = yIdxs.length;
					for (int j = 0; j < length; j++) 
					{
						if (yIdxs[j] == idx) 
						{
							yNullColsList.add(new Integer(idx));
						}
					}
				}
			}
		}
		
		double height = getDataAreaHeight();
		double width = getDataAreaWidth(splitYIndexes);
		int[][] overPts = new int[(int) height + 1][(int) width + 1];
		
		SparseMatrix pixels = new SparseMatrix((int)height+1,(int)width+1);
		// A shared grid catches collisions across all series, used by graph types 13 and 20.
		// Per-series grids, together with trackPos (the last row height) and nullTrack (whether
		// the last value was null), catch a series repeating itself in one cell.
		SparseMatrix[] seriesPixels = new SparseMatrix[yIdxs.length];
		int[] trackPos = new int[yIdxs.length];
		boolean[] nullTrack = new boolean[yIdxs.length];
		for(int i=0;i<yIdxs.length;i++) {
			seriesPixels[i] = new SparseMatrix((int)height+1,(int)width+1);
			trackPos[i] = -1;
			nullTrack[i] = false;
		}
		
		TableModel tm = (TableModel) xyData.getModel();
		OverridenModelImpl otm = new OverridenModelImpl(tm, ctx, yIdxs);
		int rowCount = tm.getRowCount();
		long[] toRetained = new long[rowCount];
		int counter = -1;
		int mrc = -1;
		// Translates a y column index into its series position; sized by the last y index, so it
		// assumes the last y index is the largest.
		int serVsYIdx[] = new int[yIdxs[yIdxs.length-1]+1];
		for(int i=0,j = yIdxs.length;i<j;i++) {
			serVsYIdx[yIdxs[i]] = i;
		}
		for (int i = 0; i < rowCount; i++) 
		{
			Object xVal = tm.getValueAt(i, xIDX);
			// Rows whose x is null in a null-removal column are skipped entirely and do not
			// advance counter, so toRetained stays compact.
			if (xNullCol > -1 && xVal == null)
			{
				set.add(new Integer(xNullCol));
			} 
			else 
			{
				counter++;
				toRetained[counter] = i;
				length = splitYIndexes.size();
				double xNum = isXSymbol ? xyData.xSymbolList.indexOf(xVal):((Number)xVal).doubleValue();
				int wPos = xInt == 0 ? (int) (getDataAreaWidth(splitYIndexes) / 2) 
						: (int) ((xNum - xMin) / xInt);
				int[] yRemove = new int[tm.getColumnCount()];
				int[] yOver = new int[tm.getColumnCount()];
				List[] overData = new ArrayList[yIdxs[yIdxs.length-1] + 1]; 
				int cnt = 0;
				for (int j1 = 0; j1 < length; j1++) 
				{
					int[] yAxis = splitYIndexes.get(j1);
					double[] yMinMax = yMinMaxList.get(j1);
					for (int k = 0; k < yAxis.length; k++) 
					{
						Object yVal = tm.getValueAt(i, yAxis[k]);
						boolean remove = false;
						if (yVal == null && yNullColsList.contains(new Integer(yAxis[k]))) 
						{
							remove = true;
							set.add(new Integer(yAxis[k]));
							yRemove[yAxis[k]] = 1;
						}
						// Derived forecast columns are never placed on the grid and so are never
						// thinned.
						if (!remove && yVal != null && !ctx.getDataProvider().getForecastMetaResult().getDerivedColIdxToMeasureIdx().keySet().contains(yAxis[k])) 
						{
							int hPos = 0;
							if(yInt[j1] == 0) {
								hPos = (int) (getDataAreaHeight() / 2);
							}
							else {
								double yNum = isYSymbol[j1]?xyData.ySymbolList[j1].indexOf(yVal):((Number)yVal).doubleValue();
								hPos = (int) ((yNum - yMinMax[0]) / yInt[j1]);
							}
							if (rangeApplied && (hPos >= pixels.getRowCount()|| hPos < 0)) {
								continue;
							}
							
							int pixVal = gt==13||gt == 20?pixels.getAsInt(hPos, wPos):seriesPixels[cnt].getAsInt(hPos, wPos);
							// A point is placed when its cell is empty. For types other than 13
							// and 20 it is also placed unless the same series' previous point was
							// non-null at the same row height, so only consecutive repeats fold
							// together.
							if (pixVal == 0 || !(gt==13||gt == 20 || (trackPos[cnt] == hPos && !nullTrack[cnt]))) {
								pixels.put(hPos, wPos, counter+2);
								seriesPixels[cnt].put(hPos, wPos, counter+2);
								overPts[hPos][wPos] = yAxis[k];
								totalDataPoints++;
							}
							else {
								// On the first overlap of an occupant, its own series, x and y are
								// read from the base model and stored as the first overlay entry;
								// every overlapping point is appended after it.
								if(gt==13||gt == 20 || (!(gt==13||gt == 20) && trackPos[cnt] == hPos && !nullTrack[cnt])) {
									yOver[yAxis[k]] = overPts[hPos][wPos];
										yRemove[yAxis[k]] = pixVal;						
										List<Object[]> data = overData[overPts[hPos][wPos]];	
										if(data == null)
										{
											data = new ArrayList<Object[]>();
											int yPos = overPts[hPos][wPos];
											int xPos = xIDX;
											long rowPosL = toRetained[pixVal-2];
											int rowPos = otm.getIndex(rowPosL);
											data.add(new Object[]{new Integer(serVsYIdx[yPos]),otm.getBaseModel().getValueAt(rowPos, xPos),otm.getBaseModel().getValueAt(rowPos, yPos)});
											overData[yPos] = data;
										}
										data.add(new Object[]{new Integer(serVsYIdx[yAxis[k]]),xVal,yVal});
										remove = true;
										hasOverridingPnts = true;
								}
							}
							
							trackPos[cnt] = hPos;
						}
						// cnt walks the series in the flattened order of splitYIndexes and is used
						// as the series position in seriesPixels and trackPos.
						nullTrack[cnt] = yVal==null;
						cnt++;
						if (!remove) {
							yRemove[yAxis[k]] = 0;
						}
					}
				}
				mrc++;

				int size = yIdxs.length;
				// Applies this row's decisions per series. A point that overlaps another passes
				// its overlay list to the occupant's row and re-marks that row through
				// setOverRide. A series that drops its first row gets a copy of baseList taken
				// before the current row is appended, so the copy excludes this row.
				for(int j1=0;j1<size;j1++) {
					boolean remove = yRemove[yIdxs[j1]] > 0;
					List<Integer> dataList = yRowDataList.get(new Integer(yIdxs[j1]));
					if(remove) {
						if(yRemove[yIdxs[j1]] > 1) 
						{
							int colIdx = yOver[yIdxs[j1]];
							int rowIdx = yRemove[yIdxs[j1]] - 2;
							int idx = otm.getIndex(toRetained[rowIdx]);
							List<Object[]> overLyingData = overData[colIdx];
							Iterator<Object[]> iterator = overLyingData.iterator();
							while(iterator.hasNext())
							{
								Object val[] = iterator.next();
								otm.setOverRideRange(idx, colIdx, val[1], val[2], (Integer)val[0], val[0]);
							}
							toRetained[rowIdx] = otm.setOverRide(toRetained[rowIdx], colIdx);
						}
						if (dataList == baseList) {
							dataList = (ArrayList<Integer>) baseList.clone();
							yRowDataList.put(new Integer(yIdxs[j1]), dataList);
						}
					} 
					else
					{
						// Series with their own list record the row only when they kept it; series
						// still on baseList get it through the append below.
						if (dataList != baseList) {
							dataList.add(new Integer(mrc));
						}
					}
				}
                baseList.add(new Integer(mrc));
            }
        }
		// Limits the overridden model to the first counter+1 retained rows.
		otm.setIndexes(toRetained, counter);
		xyData.setModel(otm);
	}
    
    public double getDataAreaWidth(List<int[]> splitIndex) 
    {
		return ctx.getChartDimension().getDataAreaWidth(splitIndex.size());
	}
    /**
     * A quarter of the data area height, so each vertical grid cell spans four units; e.g. a
     * height of 400 gives a 100-cell grid.
     */
    public double getDataAreaHeight() 
    {
		return ctx.getChartDimension().getDataAreaHeight()/4;
	}
     
    /**
     * Puts one legend paint per y column into legendModel, keyed by a GraphSeries built from the
     * column name, series position and column instance.
     */
    protected void setLegendMap()throws Exception
    {
    	List colNames =(List)ctx.getFromContext(ZAConstants.SRC_COLNAMES);
        int[] yIdx = ctx.getYIndexes();
        for(int i = 0, length = yIdx.length; i < length; i++) 
        {
            Paint paint = ZAUIUtil.getLegendPaint(new ZAUtil.GraphSeries(colNames.get(yIdx[i]), i, ctx.getAllInstanceByIndex()[yIdx[i]]), ctx);
            legendModel.put(new ZAUtil.GraphSeries(colNames.get(yIdx[i]), i, ctx.getAllInstanceByIndex()[yIdx[i]]), paint);
        }
        ctx.addInContext(LEGEND_MODEL, legendModel);
    }
    /**
     * Calls getAppropriateSubGrphType as soon as any of the first seriesCount series has an actual
     * item count of 1.
     */
    private void setMarkersIfNeeded(ChartContext ctx, int graphType, int seriesCount) {
        
        boolean needMarkers = false;
        for(int i=0; i<seriesCount; i++){
            int itmCount = getActualItemCount(i);
            if(itmCount == 1){
                needMarkers = true;
                break;
            }
        }
        if(needMarkers)
        {
        	getAppropriateSubGrphType(graphType);
        }
    }

    /**
     * Returns 1 when column idx+1 shows a value standing alone between nulls, otherwise the
     * non-null count. count rises at each switch between null and non-null and resets on two
     * values in a row. For [null, 5, null], count reaches 3 at row 2, so the method returns 1. A
     * value followed by null at row 1, or a value after a null in the last row, also counts as
     * alone.
     */
    private int getActualItemCount(int idx) {
        int rowCount = finalTableModel.getRowCount();
        int itemCount = 0;
        boolean toggle = true;
        boolean isAlone = false;
        int count =0;
        for(int i =0; i < rowCount; i++)
        {
            Object value = finalTableModel.getValueAt(i, idx+1);
            if(value != null) {
                itemCount++;
                if(!toggle) {
                    toggle = true;
                    count++;
                    if(i+1 == rowCount){
                        isAlone = true;
                    }
                }
                else {
                    count = 0;
                }
            }
            else {
                if(toggle) {
                    toggle = false;
                    if(++count == 3 || i==1) {
                        isAlone = true;
                    }
                }
            }
        }
        return isAlone?1:itemCount;
    }
    
    /**
     * Builds the series meta info around the x column, passing -1 as the second argument.
     */
    @Override
    public String[] getSeriesMetaInfo() throws Exception {
        return super.getSeriesMetaInfo(ctx.getXIdx(), -1);
    }
    
	/**
	 * Axes use the multi-axis layout of the parent, one axis per entry in splitYIndexes.
	 */
	public void getAxisJSONData(List<int[]> splitYIndexes, JSOND3 d3) throws Exception 
	{
		super.getMultiAxisJSONData(splitYIndexes, d3);
	}
	
	/**
	 * Writes one series per y column in the order from getYIdxsOrderingForSeriesData, plus x and y
	 * category lists and legend colors. Forecast and confidence columns come from the forecast
	 * meta result and get their own plot options and colors.
	 */
	private void getSeriesJSONData(List<int[]> splitYIndexes, ZAUtil.ProcessedMultiXYData xyData,JSOND3 d3) throws Exception
	{
        ZADataProvider dataProvider = ctx.getDataProvider();
        ZRForecaster.ForecastMetaResult forecastMetaResult = dataProvider.getForecastMetaResult();
        Set<Integer> forecastIdxs = new HashSet<Integer>(forecastMetaResult.getMeasureIdxToForecastIdx().values());
        Set<Integer> lowerLimitConfidenceIdxs = new HashSet<Integer>(forecastMetaResult.getMeasureIdxToLowerLimitConfidenceIdx().values());
        Map<Integer,Integer> measureIdxToUpperLimitConfidenceIdx = forecastMetaResult.getMeasureIdxToUpperLimitConfidenceIdx();
        Map<Integer,Integer> derivedForecastColIdxToParentColIdx = forecastMetaResult.getDerivedColIdxToMeasureIdx();
	    List<Integer> allYIdxs = JSONRespGenerator.getYIdxsOrderingForSeriesData(ctx);
		final int xIdx = ctx.getXIdx();
		final int textidx = ctx.getTextIdx();
		final int sizeidx = ctx.getSizeIdx();
		final int groupidx[] = ctx.getGroupIDX();
		final OverridenModel otm = (OverridenModel)xyData.getModel();
		
		int seriesCount = allYIdxs.size();
		Map<Integer,JSONArray> yAxisOrderByIdx = new HashMap<Integer,JSONArray>();
		final Map<Integer,Integer> ySymIdxMap = new HashMap<Integer,Integer>();
		final Map<Integer,Integer> ySymIdxRevMap = new HashMap<Integer,Integer>();
		final boolean[] isYSymbol = xyData.isYSymbol;
		// For each y column, records its axis group and position inside the group as
		// yaxiscolumnorder, and maps y to axis and axis to y. When several columns share an axis,
		// the reverse map keeps the last one.
		for(int y=0;y<allYIdxs.size();y++)
		{
			int index = allYIdxs.get(y);
			for(int i=0;i<splitYIndexes.size();i++)
			{
				final int[] arr = splitYIndexes.get(i);
				for(int j=0;j<arr.length;j++)
				{
					if(arr[j]==index)
					{
						JSONArray yAxisColumnOder = new JSONArray();
						yAxisColumnOder.put(i);
						yAxisColumnOder.put(j);
						yAxisOrderByIdx.put(index, yAxisColumnOder);
						ySymIdxMap.put(index, i);
						ySymIdxRevMap.put(i, index);
					}
				}
			}
		}
		
		final HashMap legMap = ctx.getLegendMap();
		final List colNames = (List)ctx.getFromContext(ZAConstants.SRC_COLNAMES);
		final JSONArray colors = new JSONArray();
		List xList = xyData.xSymbolList;
        // A fixed symbol on the x column replaces the category list derived from the data.
        if (ctx.getFixedSymbol(xIdx) != null) {
            FixedXYSymbol sym = ctx.getFixedSymbol(xIdx);
            xList = sym.getSymbolicValues();
        }
        if (xList != null && xList.size() > 0)
        {
            JSONArray xListArr = new JSONArray();
            for (int i = 0; i < xList.size(); i++) {
                Object val = xList.get(i);
                val = JSONRespGenerator.formatJsonVal(val, ctx, xIdx);
                xListArr.put(val);
            }
            d3.selectFromRoot("chart", "axes", "xaxis").attr("categories", xListArr);
        }
		final List[] ySymList = xyData.ySymbolList;
		final JSONArray yLabelProps = new JSONArray();
		for (int i = 0; i < ySymList.length; i++)
        {
			List yList = ySymList[i];
			if (yList != null)
            {
				JSONArray yListArr = new JSONArray();
				for (int j = 0; j < yList.size(); j++) {
					Object val = yList.get(j);
					Integer curYSymIdx = ySymIdxRevMap.get(i);
					val = JSONRespGenerator.formatJsonVal(val, ctx, curYSymIdx);
					// Values are formatted in place in xyData's symbol list, so the indexOf check
					// in the visitor below compares formatted y values against formatted
					// categories.
					yList.set(j, val);
					yListArr.put(val);
				}
				if (yList.size() > 0)
                {
					JSONObject yProps = new JSONObject();
					yProps.put("categories", yListArr);
					// Axes without categories leave gaps in yLabelProps, which JSONArray fills
					// with null.
					yLabelProps.put(i, yProps);
				}
			}
		}
		d3.selectFromRoot("chart", "axes").attr("yaxis", yLabelProps);

        d3.selectAllFromRoot("seriesdata", "chartdata").data(seriesCount).enter();
        // Called once per series with the series position as datum; fills type, name, options and
        // data points into the series object.
        d3.visitor(new com.zoho.reports.analytics.visualization.chart.json.JSOND3.DatumVisitor() {
            @Override
            public Object getValue(Object datum, int idx, JSONObject src, int parIdx, JSOND3.Selection parSelection,
                    Object... args) {
                try {
                    int seriesIndex = ((Number)datum).intValue();
                    final int yIdx = allYIdxs.get(seriesIndex);
                    boolean isDerivedColIdx = forecastIdxs.contains(yIdx) || lowerLimitConfidenceIdxs.contains(yIdx);
                    // Bubble pie series use type 5 and an active packed bubble uses 19. Lower
                    // confidence columns are drawn with the chart ID mapped from 27.
                    int gt = ctx.getSubGraphType().hashCode() == ZAChartTypes.ST_BUBBLEPIE?5:ctx.getSubGraphType().hashCode()==ZAChartTypes.ST_PACKEDBUBBLE && ctx.getPackBubbleStatus() ? 19 : ctx.getZCGraphType(ctx.getGraphType()).intValue();
                    gt = lowerLimitConfidenceIdxs.contains(yIdx) ? ZAChartTypes.ZCCHARTID_MAP.get(27).intValue() : gt;
                    src.put("type", gt);
                    JSONArray datas = new JSONArray();
                    JSONArray groupdat = new JSONArray();
                    
                    src.put("yaxiscolumnorder", yAxisOrderByIdx.get(yIdx));
                    final Row vRow = ctx.getInstanceByIndex(yIdx);
            	    final Object vciId = vRow.get(1);
            	    final Object dispName = vRow.get(16);
            	    final Object seriesName = dispName == null?colNames.get(yIdx):dispName;
            	    boolean hideInLegend = lowerLimitConfidenceIdxs.contains(yIdx);
            	    src.put("hideInLegend", hideInLegend);
                    src.put("seriesname", seriesName);
                    if(dataProvider.hasForecast() && isDerivedColIdx)
                    {
                        int actualYIdx = derivedForecastColIdxToParentColIdx.get(yIdx);
                        ZRForecaster.ForecastInput forecastInput = forecastMetaResult.getForecastInput(actualYIdx);
                        boolean isForecastConnectedToPriorPoint = ZRForecastUtil.canConnectWithPriorPoint(ctx.getGraphType());
                        if(forecastIdxs.contains(yIdx))
                        {
                            JSONRespGenerator.addForecastPlotOptions(src, forecastInput.getForecastColor(), forecastInput.getStrokeWidth(), forecastInput.getDashStyle(), isForecastConnectedToPriorPoint);
                            colors.put(forecastInput.getForecastColor().getStartClrHex());
                        }
                        else
                        {
                            JSONRespGenerator.addForecastPlotOptions(src, forecastInput.getConfidenceColor(), forecastInput.getTransparency(), isForecastConnectedToPriorPoint);
                            colors.put(forecastInput.getConfidenceColor().getStartClrHex());
                        }
                    }
                    else if (legMap.containsKey(vciId))
                    {
                        Color legClr = (Color)legMap.get(vciId);
                        // Keeps only the RGB bits as six hex digits; e.g. pure red, getRGB
                        // 0xFFFF0000, becomes "#ff0000".
                        colors.put("#"+String.format("%06x", legClr.getRGB()&0x00FFFFFF));
                    }
                    else 
                    {
                        // A null entry keeps the colors array aligned with the series positions.
                        colors.put((String)null);
                    }
                    if (isDerivedColIdx && textidx != -1) {
                        src.getJSONObject("plotoptions").put("datalabels",new JSONObject()).getJSONObject("datalabels").put("show", false);
                    }
                    
                    int itemCount = getItemCount(yIdx);
                    int idxOfYValueInJSONData = 1;
                    for(int k = 0; k< itemCount; k++)
                    {
                        Object yValue;
                        // For bubble pie, each point's y is the sum of the k-th item over
                        // seriesCount consecutive columns starting at the first y column, with
                        // nulls counted as 0. For example, 4, null and 6 give 10.
                        if(gt == 5)
                        {
                            double yVal = 0;
                            int srsPos = allYIdxs.get(0); //all series are stored in one point in sum bubblerpie
                            for(int i=0;i<seriesCount;i++){
                                if(srsPos > -1 && k < getItemCount(srsPos)){
                                    int item = getActItem(srsPos, k);
                                    Object temp = JSMultiYXYComponent.this.getValue(finalTableModel, item, srsPos, true);
                                    yVal += temp != null ? ((Number) temp).doubleValue() : 0;
                                }
                                srsPos++;
                            }
                            yValue = yVal;
                        }
                        else
                        {
                            yValue = getFormattedValue(yIdx, yIdx, k);
                            if(derivedForecastColIdxToParentColIdx.keySet().contains(yIdx) && yValue == null)
                            {
                                continue;
                            }
                            else if(lowerLimitConfidenceIdxs.contains(yIdx))
                            {
                                List<Object> newYValue = new LinkedList<Object>();
                                newYValue.add(yValue);
                                int parentColIdx = derivedForecastColIdxToParentColIdx.get(yIdx);
                                int upperLimitConfidenceIdx = measureIdxToUpperLimitConfidenceIdx.get(parentColIdx);
                                Object upperLimitConfidenceValue = getFormattedValue(upperLimitConfidenceIdx, upperLimitConfidenceIdx, k);
                                newYValue.add(upperLimitConfidenceValue);
                                yValue = newYValue;
                            }
                        }
                        List curYSymList = ySymList[ySymIdxMap.get(yIdx)];
                        // On a category y axis, values missing from the formatted category list
                        // are skipped.
                        if(curYSymList != null && curYSymList.size() > 0 && curYSymList.indexOf(yValue) == -1) {
                            continue;
                        }
                        // Point layout: x, y at index 1, then text, group values and size when
                        // those columns exist (text, groups and size are left out for derived
                        // series). Bubble pie repeats the series' own value, and an overlap flag
                        // of 1 is appended last.
                        JSONArray groupVal = new JSONArray();

                        groupVal.put(getFormattedValue(xIdx, yIdx, k));
                        groupVal.put(idxOfYValueInJSONData, yValue); //set the y value always at index 1 in JSONArray
                        if (textidx != -1 && !isDerivedColIdx) {
                            groupVal.put(getFormattedValue(textidx, yIdx, k));
                        }
                        if(groupidx!=null && !isDerivedColIdx){
                            for(int m=0;m<groupidx.length;m++){
                                groupVal.put(getFormattedValue(groupidx[m], yIdx, k));
                            }
                        }
                        if (sizeidx != -1 && !isDerivedColIdx) {
                            groupVal.put(getFormattedValue(sizeidx, yIdx, k));
                        }
                        if (gt == 5) {
                            groupVal.put(getFormattedValue(yIdx, yIdx, k));
                        }
                        JSONRespGenerator.enterJSONArrValue(groupdat, groupVal);
                        int item = getActItem(yIdx, k);
                        if (otm.isOverriden(item, yIdx)) {
                            groupVal.put(1);
                            hasOverridingPnts = true;
                            overlapDataIndex = groupVal.length()-1;
                        }
                    }
                    datas.put(groupdat);
                    // For a measure that has a forecast, trailing points with a null y are removed
                    // until the first non-null one.
                    if(forecastMetaResult.getMeasureIdxToForecastIdx().containsKey(yIdx))
                    {
                        for(int i = groupdat.length()-1;i>=0;i--)
                        {
                            JSONArray dataPoint = groupdat.getJSONArray(i);
                            if(dataPoint.isNull(idxOfYValueInJSONData))
                            {
                                groupdat.remove(i);
                            }
                            else
                            {
                                break;
                            }
                        }
                    }
                    src.put("data", groupdat);
                    return null;
                } catch (JSONException ex) {
                    throw new RuntimeException(ex.getMessage(), ex);
                }
            }
        });

        d3.selectFromRoot("legend")
        .attr("colors", colors)
        .attr("userColors", colors);
       setLegendProps(d3, ctx);
	   // The overlap flag is also set as a request attribute for later use in the same request.
	   if(hasOverridingPnts)
	   {
		   ctx.getZDBRequest().setAttribute("overlap", true);
		   d3.selectFromRoot("metadata").attr("overlap",hasOverridingPnts).attr("overlapDataIndex", overlapDataIndex);
	   }
	}
	
	/**
	 * Without thinning, each series has every model row; with thinning, it has the size of its row
	 * list, or 0 if the column has none.
	 */
	public int getItemCount(int yIdx) 
    {
		if(!isAllData())
		{
			return finalTableModel.getRowCount();
		}
        List dataPts = yRowDataList.get(new Integer(yIdx));
         if(dataPts == null) 
         {
           return 0;
         }
         return dataPts.size();
    }
	
	/**
	 * Cache marker: -1 until isAllData first copies isRemOverlapAllowed into isAllDataReq. Any
	 * later change to that flag is not seen.
	 */
	short isAllData = -1;
	boolean isAllDataReq = false;
	private boolean isAllData() 
	{
		if (isAllData == -1) 
		{
			isAllDataReq = isRemOverlapAllowed;
			isAllData = 1;
		}
		return isAllDataReq;
	}
    /**
     * Maps the item-th point of a series to its model row; with thinning, it indexes that series'
     * list of retained rows.
     */
    protected int getActItem(int yIdx, int item) 
    {
    	if(!isAllData())
		{
			return item;
		}
        List<Integer> dataPts = yRowDataList.get(new Integer(yIdx));
        int actItem = dataPts.get(item).intValue();
        return actItem;
    }
	/**
	 * Reads column idx at the row of the item-th point of series yIdx and formats it for JSON. idx
	 * -1, meaning an absent text or size column, gives null.
	 */
	public Object getFormattedValue(int idx, int yIdx, int item) 
    {
        if(idx > -1) {
          item = getActItem(yIdx, item);
          Object value =  getValue(finalTableModel,item,idx,true);
          return JSONRespGenerator.formatJsonVal(value, ctx, idx);
        }
        return null;
    }
	/**
	 * A null yields null for text, otherwise the context's null value. Date columns turn an
	 * epoch-millisecond number into a Date, and fixed-symbol columns return the symbolic value at
	 * the symbol's number index.
	 */
	private Object getValue(TableModel tm,int item,int posIDX,boolean isText){
        Object value = tm.getValueAt(item,posIDX);
        if (value == null) {
            return isText ? value : ctx.getNullValueForData();
        }
        ZAOperation opInst = ctx.getZAOperation(posIDX);
        if (opInst.isValDate()) {
            value = new java.util.Date(((Number) value).longValue());
        } else if (ctx.getFixedSymbol(posIDX) != null) {
            FixedXYSymbol fs = ctx.getFixedSymbol(posIDX);
            Number nval = fs.getSymNumberValue(value);
            List symVals = fs.getSymbolicValues();
            return symVals.get(nval.intValue());
        }
        return value;
    }
	
	/**
	 * The series must come after the axes and metadata, because getSeriesJSONData writes
	 * categories under chart.axes and overlap flags under metadata.
	 */
	public JSONObject constructJSONData(List<int[]> splitYIndexes, ZAUtil.ProcessedMultiXYData xyData) throws Exception
	{
		JSOND3 d3 = new JSOND3();
		PropertyContext propCtx = ctx.getPropContext();
		propCtx.getGeneralProp(d3, false);
		propCtx.getPlotProp(d3);
		boolean isImgMashup = isImgMashup();
		JSONRespGenerator.getMetaDataJSON(ctx, d3, false, isImgMashup);
		getAxisJSONData(splitYIndexes, d3);
		getSeriesJSONData(splitYIndexes, xyData, d3);
		final DataObject dao = ctx.getZAConfig();
	    Row vRow = dao.getRow("ZAAnalysisView");
		// Legend filtering follows flag 9 of the analysis view row and is always off for image
		// mashups.
		boolean isLegFilter = (Boolean)vRow.get(9) && !isImgMashup;
		ZALegendUtil.getLegendJSONData(vRow, d3, I18NAPI.getValForRequest(ctx.getZDBRequest(), "zrpt.chartview.setting.legend"), isLegFilter, isImgMashup, ctx);
		d3.selectFromRoot("metadata").attr("nopercell", true);
		// Past plotImgLimit points, the parent's constructJSONData also runs on the tree.
		if(totalDataPoints>plotImgLimit)
        {
        	super.constructJSONData(d3);
        }
		  if(!(ctx.getSubGraphType().hashCode()==ZAChartTypes.ST_PACKEDBUBBLE && ctx.getPackBubbleStatus())){
	            DynThresholdUtil.addThresholdLabel(ctx, d3);
	        }
		
		 // Line thickness is set only for graph type 12 with at most 100 points, counted after any
		 // thinning.
		 if(totalDataPoints<=100 && ctx.getGraphType() == 12){
		        JSONRespGenerator.setLineThickness(d3);
		    }
		return d3.getRoot();
	}

}
