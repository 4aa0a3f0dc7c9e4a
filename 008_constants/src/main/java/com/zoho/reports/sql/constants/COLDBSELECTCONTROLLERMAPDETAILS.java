/*
 * Holds an argument-free SQL template listing every controller, grid and node mapping row, sorted
 * by controller and then grid, with the position and name of each result column.
 */
package com.zoho.reports.sql.constants;

public class COLDBSELECTCONTROLLERMAPDETAILS{
    public static final String QUERY_NAME="ColDBSelectControllerMapDetails";
	public static final String TEMPLATE_QUERY="Select CONTROLLER_ID,GRID_ID,NODE_ID from ColDBControllerGridNodeMapping ORDER BY CONTROLLER_ID,GRID_ID";
	public static final String DUMMY_QUERY="Select CONTROLLER_ID,GRID_ID,NODE_ID from ColDBControllerGridNodeMapping ORDER BY CONTROLLER_ID,GRID_ID";
public static class ARGS{
}
/**
 * Positions are 0-based and follow the SELECT list order, so the query and these indexes must
 * change together.
 */
public static final int CONTROLLER_ID=0;
public static final String CONTROLLER_ID_KEY="CONTROLLER_ID";
public static final int GRID_ID=1;
public static final String GRID_ID_KEY="GRID_ID";
public static final int NODE_ID=2;
public static final String NODE_ID_KEY="NODE_ID";
}
