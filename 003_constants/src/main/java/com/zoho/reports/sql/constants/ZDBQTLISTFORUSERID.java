/*
 * Holds a query template that lists ZDBDBObject rows having a ZDBQueryTable entry, taken from
 * every active database of one ZSOID and sorted newest modification first, together with the
 * positions and keys of its four result columns.
 */
package com.zoho.reports.sql.constants;

public class ZDBQTLISTFORUSERID {
	public static final String QUERY_NAME = "ZDBQTListForUserID";
	/**
	 * The inner joins drop objects that lack a ZDBQueryTable or ZDBDatabase row. STATUS = 1 is
	 * required on both object and database, while zdq.STATUS is only returned, not filtered.
	 */
	public static final String TEMPLATE_QUERY = "SELECT zdo.ID, zdo.DISPLAYNAME, zdb.NAME, zdq.STATUS FROM ZDBDBObject zdo inner join ZDBQueryTable zdq ON zdo.ID = zdq.ID inner join ZDBDatabase zdb ON zdo.DBID = zdb.ID where zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.ZSOID = ${ZSOID:LONG} ORDER BY zdo.LASTMODIFIEDTIME DESC";
	public static final String DUMMY_QUERY = "SELECT zdo.ID, zdo.DISPLAYNAME, zdb.NAME, zdq.STATUS FROM ZDBDBObject zdo inner join ZDBQueryTable zdq ON zdo.ID = zdq.ID inner join ZDBDatabase zdb ON zdo.DBID = zdb.ID where zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.ZSOID = 1 ORDER BY zdo.LASTMODIFIEDTIME DESC";
	/**
	 * Result positions are zero-based in SELECT order, 0 to 3. Each KEY string joins the table
	 * alias and column with an underscore, e.g. zdo and ID give zdo_ID.
	 */
	public static final int zdo_ID = 0;
	public static final String zdo_ID_KEY = "zdo_ID";
	public static final int zdo_DISPLAYNAME = 1;
	public static final String zdo_DISPLAYNAME_KEY = "zdo_DISPLAYNAME";
	public static final int zdb_NAME = 2;
	public static final String zdb_NAME_KEY = "zdb_NAME";
	public static final int zdq_STATUS = 3;
	public static final String zdq_STATUS_KEY = "zdq_STATUS";
	
	public static class ARGS {
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
	}
}
