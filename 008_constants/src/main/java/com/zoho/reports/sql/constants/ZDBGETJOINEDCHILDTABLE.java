/*
 * Keeps the SQL of a named query listing the child objects joined to a parent object, with result
 * column positions, keys and the argument name.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETJOINEDCHILDTABLE
{
	public static final String QUERY_NAME = "ZDBGetJoinedChildTable";
	/**
	 * Starts from ZDBTableRelInfo rows with STATUS 1 whose parent ZDBTable has OBJID equal to the
	 * argument. It follows CHILD_TABLE to that ZDBTable and then to its ZDBDBObject, dropping
	 * objects with STATUS 0.
	 */
	public static final String TEMPLATE_QUERY = "select child.DISPLAYNAME,child.ID from ZDBTableRelInfo zrl" +
	" join ZDBTable zpt on zpt.ID = zrl.PARENT_TABLE and zpt.OBJID = ${OBJID:LONG} and zrl.STATUS = 1" +
	" join ZDBTable zct on zrl.CHILD_TABLE = zct.ID" +
	" join ZDBDBObject child on child.ID = zct.OBJID and child.STATUS != 0;";
	
	public static final String DUMMY_QUERY = "select child.DISPLAYNAME,child.ID from ZDBTableRelInfo zrl" +
	" join ZDBTable zpt on zpt.ID = zrl.PARENT_TABLE and zpt.OBJID = 1 and zrl.STATUS = 1" +
	" join ZDBTable zct on zrl.CHILD_TABLE = zct.ID" +
	" join ZDBDBObject child on child.ID = zct.OBJID and child.STATUS != 0;";

	public static final int child_DISPLAYNAME = 0;
	public static final String child_DISPLAYNAME_KEY = "child_DISPLAYNAME";
	public static final int child_ID = 1;
	public static final String child_ID_KEY = "child_ID";

	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}

}
