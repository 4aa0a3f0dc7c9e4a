/*
 * Assigns a ZUID to the ZRUserValue rows of one EMAILID whose ZUID is still -10. Rows with any
 * other ZUID are left alone.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEZUIDFORZRUSERVALUE {
	public static final String QUERY_NAME = "ZRUpdateZUIDForZRUserValue";
	/**
	 * ${ZAID_CRITERIA} has no type and no quotes, so its text is appended as raw SQL after the
	 * fixed conditions.
	 */
	public static final String  TEMPLATE_QUERY  = "update ZRUserValue set ZUID=${ZUID:LONG} where EMAILID='${EMAILID:STRING}' AND ZUID=-10 ${ZAID_CRITERIA}" ;
	public static final String  DUMMY_QUERY  = "update ZRUserValue set ZUID=1 where EMAILID='STRING_EMAILID' AND ZUID=-10 UNVALIDATED_ZAID_CRITERIA" ;

	public static class ARGS{
	public static final String ZAID_CRITERIA="ZAID_CRITERIA";
	public static final String ZAID_CRITERIA_TYPE="NOT_DEFINED";
	public static final String ZUID="ZUID";
	public static final String ZUID_TYPE="LONG";
	public static final String EMAILID="EMAILID";
	public static final String EMAILID_TYPE="STRING";
	}
}
