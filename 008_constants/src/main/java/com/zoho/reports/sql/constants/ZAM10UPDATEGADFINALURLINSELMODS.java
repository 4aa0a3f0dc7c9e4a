/*
 * Holds a named update that moves ConnSelModules rows of connector 2 from identifier 'dur' to
 * 'fur', in step with the ConnectorModuleInfo rename.
 */
package com.zoho.reports.sql.constants;

public class ZAM10UPDATEGADFINALURLINSELMODS {
	public static final String QUERY_NAME = "ZAM10UpdateGADFinalURLInSelMods";
	/**
	 * A rerun has no effect: once renamed, no row still has 'dur'.
	 */
	public static final String TEMPLATE_QUERY = "update ConnSelModules csm inner join ConnectorDBInfo cdi on csm.CONNDBINFOID=cdi.CONNDBINFOID set csm.MODULEIDENTIFIER='fur' where csm.MODULEIDENTIFIER='dur' and cdi.CONNECTOR=2";
	public static final String DUMMY_QUERY = "update ConnSelModules csm inner join ConnectorDBInfo cdi on csm.CONNDBINFOID=cdi.CONNDBINFOID set csm.MODULEIDENTIFIER='fur' where csm.MODULEIDENTIFIER='dur' and cdi.CONNECTOR=2";

	public static class ARGS{
	}
}
