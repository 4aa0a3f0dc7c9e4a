/*
 * Holds the named SQL that lists column synonyms in one database, together with each column's
 * display name and the table object that owns it. It also holds the 0-based positions, their key
 * strings and the LONG argument DBID.
 */
package com.zoho.reports.sql.constants;

public class ZRNLPGETALLSYNINDBWITHCOLDET {

    public static final String QUERY_NAME = "ZRNLPGetAllSynInDBWithColDet";

    /**
     * The table is reached from the column through ColumnDetails and ZDBTable, not through
     * PARENTVIEWID. zc.STATUS = 1 keeps only columns with STATUS 1. The dbo.DBID test drops
     * synonyms whose join chain ends without an object.
     */
    public static final String TEMPLATE_QUERY = "select  zt.OBJID, dbo.DISPLAYNAME, syn.COLUMNID, cd.DISPLAY_NAME, syn.ID, syn.SYNONYM"
			+ " from  ZRNLPSynonyms syn"
			+ " left join ZDBColumn zc  on syn.COLUMNID = zc.ID"
			+ " left join ColumnDetails cd on zc.ID = cd.COLUMN_ID "
			+ "left join ZDBTable zt on cd.TABLE_ID = zt.ID "
			+ "left join ZDBDBObject dbo on zt.OBJID = dbo.ID"
			+ " where dbo.DBID = ${DBID:LONG} and zc.STATUS = 1";

    public static final String DUMMY_QUERY = "select  zt.OBJID, dbo.DISPLAYNAME, syn.COLUMNID, cd.DISPLAY_NAME, syn.ID, syn.SYNONYM"
			+ " from  ZRNLPSynonyms syn"
			+ " left join ZDBColumn zc  on syn.COLUMNID = zc.ID"
			+ " left join ColumnDetails cd on zc.ID = cd.COLUMN_ID "
			+ "left join ZDBTable zt on cd.TABLE_ID = zt.ID "
			+ "left join ZDBDBObject dbo on zt.OBJID = dbo.ID"
			+ " where dbo.DBID = 1 and zc.STATUS = 1";

    /**
     * zt_OBJID at 0 and dbo_DISPLAYNAME at 1 describe the table. cd_DISPLAY_NAME at 3 names the
     * column, and syn_ID at 4 is the synonym row's id.
     */
    public static final int zt_OBJID = 0;
    public static final String zt_OBJID_KEY = "zt_OBJID";

    public static final int dbo_DISPLAYNAME = 1;
    public static final String dbo_DISPLAYNAME_KEY = "dbo_DISPLAYNAME";

    public static final int syn_COLUMNID = 2;
    public static final String syn_COLUMNID_KEY = "syn_COLUMNID";

    public static final int cd_DISPLAY_NAME = 3;
    public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";

    public static final int syn_ID = 4;
    public static final String syn_ID_KEY = "syn_ID";

    public static final int syn_SYNONYM = 5;
    public static final String syn_SYNONYM_KEY = "syn_SYNONYM";

    public static class ARGS {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
}
