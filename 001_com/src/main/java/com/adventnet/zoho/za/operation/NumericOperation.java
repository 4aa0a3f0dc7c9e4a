package com.adventnet.zoho.za.operation;

/** A measure: values aggregated (SUM, AVG, COUNT, ...) and plotted on a numeric scale. */
public class NumericOperation extends ZAOperation
{
	public NumericOperation(String operation)
	{
		super(operation);
	}

	@Override
	public int getAddOnType()
	{
		return NUMBER;
	}

	@Override
	public boolean isNumeric()
	{
		return true;
	}

	@Override
	public boolean isAggregate()
	{
		return true;
	}

	@Override
	public boolean isDateAxis()
	{
		return false;
	}

	@Override
	public boolean isValDate()
	{
		return operation.startsWith("MX_") || operation.startsWith("MI_");
	}

	@Override
	public boolean isXYSymbol()
	{
		return false;
	}

	/** Values are placed on a numeric axis rather than listed. */
	public boolean isNumericScale()
	{
		return !isValDate();
	}

	@Override
	public boolean isSortCrit()
	{
		return false;
	}

	@Override
	public ZACompUtil.ZAComparator getComparator()
	{
		return new ZACompUtil.DefaultComparator();
	}
}
