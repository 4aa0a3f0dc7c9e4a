/*
 * Holds one named PostgreSQL upsert that inserts (CONNMODINFOID, DFSID) rows into CRMConnModInfo.
 * When a CONNMODINFOID already exists, it overwrites only DFSID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECRMMODINFO_PGSQL
{
	public static final String QUERY_NAME = "ZDBUpdateCRMModInfo_pgsql";

	/**
	 * Each inner row of the MODINFO 2D array fills one VALUES tuple, as (1,'one'),(2,'two') in the
	 * fixed-value query.
	 */
	public static final String TEMPLATE_QUERY  = "INSERT INTO CRMConnModInfo(CONNMODINFOID,DFSID) VALUES ${MODINFO:OBJECT_2D_ARRAY} ON CONFLICT (CONNMODINFOID)    DO UPDATE SET DFSID= EXCLUDED.DFSID";

	public static final String DUMMY_QUERY  = "INSERT INTO CRMConnModInfo(CONNMODINFOID,DFSID) VALUES (1,'one'),(2,'two') ON CONFLICT (CONNMODINFOID)    DO UPDATE SET DFSID= EXCLUDED.DFSID";

	public static class ARGS
	{
		public static final String MODINFO = "MODINFO";
		public static final String MODINFO_TYPE = "OBJECT_2D_ARRAY";
	}
}
