/*
 * Holds a named query that lists database name, object display name and object ID for one owner
 * ZUID. It returns only active objects in active databases that are imported with file type
 * 'GSHEET' and referenced by an OBJID task input, oldest modification first.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSCHEDULEDGSHEETS {
	public static final String QUERY_NAME = "ZDBGetScheduledGSheets";
	/**
	 * The only placeholder, OWNER_ZUID, sits unquoted in the filter as a LONG. The OBJID task
	 * input is matched to the object ID by comparing both after a cast to Binary.
	 */
	public static final String TEMPLATE_QUERY = "Select zdb.NAME, zdo.DISPLAYNAME,zdo.ID from ZR_Default_Task_Input dti inner join ZDBDBObject zdoon dti.VARIABLE_NAME = 'OBJID' and cast(dti.VARIABLE_VALUE As Binary) = cast(zdo.ID As Binary)inner join ZDBDatabase zdb on zdo.DBID = zdb.ID inner join ZDBImportProps zdbip on zdbip.OBJID = zdo.IDWHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = ${OWNER_ZUID:LONG} AND zdbip.FILETYPE ='GSHEET' ORDER BY zdo.LASTMODIFIEDTIME ASC";
	public static final String DUMMY_QUERY = "Select zdb.NAME, zdo.DISPLAYNAME,zdo.ID from ZR_Default_Task_Input dti inner join ZDBDBObject zdoon dti.VARIABLE_NAME = 'OBJID' and cast(dti.VARIABLE_VALUE As Binary) = cast(zdo.ID As Binary)inner join ZDBDatabase zdb on zdo.DBID = zdb.ID inner join ZDBImportProps zdbip on zdbip.OBJID = zdo.IDWHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = 1 AND zdbip.FILETYPE ='GSHEET' ORDER BY zdo.LASTMODIFIEDTIME ASC";
	
	public static class ARGS{
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
	}
	public static final int zdb_NAME = 0;

public static final String zdb_NAME_KEY = "zdb_NAME"; 
	public static final int zdo_DISPLAYNAME = 1;

public static final String zdo_DISPLAYNAME_KEY = "zdo_DISPLAYNAME"; 
	public static final int zdo_ID = 2;

public static final String zdo_ID_KEY = "zdo_ID"; 
	
}
