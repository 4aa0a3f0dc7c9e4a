/*
 * Holds a named MySQL update that stamps LASTCONFIGMODTIME on each ZDBDBObject whose module row
 * has identifier 'fur' under connector 2. The stamp is in milliseconds: unix_timestamp() seconds
 * times 1000, so 12 s becomes 12000.
 */
package com.zoho.reports.sql.constants;

public class ZAM10UPDATEGADFINALURLCONFMODTIME {
	public static final String QUERY_NAME = "ZAM10UpdateGADFinalURLConfModTime";
	/**
	 * Filters on 'fur', so the 'dur' to 'fur' module renames must run first, or this misses those
	 * rows.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDBObject obj inner join ConnectorModuleInfo cmi on obj.ID=cmi.OBJID inner join ConnectorDBInfo cdi on cmi.CONNDBINFOID=cdi.CONNDBINFOID set obj.LASTCONFIGMODTIME=unix_timestamp()*1000 where cmi.MODULEIDENTIFIER='fur' and cdi.CONNECTOR=2";
	public static final String DUMMY_QUERY = "update ZDBDBObject obj inner join ConnectorModuleInfo cmi on obj.ID=cmi.OBJID inner join ConnectorDBInfo cdi on cmi.CONNDBINFOID=cdi.CONNDBINFOID set obj.LASTCONFIGMODTIME=unix_timestamp()*1000 where cmi.MODULEIDENTIFIER='fur' and cdi.CONNECTOR=2";

	public static class ARGS{
	}
}
