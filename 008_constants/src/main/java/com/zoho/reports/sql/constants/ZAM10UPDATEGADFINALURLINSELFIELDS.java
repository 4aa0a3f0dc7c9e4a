/*
 * Holds a named update that renames selected field 'd_EffectiveDestinationUrl' to
 * 'd_EffectiveFinalUrl' in ConnSelFields. It finds the field's module through ConnSelModules and
 * the connector through ConnectorDBInfo.
 */
package com.zoho.reports.sql.constants;

public class ZAM10UPDATEGADFINALURLINSELFIELDS {
	public static final String QUERY_NAME = "ZAM10UpdateGADFinalURLInSelFields";
	/**
	 * Matches only ConnSelModules already set to 'fur'. The ConnSelModules rename produces those
	 * rows, so it must run first.
	 */
	public static final String TEMPLATE_QUERY = "update ConnSelFields csf inner join ConnSelModules csm on csf.CONNSELMODID=csm.CONNSELMODID inner join ConnectorDBInfo cdi on csm.CONNDBINFOID=cdi.CONNDBINFOID set csf.FIELDNAME='d_EffectiveFinalUrl' where csf.FIELDNAME='d_EffectiveDestinationUrl' and csm.MODULEIDENTIFIER='fur' and cdi.CONNECTOR=2";
	public static final String DUMMY_QUERY = "update ConnSelFields csf inner join ConnSelModules csm on csf.CONNSELMODID=csm.CONNSELMODID inner join ConnectorDBInfo cdi on csm.CONNDBINFOID=cdi.CONNDBINFOID set csf.FIELDNAME='d_EffectiveFinalUrl' where csf.FIELDNAME='d_EffectiveDestinationUrl' and csm.MODULEIDENTIFIER='fur' and cdi.CONNECTOR=2";

	public static class ARGS{
	}
}
