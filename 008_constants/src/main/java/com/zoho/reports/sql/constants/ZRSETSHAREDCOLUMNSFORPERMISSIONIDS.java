/*
 * Bulk insert into ZRSharedColumns. Each DATA tuple supplies ID, PERMISSIONID, COLUMNID and
 * AGGCOLUMNID in that column order, and the statement carries no conflict clause.
 */
package com.zoho.reports.sql.constants;

public class ZRSETSHAREDCOLUMNSFORPERMISSIONIDS {

    public static final String QUERY_NAME = "ZRSetSharedColumnsForPermissionIds";

    public static class ARGS {
        public static final String DATA = "DATA";
        public static final String DATA_TYPE = "OBJECT_2D_ARRAY";
    }

    public static final String TEMPLATE_QUERY = "insert into ZRSharedColumns(ID, PERMISSIONID, COLUMNID, AGGCOLUMNID) values ${DATA:OBJECT_2D_ARRAY}";

    public static final String DUMMY_QUERY = "insert into ZRSharedColumns(ID, PERMISSIONID, COLUMNID, AGGCOLUMNID) values (1,\'one\'),(2,\'two\')";
}
