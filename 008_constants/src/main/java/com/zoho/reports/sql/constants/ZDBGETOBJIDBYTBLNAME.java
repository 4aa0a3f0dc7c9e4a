/*
 * Holds the name, parameterised SQL and result-column positions for a lookup that maps table names
 * to the OBJID of their ZDBTable row, joining TableDetails on TABLE_ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETOBJIDBYTBLNAME {
    public static final String QUERY_NAME = "ZDBGetObjIdByTblName";

    /**
     * ${TABLENAMES} has no type suffix, so the dummy copy keeps a bare marker in the IN list
     * instead of sample values.
     */
    public static final String TEMPLATE_QUERY = "select t.TABLE_NAME, zt.OBJID from ZDBTable zt INNER JOIN TableDetails t ON t.TABLE_ID = zt.ID where t.TABLE_NAME in ( ${TABLENAMES} )";

    public static final String DUMMY_QUERY = "select t.TABLE_NAME, zt.OBJID from ZDBTable zt INNER JOIN TableDetails t ON t.TABLE_ID = zt.ID where t.TABLE_NAME in ( UNVALIDATED_TABLENAMES )";

    public static class ARGS {
        public static final String TABLENAMES = "TABLENAMES";
        public static final String TABLENAMES_TYPE = "NOT_DEFINED";
    }

    /**
     * Index 0 is TABLE_NAME and index 1 is OBJID, following the select list order.
     */
    public static final int t_TABLE_NAME = 0;
    public static final String t_TABLE_NAME_KEY = "t_TABLE_NAME";
    public static final int zt_OBJID = 1;
    public static final String zt_OBJID_KEY = "zt_OBJID";

}
