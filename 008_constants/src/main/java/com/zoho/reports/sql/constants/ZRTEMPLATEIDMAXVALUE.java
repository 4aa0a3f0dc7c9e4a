/*
 * Finds the highest TEMPLATEID mapped to any view of a database, by joining ZDBCopyTemplateIDMap
 * to ZDBDBObject on VIEWID.
 */
package com.zoho.reports.sql.constants;

public class ZRTEMPLATEIDMAXVALUE {

    public static final String QUERY_NAME = "ZRTemplateIDMaxValue";

    public static class ARGS {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }

    /**
     * MAX over no matching rows returns one row holding NULL rather than an empty result, so the
     * value read at index 0 can be null.
     */
    public static final String TEMPLATE_QUERY = "SELECT MAX(tempMap.TEMPLATEID) from ZDBCopyTemplateIDMap tempMap inner join ZDBDBObject obj " +
            " on obj.ID = tempMap.VIEWID WHERE obj.DBID=${DBID:LONG}";

    public static final String DUMMY_QUERY = "SELECT MAX(tempMap.TEMPLATEID) from ZDBCopyTemplateIDMap tempMap inner join ZDBDBObject obj " +
            " on obj.ID = tempMap.VIEWID WHERE obj.DBID=1";

    public static final int MAX_tempMap_TEMPLATEID = 0;
    public static final String MAX_tempMap_TEMPLATEID_KEY = "MAX_tempMap_TEMPLATEID";
}
