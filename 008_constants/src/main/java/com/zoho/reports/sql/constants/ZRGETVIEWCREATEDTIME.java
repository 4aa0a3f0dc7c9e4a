/*
 * Holds the named query that reads CREATEDTIME from ZDBDBObject for one ID with TYPE 0, its
 * placeholder-free DUMMY_QUERY form, and the index and key of its single result column.
 */
package com.zoho.reports.sql.constants;

public class ZRGETVIEWCREATEDTIME {
    public static final String QUERY_NAME = "ZRGetViewCreatedTime";
    public static final String TEMPLATE_QUERY = "select CREATEDTIME from ZDBDBObject where TYPE=0 AND ID=${ID:LONG}";
    public static final String DUMMY_QUERY = "select CREATEDTIME from ZDBDBObject where TYPE=0 AND ID=1";
	public static final int CREATEDTIME = 0;
	public static final String CREATEDTIME_KEY = "CREATEDTIME";

    public static class ARGS {
    	public static final String ID = "ID";
    	public static final String ID_TYPE = "LONG";
    }


}
