/*
 * Deletes the FeaturedSamplesDBInfo rows for one connector key. The template holds a typed
 * placeholder, and the dummy is the same statement with a sample value filled in.
 */
package com.zoho.reports.sql.constants;

public class ZRDELETESAMPLEDB
{
	public static final String QUERY_NAME = "ZRDeleteSampleDB";
	/**
	 * The template puts its own single quotes around the STRING placeholder, so the key is spliced
	 * in bare.
	 */
	public static final String TEMPLATE_QUERY = "DELETE FROM FeaturedSamplesDBInfo WHERE CONNECTORKEY='${CONNECTORKEY:STRING}'";
	public static final String DUMMY_QUERY = "DELETE FROM FeaturedSamplesDBInfo WHERE CONNECTORKEY='STRING_CONNECTORKEY'";
	public static class ARGS
	{
		public static final String CONNECTORKEY = "CONNECTORKEY";
		public static final String CONNECTORKEY_TYPE = "STRING";
	}
}
