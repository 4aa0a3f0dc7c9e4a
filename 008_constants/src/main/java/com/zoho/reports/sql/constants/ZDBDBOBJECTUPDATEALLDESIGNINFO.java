/*
 * Holds a named UPDATE that sets all five time columns of the chosen ZDBDBObject rows to one time
 * and both modifier columns to one user id. It also holds a filled sample and the parameter names
 * and types.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBOBJECTUPDATEALLDESIGNINFO
{
    public static final String QUERY_NAME="ZDBDBObjectUpdateAllDesignInfo";
    /**
     * The single MODTIME value goes into all five columns, so MODTIME 1000 leaves 1000 in every
     * time column of each listed row. Only ZDBDBObject changes; the parent ZDBDatabase row is not
     * touched.
     */
    public static final String TEMPLATE_QUERY="update ZDBDBObject set LASTMODIFIEDTIME=${MODTIME:LONG},"
    +"LASTDESIGNMODTIME=${MODTIME:LONG}, "
    +"LASTCONFIGMODTIME=${MODTIME:LONG},"
    +"LASTDATAMODTIME=${MODTIME:LONG}, "
    +"LASTDDLMODTIME=${MODTIME:LONG}, "
    +"MODIFIEDBY_ZUID=${MOD_ZUID:LONG},"
    +"DESIGNMODBY_ZUID=${MOD_ZUID:LONG}  "
    +"where ID in (${OBJID:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY="update ZDBDBObject set "
    +"LASTMODIFIEDTIME=1,"
    +"LASTDESIGNMODTIME=1, "
    +"LASTCONFIGMODTIME=1,"
    +"LASTDATAMODTIME=1, "
    +"LASTDDLMODTIME=1, "
    +"MODIFIEDBY_ZUID=1,"
    +"DESIGNMODBY_ZUID=1  "
    +"where ID in (1,2,3)";
    /**
     * Each name matches a placeholder in TEMPLATE_QUERY, and each _TYPE value is the type after
     * that placeholder's colon.
     */
    public static class ARGS
    {
        public static final String MOD_ZUID="MOD_ZUID";
        public static final String MOD_ZUID_TYPE="LONG";

        public static final String OBJID="OBJID";
        public static final String OBJID_TYPE="NUMBER_ARRAY";

        public static final String MODTIME="MODTIME";
        public static final String MODTIME_TYPE="LONG";

    }
}
