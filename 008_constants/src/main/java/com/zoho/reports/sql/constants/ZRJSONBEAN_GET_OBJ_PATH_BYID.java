/*
 * Holds a SQL lookup that turns an object ID back into its database name, folder name and display
 * name. The int constants give each column's zero-based position in the select list, and the _KEY
 * strings repeat the column aliases.
 */
package com.zoho.reports.sql.constants;

public class ZRJSONBEAN_GET_OBJ_PATH_BYID  {
    public static final String QUERY_NAME = "ZRJSONBean_GET_OBJ_PATH_BYID";
    /**
     * No STATUS or owner condition applies, so rows are returned whatever their STATUS. An object
     * linked to more than one folder returns one row per folder.
     */
    public static final String TEMPLATE_QUERY="select" +
            "    ZDBDatabase.NAME 'DBNAME' , f.FOLDERNAME 'FOLDERNAME' , ZDBDBObject.DISPLAYNAME 'OBJNAME' " +
            "from ZDBDBObject" +
            "    INNER JOIN ZDBDatabase on ZDBDBObject.DBID = ZDBDatabase.ID" +
            "    INNER JOIN ZDBFolderView fv on fv.VIEWID=ZDBDBObject.ID" +
            "    INNER JOIN ZDBFolder f on f.FOLDERID=fv.FOLDERID " +
            "    where  ZDBDBObject.ID=${ID:LONG}";
public static final String DUMMY_QUERY="select" +
        "    ZDBDatabase.NAME 'DBNAME' , f.FOLDERNAME 'FOLDERNAME' , ZDBDBObject.DISPLAYNAME 'OBJNAME' " +
        "from ZDBDBObject" +
        "    INNER JOIN ZDBDatabase on ZDBDBObject.DBID = ZDBDatabase.ID" +
        "    INNER JOIN ZDBFolderView fv on fv.VIEWID=ZDBDBObject.ID" +
        "    INNER JOIN ZDBFolder f on f.FOLDERID=fv.FOLDERID " +
        "    where  ZDBDBObject.ID=1";
/**
 * For example, the folder name of a row is read at index 1, between DBNAME at 0 and OBJNAME at 2.
 */
public static final int DBNAME = 0;
    public static final String DBNAME_KEY = "DBNAME";
public static final int FOLDERNAME = 1;
    public static final String FOLDERNAME_KEY = "FOLDERNAME";
public static final int OBJNAME = 2;
    public static final String OBJNAME_KEY = "OBJNAME";
public static class ARGS{
 public static final String ID = "ID";
        public static final String ID_TYPE = "LONG";
}
}
