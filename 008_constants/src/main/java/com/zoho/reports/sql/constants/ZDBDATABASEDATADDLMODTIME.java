/*
 * Stamps LASTDATAMODTIME and LASTDDLMODTIME with one MODTIME on every ZDBDatabase that owns at
 * least one of the given objects, using a joined update.
 */
package com.zoho.reports.sql.constants;

public class ZDBDATABASEDATADDLMODTIME{
	public static final String QUERY_NAME = "ZDBDatabaseDataDDLModTime";
	/**
	 * Objects in the same database all map to the same row and the same value, so duplicates in
	 * OBJID change nothing more. IDs with no ZDBDBObject row are skipped.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDBObject obj inner join ZDBDatabase zdb on zdb.ID=obj.DBID set zdb.LASTDATAMODTIME=${MODTIME:LONG},zdb.LASTDDLMODTIME=${MODTIME:LONG} where obj.ID in (${OBJID:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "update ZDBDBObject obj inner join ZDBDatabase zdb on zdb.ID=obj.DBID set zdb.LASTDATAMODTIME=1,zdb.LASTDDLMODTIME=1 where obj.ID in (1,2,3)";
	public static class ARGS{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "NUMBER_ARRAY";
		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";
	}
}
