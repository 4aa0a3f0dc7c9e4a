/*
 * Marks, in a working table whose name and column names are all passed in, whether each history
 * row's stage differs from the row just before it for the same OPP_ID. A derived table computes
 * that count per row, and an inner join on OPPHISTID writes it back into the ISCHANGESPRESENT
 * column.
 */
package com.zoho.reports.sql.constants;

public class ZDBCHANGESTABLEFORTRANSFORM
{

   public static final String QUERY_NAME       = "ZDBChangesTableForTransform" ;

   /**
    * Row b is any earlier row of the same OPP_ID, and the left join on c keeps b only when no row
    * lies strictly between b and a, so b is the immediate predecessor; ISCHANGED adds 1 for each
    * kept b with a different STAGE. For one OPP_ID with rows at times 10 (A), 20 (A) and 30 (B),
    * row 20 gets 0, row 30 gets 1 because b at 10 is dropped by c at 20, and row 10 has no
    * predecessor, so the inner join leaves its value untouched.
    */
   public static final String TEMPLATE_QUERY   = "UPDATE  ${TEMPTABLEFORTRANSFORM:STRING} temp INNER JOIN             (                            SELECT          a.${OPPHISTID:STRING} ${OPPHISTID:STRING},sum(IF(a.${STAGE:STRING} <> b.${STAGE:STRING},1,0)) 'ISCHANGED'                            FROM            ${TEMPTABLEFORTRANSFORM:STRING} a                            JOIN            ${TEMPTABLEFORTRANSFORM:STRING} b                            ON              a.${OPP_ID:STRING} = b.${OPP_ID:STRING}                            AND             a.${CREATEDTIME:STRING} > b.${CREATEDTIME:STRING}                            LEFT OUTER JOIN ${TEMPTABLEFORTRANSFORM:STRING} c                            ON              a.${OPP_ID:STRING} = c.${OPP_ID:STRING}                            AND             a.${CREATEDTIME:STRING} > c.${CREATEDTIME:STRING}                            AND             b.${CREATEDTIME:STRING} < c.${CREATEDTIME:STRING}                            WHERE           c.${CREATEDTIME:STRING} IS NULL                            GROUP BY        a.${OPP_ID:STRING},                                            a.${CREATEDTIME:STRING}            ) changes on temp.${OPPHISTID:STRING} = changes.${OPPHISTID:STRING} SET temp.${ISCHANGESPRESENT:STRING} = changes.ISCHANGED" ;

   public static final String DUMMY_QUERY      = "UPDATE  STRING_TEMPTABLEFORTRANSFORM temp INNER JOIN             (                            SELECT          a.STRING_OPPHISTID STRING_OPPHISTID,sum(IF(a.STRING_STAGE <> b.STRING_STAGE,1,0)) 'ISCHANGED'                            FROM            STRING_TEMPTABLEFORTRANSFORM a                            JOIN            STRING_TEMPTABLEFORTRANSFORM b                            ON              a.STRING_OPP_ID = b.STRING_OPP_ID                            AND             a.STRING_CREATEDTIME > b.STRING_CREATEDTIME                            LEFT OUTER JOIN STRING_TEMPTABLEFORTRANSFORM c                            ON              a.STRING_OPP_ID = c.STRING_OPP_ID                            AND             a.STRING_CREATEDTIME > c.STRING_CREATEDTIME                            AND             b.STRING_CREATEDTIME < c.STRING_CREATEDTIME                            WHERE           c.STRING_CREATEDTIME IS NULL                            GROUP BY        a.STRING_OPP_ID,                                            a.STRING_CREATEDTIME            ) changes on temp.STRING_OPPHISTID = changes.STRING_OPPHISTID SET temp.STRING_ISCHANGESPRESENT = changes.ISCHANGED" ;

   /**
    * Each STRING argument here names the table or one of its columns rather than carrying a data
    * value.
    */
   public static class ARGS
   {
      public static final String OPP_ID = "OPP_ID";
      public static final String OPP_ID_TYPE = "STRING";
      public static final String TEMPTABLEFORTRANSFORM = "TEMPTABLEFORTRANSFORM";
      public static final String TEMPTABLEFORTRANSFORM_TYPE = "STRING";
      public static final String STAGE = "STAGE";
      public static final String STAGE_TYPE = "STRING";
      public static final String OPPHISTID = "OPPHISTID";
      public static final String OPPHISTID_TYPE = "STRING";
      public static final String CREATEDTIME = "CREATEDTIME";
      public static final String CREATEDTIME_TYPE = "STRING";
      public static final String ISCHANGESPRESENT = "ISCHANGESPRESENT";
      public static final String ISCHANGESPRESENT_TYPE = "STRING";
   }

}
