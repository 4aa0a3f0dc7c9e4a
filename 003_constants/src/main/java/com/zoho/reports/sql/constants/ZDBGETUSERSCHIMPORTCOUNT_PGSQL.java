/*
 * PostgreSQL statement counting task inputs named OBJID whose value equals the text of a
 * ZDBDBObject ID, for objects and databases with STATUS 1 under one ZSOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERSCHIMPORTCOUNT_PGSQL {

	public static final String QUERY_NAME = "ZDBGetUserSchImportCount_pgsql";

	/**
	 * COUNT(*) has no DISTINCT, so two task inputs both naming object 7 add 2 to the count.
	 */
	public static final String TEMPLATE_QUERY = "SELECT COUNT(*) FROM ZR_Default_Task_Input dti INNER JOIN ZDBDBObject zdo ON dti.VARIABLE_NAME = 'OBJID' AND dti.VARIABLE_VALUE = zdo.ID::text INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.ZSOID = ${ZSOID:LONG}";

	public static final String DUMMY_QUERY = "SELECT COUNT(*) FROM ZR_Default_Task_Input dti INNER JOIN ZDBDBObject zdo ON dti.VARIABLE_NAME = 'OBJID' AND dti.VARIABLE_VALUE = zdo.ID::text INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.ZSOID = 1";

	/**
	 * Index of the single result column.
	 */
	public static final int COUNT = 0;
	public static final String COUNT_KEY = "COUNT";

	public static class ARGS {

		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";

	}

}
