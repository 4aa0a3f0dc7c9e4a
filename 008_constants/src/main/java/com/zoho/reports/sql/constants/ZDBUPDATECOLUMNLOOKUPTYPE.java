/*
 * Assigns one LOOKUPINFO value to several ZDBColumn rows at once.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECOLUMNLOOKUPTYPE
{
    public static class ARGS
    {
        public static final String LOOKUPINFO = "LOOKUPINFO";
        public static final String LOOKUPINFO_TYPE = "LONG";
        public static final String COLIDS = "COLIDS";
        public static final String COLIDS_TYPE = "NUMBER_ARRAY";
    }
    public static final String QUERY_NAME = "ZDBUpdateColumnLookupType";
    /**
     * Every ID in COLIDS gets the same LOOKUPINFO; with the dummy, columns 1, 2 and 3 each receive
     * 1. COLIDS is a NUMBER_ARRAY and LOOKUPINFO a LONG.
     */
    public static final String TEMPLATE_QUERY = "update ZDBColumn set LOOKUPINFO=${LOOKUPINFO:LONG}  where ID in (${COLIDS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY = "update ZDBColumn set LOOKUPINFO=1  where ID in (1,2,3)";
}
