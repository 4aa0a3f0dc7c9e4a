/*
 * Builds the JSON model for a map chart with several Y columns, each Y column producing one series
 * of geo-located rows. getModel fetches multi-XY mapped data; when the point count is too large
 * for a map, it returns the model of an alternate component instead. Otherwise it registers the
 * per-Y row map, refreshes the legend, stores the table model, and has constructJSONData build
 * properties, metadata, series, geo data and the legend. getUnidentifiedLocDet runs the same
 * series pass only to collect locations that could not be geocoded. finalTableModel and
 * yRowDataList must be set before getSeriesJSONData runs, because getItemCount and value lookups
 * read them.
 */
package com.zoho.reports.analytics.visualization.chart.components;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZAConstants;
import com.adventnet.zoho.za.ZALegendUtil;
import com.adventnet.zoho.za.ZAUtil;
import com.adventnet.zoho.za.ZDBAnalysisUtil;
import com.adventnet.zoho.za.data.OverridenModel;
import com.adventnet.zoho.za.operation.FixedXYSymbol;
import com.adventnet.zoho.za.operation.OperationUtil;
import com.adventnet.zoho.za.propset.PropertyContext;
import com.adventnet.zoho.za.util.JSONRespGenerator;
import com.adventnet.zoho.za.zrmaps.ZRGeoIdxInfo;
import com.adventnet.zoho.za.zrmaps.ZRMapUtil;
import com.zoho.reports.analytics.visualization.chart.json.JSOND3;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSMultiYMapComponent extends JSMultiYXYComponent {

    private static final Logger LOGGER = Logger.getLogger(JSMultiYMapComponent.class.getName());

    @Override
    public void init(DataObject ipData, ChartContext ctx) throws Exception {
        // Parent geo columns are appended before the parent init so that its initialisation
        // already sees them.
        JSMapCompUtil.appendParentGeoCols(ipData, ctx);
        super.init(ipData, ctx);
    }

    @Override
    public JSONObject getModel() throws Exception {
        Long startMilli = System.currentTimeMillis();
        ZDBRequest req = ctx.getZDBRequest();
        ctx.getSortDetails().disableLegendSort();
        ctx.getChartDimension().setDimensionAllowed(false);
        Object[] dataArray = (Object[]) ctx.getFromContext(DATA_ARRAY);
        List<int[]> splitYIndexes = OperationUtil.splitYIndexes(ctx);
        List<int[]> nullAndStrIDX = ZAUtil.getNullAndStrIdx(ctx, true);
        int[] yIdxs = ctx.getYIndexes();
        int length = yIdxs.length;
        // Every Y index maps to the same empty list instance, so a change made through one key
        // shows through all of them.
        this.yRowDataList = new HashMap<>();
        ArrayList<Integer> baseList = new ArrayList<Integer>();
        for (int i = 0; i < length; i++) {
            this.yRowDataList.put(new Integer(yIdxs[i]), baseList);
        }
        // The helper returns two arrays: null-removal indexes at position 0 and null-to-string
        // indexes at position 1.
        int[] nullRemIDX = nullAndStrIDX.get(0);
        int[] nullStrIDX = nullAndStrIDX.get(1);
        ZAUtil.ProcessedMultiXYData xyData = ZAUtil.getMultiXYMappedData(ctx, nullRemIDX, nullStrIDX, splitYIndexes);
        // On the fallback path, graph code 13 is used with the limit message. MULTIY_ROWS, the
        // legend and finalTableModel are not set for this component in that case.
        if (!JSMapCompUtil.isMapChartPossible(xyData.getModel(), ctx, length)) {
            String message = I18NAPI.getValForRequest(req, "zrpt.za.mapchartpointlimit.exceed");
            int alternateGraph = 13;
            JSMetaComponent comp = (JSMetaComponent) ZDBAnalysisUtil.getAlternateComponent(alternateGraph, ctx, ipData, message, isImgMashup());
            return (JSONObject) comp.getModel();
        }
        ctx.addInContext(MULTIY_ROWS, this.yRowDataList);
        ZALegendUtil.updateLegendInfo(ctx);
        setLegendMap();
        // This must precede constructJSONData, since getItemCount returns this model's row count.
        this.finalTableModel = (OverridenModel) xyData.getModel();
        JSONObject json = constructJSONData(splitYIndexes,xyData);
        LOGGER.log(Level.INFO, "MAPCHART_GENERATED:MULTIY:CHARTTYPE=" + ctx.getGraphName());
        // The logged value is elapsed milliseconds since startMilli, which covers fetching and
        // JSON construction.
        LOGGER.log(Level.INFO, "MAPCHART_MULTIY_SERVER_TOTALTIME_MILLI= {0}", System.currentTimeMillis()-startMilli);
        return json;
    }

    @Override
    public JSONObject getUnidentifiedLocDet() throws Exception {
        List<int[]> splitYIndexes = OperationUtil.splitYIndexes(ctx);
        // Null indexes are passed here, so no rows are dropped for nulls, and there is no map-size
        // check. The series tree built into d3 is thrown away; only the geo info it fills is used.
        ZAUtil.ProcessedMultiXYData xyData = ZAUtil.getMultiXYMappedData(ctx, null, null, splitYIndexes);
        this.finalTableModel = (OverridenModel) xyData.getModel();
        this.yRowDataList = new HashMap<>();
        ArrayList<Integer> baseList = new ArrayList<Integer>();
        int[] yIdxs = ctx.getYIndexes();
        int length = yIdxs.length;
        for (int i = 0; i < length; i++) {
            this.yRowDataList.put(new Integer(yIdxs[i]), baseList);
        }
        ctx.addInContext(MULTIY_ROWS, this.yRowDataList);
        JSOND3 d3 = new JSOND3();
        ZALegendUtil.updateLegendInfo(ctx);
        setLegendMap();
        ZRGeoIdxInfo geoIdxInfo = new ZRGeoIdxInfo(ctx);
        getSeriesJSONData(splitYIndexes, xyData, d3, geoIdxInfo);
        return JSMapCompUtil.getNonGeocodableLoc(ctx, geoIdxInfo);
    }

    @Override
    public JSONObject constructJSONData(List<int[]> splitYIndexes,ZAUtil.ProcessedMultiXYData xyData) throws Exception {
        JSOND3 d3 = new JSOND3();
        boolean isImgMashup = isImgMashup();
        PropertyContext propCtx = ctx.getPropContext();
        propCtx.getGeneralProp(d3, false);
        propCtx.getPlotProp(d3);
        JSONRespGenerator.getMetaDataJSON(ctx, d3, false, isImgMashup);
        // geoidxinfo is filled as series rows are visited and only afterwards turned into geo
        // JSON, so getSeriesJSONData must run before updateGeoJSONData.
        ZRGeoIdxInfo geoidxinfo = new ZRGeoIdxInfo(ctx);
        getSeriesJSONData(splitYIndexes, xyData, d3, geoidxinfo);
        JSMapCompUtil.updateMapchartMetadataJSON(d3, ctx);
        JSMapCompUtil.updateGeoJSONData(d3, geoidxinfo, ctx, isImgMashup);
        DataObject dao = ctx.getZAConfig();
        Row vRow = dao.getRow("ZAAnalysisView");
        String legPos = (String) vRow.get(8);
        // Any position without "NONE" becomes "RIGHT", e.g. "BOTTOM" becomes "RIGHT" while "NONE"
        // stays. The value is written back into the config row.
        legPos = legPos.contains("NONE") ? legPos : "RIGHT";
        vRow.set(8, legPos);
        boolean isLegFilter = (boolean) vRow.get(9) && !isImgMashup;
        ZRMapUtil.getLegendJSONData(vRow, d3, I18NAPI.getValForRequest(ctx.getZDBRequest(), "zrpt.chartview.setting.legend"), isLegFilter, isImgMashup, ctx);

        return d3.getRoot();
    }

    private void getSeriesJSONData(List<int[]> splitYIndexes,ZAUtil.ProcessedMultiXYData xyData, JSOND3 d3, ZRGeoIdxInfo geoidxinfo) throws Exception {
        final int[] allYIdx = ctx.getYIndexes();
        final int xIdx = ctx.getXIdx();
        final int textidx = ctx.getTextIdx();
        final int sizeidx = ctx.getSizeIdx();
        final int groupidx[] = ctx.getGroupIDX();
        final int latlngidx = ctx.getLatLngIdx();
        final Map<Integer, Object> geoGroupidx = ctx.getGeoGroupIDX();
        int seriesCount = allYIdx.length;
        Map yAxisOrderByIdx = new HashMap();
        final Map<Integer, Integer> ySymIdxMap = new HashMap<Integer, Integer>();
        final Map<Integer, Integer> ySymIdxRevMap = new HashMap<Integer, Integer>();
        
        // For each Y index, this finds its group i and slot j in splitYIndexes, e.g. [[2,3],[4]]
        // gives index 3 the order [0,1] and maps it to group 0, and gives index 4 [1,0]. If an
        // index appears in two groups, the last one wins.
        for(int y=0;y<allYIdx.length;y++){
            int index = allYIdx[y];
            for(int i=0;i<splitYIndexes.size();i++){
                int arr[] = splitYIndexes.get(i);
                for(int j=0;j<arr.length;j++){
                    if(arr[j]==index){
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
        final List colNames = (List) ctx.getFromContext(ZAConstants.SRC_COLNAMES);
        final JSONArray colors = new JSONArray();

        List xList = xyData.xSymbolList;

        // A fixed symbol on the X column replaces the symbol list from the mapped data.
        if (ctx.getFixedSymbol(xIdx) != null) {
            FixedXYSymbol sym = (FixedXYSymbol) ctx.getFixedSymbol(xIdx);
            xList = sym.getSymbolicValues();
        }
        if (xList != null && xList.size() > 0) {
            JSONArray xListArr = new JSONArray();
            for (int i = 0; i < xList.size(); i++) {
                Object val = xList.get(i);
                val = (val == null) ? "--NULL--" : val;
                val = JSONRespGenerator.formatJsonVal(val, ctx, xIdx);
                xListArr.put(val);
            }
        }
        final List[] ySymList = xyData.ySymbolList;
        // One series is created per Y index; the visitor receives each series position as its
        // datum.
        d3.selectAllFromRoot("seriesdata", "chartdata").data(seriesCount).enter();
        d3.visitor(new JSOND3.DatumVisitor() {
            @Override
            public Object getValue(Object datum, int idx, JSONObject src, int parIdx, JSOND3.Selection parSelection, Object... args) {
                try {
                    int seriesPos = ((Number) datum).intValue();
                    src.put("type", ctx.getZCGraphType(ctx.getGraphType()));
                    int yIdx = allYIdx[seriesPos];
                    JSONArray datas = new JSONArray();
                    JSONArray groupdat = new JSONArray();
                    src.put("yaxiscolumnorder", yAxisOrderByIdx.get(yIdx));
                    Row vRow = ctx.getInstanceByIndex(yIdx);
                    Object vciId = vRow.get(1);
                    Object dispName = vRow.get(16);
                    // The display name in column 16 wins; otherwise the source column name at the
                    // Y index is used.
                    Object seriesName = (dispName != null) ? dispName : colNames.get(yIdx);
                    src.put("seriesname", seriesName);
                    src.put("seriesidx", idx);
                    if (legMap.containsKey(vciId)) {
                        Color legClr = (Color) legMap.get(vciId);
                        // Same colour conversion as a plain RGB hex string: the alpha byte is
                        // masked off and six hex digits are kept.
                        colors.put("#" + String.format("%06x", (legClr.getRGB() & 0x00FFFFFF)));
                    } else {
                        colors.put((String) null);
                    }
                    // getItemCount ignores yIdx, so every series walks every row of
                    // finalTableModel.
                    int itemCount = getItemCount(yIdx);
                    for (int k = 0; k < itemCount; k++) {
                        Object yValue = getFormattedValue(yIdx, yIdx, k);
                        List curYSymList = ySymList[ySymIdxMap.get(yIdx)];
                        // A row is kept when this series' Y symbol list is null or empty, or when
                        // it contains the formatted Y value.
                        if (curYSymList == null || curYSymList.size() <= 0 || curYSymList.indexOf(yValue) != -1) {
                            JSONArray groupVal = new JSONArray();
                            Object xVal = getFormattedValue(xIdx, yIdx, k);
                            // Non-null X values are sent as strings and null stays null.
                            xVal = (xVal == null) ? null : String.valueOf(xVal);// NO
                                                                                // I18N
                            groupVal.put(xVal);
                            groupVal.put(yValue);
                            // Optional columns are appended in a fixed order (text, group, size,
                            // lat/lng), each only when its index is set, so the tuple length
                            // depends on the chart's configuration.
                            if (textidx != -1) {
                                groupVal.put(getFormattedValue(textidx, yIdx, k));
                            }
                            if (groupidx != null) {
                                for (int m = 0; m < groupidx.length; m++) {
                                    if (!ctx.checkIfTempGeoColByIdx(idx)) {
                                        groupVal.put(getFormattedValue(groupidx[m], yIdx, k));
                                    }
                                }
                            }
                            if (sizeidx != -1) {
                                groupVal.put(getFormattedValue(sizeidx, yIdx, k));
                            }
                            if (latlngidx != -1) {
                                groupVal.put(getFormattedValue(latlngidx, yIdx, k));
                            }
                            JSONRespGenerator.enterJSONArrValue(groupdat, groupVal);
                            // The metadata column count is recorded once, from the first kept
                            // tuple, while it is still -1.
                            if (ctx.getmetadataColCount() == -1) {
                                ctx.setmetadataColCount(groupVal.length());
                            }
                            updateGeoIdxInfo(ctx, geoGroupidx, geoidxinfo, seriesPos, k, groupVal);

                        }
                    }
                    datas.put(groupdat);
                    src.put("data", groupdat);
                    return null;
                } catch (Exception ex) {
                    // getValue cannot throw checked exceptions, so they are wrapped and rethrown
                    // unchecked.
                    throw new RuntimeException(ex.getMessage(), ex);
                }
            }
        });

        // The X-axis categories come from base locations gathered in geoidxinfo during the visit
        // above.
        d3.selectFromRoot("chart", "axes", "xaxis").attr("categories", geoidxinfo.getBaseGeoLocations());
        d3.selectFromRoot("legend").attr("colors", colors).attr("userColors", colors);
        setLegendProps(d3, ctx);
        geoidxinfo.updateBaseColDet("categories", new JSONArray(xList));
    }

    /**
     * Every Y series reports the full row count of the shared table model.
     */
    @Override
    public int getItemCount(int yIdx) {
        return finalTableModel.getRowCount();
    }

    @Override
    protected int getActItem(int yIdx, int item) {
        return item;
    }

    /**
     * value is treated as a column index and read through getFormattedValue.
     */
    @Override
    public Object getTxtVal(Integer value, int seriesPos, int item) {
        return getFormattedValue(value, seriesPos, item);
    }
}
