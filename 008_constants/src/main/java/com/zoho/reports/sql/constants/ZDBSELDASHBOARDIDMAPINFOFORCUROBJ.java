/*
 * Holds a query returning the PROPNAME and COLUMN_MAPPING pairs of ZRDIDMAP rows for one ID bound
 * through ${ID:LONG}; the dummy copy uses 1.
 */
package com.zoho.reports.sql.constants;

/*

	SELECT command= select PROPNAME,COLUMN_MAPPING from ZRDIDMAP where ID=:long<bind>

*/


public class ZDBSELDASHBOARDIDMAPINFOFORCUROBJ
{

	public static final String QUERY_NAME = "ZDBSelDashboardIDMapInfoForCurObj";

	public static final String TEMPLATE_QUERY = "select PROPNAME,COLUMN_MAPPING from ZRDIDMAP where ID=${ID:LONG}";

	public static final String DUMMY_QUERY = "select PROPNAME,COLUMN_MAPPING from ZRDIDMAP where ID=1";

	public static class ARGS
	{
		
		
		
		
			public static final String ID = "ID" ;
			public static final String ID_TYPE = "LONG" ;
			
		
		
	}

	
	/**
	 * PROPNAME is column 0 and COLUMN_MAPPING column 1, as in the select list.
	 */
	public static final int PROPNAME = 0;
	public static final  String  PROPNAME_KEY="PROPNAME";
	public static final int COLUMN_MAPPING = 1;
	public static final  String  COLUMN_MAPPING_KEY="COLUMN_MAPPING";
	
}
