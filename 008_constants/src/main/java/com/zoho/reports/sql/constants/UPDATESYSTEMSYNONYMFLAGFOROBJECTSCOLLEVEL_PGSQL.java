/*
 * Holds the same column-level flag update in the UPDATE ... FROM shape. A column is flagged only
 * when its PARENTVIEWID exists as a ZDBDBObject ID that is also in the OBJIDS list.
 */
package com.zoho.reports.sql.constants;

public class UPDATESYSTEMSYNONYMFLAGFOROBJECTSCOLLEVEL_PGSQL{
	public static final String QUERY_NAME = "UpdateSystemSynonymFlagForObjectsColLevel_pgsql";
	public static final String TEMPLATE_QUERY = "update ZDBColumn zc set ISSYSTEMSYNONYM = true from ZDBDBObject obj where zc.PARENTVIEWID = obj.ID and obj.ID in (${OBJIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "update ZDBColumn zc set ISSYSTEMSYNONYM = true from ZDBDBObject obj where zc.PARENTVIEWID = obj.ID and obj.ID in (1,2,3)";
	public static class ARGS{
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
	}
}
