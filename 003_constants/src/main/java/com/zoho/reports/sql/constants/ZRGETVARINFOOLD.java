/*
 * Defines the variable-listing query that reads values from ZRUserValue, with val.ZUID in the
 * fifth column where ZRGETVARINFO selects ZUIDGROUPID. The indexes 0 to 11 and their keys follow
 * the select list in the same order as that class. The left join still returns a variable that has
 * no values, with null val_ columns. A variable with several values returns one row per value.
 */
package com.zoho.reports.sql.constants;

public class ZRGETVARINFOOLD {

	public static final String QUERY_NAME = "ZRGetVarInfoOld";
	public static final String TEMPLATE_QUERY = "select var.ID,var.DBID,var.VARIABLE,val.EMAILID,val.ZUID,val.VALUE,val.ZAID,  var.TYPE, var.DATATYPE, var.STATUS, var.CREATEDTIME, var.LASTMODTIME  from ZRUserVariable as var left join ZRUserValue as val on var.ID=val.VARID where var.DBID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "select var.ID,var.DBID,var.VARIABLE,val.EMAILID,val.ZUID,val.VALUE,val.ZAID,  var.TYPE, var.DATATYPE, var.STATUS, var.CREATEDTIME, var.LASTMODTIME  from ZRUserVariable as var left join ZRUserValue as val on var.ID=val.VARID where var.DBID=1";

	public static final int var_ID = 0;
	public static final String var_ID_KEY = "var_ID";
	public static final int var_DBID = 1;
	public static final String var_DBID_KEY = "var_DBID";
	public static final int var_VARIABLE = 2;
	public static final String var_VARIABLE_KEY = "var_VARIABLE";
	public static final int val_EMAILID = 3;
	public static final String val_EMAILID_KEY = "val_EMAILID";
	/**
	 * val_ZUID takes index 4, the slot that val_ZUIDGROUPID holds in the ZRVariableValue version,
	 * so callers reading by index see the same layout.
	 */
	public static final int val_ZUID = 4;
	public static final String val_ZUID_KEY = "val_ZUID";
	public static final int val_VALUE = 5;
	public static final String val_VALUE_KEY = "val_VALUE";
	public static final int val_ZAID = 6;
	public static final String val_ZAID_KEY = "val_ZAID";
	public static final int var_TYPE = 7;
	public static final String var_TYPE_KEY = "var_TYPE";
	public static final int var_DATATYPE = 8;
	public static final String var_DATATYPE_KEY = "var_DATATYPE";
	public static final int var_STATUS = 9;
	public static final String var_STATUS_KEY = "var_STATUS";
	public static final int var_CREATEDTIME = 10;
	public static final String var_CREATEDTIME_KEY = "var_CREATEDTIME";
	public static final int var_LASTMODTIME = 11;
	public static final String var_LASTMODTIME_KEY = "var_LASTMODTIME";

	/**
	 * DBID replaces ${DBID:LONG}, and the dummy text uses 1.
	 */
	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
}
