/*
 * Holds the query reading the STARTID and ENDID pair stored in SQGeneration for the row whose ID
 * equals the bound SAS_USERID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERIDRANGEQRY {

	public static final String QUERY_NAME = "ZDBGetUserIDRangeQry";

	/**
	 * Both bounds come back in one row, at positions 0 and 1; an ID with no row gives an empty
	 * result.
	 */
	public static final String TEMPLATE_QUERY = "Select STARTID,ENDID from SQGeneration where ID=${SAS_USERID:LONG}";
	public static final String DUMMY_QUERY = "Select STARTID,ENDID from SQGeneration where ID=1";

	public static final int STARTID = 0;
	public static final String STARTID_KEY = "STARTID";

	public static final int ENDID = 1;
	public static final String ENDID_KEY = "ENDID";


	public static class ARGS{

	public static final String SAS_USERID = "SAS_USERID";
	public static final String SAS_USERID_TYPE = "LONG";

	}

}
