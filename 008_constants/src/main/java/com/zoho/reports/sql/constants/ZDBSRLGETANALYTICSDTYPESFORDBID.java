/*
 * Holds a query that, for one DBID, counts how each column's ZAViewColInst entries split between
 * two totals; it covers only ZDBColumn rows with COLTYPE 1 under objects of that database.
 */
package com.zoho.reports.sql.constants;

public class ZDBSRLGETANALYTICSDTYPESFORDBID
{
	public static final String QUERY_NAME="ZDBSRLGetAnalyticsDTypesForDBID";
	/**
	 * COUNT skips the NULL from each else branch, so every entry adds to at most one total: a
	 * column with MEASURE/SUM, MEASURE/COUNT and DIMENSIONAL entries gives MEA_AS_DIM 2 and MEA 1.
	 * Because the joins are inner joins, a column with no entries is absent from the result.
	 */
	public static final String TEMPLATE_QUERY="select za.COLUMN_ID,count(case when (za.DTYPE='MEASURE' and za.OPERATION = 'COUNT') or za.DTYPE='DIMENSIONAL' then za.ID else NULL end) MEA_AS_DIM, count(case when za.DTYPE='MEASURE' and za.OPERATION!='COUNT'then za.ID else NULL end) MEA  from ZAViewColInst za join ZDBColumn zc on zc.ID = za.COLUMN_ID join ZDBDBObject obj on obj.ID = zc.PARENTVIEWID where zc.COLTYPE=1 and obj.DBID = ${DBID:LONG} group by za.COLUMN_ID";
	public static final String DUMMY_QUERY="select za.COLUMN_ID,count(case when (za.DTYPE='MEASURE' and za.OPERATION = 'COUNT') or za.DTYPE='DIMENSIONAL' then za.ID else NULL end) MEA_AS_DIM, count(case when za.DTYPE='MEASURE' and za.OPERATION!='COUNT'then za.ID else NULL end) MEA  from ZAViewColInst za join ZDBColumn zc on zc.ID = za.COLUMN_ID join ZDBDBObject obj on obj.ID = zc.PARENTVIEWID where zc.COLTYPE=1 and obj.DBID = 1 group by za.COLUMN_ID";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}

	/**
	 * The index constants follow the order of the select list, and each _KEY joins the table alias
	 * to the column name.
	 */
	public static final int za_COLUMN_ID=0;
	public static final String za_COLUMN_ID_KEY="za_COLUMN_ID";
	public static final int MEA_AS_DIM=1;
	public static final String MEA_AS_DIM_KEY="MEA_AS_DIM";
	public static final int MEA=2;
	public static final String MEA_KEY="MEA";
}
