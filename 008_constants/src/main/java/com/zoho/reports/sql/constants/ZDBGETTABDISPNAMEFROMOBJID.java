/*
 * Holds the query that reads the DISPLAYNAME of the ZDBDBObject row with a given ID; no match
 * gives an empty result, and DUMMY_QUERY uses ID 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABDISPNAMEFROMOBJID
{
    public static final String QUERY_NAME="ZDBGetTabDispNameFromObjid";

    public static final String TEMPLATE_QUERY="select DISPLAYNAME from ZDBDBObject where ID = ${ID:LONG}";
    public static final String DUMMY_QUERY="select DISPLAYNAME from ZDBDBObject where ID = 1";

    public static class ARGS
    {
        public static final String ID="ID";
        public static final String ID_TYPE="LONG";
    }

    public static final int DISPLAYNAME =0;
    public static final String DISPLAYNAME_KEY="DISPLAYNAME";
}
