/*
 * Sets the ADDNEWEVENTS flag on the ZREventBriteDBInfo row for one CONNDBINFOID. The BOOLEAN
 * placeholder is unquoted, as the sample's bare true shows.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDEBADDNEWEVENTS {
	public static final String QUERY_NAME = "ZRUpdEBAddNewEvents";
	public static final String  TEMPLATE_QUERY  = "update ZREventBriteDBInfo set ADDNEWEVENTS=${ADDNEWEVENTS:BOOLEAN} where CONNDBINFOID = ${CONNDBINFOID:LONG}" ;
	public static final String  DUMMY_QUERY  = "update ZREventBriteDBInfo set ADDNEWEVENTS=true where CONNDBINFOID = 1" ;

	public static class ARGS{
	public static final String CONNDBINFOID="CONNDBINFOID";
	public static final String CONNDBINFOID_TYPE="LONG";
	public static final String ADDNEWEVENTS="ADDNEWEVENTS";
	public static final String ADDNEWEVENTS_TYPE="BOOLEAN";
	}
}
