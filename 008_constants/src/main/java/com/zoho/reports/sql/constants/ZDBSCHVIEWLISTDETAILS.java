/*
 * Holds the SQL that lists ZDBMailScheduleObjects rows for one INSTANCE_ID, each joined to its
 * ZDBDBObject row for display name and type, along with the argument name and the index and key of
 * each result column; the template has a ${INSTANCE_ID:LONG} slot where the dummy copy has the
 * literal 1.
 */
package com.zoho.reports.sql.constants;

/*

	SELECT command= select zm.OBJID, zo.DISPLAYNAME, zo.TYPE from ZDBMailScheduleObjects zm JOIN ZDBDBObject zo ON zm.OBJID=zo.ID where INSTANCE_ID=:long<bind>

*/


public class ZDBSCHVIEWLISTDETAILS
{

	public static final String QUERY_NAME = "ZDBSchViewListDetails";

	public static final String TEMPLATE_QUERY = "select zm.OBJID, zo.DISPLAYNAME, zo.TYPE from ZDBMailScheduleObjects zm JOIN ZDBDBObject zo ON zm.OBJID=zo.ID where INSTANCE_ID=${INSTANCE_ID:LONG}";

	public static final String DUMMY_QUERY = "select zm.OBJID, zo.DISPLAYNAME, zo.TYPE from ZDBMailScheduleObjects zm JOIN ZDBDBObject zo ON zm.OBJID=zo.ID where INSTANCE_ID=1";

	public static class ARGS
	{
		
		
		
		
			public static final String INSTANCE_ID = "INSTANCE_ID" ;
			public static final String INSTANCE_ID_TYPE = "LONG" ;
			
		
		
	}

	
	/**
	 * Indexes follow the select list order, so zm.OBJID is column 0 and zo.TYPE column 2; a table
	 * alias becomes an underscore prefix in the key.
	 */
	public static final int zm_OBJID = 0;
	public static final  String  zm_OBJID_KEY="zm_OBJID";
	public static final int zo_DISPLAYNAME = 1;
	public static final  String  zo_DISPLAYNAME_KEY="zo_DISPLAYNAME";
	public static final int zo_TYPE = 2;
	public static final  String  zo_TYPE_KEY="zo_TYPE";
	
}
