/*
 * Defines a select that lists the default-formula rows of ZRNLPDefaultColumns for one DBID. Each
 * DEFAULT_FORMULAID is followed through ZDBFormulaColumn and ZDBFCRef to the object named by
 * PARENTVIEWID, and only objects in that DBID with STATUS 1 qualify.
 */
package com.zoho.reports.sql.constants;

public class ZRNLPALLDEFAULTFORMULACOLS
{
	//Query Result Constants
	public static final int dc_TABLEID = 0;
	public static final String dc_TABLEID_KEY = "dc_TABLEID";
	public static final int dc_TYPE = 1;
	public static final String dc_TYPE_KEY = "dc_TYPE";
	/**
	 * Index 2 here, while the ForDB query returns the formula id at index 3, so the two classes'
	 * positions are not interchangeable.
	 */
	public static final int dc_DEFAULT_FORMULAID = 2;
	public static final String dc_DEFAULT_FORMULAID_KEY = "dc_DEFAULT_FORMULAID";

	//Select Query Argument(s)
	public static class ARGS
	{
		/**
		 * Nothing groups the join, so a formula referenced by several ZDBFCRef rows in the
		 * database yields one result row per reference.
		 */
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
	
	//Select Query Name
	public static final String QUERY_NAME = "ZRNLPAllDefaultFormulaCols";
	
	//Select Template Query
	public static final String TEMPLATE_QUERY = "select   dc.TABLEID, dc.TYPE, dc.DEFAULT_FORMULAID"+
" from  ZRNLPDefaultColumns dc"+
" left join ZDBFormulaColumn fc  on dc.DEFAULT_FORMULAID = fc.ID"+
" left join ZDBFCRef zfcref on fc.ID = zfcref.FORMULA_ID left join ZDBDBObject dbo on zfcref.PARENTVIEWID = dbo.ID"+
" where dbo.DBID = ${DBID:LONG} AND dbo.STATUS = 1;";
	
	//Dummy Query
	public static final String DUMMY_QUERY = "select   dc.TABLEID, dc.TYPE, dc.DEFAULT_FORMULAID"+
" from  ZRNLPDefaultColumns dc"+
" left join ZDBFormulaColumn fc  on dc.DEFAULT_FORMULAID = fc.ID"+
" left join ZDBFCRef zfcref on fc.ID = zfcref.FORMULA_ID left join ZDBDBObject dbo on zfcref.PARENTVIEWID = dbo.ID"+
" where dbo.DBID = 1 AND dbo.STATUS = 1;";
	
}
