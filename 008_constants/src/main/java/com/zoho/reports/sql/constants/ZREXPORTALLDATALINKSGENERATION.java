/*
 * Builds a list of export download links for the workspaces of one owner, as one select over a
 * union of four branches. The class keeps the statement three ways: its name, a template with
 * ${...} placeholders, and a dummy form with literals in those places. ARGS names each placeholder
 * with its declared type. The int constants give the position of each output column, and each has
 * a matching key string, so a result row can be read by index or by name.
 */
package com.zoho.reports.sql.constants;

/**
 * <p>Query Name : ZRExportAllDataLinksGeneration</p>
 * <p>Sql => select tmp.WorkSpaceName as 'WorkSpaceName', tmp.FileType as 'FileType',tmp.ViewName as 'ViewName',tmp.FILENUMBER as 'FILENUMBER',tmp.Link as 'Link' from ((select db.NAME as WorkSpaceName, 'Table' as 'FileType', o.DISPLAYNAME as 'ViewName',exp.FILENUMBER as 'FILENUMBER', concat('${SERVERURL}','${DBIDSTR}',db.ID,'${OBJIDSTR}',o.ID,'${FILENUMBERSTR}',exp.FILENUMBER,'${FILETYPESTR}','TABLE') as 'Link', fc.CREATEDTIME as 'CREATEDTIME' from ZRExportAllDataDFS exp join ZDBDBObject o on o.ID= exp.OBJID join ZDBDatabase db on db.ID= o.DBID join ZDBDFSFileConfig fc on exp.DFSID=fc.ID WHERE db.OWNER_ZUID=${ZUID:LONG} order by fc.CREATEDTIME ASC)union all(select db.NAME,'Queries','All','1',concat('${SERVERURL}','${DBIDSTR}',db.ID,'${FILETYPESTR}','QUERY'),unix_timestamp(now())*1000 from ZDBDatabase db join ZDBDFSToUser user on concat('${EXPORT_ALL_DATA_QUERIES}',db.ID) = user.KEY where db.OWNER_ZUID=${ZUID:LONG})union all(select db.NAME,'DB','All','1',concat('${SERVERURL}','${DBIDSTR}',db.ID),unix_timestamp(now())*1000 from ZDBDatabase db join ZDBDFSToUser user on concat('${EXPORT_ALL_DATA_DB_BY_BACKUP}',db.ID) = user.KEY where db.OWNER_ZUID=${ZUID:LONG})union all(select 'Zoho Analytics Misc Files', 'Images/Others','N/A','1',concat('${SERVERURL}','${DBIDSTR}',db.ID,'${FILETYPESTR}','OTHER'),unix_timestamp(now())*1000 FROM ZDBDFSToUser dfs join ZDBDatabase db on db.OWNER_ZUID=dfs.USER_ZUID where dfs.USER_ZUID=${ZUID:LONG} and dfs.KEY like '${EADDFSFILESKEY}' limit 1) ) tmp</p>  <br/>
 */
public class ZREXPORTALLDATALINKSGENERATION {
    public static final String QUERY_NAME = "ZRExportAllDataLinksGeneration";

    /**
     * Branch one gives one 'Table' row per ZRExportAllDataDFS entry, joined to its object,
     * workspace and file config and ordered by CREATEDTIME. Its Link joins SERVERURL, DBIDSTR,
     * db.ID, OBJIDSTR, o.ID, FILENUMBERSTR, FILENUMBER, FILETYPESTR and 'TABLE', so db.ID 5, o.ID
     * 7 and file 2 place 5, 7, 2 and TABLE between those strings. Branches two and three add a
     * 'Queries' or 'DB' row for each workspace whose prefix plus ID equals a ZDBDFSToUser KEY.
     * Branch four adds at most one row, because of limit 1. ZUID appears in all four branches.
     */
    public static final String TEMPLATE_QUERY = "select tmp.WorkSpaceName as 'WorkSpaceName', tmp.FileType as 'FileType',tmp.ViewName as 'ViewName',tmp.FILENUMBER as 'FILENUMBER',tmp.Link as 'Link' from ((select db.NAME as WorkSpaceName, 'Table' as 'FileType', o.DISPLAYNAME as 'ViewName',exp.FILENUMBER as 'FILENUMBER', concat('${SERVERURL}','${DBIDSTR}',db.ID,'${OBJIDSTR}',o.ID,'${FILENUMBERSTR}',exp.FILENUMBER,'${FILETYPESTR}','TABLE') as 'Link', fc.CREATEDTIME as 'CREATEDTIME' from ZRExportAllDataDFS exp join ZDBDBObject o on o.ID= exp.OBJID join ZDBDatabase db on db.ID= o.DBID join ZDBDFSFileConfig fc on exp.DFSID=fc.ID WHERE db.OWNER_ZUID=${ZUID:LONG} order by fc.CREATEDTIME ASC)union all(select db.NAME,'Queries','All','1',concat('${SERVERURL}','${DBIDSTR}',db.ID,'${FILETYPESTR}','QUERY'),unix_timestamp(now())*1000 from ZDBDatabase db join ZDBDFSToUser user on concat('${EXPORT_ALL_DATA_QUERIES}',db.ID) = user.KEY where db.OWNER_ZUID=${ZUID:LONG})union all(select db.NAME,'DB','All','1',concat('${SERVERURL}','${DBIDSTR}',db.ID),unix_timestamp(now())*1000 from ZDBDatabase db join ZDBDFSToUser user on concat('${EXPORT_ALL_DATA_DB_BY_BACKUP}',db.ID) = user.KEY where db.OWNER_ZUID=${ZUID:LONG})union all(select 'Zoho Analytics Misc Files', 'Images/Others','N/A','1',concat('${SERVERURL}','${DBIDSTR}',db.ID,'${FILETYPESTR}','OTHER'),unix_timestamp(now())*1000 FROM ZDBDFSToUser dfs join ZDBDatabase db on db.OWNER_ZUID=dfs.USER_ZUID where dfs.USER_ZUID=${ZUID:LONG} and dfs.KEY like '${EADDFSFILESKEY}' limit 1) ) tmp";

