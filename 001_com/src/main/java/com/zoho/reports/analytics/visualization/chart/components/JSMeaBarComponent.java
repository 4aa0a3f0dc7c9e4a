/*
 * Runs ZDBAnalysisUtil.addMeaCategoryInXorY on the view data before the inherited JSCategoryChart
 * setup, so that setup reads the changed data object.
 */
package com.zoho.reports.analytics.visualization.chart.components;

import com.adventnet.persistence.DataObject;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZDBAnalysisUtil;

public class JSMeaBarComponent extends JSCategoryChart {
    @Override
    public void init(DataObject ipData, ChartContext ctx) throws Exception 
    {
        ZDBAnalysisUtil.addMeaCategoryInXorY(ipData,ctx);
        super.init(ipData,ctx);
    }

}
