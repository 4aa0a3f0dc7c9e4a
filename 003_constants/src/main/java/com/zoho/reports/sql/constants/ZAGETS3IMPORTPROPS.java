/*
 * Holds a named SQL query that returns the encrypted access key, secret key and bucket stored for
 * one S3 connection ID, in that column order as positions 0 to 2.
 */
package com.zoho.reports.sql.constants;

public class ZAGETS3IMPORTPROPS 
{
	public static final String QUERY_NAME = "ZAGetS3ImportProps";
	/**
	 * The single-space pieces keep the clauses apart; without them the text would run together as
	 * ENCRYPTED_BUCKETfrom ZAS3FileDetailswhere.
	 */
	public static final String TEMPLATE_QUERY = "select ENCRYPTED_ACCESSKEY,ENCRYPTED_SECRETKEY,ENCRYPTED_BUCKET" + " "
			+ "from ZAS3FileDetails" + " "
			+ "where S3CONNECTIONID = ${S3CONNECTIONID:LONG}";
	public static final String DUMMY_QUERY = "select ENCRYPTED_ACCESSKEY,ENCRYPTED_SECRETKEY,ENCRYPTED_BUCKET" + " "
			+ "from ZAS3FileDetails" + " "
			+ "where S3CONNECTIONID = 1";


	public static final int ENCRYPTED_ACCESSKEY = 0;

	public static final String ENCRYPTED_ACCESSKEY_KEY = "ENCRYPTED_ACCESSKEY";

	public static final int ENCRYPTED_SECRETKEY = 1;

	public static final String ENCRYPTED_SECRETKEY_KEY = "ENCRYPTED_SECRETKEY";

	public static final int ENCRYPTED_BUCKET = 2;

	public static final String ENCRYPTED_BUCKET_KEY = "ENCRYPTED_BUCKET";


	public static class ARGS 
	{
		public static final String S3CONNECTIONID = "S3CONNECTIONID";

		public static final String S3CONNECTIONID_TYPE = "LONG";
	}
}
