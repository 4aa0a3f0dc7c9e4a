/*
 * Names a query that lists every ConnectorModuleInfo row of one CONNDBINFOID with its
 * CRMConnModInfo details. It defines eight result positions and keys, prefixed by table alias.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCRMCONNMODULEDETAILS
{
	public static final String QUERY_NAME = "ZDBGetCRMConnModuleDetails";
	/**
	 * LEFT JOIN keeps modules that have no CRMConnModInfo row, and their crm columns come back
	 * NULL. A module with several CRM rows appears once for each.
	 */
	public static final String TEMPLATE_QUERY = "SELECT cm.CONNMODINFOID, cm.STATUS, cm.OBJID, cm.LASTFETCHTIME, cm.MODULEIDENTIFIER,  crm.DFSID, crm.CRMMODID, crm.CRMINSTANTSYNCID FROM ConnectorModuleInfo cm"+
											" LEFT JOIN CRMConnModInfo crm on crm.CONNMODINFOID=cm.CONNMODINFOID WHERE cm.CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "SELECT cm.CONNMODINFOID, cm.STATUS, cm.OBJID, cm.LASTFETCHTIME, cm.MODULEIDENTIFIER,  crm.DFSID, crm.CRMMODID, crm.CRMINSTANTSYNCID FROM ConnectorModuleInfo cm"+
											" LEFT JOIN CRMConnModInfo crm on crm.CONNMODINFOID=cm.CONNMODINFOID WHERE cm.CONNDBINFOID = 1";

	/**
	 * Positions 0 to 4 come from cm in select-list order, so reordering the select list means
	 * renumbering these constants.
	 */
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
	 * Positions 5 to 7 read the crm side and can be NULL, as the left join allows.
	 */
	public static final int crm_DFSID = 5;
	public static final String crm_DFSID_KEY = "crm_DFSID";
	public static final int crm_CRMMODID = 6;
	public static final String crm_CRMMODID_KEY = "crm_CRMMODID";
	public static final int crm_CRMINSTANTSYNCID = 7;
	public static final String crm_CRMINSTANTSYNCID_KEY = "crm_CRMINSTANTSYNCID";

	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}

}
