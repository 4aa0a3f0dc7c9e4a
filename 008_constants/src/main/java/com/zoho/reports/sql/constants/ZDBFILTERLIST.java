/*
 * Holds the query that lists the ID and NAME of the filters on one view owned by any ID in OWNERS,
 * sorted by NAME, with its literal copy and constants.
 */
package com.zoho.reports.sql.constants;

public class ZDBFILTERLIST {
  public static final String QUERY_NAME = "ZDBFilterList";

  /**
   * With VIEWID 10 and OWNERS 1,2, the filters of view 10 owned by 1 or 2 come back in NAME order.
   */
  public static final String TEMPLATE_QUERY = "select ID,NAME from ZDBFilter where VIEWID = ${VIEWID:LONG} and "
    + "OWNER_ZUID IN (${OWNERS:NUMBER_ARRAY}) order by NAME";


public static final String DUMMY_QUERY = "select ID,NAME from ZDBFilter where VIEWID = 1 and "
        + "OWNER_ZUID IN (1,2,3) order by NAME";
        public static final int ID = 0;
public static final String ID_KEY = "ID";
public static final int NAME = 1;
public static final String NAME_KEY = "NAME";
    public static class ARGS {

                public static final String VIEWID = "VIEWID";

        public static final String VIEWID_TYPE = "LONG";

                public static final String OWNERS = "OWNERS";

        public static final String OWNERS_TYPE = "NUMBER_ARRAY";

    }

}
