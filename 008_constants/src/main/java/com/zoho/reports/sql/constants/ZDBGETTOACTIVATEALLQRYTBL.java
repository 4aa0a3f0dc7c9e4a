/*
 * Holds one named SQL lookup returning the ids of query tables with status 0 whose object and
 * database both have status 1, limited to databases of one owner; OWNER_ZUID in ARGS matches the
 * LONG placeholder.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTOACTIVATEALLQRYTBL
{

	public static final String QUERY_NAME = "ZDBGetToActivateAllQryTbl";
	public static final String TEMPLATE_QUERY = "SELECT zdo.ID from ZDBQueryTable zdq inner join ZDBDBObject zdo ON zdo.ID = zdq.ID inner join ZDBDatabase zdb ON zdo.DBID = zdb.ID where zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdq.STATUS = 0 AND zdb.OWNER_ZUID= ${OWNER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "SELECT zdo.ID from ZDBQueryTable zdq inner join ZDBDBObject zdo ON zdo.ID = zdq.ID inner join ZDBDatabase zdb ON zdo.DBID = zdb.ID where zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdq.STATUS = 0 AND zdb.OWNER_ZUID= 1";

	public static final int zdo_ID = 0;
	public static final String zdo_ID_KEY = "zdo_ID";


	public static class ARGS
	{
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
	}

}
