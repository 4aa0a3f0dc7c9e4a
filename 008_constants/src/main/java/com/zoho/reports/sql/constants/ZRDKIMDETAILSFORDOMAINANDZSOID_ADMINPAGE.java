/*
 * Looks up the DKIM record for one domain under one ZSOID, like ZRDKIMDETAILSFORDOMAINANDZSOID,
 * but also returns the SELECTOR column, giving five result columns.
 */
package com.zoho.reports.sql.constants;

public class ZRDKIMDETAILSFORDOMAINANDZSOID_ADMINPAGE
{
	public static final String QUERY_NAME = "ZRDKIMDetailsForDomainAndZSOID_AdminPage";
	/**
	 * The inner join keeps only configs mapped to the given ZSOID. The domain is compared as a
	 * quoted string, and ZSOID as a bare number.
	 */
	public static final String TEMPLATE_QUERY = "select dkimrec.DOMAIN_NAME,dkimrec.HOST_NAME,dkimrec.HOST_VALUE,dkimrec.VERIFICATION_STATUS,dkimrec.SELECTOR " +
												"from ZRDKIMRecordConfig dkimrec inner join ZRDKIMRecordOrgMapping orgmap " +
												"on dkimrec.ID = orgmap.DKIM_RECORDID " +
												"where orgmap.ZSOID= ${ZSOID:LONG} and dkimrec.DOMAIN_NAME= '${DOMAIN_NAME:STRING}'";
	public static final String DUMMY_QUERY = "select dkimrec.DOMAIN_NAME,dkimrec.HOST_NAME,dkimrec.HOST_VALUE,dkimrec.VERIFICATION_STATUS,dkimrec.SELECTOR " +
												"from ZRDKIMRecordConfig dkimrec inner join ZRDKIMRecordOrgMapping orgmap " +
												"on dkimrec.ID = orgmap.DKIM_RECORDID " +
												"where orgmap.ZSOID= 1 and dkimrec.DOMAIN_NAME= 'STRING_DOMAIN_NAME'";
	public static final int dkimrec_DOMAIN_NAME = 0;
	public static final String dkimrec_DOMAIN_NAME_KEY = "dkimrec_DOMAIN_NAME";
	public static final int dkimrec_HOST_NAME = 1;
	public static final String dkimrec_HOST_NAME_KEY = "dkimrec_HOST_NAME";
	public static final int dkimrec_HOST_VALUE = 2;
	public static final String dkimrec_HOST_VALUE_KEY = "dkimrec_HOST_VALUE";
	public static final int dkimrec_VERIFICATION_STATUS = 3;
	public static final String dkimrec_VERIFICATION_STATUS_KEY = "dkimrec_VERIFICATION_STATUS";
	/**
	 * SELECTOR is appended last at index 4. As a result, indexes 0 to 3 and their KEY names are
	 * identical to those in ZRDKIMDETAILSFORDOMAINANDZSOID.
	 */
	public static final int dkimrec_SELECTOR = 4;
	public static final String dkimrec_SELECTOR_KEY = "dkimrec_SELECTOR";
	public static class ARGS
	{
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
		public static final String DOMAIN_NAME = "DOMAIN_NAME";
		public static final String DOMAIN_NAME_TYPE = "STRING";
	}
}
