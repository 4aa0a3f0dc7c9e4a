/*
 * MySQL update that marks the ZDBQueryTable rows whose IDs are given as needing refresh, stamps
 * SET_PARENT_TABLEMODTIME with unix_timestamp() seconds, and sets QTSTATUSFLAG to 1 unless it is
 * already 2.
 */
package com.zoho.reports.sql.constants;

public class ZDBQUERYTABLESETREFRESHVW{
  	public static final String QUERY_NAME="ZDBQueryTableSetRefreshVW";
  	/**
  	 * A NULL QTSTATUSFLAG also becomes 1, because NULL=2 is not true; the NUMBER_ARRAY placeholder
  	 * fills the list inside IN.
  	 */
  	public static final String TEMPLATE_QUERY="UPDATE ZDBQueryTable zqt SET zqt.NEEDS_REFRESH=true,zqt.SET_PARENT_TABLEMODTIME=unix_timestamp(),zqt.QTSTATUSFLAG= CASE WHEN zqt.QTSTATUSFLAG=2 THEN 2 ELSE 1 END WHERE zqt.ID IN (${QRYTBLIDS:NUMBER_ARRAY})";
  	public static final String DUMMY_QUERY = "UPDATE ZDBQueryTable zqt SET zqt.NEEDS_REFRESH=true,zqt.SET_PARENT_TABLEMODTIME=unix_timestamp(),zqt.QTSTATUSFLAG= CASE WHEN zqt.QTSTATUSFLAG=2 THEN 2 ELSE 1 END WHERE zqt.ID IN (1,2,3)";

  	public static class ARGS 
  	{ 
		public static final String QRYTBLIDS = "QRYTBLIDS";
		public static final String QRYTBLIDS_TYPE = "NUMBER_ARRAY";
  	}

 }
