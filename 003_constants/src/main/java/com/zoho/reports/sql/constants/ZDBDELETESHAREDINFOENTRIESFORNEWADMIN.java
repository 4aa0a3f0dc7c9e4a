/*
 * Holds a delete of ZDBDBShareInfo rows (alias b) for one user within shared databases of one
 * ZSOID; the ZDBSharedDatabase rows are only matched, not removed.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETESHAREDINFOENTRIESFORNEWADMIN
{
	public static final String QUERY_NAME = "ZDBDeleteSharedInfoEntriesForNewAdmin";
	
	/**
	 * The ZSOID and ZUID filters sit in the ON clause, which for an inner join selects the same
	 * rows as putting them in WHERE.
	 */
	public static final String TEMPLATE_QUERY = "delete b from ZDBSharedDatabase a inner join ZDBDBShareInfo b on a.ID=b.DBID        and a.ZSOID=${OLD_OWNER_ZSOID:LONG} and b.ZUID=${NEW_OWNER_ZUID:LONG}";
	
	public static final String DUMMY_QUERY = "delete b from ZDBSharedDatabase a inner join ZDBDBShareInfo b on a.ID=b.DBID        and a.ZSOID=1 and b.ZUID=1";
	
	public static class ARGS
	{
		public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
		public static final String NEW_OWNER_ZUID_TYPE = "LONG";	
		public static final String OLD_OWNER_ZSOID = "OLD_OWNER_ZSOID";
		public static final String OLD_OWNER_ZSOID_TYPE = "LONG";	
	}
}
