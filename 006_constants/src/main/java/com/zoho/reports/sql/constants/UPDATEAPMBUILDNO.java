/*
 * Holds an update that sets BUILDNUMBER on the APMDBInfo row whose CONNDBINFOID matches. Both
 * values are LONG placeholders listed in ARGS.
 */
package com.zoho.reports.sql.constants;

public class UPDATEAPMBUILDNO
{
	public static final String QUERY_NAME = "UpdateAPMBuildNo";
	
	public static final String TEMPLATE_QUERY = "UPDATE APMDBInfo SET BUILDNUMBER=${BUILDNUMBER:LONG} WHERE CONNDBINFOID=${CONNDBINFOID:LONG}";
	
	/**
	 * Both LONG placeholders are replaced by 1 here.
	 */
	public static final String DUMMY_QUERY = "UPDATE APMDBInfo SET BUILDNUMBER=1 WHERE CONNDBINFOID=1"; 
	
	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String BUILDNUMBER = "BUILDNUMBER";
		public static final String BUILDNUMBER_TYPE = "LONG";
	}; 
	
};
