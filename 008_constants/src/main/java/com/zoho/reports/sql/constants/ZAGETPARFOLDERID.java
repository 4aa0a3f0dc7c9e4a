/*
 * Names a query that looks up a folder of a given database, matching only a row whose FOLDERSTATUS
 * is 1 and whose PARENTFOLDERID is -1.
 */
package com.zoho.reports.sql.constants;

public class ZAGETPARFOLDERID{
    public static final String QUERY_NAME = "ZAGetParFolderId";

    /**
     * The filter pins PARENTFOLDERID to -1, so any row returned holds -1, and what a caller learns
     * is whether a row exists. For example, folder 5 in DBID 2 with any other parent gives an
     * empty result.
     */
    public static final String TEMPLATE_QUERY = "select PARENTFOLDERID from ZDBFolder where DBID=${DBID:LONG} and FOLDERID=${FOLDERID:LONG} and FOLDERSTATUS=1 and PARENTFOLDERID=-1";

    public static final String DUMMY_QUERY = "select PARENTFOLDERID from ZDBFolder where DBID=1 and FOLDERID=1 and FOLDERSTATUS=1 and PARENTFOLDERID=-1";

    public static final int PARENTFOLDERID = 0;
    public static final String PARENTFOLDERID_KEY = "PARENTFOLDERID";

    public static class ARGS{
        public static final String FOLDERID = "FOLDERID";
        public static final String FOLDERID_TYPE = "LONG";
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
}
