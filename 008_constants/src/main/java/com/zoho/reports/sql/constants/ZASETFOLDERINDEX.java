/*
 * Holds an update that moves a folder by setting its FOLDERINDEX and PARENTFOLDERID and by
 * stamping MODIFIEDBY and LASTMODIFIEDTIME. The row is chosen by both FOLDERID and DBID, so a
 * folder id passed with another database's DBID changes nothing.
 */
package com.zoho.reports.sql.constants;

public class ZASETFOLDERINDEX {

    public static final String QUERY_NAME = "ZASetFolderIndex";
    public static final String TEMPLATE_QUERY = "update ZDBFolder set FOLDERINDEX=${FOLDERINDEX:LONG}, MODIFIEDBY=${MODIFIEDBY:LONG}, LASTMODIFIEDTIME=${LASTMODIFIEDTIME:LONG}, PARENTFOLDERID=${PARENTFOLDERID:LONG} where FOLDERID=${FOLDERID:LONG} and DBID=${DBID:LONG}";
    public static final String DUMMY_QUERY = "update ZDBFolder set FOLDERINDEX=1, MODIFIEDBY=1, LASTMODIFIEDTIME=1, PARENTFOLDERID=1 where FOLDERID=1 and DBID=1";

    /**
     * All six arguments are LONG and are written into the SQL unquoted. DUMMY_QUERY sets each one
     * to 1.
     */
    public static class ARGS {
        public static final String PARENTFOLDERID = "PARENTFOLDERID";
        public static final String PARENTFOLDERID_TYPE = "LONG";
        public static final String LASTMODIFIEDTIME = "LASTMODIFIEDTIME";
        public static final String LASTMODIFIEDTIME_TYPE = "LONG";
        public static final String MODIFIEDBY = "MODIFIEDBY";
        public static final String MODIFIEDBY_TYPE = "LONG";
        public static final String FOLDERID = "FOLDERID";
        public static final String FOLDERID_TYPE = "LONG";
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        public static final String FOLDERINDEX = "FOLDERINDEX";
        public static final String FOLDERINDEX_TYPE = "LONG";
    
    }
}
