/*
 * Holds the query that reads the owner and view of the ZDBFilter row with ID FILTERID, with its
 * literal copy and constants. The argument is named FILTERID but is matched against ID, and an
 * unknown ID returns no row.
 */
package com.zoho.reports.sql.constants;

public class ZDBFILTEROWNER {
  public static final String QUERY_NAME = "ZDBFilterOwner";

  public static final String TEMPLATE_QUERY = "select OWNER_ZUID,VIEWID from ZDBFilter where ID = ${FILTERID:LONG}";


public static final String DUMMY_QUERY = "select OWNER_ZUID,VIEWID from ZDBFilter where ID = 1";
        public static final int OWNER_ZUID = 0;
public static final String OWNER_ZUID_KEY = "OWNER_ZUID";
public static final int VIEWID = 1;
public static final String VIEWID_KEY = "VIEWID";
    public static class ARGS {

                public static final String FILTERID = "FILTERID";

        public static final String FILTERID_TYPE = "LONG";

    }

}
