package com.adventnet.zoho.za;

import java.math.BigDecimal;

/** Number helpers of the analysis code. */
public class ZAMathUtil
{
	/** The number as text without trailing decimal zeros: 2.50 gives "2.5", 3.0 gives "3". */
	public static String remDecimalZero(double value)
	{
		return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
	}

	public static String remDecimalZero(Double value)
	{
		return remDecimalZero(value.doubleValue());
	}
}
