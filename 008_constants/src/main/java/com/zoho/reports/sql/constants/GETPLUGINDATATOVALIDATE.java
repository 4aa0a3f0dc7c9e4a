/*
 * Defines a lookup that checks whether one PluginDetails row carries the given plugin id,
 * connector info id and instance together, with its typed arguments and its single result column.
 */
package com.zoho.reports.sql.constants;

public class GETPLUGINDATATOVALIDATE {
  
	public static final String QUERY_NAME = "getPluginDataToValidate";
	/**
	 * All three conditions are joined by and, so an empty result means that exact combination is
	 * absent; the LONG placeholders sit unquoted while INSTANCE is wrapped in quotes by the
	 * template.
	 */
	public static final String TEMPLATE_QUERY = "select CONNDBINFOID from PluginDetails where PLUGINID = ${PLUGINID:LONG} and CONNDBINFOID=${CONNDBINFOID:LONG} and INSTANCE='${INSTANCE:STRING}'";
	public static final String DUMMY_QUERY = "select CONNDBINFOID from PluginDetails where PLUGINID = 1 and CONNDBINFOID=1 and INSTANCE='STRING_INSTANCE'";
	
	public static class ARGS 
	{
		public static final String PLUGINID = "PLUGINID";
		public static final String PLUGINID_TYPE = "LONG";

		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";

		public static final String INSTANCE = "INSTANCE";
		public static final String INSTANCE_TYPE = "STRING";

	}
	
	public static final int CONNDBINFOID = 0;
	public static final String CONNDBINFOID_KEY = "CONNDBINFOID";
	
}
