/*
 * Holds a query that returns MODULEIDENTIFIER and OBJID for ConnectorModuleInfo rows of one
 * CONNDBINFOID that have DELETESTATUS 0. A row is included only if its MODULEIDENTIFIER appears in
 * ConnSelModules for the same CONNDBINFOID and its OBJID has a ConnDelModDepViewsAudit row for
 * that CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNMODULESCANBERESTORED 
{
	public static final String QUERY_NAME = "ZDBGetConnModulesCanBeRestored";
	
	/**
	 * Every filter sits in the last join's ON clause, with no WHERE; for inner joins this returns
	 * the same rows as a WHERE would. There is no DISTINCT, so a module that matches several
	 * ConnSelModules or ConnDelModDepViewsAudit rows appears once per match.
	 */
	public static final String TEMPLATE_QUERY = "select cmi.MODULEIDENTIFIER,cmi.OBJID "
												+ "from ConnectorModuleInfo cmi inner join ConnSelModules csm on csm.CONNDBINFOID = cmi.CONNDBINFOID inner join "
												+ "ConnDelModDepViewsAudit cma on cma.CONNDBINFOID = cmi.CONNDBINFOID and cma.CONNDBINFOID=cmi.CONNDBINFOID and "
												+ "csm.MODULEIDENTIFIER = cmi.MODULEIDENTIFIER and cmi.DELETESTATUS = 0 and cma.OBJID = cmi.OBJID and "
												+ "cmi.CONNDBINFOID =${CONNDBINFOID:LONG}";
	
	public static final String DUMMY_QUERY = "select cmi.MODULEIDENTIFIER,cmi.OBJID "
												+ "from ConnectorModuleInfo cmi inner join ConnSelModules csm on csm.CONNDBINFOID = cmi.CONNDBINFOID inner join "
												+ "ConnDelModDepViewsAudit cma on cma.CONNDBINFOID = cmi.CONNDBINFOID and cma.CONNDBINFOID=cmi.CONNDBINFOID and "
												+ "csm.MODULEIDENTIFIER = cmi.MODULEIDENTIFIER and cmi.DELETESTATUS = 0 and cma.OBJID = cmi.OBJID and "
												+ "cmi.CONNDBINFOID =1";

	public static class ARGS
	{
	
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
	public static final int cmi_MODULEIDENTIFIER = 0;
	public static final String cmi_MODULEIDENTIFIER_KEY = "cmi_MODULEIDENTIFIER";
	
	public static final int cmi_OBJID = 1;
	public static final String cmi_OBJID_KEY = "cmi_OBJID";
	
}
