/*
 * PostgreSQL form of the ConnOAuthInfo property upsert, taking the same four arguments as the
 * MySQL statement.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSCONNOAUTHINFO_PGSQL
{
    public static final String QUERY_NAME = "ZDBInsConnOAuthInfo_pgsql";
    /**
     * ON CONFLICT (CONNDBINFOID,PROPKEY) needs a unique index or constraint on that pair. A second
     * write of the same PROPKEY for a CONNDBINFOID replaces PROPVALUE and leaves ZUID as first
     * stored. PROPVALUE is bound once and fills both the insert and the update.
     */
    public static final String TEMPLATE_QUERY="insert into ConnOAuthInfo(CONNDBINFOID,ZUID,PROPKEY,PROPVALUE) values "+
                                                 "(${CONNDBINFOID:LONG},'${ZUID:LONG}','${PROPKEY:STRING}','${PROPVALUE:STRING}')"+
                                                 " ON CONFLICT (CONNDBINFOID,PROPKEY) DO UPDATE SET PROPVALUE='${PROPVALUE:STRING}'";
    public static final String DUMMY_QUERY="insert into ConnOAuthInfo(CONNDBINFOID,ZUID,PROPKEY,PROPVALUE) values " +
                                                 "(1,'1','STRING_PROPKEY','STRING_PROPVALUE')"+
                                                 " ON CONFLICT (CONNDBINFOID,PROPKEY) DO UPDATE SET PROPVALUE='STRING_PROPVALUE'";
    public static class ARGS
    {
        public static final String PROPKEY = "PROPKEY";
        public static final String PROPKEY_TYPE = "STRING";
        public static final String PROPVALUE = "PROPVALUE";
        public static final String PROPVALUE_TYPE = "STRING";
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
    }
}
