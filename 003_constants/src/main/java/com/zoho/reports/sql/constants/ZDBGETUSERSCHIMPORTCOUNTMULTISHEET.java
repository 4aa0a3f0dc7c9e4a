/*
 * Holds one statement counting distinct WORKBOOKID values referenced by task inputs named
 * WORKBOOKID, counting only objects and databases with STATUS 1 under the given ZSOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERSCHIMPORTCOUNTMULTISHEET {

	public static final String QUERY_NAME = "ZDBGetUserSchImportCountMultisheet";

	/**
	 * The Binary casts make the match byte-exact. The joins through ZDBDBObject and ZDBDatabase
	 * drop any workbook whose object or database does not have STATUS 1.
	 */
	public static final String TEMPLATE_QUERY = "SELECT COUNT(DISTINCT WORKBOOKID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBImportProps zip ON dti.VARIABLE_NAME = 'WORKBOOKID' AND cast(dti.VARIABLE_VALUE As Binary) = cast(zip.WORKBOOKID As Binary) INNER JOIN ZDBDBObject zdo ON zip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.ZSOID = ${ZSOID:LONG}";

	public static final String DUMMY_QUERY = "SELECT COUNT(DISTINCT WORKBOOKID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBImportProps zip ON dti.VARIABLE_NAME = 'WORKBOOKID' AND cast(dti.VARIABLE_VALUE As Binary) = cast(zip.WORKBOOKID As Binary) INNER JOIN ZDBDBObject zdo ON zip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.ZSOID = 1";

	/**
	 * Result column index; the query returns a single row with one column.
	 */
	public static final int COUNT_DISTINCT_WORKBOOKID = 0;
	public static final String COUNT_DISTINCT_WORKBOOKID_KEY = "COUNT_DISTINCT_WORKBOOKID";

	public static class ARGS {

		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";

	}

}
