/*
 * Holds the named SQL that updates ZRNLPDefaultColumns with a formula id instead of a column id.
 * It takes four LONG arguments and returns no columns.
 */
package com.zoho.reports.sql.constants;

public class ZRNLPUPDATEFORMULADEFAULTCOLUMN {

    public static final String QUERY_NAME = "ZRNLPUpdateFormulaDefaultColumn";

    /**
     * Differs from ZRNLPUPDATEDEFAULTCOLUMN only in setting DEFAULT_FORMULAID where that query
     * sets DEFAULT_COLUMNID. Like it, this statement has no where clause, so it acts on every row
     * of the table.
     */
    public static final String TEMPLATE_QUERY = "update ZRNLPDefaultColumns set TABLEID = ${TABLEID:LONG} and DEFAULT_FORMULAID = ${DEFAULT_FORMULAID:LONG} and TYPE = ${TYPE:LONG} and CREATEDBY_ZUID = ${CREATEDBY_ZUID:LONG}" ;

    public static final String DUMMY_QUERY = "update ZRNLPDefaultColumns set TABLEID = 1 and DEFAULT_FORMULAID = 1 and TYPE = 1 and CREATEDBY_ZUID = 1" ;

    

    
    /**
     * DEFAULT_FORMULAID takes the place of DEFAULT_COLUMNID. The other three names and all four
     * LONG types match ZRNLPUPDATEDEFAULTCOLUMN.
     */
    public static class ARGS {
        public static final String DEFAULT_FORMULAID = "DEFAULT_FORMULAID";
        public static final String DEFAULT_FORMULAID_TYPE = "LONG";
        public static final String TABLEID = "TABLEID";
        public static final String TABLEID_TYPE = "LONG";
        public static final String CREATEDBY_ZUID = "CREATEDBY_ZUID";
        public static final String CREATEDBY_ZUID_TYPE = "LONG";
        public static final String TYPE = "TYPE";
        public static final String TYPE_TYPE = "LONG";
    }
    
}
