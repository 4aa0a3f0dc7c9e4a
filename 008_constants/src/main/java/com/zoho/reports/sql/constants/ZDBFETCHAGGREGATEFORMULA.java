/*
 * Holds the named template that lists the ID and column name of active formula columns with a
 * non-null FORMULA. The formulas are attached to one object through ZDBFCRef.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHAGGREGATEFORMULA {

    public static final String QUERY_NAME = "ZDBFetchAggregateFormula";

    /**
     * The inner joins drop formulas that have no ZDBFCRef row pointing at the object. A formula
     * referenced twice by the same view appears twice, because nothing removes duplicates.
     */
    public static final String TEMPLATE_QUERY = "select zfc.ID , zfc.COLUMNNAME     from ZDBFormulaColumn zfc  " +
            " inner join ZDBFCRef fcRef on fcRef.FORMULA_ID=zfc.ID " +
            " inner join ZDBDBObject dbobj on fcRef.PARENTVIEWID=dbobj.ID   " +
            " where zfc.FORMULA is not null and dbobj.ID=${OBJID:LONG} and zfc.STATUS=1";

    public static final String DUMMY_QUERY = "select zfc.ID , zfc.COLUMNNAME     from ZDBFormulaColumn zfc  " +
            " inner join ZDBFCRef fcRef on fcRef.FORMULA_ID=zfc.ID " +
            " inner join ZDBDBObject dbobj on fcRef.PARENTVIEWID=dbobj.ID   " +
            " where zfc.FORMULA is not null and dbobj.ID=1 and zfc.STATUS=1";

    /**
     * The zfc_ prefix mirrors the table alias in the select list. Index 0 is ID and index 1 is
     * COLUMNNAME.
     */
    public static final int zfc_ID = 0;
    public static final String zfc_ID_KEY = "zfc_ID";

    public static final int zfc_COLUMNNAME = 1;
    public static final String zfc_COLUMNNAME_KEY = "zfc_COLUMNNAME";


    public static class ARGS {

        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";

    }
}
