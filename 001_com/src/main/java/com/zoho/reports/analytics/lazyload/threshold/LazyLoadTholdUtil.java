/*
 * Computes threshold values for a chart from its configuration. For each threshold row attached to
 * a chart column, it reads the stored function and scope. It then either gets a single value from
 * DynThresholdUtil or builds a list of per-category values from a separate threshold query.
 * getTholdData returns a JSON object keyed by property name, which ThresholdAction merges into the
 * chart's threshold holder. isThresholdAvailable tells callers whether any of this applies.
 */
package com.zoho.reports.analytics.lazyload.threshold;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.CacheConstants;
import com.adventnet.zoho.db.redis.RedisConstants;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.IndexHashList;
import com.adventnet.zoho.za.components.ZAThresholdUtil;
import com.adventnet.zoho.za.operation.ZAOperation;
import com.adventnet.zoho.za.util.JSONRespGenerator;
import com.google.gson.Gson;
import com.zoho.reports.analytics.visualization.chart.threshold.DynThresholdUtil;
import com.zoho.reports.analytics.visualization.chart.threshold.ThresholdDataAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import org.json.JSONObject;

public class LazyLoadTholdUtil implements RedisConstants, CacheConstants {

    private static final Logger LOGGER = Logger.getLogger( LazyLoadTholdUtil.class.getName());

    /**
     * Walks tholdInst, where each key is a column instance order held as a string and each value
     * is that column's threshold rows. It returns an empty object when there are none. A later row
     * with the same property name replaces the earlier value.
     */
    public static JSONObject getTholdData(ChartContext ctx,IndexHashList catList) throws Exception
    {
        DataObject dao=ctx.getZAConfig();
        JSONObject tholdIfo=new JSONObject();
        HashMap<String,ArrayList<Row>> tholdInst=ctx.getTholdInst();
        // One map is passed to every single-value lookup in this call, so whatever
        // getValueFromOtherCol stores in it is visible to later rows.
        HashMap<String,List<Object[]>> queryDataMap=new HashMap<>();
        HashMap<String,String> instKeyMap=ctx.getInstKeyMapFromRequest();
        if(!tholdInst.isEmpty())
        {
            Set<String> keySet=tholdInst.keySet();
            Iterator<String> itr = keySet.iterator();
            while(itr.hasNext())
            {
                String instKey=itr.next();
                ArrayList<Row> tholdList=tholdInst.get(instKey);
                for(Row tholdRow:tholdList)
                {
                    // Column 2 holds the property name and column 1 the instance id. Together they
                    // select the ZADoubleProp rows named <prop>.func and <prop>.scope, whose
                    // numeric value sits in column 3.
                    String propName=(String) tholdRow.get(2);
                    Object propInstId=tholdRow.get(1);
                    Criteria cr1=new Criteria(new Column("ZADoubleProp","INSTID"),propInstId,0);
                    Criteria cr2=new Criteria(new Column("ZADoubleProp","PROPNAME"),propName+".func",0);
                    Row funcRow=dao.getRow("ZADoubleProp",cr1.and(cr2));
                    Double func= (Double)funcRow.get(3);
                    Criteria cr3=new Criteria(new Column("ZADoubleProp","PROPNAME"),propName+".scope",0);
                    Row scopeRow=dao.getRow("ZADoubleProp",cr1.and(cr3));
                    // A missing scope row counts as 0, which selects the single-value path below.
                    // Example: a row p.func=2.0 with no p.scope gives scope 0, so "p" maps to one
                    // Double from getValueFromOtherCol with function 2.
                    Double scope= scopeRow == null ? 0d:(Double)scopeRow.get(3);
                    // The map key must parse as an integer; it is matched against ORDER to find
                    // the column instance, whose column 7 names the axis the threshold applies to.
                    Criteria cr=new Criteria(new Column("ZAViewColInst","ORDER"),Integer.parseInt(instKey),0);
                    Row vciRow=dao.getRow("ZAViewColInst",cr);
                    String axis=(String)vciRow.get(7);
                    if(scope == 0.0d)
                    {
                        String curKey=instKeyMap.get(instKey);
                        Double thVal= DynThresholdUtil.getValueFromOtherCol(ctx,func.intValue(),propName,curKey,axis,queryDataMap);
                        tholdIfo.put(propName,thVal);
                    }
                    else
                    {
                        List<Object[]> thData=getPerCellValFromOtherCol(ctx,tholdRow,catList,axis);
                        Gson gson=new Gson();
                        // Per-cell values are stored as a JSON array string, not as a nested JSON
                        // array, and each element is a [category, value] pair.
                        tholdIfo.put(propName,gson.toJson(thData));
                    }
                }
            }
        }
        return tholdIfo;
    }

