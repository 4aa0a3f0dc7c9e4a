/*
 * Checks whether another active folder of the same database already uses a given folder name,
 * returning the name and id of any clash.
 */
package com.zoho.reports.sql.constants;

public class ZDBFOLDERNAMEEXISTSFORRENAME {
	public static final String QUERY_NAME = "ZDBFolderNameExistsForRename";
	/**
	 * FOLDERID!= leaves out the folder being renamed, so keeping its current name returns no rows;
	 * only folders with FOLDERSTATUS=1 count.
	 */
	public static final String TEMPLATE_QUERY = "select FOLDERNAME,FOLDERID from  ZDBFolder where FOLDERNAME='${FOLDERNAME:STRING}' and DBID=${DBID:LONG} and FOLDERID!=${FOLDERID:LONG} and FOLDERSTATUS=1";
	public static final String DUMMY_QUERY = "select FOLDERNAME,FOLDERID from  ZDBFolder where FOLDERNAME='STRING_FOLDERNAME' and DBID=1 and FOLDERID!=1 and FOLDERSTATUS=1";
	public static final int FOLDERNAME = 0;
	public static final java.lang.String FOLDERNAME_KEY = "FOLDERNAME";
	public static final int FOLDERID = 1;
	public static final java.lang.String FOLDERID_KEY = "FOLDERID";
	public static class ARGS {
		public static final java.lang.String FOLDERNAME = "FOLDERNAME";
		public static final java.lang.String FOLDERNAME_TYPE = "STRING";
		public static final java.lang.String FOLDERID = "FOLDERID";
		public static final java.lang.String FOLDERID_TYPE = "LONG";
		public static final java.lang.String DBID = "DBID";
		public static final java.lang.String DBID_TYPE = "LONG";
	}
}
