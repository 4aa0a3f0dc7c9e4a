/*
 * Holds the SQL named ZDBListDBTemplatesNonSas. It lists every template database with STATUS=1 and
 * has no owner filter, so it takes no arguments. The template and dummy text are identical.
 */
package com.zoho.reports.sql.constants;

public class ZDBLISTDBTEMPLATESNONSAS {
	public static final String QUERY_NAME = "ZDBListDBTemplatesNonSas";
	
	public static final String TEMPLATE_QUERY = "select ID,NAME,DESCRIPTION  from ZDBDBTemplates zdtpldb  inner join ZDBDatabase db on db.ID=zdtpldb.DBID and db.STATUS=1";
	public static final String DUMMY_QUERY = "select ID,NAME,DESCRIPTION  from ZDBDBTemplates zdtpldb  inner join ZDBDatabase db on db.ID=zdtpldb.DBID and db.STATUS=1";
	
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	public static final int NAME = 1;
	public static final String NAME_KEY = "NAME";
	public static final int DESCRIPTION = 2;
	public static final String DESCRIPTION_KEY = "DESCRIPTION";
	
	/**
	 * Left empty because the statement has no placeholders.
	 */
	public static class ARGS{
		
	}
}
