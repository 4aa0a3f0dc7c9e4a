/*
 * Holds constants for a read that lists, for one CONNDBINFOID, each module identifier from
 * ConnSelModules with its field names from ConnSelFields, joined on CONNSELMODID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNECTORSELCOLS {
	
	public static final String QUERY_NAME = "ZDBGetConnectorSelCols";
	/**
	 * Because of the left join, a module with three fields gives three rows that repeat its
	 * identifier, and a module with none gives one row with a null FIELDNAME.
	 */
	public static final String TEMPLATE_QUERY = "select csc.MODULEIDENTIFIER,ccf.FIELDNAME from ConnSelModules csc left join ConnSelFields ccf on csc.CONNSELMODID = ccf.CONNSELMODIDwhere csc.CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "select csc.MODULEIDENTIFIER,ccf.FIELDNAME from ConnSelModules csc left join ConnSelFields ccf on csc.CONNSELMODID = ccf.CONNSELMODIDwhere csc.CONNDBINFOID = 1";
	public static final int csc_MODULEIDENTIFIER = 0;
	public static final String csc_MODULEIDENTIFIER_KEY = "csc_MODULEIDENTIFIER";
	public static final int ccf_FIELDNAME = 1;
	public static final String ccf_FIELDNAME_KEY = "ccf_FIELDNAME";

	public static class ARGS {
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
