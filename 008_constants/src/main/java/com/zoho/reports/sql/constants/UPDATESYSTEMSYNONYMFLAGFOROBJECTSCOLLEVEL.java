/*
 * Holds the named update that sets ISSYSTEMSYNONYM to true on every ZDBColumn whose PARENTVIEWID
 * joins to a ZDBDBObject with an ID in OBJIDS. It is written as UPDATE ... JOIN ... SET.
 */
package com.zoho.reports.sql.constants;

public class UPDATESYSTEMSYNONYMFLAGFOROBJECTSCOLLEVEL{
	public static final String QUERY_NAME = "UpdateSystemSynonymFlagForObjectsColLevel";
	public static final String TEMPLATE_QUERY = "update ZDBColumn zc join ZDBDBObject obj on zc.PARENTVIEWID = obj.ID set zc.ISSYSTEMSYNONYM = true where obj.ID in (${OBJIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "update ZDBColumn zc join ZDBDBObject obj on zc.PARENTVIEWID = obj.ID set zc.ISSYSTEMSYNONYM = true where obj.ID in (1,2,3)";
	public static class ARGS{
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
	}
}
