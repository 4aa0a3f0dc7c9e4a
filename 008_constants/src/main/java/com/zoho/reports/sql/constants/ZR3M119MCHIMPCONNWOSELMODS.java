/*
 * Holds a query that finds ConnectorDBInfo entries with CONNECTOR 12 that have no ConnSelModules
 * row.
 */
package com.zoho.reports.sql.constants;

public class ZR3M119MCHIMPCONNWOSELMODS
{
	public static final String QUERY_NAME = "ZR3M119MchimpConnWOSelMods";
	/**
	 * The right join keeps every connector entry. The null test then keeps only those without a
	 * matching module selection, and distinct removes duplicate IDs.
	 */
	public static final String TEMPLATE_QUERY = "select distinct cdi.CONNDBINFOID from ConnSelModules selmods right join ConnectorDBInfo cdi on selmods.CONNDBINFOID=cdi.CONNDBINFOID where selmods.CONNDBINFOID is null and cdi.CONNECTOR=12;";
	public static final String DUMMY_QUERY = "select distinct cdi.CONNDBINFOID from ConnSelModules selmods right join ConnectorDBInfo cdi on selmods.CONNDBINFOID=cdi.CONNDBINFOID where selmods.CONNDBINFOID is null and cdi.CONNECTOR=12;";
	public static final int cdi_CONNDBINFOID = 0;
	public static final String cdi_CONNDBINFOID_KEY = "cdi_CONNDBINFOID";
	public static class ARGS
	{
	}
}
