package com.zoho.reports.sql.constants;

/**
 * Constants for a query that finds the other columns sharing a relation with STATUS = 1 with the
 * column REFCOL.
 */
public class ZDBGETALLRELCOL
{
	/**
	 * QUERY_NAME: ZDBGetAllRelCol
	 * TEMPLATE_QUERY: select  distinct zc.ColumnID,zdbc.parentviewid from ZDBRelColInfo zr join ZDBRelColInfo zc on zr.RelationID = zc.RelationID join ZDBColumn zdbc on zc.ColumnID = zdbc.id join ZDBTableRelInfo ztr on zr.RelationID = ztr.ID where zr.ColumnID = ${REFCOL:STRING} and zc.ColumnID not in (${COLIDS:NUMBER_ARRAY}) and ztr.status = 1
	 * REQUIRED_ARG_NAME: REFCOL,COLIDS
	 * REQUIRED_ARG_TYPE: STRING,NUMBER_ARRAY
	 **/
	public static final String QUERY_NAME = "ZDBGetAllRelCol";

	/**
	 * ZDBRelColInfo is joined to itself on RelationID, so zc lists every column in any relation
	 * that contains REFCOL. Columns in COLIDS are then dropped, and DISTINCT collapses a column
	 * that shares several relations with REFCOL. The REFCOL placeholder is not wrapped in quotes,
	 * so the substituted text is compared as written.
	 */
	public static final String TEMPLATE_QUERY = "select  distinct zc.ColumnID,zdbc.parentviewid from ZDBRelColInfo zr join ZDBRelColInfo zc on zr.RelationID = zc.RelationID join ZDBColumn zdbc on zc.ColumnID = zdbc.id join ZDBTableRelInfo ztr on zr.RelationID = ztr.ID where zr.ColumnID = ${REFCOL:STRING} and zc.ColumnID not in (${COLIDS:NUMBER_ARRAY}) and ztr.status = 1";
	/**
	 * Sample text with REFCOL replaced by STRING_REFCOL and COLIDS by 1,2,3. It is a shape
	 * reference, not run-ready values.
	 */
	public static final String DUMMY_QUERY            =  "select  distinct zc.ColumnID,zdbc.parentviewid from ZDBRelColInfo zr join ZDBRelColInfo zc on zr.RelationID = zc.RelationID join ZDBColumn zdbc on zc.ColumnID = zdbc.id join ZDBTableRelInfo ztr on zr.RelationID = ztr.ID where zr.ColumnID = STRING_REFCOL and zc.ColumnID not in (1,2,3) and ztr.status = 1";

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
	 * Args for ZDBGETALLRELCOL
	 **/
	public static class ARGS
	{
		public static final String REFCOL = "REFCOL";
		public static final String REFCOL_TYPE = "STRING";
		public static final String COLIDS = "COLIDS";
		public static final String COLIDS_TYPE = "NUMBER_ARRAY";

	}



}
