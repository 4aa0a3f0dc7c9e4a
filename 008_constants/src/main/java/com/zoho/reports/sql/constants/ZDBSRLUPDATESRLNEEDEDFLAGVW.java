/*
 * Holds a MySQL multi-table update that sets ISNEEDEDFORSRL to 0 on every ZDBColumn whose
 * PARENTVIEWID is the object OBJID.
 */
package com.zoho.reports.sql.constants;

public class ZDBSRLUPDATESRLNEEDEDFLAGVW
{
	public static final String QUERY_NAME="ZDBSRLUpdateSRLNeededFlagVW";
	/**
	 * The join also requires the ZDBDBObject row to exist; without it, nothing changes.
	 */
	public static final String TEMPLATE_QUERY="update ZDBColumn zc join ZDBDBObject obj on zc.PARENTVIEWID = obj.ID set zc.ISNEEDEDFORSRL = 0 where obj.ID = ${OBJID:LONG}";
	public static final String DUMMY_QUERY="update ZDBColumn zc join ZDBDBObject obj on zc.PARENTVIEWID = obj.ID set zc.ISNEEDEDFORSRL = 0 where obj.ID = 1";

	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
