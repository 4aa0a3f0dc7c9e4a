/*
 * Supplies only the opening of an SQL if(condition,( expression; the caller appends the branches
 * after the trailing parenthesis. The condition passes when ${DATE_COL} falls on or before today's
 * day of month, in a month and year not after the current ones.
 */
package com.zoho.reports.sql.constants;

public class MTDIFCRITERIA {	

public static class ARGS {
	public static final String DATE_COL = "DATE_COL";
	public static final String DATE_COL_TYPE = "NOT_DEFINED";
}

public static final String QUERY_NAME = "MtdIfCriteria";
/**
 * With today being the 15th of month 3 of year Y, day 10 of month 11 of year Y-1 passes: the year
 * is not later, 10 <= 15, and the year is earlier. Day 20 of month 2 of year Y fails on the day
 * check.
 */
public static final String TEMPLATE_QUERY = "if((Year(${DATE_COL})<=Year(now()) and day(${DATE_COL})<=day(now()) and (Month(${DATE_COL})<=Month(now()) OR Year(${DATE_COL})<Year(now()))),(";
public static final String DUMMY_QUERY = "if((Year(UNVALIDATED_DATE_COL)<=Year(now()) and day(UNVALIDATED_DATE_COL)<=day(now()) and (Month(UNVALIDATED_DATE_COL)<=Month(now()) OR Year(UNVALIDATED_DATE_COL)<Year(now()))),(";

}
