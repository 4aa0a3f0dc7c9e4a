/*
 * Holds a named query that lists a table's plain (non-formula) columns whose subtype is in a
 * caller-supplied set, flagging each one that belongs to a second set. The two subtype
 * placeholders have no declared type, so ARGS marks them NOT_DEFINED.
 */
package com.zoho.reports.sql.constants;

public class ZRGETTABLECOLSFORSAR
{
	public static final String QUERY_NAME = "ZRGetTableColsForSAR";
	
	/**
	 * Both untyped placeholders sit inside "in (...)", so each must expand to a comma-separated
	 * list. Example: a column with subtype 3, where 3 is in both lists, yields (name, 1). The same
	 * column yields (name, 0) when 3 is only in SUBTYPESTRING.
	 */
	public static final String TEMPLATE_QUERY = "select c.COLUMN_NAME,case when zc.SUBTYPE in (${STR_TYPE_SUBTYPE_STRING})"+
	" then 1 else 0 end from ColumnDetails c join ZDBColumn zc on zc.ID=c.COLUMN_ID where zc.PARENTVIEWID=${OBJID:LONG} and "+
	"zc.SUBTYPE in (${SUBTYPESTRING}) and zc.DISP_FORMULA is null";
	
	/**
	 * Keeps the two untyped placeholders as UNVALIDATED_ names and writes 1 for OBJID.
	 */
	public static final String DUMMY_QUERY = "select c.COLUMN_NAME,case when zc.SUBTYPE in (UNVALIDATED_STR_TYPE_SUBTYPE_STRING) then 1"+
	" else 0 end from ColumnDetails c join ZDBColumn zc on zc.ID=c.COLUMN_ID where zc.PARENTVIEWID=1 and zc.SUBTYPE in"+
	" (UNVALIDATED_SUBTYPESTRING) and zc.DISP_FORMULA is null";
	
	public static final int c_COLUMN_NAME = 0;
	public static final String c_COLUMN_NAME_KEY = "c_COLUMN_NAME";
	
	/**
	 * The name and key are built from the case expression text as it appears in DUMMY_QUERY. The
	 * column holds 1 or 0.
	 */
	public static final int case_when_zc_SUBTYPE_in_UNVALIDATED_STR_TYPE_SUBTYPE_STRING_then_1_else_0_end = 1;
	public static final String case_when_zc_SUBTYPE_in_UNVALIDATED_STR_TYPE_SUBTYPE_STRING_then_1_else_0_end_KEY = "case_when_zc_SUBTYPE_in_UNVALIDATED_STR_TYPE_SUBTYPE_STRING_then_1_else_0_end";
	
	public static class ARGS
	{
		public static final String STR_TYPE_SUBTYPE_STRING = "STR_TYPE_SUBTYPE_STRING";
		public static final String STR_TYPE_SUBTYPE_STRING_TYPE = "NOT_DEFINED";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		public static final String SUBTYPESTRING = "SUBTYPESTRING";
		public static final String SUBTYPESTRING_TYPE = "NOT_DEFINED";
	}
}
