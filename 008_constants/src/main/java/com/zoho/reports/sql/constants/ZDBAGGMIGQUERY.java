/*
 * Overwrites the FORMULA text of the ZDBFormulaColumn row with the given ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBAGGMIGQUERY {

    /**
     * FORMULA is placed inside single quotes as a STRING, so the new text replaces the old formula
     * whole; an ID with no row updates nothing.
     */
    public static final String TEMPLATE_QUERY = "update ZDBFormulaColumn set FORMULA ='${FORMULA:STRING}' where ID=${ID:LONG}";

    public static final String DUMMY_QUERY = "update ZDBFormulaColumn set FORMULA ='STRING_FORMULA' where ID=1";

    public static final String QUERY_NAME = "ZDBAggMigQuery";

    public static class ARGS {
        public static final String ID = "ID";
        public static final String ID_TYPE = "LONG";
        public static final String FORMULA = "FORMULA";
        public static final String FORMULA_TYPE = "STRING";
    }


}
