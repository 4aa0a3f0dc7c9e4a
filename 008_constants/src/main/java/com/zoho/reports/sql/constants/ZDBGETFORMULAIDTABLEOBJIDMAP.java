/*
 * Defines a query that pairs each ID matching a FORMULA_ID with its PARENTVIEWID, limited to a
 * list of table object ids. There is one row per joined pair, so an ID may repeat.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("javadoc")
public class ZDBGETFORMULAIDTABLEOBJIDMAP
{
        public static final String QUERY_NAME = "ZDBGetFormulaIdTableObjIdMap";
        /**
         * TABLEOBJIDS fills the IN list unquoted as a NUMBER_ARRAY, as 1,2,3 in DUMMY_QUERY shows.
         */
        public static final String TEMPLATE_QUERY = "select ID,PARENTVIEWID from ZDBFormulaColumn join ZDBFCRef on ID=FORMULA_ID where PARENTVIEWID in (${TABLEOBJIDS:NUMBER_ARRAY})";

      @SuppressWarnings("javadoc")
      public static class ARGS
      {
        public static final String TABLEOBJIDS = "TABLEOBJIDS";
        public static final String TABLEOBJIDS_TYPE = "NUMBER_ARRAY";
      }

	  public static final String DUMMY_QUERY = "select ID,PARENTVIEWID from ZDBFormulaColumn join ZDBFCRef on ID=FORMULA_ID where PARENTVIEWID in (1,2,3)";
      public static final int ID = 0;
       public static final String ID_KEY = "ID";
        public static final int PARENTVIEWID = 1;
       public static final String PARENTVIEWID_KEY = "PARENTVIEWID";
}
