/*
 * Holds one named SQL lookup that returns the ID of an object found by its display name, database
 * name and folder name, for one owner. TEMPLATE_QUERY carries ${NAME:TYPE} placeholders whose
 * names and types are repeated in ARGS, and DUMMY_QUERY is the same text with sample values filled
 * in.
 */
package com.zoho.reports.sql.constants;

public class ZRJSONBEAN_GET_OBJID_BYNAME  {
    public static final String QUERY_NAME = "ZRJSONBean_GET_OBJID_BYNAME";
    /**
     * All four joins are inner, so an object with no folder link yields no row. Both the object
     * and its database must have STATUS=1.
     */
    public static final String TEMPLATE_QUERY="select ZDBDBObject.ID from ZDBDBObject " +
            "INNER JOIN ZDBDatabase on ZDBDBObject.DBID = ZDBDatabase.ID " +
            "INNER JOIN ZDBFolderView fv on fv.VIEWID=ZDBDBObject.ID " +
            "INNER JOIN ZDBFolder f on f.FOLDERID=fv.FOLDERID " +
            "where  ZDBDBObject.DISPLAYNAME = '${OBJNAME:STRING}' and ZDBDBObject.STATUS=1 and ZDBDatabase.NAME = '${DBNAME:STRING}' and ZDBDatabase.STATUS=1 " +
            "and f.FOLDERNAME= '${FOLDERNAME:STRING}' " +
            "AND ZDBDatabase.OWNER_ZUID=${ZUID:LONG}";
/**
 * Each STRING placeholder becomes 'STRING_' plus its argument name, and the LONG one becomes 1.
 */
public static final String DUMMY_QUERY="select ZDBDBObject.ID from ZDBDBObject " +
        "INNER JOIN ZDBDatabase on ZDBDBObject.DBID = ZDBDatabase.ID " +
        "INNER JOIN ZDBFolderView fv on fv.VIEWID=ZDBDBObject.ID " +
        "INNER JOIN ZDBFolder f on f.FOLDERID=fv.FOLDERID " +
        "where  ZDBDBObject.DISPLAYNAME = 'STRING_OBJNAME' and ZDBDBObject.STATUS=1 and ZDBDatabase.NAME = 'STRING_DBNAME' and ZDBDatabase.STATUS=1 " +
        "and f.FOLDERNAME= 'STRING_FOLDERNAME' " +
        "AND ZDBDatabase.OWNER_ZUID=1";
/**
 * Zero-based position of the single selected column.
 */
public static final int ZDBDBObject_ID = 0;
    public static final String ZDBDBObject_ID_KEY = "ZDBDBObject_ID";
public static class ARGS{
 public static final String OBJNAME = "OBJNAME";
        public static final String OBJNAME_TYPE = "STRING";
 public static final String FOLDERNAME = "FOLDERNAME";
        public static final String FOLDERNAME_TYPE = "STRING";
 public static final String DBNAME = "DBNAME";
        public static final String DBNAME_TYPE = "STRING";
 public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
}
}
