/*
 * Holds a named template that lists the distinct non-null display values of a column from a
 * caller-chosen table, each with a value column, sorted by display value.
 */
package com.zoho.reports.sql.constants;

public class ZDBPOPUPDATA
{

	public static final String QUERY_NAME = "ZDBPopupData";
	
	/**
	 * TABLE and VALUECOL go in as identifiers and DISPCOL as a formatted string, and DISPCOL
	 * appears four times, so the same text must be valid in the select, where, group by and order
	 * by clauses.
	 */
	public static final String TEMPLATE_QUERY = "select ${VALUECOL:IDENTIFIER},${DISPCOL:FORMATTED_STRING} from ${TABLE:IDENTIFIER} where ${DISPCOL:FORMATTED_STRING} is not null group by ${DISPCOL:FORMATTED_STRING} order by ${DISPCOL:FORMATTED_STRING}";
	
	public static final String DUMMY_QUERY = "select T_1,FORMATTED_STRING_DISPCOL from T_1 where FORMATTED_STRING_DISPCOL is not null group by FORMATTED_STRING_DISPCOL order by FORMATTED_STRING_DISPCOL";
	
	
public static class ARGS
{	
	public static final String TABLE = "TABLE";
	public static final String TABLE_TYPE = "IDENTIFIER";
	public static final String VALUECOL = "VALUECOL";
	public static final String VALUECOL_TYPE = "IDENTIFIER";
	public static final String DISPCOL = "DISPCOL";
	public static final String DISPCOL_TYPE = "FORMATTED_STRING";
}
	
	/**
	 * Result positions are named after the sample's placeholders: T_1 is the value column at index
	 * 0 and FORMATTED_STRING_DISPCOL is the display column at 1.
	 */
	public static final int T_1 = 0;

	public static final String T_1_KEY = "T_1";
	public static final int FORMATTED_STRING_DISPCOL = 1;

	public static final String FORMATTED_STRING_DISPCOL_KEY = "FORMATTED_STRING_DISPCOL";

}
