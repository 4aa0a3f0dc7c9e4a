/*
 * Component for a table-style chart whose only real work is in init, which adds columns to the
 * input data and context before the base class sees them. Every other override here returns null
 * or false, or does nothing.
 */
package com.zoho.reports.analytics.visualization.chart.components;

import com.adventnet.persistence.DataObject;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZDBAnalysisUtil;
import com.adventnet.zoho.za.components.AbstractMetaComponent;
import com.adventnet.zoho.za.components.MetaComponent;

import java.util.logging.Logger;

public class JSTableChartComponent extends AbstractMetaComponent implements MetaComponent {
    private static final Logger LOGGER = Logger.getLogger(JSTableChartComponent.class.getName());

    JSTableChartComponent() {
    }

    @Override
    public void init(DataObject ipData, ChartContext ctx) throws Exception {
        // Only meta type 5 gets the measure category column. The count column is added for every
        // type, and both additions happen before super.init runs.
        if(ctx.getMetaType() == 5) {
            ZDBAnalysisUtil.addMeaCategoryInXorY(ipData, ctx);
        }
        ZDBAnalysisUtil.addCountColInXOrY(ipData, ctx);
        super.init(ipData, ctx);
    }

    @Override
    public Object getModel() throws Exception {
        return null;
    }

    @Override
    public String[] getSeriesMetaInfo() {
        return null;
    }

    @Override
    public boolean isImgMashup() {
        return false;
    }

    @Override
    public void setImgMashup(boolean newIsImgMashup) {

    }

    @Override
    public boolean isNoData() throws Exception {
        return false;
    }

    @Override
    public String[] getSeriesMetaInfo(int catIdx, int valIdx) throws Exception {
        return null;
    }
}
