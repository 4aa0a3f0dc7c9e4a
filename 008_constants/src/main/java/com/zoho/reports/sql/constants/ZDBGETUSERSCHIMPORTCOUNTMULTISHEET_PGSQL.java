/*
 * PostgreSQL form of the WORKBOOKID count. Its one column, at index 0, holds the number of
 * distinct workbooks behind WORKBOOKID task inputs of the given owner's objects and databases that
 * have STATUS 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERSCHIMPORTCOUNTMULTISHEET_PGSQL
{
    public static final String QUERY_NAME = "ZDBGetUserSchImportCountMultisheet_pgsql";

    /**
     * WORKBOOKID::text makes the comparison with VARIABLE_VALUE a text comparison, in place of the
     * binary casts used by the other form.
     */
    public static final String TEMPLATE_QUERY = "SELECT COUNT(DISTINCT WORKBOOKID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBImportProps zip ON dti.VARIABLE_NAME = 'WORKBOOKID' AND dti.VARIABLE_VALUE = zip.WORKBOOKID::text INNER JOIN ZDBDBObject zdo ON zip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = ${OWNER_ZUID:LONG}";

    public static final String DUMMY_QUERY = "SELECT COUNT(DISTINCT WORKBOOKID) FROM ZR_Default_Task_Input dti INNER JOIN ZDBImportProps zip ON dti.VARIABLE_NAME = 'WORKBOOKID' AND dti.VARIABLE_VALUE = zip.WORKBOOKID::text INNER JOIN ZDBDBObject zdo ON zip.OBJID =  zdo.ID INNER JOIN ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = 1";

    public static class ARGS {
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
    }

    public static final int COUNT_DISTINCT_WORKBOOKID = 0;
    public static final String COUNT_DISTINCT_WORKBOOKID_KEY = "COUNT_DISTINCT_WORKBOOKID";

}
