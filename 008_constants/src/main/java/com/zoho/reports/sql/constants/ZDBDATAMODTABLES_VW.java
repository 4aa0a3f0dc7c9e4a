/*
 * Filters a list of object IDs down to those whose design or data changed at or after a given
 * time.
 */
package com.zoho.reports.sql.constants;

public class ZDBDATAMODTABLES_VW{
	public static final String QUERY_NAME = "ZDBDataModTables_VW";
	/**
	 * The left join keeps objects that have no ZDBQueryTable row. Both tests use >=, so with TIME
	 * 1000 an object whose data time is exactly 1000 is returned. If no ID passes, the result is
	 * empty.
	 */
	public static final String TEMPLATE_QUERY = "select zdbobj.ID as ID from ZDBDBObject zdbobj left join ZDBQueryTable zdbqt on zdbobj.ID=zdbqt.ID where zdbobj.ID in (${OBJIDS:NUMBER_ARRAY}) and(LASTDESIGNMODTIME >= ${TIME:LONG} or LASTDATAMODTIME >= ${TIME:LONG})";
	public static final String DUMMY_QUERY = "select zdbobj.ID as ID from ZDBDBObject zdbobj left join ZDBQueryTable zdbqt on zdbobj.ID=zdbqt.ID where zdbobj.ID in (1,2,3) and(LASTDESIGNMODTIME >= 1 or LASTDATAMODTIME >= 1)";
	public static class ARGS{
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
		public static final String TIME = "TIME";
		public static final String TIME_TYPE = "LONG";
	}
	/**
	 * The only result column is aliased ID, so it sits at index 0.
	 */
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
}
