/*
 * Holds the SQL template that reads controller ids from ColDBControllerGridNodeMapping by
 * controller and grid pair, or by node, with its argument names and result column.
 */
package com.zoho.reports.sql.constants;

public class COLDBSELECTCONTROLLERMAP{
    public static final String QUERY_NAME="ColDBSelectControllerMap";
	/**
	 * With CONTROLLERID=3, GRIDID=7 and NODEID=9, both a (3,7) row and any row for node 9 match,
	 * and without DISTINCT one controller can come back twice.
	 */
	public static final String TEMPLATE_QUERY="Select CONTROLLER_ID from ColDBControllerGridNodeMapping WHERE (CONTROLLER_ID=${CONTROLLERID:LONG} AND GRID_ID=${GRIDID:LONG}) OR NODE_ID=${NODEID:LONG}";
	public static final String DUMMY_QUERY="Select CONTROLLER_ID from ColDBControllerGridNodeMapping WHERE (CONTROLLER_ID=1 AND GRID_ID=1) OR NODE_ID=1";
public static class ARGS{
public static final String CONTROLLERID="CONTROLLERID";
public static final String CONTROLLERID_TYPE="LONG";
public static final String GRIDID="GRIDID";
public static final String GRIDID_TYPE="LONG";
public static final String NODEID="NODEID";
public static final String NODEID_TYPE="LONG";
}
public static final int CONTROLLER_ID=0;
public static final String CONTROLLER_ID_KEY="CONTROLLER_ID";
}
