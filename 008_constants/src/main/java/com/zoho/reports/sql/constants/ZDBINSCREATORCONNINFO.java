/*
 * Inserts one ZRCreatorConnInfo row linking a CONNDBINFOID to an APPLICATIONID, both bound as LONG
 * and left unquoted. With no conflict clause, repeating an existing unique key fails rather than
 * updating.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSCREATORCONNINFO
{
    public static final String QUERY_NAME = "ZDBInsCreatorConnInfo";
    public static final String TEMPLATE_QUERY="insert into ZRCreatorConnInfo(CONNDBINFOID,APPLICATIONID) values (${CONNDBINFOID:LONG},${APPLICATIONID:LONG})";
    public static final String DUMMY_QUERY="insert into ZRCreatorConnInfo(CONNDBINFOID,APPLICATIONID) values (1,1)";
    public static class ARGS
    {
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
        public static final String APPLICATIONID = "APPLICATIONID";
        public static final String APPLICATIONID_TYPE = "LONG";
    }
}
