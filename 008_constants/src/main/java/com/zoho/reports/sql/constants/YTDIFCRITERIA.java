package com.zoho.reports.sql.constants;

/**
 * Named SQL fragment that opens an if(...) testing whether DATE_COL falls on or before today by
 * year, month and day; it ends with an open parenthesis that the caller must complete.
 */
public class YTDIFCRITERIA{
	public static final String QUERY_NAME = "YtdIfCriteria";
	/**
	 * With today as 20 May, a date of 25 March still passes through the Month(...) < Month(now())
	 * branch despite its later day.
	 */
	public static final String TEMPLATE_QUERY = "if((Year(${DATE_COL})<=Year(now()) and Month(${DATE_COL})<=Month(now()) and (day(${DATE_COL} )<=day(now()) OR Month( ${DATE_COL} )< Month(now()))),(";
	public static final String DUMMY_QUERY = "if((Year(UNVALIDATED_DATE_COL)<=Year(now()) and Month(UNVALIDATED_DATE_COL)<=Month(now()) and (day(UNVALIDATED_DATE_COL )<=day(now()) OR Month( UNVALIDATED_DATE_COL )< Month(now()))),(";
	public static class ARGS{
		public static final String DATE_COL = "DATE_COL";
		public static final String DATE_COL_TYPE = "NOT_DEFINED";
	}
}
