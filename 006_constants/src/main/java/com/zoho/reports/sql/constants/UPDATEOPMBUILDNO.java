/*
 * Holds an update that sets BUILDNUMBER on the OPMDBInfo row with the given CONNDBINFOID. Both
 * values are LONG placeholders named in ARGS.
 */
package com.zoho.reports.sql.constants;

public class UPDATEOPMBUILDNO
{
	public static final String QUERY_NAME = "UpdateOPMBuildNo";
	
	public static final String TEMPLATE_QUERY = "UPDATE OPMDBInfo SET BUILDNUMBER=${BUILDNUMBER:LONG} WHERE CONNDBINFOID=${CONNDBINFOID:LONG}";
	
	/**
	 * Both LONG placeholders are replaced by 1 here.
	 */
	public static final String DUMMY_QUERY = "UPDATE OPMDBInfo SET BUILDNUMBER=1 WHERE CONNDBINFOID=1"; 
	
	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String BUILDNUMBER = "BUILDNUMBER";
		public static final String BUILDNUMBER_TYPE = "LONG";
	}; 
	
};
