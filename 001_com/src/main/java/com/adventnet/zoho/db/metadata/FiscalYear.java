package com.adventnet.zoho.db.metadata;

/**
 * The fiscal year of a workspace (a row of ZDBFiscalYear): the month it starts in, 1 to 12, and how
 * its year is written (0 names it by the calendar year it ends in, others by the one it starts in).
 */
public class FiscalYear
{
	private final int fiscalMonth;
	private final int yearFormat;

	FiscalYear(int fiscalMonth, int yearFormat)
	{
		this.fiscalMonth = fiscalMonth;
		this.yearFormat = yearFormat;
	}

	public int getFiscalMonth()
	{
		return fiscalMonth;
	}

	public int getYearFormat()
	{
		return yearFormat;
	}

	/** Months to add to a date so that its calendar year is its fiscal year, e.g. 9 for a year starting in April. */
	public int getAddMonth()
	{
		return (13 - fiscalMonth) % 12;
	}
}
