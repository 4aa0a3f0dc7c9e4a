/*
 * Holds a query that returns FORMULA_ID from ZDBSysFormulaColumn when a row with the given ID
 * exists, so an empty result means no such row. The selected column and the argument share the
 * name FORMULA_ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHSYSFORMULA {
  public static final String QUERY_NAME = "ZDBFetchSysFormula";

  public static final String TEMPLATE_QUERY = "select FORMULA_ID from ZDBSysFormulaColumn "
    + "where FORMULA_ID=${FORMULA_ID:LONG}";


public static final String DUMMY_QUERY = "select FORMULA_ID from ZDBSysFormulaColumn where FORMULA_ID=1";
        public static final int FORMULA_ID = 0;
public static final String FORMULA_ID_KEY = "FORMULA_ID";
    public static class ARGS {

                public static final String FORMULA_ID = "FORMULA_ID";

        public static final String FORMULA_ID_TYPE = "LONG";

    }

}
