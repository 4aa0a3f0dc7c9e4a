/*
 * Holds the named update that sets ISSYSTEMSYNONYM to true on ZDBTable rows whose OBJID joins to a
 * ZDBDBObject whose ID is in the OBJIDS number list, written as a joined update.
 */
package com.zoho.reports.sql.constants;

public class UPDATESYSTEMSYNONYMFLAGFOROBJECTSTABLELEVEL{
	public static final String QUERY_NAME = "UpdateSystemSynonymFlagForObjectsTableLevel";
	public static final String TEMPLATE_QUERY = "update ZDBTable zt join ZDBDBObject obj on zt.OBJID = obj.ID set zt.ISSYSTEMSYNONYM = true where obj.ID in (${OBJIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "update ZDBTable zt join ZDBDBObject obj on zt.OBJID = obj.ID set zt.ISSYSTEMSYNONYM = true where obj.ID in (1,2,3)";
	public static class ARGS{
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
	}
}
