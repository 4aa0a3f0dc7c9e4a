/*
 * Holds a MySQL-style upsert that inserts CONNMODINFOID and DFSID pairs into CRMConnModInfo from
 * the MODINFO two-dimensional array, replacing only DFSID when a row's key already exists.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECRMMODINFO
{
	public static final String QUERY_NAME = "ZDBUpdateCRMModInfo";
	public static final String TEMPLATE_QUERY = "INSERT INTO CRMConnModInfo(CONNMODINFOID,DFSID) VALUES ${MODINFO:OBJECT_2D_ARRAY} ON duplicate KEY UPDATE DFSID = VALUES(DFSID)";
	public static final String DUMMY_QUERY = "INSERT INTO CRMConnModInfo(CONNMODINFOID,DFSID) VALUES (1,'one'),(2,'two') ON duplicate KEY UPDATE DFSID = VALUES(DFSID)";
	public static class ARGS
	{
		public static final String MODINFO = "MODINFO";
		public static final String MODINFO_TYPE = "OBJECT_2D_ARRAY";
	}
}
