/*
 * Renames a formula column in ZDBFormulaColumn and stamps its LASTMODIFIEDTIME in the same
 * statement.
 */
package com.zoho.reports.sql.constants;

public class ZDBCHANGEAGGFORMULACOLUMNNAME
{

   public static final String QUERY_NAME       = "ZDBChangeAggFormulaColumnName" ;

   /**
    * FORMULAID is a single LONG, so the IN list holds one id and only rows with that ID change;
    * FORMULANAME lands inside the single quotes already written in the template.
    */
   public static final String TEMPLATE_QUERY   = "update ZDBFormulaColumn zfc set zfc.COLUMNNAME = '${FORMULANAME:STRING}', zfc.LASTMODIFIEDTIME=${LASTMODIFIEDTIME:LONG} where zfc.ID IN ( ${FORMULAID:LONG} )" ;

   /**
    * Sample form: each LONG becomes 1 and the string becomes STRING_FORMULANAME.
    */
   public static final String DUMMY_QUERY      = "update ZDBFormulaColumn zfc set zfc.COLUMNNAME = 'STRING_FORMULANAME', zfc.LASTMODIFIEDTIME=1 where zfc.ID IN ( 1 )" ;

   public static class ARGS
   {
      public static final String FORMULANAME = "FORMULANAME";
      public static final String FORMULANAME_TYPE = "STRING";
      public static final String LASTMODIFIEDTIME = "LASTMODIFIEDTIME";
      public static final String LASTMODIFIEDTIME_TYPE = "LONG";
      public static final String FORMULAID = "FORMULAID";
      public static final String FORMULAID_TYPE = "LONG";
   }

}
