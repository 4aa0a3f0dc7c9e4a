/*
 * PostgreSQL form of the folder-view upsert, inserting a FOLDERID and VIEWID pair into
 * ZDBFolderView with the same LONG placeholders as the MySQL form.
 */
package com.zoho.reports.sql.constants;

public class ZAUPDATEFOLDERINFO_PGSQL
{
	public static final String QUERY_NAME = "ZAUpdateFolderInfo_pgsql";
	/**
	 * The on conflict (VIEWID) clause needs a unique index on VIEWID, and EXCLUDED.FOLDERID is the
	 * FOLDERID of the rejected insert row, so a view already present is moved to the new folder.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBFolderView (FOLDERID,VIEWID) values(${FOLDERID:LONG}, ${OBJID:LONG}) on conflict (VIEWID) do update set FOLDERID = EXCLUDED.FOLDERID";
	public static final String DUMMY_QUERY = "insert into ZDBFolderView (FOLDERID,VIEWID) values(1, 1) on conflict (VIEWID) do update set FOLDERID = EXCLUDED.FOLDERID";
	public static class ARGS
	{
		public static final String FOLDERID = "FOLDERID";
		public static final String FOLDERID_TYPE = "LONG";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
