/*
 * Defines a query that totals per-database resource counts (query tables, scheduled mails,
 * reports, alerts, snapshots) across the active databases (STATUS=1) tied to one user's
 * ZRUserResource row. It also returns that row's NO_OF_USERS and NO_OF_DB. Each *_KEY string names
 * a result column, and the matching int gives its zero-based position in the select list.
 */
package com.zoho.reports.sql.constants;

public class ZRGETUSERRESOURCE{
	
	public static final String QUERY_NAME="ZRGetUserResource";
	
	/**
	 * COALESCE turns each sum into 0 when no ZRDBResource row joins, so the aggregate columns are
	 * never NULL; the filter on ur.USER_ZUID keeps only rows whose database owner matches the
	 * given user.
	 */
	public static final String TEMPLATE_QUERY="select COALESCE(sum(dr.NO_OF_QT),0), ur.NO_OF_USERS, ur.NO_OF_DB, 0, COALESCE(sum(dr.NO_OF_SCH_MAILS),0),COALESCE(sum(dr.NO_OF_REPORTS),0),COALESCE(sum(dr.NO_OF_SCH_ALERTS),0),COALESCE(sum(dr.NO_OF_SCH_SNAPSHOTS),0)from ZRDBResource drleft join ZDBDatabase db on dr.DBID=db.ID and db.STATUS=1left join ZRUserResource ur on db.OWNER_ZUID=ur.USER_ZUIDwhere ur.USER_ZUID=${USER_ZUID:LONG}";
	
	public static final String DUMMY_QUERY="select COALESCE(sum(dr.NO_OF_QT),0), ur.NO_OF_USERS, ur.NO_OF_DB, 0, COALESCE(sum(dr.NO_OF_SCH_MAILS),0),COALESCE(sum(dr.NO_OF_REPORTS),0),COALESCE(sum(dr.NO_OF_SCH_ALERTS),0),COALESCE(sum(dr.NO_OF_SCH_SNAPSHOTS),0)from ZRDBResource drleft join ZDBDatabase db on dr.DBID=db.ID and db.STATUS=1left join ZRUserResource ur on db.OWNER_ZUID=ur.USER_ZUIDwhere ur.USER_ZUID=1";
	
	public static final String COALESCE_sum_dr_NO_OF_QT_0_KEY="COALESCE_sum_dr_NO_OF_QT_0";
	
	public static final String ur_NO_OF_USERS_KEY="ur_NO_OF_USERS";
	
	public static final String ur_NO_OF_DB_KEY="ur_NO_OF_DB";
	
	public static final String NUMERIC_0_KEY="NUMERIC_0";
	
	public static final String COALESCE_sum_dr_NO_OF_SCH_MAILS_0_KEY="COALESCE_sum_dr_NO_OF_SCH_MAILS_0";
	
	public static final String COALESCE_sum_dr_NO_OF_REPORTS_0_KEY="COALESCE_sum_dr_NO_OF_REPORTS_0";
	
	public static final String COALESCE_sum_dr_NO_OF_SCH_ALERTS_0_KEY="COALESCE_sum_dr_NO_OF_SCH_ALERTS_0";
	
	public static final String COALESCE_sum_dr_NO_OF_SCH_SNAPSHOTS_0_KEY="COALESCE_sum_dr_NO_OF_SCH_SNAPSHOTS_0";
	
	public static final int COALESCE_sum_dr_NO_OF_QT_0=0;
	
	public static final int ur_NO_OF_USERS=1;
	
	public static final int ur_NO_OF_DB=2;
	
	/**
	 * Index 3 is the literal 0 in the select list, so this column reads as 0 for every user.
	 */
	public static final int NUMERIC_0=3;
	
	public static final int COALESCE_sum_dr_NO_OF_SCH_MAILS_0=4;
	
	public static final int COALESCE_sum_dr_NO_OF_REPORTS_0=5;
	
	public static final int COALESCE_sum_dr_NO_OF_SCH_ALERTS_0=6;
	
	public static final int COALESCE_sum_dr_NO_OF_SCH_SNAPSHOTS_0=7;
	
	public static class ARGS{
	 
		public static final String USER_ZUID="USER_ZUID";
	 
		public static final String USER_ZUID_TYPE="LONG";
	 
	}
}
