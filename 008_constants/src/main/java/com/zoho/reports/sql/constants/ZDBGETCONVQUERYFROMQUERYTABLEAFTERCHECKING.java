/*
 * Names a query that returns the CONVQUERY reached from a ZDBTable ID through its OBJID. A row is
 * kept only when that object's ZDBDBObject row has TYPE 6 and STATUS 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONVQUERYFROMQUERYTABLEAFTERCHECKING
{
	public static final String QUERY_NAME = "ZDBGetConvQueryFromQueryTableAfterChecking";
	/**
	 * All joins are inner, so an ID whose table, object or query row is missing, or whose object
	 * fails the TYPE or STATUS test, gives an empty result.
	 */
	public static final String TEMPLATE_QUERY = "select qt.CONVQUERY from ZDBDBObject dbobj inner join ZDBTable t on dbobj.ID=t.OBJID inner join ZDBQueryTable qt on t.OBJID=qt.ID where t.ID=${ID:LONG} and dbobj.TYPE=6 and dbobj.STATUS=1;";
	public static final String DUMMY_QUERY = "select qt.CONVQUERY from ZDBDBObject dbobj inner join ZDBTable t on dbobj.ID=t.OBJID inner join ZDBQueryTable qt on t.OBJID=qt.ID where t.ID=1 and dbobj.TYPE=6 and dbobj.STATUS=1;";

	public static final int qt_CONVQUERY = 0;
	public static final String qt_CONVQUERY_KEY = "qt_CONVQUERY";

	public static class ARGS
	{
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
	}

}
