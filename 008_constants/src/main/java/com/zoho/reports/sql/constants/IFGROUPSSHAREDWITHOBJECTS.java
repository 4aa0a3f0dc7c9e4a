/*
 * Holds a named SQL template that, from a list of ZDBDBObject IDs, returns those that have
 * STATUS=1 and are shared with one group. An object missing from the result fails either
 * condition.
 */
package com.zoho.reports.sql.constants;

public class IFGROUPSSHAREDWITHOBJECTS {
	public static final String QUERY_NAME = "IFGROUPSSHAREDWITHOBJECTS";
	public static final String TEMPLATE_QUERY = "select zdbobj.ID from ZDBDBObject zdbobj inner join ZDBViewPermission zdbvp on zdbobj.ID=zdbvp.OBJID and STATUS=1 and ISGROUP=true and SHAREDTO=${GID:LONG} and OBJID in (${OBJID:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "select zdbobj.ID from ZDBDBObject zdbobj inner join ZDBViewPermission zdbvp on zdbobj.ID=zdbvp.OBJID and STATUS=1 and ISGROUP=true and SHAREDTO=1 and OBJID in (1,2,3)";
	public static final int zdbobj_ID = 0;
	public static final String zdbobj_ID_KEY = "zdbobj_ID";
	
	public static class ARGS{
		public static final String GID = "GID";
		public static final String GID_TYPE = "LONG";
		public static final String OBJID = "OBJID";
		/**
		 * Here OBJID is a NUMBER_ARRAY, so its dummy value is 1,2,3, unlike the LONG OBJID used by
		 * other queries.
		 */
		public static final String OBJID_TYPE = "NUMBER_ARRAY";
		
		}
}
