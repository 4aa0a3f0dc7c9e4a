package com.adventnet.zoho.za.rel.model;

import com.zoho.reports.analytics.query.model.ZADataProvider;

import java.util.LinkedHashMap;
import java.util.Map;

/** Helpers of the forecast and other derived series. */
public class MLUtils
{
	/** The property instance key (the view column id) of each measure column, by column index. */
	public static Map<Integer, String> getInstKeysOfMeasureCols(ZADataProvider dataProvider) throws Exception
	{
		Map<Integer, String> instKeys = new LinkedHashMap<Integer, String>();
		for(int i = 0; i < dataProvider.fieldIns.length; i++)
		{
			if(dataProvider.fieldIns[i].isMeasure() && dataProvider.metaRow[i] != null)
			{
				instKeys.put(i, String.valueOf(dataProvider.metaRow[i].get(1)));
			}
		}
		return instKeys;
	}
}
