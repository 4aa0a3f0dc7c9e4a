/*
 * Inserts a folder-to-view link row; the values list names no columns, so FOLDERID must come first
 * and OBJID second to match ZDBFolderView's column order.
 */
package com.zoho.reports.sql.constants;

public class ZDBMOVEVIEWTOFOLDER {

    public static final String QUERY_NAME = "ZDBMoveViewToFolder";

    public static final String TEMPLATE_QUERY = "insert into ZDBFolderView values (${FOLDERID:LONG},${OBJID:LONG})";

    public static final String DUMMY_QUERY = "insert into ZDBFolderView values (1,1)";

    public static class ARGS {
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";

        public static final String FOLDERID = "FOLDERID";
        public static final String FOLDERID_TYPE = "LONG";
    }
}
