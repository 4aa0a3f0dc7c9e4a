/*
 * Holds the CheckIfSRLTableEntryPresent select, which reads the SRLINPROCESS and
 * LASTTABCREATEDTIME values of a database from ZDBSRLTable.
 */
package com.zoho.reports.sql.constants;

public class CHECKIFSRLTABLEENTRYPRESENT{
    public static final String QUERY_NAME = "CheckIfSRLTableEntryPresent";

    /**
     * An empty result means ZDBSRLTable has no row for that DBID.
     */
    public static final String TEMPLATE_QUERY = "select SRLINPROCESS,LASTTABCREATEDTIME from ZDBSRLTable where DBID = ${DBID:LONG}";

    public static final String DUMMY_QUERY = "select SRLINPROCESS,LASTTABCREATEDTIME from ZDBSRLTable where DBID = 1";

    public static class ARGS {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";

    }

    /**
     * Indexes follow the select order: SRLINPROCESS at 0, LASTTABCREATEDTIME at 1.
     */
    public static final int SRLINPROCESS = 0;

    public static final String SRLINPROCESS_KEY = "SRLINPROCESS";

    public static final int LASTTABCREATEDTIME = 1;

    public static final String LASTTABCREATEDTIME_KEY = "LASTTABCREATEDTIME";

}
