/*
 * Performs the same delete in the DELETE ... USING form: rows of TABLENAME whose COLUMNNAME equals
 * some TEMPTABLENAME.DELETEDIDS are removed, and TEMPTABLENAME is only read.
 */
package com.zoho.reports.sql.constants;

public class ZDBCRMDELETERECORDQRY_PGSQL{
	public static final String QUERY_NAME = "ZDBCRMDeleteRecordQry_pgsql";
	/**
	 * TABLENAME and TEMPTABLENAME each appear twice. Every appearance is bound from the same
	 * argument, so one value per name fills every spot.
	 */
	public static final String TEMPLATE_QUERY = "Delete from ${TABLENAME:STRING} USING ${TEMPTABLENAME:STRING} where ${TEMPTABLENAME:STRING}.DELETEDIDS =  ${TABLENAME:STRING}.${COLUMNNAME:STRING}";
	public static final String DUMMY_QUERY = "Delete from STRING_TABLENAME USING STRING_TEMPTABLENAME where STRING_TEMPTABLENAME.DELETEDIDS =  STRING_TABLENAME.STRING_COLUMNNAME";
	public static class ARGS{
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
		public static final String COLUMNNAME = "COLUMNNAME";
		public static final String COLUMNNAME_TYPE = "STRING";
		public static final String TEMPTABLENAME = "TEMPTABLENAME";
		public static final String TEMPTABLENAME_TYPE = "STRING";
	}
}
