package com.zoho.reports.sql.constants;

/**
 * Holds the SQL template reading the id, display name and status of grids from GridInfo, with the
 * position and name of each result column.
 */
public class COLDBSELECTGRIDDETAILS{
    public static final String QUERY_NAME="ColDBSelectGridDetails";
	/**
	 * Only rows with STATUS=1 are selected, so the STATUS column of every returned row is 1.
	 */
	public static final String TEMPLATE_QUERY="Select GRID_ID,GRID_DISPLAY_NAME,STATUS from GridInfo WHERE STATUS=1";
	public static final String DUMMY_QUERY="Select GRID_ID,GRID_DISPLAY_NAME,STATUS from GridInfo WHERE STATUS=1";
public static class ARGS{
}
public static final int GRID_ID=0;
public static final String GRID_ID_KEY="GRID_ID";
public static final int GRID_DISPLAY_NAME=1;
public static final String GRID_DISPLAY_NAME_KEY="GRID_DISPLAY_NAME";
public static final int STATUS=2;
public static final String STATUS_KEY="STATUS";
}
