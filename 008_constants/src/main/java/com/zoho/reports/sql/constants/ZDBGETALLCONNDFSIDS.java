package com.zoho.reports.sql.constants;

public class ZDBGETALLCONNDFSIDS
{
	public static final String QUERY_NAME = "ZDBGetAllConnDFSIDs"; //NO I18N
	
	/**
	 * Returns one row per data-fetch audit entry for every module under the given CONNDBINFOID. A
	 * module with several audit entries repeats its MODULEIDENTIFIER, once per entry.
	 */
	public static final String TEMPLATE_QUERY = "select cmi.MODULEIDENTIFIER, dfsAdt.CONNMODINFOID, dfsAdt.DATAFETCHTIME, dfsAdt.RECORDSCOUNT, dfsAdt.LASTENTITY, dfsAdt.DFSID, dfsAdt.TYPE"	//NO I18N
+ "   from ConnectorModuleDataFetchAudit dfsAdt"	//NO I18N
+ "   inner join ConnectorModuleInfo cmi"	//NO I18N
+ "   on dfsAdt.CONNMODINFOID = cmi.CONNMODINFOID"	//NO I18N
+ "   where cmi.CONNDBINFOID = ${CONNDBINFOID:LONG}";	//NO I18N

	/**
	 * The template with CONNDBINFOID set to 1. Keep both strings in step.
	 */
	public static final String DUMMY_QUERY = "select cmi.MODULEIDENTIFIER, dfsAdt.CONNMODINFOID, dfsAdt.DATAFETCHTIME, dfsAdt.RECORDSCOUNT, dfsAdt.LASTENTITY, dfsAdt.DFSID, dfsAdt.TYPE"	//NO I18N
+ "   from ConnectorModuleDataFetchAudit dfsAdt"	//NO I18N
+ "   inner join ConnectorModuleInfo cmi"	//NO I18N
+ "   on dfsAdt.CONNMODINFOID = cmi.CONNMODINFOID"	//NO I18N
+ "   where cmi.CONNDBINFOID = 1";	//NO I18N

	public static class ARGS{
		public static final String CONNDBINFOID="CONNDBINFOID";	//NO I18N
		public static final String CONNDBINFOID_TYPE="LONG";	//NO I18N
	}

	/**
	 * Seven indices, 0 to 6, follow the select order. The module identifier comes from cmi and the
	 * rest from the audit alias dfsAdt, which their key prefixes mirror.
	 */
	public static final int cmi_MODULEIDENTIFIER = 0;
	public static final String cmi_MODULEIDENTIFIER_KEY = "cmi_MODULEIDENTIFIER";	//NO I18N
	public static final int dfsAdt_CONNMODINFOID = 1;
	public static final String dfsAdt_CONNMODINFOID_KEY = "dfsAdt_CONNMODINFOID";	//NO I18N
	public static final int dfsAdt_DATAFETCHTIME = 2;
	public static final String dfsAdt_DATAFETCHTIME_KEY = "dfsAdt_DATAFETCHTIME";	//NO I18N
	public static final int dfsAdt_RECORDSCOUNT = 3;
	public static final String dfsAdt_RECORDSCOUNT_KEY = "dfsAdt_RECORDSCOUNT";	//NO I18N
	public static final int dfsAdt_LASTENTITY = 4;
	public static final String dfsAdt_LASTENTITY_KEY = "dfsAdt_LASTENTITY";	//NO I18N
	public static final int dfsAdt_DFSID = 5;
	public static final String dfsAdt_DFSID_KEY = "dfsAdt_DFSID";	//NO I18N
	public static final int dfsAdt_TYPE = 6;
	public static final String dfsAdt_TYPE_KEY = "dfsAdt_TYPE";	//NO I18N
}
