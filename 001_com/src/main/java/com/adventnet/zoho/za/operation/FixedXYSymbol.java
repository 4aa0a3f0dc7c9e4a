package com.adventnet.zoho.za.operation;

import java.util.Arrays;
import java.util.List;

/**
 * The fixed list of labels of a seasonal date grouping (quarter, month, weekday): its values are
 * the positions 1..n in that list.
 */
public class FixedXYSymbol
{
	private static final List<String> QUARTERS = Arrays.asList("Q1", "Q2", "Q3", "Q4");
	private static final List<String> MONTHS = Arrays.asList("January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December");
	private static final List<String> WEEKDAYS = Arrays.asList("Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday");

	private final List<String> symbolicValues;

	private FixedXYSymbol(List<String> symbolicValues)
	{
		this.symbolicValues = symbolicValues;
	}

	/** The labels of the operation, or null when its values are not a fixed list. */
	public static FixedXYSymbol getFixedSymbol(ZAOperation op)
	{
		switch(op.getOperation())
		{
			case "QUARTER":
				return new FixedXYSymbol(QUARTERS);
			case "MONTH":
				return new FixedXYSymbol(MONTHS);
			case "WEEKDAY":
				return new FixedXYSymbol(WEEKDAYS);
			default:
				return null;
		}
	}

	public List<String> getSymbolicValues()
	{
		return symbolicValues;
	}

	/** The position (from 0) of a value, given as its number 1..n or as its label. */
	public Number getSymNumberValue(Object value)
	{
		if(value instanceof Number)
		{
			return ((Number) value).intValue() - 1;
		}
		int pos = symbolicValues.indexOf(String.valueOf(value));
		return pos != -1 ? pos : Integer.parseInt(String.valueOf(value)) - 1;
	}
}
