/*
 * Lists each user variable of one database with its per-user values: every ZRUserVariable row for
 * the DBID argument is left-joined to ZRUserValue on VARID. The int constants give column
 * positions 0 to 6 in select order, with the var_* columns first and then the val_* columns.
 */
package com.zoho.reports.sql.constants;

public class ZRGETVARINFO{
	
	public static final String QUERY_NAME="ZRGetVarInfo";
	
	/**
	 * Because of the left join, a variable with no values still appears once with NULL in every
	 * val_* column, and a variable with several values repeats its var_* columns for each value.
	 */
	public static final String TEMPLATE_QUERY="select var.ID,var.DBID,var.VARIABLE,val.EMAILID,val.ZUID,val.VALUE,val.ZAID from ZRUserVariable as var left join ZRUserValue as val on var.ID=val.VARID where var.DBID=${DBID:LONG}";
	
	public static final String DUMMY_QUERY="select var.ID,var.DBID,var.VARIABLE,val.EMAILID,val.ZUID,val.VALUE,val.ZAID from ZRUserVariable as var left join ZRUserValue as val on var.ID=val.VARID where var.DBID=1";
	
	public static final String var_ID_KEY="var_ID";
	
	public static final String var_DBID_KEY="var_DBID";
	
	public static final String var_VARIABLE_KEY="var_VARIABLE";
	
	public static final String val_EMAILID_KEY="val_EMAILID";
	
	public static final String val_ZUID_KEY="val_ZUID";
	
	public static final String val_VALUE_KEY="val_VALUE";
	
	public static final String val_ZAID_KEY="val_ZAID";
	
	public static final int var_ID=0;
	
	public static final int var_DBID=1;
	
	public static final int var_VARIABLE=2;
	
	public static final int val_EMAILID=3;
	
	public static final int val_ZUID=4;
	
	public static final int val_VALUE=5;
	
	public static final int val_ZAID=6;
	
	public static class ARGS{
	 
		public static final String DBID="DBID";
	 
		public static final String DBID_TYPE="LONG";
	 
	}
}
