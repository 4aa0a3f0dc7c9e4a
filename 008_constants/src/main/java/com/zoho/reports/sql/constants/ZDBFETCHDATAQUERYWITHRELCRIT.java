/*
 * Holds a named query that returns ZAVMFiltersRelCriteria rows for a list of filter IDs, ordered
 * by the owning filter's ID. It keeps only rows whose filter's source object has STATUS 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHDATAQUERYWITHRELCRIT{
	
	public static final String QUERY_NAME = "ZDBFetchDataQueryWithRelCrit";
	/**
	 * The source object is found through the filter column's PARENTVIEWID, or through the formula
	 * reference's when the column is absent. A row with neither fails o.STATUS = 1 and is dropped.
	 */
	public static final String TEMPLATE_QUERY = "select zfr.* from ZAVMFiltersRelCriteria zfr left join  ZAVMFilters vm on zfr.VMFILTERS_ID = vm.ID left join  ZDBColumn zc on zc.ID = vm.COLUMN_ID   left join ZDBFCRef fc on vm.FORMULA_ID = fc.FORMULA_ID  left join ZDBDBObject o on o.ID = coalesce(zc.PARENTVIEWID,fc.PARENTVIEWID) where zfr.VMFILTERS_ID in (${IDS:NUMBER_ARRAY}) AND o.STATUS = 1 order by vm.ID;";

	public static class ARGS
	{
		public static final String IDS = "IDS" ;
		public static final String IDS_TYPE = "NUMBER_ARRAY" ;
	}

	public static final String DUMMY_QUERY = "select zfr.* from ZAVMFiltersRelCriteria zfr left join  ZAVMFilters vm on zfr.VMFILTERS_ID = vm.ID left join  ZDBColumn zc on zc.ID = vm.COLUMN_ID   left join ZDBFCRef fc on vm.FORMULA_ID = fc.FORMULA_ID  left join ZDBDBObject o on o.ID = coalesce(zc.PARENTVIEWID,fc.PARENTVIEWID) where zfr.VMFILTERS_ID in (1,2,3) AND o.STATUS = 1 order by vm.ID;";
	public static final int zfr = 0;
	public static final String zfr_KEY = "zfr";

}