    /**
     * Builds a second chart context from the threshold's own DataObject, keeping the main chart's
     * graph type. It runs the threshold query and lines the result rows up with the main chart's
     * categories in catList. sortedData must have at least catList.size() entries.
     */
    private static List<Object[]> getPerCellValFromOtherCol(ChartContext ctx,Row thRow,IndexHashList catList,String axis) throws Exception
    {
        ZDBRequest req=ctx.getZDBRequest();
        DataObject dao=ctx.getZAConfig();
        Row clrRow=dao.getRow("ZAViewColInst",new Criteria(new Column("ZAViewColInst","VIEWTYPE"),"COLORAXIS",0));
        Object[] thDetails=DynThresholdUtil.getTholdDao(ctx,thRow,clrRow,axis);
        DataObject tholdDao=(DataObject) thDetails[0];
        boolean hasAggFilter=(Boolean) thDetails[1];
        ChartContext thCtx = new ChartContext(req, tholdDao);
        thCtx.setGraphType(ctx.getGraphType());
        ChartContext thrCtx=thCtx;
        List<Object[]> data=ThresholdDataAPI.getTholdData(ctx,thrCtx,hasAggFilter);
        // On YAXIS the category comes from the X index and the value from the Y index; any other
        // axis swaps them.
        int catIdx= axis.equals("YAXIS") ? thrCtx.getXIdx() : thrCtx.getYIdx();
        int valIdx=axis.equals("YAXIS") ? thrCtx.getYIdx(): thrCtx.getXIdx();
        List<Object[]> sortedData=DynThresholdUtil.getSortedList(ctx,catIdx,valIdx,catList,data);
        IndexHashList<Object[]> formattedList=new IndexHashList<>();
        ZAOperation xOpInst=thrCtx.getZAOperation(catIdx);
        ZAOperation yOpInst=thrCtx.getZAOperation(valIdx);
        int itemCount=catList.size();
        int grpType=ctx.getGraphType();
        for(int i=0;i<itemCount;i++)
        {
            Object xVal=null;
            Object yVal=null;
            // Entries that are not Object[], including null, are skipped, so the result can be
            // shorter than catList. Null cells stay null and are still passed to formatJsonVal.
            if(sortedData.get(i) instanceof Object[]) {
                Object[] vals = sortedData.get(i);
                if(vals[catIdx]!=null) {
                    xVal=xOpInst.getDispVal(vals[catIdx],grpType);
                }
                if(vals[valIdx]!=null) {
                    yVal=yOpInst.getDispVal(vals[valIdx],grpType);
                }
                formattedList.add(new Object[]{JSONRespGenerator.formatJsonVal(xVal,thrCtx,catIdx),JSONRespGenerator.formatJsonVal(yVal,thrCtx,valIdx)});
            }
        }
        return formattedList;
    }
    /**
     * True only when thresholds are allowed for this chart and at least one column has threshold
     * rows.
     */
    public static boolean isThresholdAvailable(ChartContext ctx){
        if(ZAThresholdUtil.isThresholdAllowed(ctx))
        {
            return !ctx.getTholdInst().isEmpty();
        }
        return false;
    }
}
