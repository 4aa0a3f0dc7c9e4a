/*
 * PostgreSQL form of UPDATESYSTEMSYNONYMFLAGFORDBAGGFORM. PostgreSQL does not allow JOIN right
 * after UPDATE, so the joined tables move into a FROM clause. The link to the target becomes the
 * WHERE condition FORMULAID = t2.FORMULA_ID.
 */
package com.zoho.reports.sql.constants;

public class UPDATESYSTEMSYNONYMFLAGFORDBAGGFORM_PGSQL {
    public static final String QUERY_NAME = "UpdateSystemSynonymFlagForDBAggForm_pgsql";

    public static final String TEMPLATE_QUERY = "update ZAZIAFormulaProperties set ISSYSTEMSYNONYM = true from ZDBFCRef t2 join ZDBDBObject t3 on t2.PARENTVIEWID = t3.ID where FORMULAID = t2.FORMULA_ID and t3.DBID = ${DBID:LONG}";
    public static final String DUMMY_QUERY = "update ZAZIAFormulaProperties set ISSYSTEMSYNONYM = true from ZDBFCRef t2 join ZDBDBObject t3 on t2.PARENTVIEWID = t3.ID where FORMULAID = t2.FORMULA_ID and t3.DBID = 1";

    public static class ARGS
    {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
}
