/*
 * Holds a named SQL template that lists the IDs of ZDBColumn rows whose PARENTVIEWID equals the
 * given OBJID. A row is kept only when the joined ZDBDBObject has STATUS=1.
 */
package com.zoho.reports.sql.constants;

public class GETZDBCOLUMNSFOROBJID {
	public static final String QUERY_NAME = "GetZDBColumnsForObjId";
	public static final String TEMPLATE_QUERY = "select zdbc.ID from ZDBColumn zdbc inner join ZDBDBObject zdbdbo on zdbc.PARENTVIEWID = zdbdbo.ID where zdbc.PARENTVIEWID=${OBJID:LONG} and zdbdbo.STATUS=1";
	/**
	 * The LONG placeholder OBJID is written as 1 in this copy.
	 */
	public static final String DUMMY_QUERY = "select zdbc.ID from ZDBColumn zdbc inner join ZDBDBObject zdbdbo on zdbc.PARENTVIEWID = zdbdbo.ID where zdbc.PARENTVIEWID=1 and zdbdbo.STATUS=1";
	public static final int zdbc_ID = 0;
	public static final String zdbc_ID_KEY = "zdbc_ID";
	
	public static class ARGS{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		
		}
}
