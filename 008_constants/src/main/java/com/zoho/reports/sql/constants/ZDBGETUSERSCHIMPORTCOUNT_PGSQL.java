/*
 * Defines the PostgreSQL query that counts one owner's task inputs linked by their OBJID entry to
 * an object with STATUS 1 in a database with STATUS 1, together with its single LONG argument and
 * its result slot.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERSCHIMPORTCOUNT_PGSQL
{

    public static final String QUERY_NAME = "ZDBGetUserSchImportCount_pgsql";

    public static class ARGS
    {

        public static final String OWNER_ZUID = "OWNER_ZUID";

        public static final String OWNER_ZUID_TYPE = "LONG";

    }

    /**
     * The zdo.ID::text cast converts the object ID to text so it can be compared with
     * VARIABLE_VALUE.
     */
    public static final String TEMPLATE_QUERY = "SELECT COUNT(*) FROM ZR_Default_Task_Input dti INNER JOIN ZDBDBObject zdo ON dti.VARIABLE_NAME = 'OBJID' AND dti.VARIABLE_VALUE = zdo.ID::text INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = ${OWNER_ZUID:LONG}";

    public static final String DUMMY_QUERY = "SELECT COUNT(*) FROM ZR_Default_Task_Input dti INNER JOIN ZDBDBObject zdo ON dti.VARIABLE_NAME = 'OBJID' AND dti.VARIABLE_VALUE = zdo.ID::text INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = 1";

    /**
     * COUNT(*) returns a single column, so its value is read at index 0.
     */
    public static final int COUNT = 0;

    public static final String COUNT_KEY = "COUNT";
}
