/*
 * Names a SQL query that counts distinct WORKBOOKID values among default task inputs named
 * WORKBOOKID. It joins through import properties to objects and databases with STATUS 1 owned by
 * the given owner.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERSCHIMPORTCOUNTMULTISHEET
{
    public static final String QUERY_NAME = "ZDBGetUserSchImportCountMultisheet";

    /**
     * DISTINCT counts a workbook once however many objects point to it, so objects 11 and 12 that
     * are both on workbook 5 add 1. Both join keys are cast to binary before comparing.
     */
    public static final String TEMPLATE_QUERY = "SELECT COUNT(DISTINCT WORKBOOKID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBImportProps zip ON dti.VARIABLE_NAME = 'WORKBOOKID' AND cast(dti.VARIABLE_VALUE As Binary) = cast(zip.WORKBOOKID As Binary) INNER JOIN ZDBDBObject zdo ON zip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = ${OWNER_ZUID:LONG}";

    public static final String DUMMY_QUERY = "SELECT COUNT(DISTINCT WORKBOOKID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBImportProps zip ON dti.VARIABLE_NAME = 'WORKBOOKID' AND cast(dti.VARIABLE_VALUE As Binary) = cast(zip.WORKBOOKID As Binary) INNER JOIN ZDBDBObject zdo ON zip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = 1";

    public static class ARGS {
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
    }

    public static final int COUNT_DISTINCT_WORKBOOKID = 0;
    public static final String COUNT_DISTINCT_WORKBOOKID_KEY = "COUNT_DISTINCT_WORKBOOKID";

}
