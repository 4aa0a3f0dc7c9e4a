/*
 * Describes a query that reads MINVAL and MAXVAL for one COLID from the table named by the TABNAME
 * argument. Indexes 0 and 1 follow the select-list order, and each key is the bare column name.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMEASUREMINMAXVALS
{
	public static final String QUERY_NAME = "ZDBGetMeasureMinMaxVals";
	public static final String TEMPLATE_QUERY = "select MINVAL,MAXVAL from ${TABNAME:STRING} where COLID = ${COLID:LONG}";
	public static final String DUMMY_QUERY = "select MINVAL,MAXVAL from STRING_TABNAME where COLID = 1";
	public static final int MINVAL = 0;
	public static final String MINVAL_KEY = "MINVAL";
	public static final int MAXVAL = 1;
	public static final String MAXVAL_KEY = "MAXVAL";

	public static class ARGS
	{
		public static final String TABNAME = "TABNAME";
		public static final String TABNAME_TYPE = "STRING";
		public static final String COLID = "COLID";
		public static final String COLID_TYPE = "LONG";
	}
}
