package com.zoho.reports.sql.constants;

/**
 * Counts how many distinct tables the given column ids belong to, looking them up in
 * ColumnDetails.
 */
public class ZDBUNQTBLIDCOUNT { 
	public static final String QUERY_NAME="ZDBUnqTblIdCount";
	/**
	 * Example: columns 1 and 2 in table A and column 3 in table B give a count of 2; a result of 1
	 * means all the columns share one table.
	 */
	public static final String TEMPLATE_QUERY="select   count(distinct cd.TABLE_ID) from   ColumnDetails cd  where cd.COLUMN_ID in (${COLUMN_IDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY="select   count(distinct cd.TABLE_ID) from   ColumnDetails cd  where cd.COLUMN_ID in (1,2,3)";
	public static final int count_DISTINCT_cd_TABLE_ID = 0;
	public static final String count_DISTINCT_cd_TABLE_ID_KEY = "count_DISTINCT_cd_TABLE_ID";
public static class ARGS { 
public static final String COLUMN_IDS="COLUMN_IDS";
public static final String COLUMN_IDS_TYPE="NUMBER_ARRAY";
}
}
