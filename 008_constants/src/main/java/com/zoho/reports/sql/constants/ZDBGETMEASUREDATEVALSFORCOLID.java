/*
 * Describes a query that returns MINVAL and MAXVAL for one column id. The table is named by the
 * TABLENAME argument, a STRING that is written into the FROM clause.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMEASUREDATEVALSFORCOLID
{
	public static final String QUERY_NAME = "ZDBGetMeasureDateValsForColId";
	public static final String TEMPLATE_QUERY = "select srl.MINVAL, srl.MAXVAL from ${TABLENAME:STRING} srl where srl.COLID = ${COLUMNID:LONG}";
	/**
	 * Built from the template by writing each LONG argument as 1 and each STRING argument as
	 * STRING_ followed by the argument name.
	 */
	public static final String DUMMY_QUERY = "select srl.MINVAL, srl.MAXVAL from STRING_TABLENAME srl where srl.COLID = 1";
	public static final int srl_MINVAL = 0;
	public static final String srl_MINVAL_KEY = "srl_MINVAL";
	public static final int srl_MAXVAL = 1;
	public static final String srl_MAXVAL_KEY = "srl_MAXVAL";

	public static class ARGS
	{
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
		public static final String COLUMNID = "COLUMNID";
		public static final String COLUMNID_TYPE = "LONG";
	}
}
