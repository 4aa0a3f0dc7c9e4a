/*
 * Holds a template that counts, for each database in DBIDS, the distinct admin members in
 * ZDBDBAdminMembers, plus its argument and the two result column positions.
 */
package com.zoho.reports.sql.constants;

 public class ZDBGETDBOWNERINFOFORDBS
{
	public static final String QUERY_NAME = "ZDBGetDBOwnerInfoForDBS";
	/**
	 * Members are told apart by EMAILID joined with ZAID, and a null ZAID becomes '-1'. The rows
	 * a@x/null and a@x/5 give the keys a@x_-1 and a@x_5, so they count as 2. Databases with no
	 * admin rows are absent from the result rather than counted as zero.
	 */
	public static final String TEMPLATE_QUERY = "select zam.DBID,count(distinct(concat(zam.EMAILID,'_', case when zam.ZAID is null then '-1' else zam.ZAID end))) from ZDBDBAdminMembers zam where zam.DBID IN (${DBIDS:NUMBER_ARRAY}) group by zam.DBID";
	public static final String DUMMY_QUERY = "select zam.DBID,count(distinct(concat(zam.EMAILID,'_', case when zam.ZAID is null then '-1' else zam.ZAID end))) from ZDBDBAdminMembers zam where zam.DBID IN (1,2,3) group by zam.DBID";
	public static class ARGS
			{
			public static final String DBIDS = "DBIDS";
			public static final String DBIDS_TYPE = "NUMBER_ARRAY";
			}
	public static final int zam_DBID=0;
 	public static final String zam_DBID_KEY="zam_DBID";
	/**
	 * LENGTHY_COL1 names the count expression at index 1.
	 */
	public static final int LENGTHY_COL1=1;
 	public static final String LENGTHY_COL1_KEY="LENGTHY_COL1";

}
