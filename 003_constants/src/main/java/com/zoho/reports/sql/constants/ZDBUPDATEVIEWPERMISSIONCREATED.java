/*
 * Names a MySQL multi-table update that moves ZDBViewPermission entries from one ZUID to another.
 * It is limited to objects in databases whose ZSOID is the old owner's, and it takes four typed
 * arguments, one of them a STRING.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEVIEWPERMISSIONCREATED 
{
public static class ARGS
{
public static final String NEW_USER_EMAILID = "NEW_USER_EMAILID";
public static final String NEW_USER_EMAILID_TYPE = "STRING";
public static final String OLD_OWNER_ZUID = "OLD_OWNER_ZUID";
public static final String OLD_OWNER_ZUID_TYPE = "LONG";
public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
public static final String NEW_OWNER_ZUID_TYPE = "LONG";
public static final String OLD_OWNER_ZSOID = "OLD_OWNER_ZSOID";
public static final String OLD_OWNER_ZSOID_TYPE = "LONG";
}
public static final String QUERY_NAME = "ZDBUpdateViewPermissionCreated";
/**
 * Only rows with SHAREDBY equal to -1 and SHAREDTO equal to the old ZUID change. Each of them gets
 * the new ZUID in SHAREDTO and the given value in EMAILID.
 */
public static final String TEMPLATE_QUERY = "update ZDBDatabase a inner join ZDBDBObject b on a.ID=b.DBID and a.ZSOID=${OLD_OWNER_ZSOID:LONG} inner join ZDBViewPermission c on b.ID=c.OBJID  set c.EMAILID='${NEW_USER_EMAILID:STRING}', c.SHAREDTO=${NEW_OWNER_ZUID:LONG} where c.SHAREDBY=-1 and c.SHAREDTO=${OLD_OWNER_ZUID:LONG}";
public static final String DUMMY_QUERY = "update ZDBDatabase a inner join ZDBDBObject b on a.ID=b.DBID and a.ZSOID=1 inner join ZDBViewPermission c on b.ID=c.OBJID  set c.EMAILID='STRING_NEW_USER_EMAILID', c.SHAREDTO=1 where c.SHAREDBY=-1 and c.SHAREDTO=1";
}
