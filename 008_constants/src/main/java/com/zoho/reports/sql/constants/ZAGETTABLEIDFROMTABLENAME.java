/*
 * Holds a named query that looks up a table's ID from its name within one database. Only tables
 * whose ZDBDBObject row has STATUS 1 are counted.
 */
package com.zoho.reports.sql.constants;

public class ZAGETTABLEIDFROMTABLENAME
{

	public static final String QUERY_NAME ="ZAGetTableIDFromTableName";
	
	/**
	 * The template supplies the single quotes around TABLENAME, so the bound value is the bare
	 * name text. DBID is bound as a plain number. DUMMY_QUERY shows the same form with
	 * STRING_TABLENAME and 1 in their places.
	 */
	public static final String TEMPLATE_QUERY ="select td.TABLE_ID from TableDetails td  " +
			"INNER JOIN ZDBTable t on td.TABLE_ID = t.ID " + 
			"INNER JOIN ZDBDBObject zdbobj on zdbobj.ID = t.OBJID " +
			"where zdbobj.STATUS =1 and td.TABLE_NAME = '${TABLENAME:STRING}' and zdbobj.DBID = ${DBID:LONG};";
	public static final String DUMMY_QUERY ="select td.TABLE_ID from TableDetails td  " +
			"INNER JOIN ZDBTable t on td.TABLE_ID = t.ID " + 
			"INNER JOIN ZDBDBObject zdbobj on zdbobj.ID = t.OBJID " +
			"where zdbobj.STATUS =1 and td.TABLE_NAME = 'STRING_TABLENAME' and zdbobj.DBID = 1;";
	public static final int td_TABLE_ID=0;
	public static final String td_TABLE_ID_KEY ="td_TABLE_ID";
	public static class ARGS
	{
		public static final String TABLENAME ="TABLENAME";
		public static final String TABLENAME_TYPE="STRING";
		public static final String DBID="DBID";
		public static final String DBID_TYPE="LONG";
	}

}
