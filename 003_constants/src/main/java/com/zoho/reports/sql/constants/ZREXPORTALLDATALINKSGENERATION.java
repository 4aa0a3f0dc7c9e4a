/*
 * Builds a five-column listing of export download links for one organisation by joining four
 * branches with UNION ALL. The branches give one row per table export file, one 'Queries' row and
 * one 'DB' row per database that has a matching ZDBDFSToUser key, and at most one 'Images/Others'
 * row. Each link is concatenated from string pieces supplied by the caller and from row IDs.
 * Callers read results through the index and key constants at the end, which follow the outer
 * select's column order.
 */
package com.zoho.reports.sql.constants;

public class ZREXPORTALLDATALINKSGENERATION
{
	public static final String QUERY_NAME = "ZRExportAllDataLinksGeneration";
	/**
	 * In the table branch, a link for database 5, object 9 and file 2 joins SERVERURL, DBIDSTR, 5,
	 * OBJIDSTR, 9, FILENUMBERSTR, 2, FILETYPESTR and TABLE with no separators. The other branches
	 * fix ViewName and FILENUMBER to literals and fill the sixth column with the current time in
	 * milliseconds so the column counts line up; the outer select then drops that sixth column.
	 * The misc branch filters on ZUID, not ZSOID, and matches KEY with LIKE, so EADDFSFILESKEY may
	 * carry wildcards.
	 */
	public static final String TEMPLATE_QUERY = "select tmp.WorkSpaceName as 'WorkSpaceName', tmp.FileType as 'FileType',tmp.ViewName as 'ViewName',tmp.FILENUMBER as 'FILENUMBER',tmp.Link as 'Link' from ((select db.NAME as WorkSpaceName, 'Table' as 'FileType', o.DISPLAYNAME as 'ViewName',exp.FILENUMBER as 'FILENUMBER', concat('${SERVERURL}','${DBIDSTR}',db.ID,'${OBJIDSTR}',o.ID,'${FILENUMBERSTR}',exp.FILENUMBER,'${FILETYPESTR}','TABLE') as 'Link', fc.CREATEDTIME as 'CREATEDTIME' from ZRExportAllDataDFS exp join ZDBDBObject o on o.ID= exp.OBJID join ZDBDatabase db on db.ID= o.DBID join ZDBDFSFileConfig fc on exp.DFSID=fc.ID WHERE db.ZSOID=${ZSOID:LONG} order by fc.CREATEDTIME ASC)union all(select db.NAME,'Queries','All','1',concat('${SERVERURL}','${DBIDSTR}',db.ID,'${FILETYPESTR}','QUERY'),unix_timestamp(now())*1000 from ZDBDatabase db join ZDBDFSToUser user on concat('${EXPORT_ALL_DATA_QUERIES}',db.ID) = user.KEY where db.ZSOID=${ZSOID:LONG})union all(select db.NAME,'DB','All','1',concat('${SERVERURL}','${DBIDSTR}',db.ID),unix_timestamp(now())*1000 from ZDBDatabase db join ZDBDFSToUser user on concat('${EXPORT_ALL_DATA_DB_BY_BACKUP}',db.ID) = user.KEY where db.ZSOID=${ZSOID:LONG})union all(select 'Zoho Analytics Misc Files', 'Images/Others','N/A','1',concat('${SERVERURL}','${DBIDSTR}',db.ID,'${FILETYPESTR}','OTHER'),unix_timestamp(now())*1000 FROM ZDBDFSToUser dfs join ZDBDatabase db on db.ZSOID=dfs.ZSOID where dfs.USER_ZUID=${ZUID:LONG} and dfs.KEY like '${EADDFSFILESKEY}' limit 1) ) tmp";
	public static final String DUMMY_QUERY = "select tmp.WorkSpaceName as 'WorkSpaceName', tmp.FileType as 'FileType',tmp.ViewName as 'ViewName',tmp.FILENUMBER as 'FILENUMBER',tmp.Link as 'Link' from ((select db.NAME as WorkSpaceName, 'Table' as 'FileType', o.DISPLAYNAME as 'ViewName',exp.FILENUMBER as 'FILENUMBER', concat('UNVALIDATED_SERVERURL','UNVALIDATED_DBIDSTR',db.ID,'UNVALIDATED_OBJIDSTR',o.ID,'UNVALIDATED_FILENUMBERSTR',exp.FILENUMBER,'UNVALIDATED_FILETYPESTR','TABLE') as 'Link', fc.CREATEDTIME as 'CREATEDTIME' from ZRExportAllDataDFS exp join ZDBDBObject o on o.ID= exp.OBJID join ZDBDatabase db on db.ID= o.DBID join ZDBDFSFileConfig fc on exp.DFSID=fc.ID WHERE db.ZSOID=1 order by fc.CREATEDTIME ASC)union all(select db.NAME,'Queries','All','1',concat('UNVALIDATED_SERVERURL','UNVALIDATED_DBIDSTR',db.ID,'UNVALIDATED_FILETYPESTR','QUERY'),unix_timestamp(now())*1000 from ZDBDatabase db join ZDBDFSToUser user on concat('UNVALIDATED_EXPORT_ALL_DATA_QUERIES',db.ID) = user.KEY where db.ZSOID=1)union all(select db.NAME,'DB','All','1',concat('UNVALIDATED_SERVERURL','UNVALIDATED_DBIDSTR',db.ID),unix_timestamp(now())*1000 from ZDBDatabase db join ZDBDFSToUser user on concat('UNVALIDATED_EXPORT_ALL_DATA_DB_BY_BACKUP',db.ID) = user.KEY where db.ZSOID=1)union all(select 'Zoho Analytics Misc Files', 'Images/Others','N/A','1',concat('UNVALIDATED_SERVERURL','UNVALIDATED_DBIDSTR',db.ID,'UNVALIDATED_FILETYPESTR','OTHER'),unix_timestamp(now())*1000 FROM ZDBDFSToUser dfs join ZDBDatabase db on db.ZSOID=dfs.ZSOID where dfs.USER_ZUID=1 and dfs.KEY like 'UNVALIDATED_EADDFSFILESKEY' limit 1) ) tmp";

