/*
 * Holds a query that returns one user's property rows, excluding the property names given in a
 * list. It also keeps a sample rendering, the positions of the three returned columns, and the
 * argument names with their type tags.
 */
package com.zoho.reports.sql.constants;

/**
 * ARGS:<br/>
 * USER_ZUID:LONG<br/>
 * PROPNAMES:OBJECT_ARRAY
 */
public class ZAGETEXCUSERPROPS {
    public static final String QUERY_NAME = "ZAGetExcUserProps";
    /**
     * PROPNAMES is typed OBJECT_ARRAY and sits inside "not in (...)". DUMMY_QUERY shows a
     * three-element array rendered as the comma-separated quoted values "1","2","3".
     */
    public static final String TEMPLATE_QUERY = "select PROPNAME,PROPVALUE,USER_ZUID from ZDBUserProps where USER_ZUID=${USER_ZUID:LONG} and PROPNAME not in (${PROPNAMES:OBJECT_ARRAY})";
    public static final String DUMMY_QUERY = "select PROPNAME,PROPVALUE,USER_ZUID from ZDBUserProps where USER_ZUID=1 and PROPNAME not in (\"1\",\"2\",\"3\")";

    public static final String PROPNAME_KEY = "PROPNAME";
    /**
     * Positions 0 to 2 match the select list order PROPNAME, PROPVALUE, USER_ZUID.
     */
    public static final int PROPNAME = 0;
    public static final String PROPVALUE_KEY = "PROPVALUE";
    public static final int PROPVALUE = 1;
    public static final String USER_ZUID_KEY = "USER_ZUID";
    public static final int USER_ZUID = 2;

    public static class ARGS {
        public static final String USER_ZUID = "USER_ZUID";
        public static final String USER_ZUID_TYPE = "LONG";
        public static final String PROPNAMES = "PROPNAMES";
        public static final String PROPNAMES_TYPE = "OBJECT_ARRAY";
    }
}
