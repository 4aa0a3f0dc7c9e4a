/*
 * Holds the named insert for a RecruitConnDBInfo row, where all four values (CONNDBINFOID, ORGID,
 * DISPFORMAT and MODEL) are LONG.
 */
package com.zoho.reports.sql.constants;

/**
 * ZDBINSRECCONNDBINFO query
 */
public class ZDBINSRECCONNDBINFO {
	
	public static final String QUERY_NAME="ZDBInsRecConnDBInfo";
	/**
	 * No value is quoted, so each bound LONG appears as a bare number. DUMMY_QUERY shows this with
	 * 1 in every column.
	 */
	public static final String TEMPLATE_QUERY="insert into RecruitConnDBInfo(CONNDBINFOID,ORGID,DISPFORMAT,MODEL) values (${CONNDBINFOID:LONG},${ORGID:LONG},${DISPFORMAT:LONG},${MODEL:LONG})";
	public static final String DUMMY_QUERY="insert into RecruitConnDBInfo(CONNDBINFOID,ORGID,DISPFORMAT,MODEL) values (1,1,1,1)";

	public static class ARGS{
		public static final String ORGID="ORGID";
		public static final String ORGID_TYPE="LONG";
		public static final String DISPFORMAT="DISPFORMAT";
		public static final String DISPFORMAT_TYPE="LONG";
		public static final String CONNDBINFOID="CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE="LONG";
		public static final String MODEL="MODEL";
		public static final String MODEL_TYPE="LONG";
	}
}
