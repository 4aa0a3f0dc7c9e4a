/*
 * Named select template that lists live announcements (STATUS 1) already scheduled by NOW, newest
 * first, each with a computed read flag; the position constants MESSAGE to ID follow the select
 * list. ARGS pairs every placeholder with its binding type. The STRING placeholders sit inside
 * quotes, so the caller supplies finished patterns: DUMMY_QUERY shows '%,1,%' for LIKE and
 * ',1,|,2,' for the regular expression.
 */
package com.zoho.reports.sql.constants;

/**
 * Live announcements a user is addressed by: a type in TYPELIST, or the typed id lists matched with LIKE patterns (PLANID, EMAILID, ZUID) or the connector regular expression CONIDS. A must-read row is read once its '#ID#' is in MRMSGIDS, any other row once it is not newer than LAT.
 */
public class ZRGETALLSERVICENOTIFICATIONS
{
	public static final String QUERY_NAME = "ZRGetAllServiceNotifications";
	/**
	 * Example for IS_READ: with MRMSGIDS '#3#7#', the must-read row with ID 7 finds '#7#' and is
	 * read, while the one with ID 5 is not. A row that is not must-read, with LASTSCHEDULETIME
	 * 100, counts as read when LAT is 100 or more. The five address tests are ORed, and DISTINCT
	 * keeps identical result rows to one.
	 */
	public static final String TEMPLATE_QUERY = "select distinct MESSAGE,LASTSCHEDULETIME,case when MUSTREAD then LOCATE(CONCAT('#',ID,'#'),'${MRMSGIDS:STRING}') > 0 else LASTSCHEDULETIME <= ${LAT:LONG} end as IS_READ,MUSTREAD,ID from ZRServiceNotifications where STATUS = 1 and LASTSCHEDULETIME <= ${NOW:LONG} and (TYPE in (${TYPELIST:NUMBER_ARRAY}) or (TYPE = ${PLANIDTYPE:LONG} and TOIDLIST like '${PLANID:STRING}') or (TYPE = ${EMAILIDTYPE:LONG} and TOIDLIST like '${EMAILID:STRING}') or (TYPE = ${ZUIDTYPE:LONG} and TOIDLIST like '${ZUID:STRING}') or (TYPE = ${CONIDTYPE:LONG} and TOIDLIST regexp '${CONIDS:STRING}')) order by LASTSCHEDULETIME desc";
	public static final String DUMMY_QUERY = "select distinct MESSAGE,LASTSCHEDULETIME,case when MUSTREAD then LOCATE(CONCAT('#',ID,'#'),'#1#') > 0 else LASTSCHEDULETIME <= 1 end as IS_READ,MUSTREAD,ID from ZRServiceNotifications where STATUS = 1 and LASTSCHEDULETIME <= 1 and (TYPE in (1,2,3) or (TYPE = 1 and TOIDLIST like '%,1,%') or (TYPE = 1 and TOIDLIST like '%,STRING_EMAILID,%') or (TYPE = 1 and TOIDLIST like '%,1,%') or (TYPE = 1 and TOIDLIST regexp ',1,|,2,')) order by LASTSCHEDULETIME desc";

	/**
	 * IS_READ at position 2 is computed by the CASE expression, not read from a stored column.
	 */
	public static final int MESSAGE = 0;
	public static final int LASTSCHEDULETIME = 1;
	public static final int IS_READ = 2;
	public static final int MUSTREAD = 3;
	public static final int ID = 4;

	public static class ARGS
	{
		public static final String MRMSGIDS = "MRMSGIDS";
		public static final String MRMSGIDS_TYPE = "STRING";
		/**
		 * LAT is compared with LASTSCHEDULETIME only for rows that are not must-read.
		 */
		public static final String LAT = "LAT";
		public static final String LAT_TYPE = "LONG";
		public static final String NOW = "NOW";
		public static final String NOW_TYPE = "LONG";
		public static final String TYPELIST = "TYPELIST";
		public static final String TYPELIST_TYPE = "NUMBER_ARRAY";
		public static final String PLANIDTYPE = "PLANIDTYPE";
		public static final String PLANIDTYPE_TYPE = "LONG";
		public static final String PLANID = "PLANID";
		public static final String PLANID_TYPE = "STRING";
		public static final String EMAILIDTYPE = "EMAILIDTYPE";
		public static final String EMAILIDTYPE_TYPE = "LONG";
		public static final String EMAILID = "EMAILID";
		public static final String EMAILID_TYPE = "STRING";
		public static final String ZUIDTYPE = "ZUIDTYPE";
		public static final String ZUIDTYPE_TYPE = "LONG";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "STRING";
		public static final String CONIDTYPE = "CONIDTYPE";
		public static final String CONIDTYPE_TYPE = "LONG";
		/**
		 * CONIDS is used with regexp, not LIKE, so alternatives are separated by '|', as in
		 * DUMMY_QUERY.
		 */
		public static final String CONIDS = "CONIDS";
		public static final String CONIDS_TYPE = "STRING";
	}
}
