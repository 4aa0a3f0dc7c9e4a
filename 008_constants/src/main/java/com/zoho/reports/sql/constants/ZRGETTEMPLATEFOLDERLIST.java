/*
 * Holds the named SQL that lists the folders of one DBID from ZDBFolder. It skips rows whose
 * FOLDERINDEX is 1, keeps only rows whose FOLDERSTATUS is 1, and sorts by FOLDERNAME ascending.
 * ARGS gives the LONG DBID marker. The nine int/KEY pairs give each selected column's position, 0
 * to 8, in the order the SELECT lists them.
 */
package com.zoho.reports.sql.constants;

public class ZRGETTEMPLATEFOLDERLIST { 
	public static final String QUERY_NAME = "ZRGetTemplateFolderList";
	/**
	 * Rows are sorted by name only, not by FOLDERINDEX or parent, so a caller building a tree from
	 * PARENTFOLDERID must link the folders itself.
	 */
	public static final String TEMPLATE_QUERY = "select FOLDERID,FOLDERNAME,FOLDERDESC,FOLDERINDEX,ISDEFAULT,PARENTFOLDERID,CREATEDBY,MODIFIEDBY,LASTMODIFIEDTIME from ZDBFolder where DBID=${DBID:LONG} and FOLDERINDEX!=1 and FOLDERSTATUS=1 order by FOLDERNAME asc";
	public static final String DUMMY_QUERY = "select FOLDERID,FOLDERNAME,FOLDERDESC,FOLDERINDEX,ISDEFAULT,PARENTFOLDERID,CREATEDBY,MODIFIEDBY,LASTMODIFIEDTIME from ZDBFolder where DBID=1 and FOLDERINDEX!=1 and FOLDERSTATUS=1 order by FOLDERNAME asc";
	public static class ARGS { 
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	} 
	public static final int FOLDERID = 0;
	public static final String FOLDERID_KEY = "FOLDERID";
	public static final int FOLDERNAME = 1;
	public static final String FOLDERNAME_KEY = "FOLDERNAME";
	public static final int FOLDERDESC = 2;
	public static final String FOLDERDESC_KEY = "FOLDERDESC";
	public static final int FOLDERINDEX = 3;
	public static final String FOLDERINDEX_KEY = "FOLDERINDEX";
	public static final int ISDEFAULT = 4;
	public static final String ISDEFAULT_KEY = "ISDEFAULT";
	public static final int PARENTFOLDERID = 5;
	public static final String PARENTFOLDERID_KEY = "PARENTFOLDERID";
	public static final int CREATEDBY = 6;
	public static final String CREATEDBY_KEY = "CREATEDBY";
	public static final int MODIFIEDBY = 7;
	public static final String MODIFIEDBY_KEY = "MODIFIEDBY";
	public static final int LASTMODIFIEDTIME = 8;
	public static final String LASTMODIFIEDTIME_KEY = "LASTMODIFIEDTIME";

}
