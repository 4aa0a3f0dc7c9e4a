/*
 * Constants for a query listing ID, DISPLAYNAME and TYPE of objects with STATUS 1 placed in a
 * folder or in any direct child folder of it, sorted by display name.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETOBJSFORFOLDER {
    public static final String QUERY_NAME = "ZDBGetObjsForFolder";

    /**
     * FOLDERID appears twice, so one value fills both the folder match and the parent match, and
     * only folders with FOLDERSTATUS 1 are joined; with no DISTINCT, an object placed in both the
     * folder and a child folder returns once per placement.
     */
    public static final String TEMPLATE_QUERY = "select dbobj.ID,dbobj.DISPLAYNAME,dbobj.TYPE  from ZDBDBObject dbobj inner join ZDBFolderView fv on dbobj.ID=fv.VIEWID inner join ZDBFolder zf on (fv.FOLDERID=zf.FOLDERID and zf.FOLDERSTATUS=1) where (fv.FOLDERID=${FOLDERID:LONG} or zf.PARENTFOLDERID=${FOLDERID:LONG}) and dbobj.STATUS=1 order by dbobj.DISPLAYNAME";

    public static final String DUMMY_QUERY = "select dbobj.ID,dbobj.DISPLAYNAME,dbobj.TYPE  from ZDBDBObject dbobj inner join ZDBFolderView fv on dbobj.ID=fv.VIEWID inner join ZDBFolder zf on (fv.FOLDERID=zf.FOLDERID and zf.FOLDERSTATUS=1) where (fv.FOLDERID=1 or zf.PARENTFOLDERID=1) and dbobj.STATUS=1 order by dbobj.DISPLAYNAME";

    public static class ARGS {
        public static final String FOLDERID = "FOLDERID";
        public static final String FOLDERID_TYPE = "LONG";
    }

    public static final int dbobj_ID = 0;
    public static final String dbobj_ID_KEY = "dbobj_ID";
    public static final int dbobj_DISPLAYNAME = 1;
    public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";
    public static final int dbobj_TYPE = 2;
    public static final String dbobj_TYPE_KEY = "dbobj_TYPE";

}
