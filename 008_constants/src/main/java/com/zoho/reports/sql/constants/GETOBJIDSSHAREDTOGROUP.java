/*
 * Returns only the IDs of objects shared to one group, with the same join and STATUS, ISGROUP and
 * SHAREDTO tests as the full shared-object query.
 */
package com.zoho.reports.sql.constants;

//Table Used:ZDBDBOBject, ZDBViewPermission
public class GETOBJIDSSHAREDTOGROUP{
	public static final String QUERY_NAME = "GETOBJIDSSHAREDTOGROUP";
	/**
	 * No DISTINCT, so an object with several matching permission rows comes back more than once.
	 */
	public static final String TEMPLATE_QUERY = "SELECT zdbobj.ID from ZDBDBObject zdbobj inner join ZDBViewPermission zdbvp on zdbobj.ID=zdbvp.OBJID and STATUS=1 and ISGROUP=true and SHAREDTO=${GRPID:LONG}";
	public static final String DUMMY_QUERY = "SELECT zdbobj.ID from ZDBDBObject zdbobj inner join ZDBViewPermission zdbvp on zdbobj.ID=zdbvp.OBJID and STATUS=1 and ISGROUP=true and SHAREDTO=1";
	public static final int zdbobj_ID = 0;
	public static final String zdbobj_ID_KEY = "zdbobj_ID";

	public static class ARGS {
		public static final String GRPID = "GRPID";
		public static final String GRPID_TYPE = "LONG";
	}
}
