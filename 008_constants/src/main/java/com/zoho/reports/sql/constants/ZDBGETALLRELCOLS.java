package com.zoho.reports.sql.constants;

/**
 * Constants for a query that finds columns related, through relations with STATUS = 1, to any
 * column in COLIDS.
 */
public class ZDBGETALLRELCOLS
{
	/**
	 * QUERY_NAME: ZDBGetAllRelCols
	 * TEMPLATE_QUERY: select  distinct zc.ColumnID,zdbc.parentviewid,zr.ColumnId from ZDBRelColInfo zr join ZDBRelColInfo zc on zr.RelationID = zc.RelationID join ZDBColumn zdbc on zc.ColumnID = zdbc.id join ZDBTableRelInfo ztr on zr.RelationID = ztr.ID where zr.ColumnID in (${COLIDS:NUMBER_ARRAY}) and zc.ColumnID not in (${COLIDS:NUMBER_ARRAY}) and ztr.status = 1
	 * REQUIRED_ARG_NAME: COLIDS
	 * REQUIRED_ARG_TYPE: NUMBER_ARRAY
	 **/
	public static final String QUERY_NAME = "ZDBGetAllRelCols";

	/**
	 * COLIDS fills both placeholders with the same list, as the source set and as the exclusion
	 * set, so only columns outside the given set are returned. DISTINCT covers all three selected
	 * columns. A related column linked through two input columns therefore appears once for each.
	 */
	public static final String TEMPLATE_QUERY = "select  distinct zc.ColumnID,zdbc.parentviewid,zr.ColumnId from ZDBRelColInfo zr join ZDBRelColInfo zc on zr.RelationID = zc.RelationID join ZDBColumn zdbc on zc.ColumnID = zdbc.id join ZDBTableRelInfo ztr on zr.RelationID = ztr.ID where zr.ColumnID in (${COLIDS:NUMBER_ARRAY}) and zc.ColumnID not in (${COLIDS:NUMBER_ARRAY}) and ztr.status = 1";
	/**
	 * Sample text with both COLIDS placeholders replaced by 1,2,3.
	 */
	public static final String DUMMY_QUERY            =  "select  distinct zc.ColumnID,zdbc.parentviewid,zr.ColumnId from ZDBRelColInfo zr join ZDBRelColInfo zc on zr.RelationID = zc.RelationID join ZDBColumn zdbc on zc.ColumnID = zdbc.id join ZDBTableRelInfo ztr on zr.RelationID = ztr.ID where zr.ColumnID in (1,2,3) and zc.ColumnID not in (1,2,3) and ztr.status = 1";

	/**
	 * Index for zc_ColumnID field
	 **/
	public static final int zc_ColumnID= 0;
	public static final String zc_ColumnID_KEY= "zc_ColumnID";

	/**
	 * Index for zdbc_parentviewid field
	 **/
	public static final int zdbc_parentviewid= 1;
	public static final String zdbc_parentviewid_KEY= "zdbc_parentviewid";

	/**
	 * Index for zr_ColumnId field
	 **/
	public static final int zr_ColumnId= 2;
	/**
	 * This is the input column from COLIDS that led to the row's zc_ColumnID. The key keeps the
	 * lowercase d used in the select list.
	 */
	public static final String zr_ColumnId_KEY= "zr_ColumnId";

	/**
	 * Args for ZDBGETALLRELCOLS
	 **/
	public static class ARGS
	{
		public static final String COLIDS = "COLIDS";
		public static final String COLIDS_TYPE = "NUMBER_ARRAY";

	}



}
