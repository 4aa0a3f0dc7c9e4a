/*
 * Splits each selected Google Analytics module's fields into the dimensions and metrics of its
 * report request, using the column types of the Analytics metadata. The rows of a report carry
 * the dimensions in request order, so the date's place among them is kept per module.
 */
package com.zoho.reports.connector.googleanalytics;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.googleanalytics.GoogleAnalyticsUtil.Column;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GoogleAnalyticsModelInfo implements GoogleAnalyticsConstants
{
	private HashMap<String, ArrayList<String>> modVsDimensions = new HashMap<String, ArrayList<String>>();
	private HashMap<String, ArrayList<String>> modVsMetrics = new HashMap<String, ArrayList<String>>();

	public GoogleAnalyticsModelInfo(HashMap<String, ArrayList<String>> selModFieldsMap, ZDBRequest req, Map<String, Column> columnsMap) throws Exception
	{
		for(String module : selModFieldsMap.keySet())
		{
			ArrayList<String> dimensions = new ArrayList<String>();
			ArrayList<String> metrics = new ArrayList<String>();
			ArrayList<String> fields = selModFieldsMap.get(module);
			for(String field : fields == null ? new ArrayList<String>() : fields)
			{
				Column column = columnsMap.get(field);
				if(column != null && column.getType() == GANAL_DIMENSION)
				{
					dimensions.add(field);
				}
				else if(column != null && column.getType() == GANAL_METRIC)
				{
					metrics.add(field);
				}
			}
			modVsDimensions.put(module, dimensions);
			modVsMetrics.put(module, metrics);
		}
	}

	public ArrayList<String> getSelDimesionsOfModule(String module)
	{
		return modVsDimensions.get(module);
	}

	public ArrayList<String> getSelMetricsOfModule(String module)
	{
		return modVsMetrics.get(module);
	}

	/**
	 * Position of ga:date among the module's dimensions, -1 when it has none.
	 */
	public int getDateIndexOfModule(String module)
	{
		return modVsDimensions.get(module).indexOf("ga:date");
	}
}
