/*
 * Holds the named SQL that lists the synonym text of columns whose PARENTVIEWID equals the
 * argument. It has one result position and the LONG argument PARENTVIEWID.
 */
package com.zoho.reports.sql.constants;

public class ZRNLPGETALLSYNONYMSINTABLE {

    public static final String QUERY_NAME = "ZRNLPGetAllSynonymsInTable";

    /**
     * Column ids are not returned, and there is no distinct, so equal synonym text from different
     * columns comes back as separate rows.
     */
    public static final String TEMPLATE_QUERY = "select  syn.SYNONYM"
			+ " from  ZRNLPSynonyms syn"
			+ " left join ZDBColumn zc  on syn.COLUMNID = zc.ID"
			+ " where zc.PARENTVIEWID =${PARENTVIEWID:LONG}";

    public static final String DUMMY_QUERY = "select  syn.SYNONYM"
			+ " from  ZRNLPSynonyms syn"
			+ " left join ZDBColumn zc  on syn.COLUMNID = zc.ID"
			+ " where zc.PARENTVIEWID =1";

    public static final int syn_SYNONYM = 0;
    public static final String syn_SYNONYM_KEY = "syn_SYNONYM";

    public static class ARGS {
        public static final String PARENTVIEWID = "PARENTVIEWID";
        public static final String PARENTVIEWID_TYPE = "LONG";
    }
}
