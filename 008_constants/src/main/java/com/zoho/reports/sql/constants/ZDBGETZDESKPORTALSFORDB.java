/*
 * Names a SELECT that lists the PORTALID of each ZRZDeskConnInfo row whose connection belongs to a
 * given DBID. Only ConnectorDBInfo rows with DELETESTATUS 0 are kept.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETZDESKPORTALSFORDB {

    public static final String QUERY_NAME = "ZDBGetZDeskPortalsForDB";
    /**
     * The filter is by DBID, not CONNDBINFOID, and there is no DISTINCT. Two such connections with
     * the same portal therefore yield that PORTALID twice.
     */
    public static final String TEMPLATE_QUERY = "select PORTALID from ZRZDeskConnInfo zd inner join ConnectorDBInfo cdi on zd.CONNDBINFOID = cdi.CONNDBINFOID where cdi.DBID = ${DBID:LONG} and cdi.DELETESTATUS = 0";
    
    public static class ARGS{
		
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
    }
	
	
	public static final String DUMMY_QUERY = "select PORTALID from ZRZDeskConnInfo zd inner join ConnectorDBInfo cdi on zd.CONNDBINFOID = cdi.CONNDBINFOID where cdi.DBID = 1 and cdi.DELETESTATUS = 0";
	
	public static final int PORTALID = 0;
	public static final String PORTALID_KEY = "PORTALID";
}
