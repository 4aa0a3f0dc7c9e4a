/*
 * Holds one named SQL query as a template with ${NAME:TYPE} placeholders, a copy with each
 * placeholder replaced by a sample literal, the 0-based positions and key names of its two result
 * columns, and the names and types of its arguments. The query pairs object IDs within one
 * database through a UNION of two links: parent and child tables joined by an active table
 * relation, and table objects referenced by query objects.
 */
package com.zoho.reports.sql.constants;

/**
 * Constants available for the Query.
 * 
 */
public class ZDBGETPARENTCHILDIDDELVIEWANDZDBGETPARENTVIEWFORQT
{
	public static final String QUERY_NAME = "ZDBGetParentChildIdDelViewAndZDBGetParentViewForQT";

	/**
	 * DBID appears three times but ARGS declares it once, so one value fills every occurrence.
	 * UNION drops rows that both branches produce. The second branch has the same text as the
	 * ZDBGETPARENTVIEWFORQT query, so its TABLEOBJID lands in column 0 and qr.ID lands in column
	 * 1.
	 */
	public static final String TEMPLATE_QUERY = "select obj.ID,obj2.ID from ZDBDBObject  obj inner join ZDBTable zt on zt.OBJID=obj.ID inner join ZDBTableRelInfo rel on rel.PARENT_TABLE=zt.ID  and rel.STATUS = 1 "
			+ "inner join ZDBTable zt1 on zt1.ID=rel.CHILD_TABLE inner join ZDBDBObject obj2 on obj2.ID=zt1.OBJID where obj.STATUS=0 and obj.DBID=${DBID:LONG} and (obj.TYPE=0 or obj.TYPE=6) and obj2.STATUS=0 "
			+ "and obj2.DBID=${DBID:LONG} and (obj2.TYPE=0 or obj2.TYPE=6)"
			+ " union " 
			+ "select distinct TABLEOBJID, qr.ID from ZDBQueryTblRefInfo qr inner join ZDBDBObject obj on obj.ID = qr.ID and obj.STATUS = 0 inner join ZDBDBObject obj1 on obj1.ID = qr.TABLEOBJID and"
			+ " obj1.STATUS = 0 where obj.DBID=${DBID:LONG} and obj1.DBID=obj.DBID";

	public static final String DUMMY_QUERY = "select obj.ID,obj2.ID from ZDBDBObject  obj inner join ZDBTable zt on zt.OBJID=obj.ID inner join ZDBTableRelInfo rel on rel.PARENT_TABLE=zt.ID  and rel.STATUS = 1 "
			+ "inner join ZDBTable zt1 on zt1.ID=rel.CHILD_TABLE inner join ZDBDBObject obj2 on obj2.ID=zt1.OBJID where obj.STATUS=0 and obj.DBID=1 and (obj.TYPE=0 or obj.TYPE=6) and obj2.STATUS=0 "
			+ "and obj2.DBID=1 and (obj2.TYPE=0 or obj2.TYPE=6)"
			+ " union " 
			+ "select distinct TABLEOBJID, qr.ID from ZDBQueryTblRefInfo qr inner join ZDBDBObject obj on obj.ID = qr.ID and obj.STATUS = 0 inner join ZDBDBObject obj1 on obj1.ID = qr.TABLEOBJID and"
			+ " obj1.STATUS = 0 where obj.DBID=1 and obj1.DBID=obj.DBID";
	
	public static final int obj_ID = 0;
	public static final String obj_ID_KEY = "obj_ID";

	public static final int obj2_ID = 1;
	public static final String obj2_ID_KEY = "obj2_ID";

	public static class ARGS
	{

		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}

}
