/*
 * Holds the query that reads the criteria rows of one filter, each a COLUMNID, CRITERIA and EXPR,
 * with its literal copy and index and key constants.
 */
package com.zoho.reports.sql.constants;

public class ZDBFILTERDETAILS {
  public static final String QUERY_NAME = "ZDBFilterDetails";

  /**
   * The query has no ORDER BY, so rows come in no set order; a filter with no criteria gives an
   * empty result.
   */
  public static final String TEMPLATE_QUERY = "select COLUMNID, CRITERIA, EXPR from ZDBCriteria where FILTERID=${FILTERID:LONG}";


public static final String DUMMY_QUERY = "select COLUMNID, CRITERIA, EXPR from ZDBCriteria where FILTERID=1";
        public static final int COLUMNID = 0;
public static final String COLUMNID_KEY = "COLUMNID";
public static final int CRITERIA = 1;
public static final String CRITERIA_KEY = "CRITERIA";
public static final int EXPR = 2;
public static final String EXPR_KEY = "EXPR";
    public static class ARGS {

                public static final String FILTERID = "FILTERID";

        public static final String FILTERID_TYPE = "LONG";

    }

}
