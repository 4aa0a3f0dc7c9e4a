/*
 * Holds one fixed insert-select that fills Shareuser_Dashboard_UF_OldModel with distinct object
 * IDs, and it takes no arguments. An object c is chosen when a filter row refers to it, its TYPE
 * is 7, and its owner is not the database owner. Its owner must also not be listed in
 * ZDBDBAdminMembers for that database. Finally, ZDBViewPermission must have no row sharing the
 * filter's source view with that owner.
 */
package com.zoho.reports.sql.constants;

public class ZR3M1093UFSECURITYFIXESMIGRATION
{
	public static final String QUERY_NAME = "ZR3M1093UFSecurityFixesMigration";
	/**
	 * The filter's source view is taken from the column's parent view first, then from the formula
	 * reference's. Each fragment carries its own spaces, so "on" + " zvf.FORMULA_ID" + "=" +
	 * "a.FORMULA_ID " yields "on zvf.FORMULA_ID=a.FORMULA_ID ". Dropping one space would fuse
	 * tokens.
	 */
	public static final String TEMPLATE_QUERY = "INSERT INTO Shareuser_Dashboard_UF_OldModel (ID) select distinct c.ID from ZAVMFilters as zvf " + 
			"left join ZDBFCRef as a " + 
			"on" + 
			" zvf.FORMULA_ID" + 
			"=" + 
			"a.FORMULA_ID " + 
			"left join ZDBColumn as b " + 
			"on" + 
			" zvf.COLUMN_ID" + 
			"=" + 
			"b.ID " + 
			"inner join ZDBDBObject as c " + 
			"on" + 
			" zvf.VIEWID" + 
			"=" + 
			"c.ID " + 
			"inner join ZDBDatabase as d " + 
			"on" + 
			" c.DBID" + 
			"=" + 
			"d.ID AND " + 
			"c.OWNER_ZUID" + 
			"!=" + 
			"d.OWNER_ZUID " + 
			"left join ZDBDBAdminMembers as e " + 
			"on" + 
			" c.DBID" + 
			"=" + 
			"e.DBID AND " + 
			"c.OWNER_ZUID" + 
			"=" + 
			"e.ZUID " + 
			"left join ZDBViewPermission as vp " + 
			"on" + 
			" vp.OBJID = COALESCE(b.PARENTVIEWID,a.PARENTVIEWID) and c.OWNER_ZUID = vp.SHAREDTO " + 
			"where c.TYPE=7 and vp.OBJID is null and e.ZUID is null";
	/**
	 * Identical to TEMPLATE_QUERY because there are no placeholders to replace.
	 */
	public static final String DUMMY_QUERY = "INSERT INTO Shareuser_Dashboard_UF_OldModel (ID) select distinct c.ID from ZAVMFilters as zvf " + 
			"left join ZDBFCRef as a " + 
			"on" + 
			" zvf.FORMULA_ID" + 
			"=" + 
			"a.FORMULA_ID " + 
			"left join ZDBColumn as b " + 
			"on" + 
			" zvf.COLUMN_ID" + 
			"=" + 
			"b.ID " + 
			"inner join ZDBDBObject as c " + 
			"on" + 
			" zvf.VIEWID" + 
			"=" + 
			"c.ID " + 
			"inner join ZDBDatabase as d " + 
			"on" + 
			" c.DBID" + 
			"=" + 
			"d.ID AND " + 
			"c.OWNER_ZUID" + 
			"!=" + 
			"d.OWNER_ZUID " + 
			"left join ZDBDBAdminMembers as e " + 
			"on" + 
			" c.DBID" + 
			"=" + 
			"e.DBID AND " + 
			"c.OWNER_ZUID" + 
			"=" + 
			"e.ZUID " + 
			"left join ZDBViewPermission as vp " + 
			"on" + 
			" vp.OBJID = COALESCE(b.PARENTVIEWID,a.PARENTVIEWID) and c.OWNER_ZUID = vp.SHAREDTO " + 
			"where c.TYPE=7 and vp.OBJID is null and e.ZUID is null";
	/**
	 * Empty because the query has no placeholders.
	 */
	public static class ARGS
	{
	}
}
