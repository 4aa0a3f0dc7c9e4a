/*
 * Holds a named multi-row insert into RecruitModDetails. The full VALUES list comes from the
 * single OBJECT_2D_ARRAY argument COLINFO, so one call can add many rows of CONNMODINFOID,
 * MODULEID and DFS_ID.
 */
package com.zoho.reports.sql.constants;

/**
 * ZDBINSRECMODDETS query
 */
public class ZDBINSRECMODDETS {
	
	public static final String QUERY_NAME="ZDBInsRecModDets";
	public static final String TEMPLATE_QUERY="insert into RecruitModDetails(CONNMODINFOID,MODULEID,DFS_ID) values ${COLINFO:OBJECT_2D_ARRAY}";
	public static final String DUMMY_QUERY="insert into RecruitModDetails(CONNMODINFOID,MODULEID,DFS_ID) values (1,'one'),(2,'two')";

	public static class ARGS{
		public static final String COLINFO="COLINFO";
		public static final String COLINFO_TYPE="OBJECT_2D_ARRAY";
	}
}
