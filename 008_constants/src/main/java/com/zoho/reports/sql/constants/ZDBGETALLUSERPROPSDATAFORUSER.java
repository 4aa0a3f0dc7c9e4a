/*
 * Holds the SQL template that returns every property name and value stored for one user, echoing
 * the user id as the third column, with the result column positions and keys.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLUSERPROPSDATAFORUSER
{
    public static class ARGS
    {
        public static final String USER_ZUID = "USER_ZUID";
        public static final String USER_ZUID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ZDBGetAllUserPropsDataForUser";
    public static final String TEMPLATE_QUERY = "SELECT PROPNAME,PROPVALUE,USER_ZUID FROM ZDBUserProps where USER_ZUID=${USER_ZUID:LONG}";
    public static final String DUMMY_QUERY = "SELECT PROPNAME,PROPVALUE,USER_ZUID FROM ZDBUserProps where USER_ZUID=1";

    /**
     * Indexes follow the SELECT order from zero, so reordering the columns means renumbering
     * these.
     */
    public static final int PROPNAME = 0;
    public static final int PROPVALUE = 1;
    public static final int USER_ZUID = 2;

    public static final String PROPNAME_KEY = "PROPNAME";
    public static final String PROPVALUE_KEY = "PROPVALUE";
    public static final String USER_ZUID_KEY = "USER_ZUID";
}
