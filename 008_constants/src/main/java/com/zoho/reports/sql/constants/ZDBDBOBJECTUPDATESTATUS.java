/*
 * Holds a named UPDATE that sets a new STATUS on the chosen ZDBDBObject rows. The same statement
 * stamps all five time columns and both modifier columns. A filled sample and the parameter names
 * and types sit alongside.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBOBJECTUPDATESTATUS
{
    public static final String QUERY_NAME="ZDBDBObjectUpdateStatus";
    /**
     * Other queries here select live objects with STATUS=1, so writing any other value drops these
     * rows from those results. The ID list is named OBJIDS, not OBJID as in the sibling updates,
     * so callers must bind this class's own ARGS names.
     */
    public static final String TEMPLATE_QUERY="update ZDBDBObject set LASTMODIFIEDTIME=${MODTIME:LONG},"
    +"LASTDESIGNMODTIME=${MODTIME:LONG}, "
    +"LASTCONFIGMODTIME=${MODTIME:LONG},"
    +"LASTDATAMODTIME=${MODTIME:LONG}, "
    +"LASTDDLMODTIME=${MODTIME:LONG}, "
    +"MODIFIEDBY_ZUID=${MOD_ZUID:LONG},"
    +"DESIGNMODBY_ZUID=${MOD_ZUID:LONG}, "
    +"STATUS=${STATUS:LONG}  "
    +"where ID in (${OBJIDS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY="update ZDBDBObject set "
    +"LASTMODIFIEDTIME=1,"
    +"LASTDESIGNMODTIME=1, "
    +"LASTCONFIGMODTIME=1,"
    +"LASTDATAMODTIME=1, "
    +"LASTDDLMODTIME=1, "
    +"MODIFIEDBY_ZUID=1,"
    +"DESIGNMODBY_ZUID=1, "
    +"STATUS=1  "
    +"where ID in (1,2,3)";
    /**
     * Four parameters are declared; STATUS and MODTIME are both LONG.
     */
    public static class ARGS
    {
        public static final String STATUS="STATUS";
        public static final String STATUS_TYPE="LONG";

        public static final String OBJIDS="OBJIDS";
        public static final String OBJIDS_TYPE="NUMBER_ARRAY";

        public static final String MOD_ZUID="MOD_ZUID";
        public static final String MOD_ZUID_TYPE="LONG";

        public static final String MODTIME="MODTIME";
        public static final String MODTIME_TYPE="LONG";

    }
}
