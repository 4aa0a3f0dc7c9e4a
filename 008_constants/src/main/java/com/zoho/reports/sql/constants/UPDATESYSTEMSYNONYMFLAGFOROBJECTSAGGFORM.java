/*
 * Flags formula properties as system synonyms for a chosen list of parent views rather than a
 * whole database. It joins ZDBFCRef on formula ID and does not use ZDBDBObject.
 */
package com.zoho.reports.sql.constants;

public class UPDATESYSTEMSYNONYMFLAGFOROBJECTSAGGFORM {
    public static final String QUERY_NAME = "UpdateSystemSynonymFlagForObjectsAggForm";
    /**
     * OBJIDS is a NUMBER_ARRAY expanded inside IN (...), shown as 1,2,3 in the sample.
     */
    public static final String TEMPLATE_QUERY = "update ZAZIAFormulaProperties t1 join ZDBFCRef t2 on t1.FORMULAID = t2.FORMULA_ID  set t1.ISSYSTEMSYNONYM = true where t2.PARENTVIEWID in (${OBJIDS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY = "update ZAZIAFormulaProperties t1 join ZDBFCRef t2 on t1.FORMULAID = t2.FORMULA_ID  set t1.ISSYSTEMSYNONYM = true where t2.PARENTVIEWID in (1,2,3)";

    public static class ARGS
    {
        public static final String OBJIDS = "OBJIDS";
        public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
    }
}
