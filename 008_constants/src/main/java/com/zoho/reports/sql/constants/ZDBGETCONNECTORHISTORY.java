/*
 * Holds constants for reading the run history of one connector, chosen by CONNDBINFOID, from
 * ConnectorHistory with the newest STARTTIME first. Each of its seven columns has a zero-based
 * index and a key.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNECTORHISTORY {
	
	public static final String QUERY_NAME = "ZDBGetConnectorHistory";
	/**
	 * The seventh column is computed as ENDTIME minus STARTTIME, so a run starting at 1000 and
	 * ending at 4500 yields 3500, in the same units as the two times.
	 */
	public static final String TEMPLATE_QUERY = "select ID,STATUS,ERRORCODE,MESSAGE,STARTTIME,ENDTIME,ENDTIME-STARTTIME from ConnectorHistory where CONNDBINFOID=${CONNDBINFOID:LONG} order by STARTTIME desc";
	public static final String DUMMY_QUERY = "select ID,STATUS,ERRORCODE,MESSAGE,STARTTIME,ENDTIME,ENDTIME-STARTTIME from ConnectorHistory where CONNDBINFOID=1 order by STARTTIME desc";
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	public static final int STATUS = 1;
	public static final String STATUS_KEY = "STATUS";
	public static final int ERRORCODE = 2;
	public static final String ERRORCODE_KEY = "ERRORCODE";
	public static final int MESSAGE = 3;
	public static final String MESSAGE_KEY = "MESSAGE";
	public static final int STARTTIME = 4;
	public static final String STARTTIME_KEY = "STARTTIME";
	public static final int ENDTIME = 5;
	public static final String ENDTIME_KEY = "ENDTIME";
	/**
	 * The computed column's key replaces the minus sign with an underscore.
	 */
	public static final int ENDTIME_STARTTIME = 6;
	public static final String ENDTIME_STARTTIME_KEY = "ENDTIME_STARTTIME";

	public static class ARGS {
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
