/*
 * Defines an upsert that stores one property value per DMID and PROPNAME pair in ZRPluginDMProps,
 * along with its sample form and the three parameter names and types.
 */
package com.zoho.reports.sql.constants;

public class ADDANDUPDATEPLUGINPROPS
{
	public static final String QUERY_NAME = "AddAndUpdatePluginProps";
	/**
	 * Uses the MySQL ON DUPLICATE KEY UPDATE form. PROPVAL appears twice, so one bound value fills
	 * both the inserted row and the overwrite of an existing key.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZRPluginDMProps (DMID,PROPNAME,PROPVAL)  values (${DMID:LONG},'${PROPNAME:STRING}','${PROPVAL:STRING}') on  duplicate key update PROPVAL='${PROPVAL:STRING}'";
	public static final String DUMMY_QUERY = "insert into ZRPluginDMProps (DMID,PROPNAME,PROPVAL)  values (1,'STRING_PROPNAME','STRING_PROPVAL') on  duplicate key update PROPVAL='STRING_PROPVAL'";
	public static class ARGS
	{
		
		public static final String PROPVAL = "PROPVAL";
		public static final String PROPVAL_TYPE = "STRING";
		public static final String DMID = "DMID";
		public static final String DMID_TYPE = "LONG";
		public static final String PROPNAME = "PROPNAME";
		public static final String PROPNAME_TYPE = "STRING";
		
	}
}
