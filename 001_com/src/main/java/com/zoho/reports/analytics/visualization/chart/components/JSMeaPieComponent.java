/*
 * Runs ZDBAnalysisUtil.addMeaCategoryInXorY on the view data before the inherited
 * JSCategoryPieComponent setup, so that setup reads the changed data object.
 */
package com.zoho.reports.analytics.visualization.chart.components;

import com.adventnet.persistence.DataObject;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZDBAnalysisUtil;

public class JSMeaPieComponent extends JSCategoryPieComponent {

    @Override
    public void init(DataObject ipData, ChartContext ctx) throws Exception 
    {
        ZDBAnalysisUtil.addMeaCategoryInXorY(ipData,ctx);
        super.init(ipData,ctx);
    }
}
