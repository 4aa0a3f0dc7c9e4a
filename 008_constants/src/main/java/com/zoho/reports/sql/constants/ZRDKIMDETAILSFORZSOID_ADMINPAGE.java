/*
 * Lists every DKIM record mapped to one ZSOID, as ZRDKIMDETAILSFORZSOID does, plus the SELECTOR
 * and FAILURE_COUNT columns, seven columns in all.
 */
package com.zoho.reports.sql.constants;

public class ZRDKIMDETAILSFORZSOID_ADMINPAGE
{
	public static final String QUERY_NAME = "ZRDKIMDetailsForZSOID_AdminPage";
	/**
	 * FAILURE_COUNT is written without a table alias, so its KEY is the bare column name rather
	 * than an alias-prefixed one.
	 */
	public static final String TEMPLATE_QUERY = "select dkimrec.ID,dkimrec.DOMAIN_NAME,dkimrec.HOST_NAME,dkimrec.HOST_VALUE,dkimrec.VERIFICATION_STATUS,dkimrec.SELECTOR,FAILURE_COUNT    " +
												"from ZRDKIMRecordConfig dkimrec inner join ZRDKIMRecordOrgMapping orgmap " +
												"on dkimrec.ID = orgmap.DKIM_RECORDID    " +
												"where orgmap.ZSOID= ${ZSOID:LONG}";
	public static final String DUMMY_QUERY = "select dkimrec.ID,dkimrec.DOMAIN_NAME,dkimrec.HOST_NAME,dkimrec.HOST_VALUE,dkimrec.VERIFICATION_STATUS,dkimrec.SELECTOR,FAILURE_COUNT    " +
												"from ZRDKIMRecordConfig dkimrec inner join ZRDKIMRecordOrgMapping orgmap " +
												"on dkimrec.ID = orgmap.DKIM_RECORDID    " +
												"where orgmap.ZSOID= 1";
	/**
	 * Indexes run from 0 to 6 in select order, and the first five match ZRDKIMDETAILSFORZSOID.
	 */
	public static final int dkimrec_ID = 0;
	public static final String dkimrec_ID_KEY = "dkimrec_ID";
	public static final int dkimrec_DOMAIN_NAME = 1;
	public static final String dkimrec_DOMAIN_NAME_KEY = "dkimrec_DOMAIN_NAME";
	public static final int dkimrec_HOST_NAME = 2;
	public static final String dkimrec_HOST_NAME_KEY = "dkimrec_HOST_NAME";
	public static final int dkimrec_HOST_VALUE = 3;
	public static final String dkimrec_HOST_VALUE_KEY = "dkimrec_HOST_VALUE";
	public static final int dkimrec_VERIFICATION_STATUS = 4;
	public static final String dkimrec_VERIFICATION_STATUS_KEY = "dkimrec_VERIFICATION_STATUS";
	public static final int dkimrec_SELECTOR = 5;
	public static final String dkimrec_SELECTOR_KEY = "dkimrec_SELECTOR";
	public static final int FAILURE_COUNT = 6;
	public static final String FAILURE_COUNT_KEY = "FAILURE_COUNT";
	public static class ARGS
	{
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
	}
}
