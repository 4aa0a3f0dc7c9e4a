/*
 * Holds a SQL query that, given a filter ID, returns the four names forming its path: database,
 * folder, object and filter label. The int constants give the zero-based positions of those
 * columns, and the _KEY strings repeat their aliases.
 */
package com.zoho.reports.sql.constants;

public class ZRJSONBEAN_GET_VMFILTER_PATH_BYID  {
    public static final String QUERY_NAME = "ZRJSONBean_GET_VMFILTER_PATH_BYID";
    /**
     * No STATUS or owner condition is applied, so names come back whatever state the rows are in.
     * A view linked to more than one folder returns one row per folder.
     */
    public static final String TEMPLATE_QUERY="select" +
            "    ZDBDatabase.NAME 'DBNAME' , f.FOLDERNAME 'FOLDERNAME' , ZDBDBObject.DISPLAYNAME 'OBJNAME' , ZAVMFilters.LABEL 'VMFILTERNAME' " +
            "from  ZAVMFilters" +
            "    INNER JOIN ZDBDBObject on ZAVMFilters.VIEWID=ZDBDBObject.ID  " +
            "    INNER JOIN ZDBDatabase on ZDBDBObject.DBID = ZDBDatabase.ID " +
            "    INNER JOIN ZDBFolderView fv on fv.VIEWID=ZDBDBObject.ID" +
            "    INNER JOIN ZDBFolder f on f.FOLDERID=fv.FOLDERID" +
            "    where ZAVMFilters.ID=${ID:LONG}";
public static final String DUMMY_QUERY="select" +
        "    ZDBDatabase.NAME 'DBNAME' , f.FOLDERNAME 'FOLDERNAME' , ZDBDBObject.DISPLAYNAME 'OBJNAME' , ZAVMFilters.LABEL 'VMFILTERNAME' " +
        "from  ZAVMFilters" +
        "    INNER JOIN ZDBDBObject on ZAVMFilters.VIEWID=ZDBDBObject.ID  " +
        "    INNER JOIN ZDBDatabase on ZDBDBObject.DBID = ZDBDatabase.ID " +
        "    INNER JOIN ZDBFolderView fv on fv.VIEWID=ZDBDBObject.ID" +
        "    INNER JOIN ZDBFolder f on f.FOLDERID=fv.FOLDERID" +
        "    where ZAVMFilters.ID=1";
/**
 * For example, a row's filter label is read at index 3, after DBNAME at 0, FOLDERNAME at 1 and
 * OBJNAME at 2.
 */
public static final int DBNAME = 0;
    public static final String DBNAME_KEY = "DBNAME";
public static final int FOLDERNAME = 1;
    public static final String FOLDERNAME_KEY = "FOLDERNAME";
public static final int OBJNAME = 2;
    public static final String OBJNAME_KEY = "OBJNAME";
public static final int VMFILTERNAME = 3;
    public static final String VMFILTERNAME_KEY = "VMFILTERNAME";
public static class ARGS{
 public static final String ID = "ID";
        public static final String ID_TYPE = "LONG";
}
}
