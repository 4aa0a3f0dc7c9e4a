/*
 * Holds the PostgreSQL form of the formula dependency upsert, with the same slots and argument
 * names as the MySQL variant.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPTFORMULAFRMTDEPCOL_PGSQL {
    public static final String QUERY_NAME           = "ZDBUptFormulaFrmtDepCol_pgsql";
    /**
     * ON CONFLICT names FORMULA_ID as the conflict target, and EXCLUDED refers to the row that was
     * refused. Inserting (5,7) over an existing row (5,3) therefore leaves (5,7).
     */
    public static final String TEMPLATE_QUERY       = "insert into ZDBFormulaFrmtDepCol(FORMULA_ID,BASECOLUMNID) values(${FORMULA_ID:LONG},${BASECOLUMNID:LONG}) on conflict (FORMULA_ID) do update set BASECOLUMNID=EXCLUDED.BASECOLUMNID";
    public static final String DUMMY_QUERY          = "insert into ZDBFormulaFrmtDepCol(FORMULA_ID,BASECOLUMNID) values(1,1) on conflict (FORMULA_ID) do update set BASECOLUMNID=EXCLUDED.BASECOLUMNID";

    public static class ARGS {
        public static final String FORMULA_ID = "FORMULA_ID";
        public static final String FORMULA_ID_TYPE = "LONG";
        public static final String BASECOLUMNID = "BASECOLUMNID";
        public static final String BASECOLUMNID_TYPE = "LONG";
    }
}
