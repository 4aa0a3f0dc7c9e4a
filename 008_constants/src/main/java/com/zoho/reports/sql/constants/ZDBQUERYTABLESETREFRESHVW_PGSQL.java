/*
 * PostgreSQL form of the same refresh marking: the listed ZDBQueryTable IDs get NEEDS_REFRESH
 * true, the current epoch time and QTSTATUSFLAG 1 unless it is already 2.
 */
package com.zoho.reports.sql.constants;

public class ZDBQUERYTABLESETREFRESHVW_PGSQL{
  	public static final String QUERY_NAME="ZDBQueryTableSetRefreshVW_pgsql";
  	/**
  	 * SET targets are left unqualified although the table has the alias zqt, because PostgreSQL
  	 * rejects alias-qualified column names on the left of SET.
  	 */
  	public static final String TEMPLATE_QUERY="UPDATE ZDBQueryTable zqt SET NEEDS_REFRESH=true,SET_PARENT_TABLEMODTIME=extract(epoch from now()),QTSTATUSFLAG=CASE WHEN QTSTATUSFLAG=2 THEN 2 ELSE 1 END WHERE zqt.ID IN (${QRYTBLIDS:NUMBER_ARRAY})";
  	public static final String DUMMY_QUERY = "UPDATE ZDBQueryTable zqt SET NEEDS_REFRESH=true,SET_PARENT_TABLEMODTIME=extract(epoch from now()),QTSTATUSFLAG=CASE WHEN QTSTATUSFLAG=2 THEN 2 ELSE 1 END WHERE zqt.ID IN (1,2,3)";

  	public static class ARGS 
  	{ 
		public static final String QRYTBLIDS = "QRYTBLIDS";
		public static final String QRYTBLIDS_TYPE = "NUMBER_ARRAY";
  	}

 }
