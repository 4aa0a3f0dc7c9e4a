/*
 * Describes a query that returns task instance ids whose OBJID input names an active GSHEET object
 * in an active database of one owner. Rows come ordered by last modified time, ascending.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSCHGSHEETSINSTIDS
{
	public static final String QUERY_NAME = "ZDBGetSchGSheetsInstIDs";

	public static final String DUMMY_QUERY  = "Select dti.INSTANCE_ID from ZR_Default_Task_Input dti"
			+ " inner join ZDBDBObject zdo "
			+ "on dti.VARIABLE_NAME = 'OBJID' and cast(dti.VARIABLE_VALUE As Binary) = cast(zdo.ID As Binary)"
			+ "inner join ZDBDatabase zdb on zdo.DBID = zdb.ID"
			+ " inner join ZDBImportProps zdbip on zdbip.OBJID = zdo.ID "
			+ "WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = 1 AND zdbip.FILETYPE ='GSHEET' ORDER BY zdo.LASTMODIFIEDTIME ASC";

	/**
	 * Unlike the GAD query, the file type is fixed to GSHEET, so OWNER_ZUID is the only argument.
	 */
	public static final String TEMPLATE_QUERY  = "Select dti.INSTANCE_ID from ZR_Default_Task_Input dti"
			+ " inner join ZDBDBObject zdo "
			+ "on dti.VARIABLE_NAME = 'OBJID' and cast(dti.VARIABLE_VALUE As Binary) = cast(zdo.ID As Binary)"
			+ "inner join ZDBDatabase zdb on zdo.DBID = zdb.ID"
			+ " inner join ZDBImportProps zdbip on zdbip.OBJID = zdo.ID "
			+ "WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = ${OWNER_ZUID:LONG} AND zdbip.FILETYPE ='GSHEET' ORDER BY zdo.LASTMODIFIEDTIME ASC";

	/**
	 * Index 0, because INSTANCE_ID is the only selected column.
	 */
	public static final int dti_INSTANCE_ID = 0;
	public static final String dti_INSTANCE_ID_KEY = "dti_INSTANCE_ID";

	public static class ARGS
	{
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";

	}

}
