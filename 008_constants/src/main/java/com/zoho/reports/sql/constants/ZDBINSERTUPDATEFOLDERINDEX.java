/*
 * Holds a MySQL-style multi-row upsert into ZDBFolder, a sample copy with its placeholders filled,
 * and the placeholder keys with their type tags.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSERTUPDATEFOLDERINDEX {

	public static final String QUERY_NAME = "ZDBInsertUpdateFolderIndex";

	/**
	 * FOLDERINFO supplies all rows, and on a duplicate key every clashing row takes its new
	 * FOLDERINDEX. With FOLDERID 7 and folders 7 and 8 already stored, only folder 7 also takes
	 * the new MODIFIEDBY and LASTMODIFIEDTIME.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBFolder (FOLDERID,DBID,FOLDERINDEX,MODIFIEDBY,LASTMODIFIEDTIME) values ${FOLDERINFO:OBJECT_2D_ARRAY} on duplicate key update FOLDERINDEX=values(FOLDERINDEX), MODIFIEDBY=(case when FOLDERID=${FOLDERID:LONG} then values(MODIFIEDBY) else MODIFIEDBY end), LASTMODIFIEDTIME=(case when FOLDERID=${FOLDERID:LONG} then values(LASTMODIFIEDTIME) else LASTMODIFIEDTIME end)";

	public static final String DUMMY_QUERY = "insert into ZDBFolder (FOLDERID,DBID,FOLDERINDEX,MODIFIEDBY,LASTMODIFIEDTIME) values (1,'one'),(2,'two') on duplicate key update FOLDERINDEX=values(FOLDERINDEX), MODIFIEDBY=(case when FOLDERID=1 then values(MODIFIEDBY) else MODIFIEDBY end), LASTMODIFIEDTIME=(case when FOLDERID=1 then values(LASTMODIFIEDTIME) else LASTMODIFIEDTIME end)";

	public static class ARGS{
		public static final String FOLDERINFO = "FOLDERINFO";
		public static final String FOLDERINFO_TYPE = "OBJECT_2D_ARRAY";
		public static final String FOLDERID = "FOLDERID";
		public static final String FOLDERID_TYPE = "LONG";
	}
}
