/*
 * Turns the view's rows into a map chart definition on a JSOND3 tree. init runs ZDBAnalysisUtil
 * and JSMapCompUtil helpers on the view data before the inherited setup, then records the order-by
 * rows. getModel must run next: it fetches the mapped XY data, stores it in the dataset field read
 * by getTxtVal and the series builder, and falls back to another chart when the map check fails.
 * constructJSONData layers properties, per-series rows, map metadata, geographic data and legend
 * settings onto one tree, while getUnidentifiedLocDet reuses the series pass only to fill a
 * ZRGeoIdxInfo.
 */
package com.zoho.reports.analytics.visualization.chart.components;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ZDBImportErrorCodes;
import com.adventnet.zoho.db.util.ZDBDoUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.IndexHashList;
import com.adventnet.zoho.za.ZALegendUtil;
import com.adventnet.zoho.za.ZAUtil;
import com.adventnet.zoho.za.ZDBAnalysisUtil;
import com.adventnet.zoho.za.propset.PropertyContext;
import com.adventnet.zoho.za.util.JSONRespGenerator;
import com.adventnet.zoho.za.zrmaps.ZRGeoIdxInfo;
import com.adventnet.zoho.za.zrmaps.ZRMapUtil;
import com.zoho.reports.analytics.visualization.chart.data.JSXYModel;
import com.zoho.reports.analytics.visualization.chart.data.MultipleKey;
import com.zoho.reports.analytics.visualization.chart.json.JSOND3;
import com.zoho.reports.analytics.visualization.chart.legend.LegendRange;
import com.zoho.reports.analytics.visualization.chart.threshold.DynamicThreshold;

