/*
 * Holds a parameterless insert that gives each active database a DB_COLOR_PALETTE property of
 * SOLID__DEF when it has legend details and no such property yet.
 */
package com.zoho.reports.sql.constants;

public class SETDEFAULTPALETTE
{
	public static final String QUERY_NAME = "setDefaultPalette";
	/**
	 * The left join with DBID is NULL keeps only databases lacking the property, and STATUS = 1
	 * narrows it further; group by ZDBDatabase.ID yields one row per database even when several
	 * legends link to it, so a rerun inserts nothing for databases already set.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBDataBaseProps (DBID, PROPKEY, PROPVALUE) (select ZDBDatabase.ID,'DB_COLOR_PALETTE' as PROPKEY, 'SOLID__DEF' as PROPVALUE from ZALegendDetails inner join ZAViewColInst on ZALegendDetails.ID = ZAViewColInst.ID  inner join ZDBDBObject on ZAViewColInst.VIEWID = ZDBDBObject.ID inner join ZDBDatabase on ZDBDBObject.DBID = ZDBDatabase.ID left join ZDBDataBaseProps on ZDBDatabase.ID = ZDBDataBaseProps.DBID and ZDBDataBaseProps.PROPKEY = 'DB_COLOR_PALETTE' where ZDBDataBaseProps.DBID is NULL and ZDBDatabase.STATUS = 1 group by ZDBDatabase.ID)";
	public static final String DUMMY_QUERY = "insert into ZDBDataBaseProps (DBID, PROPKEY, PROPVALUE) (select ZDBDatabase.ID,'DB_COLOR_PALETTE' as PROPKEY, 'SOLID__DEF' as PROPVALUE from ZALegendDetails inner join ZAViewColInst on ZALegendDetails.ID = ZAViewColInst.ID  inner join ZDBDBObject on ZAViewColInst.VIEWID = ZDBDBObject.ID inner join ZDBDatabase on ZDBDBObject.DBID = ZDBDatabase.ID left join ZDBDataBaseProps on ZDBDatabase.ID = ZDBDataBaseProps.DBID and ZDBDataBaseProps.PROPKEY = 'DB_COLOR_PALETTE' where ZDBDataBaseProps.DBID is NULL and ZDBDatabase.STATUS = 1 group by ZDBDatabase.ID)";
	/** The ARGS for setDefaultPalette template query which contains all the variables and their dataTypes**/
	public static class ARGS
	{
	}
}
