/*
 * Holds an update that sets ZDBColumn.ISNEEDEDFORSRL to one boolean for every ID in COLIDS.
 */
package com.zoho.reports.sql.constants;

public class ZDBSRLUPDATEIFSRLNEEDEDFLAG
{
	public static final String QUERY_NAME="ZDBSRLUpdateIfSRLNeededFlag";
	/**
	 * The BOOLEAN is written bare, like true in DUMMY_QUERY, and the ID list is comma-separated;
	 * rows not listed are left unchanged.
	 */
	public static final String TEMPLATE_QUERY="update ZDBColumn set ISNEEDEDFORSRL = ${ISNEEDEDFORSRL:BOOLEAN} where ID in (${COLIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY="update ZDBColumn set ISNEEDEDFORSRL = true where ID in (1,2,3)";

	public static class ARGS
	{
		public static final String ISNEEDEDFORSRL = "ISNEEDEDFORSRL";
		public static final String ISNEEDEDFORSRL_TYPE = "BOOLEAN";
		public static final String COLIDS = "COLIDS";
		public static final String COLIDS_TYPE = "NUMBER_ARRAY";
	}
}
