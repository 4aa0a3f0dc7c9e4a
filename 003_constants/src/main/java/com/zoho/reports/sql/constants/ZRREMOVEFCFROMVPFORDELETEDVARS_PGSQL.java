/*
 * Holds the PostgreSQL form of clearing FILTERCRITERIA, written as UPDATE ... FROM with the joins
 * expressed as WHERE equalities. The target table has no alias, so its columns are qualified by
 * the full name ZDBViewPermission. A row is cleared only when a reference row for VARID points at
 * it by PERMROWID and its object's DBID matches.
 */
package com.zoho.reports.sql.constants;

/**
 * ZRRemoveFCFromVPForDeletedVars PostgreSQL dialect of ZRRemoveFCFromVPForDeletedVars
 */
public class ZRREMOVEFCFROMVPFORDELETEDVARS_PGSQL {
	/**
	 * query name for ZRRemoveFCFromVPForDeletedVars_pgsql
	 */
	public static final String QUERY_NAME = "ZRRemoveFCFromVPForDeletedVars_pgsql";
	/**
	 * template query for ZRRemoveFCFromVPForDeletedVars_pgsql
	 */
	public static final String TEMPLATE_QUERY = "update ZDBViewPermission set  FILTERCRITERIA = null from ZDBDBObject, ZDBSFCVariableRefDets varRef where ZDBViewPermission.OBJID=ZDBDBObject.ID  and varRef.PERMROWID = ZDBViewPermission.ID and varRef.VARIABLE_ID = ${VARID:LONG} and ZDBDBObject.DBID=${DBID:LONG}";
	/**
	 * ZRRemoveFCFromVPForDeletedVars_pgsql argument names
	 */
	public static class ARGS {
		public static final String VARID = "VARID";
		public static final String VARID_TYPE = "LONG";
		/**
		 * The ${DBID:LONG} placeholder takes this name and type. It is compared with
		 * ZDBDBObject.DBID.
		 */
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
	/**
	 * dummy query for ZRRemoveFCFromVPForDeletedVars_pgsql
	 */
	public static final String DUMMY_QUERY = "update ZDBViewPermission set  FILTERCRITERIA = null from ZDBDBObject, ZDBSFCVariableRefDets varRef where ZDBViewPermission.OBJID=ZDBDBObject.ID  and varRef.PERMROWID = ZDBViewPermission.ID and varRef.VARIABLE_ID = 1 and ZDBDBObject.DBID=1";
}
