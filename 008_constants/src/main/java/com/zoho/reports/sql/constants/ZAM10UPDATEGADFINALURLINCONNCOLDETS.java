/*
 * Holds a named update that renames connector field 'd_EffectiveDestinationUrl' to
 * 'd_EffectiveFinalUrl' in ConnColDetails. It reaches each column's module through
 * ZDBColumn.PARENTVIEWID and limits the change to modules 'fur' of connector 2.
 */
package com.zoho.reports.sql.constants;

public class ZAM10UPDATEGADFINALURLINCONNCOLDETS {
	public static final String QUERY_NAME = "ZAM10UpdateGADFinalURLInConnColDets";
	/**
	 * Matches only modules already marked 'fur', so the ConnectorModuleInfo rename must run first.
	 * A rerun changes nothing, since renamed rows no longer match the WHERE.
	 */
	public static final String TEMPLATE_QUERY = "update ConnColDetails coldet inner join ZDBColumn col on coldet.COLUMNID=col.ID inner join ConnectorModuleInfo cmi on cmi.OBJID=col.PARENTVIEWID  inner join ConnectorDBInfo cdi on cmi.CONNDBINFOID=cdi.CONNDBINFOID set coldet.FIELDNAME='d_EffectiveFinalUrl' where coldet.FIELDNAME='d_EffectiveDestinationUrl' and cmi.MODULEIDENTIFIER='fur' and cdi.CONNECTOR=2";
	public static final String DUMMY_QUERY = "update ConnColDetails coldet inner join ZDBColumn col on coldet.COLUMNID=col.ID inner join ConnectorModuleInfo cmi on cmi.OBJID=col.PARENTVIEWID  inner join ConnectorDBInfo cdi on cmi.CONNDBINFOID=cdi.CONNDBINFOID set coldet.FIELDNAME='d_EffectiveFinalUrl' where coldet.FIELDNAME='d_EffectiveDestinationUrl' and cmi.MODULEIDENTIFIER='fur' and cdi.CONNECTOR=2";

	public static class ARGS{
	}
}
