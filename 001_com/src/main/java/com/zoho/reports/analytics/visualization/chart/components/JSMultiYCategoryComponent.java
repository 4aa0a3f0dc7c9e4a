/*
 * Builds the JSON model for a category chart that plots several measures against one category
 * axis, including combo charts that mix series types per measure. init puts the domain row, custom
 * sort, custom format and combo details into the shared ChartContext before the parent init runs.
 * getModel fetches the processed data, fills the series lists, display categories, legend paints
 * and series maxima, and builds a dataset whose fit check can hand off to an alternate component.
 * It then calls constructJSONData, which reads those fields while assembling properties, metadata,
 * axes, per-series data, legend and thresholds into a JSOND3 tree. Forecast and confidence-band
 * columns are merged into the series of the measure they derive from.
 */
package com.zoho.reports.analytics.visualization.chart.components;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.DataExceedException;
import com.adventnet.zoho.za.IndexHashList;
import com.adventnet.zoho.za.ZAAxisConstants;
import com.adventnet.zoho.za.ZAChartTypes;
import com.adventnet.zoho.za.ZAComboDetails;
import com.adventnet.zoho.za.ZAConstants;
import com.adventnet.zoho.za.ZACustomFormat;
import com.adventnet.zoho.za.ZALegendUtil;
import com.adventnet.zoho.za.ZAUIUtil;
import com.adventnet.zoho.za.ZAUtil;
import com.adventnet.zoho.za.ZDBAnalysisUtil;
import com.adventnet.zoho.za.customsort.ZACustomSortUtil;
import com.adventnet.zoho.za.data.CategoryDataUtil;
import com.adventnet.zoho.za.data.MultiYCategoryDataset;
import com.adventnet.zoho.za.data.MultiYComboCategoryDataset;
import com.adventnet.zoho.za.operation.OperationUtil;
import com.adventnet.zoho.za.propset.PropertyContext;
import com.adventnet.zoho.za.rel.model.ZRForecastUtil;
import com.adventnet.zoho.za.rel.model.ZRForecaster;
import com.adventnet.zoho.za.util.JSONRespGenerator;
import com.zoho.reports.analytics.query.model.ZADataProvider;
import com.zoho.reports.analytics.visualization.chart.json.D3Util;
import com.zoho.reports.analytics.visualization.chart.json.JSOND3;
import com.zoho.reports.analytics.visualization.chart.threshold.DynThresholdUtil;
import com.zoho.reports.analytics.visualization.chart.threshold.DynamicThreshold;

