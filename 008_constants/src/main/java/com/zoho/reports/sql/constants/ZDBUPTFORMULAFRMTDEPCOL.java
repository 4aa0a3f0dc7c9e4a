/*
 * Holds the MySQL form of an upsert that links a FORMULA_ID to one BASECOLUMNID in
 * ZDBFormulaFrmtDepCol. The _pgsql variant keeps the same slots.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPTFORMULAFRMTDEPCOL {
    public static final String QUERY_NAME           = "ZDBUptFormulaFrmtDepCol";
    /**
     * values(BASECOLUMNID) reuses the value from the attempted insert. For example, inserting
     * (5,7) over an existing key row (5,3) leaves that row as (5,7).
     */
    public static final String TEMPLATE_QUERY       = "insert into ZDBFormulaFrmtDepCol(FORMULA_ID,BASECOLUMNID) values(${FORMULA_ID:LONG},${BASECOLUMNID:LONG}) on duplicate key update BASECOLUMNID=values(BASECOLUMNID)";
    public static final String DUMMY_QUERY          = "insert into ZDBFormulaFrmtDepCol(FORMULA_ID,BASECOLUMNID) values(1,1) on duplicate key update BASECOLUMNID=values(BASECOLUMNID)";

    public static class ARGS {
        public static final String FORMULA_ID = "FORMULA_ID";
        public static final String FORMULA_ID_TYPE = "LONG";
        public static final String BASECOLUMNID = "BASECOLUMNID";
        public static final String BASECOLUMNID_TYPE = "LONG";
    }
}
