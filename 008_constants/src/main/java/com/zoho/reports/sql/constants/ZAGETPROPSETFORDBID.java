/*
 * Names a query that returns the PROPSETID of every ZAPropertySet row for one DBID, with its
 * single column at index 0.
 */
package com.zoho.reports.sql.constants;

public class ZAGETPROPSETFORDBID{
    public static final String QUERY_NAME = "ZAGetPropSetForDBID";

    /**
     * The statement sets no row limit. A database with several property sets yields several rows,
     * and one with none yields an empty result.
     */
    public static final String TEMPLATE_QUERY = "select PROPSETID  from ZAPropertySet where DBID=${DBID:LONG}";

    public static final String DUMMY_QUERY = "select PROPSETID  from ZAPropertySet where DBID=1";

    public static final int PROPSETID = 0;
    public static final String PROPSETID_KEY = "PROPSETID";

    public static class ARGS{
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
}
