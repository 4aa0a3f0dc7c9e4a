/*
 * Names a select that reads PROPVAL from GridConfiguration for the property named by the PROPNAME
 * string, which is quoted in the template. The single result column sits at position 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBQRYTOGETPROPVAL
{
	public static final String QUERY_NAME = "ZDBQryToGetPropval";
	public static final String TEMPLATE_QUERY = "select PROPVAL from jbossdb.GridConfiguration where PROPNAME = '${PROPNAME:STRING}'";
	public static final String DUMMY_QUERY = "select PROPVAL from jbossdb.GridConfiguration where PROPNAME = 'STRING_PROPNAME'";
	
	public static final String PROPVAL_KEY = "PROPVAL";
	public static final int PROPVAL = 0;
	
	public static class ARGS
	{
		public static final String PROPNAME = "PROPNAME";
		public static final String PROPNAME_TYPE = "STRING";
	}	
}
