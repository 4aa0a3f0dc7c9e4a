/*
 * Defines one named PostgreSQL statement that totals a user's per-database resource counters, plus
 * the result-column positions and the names of its two LONG parameters. The counters are query
 * tables, scheduled mails, reports, scheduled alerts and scheduled snapshots. TEMPLATE_QUERY
 * carries ${NAME:TYPE} placeholders that match the ARGS entries. DUMMY_QUERY is the same text with
 * each placeholder replaced by the literal 1. Each int constant is a zero-based column position,
 * and its _KEY string names that column.
 */
package com.zoho.reports.sql.constants;

public class ZRGETUSERRESOURCE_PGSQL {

	public static final String QUERY_NAME = "ZRGetUserResource_pgsql";
	/**
	 * COALESCE turns a null sum into 0, which is what SUM gives when no row matches. ::INT casts
	 * each total to an integer. The three fixed 0 columns keep positions 1 to 3 filled, so the
	 * later totals stay at indexes 4 to 7.
	 */
	public static final String TEMPLATE_QUERY = "select COALESCE(sum(dr.NO_OF_QT),0)::INT, 0,0, 0, COALESCE(sum(dr.NO_OF_SCH_MAILS),0)::INT,COALESCE(sum(dr.NO_OF_REPORTS),0)::INT,COALESCE(sum(dr.NO_OF_SCH_ALERTS),0)::INT,COALESCE(sum(dr.NO_OF_SCH_SNAPSHOTS),0)::INTfrom ZRDBResource drleft join ZDBDatabase db on dr.DBID=db.ID and db.STATUS=1left join ZRUserResource ur on db.ZSOID=${ZSOID:LONG}where ur.USER_ZUID=${USER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "select COALESCE(sum(dr.NO_OF_QT),0)::INT, 0,0, 0, COALESCE(sum(dr.NO_OF_SCH_MAILS),0)::INT,COALESCE(sum(dr.NO_OF_REPORTS),0)::INT,COALESCE(sum(dr.NO_OF_SCH_ALERTS),0)::INT,COALESCE(sum(dr.NO_OF_SCH_SNAPSHOTS),0)::INTfrom ZRDBResource drleft join ZDBDatabase db on dr.DBID=db.ID and db.STATUS=1left join ZRUserResource ur on db.ZSOID=1where ur.USER_ZUID=1";

	/**
	 * Positions follow the select list from 0. For example, the scheduled-mail total is the fifth
	 * column, so its index is 4.
	 */
	public static final int COALESCE_sum_dr_NO_OF_QT_0_INT = 0;
	public static final String COALESCE_sum_dr_NO_OF_QT_0_INT_KEY = "COALESCE_sum_dr_NO_OF_QT_0_INT";
	/**
	 * NUMERIC_0, NUMERIC_0_3 and NUMERIC_0_4 index the three literal 0 columns, at positions 1, 2
	 * and 3.
	 */
	public static final int NUMERIC_0 = 1;
	public static final String NUMERIC_0_KEY = "NUMERIC_0";
	public static final int NUMERIC_0_3 = 2;
	public static final String NUMERIC_0_3_KEY = "NUMERIC_0_3";
	public static final int NUMERIC_0_4 = 3;
	public static final String NUMERIC_0_4_KEY = "NUMERIC_0_4";
	public static final int COALESCE_sum_dr_NO_OF_SCH_MAILS_0_INT = 4;
	public static final String COALESCE_sum_dr_NO_OF_SCH_MAILS_0_INT_KEY = "COALESCE_sum_dr_NO_OF_SCH_MAILS_0_INT";
	public static final int COALESCE_sum_dr_NO_OF_REPORTS_0_INT = 5;
	public static final String COALESCE_sum_dr_NO_OF_REPORTS_0_INT_KEY = "COALESCE_sum_dr_NO_OF_REPORTS_0_INT";
	public static final int COALESCE_sum_dr_NO_OF_SCH_ALERTS_0_INT = 6;
	public static final String COALESCE_sum_dr_NO_OF_SCH_ALERTS_0_INT_KEY = "COALESCE_sum_dr_NO_OF_SCH_ALERTS_0_INT";
	public static final int COALESCE_sum_dr_NO_OF_SCH_SNAPSHOTS_0_INT = 7;
	public static final String COALESCE_sum_dr_NO_OF_SCH_SNAPSHOTS_0_INT_KEY = "COALESCE_sum_dr_NO_OF_SCH_SNAPSHOTS_0_INT";

	/**
	 * These names and types match the ${ZSOID:LONG} and ${USER_ZUID:LONG} placeholders in
	 * TEMPLATE_QUERY.
	 */
	public static class ARGS {
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
	}
}
