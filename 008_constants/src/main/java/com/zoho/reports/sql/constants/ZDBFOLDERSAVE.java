/*
 * Inserts one folder row whose nine values all come from the caller; the statement generates no id
 * itself, so FOLDERID is stored exactly as given.
 */
package com.zoho.reports.sql.constants;

public class ZDBFOLDERSAVE {
	public static final String QUERY_NAME = "ZDBFolderSave";
	/**
	 * Values follow the column list in order, and the two STRING slots sit inside single quotes
	 * written in the template. FOLDERSTATUS is not set here, so it takes whatever the table
	 * supplies, while the folder lookups in the other queries only see rows with FOLDERSTATUS=1.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBFolder (FOLDERID,FOLDERNAME,FOLDERDESC,FOLDERINDEX,DBID,PARENTFOLDERID,CREATEDBY,MODIFIEDBY,LASTMODIFIEDTIME) values (${FOLDERID:LONG},'${FOLDERNAME:STRING}','${FOLDERDESC:STRING}',${FOLDERINDEX:LONG},${DBID:LONG},${PARENTFOLDERID:LONG},${CREATEDBY:LONG},${MODIFIEDBY:LONG},${LASTMODIFIEDTIME:LONG})";
	public static final String DUMMY_QUERY = "insert into ZDBFolder (FOLDERID,FOLDERNAME,FOLDERDESC,FOLDERINDEX,DBID,PARENTFOLDERID,CREATEDBY,MODIFIEDBY,LASTMODIFIEDTIME) values (1,'STRING_FOLDERNAME','STRING_FOLDERDESC',1,1,1,1,1,1)";
	/**
	 * The nine slots are listed in no particular order; their positions in the insert come from
	 * the template alone.
	 */
	public static class ARGS {
		public static final java.lang.String PARENTFOLDERID = "PARENTFOLDERID";
		public static final java.lang.String PARENTFOLDERID_TYPE = "LONG";
		public static final java.lang.String FOLDERNAME = "FOLDERNAME";
		public static final java.lang.String FOLDERNAME_TYPE = "STRING";
		public static final java.lang.String LASTMODIFIEDTIME = "LASTMODIFIEDTIME";
		public static final java.lang.String LASTMODIFIEDTIME_TYPE = "LONG";
		public static final java.lang.String FOLDERID = "FOLDERID";
		public static final java.lang.String FOLDERID_TYPE = "LONG";
		public static final java.lang.String MODIFIEDBY = "MODIFIEDBY";
		public static final java.lang.String MODIFIEDBY_TYPE = "LONG";
		public static final java.lang.String DBID = "DBID";
		public static final java.lang.String DBID_TYPE = "LONG";
		public static final java.lang.String FOLDERDESC = "FOLDERDESC";
		public static final java.lang.String FOLDERDESC_TYPE = "STRING";
		public static final java.lang.String FOLDERINDEX = "FOLDERINDEX";
		public static final java.lang.String FOLDERINDEX_TYPE = "LONG";
		public static final java.lang.String CREATEDBY = "CREATEDBY";
		public static final java.lang.String CREATEDBY_TYPE = "LONG";
	}
}
