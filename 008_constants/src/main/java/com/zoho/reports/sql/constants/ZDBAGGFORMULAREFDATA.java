/*
 * For one parent view, lists which formula columns refer to which other formulas, as (FORMULA_ID,
 * REFERREDFORMULAID) pairs from ZDBInvAggFormulaCols. Only formulas with STATUS 1 that ZDBFCRef
 * links to that view are kept.
 */
package com.zoho.reports.sql.constants;

public class ZDBAGGFORMULAREFDATA {

    /**
     * Ordering by FORMULA_ID groups each formula's pairs together. For example, rows (5,7), (8,5)
     * and (5,9) arrive with both 5 entries next to each other; the order within a group is not
     * fixed.
     */
    public static final String TEMPLATE_QUERY = "select iac.FORMULA_ID,iac.REFERREDFORMULAID from  ZDBInvAggFormulaCols iac"
            + " inner join ZDBFCRef fcobj on fcobj.FORMULA_ID  = iac.FORMULA_ID"
            + " inner join ZDBFormulaColumn fc on iac.FORMULA_ID  = fc.ID "
            + " where fcobj.PARENTVIEWID = ${OBJID:LONG} and fc.STATUS = 1 order by iac.FORMULA_ID";

    public static final String DUMMY_QUERY = "select iac.FORMULA_ID,iac.REFERREDFORMULAID from  ZDBInvAggFormulaCols iac"
            + " inner join ZDBFCRef fcobj on fcobj.FORMULA_ID  = iac.FORMULA_ID"
            + " inner join ZDBFormulaColumn fc on iac.FORMULA_ID  = fc.ID "
            + " where fcobj.PARENTVIEWID = 1 and fc.STATUS = 1 order by iac.FORMULA_ID";

    public static final String QUERY_NAME = "ZDBAggFormulaRefData";

    /**
     * Index 0 is the referring formula, and index 1 is the formula it refers to.
     */
    public static final int iac_FORMULA_ID = 0;
    public static final String iac_FORMULA_ID_KEY = "iac_FORMULA_ID";
    public static final int iac_REFERREDFORMULAID = 1;
    public static final String iac_REFERREDFORMULAID_KEY = "iac_REFERREDFORMULAID";

    public static class ARGS {
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
    }


}
