/*
 * Holds the delete that removes JSONNodeColumnMap rows whose COLUMNID is in a list passed as
 * COLUMNIDLIST, which is typed OBJECT_ARRAY and fills the IN ( ) of the template.
 */
package com.zoho.reports.sql.constants;

public class DELETEFROMJSONNODECOLUMNMAP {

    public static final String QUERY_NAME = "DeleteFromJSONNodeColumnMap";

    public static final String TEMPLATE_QUERY = "Delete from JSONNodeColumnMap where COLUMNID in (${COLUMNIDLIST:OBJECT_ARRAY})";

    public static final String DUMMY_QUERY = "Delete from JSONNodeColumnMap where COLUMNID in (\"1\",\"2\",\"3\")";

    public static class ARGS{

        public static final String COLUMNIDLIST = "COLUMNIDLIST";
        public static final String COLUMNIDLIST_TYPE = "OBJECT_ARRAY";
    }

}
