/*
 * Holds a query returning the PROPNAME and PROPVALUE pairs stored in ZRDViewProp for one ID bound
 * through ${ID:LONG}; the dummy copy uses 1.
 */
package com.zoho.reports.sql.constants;

/*

	SELECT command= select PROPNAME,PROPVALUE from ZRDViewProp where ID=:long<bind>

*/


public class ZDBSELDASHBOARDPROPINFOFORCUROBJ
{

	public static final String QUERY_NAME = "ZDBSelDashboardPropInfoForCurObj";

	public static final String TEMPLATE_QUERY = "select PROPNAME,PROPVALUE from ZRDViewProp where ID=${ID:LONG}";

	public static final String DUMMY_QUERY = "select PROPNAME,PROPVALUE from ZRDViewProp where ID=1";

	public static class ARGS
	{
		
		
		
		
			public static final String ID = "ID" ;
			public static final String ID_TYPE = "LONG" ;
			
		
		
	}

	
	/**
	 * Each matching row yields one name and one value, at indexes 0 and 1.
	 */
	public static final int PROPNAME = 0;
	public static final  String  PROPNAME_KEY="PROPNAME";
	public static final int PROPVALUE = 1;
	public static final  String  PROPVALUE_KEY="PROPVALUE";
	
}
