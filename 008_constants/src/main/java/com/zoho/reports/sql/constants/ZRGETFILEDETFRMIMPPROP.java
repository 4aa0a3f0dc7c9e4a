/*
 * Holds the named query that reads ENCRYPTED_URL from ZDBImportProps for one OBJID, given as a
 * LONG.
 */
package com.zoho.reports.sql.constants;

public class ZRGETFILEDETFRMIMPPROP 
{
	public static final String QUERY_NAME = "ZRGetFileDetFrmImpProp";
	public static final String TEMPLATE_QUERY = "select ENCRYPTED_URL from ZDBImportProps where OBJID = ${OBJID:LONG};";
	public static final String DUMMY_QUERY = "select ENCRYPTED_URL from ZDBImportProps where OBJID = 1;";
	public static class ARGS
	{
		public static final String OBJID = "OBJID"; 
		public static final String OBJID_TYPE = "LONG"; 
	}
	/**
	 * The single column sits at index 0 under the key ENCRYPTED_URL.
	 */
	public static final int ENCRYPTED_URL = 0; 
	public static final String ENCRYPTED_URL_KEY = "ENCRYPTED_URL"; 
}
