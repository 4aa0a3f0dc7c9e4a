/*
 * Holds the delete that removes ZDBViewPermission rows shared to one GROUPID by any of the listed
 * member ZUIDs.
 */
package com.zoho.reports.sql.constants;

public class DELETEPERMISSIONSONREMOVINGGROUPMEMBER {

    public static final String QUERY_NAME = "DeletePermissionsOnRemovingGroupMember";

    /**
     * ISGROUP=true limits the delete to group rows, and MembersZUID, typed NUMBER_ARRAY, fills the
     * unquoted IN list of SHAREDBY values.
     */
    public static final String TEMPLATE_QUERY = "delete from ZDBViewPermission where SHAREDTO=${GROUPID:LONG} and SHAREDBY in (${MembersZUID:NUMBER_ARRAY}) and ISGROUP=true";

    public static final String DUMMY_QUERY = "delete from ZDBViewPermission where SHAREDTO=1 and SHAREDBY in (1,2,3) and ISGROUP=true";

    public static class ARGS{

        public static final String  GROUPID = "GROUPID";
        public static final String  GROUPID_TYPE = "LONG";
        public static final String  MembersZUID = "MembersZUID";
        public static final String  MembersZUID_TYPE = "NUMBER_ARRAY";
    }

}
