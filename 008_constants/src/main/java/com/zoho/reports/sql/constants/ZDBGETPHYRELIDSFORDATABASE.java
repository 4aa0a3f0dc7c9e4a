/*
 * Names the query that looks at one database with status 1. For each table that is the child of a
 * constrained relation, it returns the object ID, relation ID, table ID and table name. The
 * relation's first join column must be an active column with LOOKUPINFO or SUBTYPE 14. Result
 * positions 0 to 3 follow that select order.
 */
package com.zoho.reports.sql.constants;

/**
 * Constants available for the Query.
 * 
 */
public class ZDBGETPHYRELIDSFORDATABASE
{
	public static final String QUERY_NAME = "ZDBGetPhyRelIdsForDatabase";

	/**
	 * The join column ID is cut from JOIN_DATA. SUBSTRING_INDEX keeps the text before the first
	 * '","', and taking that length minus 5 from position 6 skips the first five characters. For
	 * example, a 9-character prefix yields the 4 characters at positions 6 to 9.
	 */
	public static final String TEMPLATE_QUERY = "select distinct obj.ID, rel.ID, t.ID, td.TABLE_NAME from ZDBDatabase d "
			+ "join ZDBDBObject obj on obj.DBID = d.ID "
			+ "join ZDBTable t on t.OBJID = obj.ID "
			+ "join TableDetails td on td.TABLE_ID = t.ID "
			+ "join ZDBTableRelInfo rel on rel.CHILD_TABLE = t.ID "
			+ "join ZDBColumn zc on zc.ID = SUBSTRING(rel.JOIN_DATA,6,length(SUBSTRING_INDEX(rel.JOIN_DATA,'\",\"',1))-5) "
			+ "where zc.STATUS = 1 and rel.STATUS = 1 and obj.STATUS = 1 and d.STATUS = 1 and (zc.LOOKUPINFO = 14 OR zc.SUBTYPE = 14) and rel.CONSTRAINT_ID is not NULL and d.ID = ${DBID:LONG}";

	public static final String DUMMY_QUERY = "select distinct obj.ID, rel.ID, t.ID, td.TABLE_NAME from ZDBDatabase d "
			+ "join ZDBDBObject obj on obj.DBID = d.ID "
			+ "join ZDBTable t on t.OBJID = obj.ID "
			+ "join TableDetails td on td.TABLE_ID = t.ID "
			+ "join ZDBTableRelInfo rel on rel.CHILD_TABLE = t.ID "
			+ "join ZDBColumn zc on zc.ID = SUBSTRING(rel.JOIN_DATA,6,length(SUBSTRING_INDEX(rel.JOIN_DATA,'\",\"',1))-5) "
			+ "where zc.STATUS = 1 and rel.STATUS = 1 and obj.STATUS = 1 and d.STATUS = 1 and (zc.LOOKUPINFO = 14 OR zc.SUBTYPE = 14) and rel.CONSTRAINT_ID is not NULL and d.ID = 1";

	public static final int obj_ID = 0;
	public static final String obj_ID_KEY = "obj_ID";

	public static final int rel_ID = 1;
	public static final String rel_ID_KEY = "rel_ID";

	public static final int t_ID = 2;
	public static final String t_ID_KEY = "t_ID";

	public static final int td_TABLE_NAME = 3;
	public static final String td_TABLE_NAME_KEY = "td_TABLE_NAME";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}

}
