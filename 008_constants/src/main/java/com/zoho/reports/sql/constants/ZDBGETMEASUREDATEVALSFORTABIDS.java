/*
 * Describes a query that returns the MINVAL and MAXVAL rows of a caller-named table for every
 * active column (ZDBColumn.STATUS = 1) in the given tables. Each row is tagged with its column id
 * and table id.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMEASUREDATEVALSFORTABIDS
{
	public static final String QUERY_NAME = "ZDBGetMeasureDateValsForTabIds";
	/**
	 * TABLE_IDS is a NUMBER_ARRAY placed inside in (...), so it must hold at least one id for the
	 * clause to be valid SQL. The dummy form writes it as 1,2,3.
	 */
	public static final String TEMPLATE_QUERY = "select srl.COLID, cd.TABLE_ID, srl.MINVAL, srl.MAXVAL from ${TABLENAME:STRING} srl join ColumnDetails cd on srl.COLID = cd.COLUMN_ID join ZDBColumn zc on zc.ID = cd.COLUMN_ID  where zc.STATUS = 1 and cd.TABLE_ID in (${TABLE_IDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "select srl.COLID, cd.TABLE_ID, srl.MINVAL, srl.MAXVAL from STRING_TABLENAME srl join ColumnDetails cd on srl.COLID = cd.COLUMN_ID join ZDBColumn zc on zc.ID = cd.COLUMN_ID  where zc.STATUS = 1 and cd.TABLE_ID in (1,2,3)";
	/**
	 * Indexes follow the select order, and each key joins the table alias and column name with an
	 * underscore, so srl.COLID is position 0 with key srl_COLID.
	 */
	public static final int srl_COLID = 0;
	public static final String srl_COLID_KEY = "srl_COLID";
	public static final int cd_TABLE_ID = 1;
	public static final String cd_TABLE_ID_KEY = "cd_TABLE_ID";
	public static final int srl_MINVAL = 2;
	public static final String srl_MINVAL_KEY = "srl_MINVAL";
	public static final int srl_MAXVAL = 3;
	public static final String srl_MAXVAL_KEY = "srl_MAXVAL";

	public static class ARGS
	{
		public static final String TABLE_IDS = "TABLE_IDS";
		public static final String TABLE_IDS_TYPE = "NUMBER_ARRAY";
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
	}
}
