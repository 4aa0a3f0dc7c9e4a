/*
 * Holds the PostgreSQL form of the ZRDBResource upsert, with the same four LONG arguments as the
 * MySQL form, plus its pre-filled copy and its own name.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEDBRESOURCES_PGSQL
{
	/**
	 * ON CONFLICT (DBID) needs a unique constraint or index on DBID. EXCLUDED holds the row that
	 * failed to insert, so each stored count grows by the passed value, for example 3 stored plus
	 * 1 passed gives 4. Columns are qualified with ZRDBResource to tell the stored value from the
	 * excluded one.
	 */
	public static final String TEMPLATE_QUERY = "INSERT INTO ZRDBResource (DBID , NO_OF_REPORTS,NO_OF_QT,NO_OF_SCH_MAILS )         VALUES ( ${DBID:LONG},${NO_OF_REPORTS:LONG},${NO_OF_QT:LONG},${NO_OF_SCH_MAILS:LONG} )          ON CONFLICT (DBID) DO UPDATE SET   NO_OF_REPORTS=ZRDBResource.NO_OF_REPORTS+EXCLUDED.NO_OF_REPORTS, NO_OF_QT=ZRDBResource.NO_OF_QT+EXCLUDED.NO_OF_QT ,         NO_OF_SCH_MAILS=ZRDBResource.NO_OF_SCH_MAILS+EXCLUDED.NO_OF_SCH_MAILS";
	
	public static final String DUMMY_QUERY = "INSERT INTO ZRDBResource (DBID , NO_OF_REPORTS,NO_OF_QT,NO_OF_SCH_MAILS )         VALUES ( 1,1,1,1 )          ON CONFLICT (DBID) DO UPDATE SET   NO_OF_REPORTS=ZRDBResource.NO_OF_REPORTS+EXCLUDED.NO_OF_REPORTS, NO_OF_QT=ZRDBResource.NO_OF_QT+EXCLUDED.NO_OF_QT ,         NO_OF_SCH_MAILS=ZRDBResource.NO_OF_SCH_MAILS+EXCLUDED.NO_OF_SCH_MAILS";
	
	/**
	 * Differs from the MySQL variant's name only by the _pgsql suffix, which keeps the two
	 * statements apart.
	 */
	public static final String QUERY_NAME = "ZRUpdateDBResources_pgsql";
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
