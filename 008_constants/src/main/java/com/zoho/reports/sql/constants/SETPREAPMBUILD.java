/*
 * Holds the named update that stores a LONG in PREAPMBUILDNUMBER for the APMDBInfo row matching a
 * CONNDBINFOID. Callers fill the ${NAME:TYPE} placeholders using the names and types listed in
 * ARGS.
 */
package com.zoho.reports.sql.constants;

public class SETPREAPMBUILD
{
    public final static String QUERY_NAME = "SetPreAPMBuild";
    public final static String TEMPLATE_QUERY = "update APMDBInfo set PREAPMBUILDNUMBER=${PREAPMBUILDNUMBER:LONG} where CONNDBINFOID=${CONNDBINFOID:LONG}";
    public final static String DUMMY_QUERY = "update APMDBInfo set PREAPMBUILDNUMBER=1 where CONNDBINFOID=1";

    public static class ARGS
    {
        public final static String PREAPMBUILDNUMBER = "PREAPMBUILDNUMBER";
        public final static String PREAPMBUILDNUMBER_TYPE = "LONG";
        public final static String CONNDBINFOID = "CONNDBINFOID";
        public final static String CONNDBINFOID_TYPE = "LONG";
    }

}
