/*
 * Holds a named multi-table UPDATE that stamps a time and a user id on the chosen objects. It also
 * sets the data and DDL times of each object's parent ZDBDatabase row. A filled sample and the
 * parameter names and types sit alongside.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBOBJECTUPDATEDESIGNINFO
{
    public static final String QUERY_NAME="ZDBDBObjectUpdateDesignInfo";
    /**
     * The inner join on DBID reaches the parent database row, so zdb columns change for every
     * database that owns at least one listed ID. An ID with no matching database row updates
     * nothing, not even its own obj columns. This joined UPDATE form is MySQL syntax.
     */
    public static final String TEMPLATE_QUERY="update ZDBDBObject obj inner join ZDBDatabase zdb on zdb.ID=obj.DBID set "
    +" obj.LASTMODIFIEDTIME=${MODTIME:LONG},"
    +"obj.LASTDESIGNMODTIME=${MODTIME:LONG}, "
    +"obj.LASTCONFIGMODTIME=${MODTIME:LONG},"
    +"obj.LASTDATAMODTIME=${MODTIME:LONG}, "
    +"obj.LASTDDLMODTIME=${MODTIME:LONG}, "
    +"zdb.LASTDATAMODTIME=${MODTIME:LONG},"
    +"zdb.LASTDDLMODTIME=${MODTIME:LONG}, "
    +"obj.MODIFIEDBY_ZUID=${MOD_ZUID:LONG},"
    +"obj.DESIGNMODBY_ZUID=${MOD_ZUID:LONG}   "
    +"where obj.ID in (${OBJID:NUMBER_ARRAY})";
    /**
     * Each placeholder is replaced by a sample value: LONG becomes 1 and the ID list becomes
     * 1,2,3.
     */
    public static final String DUMMY_QUERY="update ZDBDBObject obj inner join ZDBDatabase zdb on zdb.ID=obj.DBID set "
    +" obj.LASTMODIFIEDTIME=1,"
    +"obj.LASTDESIGNMODTIME=1, "
    +"obj.LASTCONFIGMODTIME=1,"
    +"obj.LASTDATAMODTIME=1, "
    +"obj.LASTDDLMODTIME=1, "
    +"zdb.LASTDATAMODTIME=1,"
    +"zdb.LASTDDLMODTIME=1, "
    +"obj.MODIFIEDBY_ZUID=1,"
    +"obj.DESIGNMODBY_ZUID=1   "
    +"where obj.ID in (1,2,3)";
    /**
     * Names and types line up with the placeholders in TEMPLATE_QUERY. MODTIME feeds seven columns
     * across both tables.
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
