/*
 * Holds a delete that removes every ZDBCriteria row of one filter. It selects no columns, so it
 * has no index constants, only the FILTERID argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBFILTERCLEANCRITERIA {
  public static final String QUERY_NAME = "ZDBFilterCleanCriteria";

  public static final String TEMPLATE_QUERY = "delete from ZDBCriteria where FILTERID=${FILTERID:LONG}";


public static final String DUMMY_QUERY = "delete from ZDBCriteria where FILTERID=1";
    public static class ARGS {

                public static final String FILTERID = "FILTERID";

        public static final String FILTERID_TYPE = "LONG";

    }

}
