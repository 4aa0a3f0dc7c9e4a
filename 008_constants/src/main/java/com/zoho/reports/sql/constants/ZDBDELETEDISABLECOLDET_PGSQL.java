/*
 * PostgreSQL form of ZDBDeleteDisableColDet: it deletes the ColumnDetails rows of status-0 columns
 * under one parent view.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEDISABLECOLDET_PGSQL 
{
	public static final String QUERY_NAME = "ZDBDeleteDisableColDet_pgsql";
	/**
	 * DELETE ... USING replaces the aliased join. Only ColumnDetails loses rows; ZDBColumn only
	 * filters.
	 */
	public static final String TEMPLATE_QUERY = "DELETE FROM ColumnDetails using ZDBColumn zdbcol where COLUMN_ID = zdbcol.ID and zdbcol.PARENTVIEWID=${OBJID:LONG} and zdbcol.STATUS = 0";

	public static final String DUMMY_QUERY = "DELETE FROM ColumnDetails using ZDBColumn zdbcol where COLUMN_ID = zdbcol.ID and zdbcol.PARENTVIEWID=1 and zdbcol.STATUS = 0";

	public static class ARGS 
	{
		public static final String  OBJID="OBJID";
		public static final String  OBJID_TYPE="LONG";
	}

}
