/*
 * Builds an INSERT that copies the rows of a caller-supplied SELECT into a named table. It defines
 * no result-column constants because an INSERT returns no rows.
 */
package com.zoho.reports.sql.constants;

public class ZDBREFRESHQUERYTABLE {
  public static final String QUERY_NAME = "ZDBRefreshQueryTable";
  public static final String TEMPLATE_QUERY = "INSERT INTO ${TABLENAME:STRING} ${SELECTQRY}";
  public static final String DUMMY_QUERY = "INSERT INTO STRING_TABLENAME UNVALIDATED_SELECTQRY";
  public static class ARGS {
    public static final String TABLENAME = "TABLENAME";

    public static final String TABLENAME_TYPE = "STRING";

    public static final String SELECTQRY = "SELECTQRY";

    public static final String SELECTQRY_TYPE = "NOT_DEFINED";

  }
}
