/*
 * Deletes drill-down links from ZDBDrillDown when the source column or the drill column belongs to
 * any of the given objects. It uses the MySQL multi-table delete form.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEDRILLBYOBJIDS {

	public static final String QUERY_NAME = "ZDBDeleteDrillbyOBJIDS";
	/**
	 * Each end of a link is joined through ZDBColumn, ZDBView, ZDBDBObject and ColumnDetails, with
	 * STATUS 1 required on the columns and objects. A link is deleted only when both columns and
	 * both objects are active, both columns have ColumnDetails rows, and either object is in
	 * OBJIDS. OBJIDS appears twice and fills both IN lists with the same list.
	 */
	public static final String TEMPLATE_QUERY = "delete zrd from  ZDBDrillDown zrd  inner join ZDBColumn zdcc on zdcc.ID=zrd.COLUMN_ID and zdcc.STATUS=1"
			+" inner join ZDBView zvc on zvc.ID=zdcc.PARENTVIEWID    inner join ZDBDBObject dbobjc on dbobjc.ID=zvc.ID and dbobjc.STATUS=1"
			+" inner join ColumnDetails cdc on cdc.COLUMN_ID=zdcc.ID "
			+" inner join ZDBColumn zdcp on zdcp.ID=zrd.DRILL_COLID and zdcp.STATUS=1 inner join ZDBView zvp on zvp.ID=zdcp.PARENTVIEWID "
			+"   inner join ZDBDBObject dbobjp on dbobjp.ID=zvp.ID and dbobjp.STATUS=1 inner join ColumnDetails cdp on cdp.COLUMN_ID=zdcp.ID "
			+"  where dbobjp.ID IN (${OBJIDS:NUMBER_ARRAY}) or dbobjc.ID IN (${OBJIDS:NUMBER_ARRAY})";

	public static final String DUMMY_QUERY = "delete zrd from  ZDBDrillDown zrd  inner join ZDBColumn zdcc on zdcc.ID=zrd.COLUMN_ID and zdcc.STATUS=1"
			+" inner join ZDBView zvc on zvc.ID=zdcc.PARENTVIEWID    inner join ZDBDBObject dbobjc on dbobjc.ID=zvc.ID and dbobjc.STATUS=1"
			+" inner join ColumnDetails cdc on cdc.COLUMN_ID=zdcc.ID "
			+" inner join ZDBColumn zdcp on zdcp.ID=zrd.DRILL_COLID and zdcp.STATUS=1 inner join ZDBView zvp on zvp.ID=zdcp.PARENTVIEWID "
			+"   inner join ZDBDBObject dbobjp on dbobjp.ID=zvp.ID and dbobjp.STATUS=1 inner join ColumnDetails cdp on cdp.COLUMN_ID=zdcp.ID "
			+"  where dbobjp.ID IN (1,2,3) or dbobjc.ID IN (1,2,3)";

	public static class ARGS
	{
		public static final String  OBJIDS="OBJIDS";
		public static final String  OBJIDS_TYPE="NUMBER_ARRAY";
	}


}
