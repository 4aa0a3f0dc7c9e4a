/*
 * Holds a named update template that sets FINANCESERVICE on the ZRZBooksConnInfo row for a given
 * CONNDBINFOID. ARGS maps FINSERVICE to STRING and CONNDBINFOID to LONG.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEZBOOKSCONNINFO {
  public static final String QUERY_NAME = "ZDBUpdateZBooksConnInfo";

  /**
   * The placeholder is named FINSERVICE, although the column is FINANCESERVICE.
   */
  public static final String TEMPLATE_QUERY ="update ZRZBooksConnInfo set FINANCESERVICE = '${FINSERVICE:STRING}' where CONNDBINFOID = ${CONNDBINFOID:LONG}";

  public static final String DUMMY_QUERY ="update ZRZBooksConnInfo set FINANCESERVICE = 'STRING_FINSERVICE' where CONNDBINFOID = 1";

  public static class ARGS {
    public static final String CONNDBINFOID = "CONNDBINFOID";
    public static final String CONNDBINFOID_TYPE = "LONG";
    public static final String FINSERVICE = "FINSERVICE";
    public static final String FINSERVICE_TYPE = "STRING";
  }
}
