package com.zoho.reports.sql.constants;

/**
 * Named SQL fragment that opens an if(...) for fiscal year-to-date, with START_MONTH as the first
 * month of the year; the inner if yields 1 or 0, the outer compares that with 1, and the text ends
 * with an open parenthesis.
 */
public class YTDIFCRITERIA_FY{
	public static final String QUERY_NAME = "YtdIfCriteria_fy";
	/**
	 * If START_MONTH <= the current month, a date must fall between START_MONTH and today;
	 * otherwise any month at or after START_MONTH also passes, because AND binds before OR. For
	 * example, with START_MONTH 4 on 15 February, both November and 10 January are accepted.
	 */
	public static final String TEMPLATE_QUERY = "if(if(${START_MONTH}<=Month(now()),if((Year(${DATE_COL})<=Year(now()) and (Month(${DATE_COL})<=Month(now()) and (day(${DATE_COL} )<=day(now()) OR Month( ${DATE_COL} )< Month(now())) and Month(${DATE_COL})>=${START_MONTH})),1,0),if((Year(${DATE_COL})<=Year(now()) and (Month(${DATE_COL})<=Month(now()) and (day(${DATE_COL} )<=day(now()) OR Month( ${DATE_COL} )< Month(now())) or Month(${DATE_COL})>=${START_MONTH})),1,0))=1,(";
	public static final String DUMMY_QUERY = "if(if(UNVALIDATED_START_MONTH<=Month(now()),if((Year(UNVALIDATED_DATE_COL)<=Year(now()) and (Month(UNVALIDATED_DATE_COL)<=Month(now()) and (day(UNVALIDATED_DATE_COL )<=day(now()) OR Month( UNVALIDATED_DATE_COL )< Month(now())) and Month(UNVALIDATED_DATE_COL)>=UNVALIDATED_START_MONTH)),1,0),if((Year(UNVALIDATED_DATE_COL)<=Year(now()) and (Month(UNVALIDATED_DATE_COL)<=Month(now()) and (day(UNVALIDATED_DATE_COL )<=day(now()) OR Month( UNVALIDATED_DATE_COL )< Month(now())) or Month(UNVALIDATED_DATE_COL)>=UNVALIDATED_START_MONTH)),1,0))=1,(";
	public static class ARGS{
		public static final String START_MONTH = "START_MONTH";
		public static final String START_MONTH_TYPE = "NOT_DEFINED";
		public static final String DATE_COL = "DATE_COL";
		public static final String DATE_COL_TYPE = "NOT_DEFINED";
	}
}
