/*
 * Builds the JSON model for a pie-style chart, or a funnel or pyramid when the sub-graph type says
 * so, in which each Y column becomes one slice. getModel sets the fixed row positions (category,
 * value, formatted value, percent), fetches the table and wraps it in a MultiYPieDataAdapter
 * unless the first row is empty. constructJSONData then writes general, plot and pie properties,
 * column and axis metadata, the single series, notes and the legend into one JSOND3 tree. The
 * index fields are shared state: they hold -1 until getModel runs, and every later builder reads
 * them.
 */
package com.zoho.reports.analytics.visualization.chart.components;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZAChartSortDetails;
import com.adventnet.zoho.za.ZACustomFormat;
import com.adventnet.zoho.za.ZALegendUtil;
import com.adventnet.zoho.za.ZAUtil;
import com.adventnet.zoho.za.data.MultiYPieDataAdapter;
import com.adventnet.zoho.za.propset.PropertyContext;
import com.adventnet.zoho.za.util.JSONRespGenerator;
import com.zoho.reports.analytics.visualization.chart.json.JSOND3;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSMultiYCategoryPieComponent extends JSMetaComponent {

    @Override
    public void init(DataObject ipData, ChartContext ctx) throws Exception {
        // The parent initialisation runs first; then sort details built from the same input data
        // are stored on the context with legend sorting disabled.
        super.init(ipData, ctx);
        ZAChartSortDetails sortDetails = new ZAChartSortDetails(ipData);
        sortDetails.disableLegendSort();
        ctx.setSortDetails(sortDetails);
    }

    /**
     * These start at -1 and get real positions only in getModel, so calling constructJSONData or
     * the metadata helpers before getModel would write -1 indexes into the metadata.
     */
    int catIDX = -1, valIDX = -1;
    int formatIDx = -1;
    int percentIdx = -1;

    @Override
    public JSONObject getModel() throws Exception {
        // These positions match the order in which getSeriesJSONData builds each slice tuple:
        // category 0, raw value 1, formatted value 2, percent 3.
        catIDX = 0;
        valIDX = 1;
        formatIDx = 2;
        percentIdx = 3;
        int[] nullRemIDX = null;
        int[] nullStrIDX = null;
        TableModel tm = ZAUtil.fetchData(ctx, nullRemIDX, nullStrIDX, true);
        // With no usable data the dataset is null; constructJSONData still emits properties,
        // metadata and the legend with an empty data array, but it skips the notes.
        MultiYPieDataAdapter dataset = isAllNull(tm) ? null : new MultiYPieDataAdapter(tm, catIDX, valIDX, ctx);
        return constructJSONData(dataset);
    }

    /**
     * Only row 0 is inspected, so this is true for a table with no rows, or when every column of
     * the first row is null even if later rows hold values, e.g. row 0 [null, null] and row 1
     * ["A", 5] gives true.
     */
    private boolean isAllNull(TableModel tm) {
        int colLen = tm.getColumnCount();
        if (tm.getRowCount() > 0) {
            for (int i = 0; i < colLen; i++) {
                Object val = tm.getValueAt(0, i);
                if (val != null) {
                    return false;
                }
            }
        }
        return true;
    }

    public JSONObject constructJSONData(MultiYPieDataAdapter dataset) throws Exception {
        JSOND3 d3 = new JSOND3();
        PropertyContext propCtx = ctx.getPropContext();
        propCtx.getGeneralProp(d3, false);
        propCtx.getPlotProp(d3);
        propCtx.getPieProp(d3, valIDX, formatIDx, percentIdx);
        getMetaDataJSON(ctx, d3);
        getSeriesJSONData(dataset, d3);

        if (dataset != null) {
            getNotes(d3, dataset, propCtx);
        }
        boolean isImgMashup = isImgMashup();
        DataObject dao = ctx.getZAConfig();
        Row vRow = dao.getRow("ZAAnalysisView");
        String legTitle = I18NAPI.getValForRequest(ctx.getZDBRequest(), "zrpt.chartview.setting.legend");
        // The legend acts as a filter only when column 9 of the view row is true and the chart is
        // not an image mashup.
        boolean isLegFilter = (boolean) vRow.get(9) && !isImgMashup;
        ZALegendUtil.getLegendJSONData(vRow, d3, legTitle, isLegFilter, isImgMashup, ctx);

        return d3.getRoot();
    }

    /**
     * Emits exactly one chartdata entry; funnel forces type code 7 and pyramid 13 instead of the
     * graph's own type. Each dataset key yields one tuple [name, value text, formatted value,
     * percent], and all tuples go into groupdat, which is added to data as a single element.
     */
    private void getSeriesJSONData(MultiYPieDataAdapter dataset, JSOND3 d3) throws Exception {
        JSONArray colors = new JSONArray();
        JSONArray data = new JSONArray();
        JSONArray groupdat = new JSONArray();
        int subGraph = super.getSubGraphType();
        int type = ctx.getZCGraphType(ctx.getGraphType());
        if ( subGraph == ST_FUNNEL) {
            type = 7;
        } else if ( subGraph == ST_PYRAMID) {
            type = 13;
        }
        HashMap legendMap = ctx.getLegendMap();
        List colNames = (List) ctx.getFromContext(SRC_COLNAMES);
        d3.selectAllFromRoot("seriesdata", "chartdata").data(1).enter().attr("type", type).attr("yaxiscolumnorder", 0, 1);
        d3.attr("data", data);

        if (dataset != null) {
            List keys = dataset.getKeys();
            int keycount = keys.size();
            List percentList  = dataset.getPercentList();
            for (int section = 0; section < keycount; section++) {
                // Section indexes both colNames and the instance array, so neither may be shorter
                // than the dataset's key list.
                ZAUtil.GraphSeries value = new ZAUtil.GraphSeries(colNames.get(section), section, ctx.getAllInstanceByIndex()[section]);
                Row vcrow = value.getVCRow();
                Object vciId = vcrow.get(1);
                if (!legendMap.isEmpty() && legendMap.containsKey(vciId)) {
                    Color legClr = (Color) legendMap.get(vciId);
                    // getRGB includes the alpha byte, which the mask strips, and %06x zero-pads,
                    // e.g. Color(0,0,255) gives 0xFF0000FF, then 0x0000FF, then "#0000ff".
                    colors.put("#" + String.format("%06x", legClr.getRGB() & 0x00FFFFFF));
                } else {
                    // A null entry keeps colors aligned by position with sections when no legend
                    // colour is mapped.
                    colors.put((String) null);
                }
                JSONArray groupVal = new JSONArray();
                Object seriesName = vcrow.get(16);
                // The display name in column 16 of the instance row takes priority; otherwise the
                // category text of this section is used.
                if (seriesName == null) {
                    seriesName = dataset.getTextValue(catIDX, section, 0);
                }
                JSONRespGenerator.enterJSONArrValue(groupVal, seriesName);
                JSONRespGenerator.enterJSONArrValue(groupVal, dataset.getTextValue(valIDX, section, 0));
                JSONRespGenerator.enterJSONArrValue(groupVal, dataset.getFormattedValue(section));
                groupVal.put(percentList.get(section));
                JSONRespGenerator.enterJSONArrValue(groupdat, groupVal);
            }
            data.put(groupdat);
        }
        d3.selectFromRoot("legend").attr("colors", colors).attr("userColors", colors);
        setLegendProps(d3, ctx);
    }

    private void getMetaDataJSON(ChartContext ctx, JSOND3 d3) throws Exception {
        getMetaDataColumnJSON(d3);
        getMetaDataAxisJSON(d3);
        JSONRespGenerator.setRelatedSubGraphTypeJSON(ctx, d3);
    }

    private void getMetaDataColumnJSON(JSOND3 d3) throws Exception {
        JSONArray metaCols = new JSONArray();
        metaCols.put(addtoMetaCols(catIDX, "CATEGORY", "ordinal"));
        metaCols.put(addtoMetaCols(valIDX, "VALUES", "numeric"));
        metaCols.put(addtoMetaCols(formatIDx, "VALUES1", "ordinal"));
        metaCols.put(addPercentageMetaCol(percentIdx, "PERCENTAGE", "numeric"));
        d3.selectFromRoot("metadata").data(1).enter();
        d3.attr("columns", metaCols);
        JSONRespGenerator.getDBColorPaletteInfo(ctx, d3, isImgMashup());
    }

    private JSONObject addtoMetaCols(int idx, String colName, String dataType) throws JSONException {
        JSONObject colJSON = new JSONObject();
        colJSON.put("dataindex", idx);
        colJSON.put("columnname", colName);
        colJSON.put("datatype", dataType);
        return colJSON;
    }

    /**
     * Finds the custom format mapped with position Pie_Perc and the view-column index of its
     * instance. The break leaves only the inner loop, so a later matching mapper row overwrites an
     * earlier one. If no match is found, index stays 0 and default percent formatting is used.
     */
    private JSONObject addPercentageMetaCol(int idx, String colName, String dataType) throws Exception {
        JSONObject colJSON = new JSONObject();
        DataObject dataObject = ctx.getZAConfig();
        Iterator maRows = dataObject.getRows("ZAVCMAToCFMapper");
        int index = 0;
        Row zacfRow = null;
        while (maRows.hasNext()) {
            Row maRow = (Row) maRows.next();
            Criteria criteria = new Criteria(new Column("ZACustomFormat", 1), maRow.get(2), 0);
            Iterator zacfRows = dataObject.getRows("ZACustomFormat", criteria);
            // A null iterator returns null immediately, so metaCols then receives null in place of
            // the percentage column.
            if (zacfRows == null) {
                return null;
            } 
                while (zacfRows.hasNext()) {
                    Row cfRow = (Row) zacfRows.next();
                    Integer posType = (Integer) cfRow.get(14);
                    if (posType != null && posType.equals(ZACustomFormat.POS_NAME_TO_NUM.get("Pie_Perc"))) {
                        zacfRow = cfRow;
                        Criteria vcCriteria = new Criteria(new Column("ZAViewColInst", 1), maRow.get(1), 0);
                        Row vciRow = dataObject.getRow("ZAViewColInst", vcCriteria);
                        index = ctx.getIndexByInstance(vciRow);
                        break;
                    }
                }
            
        }
        // The view-column detail at context key 502 is changed in place, so anything else reading
        // that entry afterwards sees the PERCENT type.
        ArrayList<Object[]> viewCols = (ArrayList<Object[]>) ctx.getFromContext(502);
        Object[] viewColDet = viewCols.get(index);
        viewColDet[6] = "PERCENT";
        viewColDet[17] = ZDBUserDefinedTypeAPI.PERCENT;
        boolean isDefFormat = false;
        if (zacfRow != null) {
            ZACustomFormat.updateViewCols(zacfRow, viewColDet);
        } else {
            // Without a percent custom format, slot 33 is set to 1 and trailing zeros are later
            // switched off.
            viewColDet[33] = 1;
            isDefFormat = true;
        }
        
        colJSON.put("dataindex", idx);
        colJSON.put("columnname", colName);
        colJSON.put("datatype", dataType);
        JSONObject format = new JSONObject();
        JSONObject formatJson = JSONRespGenerator.constructFormatOpt(viewColDet, dataType);
        if (isDefFormat) {
            formatJson.put("trailingZeros", false);
        }
        format.put("format", formatJson);
        // The format is stored under the data type's own name, here "numeric".
        colJSON.put(dataType, format);
        return colJSON;
    }

    private void getMetaDataAxisJSON(JSOND3 d3) throws JSONException {
        d3.selectFromRoot("metadata", "axes").data(1).enter();
        JSONArray xIdx = new JSONArray();
        xIdx.put(catIDX);
        d3.attr("x", xIdx);
        JSONArray yIdxs = new JSONArray();
        JSONArray yIdx = new JSONArray();
        yIdx.put(valIDX);
        yIdxs.put(yIdx);
        d3.attr("y", yIdxs);
        d3.attr("percent", percentIdx, 1);
        JSONArray toolTip = new JSONArray();
        // With indexes 0 and 2 this yields "{{val(0)}} : {{val(2)}}", showing the category next to
        // the formatted value rather than the raw one.
        toolTip.put("{{val(" + catIDX + ")}} : {{val(" + formatIDx + ")}}");
        toolTip.put(I18NAPI.getValForRequest(ctx.getZDBRequest(), "zrpt.home.import.step2.js.percent") + " : {{val(" + percentIdx + ")}}");
        d3.attr("tooltip", toolTip);
    }
}
