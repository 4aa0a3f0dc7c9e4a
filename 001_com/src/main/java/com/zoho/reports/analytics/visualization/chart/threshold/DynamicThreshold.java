package com.zoho.reports.analytics.visualization.chart.threshold;

import com.adventnet.zoho.za.IndexHashList;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Threshold details of one chart: the values per value axis, whether thresholds are allowed,
 * and, once the chart's thresholds are built, the tick labels and the threshold holder (one entry
 * per threshold property) that the lazy-load task fills with the values of dynamic thresholds.
 */
public class DynamicThreshold
{
	private boolean allowed = true;
	private int dataCount;
	private final Map<Integer, ThresholdObject> thresholdObjects = new HashMap<Integer, ThresholdObject>();
	private Map<?, ?> multiYInfo;
	private boolean dynamicFunction;
	private IndexHashList tickLabels;
	private JSONObject thresholdHolder = new JSONObject();

	public boolean getAllowed()
	{
		return allowed;
	}

	public void setAllowed(boolean allowed)
	{
		this.allowed = allowed;
	}

	public void setDataCount(int dataCount)
	{
		this.dataCount = dataCount;
	}

	public void setThresholdObject(Integer valIdx, ThresholdObject thresholdObject)
	{
		thresholdObjects.put(valIdx, thresholdObject);
	}

	public void setMultiYInfo(Map<?, ?> multiYInfo)
	{
		this.multiYInfo = multiYInfo;
	}

	/** True when a threshold takes its value from another column (computed by the lazy-load task). */
	public boolean getDynamicFunction()
	{
		return dynamicFunction;
	}

	public void setDynamicFunction(boolean dynamicFunction)
	{
		this.dynamicFunction = dynamicFunction;
	}

	public IndexHashList getTickLabels()
	{
		return tickLabels;
	}

	public void setTickLabels(IndexHashList tickLabels)
	{
		this.tickLabels = tickLabels;
	}

	public JSONObject getThresholdHolder()
	{
		return thresholdHolder;
	}

	public void setThresholdHolder(JSONObject thresholdHolder)
	{
		this.thresholdHolder = thresholdHolder;
	}
}
