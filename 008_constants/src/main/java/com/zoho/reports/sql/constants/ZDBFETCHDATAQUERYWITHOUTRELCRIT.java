/*
 * Holds a named query that returns ZAVMFilters rows for a list of VIEWIDs, ordered by filter ID.
 * It keeps only rows whose source object, found through the filter's column or else its formula
 * reference, has STATUS 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHDATAQUERYWITHOUTRELCRIT{
	
	public static final String QUERY_NAME = "ZDBFetchDataQueryWithoutRelCrit";
	/**
	 * coalesce picks the column's PARENTVIEWID first and falls back to the formula reference's
	 * PARENTVIEWID when no column matched.
	 */
	public static final String TEMPLATE_QUERY = "select vm.* from ZAVMFilters vm left join ZDBColumn c on c.ID = vm.COLUMN_ID left join ZDBFCRef fc on vm.FORMULA_ID = fc.FORMULA_ID left join ZDBDBObject o on o.ID = coalesce(c.PARENTVIEWID,fc.PARENTVIEWID) where vm.VIEWID in (${IDS:NUMBER_ARRAY}) AND o.STATUS = 1 order by vm.ID;";

	public static class ARGS
	{
		public static final String IDS = "IDS" ;
		public static final String IDS_TYPE = "NUMBER_ARRAY" ;
	}

	public static final String DUMMY_QUERY = "select vm.* from ZAVMFilters vm left join ZDBColumn c on c.ID = vm.COLUMN_ID left join ZDBFCRef fc on vm.FORMULA_ID = fc.FORMULA_ID left join ZDBDBObject o on o.ID = coalesce(c.PARENTVIEWID,fc.PARENTVIEWID) where vm.VIEWID in (1,2,3) AND o.STATUS = 1 order by vm.ID;";
	public static final int vm = 0;
	public static final String vm_KEY = "vm";

}
