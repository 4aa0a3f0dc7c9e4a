/*
 * Names a MySQL multi-table update that rewrites ZDBViewPermission.SHAREDBY from the old ZUID to
 * the new one for objects in databases whose ZSOID matches the given one.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEVIEWPERMISSIONSHARED 
{
public static class ARGS
{
public static final String OLD_OWNER_ZUID = "OLD_OWNER_ZUID";
public static final String OLD_OWNER_ZUID_TYPE = "LONG";
public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
public static final String NEW_OWNER_ZUID_TYPE = "LONG";
public static final String OLD_OWNER_ZSOID = "OLD_OWNER_ZSOID";
public static final String OLD_OWNER_ZSOID_TYPE = "LONG";
}
public static final String QUERY_NAME = "ZDBUpdateViewPermissionShared";
/**
 * SHAREDTO and EMAILID are left as they are, so entries shared to the old ZUID are untouched here.
 * ZDBUPDATEVIEWPERMISSIONCREATED changes those, and only where SHAREDBY is -1.
 */
public static final String TEMPLATE_QUERY = "update ZDBDatabase a inner join ZDBDBObject b on a.ID=b.DBID and a.ZSOID=${OLD_OWNER_ZSOID:LONG} inner join ZDBViewPermission c on b.ID=c.OBJID set c.SHAREDBY=${NEW_OWNER_ZUID:LONG} where c.SHAREDBY=${OLD_OWNER_ZUID:LONG}";
public static final String DUMMY_QUERY = "update ZDBDatabase a inner join ZDBDBObject b on a.ID=b.DBID and a.ZSOID=1 inner join ZDBViewPermission c on b.ID=c.OBJID set c.SHAREDBY=1 where c.SHAREDBY=1";
}
