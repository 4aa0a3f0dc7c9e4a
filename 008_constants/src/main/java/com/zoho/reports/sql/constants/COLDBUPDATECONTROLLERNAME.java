package com.zoho.reports.sql.constants;

/**
 * Holds the SQL template that renames a controller by setting CONTROLLER_DISPLAY_NAME for one
 * CONTROLLER_ID in ColDBController.
 */
public class COLDBUPDATECONTROLLERNAME{
    public static final String QUERY_NAME="ColDBUpdateControllerName";
	/**
	 * The name marker is quoted and the id is not. An id with no row updates nothing and raises no
	 * error.
	 */
	public static final String TEMPLATE_QUERY="UPDATE ColDBController set CONTROLLER_DISPLAY_NAME='${CONTROLLERNAME:STRING}' WHERE CONTROLLER_ID=${CONTROLLERID:LONG}";
	public static final String DUMMY_QUERY="UPDATE ColDBController set CONTROLLER_DISPLAY_NAME='STRING_CONTROLLERNAME' WHERE CONTROLLER_ID=1";
public static class ARGS{
public static final String CONTROLLERNAME="CONTROLLERNAME";
public static final String CONTROLLERNAME_TYPE="STRING";
public static final String CONTROLLERID="CONTROLLERID";
public static final String CONTROLLERID_TYPE="LONG";
}
}