    /**
     * In this form each untyped placeholder is written as its name with an UNVALIDATED_ prefix,
     * and each ZUID is written as 1.
     */
    public static final String DUMMY_QUERY = "select tmp.WorkSpaceName as 'WorkSpaceName', tmp.FileType as 'FileType',tmp.ViewName as 'ViewName',tmp.FILENUMBER as 'FILENUMBER',tmp.Link as 'Link' from ((select db.NAME as WorkSpaceName, 'Table' as 'FileType', o.DISPLAYNAME as 'ViewName',exp.FILENUMBER as 'FILENUMBER', concat('UNVALIDATED_SERVERURL','UNVALIDATED_DBIDSTR',db.ID,'UNVALIDATED_OBJIDSTR',o.ID,'UNVALIDATED_FILENUMBERSTR',exp.FILENUMBER,'UNVALIDATED_FILETYPESTR','TABLE') as 'Link', fc.CREATEDTIME as 'CREATEDTIME' from ZRExportAllDataDFS exp join ZDBDBObject o on o.ID= exp.OBJID join ZDBDatabase db on db.ID= o.DBID join ZDBDFSFileConfig fc on exp.DFSID=fc.ID WHERE db.OWNER_ZUID=1 order by fc.CREATEDTIME ASC)union all(select db.NAME,'Queries','All','1',concat('UNVALIDATED_SERVERURL','UNVALIDATED_DBIDSTR',db.ID,'UNVALIDATED_FILETYPESTR','QUERY'),unix_timestamp(now())*1000 from ZDBDatabase db join ZDBDFSToUser user on concat('UNVALIDATED_EXPORT_ALL_DATA_QUERIES',db.ID) = user.KEY where db.OWNER_ZUID=1)union all(select db.NAME,'DB','All','1',concat('UNVALIDATED_SERVERURL','UNVALIDATED_DBIDSTR',db.ID),unix_timestamp(now())*1000 from ZDBDatabase db join ZDBDFSToUser user on concat('UNVALIDATED_EXPORT_ALL_DATA_DB_BY_BACKUP',db.ID) = user.KEY where db.OWNER_ZUID=1)union all(select 'Zoho Analytics Misc Files', 'Images/Others','N/A','1',concat('UNVALIDATED_SERVERURL','UNVALIDATED_DBIDSTR',db.ID,'UNVALIDATED_FILETYPESTR','OTHER'),unix_timestamp(now())*1000 FROM ZDBDFSToUser dfs join ZDBDatabase db on db.OWNER_ZUID=dfs.USER_ZUID where dfs.USER_ZUID=1 and dfs.KEY like 'UNVALIDATED_EADDFSFILESKEY' limit 1) ) tmp";

    /**
     * Eight of the nine arguments have type NOT_DEFINED. These match the placeholders that have no
     * :TYPE suffix and sit inside quoted literals in the template. Only ZUID is typed, as LONG,
     * and it is compared unquoted with OWNER_ZUID or USER_ZUID.
     */
    public static class ARGS {
        public static final String FILENUMBERSTR = "FILENUMBERSTR";
        public static final String FILENUMBERSTR_TYPE = "NOT_DEFINED";
        public static final String EXPORT_ALL_DATA_DB_BY_BACKUP = "EXPORT_ALL_DATA_DB_BY_BACKUP";
        public static final String EXPORT_ALL_DATA_DB_BY_BACKUP_TYPE = "NOT_DEFINED";
        public static final String DBIDSTR = "DBIDSTR";
        public static final String DBIDSTR_TYPE = "NOT_DEFINED";
        public static final String FILETYPESTR = "FILETYPESTR";
        public static final String FILETYPESTR_TYPE = "NOT_DEFINED";
        public static final String OBJIDSTR = "OBJIDSTR";
        public static final String OBJIDSTR_TYPE = "NOT_DEFINED";
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
        /**
         * EADDFSFILESKEY is used as a like pattern, so any % or _ in it matches as a wildcard
         * against KEY.
         */
        public static final String EADDFSFILESKEY = "EADDFSFILESKEY";
        public static final String EADDFSFILESKEY_TYPE = "NOT_DEFINED";
        public static final String SERVERURL = "SERVERURL";
        public static final String SERVERURL_TYPE = "NOT_DEFINED";
        public static final String EXPORT_ALL_DATA_QUERIES = "EXPORT_ALL_DATA_QUERIES";
        public static final String EXPORT_ALL_DATA_QUERIES_TYPE = "NOT_DEFINED";
    }

    /**
     * The outer select keeps WorkSpaceName, FileType, ViewName, FILENUMBER and Link, so these
     * indexes run from 0 to 4. CREATEDTIME exists only inside the union and has no index. Rows
     * other than 'Table' rows report ViewName 'All' or 'N/A' and FILENUMBER '1'.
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
