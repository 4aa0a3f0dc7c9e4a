/*
 * Holds the PostgreSQL form of the node property upsert, using ON CONFLICT where the other variant
 * uses ON DUPLICATE KEY UPDATE.
 */
package com.zoho.reports.sql.constants;

public class COLDBADMINPROPADDQUERY_PGSQL
{
    public static class ARGS
    {
		public static final String PROPKEY = "PROPKEY";
		public static final String PROPKEY_TYPE = "STRING";
		public static final String PROPVALUE = "PROPVALUE";
		public static final String PROPVALUE_TYPE = "STRING";
		public static final String NODEID = "NODEID";
		public static final String NODEID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ColDBAdminPropAddQuery_pgsql";

    /**
     * The conflict target (NODEID,PROPNAME) needs a unique constraint or index on exactly those
     * columns. With it, a second write for the same node and key replaces VALUE instead of adding
     * a row.
     */
    public static final String TEMPLATE_QUERY = "insert into ColDBProperties values ('${NODEID:LONG}','${PROPKEY:STRING}' , '${PROPVALUE:STRING}') ON CONFLICT (NODEID,PROPNAME) DO UPDATE SET VALUE ='${PROPVALUE:STRING}'";

	public static final String DUMMY_QUERY = "insert into ColDBProperties values ('1','STRING_PROPKEY' , 'STRING_PROPVALUE') ON CONFLICT (NODEID,PROPNAME) DO UPDATE SET VALUE ='STRING_PROPVALUE'";

    
}
