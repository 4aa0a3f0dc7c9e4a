/*
 * Holds the template for an ALTER TABLE statement that sets a table's ENGINE, with both the table
 * and the engine passed as IDENTIFIER arguments. It returns no rows, so it defines no column
 * positions or keys.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALTERENGINEQRY
{
    public static class ARGS
    {
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "IDENTIFIER";
        public static final String ENGINE = "ENGINE";
        public static final String ENGINE_TYPE = "IDENTIFIER";
    }

    public static final String QUERY_NAME = "ZDBGetAlterEngineQry";
    public static final String TEMPLATE_QUERY = "Alter table ${TABLENAME:IDENTIFIER} ENGINE=${ENGINE:IDENTIFIER}";
    public static final String DUMMY_QUERY = "Alter table T_1 ENGINE=T_1";

}
