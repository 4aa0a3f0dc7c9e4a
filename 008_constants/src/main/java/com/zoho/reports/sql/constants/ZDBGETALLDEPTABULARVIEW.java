/*
 * Describes a query for the IDs of ZDBView rows built on one table, given by the LONG marker
 * TABLEID, whose matching ZDBDBObject row has STATUS 1 and TYPE 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLDEPTABULARVIEW
{
	public static final String zdv_ID_KEY = "zdv_ID";

	public static final String QUERY_NAME = "ZDBGetAllDepTabularView";
	public static final String TEMPLATE_QUERY = "select zdv.ID from ZDBView zdv     inner join ZDBDBObject zdbdbobj on zdbdbobj.ID = zdv.ID where zdbdbobj.STATUS = 1 and zdbdbobj.TYPE = 1 and zdv.TABLEID = ${TABLEID:LONG}";
	public static final int zdv_ID=0;
	public static final String DUMMY_QUERY = "select zdv.ID from ZDBView zdv     inner join ZDBDBObject zdbdbobj on zdbdbobj.ID = zdv.ID where zdbdbobj.STATUS = 1 and zdbdbobj.TYPE = 1 and zdv.TABLEID = 1";

	public static class ARGS
	{
		/**
		 * Same name and type as the ${TABLEID:LONG} marker in TEMPLATE_QUERY.
		 */
		public static final String TABLEID = "TABLEID";

		public static final String TABLEID_TYPE = "LONG";

	}
}
