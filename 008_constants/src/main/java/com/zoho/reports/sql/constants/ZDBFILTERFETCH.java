/*
 * Holds a query over the filters of one owner in which both the select list and the view ID list
 * are STRING placeholders, with its literal copy and one column constant.
 */
package com.zoho.reports.sql.constants;

public class ZDBFILTERFETCH {
  public static final String QUERY_NAME = "ZDBFilterFetch";

  /**
   * VIEWIDS is typed STRING, not NUMBER_ARRAY as in the other queries, so the whole IN list is one
   * string value, for example 4,5.
   */
  public static final String TEMPLATE_QUERY = "select ${COLNAMES:STRING} from ZDBFilter zdbfi where zdbfi.OWNER_ZUID=${OWNER:LONG} and "
    + "zdbfi.VIEWID IN (${VIEWIDS:STRING})";


public static final String DUMMY_QUERY = "select STRING_COLNAMES from ZDBFilter zdbfi where zdbfi.OWNER_ZUID=1 and "
        + "zdbfi.VIEWID IN (STRING_VIEWIDS)";
        public static final int STRING_COLNAMES = 0;
public static final String STRING_COLNAMES_KEY = "STRING_COLNAMES";
    public static class ARGS {

                public static final String OWNER = "OWNER";

        public static final String OWNER_TYPE = "LONG";

                public static final String COLNAMES = "COLNAMES";

        public static final String COLNAMES_TYPE = "STRING";

                public static final String VIEWIDS = "VIEWIDS";

        public static final String VIEWIDS_TYPE = "STRING";

    }

}
