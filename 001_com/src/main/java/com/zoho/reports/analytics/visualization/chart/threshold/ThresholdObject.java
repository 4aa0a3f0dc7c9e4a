/*
 * Holds the values that one value axis's threshold is computed from; min, max and the cell size
 * can be changed after construction, while the overall sum and the map stay as passed.
 */
package com.zoho.reports.analytics.visualization.chart.threshold;

import java.util.Map;

/** The values a threshold of one value axis is computed from. */
public class ThresholdObject
{
	private double min;
	private double max;
	private final double overallSum;
	private final Map<?, ?> tholdMap;
	private int cellSize;

	public ThresholdObject(double min, double max, double overallSum, Map<?, ?> tholdMap)
	{
		this.min = min;
		this.max = max;
		this.overallSum = overallSum;
		this.tholdMap = tholdMap;
	}

	public void setMin(double min)
	{
		this.min = min;
	}

	public void setMax(double max)
	{
		this.max = max;
	}

	public void setCellSize(int cellSize)
	{
		this.cellSize = cellSize;
	}
}
