/*
 * Defines a MySQL upsert that files one view under a folder in ZDBFolderView; ARGS gives each
 * placeholder name with the LONG type its ${NAME:TYPE} token declares.
 */
package com.zoho.reports.sql.constants;

public class ZAUPDATEFOLDERINFO
{
	public static final String QUERY_NAME = "ZAUpdateFolderInfo";
	/**
	 * When the insert clashes with an existing key, that row keeps its VIEWID and only its
	 * FOLDERID is overwritten.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBFolderView (FOLDERID,VIEWID) values(${FOLDERID:LONG}, ${OBJID:LONG}) on duplicate key update FOLDERID=${FOLDERID:LONG}";
	public static final String DUMMY_QUERY = "insert into ZDBFolderView (FOLDERID,VIEWID) values(1, 1) on duplicate key update FOLDERID=1";
	public static class ARGS
	{
		public static final String FOLDERID = "FOLDERID";
		public static final String FOLDERID_TYPE = "LONG";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
