/*
 * Names a MySQL multi-table update that hands ZDBDBObject rows owned by one ZUID to another,
 * limited to databases whose ZSOID is the given one.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEZDBDBOBJECT 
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
public static final String QUERY_NAME = "ZDBUpdateZDBDBObject";
/**
 * NEW_OWNER_ZUID is written to three columns at once, so MODIFIEDBY_ZUID and DESIGNMODBY_ZUID are
 * overwritten whatever they held. The match is on the owner column only, so objects the old ZUID
 * merely modified keep their owner.
 */
public static final String TEMPLATE_QUERY = "update ZDBDatabase a inner join ZDBDBObject b on a.ID=b.DBID   set b.OWNER_ZUID=${NEW_OWNER_ZUID:LONG},b.MODIFIEDBY_ZUID=${NEW_OWNER_ZUID:LONG},      b.DESIGNMODBY_ZUID=${NEW_OWNER_ZUID:LONG}  where a.ZSOID=${OLD_OWNER_ZSOID:LONG} and b.Owner_ZUID=${OLD_OWNER_ZUID:LONG}";
public static final String DUMMY_QUERY = "update ZDBDatabase a inner join ZDBDBObject b on a.ID=b.DBID   set b.OWNER_ZUID=1,b.MODIFIEDBY_ZUID=1,      b.DESIGNMODBY_ZUID=1  where a.ZSOID=1 and b.Owner_ZUID=1";
}
