/*
 * Names a query listing the base column ids recorded in ZDBFormulaFrmtDepCol for one FORMULA_ID.
 * An unknown id yields no rows, and each id is read at index 0 or by BASECOLUMNID.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("javadoc")
public class ZDBGETFORMULAFRMTDEPCOLFORID
{
        public static final String QUERY_NAME = "ZDBGetFormulaFrmtDepColForId";
        public static final String TEMPLATE_QUERY = "select BASECOLUMNID from ZDBFormulaFrmtDepCol where FORMULA_ID = ${FORMULA_ID:LONG}";

      @SuppressWarnings("javadoc")
      public static class ARGS
      {
        public static final String FORMULA_ID = "FORMULA_ID";
        public static final String FORMULA_ID_TYPE = "LONG";
      }

	  public static final String DUMMY_QUERY = "select BASECOLUMNID from ZDBFormulaFrmtDepCol where FORMULA_ID = 1";
      public static final int BASECOLUMNID = 0;
       public static final String BASECOLUMNID_KEY = "BASECOLUMNID";
}
