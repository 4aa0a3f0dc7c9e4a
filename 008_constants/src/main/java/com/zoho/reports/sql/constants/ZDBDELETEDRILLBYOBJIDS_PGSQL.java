/*
 * PostgreSQL form of ZDBDeleteDrillbyOBJIDS: it removes drill-down links tied to any of the given
 * objects.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEDRILLBYOBJIDS_PGSQL 
{
	public static final String QUERY_NAME ="ZDBDeleteDrillbyOBJIDS_pgsql";
	/**
	 * Both ends of each link are joined through ZDBColumn, ZDBView, ZDBDBObject and ColumnDetails,
	 * with STATUS 1 required on the columns and their objects. The where clause keeps joined rows
	 * where the drill-side or the source-side object id is in OBJIDS.
	 */
	public static final String TEMPLATE_QUERY ="delete from ZDBDrillDown using ZDBDrillDown zrd  inner join ZDBColumn zdcc on zdcc.ID=zrd.COLUMN_ID and zdcc.STATUS=1"
			+" inner join ZDBView zvc on zvc.ID=zdcc.PARENTVIEWID    inner join ZDBDBObject dbobjc on dbobjc.ID=zvc.ID and dbobjc.STATUS=1"
			+" inner join ColumnDetails cdc on cdc.COLUMN_ID=zdcc.ID "
			+" inner join ZDBColumn zdcp on zdcp.ID=zrd.DRILL_COLID and zdcp.STATUS=1 inner join ZDBView zvp on zvp.ID=zdcp.PARENTVIEWID "
			+"   inner join ZDBDBObject dbobjp on dbobjp.ID=zvp.ID and dbobjp.STATUS=1 inner join ColumnDetails cdp on cdp.COLUMN_ID=zdcp.ID "
			+"  where dbobjp.ID IN (${OBJIDS:NUMBER_ARRAY}) or dbobjc.ID IN (${OBJIDS:NUMBER_ARRAY})";

	public static final String DUMMY_QUERY = "delete from ZDBDrillDown using ZDBDrillDown zrd  inner join ZDBColumn zdcc on zdcc.ID=zrd.COLUMN_ID and zdcc.STATUS=1"
			+" inner join ZDBView zvc on zvc.ID=zdcc.PARENTVIEWID    inner join ZDBDBObject dbobjc on dbobjc.ID=zvc.ID and dbobjc.STATUS=1"
			+" inner join ColumnDetails cdc on cdc.COLUMN_ID=zdcc.ID "
			+" inner join ZDBColumn zdcp on zdcp.ID=zrd.DRILL_COLID and zdcp.STATUS=1 inner join ZDBView zvp on zvp.ID=zdcp.PARENTVIEWID "
			+"   inner join ZDBDBObject dbobjp on dbobjp.ID=zvp.ID and dbobjp.STATUS=1 inner join ColumnDetails cdp on cdp.COLUMN_ID=zdcp.ID "
			+"  where dbobjp.ID IN (1,2,3) or dbobjc.ID IN (1,2,3)";

	/**
	 * OBJIDS is one number array that fills both IN lists in the template.
	 */
	public static class ARGS
	{
		public static final String  OBJIDS="OBJIDS";
		public static final String  OBJIDS_TYPE="NUMBER_ARRAY";
	}
}
