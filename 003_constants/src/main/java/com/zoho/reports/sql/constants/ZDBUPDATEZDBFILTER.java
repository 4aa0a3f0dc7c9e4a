/*
 * Names a MySQL multi-table update that reassigns ZDBFilter.OWNER_ZUID from the old ZUID to the
 * new one, chaining ZDBDatabase to ZDBDBObject to ZDBView to ZDBFilter.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEZDBFILTER 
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
public static final String QUERY_NAME = "ZDBUpdateZDBFilter";
/**
 * The inner joins restrict the update to filters on views whose object sits in a database with the
 * given ZSOID. Filters the old ZUID owns elsewhere keep their owner.
 */
public static final String TEMPLATE_QUERY = "update ZDBDatabase a inner join ZDBDBObject b on a.ID=b.DBID and a.ZSOID=${OLD_OWNER_ZSOID:LONG}   inner join ZDBView c on b.ID=c.ID   inner join ZDBFilter d on c.ID=d.VIEWID   set d.OWNER_ZUID=${NEW_OWNER_ZUID:LONG} where d.OWNER_ZUID=${OLD_OWNER_ZUID:LONG}";
public static final String DUMMY_QUERY = "update ZDBDatabase a inner join ZDBDBObject b on a.ID=b.DBID and a.ZSOID=1   inner join ZDBView c on b.ID=c.ID   inner join ZDBFilter d on c.ID=d.VIEWID   set d.OWNER_ZUID=1 where d.OWNER_ZUID=1";
}
