package com.adventnet.zoho.za.customsort;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.customsort.edit.ZACustomSortAPI;
import com.adventnet.zoho.za.propset.ZDBPropSet;
import com.zoho.reports.analytics.visualization.chart.util.DAOUtil;

import java.util.HashMap;

/** Applies custom sort orders to charts. */
public class ZACustomSortUtil
{
	/**
	 * A category column with a global custom sort order sorts by it in every chart that sets no
	 * order of its own: the order's id becomes the chart's chart.sort.customid property.
	 */
	public static void addCustomSortIfGlobal(DataObject ipData, ChartContext ctx, Row domainRow) throws Exception
	{
		if(domainRow == null || domainRow.get(3) == null)
		{
			return;
		}
		if(ipData.getRow("ZADoubleProp", new Criteria(new Column("ZADoubleProp", "PROPNAME"), "chart.sort.customid", 0)) != null)
		{
			return;
		}
		Long csId = ZACustomSortAPI.getConfigIdOfGlobal((Long) domainRow.get(3));
		if(csId == null)
		{
			return;
		}
		Object viewId = ipData.getFirstValue("ZAAnalysisView", 1);
		Row propSetRow = ipData.getRow("ZAPropertySet", new Criteria(new Column("ZAPropertySet", "VIEWID"), viewId, 0));
		if(propSetRow == null)
		{
			propSetRow = DAOUtil.addPropSetRow(ipData, viewId);
		}
		Object instId = ZDBPropSet.getSurrogateKeyAsID((WritableDataObject) ipData, "static", propSetRow.get(1), new HashMap<String, Object>());
		DAOUtil.addDoublePropRow(ipData, instId, "chart.sort.customid", csId.doubleValue());
	}
}
