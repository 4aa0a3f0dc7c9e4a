/*
 * Returns relation IDs from the given set that have at least one linked column with STATUS 0, read
 * at index 0 of each row.
 */
package com.zoho.reports.sql.constants;

public class ZDBRELIDSBYINTEGCOLS {
  public static final String QUERY_NAME = "ZDBRelIdsByIntegCols";
  /**
   * There is no distinct here, so a relation linked to two such columns appears twice in the
   * result.
   */
  public static final String TEMPLATE_QUERY = "select zrci.RelationID from ZDBColumn zcl inner join ZDBRelColInfo  zrci on zcl.ID = zrci.ColumnID where zrci.RelationID IN (${RELIDS:NUMBER_ARRAY}) and zcl.STATUS = 0";
  public static final String DUMMY_QUERY = "select zrci.RelationID from ZDBColumn zcl inner join ZDBRelColInfo  zrci on zcl.ID = zrci.ColumnID where zrci.RelationID IN (1,2,3) and zcl.STATUS = 0";
  public static class ARGS {
    public static final String RELIDS = "RELIDS";

    public static final String RELIDS_TYPE = "NUMBER_ARRAY";

  }
  public static final int zrci_RelationID = 0;

  public static final String zrci_RelationID_KEY = "zrci_RelationID";;

}
