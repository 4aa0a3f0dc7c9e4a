/*
 * PostgreSQL-flavoured counterpart of the user resource query. It sums the same ZRDBResource
 * counts over active databases owned by the given USER_ZUID and casts each total to INT with
 * ::INT. The ARGS entry is the single LONG placeholder in TEMPLATE_QUERY, and DUMMY_QUERY
 * substitutes 1 for it.
 */
package com.zoho.reports.sql.constants;

public class ZRGETUSERRESOURCE_PGSQL{
	
	public static final String QUERY_NAME="ZRGetUserResource_pgsql";
	
	/**
	 * Unlike the other variant, positions 1 to 3 are literal zeros here, so no ZRUserResource
	 * column is returned, even though the join and filter still use that table.
	 */
	public static final String TEMPLATE_QUERY="select COALESCE(sum(dr.NO_OF_QT),0)::INT, 0,0, 0, COALESCE(sum(dr.NO_OF_SCH_MAILS),0)::INT,COALESCE(sum(dr.NO_OF_REPORTS),0)::INT,COALESCE(sum(dr.NO_OF_SCH_ALERTS),0)::INT,COALESCE(sum(dr.NO_OF_SCH_SNAPSHOTS),0)::INTfrom ZRDBResource drleft join ZDBDatabase db on dr.DBID=db.ID and db.STATUS=1left join ZRUserResource ur on db.OWNER_ZUID=ur.USER_ZUIDwhere ur.USER_ZUID=${USER_ZUID:LONG}";
	
	public static final String DUMMY_QUERY="select COALESCE(sum(dr.NO_OF_QT),0)::INT, 0,0, 0, COALESCE(sum(dr.NO_OF_SCH_MAILS),0)::INT,COALESCE(sum(dr.NO_OF_REPORTS),0)::INT,COALESCE(sum(dr.NO_OF_SCH_ALERTS),0)::INT,COALESCE(sum(dr.NO_OF_SCH_SNAPSHOTS),0)::INTfrom ZRDBResource drleft join ZDBDatabase db on dr.DBID=db.ID and db.STATUS=1left join ZRUserResource ur on db.OWNER_ZUID=ur.USER_ZUIDwhere ur.USER_ZUID=1";
	
	public static final String COALESCE_sum_dr_NO_OF_QT_0_INT_KEY="COALESCE_sum_dr_NO_OF_QT_0_INT";
	
	public static final String NUMERIC_0_KEY="NUMERIC_0";
	
	public static final String NUMERIC_0_3_KEY="NUMERIC_0_3";
	
	public static final String NUMERIC_0_4_KEY="NUMERIC_0_4";
	
	public static final String COALESCE_sum_dr_NO_OF_SCH_MAILS_0_INT_KEY="COALESCE_sum_dr_NO_OF_SCH_MAILS_0_INT";
	
	public static final String COALESCE_sum_dr_NO_OF_REPORTS_0_INT_KEY="COALESCE_sum_dr_NO_OF_REPORTS_0_INT";
	
	public static final String COALESCE_sum_dr_NO_OF_SCH_ALERTS_0_INT_KEY="COALESCE_sum_dr_NO_OF_SCH_ALERTS_0_INT";
	
	public static final String COALESCE_sum_dr_NO_OF_SCH_SNAPSHOTS_0_INT_KEY="COALESCE_sum_dr_NO_OF_SCH_SNAPSHOTS_0_INT";
	
	public static final int COALESCE_sum_dr_NO_OF_QT_0_INT=0;
	
	/**
	 * NUMERIC_0, NUMERIC_0_3 and NUMERIC_0_4 name the three literal zero columns at indices 1, 2
	 * and 3; the numeric suffixes are not the indices, so take positions from the int values.
	 */
	public static final int NUMERIC_0=1;
	
	public static final int NUMERIC_0_3=2;
	
	public static final int NUMERIC_0_4=3;
	
	public static final int COALESCE_sum_dr_NO_OF_SCH_MAILS_0_INT=4;
	
	public static final int COALESCE_sum_dr_NO_OF_REPORTS_0_INT=5;
	
	public static final int COALESCE_sum_dr_NO_OF_SCH_ALERTS_0_INT=6;
	
	public static final int COALESCE_sum_dr_NO_OF_SCH_SNAPSHOTS_0_INT=7;
	
	public static class ARGS{
	 
		public static final String USER_ZUID="USER_ZUID";
	 
		public static final String USER_ZUID_TYPE="LONG";
	 
	}
}
