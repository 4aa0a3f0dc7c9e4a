/*
 * Serves threshold data for a lazily loaded chart. It rebuilds the chart context at the requested
 * size and legend position and builds the chart model. It then merges per-threshold values into
 * the dynamic threshold holder and returns that holder. Any failure is logged, written to the
 * request log and raised as a ZDBException carrying THRESHOLD_FAILSAFE_EX.
 */
package com.zoho.reports.analytics.lazyload.failsafe;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ChartViewController;
import com.adventnet.zoho.za.IndexHashList;
import com.adventnet.zoho.za.ZALegendUtil;
import com.adventnet.zoho.za.ZDBAnalysisUtil;
import com.adventnet.zoho.za.components.MetaComponent;
import com.zoho.reports.analytics.lazyload.ZATaskErrorCodes;
import com.zoho.reports.analytics.lazyload.threshold.LazyLoadTholdUtil;
import com.zoho.reports.analytics.visualization.chart.threshold.DynamicThreshold;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class ThresholdAction implements ZALazyLoadAction,ZATaskErrorCodes{

    public static final Logger LOGGER=Logger.getLogger(ThresholdAction.class.getName());

    @Override
    public JSONObject getLazyLoadData(DataObject data, ZDBRequest req) throws ZDBException {
        JSONObject thData=null;
        try
        {
            Row viewRow = data.getRow("ZAAnalysisView");
            int width=req.getRequiredIntParam("width");
            int height=req.getRequiredIntParam("height");
            // EDITMODE is optional and defaults to false; in this method it is used only for the
            // legend info below.
            boolean editMode = req.getBooleanParam("EDITMODE", false);
            String legendPos = ChartViewController.getLegendPos(viewRow,req);
            ChartContext ctx = ZDBAnalysisUtil.getBestChart(data, req);
            ZALegendUtil.MultiLegendMetaInfo lm=ZALegendUtil.getLegendInfo(ctx,legendPos,viewRow,editMode);
            ctx.setLegendInfo(lm);
            ctx.getChartDimension().setDimensions(width, height, legendPos);
            MetaComponent metaComp=ZDBAnalysisUtil.getChart(data,ctx);
            // The model's return value is discarded; the dynamic threshold and its tick labels are
            // read from ctx only after this call.
            metaComp.getModel();
            DynamicThreshold dynThold=ctx.getDynThreshold();
            IndexHashList tickList=dynThold.getTickLabels();
            JSONObject tholdResp=dynThold.getThresholdHolder();
            thData= LazyLoadTholdUtil.getTholdData(ctx,tickList);
            // Each key of thData is a threshold property name, and its value is attached under
            // "data" to the holder entry with the same key. A key missing from the holder makes
            // getJSONObject throw, and the whole call fails.
            Iterator<String> itr=thData.keys();
            while(itr.hasNext())
            {
                String key=itr.next();
                tholdResp.getJSONObject(key).put("data",thData.get(key));
            }
            return tholdResp;
        }
        catch (Exception ex)
        {
            LOGGER.log(Level.INFO, "Error occured during threshold failsafe : ",ex);
            // thData is still null here when the failure happens before it is computed, so the log
            // line then shows null for it.
            RequestLogUtil.addToAddtnlLogParams(req,( "Threshold Fail Safe Exception :: " + ex.toString()+"\n Data :: "+data+" thData :: "+thData));
            throw new ZDBException(THRESHOLD_FAILSAFE_EX, null,null);
        }
    }
}
