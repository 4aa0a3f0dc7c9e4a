/*
 * Holds a named query that reads the SUBJECT and MESSAGE stored in ZDBMailSettings for one
 * database ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHMAILSUBNMES{
	
	public static final String QUERY_NAME = "ZDBFetchMailSubNMes";
	public static final String TEMPLATE_QUERY = "select SUBJECT, MESSAGE from ZDBMailSettings where DBID=${DBID:LONG}";

	public static class ARGS
	{
		public static final String DBID = "DBID" ;
		public static final String DBID_TYPE = "LONG" ;
	}

	public static final String DUMMY_QUERY = "select SUBJECT, MESSAGE from ZDBMailSettings where DBID=1";
	/**
	 * Indexes follow the select order: SUBJECT is 0 and MESSAGE is 1. A DBID with no settings row
	 * gives an empty result.
	 */
	public static final int SUBJECT = 0;
	public static final String SUBJECT_KEY = "SUBJECT";
	public static final int MESSAGE = 1;
	public static final String MESSAGE_KEY = "MESSAGE";

}
