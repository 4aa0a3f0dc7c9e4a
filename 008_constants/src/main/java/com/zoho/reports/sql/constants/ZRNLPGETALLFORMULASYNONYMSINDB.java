/*
 * Holds the named SQL that returns formula id and synonym pairs for formulas reached through
 * ZDBFCRef from an object in the given database. It uses result positions 0 and 1 and the LONG
 * argument DBID.
 */
package com.zoho.reports.sql.constants;

public class ZRNLPGETALLFORMULASYNONYMSINDB {

    public static final String QUERY_NAME = "ZRNLPGetAllFormulaSynonymsInDB";

    /**
     * The inner joins keep only synonyms whose formula, reference and object rows all exist.
     * Unlike ZRNLPGETALLFORMULASYNINDBWITHCOLDET, this query has no STATUS test on the object.
     */
    public static final String TEMPLATE_QUERY = "select  syn.FORMULAID, syn.SYNONYM"
			+ " from  ZRNLPSynonyms syn"
			+ " inner join ZDBFormulaColumn zfc  on syn.FORMULAID = zfc.ID"
			+ " inner join ZDBFCRef ref on ref.FORMULA_ID=zfc.ID"
			+ " inner join ZDBDBObject dbo on ref.PARENTVIEWID = dbo.ID"
			+ " where dbo.DBID = ${DBID:LONG}";

    public static final String DUMMY_QUERY = "select  syn.FORMULAID, syn.SYNONYM"
			+ " from  ZRNLPSynonyms syn"
			+ " inner join ZDBFormulaColumn zfc  on syn.FORMULAID = zfc.ID"
			+ " inner join ZDBFCRef ref on ref.FORMULA_ID=zfc.ID"
			+ " inner join ZDBDBObject dbo on ref.PARENTVIEWID = dbo.ID"
			+ " where dbo.DBID = 1";

    /**
     * syn_FORMULAID at 0 and syn_SYNONYM at 1 follow the two-item select list.
     */
    public static final int syn_FORMULAID = 0;
    public static final String syn_FORMULAID_KEY = "syn_FORMULAID";

    public static final int syn_SYNONYM = 1;
    public static final String syn_SYNONYM_KEY = "syn_SYNONYM";

    public static class ARGS {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
}
