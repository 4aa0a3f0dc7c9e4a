package com.adventnet.zoho.za.operation;

/** A measure shown as a continuous colour (a colour band over its range). */
public class ContinuousOperation extends NumericOperation
{
	public ContinuousOperation(String operation)
	{
		super(operation);
	}

	@Override
	public int getClrType()
	{
		return 2;
	}
}
