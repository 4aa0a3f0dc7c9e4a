/*
 * PostgreSQL version of the distinct WORKBOOKID count for task inputs named WORKBOOKID, limited to
 * objects and databases with STATUS 1 under one ZSOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERSCHIMPORTCOUNTMULTISHEET_PGSQL {

	public static final String QUERY_NAME = "ZDBGetUserSchImportCountMultisheet_pgsql";

	/**
	 * WORKBOOKID::text lets the text VARIABLE_VALUE be compared directly. If no rows join, COUNT
	 * returns 0 rather than null.
	 */
	public static final String TEMPLATE_QUERY = "SELECT COUNT(DISTINCT WORKBOOKID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBImportProps zip ON dti.VARIABLE_NAME = 'WORKBOOKID' AND dti.VARIABLE_VALUE = zip.WORKBOOKID::text INNER JOIN ZDBDBObject zdo ON zip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.ZSOID = ${ZSOID:LONG}";

	public static final String DUMMY_QUERY = "SELECT COUNT(DISTINCT WORKBOOKID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBImportProps zip ON dti.VARIABLE_NAME = 'WORKBOOKID' AND dti.VARIABLE_VALUE = zip.WORKBOOKID::text INNER JOIN ZDBDBObject zdo ON zip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.ZSOID = 1";

	/**
	 * Position 0 in the result row; the key string gives the same column by name.
	 */
	public static final int COUNT_DISTINCT_WORKBOOKID = 0;
	public static final String COUNT_DISTINCT_WORKBOOKID_KEY = "COUNT_DISTINCT_WORKBOOKID";

	public static class ARGS {

		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";

	}

}
