/*
 * PostgreSQL form of the recent public database count: same filters and arguments, with the age
 * test written using to_timestamp and date_mi.
 */
package com.zoho.reports.sql.constants;

public class ZDBRECENTPUBLICDATABASESCOUNT_PGSQL {
  public static final String QUERY_NAME = "ZDBRecentPublicDatabasesCount_pgsql";
  /**
   * date_mi gives whole days between the two dates, so a row created 7 days ago yields 7 and is
   * counted, while 8 days is excluded. CREATEDTIME/1000 turns milliseconds into the seconds that
   * to_timestamp takes.
   */
  public static final String TEMPLATE_QUERY = "select count(*) from ZDBSharedDatabase zdbd         where (${SCRITERIA:UNVALIDATED_CRITERIA}) and (${SERVICECRITERIA:UNVALIDATED_CRITERIA})        and date_mi(current_date,date(to_timestamp(zdbd.CREATEDTIME/1000)))<8        and zdbd.ISPUBLIC=true         and zdbd.ISLISTED=true";
  public static final String DUMMY_QUERY = "select count(*) from ZDBSharedDatabase zdbd         where (1=1) and (1=1)        and date_mi(current_date,date(to_timestamp(zdbd.CREATEDTIME/1000)))<8        and zdbd.ISPUBLIC=true         and zdbd.ISLISTED=true";
  public static class ARGS {
    public static final String SERVICECRITERIA = "SERVICECRITERIA";

    public static final String SERVICECRITERIA_TYPE = "STRING";

    public static final String SCRITERIA = "SCRITERIA";

    public static final String SCRITERIA_TYPE = "STRING";

  }
  public static final int count = 0;

  public static final String count_KEY = "count";;

}
