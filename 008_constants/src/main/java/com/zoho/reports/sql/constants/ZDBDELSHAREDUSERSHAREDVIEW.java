/*
 * Deletes the view permission rows for view OBJID that were shared by OWNER_ZUID, so shares of the
 * same view made by other users remain.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELSHAREDUSERSHAREDVIEW
{

public static final String QUERY_NAME = "ZDBDelSharedUserSharedView";

public static final String TEMPLATE_QUERY = "Delete from ZDBViewPermission where OBJID=${OBJID:LONG} AND SHAREDBY=${OWNER_ZUID:LONG};";

public static class ARGS
{
    public static final String OWNER_ZUID = "OWNER_ZUID";
    public static final String OWNER_ZUID_TYPE = "LONG";
    public static final String OBJID = "OBJID";
    public static final String OBJID_TYPE = "LONG";
}

public static final String DUMMY_QUERY = "Delete from ZDBViewPermission where OBJID=1 AND SHAREDBY=1;";

}
