/*
 * Reads one connector's SurveyMonkey row, with a position and key constant for each returned
 * column.
 */
package com.zoho.reports.sql.constants;

/**
 * SurveyMonkey connection details for one CONNDBINFOID, in the order of ZRSMConstants.SM_DB_*.
 */
public class ZDBGETSMCONNDETAILS
{
	public static final String QUERY_NAME = "ZDBGetSMConnDetails";
	/**
	 * The token comes back as stored in ENCRYPTED_ACCESSTOKEN; no decryption happens in this
	 * statement.
	 */
	public static final String TEMPLATE_QUERY = "select ENCRYPTED_ACCESSTOKEN,EMAILID,ADDNEWSURVEYSBYDEFAULT from ZRSurveyMonkeyConnInfo where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "select ENCRYPTED_ACCESSTOKEN,EMAILID,ADDNEWSURVEYSBYDEFAULT from ZRSurveyMonkeyConnInfo where CONNDBINFOID = 1";

	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
	/**
	 * Positions 0 to 2 follow the select list, so adding or reordering columns there means
	 * renumbering these.
	 */
	public static final int ENCRYPTED_ACCESSTOKEN = 0;
	public static final String ENCRYPTED_ACCESSTOKEN_KEY = "ENCRYPTED_ACCESSTOKEN";
	public static final int EMAILID = 1;
	public static final String EMAILID_KEY = "EMAILID";
	public static final int ADDNEWSURVEYSBYDEFAULT = 2;
	public static final String ADDNEWSURVEYSBYDEFAULT_KEY = "ADDNEWSURVEYSBYDEFAULT";
}
