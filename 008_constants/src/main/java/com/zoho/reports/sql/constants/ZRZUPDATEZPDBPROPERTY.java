/*
 * Names an SQL update that sets one boolean column of a connector database's project settings row.
 */
package com.zoho.reports.sql.constants;

public class ZRZUPDATEZPDBPROPERTY{

    public static final String QUERY_NAME ="ZRZUpdateZPDBProperty";

    /**
     * The PROPERTY argument supplies the column name itself, not a value. Whatever string is
     * passed therefore decides which column receives VALUE.
     */
    public static final String TEMPLATE_QUERY ="update ZRZProjectsConnInfo set ${PROPERTY:STRING} = ${VALUE:BOOLEAN} where CONNDBINFOID = ${CONNDBINFOID:LONG}";

    public static final String DUMMY_QUERY ="update ZRZProjectsConnInfo set STRING_PROPERTY = true where CONNDBINFOID = 1";

    public static class ARGS {
        public static final String PROPERTY ="PROPERTY";
        public static final String PROPERTY_TYPE ="STRING";
        public static final String CONNDBINFOID ="CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE ="LONG";
        public static final String VALUE ="VALUE";
        public static final String VALUE_TYPE ="BOOLEAN";
    }
}
