/*
 * Defines the query that lists display names and column ids for one view. It joins ColumnDetails
 * to ZDBColumn on the column id and keeps only rows with ZDBColumn.STATUS 1 whose PARENTVIEWID
 * equals the VIEWID argument.
 */
package com.zoho.reports.sql.constants;

public class GETSDPCOLUMNSLISTFORVIEW {
    public static final String QUERY_NAME = "GetSDPColumnsListForView";
    /**
     * The LONG token sits inside single quotes, so the dummy text compares PARENTVIEWID with the
     * quoted '1'.
     */
    public static final String TEMPLATE_QUERY = "select ColumnDetails.DISPLAY_NAME,ColumnDetails.COLUMN_ID from ColumnDetails,ZDBColumn where ZDBColumn.ID=ColumnDetails.COLUMN_ID and ZDBColumn.STATUS=1 and ZDBColumn.PARENTVIEWID='${VIEWID:LONG}'";
    public static final String DUMMY_QUERY = "select ColumnDetails.DISPLAY_NAME,ColumnDetails.COLUMN_ID from ColumnDetails,ZDBColumn where ZDBColumn.ID=ColumnDetails.COLUMN_ID and ZDBColumn.STATUS=1 and ZDBColumn.PARENTVIEWID='1'";
    public static class ARGS
    {
        public static final String VIEWID = "VIEWID";
        public static final String VIEWID_TYPE = "LONG";
    }
    /**
     * Keys join table and column with an underscore, so ColumnDetails.DISPLAY_NAME becomes
     * ColumnDetails_DISPLAY_NAME.
     */
    public static final int ColumnDetails_DISPLAY_NAME = 0;
	public static final String ColumnDetails_DISPLAY_NAME_KEY = "ColumnDetails_DISPLAY_NAME";
	public static final int ColumnDetails_COLUMN_ID = 1;
	public static final String ColumnDetails_COLUMN_ID_KEY = "ColumnDetails_COLUMN_ID";
}
