package com.adventnet.zoho.za.rel.model;

/**
 * A window function on a measure (running total, percent of total, rank, ...): its function code
 * (0 for none) and the window function applied on its result, if any.
 */
public class WindowFnProp
{
	private final Integer funCode;
	private final WindowFnProp secondaryWindowFnProp;

	public WindowFnProp(Integer funCode, WindowFnProp secondaryWindowFnProp)
	{
		this.funCode = funCode;
		this.secondaryWindowFnProp = secondaryWindowFnProp;
	}

	public Integer getFunCode()
	{
		return funCode;
	}

	public WindowFnProp getSecondaryWindowFnProp()
	{
		return secondaryWindowFnProp;
	}
}
