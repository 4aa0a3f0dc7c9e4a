/*
 * Holds a named update that switches ConnectorModuleInfo rows from identifier 'dur' to 'fur' for
 * connector 2, joining ConnectorDBInfo only to read the connector.
 */
package com.zoho.reports.sql.constants;

public class ZAM10UPDATEGADFINALURLINMODINFO {
	public static final String QUERY_NAME = "ZAM10UpdateGADFinalURLInModInfo";
	/**
	 * Other updates here filter on 'fur', so this one must come before them.
	 */
	public static final String TEMPLATE_QUERY = "update ConnectorModuleInfo cmi inner join ConnectorDBInfo cdi on cmi.CONNDBINFOID=cdi.CONNDBINFOID set cmi.MODULEIDENTIFIER='fur' where cmi.MODULEIDENTIFIER='dur' and cdi.CONNECTOR=2";
	public static final String DUMMY_QUERY = "update ConnectorModuleInfo cmi inner join ConnectorDBInfo cdi on cmi.CONNDBINFOID=cdi.CONNDBINFOID set cmi.MODULEIDENTIFIER='fur' where cmi.MODULEIDENTIFIER='dur' and cdi.CONNECTOR=2";

	public static class ARGS{
	}
}
