/*
 * Holds a MySQL-style upsert for ZRDBResource keyed by DBID, plus its pre-filled form, its name
 * and its four LONG arguments.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEDBRESOURCES
{
	/**
	 * When the insert hits a duplicate key, the three counts are added to the stored ones rather
	 * than replacing them. For example, a row holding 5 reports that receives NO_OF_REPORTS 2 ends
	 * with 7, so callers pass increments.
	 */
	public static final String TEMPLATE_QUERY = "INSERT INTO ZRDBResource (DBID , NO_OF_REPORTS,NO_OF_QT,NO_OF_SCH_MAILS )  VALUES ( ${DBID:LONG},${NO_OF_REPORTS:LONG},${NO_OF_QT:LONG},${NO_OF_SCH_MAILS:LONG} )   "
+ "ON DUPLICATE KEY UPDATE  NO_OF_REPORTS=NO_OF_REPORTS+values(NO_OF_REPORTS), NO_OF_QT=NO_OF_QT+values(NO_OF_QT) ,  NO_OF_SCH_MAILS=NO_OF_SCH_MAILS+values(NO_OF_SCH_MAILS)" ;
	
	/**
	 * Every marker is LONG, so all four values become 1, and the update clause, which has no
	 * markers, is copied unchanged.
	 */
	public static final String DUMMY_QUERY = "INSERT INTO ZRDBResource (DBID , NO_OF_REPORTS,NO_OF_QT,NO_OF_SCH_MAILS )  VALUES ( 1,1,1,1 )   "
+ "ON DUPLICATE KEY UPDATE  NO_OF_REPORTS=NO_OF_REPORTS+values(NO_OF_REPORTS), NO_OF_QT=NO_OF_QT+values(NO_OF_QT) ,  NO_OF_SCH_MAILS=NO_OF_SCH_MAILS+values(NO_OF_SCH_MAILS)" ;
	
public static final String QUERY_NAME = "ZRUpdateDBResources";
	public static class ARGS {
		
		public static final String NO_OF_REPORTS = "NO_OF_REPORTS";
		public static final String NO_OF_REPORTS_TYPE = "LONG";
		
		public static final String NO_OF_QT = "NO_OF_QT";
		public static final String NO_OF_QT_TYPE = "LONG";
		
		public static final String NO_OF_SCH_MAILS = "NO_OF_SCH_MAILS";
		public static final String NO_OF_SCH_MAILS_TYPE = "LONG";
		
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		
	}
}
