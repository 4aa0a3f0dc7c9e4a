/*
 * Holds a query over view columns joined to columns with STATUS 1, with a column list and a view
 * ID list as placeholders, a literal copy and one result constant.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHVIEWCOLUMN {
  public static final String QUERY_NAME = "ZDBFetchViewColumn";

  /**
   * COLNAMES is a STRING placeholder that forms the whole select list, so the caller picks the
   * columns. The single constant STRING_COLNAMES refers only to position 0 of that list.
   */
  public static final String TEMPLATE_QUERY = "select ${COLNAMES:STRING} from ZDBViewColumn zdvc inner join "
+ " ZDBColumn zdc on zdvc.COLUMNID=zdc.ID "
+ "and zdc.STATUS=1 "
+ "where  zdvc.VIEWID in (${VIEWIDS:NUMBER_ARRAY})";

public static final String DUMMY_QUERY = "select STRING_COLNAMES from ZDBViewColumn zdvc inner join "
        + " ZDBColumn zdc on zdvc.COLUMNID=zdc.ID "
        + "and zdc.STATUS=1 "
        + "where  zdvc.VIEWID in (1,2,3)";
          public static final int STRING_COLNAMES = 0;
public static final String STRING_COLNAMES_KEY = "STRING_COLNAMES";
    public static class ARGS {
      public static final String COLNAMES = "COLNAMES";
      public static final String COLNAMES_TYPE = "STRING";
      public static final String VIEWIDS = "VIEWIDS";
      public static final String VIEWIDS_TYPE = "NUMBER_ARRAY";
    }

}
