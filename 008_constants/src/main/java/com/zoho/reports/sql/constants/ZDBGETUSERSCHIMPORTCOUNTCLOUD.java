/*
 * Names a SQL query that counts the distinct connection IDs referred to by default task inputs
 * named CLOUDDB_IMP_SCHEDULE_DETAILS. It goes through import properties to objects and databases
 * that have STATUS 1 and belong to the given owner.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERSCHIMPORTCOUNTCLOUD
{
    public static final String QUERY_NAME = "ZDBGetUserSchImportCountCloud";

    /**
     * COUNT(DISTINCT CONNECTIONID) makes rows that share one connection add 1 in total. For
     * example, three rows on connection 7 and one on connection 8 give 2.
     */
    public static final String TEMPLATE_QUERY = "SELECT COUNT(DISTINCT CONNECTIONID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBImportProps zip ON dti.VARIABLE_NAME = 'CLOUDDB_IMP_SCHEDULE_DETAILS' AND cast(dti.VARIABLE_VALUE As Binary) = cast(zip.CONNECTIONID As Binary) INNER JOIN ZDBDBObject zdo ON zip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = ${OWNER_ZUID:LONG}";

    public static final String DUMMY_QUERY = "SELECT COUNT(DISTINCT CONNECTIONID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBImportProps zip ON dti.VARIABLE_NAME = 'CLOUDDB_IMP_SCHEDULE_DETAILS' AND cast(dti.VARIABLE_VALUE As Binary) = cast(zip.CONNECTIONID As Binary) INNER JOIN ZDBDBObject zdo ON zip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = 1";

    public static class ARGS {
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
    }

    public static final int COUNT_DISTINCT_CONNECTIONID = 0;
    public static final String COUNT_DISTINCT_CONNECTIONID_KEY = "COUNT_DISTINCT_CONNECTIONID";

}
