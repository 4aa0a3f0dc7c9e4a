package com.adventnet.zoho.za;

/** Thrown when a chart has more points than its type can show; names the chart type to switch to. */
public class DataExceedException extends Exception
{
	private final int alternateGraph;

	public DataExceedException(String message, int alternateGraph)
	{
		super(message);
		this.alternateGraph = alternateGraph;
	}

	public int getAlternateGraph()
	{
		return alternateGraph;
	}
}
