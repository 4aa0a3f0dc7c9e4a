/*
 * Lists the FORMULA_ID of each ZAViewColInst entry of one view whose OPERATION is AGG_FORMULA; an
 * empty result means the view has none.
 */
package com.zoho.reports.sql.constants;

public class ZDBCHECKAGGFORMULAPRESENT
{

   public static final String QUERY_NAME       = "ZDBCheckAggFormulaPresent" ;

   public static final String TEMPLATE_QUERY   = "SELECT FORMULA_ID FROM ZAViewColInst where (VIEWID = ${OBJID:LONG} AND OPERATION = 'AGG_FORMULA')" ;

   public static final String DUMMY_QUERY      = "SELECT FORMULA_ID FROM ZAViewColInst where (VIEWID = 1 AND OPERATION = 'AGG_FORMULA')" ;

   public static class ARGS
   {
      public static final String OBJID = "OBJID";
      public static final String OBJID_TYPE = "LONG";
   }

   /**
    * FORMULA_ID is the first, zero-based, column of each row; its key name is below.
    */
   public static final int FORMULA_ID = 0; 

   public static final String  FORMULA_ID_KEY = "FORMULA_ID" ;

}
