/*
 * Holds the ChangeFolderStatus update, which sets one folder's status, modifier and last-modified
 * time in ZDBFolder, chosen by FOLDERID.
 */
package com.zoho.reports.sql.constants;

public class CHANGEFOLDERSTATUS{
    public static final String QUERY_NAME = "ChangeFolderStatus";

    /**
     * All four values are unquoted LONGs; LASTMODIFIEDTIME comes from the caller rather than from
     * a database time function.
     */
    public static final String TEMPLATE_QUERY = "update ZDBFolder set FOLDERSTATUS=${FOLDERSTATUS:LONG},MODIFIEDBY=${MODIFIEDBY:LONG},LASTMODIFIEDTIME=${LASTMODIFIEDTIME:LONG} where FOLDERID=${FOLDERID:LONG}";

    public static final String DUMMY_QUERY = "update ZDBFolder set FOLDERSTATUS=1,MODIFIEDBY=1,LASTMODIFIEDTIME=1 where FOLDERID=1";

    /**
     * The four names cover the three set columns plus the FOLDERID of the where clause.
     */
    public static class ARGS {
        public static final String FOLDERSTATUS = "FOLDERSTATUS";
        public static final String FOLDERSTATUS_TYPE = "LONG";

        public static final String LASTMODIFIEDTIME = "LASTMODIFIEDTIME";
        public static final String LASTMODIFIEDTIME_TYPE = "LONG";

        public static final String MODIFIEDBY = "MODIFIEDBY";
        public static final String MODIFIEDBY_TYPE = "LONG";

        public static final String FOLDERID = "FOLDERID";
        public static final String FOLDERID_TYPE = "LONG";

    }
}
