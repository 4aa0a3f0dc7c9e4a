/*
 * Holds the PostgreSQL form of the '$'-stripping update on module identifiers for CONNECTOR 12. It
 * takes no arguments.
 */
package com.zoho.reports.sql.constants;

public class ZR3M119MCHIMPREPMODIDENTIFIER_PGSQL
{
	public static final String QUERY_NAME = "ZR3M119MChimpRepModIdentifier_pgsql";
	/**
	 * Uses UPDATE ... FROM with a join, the form PostgreSQL uses in place of a joined UPDATE.
	 */
	public static final String TEMPLATE_QUERY = "update ConnectorModuleInfo set modinfo.MODULEIDENTIFIER = replace(modinfo.MODULEIDENTIFIER,'$','') from ConnectorModuleInfo modinfo inner join ConnectorDBInfo cdi on modinfo.CONNDBINFOID=cdi.CONNDBINFOID and cdi.CONNECTOR=12";
	public static final String DUMMY_QUERY = "update ConnectorModuleInfo set modinfo.MODULEIDENTIFIER = replace(modinfo.MODULEIDENTIFIER,'$','') from ConnectorModuleInfo modinfo inner join ConnectorDBInfo cdi on modinfo.CONNDBINFOID=cdi.CONNDBINFOID and cdi.CONNECTOR=12";
	public static class ARGS
	{
	}
}
