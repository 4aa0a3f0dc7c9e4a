/*
 * Holds an argument-free select of the id, display name and status of every ColDBController row
 * with STATUS 1.
 */
package com.zoho.reports.sql.constants;

public class COLDBSELECTCONTROLLERDETAILS{
	public final static String QUERY_NAME="ColDBSelectControllerDetails";
	/**
	 * The filter fixes STATUS at 1, so the STATUS column at index 2 holds 1 in every returned row.
	 */
	public final static String TEMPLATE_QUERY="Select CONTROLLER_ID,CONTROLLER_DISPLAY_NAME,STATUS from ColDBController Where STATUS=1";
	public final static String DUMMY_QUERY="Select CONTROLLER_ID,CONTROLLER_DISPLAY_NAME,STATUS from ColDBController Where STATUS=1";
	public final static int CONTROLLER_ID=0;
	public final static String CONTROLLER_ID_KEY="CONTROLLER_ID";
	public final static int CONTROLLER_DISPLAY_NAME=1;
	public final static String CONTROLLER_DISPLAY_NAME_KEY="CONTROLLER_DISPLAY_NAME";
	public final static int STATUS=2;
	public final static String STATUS_KEY="STATUS";
	public static class ARGS{
	}
}
