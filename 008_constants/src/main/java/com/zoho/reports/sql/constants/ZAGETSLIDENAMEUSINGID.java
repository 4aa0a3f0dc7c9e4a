/*
 * Holds a named query that fetches slideshow names for a set of IDs. SLIDEIDS is typed STRING yet
 * sits inside IN (...), so it must already be a comma-separated list such as "3,7".
 */
package com.zoho.reports.sql.constants;

public class ZAGETSLIDENAMEUSINGID
{

  public static final String QUERY_NAME ="ZAGetSlideNameUsingID";
  public static final String TEMPLATE_QUERY = "select NAME from ZDBSlideshow where ID IN (${SLIDEIDS:STRING});";
  public static final String DUMMY_QUERY = "select NAME from ZDBSlideshow where ID IN (STRING_SLIDEIDS);";
  /**
   * Only NAME is selected and there is no ORDER BY, so a row cannot be matched back to its ID.
   */
  public static final int NAME=0;
  public static final String NAME_KEY ="NAME";
  public static class ARGS
  {
    public static final String SLIDEIDS="SLIDEIDS";
    public static final String SLIDEIDS_TYPE="STRING";
  }

}
