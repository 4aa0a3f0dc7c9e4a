/*
 * Counts every row of TableDetails with no filter, so the query needs no arguments and its
 * template and dummy text are identical.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTBLDETCOUNT
{
   public static final String QUERY_NAME = "ZDBGetTblDetCount";
  public static final String TEMPLATE_QUERY = "select count(*) from TableDetails";
  public static final String DUMMY_QUERY = "select count(*) from TableDetails";
  public static final int count = 0;
  public static final String count_KEY = "count";
  

    public static class ARGS
    {
      
      
    }

}
