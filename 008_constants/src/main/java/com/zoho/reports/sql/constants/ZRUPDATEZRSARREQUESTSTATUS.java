/*
 * Sets STATUS on one ZRSARRequest row by ID and stamps its completion time in the same statement.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEZRSARREQUESTSTATUS {
	public static final String QUERY_NAME = "ZRUpdateZRSARRequestStatus";
	/**
	 * The time comes from the database clock in seconds times 1000, so it is in milliseconds: 5
	 * seconds becomes 5000.
	 */
	public static final String  TEMPLATE_QUERY  = "update ZRSARRequest set STATUS=${STATUS_VALUE:LONG},REQUEST_COMPLETED_TIME=unix_timestamp(now())*1000  where ID = ${ID:LONG}" ;
	public static final String  DUMMY_QUERY  = "update ZRSARRequest set STATUS=1,REQUEST_COMPLETED_TIME=unix_timestamp(now())*1000  where ID = 1" ;

	public static class ARGS{
	public static final String STATUS_VALUE="STATUS_VALUE";
	public static final String STATUS_VALUE_TYPE="LONG";
	public static final String ID="ID";
	public static final String ID_TYPE="LONG";
	}
}
