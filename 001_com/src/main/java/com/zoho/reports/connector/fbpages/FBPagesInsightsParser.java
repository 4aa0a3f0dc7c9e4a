/*
 * Turns the insights answers of one page into the rows of one insights module. Every metric value
 * belongs to the day it ends on (end_time, in the connector's time zone, less one day); a value
 * that is an object is a breakdown (age and gender, country, ...) and gives one row per key. The
 * rows are collected over all batches of the page and written by createCSV into one file of the
 * module's folder, with the selected fields as the header: "page id", "unique id" (page, day and
 * key), "date", the breakdown key column and the metrics.
 */
package com.zoho.reports.connector.fbpages;

import com.zoho.reports.connector.ConnectorFieldInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.csv.CSVPrinter;
import org.json.JSONArray;
import org.json.JSONObject;

public class FBPagesInsightsParser implements FBPagesConstants
{
	private String pageId;
	private File csvDir;
	private FBPagesModuleInfo modInfo;
	private TimeZone timeZone;
	/**
	 * Day, then breakdown key ("" for plain metrics), then metric name to value.
	 */
	private Map<Date, Map<String, Map<String, Object>>> rows = new LinkedHashMap<Date, Map<String, Map<String, Object>>>();

	public FBPagesInsightsParser(String pageId, File csvDir, FBPagesModuleInfo modInfo, String timeZone)
	{
		this.pageId = pageId;
		this.csvDir = csvDir;
		this.modInfo = modInfo;
		this.timeZone = TimeZone.getTimeZone(timeZone);
	}

	public void parse(JSONObject dailyData, JSONObject lifetimeData) throws Exception
	{
		addMetrics(dailyData);
		addMetrics(lifetimeData);
	}

	private void addMetrics(JSONObject response) throws Exception
	{
		JSONArray data = response == null ? null : response.optJSONArray("data");
		SimpleDateFormat fbFormat = new SimpleDateFormat(FBP_FBDATE_FORMAT);
		for(int i = 0; data != null && i < data.length(); i++)
		{
			JSONObject metric = data.getJSONObject(i);
			JSONArray values = metric.optJSONArray("values");
			for(int j = 0; values != null && j < values.length(); j++)
			{
				JSONObject value = values.getJSONObject(j);
				Calendar cal = Calendar.getInstance(timeZone);
				cal.setTime(fbFormat.parse(value.getString("end_time")));
				cal.add(Calendar.DATE, -1);
				cal.set(Calendar.HOUR_OF_DAY, 0);
				cal.set(Calendar.MINUTE, 0);
				cal.set(Calendar.SECOND, 0);
				cal.set(Calendar.MILLISECOND, 0);
				Map<String, Map<String, Object>> dayRows = rows.computeIfAbsent(cal.getTime(), k -> new LinkedHashMap<String, Map<String, Object>>());
				Object metricValue = value.opt("value");
				if(metricValue instanceof JSONObject)
				{
					JSONObject breakdown = (JSONObject) metricValue;
					for(String key : breakdown.keySet())
					{
						dayRows.computeIfAbsent(key, k -> new LinkedHashMap<String, Object>()).put(metric.getString("name"), breakdown.get(key));
					}
				}
				else
				{
					dayRows.computeIfAbsent("", k -> new LinkedHashMap<String, Object>()).put(metric.getString("name"), metricValue);
				}
			}
		}
	}

	public void createCSV() throws Exception
	{
		File file = File.createTempFile(modInfo.getModuleString().replace("/", "_"), ".csv", csvDir);
		try(BufferedWriter bw = new BufferedWriter(new FileWriter(file)))
		{
			CSVPrinter csv = new CSVPrinter(bw);
			for(String field : modInfo.usrSelFields)
			{
				csv.print(field);
			}
			csv.println();
			for(Date day : rows.keySet())
			{
				for(Map.Entry<String, Map<String, Object>> row : rows.get(day).entrySet())
				{
					for(String field : modInfo.usrSelFields)
					{
						csv.print(getValue(field, day, row.getKey(), row.getValue()));
					}
					csv.println();
				}
			}
		}
	}

	private String getValue(String field, Date day, String key, Map<String, Object> metrics)
	{
		ConnectorFieldInfo info = modInfo.getFieldInfo(field);
		String name = info.getZRDisplayName().toLowerCase();
		if(FBP_PAGEID.equals(name))
		{
			return pageId;
		}
		if(FBP_DATE.equals(name))
		{
			SimpleDateFormat format = new SimpleDateFormat(info.getCSVDateFormat() != null ? info.getCSVDateFormat() : FBP_ZRDATE_FORMAT);
			format.setTimeZone(timeZone);
			return format.format(day);
		}
		if(FBP_UNIQUEID.equals(name))
		{
			return pageId + "_" + day.getTime() + (key.isEmpty() ? "" : "_" + key);
		}
		String period = ((FBPagesFieldInfo) info).getFieldCall();
		if(FB_PERIOD_DAILY.equals(period) || FB_PERIOD_LIFETIME.equals(period))
		{
			Object value = metrics.get(info.getConnUniqueName());
			return value == null ? "0" : String.valueOf(value);
		}
		// The remaining column of a breakdown module holds the breakdown key.
		return key;
	}
}
