/*
 * Holds a template listing every database of an owner whose LASTCONFIGMODTIME is at or before
 * TIMEPERIOD, with no status filter, plus its arguments and result column.
 */
package com.zoho.reports.sql.constants;

 public class ZDBGETDBLISTFORUSER
{
	public static final String QUERY_NAME = "ZDBGetDBListForUser";
	/**
	 * The bound is inclusive: a database last configured exactly at TIMEPERIOD is returned.
	 */
	public static final String TEMPLATE_QUERY = "select ID from ZDBDatabase where OWNER_ZUID=${OWNER_ZUID:LONG} and LASTCONFIGMODTIME <= ${TIMEPERIOD:LONG}";
	public static final String DUMMY_QUERY = "select ID from ZDBDatabase where OWNER_ZUID=1 and LASTCONFIGMODTIME <= 1";
	public static class ARGS
			{
			public static final String OWNER_ZUID = "OWNER_ZUID";
			public static final String OWNER_ZUID_TYPE = "LONG";
			public static final String TIMEPERIOD = "TIMEPERIOD";
			public static final String TIMEPERIOD_TYPE = "LONG";
			}
	public static final int ID=0;
 	public static final String ID_KEY="ID";

}
