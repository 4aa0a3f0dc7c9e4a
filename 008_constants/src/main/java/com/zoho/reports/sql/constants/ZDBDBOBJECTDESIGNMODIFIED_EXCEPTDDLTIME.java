/*
 * Holds a named UPDATE that stamps one modification time and one modifier id onto a set of
 * ZDBDBObject rows. It also holds a filled sample of that statement and the name and type of each
 * parameter.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBOBJECTDESIGNMODIFIED_EXCEPTDDLTIME
{
    public static final String QUERY_NAME="ZDBDBObjectDesignModified_ExceptDDLTime";
    /**
     * MODTIME fills three time columns with the same value and MOD_ZUID fills two user columns.
     * LASTDATAMODTIME and LASTDDLMODTIME keep their old values, unlike in
     * ZDBDBOBJECTUPDATEALLDESIGNINFO.
     */
    public static final String TEMPLATE_QUERY="update ZDBDBObject set LASTMODIFIEDTIME=${MODTIME:LONG},"
    +"LASTDESIGNMODTIME=${MODTIME:LONG}, "
    +"LASTCONFIGMODTIME=${MODTIME:LONG},"
    +"MODIFIEDBY_ZUID=${MOD_ZUID:LONG}, "
    +"DESIGNMODBY_ZUID=${MOD_ZUID:LONG} where ID in (${OBJID:NUMBER_ARRAY})";
    /**
     * Each placeholder is replaced by a sample value: LONG becomes 1 and NUMBER_ARRAY becomes
     * 1,2,3.
     */
    public static final String DUMMY_QUERY="update ZDBDBObject set "
    +"LASTMODIFIEDTIME=1,"
    +"LASTDESIGNMODTIME=1, "
    +"LASTCONFIGMODTIME=1,"
    +"MODIFIEDBY_ZUID=1, "
    +"DESIGNMODBY_ZUID=1 where ID in (1,2,3)";
    /**
     * Each name here matches a placeholder name in TEMPLATE_QUERY, and each _TYPE value matches
     * the type written after that placeholder's colon.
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
