/*
 * Inserts one PROPKEY/PROPVALUE row into ConnOAuthInfo for a CONNDBINFOID and ZUID, using MySQL
 * syntax. When the row's unique key already exists, it overwrites the stored value instead.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSCONNOAUTHINFO
{
    public static final String QUERY_NAME = "ZDBInsConnOAuthInfo";
    /**
     * ${PROPVALUE:STRING} appears twice, and both take the same bound value. On a duplicate only
     * PROPVALUE changes, so the existing row keeps its ZUID. ZUID is typed LONG but wrapped in
     * quotes, so it is sent as a string literal.
     */
    public static final String TEMPLATE_QUERY="insert into ConnOAuthInfo(CONNDBINFOID,ZUID,PROPKEY,PROPVALUE) values "+
                                                 "(${CONNDBINFOID:LONG},'${ZUID:LONG}','${PROPKEY:STRING}','${PROPVALUE:STRING}')"+
                                                 " ON DUPLICATE KEY UPDATE PROPVALUE='${PROPVALUE:STRING}'";
    public static final String DUMMY_QUERY="insert into ConnOAuthInfo(CONNDBINFOID,ZUID,PROPKEY,PROPVALUE) values " +
                                                 "(1,'1','STRING_PROPKEY','STRING_PROPVALUE')"+
                                                 " ON DUPLICATE KEY UPDATE PROPVALUE='STRING_PROPVALUE'";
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
