/*
 * Holds one statement counting distinct OData connections. Task inputs named
 * ODATA_IMP_SCHEDULE_DETAILS are matched to ZDBODataImportProps by CONNECTIONID, then kept only
 * when the linked object and database have STATUS 1 and the database has the given ZSOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERSCHIMPORTCOUNTODATA {

	public static final String QUERY_NAME = "ZDBGetUserSchImportCountOData";

	/**
	 * Unlike the other import counts, this one joins ZDBODataImportProps, aliased zoip. The Binary
	 * casts make the ID match byte-exact.
	 */
	public static final String TEMPLATE_QUERY = "SELECT COUNT(DISTINCT CONNECTIONID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBODataImportProps zoip ON dti.VARIABLE_NAME = 'ODATA_IMP_SCHEDULE_DETAILS' AND cast(dti.VARIABLE_VALUE As Binary) = cast(zoip.CONNECTIONID As Binary) INNER JOIN ZDBDBObject zdo ON zoip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.ZSOID = ${ZSOID:LONG}";

	public static final String DUMMY_QUERY = "SELECT COUNT(DISTINCT CONNECTIONID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBODataImportProps zoip ON dti.VARIABLE_NAME = 'ODATA_IMP_SCHEDULE_DETAILS' AND cast(dti.VARIABLE_VALUE As Binary) = cast(zoip.CONNECTIONID As Binary) INNER JOIN ZDBDBObject zdo ON zoip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.ZSOID = 1";

	public static final int COUNT_DISTINCT_CONNECTIONID = 0;
	public static final String COUNT_DISTINCT_CONNECTIONID_KEY = "COUNT_DISTINCT_CONNECTIONID";

	/**
	 * Names and types the single argument: ZSOID, as LONG.
	 */
	public static class ARGS {

		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";

	}

}
