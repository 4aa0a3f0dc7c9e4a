/*
 * Holds a named SQL query that returns the OBJID of each ConnectorModuleInfo row whose OBJID is in
 * a given list. It also holds the name and type of that list argument, and an index and key for
 * the one returned column.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNMODDETAILSFOROBJS 
{
	public static final String QUERY_NAME = "ZDBGetConnModDetailsForObjs";
	
	/**
	 * The ${OBJIDS:NUMBER_ARRAY} placeholder uses the same name and type as ARGS.OBJIDS and
	 * ARGS.OBJIDS_TYPE. Listed ids that have no row simply produce no output.
	 */
	public static final String TEMPLATE_QUERY = "SELECT OBJID "
												+ "FROM ConnectorModuleInfo "
												+ "WHERE OBJID IN (${OBJIDS:NUMBER_ARRAY})";
	
	public static final String DUMMY_QUERY = "SELECT OBJID "
												+ "FROM ConnectorModuleInfo "
												+ "WHERE OBJID IN (1,2,3)";

	public static class ARGS
	{
	
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
	}
	/**
	 * OBJID is the only selected column, so its zero-based index is 0.
	 */
	public static final int OBJID = 0;
	public static final String OBJID_KEY = "OBJID";
	
}
