/*
 * Lists the column id and display name of each column in one view. The joins go from ColumnDetails
 * to ZDBColumn by column id, then from ZDBColumn to the view by PARENTVIEWID.
 */
package com.zoho.reports.sql.constants;

public class SNOWSELECTTEMPDBTABLEWISECOLDETAILS
{
    public final static String QUERY_NAME = "SNowSelectTempDBTableWiseColDetails";
    /**
     * Rows whose display name is '__ZDBID' are excluded, so that column never appears in the
     * result.
     */
    public final static String TEMPLATE_QUERY = "select col_det.COLUMN_ID,col_det.DISPLAY_NAME from ColumnDetails col_det inner join ZDBColumn as col on col.ID=col_det.COLUMN_ID inner join ZDBView view on view.ID=col.PARENTVIEWID where view.ID=${ID:LONG} and col_det.DISPLAY_NAME != '__ZDBID'";
    public final static String DUMMY_QUERY = "select col_det.COLUMN_ID,col_det.DISPLAY_NAME from ColumnDetails col_det inner join ZDBColumn as col on col.ID=col_det.COLUMN_ID inner join ZDBView view on view.ID=col.PARENTVIEWID where view.ID=1 and col_det.DISPLAY_NAME != '__ZDBID'";

    /**
     * Index 0 holds the column id and index 1 the display name, matching the select order.
     */
    public final static int col_det_COLUMN_ID = 0;
    public final static String col_det_COLUMN_ID_KEY = "col_det_COLUMN_ID";
    public final static int col_det_DISPLAY_NAME = 1;
    public final static String col_det_DISPLAY_NAME_KEY = "col_det_DISPLAY_NAME";

    public static class ARGS
    {
        public final static String ID = "ID";
        public final static String ID_TYPE = "LONG";
    }

}
