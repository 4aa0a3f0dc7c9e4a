/*
 * Holds a SQL template that picks one active database (STATUS=1) owned by a user, where the
 * database has no export-all-data request row and was not created by any listed service. It also
 * holds the argument names and types and the result column position and key needed to fill and
 * read it.
 */
package com.zoho.reports.sql.constants;

 public class ZDBGETDBIDSFORTHEUSERFOREXPORTALLDATA
{
	public static final String QUERY_NAME = "ZDBGetDBIDSForTheUserForExportAllData";
	/**
	 * The left join with "e.DBID is null" keeps only databases lacking a matching
	 * ZRExportAllDataRequest row, and limit 1 caps the result at a single ID.
	 */
	public static final String TEMPLATE_QUERY = "select distinct d.ID from ZDBDatabase d left join ZRExportAllDataRequest e on e.DBID = d.ID where e.DBID is null and d.OWNER_ZUID = ${ZUID:LONG} and d.STATUS=1 and d.CREATEDBYSERVICE NOT IN (${SERVICELIST:OBJECT_ARRAY}) limit 1";
	public static final String DUMMY_QUERY = "select distinct d.ID from ZDBDatabase d left join ZRExportAllDataRequest e on e.DBID = d.ID where e.DBID is null and d.OWNER_ZUID = 1 and d.STATUS=1 and d.CREATEDBYSERVICE NOT IN (\"1\",\"2\",\"3\") limit 1";
	public static class ARGS
			{
			public static final String ZUID = "ZUID";
			public static final String ZUID_TYPE = "LONG";
			public static final String SERVICELIST = "SERVICELIST";
			public static final String SERVICELIST_TYPE = "OBJECT_ARRAY";
			}
	/**
	 * Index 0 and key d_ID address the sole selected column; the key echoes the aliased column
	 * d.ID.
	 */
	public static final int d_ID=0;
 	public static final String d_ID_KEY="d_ID";

}
