/*
 * Holds an update that strips every '$' from MODULEIDENTIFIER for modules whose connector entry
 * has CONNECTOR 12.
 */
package com.zoho.reports.sql.constants;

public class ZR3M119MCHIMPREPMODIDENTIFIER
{
	public static final String QUERY_NAME = "ZR3M119MChimpRepModIdentifier";
	/**
	 * Uses the joined UPDATE ... SET form, with the connector filter placed in the join condition.
	 */
	public static final String TEMPLATE_QUERY = "update ConnectorModuleInfo modinfo inner join ConnectorDBInfo cdi on modinfo.CONNDBINFOID=cdi.CONNDBINFOID and cdi.CONNECTOR=12 set modinfo.MODULEIDENTIFIER = replace(modinfo.MODULEIDENTIFIER,'$','')";
	public static final String DUMMY_QUERY = "update ConnectorModuleInfo modinfo inner join ConnectorDBInfo cdi on modinfo.CONNDBINFOID=cdi.CONNDBINFOID and cdi.CONNECTOR=12 set modinfo.MODULEIDENTIFIER = replace(modinfo.MODULEIDENTIFIER,'$','')";
	public static class ARGS
	{
	}
}
