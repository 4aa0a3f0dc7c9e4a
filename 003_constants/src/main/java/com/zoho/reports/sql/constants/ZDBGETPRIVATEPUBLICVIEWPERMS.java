/*
 * Names a query that lists permission rows with SHAREDTO -30 on STATUS 1 objects of the given
 * databases, where the sharer is any of the given ZUIDs. It returns the object ID, SHAREDTO,
 * SHAREDBY, display name and DBID, ordered by DBID and then SHAREDTO.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETPRIVATEPUBLICVIEWPERMS
{
	public static final String QUERY_NAME = "ZDBGetPrivatePublicViewPerms";

	/**
	 * Both NUMBER_ARRAY arguments fill IN lists. Because SHAREDTO is fixed to one value, the
	 * second ordering key leaves rows within one DBID in no set order.
	 */
	public static final java.lang.String TEMPLATE_QUERY = "select zdbvp.OBJID,zdbvp.SHAREDTO,zdbvp.SHAREDBY,zdbo.DISPLAYNAME,zdbo.DBID from ZDBViewPermission zdbvp inner join ZDBDBObject zdbo on zdbvp.OBJID = zdbo.ID where zdbvp.SHAREDTO IN (-30) AND zdbo.DBID IN (${DBIDS:NUMBER_ARRAY}) AND zdbvp.SHAREDBY IN (${REMOVED_ZUIDS:NUMBER_ARRAY}) AND zdbo.STATUS = 1 order by zdbo.DBID,zdbvp.SHAREDTO";
	public static final java.lang.String DUMMY_QUERY = "select zdbvp.OBJID,zdbvp.SHAREDTO,zdbvp.SHAREDBY,zdbo.DISPLAYNAME,zdbo.DBID from ZDBViewPermission zdbvp inner join ZDBDBObject zdbo on zdbvp.OBJID = zdbo.ID where zdbvp.SHAREDTO IN (-30) AND zdbo.DBID IN (1,2,3) AND zdbvp.SHAREDBY IN (1,2,3) AND zdbo.STATUS = 1 order by zdbo.DBID,zdbvp.SHAREDTO";

	public static final int zdbvp_OBJID = 0;
	public static final int zdbvp_SHAREDTO = 1;
	public static final int zdbvp_SHAREDBY = 2;
	public static final int zdbo_DISPLAYNAME = 3;
	public static final int zdbo_DBID = 4;

	public static final String zdbvp_OBJID_KEY = "zdbvp_OBJID";
	public static final String zdbvp_SHAREDTO_KEY = "zdbvp_SHAREDTO";
	public static final String zdbvp_SHAREDBY_KEY = "zdbvp_SHAREDBY";
	public static final String zdbo_DISPLAYNAME_KEY = "zdbo_DISPLAYNAME";
	public static final String zdbo_DBID_KEY = "zdbo_DBID";


	/**
	 * ARGS lists REMOVED_ZUIDS before DBIDS, which is the reverse of their order in the SQL;
	 * REMOVED_ZUIDS fills the SHAREDBY list and DBIDS fills the DBID list.
	 */
	public static class ARGS
	{
		public static final java.lang.String REMOVED_ZUIDS = "REMOVED_ZUIDS";
		public static final java.lang.String REMOVED_ZUIDS_TYPE = "NUMBER_ARRAY";

		public static final java.lang.String DBIDS = "DBIDS";
		public static final java.lang.String DBIDS_TYPE = "NUMBER_ARRAY";

	}

}
