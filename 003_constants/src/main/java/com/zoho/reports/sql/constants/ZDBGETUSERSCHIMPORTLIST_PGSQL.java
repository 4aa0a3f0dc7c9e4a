/*
 * PostgreSQL statement listing task inputs named OBJID joined to their ZDBDBObject, with the DBID,
 * database NAME and DISPLAYNAME, for objects and databases with STATUS 1 under one ZSOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERSCHIMPORTLIST_PGSQL {

	public static final String QUERY_NAME = "ZDBGetUserSchImportList_pgsql";

	/**
	 * Both sides are cast to text. ORDER BY LASTMODIFIEDTIME ASC puts the least recently modified
	 * object first; for example, an object at time 100 comes before one at 250.
	 */
	public static final String TEMPLATE_QUERY = "select dti.VARIABLE_VALUE, zdo.DBID, zdb.NAME, zdo.DISPLAYNAME from ZR_Default_Task_Input dti inner join ZDBDBObject zdo on dti.VARIABLE_NAME = 'OBJID' and cast(dti.VARIABLE_VALUE as text) = cast(zdo.ID as text) inner join ZDBDatabase zdb on zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.ZSOID = ${ZSOID:LONG}  ORDER BY zdo.LASTMODIFIEDTIME ASC";

	public static final String DUMMY_QUERY = "select dti.VARIABLE_VALUE, zdo.DBID, zdb.NAME, zdo.DISPLAYNAME from ZR_Default_Task_Input dti inner join ZDBDBObject zdo on dti.VARIABLE_NAME = 'OBJID' and cast(dti.VARIABLE_VALUE as text) = cast(zdo.ID as text) inner join ZDBDatabase zdb on zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.ZSOID = 1  ORDER BY zdo.LASTMODIFIEDTIME ASC";

	/**
	 * Column positions match the SELECT list: value 0, DBID 1, NAME 2, DISPLAYNAME 3. Each _KEY
	 * string joins the alias and column name with an underscore.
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
