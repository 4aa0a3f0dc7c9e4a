/*
 * Holds a named SQL insert that adds one row to ZServicePushModelInfo from six arguments. It
 * returns no result set, so it defines no column positions.
 */
package com.zoho.reports.sql.constants;

public class ZAINSZSERVICEPUSHMODELCONNINFO 
{
	public static final String QUERY_NAME = "ZAInsZServicePushModelConnInfo";
	/**
	 * STRING placeholders are wrapped in single quotes and LONG ones are not, so DUMMY_QUERY
	 * renders ENTITY as 'STRING_ENTITY' but EXPORTID as 1.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZServicePushModelInfo(EXPORTID,ENTITY,ORGID,OBJID,ZUID,SERVICENAME) values (${EXPORTID:LONG},'${ENTITY:STRING}','${ORGID:STRING}',${OBJID:LONG},${ZUID:LONG},'${SERVICENAME:STRING}')";
	public static final String DUMMY_QUERY = "insert into ZServicePushModelInfo(EXPORTID,ENTITY,ORGID,OBJID,ZUID,SERVICENAME) values (1,'STRING_ENTITY','STRING_ORGID',1,1,'STRING_SERVICENAME')";


	/**
	 * ARGS lists the arguments in a different order from the column list, and the template refers
	 * to each one by name.
	 */
	public static class ARGS 
	{
		public static final String ORGID = "ORGID";

		public static final String ORGID_TYPE = "STRING";

		public static final String ENTITY = "ENTITY";

		public static final String ENTITY_TYPE = "STRING";

		public static final String EXPORTID = "EXPORTID";

		public static final String EXPORTID_TYPE = "LONG";

		public static final String OBJID = "OBJID";

		public static final String OBJID_TYPE = "LONG";

		public static final String ZUID = "ZUID";

		public static final String ZUID_TYPE = "LONG";

		public static final String SERVICENAME = "SERVICENAME";

		public static final String SERVICENAME_TYPE = "STRING";
	}
}
