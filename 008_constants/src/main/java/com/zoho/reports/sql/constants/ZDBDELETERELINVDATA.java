/*
 * Holds a delete template that removes rows of the relation table INVENTORYRELTBL whose
 * INVRELIDCOL value matches INVIDCOL in some row of TEMPINVENTORYTBL.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETERELINVDATA {

    public static final String QUERY_NAME="ZDBDeleteRelInvData";
    /**
     * Alias a is the relation table and b the temporary one. The inner join keeps only matching
     * pairs, and only a's rows are deleted. All four arguments are STRING names.
     */
    public static final String TEMPLATE_QUERY="delete from a using ${INVENTORYRELTBL:STRING} a inner join ${TEMPINVENTORYTBL:STRING} b on b.${INVIDCOL:STRING} = a.${INVRELIDCOL:STRING}";
    public static final String DUMMY_QUERY="delete from a using STRING_INVENTORYRELTBL a inner join STRING_TEMPINVENTORYTBL b on b.STRING_INVIDCOL = a.STRING_INVRELIDCOL";
    public static class ARGS {     
        public static final String INVIDCOL="INVIDCOL";
        public static final String INVIDCOL_TYPE="STRING";
        public static final String INVRELIDCOL="INVRELIDCOL";
        public static final String INVRELIDCOL_TYPE="STRING";
        public static final String INVENTORYRELTBL="INVENTORYRELTBL";
        public static final String INVENTORYRELTBL_TYPE="STRING";
        public static final String TEMPINVENTORYTBL="TEMPINVENTORYTBL";
        public static final String TEMPINVENTORYTBL_TYPE="STRING";

    }
}
