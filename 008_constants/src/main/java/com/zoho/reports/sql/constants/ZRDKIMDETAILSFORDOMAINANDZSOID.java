/*
 * Returns the domain, host name, host value and verification status of the ZRDKIMRecordConfig
 * entry for one domain. It joins to ZRDKIMRecordOrgMapping to keep only records mapped to the
 * given ZSOID.
 */
package com.zoho.reports.sql.constants;

public class ZRDKIMDETAILSFORDOMAINANDZSOID
{
	public static final String QUERY_NAME = "ZRDKIMDetailsForDomainAndZSOID";
	/**
	 * The domain STRING sits inside single quotes written in the template, while the LONG ZSOID is
	 * bare. A config row matches only if some mapping row links it to that ZSOID.
	 */
	public static final String TEMPLATE_QUERY = "select dkimrec.DOMAIN_NAME,dkimrec.HOST_NAME,dkimrec.HOST_VALUE,dkimrec.VERIFICATION_STATUS " +
												"from ZRDKIMRecordConfig dkimrec inner join ZRDKIMRecordOrgMapping orgmap " +
												"on dkimrec.ID = orgmap.DKIM_RECORDID " +
												"where orgmap.ZSOID= ${ZSOID:LONG} and dkimrec.DOMAIN_NAME= '${DOMAIN_NAME:STRING}'";
	public static final String DUMMY_QUERY = "select dkimrec.DOMAIN_NAME,dkimrec.HOST_NAME,dkimrec.HOST_VALUE,dkimrec.VERIFICATION_STATUS " +
												"from ZRDKIMRecordConfig dkimrec inner join ZRDKIMRecordOrgMapping orgmap " +
												"on dkimrec.ID = orgmap.DKIM_RECORDID " +
												"where orgmap.ZSOID= 1 and dkimrec.DOMAIN_NAME= 'STRING_DOMAIN_NAME'";
	/**
	 * Column indexes run from 0 to 3 in select order. No ID column is returned here, unlike in
	 * ZRDKIMDETAILSFORZSOID.
	 */
	public static final int dkimrec_DOMAIN_NAME = 0;
	public static final String dkimrec_DOMAIN_NAME_KEY = "dkimrec_DOMAIN_NAME";
	public static final int dkimrec_HOST_NAME = 1;
	public static final String dkimrec_HOST_NAME_KEY = "dkimrec_HOST_NAME";
	public static final int dkimrec_HOST_VALUE = 2;
	public static final String dkimrec_HOST_VALUE_KEY = "dkimrec_HOST_VALUE";
	public static final int dkimrec_VERIFICATION_STATUS = 3;
	public static final String dkimrec_VERIFICATION_STATUS_KEY = "dkimrec_VERIFICATION_STATUS";
	public static class ARGS
	{
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
		public static final String DOMAIN_NAME = "DOMAIN_NAME";
		public static final String DOMAIN_NAME_TYPE = "STRING";
	}
}
