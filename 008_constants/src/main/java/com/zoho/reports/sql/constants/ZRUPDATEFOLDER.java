/*
 * Holds one SQL update that renames the ZDBFolder row chosen by FOLDERID to FOLDERNAME, plus its
 * pre-filled form, its name and its STRING and LONG arguments.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEFOLDER
{
	public static final String TEMPLATE_QUERY = "update ZDBFolder set FOLDERNAME='${FOLDERNAME:STRING}' where FOLDERID=${FOLDERID:LONG}";
	
	public static final String DUMMY_QUERY = "update ZDBFolder set FOLDERNAME='STRING_FOLDERNAME' where FOLDERID=1";
	
	public static final String QUERY_NAME = "ZRUpdateFolder";
	public static class ARGS {
		
		public static final String FOLDERNAME = "FOLDERNAME";
		public static final String FOLDERNAME_TYPE = "STRING";
		
		public static final String FOLDERID = "FOLDERID";
		public static final String FOLDERID_TYPE = "LONG";
		
	}
}
