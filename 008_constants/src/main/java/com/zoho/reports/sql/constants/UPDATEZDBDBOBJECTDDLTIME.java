/*
 * Holds the named update that sets LASTDDLMODTIME on a single ZDBDBObject. It is keyed by a LONG
 * OBJID rather than an id list, so at most the row with that ID changes.
 */
package com.zoho.reports.sql.constants;

public class UPDATEZDBDBOBJECTDDLTIME{
	public static final String QUERY_NAME = "UpdateZDBDBObjectDDLTime";
	public static final String TEMPLATE_QUERY = "update ZDBDBObject set LASTDDLMODTIME=${MODTIME:LONG} where ID = ${OBJID:LONG}";
	public static final String DUMMY_QUERY = "update ZDBDBObject set LASTDDLMODTIME=1 where ID = 1";
	public static class ARGS{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";
	}
}
