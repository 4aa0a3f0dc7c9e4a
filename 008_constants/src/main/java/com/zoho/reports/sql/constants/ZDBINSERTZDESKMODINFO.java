/*
 * Holds a multi-row insert into ZRZDeskConnModInfo whose VALUES list comes wholly from the MODINFO
 * two-dimensional array, plus a sample copy with two fixed rows.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSERTZDESKMODINFO {

	public static final String QUERY_NAME = "ZDBInsertZDeskModInfo";

	public static final String TEMPLATE_QUERY = "INSERT INTO ZRZDeskConnModInfo(CONNMODINFOID,DFSID) VALUES ${MODINFO:OBJECT_2D_ARRAY}";

	public static final String DUMMY_QUERY = "INSERT INTO ZRZDeskConnModInfo(CONNMODINFOID,DFSID) VALUES (1,'one'),(2,'two')";

	public static class ARGS{
		public static final String MODINFO = "MODINFO";
		public static final String MODINFO_TYPE = "OBJECT_2D_ARRAY";
	}
}
