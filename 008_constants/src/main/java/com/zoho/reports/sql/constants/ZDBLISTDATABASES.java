/*
 * Holds the SQL named ZDBListDatabases. It lists the ZDBDatabase rows owned by one ZUID with
 * STATUS=1, newest CREATEDTIME first. Three caller-supplied criteria fragments narrow the list
 * further. Each row carries id, name, times, description, public flag, last modifier, creating
 * service and ZSOID, read by the index constants below.
 */
package com.zoho.reports.sql.constants;

public class ZDBLISTDATABASES {
	public static final String QUERY_NAME = "ZDBListDatabases";
	
	/**
	 * The three UNVALIDATED_CRITERIA placeholders are each wrapped in their own parentheses and
	 * joined with "and". This keeps an "or" inside one fragment from escaping into the other
	 * conditions. Each fragment must be a complete boolean expression.
	 */
	public static final String TEMPLATE_QUERY = "select zdbd.ID, NAME, CREATEDTIME,zdbd.DESCRIPTION, zdbd.ISPUBLIC,zdbd.MODIFIEDBY_ZUID ,LASTMODIFIEDTIME, CREATEDBYSERVICE, ZSOID  from ZDBDatabase zdbd  where zdbd.OWNER_ZUID=${ZUID:LONG} and zdbd.STATUS=1 and (${SCRITERIA:UNVALIDATED_CRITERIA}) and (${SERVICECRITERIA:UNVALIDATED_CRITERIA}) and (${DOMAINCRITERIA:UNVALIDATED_CRITERIA}) order by zdbd.CREATEDTIME DESC";
	/**
	 * The dummy form fills every criteria slot with 1=1, which is always true, so only the owner
	 * and status filters remain.
	 */
	public static final String DUMMY_QUERY = "select zdbd.ID, NAME, CREATEDTIME,zdbd.DESCRIPTION, zdbd.ISPUBLIC,zdbd.MODIFIEDBY_ZUID ,LASTMODIFIEDTIME, CREATEDBYSERVICE, ZSOID  from ZDBDatabase zdbd  where zdbd.OWNER_ZUID=1 and zdbd.STATUS=1 and (1=1) and (1=1) and (1=1) order by zdbd.CREATEDTIME DESC";
	
	/**
	 * Key names follow the select-list text, with the table alias joined by an underscore. That is
	 * why aliased columns read zdbd_ID while unaliased ones read NAME.
	 */
	public static final int zdbd_ID = 0;
	public static final String zdbd_ID_KEY = "zdbd_ID";
	public static final int NAME = 1;
	public static final String NAME_KEY = "NAME";
	public static final int CREATEDTIME = 2;
	public static final String CREATEDTIME_KEY = "CREATEDTIME";
	public static final int zdbd_DESCRIPTION = 3;
	public static final String zdbd_DESCRIPTION_KEY = "zdbd_DESCRIPTION";
	public static final int zdbd_ISPUBLIC = 4;
	public static final String zdbd_ISPUBLIC_KEY = "zdbd_ISPUBLIC";
	public static final int zdbd_MODIFIEDBY_ZUID = 5;
	public static final String zdbd_MODIFIEDBY_ZUID_KEY = "zdbd_MODIFIEDBY_ZUID";
	public static final int LASTMODIFIEDTIME = 6;
	public static final String LASTMODIFIEDTIME_KEY = "LASTMODIFIEDTIME";
	public static final int CREATEDBYSERVICE = 7;
	public static final String CREATEDBYSERVICE_KEY = "CREATEDBYSERVICE";
	public static final int ZSOID = 8;
	public static final String ZSOID_KEY = "ZSOID";
	
	/**
	 * All three criteria arguments are declared with the type STRING here, while the template
	 * marks them UNVALIDATED_CRITERIA.
	 */
	public static class ARGS{
		public static final String DOMAINCRITERIA = "DOMAINCRITERIA";
		public static final String DOMAINCRITERIA_TYPE = "STRING";
		public static final String SERVICECRITERIA = "SERVICECRITERIA";
		public static final String SERVICECRITERIA_TYPE = "STRING";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
		public static final String SCRITERIA = "SCRITERIA";
		public static final String SCRITERIA_TYPE = "STRING";
	}
}
