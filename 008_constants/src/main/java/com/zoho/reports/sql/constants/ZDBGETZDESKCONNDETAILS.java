/*
 * Names a one-column SELECT that reads PORTALID from ZRZDeskConnInfo for one CONNDBINFOID. It also
 * holds a copy with the argument fixed at 1 and the index and key for that column.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETZDESKCONNDETAILS {

    public static final String QUERY_NAME = "ZDBGetZDeskConnDetails";
    public static final String TEMPLATE_QUERY = "select PORTALID from ZRZDeskConnInfo where CONNDBINFOID = ${CONNDBINFOID:LONG}";
    
    public static class ARGS{
		
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
    }
	
	
	public static final String DUMMY_QUERY = "select PORTALID from ZRZDeskConnInfo where CONNDBINFOID = 1";
	
	public static final int PORTALID = 0;
	public static final String PORTALID_KEY = "PORTALID";
}
