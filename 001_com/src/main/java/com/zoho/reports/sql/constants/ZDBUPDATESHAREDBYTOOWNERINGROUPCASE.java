package com.zoho.reports.sql.constants;

/**
 * Makes the shares of a view that a group member made to the member's groups inherit the parent
 * filter (MySQL form of ZDBUpdateSharedByToOwnerInGroupCase_pgsql).
 */
public class ZDBUPDATESHAREDBYTOOWNERINGROUPCASE
{
	public static final String QUERY_NAME = "ZDBUpdateSharedByToOwnerInGroupCase";
	public static final String TEMPLATE_QUERY = "update ZDBViewPermission set INHERITPARENTFILTERCRITERIA = true where SHAREDBY = ${ZUID:LONG} AND OBJID = ${OBJID:LONG} AND ISGROUP = true AND SHAREDTO IN (${GROUPIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "update ZDBViewPermission set INHERITPARENTFILTERCRITERIA = true where SHAREDBY = 1 AND OBJID = 1 AND ISGROUP = true AND SHAREDTO IN (1,2,3)";

	public static class ARGS
	{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		public static final String GROUPIDS = "GROUPIDS";
		public static final String GROUPIDS_TYPE = "NUMBER_ARRAY";
	}
}