import java.awt.Paint;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSMapChartComponent extends JSXYComponent implements SQLQueryColConstants{
    
    private static final Logger LOGGER = Logger.getLogger(JSMapChartComponent.class.getName());
    /**
     * Set by getModel and getUnidentifiedLocDet; it stays null until one of them has run.
     */
    JSXYModel dataset;
    
    @Override
    public void init(DataObject ipData, ChartContext ctx) throws Exception 
    {
        List<Row> yRows = ZDBDoUtil.getAllRowsWithVal("ZAViewColInst", 7, "YAXIS", ipData);
        if(ctx.isLatLngChart() && yRows.size() < 1)
        {
            ZDBDoUtil.getFirstRow("ZAViewColInst", 7, "LATLNG", ipData);
        }
        ZDBAnalysisUtil.addCountColInXOrY(ipData,ctx);
        JSMapCompUtil.appendParentGeoCols(ipData,ctx);
        // The helper calls come first so super.init sees the changed ipData; updateOrderByCols
        // then reads DATA_ARRAY from the context.
        super.init(ipData,ctx);
        updateOrderByCols(ctx);
        this.isHorizontal = false;
    }

    private void updateOrderByCols(ChartContext ctx) 
    {
        // DATA_ARRAY holds the x, y and colour rows at positions 0, 1 and 2. A colour row, when
        // present, is placed first, giving colour, x, y; otherwise the order is x, y.
        Object dataArray[]           = (Object[]) ctx.getFromContext(DATA_ARRAY);
        Row xRow        = (Row)dataArray[0];
        Row yRow        = (Row)dataArray[1];
        Row clrRow      = (Row)dataArray[2];
        if(clrRow != null) {
            ctx.addInContext(ORDERBY_COL, new Row[]{clrRow, xRow, yRow});
        } 
        else {
            ctx.addInContext(ORDERBY_COL, new Row[]{xRow, yRow});
        }
    }

    @Override
    public JSONObject getModel() throws Exception 
    {
        // On trimmed on-premise builds whose mapdata add-on is not up to date, the request fails
        // with ZROP_MAPDATA_UNAVAILABLE before any data is fetched.
        if(ZDBUtil.IS_ONPREMISE_BUILD &&
                APIFactoryProvider.getZRGeneralUtil().isTrimmedBuild() &&
                !(APIFactoryProvider.getZRGeneralUtil().isAddOnUptodate("mapdata")))
        {
             throw new ZDBException(ZDBImportErrorCodes.ZROP_MAPDATA_UNAVAILABLE,null,null);
        }
        Long startMilli = System.currentTimeMillis();
        ZDBRequest req = ctx.getZDBRequest();
        ctx.getChartDimension().setDimensionAllowed(false);
        // -1 means there is no colour column, in which case legend sort info and the legend range
        // are not set.
        int clrIDX = ctx.getFirstClrIdx();
        
        dataArray                   = (Object[]) ctx.getFromContext(DATA_ARRAY);
        List<int[]> nullAndStrIDX   = ZAUtil.getNullAndStrIdx(ctx, true);
        int[] nullRemIDX      = nullAndStrIDX.get(0);
        int[] nullStrIDX      = nullAndStrIDX.get(1);

        if(clrIDX != -1)
        {
            Row domainRow              = (Row)dataArray[0];
            Row clrRow                 = (Row)dataArray[2];
            setLegendSortInfo(domainRow,clrRow);
            ctx.setLegendRange();
        }
        
        ZAUtil.ProcessedXYData xyFetchData = ZAUtil.getXYMappedData(new int[]{clrIDX},ctx, nullRemIDX, nullStrIDX);
        dataset = new JSXYModel(xyFetchData, getClrTypes(),ctx);
        int seriesCount = dataset.getSeriesCount();
        // When the check fails, the localized message for that key is shown through the component
        // for graph type 13, and that component's model is returned instead of a map.
        if(!JSMapCompUtil.isMapChartPossible(xyFetchData.getModel(),ctx,seriesCount))
        {
            String message = I18NAPI.getValForRequest(req,"zrpt.za.mapchartpointlimit.exceed");
            int alternateGraph = 13;
            JSMetaComponent comp = (JSMetaComponent) ZDBAnalysisUtil.getAlternateComponent(alternateGraph,ctx,ipData,message,isImgMashup());
            return (JSONObject)comp.getModel();
            
        }
        ZALegendUtil.updateLegendInfo(ctx);
        Object xLblProp[]        = ZDBAnalysisUtil.getAxisProperties(ctx,new int[]{ctx.getXIdx()},0);
        Object yLblProp[]        = ZDBAnalysisUtil.getAxisProperties(ctx,new int[]{ctx.getYIdx()},0);
        
        
        JSONObject jsonObj = constructJSONData(xyFetchData, dataset, xLblProp, yLblProp);
        
        LOGGER.log(Level.INFO,"MAPCHART_GENERATED:SINGLEY:CHARTTYPE="+ctx.getGraphName());
        // The elapsed time spans everything after the add-on check, JSON construction included.
        LOGGER.log(Level.INFO,"MAPCHART_SERVER_TOTALTIME_MILLI= {0}",(System.currentTimeMillis() - startMilli));
       
        return jsonObj;
    }

    @Override
    public JSONObject getUnidentifiedLocDet() throws Exception
    {
       // Unlike getModel, both index arrays are null and no colour types are passed; the JSOND3
       // here is thrown away, and only what the series pass writes into geoIdxInfo is used.
       ZAUtil.ProcessedXYData xyFetchData = ZAUtil.getXYMappedData(new int[]{ctx.getFirstClrIdx()},ctx, null, null);
        dataset = new JSXYModel(xyFetchData, new int[0],ctx);
        JSOND3 d3 = new JSOND3();
        ZRGeoIdxInfo geoIdxInfo = new ZRGeoIdxInfo(ctx);
        getSeriesJSONData(dataset, d3, geoIdxInfo);
        return JSMapCompUtil.getNonGeocodableLoc(ctx, geoIdxInfo);
    }
    
    @Override
    public JSONObject constructJSONData(ZAUtil.ProcessedXYData xyFetchData,JSXYModel dataset, Object[] xLblProp, Object[] yLblProp) throws Exception 
    {
        int clrIdx = ctx.getFirstClrIdx();
        JSOND3 d3  = new JSOND3();
        ZRGeoIdxInfo geoIdxInfo = new ZRGeoIdxInfo(ctx);
        boolean isImgMashup     = isImgMashup();

        PropertyContext propCtx = ctx.getPropContext();
        propCtx.getGeneralProp(d3, isHorizontal);
        propCtx.getPlotProp(d3);
        JSONRespGenerator.getMetaDataJSON(ctx, d3, isHorizontal,isImgMashup);
        // Series rows are written before updateGeoJSONData, so geoIdxInfo already holds every row
        // passed to updateGeoIdxInfo.
        getSeriesJSONData(dataset, d3, geoIdxInfo);

        JSMapCompUtil.updateMapchartMetadataJSON(d3,ctx);
        JSMapCompUtil.updateGeoJSONData(d3, geoIdxInfo, ctx, isImgMashup);
        //filter
        int gt = ctx.getGraphType();
        if(clrIdx != -1) {
            DynamicThreshold dynThold = ctx.getDynThreshold();
            DataObject dao = ctx.getZAConfig();
            Row vRow       = dao.getRow("ZAAnalysisView");
            String legPos  = (String)vRow.get(8);
            // A legend position that does not contain NONE is forced to RIGHT, so "BOTTOM" becomes
            // "RIGHT"; the value is written back to column 8 of the row that getLegendJSONData
            // receives.
            legPos         = legPos.contains("NONE") ? legPos : "RIGHT";
            vRow.set(8, legPos);

            String legTitle = ZALegendUtil.getClrDispName(ctx,ctx.getInstanceByIndex(clrIdx));
            // Graph type 26 always uses colour type 2, whatever the first colour column's type is.
            int clrType     = (gt == 26) ? 2 : ctx.getFirstClrType();
            boolean hasDynThreshold = (dynThold != null && dynThold.getDynamicFunction());
            // By default filtering needs a first colour type other than 2, non-image output and a
            // true flag in column 9; the two branches below reset it to "no dynamic threshold".
            boolean isLegFilter = (ctx.getFirstClrType() != 2 && !isImgMashup) && (Boolean) vRow.get(9);
            if(clrType == 2 && propCtx.getLegendType() == 1 && !isImgMashup && gt != 23 && gt != 24) {
                isLegFilter = !hasDynThreshold;
                setColorBandProperties(d3);
            }
            if(gt == 26) {
                isLegFilter = !hasDynThreshold;
                d3.selectFromRoot("legend", "filter").attr("enabled", false);
            }
            ZRMapUtil.getLegendJSONData(vRow, d3,legTitle,isLegFilter,isImgMashup,ctx);
        }
        return d3.getRoot();
    }
    
    private void getSeriesJSONData(final JSXYModel dataset, final JSOND3 d3, final ZRGeoIdxInfo geoidxinfo) throws Exception 
    {
        final int xidx = ctx.getXIdx();
        final int yidx = ctx.getYIdx();
        final int clridx = ctx.getFirstClrIdx();
        final int textidx = ctx.getTextIdx();
        final int sizeidx = ctx.getSizeIdx();
        final int latLngIdx = ctx.getLatLngIdx();
        final int[] groupidx = ctx.getGroupIDX();
        final int clrType = ctx.getFirstClrType();
        final Map<Integer,Object> geoGroupidx = ctx.getGeoGroupIDX();

        final IndexHashList categories = dataset.getXList();
        // A null category is renamed "--NULL--" in this list, which is later stored in geoidxinfo
        // as the base categories.
        if(categories.contains(null)) {
            int idx = categories.indexOf(null);
            categories.set(idx, "--NULL--");
        }

        Map<MultipleKey, Paint> legModel = (Map) ctx.getFromContext(LEGEND_MODEL);

        IndexHashList colorList = new IndexHashList();

        if(legModel != null) {
            Set legKey = legModel.keySet();
            Iterator iter = legKey.iterator();

            while(iter.hasNext()) {
                colorList.add(iter.next());
            }
        }

        // colors and labels for the different series.
        int seriesCount = dataset.getSeriesCount();


        final JSONArray colors = new JSONArray();
        if(seriesCount > 0) {
            final Map contClrMap = new HashMap();
            HashMap serMap = new HashMap();
            // With colour type 2 and more legend keys than data series, one entry is made per key:
            // serMap maps legend position to dataset series or -1, and contClrMap maps it to the
            // key. Keys A, B, C with data for A and C give serMap {0:0, 1:-1, 2:1} and seriesCount
            // 3.
            if(clrType == 2) {
                int legSize = legModel.size();
                if(legSize > seriesCount) {
                    int i = 0,j = 0;
                    Iterator<MultipleKey> itr = legModel.keySet().iterator();
                    MultipleKey key = null;
                    while(itr.hasNext())
                    {
                        key = itr.next();
                        if(!dataset.containsSeries(key)) {
                            serMap.put(i,-1);
                        } else {
                            serMap.put(i,j++);
                        }
                        contClrMap.put(i++,key);
                    }
                    seriesCount = legSize;
                }
            }
            final HashMap legMap = ctx.getLegendMap();
            final String clr = ctx.getPropContext().getJSDefColor();
            // One chartdata entry per series, or per legend key when expanded; the visitor gets
            // each position as a Number datum.
            d3.selectAllFromRoot("seriesdata", "chartdata").data(seriesCount).enter();
            d3.visitor(new JSOND3.DatumVisitor() {

                @Override
                public Object getValue(Object datum, int idx, JSONObject src, int parIdx, JSOND3.Selection parSelection, Object... args) {
                    try {
                        int seriesPos = ((Number) datum).intValue();
                        
                        int gt = ctx.getZCGraphType(ctx.getGraphType());
                        JSONArray axisorder = new JSONArray();
                        // yaxiscolumnorder is [1] when a lat/lng column exists, else [0].
                        axisorder.put(ctx.getLatLngIdx() != -1 ? 1 : 0);

                        src.put("yaxiscolumnorder", axisorder);
                        src.put("type", gt);
                        // colors gets exactly one entry per chart entry: the default colour
                        // without a colour column, else the legend colour for the series name.
                        // This keeps colors indexed like the series.
                        if(clridx == -1) {
                            colors.put(clr);
                        } else {
                            List<ZALegendUtil.LegendDetail> legends = ctx.getLegendInfo().legends;
                            Object seriesName = contClrMap.isEmpty() ? dataset.getSeriesName(seriesPos) : contClrMap.get(seriesPos);
                            // filterValue is taken from the legend detail at the same position, so
                            // legends needs at least seriesCount entries.
                            src.put("filterValue", legends.get(seriesPos).getFilterVal());
                            src.put("seriesname", seriesName);
                            src.put("seriesidx", idx);
                            
                            colors.put(JSONRespGenerator.getLegendColorHexForCat(legMap, seriesName)); 
                            // If several entries have a null name, the last one wins;
                            // nullSeriesIdx is emitted after the loop.
                            if(seriesName == null){
                                nullSeriesIdx = idx;
                            } 
                        }
                        
                        JSONArray groupdat = new JSONArray();
                        src.put("data", groupdat);
                        // In the expanded case, a key with no data keeps its colour and an empty
                        // data array and stops here; otherwise seriesPos is swapped for the real
                        // dataset series index.
                        if(!contClrMap.isEmpty()) {
                            seriesPos = (int)serMap.get(seriesPos);
                            if(seriesPos == -1) {
                                return null;
                            }
                        }

                        int itemCount = dataset.getItemCount(seriesPos);

                        // Each row holds values in this order: x, y, raw colour value (type 2
                        // only), text, group columns, size, lat/lng. With only a text and a size
                        // column, a row is [x, y, text, size].
                        for (int j = 0; j < itemCount; j++) {
                            JSONArray groupVal = new JSONArray();
                            //xVal
                            Object xVal = JSONRespGenerator.formatJsonVal(dataset.getTextValue(xidx, seriesPos, j), ctx, xidx);
                            groupVal.put(xVal);

                            //yVal
                            groupVal.put(JSONRespGenerator.formatJsonVal(dataset.getTextValue(yidx, seriesPos, j), ctx, yidx));
                            //clrVal
                            if (clrType == 2) {
                                groupVal.put(dataset.getTextValue(clridx, seriesPos, j));
                            }
                            if (textidx != -1) {
                                groupVal.put(JSONRespGenerator.formatJsonVal(dataset.getTextValue(textidx, seriesPos, j), ctx, textidx));
                            }
                            if (groupidx != null) {
                                for (int k = 0; k < groupidx.length; k++) {
                                    if(!ctx.checkIfTempGeoColByIdx(idx))
                                        groupVal.put(JSONRespGenerator.formatJsonVal(dataset.getTextValue(groupidx[k], seriesPos, j), ctx, groupidx[k]));

                                }
                            }
                            if (sizeidx != -1) {
                                groupVal.put(JSONRespGenerator.formatJsonVal(dataset.getTextValue(sizeidx, seriesPos, j), ctx, sizeidx));
                            }
                            if (latLngIdx != -1) {
                                groupVal.put(JSONRespGenerator.formatJsonVal(dataset.getTextValue(latLngIdx, seriesPos, j), ctx,latLngIdx));
                            }
                            groupdat.put(groupVal);
                            // The first row written fixes the metadata column count while it is
                            // still -1; later rows leave it unchanged.
                            if(ctx.getmetadataColCount() == -1) {
                                ctx.setmetadataColCount(groupVal.length());
                            }
                           updateGeoIdxInfo(ctx, geoGroupidx, geoidxinfo, seriesPos, j, groupVal);
                        }                       
                    } catch (Exception ex) {
                        // This getValue declares no checked exceptions, so failures leave as
                        // RuntimeException carrying the original cause.
                        throw new RuntimeException(ex.getMessage(), ex);
                    }
                    return null;
                }
            });
        }
        // Set after the visitor, so the x axis shows the base locations gathered row by row in
        // geoidxinfo instead of the dataset categories.
        d3.selectFromRoot("chart", "axes", "xaxis").attr("categories", geoidxinfo.getBaseGeoLocations());
        d3.selectFromRoot("legend").attr("colors", colors).attr("userColors", colors);

        if(clridx != -1) {
            int grphType = ctx.getGraphType();
            d3.attr("nullSeriesIdx",nullSeriesIdx);
            // Graph type 26 gets a continuous colour band from the legend range; other types go
            // through setLegendProps.
            if(grphType == 26) {
               addColorBandValuesForGeoHeatMap(d3,ctx);
            } else {
                setLegendProps(d3,ctx);
            }
        }
        geoidxinfo.updateBaseColDet("categories", new JSONArray(categories));
    }

    @Override public Object getTxtVal(Integer value, int legOrder, int item)
    {
        // Needs dataset from getModel or getUnidentifiedLocDet; before either runs this throws
        // NullPointerException.
        return dataset.getTextValue(value, legOrder, item);

    }
    
    private void addColorBandValuesForGeoHeatMap(JSOND3 d3,ChartContext ctx) throws Exception{
        LegendRange rangeObj    = ctx.getRangeObject();
        double clrMin           = rangeObj.getMinRange();
        double clrMax           = rangeObj.getMaxRange();
        String clrBand          = "continuous";
        // Five stops are requested between the range minimum and maximum; width, height and stops
        // follow the colorBand selection.
        List  stopVal         = ZRMapUtil.getStopsForGeoHeatMap(ctx, clrMax, clrMin,5);
        d3.selectFromRoot("legend", "colorBand").attr("type",clrBand);
        d3.attr("width",11);
        d3.attr("height","50%");
        d3.attr("stops",stopVal);
    }

    
}
