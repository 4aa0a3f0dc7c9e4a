/*
 * Records which ZUID last modified one ZRSnapshot row: the ZUID argument fills MODIFIEDBY_ZUID and
 * ID picks the row.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDMODUSERZUID {
	public static final String QUERY_NAME = "ZRUpdModUserZUID";
	public static final String  TEMPLATE_QUERY  = "update ZRSnapshot set MODIFIEDBY_ZUID=${ZUID:LONG} where ID = ${ID:LONG}" ;
	public static final String  DUMMY_QUERY  = "update ZRSnapshot set MODIFIEDBY_ZUID=1 where ID = 1" ;

	public static class ARGS{
	public static final String ID="ID";
	public static final String ID_TYPE="LONG";
	public static final String ZUID="ZUID";
	public static final String ZUID_TYPE="LONG";
	}
}
