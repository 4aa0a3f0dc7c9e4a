package com.zoho.reports.analytics.visualization.chart.data;

/** One colour band of a numeric colour column: values from min up to (not including) max. */
public class NumericRange
{
	public final double min;
	public final double max;
	public final String displayName;

	public NumericRange(double min, double max, String displayName)
	{
		this.min = min;
		this.max = max;
		this.displayName = displayName;
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof NumericRange && ((NumericRange) obj).min == min && ((NumericRange) obj).max == max;
	}

	@Override
	public int hashCode()
	{
		return Double.hashCode(min) * 31 + Double.hashCode(max);
	}

	@Override
	public String toString()
	{
		return displayName;
	}
}
