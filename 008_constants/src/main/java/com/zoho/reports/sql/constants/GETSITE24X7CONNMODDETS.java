/*
 * Defines the query that reads each connector module row for one CONNDBINFOID together with the
 * DFSID from its data fetch audit. It returns six values per row, read by index or by a key
 * carrying the cm or modAudit alias.
 */
package com.zoho.reports.sql.constants;

public class GETSITE24X7CONNMODDETS {
    public static final String QUERY_NAME = "GetSite24x7ConnModDets";
    /**
     * The LEFT JOIN keeps modules that have no audit row, with DFSID null, and a module with
     * several audit rows appears once per audit row.
     */
    public static final String TEMPLATE_QUERY = "SELECT cm.CONNMODINFOID, cm.STATUS, cm.OBJID, cm.LASTFETCHTIME, cm.MODULEIDENTIFIER, modAudit.DFSID FROM ConnectorModuleInfo cm LEFT JOIN ConnectorModuleDataFetchAudit modAudit on modAudit.CONNMODINFOID=cm.CONNMODINFOID WHERE cm.CONNDBINFOID = ${CONNDBINFOID:LONG}";
    public static final String DUMMY_QUERY = "SELECT cm.CONNMODINFOID, cm.STATUS, cm.OBJID, cm.LASTFETCHTIME, cm.MODULEIDENTIFIER, modAudit.DFSID FROM ConnectorModuleInfo cm LEFT JOIN ConnectorModuleDataFetchAudit modAudit on modAudit.CONNMODINFOID=cm.CONNMODINFOID WHERE cm.CONNDBINFOID = 1";
    public static class ARGS
    {
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
    }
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
	 * Only DFSID comes from the audit table, so its key carries modAudit while the other five
	 * carry cm.
	 */
	public static final int modAudit_DFSID = 5;
	public static final String modAudit_DFSID_KEY = "modAudit_DFSID";
}
