/*
 * Holds the named DELETE that removes every stored value of one variable, identified by VARID.
 */
package com.zoho.reports.sql.constants;

public class ZRDELETEALLVALUESOFVARIABLE
{
    public static final String QUERY_NAME = "ZRDeleteAllValuesOfVariable";
    /**
     * Only value rows are removed, and a VARID with no rows deletes nothing.
     */
    public static final String TEMPLATE_QUERY = "delete from ZRVariableValue where VARID = ${VARID:LONG}";
    public static final String DUMMY_QUERY = "delete from ZRVariableValue where VARID = 1";
    public static class ARGS
    {
        public static final String VARID = "VARID";
        public static final String VARID_TYPE = "LONG";
    }
}
