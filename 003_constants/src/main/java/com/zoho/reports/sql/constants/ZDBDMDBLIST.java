/*
 * Holds a select of the NAME and ID of active databases of one ZSOID created by the
 * zdbintegreports service, with the result keys and positions.
 */
package com.zoho.reports.sql.constants;

public class ZDBDMDBLIST
{
	
	public static final String QUERY_NAME = "ZDBDMDBList";
	
	public static final String TEMPLATE_QUERY = "select NAME, ID  from ZDBDatabase where ZSOID=${ZSOID:LONG} and STATUS = 1 and CREATEDBYSERVICE = 'zdbintegreports'" ;
	
	public static final String DUMMY_QUERY = "select NAME, ID  from ZDBDatabase where ZSOID=1 and STATUS = 1 and CREATEDBYSERVICE = 'zdbintegreports'" ;
	
	
	public static class ARGS
	{
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
	}
	
		public static final String NAME_KEY = "NAME";
	
		/**
		 * Positions follow the select list, so NAME is 0 and ID is 1.
		 */
		public static final int NAME = 0;	

		public static final String ID_KEY = "ID";
	
		public static final int ID = 1;	
}
