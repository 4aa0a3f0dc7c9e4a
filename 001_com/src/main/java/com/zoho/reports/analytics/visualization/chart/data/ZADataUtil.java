package com.zoho.reports.analytics.visualization.chart.data;

class ZADataUtil
{
	/**
	 * The band of the value among ranges sorted by min, searched between low and high; a value
	 * equal to the last band's max belongs to it. Null when no band holds the value.
	 */
	static NumericRange binarySearch(NumericRange[] ranges, double value, int low, int high)
	{
		while(low <= high)
		{
			int mid = (low + high) >>> 1;
			NumericRange range = ranges[mid];
			if(value < range.min)
			{
				high = mid - 1;
			}
			else if(value > range.max || (value == range.max && mid < ranges.length - 1))
			{
				low = mid + 1;
			}
			else
			{
				return range;
			}
		}
		return null;
	}
}
