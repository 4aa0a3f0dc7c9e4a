/*
 * Holds constants for the same module-and-field read as the plain selected-columns query, with
 * CONNSELMODID added as the first column. This shifts MODULEIDENTIFIER to index 1 and FIELDNAME to
 * index 2.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNECTORSELCOLSFORMIG {
	
	public static final String QUERY_NAME = "ZDBGetConnectorSelColsForMig";
	/**
	 * Each module yields one row per joined field, or one row with a null FIELDNAME if it has
	 * none, and every such row carries that module's CONNSELMODID.
	 */
	public static final String TEMPLATE_QUERY = "select csc.CONNSELMODID, csc.MODULEIDENTIFIER,ccf.FIELDNAME from ConnSelModules csc left join ConnSelFields ccf on csc.CONNSELMODID = ccf.CONNSELMODIDwhere csc.CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "select csc.CONNSELMODID, csc.MODULEIDENTIFIER,ccf.FIELDNAME from ConnSelModules csc left join ConnSelFields ccf on csc.CONNSELMODID = ccf.CONNSELMODIDwhere csc.CONNDBINFOID = 1";
	public static final int csc_CONNSELMODID = 0;
	public static final String csc_CONNSELMODID_KEY = "csc_CONNSELMODID";
	public static final int csc_MODULEIDENTIFIER = 1;
	public static final String csc_MODULEIDENTIFIER_KEY = "csc_MODULEIDENTIFIER";
	public static final int ccf_FIELDNAME = 2;
	public static final String ccf_FIELDNAME_KEY = "ccf_FIELDNAME";

	public static class ARGS {
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
