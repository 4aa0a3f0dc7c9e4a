/*
 * Flags every formula property tied to a database as a system synonym. It joins
 * ZAZIAFormulaProperties to ZDBFCRef by formula ID and ZDBFCRef to ZDBDBObject by parent view,
 * then filters on DBID.
 */
package com.zoho.reports.sql.constants;

public class UPDATESYSTEMSYNONYMFLAGFORDBAGGFORM {
    public static final String QUERY_NAME = "UpdateSystemSynonymFlagForDBAggForm";
    /**
     * Uses the multi-table UPDATE ... JOIN form, which PostgreSQL does not accept; the _PGSQL
     * class holds the equivalent statement.
     */
    public static final String TEMPLATE_QUERY = "update ZAZIAFormulaProperties t1 join ZDBFCRef t2 on t1.FORMULAID = t2.FORMULA_ID join ZDBDBObject t3 on t2.PARENTVIEWID = t3.ID set t1.ISSYSTEMSYNONYM = true where t3.DBID = ${DBID:LONG}";
    public static final String DUMMY_QUERY = "update ZAZIAFormulaProperties t1 join ZDBFCRef t2 on t1.FORMULAID = t2.FORMULA_ID join ZDBDBObject t3 on t2.PARENTVIEWID = t3.ID set t1.ISSYSTEMSYNONYM = true where t3.DBID = 1";

    public static class ARGS
    {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
}