	/**
	 * Arguments tagged NOT_DEFINED carry no type; they appear only inside quoted literals, and the
	 * dummy query fills each with UNVALIDATED_ followed by its name. ZSOID filters the first three
	 * branches.
	 */
	public static class ARGS
	{
		public static final String FILENUMBERSTR = "FILENUMBERSTR";
		public static final String FILENUMBERSTR_TYPE = "NOT_DEFINED";
		public static final String EXPORT_ALL_DATA_DB_BY_BACKUP = "EXPORT_ALL_DATA_DB_BY_BACKUP";
		public static final String EXPORT_ALL_DATA_DB_BY_BACKUP_TYPE = "NOT_DEFINED";
		public static final String DBIDSTR = "DBIDSTR";
		public static final String DBIDSTR_TYPE = "NOT_DEFINED";
		public static final String FILETYPESTR = "FILETYPESTR";
		public static final String FILETYPESTR_TYPE = "NOT_DEFINED";
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
		public static final String OBJIDSTR = "OBJIDSTR";
		public static final String OBJIDSTR_TYPE = "NOT_DEFINED";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
		public static final String EADDFSFILESKEY = "EADDFSFILESKEY";
		public static final String EADDFSFILESKEY_TYPE = "NOT_DEFINED";
		public static final String SERVERURL = "SERVERURL";
		public static final String SERVERURL_TYPE = "NOT_DEFINED";
		public static final String EXPORT_ALL_DATA_QUERIES = "EXPORT_ALL_DATA_QUERIES";
		public static final String EXPORT_ALL_DATA_QUERIES_TYPE = "NOT_DEFINED";
	}

	/**
	 * Positions 0 to 4 and their keys match the outer select's aliases; CREATEDTIME has no
	 * constant because the outer select does not return it.
	 */
	public static final int WorkSpaceName = 0;
	public static final String WorkSpaceName_KEY = "WorkSpaceName";
	public static final int FileType = 1;
	public static final String FileType_KEY = "FileType";
	public static final int ViewName = 2;
	public static final String ViewName_KEY = "ViewName";
	public static final int FILENUMBER = 3;
	public static final String FILENUMBER_KEY = "FILENUMBER";
	public static final int Link = 4;
	public static final String Link_KEY = "Link";
}
