/*
 * Holds the AppServerGetIdsForPregen select, which reads cache keys and parameter values from
 * APPSERVER_PARAMMAP for several parent IDs, newest MODTIME first.
 */
package com.zoho.reports.sql.constants;

public class APPSERVERGETIDSFORPREGEN{
    public static final String QUERY_NAME = "AppServerGetIdsForPregen";

    /**
     * OIDS is a STRING pasted inside IN (...), so it arrives as a ready list, e.g. 11,12 gives IN
     * (11,12).
     */
    public static final String TEMPLATE_QUERY = "select CACHE_KEY,PARAM_VALUE from APPSERVER_PARAMMAP where PARENTID in (${OIDS:STRING}) order by MODTIME desc";

    public static final String DUMMY_QUERY = "select CACHE_KEY,PARAM_VALUE from APPSERVER_PARAMMAP where PARENTID in (STRING_OIDS) order by MODTIME desc";

    public static class ARGS {
        public static final String OIDS = "OIDS";
        public static final String OIDS_TYPE = "STRING";
    }

    /**
     * Indexes 0 and 1 follow the select order, CACHE_KEY then PARAM_VALUE.
     */
    public static final int CACHE_KEY = 0;

    public static final String CACHE_KEY_KEY = "CACHE_KEY";

    public static final int PARAM_VALUE = 1;

    public static final String PARAM_VALUE_KEY = "PARAM_VALUE";

}
