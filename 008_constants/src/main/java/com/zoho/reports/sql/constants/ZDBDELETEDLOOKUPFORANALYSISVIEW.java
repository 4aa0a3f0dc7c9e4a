/*
 * Finds the relation-info ids referenced by a related lookup whose ZDBTableRelInfo row has STATUS
 * 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEDLOOKUPFORANALYSISVIEW 
{
	public static final String QUERY_NAME = "ZDBDeletedLookUpForAnalysisView";
	/**
	 * OBJID is a single LONG inside the IN list, so each call matches one lookup id, as the sample
	 * ( 1 ) shows.
	 */
	public static final String TEMPLATE_QUERY = "select zrl.RELINFO_ID from ZDBRelatedLookup zrl "
+ "inner join ZDBTableRelInfo ztri on ztri.ID = zrl.RELINFO_ID where zrl.ID IN ( ${OBJID:LONG} )  and ztri.STATUS = 0";

	public static final String DUMMY_QUERY = "select zrl.RELINFO_ID from ZDBRelatedLookup zrl "
			+ "inner join ZDBTableRelInfo ztri on ztri.ID = zrl.RELINFO_ID where zrl.ID IN ( 1 )  and ztri.STATUS = 0";

	/**
	 * Column index 0 and its key, used to read RELINFO_ID from each result row.
	 */
	public static final int zrl_RELINFO_ID = 0; 
	public static final String zrl_RELINFO_ID_KEY = "zrl_RELINFO_ID";

	public static class ARGS 
	{
		public static final String  OBJID="OBJID";
		public static final String  OBJID_TYPE="LONG";
	}

}
