/*
 * Names the query that lists, for one database, pairs of a related object's TABLEOBJID and its own
 * ID. A pair is kept only when both objects have status 0.
 */
package com.zoho.reports.sql.constants;

/**
 * Constants available for the Query.
 * 
 */
public class ZDBGETPARENTVIEWFORANALYISVIEW
{
	public static final String QUERY_NAME = "ZDBGetParentViewForAnalyisView";

	/**
	 * The DBID filter applies only to b, while c is joined just to check the status of the
	 * referenced object. That object can therefore sit in a different database.
	 */
	public static final String TEMPLATE_QUERY = "select a.TABLEOBJID, b.ID from ZDBRelatedDBObject a inner join ZDBDBObject b on a.ID=b.ID and b.STATUS = 0 inner join ZDBDBObject c on a.TABLEOBJID = c.ID and c.STATUS = 0 where b.DBID=${DBID:LONG}";

	public static final String DUMMY_QUERY = "select a.TABLEOBJID, b.ID from ZDBRelatedDBObject a inner join ZDBDBObject b on a.ID=b.ID and b.STATUS = 0 inner join ZDBDBObject c on a.TABLEOBJID = c.ID and c.STATUS = 0 where b.DBID=1";

	public static final int a_TABLEOBJID = 0;
	public static final String a_TABLEOBJID_KEY = "a_TABLEOBJID";

	public static final int b_ID = 1;
	public static final String b_ID_KEY = "b_ID";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}

}
