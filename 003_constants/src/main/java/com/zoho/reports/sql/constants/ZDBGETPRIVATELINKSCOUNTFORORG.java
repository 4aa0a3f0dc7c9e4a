/*
 * Names a query that counts STATUS 1 objects in STATUS 1 databases of one ZSOID that have a
 * ZDBViewPermission row with SHAREDTO -30. The single result is read at index 0 or by
 * count_zdbobj_ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETPRIVATELINKSCOUNTFORORG
{
	public static final String QUERY_NAME = "ZDBGetPrivateLinksCountForOrg";

	/**
	 * count(zdbobj.ID) counts join rows, so an object with two permission rows that both have
	 * SHAREDTO -30 is counted twice. With no match, the aggregate still returns one row holding 0.
	 */
	public static final java.lang.String TEMPLATE_QUERY = "select count(zdbobj.ID) from ZDBDatabase zdb inner join ZDBDBObject zdbobj on zdb.ID = zdbobj.DBID inner join ZDBViewPermission zdbvp on zdbobj.ID = zdbvp.OBJID where zdb.STATUS = 1 and zdbobj.STATUS = 1 and zdbvp.SHAREDTO = -30 and zdb.ZSOID = ${ZSOID:LONG}";
	public static final java.lang.String DUMMY_QUERY = "select count(zdbobj.ID) from ZDBDatabase zdb inner join ZDBDBObject zdbobj on zdb.ID = zdbobj.DBID inner join ZDBViewPermission zdbvp on zdbobj.ID = zdbvp.OBJID where zdb.STATUS = 1 and zdbobj.STATUS = 1 and zdbvp.SHAREDTO = -30 and zdb.ZSOID = 1";

	public static final int count_zdbobj_ID = 0;

	public static final String count_zdbobj_ID_KEY = "count_zdbobj_ID";


	public static class ARGS
	{
		public static final java.lang.String ZSOID = "ZSOID";
		public static final java.lang.String ZSOID_TYPE = "LONG";

	}

}
