/*
 * Upserts the PRIVATELINKKEY of one object in ZDBDBObjectInfo, using PostgreSQL conflict syntax,
 * as a named template, a filled sample and its ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEPRIVATELINKDET_REFINED_PGSQL
{
	public static final String QUERY_NAME = "ZDBUpdatePrivateLinkDet_refined_pgsql";

	/**
	 * on conflict(OBJID) needs a unique index or constraint on OBJID. When a row for that OBJID
	 * exists, only PRIVATELINKKEY is overwritten and the insert itself is skipped.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBDBObjectInfo(OBJID,PRIVATELINKKEY) values(${OBJID:LONG},${PRIVATELINKKEY:QUOTED_STRING}) on conflict(OBJID) do update set PRIVATELINKKEY=${PRIVATELINKKEY:QUOTED_STRING}";

	public static final String DUMMY_QUERY = "insert into ZDBDBObjectInfo(OBJID,PRIVATELINKKEY) values(1,'''QUOTED_STRING_PRIVATELINKKEY''') on conflict(OBJID) do update set PRIVATELINKKEY='''QUOTED_STRING_PRIVATELINKKEY'''";

	public static class ARGS
	{
		public static final String OBJID = "OBJID";

		public static final String OBJID_TYPE = "LONG";

		public static final String PRIVATELINKKEY = "PRIVATELINKKEY";

		public static final String PRIVATELINKKEY_TYPE = "QUOTED_STRING";
	}
}
