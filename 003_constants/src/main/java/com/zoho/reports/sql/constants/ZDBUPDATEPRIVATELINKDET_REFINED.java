/*
 * Stores or replaces the PRIVATELINKKEY of one object in ZDBDBObjectInfo with a single upsert,
 * kept as a named template, a filled sample and its ARGS names and types.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEPRIVATELINKDET_REFINED
{
	public static final String QUERY_NAME = "ZDBUpdatePrivateLinkDet_refined";

	/**
	 * The QUOTED_STRING placeholders carry no quotes in the template, so the filled value brings
	 * its own. If OBJID already has a row, on duplicate key update changes only PRIVATELINKKEY.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBDBObjectInfo(OBJID,PRIVATELINKKEY) values(${OBJID:LONG},${PRIVATELINKKEY:QUOTED_STRING}) on duplicate key update PRIVATELINKKEY=${PRIVATELINKKEY:QUOTED_STRING}";

	public static final String DUMMY_QUERY = "insert into ZDBDBObjectInfo(OBJID,PRIVATELINKKEY) values(1,'''QUOTED_STRING_PRIVATELINKKEY''') on duplicate key update PRIVATELINKKEY='''QUOTED_STRING_PRIVATELINKKEY'''";

	public static class ARGS
	{
		public static final String OBJID = "OBJID";

		public static final String OBJID_TYPE = "LONG";

		public static final String PRIVATELINKKEY = "PRIVATELINKKEY";

		public static final String PRIVATELINKKEY_TYPE = "QUOTED_STRING";
	}
}
