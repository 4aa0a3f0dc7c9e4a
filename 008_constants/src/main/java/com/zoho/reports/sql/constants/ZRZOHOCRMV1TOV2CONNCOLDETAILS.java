/*
 * Holds a named SELECT that lists the COLUMNID and FIELDNAME of every ConnColDetails row whose
 * column, found by joining ZDBColumn on its ID, has a PARENTVIEWID equal to the OBJID parameter.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("unchecked")
public class ZRZOHOCRMV1TOV2CONNCOLDETAILS
{
	public static final String QUERY_NAME = "ZRZohoCRMV1ToV2ConnColDetails";

	public static final String TEMPLATE_QUERY = "select zccd.COLUMNID,zccd.FIELDNAME from ConnColDetails zccd inner join ZDBColumn zc on zccd.COLUMNID = zc.ID where zc.PARENTVIEWID = ${OBJID:LONG}";

	public static final String DUMMY_QUERY = "select zccd.COLUMNID,zccd.FIELDNAME from ConnColDetails zccd inner join ZDBColumn zc on zccd.COLUMNID = zc.ID where zc.PARENTVIEWID = 1";

	/**
	 * Keys carry the zccd alias, so the field name column is zccd_FIELDNAME at position 1.
	 */
	public static final int zccd_COLUMNID = 0;
	public static final String zccd_COLUMNID_KEY = "zccd_COLUMNID";
	public static final int zccd_FIELDNAME = 1;
	public static final String zccd_FIELDNAME_KEY = "zccd_FIELDNAME";

	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
