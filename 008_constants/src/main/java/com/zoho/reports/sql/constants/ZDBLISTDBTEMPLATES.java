/*
 * Holds the SQL named ZDBListDBTemplates. It lists the id, name and description of databases that
 * appear in ZDBDBTemplates, have STATUS=1 and are owned by OWNER_ZUID, sorted by name.
 */
package com.zoho.reports.sql.constants;

public class ZDBLISTDBTEMPLATES {
	public static final String QUERY_NAME = "ZDBListDBTemplates";
	
	/**
	 * Because the STATUS=1 test sits in the join's ON clause of an inner join, it filters the
	 * result the same way a WHERE condition would.
	 */
	public static final String TEMPLATE_QUERY = "select db.ID,db.NAME,db.DESCRIPTION  from ZDBDBTemplates zdtpldb inner join ZDBDatabase db on db.ID=zdtpldb.DBID and db.STATUS=1 where db.OWNER_ZUID = ${OWNER_ZUID:LONG} order by db.NAME";
	public static final String DUMMY_QUERY = "select db.ID,db.NAME,db.DESCRIPTION  from ZDBDBTemplates zdtpldb inner join ZDBDatabase db on db.ID=zdtpldb.DBID and db.STATUS=1 where db.OWNER_ZUID = 1 order by db.NAME";
	
	public static final int db_ID = 0;
	public static final String db_ID_KEY = "db_ID";
	public static final int db_NAME = 1;
	public static final String db_NAME_KEY = "db_NAME";
	public static final int db_DESCRIPTION = 2;
	public static final String db_DESCRIPTION_KEY = "db_DESCRIPTION";
	
	public static class ARGS{
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
	}
}
