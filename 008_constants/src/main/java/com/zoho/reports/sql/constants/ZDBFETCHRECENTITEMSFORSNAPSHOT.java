/*
 * Holds the query that reads object IDs and user IDs from zdbrecentitems, newest accessedtime
 * first, with a typed LIMIT placeholder, its literal copy and its column constants.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHRECENTITEMSFORSNAPSHOT {
  public static final String QUERY_NAME = "ZDBFetchRecentItemsForSnapshot";

  /**
   * LIMIT caps the row count; with LIMIT 5, only the five most recently accessed entries come
   * back.
   */
  public static final String TEMPLATE_QUERY = "select objid,user_zuid from zdbrecentitems order by accessedtime desc limit ${LIMIT:LONG}";


public static final String DUMMY_QUERY = "select objid,user_zuid from zdbrecentitems order by accessedtime desc limit 1";
        public static final int objid = 0;
public static final String objid_KEY = "objid";
public static final int user_zuid = 1;
public static final String user_zuid_KEY = "user_zuid";
    public static class ARGS {

                public static final String LIMIT = "LIMIT";

        public static final String LIMIT_TYPE = "LONG";

    }

}
