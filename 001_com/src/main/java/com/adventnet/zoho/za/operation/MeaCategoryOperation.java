package com.adventnet.zoho.za.operation;

import java.math.BigDecimal;

/** A measure grouped into ranges of equal width (bins). */
public class MeaCategoryOperation extends ZAOperation
{
	static final int BIN_COUNT = 10;

	public MeaCategoryOperation()
	{
		super("MEACATEGORY");
	}

	@Override
	public int getAddOnType()
	{
		return NUMBER;
	}

	@Override
	public boolean isString(int graphType, int addOnType)
	{
		return false;
	}

	/**
	 * The width of the ranges for values from min to max: about a tenth of the span, rounded up
	 * to 1, 2 or 5 times a power of ten.
	 */
	public static Number getInterval(double min, double max)
	{
		double span = max - min;
		if(span <= 0)
		{
			return BigDecimal.ONE;
		}
		double raw = span / BIN_COUNT;
		double pow = Math.pow(10, Math.floor(Math.log10(raw)));
		double step = raw / pow <= 1 ? 1 : raw / pow <= 2 ? 2 : raw / pow <= 5 ? 5 : 10;
		return BigDecimal.valueOf(step).multiply(BigDecimal.valueOf(pow));
	}
}
