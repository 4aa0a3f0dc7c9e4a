package com.adventnet.zoho.za;

/**
 * The size of a chart in pixels and the part of it left for the plot after the margins, the axes
 * and a legend on the left or right.
 */
public class ChartDimension
{
	private static final int MARGIN = 16;
	private static final int AXIS_SIZE = 40;
	private static final int LEGEND_WIDTH = 150;
	private static final int LEGEND_HEIGHT = 40;

	private int chartWidth = 300;
	private int chartHeight = 300;
	private String legendPos;
	private boolean dimensionAllowed = true;

	public void setDimensions(int width, int height, String legendPos)
	{
		this.chartWidth = width;
		this.chartHeight = height;
		this.legendPos = legendPos;
	}

	/** Whether the chart may still be resized to fit its data; the components switch it off once drawn to size. */
	public void setDimensionAllowed(boolean dimensionAllowed)
	{
		this.dimensionAllowed = dimensionAllowed;
	}

	public int getChartWidth()
	{
		return chartWidth;
	}

	public int getChartHeight()
	{
		return chartHeight;
	}

	private boolean isSideLegend()
	{
		return "LEFT".equalsIgnoreCase(legendPos) || "RIGHT".equalsIgnoreCase(legendPos);
	}

	private boolean isTopOrBottomLegend()
	{
		return "TOP".equalsIgnoreCase(legendPos) || "BOTTOM".equalsIgnoreCase(legendPos);
	}

	/** The plot width with the given number of value axes beside it. */
	public double getDataAreaWidth(int axisCount)
	{
		double width = chartWidth - MARGIN - AXIS_SIZE * axisCount - (isSideLegend() ? LEGEND_WIDTH : 0);
		return Math.max(width, 2);
	}

	public double getDataAreaHeight()
	{
		double height = chartHeight - MARGIN - AXIS_SIZE - (isTopOrBottomLegend() ? LEGEND_HEIGHT : 0);
		return Math.max(height, 2);
	}
}
