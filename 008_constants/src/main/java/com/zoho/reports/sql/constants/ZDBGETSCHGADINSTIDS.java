/*
 * Describes a query that returns task instance ids of GAD schedules for one owner and file type,
 * oldest-modified object first. The template, its sample-filled copy, the result column and the
 * ARGS pairs belong together.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSCHGADINSTIDS
{
	public static final String QUERY_NAME = "ZDBGetSchGADInstIDs";

	public static final String DUMMY_QUERY  = "Select dti.INSTANCE_ID from ZR_Default_Task_Input dti inner join ZDBDatabase zdb "+
			"  on dti.VARIABLE_NAME = 'GADSCHEDULE_DETAILS' and cast(dti.VARIABLE_VALUE As Binary) = cast(zdb.ID As Binary) "+
			"  inner join ZDBDBObject zdo on zdo.DBID = zdb.ID inner join ZDBImportProps zdbip on zdbip.OBJID = zdo.ID "+
			"  WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = 1 AND zdbip.FILETYPE ='STRING_GTYPE' "+
			"ORDER BY zdo.LASTMODIFIEDTIME ASC";

	/**
	 * Joins task inputs to databases by comparing VARIABLE_VALUE and the database ID, both cast to
	 * Binary. It then keeps only rows whose database and object both have STATUS 1.
	 */
	public static final String TEMPLATE_QUERY  = "Select dti.INSTANCE_ID from ZR_Default_Task_Input dti inner join ZDBDatabase zdb "+
			"  on dti.VARIABLE_NAME = 'GADSCHEDULE_DETAILS' and cast(dti.VARIABLE_VALUE As Binary) = cast(zdb.ID As Binary) "+
			"  inner join ZDBDBObject zdo on zdo.DBID = zdb.ID inner join ZDBImportProps zdbip on zdbip.OBJID = zdo.ID "+
			"  WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = ${OWNER_ZUID:LONG} AND zdbip.FILETYPE ='${GTYPE:STRING}' "+
			"ORDER BY zdo.LASTMODIFIEDTIME ASC";

	/**
	 * The key joins the table alias and the column name with an underscore, so dti.INSTANCE_ID
	 * gives dti_INSTANCE_ID.
	 */
	public static final int dti_INSTANCE_ID = 0;
	public static final String dti_INSTANCE_ID_KEY = "dti_INSTANCE_ID";

	public static class ARGS
	{
		/**
		 * The GTYPE placeholder below sits inside quotes that the template writes itself, so the
		 * STRING value is placed between them.
		 */
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
		public static final String GTYPE = "GTYPE";
		public static final String GTYPE_TYPE = "STRING";

	}

}
