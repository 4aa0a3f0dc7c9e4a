/*
 * Names the query that counts the active query tables in each active database owned by one user
 * and created by one of a list of services. ARGS declares a LONG USER_ZUID and an OBJECT_ARRAY
 * CREATEDSERVICE, which DUMMY_QUERY renders as the list "1","2","3".
 */
package com.zoho.reports.sql.constants;

public class ZRGETQTCOUNTGRPBYDBID{
	public static final String QUERY_NAME = "ZRGetQTCountGrpByDBID";

	/**
	 * Left joins keep databases with no active objects or query tables, and count(qt.ID) counts
	 * only non-null matches, so such a database gets 0; a database with two active query tables
	 * returns 2.
	 */
	public static final String TEMPLATE_QUERY = "select db.ID , COALESCE(count(qt.ID),0) from ZDBDatabase db left join ZDBDBObject dbo on db.ID=dbo.DBID and dbo.STATUS=1  "
		+ "LEFT join ZDBQueryTable qt on qt.ID=dbo.ID and qt.STATUS=true "
		+ "where db.STATUS=1 AND db.OWNER_ZUID=${USER_ZUID:LONG} AND db.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY}) "
		+ "group by db.ID";

	public static final String DUMMY_QUERY = "select db.ID , COALESCE(count(qt.ID),0) from ZDBDatabase db left join ZDBDBObject dbo on db.ID=dbo.DBID and dbo.STATUS=1  "
		+ "LEFT join ZDBQueryTable qt on qt.ID=dbo.ID and qt.STATUS=true "
		+ "where db.STATUS=1 AND db.OWNER_ZUID=1 AND db.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\") "
		+ "group by db.ID";

	 public static final int db_ID = 0;
	 public static final String db_ID_KEY = "db_ID";
	 public static final int COALESCE_count_qt_ID_0 = 1;
	 public static final String COALESCE_count_qt_ID_0_KEY = "COALESCE_count_qt_ID_0";

	 public static class ARGS
	 {
		 public static final String USER_ZUID = "USER_ZUID";
		 public static final String USER_ZUID_TYPE = "LONG";
		 public static final String CREATEDSERVICE = "CREATEDSERVICE";
		 public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";
	 }
}
