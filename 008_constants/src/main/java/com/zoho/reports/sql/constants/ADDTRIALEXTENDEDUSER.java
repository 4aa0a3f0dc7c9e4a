/*
 * Holds the AddTrialExtendedUser insert, whose target table and whole value list are both supplied
 * at run time rather than fixed in the SQL.
 */
package com.zoho.reports.sql.constants;

public class ADDTRIALEXTENDEDUSER
{
    public static final String QUERY_NAME = "AddTrialExtendedUser";

    public static final String TEMPLATE_QUERY = "INSERT INTO ${TABLENAME:STRING} VALUES (${VALUES:OBJECT_ARRAY})";

    /**
     * VALUES, an OBJECT_ARRAY, fills the entire parentheses; the sample renders it as three
     * double-quoted items.
     */
    public static final String DUMMY_QUERY = "INSERT INTO STRING_TABLENAME VALUES (\"1\",\"2\",\"3\")";

    public static class ARGS {
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "STRING";
        
        public static final String VALUES = "VALUES";
        public static final String VALUES_TYPE = "OBJECT_ARRAY";
    }

}
