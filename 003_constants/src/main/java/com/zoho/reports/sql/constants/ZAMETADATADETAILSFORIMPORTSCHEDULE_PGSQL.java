/*
 * Holds a named SQL query for PostgreSQL that lists the database name and object display name for
 * one owner ZUID. It keeps rows where an enabled task input holds the object's ID as its OBJID
 * variable and both the object and its database have STATUS 1. Rows are ordered by the object's
 * LASTMODIFIEDTIME, oldest first.
 */
package com.zoho.reports.sql.constants;

public class ZAMETADATADETAILSFORIMPORTSCHEDULE_PGSQL 
{
	public static final String QUERY_NAME = "ZAMetadataDetailsForImportSchedule_pgsql";
	/**
	 * The :: cast is PostgreSQL syntax that turns zdo.ID into text so it can match VARIABLE_VALUE;
	 * for example, ID 42 matches the value '42'.
	 */
	public static final String TEMPLATE_QUERY = "select zdb.NAME, zdo.DISPLAYNAME from ZR_Default_Task_Input dti "
			+ "inner join ZDBDBObject zdo on dti.VARIABLE_NAME = 'OBJID' and dti.VARIABLE_VALUE = zdo.ID::text "
			+ "inner join ZDBDatabase zdb on zdo.DBID = zdb.ID "
			+ "inner join ZR_Task_Input zri on dti.INSTANCE_ID=zri.INSTANCE_ID "
			+ "WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = ${ZUID:LONG} and zri.ISENABLED = 1 ORDER BY zdo.LASTMODIFIEDTIME ASC";
	public static final String DUMMY_QUERY = "select zdb.NAME, zdo.DISPLAYNAME from ZR_Default_Task_Input dti "
			+ "inner join ZDBDBObject zdo on dti.VARIABLE_NAME = 'OBJID' and dti.VARIABLE_VALUE = zdo.ID::text "
			+ "inner join ZDBDatabase zdb on zdo.DBID = zdb.ID "
			+ "inner join ZR_Task_Input zri on dti.INSTANCE_ID=zri.INSTANCE_ID "
			+ "WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = 1 and zri.ISENABLED = 1 ORDER BY zdo.LASTMODIFIEDTIME ASC";


	public static final int zdb_NAME = 0;

	public static final String zdb_NAME_KEY = "zdb_NAME";

	public static final int zdo_DISPLAYNAME = 1;

	public static final String zdo_DISPLAYNAME_KEY = "zdo_DISPLAYNAME";


	public static class ARGS 
	{
		public static final String ZUID = "ZUID";

		public static final String ZUID_TYPE = "LONG";
	}
}
