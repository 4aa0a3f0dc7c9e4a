/*
 * Holds a query that lists the PROPNAME and PROPVAL pairs stored in ZRPluginDMProps for one DMID,
 * with the DMID argument typed as LONG.
 */
package com.zoho.reports.sql.constants;

public class GETPLUGINDMPROPS {
	
	public static final String QUERY_NAME = "GetPluginDMProps";
	public static final String TEMPLATE_QUERY = "SELECT PROPNAME, PROPVAL FROM ZRPluginDMProps WHERE DMID=${DMID:LONG}";
	public static final String DUMMY_QUERY = "SELECT PROPNAME, PROPVAL FROM ZRPluginDMProps WHERE DMID=1";

	public static class ARGS {

		public static final String DMID = "DMID";

		public static final String DMID_TYPE = "LONG";

	}
	
	/**
	 * PROPNAME sits at 0 and PROPVAL at 1, in select order; each returned row is one name and
	 * value pair.
	 */
	public static final int PROPNAME = 0;
	public static final String PROPNAME_KEY = "PROPNAME";
	public static final int PROPVAL = 1;
	public static final String PROPVAL_KEY = "PROPVAL";
	
	
	
}
