/*
 * Reads every USER_ZUID and CAN_DELETE pair from ZDBDeleteUserDataAudit; it takes no arguments, so
 * ARGS is empty.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEUSERDATAQRY {

	public static final String QUERY_NAME = "ZDBDeleteUserDataQry";
	public static final String TEMPLATE_QUERY = "Select USER_ZUID,CAN_DELETE from ZDBDeleteUserDataAudit";
	public static final String DUMMY_QUERY = "Select USER_ZUID,CAN_DELETE from ZDBDeleteUserDataAudit";
	
	//SELECT Constants
	public static final int USER_ZUID = 0;
	public static final String USER_ZUID_KEY = "USER_ZUID";
	/**
	 * Each index follows the SELECT list order, with USER_ZUID at 0 and CAN_DELETE at 1, and each
	 * _KEY names the same column.
	 */
	public static final int CAN_DELETE = 1;
	public static final String CAN_DELETE_KEY = "CAN_DELETE";

	public static class ARGS {
	}

}
