package com.zoho.reports.analytics.visualization.chart.legend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Colour ranges of a chart's legend: the value range of the colour column, the user's ranges
 * ({min, max, label}, from ZALegendRange) and the labels of the automatic bands.
 */
public class LegendRange
{
	private double minRange;
	private double maxRange;
	private final List<Object[]> legendRanges = new ArrayList<Object[]>();
	private final List<String> autoDiscreteLabel = new ArrayList<String>();
	private final JSONArray autoContinuousLabel = new JSONArray();

	public double getMinRange()
	{
		return minRange;
	}

	public void setMinRange(double minRange)
	{
		this.minRange = minRange;
	}

	public double getMaxRange()
	{
		return maxRange;
	}

	public void setMaxRange(double maxRange)
	{
		this.maxRange = maxRange;
	}

	/** The live list, filled by ChartContext.setLegendRange. */
	public List<Object[]> getLegendRanges()
	{
		return legendRanges;
	}

	public List<String> getAutoDiscreteLabel()
	{
		return autoDiscreteLabel;
	}

	public JSONArray getAutoContinuousLabel()
	{
		return autoContinuousLabel;
	}
}
