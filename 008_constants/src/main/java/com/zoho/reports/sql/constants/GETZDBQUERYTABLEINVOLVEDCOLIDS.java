/*
 * Holds a named SQL template that returns COLUMN_NAME values for the ZDBQueryTblRefInfo rows whose
 * ID equals OBJID, joined to ColumnDetails on column ID.
 */
package com.zoho.reports.sql.constants;

public class GETZDBQUERYTABLEINVOLVEDCOLIDS {
	public static final String QUERY_NAME = "GetZDBQueryTableInvolvedColids";
	/**
	 * The left join keeps a ZDBQueryTblRefInfo row even when it has no matching ColumnDetails row,
	 * and that row's COLUMN_NAME comes back null.
	 */
	public static final String TEMPLATE_QUERY = "SELECT cd.COLUMN_NAME from ZDBQueryTblRefInfo zdbqr left join ColumnDetails cd on zdbqr.COLUMNID = cd.COLUMN_ID where zdbqr.ID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "SELECT cd.COLUMN_NAME from ZDBQueryTblRefInfo zdbqr left join ColumnDetails cd on zdbqr.COLUMNID = cd.COLUMN_ID where zdbqr.ID=1";
	public static final int cd_COLUMN_NAME = 0;
	public static final String cd_COLUMN_NAME_KEY = "cd_COLUMN_NAME";
	
	public static class ARGS{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		
		}
}
