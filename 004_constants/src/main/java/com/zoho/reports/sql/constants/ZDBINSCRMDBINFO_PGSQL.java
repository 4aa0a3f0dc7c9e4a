/*
 * Upserts rows into CRMConnDBInfo from a two-dimensional argument, keyed on CONNDBINFOID. There is
 * no result set, so the class has no column constants.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSCRMDBINFO_PGSQL
{
	public static final String QUERY_NAME = "ZDBInsCRMDBInfo_pgsql";
	/**
	 * Each rendered tuple must supply CONNDBINFOID, CRMORGID, REFRESHTOKEN and INSTANCEURL in that
	 * order. An existing id has its other three columns replaced. PostgreSQL needs a unique index
	 * on CONNDBINFOID and rejects a statement that repeats one id across tuples.
	 */
	public static final String TEMPLATE_QUERY = "INSERT INTO CRMConnDBInfo(CONNDBINFOID,CRMORGID,REFRESHTOKEN,INSTANCEURL) "
		+ "       VALUES  ${CONNDBINFO:OBJECT_2D_ARRAY} ON CONFLICT (CONNDBINFOID) "
		+ "       DO UPDATE SET CRMORGID = EXCLUDED.CRMORGID, REFRESHTOKEN = EXCLUDED.REFRESHTOKEN, INSTANCEURL= EXCLUDED.INSTANCEURL";
	public static final String DUMMY_QUERY = "INSERT INTO CRMConnDBInfo(CONNDBINFOID,CRMORGID,REFRESHTOKEN,INSTANCEURL) "
		+ "       VALUES  (1,'one'),(2,'two') ON CONFLICT (CONNDBINFOID) "
		+ "       DO UPDATE SET CRMORGID = EXCLUDED.CRMORGID, REFRESHTOKEN = EXCLUDED.REFRESHTOKEN, INSTANCEURL= EXCLUDED.INSTANCEURL";
	
	public static class ARGS
	{
		public static final String CONNDBINFO = "CONNDBINFO";
		public static final String CONNDBINFO_TYPE = "OBJECT_2D_ARRAY";
	}
}
