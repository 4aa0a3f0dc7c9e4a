/*
 * Fetches the COLUMNNAME of ZDBFormulaColumn rows chosen by FORMULAID.
 */
package com.zoho.reports.sql.constants;

public class ZDBAGGFORMULACOLUMNNAME {

    /**
     * The template is written as an in list, but its single LONG placeholder holds one id, as the
     * dummy's (1) shows.
     */
    public static final String TEMPLATE_QUERY = "select zfc.COLUMNNAME from ZDBFormulaColumn zfc where  zfc.ID in (${FORMULAID:LONG})";

    public static final String DUMMY_QUERY = "select zfc.COLUMNNAME from ZDBFormulaColumn zfc where  zfc.ID in (1)";

    public static final String QUERY_NAME = "ZDBAggFormulaColumnName";

    /**
     * zfc_COLUMNNAME at index 0 is the only result column.
     */
    public static final int zfc_COLUMNNAME = 0;
    public static final String zfc_COLUMNNAME_KEY = "zfc_COLUMNNAME";

    public static class ARGS {
        public static final String FORMULAID = "FORMULAID";
        public static final String FORMULAID_TYPE = "LONG";
    }


}
