/*
 * Names a SELECT that lists every ConnectorModuleInfo row for one CONNDBINFOID, together with the
 * DFSID from a matching ZRZDeskConnModInfo row. It also holds a literal-1 copy and six
 * alias-prefixed index/key pairs.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETZDESKCONNMODDETS {

    public static final String QUERY_NAME = "ZDBGetZDeskConnModDets";
    /**
     * The LEFT JOIN keeps module rows that have no ZRZDeskConnModInfo match, and for those rows
     * bo.DFSID comes back NULL.
     */
    public static final String TEMPLATE_QUERY = "SELECT cm.CONNMODINFOID, cm.STATUS, cm.OBJID, cm.LASTFETCHTIME, cm.MODULEIDENTIFIER, bo.DFSID FROM ConnectorModuleInfo cm LEFT JOIN ZRZDeskConnModInfo bo on bo.CONNMODINFOID=cm.CONNMODINFOID WHERE cm.CONNDBINFOID = ${CONNDBINFOID:LONG}";
    
    public static class ARGS{
		
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
    }
	
	
	public static final String DUMMY_QUERY = "SELECT cm.CONNMODINFOID, cm.STATUS, cm.OBJID, cm.LASTFETCHTIME, cm.MODULEIDENTIFIER, bo.DFSID FROM ConnectorModuleInfo cm LEFT JOIN ZRZDeskConnModInfo bo on bo.CONNMODINFOID=cm.CONNMODINFOID WHERE cm.CONNDBINFOID = 1";
	
	public static final int cm_CONNMODINFOID = 0;
	public static final String cm_CONNMODINFOID_KEY = "cm_CONNMODINFOID";
	public static final int cm_STATUS = 1;
	public static final String cm_STATUS_KEY = "cm_STATUS";
	public static final int cm_OBJID = 2;
	public static final String cm_OBJID_KEY = "cm_OBJID";
	public static final int cm_LASTFETCHTIME = 3;
	public static final String cm_LASTFETCHTIME_KEY = "cm_LASTFETCHTIME";
	public static final int cm_MODULEIDENTIFIER = 4;
	public static final String cm_MODULEIDENTIFIER_KEY = "cm_MODULEIDENTIFIER";
	/**
	 * Only this last column comes from bo; indexes 0 to 4 are all cm columns in SELECT order.
	 */
	public static final int bo_DFSID = 5;
	public static final String bo_DFSID_KEY = "bo_DFSID";
}
