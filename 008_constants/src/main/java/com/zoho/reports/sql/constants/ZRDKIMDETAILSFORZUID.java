/*
 * Reads DKIM records straight from ZRDKIMRecordConfig by OWNER_ZUID, with no join to the mapping
 * table. It returns the same seven columns, in the same order, as ZRDKIMDETAILSFORZSOID_ADMINPAGE.
 */
package com.zoho.reports.sql.constants;

public class ZRDKIMDETAILSFORZUID
{
	public static final String QUERY_NAME = "ZRDKIMDetailsForZUID";
	/**
	 * With no join, a record matches on its owner even if no ZRDKIMRecordOrgMapping row references
	 * it.
	 */
	public static final String TEMPLATE_QUERY = "select ID,DOMAIN_NAME,HOST_NAME,HOST_VALUE,VERIFICATION_STATUS,SELECTOR,FAILURE_COUNT from ZRDKIMRecordConfig where OWNER_ZUID=${OWNER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "select ID,DOMAIN_NAME,HOST_NAME,HOST_VALUE,VERIFICATION_STATUS,SELECTOR,FAILURE_COUNT from ZRDKIMRecordConfig where OWNER_ZUID=1";
	/**
	 * The columns are unqualified, so each KEY is the bare column name. Indexes run from 0 to 6 in
	 * select order.
	 */
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	public static final int DOMAIN_NAME = 1;
	public static final String DOMAIN_NAME_KEY = "DOMAIN_NAME";
	public static final int HOST_NAME = 2;
	public static final String HOST_NAME_KEY = "HOST_NAME";
	public static final int HOST_VALUE = 3;
	public static final String HOST_VALUE_KEY = "HOST_VALUE";
	public static final int VERIFICATION_STATUS = 4;
	public static final String VERIFICATION_STATUS_KEY = "VERIFICATION_STATUS";
	public static final int SELECTOR = 5;
	public static final String SELECTOR_KEY = "SELECTOR";
	public static final int FAILURE_COUNT = 6;
	public static final String FAILURE_COUNT_KEY = "FAILURE_COUNT";
	public static class ARGS
	{
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
	}
}
