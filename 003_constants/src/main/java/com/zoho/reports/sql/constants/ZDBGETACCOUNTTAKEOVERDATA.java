/*
 * Holds the query that reads ZATransferOwnership rows with STATUS=0 for one ZSOID, bound through
 * ${ZSOID:LONG}, with a position and key for each result column.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETACCOUNTTAKEOVERDATA
{
	public static final String QUERY_NAME = "ZDBGetAccountTakeOverData";

	public static class ARGS
	{
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE  = "LONG";
	}
	public static final String TEMPLATE_QUERY = "select REQUESTEDTO,REQUESTEDBY,STATUS from ZATransferOwnership where ZSOID=${ZSOID:LONG} and STATUS=0"; 
	public static final String DUMMY_QUERY = "select REQUESTEDTO,REQUESTEDBY,STATUS from ZATransferOwnership where ZSOID=1 and STATUS=0";

	/**
	 * Positions follow the select order REQUESTEDTO, REQUESTEDBY, STATUS. The keys are the bare
	 * column names because the query uses no alias.
	 */
	public static final int REQUESTEDTO = 0;
	public static final String REQUESTEDTO_KEY = "REQUESTEDTO";
	public static final int REQUESTEDBY = 1;
	public static final String REQUESTEDBY_KEY = "REQUESTEDBY";
	public static final int STATUS = 2;
	public static final String STATUS_KEY = "STATUS";
}
