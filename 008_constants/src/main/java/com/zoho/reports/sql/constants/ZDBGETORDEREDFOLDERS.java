/*
 * Constants for a query listing the IDs of folders with FOLDERSTATUS 1 directly under one parent
 * folder in one database, ordered by FOLDERINDEX.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETORDEREDFOLDERS {
    public static final String QUERY_NAME = "ZDBGetOrderedFolders";

    /**
     * The argument is named PARFOLDERID but fills PARENTFOLDERID, so callers must use the ARGS
     * name; only FOLDERID is returned, so row order is the sole trace of FOLDERINDEX.
     */
    public static final String TEMPLATE_QUERY = "select FOLDERID from ZDBFolder where DBID=${DBID:LONG} and FOLDERSTATUS=1 and PARENTFOLDERID=${PARFOLDERID:LONG} order by FOLDERINDEX";

    public static final String DUMMY_QUERY = "select FOLDERID from ZDBFolder where DBID=1 and FOLDERSTATUS=1 and PARENTFOLDERID=1 order by FOLDERINDEX";

    public static class ARGS {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        public static final String PARFOLDERID = "PARFOLDERID";
        public static final String PARFOLDERID_TYPE = "LONG";
    }

    public static final int FOLDERID = 0;
    public static final String FOLDERID_KEY = "FOLDERID";

}
