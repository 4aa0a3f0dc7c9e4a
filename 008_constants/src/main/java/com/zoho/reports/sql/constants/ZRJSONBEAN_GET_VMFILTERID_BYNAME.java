/*
 * Holds a SQL lookup that finds a filter row's ID from a path of database name, folder name,
 * object display name and filter label, limited to one owner. The template's five placeholders are
 * listed with their types in ARGS, and the dummy copy swaps in sample literals.
 */
package com.zoho.reports.sql.constants;

public class ZRJSONBEAN_GET_VMFILTERID_BYNAME  {
    public static final String QUERY_NAME = "ZRJSONBean_GET_VMFILTERID_BYNAME";
    /**
     * The filter is tied to its object through VIEWID, and the object is tied to its folder
     * through ZDBFolderView. All joins are inner, so a break anywhere in that chain yields no row.
     * The object and the database must both have STATUS=1, while the filter label has no status
     * check.
     */
    public static final String TEMPLATE_QUERY="select" +
            "    ZAVMFilters.ID  " +
            "from  ZAVMFilters" +
            "    INNER JOIN ZDBDBObject on ZAVMFilters.VIEWID=ZDBDBObject.ID  " +
            "    INNER JOIN ZDBDatabase on ZDBDBObject.DBID = ZDBDatabase.ID " +
            "    INNER JOIN ZDBFolderView fv on fv.VIEWID=ZDBDBObject.ID" +
            "    INNER JOIN ZDBFolder f on f.FOLDERID=fv.FOLDERID" +
            "    where ZDBDatabase.NAME='${DBNAME:STRING}' and ZDBDatabase.STATUS=1" +
            "    AND  f.FOLDERNAME='${FOLDERNAME:STRING}' " +
            "    AND  ZDBDBObject.DISPLAYNAME ='${OBJNAME:STRING}' and ZDBDBObject.STATUS=1 " +
            "    AND ZAVMFilters.LABEL='${VMFILTERNAME:STRING}' " +
            "    AND ZDBDatabase.OWNER_ZUID=${ZUID:LONG}";
/**
 * Each STRING placeholder becomes 'STRING_' plus its name, and ZUID becomes 1.
 */
public static final String DUMMY_QUERY="select" +
        "    ZAVMFilters.ID  " +
        "from  ZAVMFilters" +
        "    INNER JOIN ZDBDBObject on ZAVMFilters.VIEWID=ZDBDBObject.ID  " +
        "    INNER JOIN ZDBDatabase on ZDBDBObject.DBID = ZDBDatabase.ID " +
        "    INNER JOIN ZDBFolderView fv on fv.VIEWID=ZDBDBObject.ID" +
        "    INNER JOIN ZDBFolder f on f.FOLDERID=fv.FOLDERID" +
        "    where ZDBDatabase.NAME='STRING_DBNAME' and ZDBDatabase.STATUS=1" +
        "    AND  f.FOLDERNAME='STRING_FOLDERNAME' " +
        "    AND  ZDBDBObject.DISPLAYNAME ='STRING_OBJNAME' and ZDBDBObject.STATUS=1 " +
        "    AND ZAVMFilters.LABEL='STRING_VMFILTERNAME' " +
        "    AND ZDBDatabase.OWNER_ZUID=1";
/**
 * Position of the only selected column.
 */
public static final int ZAVMFilters_ID = 0;
    public static final String ZAVMFilters_ID_KEY = "ZAVMFilters_ID";
/**
 * OBJNAME, FOLDERNAME and DBNAME are the three path segments, and VMFILTERNAME is compared with
 * ZAVMFilters.LABEL.
 */
public static class ARGS{
 public static final String OBJNAME = "OBJNAME";
        public static final String OBJNAME_TYPE = "STRING";
 public static final String VMFILTERNAME = "VMFILTERNAME";
        public static final String VMFILTERNAME_TYPE = "STRING";
 public static final String FOLDERNAME = "FOLDERNAME";
        public static final String FOLDERNAME_TYPE = "STRING";
 public static final String DBNAME = "DBNAME";
        public static final String DBNAME_TYPE = "STRING";
 public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
}
}
