/*
 * Holds the named SQL template that deletes one ZDBColumn row by its ID, taken from the LONG
 * argument COLID, along with its sample form.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEOLDFORMULACOL {

    public static final String QUERY_NAME="ZDBDeleteOldFormulaCol";
    public static final String TEMPLATE_QUERY="delete from ZDBColumn where ID =${COLID:LONG}";
    public static final String DUMMY_QUERY="delete from ZDBColumn where ID =1";
    public static class ARGS {     
        public static final String COLID="COLID";
        public static final String COLID_TYPE="LONG";

    }
}
