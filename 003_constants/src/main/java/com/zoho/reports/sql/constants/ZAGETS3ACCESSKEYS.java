/*
 * Holds a named SQL query that returns the encrypted access and secret keys of the S3 connection
 * linked to one object. It joins that object's import props to the file details on S3CONNECTIONID.
 */
package com.zoho.reports.sql.constants;

public class ZAGETS3ACCESSKEYS 
{
	public static final String QUERY_NAME = "ZAGetS3AccessKeys";
	/**
	 * OBJID carries no alias, so it is resolved against the joined tables, and the LONG
	 * placeholder is written without quotes.
	 */
	public static final String TEMPLATE_QUERY = "select scd.ENCRYPTED_ACCESSKEY,scd.ENCRYPTED_SECRETKEY from ZDBImportProps zip join ZAS3FileDetails scd on zip.S3CONNECTIONID = scd.S3CONNECTIONID "
			+ "where OBJID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "select scd.ENCRYPTED_ACCESSKEY,scd.ENCRYPTED_SECRETKEY from ZDBImportProps zip join ZAS3FileDetails scd on zip.S3CONNECTIONID = scd.S3CONNECTIONID "
			+ "where OBJID=1";


	public static final int scd_ENCRYPTED_ACCESSKEY = 0;

	public static final String scd_ENCRYPTED_ACCESSKEY_KEY = "scd_ENCRYPTED_ACCESSKEY";

	public static final int scd_ENCRYPTED_SECRETKEY = 1;

	public static final String scd_ENCRYPTED_SECRETKEY_KEY = "scd_ENCRYPTED_SECRETKEY";


	public static class ARGS 
	{
		public static final String OBJID = "OBJID";

		public static final String OBJID_TYPE = "LONG";
	}
}
