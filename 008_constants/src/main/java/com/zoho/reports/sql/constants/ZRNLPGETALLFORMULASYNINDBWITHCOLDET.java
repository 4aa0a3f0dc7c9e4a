/*
 * Holds the named SQL that lists the formula synonyms in one database. Each row carries the
 * formula's column name and the display name of the object the formula belongs to. It also holds
 * the 0-based result positions, their key strings and the single LONG argument DBID.
 */
package com.zoho.reports.sql.constants;

public class ZRNLPGETALLFORMULASYNINDBWITHCOLDET {

    public static final String QUERY_NAME = "ZRNLPGetAllFormulaSynInDBWithColDet";

    /**
     * Synonyms are linked to formulas by FORMULAID, then through ZDBFCRef to the parent object.
     * The where clause on dbo.DBID and dbo.STATUS = 1 drops any row whose chain of left joins
     * finds no object.
     */
    public static final String TEMPLATE_QUERY = "select   zfcref.PARENTVIEWID, dbo.DISPLAYNAME, syn.FORMULAID, fc.COLUMNNAME, syn.ID, syn.SYNONYM"
			+ " from  ZRNLPSynonyms syn"
			+ " left join ZDBFormulaColumn fc  on syn.FORMULAID = fc.ID"
			+ " left join ZDBFCRef zfcref on fc.ID = zfcref.FORMULA_ID "
			+ "left join ZDBDBObject dbo on zfcref.PARENTVIEWID = dbo.ID"
			+ " where dbo.DBID = ${DBID:LONG} AND dbo.STATUS = 1;";

    /**
     * Identical to TEMPLATE_QUERY except that DBID is the literal 1.
     */
    public static final String DUMMY_QUERY = "select   zfcref.PARENTVIEWID, dbo.DISPLAYNAME, syn.FORMULAID, fc.COLUMNNAME, syn.ID, syn.SYNONYM"
			+ " from  ZRNLPSynonyms syn"
			+ " left join ZDBFormulaColumn fc  on syn.FORMULAID = fc.ID"
			+ " left join ZDBFCRef zfcref on fc.ID = zfcref.FORMULA_ID "
			+ "left join ZDBDBObject dbo on zfcref.PARENTVIEWID = dbo.ID"
			+ " where dbo.DBID = 1 AND dbo.STATUS = 1;";

    /**
     * Indices follow the select order from 0. For example, syn_ID = 4 is syn.ID, the synonym row's
     * own id, while syn_FORMULAID = 2 is the formula that the synonym names.
     */
    public static final int zfcref_PARENTVIEWID = 0;
    public static final String zfcref_PARENTVIEWID_KEY = "zfcref_PARENTVIEWID";

    public static final int dbo_DISPLAYNAME = 1;
    public static final String dbo_DISPLAYNAME_KEY = "dbo_DISPLAYNAME";

    public static final int syn_FORMULAID = 2;
    public static final String syn_FORMULAID_KEY = "syn_FORMULAID";

    public static final int fc_COLUMNNAME = 3;
    public static final String fc_COLUMNNAME_KEY = "fc_COLUMNNAME";

    public static final int syn_ID = 4;
    public static final String syn_ID_KEY = "syn_ID";

    public static final int syn_SYNONYM = 5;
    public static final String syn_SYNONYM_KEY = "syn_SYNONYM";

    public static class ARGS {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
}
