/*
 * Describes a query that reads the BATCHNUMBER and BATCHSIZE row of ZRUserTableSeqIDGeneration for
 * one table id.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSEQIDVALFORTABLE
{
	public static final String QUERY_NAME = "ZDBGetSeqIDValForTable";

	public static final String DUMMY_QUERY  = "Select BATCHNUMBER, BATCHSIZE From ZRUserTableSeqIDGeneration where TABLE_ID=1";

	public static final String TEMPLATE_QUERY  = "Select BATCHNUMBER, BATCHSIZE From ZRUserTableSeqIDGeneration where TABLE_ID=${TABLE_ID:LONG}";

	/**
	 * Indexes follow the select list, with BATCHNUMBER at 0 and BATCHSIZE at 1. The keys equal the
	 * plain column names because no alias is used.
	 */
	public static final int BATCHNUMBER = 0;
	public static final String BATCHNUMBER_KEY = "BATCHNUMBER";
	public static final int BATCHSIZE = 1;
	public static final String BATCHSIZE_KEY = "BATCHSIZE";

	public static class ARGS
	{
		public static final String TABLE_ID = "TABLE_ID";
		public static final String TABLE_ID_TYPE = "LONG";

	}

}
