/*
 * Holds the named SQL that lists the synonym text of formulas referenced by one parent view. It
 * has a single result position and the LONG argument PARENTVIEWID.
 */
package com.zoho.reports.sql.constants;

public class ZRNLPGETALLFORMULASYNONYMSINTABLE {

    public static final String QUERY_NAME = "ZRNLPGetAllFormulaSynonymsInTable";

    /**
     * Only the synonym is selected. The where test on zfcref.PARENTVIEWID removes synonyms that
     * have no matching reference, so the left join yields the same rows as an inner join.
     */
    public static final String TEMPLATE_QUERY = "select  syn.SYNONYM"
			+ " from  ZRNLPSynonyms syn"
			+ " left join ZDBFCRef zfcref  on syn.FORMULAID = zfcref.FORMULA_ID"
			+ " where zfcref.PARENTVIEWID =${PARENTVIEWID:LONG}";

    public static final String DUMMY_QUERY = "select  syn.SYNONYM"
			+ " from  ZRNLPSynonyms syn"
			+ " left join ZDBFCRef zfcref  on syn.FORMULAID = zfcref.FORMULA_ID"
			+ " where zfcref.PARENTVIEWID =1";

    public static final int syn_SYNONYM = 0;
    public static final String syn_SYNONYM_KEY = "syn_SYNONYM";

    public static class ARGS {
        public static final String PARENTVIEWID = "PARENTVIEWID";
        public static final String PARENTVIEWID_TYPE = "LONG";
    }
}
