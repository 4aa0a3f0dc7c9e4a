/*
 * Holds one statement listing every task input named OBJID that maps to a ZDBDBObject. Each row
 * gives the task value, the object's DBID, the database NAME and the object DISPLAYNAME, for
 * objects and databases with STATUS 1 under one ZSOID, oldest LASTMODIFIEDTIME first.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERSCHIMPORTLIST {

	public static final String QUERY_NAME = "ZDBGetUserSchImportList";

	/**
	 * The Binary casts make the ID match byte-exact. An object named by two task inputs appears
	 * twice in the result.
	 */
	public static final String TEMPLATE_QUERY = "select dti.VARIABLE_VALUE, zdo.DBID, zdb.NAME, zdo.DISPLAYNAME from ZR_Default_Task_Input dti inner join ZDBDBObject zdo on dti.VARIABLE_NAME = 'OBJID' and cast(dti.VARIABLE_VALUE As Binary) = cast(zdo.ID As Binary) inner join ZDBDatabase zdb on zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.ZSOID = ${ZSOID:LONG}  ORDER BY zdo.LASTMODIFIEDTIME ASC";

	public static final String DUMMY_QUERY = "select dti.VARIABLE_VALUE, zdo.DBID, zdb.NAME, zdo.DISPLAYNAME from ZR_Default_Task_Input dti inner join ZDBDBObject zdo on dti.VARIABLE_NAME = 'OBJID' and cast(dti.VARIABLE_VALUE As Binary) = cast(zdo.ID As Binary) inner join ZDBDatabase zdb on zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.ZSOID = 1  ORDER BY zdo.LASTMODIFIEDTIME ASC";

	/**
	 * These indexes follow the SELECT order, 0 through 3; changing the column list means
	 * renumbering them and their keys.
	 */
	public static final int dti_VARIABLE_VALUE = 0;
	public static final String dti_VARIABLE_VALUE_KEY = "dti_VARIABLE_VALUE";
	public static final int zdo_DBID = 1;
	public static final String zdo_DBID_KEY = "zdo_DBID";
	public static final int zdb_NAME = 2;
	public static final String zdb_NAME_KEY = "zdb_NAME";
	public static final int zdo_DISPLAYNAME = 3;
	public static final String zdo_DISPLAYNAME_KEY = "zdo_DISPLAYNAME";

	public static class ARGS {

		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";

	}

}
