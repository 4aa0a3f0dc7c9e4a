/*
 * Holds a query that gathers name/value pairs for one domain name from two tables, with the index
 * and key of both columns. The UNION renames FILENAME and DFSID to PROPNAME and PROPVAL, so rows
 * from ZDBDFSToDM line up with those from ZRDMProps. The UNION also drops duplicate rows.
 */
package com.zoho.reports.sql.constants;

public class GETCUSTOMDOMAINSFRMDOMAINNAME
{
	public static final String QUERY_NAME = "GetCustomDomainsFrmDomainName";
	public static final String TEMPLATE_QUERY = "SELECT PROPNAME, PROPVAL FROM ZRDMProps WHERE DM_NAME=${DM_NAME:STRING}  UNION   SELECT FILENAME AS PROPNAME, DFSID AS PROPVAL FROM ZDBDFSToDM WHERE DM_NAME=${DM_NAME:STRING}";
	public static final String DUMMY_QUERY = "SELECT PROPNAME, PROPVAL FROM ZRDMProps WHERE DM_NAME=STRING_DM_NAME  UNION   SELECT FILENAME AS PROPNAME, DFSID AS PROPVAL FROM ZDBDFSToDM WHERE DM_NAME=STRING_DM_NAME";

	public static class ARGS
	{
		public static final String DM_NAME  = "DM_NAME";
		public static final String DM_NAME_TYPE = "STRING";

	}

	public static final int PROPNAME  = 0;
	public static final String PROPNAME_KEY = "PROPNAME";
	public static final int PROPVAL  = 1;
	public static final String PROPVAL_KEY = "PROPVAL";

}
