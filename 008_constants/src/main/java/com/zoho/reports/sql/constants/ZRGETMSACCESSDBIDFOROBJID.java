/*
 * Holds a query for the MSACCESSDBID stored in the import properties of one object id, read back
 * at position 0. ARGS names the OBJID placeholder and its LONG type.
 */
package com.zoho.reports.sql.constants;

public class ZRGETMSACCESSDBIDFOROBJID
{
	public static final String QUERY_NAME = "ZRGetMSAccessDBIDforObjid";
	public static final String TEMPLATE_QUERY = "Select MSACCESSDBID from ZDBImportProps where OBJID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "Select MSACCESSDBID from ZDBImportProps where OBJID=1";

	public static final int MSACCESSDBID = 0;
	public static final String MSACCESSDBID_KEY = "MSACCESSDBID";


	public static class ARGS 
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";


	}


}
