/*
 * Update that clears the refresh mark on one ZDBQueryTable row by setting NEEDS_REFRESH false and
 * QTSTATUSFLAG 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBQUERYTABLEUNSETREFRESH{
  	public static final String QUERY_NAME="ZDBQueryTableUnSetRefresh";
  	/**
  	 * Unlike the set-refresh queries, this resets QTSTATUSFLAG even when it was 2; an ID with no
  	 * row changes nothing.
  	 */
  	public static final String TEMPLATE_QUERY="UPDATE ZDBQueryTable SET NEEDS_REFRESH=false,QTSTATUSFLAG=0 WHERE ID=${QRYTBLID:LONG}";
  	public static final String DUMMY_QUERY = "UPDATE ZDBQueryTable SET NEEDS_REFRESH=false,QTSTATUSFLAG=0 WHERE ID=1";

  	public static class ARGS 
  	{ 
		public static final String QRYTBLID = "QRYTBLID";
		public static final String QRYTBLID_TYPE = "LONG";
  	}

 }
