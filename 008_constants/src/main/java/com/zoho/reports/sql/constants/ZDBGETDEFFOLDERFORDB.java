/*
 * Holds a template reading the ID, name, description and index of a database's default folder
 * where FOLDERSTATUS is 1, plus the DBID argument and four column positions.
 */
package com.zoho.reports.sql.constants;

 public class ZDBGETDEFFOLDERFORDB
{
	public static final String QUERY_NAME = "ZDBGetDefFolderForDB";
	/**
	 * Nothing here limits the rows to one, so several default folders for a database would all
	 * come back.
	 */
	public static final String TEMPLATE_QUERY = "select FOLDERID,FOLDERNAME, FOLDERDESC, FOLDERINDEX from ZDBFolder where ISDEFAULT=true and DBID=${DBID:LONG} and FOLDERSTATUS=1";
	public static final String DUMMY_QUERY = "select FOLDERID,FOLDERNAME, FOLDERDESC, FOLDERINDEX from ZDBFolder where ISDEFAULT=true and DBID=1 and FOLDERSTATUS=1";
	public static class ARGS
			{
			public static final String DBID = "DBID";
			public static final String DBID_TYPE = "LONG";
			}
	/**
	 * Indices 0 to 3 follow the select order FOLDERID, FOLDERNAME, FOLDERDESC, FOLDERINDEX.
	 */
	public static final int FOLDERID=0;
 	public static final String FOLDERID_KEY="FOLDERID";
	public static final int FOLDERNAME=1;
 	public static final String FOLDERNAME_KEY="FOLDERNAME";
	public static final int FOLDERDESC=2;
 	public static final String FOLDERDESC_KEY="FOLDERDESC";
	public static final int FOLDERINDEX=3;
 	public static final String FOLDERINDEX_KEY="FOLDERINDEX";

}
