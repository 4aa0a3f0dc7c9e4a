/*
 * PostgreSQL update, with no table alias, that flags the ZDBQueryTable rows in the QRYTBLIDS list
 * for refresh and stamps SET_PARENT_TABLEMODTIME.
 */
package com.zoho.reports.sql.constants;

public class ZDBQUERYTABLESETREFRESH_PGSQL{
  	public static final String QUERY_NAME="ZDBQueryTableSetRefresh_pgsql";
  	/**
  	 * extract(epoch from now()) yields seconds with a fractional part, the same for every row of
  	 * the statement; QTSTATUSFLAG 2 is kept, and any other value, NULL included, becomes 1.
  	 */
  	public static final String TEMPLATE_QUERY="UPDATE ZDBQueryTable SET NEEDS_REFRESH=true,SET_PARENT_TABLEMODTIME=extract(epoch from now()), QTSTATUSFLAG=CASE WHEN QTSTATUSFLAG=2 THEN 2 ELSE 1 END WHERE ID IN (${QRYTBLIDS:NUMBER_ARRAY})";
  	public static final String DUMMY_QUERY = "UPDATE ZDBQueryTable SET NEEDS_REFRESH=true,SET_PARENT_TABLEMODTIME=extract(epoch from now()), QTSTATUSFLAG=CASE WHEN QTSTATUSFLAG=2 THEN 2 ELSE 1 END WHERE ID IN (1,2,3)";

  	public static class ARGS 
  	{ 
		public static final String QRYTBLIDS = "QRYTBLIDS";
		public static final String QRYTBLIDS_TYPE = "NUMBER_ARRAY";
  	}

 }
