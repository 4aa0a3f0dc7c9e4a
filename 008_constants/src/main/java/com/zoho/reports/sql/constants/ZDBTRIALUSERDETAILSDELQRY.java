/*
 * Deletes the ZDBTrialUserDetails rows whose USER_ZUID equals the OWNER_ZUID argument; ARGS names
 * that single LONG argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBTRIALUSERDETAILSDELQRY { 
	public static final String QUERY_NAME="ZDBTrialUserDetailsDelQry";
	/**
	 * The argument is named OWNER_ZUID but matches the USER_ZUID column.
	 */
	public static final String TEMPLATE_QUERY="Delete From ZDBTrialUserDetails where USER_ZUID=${OWNER_ZUID:LONG}";
	public static final String DUMMY_QUERY="Delete From ZDBTrialUserDetails where USER_ZUID=1";
public static class ARGS { 
public static final String OWNER_ZUID="OWNER_ZUID";
public static final String OWNER_ZUID_TYPE="LONG";
}
}
