/*
 * Lists every DKIM record mapped to one ZSOID, with its id, domain, host name, host value and
 * verification status. The data comes from ZRDKIMRecordConfig inner-joined to
 * ZRDKIMRecordOrgMapping.
 */
package com.zoho.reports.sql.constants;

public class ZRDKIMDETAILSFORZSOID
{
	public static final String QUERY_NAME = "ZRDKIMDetailsForZSOID";
	/**
	 * The spaces at the ends of the string pieces keep the concatenated SQL words apart. Without
	 * them, VERIFICATION_STATUS and from, or the join condition and where, would run together.
	 */
	public static final String TEMPLATE_QUERY = "select dkimrec.ID,dkimrec.DOMAIN_NAME,dkimrec.HOST_NAME,dkimrec.HOST_VALUE,dkimrec.VERIFICATION_STATUS    " +
												"from ZRDKIMRecordConfig dkimrec inner join ZRDKIMRecordOrgMapping orgmap " +
												"on dkimrec.ID = orgmap.DKIM_RECORDID    " +
												"where orgmap.ZSOID= ${ZSOID:LONG}";
	public static final String DUMMY_QUERY = "select dkimrec.ID,dkimrec.DOMAIN_NAME,dkimrec.HOST_NAME,dkimrec.HOST_VALUE,dkimrec.VERIFICATION_STATUS    " +
												"from ZRDKIMRecordConfig dkimrec inner join ZRDKIMRecordOrgMapping orgmap " +
												"on dkimrec.ID = orgmap.DKIM_RECORDID    " +
												"where orgmap.ZSOID= 1";
	/**
	 * ID comes first here, so DOMAIN_NAME is at index 1, not at 0 as in the domain-filtered
	 * queries.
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
	public static class ARGS
	{
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
	}
}
