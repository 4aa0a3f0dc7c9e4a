/*
 * For one view, collects the formula ids it uses and each formula's parent view, drawn from four
 * sources: view column instances, criteria, filters, and threshold instances. Each branch keeps
 * only formula columns with STATUS 0 and joins ZDBFCRef to get the parent view id. UNION merges
 * the branches and drops duplicate (formula id, parent view) pairs, so a formula used both as a
 * column and in a filter appears once.
 */
package com.zoho.reports.sql.constants;

public class ZDBAGGFORMULAINFOFORVIEWS {

    /**
     * Every branch selects FORMULA_ID then PARENTVIEWID, which keeps UNION's positional matching
     * aligned. The threshold branch reaches the view in two steps: from ZATholdInst to
     * ZAPropInstance via PROPINSTID = SURROGATEKEY, then to ZAViewColInst via INSTKEY = ID. It
     * then filters on that column instance's VIEWID.
     */
    public static final String TEMPLATE_QUERY = "select zavc.FORMULA_ID,fcref.PARENTVIEWID  from ZAViewColInst zavc"
            + " inner join  ZDBFormulaColumn  zfc on zfc.ID = zavc.FORMULA_ID"
            + " inner join ZDBFCRef fcref on zfc.ID = fcref.FORMULA_ID"
            + " where zavc.VIEWID=${OBJID:LONG} and zfc.STATUS =0"
            + " union"
            + " select zac.FORMULA_ID,fcref.PARENTVIEWID  from ZACriteria zac"
            + " inner join  ZDBFormulaColumn  zfc on zfc.ID = zac.FORMULA_ID"
            + " inner join ZDBFCRef fcref on zfc.ID = fcref.FORMULA_ID"
            + " where zac.VIEWID=${OBJID:LONG} and zfc.STATUS =0"
            + " union"
            + " select zav.FORMULA_ID,fcref.PARENTVIEWID  from ZAVMFilters zav"
            + " inner join  ZDBFormulaColumn  zfc on zfc.ID = zav.FORMULA_ID"
            + " inner join ZDBFCRef fcref on zfc.ID = fcref.FORMULA_ID"
            + " where zav.VIEWID=${OBJID:LONG} and zfc.STATUS =0"
            + " union"
            + " select zat.FORMULA_ID, fcref.PARENTVIEWID from ZATholdInst zat"
            + " inner join ZAPropInstance zap on zat.PROPINSTID = zap.SURROGATEKEY"
            + " inner join ZAViewColInst zavci on zavci.ID = zap.INSTKEY"
            + " inner join ZDBFormulaColumn zfc on zfc.ID = zat.FORMULA_ID"
            + " inner join ZDBFCRef fcref on zfc.ID = fcref.FORMULA_ID"
            + " where zavci.VIEWID=${OBJID:LONG} and zfc.STATUS = 0";

    /**
     * The dummy repeats the template with OBJID set to 1 in all four branches, so one argument
     * value drives every branch.
     */
    public static final String DUMMY_QUERY = "select zavc.FORMULA_ID,fcref.PARENTVIEWID  from ZAViewColInst zavc"
            + " inner join  ZDBFormulaColumn  zfc on zfc.ID = zavc.FORMULA_ID"
            + " inner join ZDBFCRef fcref on zfc.ID = fcref.FORMULA_ID"
            + " where zavc.VIEWID=1 and zfc.STATUS =0"
            + " union"
            + " select zac.FORMULA_ID,fcref.PARENTVIEWID  from ZACriteria zac"
            + " inner join  ZDBFormulaColumn  zfc on zfc.ID = zac.FORMULA_ID"
            + " inner join ZDBFCRef fcref on zfc.ID = fcref.FORMULA_ID"
            + " where zac.VIEWID=1 and zfc.STATUS =0"
            + " union"
            + " select zav.FORMULA_ID,fcref.PARENTVIEWID  from ZAVMFilters zav"
            + " inner join  ZDBFormulaColumn  zfc on zfc.ID = zav.FORMULA_ID"
            + " inner join ZDBFCRef fcref on zfc.ID = fcref.FORMULA_ID"
            + " where zav.VIEWID=1 and zfc.STATUS =0"
            + " union"
            + " select zat.FORMULA_ID, fcref.PARENTVIEWID from ZATholdInst zat"
            + " inner join ZAPropInstance zap on zat.PROPINSTID = zap.SURROGATEKEY"
            + " inner join ZAViewColInst zavci on zavci.ID = zap.INSTKEY"
            + " inner join ZDBFormulaColumn zfc on zfc.ID = zat.FORMULA_ID"
            + " inner join ZDBFCRef fcref on zfc.ID = fcref.FORMULA_ID"
            + " where zavci.VIEWID=1 and zfc.STATUS = 0";

    public static final String QUERY_NAME = "ZDBAggFormulaInfoForViews";

    /**
     * UNION takes its result column names from the first branch; rows from every branch land in
     * the same positions, with the formula id at 0 and the parent view at 1.
     */
    public static final int zavc_FORMULA_ID = 0;
    public static final String zavc_FORMULA_ID_KEY = "zavc_FORMULA_ID";
    public static final int fcref_PARENTVIEWID = 1;
    public static final String fcref_PARENTVIEWID_KEY = "fcref_PARENTVIEWID";

    public static class ARGS {
        /**
         * OBJID is the view id that each of the four branches compares its view column against.
         */
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
    }


}
