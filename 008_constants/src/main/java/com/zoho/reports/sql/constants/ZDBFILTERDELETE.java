/*
 * Holds a delete of one ZDBFilter row that must match both the filter ID and OWNER. If OWNER
 * differs from the row's OWNER_ZUID, nothing is deleted.
 */
package com.zoho.reports.sql.constants;

public class ZDBFILTERDELETE {
  public static final String QUERY_NAME = "ZDBFilterDelete";

  public static final String TEMPLATE_QUERY = "delete from ZDBFilter where ID=${ID:LONG} and OWNER_ZUID = ${OWNER:LONG}";


public static final String DUMMY_QUERY = "delete from ZDBFilter where ID=1 and OWNER_ZUID = 1";
    public static class ARGS {

                public static final String OWNER = "OWNER";

        public static final String OWNER_TYPE = "LONG";

                public static final String ID = "ID";

        public static final String ID_TYPE = "LONG";

    }

}
