/*
 * Names a SQL query that counts default task-input rows whose OBJID variable matches an object
 * with STATUS 1. That object must sit in a database with STATUS 1 owned by the given owner. The
 * single count is read at index 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERSCHIMPORTCOUNT
{
    public static final String QUERY_NAME = "ZDBGetUserSchImportCount";

    /**
     * VARIABLE_VALUE and the object ID are both cast to binary before comparing, so they must
     * match byte for byte.
     */
    public static final String TEMPLATE_QUERY = "SELECT COUNT(*) FROM ZR_Default_Task_Input dti INNER JOIN ZDBDBObject zdo ON dti.VARIABLE_NAME = 'OBJID' AND cast(dti.VARIABLE_VALUE As Binary) = cast(zdo.ID As Binary) INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = ${OWNER_ZUID:LONG}";

    public static final String DUMMY_QUERY = "SELECT COUNT(*) FROM ZR_Default_Task_Input dti INNER JOIN ZDBDBObject zdo ON dti.VARIABLE_NAME = 'OBJID' AND cast(dti.VARIABLE_VALUE As Binary) = cast(zdo.ID As Binary) INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = 1";

    public static class ARGS {
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
    }

    public static final int COUNT = 0;
    public static final String COUNT_KEY = "COUNT";

}
