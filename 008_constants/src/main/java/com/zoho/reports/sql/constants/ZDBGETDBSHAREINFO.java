/*
 * Holds a template listing the EMAILID, ZUID and ZAID of each share row for one database, skipping
 * the rows of one given ZUID, plus its arguments and three column positions.
 */
package com.zoho.reports.sql.constants;

 public class ZDBGETDBSHAREINFO
{
	public static final String QUERY_NAME = "ZDBGetDBShareInfo";
	/**
	 * The ZUID != test leaves out the given user's own rows. A share whose ZUID is null is
	 * excluded as well, because a comparison with null never matches.
	 */
	public static final String TEMPLATE_QUERY = "select EMAILID,ZUID,ZAID from ZDBDBShareInfo where DBID=${DBID:LONG} and ZUID != ${ZUID:LONG}";
	public static final String DUMMY_QUERY = "select EMAILID,ZUID,ZAID from ZDBDBShareInfo where DBID=1 and ZUID != 1";
	public static class ARGS
			{
			public static final String DBID = "DBID";
			public static final String DBID_TYPE = "LONG";
			public static final String ZUID = "ZUID";
			public static final String ZUID_TYPE = "LONG";
			}
	public static final int EMAILID=0;
 	public static final String EMAILID_KEY="EMAILID";
	public static final int ZUID=1;
 	public static final String ZUID_KEY="ZUID";
	public static final int ZAID=2;
 	public static final String ZAID_KEY="ZAID";

}
