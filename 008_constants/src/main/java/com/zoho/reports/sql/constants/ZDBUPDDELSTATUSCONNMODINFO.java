/*
 * Marks DELETESTATUS on several ConnectorModuleInfo rows of one connection in a single update.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDDELSTATUSCONNMODINFO{
	public static final String QUERY_NAME = "ZDBUpdDelStatusConnModInfo";
	/**
	 * MODULEID is an OBJECT_ARRAY filling the IN list, so one call covers many MODULEIDENTIFIER
	 * values, shown in the dummy as "1","2","3". The placeholder is named MODULEID even though the
	 * column is MODULEIDENTIFIER.
	 */
	public static final String TEMPLATE_QUERY = "update ConnectorModuleInfo set DELETESTATUS=${DELETESTATUS:LONG} where CONNDBINFOID = ${CONNDBINFOID:LONG} and MODULEIDENTIFIER in (${MODULEID:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "update ConnectorModuleInfo set DELETESTATUS=1 where CONNDBINFOID = 1 and MODULEIDENTIFIER in (\"1\",\"2\",\"3\")";

	public static class ARGS{
		public static final String MODULEID = "MODULEID";
		public static final String MODULEID_TYPE = "OBJECT_ARRAY";
		
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		
		public static final String DELETESTATUS = "DELETESTATUS";
		public static final String DELETESTATUS_TYPE = "LONG";
	}

}
