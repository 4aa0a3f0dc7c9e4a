/*
 * PostgreSQL form of the ZDBFolder index upsert, stored under its own query name, with the same
 * placeholders and type tags as the MySQL form.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSERTUPDATEFOLDERINDEX_PGSQL {

	public static final String QUERY_NAME = "ZDBInsertUpdateFolderIndex_pgsql";

	/**
	 * A clash on FOLDERID updates the stored row. EXCLUDED is the proposed row and ZDBFolder the
	 * stored one, so the case expressions copy MODIFIEDBY and LASTMODIFIEDTIME only into the row
	 * whose FOLDERID equals the FOLDERID argument, while each clashing row takes its new
	 * FOLDERINDEX.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBFolder (FOLDERID,DBID,FOLDERINDEX,MODIFIEDBY,LASTMODIFIEDTIME) values ${FOLDERINFO:OBJECT_2D_ARRAY} on conflict (FOLDERID) do update set FOLDERINDEX=EXCLUDED.FOLDERINDEX, MODIFIEDBY=(case when ZDBFolder.FOLDERID=${FOLDERID:LONG} then EXCLUDED.MODIFIEDBY else ZDBFolder.MODIFIEDBY end), LASTMODIFIEDTIME=(case when ZDBFolder.FOLDERID=${FOLDERID:LONG} then EXCLUDED.LASTMODIFIEDTIME else ZDBFolder.LASTMODIFIEDTIME end)";

	public static final String DUMMY_QUERY = "insert into ZDBFolder (FOLDERID,DBID,FOLDERINDEX,MODIFIEDBY,LASTMODIFIEDTIME) values (1,'one'),(2,'two') on conflict (FOLDERID) do update set FOLDERINDEX=EXCLUDED.FOLDERINDEX, MODIFIEDBY=(case when ZDBFolder.FOLDERID=1 then EXCLUDED.MODIFIEDBY else ZDBFolder.MODIFIEDBY end), LASTMODIFIEDTIME=(case when ZDBFolder.FOLDERID=1 then EXCLUDED.LASTMODIFIEDTIME else ZDBFolder.LASTMODIFIEDTIME end)";

	public static class ARGS{
		public static final String FOLDERINFO = "FOLDERINFO";
		public static final String FOLDERINFO_TYPE = "OBJECT_2D_ARRAY";
		public static final String FOLDERID = "FOLDERID";
		public static final String FOLDERID_TYPE = "LONG";
	}
}
