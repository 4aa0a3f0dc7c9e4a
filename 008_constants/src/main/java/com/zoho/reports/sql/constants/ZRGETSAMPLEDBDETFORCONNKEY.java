/*
 * Defines a query that returns DBID and OBJIDS from FeaturedSamplesDBInfo for one CONNECTORKEY.
 * The STRING placeholder lies inside single quotes in the SQL, DUMMY_QUERY fills it with
 * STRING_CONNECTORKEY, and ARGS gives its name and type.
 */
package com.zoho.reports.sql.constants;

public class ZRGETSAMPLEDBDETFORCONNKEY
{
    public static final String QUERY_NAME = "ZRGetSampleDBDetForConnKey";
    public static final String TEMPLATE_QUERY = "select DBID,OBJIDS from FeaturedSamplesDBInfo WHERE CONNECTORKEY='${CONNECTORKEY:STRING}';";
    public static final String DUMMY_QUERY = "select DBID,OBJIDS from FeaturedSamplesDBInfo WHERE CONNECTORKEY='STRING_CONNECTORKEY';";

    public static final int DBID=0;
    public static final String DBID_KEY="DBID";
    public static final int OBJIDS=1;
    public static final String OBJIDS_KEY="OBJIDS";

    public static class ARGS
    {
        public static final String CONNECTORKEY = "CONNECTORKEY";
        public static final String CONNECTORKEY_TYPE = "STRING";

    }
}
