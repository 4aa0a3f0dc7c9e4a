/*
 * Holds the query that lists one object's share entries from ZDBViewPermission, returning the
 * email, shared-to and shared-by value for each entry. It also holds the column positions, keys
 * and LONG argument.
 */
package com.zoho.reports.sql.constants;

public class ZRGETALLSHAREPERMISSIONS {
    
    public static final String QUERY_NAME="ZRGetAllSharePermissions";

    /**
     * Rows whose SHAREDBY is -1 are left out; every other share row for the OBJID comes back as
     * its own row.
     */
    public static final String TEMPLATE_QUERY="select ZDBViewPermission.EMAILID, ZDBViewPermission.SHAREDTO, ZDBViewPermission.SHAREDBY from ZDBViewPermission where ZDBViewPermission.OBJID=${OBJID:LONG} AND ZDBViewPermission.SHAREDBY != -1";

    public static final String DUMMY_QUERY="select ZDBViewPermission.EMAILID, ZDBViewPermission.SHAREDTO, ZDBViewPermission.SHAREDBY from ZDBViewPermission where ZDBViewPermission.OBJID=1 AND ZDBViewPermission.SHAREDBY != -1";

    public static final int ZDBViewPermission_EMAILID=0;
    public static final int ZDBViewPermission_SHAREDTO=1;
    public static final int ZDBViewPermission_SHAREDBY=2;

    /**
     * Each key keeps the table prefix of its selected column, with the dot turned into an
     * underscore.
     */
    public static final String ZDBViewPermission_EMAILID_KEY="ZDBViewPermission_EMAILID";
    public static final String ZDBViewPermission_SHAREDTO_KEY="ZDBViewPermission_SHAREDTO";
    public static final String ZDBViewPermission_SHAREDBY_KEY="ZDBViewPermission_SHAREDBY";
    
    public static class ARGS {
        public static final String OBJID="OBJID";
        public static final String OBJID_TYPE="LONG";
    }
}
