/*
 * Holds a DELETE that removes the mapping between one DKIM record and one organization. Both IDs
 * must match, so other organizations mapped to the same record keep their rows.
 */
package com.zoho.reports.sql.constants;

public class ZRDELETEDKIMORGRELN
{
	public static final String QUERY_NAME = "ZRDeleteDKIMOrgReln";
	public static final String TEMPLATE_QUERY = "delete from ZRDKIMRecordOrgMapping where DKIM_RECORDID=${DKIM_RECORDID:LONG} and ZSOID=${ZSOID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZRDKIMRecordOrgMapping where DKIM_RECORDID=1 and ZSOID=1";
	
	public static class ARGS
	{
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
		public static final String DKIM_RECORDID = "DKIM_RECORDID";
		public static final String DKIM_RECORDID_TYPE = "LONG";
	}
}
