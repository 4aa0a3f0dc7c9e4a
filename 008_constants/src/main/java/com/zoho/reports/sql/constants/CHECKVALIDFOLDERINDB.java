/*
 * Holds the CheckValidFolderInDB select, which confirms that a folder belongs to a given database
 * and has FOLDERSTATUS 1.
 */
package com.zoho.reports.sql.constants;

public class CHECKVALIDFOLDERINDB{
    public static final String QUERY_NAME = "CheckValidFolderInDB";

    /**
     * Both DBID and FOLDERID must match, so a folder ID from another database yields no row.
     */
    public static final String TEMPLATE_QUERY = "select FOLDERID from  ZDBFolder where DBID=${DBID:LONG} and FOLDERID=${FOLDERID:LONG} and FOLDERSTATUS=1";

    public static final String DUMMY_QUERY = "select FOLDERID from  ZDBFolder where DBID=1 and FOLDERID=1 and FOLDERSTATUS=1";

    public static class ARGS {
        public static final String FOLDERID = "FOLDERID";
        public static final String FOLDERID_TYPE = "LONG";

        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";

    }

    /**
     * FOLDERID, the only column, is at position 0.
     */
    public static final int FOLDERID = 0;

    public static final String FOLDERID_KEY = "FOLDERID";

}
