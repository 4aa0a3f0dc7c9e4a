/*
 * Holds a MySQL update that sets ISNEEDEDFORSRL to 0 on one object's columns of COLTYPE 0 or 2,
 * except the IDs listed in COLIDS.
 */
package com.zoho.reports.sql.constants;

public class ZDBSRLUPDATESRLNEEDEDFLAGVWWITHCOLS
{
	public static final String QUERY_NAME="ZDBSRLUpdateSRLNeededFlagVWWithCols";
	/**
	 * With columns 1, 2 and 3 all of COLTYPE 0 and COLIDS set to 1,2, only column 3 is cleared.
	 */
	public static final String TEMPLATE_QUERY="update ZDBColumn zc join ZDBDBObject obj on zc.PARENTVIEWID = obj.ID set zc.ISNEEDEDFORSRL = 0 where zc.ID not in (${COLIDS:NUMBER_ARRAY}) and zc.COLTYPE in (0,2) and obj.ID = ${OBJID:LONG}";
	public static final String DUMMY_QUERY="update ZDBColumn zc join ZDBDBObject obj on zc.PARENTVIEWID = obj.ID set zc.ISNEEDEDFORSRL = 0 where zc.ID not in (1,2,3) and zc.COLTYPE in (0,2) and obj.ID = 1";

	public static class ARGS
	{
		public static final String COLIDS = "COLIDS";
		public static final String COLIDS_TYPE = "NUMBER_ARRAY";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
