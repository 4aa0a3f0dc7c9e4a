/*
 * Holds the PostgreSQL form of the popup data query, which takes no value column and returns the
 * constant 1 in its place.
 */
package com.zoho.reports.sql.constants;

public class ZDBPOPUPDATA_PGSQL
{

	public static final String QUERY_NAME = "ZDBPopupData_pgsql";
	
	/**
	 * Grouping by the display expression alone gives one row per distinct non-null value, so
	 * values A, B, A produce rows (1,A) and (1,B).
	 */
	public static final String TEMPLATE_QUERY = "select 1,${DISPCOL:FORMATTED_STRING} from ${TABLE:IDENTIFIER} where ${DISPCOL:FORMATTED_STRING} is not null group by ${DISPCOL:FORMATTED_STRING} order by ${DISPCOL:FORMATTED_STRING}";
	
	public static final String DUMMY_QUERY = "select 1,FORMATTED_STRING_DISPCOL from T_1 where FORMATTED_STRING_DISPCOL is not null group by FORMATTED_STRING_DISPCOL order by FORMATTED_STRING_DISPCOL";
	
	
public static class ARGS
{	
	public static final String TABLE = "TABLE";
	public static final String TABLE_TYPE = "IDENTIFIER";
	public static final String DISPCOL = "DISPCOL";
	public static final String DISPCOL_TYPE = "FORMATTED_STRING";
}
	
	/**
	 * Index 0 now holds the constant, hence the NUMERIC_1 key in place of a value column.
	 */
	public static final int NUMERIC_1 = 0;

	public static final String NUMERIC_1_KEY = "NUMERIC_1";
	public static final int FORMATTED_STRING_DISPCOL = 1;

	public static final String FORMATTED_STRING_DISPCOL_KEY = "FORMATTED_STRING_DISPCOL";

}
