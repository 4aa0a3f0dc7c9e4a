/*
 * Names a delete that removes every ZRCustomDomain row whose ADMIN_ZUID equals the OWNER_ZUID
 * argument; the argument key does not share the name of the column it filters.
 */
package com.zoho.reports.sql.constants;

public class ZRCUSTOMDOMAINDELQRY {
	
	public static class ARGS
	{
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
		
	}

	public static final String QUERY_NAME = "ZRCustomDomainDelQry";
    public static final String TEMPLATE_QUERY = "Delete From ZRCustomDomain where ADMIN_ZUID=${OWNER_ZUID:LONG}";
    public static final String DUMMY_QUERY = "Delete From ZRCustomDomain where ADMIN_ZUID=1";

}
