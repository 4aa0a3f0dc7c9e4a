/*
 * Names a template that returns a ZDBTable ID only when its object row has STATUS=1 and TYPE 0 and
 * belongs to a database with STATUS=1.
 */
package com.zoho.reports.sql.constants;

public class ZDBCHECKIFTABLEIDISPRESENT {

	public static final String QUERY_NAME = "ZDBCheckIfTableIdIsPresent";

	/**
	 * The inner joins chain ZDBTable to ZDBDBObject through OBJID and then to ZDBDatabase through
	 * DBID, so a missing link anywhere drops the row.
	 */
	public static final String TEMPLATE_QUERY = "select t.ID from ZDBTable t inner join ZDBDBObject dbobj on t.OBJID=dbobj.ID inner join ZDBDatabase db on db.ID=dbobj.DBID where db.STATUS=1 and dbobj.STATUS=1 and t.ID=${ID:LONG} and dbobj.STATUS=1 and dbobj.TYPE=0;";

	public static final String DUMMY_QUERY = "select t.ID from ZDBTable t inner join ZDBDBObject dbobj on t.OBJID=dbobj.ID inner join ZDBDatabase db on db.ID=dbobj.DBID where db.STATUS=1 and dbobj.STATUS=1 and t.ID=1 and dbobj.STATUS=1 and dbobj.TYPE=0;";

	public static class ARGS {
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
	}
	
	/**
	 * The result key prefixes the column with its table alias, giving t_ID for t.ID.
	 */
	public static final int t_ID = 0;
	public static final String t_ID_KEY = "t_ID";

}
