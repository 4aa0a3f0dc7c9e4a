/*
 * Holds the named SQL that returns column id and synonym pairs for columns whose parent view lies
 * in the given database. It uses positions 0 and 1 and the LONG argument DBID.
 */
package com.zoho.reports.sql.constants;

public class ZRNLPGETALLSYNONYMSINDB {

    public static final String QUERY_NAME = "ZRNLPGetAllSynonymsInDB";

    /**
     * The inner joins drop synonyms with no column or no parent object. The parent is found
     * through zc.PARENTVIEWID rather than through ColumnDetails.
     */
    public static final String TEMPLATE_QUERY = "select  syn.COLUMNID, syn.SYNONYM"
			+ " from  ZRNLPSynonyms syn"
			+ " inner join ZDBColumn zc  on syn.COLUMNID = zc.ID"
			+ " inner join ZDBDBObject dbo on zc.PARENTVIEWID = dbo.ID"
			+ " where dbo.DBID = ${DBID:LONG}";

    public static final String DUMMY_QUERY = "select  syn.COLUMNID, syn.SYNONYM"
			+ " from  ZRNLPSynonyms syn"
			+ " inner join ZDBColumn zc  on syn.COLUMNID = zc.ID"
			+ " inner join ZDBDBObject dbo on zc.PARENTVIEWID = dbo.ID"
			+ " where dbo.DBID = 1";

    public static final int syn_COLUMNID = 0;
    public static final String syn_COLUMNID_KEY = "syn_COLUMNID";

    public static final int syn_SYNONYM = 1;
    public static final String syn_SYNONYM_KEY = "syn_SYNONYM";

    public static class ARGS {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
}
