/*
 * Holds the SQL template that lists display name, description, type and ID of one database's
 * objects that have a given status and one of a set of types, with the result column positions and
 * keys.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLVIEWLIST
{
    public static class ARGS
    {
        public static final String TYPES = "TYPES";
        public static final String TYPES_TYPE = "NUMBER_ARRAY";
        public static final String STATUS = "STATUS";
        public static final String STATUS_TYPE = "LONG";
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ZDBGetAllViewList";
    /**
     * TYPES fills an IN list with numbers, which DUMMY_QUERY shows as (1,2,3).
     */
    public static final String TEMPLATE_QUERY = "select DISPLAYNAME, DESCRIPTION, TYPE, ID ,TYPE from ZDBDBObject where STATUS = ${STATUS:LONG} and   DBID=${DBID:LONG} and TYPE in (${TYPES:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY = "select DISPLAYNAME, DESCRIPTION, TYPE, ID ,TYPE from ZDBDBObject where STATUS = 1 and   DBID=1 and TYPE in (1,2,3)";

    public static final int DISPLAYNAME = 0;
    public static final int DESCRIPTION = 1;
    public static final int TYPE = 2;
    public static final int ID = 3;
    /**
     * TYPE is selected twice, so the second copy gets position 4 and the separate name TYPE_3 to
     * keep the keys unique.
     */
    public static final int TYPE_3 = 4;

    public static final String DISPLAYNAME_KEY = "DISPLAYNAME";
    public static final String DESCRIPTION_KEY = "DESCRIPTION";
    public static final String TYPE_KEY = "TYPE";
    public static final String ID_KEY = "ID";
    public static final String TYPE_3_KEY = "TYPE_3";
}
