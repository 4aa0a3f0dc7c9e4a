/*
 * Builds a fixed sample chart definition as a JSOND3 tree without touching any data source. Five
 * hardcoded categories (one null, two pairs that differ only in case) are paired with fixed sums.
 * Canvas, axes, metadata, palette, series and legend are filled in turn on one root. The two
 * metadata columns use dataindex 0 and 1, and the axis mappings and the [category, value] rows
 * line up with those indexes.
 */
package com.zoho.reports.analytics.visualization.chart.components;

import com.adventnet.zoho.za.util.JSONRespGenerator;
import com.zoho.reports.analytics.visualization.chart.json.D3Util;
import com.zoho.reports.analytics.visualization.chart.json.JSOND3;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSChartUtil {

    /**
     * Only title and desc vary, becoming the canvas title and subtitle text, so every call returns
     * an equivalent tree.
     */
    public static JSOND3 getDummyChart(String title, String desc) throws JSONException 
    {
        String catName = "Market";
        String colName = "Total Prize";

        String catOperation = "GROUPBY";
        String colOperation = "SUM";

        String catDisplatType = "ordinal";
        String colDisplayType = "numeric";

        // The null entry and the case variants stay separate categories; the null one is labelled
        // through the nullformatting rule set on column 0 below.
        List catList = new ArrayList();
        catList.add(null);
        catList.add("LARge");
        catList.add("Large");
        catList.add("Small");
        catList.add("small");
        
        // The mapper returns each value as is, so the x axis gets the same five categories in the
        // same order.
        JSONArray modifiedList = D3Util.forEach(catList, value -> value);

        JSOND3 d3 = new JSOND3();
        d3.createIfNot(true);
        d3.selectFromRoot("canvas", "title").attr("show", true).attr("text", title);
        d3.selectFromRoot("canvas", "subtitle").attr("show", true).attr("text", desc);
        d3.selectFromRoot("canvas", "shadow").attr("show", false);
        
        d3.selectFromRoot("canvas").attr("theme", "th_zohoreports");
        d3.selectFromRoot("canvas", "border").attr("size", 0);
        d3.selectFromRoot("canvas", "shadow").attr("show", false);
        d3.selectFromRoot("chart", "plot", "datalabels").attr("show", false);
        d3.selectFromRoot("chart", "axes").attr("rotated", false);
        // xaxis
        d3.selectFromRoot("chart","axes","xaxis","label").attr("text",catName);
        d3.selectFromRoot("chart", "axes", "xaxis").attr("reversed", false).
        	attr("categories", modifiedList);
        // The y axis is built on its own JSOND3 so its object can be taken out and wrapped in a
        // one-element array, because the main tree stores yaxis as a list of axis objects.
        JSOND3 yAxisD3 = new JSOND3();
        // yaxis
        yAxisD3.selectFromRoot("chart","axes","yaxis","label").attr("text",colName);
        yAxisD3.selectFromRoot("chart", "axes", "yaxis").attr("reversed", false);
        JSONObject yAxisProp = (JSONObject)yAxisD3.getFromRoot("chart", "axes", "yaxis");

        JSONArray yLabelProps = new JSONArray();
        yLabelProps.put(yAxisProp);
        d3.selectFromRoot("chart", "axes").attr("yaxis", yLabelProps);

        // Two metadata columns are created; the visitor casts each datum to Integer and writes it
        // as that column's dataindex.
        d3.selectAllFromRoot("metadata", "columns").data(2).enter();
        d3.visitor(new JSOND3.DatumVisitor() {
            @Override
            public Object getValue(Object datum, int idx, JSONObject colJSON, int parIdx, JSOND3.Selection parSelection, Object... args) {
                try {
                    Integer datumVal = (Integer)datum;
                    colJSON.put("dataindex", datumVal);
                    JSOND3 d3 = new JSOND3(colJSON);
                    d3.createIfNot(true);
                    // Index 0 becomes the GROUPBY category column with "Unknown" as the label for
                    // nulls under its ordinal node; any other index becomes the SUM measure
                    // column.
                    if(datumVal == 0)
                    {
                        colJSON.put("columnname", catName);
                        colJSON.put("operation", catOperation);
                        colJSON.put("datatype", catDisplatType);
                        d3.select("ordinal");
                        d3.attr("nullformatting", "Unknown");
                    }
                    else {
                        colJSON.put("operation", colOperation);
                        colJSON.put("datatype", colDisplayType);
                        colJSON.put("columnname", colName);
                    }
                } catch (JSONException ex) {
                }
                return null;
            }
        }, (Object[]) null);
        // Links x and both tooltip entries to column indexes 0 and 1, and y to an array holding
        // only column 1, matching the dataindex values written above.
        d3.selectFromRoot("metadata", "axes").
            attr("x", 0, 1).attr("tooltip", 0, 1).
            attr("tooltip", 1, 1).attr("y", JSONRespGenerator.asJSONArray(new int[]{1}), 1);
        
        // DETAILS is positional and KEYS below names each slot: ISDEF reads true, DISPNAME the
        // message key, CLRS the colour list, BRTNS 5 and TRANS 0.
        JSONArray legDetails = new JSONArray();
        legDetails.put(true);
        legDetails.put("zrpt.dbsettings.colormodel.js.zohorepdef");
        legDetails.put("#fe6567,#bae490,#57a9fb,#fdcb5a,#f5669c");
        legDetails.put(5);
        legDetails.put(0);
        
        JSONObject clrPaletteKeys = new JSONObject();
        clrPaletteKeys.put("ISDEF", 0);
        clrPaletteKeys.put("DISPNAME", 1);
        clrPaletteKeys.put("CLRS", 2);
        clrPaletteKeys.put("BRTNS", 3);
        clrPaletteKeys.put("TRANS", 4);
        clrPaletteKeys.put("RGRAD", 5);
        clrPaletteKeys.put("MGRAD", 6);

        d3.selectFromRoot("ZRCLRPALETTE").attr("DETAILS", legDetails).attr("TYPE", "SOLID")
                .attr("SUBTYPE", "DEF").attr("KEYS", clrPaletteKeys);

        d3.selectAllFromRoot("seriesdata", "chartdata").data(1).enter();
        d3.attr("yaxiscolumnorder", 0, 1);
        d3.visitor(new JSOND3.DatumVisitor() {

            @Override
            public Object getValue(Object datum, int idx, JSONObject src, int parIdx, JSOND3.Selection parSelection, Object... args) throws JSONException {
                src.put("type", 9);
                return null;
            }

        });
        d3.attrByCB("data", new JSOND3.AbstractDatumVisitor() {
            @Override
            public Object cb(Object datum, Object... args) {
                // valArr is read by the same index as catList, so both need five entries; a sixth
                // category with no sixth value would throw ArrayIndexOutOfBoundsException. The
                // outer loop runs once, giving rows such as [null, 20] and ["LARge", 340].
                Integer[] valArr = new Integer[]{20, 340,125,214,51};
                JSONArray wrapArr = new JSONArray();
                for(int i = 0; i < 1; i++)
                {
                    for(int j = 0; j < catList.size(); j++)
                    {
                        JSONArray groupVal = new JSONArray();
                        groupVal.put(catList.get(j));
                        groupVal.put(valArr[j]);
                        wrapArr.put(groupVal);
                    }
                }
                return wrapArr;
                
            }
        });

        // The legend is disabled, and colors and userColors share one array holding a single null
        // entry.
        JSONArray legClrs = new JSONArray();
        Object clr = null;
        legClrs.put(clr);
        d3.selectFromRoot("legend").attr("enabled", false).attr("colors", legClrs).
                attr("userColors", legClrs);
       
        return d3;
    }
}
