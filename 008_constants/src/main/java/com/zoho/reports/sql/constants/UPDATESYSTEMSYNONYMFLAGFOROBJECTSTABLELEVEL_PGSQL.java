/*
 * Holds the table-level flag update in UPDATE ... FROM form. A listed id that has no ZDBDBObject
 * row, or no ZDBTable row pointing at it, changes nothing.
 */
package com.zoho.reports.sql.constants;

public class UPDATESYSTEMSYNONYMFLAGFOROBJECTSTABLELEVEL_PGSQL{
	public static final String QUERY_NAME = "UpdateSystemSynonymFlagForObjectsTableLevel_pgsql";
	public static final String TEMPLATE_QUERY = "update ZDBTable zt set ISSYSTEMSYNONYM = true from ZDBDBObject obj where zt.OBJID = obj.ID and obj.ID in (${OBJIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "update ZDBTable zt set ISSYSTEMSYNONYM = true from ZDBDBObject obj where zt.OBJID = obj.ID and obj.ID in (1,2,3)";
	public static class ARGS{
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
	}
}
