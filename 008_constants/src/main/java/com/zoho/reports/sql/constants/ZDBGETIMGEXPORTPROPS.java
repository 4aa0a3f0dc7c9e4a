/*
 * Names the SQL that reads a user's image export settings from ZDBExportProps as USER_ZUID,
 * PROPNAME and PROPVALUE rows (positions 0 to 2), bound by one LONG USER_ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETIMGEXPORTPROPS
{
	public static final String USER_ZUID_KEY = "USER_ZUID";
	
	public static final int USER_ZUID = 0;
	
	public static final String PROPNAME_KEY = "PROPNAME";
	
	public static final int PROPNAME = 1;
	
	public static final String PROPVALUE_KEY = "PROPVALUE";
	
	public static final int PROPVALUE = 2;
	
	public static final String QUERY_NAME = "ZDBGetImgExportProps";
	
	/**
	 * Only the IMGEXPORTAS and IMGFOOTERLOGO property names are fetched, and a user with neither
	 * stored gets an empty result.
	 */
	public static final String TEMPLATE_QUERY = "select USER_ZUID,PROPNAME,PROPVALUE from ZDBExportProps where USER_ZUID=${USER_ZUID:LONG} and (PROPNAME='IMGEXPORTAS' OR PROPNAME='IMGFOOTERLOGO')";
	
	public static final String DUMMY_QUERY = "select USER_ZUID,PROPNAME,PROPVALUE from ZDBExportProps where USER_ZUID=1 and (PROPNAME='IMGEXPORTAS' OR PROPNAME='IMGFOOTERLOGO')";
	
	public static class ARGS
	{
		public static final String USER_ZUID = "USER_ZUID";
		
		public static final String USER_ZUID_TYPE = "LONG";
	}
}
