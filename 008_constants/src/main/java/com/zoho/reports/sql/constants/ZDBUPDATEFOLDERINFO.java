/*
 * Defines a named insert that adds one folder and object row to ZDBFolderView, with its sample
 * form and its argument names and types.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEFOLDERINFO {
	public static final String QUERY_NAME =  "ZDBUpdateFolderInfo";
	/**
	 * No column list is given, so the values go in table column order, with FOLDERID first and
	 * then OBJID.
	 */
	public static final String TEMPLATE_QUERY =  "insert into ZDBFolderView values(${FOLDERID:LONG}, ${OBJID:LONG})";
	public static final String DUMMY_QUERY =  "insert into ZDBFolderView values(1, 1)";

	public static class ARGS {
		public static final String FOLDERID = "FOLDERID";
		public static final String FOLDERID_TYPE = "LONG";

		public static final String OBJID = "OBJID";
			public static final String OBJID_TYPE = "LONG";
	}
}
