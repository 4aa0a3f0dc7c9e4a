/*
 * Describes a lookup of the rows in ZRSurveyGizmoImpSurveys for one CONNDBINFOID. It holds the
 * template with its typed marker, a copy with the literal 1 in place of the marker, the argument
 * name and type, and the position and key of each of the four returned columns.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCOMPSURVEYGIZMOIMPSURVEYIDS
{
	public static final String QUERY_NAME = "ZDBGetCompSurveyGizmoImpSurveyIds";

	public static final String TEMPLATE_QUERY = "select SURVEYID,STATUS,LASTFETCHTIME,PAGEID from ZRSurveyGizmoImpSurveys where CONNDBINFOID = ${CONNDBINFOID:LONG}";

	public static final String DUMMY_QUERY = "select SURVEYID,STATUS,LASTFETCHTIME,PAGEID from ZRSurveyGizmoImpSurveys where CONNDBINFOID = 1";

	public static class ARGS
	{
		public static final String CONNDBINFOID="CONNDBINFOID";

		public static final String CONNDBINFOID_TYPE="LONG";

	}

	/**
	 * Positions run from 0 to 3 in select order. No column is alias-qualified, so each key is the
	 * plain column name.
	 */
	public static final int SURVEYID = 0;

	public static final String SURVEYID_KEY = "SURVEYID";

	public static final int STATUS = 1;

	public static final String STATUS_KEY = "STATUS";

	public static final int LASTFETCHTIME = 2;

	public static final String LASTFETCHTIME_KEY = "LASTFETCHTIME";

	public static final int PAGEID = 3;

	public static final String PAGEID_KEY = "PAGEID";

}