import java.awt.Color;
import java.awt.Paint;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.table.TableModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSMultiYCategoryComponent extends JSMetaComponent implements ZAAxisConstants {

    /**
     * Context data array from init; element 0 is the domain row used for sorting and ordering.
     */
    private Object[] dataArray = null;
    /**
     * Running sum of table rows over every emitted series, compared with plotImgLimit after the
     * series are built; it is never reset, so it grows across calls on the same instance.
     */
    private int totalDataPoints = 0;

    public void init(DataObject ipData, ChartContext ctx) throws Exception {
        // The data array must be in the context first, because the next line reads DATA_ARRAY back
        // from it.
        ChartContext.addDOArrayInCtx(ipData, ctx);
        this.dataArray = (Object[]) ctx.getFromContext(DATA_ARRAY);

        Row domainRow = (Row) this.dataArray[0];
        ZACustomSortUtil.addCustomSortIfGlobal(ipData, ctx, domainRow);
        ZACustomFormat.addCustomFormatRowIfZia(ipData, ctx, "YAXIS");
        // The domain row doubles as the sole order-by column.
        ctx.addInContext(ORDERBY_COL, new Row[]{domainRow});
        // Graph type 18 is the only one that gets combo details here; code later in this class
        // reads them through ctx.getComboDetails().
        if (ctx.getGraphType() == 18) {
            ctx.setComboDetails(new ZAComboDetails(ctx.getZAConfig(),ctx));
        }
        // The parent init runs last, so the sort, format, order-by and combo entries are already
        // in the context when it runs.
        super.init(ipData, ctx);
    }

    /**
     * Categories left after OperationUtil.getDisplayBarList trims the X list; replaced in
     * getModel.
     */
    IndexHashList displayCategories = new IndexHashList();

    /**
     * Filled together by CategoryDataUtil.genMultiYSeriesList; overallSL also supplies fallback
     * series names in the series visitor.
     */
    List<ZAUtil.GraphPoint>
            overallSL = new ArrayList<>(),
            comboList = new ArrayList<>(),
            barList = new ArrayList<>();

    /**
     * Maps each Y measure's GraphSeries to its legend Paint; passed to both dataset variants.
     */
    Map legendModel = new TreeMap();

    List<double[]> yMinMaxList = new ArrayList<>();

    /**
     * Per-measure maxima keyed by Y column index, read only for butterfly charts to emit "maxval".
     */
    HashMap serMaxMap;

    public JSONObject getModel() throws Exception {
        // Legend sorting and chart dimensions are switched off before any data is fetched.
        ctx.getSortDetails().disableLegendSort();
        ctx.getChartDimension().setDimensionAllowed(false);
        Object[] dataArray = (Object[]) ctx.getFromContext(DATA_ARRAY);
        List<int[]> splitYIndexes = OperationUtil.splitYIndexes(ctx);
        List<int[]> nullAndStrIDX = ZAUtil.getNullAndStrIdx(ctx, true);
        int[] nullRemIDX = nullAndStrIDX.get(0), nullStrIDX = nullAndStrIDX.get(1);
        MultiYCategoryDataset dataset = null;
        // The null-removal and null-string index arrays come from the same call and are passed on
        // as a pair.
        ZAUtil.ProcessedMultiYCategoryData data = ZAUtil.fetchData(ctx, nullRemIDX, nullStrIDX, true, splitYIndexes);

        // Pack-bubble status is written only when it is false, so a true value is never pushed
        // into the context here.
        if(!data.packBubble) {
            ctx.setPackBubbleStatus(data.packBubble);
        }

        serMaxMap = data.seriesMax;
        TableModel tm = data.getModel();
        yMinMaxList = data.yMinMaxList;
        setDynTholdInfo(data, tm);
        try {
            ZAComboDetails comboDetails = ctx.getComboDetails();
            boolean isCombo = comboDetails!=null && comboDetails.isCombo();
            List colNames = (List) ctx.getFromContext(ZAConstants.SRC_COLNAMES);
            CategoryDataUtil.genMultiYSeriesList(colNames, ctx, overallSL, comboList, barList);
            IndexHashList xList = CategoryDataUtil.genMultiYXList(tm, ctx);
            displayCategories = OperationUtil.getDisplayBarList(ctx, xList, ctx.getXIdx());
            setLegendModel();
            // Combo charts get the combo dataset, which also takes the full series list; barList
            // is passed twice in that call.
            dataset = isCombo ? new MultiYComboCategoryDataset(tm, ctx, isImgMashup(), ipData, displayCategories, barList, overallSL, barList, legendModel) : new MultiYCategoryDataset(tm, ctx, isImgMashup(), ipData, displayCategories, barList, legendModel);
            // fitCheck can throw DataExceedException, which lands in the catch below instead of
            // rendering this chart.
            dataset.fitCheck(ipData);
        }catch(DataExceedException dae) {
            // The legend model from this attempt is dropped so the alternate chart builds its own.
            ctx.removeFromContext(ZAConstants.LEGEND_MODEL);
            int alternateGraph=dae.getAlternateGraph();
            JSMetaComponent comp=(JSMetaComponent) ZDBAnalysisUtil.getAlternateComponent(alternateGraph, ctx, ipData, dae.getMessage(), isImgMashup());
            return (JSONObject) comp.getModel();
        }
        // Marker checks run for non-default combos whose subtype contains LINE, and for any
        // subtype containing AREA.
        if ( (ctx.getGraphType() == 18 && !ctx.getComboDetails().isDefaultCombo() && ctx.getSubGraphType().contains("LINE") ) || ( ctx.getSubGraphType().contains("AREA") ) ) {
            setMarkersIfNeeded(ctx, tm, ctx.getGraphType());
        }
        return constructJSONData(tm, dataset, splitYIndexes);
    }

    // Removes the line/area marker properties when a series contains an isolated point, so it stays visible
    private void setMarkersIfNeeded(ChartContext ctx, TableModel tm, int graphType) throws Exception {

        // Both lookups match column 2 of ZAStringProp against the property name; either row may be
        // absent.
        Row lnMarker = ctx.getZAConfig().getRow("ZAStringProp", new Criteria(new Column("ZAStringProp", 2), "chart.isLineMarker", 0)),
                arMarker = ctx.getZAConfig().getRow("ZAStringProp", new Criteria(new Column("ZAStringProp", 2), "chart.isAreaMarker", 0));

        if(lnMarker==null && arMarker==null) {
            return;
        }

        boolean
                needLineMarkers = false,
                needAreaMarkers = false;

        int
                yIdxs[] = ctx.getYIndexes(),
                seriesCount = yIdxs.length;

        // YAXIS view-column rows are gathered in config order; the i-th row is taken as the i-th Y
        // index, so the two orders must match.
        ArrayList<Row> vciList = new ArrayList<>();
        Iterator<Row> ite  = ctx.getZAConfig().getRows("ZAViewColInst");
        while (ite.hasNext()) {
            Row vciRow =  ite.next();
            if(vciRow.get(7).equals("YAXIS")) vciList.add(vciRow);
        }

        for(int i=0; i<seriesCount; i++ ) {
            Object id = vciList.get(i).get(1);
            int ct = (int) ctx.getComboDetails().getComboMap().get(id);
            if(ct != 1 && ct != 2) {
                continue;
            }
            // A kind is skipped when its marker row is missing or a lone point was already found
            // for it, which avoids rescanning the table.
            if(ct == 1 && (lnMarker==null || needLineMarkers)) continue;
            if(ct == 2 && (arMarker==null || needAreaMarkers) ) continue;
            // The table column is i + 1 because column 0 is taken to hold the category.
            boolean hasLonePoint = checkForLonePoint(i + 1 , tm);
            if(hasLonePoint) {
                if(ct == 1) {
                    needLineMarkers = true;
                }else{
                    needAreaMarkers = true;
                }
            }
        }
        if (needLineMarkers && lnMarker!=null) {
            ctx.getZAConfig().deleteRow(lnMarker);
        }
        if (needAreaMarkers && arMarker!=null) {
            ctx.getZAConfig().deleteRow(arMarker);
        }
    }

    // Checks whether the column holds a value surrounded by empty values
    public boolean checkForLonePoint(int idx, TableModel tm) {

        // A one-row table always counts as a lone point; an empty table skips the loop and returns
        // false.
        int itmCount = tm.getRowCount();
        if (itmCount == 1) {
            return true;
        }
        // toggle records whether the previous cell was non-null, starting as if it were; count
        // tallies null/non-null transitions since the last pair of adjacent values.
        boolean toggle = true, isAlone = false;
        int count = 0;

        for (int i=0; i<itmCount; i++) {

            Object value = tm.getValueAt(i, idx);

            if (value != null) {
                if(!toggle) {
                    toggle = true;
                    count++;
                    // A value that follows a null in the last row is alone, e.g. [5, 5, null, 5]
                    // sets count to 2 here at i = 3.
                    if (i+1 == itmCount) {
                        isAlone = true;
                    }
                }else{
                    // Two adjacent values reset the transition count, e.g. [null, 5, 5] ends with
                    // count 0 and returns false.
                    count=0;
                }
            }else{
                if(toggle) {
                    toggle = false;
                    // The third transition marks a value between nulls, e.g. [null, 7, null]
                    // reaches count 3 at i = 2; a null at i = 1 after a value marks the first
                    // point alone, e.g. [5, null].
                    if(++count == 3 || i == 1) {
                        isAlone = true;
                    }
                }
            }
        }

        return isAlone;
    }

    private void setDynTholdInfo(ZAUtil.ProcessedMultiYCategoryData data, TableModel tm) {
        // The threshold is stored in the context and given the row count as its data count.
        DynamicThreshold dynThold = new DynamicThreshold();
        dynThold.setMultiYInfo(data.mulyTholdMap);
        ctx.setDynThreshold(dynThold);
        dynThold.setDataCount(tm.getRowCount());

        // Subtypes are compared by String hashCode against the ZAChartTypes constant; butterfly
        // charts get no dynamic threshold.
        if(	ctx.getSubGraphType().hashCode() == ZAChartTypes.ST_BUTTERFLY ) {
            dynThold.setAllowed(false);
        }
    }

    public void setLegendModel() throws Exception {
        List colNames = (List) ctx.getFromContext(ZAConstants.SRC_COLNAMES);
        int yIdx[] = ctx.getYIndexes(), length = yIdx.length;
        for(int i = 0; i < length; i++) {
            // One GraphSeries built from column name, position i and instance row is used for the
            // paint lookup, and an identical one becomes the map key.
            Paint paint = ZAUIUtil.getLegendPaint(new ZAUtil.GraphSeries(colNames.get(yIdx[i]), i, ctx.getAllInstanceByIndex()[yIdx[i]]), ctx);
            legendModel.put(new ZAUtil.GraphSeries(colNames.get(yIdx[i]), i, ctx.getAllInstanceByIndex()[yIdx[i]]), paint);
        }
    }

    private void getAxisJSONData(List<int[]> splitYIndexes, JSOND3 d3) throws Exception {
        super.getMultiAxisJSONData(splitYIndexes, d3);
    }



    private void getSeriesJSONData(TableModel srcData, MultiYCategoryDataset model, JSOND3 d3) throws Exception {
        ZADataProvider dataProvider = ctx.getDataProvider();
        ZRForecaster.ForecastMetaResult forecastMetaResult=dataProvider.getForecastMetaResult();

        final int xIdx = ctx.getXIdx();
        final int textidx = ctx.getTextIdx();
        final int sizeidx = ctx.getSizeIdx();
        final int[] groupidx = ctx.getGroupIDX();
        List bflyKeys = ctx.getButterflyKeys();
        Integer[] bflyPos = new Integer[]{0, 1};
        // Text, size and group columns are the columns listed as ignored for forecast series.
        Set<Integer> idxToBeIgnoredByForecast=new HashSet<>(2+(groupidx!=null?groupidx.length:0));
        idxToBeIgnoredByForecast.add(textidx);
        idxToBeIgnoredByForecast.add(sizeidx);
        if(groupidx!=null) Arrays.stream(groupidx).forEach(idxToBeIgnoredByForecast::add);
        final int gt = ctx.getGraphType();
        final String sgt = ctx.getSubGraphType();
        final ZAComboDetails comboDetails = ctx.getComboDetails();
        final IndexHashList categories = model.displayCategories;
        final int catSize = categories.size();
        ArrayList catList = new ArrayList();
        for(int i=0;i<catSize;i++) {
            ZAUtil.PosComparable obj = (ZAUtil.PosComparable)categories.get(i);
            catList.add(obj.getSource());
        }
        // Categories are emitted as their source values, formatted with the X column's format.
        JSONArray modifiedList = D3Util.forEach(catList, (value) -> JSONRespGenerator.formatJsonVal(value, ctx, xIdx));
        d3.selectFromRoot("chart", "axes", "xaxis").attr("categories", modifiedList);
        boolean isCombo = (comboDetails != null) ? comboDetails.isCombo() : false;

        // Upper-confidence columns get no series of their own; their values are paired into the
        // lower-confidence series further down.
        int[] yIdxs = Arrays.stream(ctx.getYIndexes())
                .filter(yIdx->!forecastMetaResult.getMeasureIdxToUpperLimitConfidenceIdx().values().contains(yIdx))
                .toArray();

        boolean isSplited = false;

        if(isCombo) {
            if (comboDetails.isDefaultCombo()) {
                comboDetails.setDefComboForMultiY(ctx.getZAConfig());
            }
            if(sgt.contains("SPLINE")) {
                d3.selectFromRoot("chart","plot","plotoptions","line").attr("mode","monotone");
            } else if(sgt.contains("STEP")) {
                d3.selectFromRoot("chart","plot","plotoptions","line").attr("mode","step-after");
            }
        }
        int subGraph = sgt.hashCode();
        // Splitting applies to type 10 except butterfly, and to type 18 unless the subtype
        // contains SBR, SAREA or BUBBLEPIE, and only when symbols are not merged.
        if( ( gt == 10 && subGraph != ZAChartTypes.ST_BUTTERFLY ) || ( gt == 18 && (!sgt.contains("SBR") && !sgt.contains("SAREA") && !sgt.contains("BUBBLEPIE") ) ) ) {
            isSplited = !ctx.isMergeSymbols();
            ctx.addInContext(CAN_SPLIT, true);
        }


        boolean isSplit = isSplited;
        int size = yIdxs.length;
        HashMap legMap = ctx.getLegendMap();

        JSONArray colors = new JSONArray();
        int groupLen = groupidx != null ? groupidx.length : 0;
        int idxOfYValueInJSONData = 1;
        // Fetch order per row is X, Y slot, optional text, group columns, optional size; slot 1
        // holds -1 until each series fills in its own Y index.
        ArrayList<Integer> idxToBeFetched = new ArrayList(3+groupLen);
        idxToBeFetched.add(xIdx);
        idxToBeFetched.add(idxOfYValueInJSONData, -1);
        if(textidx != -1) {
            idxToBeFetched.add(textidx);
        }
        for (int m = 0; m < groupLen; m++) {
            idxToBeFetched.add(groupidx[m]);
        }
        if(sizeidx != -1) {
            idxToBeFetched.add(sizeidx);
        }


        Map<Integer, Integer> derievedColIdxToParentColIdx = new HashMap<>();
        Map<Integer, Integer> measureIdxToUpperLimitConfidenceIdx = forecastMetaResult.getMeasureIdxToUpperLimitConfidenceIdx();
        Map<Integer, Integer> lowerLimitConfidenceIdxToParentColIdx = new HashMap<>();

        if(dataProvider.hasForecast()) {
            // Forecast and lower-confidence columns both map back to their parent measure;
            // lower-confidence columns are also tracked separately.
            forecastMetaResult.getMeasureIdxToForecastIdx().forEach((key, value)->{derievedColIdxToParentColIdx.put(value, key);});
            forecastMetaResult.getMeasureIdxToLowerLimitConfidenceIdx().forEach((key, value)->{
                derievedColIdxToParentColIdx.put(value, key);
                lowerLimitConfidenceIdxToParentColIdx.put(value, key);
            });
        }

        Map<Integer, Integer[]> idxToYAxisColumnOrder = new HashMap<>(yIdxs.length);
        // This loop uses ctx.getYIndexes() unfiltered, so i still counts skipped upper-confidence
        // columns when assigning positions.
        for(int i = 0; i< ctx.getYIndexes().length; i++) {
            int yIdx = ctx.getYIndexes()[i];
            if(measureIdxToUpperLimitConfidenceIdx.containsValue(yIdx)) continue;
            if(isSplit){
                if(dataProvider.hasForecast() && derievedColIdxToParentColIdx.get(yIdx) != null) {
                    Integer parIdx = derievedColIdxToParentColIdx.get(yIdx);
                    // A derived column takes its parent's first slot, so the parent must come
                    // earlier in the Y indexes or this lookup is null; e.g. split, parent 2 at i=0
                    // gives 2→[0,0], forecast→[0,1], lower bound→[0,2].
                    int firstIdx = idxToYAxisColumnOrder.get(parIdx)[0];
                    int secondIdx = lowerLimitConfidenceIdxToParentColIdx.containsKey(yIdx) ? 2 : 1;
                    Integer[] yAxisColumnOrder = new Integer[] {firstIdx, secondIdx};
                    idxToYAxisColumnOrder.put(yIdx, yAxisColumnOrder);
                }
                else {
                    int firstIdx = i;
                    int secondIdx = 0;
                    Integer[] yAxisColumnOrder = new Integer[] {firstIdx, secondIdx};
                    idxToYAxisColumnOrder.put(yIdx, yAxisColumnOrder);
                }
            }
            else {
                // Unsplit series all share first slot 0 and are ordered by i, e.g. [0,0], [0,1],
                // [0,2].
                int firstIdx = 0;
                int secondIdx = i;
                Integer[] yAxisColumnOrder = new Integer[] {firstIdx, secondIdx};
                idxToYAxisColumnOrder.put(yIdx, yAxisColumnOrder);
            }
        }

        // One datum per filtered Y index; each datum is its position in yIdxs.
        d3.selectAllFromRoot("seriesdata", "chartdata").data(size).enter();
        d3.visitor(new JSOND3.DatumVisitor() {
            @Override
            public Object getValue(Object datum, int idx, JSONObject src, int parIdx, JSOND3.Selection parSelection, Object... args) {
                try {
                    int seriesPos = ((Number) datum).intValue();
                    int yIdx = yIdxs[seriesPos] ;
                    JSONArray datas = new JSONArray(), groupdat = new JSONArray();
                    JSONArray yaxiscolumnorder = new JSONArray();
                    Integer[] yAxisColumnOrderArray=idxToYAxisColumnOrder.get(yIdx);
                    yaxiscolumnorder.put(yAxisColumnOrderArray[0]);
                    yaxiscolumnorder.put(yAxisColumnOrderArray[1]);
                    // Lower-confidence series are hidden from the legend and, outside combo
                    // charts, also disabled.
                    boolean hideInLegend= lowerLimitConfidenceIdxToParentColIdx.containsKey(yIdx);
                    if((comboDetails == null || !comboDetails.isCombo())&& lowerLimitConfidenceIdxToParentColIdx.containsKey(yIdx)){ src.put("disabled",true); }
                    src.put("hideInLegend", hideInLegend);
                    src.put("yaxiscolumnorder", yaxiscolumnorder);
                    Row vRow = ctx.getInstanceByIndex(yIdx);
                    Object vciId = vRow.get(1);
                    Object dispName = vRow.get(16);
                    List<ZAUtil.GraphPoint> seriesList = overallSL;
                    // Without a display name, the name comes from the overallSL point at this
                    // column position, and get() throws if none matches.
                    Object seriesName = (dispName != null) ? dispName : seriesList.stream().filter(graphPoint -> graphPoint.getPosition() == yIdx)
                            .findFirst().get().toString();
                    src.put("seriesname", seriesName);

                    if(dataProvider.hasForecast() && derievedColIdxToParentColIdx.get(yIdx) != null) {
                        int parentColIdx = derievedColIdxToParentColIdx.get(yIdx);
                        ZRForecaster.ForecastInput forecastInput = forecastMetaResult.getForecastInput(parentColIdx);
                        boolean isForecastConnectedToPriorPoint = ZRForecastUtil.canConnectWithPriorPoint(ctx, yIdx);
                        if(lowerLimitConfidenceIdxToParentColIdx.keySet().contains(yIdx)) {
                            // Band and forecast series take their colours from the forecast
                            // settings; a colour is added to colors for every series, null when
                            // none applies, so the array stays aligned with series order.
                            JSONRespGenerator.addForecastPlotOptions(src, forecastInput.getConfidenceColor(), forecastInput.getTransparency(), isForecastConnectedToPriorPoint);
                            colors.put(forecastInput.getConfidenceColor().getStartClrHex());
                        } else {
                            JSONRespGenerator.addForecastPlotOptions(src, forecastInput.getForecastColor(), forecastInput.getStrokeWidth(), forecastInput.getDashStyle(), isForecastConnectedToPriorPoint);
                            colors.put(forecastInput.getForecastColor().getStartClrHex());
                        }
                    }
                    else if(legMap.containsKey(vciId)) {
                        Color legClr = (Color) legMap.get(vciId);
                        // Alpha is masked off and six hex digits kept, e.g. 0xFF336699 becomes
                        // "#336699".
                        colors.put("#" + String.format("%06x", legClr.getRGB() & 0x00FFFFFF));
                    } else {
                        colors.put((String)null);
                    }

                    final int subgphTypeHash = sgt.hashCode();
                    if(derievedColIdxToParentColIdx.keySet().contains(yIdx) && textidx != -1) {
                        // Data labels are turned off for forecast and band series when a text
                        // column is set.
                        src.getJSONObject("plotoptions").put("datalabels", new JSONObject()).getJSONObject("datalabels").put("show", false);
                    }
                    if(bflyKeys != null) {
                        int pos = bflyKeys.indexOf(vciId);
                        // Records which datum position holds each of the two butterfly keys for
                        // setButterflyInfo.
                        if(pos != -1) bflyPos[pos] = idx;
                    }
                    if(subgphTypeHash == ZAChartTypes.ST_BUTTERFLY && !serMaxMap.isEmpty()) {
                        double maxVal = (double) serMaxMap.get(yIdx);
                        src.put("maxval", maxVal);
                    }


                    int gType = 0;

                    // Each combo measure gets a type code from its combo map entry; these codes
                    // match the subtype fallback below, e.g. combo type 1 gives 12, as LINE,
                    // SPLINE and STEP do.
                    if(isCombo) {
                        final HashMap comboMap = comboDetails.getComboMap();
                        if(comboMap.containsKey(vciId)) {
                            int cType = (int) comboMap.get(vciId);
                            if(cType == 0) {
                                gType = sgt.indexOf("SBR") != -1 ? 11 : 10;
                            }  else if(cType == 1) {
                                gType = 12;
                            } else if(cType == 2) {
                                gType = sgt.indexOf("SAREA") != -1 ? 16 : 15;
                            } else if(cType == 3) {
                                gType = sgt.indexOf("BUBBLEPIE") != -1 ? 5 : 20;
                            }else if(cType == 4) {
                                gType = 13;
                            }
                        } else {
                            // The fallback reads the first "_" token, or the second when the
                            // subtype contains CUSTOM, e.g. "CUSTOM_SBR" gives SBR and so 11.
                            String tempGT = sgt.contains("CUSTOM") ? sgt.split("_")[1] : sgt.split("_")[0];
                            if(tempGT.equals("SBR")) gType = 11;
                            else if(tempGT.equals("LINE") || tempGT.equals("SPLINE") || tempGT.equals("STEP")) gType = 12;
                            else if(tempGT.equals("AREA")) gType = 15;
                            else if(tempGT.equals("SAREA")) gType = 16;
                            else if(tempGT.equals("BUBBLE")) gType = 20;
                            else if(tempGT.equals("BUBBLEPIE")) gType = 5;
                            else gType = 10;
                        }
                        gType = ctx.getZCGraphType(gType);
                        // Lower-confidence series always use the chart id mapped from 27, whatever
                        // their combo type.
                        gType = lowerLimitConfidenceIdxToParentColIdx.get(yIdx) != null ?  ZAChartTypes.ZCCHARTID_MAP.get(27) : gType;
                    }
                    else {
                        gType = ctx.getGraphType();
                        gType = ctx.getZCGraphType(gType);
                    }
                    // Butterfly charts force the type from code 11 onto every series.
                    gType = subgphTypeHash == ZAChartTypes.ST_BUTTERFLY ? ctx.getZCGraphType(11) : gType;
                    src.put("type", gType);
                    int columncount = srcData.getRowCount();


                    // For type 5 the Y slot stays -1, which the row loop turns into a row total.
                    if(gType != 5) {
                        idxToBeFetched.set(1, yIdx);
                    }else{
                        idxToBeFetched.set(1, -1);
                    }


                    // columncount is the table's row count; each row becomes one data point array.
                    forData : for (int k = 0; k < columncount; k++) {

                        JSONArray groupVal = new JSONArray();

                        if(gType != 5) {

                            for (Integer cidx: idxToBeFetched) {
                                if(derievedColIdxToParentColIdx.keySet().contains(idx) && idxToBeIgnoredByForecast.contains(cidx)) continue;
                                Object val = getVal(srcData, k, cidx);
                                // A row whose forecast or band value is null is dropped from the
                                // series, except when the graph type is 17.
                                if (derievedColIdxToParentColIdx.keySet().contains(cidx) && val == null && ctx.getGraphType() != 17) {
                                    continue forData;
                                }

                                // A lower-confidence cell becomes a [lower, upper] pair, with the
                                // upper value read from the matching upper-confidence column.
                                if(lowerLimitConfidenceIdxToParentColIdx.keySet().contains(cidx)) {
                                    List<Object> newValue = new LinkedList<>();
                                    newValue.add(val);
                                    int parentColIdx = derievedColIdxToParentColIdx.get(cidx);
                                    int upperLimitConfidenceIdx = measureIdxToUpperLimitConfidenceIdx.get(parentColIdx);
                                    Object upperLimitConfidenceValue = getVal(srcData, k, upperLimitConfidenceIdx);
                                    newValue.add(upperLimitConfidenceValue);
                                    val = newValue;
                                }
                                groupVal.put(val);
                            }
                        } else {
                            final HashMap comboMap = comboDetails.getComboMap();
                            for (Integer cidx : idxToBeFetched) {
                                if (cidx == -1) {
                                    // Sum of all bubble series values for this row
                                    int val = 0;
                                    for (int j = 0; j < yIdxs.length; j++) {
                                        Object vId = ctx.getInstanceByIndex(yIdxs[j]).get(1);
                                        if (comboMap.containsKey(vId) && (int) comboMap.get(vId) == 3) {
                                            Object temp = srcData.getValueAt(k, yIdxs[j]);
                                            val += temp != null ? ((Number) temp).intValue() : 0;
                                        }
                                    }
                                    groupVal.put(JSONRespGenerator.formatJsonVal(val, (ctx), yIdx));
                                    continue;
                                }
                                groupVal.put(getVal(srcData, k, cidx));
                            }
                            // The series' own value is appended after the fetched fields, so for
                            // type 5 it comes last.
                            groupVal.put(getVal(srcData, k, yIdx));
                        }
                        groupdat.put(groupVal);
                    }

                    if(forecastMetaResult.getMeasureIdxToForecastIdx().containsKey(yIdx)) {
                        // Trailing points with a null Y are trimmed from forecast-bearing
                        // measures, e.g. Y values [3, 4, null, null] keep two points; inner nulls
                        // stay.
                        for(int i = groupdat.length() - 1; i >= 0; i--) {
                            JSONArray dataPoint = groupdat.getJSONArray(i);
                            if(!dataPoint.isNull(idxOfYValueInJSONData)) break;
                            groupdat.remove(i);
                        }
                    }
                    datas.put(groupdat);
                    src.put("data", datas);
                    // Counted rows include any that were skipped or trimmed above.
                    totalDataPoints += columncount;
                    return null;

                } catch (JSONException ex) {
                    // The visitor cannot throw checked exceptions, so JSONException is rethrown
                    // unchecked with its cause kept.
                    throw new RuntimeException(ex.getMessage(), ex);
                }
            }
        });

        // The same colour array is set as both the default and the user colours.
        d3.selectFromRoot("legend").attr("colors", colors).attr("userColors", colors);
        setLegendProps(d3, ctx);

        setButterflyInfo(d3, sgt.hashCode(), bflyPos);
    }

    private Object getVal(TableModel srcData, int rowIdx, int colIdx) {
        Object val = srcData.getValueAt(rowIdx, colIdx);
        // Raw cells are formatted with the format of their own column index.
        return JSONRespGenerator.formatJsonVal(val, ctx, colIdx);
    }

    public JSONObject constructJSONData(TableModel srcData, MultiYCategoryDataset model, List<int[]> splitYIndexes) throws Exception {
        JSOND3 d3 = new JSOND3();
        PropertyContext propCtx = ctx.getPropContext();
        // Properties, metadata and axes are written before the series so the series step can
        // select and extend the axis and plot nodes.
        propCtx.getGeneralProp(d3, false);
        propCtx.getPlotProp(d3);

        boolean isImgMashup = isImgMashup();
        JSONRespGenerator.getMetaDataJSON(ctx, d3, false, isImgMashup, true);
        getAxisJSONData(splitYIndexes, d3);
        // Series must be built before the plotImgLimit check, since they set totalDataPoints.
        getSeriesJSONData(srcData, model, d3);


        DataObject dao = ctx.getZAConfig();
        Row vRow = dao.getRow("ZAAnalysisView");
        final int sgt = ctx.getSubGraphType().hashCode();
        // Column 9 of the view row enables legend filtering, which image mashups and butterfly
        // charts never get.
        boolean isLegFilter = (boolean) vRow.get(9) && !isImgMashup && sgt != ZAChartTypes.ST_BUTTERFLY;
        ZALegendUtil.getLegendJSONData(vRow, d3, I18NAPI.getValForRequest(ctx.getZDBRequest(), "zrpt.chartview.setting.legend"), isLegFilter, isImgMashup, ctx);

        d3.selectFromRoot("metadata").attr("nopercell", true);

        // Only when the point count is above plotImgLimit is the parent's constructJSONData
        // applied to the tree.
        if(totalDataPoints > plotImgLimit) {
            super.constructJSONData(d3);
        }

        // Threshold labels are left out for butterfly charts, matching the threshold disabled in
        // setDynTholdInfo.
        if(sgt != ZAChartTypes.ST_BUTTERFLY) {
            DynThresholdUtil.addThresholdLabel(ctx, d3);
        }

        return d3.getRoot();
    }
}
