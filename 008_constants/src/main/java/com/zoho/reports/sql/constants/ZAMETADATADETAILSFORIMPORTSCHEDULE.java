/*
 * Defines a named SQL query that returns the database name and object display name for each object
 * used as the OBJID input of an enabled task, limited to one owner's databases. The ${ZUID:LONG}
 * token in TEMPLATE_QUERY is named and typed by ARGS, and the int and _KEY constants give each
 * selected value's position and label.
 */
package com.zoho.reports.sql.constants;

public class ZAMETADATADETAILSFORIMPORTSCHEDULE
{

	public static final String QUERY_NAME = "ZAMetadataDetailsForImportSchedule";
	/**
	 * Rows come back with the least recently modified object first. The join compares
	 * VARIABLE_VALUE and ID after casting both to binary, and only objects and databases whose
	 * STATUS is 1 pass.
	 */
	public static final String TEMPLATE_QUERY = "select zdb.NAME, zdo.DISPLAYNAME from ZR_Default_Task_Input dti inner join ZDBDBObject zdo on dti.VARIABLE_NAME = 'OBJID' and cast(dti.VARIABLE_VALUE As Binary) = cast(zdo.ID As Binary) inner join ZDBDatabase zdb on zdo.DBID = zdb.ID inner join ZR_Task_Input zri on dti.INSTANCE_ID=zri.INSTANCE_ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = ${ZUID:LONG} and zri.ISENABLED = 1 ORDER BY zdo.LASTMODIFIEDTIME ASC";
	public static final String DUMMY_QUERY = "select zdb.NAME, zdo.DISPLAYNAME from ZR_Default_Task_Input dti inner join ZDBDBObject zdo on dti.VARIABLE_NAME = 'OBJID' and cast(dti.VARIABLE_VALUE As Binary) = cast(zdo.ID As Binary) inner join ZDBDatabase zdb on zdo.DBID = zdb.ID inner join ZR_Task_Input zri on dti.INSTANCE_ID=zri.INSTANCE_ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = 1 and zri.ISENABLED = 1 ORDER BY zdo.LASTMODIFIEDTIME ASC";

	public static class ARGS
	{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}

	public static final int zdb_NAME = 0;
	public static final String zdb_NAME_KEY = "zdb_NAME";
	public static final int zdo_DISPLAYNAME = 1;
	public static final String zdo_DISPLAYNAME_KEY = "zdo_DISPLAYNAME";

}
